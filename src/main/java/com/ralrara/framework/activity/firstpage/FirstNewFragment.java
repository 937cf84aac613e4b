/*
 * Builds the home screen: a swipeable row of news channel pages with a tab strip, an area picker,
 * a location banner, and buttons for search, reports, voice and a WeChat mini program.
 * onCreateView binds the views and calls initViews, which registers for EventBus events and starts
 * three flows: loadNews for the channel list, requestAreaList for the area picker, and
 * checkLocationPermission for the location banner. Channel data moves from newsItems through
 * channelHelper into channelItems, and refreshChannels then rebuilds the fragments list so it
 * matches channelItems index for index before the pager adapter is notified. Location flows from
 * checkLocationPermission to requestLocationPermission to requestAreaByLocation, which fills
 * locationBean for the tv_lbs_change button. The chosen area id is kept in UserPrefs under
 * lbsLocation, and loadNews reads it there.
 */
package com.ralrara.framework.activity.firstpage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.solbefen.receiver.PushDataParser;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BasePermissionFragment;
import com.ralrara.framework.activity.find.SearchActivity;
import com.ralrara.framework.adapter.AreaListAdapter;
import com.ralrara.framework.model.AreaBean;
import com.ralrara.framework.model.AreaLatLagBean;
import com.ralrara.framework.model.News;
import com.ralrara.framework.util.CacheManager;
import com.ralrara.framework.util.DensityUtil;
import com.ralrara.framework.util.LocationHelper;
import com.ralrara.framework.util.LogUtils;
import com.ralrara.framework.util.LoginHelper;
import com.ralrara.framework.util.PermissionUtils2;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.widgit.channel.helper.ChannelDataHelepr;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralrara.framework.callback.DetailCallback;
import pl.droidsonroids.gif.GifImageView;

import com.ralrara.framework.event.EventMessage;

/**
 * Acts as the listener for channelHelper, which calls back into updateData and onChannelSeleted
 * when the user edits or picks channels.
 */
public class FirstNewFragment extends BasePermissionFragment implements ChannelDataHelepr.ChannelDataRefreshListenter {

    /**
     * Holds the category id of the selected channel page as a string; onPageSelected rewrites it
     * on each page change, and it starts as "1".
     */
    public static String currentCategory = "1";

