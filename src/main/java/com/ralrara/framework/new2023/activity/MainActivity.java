/*
 * Hosts the main screen: a four-tab bar over a ViewPager2 whose pages are built in initTabs, with
 * tab 0 relabelled by the area picked from a popup or derived from the device location. onCreate
 * runs setup in a fixed order: window settings before super, then area data, push and web-jump
 * intents, layout and view binding, network check, tabs, login, notification prompt and gray mode,
 * with a delayed location-permission request that leads to requestLocation and then
 * requestAreaByLocation. EventBus messages handled in onEvent switch tabs, drive login and control
 * audio playback through a bound FloatingService. The service binder is kept in floatingBinder,
 * and the pending voicePlayBean is handed to it once the connection completes. onDestroy cancels
 * the HTTP calls and releases the service binding.
 */
package com.ralrara.framework.new2023.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.solbefen.receiver.PushMessageReceiver;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.LottieTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.find.FindFragmentWeb;
import com.ralrara.framework.activity.mine.MineFragment;
import com.ralrara.framework.activity.pgcTab.DuChuangPgcFragment;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.bean.SkinConfigBean;
import com.ralrara.framework.model.AreaBean;
import com.ralrara.framework.model.AreaLatLagBean;
import com.ralrara.framework.model.LoadingTVBean;
import com.ralrara.framework.model.TabEntity;
import com.ralrara.framework.model.VoicePlayBean;
import com.ralrara.framework.new2023.adapter.FragmentListAdapter;
import com.ralrara.framework.new2023.fragment.IndexFragment;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.ralrara.framework.server.FloatingService;
import com.ralrara.framework.util.ApkDownloadThread;
import com.ralrara.framework.util.AppConfigManager;
import com.ralrara.framework.util.AppUpdateManager;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.LocationHelper;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.NetworkCheckTask;
import com.ralrara.framework.util.OneKeyLogin;
import com.ralrara.framework.util.PermissionUtils2;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StatusBarUtils;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.widgit.LocationPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.ApiEndpoints;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralrara.framework.callback.DetailCallback;
import com.ralrara.framework.event.EventMessage;

public class MainActivity extends BaseFragmentActivity implements ServiceConnection {

