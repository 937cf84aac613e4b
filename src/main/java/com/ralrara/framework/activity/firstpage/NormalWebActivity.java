/*
 * Hosts a web page in a bridge-enabled WebView, configured entirely from launch extras, and adds
 * share, agreement and back-navigation behaviour around it. onCreate binds views and then calls
 * initFromIntent, which picks one of two paths: a digital-newspaper source first fetches a layout
 * list and loads the decoded first layout URL, while every other source seeds newsDetail from a
 * "data" JSON extra or fetches it by newsId before loading url directly. Both paths end in
 * loadWebPage, which moves the base class's rootLayout into llWebContral. The fields url and
 * newsDetail are shared state: share actions, media events and reloads read them, and onMediaEvent
 * or the layout response overwrite them.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.blankj.utilcode.util.ThreadUtils;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.mine.integral.IntegralEarnRequest;
import com.ralrara.framework.enums.TaskEnum;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsDetailsBean;
import com.ralrara.framework.model.SbNewsBean;
import com.ralrara.framework.new2023.activity.MainActivity;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;
import com.ralrara.framework.widgit.ShareNewsPopWindow;
import com.umeng.socialize.UMShareAPI;

import app.config.ApiEndpoints;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import com.ralrara.framework.callback.WebViewCallback;
import com.ralrara.framework.event.EventMessage;

/**
 * @desc : Webview 加载页
 */
public class NormalWebActivity extends BaseWebViewActivity implements WebViewCallback {

    /**
     * Filled only from the "data" JSON extra; title is also shown in the header when "isOut" is
     * set.
     */
    private String title;
    private String desc;
    private String img;
    private String newsId;


    /**
     * 链接URL
     */
    private String url;

    @BindView(R.id.ll_web_contral)
    LinearLayout llWebContral;

