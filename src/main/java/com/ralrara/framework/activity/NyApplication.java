package com.ralrara.framework.activity;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import com.baidu.mobstat.StatService;
import com.calbedor.ta.TASdk;
import com.fm.openinstall.OpenInstall;
import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.loginOrRegister.LoadingActivity;
import com.ralrara.framework.activity.video.PlayerActivity;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.cache.NewsCacheManager;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.UserPrefs;
import com.rich.oauth.core.RichAuth;
import com.solbefen.receiver.PushDataParser;
import com.solbefen.receiver.PushMessageReceiver;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application: keeps the activities that are alive, starts the SDKs once the privacy
 * terms are agreed, and routes pushes and web links to the screen they name.
 */
public class NyApplication extends Application {
    private static NyApplication instance;
    private final List<Activity> activities = new ArrayList<>();
    private boolean mainProcessStarted;
    /** Set on start so the main screen fetches the remote config once. */
    public boolean getAppConfigMessage = true;
    /** Page-load timing is reported only when this is on. */
    public boolean isStatScope = true;

    public static NyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (UserPrefs.getInstance().isPrivacyAgreed()) {
            initMainProcess();
        }
    }

    /** Starts the SDKs and the news database; runs once, after the privacy terms are agreed. */
    public void initMainProcess() {
        if (mainProcessStarted) {
            return;
        }
        mainProcessStarted = true;
        NewsCacheManager.getInstance().init(this);
        TASdk.initFromManifest(this);
        JPushInterface.init(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        StatService.start(this);
        OpenInstall.init(this);
        RichAuth.getInstance().init(this);
    }

    public void registerActivity(Activity activity) {
        activities.add(activity);
    }

    public void unRegisterActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Fragments are not kept (nothing registers one), so there is nothing to drop. */
    public void unRegisterFragment(Fragment fragment) {
    }

    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public com.ralrara.framework.activity.MainActivity getMainActivity() {
        for (Activity activity : activities) {
            if (activity instanceof com.ralrara.framework.activity.MainActivity) {
                return (com.ralrara.framework.activity.MainActivity) activity;
            }
        }
        return null;
    }

    public boolean isExistMainActivity() {
        return isAlive(com.ralrara.framework.activity.MainActivity.class)
                || isAlive(com.ralrara.framework.new2023.activity.MainActivity.class);
    }

    public boolean isExistLoadingActivity() {
        return isAlive(LoadingActivity.class);
    }

    private boolean isAlive(Class<? extends Activity> type) {
        for (Activity activity : activities) {
            if (type.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    public boolean isPlayerActivityTop() {
        return getTopActivity() instanceof PlayerActivity;
    }

    /** A push shows as an in-app dialog while the app is in front, else as a notification. */
    public boolean isShowNotifiDialog() {
        return !PushDataParser.showSystemNotification && getTopActivity() != null
                && !PushDataParser.isAppRunning;
    }

    /** Re-themes every open screen after the day/night setting changed. */
    public void checkDayNight() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) activity).changeDayNight();
            }
        }
    }

    /**
     * Opens the news a push names. from: "1" the notification, "2" the dialog or the main screen,
     * "3" the push list on the first open (the read mark is saved), "4" the push list again.
     */
    public void jumpNotifi(String from, ReceiverBean bean) {
        if (bean == null) {
            return;
        }
        if ("3".equals(from)) {
            NewsCacheManager.getInstance().updateReceiver(bean);
        }
        String newsId = PushDataParser.getNewsId(bean);
        if (StringUtils.isEmpty(newsId)) {
            newsId = PushDataParser.getId(bean);
        }
        PushMessageReceiver.handleNewsPush(this, newsId);
    }

    /** Opens what a web link hands over: type is the news flag, url the page, newsId the news. */
    public void webJumpApp(String type, String url, String newsId) {
        if (StringUtils.isEmpty(type) || StringUtils.isEmpty(url)) {
            return;
        }
        NewsDetailBean bean = new NewsDetailBean();
        try {
            bean.setNewsFlag(Integer.parseInt(type));
            bean.setId(StringUtils.isEmpty(newsId) ? 0 : Long.parseLong(newsId));
        } catch (NumberFormatException e) {
            return;
        }
        bean.setNewsUrl(url);
        Activity top = getTopActivity();
        if (top != null) {
            NewsNavigator.openNews(top, bean);
        }
    }
}
