/*
 * Shows one news article in the web view inherited from the base web-view activity, under a bottom
 * bar for comments, favorites, sharing, font size and voice playback. Detail data arrives as JSON
 * in the "param" extra; when that is empty it is fetched by id and written back into the intent,
 * and initData runs again. loadDetail parses the JSON into `detail`, which most click and share
 * handlers then read. Each popup dims the window to 0.4 and posts "hide_voice"; on dismiss it
 * restores alpha 1.0 and posts "show_voice". Screenshots come either from a whole-page web-view
 * bitmap shown in a snapshot screen, or from one MediaProjection frame handed to a doodle screen.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrara.framework.callback.WebViewCallback;

import app.config.ApiEndpoints;

import com.ralrara.framework.event.EventMessage;
import com.ralrara.framework.event.EventTracker;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.ralrara.database.Browse;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.mine.integral.IntegralEarnRequest;
import com.ralrara.framework.adapter.CommentRecyclerAdapter;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.enums.TaskEnum;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsDetailsBean;
import com.ralrara.framework.model.SubscibeUnscribeBean;
import com.ralrara.framework.new2023.activity.SnapshotActivity;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.ralrara.framework.server.CaptureScreenService;
import com.ralrara.framework.util.BitmapUtils;
import com.ralrara.framework.util.BrowseRecordUtil;
import com.ralrara.framework.util.CollectionHelper;
import com.ralrara.framework.util.CommentHelper;
import com.ralrara.framework.util.FavoriteAnimHelper;
import com.ralrara.framework.util.LogUtils;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;
import com.ralrara.framework.widgit.ChangeTextPopupWindow;
import com.ralrara.framework.widgit.ChangeVoicePopupWindow;
import com.ralrara.framework.widgit.CommentDialog;
import com.ralrara.framework.widgit.NewsDetailSharePopWindow;
import com.ralrara.framework.widgit.Progress;
import com.umeng.socialize.UMShareAPI;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 咨询详情界面
 * 带webView
 */
public class NewsDetailActivity extends BaseWebViewActivity implements WebViewCallback {
    /**
     * Key under which saveSnapshot stores the captured page bitmap in the CacheDoubleUtils cache;
     * being public, the same key can be used outside this class to read the bitmap back.
     */
    public static final String WEBVIEW_SNAPSHOT_KEY = "webview_snapshot";
    /**
     * url is what the web view loads: the "mUrl" extra, else detail.newsUrl, and onMediaEvent
     * replaces it. title comes from "mTitle"; while it is empty, onTitleChanged shows the page's
     * own title instead.
     */
    private String url = "", title = "";
    /**
     * Stays null until loadDetail parses JSON without an exception, or until onMediaEvent creates
     * a bare instance; handlers check it before use.
     */
    public NewsDetail detail;
    public int page = 1;

