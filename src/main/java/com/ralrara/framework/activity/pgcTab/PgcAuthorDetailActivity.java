/*
 * Shows one content author's profile page with a header, a subscribe button, a share sheet and one
 * swipeable article list per category. onCreate fills the header from the launching intent's
 * extras and then requests the author detail from the server. When that request succeeds, the
 * subscribe state is refreshed and the tabs and pager are rebuilt. The attention flag is the
 * single source for both subscribe buttons and is changed by follow, unfollow and EventBus
 * messages. If a subscribe tap needs a login first, followAfterLogin remembers it, and a later
 * "login_state" event resumes the follow.
 */
package com.ralrara.framework.activity.pgcTab;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.blankj.utilcode.util.BarUtils;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.ItemChannleBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.SubscibeUnscribeBean;
import com.ralrara.framework.model.SubscribeAuthorDetailBean;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.DensityUtil;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.LogUtils;
import com.ralrara.framework.util.LoginHelper;
import com.ralrara.framework.util.AppConfig;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.StatusBarUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.CustomTextViewBorder;
import com.ralrara.framework.widgit.ShareNewsPopWindow;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.ApiEndpoints;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralrara.framework.event.EventMessage;

/**
 * The ButterKnife fields below are only usable after ButterKnife.bind in onCreate. The "navigate"
 * views form a compact top bar that takes the place of the large header once the page is scrolled.
 */
public class PgcAuthorDetailActivity extends BaseFragmentActivity {
    @BindView(R.id.head_layout)
    RelativeLayout mHeaderLayout;
    @BindView(R.id.top_scrollablelayout)
    ScrollableLayout mScrollableLayout;
    @BindView(R.id.pgc_img)
    CircleImageView mAvatarIv;
    @BindView(R.id.tab_indicator)
    LineTabIndicator mLineTabIndicator;
    @BindView(R.id.vp_pgc_articles)
    AnimatViewPager mArticleViewPager;
    @BindView(R.id.rl_btn)
    RelativeLayout mBackBt;
    @BindView(R.id.share_layout)
    LinearLayout mShareLayout;
    @BindView(R.id.subscribe_pgc)
    CustomTextViewBorder mSubscribeTv;

    @BindView(R.id.pgc_bg)
    ImageView pgcBg;

    @BindView(R.id.pgc_author)
    TextView pgcAuthor;

    @BindView(R.id.pgc_author_description)
    TextView pgcAuthorDescription;

    @BindView(R.id.navigate_btn_operate)
    ImageView mNavigateShareIv;
    @BindView(R.id.navigate_pgc_column_name)
    TextView mNavigateNickNameTv;
    @BindView(R.id.navigate_author_avater)
    CircleImageView mNavigateAuthorAvaterIv;
    @BindView(R.id.navigate_subscribe_pgc)
    CustomTextViewBorder mNavigateSubscribePgc;
    @BindView(R.id.pgc_author_detail_layout)
    RelativeLayout mParentLayout;
    /**
     * Rebuilt on each successful detail response, so it always wraps the current fragments list.
     */
    private ArticlePagerAdapter pagerAdapter;
    /**
     * Stays 0 when the intent carries no extras, and every request URL is then built with 0.
     */
    private long pgcId;
    /**
     * Whether the user currently follows this author; it decides both button styles and whether a
     * tap follows or unfollows.
     */
    private boolean attention;

    private String pgcName;
    private String pgcDesc;
    private String pgcHeadImg;
    private String pgcBgImg;

    /**
     * The three in-flight calls are kept only so that onDestroy can cancel them.
     */
    private Call followCall;
    private Call unfollowCall;
    private Call detailCall;

    /**
     * These busy flags drop repeated requests while one of the same kind is still running; each
     * callback clears its flag before doing anything else.
     */
    private boolean unfollowing;
    private boolean following;
    /**
     * Set when a follow is wanted but the user must log in first; onEvent consumes it when the
     * login message arrives.
     */
    private boolean followAfterLogin;
    private boolean loadingDetail;
    private Context context;
    private ArrayList<ItemChannleBean> categories;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Time in milliseconds of the last accepted subscribe tap, read by canClick.
     */
    private long lastClickTime = 0;
    private ShareNewsPopWindow sharePopWindow;