    @BindView(R.id.main)
    ConstraintLayout main;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.head_layout_img)
    RelativeLayout headLayoutImg;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.title)
    TextView mNavigateTitleTv;

    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.ll_agreement_agree)
    LinearLayout llAgreementAgree;

    /**
     * Starts empty so share actions always have an object; it is seeded from the "data" extra or
     * onMediaEvent, or replaced by the news detail response.
     */
    private NewsDetail newsDetail = new NewsDetail();

    /**
     * Read from the "nogohome" extra; when true, closing this page never launches MainActivity.
     */
    boolean noGoHome;


    private ShareNewsPopWindow sharePopWindow;

    /**
     * Forwards results to the share SDK so share flows started from this screen receive their
     * outcome.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only assigned by loadSbNews; onDestroy cancels it so a late layout response does not touch a
     * destroyed activity.
     */
    private Call newsRequest;
    /**
     * Fetches news detail by id as a path segment; errors are ignored, so the share button stays
     * hidden and newsDetail keeps its empty default.
     */
    private void loadNewsDetail(String mNewsId) {
        List<String> pathList = new ArrayList<>();
        pathList.add(mNewsId);

        String mUrl = UrlConfig.getApiUrl(ApiEndpoints.NEWS_DETAIL_PATH);//新闻详情页拼装url
        HttpClient.getInstance(NyApplication.getInstance()).getPathWithClass(mUrl, NewsDetailsBean.class,
                pathList, new HttpClient.ResultCallback<NewsDetailsBean>() {
                    @Override
                    public void onError(String e, int errorCode) {
                    }

                    @Override
                    public void onSuccess(NewsDetailsBean newsRecommendBean) {
                        try {
                            if (newsRecommendBean.code == 0) {
                                ivMore.setVisibility(View.VISIBLE);
                                // Round-trips the untyped data through Gson to convert it into a
                                // NewsDetail, replacing the object entirely.
                                String json = HttpClient.getInstance(NyApplication.getInstance()).getGson().toJson(newsRecommendBean.data);
                                newsDetail = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(json, NewsDetail.class);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 是否点击同意协议
     */
    boolean agreed = false;

    private String navTitle;
    private String sourceType;

    /**
     * Requires extras containing "mUrl"; otherwise it shows a data-error toast and finishes. The
     * bound views must already exist, so this runs after ButterKnife.bind.
     */
    private void initFromIntent() {
        if (getIntent().getExtras() != null && getIntent().getStringExtra("mUrl") != null) {
            url = getIntent().getStringExtra("mUrl");
            if (getIntent().getBooleanExtra("isAgreeType", false)) {
                llAgreementAgree.setVisibility(View.VISIBLE);
            } else {
                llAgreementAgree.setVisibility(View.GONE);
            }
            noGoHome = getIntent().getBooleanExtra("nogohome", false);
            // Defaults to an empty string, so the comparisons below never see null.
            sourceType = getIntent().getExtras().getString("sourceType", "");
            if (getIntent().getBooleanExtra("isShowTitle", false)) {

                navTitle = getIntent().getStringExtra("mTitle");
                mNavigateTitleTv.setText(navTitle);
                mNavigateTitleTv.setVisibility(View.VISIBLE);
            }
            //获取报數H5的样式
            if ("from_digital_newspaper".equals(sourceType)) {
                Random random = new Random();

                // Appends a random number in 0..99999 so each layout request URL differs, e.g.
                // "base?4821".
                url = url + "?" + random.nextInt(100000);

                loadSbNews(url);
            } else {
                String jsonData = getIntent().getStringExtra("data");
                try {
                    if (!StringUtils.isEmpty(jsonData)) {
                        // A malformed JSON string throws here and skips to the catch, leaving
                        // newsDetail empty but still loading the page.
                        JSONObject jsonObject = new JSONObject(jsonData);
                        title = jsonObject.optString("title");
                        desc = jsonObject.optString("desc");
                        img = jsonObject.optString("img");
                        newsId = jsonObject.optString("newsId");
                        List<String> imgs = new ArrayList<>();
                        imgs.add(img);
                        newsDetail.imgUrl = imgs;
                        newsDetail.title = title;
                        newsDetail.summary = desc;
                        if (StringUtils.isEmpty(newsId)) {
                            newsDetail.id = 0;
                        } else {
                            // A non-numeric newsId throws NumberFormatException; the catch below
                            // then skips the header and reward steps but loadWebPage still runs.
                            newsDetail.id = Long.parseLong(newsId);
                        }

                    } else {  //获取新闻详情数据
                        // The share button stays hidden until loadNewsDetail reports success; with
                        // no newsId it stays hidden for good.
                        ivMore.setVisibility(View.GONE);
                        newsId = getIntent().getStringExtra("newsId");
                        if (!StringUtils.isEmpty(newsId)) {
                            loadNewsDetail(newsId);
                        }
                    }
                    if (getIntent().getBooleanExtra("isOut", false)) {
                        mNavigateTitleTv.setText(title);
                        mNavigateTitleTv.setVisibility(View.VISIBLE);
                    }
                    // The reading reward request is skipped only for one specific navigation
                    // title; newsId may be null or empty here when no "data" extra or id was
                    // supplied.
                    if (!"深圳商报数字报".equals(navTitle)) {
                        TaskEnum task = TaskEnum.readArticleTask;
                        IntegralEarnRequest.requestEarn(task.getTaskID(), task.getSubTaskID(), newsId, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadWebPage();
            }
        } else {
            ToastUtils2.showLongToastResId(R.string.dataError);
            finish();
        }
        setOrientationListener(this);
    }

    /**
     * Loads url with cookies, then after 500 ms clears WebView history so the back stack starts at
     * this page and back does not return to a previous page. It also places rootLayout into
     * llWebContral and reports a detail-page open.
     */
    private void loadWebPage() {
        super.loadUrlWithCookies(url);
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (webView != null) {
                        webView.clearHistory();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
        // removeAllViews before addView keeps rootLayout attached once when this runs again after
        // a reload.
        llWebContral.removeAllViews();
        llWebContral.addView(rootLayout);
        ShareStatistics.reportDetail(StatisticalCode.open_linkDetailPage, newsDetail);
    }


    private void dismissPop() {
        if (null != sharePopWindow && sharePopWindow.isShowing())
            sharePopWindow.dismiss();
    }

    /**
     * Creates a new popup on each call, replacing the reference; dismissPop only acts on the
     * latest one.
     */
    private void popShareWindow() {

        sharePopWindow = new ShareNewsPopWindow(this, this);
        //设置布局的位置
        sharePopWindow.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        sharePopWindow.setiShareNews(new ShareNewsPopWindow.IShareNews() {
            @Override
            public void transferData(int shareType, String otherData) {
                // Share options arrive as "socialShare" with shareType as the channel code; font
                // options arrive as "fontSetting" with shareType carrying the font size.
                if ("socialShare".equals(otherData)) {
                    dismissPop();
                    ShareHelper shareHelper = new ShareHelper();
                    shareHelper.shareNewsByType(NormalWebActivity.this, ivMore, shareType, url, newsDetail, StatistcalShareType.LINK);

                } else if ("fontSetting".equals(otherData)) {
                    setFontSize(shareType);
                }
            }
        });
    }

    /**
     * 报数的网页
     */
    public void loadSbNews(String url) {
        final List<String> pathList = new ArrayList<>();
        newsRequest = HttpClient.getInstance(this).getPathWithClass(url, SbNewsBean.class,
                pathList, new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onError(String e, int errorCode) {
                        // On failure the web container is still attached so the base class's
                        // network-error view can be shown in place of the page.
                        llWebContral.removeAllViews();
                        llWebContral.addView(rootLayout);
                        llAgreementAgree.setVisibility(View.GONE);
                        showNetworkError();
                    }

                    @Override
                    public void onSuccess(Object bean) {
                        SbNewsBean sbNewsBean = (SbNewsBean) bean;
                        if (sbNewsBean.getErrcode() == 0) {
                            try {
                                // An empty layout list, null data or a bad encoding throws and
                                // ends in a data-error toast without loading anything.
                                NormalWebActivity.this.url = URLDecoder.decode(sbNewsBean.getData().getLayoutList().get(0).getLayoutUrl(), "utf-8");
                                loadWebPage();
                            } catch (Exception e) {
                                ToastUtils2.showLongToastResId(R.string.dataError);
                            }
                        } else {
                            ToastUtils2.showShortToast("数据异常，请重试！！");
                        }
                    }
                });
    }


    /**
     * 发送日间模式
     */
    @Override
    public void sendLightMode() {
        // Posts to the WebView's thread so the bridge call runs on the UI thread even when this
        // callback comes from elsewhere.
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    bridgeClient.callHandler("ViewLightMode", "NORMAL");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置顶部布局是否显示
     */
    @Override
    public void setHeadLayoutVisible(Boolean isVisible) {
        if (isVisible) {
            headLayoutImg.setVisibility(View.VISIBLE);
        } else {
            headLayoutImg.setVisibility(View.GONE);
        }
    }

    /**
     * Overwrites url and newsDetail with the media item, so later share actions use this item.
     * Type 0 only reveals the share button; types 1 to 5 share immediately with fixed channel
     * codes, where type 4 maps to 555 and type 5 to 444; other values do nothing.
     */
    @Override
    public void onMediaEvent(int type, String title, String salient, String imgPath, String linkUrl, boolean scrollStatus) {
        url = linkUrl;
        newsDetail.title = title;
        newsDetail.summary = salient;
        newsDetail.imgUrl = new ArrayList<>();
        newsDetail.imgUrl.add(0, imgPath);
        ShareHelper shareHelper = new ShareHelper();
        switch (type) {
            case 0:
                ivMore.setVisibility(View.VISIBLE);
                break;
            case 1:
                shareHelper.shareNewsByType(this, ivMore, 111, url, newsDetail, StatistcalShareType.LINK);
                break;
            case 2:
                shareHelper.shareNewsByType(this, ivMore, 222, url, newsDetail, StatistcalShareType.LINK);
                break;
            case 3:
                shareHelper.shareNewsByType(this, ivMore, 333, url, newsDetail, StatistcalShareType.LINK);
                break;
            case 4:
                shareHelper.shareNewsByType(this, ivMore, 555, url, newsDetail, StatistcalShareType.LINK);
                break;
            case 5:
                shareHelper.shareNewsByType(this, ivMore, 444, url, newsDetail, StatistcalShareType.LINK);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageFinished() {
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_close, R.id.iv_more, R.id.iv_select, R.id.btn_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishes first and then posts "agree_destory" so subscribers learn that the
            // agreement was accepted.
            case R.id.btn_agree:
                if (agreed) {
                    finish();
                    EventBus.getDefault().post(new EventMessage("", "agree_destory"));
                } else {
                    ToastUtils2.showLongToast("请先同意协议！");
                }
                break;
            case R.id.iv_select:
                if (agreed) {
                    ivSelect.setImageResource(R.drawable.ic_unslect);
                } else {
                    ivSelect.setImageResource(R.mipmap.ic_seleted);
                }
                agreed = !agreed;
                break;
            // Steps back within WebView history first; only when none is left does it close, and
            // it opens MainActivity when none is registered and noGoHome is false.
            case R.id.iv_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    if (!noGoHome && NyApplication.getInstance().getMainActivity() == null) {
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
                break;
            case R.id.iv_close:
                finish();
                if (!noGoHome && NyApplication.getInstance().getMainActivity() == null) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case R.id.iv_more:
                popShareWindow();
                // Runs right after popShareWindow creates the popup, so the field is never null
                // here.
                sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                break;
            // Digital-newspaper pages are retried through loadSbNews, because url then already
            // holds the random-suffixed layout request URL; other pages reload url directly.
            case R.id.tv_no_network:
                if (!StringUtils.isEmpty(sourceType) && "from_digital_newspaper".equals(sourceType)) {
                    noNetworkLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    loadSbNews(url);
                } else {
                    showLoadingDelayed();
                    reloadUrl(url);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the day theme after super.onCreate and before setContentView, so the inflated
        // layout picks it up.
        setTheme(R.style.AppThemeDay);
        setContentView(R.layout.activity_normal_web);
        ButterKnife.bind(this);

        // Registered before initFromIntent and removed in onDestroy, so login and subscription
        // events reach onEvent for the activity's whole lifetime.
        EventBus.getDefault().register(this);

        initFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != newsRequest){
            newsRequest.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收事件总线消息
     *
     * @param event 事件
     */
    @Subscribe
    public void onEvent(EventMessage event) {
        try {
            if ("login_state".equals(event.getType())) {
                Object o = getPgcId();

                if (isPgcIdSet()) {

                    if ("ViewGologin".equals(handlerName)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("isSuccess", "1");
                        JSONObject jsonObject = new JSONObject(map);
                        responseCallback.respond(jsonObject);
                    } else if ("ViewGetUserInfo".equals(handlerName)) {
                        if (HttpClient.getInstance(NyApplication.getInstance()).hasToken()) {
                            String userId = PreferenceUtil.getInstance().getString("id");
                            String avator = PreferenceUtil.getInstance().getAvatar();
                            String nickName = PreferenceUtil.getInstance().getString("nickName");
                            String token = PreferenceUtil.getInstance().getStringOrDefault("token", "");
                            Map<String, String> map = new HashMap<>();
                            map.put("userId", userId);
                            map.put("avator", avator);
                            map.put("nickName", nickName);
                            map.put("token", token);
                            JSONObject jsonObject = new JSONObject(map);
                            responseCallback.respond(jsonObject);
                        } else {
                            responseCallback.respond("");
                        }
                    }
                } else {
                    notifyPgcStatus(o);
                }
                LogUtil.debug("devtag", "NewsDetailActivity,接受来自登录的消息,obj="
                        + o.toString());
            } else if ("subscribe_state_to_newsdetail".equals(event.getType())) {
                notifyPgcStatus(event.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //改写返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back press is consumed; repeated presses with repeatCount above zero fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
                // Unlike the iv_back click, MainActivity is also not started while a loading
                // activity exists.
                if (!noGoHome && !NyApplication.getInstance().isExistLoadingActivity()
                        && NyApplication.getInstance().getMainActivity() == null) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the stored loading-activity flag whenever this page returns to the foreground.
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", false);
    }

}
