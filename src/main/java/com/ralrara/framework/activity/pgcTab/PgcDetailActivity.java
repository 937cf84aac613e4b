/*
 * Shows a content author's page. Intent extras fill the header and the subscribe button at once. A
 * GET for the author's detail then builds one AuthorDetailArticleFragment per returned category
 * inside a ViewPager with a sliding tab strip, and fills the header from the server only when the
 * intent gave no name. Follow and unfollow are form POSTs, each guarded by its own in-flight flag,
 * that update the attention flag and announce the change on EventBus. The same bus delivers login
 * completion, which replays a follow that login interrupted, and state changes from other screens.
 */
package com.ralrara.framework.activity.pgcTab;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.blankj.utilcode.util.BarUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.ItemChannleBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.SubscibeUnscribeBean;
import com.ralrara.framework.model.SubscribeAuthorDetailBean;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.model.TabEntity;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StatusBarUtils;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.LoginHelper;
import com.ralrara.framework.util.AppConfig;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.CustomTextViewBorder;
import com.ralrara.framework.widgit.ShareNewsPopWindow;

import com.flyco.tablayout.listener.CustomTabEntity;

import app.config.ApiEndpoints;

import com.ralrara.framework.event.EventMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

public class PgcDetailActivity extends BaseFragmentActivity {
    /**
     * Bound by ButterKnife.bind in onCreate, and every method that touches these views relies on
     * that having run first.
     */
    @BindView(R.id.appbarlayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.pgc_img)
    CircleImageView mAvatarIv;
    @BindView(R.id.pgc_author_detail_layout)
    FrameLayout mParentLayout;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.subscribe_pgc)
    CustomTextViewBorder mSubscribeTv;
    @BindView(R.id.title_tv)
    TextView mTitleTextView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.pgc_author)
    TextView pgcAuthor;
    @BindView(R.id.pgc_author_description)
    TextView pgcAuthorDescription;
    @BindView(R.id.pgc_bg)
    ImageView pgcBg;
    @BindView(R.id.pgc_bg2)
    ImageView pgcBg2;
    CategoryPagerAdapter pagerAdapter;
    /**
     * Current subscribed state. It is seeded from the intent, replaced by the detail response and
     * by follow or unfollow results, and flipped by subscribe_state_to_subscribe_list events. The
     * subscribe button's label, colours and next action all come from it.
     */
    private boolean attention;
    private ArrayList<ItemChannleBean> categories;
    /**
     * In-flight flags. Each request method returns early while its own flag is set, and both of
     * its callbacks clear it, so one request of each kind runs at a time.
     */
    private boolean subscribeRequesting;
    private boolean detailRequesting;
    /**
     * Defaults to 0 when the extra is missing. It is used in every request URL, in the shared link
     * and in each category fragment.
     */
    private long pgcId;
    private String pgcName;
    private String pgcDesc;
    private String pgcHeadImg;
    private String pgcBackgroundImg;
    /**
     * A value of 1 enlarges the author name to 18; other values keep the layout's size.
     */
    private int style;
    private long lastClickTime = 0;
    /**
     * fragments and categoryNames are parallel lists, one entry per category, indexed by page
     * position and read live by CategoryPagerAdapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> categoryNames = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ShareNewsPopWindow sharePopWindow;
    /**
     * followCall and unfollowCall hold the POST calls; subscribeCall holds the detail GET from
     * requestDetail.
     */
    private Call followCall;
    private Call subscribeCall;
    private Call unfollowCall;
    private boolean unsubscribeRequesting;
    /**
     * Set when a follow has to wait for login. onEvent consumes it on login_state and calls
     * subscribe once.
     */
    private boolean subscribeAfterLogin;
    /**
     * Flips the stored isDayNight preference (false becomes true) unless the theme preference is
     * true. It then asks the application to re-apply the mode and updates the popup.
     * sharePopWindow is non-null here because this listener is only handed to the popup built in
     * popShareWindow, which stores that popup before showing it.
     */
    private View.OnClickListener themeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean dayNight;
            if (PreferenceUtil.getInstance().getBoolean("theme", false)) {
                return;
            }
            if (PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
                dayNight = false;
            } else {
                dayNight = true;
            }
            PreferenceUtil.getInstance().putBoolean("isDayNight", dayNight);
            NyApplication.getInstance().checkDayNight();
            PgcDetailActivity.this.sharePopWindow.setDayNight(dayNight, true);
        }
    };

    /**
     * When logged in, it clears AppConfig.pendingSubscribe, then an existing subscription leads to
     * unsubscribe and none leads to subscribe. Otherwise login starts, and subscribeAfterLogin is
     * set only for a follow tap, so an unfollow tap is not replayed after login.
     */
    private void toggleSubscribe(boolean subscribed) {
        if (HttpClient.getInstance(this).isLoggedIn()) {
            AppConfig.pendingSubscribe = false;
            if (subscribed) {
                unsubscribe();
                return;
            } else {
                subscribe();
                return;
            }
        }
        this.subscribeAfterLogin = !subscribed;
        LoginHelper.startLogin();
    }

    /**
     * Called whenever attention changes. The listener is set again each time but reads attention
     * at click time, so a tap toggles from whatever state is current then.
     */
    private void updateSubscribeButton() {
        if (this.attention) {
            this.mSubscribeTv.setText(R.string.subscriped);
            this.mSubscribeTv.setTextColor(getResources().getColor(R.color.white));
            this.mSubscribeTv.setBorderColor(getResources().getColor(R.color.gray_dedede));
        } else {
            this.mSubscribeTv.setText(R.string.subscription);
            this.mSubscribeTv.setTextColor(getResources().getColor(R.color.special_data_main_color));
            this.mSubscribeTv.setBorderColor(getResources().getColor(R.color.color_FDEEEF));
        }
        this.mSubscribeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within one second of the last accepted tap are ignored.
                if (PgcDetailActivity.this.checkClickInterval()) {
                    PgcDetailActivity pgcDetailActivity = PgcDetailActivity.this;
                    pgcDetailActivity.toggleSubscribe(pgcDetailActivity.attention);
                }
            }
        });
    }

    /**
     * With no extras, every field keeps its default: pgcId 0, strings null, style 0. The
     * background key must match the sender's spelling exactly. Header and button are drawn even
     * then, and an empty author name is what later lets requestDetail fill the header from the
     * server.
     */
    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            this.pgcId = getIntent().getExtras().getLong("pgcId", 0L);
            this.attention = getIntent().getExtras().getBoolean("attention", false);
            this.pgcName = getIntent().getExtras().getString("pgcName", "");
            this.pgcDesc = getIntent().getExtras().getString("pgcDesc", "");
            this.pgcHeadImg = getIntent().getExtras().getString("pgcHeadImg", "");
            this.pgcBackgroundImg = getIntent().getExtras().getString("pgcBackgRround", "");
            // getInt without a default yields 0 when the key is absent.
            this.style = getIntent().getExtras().getInt("style");
        }
        bindAuthorInfo();
        updateSubscribeButton();
    }

    private void dismissPop() {
        // Does nothing when no popup has been created yet or it is already hidden.
        ShareNewsPopWindow sharePopWindow = this.sharePopWindow;
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            this.sharePopWindow.dismiss();
        }
    }

    private void popShareWindow() {
        // A new popup is built on each call and replaces the field, so themeClickListener,
        // dismissPop and onClick act on the latest one.
        ShareNewsPopWindow sharePopWindow = new ShareNewsPopWindow(this, this.themeClickListener);
        this.sharePopWindow = sharePopWindow;
        sharePopWindow.showAtLocation(this.mParentLayout, 81, 0, 0);
        this.sharePopWindow.setiShareNews(new ShareNewsPopWindow.IShareNews() {
            @Override
            public void transferData(int index, String str) {
                // socialShare shares the author page itself. Title and summary are the author name
                // and description, the link is the H5 base URL plus pgc_detail.html with this
                // pgcId, and the single image is the head image URL with a fixed processing query
                // appended.
                if ("socialShare".equals(str)) {
                    PgcDetailActivity.this.dismissPop();
                    ShareHelper shareHelper = new ShareHelper();
                    NewsDetail newsDetail = new NewsDetail();
                    newsDetail.title = PgcDetailActivity.this.pgcName;
                    newsDetail.summary = PgcDetailActivity.this.pgcDesc;
                    newsDetail.newsUrl = UrlConfig.getH5BaseUrl() + "pgc_detail.html?pgcId=" + PgcDetailActivity.this.pgcId;
                    newsDetail.imgUrl = new ArrayList<>();
                    newsDetail.imgUrl.add(PgcDetailActivity.this.pgcHeadImg + "?x-oss-process=image/circle,r_4096");
                    PgcDetailActivity pgcDetailActivity = PgcDetailActivity.this;
                    shareHelper.shareNewsByType(pgcDetailActivity, pgcDetailActivity.mSubscribeTv, index, newsDetail.newsUrl, newsDetail, StatistcalShareType.PGC_HOMEPAGE);
                    return;
                }
                // fontSetting passes the index on as a font size code.
                if ("fontSetting".equals(str)) {
                    PgcDetailActivity.this.applyFontSize(index);
                }
            }
        });
    }

    /**
     * Keeps the red, green and blue of color and scales only its alpha by fraction, truncating the
     * result: white with alpha 255 at fraction 0.5 gives alpha 127. The offset listener passes
     * fractions from 0 to 1.
     */
    public int blendColor(int color, float fraction) {
        return Color.argb((int) (Color.alpha(color) * fraction), Color.red(color), Color.green(color), Color.blue(color));
    }

    public void applyFontSize(int fontType) {
        String str;
        // 1 maps to Normal, 2 to Big, and every other value, 0 included, to Small. The key is
        // stored under ViewFontMode and reported as a statistics event.
        if (fontType == 1) {
            str = "CKFontSizeKeyNormal";
        } else if (fontType != 2) {
            str = "CKFontSizeKeySmall";
        } else {
            str = "CKFontSizeKeyBig";
        }
        PreferenceUtil.getInstance().putString("ViewFontMode", str);
        StatHelper.getInstance().onEvent("news_detail_fonts_size", str + "_字体大小");
    }

    public void setupCategories(SubscribeAuthorDetailBean subscribeAuthorDetailBean) {
        // A null or empty list leaves the pager empty and also skips the attention update from
        // pgcUser below.
        ArrayList<ItemChannleBean> arrayList = subscribeAuthorDetailBean.data.categoryList;
        this.categories = arrayList;
        if (arrayList != null && arrayList.size() != 0) {
            // One category hides the tab strip, two or three spread the tabs evenly, and more keep
            // the strip's default spacing. For example, three categories give three equal tabs and
            // three pages.
            if (this.categories.size() == 1) {
                this.mSlidingTabLayout.setVisibility(View.GONE);
            } else if (this.categories.size() <= 3) {
                this.mSlidingTabLayout.setTabSpaceEqual(true);
            }
            SubscribeBean subscribeBean = subscribeAuthorDetailBean.data.pgcUser;
            if (subscribeBean != null) {
                this.attention = subscribeBean.attention;
                updateSubscribeButton();
            }
            // Cleared first so that a repeated response does not append duplicate pages.
            this.fragments.clear();
            this.categoryNames.clear();
            for (int i = 0; i < this.categories.size(); i++) {
                ArrayList<Fragment> arrayList2 = this.fragments;
                AuthorDetailArticleFragment authorDetailArticleFragment = new AuthorDetailArticleFragment();
                // Each page is an article list for this author and one categoryId.
                arrayList2.add(AuthorDetailArticleFragment.newInstance(this.pgcId, this.categories.get(i).categoryId));
                this.categoryNames.add(this.categories.get(i).categoryName);
            }
            for (int i = 0; i < this.categoryNames.size(); i++) {
                this.tabEntities.add(new TabEntity(this.categoryNames.get(i), 0, 0));
            }
            // A new adapter is set on every call. setViewPager receives the same names the adapter
            // reports as titles, so tab and page counts match, and the first page is then
            // selected.
            CategoryPagerAdapter categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
            this.pagerAdapter = categoryPagerAdapter;
            this.mViewPager.setAdapter(categoryPagerAdapter);
            this.mSlidingTabLayout.setViewPager(this.mViewPager, this.categoryNames.toArray(new String[this.categoryNames.size()]));
            this.pagerAdapter.notifyDataSetChanged();
            this.mViewPager.setCurrentItem(0);
        }
    }

    public void unsubscribe() {
        if (this.unsubscribeRequesting) {
            return;
        }
        // The POST carries an empty form, and the author id is in the path as /{pgcId}/unfollow
        // under the PGC API path.
        HashMap hashtable = new HashMap();
        this.unsubscribeRequesting = true;
        this.unfollowCall = HttpClient.getInstance(this).postFormWithClass(UrlConfig.getApiUrl(ApiEndpoints.PGC_PATH) + "/" + this.pgcId + "/unfollow", SubscibeUnscribeBean.class, hashtable, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onError(String str, int code) {
                PgcDetailActivity.this.unsubscribeRequesting = false;
                // An error string of 401 sends the user to login instead of showing a toast.
                // Unlike subscribe, no replay flag is set, so the unfollow is not retried after
                // login.
                if ("401".equals(str)) {
                    NavigationHelper.redirectToLogin(PgcDetailActivity.this, null);
                } else {
                    ToastUtils2.show("取消订阅失败，请重试！");
                }
            }

            @Override
            public void onSuccess(Object obj) {
                PgcDetailActivity.this.unsubscribeRequesting = false;
                // This activity is itself registered for this event. With EventBus's default
                // posting thread mode, its onEvent runs inside this post and flips attention, and
                // the lines below then set attention from the response flag, overriding that flip.
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("", "subscribe_state_to_subscribe_list"));
                // A flag of true means the unfollow took effect, so attention becomes false and
                // the news detail screen is told which pgcId changed. A flag of false leaves the
                // author followed.
                if (((SubscibeUnscribeBean) obj).getData().isFlag()) {
                    PgcDetailActivity.this.attention = false;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(PgcDetailActivity.this.pgcId, "subscribe_state_to_newsdetail"));
                } else {
                    PgcDetailActivity.this.attention = true;
                }
                PgcDetailActivity.this.updateSubscribeButton();
            }
        });
    }

    /**
     * subscribeRequesting blocks a second follow while one is in flight. requestDetail() has its
     * own flag, so a pending detail request does not block a follow.
     */
    public void subscribe() {
        if (this.subscribeRequesting) {
            return;
        }
        HashMap hashtable = new HashMap();
        this.subscribeRequesting = true;
        this.followCall = HttpClient.getInstance(this).postFormWithClass(UrlConfig.getApiUrl(ApiEndpoints.PGC_PATH) + "/" + this.pgcId + "/follow", SubscibeUnscribeBean.class, hashtable, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onError(String str, int code) {
                LogUtil.log("dev_log", "订阅接口 errorMsg=" + str);
                PgcDetailActivity.this.subscribeRequesting = false;
                if ("401".equals(str)) {
                    // 401 marks the follow for replay, so the login_state event calls subscribe
                    // again once login finishes.
                    PgcDetailActivity.this.subscribeAfterLogin = true;
                    NavigationHelper.redirectToLogin(PgcDetailActivity.this, null);
                } else {
                    ToastUtils2.show("订阅失败，请重试！");
                }
            }

            @Override
            public void onSuccess(Object obj) {
                PgcDetailActivity.this.subscribeRequesting = false;
                // Reported for every successful response, whatever the flag says.
                ShareStatistics.reportCode(StatisticalCode.pgc_detail_subscribe);
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("", "subscribe_state_to_subscribe_list"));
                LogUtil.log("dev_log", "订阅接口 result=" + obj);
                // A flag of true means followed, and the news detail screen is told this pgcId
                // changed.
                if (((SubscibeUnscribeBean) obj).getData().isFlag()) {
                    PgcDetailActivity.this.attention = true;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(PgcDetailActivity.this.pgcId, "subscribe_state_to_newsdetail"));
                } else {
                    PgcDetailActivity.this.attention = false;
                }
                PgcDetailActivity.this.updateSubscribeButton();
            }
        });
    }

    private void bindAuthorInfo() {
        this.mTitleTextView.setText(this.pgcName);
        this.pgcAuthor.setText(this.pgcName);
        this.pgcAuthorDescription.setText(this.pgcDesc);
        if (this.style == 1) {
            this.pgcAuthor.setTextSize(18.0f);
        }
        // Each image load is skipped when its URL is empty.
        if (!StringUtils.isEmpty(this.pgcHeadImg)) {
            ImageLoaderManager.getInstance().loadNoCache(this.pgcHeadImg, this.mAvatarIv);
        }
        if (!StringUtils.isEmpty(this.pgcBackgroundImg)) {
            ImageLoaderManager.getInstance().loadImage(this.pgcBackgroundImg, this.pgcBg);
        }
        // bindAuthorInfo can run twice, from readIntentExtras and from the detail response, and
        // each run adds one more offset listener.
        this.mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                View view = PgcDetailActivity.this.mToolbar;
                PgcDetailActivity pgcDetailActivity = PgcDetailActivity.this;
                // Toolbar opacity follows the collapse fraction abs(offset) divided by the total
                // scroll range. With a range of 400, offset -100 gives 0.25 (alpha 63 over white),
                // and -400 gives fully opaque white.
                view.setBackgroundColor(pgcDetailActivity.blendColor(pgcDetailActivity.getResources().getColor(R.color.white), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                // Past half collapsed, the status bar switches to dark mode, otherwise to light;
                // with a range of 400 that happens beyond offset -200.
                if (Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange() > 0.5d) {
                    StatusBarUtils.setDarkMode(PgcDetailActivity.this);
                } else {
                    StatusBarUtils.setLightMode(PgcDetailActivity.this);
                }
                // Title shows only once the header is fully collapsed
                if (((verticalOffset / appBarLayout.getTotalScrollRange()) * 1.0f) - ((-appBarLayout.getTotalScrollRange()) / appBarLayout.getTotalScrollRange()) == 0.0f) {
                    // Both divisions are on ints, so the expression is 0 only when offset equals
                    // -range. With range 400, offset -400 gives -1 - (-1) = 0 and the title shows,
                    // while -200 gives 0 - (-1) = 1 and hides a visible title.
                    PgcDetailActivity.this.mTitleTextView.setVisibility(View.VISIBLE);
                } else if (PgcDetailActivity.this.mTitleTextView.getVisibility() == 0) {
                    PgcDetailActivity.this.mTitleTextView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The toolbar's navigation icon closes the activity.
        this.mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PgcDetailActivity.this.finish();
            }
        });
    }

    /**
     * Uses the application context for the client. A request started while detailRequesting is
     * true is simply dropped.
     */
    private void requestDetail() {
        if (this.detailRequesting) {
            return;
        }
        HashMap hashtable = new HashMap();
        // The author id is the last path segment, and the query map is empty.
        String str = UrlConfig.getApiUrl(ApiEndpoints.PGC_PATH) + "/" + this.pgcId;
        this.detailRequesting = true;
        this.subscribeCall = HttpClient.getInstance(NyApplication.getInstance()).getWithClass(str, SubscribeAuthorDetailBean.class, hashtable, new HttpClient.ResultCallback<SubscribeAuthorDetailBean>() {
            @Override
            public void onError(String errorMsg, int code) {
                LogUtil.log("dev_log", "订阅接口 errorMsg=" + errorMsg);
                PgcDetailActivity.this.detailRequesting = false;
                if ("401".equals(errorMsg)) {
                    NavigationHelper.redirectToLogin(PgcDetailActivity.this, null);
                } else {
                    ToastUtils2.show("加载失败，请重试！");
                }
            }

            @Override
            public void onSuccess(SubscribeAuthorDetailBean subscribeAuthorDetailBean) {
                PgcDetailActivity.this.detailRequesting = false;
                // code 0 is the only success; any other code shows the server's msg as a toast.
                if (subscribeAuthorDetailBean.code == 0) {
                    PgcDetailActivity.this.setupCategories(subscribeAuthorDetailBean);
                    // The header is refilled from pgcUser only when the author name text is still
                    // empty, so a name passed in by the caller is kept. setupCategories has
                    // already taken attention from pgcUser when the category list is non-empty.
                    if (StringUtils.isEmpty(PgcDetailActivity.this.pgcAuthor.getText().toString()) && subscribeAuthorDetailBean.data.pgcUser != null) {
                        PgcDetailActivity.this.attention = subscribeAuthorDetailBean.data.pgcUser.attention;
                        PgcDetailActivity.this.pgcName = subscribeAuthorDetailBean.data.pgcUser.fullname;
                        PgcDetailActivity.this.pgcDesc = subscribeAuthorDetailBean.data.pgcUser.signature;
                        PgcDetailActivity.this.pgcHeadImg = subscribeAuthorDetailBean.data.pgcUser.avatar;
                        PgcDetailActivity.this.pgcBackgroundImg = subscribeAuthorDetailBean.data.pgcUser.bgImg;
                        PgcDetailActivity.this.style = subscribeAuthorDetailBean.data.pgcUser.style;
                        PgcDetailActivity.this.bindAuthorInfo();
                        PgcDetailActivity.this.updateSubscribeButton();
                        return;
                    }
                    return;
                }
                ToastUtils2.show(subscribeAuthorDetailBean.msg);
            }
        });
    }

    @OnClick({R.id.share_layout})
    public void onClick(View view) {
        // Only share_layout is bound to this method. popShareWindow has just stored the popup, so
        // its day/night row can be hidden straight away.
        if (view.getId() == R.id.share_layout) {
            popShareWindow();
            this.sharePopWindow.llFontDaynight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Called before super.onCreate and before the content view is set.
        StatusBarUtils.setTransparent(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_pgc_detail);
        // Binding must come before readIntentExtras, which writes to bound views. Registering
        // before requestDetail means bus events are received from the start.
        ButterKnife.bind(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        try {
            // Any exception from reading extras or starting the request is printed and swallowed,
            // so the screen still opens with whatever was bound.
            readIntentExtras();
            requestDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A top padding of one status bar height keeps the toolbar content below the transparent
        // status bar.
        this.mToolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // A login_state event triggers subscribe() only when a subscribe tap here started the
        // login, so that action continues once login finishes.
        if ("login_state".equals(eventMessage.getType())) {
            LogUtil.log("dev_log", "PgcAuthorDetailActivity,login_state_msg,接受来自登录的消息");
            if (this.subscribeAfterLogin) {
                this.subscribeAfterLogin = false;
                subscribe();
            }
        } else if ("subscribe_state_to_subscribe_list".equals(eventMessage.getType())) {
            // Any such event flips the state. That includes the events this activity posts from
            // its own follow and unfollow callbacks, where the response flag then sets the final
            // value.
            this.attention = !this.attention;
            updateSubscribeButton();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so that no further events reach this activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private boolean checkClickInterval() {
        // Example: with lastClickTime at 10,000, a tap at 10,800 is rejected and leaves the time
        // unchanged, and one at 11,001 is accepted. The initial 0 lets the first tap through.
        if (System.currentTimeMillis() - this.lastClickTime > 1000) {
            this.lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Pages come straight from the activity's fragments list, so the count and titles follow
     * whatever setupCategories last built. FragmentStatePagerAdapter asks getItem for a page when
     * it first creates it.
     */
    private class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        public CategoryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) PgcDetailActivity.this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return PgcDetailActivity.this.fragments.size();
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return (CharSequence) PgcDetailActivity.this.categoryNames.get(position);
        }
    }
}
