/*
 * Builds a full-screen share popup from an inflated layout. The layout holds a four-column grid of
 * share tiles, three font-size labels, a day/night row and a toggle row whose visibility is set
 * from outside. The constructors inflate the layout, then initView finds the views and fills the
 * grid from the paired icon and title arrays, and initData configures the window and applies the
 * stored day/night flag. Grid taps and font taps both go through callbackData to the IShareNews
 * listener. Font highlight and theme colours are read from PreferenceUtil on each call, so they
 * follow stored settings rather than fields here.
 */
package com.ralrara.framework.widgit;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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

public class NewsDetailSharePopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Root view inflated from layout_share_news_detail. Every findViewById here searches inside
     * it, and initData makes it the window content.
     */
    private View mMenuView;
    private LinearLayout shareShow;
    private LinearLayout pipView;
    public LinearLayout llFontDaynight;
    private ImageView imgNightMolde;
    private TextView tvDayLight;
    private TextView tvFontModle;
    private View line1;

    private TextView tvCancelShare;
    private TextView standardFontTv;
    private TextView biggerFontTv;
    private TextView bigFontTv;

    private RecyclerView shareColorRecyclerView;  //分享图标
    private List<ShareBean> list;
    private com.ralrara.framework.adapter.SocialShareRvAdapter shareAdapter;
    private Context mContext;

    private SwitchCompat switchCompat;

    //分享图标
    private int[] imgs = new int[]{R.mipmap.icon_bill, R.mipmap.icon_weixin, R.mipmap.icon_pengyouquan, R.mipmap.icon_qq, R.mipmap.icon_kongjian, R.mipmap.icon_weibo, R.mipmap.link, R.mipmap.icon_accusation, R.mipmap.mark_key_points_icon, R.mipmap.icon_text_size_setting, R.mipmap.icon_snapshot, R.mipmap.share_voice_setting_icon};
    //分享图标对应title
    private int[] strings = new int[]{R.string.bill, R.string.weixin, R.string.wxcircle, R.string.qq, R.string.qzone, R.string.sina, R.string.link, R.string.accusation, R.string.mark_key_points, R.string.text_size_setting, R.string.snapshot, R.string.voice_change};
    /**
     * When false, the grid leaves out the last pair of imgs and strings, so it shows 11 tiles
     * instead of 12.
     */
    private boolean mIsAccusation;

    private boolean mIsVideoShare = false;

    /**
     * Defaults isAccusation to true, so the grid shows every icon and title pair.
     */
    public NewsDetailSharePopWindow(Context context, View.OnClickListener itemsOnClick) {
        this(context, itemsOnClick, true);
    }

    /**
     * The order matters. mContext and mIsAccusation must be set before initView, which reads both.
     * initView must run before initData, because initData calls setDayNight, and setDayNight uses
     * the views initView found.
     */
    public NewsDetailSharePopWindow(final Context context, View.OnClickListener itemsOnClick, boolean isAccusation) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.layout_share_news_detail, null);
        mContext = context;
        this.mIsAccusation = isAccusation;
        initView(itemsOnClick);
        initData();
    }

    /**
     * 将点击结果回调给 iShareNews
     */
    private void callbackData(int position, String name) {
        // The listener is optional. With none set, taps only change local state such as font
        // colours, and nothing is reported.
        if (iShareNews != null) {
            iShareNews.transferData(position, name);
        }

    }

    /**
     * Configures the PopupWindow itself: full width and height, focusable, fully transparent
     * background and the share_anim animation. It then paints the stored theme.
     */
    private void initData() {
        //设置布局
        this.setContentView(mMenuView);
        //设置宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置可以获取焦点
        this.setFocusable(true);
        //设置弹出动画
        this.setAnimationStyle(R.style.share_anim);

        //设置背景颜色
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Compares the touch y within the root view against the top of share_show. On release
        // above that top, the popup closes. Example: if share_show's top is 600 and the finger
        // lifts at y=400, dismiss runs; at y=700 nothing happens.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = mMenuView.findViewById(R.id.share_show).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                // Returning true consumes every event, ACTION_DOWN included, so the gesture keeps
                // arriving here until ACTION_UP.
                return true;
            }
        });

        // Passes isChangeFont as false because initView has just built the adapter and set the
        // font highlight.
        Boolean isDayNight = PreferenceUtil.getInstance().getBoolean("isDayNight", false);
        setDayNight(isDayNight, false);
    }

    /**
     * With isChangeFont true, it first refreshes the grid tiles and re-reads the stored font size.
     * In every case it hands the mode and the panel, icon, label and divider views to
     * SharePopWindoew.paintDayNight.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setDayNight(boolean isDayNight, boolean isChangeFont) {
        if (isChangeFont) {
            shareAdapter.notifyDataSetChanged();
            initFondSize();
        }
        SharePopWindoew.paintDayNight(mContext, isDayNight, imgNightMolde, shareShow, tvDayLight, tvFontModle, line1);
    }

    private void initView(View.OnClickListener itemsOnClick) {
        shareColorRecyclerView = (RecyclerView) mMenuView.findViewById(R.id.social_share_recyclerview);
        // Four columns, so 12 tiles fill three rows, and 11 tiles leave one gap in the third row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 4);
        shareColorRecyclerView.setLayoutManager(mLayoutManager);


        tvCancelShare = (TextView) mMenuView.findViewById(R.id.tv_cancel_share);
        tvCancelShare.setOnClickListener(this);

        imgNightMolde = (ImageView) mMenuView.findViewById(R.id.img_night_molde);
        shareShow = (LinearLayout) mMenuView.findViewById(R.id.share_show);
        llFontDaynight = (LinearLayout) mMenuView.findViewById(R.id.ll_font_daynight);
        tvDayLight = (TextView) mMenuView.findViewById(R.id.tv_day_light);
        tvFontModle = (TextView) mMenuView.findViewById(R.id.tv_font_modle);
        line1 = (View) mMenuView.findViewById(R.id.line_1);


        standardFontTv = mMenuView.findViewById(R.id.standard_font_tv);
        standardFontTv.setOnClickListener(this);

        bigFontTv = mMenuView.findViewById(R.id.big_font_tv);
        bigFontTv.setOnClickListener(this);

        biggerFontTv = mMenuView.findViewById(R.id.bigger_font_tv);
        biggerFontTv.setOnClickListener(this);

        switchCompat = mMenuView.findViewById(R.id.pip_switch);

        pipView = mMenuView.findViewById(R.id.pip_view);

        // imgNightMolde gets the caller's listener only when CommonUtils.isDebugEnabled() is false
        // and a listener was given. Otherwise no click listener is set on it here.
        if (!CommonUtils.isDebugEnabled()) {
            if (itemsOnClick != null) {
                imgNightMolde.setOnClickListener(itemsOnClick);
            }
        }

        list = new ArrayList<>();
        // Both loops index imgs and strings together, so the two arrays must stay the same length
        // and in matching order. The else branch stops one short.
        if (mIsAccusation) {
            for (int i = 0; i < imgs.length; i++) {
                ShareBean shareBean = new ShareBean();
                shareBean.img = imgs[i];
                shareBean.title = strings[i];
                list.add(shareBean);
            }
        } else {
            for (int i = 0; i < imgs.length - 1; i++) {
                ShareBean shareBean = new ShareBean();
                shareBean.img = imgs[i];
                shareBean.title = strings[i];
                list.add(shareBean);
            }
        }

        shareAdapter = new SocialShareRvAdapter(mContext);
        shareAdapter.setShareBeans(list);
        shareColorRecyclerView.setAdapter(shareAdapter);

        // Grid taps forward the adapter's position and name unchanged to callbackData.
        shareAdapter.setOnItemClickListener(new SocialShareRvAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(View view, int position, String name) {
                callbackData(position, name);
            }
        });
        // Must come after the three font labels are found, because fontSetting colours them.
        initFondSize();
    }

    /**
     * Only attaches the listener to the pip_switch toggle. The toggle row's visibility is
     * controlled separately by setIsVideoShare.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        switchCompat.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * 初始化字体大小
     */
    private void initFondSize() {
        // Maps the stored "ViewFontMode" to a code. "CKFontSizeKeyBig" gives 2,
        // "CKFontSizeKeyNormal" gives 1, and any other value gives 3. That includes null, since
        // the constant sits on the left of equals.
        String mNewsCurrentTextSize = PreferenceUtil.getInstance().getString("ViewFontMode");
        if ("CKFontSizeKeyBig".equals(mNewsCurrentTextSize)) {
            fontSetting(2);
        } else if ("CKFontSizeKeyNormal".equals(mNewsCurrentTextSize)) {
            fontSetting(1);
        } else {
            fontSetting(3);
        }
    }


    /**
     * Resets all three labels to gray_999ea4, then highlights one: code 3 highlights
     * standardFontTv, 1 bigFontTv and 2 biggerFontTv. The highlight is b_efefef in night mode and
     * black_28292d otherwise, and any other code leaves all three gray. Example: night mode with
     * stored "CKFontSizeKeyBig" gives code 2, so biggerFontTv turns b_efefef.
     */
    private void fontSetting(int size) {
        Boolean isDayNight = PreferenceUtil.getInstance().getBoolean("isDayNight", false);
        if (isDayNight) {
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

    @Override
    public void onClick(View v) {
        // Font taps recolour the labels first, then report the same code fontSetting used (3, 1 or
        // 2) as the position, with the name "fontSetting". Cancel only dismisses and sends no
        // callback.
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
            default:
                break;
        }
    }

    /**
     * Shows pip_view for true and sets it GONE for false, so it takes no space when hidden. The
     * flag is also stored in mIsVideoShare.
     */
    public void setIsVideoShare(boolean bln) {
        this.mIsVideoShare = bln;
        if (bln) {
            pipView.setVisibility(View.VISIBLE);
        } else {
            pipView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds a single listener. Setting a new one replaces the old, and null stops callbacks.
     */
    private IShareNews iShareNews;

    public void setiShareNews(IShareNews iShareNews) {
        this.iShareNews = iShareNews;
    }

    /**
     * Receives either a grid tile's position and adapter-supplied name, or a font code 3, 1 or 2
     * with the name "fontSetting".
     */
    public interface IShareNews {

        void transferData(int position, String name);
    }

}
