/*
 * Hosts the app's five bottom tabs. Each tab is a fragment created the first time it is selected,
 * then only shown or hidden inside one container, and every switch restyles the tab icons and
 * labels. onCreate sets the layout, binds views, registers with EventBus and runs setup in a fixed
 * order. It then starts a self-reposting runnable that makes the handler refresh the first tab
 * every five minutes while the network is up. EventMessage types switch tabs, trigger update and
 * login flows, and drive a floating voice player: a play request with no running service binds
 * FloatingService, onServiceConnected starts the pending voicePlayBean, and later requests go
 * straight to playerBinder.
 */
package com.ralrara.framework.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.solbefen.receiver.MyReceiver;
import com.solbefen.receiver.PushMessageReceiver;
import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.find.FindFragmentWeb;
import com.ralrara.framework.activity.firstpage.FirstNewFragment;
import com.ralrara.framework.activity.mine.MineFragment;
import com.ralrara.framework.activity.pgcTab.DuChuangPgcFragment;
import com.ralrara.framework.activity.video.VideoFragment;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.cache.NewsCacheManager;
import com.ralrara.framework.model.VoicePlayBean;
import com.ralrara.framework.server.FloatingService;
import com.ralrara.framework.util.ApkDownloadThread;
import com.ralrara.framework.util.AppConfigManager;
import com.ralrara.framework.util.AppUpdateManager;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.H5OfflineManager;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.NetworkCheckTask;
import com.ralrara.framework.util.OneKeyLogin;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.SecurityGuard;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StatusBarUtils;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.widgit.NotificationDialogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralrara.framework.event.EventMessage;

