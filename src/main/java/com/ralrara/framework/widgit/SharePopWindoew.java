/*
 * Builds a full-screen share popup with a four-column grid of share targets and a panel for font
 * size and day/night mode. The constructor inflates the layout, then initView looks up the views,
 * fills the grid from the paired icon and label arrays and highlights the stored font size. Only
 * after that does initData set the window properties and paint the stored theme. Share taps and
 * font taps both leave through the single IShareNews callback, told apart by the name sent with
 * the position, and a release above the bottom panel closes the popup.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrara.framework.util.FileUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StatHelper;

import com.solbefen.R;
import com.ralrara.framework.adapter.SocialShareRvAdapter;
import com.ralrara.framework.model.ShareBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 分享窗口
 */
public class SharePopWindoew extends PopupWindow implements View.OnClickListener{
    /**
     * 菜单视图根部Layout
     */
    private View mMenuView;//菜单界面
    /**
     * Source of colors and drawables; it is assigned before initView runs, so every later lookup
     * has a context.
     */
    private Context mContext;
    private RecyclerView shareColorRecyclerView;
    private TextView tvCancelShare;
    private SocialShareRvAdapter shareAdapter;
    private List<ShareBean> list;
    private LinearLayout shareShow;
    private TextView tvDayLight;
    private TextView tvFontModle;
    private View line1;
    private  ImageView imgNightMolde;
    public LinearLayout llFontDaynight;
    private TextView standardFontTv;
    private TextView bigFontTv;
    private TextView biggerFontTv;

    /**
     * Optional receiver for share and font taps; while it is unset, callbackData drops each event.
     */
    private IShareNews iShareNews;

    public void setiShareNews(IShareNews iShareNews) {
        this.iShareNews = iShareNews;
    }

    /**
     * 点击分享需要传递点击事件
     */
    public interface IShareNews {
        void transferData(int position, String shareAppName);
    }

    /**
     * This array and strings are read in pairs by index in initView, which loops over imgs.length,
     * so both must keep the same length and order (seven entries each).
     */
    private int[] imgs = {R.mipmap.icon_bill, R.mipmap.icon_weixin, R.mipmap.icon_pengyouquan,
            R.mipmap.icon_qq, R.mipmap.icon_kongjian, R.mipmap.icon_weibo, R.mipmap.link};

    private int[] strings = {R.string.bill, R.string.weixin, R.string.wxcircle, R.string.qq,
            R.string.qzone, R.string.sina, R.string.link};

    /**
     * The listener is attached only to the night-mode icon, and only when the switch is enabled,
     * so null is accepted.
     */
    public SharePopWindoew(Context context, View.OnClickListener onClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_share, null);
        mContext = context;

