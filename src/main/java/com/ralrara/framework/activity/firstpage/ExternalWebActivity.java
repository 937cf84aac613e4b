/*
 * Shows a web page given by Intent extras inside the base web view and manages a right toolbar
 * button. In report mode that button opens the tip-off page in a new instance of this activity;
 * otherwise it shares the page's article. The article comes from one of several sources: the
 * "param" JSON extra, a detail request keyed by newsId, JSON handed to onWebViewTitle,
 * onMediaEvent, or a "refresh" EventBus message. Each of these writes the shared newsDetail field,
 * which the share paths and onResume then read. onCreate must bind views before initData, because
 * initData touches the title and button views.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.config.ApiEndpoints;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.model.ExternalBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsDetailsBean;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.ralrara.framework.util.DensityUtil;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;
import com.ralrara.framework.widgit.ShareNewsPopWindow;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralrara.framework.callback.WebViewCallback;
import com.ralrara.framework.event.EventMessage;

public class ExternalWebActivity extends BaseWebViewActivity implements WebViewCallback {

    /**
     * Set to this activity at the start of initData. The detail request, the refresh event and the
     * dp-to-pixel conversions all read it, so none of them may run before initData.
     */
    private Context mContext;
    private String mUrl;//网页的链接
    private String mTitle;//网页主题
    private boolean isShowTitle = false;//是否显示顶部标题
    private boolean isShare;  //是否显示右侧按钮，点击分享
    /**
     * A new window is created on every share tap through popShareWindow; dismissPop closes it only
     * when one exists and is showing.
     */
    private ShareNewsPopWindow sharePopWindow;
    private String newsParam;//文章对象 JSON
    private NewsDetail newsDetail;//文章对象
    private String newsId;//文章id
    /**
     * Kept so onDestroy can cancel a detail request that is still in flight.
     */
    private Call detailCall;//文章详情请求
    /**
     * Only onMediaEvent with type 0 and isLoginTrue sets this, and nothing in this class sets it
     * back to false. Once set, the bill-share dialog path stays selected for the rest of the
     * activity's life.
     */
    boolean isLoginShare = false;//为 true 时右侧按钮直接分享
    private boolean isReport;//报料模式

    @BindView(R.id.ll_web_contral)
    LinearLayout llWebContral;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.head_layout_img)
    RelativeLayout headLayoutImg;

    /**
     * Sends newsId as the single path parameter. On success with code 0, the payload is serialised
     * back to JSON, stored in newsParam and passed to parseNewsDetail, so the extra path and this
     * path share one parser.
     */
    private void requestNewsDetail() {
        ArrayList<String> params = new ArrayList<>();
        params.add(newsId);
        detailCall = HttpClient.getInstance(mContext).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.NEWS_DETAIL_PATH), NewsDetailsBean.class, params, new HttpClient.ResultCallback<NewsDetailsBean>() {
            @Override
            public void onError(String errorMessage, int code) {
                LogUtil.print("gnefeix", errorMessage.toString());
                // Only an error message of exactly "401" sends the user to log in; any other
                // message shows a network error toast.
                if (errorMessage.equals("401")) {
                    NavigationHelper.redirectToLogin(mContext, null);
                } else {
                    ToastUtils2.showLongToastResId(R.string.no_network_exception);
                }
            }

            @Override
            public void onSuccess(NewsDetailsBean newsDetailBean) {
                try {
                    // A nonzero code leaves newsDetail untouched and shows no message.
                    if (newsDetailBean.code == 0) {
                        newsParam = HttpClient.getInstance(ExternalWebActivity.this).getGson().toJson(newsDetailBean.data);
                        parseNewsDetail(newsParam);
                    }
                } catch (Exception e) {
                    // Any exception from serialising or parsing becomes a data error toast instead
                    // of escaping the callback.
                    ToastUtils2.showLongToastResId(R.string.dataError);
                }

            }
        });
    }

    // 处理外部 Intent 映射网页
    private void initData() {
        mContext = this;
        // Without extras or a "mUrl" string there is nothing to load, so the activity finishes.
        // Execution still continues below with default field values: isShowTitle, isShare and
        // isReport are false, so those branches only hide the title.
        if (getIntent().getExtras() == null || getIntent().getStringExtra("mUrl") == null) {
            ToastUtils2.showLongToastResId(R.string.dataError);
            finish();
        } else {
            mUrl = getIntent().getStringExtra("mUrl");
            mTitle = getIntent().getStringExtra("mTitle");
            isShowTitle = getIntent().getBooleanExtra("isShowTitle", false);
            isShare = getIntent().getBooleanExtra("isShare", false);
            isReport = getIntent().getBooleanExtra("isReport", false);
            // newsId and param may both be null; they matter only when isShare is true.
            newsId = getIntent().getExtras().getString("newsId");
            newsParam = getIntent().getExtras().getString("param");
            initWebView();
        }
        if (isShowTitle) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mTitle);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // When sharing is on, a non-empty "param" JSON extra is parsed directly; otherwise the
        // detail is fetched by newsId.
        if (isShare) {
            if (!StringUtils.isEmpty(newsParam)) {
                parseNewsDetail(newsParam);
            } else {
                requestNewsDetail();
            }
        }
        if (isReport) {
            // A 1 ms animation shifts the right button 16 dp to the left, which in effect is an
            // immediate offset in report mode.
            ivRight.animate().setInterpolator(new DecelerateInterpolator())
                    .setDuration(1).translationXBy(-DensityUtil.dp2px(mContext, 16f)).start();
        }
        setOrientationListener(this);
    }

    /**
     * Loads mUrl through the base class's cookie loader. It then clears llWebContral and adds the
     * base class's rootLayout, so the container holds only the web layout.
     */
    private void initWebView() {
        Log.e("tag", mUrl);
        super.loadUrlWithCookies(mUrl);
        llWebContral.removeAllViews();
        llWebContral.addView(rootLayout);
    }

    private void dismissPop() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }

    /**
     * Shows the window at the bottom centre of the root layout and routes its callbacks.
     * "socialShare" dismisses the window and shares the current article at the chosen position;
     * "fontSetting" passes the position to setFontSize; any other tag is ignored.
     */
    private void popShareWindow() {
        sharePopWindow = new ShareNewsPopWindow(this, this);
        sharePopWindow.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new ShareNewsPopWindow.IShareNews() {
            @Override
            public void transferData(int positon, String tag) {
                if ("socialShare".equals(tag)) {
                    dismissPop();
                    ShareHelper shareHelper = new ShareHelper();
                    // newsFlag 1 selects the SPECIAL share type and any other value selects LINK;
                    // the same rule appears in onClick and onMediaEvent.
                    StatistcalShareType type = newsDetail.newsFlag == 1 ? StatistcalShareType.SPECIAL : StatistcalShareType.LINK;
                    shareHelper.shareNewsByType(ExternalWebActivity.this, ivRight, positon, mUrl, newsDetail, type);
                } else if("fontSetting".equals(tag)){
                    setFontSize(positon);
                }
            }
        });
    }

    /**
     * Replaces newsDetail with the parsed JSON and shows the right button with the night or day
     * icon, chosen by the isDayNight preference. It then reports a special or link page open and
     * greys the theme when ext.blackSkin is 1. Exceptions are printed and swallowed.
     */
    public void parseNewsDetail(String news) {
        try {
            newsDetail = HttpClient.getInstance(this).getGson().fromJson(news, NewsDetail.class);
            ivRight.setVisibility(View.VISIBLE);
            if (PreferenceUtil.getInstance().getBoolean("isDayNight", false)) ivRight.setImageResource(R.mipmap.icon_nav_more_night);
            else ivRight.setImageResource(R.mipmap.icon_nav_more);

            ShareStatistics.reportDetail(newsDetail.newsFlag == 1 ? StatisticalCode.open_specialDetailPage : StatisticalCode.open_linkDetailPage, newsDetail);
            // The null checks cover a missing ext object; only a blackSkin of exactly 1 switches
            // to the grey theme.
            if(newsDetail != null && newsDetail.ext != null && newsDetail.ext.blackSkin == 1){
                changeThemeGrey();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is parsed as ExternalBean JSON, not used as a title. Its fields fill a fresh
     * NewsDetail with newsFlag 1, which replaces any earlier article, and sharing is switched on
     * with the button shown.
     */
    @Override
    public void onWebViewTitle(String title) {
        try {
            ExternalBean externalBean = new ExternalBean();
            externalBean = HttpClient.getInstance(this).getGson().fromJson(title, ExternalBean.class);
            newsDetail = new NewsDetail();
            newsDetail.title = externalBean.subjectName;
            newsDetail.imgUrl = new ArrayList<>();
            // shareCoverImg is set only for a non-empty coverImg and otherwise keeps the
            // NewsDetail default.
            if (!TextUtils.isEmpty(externalBean.coverImg)) {
                newsDetail.shareCoverImg = externalBean.coverImg;
            }
            // The single image URL becomes element 0 of a new list, even when it is null.
            newsDetail.imgUrl.add(0, externalBean.imgUrl);
            newsDetail.summary = externalBean.description;
            newsDetail.newsFlag = 1;
            newsDetail.id = externalBean.subjectId;
            ivRight.setVisibility(View.VISIBLE);
            isShare = true;
            if (PreferenceUtil.getInstance().getBoolean("isDayNight", false)) ivRight.setImageResource(R.mipmap.icon_nav_more_night);
            else ivRight.setImageResource(R.mipmap.icon_nav_more);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHeadLayoutVisible(Boolean visibility) {
        if(visibility){
            headLayoutImg.setVisibility(View.VISIBLE);
        }else{
            headLayoutImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageFinished() {

    }

    @Override
    public void onTitleChanged(String title) {
        super.onTitleChanged(title);
        // The page title fills the toolbar only when the title bar is shown and the Intent gave no
        // title. After the first fill mTitle is non-empty, so later page titles do not replace it.
        // When sharing, the article title is overwritten too.
        if (isShowTitle && StringUtils.isEmpty(mTitle)) {
            mTitle = title;
            tvTitle.setText(title);
            if (isShare && newsDetail != null) newsDetail.title = title;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng share API so share flows started from this screen
        // receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                if (isReport) {
                    Intent intent = new Intent(this, ExternalWebActivity.class);
                    intent.putExtra("mUrl", UrlConfig.getActivityUrl() + "tipoff/broke.html");
                    intent.putExtra("isShowTitle", true);
                    intent.putExtra("mTitle", "我要报料");
                    startActivity(intent);
                } else {
                    if(!isLoginShare) {
                        popShareWindow();
                        // The window was just created and shown by popShareWindow; its font and
                        // day-night row is hidden for this screen.
                        sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                    } else {
                        ShareHelper shareHelper = new ShareHelper();
                        StatistcalShareType type = newsDetail.newsFlag == 1 ? StatistcalShareType.SPECIAL : StatistcalShareType.LINK;
                        shareHelper.showBillShareDialog(ExternalWebActivity.this, mUrl, newsDetail, type);
                    }
                }
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_no_network:
                showLoadingDelayed();
                reloadUrl(mUrl);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must exist before ButterKnife binds views, and binding and
        // EventBus registration must come before initData, which uses the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_web);
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy so events stop arriving after the activity
        // is gone.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels a pending detail request so its callback does not update a destroyed activity.
        if (detailCall != null) {
            detailCall.cancel();
        }
    }

    @Subscribe
    public void onEvent(EventMessage date) {
        // The event data must be a NewsDetail with a non-null ext. It replaces newsDetail, and
        // mUrl and newsParam are refreshed from it.
        if ("refresh".equals(date.getType())) {
            newsDetail = (NewsDetail) date.getData();
            // For example, a subjectId of 12 and a categoryId of 3 give the special-subject URL
            // ending in "12&subChannelId=3".
            mUrl = UrlConfig.getBawUrl() + ApiEndpoints.SPECIAL_SUBJECT_LINK_PREFIX + newsDetail.ext.subjectId + "&subChannelId=" + newsDetail.categoryId;
            newsParam = HttpClient.getInstance(mContext).getGson().toJson(newsDetail);
            reloadUrl(mUrl);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatHelper.getInstance().onPageEnd(this, "ExternalWebActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the isLoadingActivity flag on every resume.
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", false);
        StatHelper.getInstance().onPageStart(this, "ExternalWebActivity");
        // The icon is reapplied on each resume, so a day-night change made elsewhere shows on
        // return.
        if (PreferenceUtil.getInstance().getBoolean("isDayNight", false)) ivRight.setImageResource(R.mipmap.icon_nav_more_night);
        else ivRight.setImageResource(R.mipmap.icon_nav_more);
        // The button is shown only when sharing is on and an article is present.
        if (isShare && newsDetail != null) ivRight.setVisibility(View.VISIBLE);
        else ivRight.setVisibility(View.GONE);
        // Report mode overrides the share state: the button is always shown with the report icon,
        // small padding and FIT_XY scaling.
        if (isReport) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setPadding(DensityUtil.dp2px(mContext, 1), DensityUtil.dp2px(mContext, 4), DensityUtil.dp2px(mContext, 1), DensityUtil.dp2px(mContext, 4));
            ivRight.setImageResource(R.mipmap.icon_report_small);
            ivRight.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    // type 0 显示右侧分享按钮，1-5 直接分享到对应平台
    @Override
    public void onMediaEvent(int type, String title, String desc, String imageUrl, String h5Url, boolean isLoginTrue) {
        // Every call first overwrites mUrl and the article's title, summary and image list, so the
        // sharing types also use the new values. newsFlag is kept from any earlier article or
        // stays at the NewsDetail default.
        mUrl = h5Url;
        if(newsDetail == null) {
            newsDetail = new NewsDetail();
        }
        newsDetail.title = title;
        newsDetail.summary = desc;
        newsDetail.imgUrl = new ArrayList<>();
        newsDetail.imgUrl.add(0, imageUrl);
        ShareHelper shareHelper = new ShareHelper();
        StatistcalShareType shareType = newsDetail.newsFlag == 1 ? StatistcalShareType.SPECIAL : StatistcalShareType.LINK;
        // Types 1 to 5 pass fixed position codes to shareNewsByType, the same argument the share
        // window passes; type 4 maps to 555 and type 5 to 444.
        switch (type) {
            case 0:
                isShare = true;
                if(isLoginTrue) isLoginShare = true;
                ivRight.setVisibility(View.VISIBLE);
                break;
            case 1:
                shareHelper.shareNewsByType(this, ivRight, 111, mUrl, newsDetail, shareType);
                break;
            case 2:
                shareHelper.shareNewsByType(this, ivRight, 222, mUrl, newsDetail, shareType);
                break;
            case 3:
                shareHelper.shareNewsByType(this, ivRight, 333, mUrl, newsDetail, shareType);
                break;
            case 4:
                shareHelper.shareNewsByType(this, ivRight, 555, mUrl, newsDetail, shareType);
                break;
            case 5:
                shareHelper.shareNewsByType(this, ivRight, 444, mUrl, newsDetail, shareType);
                break;
            default:
                // Any type outside 0 to 5 switches sharing on only when the title is non-empty.
                if(newsDetail != null && !StringUtils.isEmpty(newsDetail.title)) {
                    isShare = true;
                    ivRight.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