/**
 * Implements View.OnClickListener for the tab containers and ServiceConnection so it can bind
 * FloatingService itself and receive its binder.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, ServiceConnection {
    /**
     * Set true at the end of onCreate setup and false at the start of onDestroy; being static, it
     * reflects whichever instance changed it last.
     */
    public static boolean isRunning = false;
    /**
     * In milliseconds: 5 * 60 * 1000 = 300000, used as the postDelayed delay of refreshRunnable.
     */
    private static final int REFRESH_INTERVAL = 5 * 60 * 1000; // 5分钟刷新一次
    /**
     * The only message code handleMessage acts on; other what values are ignored.
     */
    private static final int MSG_REFRESH = 100;
    /**
     * Each tab fragment stays null until its tab is first selected; hideFragments and the event
     * branches skip null ones.
     */
    private FirstNewFragment firstFragment;
    private VideoFragment videoFragment;
    private DuChuangPgcFragment pgcFragment;
    private FindFragmentWeb findFragment;
    @BindView(R.id.drawer_layout)
    RelativeLayout drawerLayout;
    private MineFragment mineFragment;
    private FragmentManager fragmentManager;
    /**
     * Set to this in initData, so updateBottomTabs, switchTab, checkNetwork and the other users of
     * context must run after initData.
     */
    private Context context;
    /**
     * Created only in checkNetwork's callback when the result is neither 1 nor 2; the main_storage
     * event branch assumes that has happened.
     */
    private AppUpdateManager settingsObserver;
    @BindView(R.id.iv_find1)
    ImageView ivFind1;
    @BindView(R.id.iv_first1)
    ImageView ivFirst1;
    @BindView(R.id.iv_mine1)
    ImageView ivMine1;
    @BindView(R.id.iv_reader1)
    ImageView ivReader;
    @BindView(R.id.iv_tv_message)
    ImageView ivTvMessage;
    @BindView(R.id.iv_video1)
    ImageView ivVideo1;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * shows the hint.
     */
    private long lastBackPressTime;
    /**
     * Pending playlist kept across the asynchronous bind so that onServiceConnected can start it
     * once the binder arrives.
     */
    private VoicePlayBean voicePlayBean;
    @BindView(R.id.ll_bottom1)
    LinearLayout llBottom1;
    @BindView(R.id.ll_find1)
    LinearLayout llFind1;
    @BindView(R.id.ll_first1)
    LinearLayout llFirst1;
    @BindView(R.id.ll_mine1)
    LinearLayout llMine1;
    @BindView(R.id.ll_video1)
    LinearLayout llVideo1;
    @BindView(R.id.ll_reader1)
    LinearLayout ll_reader;
    /**
     * Replaced by initLoginManager in onCreate and on each logout_state event; the to_login event
     * calls into it.
     */
    public OneKeyLogin loginManager;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_find1)
    TextView tvFind1;
    @BindView(R.id.tv_first1)
    TextView tvFirst1;
    @BindView(R.id.tv_mine1)
    TextView tvMine1;
    @BindView(R.id.tv_reader1)
    TextView tvReader;
    @BindView(R.id.tv_video1)
    TextView tvVideo1;
    /**
     * Index 0-4 recorded by switchTab and reused by the show_dialog_ad event.
     */
    private int currentTab = 0;
    /**
     * Non-null from onServiceConnected until the floating_service_on_destroy event; the branches
     * that call it check it first.
     */
    private FloatingService.PlayerBinder playerBinder = null;
    /**
     * Sends the refresh message and reposts itself with a 300000 ms delay. Because onCreate posts
     * it with no delay, it fires at 0, 5, 10… minutes until onDestroy removes it.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // 每5分钟刷新一次首页Fragment
            handler.sendEmptyMessage(MSG_REFRESH);
            // The next run is scheduled even when this refresh is skipped for lack of network,
            // because the network check happens later, in handleMessage.
            try {
                handler.postDelayed(this, REFRESH_INTERVAL);
            } catch (Exception e) {

            }

        }
    };
    /**
     * A Handler built with no Looper argument binds to the thread that constructs the activity,
     * the main thread, so handleMessage may touch fragments directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                // 检查网络状态，仅在有网络时刷新
                if (CommonUtils.isNetworkConnected(MainActivity.this)) {
                    LogUtil.debug("desaco", "定时任务执行");
                    // Guards against a refresh message arriving before tab 0's fragment exists.
                    if (firstFragment != null) {
                        firstFragment.refreshHomeFragment();
                    }
                }
            }
        }
    };

    /**
     * Restyles the bar in two passes. The first pass resets every icon and label to its unselected
     * look; the second overwrites only the selected index with its selected look.
     * CommonUtils.isDebugEnabled() picks the palette in both passes. An index outside 0-4 leaves
     * all five tabs unselected.
     */
    private void updateBottomTabs(int selectedTabIndex) {
        llBottom1.setVisibility(View.VISIBLE);
        if (CommonUtils.isDebugEnabled()) {
            // The debug palette tints the whole bar with special_data_main_color, while the normal
            // palette uses white.
            llBottom1.setBackgroundColor(getResources().getColor(R.color.special_data_main_color));
            ivFirst1.setImageResource(R.mipmap.tabbar_icon1_unselected);
            ivVideo1.setImageResource(R.mipmap.tabbar_icon2_unselected);
            ivReader.setImageResource(R.mipmap.tabbar_icon3_unselected);
            ivFind1.setImageResource(R.mipmap.tabbar_icon4_unselected);
            ivMine1.setImageResource(R.mipmap.tabbar_icon5_unselected);

            tvFirst1.setTextColor(context.getResources().getColor(R.color.special_data_text_unselect));
            tvVideo1.setTextColor(context.getResources().getColor(R.color.special_data_text_unselect));
            tvFind1.setTextColor(context.getResources().getColor(R.color.special_data_text_unselect));
            tvReader.setTextColor(context.getResources().getColor(R.color.special_data_text_unselect));
            tvMine1.setTextColor(context.getResources().getColor(R.color.special_data_text_unselect));
        } else {
            llBottom1.setBackgroundColor(getResources().getColor(R.color.white));
            ivFirst1.setImageResource(R.mipmap.ic_nav_zx);
            ivVideo1.setImageResource(R.mipmap.ic_nav_video);
            ivReader.setImageResource(R.mipmap.ic_nav_hd);
            ivFind1.setImageResource(R.mipmap.ic_nav_yd);
            ivMine1.setImageResource(R.mipmap.ic_nav_wode);

            tvFirst1.setTextColor(context.getResources().getColor(R.color.gray_999ea4));
            tvVideo1.setTextColor(context.getResources().getColor(R.color.gray_999ea4));
            tvFind1.setTextColor(context.getResources().getColor(R.color.gray_999ea4));
            tvReader.setTextColor(context.getResources().getColor(R.color.gray_999ea4));
            tvMine1.setTextColor(context.getResources().getColor(R.color.gray_999ea4));
        }

        // Second pass: index 2 is the reader tab and 3 the find tab, matching onClick. For
        // example, index 2 in the normal palette turns ivReader to ic_nav_hd_seleted_red and
        // tvReader to special_data_main_color.
        if (CommonUtils.isDebugEnabled()) {
            if (selectedTabIndex == 0) {
                ivFirst1.setImageResource(R.mipmap.tabbar_icon1_selected);
                tvFirst1.setTextColor(context.getResources().getColor(R.color.special_data_text_select));
            } else if (selectedTabIndex == 1) {
                ivVideo1.setImageResource(R.mipmap.tabbar_icon2_selected);
                tvVideo1.setTextColor(context.getResources().getColor(R.color.special_data_text_select));
            } else if (selectedTabIndex == 2) {
                ivReader.setImageResource(R.mipmap.tabbar_icon3_selected);
                tvReader.setTextColor(context.getResources().getColor(R.color.special_data_text_select));
            } else if (selectedTabIndex == 3) {
                ivFind1.setImageResource(R.mipmap.tabbar_icon4_selected);
                tvFind1.setTextColor(context.getResources().getColor(R.color.special_data_text_select));
            } else if (selectedTabIndex == 4) {
                ivMine1.setImageResource(R.mipmap.tabbar_icon5_selected);
                tvMine1.setTextColor(context.getResources().getColor(R.color.special_data_text_select));
            }
        } else {
            if (selectedTabIndex == 0) {
                ivFirst1.setImageResource(R.mipmap.ic_nav_zx_seleted_red);
                tvFirst1.setTextColor(context.getResources().getColor(R.color.special_data_main_color));
            } else if (selectedTabIndex == 1) {
                ivVideo1.setImageResource(R.mipmap.ic_nav_video_seleted_red);
                tvVideo1.setTextColor(context.getResources().getColor(R.color.special_data_main_color));
            } else if (selectedTabIndex == 2) {
                ivReader.setImageResource(R.mipmap.ic_nav_hd_seleted_red);
                tvReader.setTextColor(context.getResources().getColor(R.color.special_data_main_color));
            } else if (selectedTabIndex == 3) {
                ivFind1.setImageResource(R.mipmap.ic_nav_yd_sleted_red);
                tvFind1.setTextColor(context.getResources().getColor(R.color.special_data_main_color));
            } else if (selectedTabIndex == 4) {
                ivMine1.setImageResource(R.mipmap.ic_nav_wode_seleted_red);
                tvMine1.setTextColor(context.getResources().getColor(R.color.special_data_main_color));
            }
        }
    }
    /**
     * Passes the three web-jump extras to the application's webJumpApp; an absent extra arrives as
     * null, since getStringExtra returns null for missing keys.
     */
    private void handleWebJump() {
        Intent intent = getIntent();
        String newIdFormWeb = intent.getStringExtra("mNewIdFormWeb");
        String typeFormWeb = intent.getStringExtra("mTypeFormWeb");
        String urlFormWeb = intent.getStringExtra("mUrlFormWeb");
        NyApplication.getInstance().webJumpApp(typeFormWeb,urlFormWeb,newIdFormWeb);
    }

    /**
     * NetworkCheckTask reports a code. A result of 2 shows the authentication-connection toast and
     * 1 does nothing. Any other value creates the AppUpdateManager that main_storage events later
     * call startUpdate on.
     */
    private void checkNetwork() {
        NetworkCheckTask.checkNetwork(context, new NetworkCheckTask.NetworkCheckCallback() {
            @Override
            public void onResult(int result) {
                if (result == 2) {
                    ToastUtils2.showLongToastResId(R.string.authentication_connection);
                } else if (result != 1) {
                    // new Handler() here takes the looper of the thread that runs this callback.
                    settingsObserver = new AppUpdateManager(MainActivity.this, new android.os.Handler());
                }
            }
        });
    }

    /**
     * Two-press exit. A press at least interval ms after the recorded time shows a hint and
     * records the time; a quicker press goes to the home screen. For example, with interval 2000,
     * presses at t and t+1500 go home, while a second press at t+2500 only shows the hint again.
     */
    private void handleBackPress(long interval) {
        if ((System.currentTimeMillis() - lastBackPressTime) >= interval) {
            ToastUtils2.showLongToast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Launching the HOME category sends the task to the background; the activity itself is
            // not finished here.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    /**
     * Discards any earlier OneKeyLogin, creates a fresh one bound to this activity and starts its
     * flow; called from onCreate and on each logout_state event.
     */
    public void initLoginManager() {
        // 创建登录管理器，传递当前 Activity 实例
        loginManager = new OneKeyLogin(this);
        // 启动登录流程
        loginManager.startLoginFlow();
    }

    /**
     * Runs first in onCreate, before any layout exists, and forwards a push's newsId extra.
     * Exceptions are printed and swallowed so a failure here does not abort onCreate.
     */
    public void handlePushIntent() {
        try {
            if (getIntent().hasExtra("newsId")) {
                PushMessageReceiver.handlePushNews(NyApplication.getInstance(), getIntent().getStringExtra("newsId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets context and fragmentManager, which most other methods need, then opens tab 0, which
     * creates firstFragment.
     */
    public void initData() {
        context = this;
        fragmentManager = getSupportFragmentManager();
        switchTab(0);

        //通知推送跳转
        Bundle extras = getIntent().getExtras();
        String fromWhere = getIntent().getStringExtra("fromWhere");
        // Only intents with extras and fromWhere equal to pushReceiver count as notification taps;
        // the bundle is parsed into a ReceiverBean and handed to jumpNotifi with type "2".
        if (extras != null && "pushReceiver".equals(fromWhere)) {
            ReceiverBean receiverBean = MyReceiver.parseReceiverBean(extras);
            NyApplication.getInstance().jumpNotifi("2", receiverBean);
        }
    }

    /**
     * Relies on firstFragment existing, which holds once initData has run switchTab(0).
     */
    public void refreshFirstFragment() {
        firstFragment.onChannelsPlaceholder();
    }

    /**
     * Records the tab and restyles the bar, then builds one transaction. That transaction hides
     * every existing fragment and either adds the selected one on first use or shows it again. In
     * switchTab, the popup ad check runs only when a tab's fragment is first added. Each case also
     * sets the status bar colour and logs a click statistic. An index outside 0-4 hides everything
     * and shows nothing.
     */
    public void switchTab(int selectedTabIndex) {
        currentTab = selectedTabIndex;
        updateTabState(selectedTabIndex);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding all fragments first means only the one shown or added below remains visible after
        // commit.
        hideFragments(transaction);

        switch (selectedTabIndex) {
            case 0:
                if (CommonUtils.isDebugEnabled()) {
                    StatusBarUtils.setColor(context, getResources().getColor(R.color.special_data_main_color), true);
                } else {
                    StatusBarUtils.setColor(context, getResources().getColor(R.color.theme_color), true);
                }

                // First visit adds the fragment to rl_content; later visits show it and ask it to
                // reselect its current inner tab.
                if (firstFragment == null) {
                    firstFragment = new FirstNewFragment();
                    transaction.add(R.id.rl_content, firstFragment);
                    AppConfigManager.showPopupAdIfNeeded(selectedTabIndex, context);
                } else {
                    transaction.show(firstFragment);
                    firstFragment.selectCurrentTab();
                }
                StatHelper.getInstance().onEvent("click", "FirstFragment_首页tab");
                break;
            case 1:
                if (CommonUtils.isDebugEnabled()) {
                    StatusBarUtils.setColor(context, getResources().getColor(R.color.special_data_main_color), true);
                } else {
                    StatusBarUtils.setColor(context, getResources().getColor(R.color.theme_color), true);
                }
                if (videoFragment == null) {
                    videoFragment = new VideoFragment();
                    transaction.add(R.id.rl_content, videoFragment);
                    AppConfigManager.showPopupAdIfNeeded(selectedTabIndex, context);
                } else {
                    transaction.show(videoFragment);
                }
                StatHelper.getInstance().onEvent("click", "VideoFragment_视屏tab");
                break;
            case 2:
                if (CommonUtils.isDebugEnabled()) {
                    StatusBarUtils.setColor(context, getResources().getColor(R.color.special_data_main_color), true);
                } else {
                    StatusBarUtils.setColor(context, getResources().getColor(R.color.theme_color), true);
                }
                if (pgcFragment == null) {
                    pgcFragment = new DuChuangPgcFragment();
                    transaction.add(R.id.rl_content, pgcFragment);
                    AppConfigManager.showPopupAdIfNeeded(selectedTabIndex, context);
                } else {
                    transaction.show(pgcFragment);
                }
                StatHelper.getInstance().onEvent("click", "duChuangPgcFragment_PGC_tab");
                break;
            case 3:
                if (CommonUtils.isDebugEnabled()) {
                    StatusBarUtils.setColor(context, getResources().getColor(R.color.special_data_main_color), true);
                } else {
                    StatusBarUtils.setColor(context, getResources().getColor(R.color.theme_color), true);
                }
                if (findFragment == null) {
                    findFragment = new FindFragmentWeb();
                    transaction.add(R.id.rl_content, findFragment);
                    AppConfigManager.showPopupAdIfNeeded(selectedTabIndex, context);
                } else {
                    transaction.show(findFragment);
                }
                StatHelper.getInstance().onEvent("click", "findFragment_服务tab");
                break;
            case 4:
                if (CommonUtils.isDebugEnabled()) {
                    StatusBarUtils.setColor(context, getResources().getColor(R.color.special_data_main_color), true);
                } else {
                    StatusBarUtils.setColor(context, getResources().getColor(R.color.theme_color), true);
                }
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.rl_content, mineFragment);
                    AppConfigManager.showPopupAdIfNeeded(selectedTabIndex, context);
                } else {
                    transaction.show(mineFragment);
                }
                StatHelper.getInstance().onEvent("click", "MineFragment_我tab");
                break;

            default:
                break;
        }
        // commit() schedules the transaction on the main thread rather than applying it
        // immediately, so the fragment's views are not ready on return.
        transaction.commit();
    }
    /**
     * Queries cached receivers with argument 1 and considers only the first result, showing a
     * dialog if it has not been shown yet; an empty list shows nothing.
     */
    public void showPendingNotification() {
        ArrayList<ReceiverBean> arrayList = NewsCacheManager.getInstance().queryReceivers(1);
        if (arrayList.size() > 0) {
            ReceiverBean receiverBean = arrayList.get(0);
            if (!receiverBean.getHas_show()) {
                NotificationDialogManager.showNotifiDialog(receiverBean);
            }
        }
    }
    /**
     * Without overlay permission, opens the system overlay-permission screen with request code
     * 8080. That result is only reported by toast in onActivityResult, so playback does not start
     * from there. With permission, it binds FloatingService with BIND_AUTO_CREATE, which creates
     * the service if needed and later delivers onServiceConnected.
     */
    @SuppressLint("ShowToast")
    public void startFloatingService() {
        boolean permission = Settings.canDrawOverlays(context);
        if (!permission) {
            ToastUtils2.showLongToast("当前无权限，请授权");
            //启动Acitivity让用户授权
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            startActivityForResult(intent, 8080);
        } else {
            Intent intent = new Intent(context, FloatingService.class);
            context.bindService(intent, this, BIND_AUTO_CREATE);
        }

    }
    /**
     * Dispatches on request code and ignores resultCode; each branch re-reads the real state
     * instead. For example, 8080 calls canDrawOverlays again. 60001 rechecks location permission
     * in the first tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 200:
                if (data!=null&&data.getExtras() != null) {
                    String fromSubscribeClickWithLogin = data.getExtras().getString("FromSubscribeClickWithLogin", "");
                    if ("login_success".equals(fromSubscribeClickWithLogin)) {
                    }
                }
                break;
            case 60001:
                if (firstFragment!=null){
                    firstFragment.checkLocationPermission();
                }
                break;
            case 1074:
                // Code 1074 records that installs from unknown sources were allowed, then retries
                // installing the APK whose path was saved in preferences, if that file still
                // exists.
                PreferenceUtil.getInstance().putBoolean("INSTALL_NO_SOURCE_PACKAGES",true);
                String filePath = PreferenceUtil.getInstance().getString("INSTALL_PACKAGES");
                if (!StringUtils.isEmpty(filePath)) {
                    File file  = new File(filePath);
                    if (file.exists()) {
                        ApkDownloadThread apkDownloadThread = new ApkDownloadThread(context);
                        apkDownloadThread.installApk(file);
                    }
                }
                break;
            case 8080:
                boolean permission = Settings.canDrawOverlays(this);
                if (!permission) {
                    ToastUtils2.showLongToast("授权失败");
                } else {
                    ToastUtils2.showLongToast("授权成功");
                }
                break;
            default:
                break;
        }
    }
    @Override
    @OnClick({R.id.ll_first1, R.id.ll_video1, R.id.ll_find1, R.id.ll_reader1, R.id.ll_mine1})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_first1:
                switchTab(0);
                break;
            case R.id.ll_video1:
                switchTab(1);
                break;
            case R.id.ll_reader1:
                switchTab(2);
                break;
            case R.id.ll_find1:
                switchTab(3);
                break;
            case R.id.ll_mine1:
                switchTab(4);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: setContentView must precede ButterKnife.bind, and initData must set context
     * before checkNetwork, H5OfflineManager, SecurityGuard and the tab styling use it. The refresh
     * runnable is posted with no delay, so its first refresh goes out once the main thread is
     * free.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePushIntent();
        // Sets the isIndexFirstLaunch flag and stamps indexPageStartTime with the current epoch
        // milliseconds each time the activity is created.
        PreferenceUtil.getInstance().putBoolean("isIndexFirstLaunch",true);
        PreferenceUtil.getInstance().putLong("indexPageStartTime",System.currentTimeMillis());
        setContentView(R.layout.activity_base);
        // Paired with unregister in onDestroy; without that pairing the bus would keep holding
        // this activity after it is destroyed.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
        handleWebJump();
        checkNetwork();
        H5OfflineManager.getInstance().init(context);
        SecurityGuard.startGuard(context);
        isRunning = true;
        handler.post(refreshRunnable);
        showNotifySettingDialog();
        initLoginManager();
    }

    /**
     * Stops the five-minute loop by removing the pending runnable. If the player is bound, it
     * unbinds and also stops FloatingService so the floating player ends with this screen.
     */
    @Override
    protected void onDestroy() {
        isRunning = false;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        //解绑
        if (playerBinder != null) {
            context.unbindService(this);
            Intent intent = new Intent(context, FloatingService.class);
            context.stopService(intent);
        }
        LogUtil.info("MainStadyServics", "out");
    }

    /**
     * Single EventBus entry point that dispatches on exact type strings. With the default thread
     * mode it runs on the posting thread, so events that touch fragments or views must be posted
     * from the main thread. Tab jumps reuse switchTab with the onClick indexes.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        if ("main_storage".equals(message.getType())) {
            // Requires settingsObserver, which exists only if checkNetwork's callback got a result
            // other than 1 or 2.
            settingsObserver.startUpdate();
        } else if ("daynight_change_effect_navigate".equals(message.getType())) {
            if (videoFragment != null) {
                videoFragment.onReload();
            }
            if (firstFragment != null) {
                firstFragment.selectCurrentTab();
            }
        } else if ("jump_integral_main_firstFragment".equals(message.getType())) {
            switchTab(0);
        } else if ("jump_integral_main_videoFragment".equals(message.getType())) {
            switchTab(1);
        } else if ("subscribe_jump_mainactivity".equals(message.getType())) {
            switchTab(2);
            if (pgcFragment != null) {
                // Besides opening tab 2, asks the PGC fragment to return to its first inner tab.
                pgcFragment.scheduleResetToFirstTab(true);
            }
        } else if ("jump_integral_main_ActiveFragment".equals(message.getType())) {
            switchTab(3);
        } else if ("show_dialog_ad".equals(message.getType())) {
            AppConfigManager.showPopupAdIfNeeded(currentTab, context);
        } else if ("play_voice".equals(message.getType())) {
            // Stored first so that, if the service must be started, onServiceConnected can play it
            // after binding. If the service is running but no binder is held yet, the request is
            // only stored.
            voicePlayBean = (VoicePlayBean) message.getData();
            // The class name string must match FloatingService's fully qualified name for the
            // running check to succeed.
            if (!CommonUtils.isServiceRunning(context, "com.ralrara.framework.server.FloatingService")) {
                startFloatingService();
            } else if(voicePlayBean!=null && playerBinder != null){
                playerBinder.playList(voicePlayBean.getNewsDetailList(),voicePlayBean.getNewsId());
            }
        } else if ("play_one_voice".equals(message.getType())) {
            // Wraps the single item in a one-element list. When the service must be started, that
            // list and the item's id update or create voicePlayBean so onServiceConnected plays
            // just this item; otherwise the bound player plays it directly.
            NewsDetailBean newsDetailBean = (NewsDetailBean) message.getData();
            List<NewsDetailBean> newsDetailBeans = new ArrayList<>();
            newsDetailBeans.add(newsDetailBean);
            if (!CommonUtils.isServiceRunning(context, "com.ralrara.framework.server.FloatingService")) {
                if (voicePlayBean!=null){
                    voicePlayBean.setNewsDetailList(newsDetailBeans);
                    voicePlayBean.setNewsId(newsDetailBean.getId());
                }else {
                    voicePlayBean = new VoicePlayBean(newsDetailBean.getId(), newsDetailBeans);
                }
                startFloatingService();
            } else if (playerBinder != null) {
                playerBinder.playNews(newsDetailBean);
            }
        } else if ("change_sound".equals(message.getType())) {
            if (playerBinder != null) {
                playerBinder.reloadAndPlay();
            }
        } else if ("pause_voice".equals(message.getType())) {
            if (playerBinder != null) {
                playerBinder.pausePlayback();
            }
        } else if ("stop_voice".equals(message.getType())) {
            // Unbinds and stops the service but leaves playerBinder set; it is cleared when
            // floating_service_on_destroy arrives.
            context.unbindService(this);
            Intent intent = new Intent(context, FloatingService.class);
            context.stopService(intent);
        } else if ("hide_voice".equals(message.getType())) {
            if (playerBinder != null) {
                playerBinder.removeWindow();
            }
        } else if ("show_voice".equals(message.getType())) {
            if (playerBinder != null) {
                playerBinder.attachWindow();
            }
        } else if ("hide_voice_ohter_view".equals(message.getType())) {
            if (playerBinder != null) {
                playerBinder.hideWindow();
            }
        } else if ("floating_service_on_destroy".equals(message.getType())) {
            // The only place playerBinder is reset. Later play requests then find the service
            // stopped and go through startFloatingService again.
            playerBinder = null;
        } else if ("to_login".equals(message.getType())) {
            loginManager.tryOneKeyLogin();
        } else if ("logout_state".equals(message.getType())) {
            initLoginManager();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatHelper.getInstance().onPageEnd(this, "MainActivity");

    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * The application-wide getAppConfigMessage flag is cleared before fetching, so the config
     * fetch runs once each time the flag is set, not on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (NyApplication.getInstance().getAppConfigMessage) {
            LogUtil.debug("gnefeix11", "onCreate");
            NyApplication.getInstance().getAppConfigMessage = false;
            AppConfigManager.fetchAppConfig(this, ivTvMessage);
        }
        StatHelper.getInstance().onPageStart(this, "MainActivity");
        // Clears isLoadingActivity every time this screen resumes.
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity",false);
    }

    /**
     * Skipping super means neither view nor fragment state is written to the bundle, and the
     * support library's fragments key is removed as well. On recreation, no old fragments are
     * restored alongside the new ones that switchTab adds.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
    }

    /**
     * Assumes the binder is a FloatingService.PlayerBinder, keeps it, and plays any pending
     * voicePlayBean.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        playerBinder = (FloatingService.PlayerBinder) service;
        if (voicePlayBean!=null) {
            playerBinder.playList(voicePlayBean.getNewsDetailList(), voicePlayBean.getNewsId());
        }
    }
    /**
     * Left empty; playerBinder is cleared by the floating_service_on_destroy event.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * Restyles the bar only; no fragment is shown or hidden.
     */
    public void updateTabState(int id) {
        updateBottomTabs(id);
    }


    public FirstNewFragment getFirstFragment() {
        return firstFragment;
    }

    public VideoFragment getVideoFragment() {
        return videoFragment;
    }

    /**
     * Adds a hide for each fragment created so far to the caller's transaction; nothing is
     * committed here.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (firstFragment != null) {
            transaction.hide(firstFragment);
        }
        if (videoFragment != null) {
            transaction.hide(videoFragment);
        }

        if (pgcFragment != null) {
            transaction.hide(pgcFragment);
        }

        if (findFragment != null) {
            transaction.hide(findFragment);
        }

        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * Runs its check only while isFirstNotifySetting is true. That flag is set false after the
     * first call whether or not the dialog appeared, so if notifications were enabled then, the
     * prompt never returns even if they are later turned off.
     */
    public void showNotifySettingDialog() {
        boolean isFirst = PreferenceUtil.getInstance().getBoolean("isFirstNotifySetting", true);
        if (isFirst && !CommonUtils.areNotificationsEnabled(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("还没有开启通知权限，点击确定去开启！");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    CommonUtils.openNotificationSettings(MainActivity.this);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.show();
        }
        PreferenceUtil.getInstance().putBoolean("isFirstNotifySetting", false);
    }


    /**
     * Its methods read this activity's current playerBinder, so they act on whatever binding
     * exists when called.
     */
    private final PlayerManager playerManager = new PlayerManager();

    /** The floating voice player of this screen. */
    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    /** Controls the floating voice player; while none is bound there is nothing to stop. */
    public class PlayerManager {
        /**
         * Pauses rather than stops: the service stays bound and running.
         */
        public void stopPlay() {
            if (playerBinder != null) {
                playerBinder.pausePlayback();
            }
        }
    }
}