    /**
     * Back closes the page. Share builds a new popup and then hides its font/day-night row, so
     * that row is hidden on every share sheet opened here.
     */
    @OnClick({R.id.rl_btn, R.id.share_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.share_layout:
                popShareWindow();
                // popShareWindow must run first, because it creates and assigns sharePopWindow.
                sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 订阅/取消订阅
     */
    private void toggleFollow(boolean isFollow) {
        if (!HttpClient.getInstance(PgcAuthorDetailActivity.this).hasToken()) {
            // Without a token only a wanted follow is remembered. For example, isFollow=false
            // stores true, and the follow runs after login; an unfollow request is simply dropped.
            followAfterLogin = !isFollow;
            LoginHelper.navigateToLogin();
        } else {
            AppConfig.pendingRefresh = false;
            if (isFollow) {
                unfollow();
            } else {
                follow();
            }
        }
    }

    /**
     * Ties header layout to scroll progress: top is the scroll range passed in by
     * ScrollableLayout, and scrollY is the current offset within it.
     */
    private void setupScrollListener() {
        mScrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int scrollY, int top) {
                ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int maxMargin = 150;
                // The tab strip's top margin grows linearly with scroll progress. For example,
                // scrollY=100 and top=400 give 150*0.25=37.5, which truncates to 37 px.
                int margin = (int) (maxMargin * ((float) scrollY / top));
                marginLayoutParams.setMargins(0, margin, 0, 0);
                mLineTabIndicator.setLayoutParams(marginLayoutParams);
                // 80 dp is the point at which the large avatar, name, description and button give
                // way to the compact navigation bar.
                int threadHoldHeight = DensityUtil.dp2px(PgcAuthorDetailActivity.this, 80.0F);
                if (scrollY >= threadHoldHeight) {
                    mAvatarIv.setVisibility(View.GONE);
                    mSubscribeTv.setVisibility(View.GONE);
                    pgcAuthor.setVisibility(View.GONE);
                    pgcAuthorDescription.setVisibility(View.GONE);
                    mNavigateAuthorAvaterIv.setVisibility(View.VISIBLE);
                    mNavigateNickNameTv.setVisibility(View.VISIBLE);
                    mNavigateSubscribePgc.setVisibility(View.VISIBLE);
                } else if (scrollY < threadHoldHeight) {
                    mAvatarIv.setVisibility(View.VISIBLE);
                    mSubscribeTv.setVisibility(View.VISIBLE);
                    pgcAuthor.setVisibility(View.VISIBLE);
                    pgcAuthorDescription.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the space of the compact bar's views, so
                    // the top bar layout does not shift when they appear.
                    mNavigateAuthorAvaterIv.setVisibility(View.INVISIBLE);
                    mNavigateNickNameTv.setVisibility(View.INVISIBLE);
                    mNavigateSubscribePgc.setVisibility(View.INVISIBLE);
                }
                if (scrollY < top) {
                    mHeaderLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Both subscribe buttons are always styled together, so the large header and the compact bar
     * never disagree. Listeners are set again on every call, replacing the earlier ones.
     */
    private void refreshSubscribeState() {
        if (attention) {
            mSubscribeTv.setText(R.string.subscriped);
            mSubscribeTv.setTextColor(context.getResources().getColor(R.color.white));
            mSubscribeTv.setBorderColor(context.getResources().getColor(R.color.gray_dedede));

            mNavigateSubscribePgc.setText(R.string.subscriped);
            mNavigateSubscribePgc.setTextColor(context.getResources().getColor(R.color.white));
            mNavigateSubscribePgc.setBorderColor(context.getResources().getColor(R.color.gray_dedede));
        } else {
            mSubscribeTv.setText(R.string.subscription);
            mSubscribeTv.setTextColor(context.getResources().getColor(R.color.color_00A2E9));
            mSubscribeTv.setBorderColor(context.getResources().getColor(R.color.color_E0EEFA));

            mNavigateSubscribePgc.setText(R.string.subscription);
            mNavigateSubscribePgc.setTextColor(context.getResources().getColor(R.color.color_00A2E9));
            mNavigateSubscribePgc.setBorderColor(context.getResources().getColor(R.color.color_E0EEFA));
        }
        mSubscribeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClick()) {
                    // attention is read when the tap happens, not when the listener is built, so
                    // the toggle always acts on the latest state.
                    toggleFollow(attention);
                }
            }
        });
        mNavigateSubscribePgc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClick()) {
                    toggleFollow(attention);
                }
            }
        });
    }

    /**
     * 读取拿上一个界面带来的参数
     */
    private void readArguments() {
        // Each missing extra falls back to 0, false or an empty string. The text views are filled
        // even when there are no extras, in which case the fields are still null.
        if (getIntent().getExtras() != null) {
            pgcId = getIntent().getExtras().getLong("pgcId", 0);
            attention = getIntent().getExtras().getBoolean("attention", false);
            pgcName = getIntent().getExtras().getString("pgcName", "");
            pgcDesc = getIntent().getExtras().getString("pgcDesc", "");
            pgcHeadImg = getIntent().getExtras().getString("pgcHeadImg", "");
            pgcBgImg = getIntent().getExtras().getString("pgcBackgRround", "");
        }
        pgcAuthor.setText(pgcName);
        pgcAuthorDescription.setText(pgcDesc);
        //顶部导航的头像和名称
        mNavigateNickNameTv.setText(pgcName);
        // Images load only for non-empty URLs, so an empty extra keeps whatever the layout shows
        // by default.
        if (!StringUtils.isEmpty(pgcHeadImg)) {
            ImageLoaderManager.getInstance().loadNoCache(pgcHeadImg, mAvatarIv);
            ImageLoaderManager.getInstance().loadNoCache(pgcHeadImg, mNavigateAuthorAvaterIv);
        }
        if (!StringUtils.isEmpty(pgcBgImg)) {
            ImageLoaderManager.getInstance().loadPlaceholderImage(pgcBgImg, pgcBg);
        }
    }

    /**
     * Allows a tap only if more than 1000 ms have passed since the last accepted one. Rejected
     * taps do not move the window: taps at 5000, 5800 and 6001 ms give true, false and true.
     */
    private boolean canClick() {
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * 请求详情数据
     */
    private void requestAuthorDetail() {
        // loadingDetail stops overlapping detail requests; both callbacks reset it.
        if (loadingDetail) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        final String url = UrlConfig.getApiUrl(ApiEndpoints.PGC_PATH) + "/" + pgcId;
        loadingDetail = true;
        detailCall = HttpClient.getInstance(NyApplication.getInstance())
                .getWithClass(url, SubscribeAuthorDetailBean.class, param, new HttpClient.ResultCallback<SubscribeAuthorDetailBean>() {
                    @Override
                    public void onError(String errorMsg, int statusCode) {
                        LogUtils.debug("trace", "订阅接口 errorMsg=" + errorMsg);
                        loadingDetail = false;
                        // A 401 is recognised by the error message text and sends the user to
                        // login; any other failure only shows a retry toast.
                        if ("401".equals(errorMsg)) {
                            NavigationHelper.redirectToLogin(context, null);
                        } else {
                            ToastUtils2.showShortToast("加载失败，请重试！");
                        }
                    }
                    @Override
                    public void onSuccess(SubscribeAuthorDetailBean response) {
                        loadingDetail = false;
                        // Only code 0 builds the tabs; any other code shows the server message and
                        // leaves the page as it is.
                        if (response.code == 0) {
                            setupArticles(response);
                        } else {
                            ToastUtils2.showShortToast(response.msg);
                        }
                    }
                });
    }

    /**
     * Toggles the persisted "isDayNight" preference unless the "theme" preference is true, in
     * which case the tap does nothing. The new value is then applied to the application, the top
     * bar icon and the open popup.
     */
    private View.OnClickListener dayNightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UserPrefs.instance().getBoolean("theme", false)) {
                return;
            }
            boolean boo = !UserPrefs.instance().getBoolean("isDayNight", false);
            UserPrefs.instance().putBoolean("isDayNight", boo);
            NyApplication.getInstance().checkDayNight();
            updateNightModeIcon();
            sharePopWindow.setDayNight(boo, true);
        }
    };

    /**
     * The top bar's share icon has a night variant chosen from the same "isDayNight" preference.
     */
    private void updateNightModeIcon() {
        if (UserPrefs.instance().getBoolean("isDayNight", false)) {
            mNavigateShareIv.setImageResource(R.mipmap.icon_nav_more_night);
        } else {
            mNavigateShareIv.setImageResource(R.mipmap.icon_nav_more);
        }
    }


    /**
     * Copies a server author record into the fields used by the header and by sharing.
     */
    private void setPgcInfo(SubscribeBean pgc) {
        pgcId = pgc.id;
        pgcHeadImg = pgc.avatar;
        attention = pgc.attention;
        pgcName = pgc.fullname;
        pgcDesc = pgc.signature;
        pgcBgImg = pgc.bgImg;
    }

    /**
     * 隐藏popupwindow
     */
    private void dismissPop() {
        if (null != sharePopWindow && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }

    /**
     * A new popup is created on each call and replaces the previous reference. Its callback
     * reports either a share target or a font size index by position.
     */
    private void popShareWindow() {
        sharePopWindow = new ShareNewsPopWindow(this, dayNightListener);
        sharePopWindow.showAtLocation(mParentLayout, Gravity.CENTER | Gravity.BOTTOM, 0, 0);
        sharePopWindow.setiShareNews(new ShareNewsPopWindow.IShareNews() {
            @Override
            public void transferData(int position, String action) {
                if ("socialShare".equals(action)) {
                    dismissPop();
                    ShareHelper shareHelper = new ShareHelper();
                    NewsDetail newsDetail = new NewsDetail();
                    newsDetail.title = pgcName;
                    newsDetail.summary = pgcDesc;
                    // The shared link points at the web profile page for this pgcId, and the head
                    // image URL gets an image-processing query appended before it is shared.
                    newsDetail.newsUrl = UrlConfig.getWebBaseUrl() + "pgc_detail.html?pgcId=" + pgcId;
                    newsDetail.imgUrl = new ArrayList<>();
                    newsDetail.imgUrl.add(pgcHeadImg + "?x-oss-process=image/circle,r_4096");
                    shareHelper.shareNewsByType(PgcAuthorDetailActivity.this, mSubscribeTv, position, newsDetail.newsUrl, newsDetail, StatistcalShareType.PGC_HOMEPAGE);
                } else if ("fontSetting".equals(action)) {
                    changeFontSize(position);
                }
            }
        });
    }

    /**
     * Nothing happens when the response has no categories, so the button state is not updated from
     * pgcUser either. Otherwise one article fragment is made per category, in the same order as
     * categories, which the adapter's page titles depend on.
     */
    public void setupArticles(SubscribeAuthorDetailBean response) {
        categories = response.data.categoryList;
        if (categories == null || categories.size() == 0) {
            return;
        }
        SubscribeBean pgcUser = response.data.pgcUser;
        if (pgcUser != null) {
            attention = pgcUser.attention;
            refreshSubscribeState();
        }

        // Clearing first means a repeat response replaces the tabs instead of appending to them.
        fragments.clear();
        for (int i = 0; i < categories.size(); i++) {
            fragments.add(new AuthorDetailArticleFragment().newInstance(pgcId, categories.get(i).categoryId));
        }
        pagerAdapter = new ArticlePagerAdapter(getSupportFragmentManager(), fragments);
        mArticleViewPager.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        mArticleViewPager.setAdapter(pagerAdapter);
        mLineTabIndicator.setViewPager(mArticleViewPager, DensityUtil.dip2px(this, 17), false, this);
        // Keeps two pages on each side of the current one alive while swiping.
        mArticleViewPager.setOffscreenPageLimit(2);
        mArticleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the first two tab positions are reported to statistics; later tabs are not
                // logged.
                if (position == 0) {
                    StatHelper.getInstance().onEvent("click", "AuthorDetailArticleFragment_PGC文章tab");
                } else if (position == 1) {
                    StatHelper.getInstance().onEvent("click", "AuthorDetailIntroduceFragment_PGC简介tab");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 订阅
     */
    public void follow() {
        // Posts the follow request. The server's flag in the reply, not the request itself,
        // decides the new attention value.
        if (following) {
            return;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        final String url = UrlConfig.getApiUrl(ApiEndpoints.PGC_PATH) + "/" + pgcId + "/follow";
        following = true;
        followCall = HttpClient.getInstance(this).postFormWithClass(url, SubscibeUnscribeBean.class, param, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onError(String errorMsg, int statusCode) {
                LogUtils.debug("trace", "订阅接口 errorMsg=" + errorMsg);
                following = false;
                if ("401".equals(errorMsg)) {
                    // A 401 during follow marks the follow as pending, so it is retried once the
                    // "login_state" event comes in.
                    followAfterLogin = true;
                    NavigationHelper.redirectToLogin(context, null);
                } else {
                    ToastUtils2.showShortToast("订阅失败，请重试！");
                }
            }

            @Override
            public void onSuccess(Object result) {
                following = false;
                // The activity is subscribed to this event too, and its onEvent flips attention
                // when it receives it. The assignment below sets the final value after that flip.
                EventBus.getDefault().post(new EventMessage("", "subscribe_state_to_subscribe_list"));
                LogUtils.debug("trace", "订阅接口 result=" + result);
                SubscibeUnscribeBean bean = (SubscibeUnscribeBean) result;
                // A true flag means the follow took effect; false leaves the author not followed.
                if (bean.getData().isFlag()) {
                    attention = true;
                    EventBus.getDefault().post(new EventMessage(pgcId, "subscribe_state_to_newsdetail"));
                } else {
                    attention = false;
                }
                refreshSubscribeState();
            }
        });
    }


    /**
     * 取消订阅
     */
    public void unfollow() {
        // Mirror of follow against the unfollow endpoint. Here a true flag means attention becomes
        // false, and a 401 does not queue a retry.
        if (unfollowing) {
            return;
        }
        unfollowing = true;
        HashMap<String, String> param = new HashMap<String, String>();
        final String url = UrlConfig.getApiUrl(ApiEndpoints.PGC_PATH) + "/" + pgcId + "/unfollow";
        unfollowCall = HttpClient.getInstance(this).postFormWithClass(url, SubscibeUnscribeBean.class, param, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onError(String errorMsg, int statusCode) {
                unfollowing = false;
                if ("401".equals(errorMsg)) {
                    NavigationHelper.redirectToLogin(context, null);
                } else {
                    ToastUtils2.showShortToast("取消订阅失败，请重试！");
                }
            }

            @Override
            public void onSuccess(Object result) {
                unfollowing = false;
                EventBus.getDefault().post(new EventMessage("", "subscribe_state_to_subscribe_list"));
                SubscibeUnscribeBean bean = (SubscibeUnscribeBean) result;
                if (bean.getData().isFlag()) {
                    attention = false;
                    EventBus.getDefault().post(new EventMessage(pgcId, "subscribe_state_to_newsdetail"));
                } else {
                    attention = true;
                }
                refreshSubscribeState();
            }
        });
    }

    /**
     * Maps a popup position to a stored font key: 1 is Normal, 2 is Big, and 0 or any other value
     * is Small. The key is saved under "ViewFontMode" and reported to statistics.
     */
    public void changeFontSize(int position) {
        String key = "CKFontSizeKeySmall";
        switch (position) {
            case 1:
                key = "CKFontSizeKeyNormal";
                break;
            case 2:
                key = "CKFontSizeKeyBig";
                break;
            default:
                break;
        }
        UserPrefs.instance().putString("ViewFontMode", key);
        StatHelper.getInstance().onEvent("news_detail_fonts_size", key + "_字体大小");
    }

    /**
     * Order matters here: views must be bound before readArguments, context must be set before
     * refreshSubscribeState reads resources, and EventBus registration comes before any request
     * that could lead to login events.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pgc_author_content);
        ButterKnife.bind(this);
        context = this;
        EventBus.getDefault().register(this);
        StatusBarUtils.setTranslucent(this);
        readArguments();
        refreshSubscribeState();
        setupScrollListener();
        requestAuthorDetail();
        // With a translucent status bar the header would sit under the bar, so it is pushed down
        // by the bar's height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHeaderLayout.getLayoutParams();
        int barHeight = BarUtils.getStatusBarHeight();
        params.setMargins(0, barHeight, 0, 0);
        mHeaderLayout.setLayoutParams(params);
    }

    /**
     * Cancels any unfinished network calls, unregisters from EventBus, and closes an open share
     * popup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (followCall != null) {
            followCall.cancel();
        }
        if (unfollowCall != null) {
            unfollowCall.cancel();
        }
        if (detailCall != null) {
            detailCall.cancel();
        }
        EventBus.getDefault().unregister(this);
        dismissPop();
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        String msg = message.getType();
        // After a login this calls follow() only when a subscribe tap here started the login.
        if ("login_state".equals(msg)) {
            LogUtils.debug("trace", "PgcAuthorDetailActivity,login_state_msg,接受来自登录的消息");
            if (followAfterLogin) {
                followAfterLogin = false;
                follow();
            }
        } else if ("subscribe_state_to_subscribe_list".equals(msg)) {
            //订阅列表订阅状态通知处理
            attention = !attention;
            refreshSubscribeState();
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

    /**
     * Serves the fragments built in setupArticles; titles come from categories at the same index.
     */
    private class ArticlePagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public ArticlePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }
        @Override
        public Fragment getItem(int position) {
            // Registers each fragment with AnimatViewPager by position so the ZoomIn transition
            // can find the page.
            mArticleViewPager.setObjectForPosition(fragments.get(position), position);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).categoryName;
        }

    }

}
