/*
 * Runs the app's launch screen. While the "isGuide" preference is true it shows four swipeable
 * guide pages; it then runs a one-time terms and privacy step, and after consent it reports
 * installs on new versions, shows a time-boxed splash ad with a skip countdown, and opens the main
 * or invite screen. Ad data flows from the launch-config request into the "launchData" preference,
 * which a later launch parses into loadingData before showLaunchAd picks one active entry. Every
 * exit goes through jumpToMain, reached from the countdown TimerTask, the delayed auto-jump or a
 * tap on the skip label; hasJumped lets a late image callback see that the exit already happened.
 * Deep-link fields come from OpenInstall wake-up data and an invite code from the clipboard, and
 * both are read before the jump.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.DeviceUtils;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.baidu.mobstat.StatService;
import com.solbefen.R;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.firstpage.SimpleWebView;
import com.ralrara.framework.activity.mine.InviteFriendsActivity;
import com.ralrara.framework.model.LoadingTVBean;
import com.ralrara.framework.new2023.activity.MainActivity;
import com.ralrara.framework.util.ClipboardUtils;
import com.ralrara.framework.util.DateUtils2;
import com.ralrara.framework.util.StatusBarUtils;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.util.imageloader.glideprogress.ImageLoadListener;
import com.ralrara.framework.widgit.viewpagelib.bean.PageBean;
import com.ralrara.framework.widgit.viewpagelib.callback.PageHelperListener;
import com.ralrara.framework.widgit.viewpagelib.indicator.ZoomIndicator;
import com.ralrara.framework.widgit.viewpagelib.view.GlideViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import app.config.ApiEndpoints;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import com.ralrara.framework.event.EventMessage;

/**
 * 启动界面
 */

public class LoadingActivity extends BaseFragmentActivity {
    @BindView(R.id.btn_splase_start)
    TextView btnSplaseStart;
    private Call launchCall;

    @BindView(R.id.img_loading)
    GifImageView imgLoading;

    @BindView(R.id.img_loading_logo)
    ImageView imgLoadingLogo;

    @BindView(R.id.iv_tv_message)
    ImageView ivTvMessage;

