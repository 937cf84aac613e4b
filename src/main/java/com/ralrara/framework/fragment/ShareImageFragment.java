/*
 * Builds a picture share card for one news item and turns it into a bitmap. newInstance stores the
 * link and the serializable item in the arguments. onCreateView reads them back, fills the cover,
 * text fields and a QR code of the link, and keeps the root view, which createShareBitmap draws.
 * The bitmap can be made only after that view exists and has been laid out, because its size comes
 * from the root view.
 */
package com.ralrara.framework.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.solbefen.R;

/**
 * Picture share bill of a news item: cover, title, summary, time and a QR code of its link.
 */
public class ShareImageFragment extends Fragment {
    /**
     * The link encoded in the QR code, read back from the arguments.
     */
    private String targetUrl;
    private NewsDetail newsDetail;
    private View rootView;

    /**
     * Values go into the arguments bundle rather than fields so that they survive the system
     * recreating the fragment.
     */
    public static ShareImageFragment newInstance(String targetUrl, NewsDetail newsDetail) {
        ShareImageFragment fragment = new ShareImageFragment();
        Bundle args = new Bundle();
        args.putString("targetUrl", targetUrl);
        args.putSerializable("newsDetail", newsDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_share_image, container, false);
        if (getArguments() != null) {
            targetUrl = getArguments().getString("targetUrl");
            newsDetail = (NewsDetail) getArguments().getSerializable("newsDetail");
        }
        ImageView coverIv = rootView.findViewById(R.id.cover_iv);
        TextView titleTv = rootView.findViewById(R.id.title_tv);
        TextView summaryTv = rootView.findViewById(R.id.summary_tv);
        TextView timeTv = rootView.findViewById(R.id.time_tv);
        ImageView qrIv = rootView.findViewById(R.id.qr_iv);
        if (newsDetail != null) {
            String cover = newsDetail.shareCoverImg;
            // Falls back to the first content image when no share cover is set; with neither, the
            // loader is given null.
            if (TextUtils.isEmpty(cover) && newsDetail.imgUrl != null && newsDetail.imgUrl.size() > 0) {
                cover = newsDetail.imgUrl.get(0);
            }
            ImageLoaderManager.getInstance().loadImage(cover, coverIv);
            titleTv.setText(newsDetail.title);
            summaryTv.setText(newsDetail.summary);
            // Shows only the year, month and day of the publish time.
            timeTv.setText(CommonUtils.formatDate(newsDetail.publishTime, "yyyy-MM-dd"));
        }
        // 80 dp converted to pixels; for example, density 3.0 gives a 240 px square code.
        int qrSize = (int) (80 * getResources().getDisplayMetrics().density);
        // Without a link the QR view keeps whatever its layout shows.
        if (!TextUtils.isEmpty(targetUrl)) {
            qrIv.setImageBitmap(ShareHelper.createQrCode(targetUrl, qrSize, qrSize, null));
        }
        return rootView;
    }

    /**
     * Draws the bill as it is shown into a bitmap.
     */
    public Bitmap createShareBitmap() {
        // Bitmap.createBitmap throws on a zero width or height, so this must run after the root
        // view has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints the view tree as it is at that moment, including whatever the cover view
        // holds by then.
        rootView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
