/*
 * Builds a text share card for one news item and turns it into a bitmap. newInstance stores the
 * link and the serializable item in the arguments. onCreateView reads them back, fills the title,
 * date, body text and a QR code of the link, and keeps the root view for createShareBitmap to
 * draw. The bitmap can be made only after that view has been laid out.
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
import com.solbefen.R;

/**
 * Text share bill of a news item: title, time, the article text and a QR code of its link.
 */
public class ShareTextFragment extends Fragment {
    private String targetUrl;
    private NewsDetail newsDetail;
    private View rootView;

    /**
     * Values go into the arguments bundle so that they survive the fragment being recreated.
     */
    public static ShareTextFragment newInstance(String targetUrl, NewsDetail newsDetail) {
        ShareTextFragment fragment = new ShareTextFragment();
        Bundle args = new Bundle();
        args.putString("targetUrl", targetUrl);
        args.putSerializable("newsDetail", newsDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_share_text, container, false);
        // With no arguments both fields stay null, and the text views and QR view keep their
        // layout defaults.
        if (getArguments() != null) {
            targetUrl = getArguments().getString("targetUrl");
            newsDetail = (NewsDetail) getArguments().getSerializable("newsDetail");
        }
        TextView titleTv = rootView.findViewById(R.id.title_tv);
        TextView timeTv = rootView.findViewById(R.id.time_tv);
        TextView contentTv = rootView.findViewById(R.id.content_tv);
        ImageView qrIv = rootView.findViewById(R.id.qr_iv);
        if (newsDetail != null) {
            titleTv.setText(newsDetail.title);
            timeTv.setText(CommonUtils.formatDate(newsDetail.publishTime, "yyyy-MM-dd"));
            // The body goes through CommonUtils.stripHtml before it is set on the plain TextView.
            contentTv.setText(CommonUtils.stripHtml(newsDetail.content));
        }
        // 80 dp converted to pixels, for example 240 px at density 3.0.
        int qrSize = (int) (80 * getResources().getDisplayMetrics().density);
        if (!TextUtils.isEmpty(targetUrl)) {
            qrIv.setImageBitmap(ShareHelper.createQrCode(targetUrl, qrSize, qrSize, null));
        }
        return rootView;
    }

    /**
     * Draws the bill as it is shown into a bitmap.
     */
    public Bitmap createShareBitmap() {
        // Sized from the laid-out root view; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
        rootView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