    /**
     * These fields are filled by id in MainActivity_ViewBinding once ButterKnife.bind runs in
     * onCreate, so they are null before that call.
     */
    @BindView(R.id.tab)
    LottieTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.main_layout)
    FrameLayout mMainLayout;

    /**
     * Pages in tab order; page i must match tab i, because onTabSelect passes the tab position
     * straight to the pager and jumpToPage bounds its index by this list's size.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * One title per page; the first is only a starting label, which switchArea replaces with the
     * chosen area's name.
     */
    private String[] tabTitles = {"宝安", "湾区号", "数字报", "我的"};
    private int[] tabIcons = new int[]{R.mipmap.main_tab_icon_1, R.mipmap.main_tab_icon_2, R.mipmap.main_tab_icon_3, R.mipmap.main_tab_icon_4};
    private int[] tabSelectedIcons = new int[]{R.mipmap.main_tab_select_icon_1, R.mipmap.main_tab_select_icon_2, R.mipmap.main_tab_select_icon_3, R.mipmap.main_tab_select_icon_4};
    /**
     * Lottie assets used when no usable skin is cached, paired with tabTitles by index.
     */
    private String[] tabLottieFiles = new String[]{"1.json", "2.json", "3.json", "4.json"};
    /**
     * Created only when checkNetworkState reports a state other than 1 or 2; the main_storage
     * event calls startUpdate on it.
     */
    private AppUpdateManager storageObserver;
    private DuChuangPgcFragment pgcFragment;
    private AreaBean areaBean;
    /**
     * Index into areaBean.data of the current area; it starts at 0, so switchArea(0) does nothing
     * until another area has been chosen.
     */
    private int areaIndex = 0;
    /**
     * Playlist kept so that onServiceConnected can start it once a new binding to the floating
     * service completes.
     */
    private VoicePlayBean voicePlayBean;
    public OneKeyLogin loginHelper;
    /**
     * Handle of the area lookup call, kept so onDestroy can cancel it.
     */
    private Call areaCall;
    /**
     * Built on first use in showLocationPopup and reused after that.
     */
    private LocationPopupWindow locationPopup;
    /**
     * Last tab chosen by the user or by an event; show_dialog_ad uses it to pick which popup ad to
     * show.
     */
    private int selectedTab;
    /**
     * Time of the previous back press, used by the two-second double-press exit in onBackPressed.
     */
    private long lastBackPressTime;
    /**
     * Handle of the fetchUserInfo call, kept so onDestroy can cancel it.
     */
    private Call configCall;


    /**
     * Fills areaBean with three fixed areas. The list index is what switchArea and the popup use,
     * while categoryId (1, 2, 3) is what the server returns and what the change_area event
     * carries.
     */
    private void initAreaData() {
        areaBean = new AreaBean();
        areaBean.data = new ArrayList<>();
        AreaBean.AreaData areaData1 = new AreaBean.AreaData();
        areaData1.categoryId = 1;
        areaData1.categoryName = "宝安";
        AreaBean.AreaData areaData2 = new AreaBean.AreaData();
        areaData2.categoryId = 2;
        areaData2.categoryName = "龙华";
        AreaBean.AreaData areaData3 = new AreaBean.AreaData();
        areaData3.categoryId = 3;
        areaData3.categoryName = "光明";
        areaBean.data.add(areaData1);
        areaBean.data.add(areaData2);
        areaBean.data.add(areaData3);
    }

    /**
     * Posts an empty form to the MAIL_NOTICE_INIT_TIME_PATH endpoint. Both callbacks ignore the
     * outcome, so the only thing kept is the call handle, for cancellation in onDestroy.
     */
    private void fetchUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        configCall = HttpClient.getInstance(this).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.MAIL_NOTICE_INIT_TIME_PATH), map, new HttpClient.ResultCallback<Object>() {

            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(String errorMessage, int code) {

            }
        });

    }

    private void applyWindowSettings() {
        StatusBarUtils.setTransparentStatusBar(this);
    }


    /**
     * Asks the CATEGORY_PATH endpoint which area contains the point; the path segments are
     * latitude, longitude and then the literal "location", in that order.
     */
    private void requestAreaByLocation(String lon, String lat) {
        ArrayList<String> list = new ArrayList<>();
        list.add(lat);
        list.add(lon);
        list.add("location");
        areaCall = HttpClient.getInstance(this).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.CATEGORY_PATH), AreaLatLagBean.class, list, new HttpClient.ResultCallback<AreaLatLagBean>() {

            @Override
            public void onSuccess(AreaLatLagBean areaLatLngBean) {
                // Maps the returned categoryId to a list index: 1 to 0, 2 to 1, 3 to 2. Any other
                // id, or a null body, leaves the area unchanged.
                if (areaLatLngBean != null && areaLatLngBean.data != null) {
                    if (areaLatLngBean.data.categoryId == 1) {
                        switchArea(0);
                    } else if (areaLatLngBean.data.categoryId == 2) {
                        switchArea(1);
                    } else if (areaLatLngBean.data.categoryId == 3) {
                        switchArea(2);
                    }
                }
            }

            @Override
            public void onError(String errorMessage, int code) {

            }
        });
    }

    /**
     * Shows the area picker above the tab bar. The checked item is set only when the popup is
     * first built, so later opens show whatever was last tapped in it.
     */
    private void showLocationPopup() {
        if (locationPopup == null) {
            locationPopup = new LocationPopupWindow(this);
            locationPopup.setChecked(areaIndex);
            locationPopup.setOnRadioButtonChecked(new LocationPopupWindow.OnRadioButtonChecked() {
                @Override
                public void onCheck(int position) {
                    switchArea(position);
                    locationPopup.dismiss();
                }
            });
        }
        // Raises the popup by the navigation bar height, but only when that bar is visible.
        int offset = 0;
        //避免弹窗被导航栏遮挡
        if (BarUtils.isNavBarVisible(getWindow())) {
            offset = BarUtils.getNavBarHeight();
        }
        // Anchored bottom-left and lifted by 50dp plus the nav bar; for example, a 48px bar at
        // density 3 gives 48 + 150 = 198px above the bottom edge.
        locationPopup.showAtLocation(mTabLayout, Gravity.BOTTOM | Gravity.LEFT, 0, offset + SizeUtils.dp2px(50));
    }

    /**
     * Passes three extras from the launching intent to the application's webJumpApp; any extra
     * that is absent arrives as null.
     */
    private void handleWebJump() {
        Intent intent = getIntent();
        String newsId = intent.getStringExtra("mNewIdFormWeb");
        String type = intent.getStringExtra("mTypeFormWeb");
        String url = intent.getStringExtra("mUrlFormWeb");
        NyApplication.getInstance().webJumpApp(type, url, newsId);
    }

    /**
     * Repeats of the current index are ignored. Otherwise subscribers get a change_area event
     * carrying the categoryId as a string, and tab 0 is retitled. For example, index 2 posts "3"
     * and sets tab 0 to the third area's name. Errors are only logged.
     */
    private void switchArea(int index) {
        try {
            if (areaIndex == index) return;
            areaIndex = index;
            EventBus.getDefault().post(new EventMessage(String.valueOf(areaBean.data.get(index).categoryId), "change_area"));
            // Skips the retitle when no tabs have been built yet; the cast holds because initTabs
            // puts only TabEntity objects in the list.
            if (tabEntities != null && tabEntities.size() > 0) {
                ((TabEntity) tabEntities.get(0)).setTitle(areaBean.data.get(index).categoryName);
                mTabLayout.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkNetworkState() {
        NetworkCheckTask.checkNetwork(this, new NetworkCheckTask.NetworkCheckCallback() {
            @Override
            public void onResult(int state) {
                // State 1 does nothing, state 2 shows the authentication toast, and any other
                // state creates the AppUpdateManager with a new Handler.
                if (state == 1) {

                } else if (state == 2) {
                    ToastUtils2.showToast(R.string.authentication_connection);
                } else {
                    storageObserver = new AppUpdateManager(MainActivity.this, new Handler());
                }
            }
        });
    }

    /**
     * Returns at once without fine-location permission. Otherwise the first fix goes to
     * requestAreaByLocation as longitude then latitude, which matches that method's parameter
     * order.
     */
    public void requestLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationHelper.requestLocationUpdates(0, 0, new LocationHelper.Callback() {
            @Override
            public void onLocation(Location location) {
                requestAreaByLocation(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
            }

            @Override
            public void onLocationChanged(Location location) {
                // On a location change, updates are removed, but only while coarse-location
                // permission is held.
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                LocationHelper.removeUpdates();
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }
        });
    }

    /**
     * The dialog appears only while the isFirstNotifySetting preference is true (default true) and
     * notifications are off. The flag is then cleared on every call, so the prompt can appear at
     * most once across launches.
     */
    public void checkNotificationPermission() {
        if (PreferenceUtil.getInstance().getBoolean("isFirstNotifySetting", true)) {
            if (!CommonUtils.areNotificationsEnabled(this)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("还没有开启通知权限，点击确定去开启！");
                //确定按钮
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //跳转到通知设置界面
                        CommonUtils.openNotificationSettings(MainActivity.this);
                    }
                });
                //取消按钮
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                //显示弹窗
                builder.show();
            }
        }
        PreferenceUtil.getInstance().putBoolean("isFirstNotifySetting", false);

    }

    /**
     * Replaces loginHelper with a new OneKeyLogin and starts its flow; the logout_state event runs
     * this again.
     */
    public void initLoginHelper() {
        loginHelper = new OneKeyLogin(this);
        loginHelper.startLoginFlow();
    }

    /**
     * When the launching intent carries newsId, the id is handed to the push handler; failures are
     * only logged, so startup goes on.
     */
    public void handlePushIntent() {
        try {
            if (getIntent().hasExtra("newsId")) {
                PushMessageReceiver.handleNewsPush(NyApplication.getInstance(), getIntent().getStringExtra("newsId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the tab entities from the cached skin if it is active and defines all four tab
     * configs, or else from the bundled Lottie files. It then creates the four pages in matching
     * order and links tab selection and page changes in both directions.
     */
    public void initTabs() {
        try {
            LoadingTVBean.Data.Skins skins = GsonUtils.fromJson(SPUtils.getInstance().getString("cacheSkinConfig", ""), LoadingTVBean.Data.Skins.class);
            SkinConfigBean skinConfigBean = null;
            // 获取本地皮肤
            if (skins != null && AppConfigManager.isSkinActive(skins)) {
                skinConfigBean = skins.getSkinConfigBean();
            }
            if (skinConfigBean != null && skinConfigBean.getTab1Config() != null && skinConfigBean.getTab2Config() != null && skinConfigBean.getTab3Config() != null && skinConfigBean.getTab4Config() != null) {
                // Icon names are appended to this base with no separator, so each stored name must
                // carry its own leading slash; for example, "/t1.json" gives
                // .../skin/skin_file/t1.json.
                String filePath = PathUtils.getInternalAppFilesPath() + "/skin/skin_file";
                // 判断是否为动效的
                if (skinConfigBean.getTab1Config().getIconImage().endsWith(".json")) {
                    tabEntities.clear();
                    // In animated mode, the JSON file's content, not its path, is passed to
                    // TabEntity.
                    tabEntities.add(new TabEntity(tabTitles[0], FileIOUtils.readFile2String(filePath + skinConfigBean.getTab1Config().getIconImage())));
                    tabEntities.add(new TabEntity(tabTitles[1], FileIOUtils.readFile2String(filePath + skinConfigBean.getTab2Config().getIconImage())));
                    tabEntities.add(new TabEntity(tabTitles[2], FileIOUtils.readFile2String(filePath + skinConfigBean.getTab3Config().getIconImage())));
                    tabEntities.add(new TabEntity(tabTitles[3], FileIOUtils.readFile2String(filePath + skinConfigBean.getTab4Config().getIconImage())));
                } else {
                    // Static mode passes the checked-icon path first and the unchecked one second.
                    tabEntities.add(new TabEntity(tabTitles[0], filePath + skinConfigBean.getTab1Config().getIconImageChecked(), filePath + skinConfigBean.getTab1Config().getIconImage()));
                    tabEntities.add(new TabEntity(tabTitles[1], filePath + skinConfigBean.getTab2Config().getIconImageChecked(), filePath + skinConfigBean.getTab2Config().getIconImage()));
                    tabEntities.add(new TabEntity(tabTitles[2], filePath + skinConfigBean.getTab3Config().getIconImageChecked(), filePath + skinConfigBean.getTab3Config().getIconImage()));
                    tabEntities.add(new TabEntity(tabTitles[3], filePath + skinConfigBean.getTab4Config().getIconImageChecked(), filePath + skinConfigBean.getTab4Config().getIconImage()));
                }
            } else {
                tabEntities.clear();
                for (int i = 0; i < tabTitles.length; i++) {
                    // 使用lottie动画
                    tabEntities.add(new TabEntity(tabTitles[i], tabLottieFiles[i]));
                }
            }
        } catch (Exception e) {
            // A parse or file error is only logged, and whatever entities were added so far are
            // used.
            e.printStackTrace();
        }

        // Kept in a field so the subscribe_jump_mainactivity event can tell it to reset to its
        // first tab.
        if (pgcFragment == null) {
            pgcFragment = new DuChuangPgcFragment();
        }
        mTabLayout.setTabData(tabEntities);
        // Added in tab order: index 0, the PGC page, the web find page, then the mine page.
        fragments.add(IndexFragment.newInstance("0"));
        fragments.add(pgcFragment);
        fragments.add(new FindFragmentWeb());
        fragments.add(new MineFragment());
        mViewPager.setAdapter(new FragmentListAdapter(this, fragments));
        // Swiping is disabled, so pages change only through the tab bar, jumpToPage or events.
        mViewPager.setUserInputEnabled(false);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Records the tab, scrolls the pager, and may show a popup ad tied to that tab
                // position.
                selectedTab = position;
                mViewPager.setCurrentItem(position, true);
                AppConfigManager.showPopupAdIfNeeded(position, MainActivity.this);
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the first tab again while it is already selected opens the area picker.
                if (position == 0) {
                    showLocationPopup();
                }
            }
        });

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the tab bar in step when the page is changed from code, for example by
                // jumpToPage.
                mTabLayout.setCurrentTab(position);
            }
        });
    }

    /**
     * Grays the whole window when the cached ClientSkinMode is type 2 and the current millisecond
     * time lies strictly between its start and end dates. A cache that is missing or cannot be
     * parsed leaves the colours as they are.
     */
    public void applyGrayMode() {
        try {
            LoadingTVBean.Data.ClientSSkinMode clientSSkinMode = GsonUtils.fromJson(SPUtils.getInstance().getString("ClientSkinMode", ""), LoadingTVBean.Data.ClientSSkinMode.class);
            if (clientSSkinMode != null && clientSSkinMode.getEndDate() > System.currentTimeMillis() && clientSSkinMode.getStartDate() < System.currentTimeMillis()) {
                if (clientSSkinMode.getType() == 2) {
                    View decorView = getWindow().getDecorView();
                    Paint paint = new Paint();
                    ColorMatrix colorMatrix = new ColorMatrix();
                    // Saturation 0 removes all colour; the paint takes effect through a hardware
                    // layer on the decor view.
                    colorMatrix.setSaturation(0);
                    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                    decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without overlay permission, this opens the system overlay settings for this package.
     * Otherwise it binds to FloatingService, creating it if needed, and sets floatingBound so that
     * onDestroy unbinds.
     */
    @SuppressLint("ShowToast")
    public void startFloatingService() {
        if (!Settings.canDrawOverlays(this)) {
            ToastUtils2.showLongToast("当前无权限，请授权");
            Intent intent1 = new Intent();
            intent1.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent1.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent1, 8080);
        } else {
            Intent intent = new Intent(this, FloatingService.class);
            bindService(intent, this, BIND_AUTO_CREATE);
            floatingBound = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1074, INSTALL_NO_SOURCE_PACKAGES is set true whatever the result. The APK
        // saved under INSTALL_PACKAGES is then installed if that path is set and the file still
        // exists.
        if (requestCode == 1074) {
            PreferenceUtil.getInstance().putBoolean("INSTALL_NO_SOURCE_PACKAGES", true);
            String apkFilePath = PreferenceUtil.getInstance().getString("INSTALL_PACKAGES");
            if (!StringUtils.isEmpty(apkFilePath)) {
                File apkFile = new File(apkFilePath);
                if (apkFile.exists()) {
                    ApkDownloadThread downloadThread = new ApkDownloadThread(MainActivity.this);
                    downloadThread.installApk(apkFile);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Exits only on a second press within 2000 ms. Presses at t=0 and t=1500 exit; with
        // presses at t=0 and t=2500, the second one only resets the timer and shows the toast
        // again.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShort("再按一次退出应用");
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps only the night bits. Gray mode is re-applied when the value is explicitly day or
        // night, and an undefined value is ignored.
        int nightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_YES:
                applyGrayMode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate. setContentView must come before ButterKnife.bind, and
        // bind must come before initTabs, which uses the bound tab bar and pager.
        applyWindowSettings();
        super.onCreate(savedInstanceState);
        initAreaData();
        handlePushIntent();
        PreferenceUtil.getInstance().putBoolean("isIndexFirstLaunch", true);
        PreferenceUtil.getInstance().putLong("indexPageStartTime", System.currentTimeMillis());
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        handleWebJump();
        checkNetworkState();
        initTabs();
        initLoginHelper();
        // User info is fetched here only when a token is already stored; otherwise the login_state
        // event triggers it later.
        if (HttpClient.getInstance(this).hasToken()) {
            fetchUserInfo();
        }
        checkNotificationPermission();
        applyGrayMode();
        //延迟弹窗去开启定位权限。
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                requestLocationPermission();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and cancels any pending calls so their callbacks no longer
        // reach this activity. The service is unbound only if this activity bound it.
        EventBus.getDefault().unregister(this);
        if (configCall != null) {
            configCall.cancel();
        }
        if (areaCall != null) {
            areaCall.cancel();
        }
        if (floatingBound) {
            floatingBound = false;
            unbindService(this);
        }
    }

    /**
     * Dispatches on the event type string and ignores unknown types. Most playback branches
     * forward to floatingBinder only when it is set, since it stays null until onServiceConnected
     * and again after floating_service_on_destroy.
     */
    @Subscribe
    public void onEvent(EventMessage event) {
        if ("main_storage".equals(event.getType())) {
            storageObserver.startUpdate();
        } else if ("to_login".equals(event.getType())) {
            loginHelper.tryOneKeyLogin();
        } else if ("logout_state".equals(event.getType())) {
            initLoginHelper();
        } else if ("login_state".equals(event.getType())) {
            fetchUserInfo();
        } else if ("jump_integral_main_firstFragment".equals(event.getType())) {
            selectedTab = 0;
            mViewPager.setCurrentItem(0, true);
            mTabLayout.notifyDataSetChanged();
        } else if ("jump_integral_main_videoFragment".equals(event.getType())) {
            selectedTab = 0;
            mViewPager.setCurrentItem(0, true);
            mTabLayout.notifyDataSetChanged();
        } else if ("subscribe_jump_mainactivity".equals(event.getType())) {
            // Switches to page 1 and asks the PGC fragment to reset to its first tab.
            selectedTab = 1;
            mViewPager.setCurrentItem(1, true);
            mTabLayout.notifyDataSetChanged();
            if (pgcFragment != null) {
                pgcFragment.scheduleResetToFirstTab(true);
            }
        } else if ("change_main_tab".equals(event.getType())) {
            // The event data must be an Integer page index; jumpToPage ignores indexes at or past
            // the page count.
            jumpToPage((Integer) event.getData());
        } else if ("show_dialog_ad".equals(event.getType())) {
            AppConfigManager.showPopupAdIfNeeded(selectedTab, this);
        } else if ("play_voice".equals(event.getType())) {
            // The playlist is kept so onServiceConnected plays it if the service has to be
            // started. If the service is already running, the list plays at once and an open
            // statistic is reported for each item.
            voicePlayBean = (VoicePlayBean) event.getData();
            // The string must match FloatingService's fully qualified class name for this check to
            // find it.
            boolean serviceRunning = CommonUtils.isServiceRunning(MainActivity.this, "com.ralrara.framework.server.FloatingService");
            if (!serviceRunning) {
                startFloatingService();
            } else {
                if (voicePlayBean != null && floatingBinder != null) {
                    floatingBinder.playList(voicePlayBean.getNewsDetailList(), voicePlayBean.getNewsId());
                    for (NewsDetailBean newsDetailBean : voicePlayBean.getNewsDetailList()) {
                        ShareStatistics.reportBean(StatisticalCode.open_audioDetailPage, newsDetailBean);
                    }
                }
            }
        } else if ("play_one_voice".equals(event.getType())) {
            // Wraps the single item in a one-element list. When the service is not running, this
            // list replaces the pending playlist, so onServiceConnected starts with this item.
            NewsDetailBean newsDetailBean = (NewsDetailBean) event.getData();
            List<NewsDetailBean> newsDetailBeans = new ArrayList<>();
            newsDetailBeans.add(newsDetailBean);
            ShareStatistics.reportBean(StatisticalCode.open_audioDetailPage, newsDetailBean);
            boolean serviceRunning = CommonUtils.isServiceRunning(MainActivity.this, "com.ralrara.framework.server.FloatingService");
            if (!serviceRunning) {
                if (voicePlayBean != null) {
                    voicePlayBean.setNewsDetailList(newsDetailBeans);
                    voicePlayBean.setNewsId(newsDetailBean.getId());
                } else {
                    voicePlayBean = new VoicePlayBean(newsDetailBean.getId(), newsDetailBeans);
                }
                startFloatingService();
            } else {
                if (floatingBinder != null) {
                    floatingBinder.playNews(newsDetailBean);
                }
            }
        } else if ("change_sound".equals(event.getType())) {
            if (floatingBinder != null) {
                floatingBinder.reloadAndPlay();
            }
        } else if ("pause_voice".equals(event.getType())) {
            if (floatingBinder != null) {
                floatingBinder.pausePlayback();
            }
        } else if ("stop_voice".equals(event.getType())) {
            // Unbinds and clears floatingBound so onDestroy does not unbind again, then stops the
            // service.
            unbindService(this);
            floatingBound = false;
            Intent intent = new Intent(this, FloatingService.class);
            stopService(intent);
        } else if ("hide_voice".equals(event.getType())) {
            if (floatingBinder != null) {
                floatingBinder.removeWindow();
            }
        } else if ("show_voice".equals(event.getType())) {
            if (floatingBinder != null) {
                floatingBinder.attachWindow();
            }
        } else if ("hide_voice_ohter_view".equals(event.getType())) {
            if (floatingBinder != null) {
                floatingBinder.hideWindow();
            }
        } else if ("floating_service_on_destroy".equals(event.getType())) {
            // The service reports its own destruction; dropping the binder keeps later events from
            // calling it.
            floatingBinder = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the transparent status bar after onStop switched to light icons.
        StatusBarUtils.setTransparentStatusBar(this);
        if (NyApplication.getInstance().getAppConfigMessage) {
            LogUtil.log("kemilan11", "onCreate");
            // The application flag is cleared before the fetch, so the app config is requested
            // once per time the flag is set.
            NyApplication.getInstance().getAppConfigMessage = false;
            AppConfigManager.fetchAppConfig(this, new ImageView(this));
        }
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", false);
    }

    /**
     * Set in onServiceConnected and cleared by the floating_service_on_destroy event.
     */
    private FloatingService.PlayerBinder floatingBinder = null;
    /**
     * True between a bind in startFloatingService and the next unbind.
     */
    private boolean floatingBound = false;

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast holds only for an in-process binding to FloatingService; a pending playlist
        // starts right away.
        floatingBinder = (FloatingService.PlayerBinder) iBinder;
        if (voicePlayBean != null) {
            floatingBinder.playList(voicePlayBean.getNewsDetailList(), voicePlayBean.getNewsId());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Switches to light status bar icons; onResume restores the transparent bar.
        StatusBarUtils.setLightStatusBarIcons(this);
    }

    /**
     * 跳转到指定的页面
     *
     * @param type 页面下标
     */
    public void jumpToPage(int type) {
        try {
            // Indexes at or beyond the page count are ignored, for example 4 when there are four
            // pages.
            if (type < fragments.size()) {
                mViewPager.setCurrentItem(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests fine location through PermissionUtils2, using parallel arrays of icon, title and
     * description. Result 0 starts location lookup, result 1 shows a toast pointing to settings,
     * and other values do nothing.
     */
    public void requestLocationPermission() {
        String[] permissionArr = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        Drawable[] permissionResArr = new Drawable[]{getResources().getDrawable(R.mipmap.permission_position)};
        String[] permissionTitleArr = new String[]{getString(R.string.permission_descrition_location_title)};
        String[] permissionDescArr = new String[]{getString(R.string.permission_descrition_location_desc)};
        PermissionUtils2.requestPermissions(this, permissionArr, permissionResArr, permissionTitleArr, permissionDescArr, new DetailCallback() {
            @Override
            public void onResult(Object o) {
                int result = (int) o;
                switch (result) {
                    case 0:
                        requestLocation();
                        break;
                    case 1:
                        ToastUtils2.showLongToast("请去设置中开启“位置信息”权限！");
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
