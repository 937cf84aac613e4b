/*
 * Downloads an APK on a background thread, shows its progress in a notification and an optional
 * dialog, and then starts the system installer. run resolves the target file under the download
 * directory, sends STATE_START to the handler and calls download. download posts the notification,
 * deletes any old file and hands the transfer to HttpClient, whose callbacks drive updateProgress,
 * send STATE_DONE or STATE_ERROR, cancel the notification and, on success, call installApkFile.
 * createNotification must run before updateProgress or setDialogButtonState, since it sets the
 * notification manager and builders they use.
 */
package com.ralrara.framework.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.android.core.HttpClient;
import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.widgit.OpinionSubmissionDialog;

import java.io.File;

/**
 * 下载并执行安装
 */

public class ApkDownloadThread extends Thread {

    private final String downloadDirName = "download";
    private final String apkFolderName = "apkFile";
    public static final int STATE_NONE = 0;
    public static final int STATE_START = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_ERROR = 3;

    private Context context;
    private File apkFile;
    private Handler handler;
    private String url;
    private String fileName;
    private Message message;
    private NotificationCompat.Builder compatBuilder;
    private OpinionSubmissionDialog progressDialog;
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    /**
     * Last percent shown; the notification is re-posted only when a new percent is larger than
     * this.
     */
    private int lastProgress = 0;
    /**
     * The same id is used to post, update and cancel the single download notification.
     */
    private int notificationId = 1000;
    public ApkDownloadThread(Context context) {
        this.context = context;
    }

    public ApkDownloadThread(Context context, Handler handler, String url, String fileName) {
        this.context = context;
        this.handler = handler;
        this.url = url;
        this.fileName = fileName;
        // run's finally block sends this message only when its what field has moved away from
        // STATE_NONE, which happens just on the error paths.
        message = new Message();
    }

    public ApkDownloadThread(Context context, Handler handler, String url, String fileName, OpinionSubmissionDialog progressDialog) {
        this.context = context;
        this.handler = handler;
        this.url = url;
        this.fileName = fileName;
        this.progressDialog = progressDialog;
        message = new Message();
    }

    private void download() {
        createNotification();
        if (apkFile.exists()) {
            FileUtils.delete(apkFile);
        }

        HttpClient.getInstance(context).downloadIfAbsent(url, apkFile.getName(), apkFile.getParent(), new HttpClient.ProgressCallback<File>() {

            @Override
            public void onError(String message, int errorCode) {
                // On failure the dialog button state is set with false, the notification is
                // cancelled and the isLoadingActivity preference is cleared before STATE_ERROR
                // goes to the handler.
                setDialogButtonState(false);
                UserPrefs.getInstance().putBoolean("isLoadingActivity",false);
                handler.sendEmptyMessage(STATE_ERROR);
            }

            @Override
            public void onSuccess(File filePath) {
                setDialogButtonState(true);
                handler.sendEmptyMessage(STATE_DONE);
                installApkFile(apkFile);
            }

            @Override
            public void onProgress(long totalBytes, long currentBytes) {
                // Float division keeps the fraction: 300 of 1200 bytes gives 0.25 * 100 = 25,
                // where integer division would stay at 0 until the end. When currentBytes equals
                // totalBytes the value is pinned at 100.
                int index = 0;
                if (currentBytes == 0) {
                    index = 0;
                } else if (currentBytes != totalBytes) {
                    index = (int) ((float) currentBytes / totalBytes * 100);
                } else {
                    index = 100;
                }
                updateProgress(index);
            }
        });
    }

    public void setDialogButtonState(boolean isEnable) {
        if (progressDialog != null) {
            // The dialog call always passes true as its first argument; only the second follows
            // isEnable. The download notification is then cancelled on every API level.
            progressDialog.setButtonEnabled(true, isEnable);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.cancel(notificationId);
        } else {
            notificationManager.cancel(notificationId);
        }
    }