    @BindView(R.id.layout_webview)
    RelativeLayout layoutWebview;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.commentNum)
    TextView commentNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.head_layout_img)
    RelativeLayout headLayoutImg;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.layout_buttom)
    RelativeLayout layoutButtom;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.text_change)
    ImageView textChange;
    @BindView(R.id.voice_change)
    ImageView voiceChange;

    private CommentRecyclerAdapter commentAdapter;
    /**
     * Built on the first comment tap and reused afterwards; only its OK listener is replaced on
     * each tap.
     */
    private CommentDialog commentDialog;
    /**
     * A new window is assigned on every popShareWindow call, so it always refers to the window
     * shown most recently.
     */
    private NewsDetailSharePopWindow sharePopWindow;
    Progress snapshotDialog;
    /**
     * Set to the activity itself in initViews, which onCreate runs before initData, so network
     * callbacks and helpers can use it.
     */
    private Context context5;
    private Progress progressDialog2;
    private Collection collection;
    /**
     * Raw detail JSON. Being non-empty is what decides between parsing and fetching, and whether
     * the bottom bar is shown.
     */
    private String paramJson;
    /**
     * Path segment for the detail request; if no "newsId" extra is given, it is filled from
     * detail.id once the detail is parsed.
     */
    private String newsId;
    private boolean isShowTitle;
    ShareHelper shareHelper;

    /**
     * Kept so that onDestroy can cancel a detail request that is still running.
     */
    private Call requestCall;

    Handler backgroundHandler;
    private ChangeTextPopupWindow changeTextPopup;
    private ChangeVoicePopupWindow changeVoicePopup;

    /**
     * 1 while a screen capture runs and 0 otherwise. It is static, so every instance of this
     * activity in the process shares the one flag.
     */
    static AtomicInteger projectionState = new AtomicInteger(0);

    /**
     * Adds a browse-history entry holding the raw JSON, the article id and the current time as its
     * publish time. initData calls it only when detail is non-null and detail.id is non-zero.
     */
    private void saveBrowseRecord() {
        Browse browse = new Browse();
        browse.setData(this.paramJson);
        browse.setVideoOrVr(null);
        browse.setPublishTime(System.currentTimeMillis());
        browse.setId(this.detail.id);
        BrowseRecordUtil.save(this, browse);
    }

    /**
     * Creates a background-priority looper thread on first use and reuses it afterwards. The
     * image-reader callback runs on it, so pixel copying stays off the main thread. onDestroy
     * quits the looper and clears the field, so any later call would start a new thread.
     */
    private Handler getBackgroundHandler() {
        if (null == this.backgroundHandler) {
            HandlerThread thread = new HandlerThread("catwindow",
                    android.os.Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();

            this.backgroundHandler = new Handler(thread.getLooper());
        }

        return backgroundHandler;
    }

    /**
     * Fetches the article by newsId. On code 0, it re-serialises response.data to JSON, stores
     * that in the intent's "param" extra and calls initData again, which now takes the parse path.
     * Any other code is ignored without a message. An error whose text is "401" sends the user to
     * login; any other error shows a no-network toast.
     */
    private void requestNewsDetail() {
        ArrayList<String> pathParameters = new ArrayList<>();
        pathParameters.add(newsId);
        requestCall = HttpClient.getInstance(context5).getPathWithClass(
                UrlConfig.getApiUrl(ApiEndpoints.NY_NEWS_DETAIL_PATH),
                NewsDetailsBean.class, pathParameters,
                new HttpClient.ResultCallback<NewsDetailsBean>() {

                    @Override
                    public void onError(String msg, int code) {
                        LogUtils.log("detail_log", msg.toString());
                        if (msg.equals("401")) {
                            NavigationHelper.redirectToLogin(context5, null);
                        } else {
                            ToastUtils2.showLongToastResId(R.string.no_network_exception);
                        }
                    }

                    @Override
                    public void onSuccess(NewsDetailsBean response) {
                        try {
                            if (response.code == 0) {
                                paramJson = HttpClient.getInstance(NewsDetailActivity.this).getGson().toJson(response.data);
                                // initData reads paramJson from the intent extras rather than from
                                // this field. Without writing the extra, the second initData would
                                // find it empty and request again.
                                getIntent().putExtra("param", paramJson);
                                initData();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            ToastUtils2.showLongToastResId(R.string.dataError);
                        }
                    }

                });
    }

    /**
     * Marks the capture busy, turns the permission result into a MediaProjection, and mirrors the
     * screen at 160 dpi into a full-screen RGBA_8888 ImageReader that holds two images. The first
     * frame that arrives is turned into a bitmap and passed to the doodle screen, and then
     * everything is torn down, so each call yields at most one picture.
     */
    private void startScreenCapture(int resultCode, Intent data) {
        setProjectionBusy();
        final MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        final MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);

        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        final ImageReader imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2);
        final Surface surface = imageReader.getSurface();

        VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror", screenWidth, screenHeight,
                160, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION, surface, null, null);

        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = null;

                try {
                    image = reader.acquireLatestImage();
                    if (image != null) {
                        Image.Plane[] planes = image.getPlanes();
                        if (planes.length > 0) {
                            ByteBuffer buffer = planes[0].getBuffer();
                            int pixelStride = planes[0].getPixelStride();
                            // Rows can be padded beyond width × pixelStride. For example, width
                            // 1080, pixelStride 4 and rowStride 4352 give a rowPadding of 32
                            // bytes, so the bitmap is 1080 + 32/4 = 1088 pixels wide and
                            // copyPixelsFromBuffer reads whole padded rows.
                            int rowPadding = planes[0].getRowStride() - pixelStride * screenWidth;

                            Bitmap bitmap = Bitmap.createBitmap(screenWidth + rowPadding / pixelStride,
                                    screenHeight, Bitmap.Config.ARGB_8888);
                            bitmap.copyPixelsFromBuffer(buffer);

                            // Cuts away the padding columns, for example going from 1088 back to
                            // the real 1080 screen width.
                            Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, screenWidth, screenHeight);
                            ImageDoodleActivity.launch(NewsDetailActivity.this, croppedBitmap);

                            // Both bitmaps are recycled as soon as launch returns.
                            if (croppedBitmap != null) {
                                croppedBitmap.recycle();
                            }
                            bitmap.recycle();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Whether the frame worked or threw, the image, reader, virtual display and
                    // projection are all released and the listener is detached, so no second frame
                    // is handled. The shared state then returns to idle.
                    if (image != null) {
                        image.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }

                    if (null != virtualDisplay) {
                        virtualDisplay.release();
                    }
                    reader.setOnImageAvailableListener(null, null);
                    mediaProjection.stop();

                    setProjectionIdle();
                }

            }
        }, getBackgroundHandler());

    }

    /**
     * The icon shows the stored "ViewFontMode", with small as the default. Each tap cycles small →
     * normal → big → small. The preference is read again on every click, because setFontSize
     * rewrites it.
     */
    private void initFontSizeButton() {

        String currentMode = UserPrefs.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall");
        if (currentMode.equals("CKFontSizeKeyNormal")) {
            //正常模式
            textChange.setImageResource(R.mipmap.text_size_type2_icon);
        } else if (currentMode.equals("CKFontSizeKeyBig")) {
            //大号
            textChange.setImageResource(R.mipmap.text_size_type3_icon);
        } else {
            //小号
            textChange.setImageResource(R.mipmap.text_size_type1_icon);
        }

        textChange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String currentMode = UserPrefs.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall");
                if (currentMode.equals("CKFontSizeKeyNormal")) {
                    //正常模式 ---> 大
                    textChange.setImageResource(R.mipmap.text_size_type3_icon);
                    // setFontSize maps 1 to normal, 2 to big and any other id to small; this is
                    // why 3 below selects small.
                    setFontSize(2);
                } else if (currentMode.equals("CKFontSizeKeyBig")) {
                    //大 ---> 小号
                    textChange.setImageResource(R.mipmap.text_size_type1_icon);
                    setFontSize(3);
                } else {
                    //小号 ---> 正常
                    textChange.setImageResource(R.mipmap.text_size_type2_icon);
                    setFontSize(1);
                }
            }
        });


    }

    /**
     * Called from loadDetail only when the article has a non-empty voice array. A tap re-parses
     * the current paramJson and posts it as "play_one_voice".
     */
    private void initVoiceButton() {

        voiceChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                NewsDetailBean topicsTeam = new Gson().fromJson(paramJson, NewsDetailBean.class);
                EventBus.getDefault().post(new EventMessage(topicsTeam, "play_one_voice"));

            }
        });

    }


    /**
     * Does nothing when the "theme" preference is true. Otherwise it flips "isDayNight", lets the
     * application apply it, tells the page, refreshes the collection icons and updates the share
     * window. sharePopWindow is already set here, because this listener is only handed to that
     * window's constructor.
     */
    private View.OnClickListener dayNightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (UserPrefs.getInstance().getBoolean("theme", false)) {
                return;
            }

            boolean isDayNight = !UserPrefs.getInstance().getBoolean("isDayNight", false);
            UserPrefs.getInstance().putBoolean("isDayNight", isDayNight);
            NyApplication.getInstance().checkDayNight();
            sendLightMode();
            CollectionHelper.refreshCollectionIcon(context5, collection, imgCollection, ivRight);

            sharePopWindow.setDayNight(isDayNight, true);

            EventTracker.getInstance().post("", "daynight_change_effect_navigate");

        }
    };

    /**
     * Does nothing when the intent has no extras. It shows or hides the title bar, then either
     * parses the given JSON or starts the fetch. It then fills url and newsId from the detail,
     * records browsing, asks for reading points for logged-in users, and loads the page. It runs
     * from onCreate and again after a fetch succeeds.
     */
    private void initData() {
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("mUrl");
            paramJson = getIntent().getExtras().getString("param");
            newsId = getIntent().getExtras().getString("newsId");
            title = getIntent().getStringExtra("mTitle");
            isShowTitle = getIntent().getBooleanExtra("isShowTitle", false);
            if (isShowTitle) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }


            if (!StringUtils.isEmpty(paramJson)) {
                loadDetail(paramJson);
            } else {
                requestNewsDetail();
            }

            // Right after requestNewsDetail, detail is still null because the request is
            // asynchronous, so the rest waits for the re-run from onSuccess. It also stops here if
            // parsing failed.
            if (null == detail) {
                return;
            }

            if (StringUtils.isEmpty(url)) url = detail.newsUrl;
            if (detail.id != 0) {
                saveBrowseRecord();
            }

            if (StringUtils.isEmpty(newsId)) {
                // Converts the numeric id to its decimal text, for example 4521 becomes "4521".
                newsId = "" + detail.id;
            }

            if (HttpClient.getInstance(context5).hasToken()) {
                TaskEnum readArticle_task = TaskEnum.readArticleTask;
                // Only users who hold a token earn the read-article task points, with the news id
                // as the target.
                IntegralEarnRequest.requestEarn(readArticle_task.getTaskID(), readArticle_task.getSubTaskID(), newsId, null);
            }

            loadWebView();

        }

    }

    /**
     * On every scroll of the comment list, it checks whether the list has reached its bottom.
     */
    private void initScrollListener() {

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                isSlideToBottom(recyclerView);
            }
        });

    }

    /**
     * Must run before initData: loadDetail and the helpers need context5, the blank collection
     * entity and the comment adapter set up here.
     */
    private void initViews() {
        context5 = NewsDetailActivity.this;
        progressDialog2 = new Progress(context5, "");
        ivRight.setVisibility(View.VISIBLE);
        commentAdapter = new CommentRecyclerAdapter(this, "");

        rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvContent.setAdapter(commentAdapter);

        setOrientationListener(this);

        collection = new Collection();

    }

    /**
     * First reports an open statistic: newsFlag 64 uses the live-detail code and any other flag
     * the normal detail code. A failure there is only printed, so the page still loads. The page
     * is then loaded with cookies and the base class's rootLayout is put into the container.
     */
    private void loadWebView() {
        try {
            if (detail.newsFlag == 64) {
                ShareStatistics.reportDetail(StatisticalCode.open_newsLiveDetailPage, detail);
            } else {
                ShareStatistics.reportDetail(StatisticalCode.open_newsDetailPage, detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.loadUrlWithCookies(url);
        // initData can run twice, and adding rootLayout while it is still a child of this
        // container would throw, so the container is cleared first.
        layoutWebview.removeAllViews();
        layoutWebview.addView(rootLayout);
    }

    /**
     * The lock is the instance, but the static atomic itself is what makes the value visible
     * across threads.
     */
    private synchronized void setProjectionBusy() {
        projectionState.set(1);
    }

    private synchronized void setProjectionIdle() {
        projectionState.set(0);
    }

    /**
     * Draws the web view at its measured size into a new ARGB_8888 bitmap. A measured width or
     * height of 0 makes createBitmap throw, so openSnapshot measures first.
     */
    public static Bitmap captureWebView(WebView webView) {
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), webView
                .getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int height = bitmap.getHeight();
        canvas.drawBitmap(bitmap, 0, height, paint);
        webView.draw(canvas);
        return bitmap;
    }

    /**
     * Dismisses only when a window exists and is showing, so it can be called at any time.
     */
    private void dismissPop() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }

    /**
     * 弹出分享Item
     */
    private void popShareWindow() {
        // Each call builds a new window and attaches fresh dismiss and share listeners.
        sharePopWindow = new NewsDetailSharePopWindow(this, dayNightClickListener);

        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EventBus.getDefault().post(new EventMessage("", "show_voice"));
                setWindowAlpha(1.0f);
            }
        });
        // Dims the window before showing; the dismiss listener above sets it back to 1.0.
        setWindowAlpha(0.4f);
        sharePopWindow.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // "socialShare" closes the window and shares to the platform given by id. "fontSetting"
        // passes id through the same mapping as setFontSize. Any other content is ignored.
        sharePopWindow.setiShareNews(new NewsDetailSharePopWindow.IShareNews() {
            @Override
            public void transferData(int id, String content) {

                if ("socialShare".equals(content)) {

                    dismissPop();
                    shareHelper = new ShareHelper();
                    shareHelper.shareNewsByType(NewsDetailActivity.this,
                            layoutButtom, id, url, detail, StatistcalShareType.IMAGE_TEXT);
                } else if ("fontSetting".equals(content)) {

                    setFontSize(id);

                }
            }
        });

        EventBus.getDefault().post(new EventMessage("", "hide_voice"));
    }

    /**
     * 此方法用来设置背景的变暗与明亮
     *
     * @param alpha
     */
    public void setWindowAlpha(float alpha) {
        // 得到LayoutParams对象
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 更改透明度
        params.alpha = alpha;
        // 将更改后的LayoutParams对象添加到窗体上
        getWindow().setAttributes(params);
        // 开启背景变暗
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 解析新闻详情，并设置收藏、评论数、语音按钮以及变灰状态
     *
     * @param paramJson
     */
    public void loadDetail(String paramJson) {

        // Any exception is printed and the screen is left as it is. If fromJson itself throws,
        // detail keeps its previous value, possibly null.
        try {
            detail = HttpClient.getInstance(this).getGson().fromJson(paramJson, NewsDetail.class);
            // Fills the blank collection entity from the detail and JSON before the icons are
            // refreshed from it.
            CollectionHelper.bindCollection(context5, collection, detail, paramJson, commentNum);

            CollectionHelper.refreshCollectionIcon(context5, collection, imgCollection, ivRight);

            CommentHelper.showCommentCount(detail.id, commentNum);

            // 如果有语音,显示语音按钮
            if (null != detail && null != detail.ext) {
                // The voice button becomes visible only for a non-empty voice array; otherwise it
                // keeps its layout visibility.
                if (null != detail.ext.getVoiceArr() && detail.ext.getVoiceArr().size() > 0) {
                    voiceChange.setVisibility(View.VISIBLE);
                    initVoiceButton();
                }

                // 控制变灰
                if (detail.ext.blackSkin == 1) {
                    // An ext.blackSkin of 1 switches the page to the grey theme; any other value
                    // leaves the theme alone.
                    changeThemeGrey();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call parses paramJson again, or requests it while it is still empty. Only when isInit
     * is true are the share icon and bottom bar updated: the bar shows only if detail JSON is
     * present.
     */
    @Override
    public void hideProgress(boolean isInit) {
        super.hideProgress(isInit);

        if (!StringUtils.isEmpty(paramJson)) {
            loadDetail(paramJson);
        } else {
            requestNewsDetail();
        }

        if (isInit) {

            ivRight.setVisibility(View.VISIBLE);

            if (StringUtils.isEmpty(paramJson)) {
                layoutButtom.setVisibility(View.GONE);
            } else {
                layoutButtom.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * 标记  当前是否正在进行订阅操作
     */
    private boolean isSubscribing;

    private Call subscribeCall;

    /**
     * While a follow request is running, more calls return at once; both callbacks clear the flag.
     * It sends an empty form POST to the publisher path + "/" + targetId + "/follow". After either
     * result, notifyPgcStatus refreshes the page.
     */
    public void subscribe(final String targetId) {

        // 如果当前正在进行网络请求，那么直接返回，防止订阅操作执行太频繁
        if (isSubscribing) {
            return;
        }
        Map<String, String> formParams = new HashMap<String, String>();

        String singleCancelSubscribeUrl = UrlConfig.getApiUrl(ApiEndpoints.PGC_PATH);
        isSubscribing = true;
        subscribeCall = HttpClient.getInstance(this)
                .postFormWithClass(
                        singleCancelSubscribeUrl + "/" + targetId + "/follow",
                        SubscibeUnscribeBean.class, formParams, new HttpClient.ResultCallback<Object>() {

                            @Override
                            public void onError(String err, int code) {
                                LogUtils.log("pgc_log", "订阅接口 errorMsg=" + err);
                                isSubscribing = false;

                                notifyPgcStatus(targetId);
                            }

                            @Override
                            public void onSuccess(Object obj) {
                                isSubscribing = false;

                                SubscibeUnscribeBean bean = (SubscibeUnscribeBean) obj;
                                notifyPgcStatus(targetId);


                                // On code 0 with the flag set, it broadcasts the new state; this
                                // activity's own onEvent also receives it and calls
                                // notifyPgcStatus again.
                                if (bean.code == 0 && bean.getData().isFlag()) {
                                    EventBus.getDefault().post(new EventMessage(targetId, "subscribe_state_to_newsdetail"));
                                }
                                LogUtils.log("pgc_log", "订阅接口 onReqSuccess()");

                            }
                        });
    }

    /**
     * A capture taller than 1500 dp in pixels, for example more than 4500 px at density 3, is
     * cropped by BitmapUtils.cropToHeight and the crop is cached. Otherwise the capture itself is
     * cached.
     */
    public void saveSnapshot() {
        Bitmap bitmap = captureWebView(webView);
        if (null == bitmap) return;
        Bitmap cached = bitmap;
        try {
            if (bitmap.getHeight() > SizeUtils.dp2px(1500f)) {
                cached = BitmapUtils.cropToHeight(bitmap, 1500);
                CacheDoubleUtils.getInstance().put(WEBVIEW_SNAPSHOT_KEY, cached);
            } else {
                CacheDoubleUtils.getInstance().put(WEBVIEW_SNAPSHOT_KEY, bitmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The original is recycled only when a separate crop was cached. If the original
            // itself is cached, it must stay alive.
            if (cached != bitmap) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Shows or hides the header image area as the page requests.
     */
    @Override
    public void setHeadLayoutVisible(Boolean isVisible) {
        if (isVisible) {
            headLayoutImg.setVisibility(View.VISIBLE);
        } else {
            headLayoutImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageFinished() {

    }

    /**
     * Built once and reused. The dismiss listener is set again on every show, and the chosen radio
     * id goes to setFontSize.
     */
    public void showChangeTextPopup() {
        if (null == changeTextPopup) {
            changeTextPopup = new ChangeTextPopupWindow(this);

            changeTextPopup.setOnTextTypeRadioButtonChecked(new ChangeTextPopupWindow.OnTextTypeRadioButtonChecked() {
                @Override
                public void onCheck(int checkedId) {
                    setFontSize(checkedId);
                }
            });
        }

        changeTextPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                EventBus.getDefault().post(new EventMessage("", "show_voice"));

                setWindowAlpha(1.0f);
            }
        });


        setWindowAlpha(0.4f);
        changeTextPopup.showAtLocation(main, Gravity.BOTTOM, 0, 0);

        EventBus.getDefault().post(new EventMessage("", "hide_voice"));


    }

    /**
     * Built once and reused, with the same dimming and voice hide/show sequence as the text popup.
     */
    public void showChangeVoicePopup() {
        if (null == changeVoicePopup) {
            changeVoicePopup = new ChangeVoicePopupWindow(this);
        }

        changeVoicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EventBus.getDefault().post(new EventMessage("", "show_voice"));
                setWindowAlpha(1.0f);
            }
        });


        setWindowAlpha(0.4f);
        changeVoicePopup.showAtLocation(main, Gravity.BOTTOM, 0, 0);

        EventBus.getDefault().post(new EventMessage("", "hide_voice"));
    }

    public void openSnapshot() {
        // Measuring with UNSPECIFIED gives the full content height, not just the visible part.
        // Together with enableSlowWholeDocumentDraw, this lets the capture cover the whole
        // article.
        webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());

        snapshotDialog = new Progress(this, "");
        snapshotDialog.show();

        // The background step does nothing; it only moves the work to a later pass. ThreadUtils
        // delivers onSuccess on the main thread, where drawing the view is done.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                saveSnapshot();
                webView.setDrawingCacheEnabled(false);
                webView.destroyDrawingCache();

                if (null != snapshotDialog) {
                    snapshotDialog.dismiss();
                }

                if (null != detail) {
                    SnapshotActivity.start(NewsDetailActivity.this, detail.newsUrl);
                }

                // Puts the web view back to match-parent after the forced full-content layout used
                // for the capture.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                webView.setLayoutParams(lp);

            }
        });
    }

    /**
     * Returns true when extent + offset reaches the range. For example, range 2000, extent 800 and
     * offset 1200 give 2000 ≥ 2000, so true. A null list gives false.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public void setFontSize(int checkedId) {

        String fontModel;
        // 1 gives normal, 2 gives big, and any other id, including 3 from the icon cycle, gives
        // small. The mode is stored, logged as a statistic and applied to the page.
        switch (checkedId) {
            case 1:
                fontModel = "CKFontSizeKeyNormal";
                break;

            case 2:
                fontModel = "CKFontSizeKeyBig";
                break;

            default:
                fontModel = "CKFontSizeKeySmall";
                break;
        }

        UserPrefs.getInstance().putString("ViewFontMode", fontModel);
        StatHelper.getInstance().onEvent("news_detail_fonts_size", fontModel + "_字体大小");
        setFontMode(fontModel);

    }

    @Override
    public void onTitleChanged(String title) {
        super.onTitleChanged(title);
        // The page's title replaces the text only when the title bar is enabled and no "mTitle"
        // extra was supplied.
        if (isShowTitle && StringUtils.isEmpty(this.title)) {
            tvTitle.setText(title);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every result to the share SDK first, so share callbacks run whatever the request
        // code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Request 0xd4 with RESULT_OK is the granted screen-capture permission. On Android O and
        // later, the result code and data go to the capture service, started in the foreground.
        // Older versions capture in this activity.
        if (resultCode == RESULT_OK && requestCode == 0xd4) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent service = new Intent(this, CaptureScreenService.class);
                service.putExtra("code", resultCode);
                service.putExtra("data", data);
                startForegroundService(service);
            } else {
                startScreenCapture(resultCode, data);
            }

        }
    }

    @Override
    @OnClick({2131362542, 2131363374, 2131362449, 2131362448, 2131362467, 2131362578})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

            case R.id.tv_no_network:
                reloadUrl(url);
                break;

            case R.id.iv_right:
                popShareWindow();
                break;

            case R.id.img_share:
                popShareWindow();
                //关闭日夜间模式切换
                sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                break;

            case R.id.tv_comment:
                // Commenting needs a detail that allows comments and a login token. The listener
                // is set again on each tap, so the submission uses the current detail.
                if (null == detail || !detail.allowComment) {
                    ToastUtils2.showLongToastResId(R.string.comment_not_open);
                    return;
                }

                if (!HttpClient.getInstance(NyApplication.getInstance()).hasToken()) {
                    NavigationHelper.redirectToLogin(NyApplication.getInstance(), null);
                    return;
                }

                if (commentDialog == null) {
                    commentDialog = new CommentDialog(context5, tvComment, "", true);
                }
                commentDialog.setListenerAtOk1(new CommentDialog.OnClickListenerAtOk1() {
                    @Override
                    public void onFinish(EditText editText, String txt) {
                        String id = "" + detail.id;
                        CommentHelper.submitComment(txt, id, detail.title, detail.newsUrl, progressDialog2, editText);
                        ShareStatistics.reportDetail(StatisticalCode.comment_image_text, detail);
                    }
                });
                commentDialog.show();
                break;

            case R.id.img_comment_list:
                // The comment list needs detail.ext. It receives the raw JSON, not the parsed
                // object.
                if (null == detail || null == detail.ext) {
                    ToastUtils2.showLongToastResId(R.string.comment_not_open);
                    return;
                }
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("data", paramJson);
                startActivity(intent);
                break;

            case R.id.img_collection:
                // Plays the animation, toggles the favorite with the collect and uncollect
                // statistic codes, then redraws both icons from the updated entity.
                FavoriteAnimHelper.playFavoriteAnimation(this, v);
                CollectionHelper.toggleCollection(collection, detail, StatisticalCode.collect_image_text, StatisticalCode.collect_cancel_image_text);
                CollectionHelper.refreshCollectionIcon(context5, collection, imgCollection, ivRight);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be called before any WebView exists, so it comes before setContentView inflates the
        // layout. It allows the whole document to be drawn for snapshots.
        WebView.enableSlowWholeDocumentDraw();
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        // Registering before initData means login or subscribe events posted while loading are
        // already received.
        EventBus.getDefault().register(this); // register
        initViews();
        initData();
        initScrollListener();

        initFontSizeButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a detail fetch whose callback would otherwise call initData on a finished
        // activity.
        if (requestCall != null) {
            requestCall.cancel();
        }
        if (backgroundHandler != null) {
            // quitSafely lets messages already queued run before the capture thread ends.
            backgroundHandler.getLooper().quitSafely();
            backgroundHandler = null;
        }
        EventBus.getDefault().unregister(this); // unregister
    }


    /**
     * On "login_state" with a stored publisher id, the reply depends on handlerName. "ViewGologin"
     * answers isSuccess = 1. "ViewGetUserInfo" answers with id, avatar, nickname and token, or an
     * empty string if not logged in. Any other name follows the publisher. Without a stored id, it
     * only refreshes the follow status. Any exception is printed and the event is dropped.
     */
    @Subscribe
    public void onEvent(EventMessage event) {
        try {
            if ("login_state".equals(event.getType())) {
                Object pgcIdTmp = getPgcId();
                if (isPgcIdSet()) {
                    if ("ViewGologin".equals(handlerName)) {
                        java.util.Map<String, String> response = new HashMap();
                        response.put("isSuccess", "1");
                        JSONObject mJo = new JSONObject(response);
                        responseCallback.respond(mJo);
                    } else if ("ViewGetUserInfo".equals(handlerName)) {
                        if (HttpClient.getInstance(context5).hasToken()) {
                            String userId = UserPrefs.getInstance().getString("id");
                            String avator = UserPrefs.getInstance().getAvatar();
                            String nickName = UserPrefs.getInstance().getString("nickName");
                            String token = UserPrefs.getInstance().getString("token", "");

                            java.util.Map<String, String> response = new HashMap();
                            response.put("userId", userId);
                            response.put("avator", avator);
                            response.put("nickName", nickName);
                            response.put("token", token);
                            JSONObject mJo = new JSONObject(response);
                            responseCallback.respond(mJo);


                        } else {
                            responseCallback.respond("");
                        }
                    } else {
                        subscribe((String) pgcIdTmp);
                    }
                } else {
                    notifyPgcStatus(pgcIdTmp);
                }
                LogUtils.log("pgc_log", "NewsDetailActivity,接受来自登录的消息,obj="
                        + pgcIdTmp.toString());
            } else if ("subscribe_state_to_newsdetail".equals(event.getType())) {
                notifyPgcStatus(event.getData());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the page-time statistic that onResume starts.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatHelper.getInstance().onPageEnd(this, "NewsDetailActivity");
    }

    @Override
    public void onResume() {
        // Clears the "isLoadingActivity" flag each time the screen returns to the front.
        super.onResume();
        UserPrefs.getInstance().putBoolean("isLoadingActivity", false);
        StatHelper.getInstance().onPageStart(this, "NewsDetailActivity");

        // After returning from a share, the helper from the last share gets its completion call.
        if (null != shareHelper) {
            shareHelper.onComplete();
        }
    }

    @Override
    public void hideProgressDialog(String url) {
        super.hideProgressDialog(url);
    }

    /**
     * The page supplies share data: url is replaced, and title, summary and a one-image list are
     * written into detail, which is created if missing. Type 0 only shows the share icon. Types
     * 1–5 share straight away with the platform codes shown; types 4 and 5 use 555 and 444 in that
     * order. Any other type only updates the data.
     */
    @Override
    public void onMediaEvent(int type, String title, String summary,
                             String imgUrl, String urlOut, boolean goreport) {


        url = urlOut;

        if (null == detail) {
            detail = new NewsDetail();
        }
        detail.title = title;
        detail.summary = summary;
        detail.imgUrl = new ArrayList<>();
        detail.imgUrl.add(0, imgUrl);

        shareHelper = new ShareHelper();
        switch (type) {
            case 0:
                ivRight.setVisibility(View.VISIBLE);
                break;

            case 1:
                shareHelper.shareNewsByType(this, layoutButtom,
                        111, url, detail, StatistcalShareType.IMAGE_TEXT);
                break;

            case 2:
                shareHelper.shareNewsByType(this, layoutButtom,
                        222, url, detail, StatistcalShareType.IMAGE_TEXT);
                break;

            case 3:
                shareHelper.shareNewsByType(this, layoutButtom,
                        333, url, detail, StatistcalShareType.IMAGE_TEXT);
                break;

            case 4:
                shareHelper.shareNewsByType(this, layoutButtom,
                        555, url, detail, StatistcalShareType.IMAGE_TEXT);
                break;

            case 5:
                shareHelper.shareNewsByType(this, layoutButtom,
                        444, url, detail, StatistcalShareType.IMAGE_TEXT);
                break;

        }
    }

}
