/*
 * Builds a full-screen share sheet for news details: a four-column grid of share targets, a
 * night-mode toggle icon, three font-size options and a picture-in-picture switch shown only for
 * video. The constructor inflates the layout, then initView wires the views and builds the grid,
 * and initData installs the view as content and applies day or night painting. Share taps and font
 * choices both go out through the same IShareNews.transferData. Font taps send positions 1 to 3
 * with the social string "fontSetting", so the listener must tell them apart by the string rather
 * than by position. Highlight colours are read from the stored "isDayNight" preference.
 */
package com.ralrara.framework.widgit;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbefen.R;
import com.ralrara.framework.adapter.SocialShareRvAdapter;
import com.ralrara.framework.model.ShareBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareNewsPopWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private View mMenuView;
    private RecyclerView shareColorRecyclerView;

    private IShareNews iShareNews;
    private ImageView imgNightMolde;
    private TextView tvCancelShare;
    private SocialShareRvAdapter shareAdapter;

    private List<ShareBean> list;
    public LinearLayout llFontDaynight;

    private LinearLayout share_show;
    private TextView tvDayLight;
    private TextView tvFontModle;

    /**
     * Nine entries. The last one, mark_key_points, is the one left out when isAccusation is false.
     */
    private int[] imgs = {R.mipmap.icon_bill, R.mipmap.icon_weixin, R.mipmap.icon_pengyouquan, R.mipmap.icon_qq, R.mipmap.icon_kongjian, R.mipmap.icon_weibo, R.mipmap.link, R.mipmap.icon_accusation, R.mipmap.mark_key_points_icon};
    //不过图片和名字一定要对应起来
    private int[] strings = {R.string.bill, R.string.weixin, R.string.wxcircle, R.string.qq, R.string.qzone,
                            R.string.sina, R.string.link, R.string.accusation, R.string.mark_key_points};

    private View line1;

    private TextView standardFontTv;
    private TextView bigFontTv;
    private TextView biggerFontTv;
    private LinearLayout pipView;
    private SwitchCompat switchCompat;

    private boolean mIsVideoShare = false;//来自视频播放的分享

    /**
     * Decides whether the final imgs/strings pair is shown. The two-argument constructor passes
     * true.
     */
    private boolean mIsAccusation = true;

    public ShareNewsPopWindow(Context mContext, View.OnClickListener clickListener) {
        this(mContext, clickListener, true);

    }

    public ShareNewsPopWindow(Context mContext, View.OnClickListener clickListener, boolean isAccusation) {
        super(mContext);
        mMenuView = LayoutInflater.from(mContext).inflate(R.layout.layout_share_news_detail, null);
        this.mContext = mContext;
        this.mIsAccusation = isAccusation;
        // initView must run before initData, because initData's setDayNight call passes
        // imgNightMolde, share_show and the text views that initView looks up.
        initView(clickListener);
        initData();

    }


    public void setiShareNews(IShareNews iShareNews) {
        this.iShareNews = iShareNews;
    }

    private void callbackData(int position, String social) {
        if (iShareNews != null) {
            iShareNews.transferData(position, social);
        }
    }

    private void initData() {
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.share_anim);
        // Fully transparent, unlike a dimmed backdrop. It is still a non-null background, so the
        // focusable popup can be dismissed on back press.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // A release above the top of share_show closes the popup. For example, with the
                // panel top at 1000 px, ACTION_UP at y=400 dismisses it and at y=1100 it does not.
                // Returning true claims the gesture so its release reaches this listener.
                int height = mMenuView.findViewById(R.id.share_show).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // force is false here because initView has already called initFondSize and the adapter was
        // just created.
        setDayNight(PreferenceUtil.getInstance().getBoolean("isDayNight", false), false);
    }

    private void initView(View.OnClickListener clickListener) {
        shareColorRecyclerView = (RecyclerView) mMenuView.findViewById(R.id.social_share_recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        shareColorRecyclerView.setLayoutManager(layoutManager);
        tvCancelShare = (TextView) mMenuView.findViewById(R.id.tv_cancel_share);
        tvCancelShare.setOnClickListener(this);
        imgNightMolde = (ImageView) mMenuView.findViewById(R.id.img_night_molde);
        share_show = mMenuView.findViewById(R.id.share_show);
        llFontDaynight = mMenuView.findViewById(R.id.ll_font_daynight);
        tvDayLight = mMenuView.findViewById(R.id.tv_day_light);
        tvFontModle = mMenuView.findViewById(R.id.tv_font_modle);
        line1 = mMenuView.findViewById(R.id.line_1);
        standardFontTv = mMenuView.findViewById(R.id.standard_font_tv);
        standardFontTv.setOnClickListener(this);
        bigFontTv = mMenuView.findViewById(R.id.big_font_tv);
        bigFontTv.setOnClickListener(this);
        biggerFontTv = mMenuView.findViewById(R.id.bigger_font_tv);
        biggerFontTv.setOnClickListener(this);
        switchCompat = mMenuView.findViewById(R.id.pip_switch);
        pipView = mMenuView.findViewById(R.id.pip_view);

        // The click listener passed in goes on the night-mode icon only when
        // CommonUtils.isDebugEnabled() is false and a listener was given. Otherwise the icon has
        // no click handler from this class.
        if (!CommonUtils.isDebugEnabled() && null != clickListener) {
            imgNightMolde.setOnClickListener(clickListener);
        }
        list = new ArrayList<>();

        // With isAccusation true, all nine pairs are added. With false, the loop stops at length-1
        // and drops only the final pair (mark_key_points), giving eight items.
        if (mIsAccusation){//所有条目
            for (int i = 0; i < imgs.length; i++) {
                ShareBean bean = new ShareBean();
                bean.img = imgs[i];
                bean.title = strings[i];
                list.add(bean);
            }
        } else{//去掉最后一个条目
            for (int i = 0; i < imgs.length-1; i++) {
                ShareBean bean = new ShareBean();
                bean.img = imgs[i];
                bean.title = strings[i];
                list.add(bean);
            }
        }


        shareAdapter = new SocialShareRvAdapter(mContext);
        shareAdapter.setShareBeans(list);
        shareColorRecyclerView.setAdapter(shareAdapter);
        shareAdapter.setOnItemClickListener(new SocialShareRvAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(View view, int position, String social) {
                callbackData(position, social);
            }
        });

        // Runs after the font text views are found, since fontSetting colours all three.
        initFondSize();
    }

    @Override
    public void onClick(View v) {
        // Each font option updates the highlight locally and then reports its code. Standard is 3,
        // big is 1 and bigger is 2, the same codes initFondSize uses.
        switch (v.getId()) {
            case R.id.tv_cancel_share:
                dismiss();
                break;
            case R.id.standard_font_tv:
                fontSetting(3);
                callbackData(3, "fontSetting");
                break;
            case R.id.big_font_tv:
                fontSetting(1);
                callbackData(1, "fontSetting");
                break;
            case R.id.bigger_font_tv:
                fontSetting(2);
                callbackData(2, "fontSetting");
                break;


        }
    }

    @TargetApi(16)
    public void setDayNight(boolean isDayNight, boolean force) {
        if (force) {
            shareAdapter.notifyDataSetChanged();
            initFondSize();
        }
        SharePopWindoew.paintDayNight(mContext, isDayNight, imgNightMolde, share_show, tvDayLight, tvFontModle, line1);


    }

    /**
     * Greys all three options first and then highlights the one matching size, so exactly one
     * stands out for codes 1 to 3 and none for any other value. In night mode the highlight colour
     * is b_efefef, otherwise black_28292d.
     */
    private void fontSetting(int size) {
        if (PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
            standardFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            bigFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            biggerFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            if (size == 3) {
                standardFontTv.setTextColor(mContext.getResources().getColor(R.color.b_efefef));
            } else if (size == 1) {
                bigFontTv.setTextColor(mContext.getResources().getColor(R.color.b_efefef));
            } else if (size == 2) {
                biggerFontTv.setTextColor(mContext.getResources().getColor(R.color.b_efefef));
            }
        } else {
            standardFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            bigFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            biggerFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            if (size == 3) {
                standardFontTv.setTextColor(mContext.getResources().getColor(R.color.black_28292d));
            } else if (size == 1) {
                bigFontTv.setTextColor(mContext.getResources().getColor(R.color.black_28292d));
            } else if (size == 2) {
                biggerFontTv.setTextColor(mContext.getResources().getColor(R.color.black_28292d));
            }
        }
    }

    /**
     * Maps the stored "ViewFontMode" to a highlight: "CKFontSizeKeyBig" gives 2 (bigger option),
     * "CKFontSizeKeyNormal" gives 1 (big option), and anything else, including a missing value,
     * gives 3 (standard).
     */
    private void initFondSize() {
        //initiate Fond size.
        String fondSize = PreferenceUtil.getInstance().getString("ViewFontMode");
        //highlight the selected font size option
        if ("CKFontSizeKeyBig".equals(fondSize)) {
            fontSetting(2);
        } else if ("CKFontSizeKeyNormal".equals(fondSize)) {
            fontSetting(1);
        } else {
            fontSetting(3);
        }
    }

    /**
     * Shows the picture-in-picture row only when true and hides it with GONE otherwise, so the
     * sheet shrinks instead of leaving a gap.
     */
    public void setIsVideoShare(boolean mIsVideoShare) {
        this.mIsVideoShare = mIsVideoShare;
        if (mIsVideoShare) {
            pipView.setVisibility(View.VISIBLE);
        } else {
            pipView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier listener on the picture-in-picture switch.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchCompat.setOnCheckedChangeListener(listener);
    }

    /**
     * Carries both share-grid taps (adapter position and social string) and font choices (code 1
     * to 3 with "fontSetting").
     */
    public interface IShareNews {
        public void transferData(int position, String social);
    }


}
