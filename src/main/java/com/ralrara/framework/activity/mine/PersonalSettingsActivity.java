/*
 * Shows and edits the signed-in user's profile: avatar, nickname, linked mobile number, password
 * entry and one third-party account binding, plus logout. onCreate binds the views, and initView
 * fills them from UserPrefs before loadBindList asks the server which platform is bound, setting
 * boundType and openId. Binding goes from a tap through UMShareAPI.getPlatformInfo to authListener
 * and then bindThirdPlatform; unbinding goes through showUnbindDialog to unbindPlatform, which may
 * go straight on to authorize the newly tapped platform. Changing the avatar runs popup,
 * permission, camera or album, crop, requestBucketInfo, uploadAvatar to OSS and then
 * submitAvatarUrl, while isLoading and its "isLoadingActivity" pref copy are kept in step. Each
 * network Call is kept in a field so onDestroy can cancel it.
 */
package com.ralrara.framework.activity.mine;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.PermissionUtils2;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.LoginHelper;
import com.ralrara.framework.util.FileUtil;
import com.ralrara.framework.util.AppConfig;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.solbefen.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.loginOrRegister.ForgetPasswordActivity;
import com.ralrara.framework.activity.mine.setting.BindMobileNoActivity;
import com.ralrara.framework.activity.mine.setting.ChangeBindMobileNoActivity;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.BindLitsBean;
import com.ralrara.framework.model.BucketInfoBean;
import com.ralrara.framework.model.LoginBean;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.ModifiedNicknameDialog;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.PromptDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralrara.framework.callback.DetailCallback;
import com.ralrara.framework.event.EventMessage;
import com.ralrara.framework.util.PermissionDialogUtil;
import app.config.ApiEndpoints;
import com.ralrara.framework.mvp.Presenter;