        // initView must run before initData, because initData paints the theme onto views that
        // initView looks up.
        initView(onClickListener);
        initData();
    }

    /**
     * 点击分享需要传递点击事件
     */
    private void callbackData(int postion, String shareAppName) {
        // Without a receiver the tap still updates local state (font highlight) but nothing else
        // is told.
        if (iShareNews != null) {
            iShareNews.transferData(postion, shareAppName);
        }
    }

    /**
     * 设置分享弹框数据
     */
    private void initData() {
        setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.share_anim);
        // ARGB with alpha 0xb0 (176 of 255, about 69% opaque) black, stretched over the whole
        // window because width and height are MATCH_PARENT.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // Returning true consumes every touch so ACTION_UP arrives here; for example, with the
        // panel top at 1200, a release at y=800 dismisses and one at 1300 does not.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.share_show).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        SharePopWindoew.this.dismiss();
                    }
                }
                return true;
            }
        });
        /**
         * 日夜间模式
         * isDayNight
         * true 夜间
         * false 白天
         */
        boolean isDayNight = PreferenceUtil.getInstance().getBoolean("isDayNight", false);
        // isDialog is false here because initView has already bound the adapter and set the font
        // highlight.
        setDayNight(isDayNight, false);
    }

    /**
     * 根据标记设置字体大小的状态
     *
     * @param marker
     */
    private void fontSetting(int marker) {
        //日间高亮亮0x28292d 未高亮是0x999ea4
        boolean isDayNight = PreferenceUtil.getInstance().getBoolean("isDayNight", false);
        // All three labels are reset to grey first, then one is highlighted: marker 3 standard, 1
        // big, 2 bigger; any other marker leaves all three grey. The highlight color follows the
        // stored night flag, not the caller.
        if (isDayNight) {
            standardFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            bigFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            biggerFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            if (marker == 3) {
                standardFontTv.setTextColor(mContext.getResources().getColor(R.color.b_efefef));
            } else if (marker == 1) {
                bigFontTv.setTextColor(mContext.getResources().getColor(R.color.b_efefef));
            } else if (marker == 2) {
                biggerFontTv.setTextColor(mContext.getResources().getColor(R.color.b_efefef));
            }
        } else {
            standardFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            bigFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            biggerFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            if (marker == 3) {
                standardFontTv.setTextColor(mContext.getResources().getColor(R.color.black_28292d));
            } else if (marker == 1) {
                bigFontTv.setTextColor(mContext.getResources().getColor(R.color.black_28292d));
            } else if (marker == 2) {
                biggerFontTv.setTextColor(mContext.getResources().getColor(R.color.black_28292d));
            }
        }
    }

    /**
     * 获取本地存储中字体大小的值
     */
    private void initFondSize() {
        // Maps the stored mode to a marker: "CKFontSizeKeyBig" gives 2, "CKFontSizeKeyNormal"
        // gives 1, and any other value, including none stored, gives 3.
        String modle = PreferenceUtil.getInstance().getString("ViewFontMode");
        if("CKFontSizeKeyBig".equals(modle)){
            fontSetting(2);
        } else if("CKFontSizeKeyNormal".equals(modle)){
            fontSetting(1);
        } else {
            fontSetting(3);
        }
    }

    /**
     * 控件的初始化及监听
     *
     * @param onClickListener
     */
    private void initView(View.OnClickListener onClickListener) {
        shareColorRecyclerView = mMenuView.findViewById(R.id.social_share_recyclerview);
        // With four columns the seven share targets fill one row of four and one row of three.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        shareColorRecyclerView.setLayoutManager(layoutManager);

        tvCancelShare = mMenuView.findViewById(R.id.tv_cancel_share);
        tvCancelShare.setOnClickListener(this);

        imgNightMolde = mMenuView.findViewById(R.id.img_night_molde);

        shareShow = mMenuView.findViewById(R.id.share_show);
        llFontDaynight = mMenuView.findViewById(R.id.ll_font_daynight);
        tvDayLight = mMenuView.findViewById(R.id.tv_day_light);
        tvFontModle = mMenuView.findViewById(R.id.tv_font_modle);
        line1 = mMenuView.findViewById(R.id.line_1);
        standardFontTv = (TextView) mMenuView.findViewById(R.id.standard_font_tv);
        standardFontTv.setOnClickListener(this);
        bigFontTv = (TextView) mMenuView.findViewById(R.id.big_font_tv);
        bigFontTv.setOnClickListener(this);
        biggerFontTv = (TextView) mMenuView.findViewById(R.id.bigger_font_tv);
        biggerFontTv.setOnClickListener(this);

        // If night switching is disabled or no listener was given, the night icon gets no click
        // handler at all.
        if (!FileUtil.isDayNightSwitchDisabled() && onClickListener != null) {
            imgNightMolde.setOnClickListener(onClickListener);
        }
        list = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            ShareBean shareBean = new ShareBean();
            shareBean.img = imgs[i];
            shareBean.title = strings[i];
            list.add(shareBean);
        }

        shareAdapter = new SocialShareRvAdapter(mContext);
        shareAdapter.setShareBeans(list);
        shareColorRecyclerView.setAdapter(shareAdapter);
        // Grid taps pass the adapter's position and name straight to callbackData, so the receiver
        // gets share indexes 0 to 6 with their names.
        shareAdapter.setOnItemClickListener(new SocialShareRvAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(View eachView, int postion, String name) {
                callbackData(postion, name);
            }
        });
        //设置初始化时的字体大小
        initFondSize();
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses and sends nothing; other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_cancel_share:
                dismiss();
                break;
            case R.id.standard_font_tv:
                //标准
                fontSetting(3);
                // Font taps send the marker as the position with the name "fontSetting", which
                // lets the receiver tell them from share targets whose positions overlap (1 to 3).
                callbackData(3, "fontSetting");
                break;
            case R.id.big_font_tv:
                //大字体
                fontSetting(1);
                callbackData(1, "fontSetting");
                break;
            case R.id.bigger_font_tv:
                //特大字体
                fontSetting(2);
                callbackData(2, "fontSetting");
                break;
            default:
                break;

        }
    }


    /**
     * Describe: 白天夜间模式切换
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setDayNight(boolean isDayNight, boolean isDialog) {
        // When isDialog is true the grid is redrawn and the font highlight re-read; since
        // fontSetting reads the night flag from preferences, the preference must already hold the
        // new mode for the highlight color to match.
        if (isDialog) {
            shareAdapter.notifyDataSetChanged();
            //设置字体大小
            initFondSize();
        }
        // The night branch is taken only when isDayNight is true and mContext is set.
        paintDayNight(mContext, isDayNight && mContext != null, imgNightMolde, shareShow, tvDayLight, tvFontModle, line1);
    }

    /**
     * Paints a share panel for night (night icon, dark panel, light labels and line) or for day,
     * and logs the lights-off or lights-on event. The other share popups paint theirs with it too.
     */
    static void paintDayNight(Context context, boolean night, ImageView nightIcon, View panel, TextView dayLabel, TextView fontLabel, View line) {
        if (night) {
            StatHelper.getInstance().onEvent("light_off_visit", "\u7184\u706f_light_off");
            // View.setBackground exists from API 16 on, which is why setDayNight carries the
            // JELLY_BEAN target annotation.
            nightIcon.setBackground(context.getResources().getDrawable(R.mipmap.icon_on));
            panel.setBackgroundColor(context.getResources().getColor(R.color.gray_202124));
            dayLabel.setTextColor(context.getResources().getColor(R.color.gray_a9a9aa));
            fontLabel.setTextColor(context.getResources().getColor(R.color.gray_a9a9aa));
            line.setBackgroundColor(context.getResources().getColor(R.color.gray_28292c));
        } else {
            // Both branches set the same five things, so switching back to day fully overwrites
            // the night colors.
            StatHelper.getInstance().onEvent("light_off_visit", "\u5f00\u706f_light_on");
            nightIcon.setBackground(context.getResources().getDrawable(R.mipmap.icon_off));
            panel.setBackgroundColor(context.getResources().getColor(R.color.color_f2f3f5));
            dayLabel.setTextColor(context.getResources().getColor(R.color.black_28292d));
            fontLabel.setTextColor(context.getResources().getColor(R.color.black_28292d));
            line.setBackgroundColor(context.getResources().getColor(R.color.gary_DADADA));
        }
    }
}
