/*
 * Fetches the loading configuration from the server and spreads its sections over two preference
 * stores, PreferenceUtil and SPUtils, for later reads. fetchAppConfig is the entry point. It
 * writes the version, theme and global flags directly. It preloads the launch and popup ad images
 * and stores their JSON only once an image has loaded. It also schedules a skin download when the
 * archive URL changes. The skin path runs downloadSkin, then parseSkinConfigAsync, then
 * parseSkinConfig, and ends with the parsed skin saved under "cacheSkinConfig".
 * showPopupAdIfNeeded later reads the stored popup ad back, limits it to once per calendar day and
 * a matching page position, and hands it to showPopupAd.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.PathUtils;
import com.google.gson.Gson;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.bean.SkinConfigBean;
import com.ralrara.framework.model.LoadingTVBean;
import com.ralrara.framework.new2023.activity.MainActivity;
import com.ralrara.framework.new2023.fragment.IndexFragment;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.util.imageloader.glideprogress.ImageLoadListener;
import com.ralrara.framework.widgit.DialogAD;
import com.ralrara.framework.widgit.channel.GsonUtil;
import app.config.ApiEndpoints;
import com.ralrara.framework.event.EventMessage;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用配置管理器
 * 统一管理启动页配置、皮肤配置、弹窗广告配置
 */
public class AppConfigManager {

    /**
     * Appended to the string from PathUtils.getInternalAppFilesPath() to form the folder that receives the downloaded skin
     * archive.
     */
    public final static String skinDir = "/skin";
    /**
     * Equals skinDir plus the folder the archive unpacks into, the same location that
     * parseSkinConfigAsync builds by hand when it looks for android_skin.json.
     */
    public final static String skinFileDir = "/skin/skin_file";