    //创建通知栏显示个更新進程
    @TargetApi(Build.VERSION_CODES.O)
    public void createNotification() {
        // From Android O a notification must belong to a channel, so a silent, badge-free channel
        // is created and the builder uses the same id. Older versions use NotificationCompat with
        // no channel. Both start at 0 of 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /*创建 通知通道 channel 和 channelID*/
            String channelId = "com.solbefen";
            String channelName = "宝安湾";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false); //关闭指示灯
            channel.setShowBadge(false); //不显示角标
            channel.enableVibration(false); //关闭震动
            channel.setSound(null, null);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder = new Notification.Builder(context, "com.solbefen");
            notificationBuilder.setSmallIcon(R.mipmap.icon_logo)
                    .setContentText("0%")
                    .setContentTitle(context.getString(R.string.download_app_str))
                    .setProgress(100, 0, false);
            notificationManager.notify(notificationId, notificationBuilder.build());
        } else {
            compatBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setContentText("0%")
                    .setContentTitle(context.getString(R.string.download_app_str))
                    .setProgress(100, 0, false);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, compatBuilder.build());
        }
    }

    //通过FileProvider调起安装界面
    public void installApk(File apkFile) {
        // The authority must match a FileProvider declared by the app. The content URI plus
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the file, and
        // FLAG_ACTIVITY_NEW_TASK allows starting it from a non-activity context.
        Uri uri = FileProvider.getUriForFile(context, "com.solbefen.fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);        //添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    //执行安装
    public void installApkFile(File apkFile) {
        Dialog dialog = progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        //8.0以上需要允许安装未知来源应用
        try {
            // Without install permission, the APK path is stored under INSTALL_PACKAGES and the
            // app's unknown-sources settings screen opens, returning to that activity with request
            // code 1074. This path needs context to be an Activity. Any exception, including a
            // failed cast, ends in the toast below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean installAllowed = NyApplication.getInstance().getPackageManager().canRequestPackageInstalls();
                if (installAllowed) {
                    installApk(apkFile);
                } else {
                    UserPrefs.getInstance().putString("INSTALL_PACKAGES", apkFile.getPath());
                    Uri packageURI2 = Uri.parse("package:" + context.getPackageName());
                    Intent intent2 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI2);
                    ((Activity) context).startActivityForResult(intent2, 1074);
                }
            } else {
                installApk(apkFile);
            }
        } catch (Exception e) {
            ToastUtils2.showLongToast("请去应用市场下载最新安装包!");
            e.printStackTrace();
        }
    }

    public void updateProgress(long pro) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int percent = (int) pro;
            if (progressDialog != null) {
                progressDialog.getProgress().setProgress(percent);
                progressDialog.setTvProgress(percent);
            }

            // The notification is re-posted only when the percent grows, which limits notify calls
            // to one per new value. The dialog is updated on every call, and lastProgress is
            // overwritten even with a smaller value.
            if (lastProgress < percent) {
                notificationBuilder.setContentText(pro + "%");
                notificationBuilder.setProgress(100, percent, false);
                notificationManager.notify(notificationId, notificationBuilder.build());
            }
            lastProgress = percent;
        } else {
            int percent = (int) pro;
            if (progressDialog != null) {
                progressDialog.getProgress().setProgress(percent);
                progressDialog.setTvProgress(percent);
            }

            if (lastProgress < percent) {
                compatBuilder.setContentText(pro + "%");
                compatBuilder.setProgress(100, percent, false);
                notificationManager.notify(notificationId, compatBuilder.build());
            }
            lastProgress = percent;
        }
    }

    @Override
    public void run() {
        try {
            // Needs mounted external storage; otherwise the state string is toasted and
            // STATE_ERROR is left for the finally block.
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                Message m = new Message();
                m.what = STATE_START;
                handler.sendMessage(m);
                String dirPath = FileUtils.getDirPath(downloadDirName);
                File tmpDir = new File(dirPath + File.separator + apkFolderName);
                if (!tmpDir.exists()) {
                    tmpDir.mkdirs();
                }
                // apkFile is assigned before download, which uses it for the file name, the parent
                // folder and the later install.
                apkFile = new File(tmpDir, fileName);
                download();
            } else {
                ToastUtils2.showShortToast(Environment.getExternalStorageState());
                message.what = STATE_ERROR;
            }
        } catch (Exception e) {
            LogUtils.logError("版本更新", "AppFileDownUtils catch Exception:" + e);
            message.what = STATE_ERROR;
        } finally {
            // STATE_START and STATE_DONE are sent elsewhere, so this send happens only when an
            // error path set message.what.
            if (message.what != STATE_NONE) {
                handler.sendMessage(message);
            }
        }
    }
}