    @BindView(R.id.cv_fengexian)
    View cvFengexian;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.iv_no_network)
    ImageView ivNoNetwork;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.v_pindao_left)
    View vPindaoLeft;
    @BindView(R.id.tv_lbs)
    TextView tvLbs;
    @BindView(R.id.iv_jiantou)
    ImageView ivJiantou;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_lbs)
    ImageView ivLbs;
    @BindView(R.id.indexpage_navigate_layout)
    RelativeLayout indexpageNavigateLayout;
    @BindView(R.id.navigate_tab_underline)
    View mNavigateLine;
    @BindView(R.id.view_pager)
    AnimatViewPager viewPager;
    @BindView(R.id.page_indicator)
    LineTabIndicator pageIndicator;
    @BindView(R.id.iv_lbs_close)
    ImageView ivLbsClose;
    @BindView(R.id.tv_lbs_lacation)
    TextView tvLbsLacation;
    @BindView(R.id.tv_lbs_change)
    TextView tvLbsChange;
    @BindView(R.id.ll_layout_lbs)
    LinearLayout llLayoutLbs;
    @BindView(R.id.ib_report)
    ImageButton mReportBtn;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    /**
     * Created together with areaPopup on the first show and reused on every later show.
     */
    private ListView areaListView;
    /**
     * Holds one HomeFragment per entry of channelItems at the same index;
     * ChannelPagerAdapter.getItem reads it by position, so its size must never be smaller than
     * channelItems.
     */
    private ArrayList<Fragment> fragments;
    private PopupWindow areaPopup;
    /**
     * Full channel list as last loaded from the preload, the cache or the network, before
     * channelHelper picks the channels to show.
     */
    private ArrayList<News.DATA.NewsItem> newsItems;
    /**
     * Channels actually shown as pages; this same list object is handed to pagerAdapter, so it is
     * only ever cleared and refilled, never replaced.
     */
    private ArrayList<News.DATA.NewsItem> channelItems;
    private AreaListAdapter areaListAdapter;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;

    /**
     * Passed to SearchActivity as hotWordsList when the search icon is tapped.
     */
    private ArrayList<String> hotWords;

    private ChannelPagerAdapter pagerAdapter;

    @BindView(R.id.top_bg)
    ImageView mTopBg;
    @BindView(R.id.appbarlayout)
    AppBarLayout mAppBarLayout;

    /**
     * Area list from the server; when it is null or empty, toggleAreaPopup replaces it with a
     * fixed fallback list.
     */
    private AreaBean areaData;
    /**
     * Tab index waiting to be selected on the next refreshChannels. It starts at 0 by Java
     * default, so the first non-empty refresh selects tab 0 and then sets it to -1, which means
     * nothing is pending.
     */
    private int pendingPosition;
    /**
     * Area that the server matched to the device location; starts empty and is replaced only by a
     * response whose data is non-null.
     */
    private AreaLatLagBean locationBean = new AreaLatLagBean();
    /**
     * False when the system location service is off; tv_lbs_change then opens the system location
     * settings instead of switching area.
     */
    private boolean locationEnabled = true;

    /**
     * Coordinates of the last location fix as strings; checkLocationPermission only asks for a new
     * fix while both are still null.
     */
    String longitude = null;
    String latitude = null;

    /**
     * Set to the host activity in initViews, like context; the WeChat button uses this one.
     */
    private Context hostContext;

    private Context context;

    ChannelDataHelepr<News.DATA.NewsItem> channelHelper;
    @BindView(R.id.channel_mask_layer)
    ImageView mMaskLayerView;
    /**
     * Tracks whether the report button is raised for the voice window; translationYBy is relative,
     * so without this guard two shows in a row would lift the button twice.
     */
    private boolean voiceWindowShown = false;
    /**
     * 40dp converted to pixels; for example at a screen density of 3 the report button moves by
     * 120 px.
     */
    private int reportBtnOffset;
    /**
     * Kept so that loadNews can cancel an older news request and onDestroy can cancel whatever is
     * still running.
     */
    private Call newsCall;
    /**
     * Both requestAreaList and requestAreaByLocation store their call here, so only the most
     * recent of the two is cancelled in onDestroy.
     */
    private Call locationCall;
    private Call extraCall;

    @BindView(R.id.rl_speech)
    RelativeLayout rlSpeech;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;

    @BindView(R.id.rl_top_bar)
    RelativeLayout rlTopBar;
    @BindView(R.id.iv_speech_close)
    ImageView ivSpeechClose;
    @BindView(R.id.pre_pay_btn)
    ImageView prePayBtn;

    /**
     * Must run after ButterKnife.bind, since every step here uses the bound views; onCreateView
     * calls it in that order.
     */
    public void initViews() {
        if(CommonUtils.isDebugEnabled()){
            //特殊颜色
            applyThemeColors();
        }

        // Both context fields point to the same activity.
        hostContext = context = getActivity();

        // Registration happens once per view creation and is undone in onDestroyView.
        EventBus.getDefault().register(this);
        newsItems = new ArrayList<>();
        channelItems = new ArrayList<>();
        fragments = new ArrayList<>();
        // The adapter shares the channelItems list itself, so later changes to channelItems reach
        // the pager once notifyDataSetChanged is called.
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), channelItems);
        viewPager.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        viewPager.setAdapter(pagerAdapter);
        channelHelper = new ChannelDataHelepr<>(context, this, mMaskLayerView);
        channelHelper.setSwitchView(mMaskLayerView,cvFengexian);
        gifLoading.setVisibility(View.VISIBLE);
            gifLoading.setImageResource(R.mipmap.loading_gif_day);
        // Restores the name of the area chosen last time so the header shows it before any request
        // returns.
        String area = UserPrefs.getInstance().getString("nameLocation");
        if(!StringUtils.isEmpty(area)){
            tvLbs.setText(area);
        }
        // The news load comes first so cached channels can appear while the area list and location
        // lookups are still running.
        loadNews();
        requestAreaList();
        checkLocationPermission();
        setupAppBarListener();

        reportBtnOffset = DensityUtil.dpToPxRounded(context, 40);

        // Only a stored prepay value of exactly 1 shows the button; a missing value reads as 0 and
        // hides it.
        if (UserPrefs.getInstance().getInt("prepay",0) == 1) {
            prePayBtn.setVisibility(View.VISIBLE);
        } else {
            prePayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the special palette at startup when CommonUtils.isDebugEnabled is true; the app bar
     * listener later switches colors again as the bar collapses or expands.
     */
    private void applyThemeColors() {

        rlTopBar.setBackgroundResource(R.mipmap.special_color_index_top);

        indexpageNavigateLayout.setBackgroundColor(getResources().getColor(R.color.special_data_main_color));
        pageIndicator.setIndicatorColor(getResources().getColor(R.color.special_data_main_color));
        pageIndicator.setTextSelectedColor(getResources().getColor(R.color.special_data_main_color));
        pageIndicator.setTextUnselectColor(getResources().getColor(R.color.color_959A9D));

        tvLbsChange.setBackgroundResource(R.drawable.special_date_btn_theme_select);
    }

    /**
     * Maps each position to the prepared fragment at the same index and passes it that channel's
     * category id and name as arguments.
     */
    class ChannelPagerAdapter extends FragmentPagerAdapter {
        ArrayList<News.DATA.NewsItem> items = new ArrayList<>();
        public ChannelPagerAdapter(FragmentManager fm, ArrayList<News.DATA.NewsItem> items) {
            super(fm);
            this.items = items;
        }

        @Override
        public Fragment getItem(int arg0) {
            // The fragment comes from the fragments list rather than being created here, so
            // resetFragments must have filled that list before the pager asks for pages.
            Fragment fragment = fragments.get(arg0);
            Bundle data = new Bundle();//数据
            data.putString("Cate", items.get(arg0).categoryId + "");
            data.putString("categoryName", items.get(arg0).categoryName);
            fragment.setArguments(data);//设置数据
            // Registers the page with AnimatViewPager so its ZoomIn transition can find the view
            // for this position.
            viewPager.setObjectForPosition(fragment, arg0);
            return fragment;
        }
        @Override
        public long getItemId(int position) {
            // The category id serves as the item id, so the adapter tags each page by channel
            // rather than by position.
            return items.get(position).categoryId;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).categoryName + "";
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and re-request every page on
            // notifyDataSetChanged, which is needed because resetFragments creates new fragment
            // instances each time.
            return POSITION_NONE;
        }
    }

    /**
     * Replaces every page fragment with a fresh HomeFragment, one for each entry of channelItems,
     * so the list sizes match again after the channels change.
     */
    public void resetFragments(){
        fragments.clear();
        getChildFragmentManager().getFragments().clear();
        for (int i = 0; i < channelItems.size(); i++) {
            fragments.add(new HomeFragment());
        }
    }
    /**
     * Brings the tab strip in line with the page the pager is already on.
     */
    public void selectCurrentTab() {
        pageIndicator.tabSelect(viewPager.getCurrentItem());
    }

    /**
     * 获取当前位置
     */
    public void requestLocationPermission(){
        // The permission, icon, title and description arrays are parallel, with one entry for each
        // requested permission.
        String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
        Drawable[] PERMISSION_DANCS = {getResources().getDrawable(R.mipmap.permission_position)};

        String[] PERMISSION_TITLE = {getString(R.string.permission_descrition_location_title)};
        String[] PERMISSION_DESCRS = {getString(R.string.permission_descrition_location_desc)};
        PermissionUtils2.requestPermissions(context, PERMISSIONS, PERMISSION_DANCS, PERMISSION_TITLE, PERMISSION_DESCRS, new DetailCallback() {
            @Override
            public void onResult(Object obj) {
                // A result of 0 reads the current location, 1 shows a toast asking the user to
                // enable the permission in settings, and any other value does nothing.
                int result = (int) obj;
                switch (result) {
                    case 0:
                        // Needs both an enabled location service and a non-null last fix; if
                        // either is missing the flow stops without a message.
                        if (LocationHelper.getInstance(context).isLocationEnabled()) {
                            Location location = LocationHelper.getInstance(context).getLocation();
                            if (location != null) {
                                longitude = Double.toString(location.getLongitude());
                                latitude = Double.toString(location.getLatitude());
                                LogUtils.d("经度：" + longitude);
                                LogUtils.d("纬度：" + latitude);
                                if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                                    requestAreaByLocation(longitude, latitude);
                                }
                            }
                        }
                        break;
                    case 1:
                        ToastUtils2.showLongToast("请去设置中开启“位置信息”权限！");
                        break;
                }
            }
        });
    }

    public void onChannelsPlaceholder(){

    }

    /**
     * Switches the top bar and tab strip between the collapsed palette and the expanded white
     * palette as the app bar scrolls.
     */
    public void setupAppBarListener(){
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar counts as collapsed once more than half of its scroll range is used:
                // with a range of 300 px, an offset of -180 gives 0.6 and the collapsed colors,
                // while -120 gives 0.4 and the expanded colors.
                if (Math.abs(1.0f * verticalOffset) / appBarLayout.getTotalScrollRange() > 0.5) {
                    // The check on the current selected color keeps the colors from being set
                    // again on every offset callback while the bar stays in one state.
                    if (pageIndicator.getTextSelectedColor() != getResources().getColor(R.color.white)){
                        // mAppBarLayout处于折叠状态
                        if(CommonUtils.isDebugEnabled()){
                            indexpageNavigateLayout.setBackgroundColor(getResources().getColor(R.color.special_data_main_color));
                            pageIndicator.setTextSelectedColor(getResources().getColor(R.color.color_F9E683));
                            pageIndicator.setTextUnselectColor(getResources().getColor(R.color.white));
                            pageIndicator.setIndicatorColor(getResources().getColor(R.color.color_F9E683));
                        }else {
                            indexpageNavigateLayout.setBackgroundColor(getResources().getColor(R.color.theme_color));
                            pageIndicator.setTextSelectedColor(getResources().getColor(R.color.color_F9E683));
                            pageIndicator.setTextUnselectColor(getResources().getColor(R.color.white));
                            pageIndicator.setIndicatorColor(getResources().getColor(R.color.color_F9E683));
                        }
                        // The tab styles are redrawn 200 ms later so the indicator picks up the
                        // colors that were just set.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pageIndicator.updateTabStyles(false);
                            }
                        }, 200L);
                    }
                } else {
                    if (pageIndicator.getTextSelectedColor() != getResources().getColor(R.color.color_00A2E9)){
                        // mAppBarLayout处于展开状态，切换为白色UI
                        if(CommonUtils.isDebugEnabled()){
                            indexpageNavigateLayout.setBackgroundColor(getResources().getColor(R.color.white));
                            pageIndicator.setTextSelectedColor(getResources().getColor(R.color.special_data_main_color));
                            pageIndicator.setTextUnselectColor(getResources().getColor(R.color.color_959A9D));
                            pageIndicator.setIndicatorColor(getResources().getColor(R.color.special_data_main_color));
                        }else {
                            indexpageNavigateLayout.setBackgroundColor(getResources().getColor(R.color.white));
                            pageIndicator.setTextSelectedColor(getResources().getColor(R.color.theme_color));
                            pageIndicator.setIndicatorColor(getResources().getColor(R.color.theme_color));
                            pageIndicator.setTextUnselectColor(getResources().getColor(R.color.color_959A9D));
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pageIndicator.updateTabStyles(false);
                            }
                        }, 200L);
                    }
                }
            }
        });
    }

    public void refreshHomeFragment() {
        if (newsItems != null && newsItems.size() > 0 && newsItems.get(0).categoryId == 1) {
            if (fragments.get(0) instanceof HomeFragment){
                HomeFragment fragment = (HomeFragment) fragments.get(0);
            }
        }
    }

    /**
     * updateData is true when channelHelper reports a change in channel settings and false when
     * fresh news arrives. The order matters: channelItems is replaced first, then fragments is
     * rebuilt to the same size, then the indicator is rebound, and only then is the adapter
     * notified, so getItem never indexes past the end of fragments. A pending tab is applied only
     * when channels exist; otherwise it waits for the next refresh.
     */
    private void refreshChannels(boolean updateData) {
        // 获取显示的频道
        List<News.DATA.NewsItem> showChannels = channelHelper.getShowChannels(newsItems,updateData);
        channelItems.clear();
        channelItems.addAll(showChannels);
        resetFragments();
        setupPageIndicator();
        pagerAdapter.notifyDataSetChanged();
        if(channelItems.size()!=0){
            if(pendingPosition!=-1){
                pageIndicator.notifyDataSetChanged();
                pageIndicator.setCurrentItem(pendingPosition);
                pendingPosition = -1;
            }
        }
    }

    /**
     * 选中指定分类的频道，找不到时抛出异常
     */
    public void selectChannel(String categoryId) throws Exception {
        for (int i = 0; i < channelItems.size(); i++) {
            if (channelItems.get(i).categoryId == Integer.parseInt(categoryId)) {
                pageIndicator.setCurrentItem(i);
                return;
            }
        }
        throw new Exception("");
    }

    private void toggleAreaPopup(){
        if (areaPopup != null && areaPopup.isShowing()) {
            // The popup is built only on the first show; its adapter is rebuilt on every show from
            // the current list. When the server list is missing or empty, a fixed three-area list
            // with ids 1 to 3 is used.
            areaPopup.dismiss();
        } else {
            if (areaData == null || areaData.data==null || (areaData.data!=null&&areaData.data.size()==0)) {
                areaData = new AreaBean();
                areaData.data = new ArrayList<>();
                AreaBean.AreaData bean1 = new AreaBean.AreaData();
                bean1.categoryId = 1;
                bean1.categoryName = "宝安";
                AreaBean.AreaData bean2 = new AreaBean.AreaData();
                bean2.categoryId = 2;
                bean2.categoryName = "龙华";
                AreaBean.AreaData bean3 = new AreaBean.AreaData();
                bean3.categoryId = 3;
                bean3.categoryName = "光明";

                areaData.data.add(bean1);
                areaData.data.add(bean2);
                areaData.data.add(bean3);
            }
            // The dismiss listener resets the arrow icon, so tapping outside and selecting an item
            // both leave the arrow pointing down.
            if (areaPopup == null) {
                View layout = LayoutInflater.from(context).inflate(R.layout.pop_lbs, null);
                areaPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                areaPopup.setOutsideTouchable(true);
                areaPopup.setFocusable(true);
                areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivJiantou.setImageResource(R.mipmap.icon_jiantou_butom);
                    }
                });
                areaListView = layout.findViewById(R.id.listview);
            }
            // The list is captured in a final local, so clicks resolve against the list this
            // adapter shows even if requestAreaList later replaces areaData.
            final List<AreaBean.AreaData> shownAreas = areaData.data;
            areaListAdapter = new AreaListAdapter(shownAreas);
            areaListView.setAdapter(areaListAdapter);
            // The popup opens under the location icon, shifted 20 px left and 25 px up.
            areaPopup.showAsDropDown(ivLbs, -20, -25);
            ivJiantou.setImageResource(R.mipmap.icon_jiantou_top);

            // The click listener is replaced on every show. It reads the list shown by the adapter.
            areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the chosen area's id and name in UserPrefs before reloading, because
                    // loadNews reads lbsLocation to pick both the cache key and the request path.
                    tvLbs.setText(shownAreas.get(position).categoryName);
                    UserPrefs.getInstance().putInt("lbsLocation",shownAreas.get(position).categoryId);
                    UserPrefs.getInstance().putString("nameLocation",shownAreas.get(position).categoryName);
                    areaPopup.dismiss();
                    loadNews(); // 切换地区，重新加载新闻
                    pageIndicator.setCurrentItem(0); // 切换地区，重置为第一个频道
                }
            });
        }
    }
    @OnClick({2131362579, 2131363097, 2131363472, 2131363052, 2131363446, 2131362539, 2131362541, 2131363447,
            2131362408, 2131362937})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_close:
                rlSpeech.setVisibility(View.GONE);
                break;
            case R.id.ib_report:

                // Reporting needs a logged-in user; without a token the login flow starts and no
                // page opens.
                if (!HttpClient.getInstance(context).hasToken()){
                    LoginHelper.startLogin();
                    return;
                }
                intent = new Intent(getActivity(), ExternalWebActivity.class);
                // Opens the report page under the activity base URL in ExternalWebActivity, with
                // its title bar shown.
                intent.putExtra("mUrl", UrlConfig.getActivityUrl() + "tipoff/broke.html");
                intent.putExtra("isShowTitle",true);
                intent.putExtra("mTitle","我要报料");
                getActivity().startActivity(intent);
                break;
            case R.id.pre_pay_btn: {
                // Opens a WeChat mini program through the WeChat SDK when WeChat is installed, and
                // shows a short toast otherwise.
                if (CommonUtils.isWeChatInstalled(hostContext)) {
                    IWXAPI api = WXAPIFactory.createWXAPI(hostContext, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    //原始ID
                    req.userName = "YOUR_MINI_PROGRAM_ID";
                    api.sendReq(req);
                } else {
                    ToastUtils.showShort("您未安装微信！");
                }
                break;
            }
            case R.id.iv_jiantou:
                toggleAreaPopup();
                break;
            case R.id.tv_no_network:
                // Shows the spinner again for the retry; loadNews hides the no-network panel
                // itself.
                gifLoading.setVisibility(View.VISIBLE);
                loadNews();
                break;
            case R.id.tv_lbs:
                toggleAreaPopup();
                break;
            case R.id.iv_search:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 1);
                // This local shadows the static field of the same name and holds the pager index;
                // it is bounds-checked before indexing channelItems, so an empty channel list
                // sends no category.
                int currentCategory = viewPager.getCurrentItem();
                if (currentCategory >= 0 && channelItems != null && currentCategory < channelItems.size()) {
                    intent.putExtra("searchCategory", channelItems.get(currentCategory).categoryId);
                }
                intent.putStringArrayListExtra("hotWordsList", hotWords);
                startActivity(intent);
                break;
            case R.id.iv_lbs_close:
                llLayoutLbs.setVisibility(View.GONE);
                break;
            case R.id.tv_lbs_change:
                // The banner is used in two modes: with location on it offers the detected area,
                // stored and loaded the same way as a pick from the area popup; with location off
                // it opens the system location settings through the host activity.
                llLayoutLbs.setVisibility(View.GONE);
                if(locationEnabled){
                    tvLbs.setText(locationBean.data.categoryName);
                    UserPrefs.getInstance().putInt("lbsLocation",locationBean.data.categoryId);
                    UserPrefs.getInstance().putString("nameLocation",locationBean.data.categoryName);
                    loadNews(); // 切换地区，重新加载新闻
                }else{
                    //开启系统定位设置
                    Intent intentLocation = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    getActivity().startActivityForResult(intentLocation,60001);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent and bound before initViews, which needs the
        // bound views.
        View indexFragment = inflater.inflate(R.layout.first_new_fragment, null);
        ButterKnife.bind(this, indexFragment);
        initViews();
        return indexFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests that are still running so their callbacks do not update the views of a
        // destroyed fragment.
        if(newsCall!=null){
            newsCall.cancel();
        }
        if(locationCall!=null){
            locationCall.cancel();
        }
        if(extraCall!=null){
            extraCall.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initViews, so each created view is registered exactly
        // once.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // Jumps to the tab index stored under channelPosition, or tab 0 if none is stored; errors
        // are printed, not rethrown.
        if ("jump_first_channel".equals(eventMessage.getType())) {
            try {
                pageIndicator.setCurrentItem(UserPrefs.getInstance().getInt("channelPosition", 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(eventMessage.getType())) {
            // The location permission event carries a result; only a value of 0 restarts the
            // location check.
            if(eventMessage.getData()!=null&&Integer.valueOf(eventMessage.getData().toString()) == 0){
                LogUtils.d("权限获取成功");
                checkLocationPermission();
            }else{
                LogUtils.d("权限获取失败");
            }
        } else if ("show_voice_window".equals(eventMessage.getType())) {
            // The voice window flag keeps a repeated show event from raising the report button a
            // second time, and a stop event only lowers it when it is raised.
            if (!voiceWindowShown) {
                showVoiceWindow();
            }
        } else if ("stop_voice".equals(eventMessage.getType()) && voiceWindowShown) {
            hideVoiceWindow();
        }
    }

    public void hideReportButton() {
        mReportBtn.setVisibility(View.GONE);
    }

    public void showReportButton() {
        mReportBtn.setVisibility(View.VISIBLE);
    }

    public void hideVoiceWindow() {
        // Moves the report button down by reportBtnOffset over 200 ms, undoing showVoiceWindow.
        mReportBtn.animate().setInterpolator(new DecelerateInterpolator()).setDuration(200).translationYBy(reportBtnOffset).start();
        voiceWindowShown = false;
    }

    public void showVoiceWindow() {
        // Moves the report button up by reportBtnOffset over 200 ms to make room for the voice
        // window.
        mReportBtn.animate().setInterpolator(new DecelerateInterpolator()).setDuration(200).translationYBy(-reportBtnOffset).start();
        voiceWindowShown = true;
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
    public void updateData() {
        refreshChannels(true);
    }

    /**
     * 获取置顶区域
     */
    private void requestAreaList(){
        // The area list endpoint takes no path parameters.
        ArrayList<String> pms = new ArrayList<>();
        locationCall = HttpClient.getInstance(getActivity()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.AREA_LIST_PATH), AreaBean.class, pms, new HttpClient.ResultCallback<AreaBean>() {
            @Override
            public void onSuccess(AreaBean model) {
                gifLoading.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                areaData = model;
                // The response is also saved as JSON under areaLocation in UserPrefs.
                UserPrefs.getInstance().putString("areaLocation", HttpClient.getInstance(NyApplication.getInstance()).getGson().toJson(model));
            }

            @Override
            public void onError(String code, int type) {

                gifLoading.setVisibility(View.GONE);
                ToastUtils2.showLongToastResId(R.string.no_network_exception);

                // If channels are already showing, the error only shows a toast; the no-network
                // panel appears only when nothing has been loaded.
                if (newsItems.size() > 0) {
                    return;
                }
                viewPager.setVisibility(View.INVISIBLE);
                llNoNetwork.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * 根据经纬度获取置顶区域
     */
    private void requestAreaByLocation(String longitude,String latitude){
        // Path values go in the order latitude, longitude, then the literal "location".
        ArrayList<String> pms = new ArrayList<>();
        pms.add(latitude);//纬度
        pms.add(longitude);//经度
        pms.add("location");
        locationCall = HttpClient.getInstance(getActivity()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.CATEGORY_LOCATION_ALL_PATH), AreaLatLagBean.class, pms, new HttpClient.ResultCallback<AreaLatLagBean>() {
            @Override
            public void onSuccess(AreaLatLagBean model) {
                if(model!=null){
                    if(model.data!=null) {
                        locationBean = model;

                        String areaLocation = model.data.categoryName;
                        // The banner appears only when the detected area differs from the area
                        // name shown in the header; locationEnabled is set to true so
                        // tv_lbs_change switches to the detected area.
                        if(!tvLbs.getText().toString().equals(areaLocation)){
                            locationEnabled = true;
                            llLayoutLbs.setVisibility(View.VISIBLE);
                            tvLbsLacation.setText("定位显示您当前在" + areaLocation);
                            tvLbsChange.setText("切换到" + areaLocation);
                        }
                    }
                }

            }

            @Override
            public void onError(String code, int type) {
                // Follows the same error rule as requestAreaList: existing channels stay visible
                // and only the toast appears.
                gifLoading.setVisibility(View.GONE);
                ToastUtils2.showLongToastResId(R.string.no_network_exception);
                if (newsItems.size() > 0) {
                    return;
                }
                viewPager.setVisibility(View.INVISIBLE);
                llNoNetwork.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupPageIndicator(){
        // Tabs are padded by 17dp; the indicator is bound again on every refresh, and its page
        // listener keeps currentCategory up to date.
        int padding = DensityUtil.dip2px(getContext(),17);
        pageIndicator.setViewPager(viewPager,padding,true,context);
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                
            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes channelItems, which always matches the pages the adapter
                // reports.
                currentCategory = channelItems.get(position).categoryId + "";
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                
            }
        });
    }

    /**
     * 加载频道内容
     */
    public void loadNews() {
        // Channels come from up to two fast sources and then always from the network. A preloaded
        // list in NewsPreload.cachedNews is used first and cleared, so it is used only once;
        // otherwise the disk cache for the current area is tried, for example key "pingdao2" for
        // area 2, or "pingdao1" when no area is stored. The network response then replaces
        // whatever was shown.
        llNoNetwork.setVisibility(View.GONE);
        if (NewsPreload.cachedNews != null) {
            gifLoading.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            ArrayList<News.DATA.NewsItem> newss = NewsPreload.cachedNews;
            newsItems.clear();
            newsItems.addAll(newss);
            NewsPreload.cachedNews = null;
            refreshChannels(false);
            try {
                // A stored push notification is opened only after the channels are built, and is
                // cleared so it is handled once.
                if (PushDataParser.lastReceivedBean != null){
                    NyApplication.getInstance().jumpNotifi("2", PushDataParser.lastReceivedBean);
                    PushDataParser.lastReceivedBean = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String json = CacheManager.getInstance().getString("pingdao" + UserPrefs.getInstance().getInt("lbsLocation", 1), "");
            if (!"".equals(json)) {
                gifLoading.setVisibility(View.GONE);
                News model = null;
                // The cached JSON is parsed into the same News model that the network returns, and
                // its data.arr becomes the channel list.
                model = HttpClient.getInstance(getActivity()).getGson().fromJson(json, News.class);
                if (model != null) {
                    viewPager.setVisibility(View.VISIBLE);
                    ArrayList<News.DATA.NewsItem> newss = model.data.arr;
                    newsItems.clear();
                    newsItems.addAll(newss);
                    refreshChannels(false);
                }
            }
        }

        ArrayList<String> pms = new ArrayList<>();
        // The area id is read once and becomes the first path value, followed by index.json, so
        // area 3 requests 3/index.json.
        final int requestArea = UserPrefs.getInstance().getInt("lbsLocation", 1);
        pms.add(requestArea + "");
        pms.add("index.json");
        // Cancels an older news request so that a slow response for the previous area cannot
        // overwrite the list for the new one.
        if (newsCall != null) {
            newsCall.cancel();
        }
        newsCall = HttpClient.getInstance(getActivity()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.CHANNEL_INDEX_PATH), News.class, pms, new HttpClient.ResultCallback<News>() {
            @Override
            public void onError(String code, int type) {
                gifLoading.setVisibility(View.GONE);
                ToastUtils2.showLongToastResId(R.string.no_network_exception);
                // Channels that are already loaded from the preload or the cache stay visible on
                // error; the no-network panel appears only when the list is empty.
                if (newsItems.size() > 0) return;
                viewPager.setVisibility(View.INVISIBLE);
                llNoNetwork.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(News model) {
                gifLoading.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                // The response is cached under the area id it was requested for.
                CacheManager.getInstance().putString("pingdao" + requestArea, HttpClient.getInstance(NyApplication.getInstance()).getGson().toJson(model));
                ArrayList<News.DATA.NewsItem> newss = model.data.arr;
                newsItems.clear();
                newsItems.addAll(newss);
                refreshChannels(false);
                try {
                    if (PushDataParser.lastReceivedBean != null){
                        NyApplication.getInstance().jumpNotifi("2", PushDataParser.lastReceivedBean);
                        PushDataParser.lastReceivedBean = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示语音播报窗口
     */
    public void showSpeechWindow() {
        // The panel is hidden again by the rl_close button.
        rlSpeech.setVisibility(View.VISIBLE);
    }

    /**
     * 判断定位功能是否打开
     */
    public boolean checkLocationPermission(){
        if(longitude==null && latitude==null) {
            if (TextUtils.isEmpty(null)) {
                if (!LocationHelper.getInstance(context).isLocationEnabled()) {
                    locationEnabled = false;
                    llLayoutLbs.setVisibility(View.VISIBLE);
                    tvLbsLacation.setText("您还没有开启[定位服务]，无法查看其它区的新闻");
                    tvLbsChange.setText("立即开启");
                    return false;
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestLocationPermission();
                        }
                    }, 500);
                }
            }
        }
        return false;
    }

    @Override
    public void onChannelSeleted(boolean fromVisibleTab, int position) {
        if (!fromVisibleTab) {
            viewPager.setCurrentItem(position);
        } else {
            pendingPosition = position;
        }
    }
}