    private Call installCall;
    private Call configCall;
    /**
     * Launch-config response that describes the splash ads. It is filled from the cached
     * "launchData" JSON in startLaunchFlow, or from a fresh response once one of its images has
     * loaded. showLaunchAd reads it and assumes data and arr are non-null.
     */
    private LoadingTVBean loadingData;
    /**
     * 是否从广告页进入的
     */
    private boolean showAdsPage;
    /**
     * True between onResume and onPause. When the countdown ends, it starts the next screen only
     * while this is true; otherwise it just finishes.
     */
    private boolean resumed;
    @BindView(R.id.layout_splase_bottom)
    ZoomIndicator layoutSplaseBottom;
    /**
     * Deep-link target from OpenInstall wake-up data. parseWakeUpData only overwrites these three
     * fields with non-empty values, and jumpToMain forwards them only when both newsUrl and
     * newsType are set.
     */
    String newsUrl;
    String newsType;
    String newsId;
    @BindView(R.id.rl_guide)
    RelativeLayout rlGuide;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.rl_loadiong_mask)
    RelativeLayout rlLoadiongMask;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.tv_launch)
    TextView tvLaunch;
    @BindView(R.id.vp_splase)
    GlideViewPager vpSplase;
    /**
     * Created in startLaunchFlow and runs skipTimerTask once per second on its own thread. A
     * cancelled Timer rejects new tasks, and a TimerTask can be scheduled only once. Both cases
     * throw IllegalStateException, which every scheduling site catches.
     */
    Timer timer;
    private Context context = this;
    /**
     * 关闭广告的时间
     */
    private int countdown = 3;

    boolean ready = true;

    /**
     * Set as the first step of jumpToMain. A launch-ad image that finishes loading afterwards then
     * caches its data but does not start the countdown or show the ad.
     */
    private boolean hasJumped = false;
    /**
     * When false, onCreate skips the guide pages even if "isGuide" is still true.
     */
    boolean guideEnabled = true;
    //启动页广告停留时间
    int autoJumpDelay = 2000;

    /**
     * Takes an invite code from clipboard text that starts with "solbefen-" and stores it in
     * inviteCode for jumpToMain. The read is posted to the decor view, so it runs later on the UI
     * thread instead of during onCreate.
     */
    private void readInviteCodeFromClipboard() {

        // 获取剪贴板内容
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                String content = ClipboardUtils.getText();

                if (!StringUtils.isEmpty(content)) {
                    // The code is everything after the first "-". For example, "solbefen-abc"
                    // gives "abc".
                    if (content.startsWith("solbefen-")) {
                        // indexOf finds the dash that ends the prefix, so any later dashes stay in
                        // the code: "solbefen-ab-c" gives "ab-c".
                        int index = content.indexOf("-");
                        String inviteCode1 = null;
                        try {
                            inviteCode1 = content.substring(index + 1);
                            inviteCode = inviteCode1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // The clipboard is cleared only after a match. The same code is then not
                        // picked up on the next launch, and unrelated clipboard content is left
                        // alone.
                        ClipboardUtils.clear();
                    }
                }

                Log.i("ClipBoardUtil", ClipboardUtils.getText());
            }
        });
    }

    /**
     * Stays null unless the clipboard matched. jumpToMain opens the invite screen only when this
     * is set and no inviter is stored yet under "invite_from_which_user".
     */
    private String inviteCode = null;
    /**
     * Filled in jumpToMain from a "newsId" extra on the launching intent and forwarded under the
     * same key. With the empty default, nothing is forwarded.
     */
    private String pendingNewsId = "";

    /**
     * Receives OpenInstall wake-up data. It is registered through getWakeUp after consent and
     * again in onNewIntent, and the field is nulled in onDestroy.
     */
    AppWakeUpAdapter openInstallCallback = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            //获取渠道数据
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());


            appData.getChannel();
            // Only the custom data string is used; parseWakeUpData reads the deep-link fields from
            // it.
            String bindData = appData.getData();
            //获取自定义数据

            parseWakeUpData(bindData);

        }
    };
    /**
     * Both are set by showLaunchAd from the shown ad's launchExt JSON: adUrl is its "url" key and
     * adExtra is the whole raw string. A tap on the ad image opens adUrl and passes adExtra as
     * "data".
     */
    private String adUrl;
    private String adExtra;

    /**
     * Copies news_url, news_id and news_type into the fields, skipping keys that are missing or
     * empty so earlier values survive. Malformed JSON is logged and leaves all three unchanged.
     */
    private void parseWakeUpData(String bindData) {

        try {
            JSONObject jsonObject = new JSONObject(bindData);
            if(!TextUtils.isEmpty(jsonObject.optString("news_url"))) {
                newsUrl = jsonObject.optString("news_url");
            }
            if(!TextUtils.isEmpty(jsonObject.optString("news_id"))) {
                newsId = jsonObject.optString("news_id");
            }
            if(!TextUtils.isEmpty(jsonObject.optString("news_type"))) {
                newsType  = jsonObject.optString("news_type");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fires on the timer thread and posts its work to the UI thread, because it updates a view.
     * Each tick lowers countdown and relabels the skip text. Once the value drops below 1, both
     * the timer and the task are cancelled before the screen moves on.
     */
    TimerTask skipTimerTask = new TimerTask() {
        @Override
        public void run() {


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // showLaunchAd sets countdown to 5 before the first tick fires at 1000 ms, so
                    // the label reads 跳过4 down to 跳过0 and the exit comes after about five seconds.
                    // If no ad qualifies, it starts from 3 and ends after three ticks.
                    countdown--;
                    tvLastTime.setText("跳过" + countdown);
                    if (countdown < 1) {
                        timer.cancel();
                        skipTimerTask.cancel();

                        // When the activity is paused, the countdown ends by finishing only and
                        // jumpToMain is not called.
                        if(resumed){
                            jumpToMain();
                        }else{
                            finish();
                        }
                    }

                }
            });


        }
    };

    /**
     * Fetches the launch config and stores the update, theme and global flags in UserPrefs, then
     * loads every ad image. The response is cached in "launchData" only when an image loads, so a
     * later launch can show the ad at once from startLaunchFlow. Request errors are ignored, and a
     * nonzero code shows the server message as a toast.
     */
    private void loadLaunchConfig() {
        HashMap<String, String> params = new HashMap<String, String>();
        configCall = HttpClient.getInstance(context).getWithClass(UrlConfig.getApiUrl(ApiEndpoints.LAUNCH_CONFIG_PATH), LoadingTVBean.class,
                params, new HttpClient.ResultCallback<LoadingTVBean>() {

                    @Override
                    public void onError(String string, int code) {

                    }

                    @Override
                    public void onSuccess(LoadingTVBean result) {
                        if (result.code == 0) {
                            // Version info is stored only when it has a nonzero id and a non-empty
                            // url; otherwise any earlier UpdateVersion and UpdateUrl values stay.
                            if (null != result.data.version && result.data.version.id != 0
                                    && !StringUtils.isEmpty(result.data.version.url)) {
                                UserPrefs.getInstance().putInt(
                                        "UpdateVersion",
                                        result.data.version.id);

                                UserPrefs.getInstance().putString(
                                        "UpdateUrl",
                                        result.data.version.url);
                            }


                            if (null != result.data.theme) {

                                UserPrefs.getInstance().putBoolean(
                                        "app_theme_force", result.data.theme.force);
                                UserPrefs.getInstance().putInt(
                                        "app_theme_type", result.data.theme.theme);
                            }

                            if (null != result.data.gobal) {

                                UserPrefs.getInstance().putInt(
                                        "commentData", result.data.gobal.comment);
                                UserPrefs.getInstance().putInt(
                                        "userservice", result.data.gobal.userservice);
                                UserPrefs.getInstance().putInt(
                                        "openUserInfo", result.data.gobal.openUserInfo);
                                UserPrefs.getInstance().putInt(
                                        "openIntegralMall", result.data.gobal.mall);
                            }


                            // Only the first entry's launchMode decides whether there is ad data.
                            // Mode 0 there, or an empty or missing list, clears the cached ad so
                            // the next launch shows none.
                            if (null != result.data.arr && result.data.arr.size() != 0 &&
                                    result.data.arr.get(0).launchMode != 0) {
                                Gson gson = new Gson();
                                // The whole response is serialized once, and each successful image
                                // load writes it to "launchData". startLaunchFlow parses it back
                                // as the same LoadingTVBean type.
                                final String value = gson.toJson(result);


                                for (int i = 0; i < result.data.arr.size(); i++) {
                                    // launchImg is a JSON object keyed by platform. Only its
                                    // "android" URL is loaded, here into ivTvMessage, and the load
                                    // result decides whether the response is cached.
                                    String launchImgUrl = result.data.arr.get(i).launchImg;
                                    if (!StringUtils.isEmpty(launchImgUrl)) {
                                        try {
                                            final JSONObject jsonObject = new JSONObject(
                                                    launchImgUrl);
                                            String picUrl = jsonObject.optString("android");

                                            if (!StringUtils.isEmpty(picUrl)) {
                                                ImageLoaderManager.getInstance().loadWithProgress(picUrl, ivTvMessage, new ImageLoadListener() {
                                                    @Override
                                                    public void onLoadFailed() {
                                                        LogUtil.info("launchData", "启动页广告图缓存失败");

                                                        // Each image's callback writes the cache on its own.
                                                        // A failure clears a value that an earlier success
                                                        // stored, and a later success restores it, so the
                                                        // last callback to finish decides.
                                                        UserPrefs.getInstance().putString("launchData", "");

                                                    }

                                                    @Override
                                                    public void onLoadSuccess() {
                                                        LogUtil.info("launchData", "启动页广告图已经缓存成功");
                                                        UserPrefs.getInstance().putString("launchData", value);
                                                        loadingData = result;
                                                        // If jumpToMain already ran, for example because the
                                                        // 2000 ms auto-jump fired before this load finished,
                                                        // the data is cached for next time but nothing is
                                                        // shown.
                                                        if (hasJumped) {
                                                            return;
                                                        }

                                                        // The skip countdown starts as on the cached path;
                                                        // a second image's schedule throws and is absorbed.
                                                        try {
                                                            timer.schedule(skipTimerTask, 1000, 1000);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        // showLaunchAd makes the skip label visible. This
                                                        // stops the pending scheduleAutoJump from leaving
                                                        // and hands the exit to the countdown.
                                                        showLaunchAd();
                                                    }
                                                });
                                            }
                                        } catch (JSONException e) {
                                            LogUtil.info("launchData", "启动页广告图失败");
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            } else {
                                LogUtil.info("devlog", "后台未有数据，清空缓存");
                                UserPrefs.getInstance().putString("launchData", "");
                            }

                        } else {
                            ToastUtils2.show(result.msg);
                        }
                    }
                });
    }


    /**
     * Runs once consent is settled. It reports an install on first launch or when the stored
     * versionCode is older than the installed one, then chooses between the cached ad and a fresh
     * config request.
     */
    private void startLaunchFlow() {
        // 新用户或版本升级后首次进入时向服务器上报安装
        int old = UserPrefs.getInstance().getInt("versionCode", 0);
        int current = DeviceUtils.getVersionCode(NyApplication.getInstance());
        // clearFirstLaunch runs only here, and showPrivacyDialog checks isFirstLaunch before
        // calling this method. The consent dialog therefore reappears on every start until one
        // launch flow gets this far.
        if (UserPrefs.getInstance().isFirstLaunch() || old < current) {

            reportInstall();
            UserPrefs.getInstance().putInt("versionCode",
                    DeviceUtils.getVersionCode(NyApplication.getInstance()));
            UserPrefs.getInstance().clearFirstLaunch();
        }

        // A cached response from an earlier run is parsed back. Bad JSON is logged and leaves
        // loadingData null, so the no-ad branch runs.
        if (!StringUtils.isEmpty(UserPrefs.getInstance()
                .getString("launchData", ""))) {
            try {
                loadingData = new Gson().fromJson(
                        UserPrefs.getInstance().getString("launchData", ""), LoadingTVBean.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The timer is created on both branches because loadLaunchConfig's image callback
        // schedules onto it later.
        timer = new Timer();
        // With a cached ad list, the countdown starts at once and no config request is made this
        // launch. Without one, the config is fetched for caching while scheduleAutoJump leaves
        // after autoJumpDelay, unless an ad appears first.
        if (loadingData != null && loadingData.data != null && loadingData.data.arr != null){
            try {
                timer.cancel();
                timer = new Timer();
                timer.schedule(skipTimerTask, 1000, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            showLaunchAd();
        }else{
            // 不显示广告
            loadLaunchConfig();
            scheduleAutoJump();
        }
    }

    /**
     * Picks one ad whose time window contains the current time, rotating through the active ones
     * on repeat launches within the same day. It then shows that ad's image, countdown and
     * optional text overlay, and falls back to scheduleAutoJump when no ad is active.
     */
    private void showLaunchAd() {
        long current = new Date().getTime();

        List<Integer> doCheck = new ArrayList<>();

        for (int i = 0; i < loadingData.data.arr.size(); i++) {
            long start = loadingData.data.arr.get(i).launchStartTime;
            long end = loadingData.data.arr.get(i).launchEndTime;

            // Both bounds are exclusive and are compared directly with Date.getTime()
            // milliseconds. doCheck collects positions in arr, not the entries themselves.
            if (current > start && current < end) {
                doCheck.add(i);
            }
        }

        //当前时间与上次显示广告时间相差的天数
        int diffDay = DateUtils2.daysBetween(UserPrefs.getInstance().getLong("time_is_show_ads", 0L), current);

        if (doCheck.size() > 0) {

            int showIndex = UserPrefs.getInstance().getInt("showTvNum", 0);

            //如果间隔天数大于 0 则索引为0
            showIndex = Math.abs(diffDay) > 0 ? 0 : showIndex;

            //如果 showIndex 超过 doCheck 数量则索引为也为0
            showIndex = showIndex < doCheck.size() ? showIndex : 0;

            // Stores the next rotation position. Example with three active ads already shown
            // today: a stored 2 shows doCheck.get(2) and stores 3; on the next launch 3 is out of
            // range, so position 0 is shown and 1 is stored. On a new day the stored value is
            // ignored and position 0 is shown.
            UserPrefs.getInstance().putInt("showTvNum", showIndex + 1);
            UserPrefs.getInstance().putLong("time_is_show_ads", current);

            // Converts the rotation position into an index in loadingData.data.arr.
            final int finalShowIndex = doCheck.get(showIndex);

            {
                // An ad raises the countdown to 5 and makes the skip label visible;
                // scheduleAutoJump checks that visibility.
                tvLastTime.setText("跳过5");
                countdown = 5;
                tvLastTime.setVisibility(View.VISIBLE);
                imgLoading.setVisibility(View.VISIBLE);
                String content = null;
                String picUrl = null;
                String launchUrl = loadingData.data.arr.get(finalShowIndex).launchImg;
                // A missing or malformed launchImg leaves picUrl empty, so no load starts, but
                // imgLoading is still made visible.
                try {
                    final JSONObject jsonObject = new JSONObject(launchUrl);
                    picUrl = jsonObject.optString("android");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(!StringUtils.isEmpty(picUrl)) {
                    ImageLoaderManager.getInstance().loadWithPlaceholder(
                            picUrl,
                            R.drawable.ui_loading, imgLoading);
                }

                // launchExt is a JSON object whose "url" is the tap target and whose "content" is
                // the overlay text.
                String adjson = loadingData.data.arr.get(finalShowIndex).launchExt;
                adExtra = loadingData.data.arr.get(finalShowIndex).launchExt;
                if (!StringUtils.isEmpty(adjson)) {

                    try {
                        final JSONObject obj = new JSONObject(adjson);
                        adUrl = obj.optString("url");
                        content = obj.optString("content");

                        long endTime = loadingData.data.arr.get(finalShowIndex).launchEndTime;
                        // Days from now until the ad ends; the text is set only while this is
                        // positive.
                        int diff = DateUtils2.daysBetween(current, endTime);

                        if (!StringUtils.isEmpty(content) && diff > 0) {

                            // The day count is padded with spaces and put in place of "{}", then
                            // the first occurrence of the padded number is bolded. Example: "Ends
                            // in{}days" with diff 3 becomes "Ends in 3 days", and text23_bold
                            // covers indexes 7 to 10.
                            String diffStr = " " + diff + " ";
                            if (content.contains("{}")) {

                                content = content.replace("{}", diffStr);

                                int start = content.indexOf(diffStr);

                                SpannableString ss = new SpannableString(content);
                                ss.setSpan(new TextAppearanceSpan(LoadingActivity.this,
                                                R.style.text23_bold), start, start + diffStr.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvLaunch.setText(ss, TextView.BufferType.SPANNABLE);

                            } else {
                                tvLaunch.setText(content);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // launchMode 1 shows the mask with the text overlay, but only when content is
                // non-empty. Mode 3 shows the mask with the logo, and any other case hides the
                // mask.
                if (loadingData.data.arr.get(finalShowIndex).launchMode == 1 && !StringUtils.isEmpty(content)) {
                    rlLoadiongMask.setVisibility(View.VISIBLE);
                    tvLaunch.setVisibility(View.VISIBLE);
                } else if (loadingData.data.arr.get(finalShowIndex).launchMode == 3) {
                    rlLoadiongMask.setVisibility(View.VISIBLE);
                    imgLoadingLogo.setVisibility(View.VISIBLE);
                }else {
                rlLoadiongMask.setVisibility(View.GONE);
            }
            }
        } else {
            // No ad is active, so the normal delayed jump is used. On the cached path, the timer
            // started by startLaunchFlow also keeps counting from 3.
            scheduleAutoJump();
        }
    }

    /**
     * Gives the four guide drawables to the pager, with layoutSplaseBottom as its indicator and
     * btnSplaseStart as its open view. Each page inflates loop_layout_loading and sets its icon.
     */
    private void initGuidePages() {
        final List<Integer> guideIds = new ArrayList<>();
        guideIds.add(R.mipmap.guide1);
        guideIds.add(R.mipmap.guide2);
        guideIds.add(R.mipmap.guide3);
        guideIds.add(R.mipmap.guide4);
        // 引导页边上的指示条
        PageBean mPageBean = new PageBean.Builder<Integer>().setDataObjects(guideIds).
                setIndicator(layoutSplaseBottom).setOpenView(btnSplaseStart)
                .builder();
        vpSplase.setPageListener(mPageBean, R.layout.loop_layout_loading, new PageHelperListener() {
            @Override

            public void getItemView(View view, Object data) {
                Integer entity = (Integer) data;
                // Objects.equals compares the boxed resource ids by value. The last guide page
                // gets guide_bg_2 and every earlier page gets guide_bg_1.
                if (Objects.equals(entity, guideIds.get(guideIds.size() - 1))) {
                    view.setBackgroundResource(R.mipmap.guide_bg_2);
                } else {
                    view.setBackgroundResource(R.mipmap.guide_bg_1);
                }
                ImageView iv = view.findViewById(R.id.icon);
                iv.setImageResource(entity);
            }
        });
    }

    /**
     * 页面跳转
     */
    private void jumpToMain() {
        // Set first so that image callbacks finishing afterwards stay quiet. This method can be
        // reached from the countdown, the auto-jump or the skip label.
        hasJumped = true;
        // When the screen was opened with the show_ads_page extra, it only finishes and returns to
        // whatever started it.
        if (showAdsPage) {
            finish();
        } else {
            String type = null, url = null, newsId = null;

            String inviteCode1 = UserPrefs.getInstance().getString(
                    "invite_from_which_user", "");
            // Wake-up data is forwarded only when both url and type are present; the id may still
            // be null.
            if (!TextUtils.isEmpty(this.newsUrl) && !TextUtils.isEmpty(this.newsType)) {
                type = newsType;
                url = newsUrl;
                newsId = this.newsId;
            }

            Log.e("devlog","JUMP  = " + type);
            Intent intent = null;
            // The invite screen opens only for a clipboard code when no inviter is stored yet;
            // otherwise MainActivity opens.
            if (!StringUtils.isEmpty(inviteCode) && StringUtils.isEmpty(inviteCode1)) {
                intent = new Intent(LoadingActivity.this, InviteFriendsActivity.class);
                intent.putExtra("mInviteCode", inviteCode);
            } else {
                intent = new Intent(LoadingActivity.this, MainActivity.class);
            }
            if (!StringUtils.isEmpty(type)) {
                intent.putExtra("mTypeFormWeb", type);
                intent.putExtra("mUrlFormWeb", url);
                intent.putExtra("mNewIdFormWeb", newsId);
            }

            if (this.getIntent().hasExtra("newsId")) {
                pendingNewsId = this.getIntent().getStringExtra("newsId");
            }

            if (!TextUtils.isEmpty(pendingNewsId)) {
                intent.putExtra("newsId", pendingNewsId);
            }

            // If MainActivity already exists and type and id are both set, the link goes to
            // NyApplication.webJumpApp and the prepared intent is not started. In every case this
            // activity then finishes.
            if (NyApplication.getInstance().isExistMainActivity() && type != null && newsId != null) {
                NyApplication.getInstance().webJumpApp(type, url, newsId);
            } else {
                startActivity(intent);
            }

            finish();
        }
    }

    /**
     * Posts an empty form to the install-log endpoint. The outcome is only logged and does not
     * affect the launch flow.
     */
    private void reportInstall() {
        HashMap<String, String> parmas = new HashMap<>();
        HttpClient.getInstance(NyApplication.getInstance()).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.APP_INSTALL_LOG_PATH), parmas, new HttpClient.ResultCallback<String>() {

            @Override
            public void onError(String string, int code) {
                LogUtil.debug("sys_install", string);
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.debug("sys_install", response);
            }
        });
    }

    /**
     * Leaves after autoJumpDelay ms (2000, or 20 once the guide path was taken) only if the skip
     * label is still GONE. showLaunchAd makes that label visible, so once an ad is showing the
     * countdown decides the exit instead.
     */
    public void scheduleAutoJump() {
        tvLaunch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvLastTime.getVisibility() == View.GONE) {
                    jumpToMain();
                }
            }
        }, autoJumpDelay);
    }

    /**
     * Called by the consent dialog's accept button to start the launch flow.
     */
    public void continueLaunch() {
        startLaunchFlow();
    }

    /**
     * On first launch, shows a terms dialog that cannot be cancelled. Its accept button records
     * consent, starts statistics, initializes the main process, requests OpenInstall wake-up data
     * and continues the launch, while its cancel button closes the screen. On later launches the
     * same steps run at once without the dialog and without the statistics start.
     */
    public void showPrivacyDialog() {
        if (UserPrefs.getInstance().isFirstLaunch()) {

            final Dialog dialog = new Dialog(this,
                    R.style.custom_dialog);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            View view = LayoutInflater.from(this).inflate(R.layout.view_perm_dialog, null);
            TextView title = view.findViewById(R.id.perm_title);
            title.setText("用户协议与隐私政策");
            TextView message = view.findViewById(R.id.perm_message);
            message.setText(R.string.main_page_per_msg1);

            // Bold, non-clickable first phrase. The message is built by appending plain and styled
            // pieces in reading order.
            SpannableString ss1 = new SpannableString(getString(R.string.storage_device_location_info));//定义需要添加点击事件的文字1
            StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            ss1.setSpan(styleSpan, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            message.append(ss1);

            message.append(getString(R.string.main_page_per_msg2));


            SpannableString ss3 = new SpannableString(getString(R.string.user_agreement_title));//定义需要添加点击事件的文字3

            // Opens the user agreement page in SimpleWebView and passes nogohome along to that
            // screen.
            ss3.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // 防止有背景色
                    if (view instanceof TextView) {
                        ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
                    }
                    Intent intent = new Intent(LoadingActivity.this, SimpleWebView.class);
                    intent.putExtra("mUrl", UrlConfig.getWebBaseUrl() + ApiEndpoints.AGREEMENT_PAGE_PATH);
                    intent.putExtra("data", "");
                    intent.putExtra("mTitle", "示例软件用户服务协议");
                    intent.putExtra("nogohome", true);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);         //去除下划线
                }
            }, 0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            message.append(ss3);
            message.append(getString(R.string.add));


            SpannableString ss5 = new SpannableString(getString(R.string.privacy_policy));//定义需要添加点击事件的文字5
            // Same pattern as the agreement link, but it opens the privacy policy page.
            ss5.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // 防止有背景色
                    if (view instanceof TextView) {
                        ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
                    }
                    Intent intent = new Intent(LoadingActivity.this, SimpleWebView.class);
                    intent.putExtra("mUrl", UrlConfig.getWebBaseUrl() + ApiEndpoints.PRIVACY_PAGE_PATH);
                    intent.putExtra("data", "");
                    intent.putExtra("nogohome", true);
                    intent.putExtra("mTitle", "示例用户隐私保护政策");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);         //去除下划线
                }
            }, 0, ss5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 0, ss5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            message.append(ss5);

            // 设置可点击
            message.setMovementMethod(LinkMovementMethod.getInstance());

            View next = view.findViewById(R.id.next);
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Consent is recorded first, then the SDK and main-process setup run.
                    // continueLaunch then starts the launch flow, which clears the first-launch
                    // flag.
                    UserPrefs.getInstance().setPrivacyAgreed();

                    StatService.start(LoadingActivity.this);
                    NyApplication.getInstance().initMainProcess();

                    OpenInstall.getWakeUp(getIntent(), openInstallCallback);
                    continueLaunch();
                    dialog.dismiss();
                }
            });

            View btnCancle = view.findViewById(R.id.btn_cancle);
            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    // Declining closes the launch screen. The first-launch flag stays set, so the
                    // dialog appears again on the next start.
                    finish();
                }
            });
            dialog.setContentView(view);
            // Neither back nor an outside tap can dismiss it, so only the two buttons end the
            // dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {

            UserPrefs.getInstance().setPrivacyAgreed();
            NyApplication.getInstance().initMainProcess();

            OpenInstall.getWakeUp(getIntent(), openInstallCallback);

            startLaunchFlow();
        }
    }

    /**
     * The guide start button moves on to consent. A tap on the ad opens its url in
     * NormalWebActivity and finishes this screen, and is ignored when the ad has no url. The skip
     * label jumps at once.
     */
    @OnClick({R.id.btn_splase_start, R.id.img_loading, R.id.tv_last_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_splase_start:
                // With isGuide cleared, later launches go straight to the loading layout.
                UserPrefs.getInstance().putBoolean("isGuide", false);

                showPrivacyDialog();

                break;
            case R.id.img_loading:
                if (!StringUtils.isEmpty(adUrl)) {
                    Intent intent = new Intent(LoadingActivity.this, NormalWebActivity.class);
                    intent.putExtra("mUrl", adUrl);
                    intent.putExtra("isOut", true);
                    intent.putExtra("data", adExtra);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_last_time:
                jumpToMain();
                break;
        }
    }


    /**
     * Sets up the screen and chooses between the guide pages and the consent step; the launch flow
     * itself starts only after consent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBar(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loading);
        // Registered here and unregistered in onDestroy; onEvent is the subscriber method this
        // registration needs.
        EventBus.getDefault().register(this);

        // Binding has to follow setContentView so that the annotated views exist.
        ButterKnife.bind(this);

        showAdsPage = getIntent().getBooleanExtra("show_ads_page", false);
        readInviteCodeFromClipboard();

        // Stays true while this screen exists and is reset in onDestroy.
        UserPrefs.getInstance().putBoolean("isLoadingActivity", true);

        //先检查是否显示新用户引导页
        if (guideEnabled && UserPrefs.getInstance().getBoolean("isGuide",true)) {
            rlLoading.setVisibility(View.GONE);
            rlGuide.setVisibility(View.VISIBLE);
            // The guide path shortens the auto-jump to 20 ms for the rest of this launch.
            autoJumpDelay = 20;
            initGuidePages();
        } else {
            rlLoading.setVisibility(View.VISIBLE);
            rlGuide.setVisibility(View.GONE);
            showPrivacyDialog();

        }

        // Only runs when consent already exists, which includes the later-launch branch where
        // showPrivacyDialog has just recorded it. On the first launch, the dialog's accept button
        // starts statistics instead.
        if(UserPrefs.getInstance().isPrivacyAgreed()){
            StatService.start(this);
        }

    }

    /**
     * 关闭Activity时，回收资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared here to pair with the true written in onCreate.
        UserPrefs.getInstance().putBoolean("isLoadingActivity", false);

        EventBus.getDefault().unregister(this);

        // Stops the countdown so that no later tick runs jumpToMain or touches views after the
        // screen is gone.
        if (timer != null) {
            timer.cancel();
            if (skipTimerTask != null) {
                skipTimerTask.cancel();
            }
        }

        if (launchCall != null) {
            launchCall.cancel();
        }
        if (installCall != null) {
            installCall.cancel();
        }
        if (configCall != null) {
            configCall.cancel();
        }

        // The adapter is an anonymous class holding this activity, so the field is cleared on
        // teardown.
        openInstallCallback = null;
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        "send_push_data".equals(message.getType());
    }


    /**
     * A new intent delivered to the running screen is checked for wake-up data as well, so its
     * deep-link fields can replace earlier ones.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        OpenInstall.getWakeUp(intent, openInstallCallback);

    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Together with onPause, keeps resumed current for the countdown's choice between jumping and
     * finishing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    public void onLoadingIdle() {
    }

}
