/*
 * Builds a full-screen popup with a four-column grid of six share targets over a dimmed backdrop.
 * The constructor inflates the layout, then initView fills the grid and wires the cancel button,
 * and initData installs the view as content and sets size, focus, animation and dismissal on
 * outside taps. Grid taps go through callbackData to the IShareNews listener set most recently, so
 * taps made before setiShareNews is called are dropped.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbefen.R;
import com.ralrara.framework.adapter.SocialShareRvAdapter;
import com.ralrara.framework.model.ShareBean;

import java.util.ArrayList;
import java.util.List;

public class ShareMusicPopWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private View mMenuView;
    private RecyclerView shareColorRecyclerView;

    private IShareNews iShareNews;
    private TextView tvCancelShare;
    private SocialShareRvAdapter shareAdapter;

    private List<ShareBean> list;
    public LinearLayout llFontDaynight;

    private LinearLayout share_show;

    /**
     * Parallel arrays: imgs[i] pairs with strings[i]. The loop in initView runs to imgs.length, so
     * strings must be at least as long as imgs.
     */
    private int[] imgs = {R.mipmap.icon_weixin, R.mipmap.icon_pengyouquan, R.mipmap.icon_qq, R.mipmap.icon_kongjian, R.mipmap.icon_weibo, R.mipmap.link};
    private int[] strings = {R.string.weixin, R.string.wxcircle, R.string.qq, R.string.qzone,
            R.string.sina, R.string.link};

    private View line1;

    public ShareMusicPopWindow(Context mContext) {
        super(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup size comes from the width and height set in
        // initData rather than from root layout params.
        mMenuView = inflater.inflate(R.layout.layout_share_music, null);
        this.mContext = mContext;
        initView();
        initData();
    }

    public void setiShareNews(IShareNews iShareNews) {
        this.iShareNews = iShareNews;
    }

    /**
     * Null-safe forwarding: if no listener has been set, the tap is silently ignored.
     */
    private void callbackData(int position, String social) {
        if (iShareNews != null) {
            iShareNews.transferData(position, social);
        }
    }

    private void initData() {
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup with a non-null background, set just below, can be dismissed by the
        // platform on back press.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.share_anim);
        // 0xb0000000 is black at alpha 0xb0 (176 of 255). Because the popup fills the window, this
        // dims everything behind the share sheet.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // A release above the top edge of share_show counts as a tap on the dimmed area.
                // For example, with the panel top at 1200 px, ACTION_UP at y=800 dismisses the
                // popup and at y=1300 it does not. The top is read on each event, so it follows
                // the panel's current layout.
                int height = mMenuView.findViewById(R.id.share_show).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true claims every gesture that reaches the root, so its later events,
                // including ACTION_UP, arrive here.
                return true;
            }
        });

    }

    private void initView() {
        shareColorRecyclerView = (RecyclerView) mMenuView.findViewById(R.id.social_share_recyclerview);
        // With four columns, the six items fill one full row plus two cells of a second row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        shareColorRecyclerView.setLayoutManager(layoutManager);
        tvCancelShare = (TextView) mMenuView.findViewById(R.id.tv_cancel_share);
        tvCancelShare.setOnClickListener(this);
        share_show = mMenuView.findViewById(R.id.share_show);
        line1 = mMenuView.findViewById(R.id.line_1);
        list = new ArrayList<>();
        // Builds one ShareBean per index so the icon and title at the same position stay together
        // in the grid.
        for (int i = 0; i < imgs.length; i++) {
            ShareBean bean = new ShareBean();
            bean.img = imgs[i];
            bean.title = strings[i];
            list.add(bean);
        }

        shareAdapter = new SocialShareRvAdapter(mContext);
        shareAdapter.setShareBeans(list);
        shareColorRecyclerView.setAdapter(shareAdapter);
        shareAdapter.setOnItemClickListener(new SocialShareRvAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(View view, int position, String social) {
                // The adapter's position and social string are passed on unchanged, so position
                // indexes into list in the order built above.
                callbackData(position, social);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button registers this class as a click listener, so dismissing is the
        // only action.
        switch (v.getId()) {
            case R.id.tv_cancel_share:
                dismiss();
                break;


        }
    }

    /**
     * Receives the tapped grid position and the social string from the adapter.
     */
    public interface IShareNews {
        public void transferData(int position, String social);
    }
}