    /**
     * 拉取应用配置
     *
     * @param context 上下文
     * @param imageview 图片视图（用于预加载广告图）
     */
    public static void fetchAppConfig(final Context context, ImageView imageview) {
        // The request is sent with an empty parameter map.
        HashMap<String, String> paramsMap = new HashMap<>();
        HttpClient.getInstance(NyApplication.getInstance()).requestData(UrlConfig.buildUrl(ApiEndpoints.LOADING_CONFIG), LoadingTVBean.class, paramsMap,
                new HttpClient.ResultCallback<LoadingTVBean>() {
                    // Nothing is cleared on failure, so every value cached by the previous
                    // successful fetch stays in place.
                    @Override
                    public void onError(String errorMsg, int errorCode) {
                        // 请求失败忽略
                    }

                    @Override
                    public void onSuccess(final LoadingTVBean bean) {
                        // A non-zero code shows the server message and returns before any
                        // preference is written, so earlier cached values survive.
                        if (bean.code != 0) {
                            ToastUtils2.showToast(bean.msg);
                            return;
                        }

                        // 处理版本更新数据
                        if (bean.data.version != null && bean.data.version.id != 0 && !StringUtils.isEmpty(bean.data.version.url)) {
                            // Version info is saved only when id is non-zero and url is non-empty;
                            // otherwise the previous UpdateVersion and UpdateUrl are left as they
                            // were rather than cleared.
                            PreferenceUtil.getInstance().putInt("UpdateVersion", bean.data.version.id);
                            PreferenceUtil.getInstance().putString("UpdateUrl", bean.data.version.url);
                        }

                        // 处理皮肤主题数据
                        if (bean.data.theme != null) {
                            // Theme values are overwritten whenever the theme section is present
                            // and kept unchanged when it is absent.
                            PreferenceUtil.getInstance().putBoolean("app_theme_force", bean.data.theme.force);
                            PreferenceUtil.getInstance().putInt("app_theme_type", bean.data.theme.theme);
                        }

                        // 处理启动页数据
                        if (bean.data.arr != null && bean.data.arr.size() != 0 && bean.data.arr.get(0).launchMode != 0) {
                            // The launch entries are used only when the first element has a
                            // non-zero launchMode. The whole response bean is serialized, not one
                            // entry, and this same string is what every image callback below
                            // stores.
                            final String launchData = new Gson().toJson(bean);
                            // Each entry with a launchImg is read as a JSON object whose "android"
                            // field is the image URL, and entries with an empty field are skipped.
                            // Each callback writes launchData on its own, so the last one to
                            // finish decides: a failure after a success clears it, and a success
                            // after a failure restores it.
                            for (int i = 0; i < bean.data.arr.size(); i++) {
                                if (!StringUtils.isEmpty(bean.data.arr.get(i).launchImg)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(bean.data.arr.get(i).launchImg);
                                        String android2 = jsonObject.optString("android");
                                        if(!StringUtils.isEmpty(android2)){
                                            // 预加载广告图
                                            ImageLoaderManager.getInstance().loadWithProgress(android2, imageview, new ImageLoadListener() {
                                                    @Override
                                                    public void onLoadFailed() {
                                                        LogUtil.log("launchData", "启动页广告图缓存失败");
                                                        // Apart from the clear in the else branch,
                                                        // launchData is written only from these callbacks,
                                                        // so it is non-empty only after some launch image
                                                        // has loaded.
                                                        PreferenceUtil.getInstance().putString("launchData", "");
                                                    }

                                                    @Override
                                                    public void onLoadSuccess() {
                                                        LogUtil.log("launchData", "启动页广告图已经缓存成功");
                                                        PreferenceUtil.getInstance().putString("launchData", launchData);
                                                    }
                                                });
                                        }
                                    } catch (JSONException e) {
                                        // A launchImg that is not valid JSON skips only that
                                        // entry, and the loop goes on with the next one.
                                        LogUtil.log("launchData", "启动页广告图失败");
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else { // 后台未有数据，则清空
                            LogUtil.log("gnefeix", "后台未有数据，清空缓存");
                            // With no usable launch entries the key is emptied, so data from an
                            // earlier fetch does not linger.
                            PreferenceUtil.getInstance().putString("launchData", "");
                        }

                        // 处理弹窗广告
                        if (bean.data.popupAdv != null && !StringUtils.isEmpty(bean.data.popupAdv.imageUrl)) {
                            // The popup ad is stored under "launchMianData" only after its image
                            // has loaded. That success also posts "show_dialog_ad" on the default
                            // EventBus, and showPopupAdIfNeeded returns early while this key is
                            // empty.
                            final LoadingTVBean.Data.PopupAdv popupAdv = bean.data.popupAdv;

                            ImageLoaderManager.getInstance().loadWithProgress(popupAdv.imageUrl, imageview, new ImageLoadListener() {
                                @Override
                                public void onLoadFailed() {
                                    LogUtil.log("launchData", "主页广告图缓存失败");
                                    PreferenceUtil.getInstance().putString("launchMianData", "");
                                }

                                @Override
                                public void onLoadSuccess() {
                                    LogUtil.log("launchData", "主页广告图已经缓存成功");
                                    PreferenceUtil.getInstance().putString("launchMianData", GsonUtil.objectToJson(popupAdv));

                                    // 通知显示广告
                                    EventBus.getDefault().post(new EventMessage("", "show_dialog_ad"));
                                }
                            });
                        } else { // 后台未有数据，则清空
                            LogUtil.log("gnefeix", "后台未有主页广告数据，清空缓存");
                            // Emptying the key here stops showPopupAdIfNeeded from showing an ad
                            // left over from an earlier fetch.
                            PreferenceUtil.getInstance().putString("launchMianData", "");
                        }

                        // 处理全局配置
                        if (bean.data.gobal != null) {
                            // Global switches are copied as-is under their own keys; comment is
                            // stored as "commentData" and mall as "openIntegralMall".
                            PreferenceUtil.getInstance().putInt("commentData", bean.data.gobal.comment);
                            PreferenceUtil.getInstance().putInt("userservice", bean.data.gobal.userservice);
                            PreferenceUtil.getInstance().putInt("openUserInfo", bean.data.gobal.openUserInfo);
                            PreferenceUtil.getInstance().putInt("openIntegralMall", bean.data.gobal.mall);//处理积分商城数据
                            PreferenceUtil.getInstance().putInt("prepay", bean.data.gobal.prepay);//处理支付配置

                            // When openUserInfo is 1 and the context is a MainActivity, the first
                            // entry of its fragments list is cast to IndexFragment. A wrong type
                            // or an empty list throws here, but the exception is caught and
                            // printed, so the rest of onSuccess still runs.
                            if (bean.data.gobal.openUserInfo == 1) {
                                try {
                                    if (context instanceof MainActivity) {
                                        MainActivity mainActivity = (MainActivity) context;
                                        IndexFragment mainFragment = (IndexFragment) mainActivity.fragments.get(0);
                                        mainFragment.showReportButton();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // 处理皮肤数据
                        LoadingTVBean.Data data = bean.data;

                        // 客户端皮肤模式
                        if (data.getClientSkinMode() != null
                                && "1".equals(data.getClientSkinMode().getBlackSkin())
                                && data.getClientSkinMode().getStartDate() < System.currentTimeMillis()
                                && data.getClientSkinMode().getEndDate() > System.currentTimeMillis()) {
                            // Client skin mode is saved only when blackSkin is "1" and the current
                            // time lies strictly between startDate and endDate, both compared as
                            // epoch milliseconds. In every other case the key is reset to an empty
                            // string.
                            SPUtils.getInstance().put("ClientSkinMode", GsonUtils.toJson(data.getClientSkinMode()));
                        } else {
                            SPUtils.getInstance().put("ClientSkinMode", "");
                        }

                        // 处理自动下载皮肤包，并解析皮肤json配置
                        if (data.getSkins() != null && data.getSkins().size() != 0 && !TextUtils.isEmpty(((LoadingTVBean.Data.Skins) data.getSkins().get(0)).getAndroidUrl())) {
                            // checkSkinAndroidUrl remembers the last archive URL handled. A
                            // download is scheduled only when it is empty or differs from the
                            // first skin's androidUrl: a stored "a.zip" against a new "b.zip"
                            // triggers one, while the same URL does not.
                            String checkSkinAndroidUrl = SPUtils.getInstance().getString("checkSkinAndroidUrl", "");
                            String realSkinAndroidUrl = ((LoadingTVBean.Data.Skins) data.getSkins().get(0)).getAndroidUrl();

                            if (StringUtils.isEmpty(checkSkinAndroidUrl) || !checkSkinAndroidUrl.equals(realSkinAndroidUrl)) {
                                // The URL is recorded before the download starts, so a repeated
                                // fetch does not queue it twice. The error paths in downloadSkin
                                // and parseSkinConfigAsync reset it to empty so that a later fetch
                                // retries.
                                SPUtils.getInstance().put("checkSkinAndroidUrl", realSkinAndroidUrl);

                                // The download is started 2000 ms later on the UI thread, and any
                                // exception thrown while starting it is caught and printed.
                                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            downloadSkin((LoadingTVBean.Data.Skins) data.getSkins().get(0));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    }
                });
    }

    /**
     * 下载皮肤包
     *
     * @param skinsBean 皮肤配置信息
     */
    public static void downloadSkin(final LoadingTVBean.Data.Skins skinsBean) {
        // Removes the whole skin folder and recreates it empty, so files unpacked from an earlier
        // archive, including its skin_file folder, cannot mix with the new one.
        String targetDirPath = PathUtils.getInternalAppFilesPath() + skinDir;
        FileUtils.delete(targetDirPath);
        FileUtils.createOrExistsDir(targetDirPath);

        String fileName = "skin.zip";
        // The archive is saved as skin.zip inside that folder; progress is ignored and only the
        // outcome matters.
        HttpClient.getInstance(NyApplication.getInstance()).downloadFile(skinsBean.getAndroidUrl(), fileName, targetDirPath,
                new HttpClient.ProgressCallback<Object>() {
                    @Override
                    public void onProgress(long progress, long total) {
                        // 进度回调
                    }

                    @Override
                    public void onError(String errorMsg, int errorCode) {
                        // Clearing the remembered URL lets the next fetchAppConfig schedule this
                        // download again.
                        SPUtils.getInstance().put("checkSkinAndroidUrl", "");
                    }

                    @Override
                    public void onSuccess(Object response) {
                        try {
                            // This is the same path the download was written to, passed on so
                            // unpacking happens on an IO thread.
                            String targetPath = targetDirPath + "/" + fileName;
                            parseSkinConfigAsync(targetPath, skinsBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 异步解析皮肤配置
     */
    private static void parseSkinConfigAsync(final String targetPath, final LoadingTVBean.Data.Skins skinsBean) {
        // The unzip and the JSON read run on an IO thread through ThreadUtils.executeByIo, and the
        // result or failure arrives in onSuccess or onFail.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<LoadingTVBean.Data.Skins>() {
            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                // An unzip or read failure also clears checkSkinAndroidUrl, so the skin is fetched
                // again on the next fetchAppConfig.
                SPUtils.getInstance().put("checkSkinAndroidUrl", "");
            }

            @Override
            public LoadingTVBean.Data.Skins doInBackground() throws Throwable {
                String targetDirPath = PathUtils.getInternalAppFilesPath() + skinDir;
                // Unpacks into the same skin folder; the path read next expects the archive to
                // contain skin_file/android_skin.json.
                ZipUtils.unzipFile(targetPath, targetDirPath);
                String outDir = targetDirPath + "/skin_file/android_skin.json";
                return parseSkinConfig(outDir, skinsBean);
            }

            @Override
            public void onSuccess(LoadingTVBean.Data.Skins skins) {
                // Whatever parseSkinConfig returned is cached, even when no config file was found
                // and no SkinConfigBean was attached.
                SPUtils.getInstance().put("cacheSkinConfig", GsonUtils.toJson(skins));
            }
        });
    }

    /**
     * 解析 JSON，获取皮肤配置信息
     */
    private static LoadingTVBean.Data.Skins parseSkinConfig(String out, LoadingTVBean.Data.Skins skins) {
        try {
            // A missing file or a parse error leaves skins without a SkinConfigBean. The same
            // object passed in is returned either way, so the result is never null here.
            if (FileUtils.isFileExists(out)) {
                SkinConfigBean bean = GsonUtils.fromJson(FileIOUtils.readFile2String(out), SkinConfigBean.class);
                skins.setSkinConfigBean(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return skins;
    }

    /**
     * 判断皮肤配置是否有效
     *
     * @param skins 皮肤配置
     * @return 是否在活动时间内
     */
    public static boolean isSkinActive(LoadingTVBean.Data.Skins skins) {
        try {
            // Returns true only when skins is non-null and the current time lies strictly between
            // beginTime and endTime, so a skin whose endTime equals now is already inactive. Any
            // exception from the getters yields false.
            if (skins != null &&
                    skins.getBeginTime() < System.currentTimeMillis() &&
                    skins.getEndTime() > System.currentTimeMillis()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断当前页面位置是否能够Push广告弹窗
     */
    private static boolean isPositionMatch(int position, int value) {
        // Fixed table from page position to the ad position value it accepts: 0 to 6, 1 to 3, 2 to
        // 7, 3 to 5. For example, position 1 with value 3 matches, position 1 with value 6 does
        // not, and any position outside 0 to 3 never matches because get returns null.
        final SparseArray<Integer> mapArray = new SparseArray<>();
        mapArray.put(0, 6);
        mapArray.put(1, 3);
        mapArray.put(2, 7);
        mapArray.put(3, 5);

        return mapArray.get(position) != null && mapArray.get(position) == value;
    }

    /**
     * 展示广告弹窗
     */
    public static void showPopupAdIfNeeded(int position, Context context) {
        // "daytime" holds the time the popup was last shown and defaults to 0. If that time falls
        // on the same day as now, nothing is shown again.
        long now = new Date().getTime();
        long oldTime = PreferenceUtil.getInstance().getLong("daytime", 0L);

        // 今天已经展示过则直接返回
        if (StringUtils.isSameDay(oldTime, now)) {
            return;
        }

        String launchMianData = PreferenceUtil.getInstance().getString("launchMianData");
        // Empty means the last fetch had no popup ad, or its image failed to load.
        if (StringUtils.isEmpty(launchMianData)) {
            return;
        }

        // 解析 Bean
        LoadingTVBean.Data.PopupAdv listsBean = (LoadingTVBean.Data.PopupAdv) GsonUtil.jsonToBean(launchMianData, LoadingTVBean.Data.PopupAdv.class);

        // 判断是否在广告位展示的时间内
        long starttime = DateUtils2.parseDateTime(listsBean.startTime);
        // startTime and endTime are strings converted by DateUtils2.parseDateTime. The ad shows
        // only when now is strictly inside that window.
        long endtime = DateUtils2.parseDateTime(listsBean.endTime);

        if (now > starttime && now < endtime) { // 展示时间在广告时间范围内
            // 判断广告在当前页面是否有设置开关
            if (isPositionMatch(position, listsBean.position)) {
                // The show time is recorded before the dialog opens, and only when both the window
                // and the position match, so visiting a non-matching page does not use up the
                // day's showing.
                PreferenceUtil.getInstance().putLong("daytime", now);
                showPopupAd(context, listsBean);
            }
        }
    }

    /**
     * 展示弹窗广告，点击后打开广告链接
     */
    public static void showPopupAd(final Context context, final LoadingTVBean.Data.PopupAdv listsBean) {
        // The dialog displays imageUrl. Tapping it parses ext as a JSON object, takes its "url"
        // field for NormalWebActivity, and also passes the raw ext string as "data".
        final DialogAD dialog = new DialogAD(context, listsBean.imageUrl);
        dialog.setListenerAtOk1(new DialogAD.OnClickListenerAtOk1() {
            @Override
            public void onFinish(ImageView mPic) {
                try {
                    JSONObject jsonObject = new JSONObject(listsBean.ext);
                    String url = jsonObject.optString("url");
                    Intent intent = new Intent(context, NormalWebActivity.class);
                    intent.putExtra("mUrl", url);
                    intent.putExtra("isOut", true);
                    intent.putExtra("data", listsBean.ext);
                    context.startActivity(intent);
                    // Dismissal comes only after startActivity. If ext is not valid JSON the
                    // exception is caught and the dialog stays open.
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }
}
