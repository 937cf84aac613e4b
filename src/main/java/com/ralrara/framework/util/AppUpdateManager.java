/*
 * Checks a server for a newer app build and leads the user through dialogs toward downloading it.
 * The two-argument constructor requests version data over HTTP, fills the version fields and, when
 * the server's versionId is above the installed version code, shows either the forced or the
 * optional update dialog. The four-argument constructor skips the request and shows the optional
 * dialog at once. Confirming an update asks for storage permission and reports the result through
 * EventBus; startUpdate, called from outside, then picks a download path by network type. The
 * version fields are shared state, written by the response handler and read by the dialogs and
 * downloadApk.
 */
package com.ralrara.framework.util;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import app.config.ApiEndpoints;
import com.ralrara.framework.widgit.ChoiceUpdateDialog;
import com.ralrara.framework.widgit.OpinionSubmissionDialog;
import com.ralrara.framework.callback.DetailCallback;
import com.ralrara.framework.event.EventMessage;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * android apk应用升级管理类
 */
public class AppUpdateManager {
    /**
     * Stays 0 until a response or the four-argument constructor sets it, so isNewVersionAvailable
     * is false for any installed version code of 0 or more.
     */
    private int versionId = 0;//线上版本号
    private String versionInfo = "";//更新说明
    private String versionUrl = "";//更新地址
    /**
     * Only the server response sets this, so an instance built with the four-argument constructor
     * always downloads as an optional update.
     */
    private boolean versionForce = false;//是否强制更新

    private FragmentActivity activity;
    private ChoiceUpdateDialog updateDialog;
    private Handler handler;

    /**
     * 请求线上版本信息并按需提示更新
     */
    public AppUpdateManager(FragmentActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        // The request is asynchronous: the constructor returns before any dialog can appear.
        checkUpdate();
    }

    /**
     * 显示更新对话框
     */
    public AppUpdateManager(FragmentActivity activity, Handler handler, String versionUrl, int versionId) {
        this.activity = activity;
        this.handler = handler;
        this.versionUrl = versionUrl;
        this.versionId = versionId;
        // versionInfo still holds its initial value here, so this dialog gets no release notes
        // from the server; declining it still records versionId under "CancelUpdateVersion".
        showOptionalUpdateDialog();
    }

