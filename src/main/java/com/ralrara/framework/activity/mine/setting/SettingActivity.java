/*
 * Runs the settings screen. It shows the current cache size, font size, sound type, mobile-data
 * video switch and push switch from stored preferences, and lets the user change them or open the
 * matching sub-screens. Logout and account deletion each post a form through HttpClient, clear the
 * stored session, and finally call logoutLocally to close the screen. Views must be bound in
 * onCreate before initViews reads or writes them. The pending calls are kept in fields so
 * onDestroy can cancel them. The push and sound rows are re-read on every resume.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.DeviceUtils;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.new2023.activity.SoundSettingActivity;
import com.ralrara.framework.util.ApkDownloadThread;
import com.ralrara.framework.util.AppConfig;
import com.ralrara.framework.util.AppUpdateManager;
import com.ralrara.framework.util.CacheManager;
import com.ralrara.framework.util.H5OfflineManager;
import com.ralrara.framework.util.LogUtils;
import com.ralrara.framework.util.NetworkCheckTask;
import com.ralrara.framework.util.PushSettings;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.DestoryAmountDialog;
import com.ralrara.framework.widgit.DestorySucDialog;
import com.ralrara.framework.widgit.FontSizeDialog;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.PromptDialog;

import java.io.File;
import java.util.HashMap;

import app.config.ApiEndpoints;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralrara.framework.event.EventMessage;

public class SettingActivity extends BaseFragmentActivity {
    private FontSizeDialog fontSizeDialog;
    private Context context;
    private Call logoutCall;
    /**
     * Created in initViews and shared by logout and destroyAccount, so both null checks guard
     * against a call made before initViews.
     */
    private Progress progressDialog;
    /**
     * Kept, like logoutCall, only so onDestroy can cancel a request still in flight.
     */
    private Call destroyCall;
    /**
     * Read from preferences in initViews, defaulting to 0 and "", and handed to AppUpdateManager
     * by startUpdate.
     */
    private int updateVersion;
    private String updateUrl;
    private File file;
    /**
     * Stays null until startUpdate's network check reports a status other than 1 or 2, so the
     * "setting_storage" event does nothing before then.
     */
    private AppUpdateManager updateManager;
    private boolean isLoading = false;
    @BindView(R.id.head_title) TextView headTitle;
    @BindView(R.id.tv_clear_cache) TextView tvClearCache;
    @BindView(R.id.tv_font_size) TextView tvFontSize;
    @BindView(R.id.on_off_flow) ImageView onOffMobileFlowIv;
    @BindView(R.id.rl_font_size) RelativeLayout rlFontSize;
    @BindView(R.id.manage_flow) RelativeLayout manageFlowRlayout;
    @BindView(R.id.card_logout) View viewLogout;
    @BindView(R.id.card_destory_amount) View viewDestoryAmount;
    @BindView(R.id.tv_sound_setting) TextView soundSetting;
    @BindView(R.id.on_off_push) ImageView onOffPush;

    /**
     * 登出
     */
    private void logout() {
        // The dialog is only shown when it exists and is not already visible, so a repeated tap
        // does not show it twice.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        HashMap<String, String> param = new HashMap<>();
        logoutCall = HttpClient.getInstance(context).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.LOGOUT_PATH), param,
                new HttpClient.ResultCallback<String>() {
                    @Override
                    public void onError(final String error, int id) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        // A "401" error clears the local session as if logout had succeeded. Every
                        // other error string only shows the no-network toast and keeps the user
                        // signed in.
                        if(error.equals("401")){
                            logoutLocally();
                        }else{
                            ToastUtils2.showLongToastResId(R.string.no_network_exception);
                        }
                        LogUtils.debug("eodnhoj", error);
                    }

                    @Override
                    public void onSuccess(final String response) {
                        
                        // These login flags, the token, id and inviter entries are cleared, and
                        // the logout event is posted, before the body is parsed. They therefore
                        // stay cleared even when the server returns a non-zero code or unparsable
                        // JSON.
                        AppConfig.loggedIn = false;
                        AppConfig.hasBoundPhone = false;
                        EventBus.getDefault().post(new EventMessage("personal_setting_logout", "logout_state"));
                        UserPrefs.getInstance().setToken("");
                        UserPrefs.getInstance().getUserAvatarUrl();
                        UserPrefs.getInstance().putString("id", "");
                        UserPrefs.getInstance().putString("invite_from_which_user", "");
                        LogUtils.debug("PersonalSettingsActivity", "getUserAvaterUrl()=" + UserPrefs.getInstance().getUserAvatarUrl());

                        LogUtils.debug("eodnhoj", "doRegister=" + response.toString());

                        if (progressDialog != null)
                            progressDialog.dismiss();
                        Gson gson = HttpClient.getInstance(context).getGson();
                        try {
                            BaseRespone baseRespone = gson.fromJson(response, BaseRespone.class);
                            // Only code 0 finishes the screen through logoutLocally. Any other
                            // code shows the server's msg, and a parse failure shows the
                            // data-error toast.
                            if (baseRespone.code == 0) {
                                logoutLocally();
                            } else {
                                ToastUtils2.showShortToast(baseRespone.msg);
                            }
                        } catch (Exception e) {
                            ToastUtils2.showLongToastResId(R.string.dataError);
                        }
                    }
                });
    }

    private String picassoCacheName = "picasso-cache";

    /**
     * Maps the stored soundType to its label, defaulting to 2 when nothing is stored. A value
     * outside 1 to 3 leaves the text as it was.
     */
    private void updateSoundSettingText(){
        int soundType =  SPUtils.getInstance().getInt("soundType", 2);
        switch (soundType){
            case 1:
                soundSetting.setText("男声");
                break;
            case 2:
                soundSetting.setText("女声");
                break;
            case 3:
                soundSetting.setText("粤语女声");
                break;
        }
    }


    /**
     * context is assigned first because the progress dialog, cache size and HttpClient lookups
     * below all need it.
     */
    private void initViews() {
        context = this;
        progressDialog = new Progress(context, "");
        headTitle.setText(R.string.settings);
        tvClearCache.setText(ImageLoaderManager.getInstance().getCacheSize(context));
        // A missing key defaults to the small mode. Normal shows the "big" label, Big shows
        // "large", and any other value shows "standard".
        String mode = UserPrefs.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall");
        if (mode.equals("CKFontSizeKeyNormal")) {
            tvFontSize.setText(R.string.big);
        } else if (mode.equals("CKFontSizeKeyBig")) {
            tvFontSize.setText(R.string.large);
        } else {
            tvFontSize.setText(R.string.standard);
        }

        if(UserPrefs.getInstance().getBoolean("SwitchVideoFlow",false)){
            onOffMobileFlowIv.setBackgroundResource(R.mipmap.icon_on);
        }else{
            onOffMobileFlowIv.setBackgroundResource(R.mipmap.icon_off);
        }

        updateVersion = UserPrefs.getInstance().getInt("UpdateVersion", 0);
        updateUrl = UserPrefs.getInstance().getString("UpdateUrl", "");
        DeviceUtils.getVersionCode(context);

        // The logout and account-deletion cards appear only while HttpClient holds a token, so a
        // signed-out user never reaches logout or destroyAccount from here.
        if (HttpClient.getInstance(context).hasToken()) {
            viewLogout.setVisibility(View.VISIBLE);
            viewDestoryAmount.setVisibility(View.VISIBLE);
        } else {
            viewLogout.setVisibility(View.GONE);
            viewDestoryAmount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        EventBus.getDefault().register(this);

        // Binding must come before initViews, which writes to the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancels any logout or deletion request still pending when the screen goes away.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (logoutCall != null)
            logoutCall.cancel();
        if(destroyCall!=null){
            destroyCall.cancel();
        }
    }

    /**
     * Handles two event types: one starts a prepared app update, and the other asks for final
     * confirmation of account deletion. All other types are ignored.
     */
    @Subscribe  //订阅事件
    public void onEvent(EventMessage event) {
        if("setting_storage".equals(event.getType())){ //更新消息
            if (updateManager != null) {
                updateManager.startUpdate();
            }
        }else if("agree_destory".equals(event.getType())){     //注销
            PromptDialog promptDialog = new PromptDialog("提示", context, "确认注销“示例应用”账号吗？", context.getResources().getString(R.string.sure), context.getResources().getString(R.string.cancel));
            promptDialog.setListenerAtOk1(new PromptDialog.OnClickListenerAtOk1() {
                @Override
                public void onFinish(View view) {
                    destroyAccount();
                    promptDialog.dismiss();
                }
            });
            // Showing through the view's message queue puts the dialog on the UI thread, whichever
            // thread delivered the event.
            viewDestoryAmount.post(new Runnable() {
                @Override
                public void run() {
                    promptDialog.show();
                }
            });

        }
    }

    /**
     * 注销账号
     */
    private void destroyAccount() {
        // Posts an empty form. On error it only hides the progress dialog, so the account and
        // local session are left unchanged.
        HashMap<String, String> param = new HashMap<>();
        if (progressDialog != null)
            progressDialog.show();
        destroyCall = HttpClient.getInstance(context).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.USER_LOGOFF_PATH), param,
                new HttpClient.ResultCallback<String>() {
                    @Override
                    public void onError(final String error, int id) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(final String response) {
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }

                        // The session is cleared as soon as the server answers. The screen itself
                        // closes only when the user confirms the success dialog, which calls
                        // logoutLocally.
                        EventBus.getDefault().post(new EventMessage("personal_setting_logout", "logout_state"));
                        UserPrefs.getInstance().setToken("");
                        UserPrefs.getInstance().getUserAvatarUrl();
                        UserPrefs.getInstance().putString("id", "");
                        UserPrefs.getInstance().putString("invite_from_which_user", "");

                        DestorySucDialog destorySucDialog = new DestorySucDialog(SettingActivity.this);
                        destorySucDialog.setListenerAtOk1(new DestorySucDialog.OnClickListenerAtOk1() {//弹窗后确定操作此逻辑
                            @Override
                            public void onFinish(View view) {
                                logoutLocally();
                            }
                        });
                        destorySucDialog.setCancelable(true);
                        destorySucDialog.show();

                    }
                });
    }

    /**
     * Checks the network first. Status 1 does nothing, status 2 shows the authentication toast,
     * and any other status builds the AppUpdateManager from the stored url and version.
     */
    private void startUpdate(){
        NetworkCheckTask.checkNetwork(context, new NetworkCheckTask.NetworkCheckCallback() {
            @Override
            public void onResult(int status) {
                switch (status) {
                    case 1:
                        break;

                    case 2:
                        ToastUtils2.showLongToastResId(R.string.authentication_connection);
                        break;

                    default:
                        updateManager = new AppUpdateManager(SettingActivity.this, new Handler(), updateUrl, updateVersion);
                        break;
                }
            }
        });
    }

    /**
     * Single click handler for ten views. The binding class wires each of these ids to this
     * method.
     */
    @OnClick({R.id.manage_flow,R.id.tv_logout, R.id.tv_destory_amount, R.id.rl_font_size, R.id.rl_push_history,R.id.rl_sdklisth5_panel,
            R.id.on_off_push, R.id.rl_btn, R.id.rl_clear_cache, R.id.rl_sound_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.rl_clear_cache:
                // The web cache is cleared and the offline H5 manager re-initialised as soon as
                // the row is tapped, before the user confirms. The size shown in the message is
                // measured after that.
                clearWebCache();
                H5OfflineManager.getInstance().init(context);
                String message = "清空缓存可以节省" + ImageLoaderManager.getInstance().getCacheSize(context) + "空间";
                PromptDialog promptDialog = new PromptDialog("要清空全部缓存吗？", context, message, "清空", context.getResources().getString(R.string.cancel));
                promptDialog.setListenerAtOk1(new PromptDialog.OnClickListenerAtOk1() {
                    @Override
                    public void onFinish(View view) {
                        // After confirmation the image-loader and CacheManager caches are cleared,
                        // the label is reset to "0.00KB" without re-measuring, and both skin keys
                        // are blanked.
                        ImageLoaderManager.getInstance().clearAllCaches(context);
                        CacheManager.getInstance().clearCache();
                        tvClearCache.setText("0.00KB");
                        promptDialog.dismiss();
                        SPUtils.getInstance().put("checkSkinAndroidUrl","");
                        SPUtils.getInstance().put("cacheSkinConfig","");

                    }
                });
                promptDialog.show();

                break;
            case R.id.rl_font_size:
                // 1075 is the request code that onActivityResult matches to read back the chosen
                // font mode.
                startActivityForResult(new Intent(context, FontSizeActivity.class), 1075);
                break;
            case R.id.rl_sound_setting:
                startActivity(new Intent(SettingActivity.this, SoundSettingActivity.class));
                break;
            case R.id.rl_push_history:
                Intent intent =  new Intent(this, PushHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_sdklisth5_panel:
                Intent intent2 =  new Intent(this, PrivacyAndPermissionSettingsActivity.class);
                startActivity(intent2);
                break;
            case R.id.on_off_push:
                PushSettings.openSettings(this);
                break;
            case R.id.tv_logout:
                logout();
                break;
            case R.id.tv_destory_amount:
                // Tapping here only opens the logoff agreement page. The deletion request itself
                // is sent later, from onEvent's "agree_destory" branch.
                DestoryAmountDialog destoryAmountDialog = new DestoryAmountDialog(context);
                destoryAmountDialog.setListenerAtOk1(new DestoryAmountDialog.OnClickListenerAtOk1() {//弹窗后确定操作此逻辑
                    @Override
                    public void onFinish(View view) {
                        Intent intent = new Intent(SettingActivity.this,
                                NormalWebActivity.class);
                        intent.putExtra("isAgreeType",true);
                        intent.putExtra("mUrl", UrlConfig.getWebBaseUrl() + ApiEndpoints.LOGOFF_PAGE_PATH);
                        intent.putExtra("data", "");
                        intent.putExtra("mTitle", "示例应用软件用户服务协议");
                        startActivity(intent);
                    }
                });
                destoryAmountDialog.show();
                break;
            case R.id.manage_flow:
                // Flips the stored mobile-data video flag (false when unset) and sets the icon to
                // match the new value.
                if(UserPrefs.getInstance().getBoolean("SwitchVideoFlow",false)){
                    onOffMobileFlowIv.setBackgroundResource(R.mipmap.icon_off);
                    UserPrefs.getInstance().putBoolean("SwitchVideoFlow",false);
                }else{
                    onOffMobileFlowIv.setBackgroundResource(R.mipmap.icon_on);
                    UserPrefs.getInstance().putBoolean("SwitchVideoFlow",true);
                }
                break;
            default:
                break;
        }
    }


    //切换字体大小事件监听
    private RadioGroup.OnCheckedChangeListener fontSizeListener = new RadioGroup.OnCheckedChangeListener() {

        // Maps the checked radio button to a font mode. It falls back to the small mode when
        // neither button matches or exists, then records a stat event, stores the mode and closes
        // the dialog.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {


            String type;

            if (fontSizeDialog.rbMiddle != null && checkedId == fontSizeDialog.rbMiddle.getId()) {
                tvFontSize.setText(R.string.big);
                type = "CKFontSizeKeyNormal";
            } else if (fontSizeDialog.rbLarge != null && checkedId == fontSizeDialog.rbLarge.getId()) {
                tvFontSize.setText(R.string.large);
                type = "CKFontSizeKeyBig";
            } else {
                tvFontSize.setText(R.string.standard);
                type = "CKFontSizeKeySmall";
            }
            StatHelper.getInstance().onEvent("news_detail_fonts_size", type+"_字体大小");
            UserPrefs.getInstance().putString("ViewFontMode", type);
            fontSizeDialog.dismiss();
        }
    };

    /**
     * Common end of logout and deletion: it drops cookies, nickname and token, then finishes the
     * screen.
     */
    private void logoutLocally(){
        HttpClient.getInstance(context).clearCookies();
        UserPrefs.getInstance().putString("nickName", "");
        UserPrefs.getInstance().setToken("");
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Marks the install-permission flag and installs the APK whose path was saved under
            // INSTALL_PACKAGES, but only if that path is non-empty and the file exists.
            case 1074:
                UserPrefs.getInstance().putBoolean("INSTALL_NO_SOURCE_PACKAGES", true);
                String apkPath = UserPrefs.getInstance().getStringValue("INSTALL_PACKAGES");
                if (!StringUtils.isEmpty(apkPath)) {
                    File file = new File(apkPath);
                    if(file.exists()){
                        ApkDownloadThread apkDownloadThread = new ApkDownloadThread(context);
                        apkDownloadThread.installApk(file);
                    }
                }
                break;
            case 1075:
                // FontSizeActivity's choice is only read when it returns result code 1076. The
                // label changes only for the three known modes, but ViewFontMode is written with
                // whatever type came back.
                if(resultCode == 1076){
                    String type = data.getStringExtra("type");
                    if(!TextUtils.isEmpty(type)){
                        if (type.equals("CKFontSizeKeyNormal")) {
                            tvFontSize.setText(R.string.big);
                        } else if (type.equals("CKFontSizeKeyBig")) {
                            tvFontSize.setText(R.string.large);
                        } else if(type.equals("CKFontSizeKeySmall")){
                            tvFontSize.setText(R.string.standard);
                        }
                    }
                    UserPrefs.getInstance().putString("ViewFontMode", type);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatHelper.getInstance().onPageStart(this, "SettingActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both rows are refreshed on every resume, so returning from the system push settings or
        // the sound screen shows the current state.
        refreshPushSwitch();
        updateSoundSettingText();
    }

    public void refreshPushSwitch(){
        if(PushSettings.isEnabled(this)){
            onOffPush.setBackgroundResource(R.mipmap.icon_on);
        }else{
            onOffPush.setBackgroundResource(R.mipmap.icon_off);
        }
    }

    /**
     * 清除h5缓存
     */
    public void clearWebCache(){

        // The WebView is created only to clear cache, form data and history, and is destroyed
        // afterwards. Exceptions are caught so the directory deletion below still runs.
        try{
            this.deleteDatabase("webview.db");
            this.deleteDatabase("webviewCache.db");
            WebView webView = new WebView(this);
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearHistory();
            File file=getCacheDir();
            file.delete();
            webView.destroy();

        }catch (Exception e){
            e.printStackTrace();
        }
        // Each cache directory is deleted only if it exists.
        String path = getFilesDir().getAbsolutePath()+"/webcache";
        String cachePath = getCacheDir().getAbsolutePath()+"/webviewCache";
        File webviewCacheDir = new File(cachePath);
        File webCacheDir = new File(path);
        //删除webview 缓存目录
        if(webviewCacheDir.exists()){
            FileUtils.delete(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if(webCacheDir.exists()){
            FileUtils.delete(webCacheDir);
        }
    }

}
