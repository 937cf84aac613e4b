/*
 * Shows a news photo gallery inside a drawer that is opened at launch and finishes the activity
 * when it closes. onCreate binds the views, then initData parses the news detail from the intent,
 * records the visit and calls loadContent. loadContent fetches the string at newsDetail.newsUrl
 * and, only on success, builds two pager fragments (photos first, then related) and their adapter.
 * Page selection, the photo fragment's next/previous callbacks and setControlsVisible share
 * headerVisible, titleUpdateEnabled and currentFragment to decide which header, bottom bar and
 * title are shown. The bottom bar drives commenting, sharing, collecting and image saving.
 */
package com.ralrara.framework.activity.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.DeviceUtils;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.database.Browse;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.CommentActivity;
import com.ralrara.framework.activity.gallery.adapter.GalleryFragmentPagerAdapter;
import com.ralrara.framework.activity.mine.integral.IntegralEarnRequest;
import com.ralrara.framework.cache.NewsCacheManager;
import com.ralrara.framework.enums.TaskEnum;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.PhotosBean;
import com.ralrara.framework.new2023.util.ResourceOperation;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.ralrara.framework.util.BrowseRecordUtil;
import com.ralrara.framework.util.CollectionHelper;
import com.ralrara.framework.util.CommentHelper;
import com.ralrara.framework.util.FavoriteAnimHelper;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.NewsStatReporter;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StatusBarUtils;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.widgit.CommentDialog;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.ShareNewsPopWindow;
import com.ralrara.framework.widgit.gallery.MyViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class GalleryPhotosActivity extends BaseFragmentActivity implements View.OnClickListener,
        MyViewPager.OnNeedScrollListener, GalleryPhotosFragment.PageNavigationListener {

    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.viewpager_photos)
    MyViewPager viewPager;
    @BindView(R.id.layout_buttom)
    RelativeLayout layoutButtom;
    @BindView(R.id.head_layout_img)
    RelativeLayout headLayoutImg;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.commentNum)
    TextView commentNum;
    @BindView(R.id.img_comment_list)
    ImageView imgCommentList;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.img_download)
    ImageView imgDownload;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.iv_no_network)
    ImageView ivNoNetwork;
    @BindView(R.id.iv_line)
    ImageView ivLine;


    /**
     * Intent extra key whose value must be the news detail JSON; when extras are missing or the
     * JSON cannot be parsed, initData finishes the activity.
     */
    public static final String BASE_CONTENT_KEY = "baseContent";


    /**
     * Last value set by setControlsVisible; onPageSelected reapplies it when page 0 is selected
     * again, so the photo page keeps the visibility the fragment chose.
     */
    private boolean headerVisible = true;
    private Context context;
    /**
     * Raw JSON from the intent, reused for the browse record, the collection lookup and the
     * comment list screen.
     */
    private String newsJson;
    /**
     * Response body from newsDetail.newsUrl, handed to both fragments under the "gallery" key.
     */
    private String galleryJson;
    private PhotosBean photosBean;
    private NewsDetail newsDetail;
    private Collection collection;

    /**
     * Fragment of the selected page; it starts as the photo fragment, changes in onPageSelected,
     * and is read by needScroll and the download button.
     */
    private Fragment currentFragment;
    /**
     * Index 0 holds the photo fragment and index 1 the related fragment; needScroll and
     * onPageSelected depend on this order. The list stays null until content loads.
     */
    public List<Fragment> photoFragments;
    @BindView(R.id.activity_gallery_root)
    View mRootView;
    private int currentPage = 1;
    private CommentDialog commentDialog;
    private Progress progress;
    private List<CommentBean.Data.Comment> comments = new ArrayList<>();
    private Call contentCall;
    private Call commentCall;
    private WebView webView;
    private GalleryFragmentPagerAdapter pagerAdapter;
    private ShareNewsPopWindow sharePopWindow;
    /**
     * Set true by onNext and false by onPrevious; updateTitleForPage reads it when page 0 is
     * selected.
     */
    private boolean titleUpdateEnabled;
    private boolean unusedFlag;

    @BindView(R.id.main_drawer_layout)
    DrawerLayout mainDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the dark theme applies to the inflated
        // layout.
        setTheme(R.style.AppThemeNightTran);
        setContentView(R.layout.activity_photo_gallery);
        // Binding must come before initViews and initData, because both use the bound views.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        initViews();
        initData();
        // The drawer opens at start, and the listener below finishes the activity once it closes,
        // so closing the drawer dismisses the screen.
        mainDrawerLayout.openDrawer(GravityCompat.END);

        mainDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                GalleryPhotosActivity.this.finish();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
        });
    }

    private void initFragments() {
        // Both fragments receive the same bundle holding the gallery JSON; the list is rebuilt on
        // every successful load, for example after a retry.
        photoFragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("gallery", galleryJson);
        GalleryPhotosFragment galleryPhotosFragment = GalleryPhotosFragment.newInstance(bundle);
        galleryPhotosFragment.setListener(this);
        photoFragments.add(galleryPhotosFragment);
        GalleryPhotosRelatedFragment galleryPhotosRelatedFragment = GalleryPhotosRelatedFragment.newInstance(bundle);
        photoFragments.add(galleryPhotosRelatedFragment);
        currentFragment = photoFragments.get(0);
    }


    private void initData() {
        // Missing extras end the activity before any view or network work.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        ivLeft.setImageResource(R.mipmap.icon_back_white);
        tvTitle.setTextColor(this.getResources().getColor(R.color.white));
        gifLoading.setImageResource(R.mipmap.loading_gif_day);
        Drawable drawableNight = getResources().getDrawable(R.mipmap.icon_comment_night);
        imgCommentList.setImageDrawable(drawableNight);
        drawableNight = getResources().getDrawable(R.mipmap.icon_zhuanfa_night);
        imgShare.setImageDrawable(drawableNight);
        imgDownload.setVisibility(View.VISIBLE);
        newsJson = getIntent().getExtras().getString(BASE_CONTENT_KEY);
        try {
            newsDetail = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(newsJson, NewsDetail.class);
        } catch (Exception e) {
            // Unparsable JSON throws instead of returning null; newsDetail stays null.
            e.printStackTrace();
        }
        // A null result, from a parse failure or a null input, finishes the activity, so
        // everything after this point may dereference newsDetail.
        if (newsDetail == null) {
            finish();
            return;
        }
        if (newsDetail != null) {
            loadWebView();
            ShareStatistics.reportDetail(StatisticalCode.open_galleryDetailPage, newsDetail);
            // Credit for the share-article task is requested on opening, keyed by the news id as a
            // string.
            IntegralEarnRequest.requestEarn(TaskEnum.shareArticleTask.getTaskID(), TaskEnum.shareArticleTask.getSubTaskID()
                    , newsDetail.id + "", null);
            if (!StringUtils.isEmpty(newsDetail.title)) {
                tvTitle.setText(newsDetail.title);
            }
            // Only a blackSkin value of exactly 1 switches to the grey theme; other values or a
            // missing ext leave the theme as it is.
            if (newsDetail.ext != null && newsDetail.ext.blackSkin == 1) {
                changeThemeGrey();
            }
        }

        // Each opening saves a browse record that holds the raw JSON, with the current time as its
        // publish time.
        Browse browse = new Browse();
        browse.setData(newsJson);
        browse.setVideoOrVr(null);
        browse.setPublishTime(System.currentTimeMillis());
        browse.setId(newsDetail.id);
        BrowseRecordUtil.saveBrowse(this, browse);
        // 资源管理
        ResourceOperation.collectResource(this, String.valueOf(newsDetail.id));
        // The bottom bar, hidden in initViews, is shown once the detail has parsed, before the
        // content finishes loading.
        layoutButtom.setVisibility(View.VISIBLE);
        CommentHelper.showCommentCount(newsDetail.id, commentNum);
        refreshCollectionIcon();
        loadContent();
    }

    private void initViews() {
        context = this;
        headLayoutImg.setBackgroundColor(getResources().getColor(R.color.gary__1b1b1b));
        ivLine.setBackgroundColor(getResources().getColor(R.color.gary__1b1b1b));
        // A limit of 2 keeps both pages (initFragments builds only two) alive while off screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnNeedScrollListener(this);
        // Stays hidden until initData has parsed the detail.
        layoutButtom.setVisibility(View.INVISIBLE);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The bottom bar appears only on the photo page (0); the block below may override
                // this for page 0 using headerVisible.
                if (position == 0) {
                    layoutButtom.setVisibility(View.VISIBLE);
                } else {
                    layoutButtom.setVisibility(View.INVISIBLE);
                }
                // photoFragments is null until content has loaded, so page events before that
                // change only the bottom bar.
                if (photoFragments != null) {
                    currentFragment = photoFragments.get(position);
                    updateTitleForPage(position);
                    if (position == 0) {
                        if (headerVisible) {
                            headLayoutImg.setVisibility(View.VISIBLE);
                            layoutButtom.setVisibility(View.VISIBLE);
                        } else {
                            headLayoutImg.setVisibility(View.INVISIBLE);
                            layoutButtom.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // The related page always shows the header, whatever headerVisible holds.
                        headLayoutImg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // One Collection instance is reused; refreshCollectionIcon sets its id and data before
        // each lookup.
        collection = new Collection();
    }

    /**
     * 获取新闻正文
     */
    private void loadContent() {
        // The indicator is shown and the retry view hidden. Both callbacks hide the indicator, and
        // the retry view returns on an error or a parse failure.
        gifLoading.setVisibility(View.VISIBLE);
        llNoNetwork.setVisibility(View.INVISIBLE);
        // Kept so that onDestroy can cancel it; each retry overwrites it with the new call.
        contentCall = HttpClient.getInstance(NyApplication.getInstance()).getWithQueryDefault(newsDetail.newsUrl,
                new HashMap<>(), new HttpClient.ResultCallback<String>() {
                    @Override
                    public void onError(String message, int status) {
                        gifLoading.setVisibility(View.INVISIBLE);
                        llNoNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(String response) {
                        gifLoading.setVisibility(View.INVISIBLE);
                        galleryJson = response;
                        try {
                            photosBean = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(galleryJson,
                                    PhotosBean.class);
                        } catch (Exception e) {
                            // On a parse failure the adapter is never set, so the pager stays
                            // empty and the retry view is shown.
                            llNoNetwork.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Fragments are built before the adapter because setupAdapter passes
                        // photoFragments to it.
                        initFragments();
                        setupAdapter();
                    }
                });
    }

    private void loadWebView() {
        NewsStatReporter.reportNewsView(newsDetail.id, newsDetail.newsType);
        // The WebView is created on the UI thread and kept hidden (GONE). It loads the atlas page
        // for this news id with JavaScript enabled.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                webView = new WebView(GalleryPhotosActivity.this);
                webView.setVisibility(View.GONE);
                webView.getSettings().setJavaScriptEnabled(true);

                // Appends "/netwin/" and the app's version name to the default user agent string.
                webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "/netwin/" + DeviceUtils.getVersionName(context));
                webView.loadUrl(UrlConfig.getBaseUrl() + "atlas.html?id=" + newsDetail.id);
            }
        });
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * Page 0 clears the title and page 1 shows the recommendation title; other positions leave the
     * title unchanged.
     */
    private void updateTitleForPage(int position) {
        switch (position) {
            case 0:
                tvTitle.setText("");
                // onNext only sets titleUpdateEnabled to true, which it already is inside this
                // branch.
                if (titleUpdateEnabled) {
                    onNext();
                }
                break;
            case 1:
                tvTitle.setText(R.string.picture_recommendation);
                break;
        }
    }

    private void setupAdapter() {
        pagerAdapter = new GalleryFragmentPagerAdapter(getSupportFragmentManager(), photoFragments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Both the annotation and the View.OnClickListener interface route clicks here, and the switch
     * tells the views apart by id.
     */
    @OnClick({R.id.iv_left, R.id.tv_comment, R.id.img_comment_list, R.id.img_share, R.id.img_collection, R.id.img_download,
            R.id.ll_no_network})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // Stops the hidden page load before the activity finishes.
                if (webView != null) {
                    webView.stopLoading();
                }
                GalleryPhotosActivity.this.finish();
                break;
            case R.id.tv_comment:
                if (newsDetail.allowComment) {
                    // The theme is chosen from the "isDayNight" preference (false by default,
                    // giving day) before the comment dialog is built.
                    if (!com.ralrara.framework.util.PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
                        setTheme(R.style.AppThemeDay);
                    } else {
                        setTheme(R.style.AppThemeNight);
                    }

                    // Without a token only the login screen is opened.
                    if (!HttpClient.getInstance(NyApplication.getInstance()).hasToken()) {
                        NavigationHelper.redirectToLogin(NyApplication.getInstance(), null);
                        break;
                    }
                    // A new Progress is made on each tap and captured by the submit callback. The
                    // dialog is created once and reused, but its listener is replaced on every
                    // tap.
                    progress = new Progress(context, "");
                    if (commentDialog == null) {
                        commentDialog = new CommentDialog(context, tvComment, "", true);
                    }
                    commentDialog.setListenerAtOk1(new CommentDialog.OnClickListenerAtOk1() {
                        @Override
                        public void onFinish(EditText mEditText, String mStr) {
                            // Sends the text with the news id, title and URL; the comment
                            // statistic is reported as soon as submitComment returns.
                            CommentHelper.submitComment(mStr, newsDetail.id + "", newsDetail.title, newsDetail.newsUrl,
                                    progress, mEditText);
                            ShareStatistics.reportDetail(StatisticalCode.comment_gallery, newsDetail);
                        }
                    });
                    commentDialog.show();
                } else {
                    ToastUtils2.show(R.string.comment_not_open);
                }
                break;
            // A retry after an error or a parse failure runs the whole content load again.
            case R.id.ll_no_network:
                loadContent();
                break;
            case R.id.img_share:
                popShareWindow();
                // The share window's font and day-night row is hidden on this screen.
                sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                break;
            case R.id.img_comment_list:
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("data", newsJson);
                startActivity(intent);
                break;
            case R.id.img_collection:
                FavoriteAnimHelper.playFavoriteAnimation(this, v);
                // The toggle runs before the refresh so that the icon reflects the updated cache
                // lookup.
                CollectionHelper.toggleCollection(collection, newsDetail, StatisticalCode.collect_gallery, StatisticalCode.collect_cancel_gallery);
                refreshCollectionIcon();
                break;
            case R.id.img_download:
                // Saving needs parsed photos with an image collection; otherwise the tap does
                // nothing.
                if (photosBean != null && photosBean.img_col != null) {
                    ((GalleryPhotosFragment) currentFragment).saveImage();
                }
                break;
        }
    }

    /**
     * 关闭分享
     */
    private void dismissPop() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }

    /**
     * 分享
     */
    private void popShareWindow() {
        // Each call creates a new window; the field always points to the latest one, which is the
        // one dismissPop closes.
        sharePopWindow = new ShareNewsPopWindow(GalleryPhotosActivity.this, shareClickListener);
        sharePopWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new ShareNewsPopWindow.IShareNews() {

            @Override
            public void transferData(int orientation, String tag) {
                // Only "socialShare" acts: it closes the window and shares the atlas page URL for
                // this news id. "fontSetting" does nothing.
                if ("socialShare".equals(tag)) {
                    dismissPop();
                    new ShareHelper().shareNewsByType(GalleryPhotosActivity.this, layoutButtom, orientation,
                            UrlConfig.getBaseUrl() + "atlas.html?id=" + newsDetail.id, newsDetail, StatistcalShareType.GALLERY);
                } else if ("fontSetting".equals(tag)) {

                }
            }
        });
    }

    /**
     * Passed to every share window; an img_share click inside one opens a fresh window.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_share:
                    popShareWindow();
                    sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * VISIBLE unlocks the drawer so it can be swiped closed, which finishes the activity; any
     * other value locks it open.
     */
    public void setDrawerLockMode(int mode) {
        if (mode == View.VISIBLE) {
            mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared "isLoadingActivity" preference flag each time this screen resumes.
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share API so that its share flows can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled so their callbacks do not touch views after destruction.
        if (contentCall != null) {
            contentCall.cancel();
        }
        if (commentCall != null) {
            commentCall.cancel();
        }
        // The WebView is stopped, its databases, history and cache are cleared, and then it is
        // destroyed and the field dropped.
        if (webView != null) {
            webView.stopLoading();
            this.deleteDatabase("webview.db");
            this.deleteDatabase("webviewCache.db");
            webView.clearHistory();
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * 刷新收藏Icon
     */
    public void refreshCollectionIcon() {
        // The id and JSON are set first because the lookup receives this same object.
        collection.setId(newsDetail.id);
        collection.setData(newsJson);
        try {
            if (NewsCacheManager.getInstance().hasCollection(collection)) {
                imgCollection.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shoucang_pressed));
            } else {
                imgCollection.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shoucang_night));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value is stored in headerVisible so that onPageSelected can restore it when page 0 is
     * selected again.
     */
    public void setControlsVisible(boolean visible) {
        headerVisible = visible;
        if (visible) {
            layoutButtom.setVisibility(View.VISIBLE);
            headLayoutImg.setVisibility(View.VISIBLE);
        } else {
            layoutButtom.setVisibility(View.INVISIBLE);
            headLayoutImg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPrevious() {
        titleUpdateEnabled = false;
    }

    @Override
    public void onNext() {
        titleUpdateEnabled = true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Back is handled on the first key-down only; repeats and key-ups fall through to
                // the default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    finish();
                    return true;// 不再执行后续操作
                }
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean needScroll() {
        // While the photo fragment is not on its last image, the pager must not scroll. Past the
        // last image it may scroll only if the related fragment has recommendations, and on any
        // other fragment it always may. For example, on image 5 of 5 with no recommendations the
        // method returns false.
        if (currentFragment instanceof GalleryPhotosFragment && !((GalleryPhotosFragment) currentFragment).isLastPage()) {
            return false;
        }
        return !(currentFragment instanceof GalleryPhotosFragment) || ((GalleryPhotosRelatedFragment) photoFragments.get
                (1)).hasRecommend();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A non-repeated back key finishes the activity; every other key goes to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {// 表示按返回键
            GalleryPhotosActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