    /**
     * Forced updates pair the download thread with a dialog shown over the screen, so the user
     * waits on it; optional updates download with nothing in front. Both use the same fixed file
     * name and the handler given to the constructor.
     */
    private void downloadApk() {
        try {
            //下载apk
            if (versionForce) {
                //强制更新
                OpinionSubmissionDialog progressDialog = new OpinionSubmissionDialog(activity);
                ApkDownloadThread downloadThread = new ApkDownloadThread(activity, handler, versionUrl, "solbefen.apk", progressDialog);
                downloadThread.start();
                progressDialog.show();
            } else {
                //可选更新
                ApkDownloadThread downloadThread = new ApkDownloadThread(activity, handler, versionUrl, "solbefen.apk");
                downloadThread.start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds three path segments for the update endpoint: two fixed "1" values and the installed
     * version code, so version code 57 gives segments 1, 1, 57.
     */
    private <T> void checkUpdate() {
        List<String> list = new ArrayList();
        list.add("1");
        list.add("1");
        list.add(("" + com.android.core.DeviceUtils.getVersionCode(activity)));

        HttpClient.getInstance(activity).getPathSegments(UrlConfig.getApiUrl(ApiEndpoints.ABOUT_UPDATE_PATH), list, new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.info("updateApp", result);

                activity.isFinishing();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The "data" value is parsed again from its string form; if the key is absent,
                    // get throws JSONException and no dialog appears.
                    JSONObject dataObject = new JSONObject(jsonObject.get("data").toString());

                    // The opt getters return 0, false or an empty string for absent keys, so a
                    // response without versionId never counts as newer.
                    versionId = dataObject.optInt("versionId");

                    versionForce = dataObject.optBoolean("versioForce");
                    versionUrl = dataObject.optString("versionUrl");
                    versionInfo = dataObject.optString("versionInfo");

                    // Only a strictly higher number counts: server 58 against installed 57 shows a
                    // dialog, 57 against 57 does nothing.
                    if (isNewVersionAvailable()) {
                        if (versionForce) {
                            showForceUpdateDialog();// 有强制更新内容,提示用户进行强制更新
                        } else {
                            //有可选更新的内容
                            showOptionalUpdateDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg, int code) {
                activity.isFinishing();
                LogUtil.info("UpdateApp", msg);
            }
        });
    }

    /**
     * Result 0 posts a storage event whose tag depends on whether the hosting activity's class
     * name contains "MainActivity", so the receiver on that screen can continue the update; result
     * 1 shows a toast. Any other value does nothing.
     */
    private void requestStoragePermission() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Drawable permissDrawable1 = activity.getResources().getDrawable(com.solbefen.R.mipmap.permission_storage);
        Drawable[] drawables = {permissDrawable1};
        String title1 = activity.getResources().getString(com.solbefen.R.string.permission_descrition_read_write_title);
        String[] titles = {title1};
        String desc1 = activity.getResources().getString(com.solbefen.R.string.permission_descrition_read_write_desc);
        String[] descs = {desc1};
        PermissionUtils2.requestPermissions(activity, permissions, drawables, titles, descs, new DetailCallback<Integer>() {
            @Override
            public void onResult(Integer data) {
                switch (data.intValue()) {
                    case 0:
                        if (activity.getClass().getName().contains("MainActivity")) {
                            EventBus.getDefault().post(new EventMessage("", "main_storage"));
                        } else {
                            EventBus.getDefault().post(new EventMessage("", "setting_storage"));
                        }
                        break;
                    case 1:
                        ToastUtils2.showLongToastResId(com.solbefen.R.string.forbid_storage_permission_tips);
                        break;
                }
            }
        });
    }

    /**
     * 获取当前的更新说明
     */
    private String getVersionInfo() {
        return versionInfo;
    }

    /**
     * 判断是否有新版本
     */
    private boolean isNewVersionAvailable() {
        int versionCode = com.android.core.DeviceUtils.getVersionCode(activity);

        if (versionId > versionCode)
            return true;
        else
            return false;
    }

    /**
     * The forced dialog has only a confirm button and is kept in updateDialog, so startUpdate can
     * dismiss it and the download-confirm cancel path can show it again; confirming does not
     * dismiss it here.
     */
    private void showForceUpdateDialog() {
        updateDialog = new ChoiceUpdateDialog(activity, getVersionInfo(), "发现新版本", "立即更新");
        updateDialog.setListenerAtOk(new ChoiceUpdateDialog.OnClickListenerAtOk() {

            @Override
            public void onFinish(View view) {
                // "isLoadingActivity" is set true whenever the user chooses to update and false
                // whenever they decline or cancel.
                UserPrefs.getInstance().putBoolean("isLoadingActivity", true);
                requestStoragePermission();
            }

            @Override
            public void onCancel(View view) {
                UserPrefs.getInstance().putBoolean("isLoadingActivity", false);
                if (!activity.isFinishing()) {
                    updateDialog.dismiss();
                }
            }
        });

        // Showing a dialog on a finishing activity makes Android throw, so every show and dismiss
        // in this class is guarded this way.
        if (!activity.isFinishing()) {
            updateDialog.show();
        }
    }

    /**
     * Asks before downloading when CommonUtils reports network type 2. Confirm dismisses and
     * starts the download; cancel during a forced update shows a toast and brings the forced
     * dialog back, so the user is returned to it.
     */
    private void showDownloadConfirmDialog() {
        ChoiceUpdateDialog dialog = new ChoiceUpdateDialog(activity, activity.getString(com.solbefen.R.string.download_net_msg),
                "温馨提示", "确定下载", "取消下载", false);

        dialog.setListenerAtOk(new ChoiceUpdateDialog.OnClickListenerAtOk() {

            @Override
            public void onFinish(View view) {
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
                downloadApk();
            }

            @Override
            public void onCancel(View view) {
                UserPrefs.getInstance().putBoolean("isLoadingActivity", false);
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }

                if (versionForce) {
                    ToastUtils2.showLongToastResId(com.solbefen.R.string.download_tip_for_update);

                    try {
                        // Checked so the forced dialog is not shown twice if it is still on
                        // screen.
                        if (updateDialog != null && !updateDialog.isShowing()) {
                            updateDialog.show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Held only in a local variable, so startUpdate cannot dismiss it; confirming dismisses it
     * before asking for permission.
     */
    private void showOptionalUpdateDialog() {
        final ChoiceUpdateDialog dialog = new ChoiceUpdateDialog(activity, getVersionInfo(), "发现新版本", "立即更新", "以后再说", false);

        dialog.setListenerAtOk(new ChoiceUpdateDialog.OnClickListenerAtOk() {

            @Override
            public void onFinish(View view) {
                UserPrefs.getInstance().putBoolean("isLoadingActivity", true);
                try {
                    if (!activity.isFinishing()) {
                        dialog.dismiss();
                    }

                    requestStoragePermission();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onCancel(View view) {
                UserPrefs.getInstance().putBoolean("isLoadingActivity", false);
                // Saves the declined version number so it can be read back from UserPrefs.
                UserPrefs.getInstance().putInt("CancelUpdateVersion", versionId);
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
            }

        });

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Dismisses the forced dialog first, then network type 2 goes through the confirmation dialog
     * and any other value starts the download directly.
     */
    public void startUpdate() {
        try {
            if (updateDialog != null) updateDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (CommonUtils.getNetworkType(activity) == 2) {
            showDownloadConfirmDialog();
        } else {
            downloadApk();
        }
    }
}