public class PersonalSettingsActivity extends BaseFragmentActivity implements View.OnClickListener{

    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.img_head_portrait)
    ImageView imgHeadPortrait;          //    头像
    @BindView(R.id.tv_nickname)
    TextView tvNickname;                //    昵称
    @BindView(R.id.tv_mobile)
    TextView tvMobile;                  //     关联手机号
    @BindView(R.id.cb_bind_weChat)
    ImageView cbBindWeChat;             //     绑定微信
    @BindView(R.id.cb_bind_tencent)
    ImageView cbBindTencent;            //     QQ
    @BindView(R.id.cb_bind_sina)
    ImageView cbBindSina;               //     新浪微博
    /**
     * Root layout used as the anchor view when showAvatarPopup shows the photo popup.
     */
    @BindView(R.id.personal_settings_layout)
    RelativeLayout personalSettingsLayout;  //   PersonalSettingsActivity页面

    /**
     * Hidden until the stored mobile passes the 11-character check in initView or onNewIntent;
     * nothing in this class hides it again.
     */
    @BindView(R.id.rl_modifiy_password)
    RelativeLayout rlModifiyPassword;

    /**
     * Assigned to this at the start of initView; the dialogs, intents and toasts below use it, so
     * it must be set before any of them run.
     */
    private Context context;
    private String nickName;                    //    用户昵称
    /**
     * Local file path that uploadAvatar passes to PutObjectRequest. onActivityResult sets it from
     * the album crop's temp file or from the camera file.
     */
    private String avatarPath;                  //    头像图片路径
    /**
     * Read from UserPrefs under "mobile"; an empty value sends the mobile row to
     * BindMobileNoActivity and a non-empty one to ChangeBindMobileNoActivity.
     */
    private String mobile;                      //     关联手机号

    private Progress loadingDialog;
    Presenter presenter;
    /**
     * Each request handle is stored so that onDestroy can cancel whatever is still in flight.
     */
    private Call bindListCall, thirdBindCall, unbindCall;

    private Call nicknameCall;

    private Call logoutCall;
    private Call bucketCall;
    private Call avatarCall;

    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    /**
     * Stays null until initView runs, so the bind rows and the crop result fallback depend on
     * initView having run first.
     */
    private UMShareAPI shareApi = null;

    /**
     * 0: 未绑定  1：weChat 绑定   2：QQ绑定   3:sina绑定
     */
    private int boundType = 0;
    /**
     * 需要绑定的类型
     */
    private int pendingBindType = 0;
    /**
     * Server id of the currently bound third-party account. It is filled by loadBindList or a
     * successful bind, sent with an unbind request, and reset to "" after an unbind succeeds.
     */
    private String openId = "";
    /**
     * startActivityForResult 的请求码
     */
    private int cameraRequestCode = 1001;
    /**
     * The three request codes must stay distinct: onActivityResult routes on them, and any other
     * code is handed to shareApi.
     */
    private int albumRequestCode = 1002;
    private int cropRequestCode = 1003;

    /**
     * Shared between the camera launch and its result. The file is created before the camera
     * starts so that the camera writes into it and onActivityResult can check that it exists.
     */
    private File imageFile;

    /**
     * True while the user is away in the album, camera or crop screens or an upload is running;
     * every time it changes, the same value is also written to the "isLoadingActivity" pref.
     */
    private boolean isLoading = false;
    /**
     * Dispatches on the clicked view's id. The popup's cancel, album and camera ids only arrive
     * here through the listeners set in showAvatarPopup.
     */
    @Override
    @OnClick({R.id.rl_btn, R.id.rl_head_portrait, R.id.rl_nickname, R.id.rl_mobile, R.id.cb_bind_tencent,
            R.id.cb_bind_weChat, R.id.cb_bind_sina, R.id.rl_modifiy_password, R.id.btn_exit_login,
            R.id.personal_setting_bg})
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.personal_setting_bg:          //  显示拍照框时，点击屏幕或者返回键仅仅是取消而不退出拍照页面
                dismissPopup();
                break;
            // Closes the popup before finishing so that it does not outlive the activity window.
            case R.id.rl_btn:
                dismissPopup();
                this.finish();
                break;
            case R.id.rl_head_portrait:           //       头像
                showAvatarPopup();
                break;
            case R.id.rl_nickname:                //       昵称
                // The text entered in the dialog goes to modifyNickname, which skips empty or
                // unchanged names before sending any request.
                final ModifiedNicknameDialog dialog = new ModifiedNicknameDialog(context, null, Boolean.TRUE);
                dialog.setListenerAtOk1(new ModifiedNicknameDialog.OnClickListenerAtOk1() {
                    @Override
                    public void onFinish(View view,String mContent) {
                        modifyNickname(mContent);
                    }
                });
                dialog.show();
                break;

            case R.id.rl_mobile:                  //       关联手机
                if(StringUtils.isEmpty(mobile)){             //  没有绑定过手机
                    startActivity(new Intent(context,BindMobileNoActivity.class));
                }else{                                //  关联过手机的话, 修改手机
                    startActivity(new Intent(context,ChangeBindMobileNoActivity.class));
                }
                break;
            case R.id.rl_modifiy_password:        //       修改密码
                Intent intentPassword = new Intent(context, ForgetPasswordActivity.class);
                //  设置标识
                intentPassword.putExtra("mType",true);
                startActivity(intentPassword);
                break;
            case R.id.cb_bind_weChat:             //       微信绑定
                // pendingBindType is recorded before branching because unbindPlatform compares it
                // with boundType after a successful unbind. Example: WeChat is bound (boundType 1)
                // and the user taps QQ, so pendingBindType becomes 2, the unbind dialog opens, and
                // after the unbind 1 is not 2, so boundType is set to 0 and QQ authorization
                // starts.
                pendingBindType = 1;
                // Only one platform can be bound at a time: while any is bound, tapping any of the
                // three rows opens the unbind dialog for the bound type, not the tapped one.
                if (boundType == 0) {
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    showUnbindDialog(boundType);
                }
                break;
            case R.id.cb_bind_tencent:            //       QQ绑定
                // QQ follows the same bind-or-unbind rule as WeChat, with a pending type of 2.
                pendingBindType = 2;
                if (boundType == 0) {
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                } else {
                    showUnbindDialog(boundType);
                }
                break;
            case R.id.cb_bind_sina:               //       新浪微博绑定
                // Sina follows the same rule with a pending type of 3.
                pendingBindType = 3;
                if (boundType == 0) {
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                } else {
                    showUnbindDialog(boundType);
                }
                break;
            case R.id.btn_exit_login:             //       退出登录
                logout();
                break;
            // Cancel button inside the avatar popup; it only closes the popup.
            case R.id.cancel_operate:
                dismissPopup();
                break;

            //  系统授权， 动态获取SD卡权限
            case R.id.upload_album_avatar:

                // The arrays run in parallel: permissions, then one icon, title and description
                // per explanation shown. The callback receives an Object that is cast to int, and
                // only a result of 0 continues to the album.
                PermissionUtils2.requestPermissions(this,new String[] {
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        new Drawable[] {
                                getDrawable(R.mipmap.permission_storage)
                        },
                        new String[] {
                                getString(R.string.permission_descrition_read_write_title)
                        },
                        new String[] {
                                getString(R.string.permission_descrition_read_write_desc)
                        },
                        new DetailCallback() {
                            @Override
                            public void onResult(Object requestData) {
                                int requestCode = (int) requestData;
                                if(requestCode == 0){
                                    // The loading flag and its pref copy are set before leaving
                                    // for the album, and the popup is closed only after the picker
                                    // is launched.
                                    isLoading = true;
                                    UserPrefs.getInstance().putBoolean("isLoadingActivity",true);
                                    openAlbum();
                                    dismissPopup();
                                }
                            }
                        });
                break;
            //  动态获取照相机和SD卡权限
            case R.id.take_pictures_avatar:
                // The camera path asks for storage as well, because the photo is written to a file
                // that FileUtil creates on storage before the camera is opened.
                PermissionUtils2.requestPermissions(this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA

                        },
                        new Drawable[]{
                                getDrawable(R.mipmap.permission_storage),
                                getDrawable(R.mipmap.permission_camera)
                        },

                        new String[]{
                                getString(R.string.permission_descrition_read_write_title),
                                getString(R.string.permission_descrition_camera_title)
                        },
                        new String[]{getString(R.string.permission_descrition_read_write_desc),
                                getString(R.string.permission_descrition_camera_desc)
                        },
                        new DetailCallback() {
                            @Override
                            public void onResult(Object requestData) {
                                int requestCode = (int) requestData;
                                if (requestCode == 0) {
                                    try {                            //  获取拍照文件
                                        // If no file can be created, the camera is not opened and
                                        // the popup stays visible; any exception is only printed.
                                        imageFile = FileUtil.createFile("/duchuang/pictures/");
                                        if (imageFile != null) {
                                            openCamera(imageFile);
                                            dismissPopup();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                break;
        }
    }

    /**
     *  ============================================生命周期=====================================================
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks up the views in the
        // inflated layout. initView runs last because it writes to those bound views.
        super.onCreate(savedInstanceState);
        LogUtil.log("PersonalSettingsActivity", "onCreate");
        setContentView(R.layout.activity_personal_settings);

        presenter = new Presenter(this);
        // Registration here is paired with the unregister in onDestroy; without it the bus would
        // keep delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, closes the popup and cancels each stored request so that no
        // late callback reaches this destroyed screen.
        super.onDestroy();
          /* 注销EventBus事件总线 */
        EventBus.getDefault().unregister(this);

        dismissPopup();

        if (bindListCall != null) {
            bindListCall.cancel();
        }
        if (thirdBindCall != null) {
            thirdBindCall.cancel();
        }
        if (unbindCall != null) {
            unbindCall.cancel();
        }
        if (nicknameCall != null) {
            nicknameCall.cancel();
        }

        if (logoutCall!= null) {
            logoutCall.cancel();
        }
        if (bucketCall!= null) {
            bucketCall.cancel();
        }
        if (avatarCall!= null) {
            avatarCall.cancel();
        }



    }

    /**
     * Handles EventMessage types by string. The "personal_settings_camera" branch opens a
     * permission dialog tagged "personal_settings_camera_storage", which is the same type the next
     * branch handles by opening the camera.
     */
    @Subscribe
    public void onEvent(EventMessage messageEvent) {

        if ("personal_settings_camera".equals(messageEvent.getType())) {
            PermissionDialogUtil.showPermissionDialog(this,"personal_settings_camera_storage",getString(R.string.forbid_storage_permission_tips2),
                    true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if ("personal_settings_camera_storage".equals(messageEvent.getType())) {
            try {
                // Unlike the click path, this path also sets the loading flag before opening the
                // camera. A null file means nothing happens, and any exception is only printed.
                imageFile = FileUtil.createFile("/duchuang/pictures/");
                if (imageFile != null) {
                    isLoading = true;
                    UserPrefs.getInstance().putBoolean("isLoadingActivity",true);
                    openCamera(imageFile);
                    dismissPopup();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("personal_settings_storage".equals(messageEvent.getType())) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reloads the avatar from the int resource id stored under "img_head", falling back to
        // ic_launcher, and rechecks the stored mobile number the same way initView does.
        super.onNewIntent(intent);
        // 1.加载用户头像
        imgHeadPortrait.setImageBitmap(BitmapFactory.decodeResource(getResources(),UserPrefs.getInstance().getInt("img_head",R.mipmap.ic_launcher)));
        // 2.加载用户手机号

        mobile = UserPrefs.getInstance().getString("mobile");
        // Accepts only 11 characters that start with "1", such as "1" followed by ten digits; an
        // empty string or a "+"-prefixed number leaves the view unchanged.
        if (mobile.length() == 11 && mobile.startsWith("1")) {
            tvMobile.setText(mobile);
            rlModifiyPassword.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the statistics page span that onResume opens under the same page name.
        StatHelper.getInstance().onPageEnd(this, "PersonalSettingsActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the activity resumes with isLoading set, only the pref copy is reset to false; the
        // field keeps its value.
        if (isLoading) {
            isLoading = true;
            UserPrefs.getInstance().putBoolean("isLoadingActivity",false);
        }
        StatHelper.getInstance().onPageStart(this, "PersonalSettingsActivity");
    }



    /**
     * Nicknames longer than 8 characters are shortened to 8 plus "...". For example,
     * "abcdefghij" becomes "abcdefgh...".
     */
    private static String shortNickname(String nick) {
        // Empty input is returned unchanged, so length is only compared for non-empty names.
        // Example: "abcdefgh" has exactly 8 characters and is kept whole.
        if (!StringUtils.isEmpty(nick) && nick.length() > 8) {
            return nick.substring(0, 8) + "...";
        }
        return nick;
    }

    private void initView() {

        // context has to be set first, because the Progress dialog and UMShareAPI below are both
        // built from it.
        context = this;
        // A single loading dialog is shared by every request. Each request shows it only if it is
        // not already showing, and both callbacks dismiss it.
        loadingDialog = new Progress(context, "");

        shareApi = UMShareAPI.get(context);
        headTitle.setText(getString(R.string.personal_setting));       //     顶部title

        //   显示关联手机号
        mobile = UserPrefs.getInstance().getString("mobile");
        if ( mobile.length() == 11 && mobile.startsWith("1")) {
            tvMobile.setText(mobile);
            rlModifiyPassword.setVisibility(View.VISIBLE);
        }

        //   显示昵称
        // The text is shown only after the bind list loads successfully.
        nickName = shortNickname(UserPrefs.getInstance().getString("nickName"));
        // 头像为空，使用默认头像
        if(StringUtils.isEmpty(UserPrefs.getInstance().getUserAvatarUrl())){
            imgHeadPortrait.setBackgroundResource(R.mipmap.icon_userphoto);
        }else{
            ImageLoaderManager.getInstance().loadImage(
                    UserPrefs.getInstance().getUserAvatarUrl(),
                    imgHeadPortrait);
        }
        // Runs last, so its success callback finds nickName already set from prefs.
        loadBindList();
    }

    /**
     * 获取用户绑定第三方登陆的信息列表
     */
    private void loadBindList() {
        // On success, boundType and openId come from the server and the nickname text is filled
        // in. Failures either clear the login or show a network toast.
        if(loadingDialog != null&&(!loadingDialog.isShowing())){
            loadingDialog.show();
        }
        HashMap<String, String> requestMap = new HashMap<>();
        bindListCall = HttpClient.getInstance(context).requestBean(UrlConfig.getUrl(ApiEndpoints.BIND_LIST),
                BindLitsBean.class, requestMap, new HttpClient.ResultCallback<BindLitsBean>() {

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }

                        // An errorMsg of "401" clears the login state and finishes this screen;
                        // any other failure only shows a toast.
                        if (errorMsg.equals("401")) {
                            clearLoginState();
                        } else {
                            ToastUtils2.showLongToastResId(R.string.no_network_exception);
                        }
                        LogUtil.log("devtrace", errorMsg);
                    }
                    @Override
                    public void onSuccess(BindLitsBean bean) {
                        LogUtil.log("devtrace", "doRegister=" + bean.toString());
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        try {
                            // accountType uses the same scale as boundType: 0 for none, 1 to 3 for
                            // WeChat, QQ and Sina. updateBindState has no case for 0, so with no
                            // binding the icons are left as they are.
                            if (bean.code == 0) {
                                boundType = bean.data.accountType;
                                openId = bean.data.openId;
                                updateBindState(boundType);
                                tvNickname.setText(nickName);
                            } else {
                                ToastUtils2.showShortToast(bean.msg);
                            }
                        } catch (Exception e) {
                            ToastUtils2.showLongToastResId(R.string.dataError);

                        }
                    }

                });
    }

    /**
     * 第三方登陆 进行绑定
     *
     * @param map
     */
    private void bindThirdPlatform(final Map<String, String> map) {
        // Sex defaults to "2" and becomes "1" only when gender is "男" or "1"; for example a gender
        // of "女" sends "2".
        String sex = "2";
        if (map.get("gender").equals("男") || map.get("gender").equals("1")) {
            sex = "1";
        }

        String openId;
        // WeChat (pending type 1) is identified by "unionid"; QQ and Sina use "uid".
        if (pendingBindType == 1) {
            openId = map.get("unionid");
        } else {
            openId = map.get("uid");
        }

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("type", pendingBindType + "");
        requestMap.put("openId", openId);
        requestMap.put("accessToken", map.get("access_token"));
        requestMap.put("nickName", map.get("screen_name"));
        requestMap.put("sex", sex);
        requestMap.put("headImg", map.get("profile_image_url"));
        requestMap.put("ext", "111");


        // nickName is replaced by the platform's screen name before the request is answered, but
        // it is shown only after success, and only when the "thirdLogin" pref is true.
        nickName = map.get("screen_name");

        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // A final copy for the callback. The openId field is replaced only on success, so a failed
        // bind keeps the old value for later unbinds.
        final String pendingOpenId = openId;
        thirdBindCall = HttpClient.getInstance(context).requestString(
                UrlConfig.getUrl(ApiEndpoints.BIND_THIRD),
                requestMap, new HttpClient.ResultCallback<String>() {
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils2.showLongToastResId(R.string.no_network_exception);

                        LogUtil.log("devtrace", errorMsg.toString());
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        Gson gson = HttpClient.getInstance(PersonalSettingsActivity.this).getGson();
                        try {
                            BaseRespone baseRespone = gson.fromJson(s, BaseRespone.class);
                            if (s != null && baseRespone.code == 0) {
                                // 绑定成功
                                PersonalSettingsActivity.this.openId = pendingOpenId;
                                // boundType takes the pending type, and pendingBindType goes back
                                // to 0 before updateBindState switches that platform's icon on.
                                boundType = pendingBindType;
                                pendingBindType = 0;
                                if(UserPrefs.getInstance().getBoolean("thirdLogin",false)){
                                    tvNickname.setText(nickName);
                                }
                                updateBindState(boundType);

                            } else {
                                ToastUtils2.showShortToast(baseRespone.msg);
                            }
                        } catch (Exception e) {
                            ToastUtils2.showLongToastResId(R.string.dataError);

                        }
                    }

                });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateBindState(int state){
        switch (state) {
            case 1: {
                if(UserPrefs.getInstance().getBoolean("bind_weChat",true)){
                    UserPrefs.getInstance().putBoolean("bind_weChat",false);
                    ToastUtils2.showShortToast(getString(R.string.bind_success)+getString(R.string.bind_weChat));
                }

                cbBindWeChat.setBackground(getResources().getDrawable(R.mipmap.icon_on));
                break;
            }
            case 2: {
                if(UserPrefs.getInstance().getBoolean("bind_tencent",true)){
                    UserPrefs.getInstance().putBoolean("bind_tencent",false);
                    ToastUtils2.showShortToast(getString(R.string.bind_success)+getString(R.string.bind_tencent));
                }

                cbBindTencent.setBackground(getResources().getDrawable(R.mipmap.icon_on));
                break;
            }
            case 3: {
                if(UserPrefs.getInstance().getBoolean("bind_sina",true)){
                    UserPrefs.getInstance().putBoolean("bind_sina",false);
                    ToastUtils2.showShortToast(getString(R.string.bind_success)+getString(R.string.bind_sina));
                }
                cbBindSina.setBackground(getResources().getDrawable(R.mipmap.icon_on));
                break;
            }
        }
    }

    /**
     * 解除第三方登陆绑定
     *
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void unbindPlatform(final int type) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("type", type + "");
        requestMap.put("openId", openId);

        unbindCall = HttpClient.getInstance(context).requestString(
                UrlConfig.getUrl(ApiEndpoints.UNBIND_THIRD),
                requestMap, new HttpClient.ResultCallback<String>() {
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils2.showLongToastResId(R.string.no_network_exception);
                        LogUtil.log("devtrace", errorMsg.toString());
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        Gson gson = HttpClient.getInstance(PersonalSettingsActivity.this).getGson();
                        try {
                            LoginBean baseRespone = gson.fromJson(s, LoginBean.class);
                            if (s != null && baseRespone.code == 0) {
                                // 解绑成功
                                cbBindWeChat.setBackground(getResources().getDrawable(R.mipmap.icon_off));
                                cbBindTencent.setBackground(getResources().getDrawable(R.mipmap.icon_off));
                                cbBindSina.setBackground(getResources().getDrawable(R.mipmap.icon_off));

                                openId = "";
                                // deleteOauth uses the same authListener as authorization; that
                                // listener's onComplete calls bindThirdPlatform only when it
                                // receives non-null data.
                                if (boundType == 1) {
                                    shareApi.deleteOauth(
                                            PersonalSettingsActivity.this,
                                            SHARE_MEDIA.WEIXIN,
                                            authListener);
                                } else if (boundType == 2) {
                                    shareApi.deleteOauth(
                                            PersonalSettingsActivity.this,
                                            SHARE_MEDIA.QQ,
                                            authListener);
                                } else if (boundType == 3) {
                                    shareApi.deleteOauth(
                                            PersonalSettingsActivity.this,
                                            SHARE_MEDIA.SINA,
                                            authListener);
                                }

                                // A different pending type means the user tapped another platform,
                                // so that platform's authorization starts at once.
                                if (boundType != pendingBindType) {
                                    boundType = 0;
                                    if (pendingBindType == 1) {
                                        shareApi.getPlatformInfo(PersonalSettingsActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                                    } else if (pendingBindType == 2) {
                                        shareApi.getPlatformInfo(PersonalSettingsActivity.this, SHARE_MEDIA.QQ, authListener);
                                    } else if (pendingBindType == 3) {
                                        shareApi.getPlatformInfo(PersonalSettingsActivity.this, SHARE_MEDIA.SINA, authListener);
                                    }

                                } else {
                                    // The same row was tapped, so the account just stays unbound;
                                    // if the "thirdLogin" pref is true, logout runs as well.
                                    boundType = 0;
                                    if(UserPrefs.getInstance().getBoolean("thirdLogin",false)){
                                        // 第三方登录的账号解绑后退出登录
                                        logout();
                                    }
                                }
                            } else {
                                ToastUtils2.showShortToast(baseRespone.msg);
                            }
                        } catch (Exception e) {
                            ToastUtils2.showLongToastResId(R.string.dataError);
                        }
                    }
                });
    }

    /**
     * 解除第三方登陆时提示
     *
     */
    private void showUnbindDialog(final int type) {
        // 使用PromptDialog
        final PromptDialog dialog = new PromptDialog(this.context, getString(R.string.unbound),
                getString(R.string.sure), getString(R.string.cancel));
        // The callers pass boundType, so confirming the dialog always unbinds the platform that is
        // currently bound.
        dialog.setListenerAtOk1(new PromptDialog.OnClickListenerAtOk1() {
            @Override
            public void onFinish(View view) {
                unbindPlatform(type);
            }
        });
        dialog.show();
    }

    /**
     * 修改昵称
     *
     */
    private void modifyNickname(final String mContent) {
        // An empty name shows a toast and sends nothing. A name equal to the full stored nickname
        // also returns without a request or any message.
        if (StringUtils.isEmpty(mContent)) {
            // 给用户提示，这个不能为空
            ToastUtils2.showLongToastResId(R.string.nick_cannot_empty);

            return;
        }

        String preNick = UserPrefs.getInstance().getString("nickName");

        if (mContent.equals(preNick)) {
            return;
        }

        if(loadingDialog != null&&(!loadingDialog.isShowing())){
            loadingDialog.show();
        }

        HashMap<String, String> requestMap = new HashMap<>();

        requestMap.put("nickName", mContent);

        nicknameCall = HttpClient.getInstance(context).requestString(
                UrlConfig.getUrl(ApiEndpoints.CHANGE_NICKNAME_PATH),
                requestMap, new HttpClient.ResultCallback<String>() {
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils2.showLongToastResId(R.string.no_network_exception);
                    }

                    @Override
                    public void onSuccess(String s) {
                        LogUtil.log("devtrace", "doRegister=" + s.toString());
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        Gson gson = HttpClient.getInstance(PersonalSettingsActivity.this).getGson();
                        try {
                            BaseRespone baseRespone = gson.fromJson(s, BaseRespone.class);
                            if (baseRespone.code == 0) {
                                // The full name goes to prefs, so the unchanged check compares
                                // full names, while the label shows the version cut to 8
                                // characters plus "...".
                                UserPrefs.getInstance().putString("nickName", mContent);
                                nickName = shortNickname(mContent);
                                tvNickname.setText(nickName);
                                ToastUtils2.showLongToastResId(R.string.modify_nick_success);
                            } else {
                                ToastUtils2.showShortToast(baseRespone.msg);
                            }
                        } catch (Exception e) {
                            // A parse failure shows the nickname-failed message rather than the
                            // generic data error.
                            ToastUtils2.showLongToastResId(R.string.modify_nick_failed);
                        }
                    }
                });
    }

    /**
     * 退出登录,请求服务器
     *
     */
    private void logout() {

        // Local authorization for the bound platform is revoked before the server request,
        // whatever the server later answers.
        if (boundType == 1) {
            shareApi.deleteOauth(
                    PersonalSettingsActivity.this,
                    SHARE_MEDIA.WEIXIN,
                    authListener);
        } else if (boundType == 2) {
            shareApi.deleteOauth(
                    PersonalSettingsActivity.this,
                    SHARE_MEDIA.QQ,
                    authListener);
        } else if (boundType == 3) {
            shareApi.deleteOauth(
                    PersonalSettingsActivity.this,
                    SHARE_MEDIA.SINA,
                    authListener);
        }

        if(loadingDialog != null&&(!loadingDialog.isShowing())){
            loadingDialog.show();
        }

        HashMap<String, String> requestMap = new HashMap<>();

        logoutCall = HttpClient.getInstance(context).requestString(
                UrlConfig.getUrl(ApiEndpoints.LOGOUT_PATH),
                requestMap, new HttpClient.ResultCallback<String>() {
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // An errorMsg of "401" is handled as in loadBindList and also ends the
                        // login; other failures show a toast and leave the user logged in.
                        if (errorMsg.equals("401")) {
                            clearLoginState();
                        } else {
                            ToastUtils2.showLongToastResId(R.string.no_network_exception);
                        }
                        LogUtil.log("devtrace", errorMsg);
                    }

                    @Override
                    public void onSuccess(String s) {

                        LogUtil.log("devtrace", "doRegister=" + s.toString());
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        Gson gson = HttpClient.getInstance(PersonalSettingsActivity.this).getGson();
                        try {
                            BaseRespone baseRespone = gson.fromJson(s, BaseRespone.class);
                            if (baseRespone.code == 0) {
                                // The logout event goes out on the EventBus before the prefs are
                                // cleared and this screen finishes in clearLoginState.
                                EventBus.getDefault().post(new EventMessage("personal_setting_logout", "logout_state"));

                                // 确定退出
                                UserPrefs.getInstance().putString("nickName", "");
                                UserPrefs.getInstance().getUserAvatarUrl();
                                UserPrefs.getInstance().putString("id", "");
                                UserPrefs.getInstance().putString("invite_from_which_user", "");
                                LogUtil.log("PersonalSettingsActivity" , "getUserAvaterUrl()=" +UserPrefs.getInstance().getUserAvatarUrl() );
                                clearLoginState();
                            } else {
                                ToastUtils2.showShortToast(baseRespone.msg);
                            }
                        } catch (Exception e) {
                            ToastUtils2.showLongToastResId(R.string.dataError);
                        }
                    }
                });
    }

    /**
     * Shared exit for a successful logout and for "401" failures: it resets the static login and
     * phone flags, clears the stored login info and finishes the activity.
     */
    private void clearLoginState() {
        AppConfig.loggedIn = false;
        AppConfig.hasBoundPhone = false;

        LoginHelper.clearLoginInfo();

        finish();
    }

    /**
     * One listener serves both getPlatformInfo and deleteOauth for all three platforms; which
     * platform is meant comes from the pendingBindType field, not from the callback's platform
     * argument.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Null data is ignored, so no bind request is sent.
            if (data !=null) {
                bindThirdPlatform(data);
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The toast shows the throwable's message as returned, and uses the context set in
            // initView.
            Toast.makeText(context, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     *
     * 不同版本好像权限不一样，需要声明授权一下
     *
     */
    public static void setIntentData(Intent intent, String type, Uri uri,
                                     boolean setResultUri) {
        // Below API 24 only the data and type are set. From API 24 on, a read grant is added, and
        // a write grant too when setResultUri is true, so the receiving app can open a content
        // URI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(uri, type);
        } else {
            intent.setDataAndType(uri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (setResultUri) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }

    }

    /***
     * 显示拍照弹框
     */
    private void showAvatarPopup() {
        // The inflater is looked up once and cached. The popup layout is inflated again on each
        // call, and its three buttons are routed to onClick.
        if (inflater == null) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        View view = inflater.inflate(R.layout.popwindow_photograph_album, null);

        TextView mTakePictures = view.findViewById(R.id.take_pictures_avatar);
        mTakePictures.setOnClickListener(this);
        TextView mOpenAlbum = view.findViewById(R.id.upload_album_avatar);
        mOpenAlbum.setOnClickListener(this);
        TextView mCancelOperate = view.findViewById(R.id.cancel_operate);
        mCancelOperate.setOnClickListener(this);

        // The PopupWindow is created once with the view from the first call and reused after that.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Focusable and outside-touchable, with a background set, so that a tap outside or the
        // back key can close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.gray_b0000000));
        // Full-screen popup anchored to the root layout, with its content at the bottom center.
        popupWindow.showAtLocation(personalSettingsLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     *  ============================================拍照和相册功能=====================================================
     */

    /**
     * 打开相册
     */
    public void openAlbum() {
        // Picks any image through ACTION_PICK; the chosen URI comes back in onActivityResult under
        // albumRequestCode.
        Intent intent = new Intent();
        intent.setType("image/*");

        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(intent, albumRequestCode);
    }


    /**
     * 打开相机
     */
    private void openCamera(File file) {

        final Intent intent;
        try {
            // Below API 24 the camera gets a file URI. From 24 on, sharing a file URI with another
            // app throws, so a FileProvider content URI under this authority is used instead. Any
            // exception is printed and the camera is not started.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT < 24) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            } else {
                intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(
                                context,
                                "com.solbefen.fileprovider",
                                file
                        ));
            }
            startActivityForResult(intent, cameraRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, including a cancelled one, sets the loading flag and its pref copy before
        // the result code is checked.
        isLoading = true;
        UserPrefs.getInstance().putBoolean("isLoadingActivity",true);
        // Results other than RESULT_OK do nothing else, so shareApi only receives OK results for
        // unknown request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == albumRequestCode) {
                if (data != null) {
                    Uri uri = data.getData();
                    try {                // 创建相册文件
                        // The album image is cropped into a new temp file. That file's URI is a
                        // file URI, so getRealPathFromUri returns its plain path, which becomes
                        // avatarPath.
                        imageFile = FileUtil.createFile("/duchuang/pictures/");
                        if (imageFile != null) {
                            Uri uritempFile = Uri.fromFile(imageFile);
                            startCrop(uri, true, uritempFile);
                            avatarPath = getRealPathFromUri(context, uritempFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == cameraRequestCode) {
                // For the camera, the same URI is both the crop input and output, so the cropped
                // image replaces the photo at imageFile, whose path becomes avatarPath.
                if (imageFile != null && imageFile.exists()) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(imageFile);
                    } else {
                        uri = FileProvider.getUriForFile(this,
                                "com.solbefen.fileprovider",
                                imageFile);
                    }

                    startCrop(uri, false, uri);
                    avatarPath = imageFile.toString();
                }
            } else if (requestCode == cropRequestCode) {
                // Both branches upload, because with return-data false the cropped image is read
                // from the file at avatarPath, not from the returned intent.
                if (data != null && data.getData() != null) {
                    startUpload();
                } else {
                    startUpload();
                }
            } else {
                // Other request codes belong to the third-party login SDK's own screens and are
                // passed on so that it can deliver its callbacks.
                shareApi.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 根据uri格式转化为本地路径
     */
    public String getRealPathFromUri(final Context context, final Uri uri) {
        if (null == uri) return null;

        final String scheme = uri.getScheme();

        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 拍照和从相册获取本地图片裁剪功能
     * @param isFromAblum
     */
    private void startCrop(Uri uri, boolean isFromAblum, Uri tempoUri) {
        // Requests a square 250 by 250 JPEG crop through the "com.android.camera.action.CROP"
        // intent, with read and write grants on the URI. With return-data false, the result is
        // written to the "output" URI rather than returned as a bitmap.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);

        // output是存放裁剪后的图片
        if (isFromAblum) {
            // Album images are written to the separate temp file, while camera images are cropped
            // in place.
            intent.putExtra("output", tempoUri);
        } else {
            intent.putExtra("output", uri);
        }

        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, cropRequestCode);
    }

    /**
     * 将图片传给阿里云
     * 并获得云上的地址
     */
    private void startUpload() {
        // Uploading starts with fetching the storage credentials; requestBucketInfo then calls
        // uploadAvatar, which calls submitAvatarUrl.
        requestBucketInfo();
    }

    /**
     * 申请servrice-app后台相关建Bucket权限信息
     */
    private void requestBucketInfo() {
        LogUtil.log( "PersonalSettingsActivity",  "requestAliyunBucketInfo");
        // The server is sent a one-element list, and its reply is parsed into BucketInfoBean.
        ArrayList<String> requestMap = new ArrayList<>();
        requestMap.add("1");
        bucketCall = HttpClient.getInstance(PersonalSettingsActivity.this)
                .requestList(
                        UrlConfig.getUrl(ApiEndpoints.BUCKET_INFO),
                        BucketInfoBean.class,
                        requestMap,
                        new HttpClient.ResultCallback<Object>() {
                            @Override
                            public void onFailure(String errorMsg, int errorCode) {

                                 // Every failure in the bucket, OSS and avatar-submit chain clears
                                 // the loading flag, both in the field and in UserPrefs.
                                 isLoading = false;
                                 UserPrefs.getInstance().putBoolean("isLoadingActivity",false);
                                LogUtil.log("从后台取得桶的信息", "onReqFailed failed ");
                                if(errorMsg.equals("401")){
                                    clearLoginState();
                                }else{
                                    ToastUtils2.showLongToastResId(R.string.no_network_exception);
                                }
                            }

                            @Override
                            public void onSuccess(Object result) {
                                String key, secret, bucketName, token;
                                // The bucket info is saved to prefs before its fields are checked,
                                // so even a reply with missing fields gets stored.
                                BucketInfoBean bucketInfoBean = (BucketInfoBean) result;

                                //存储bucketinfobean
                                UserPrefs.getInstance().saveBucketInfo(bucketInfoBean);

                                key = bucketInfoBean.data.key;
                                secret = bucketInfoBean.data.secret;
                                bucketName = bucketInfoBean.data.bucketName;
                                token = bucketInfoBean.data.token;

                                // If any of the four credential fields is null, the chain stops
                                // here, the loading flags are cleared and a network toast is
                                // shown.
                                if (key == null || secret == null || bucketName == null || token == null) {

                                    isLoading = false;
                                    UserPrefs.getInstance().putBoolean("isLoadingActivity",false);
                                    LogUtil.log("从后台取得桶的信息", "onReqSuccess failed empty");
                                    ToastUtils2.showLongToastResId(R.string.no_network_exception);
                                    return;
                                }

                                LogUtil.log("从后台取得桶的信息", "onReqSuccess success");
                                uploadAvatar(key, secret, bucketName, token);
                            }
                        }
                );
    }


    /**
     * 请求阿里云,并且上传图片到阿里云上
     * @param key
     * @param secret
     * @param bucketName
     * @param token
     */
    private void uploadAvatar(String key, String secret, String bucketName, String token) {
        // Builds an OSS client from the temporary key, secret and token, using the endpoint from
        // UrlConfig.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(key, secret, token);
        OSS oss = new OSSClient(getApplicationContext(), UrlConfig.getUrl(ApiEndpoints.OSS_ENDPOINT), credentialProvider);

        //构造上传请求
        StringBuilder objectKeyBuilder = new StringBuilder();
        // The object key is "header/image/" plus the stored user id, "_", the current time in
        // milliseconds and ".jpg"; for example id "42" at time 123 gives
        // "header/image/42_123.jpg".
        objectKeyBuilder.append("header");
        objectKeyBuilder.append("/image/");
        objectKeyBuilder.append(UserPrefs.getInstance().getString("id"));
        objectKeyBuilder.append("_");
        objectKeyBuilder.append(System.currentTimeMillis());
        objectKeyBuilder.append(".jpg");
        String objectKey = objectKeyBuilder.toString();

        //  在这儿上传文件
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, avatarPath);

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.log("onSuccess", "上传头像到Ali云上body=" + "" + ",,,code=" + result.getStatusCode());

                // The public URL is the endpoint, a slash and the object key, and it is handed to
                // submitAvatarUrl.
                String avatarUrl = UrlConfig.getUrl(ApiEndpoints.OSS_ENDPOINT) + "/" + objectKey;
                LogUtil.log("onSuccess", "头像全地址 avatarUrl=" + avatarUrl);
                submitAvatarUrl(avatarUrl);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                ToastUtils2.showLongToastResId(R.string.pload_avatar_failed);

                 // A failed upload shows a toast and clears the loading flags; a client exception
                 // is only printed.
                 isLoading = false;
                 UserPrefs.getInstance().putBoolean("isLoadingActivity",false);
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
    }

    /***
     * 将从阿里云返回过来的头像URL发给后台
     */
    private void submitAvatarUrl(final String url) {
        // Sends the uploaded URL to the server. A reply with code 0 stores it as the user's avatar
        // and shows it. An errorMsg of "401" clears the login, and errorCode 10000 shows the
        // upload-failed message instead of the network one.
        LogUtil.log("onSuccess", "将从阿里云返回过来的头像URL发给后台 avatarUrl=" +url);
        Map<String, String> mSignInMap = new HashMap<>();
        mSignInMap.put("url", url);
        avatarCall = HttpClient.getInstance(PersonalSettingsActivity.this).submitBean(
                UrlConfig.getUrl(ApiEndpoints.CHANGE_HEAD_IMAGE_PATH),
                BaseRespone.class,
                mSignInMap,
                new HttpClient.ResultCallback<BaseRespone>() {
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {

                        isLoading = false;
                        UserPrefs.getInstance().putBoolean("isLoadingActivity",false);

                        if(errorMsg.equals("401")){
                            clearLoginState();
                        }else  if (errorCode == 10000) {

                            ToastUtils2.showLongToastResId(R.string.pload_avatar_failed);
                        }else{
                            ToastUtils2.showLongToastResId(R.string.no_network_exception);
                        }
                    }

                    @Override
                    public void onSuccess(BaseRespone result) {
                        LogUtil.log("requestAvatarUrl", "将从阿里云返回过来的头像URL发给后台 url=" + url);
                        Gson gson = HttpClient.getInstance(PersonalSettingsActivity.this).getGson();
                        try {
                            BaseRespone baseRespone = result;
                            // Only a non-null reply with code 0 updates the pref and the image
                            // view; any other reply shows its msg.
                            if (baseRespone != null && baseRespone.code == 0) {
                                UserPrefs.getInstance().setAvatarUrl(url);
                                ImageLoaderManager.getInstance().loadImage(url, imgHeadPortrait);
                                ToastUtils2.showLongToastResId(R.string.upload_success);
                            } else {
                                ToastUtils2.showShortToast(baseRespone.msg);
                            }
                        } catch (Exception e) {
                            ToastUtils2.showLongToastResId(R.string.pload_avatar_failed);
                        }
                    }
                });
    }

    /**
     * Does nothing when no popup exists or it is hidden, so onDestroy and the click handlers can
     * call it at any point.
     */
    private void dismissPopup() {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
