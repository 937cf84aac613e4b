/*
 * Shows and edits the signed-in user's profile (nickname, avatar and sex), seeded from UserPrefs
 * when the screen is built. Taps reach onClick, which opens the nickname editor for a result, a
 * bottom sex-picker dialog, or a photo popup whose camera and album choices first pass a
 * permission request. A picked image goes from the picture selector to uploadSelectedAvatar, which
 * sends the file through ObsHelper. uploadAvatarUrl then posts the returned URL to the backend and
 * stores it once the backend accepts it. Edited nicknames return through onActivityResult and are
 * posted by updateNickname. Both network paths share one progress dialog.
 */
package com.ralrara.framework.activity.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.mine.setting.NickNameChangeActivity;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.util.LogUtils;
import com.ralrara.framework.util.LoginHelper;
import com.ralrara.framework.util.ObsHelper;
import com.ralrara.framework.util.PermissionUtils2;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.util.pictureselect.ImageEngine;
import com.ralrara.framework.util.pictureselect.PictureSelectorConfig;
import com.ralrara.framework.util.pictureselect.PictureSelectorStyle;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.Progress;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;

import app.config.ApiEndpoints;

import com.luck.picture.lib.config.SelectMimeType;

import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import org.greenrobot.eventbus.EventBus;

import com.ralrara.framework.callback.DetailCallback;

import com.ralrara.framework.event.EventMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 个人信息
 */
public class PersonalSettingsSimpleActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Built on the first showSexDialog call and reused after that, so its listeners are wired only
     * once.
     */
    Dialog sexDialog;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.img_head_portrait)
    CircleImageView imgHeadPortrait;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    /**
     * Set when leaving for a picker or returning with a result. onResume clears it together with
     * the "isLoadingActivity" preference.
     */
    private boolean uploadingAvatar = false;
    private PopupWindow photoPopup;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Holds the path of the first item the picker returned. uploadSelectedAvatar reads it.
     */
    private String selectedImagePath;
    private Call uploadCall;
    private Call avatarCall;
    @BindView(R.id.personal_settings_layout)
    RelativeLayout personalSettingsLayout;
    /**
     * After refreshNicknameText this may hold the shortened display form, and that form is what
     * goes to the nickname editor.
     */
    private String nickName;
    /**
     * Kept so onDestroy can cancel a nickname request that is still pending.
     */
    private Call nicknameCall;
    /**
     * Created in initViews. Both the nickname path and the avatar path show and hide it.
     */
    private Progress progressDialog;

    /**
     * Does nothing if the dialog has not been created yet or is not showing, so it can be called
     * from any callback.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Empty input shows a toast and stops. Input equal to the stored "nickName" is dropped without
     * a request. Any other value is posted as form field "nickName", and the reply is parsed as
     * BaseRespone, where code 0 means the change was accepted.
     */
    private void updateNickname(final String nickname) {
        if (StringUtils.isEmpty(nickname)) {
            ToastUtils2.showLongToastResId(R.string.nick_cannot_empty);
            return;
        }
        // Compares with the stored full name rather than the nickName field, because the field may
        // hold the shortened "..." form.
        if(nickname.equals(UserPrefs.getInstance().getString("nickName"))){
            return;
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("nickName", nickname);

        nicknameCall = HttpClient.getInstance(context).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.CHANGE_NICKNAME_PATH), params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onError(String error, int eventCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils2.showLongToastResId(R.string.no_network_exception);
            }

            @Override
            public void onSuccess(String msg) {
                LogUtils.d("gnefeix", "doRegister=" + msg.toString());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Gson gson = HttpClient.getInstance(PersonalSettingsSimpleActivity.this).getGson();
                BaseRespone baseRespone;
                try {
                    // A body that fails to parse, or parses to null, ends up in the catch below
                    // and shows the failure toast.
                    baseRespone = gson.fromJson(msg, BaseRespone.class);
                    if (baseRespone.code == 0) {
                        // Stores the full name first, then puts it in the field, and
                        // refreshNicknameText shortens only what is displayed.
                        UserPrefs.getInstance().putString("nickName", nickname);
                        nickName = nickname;
                        refreshNicknameText();
                        ToastUtils2.showLongToastResId(R.string.modify_nick_success);
                    } else {
                        ToastUtils2.showShortToast(baseRespone.msg);
                    }
                } catch (Exception e) {
                    ToastUtils2.showLongToastResId(R.string.modify_nick_failed);
                    return;
                }
            }
        });
    }

    private void dismissPhotoPopup() {
        if (photoPopup != null && photoPopup.isShowing()) {
            photoPopup.dismiss();
        }
    }

    /**
     * Reads the bound views, so it must run after ButterKnife.bind. It also sets the context that
     * the HTTP client uses.
     */
    private void initViews() {
        context = this;

        progressDialog = new Progress(context, "");
        headTitle.setText(getString(R.string.personal_setting));

        nickName = UserPrefs.getInstance().getString("nickName");
        refreshNicknameText();
        // An empty stored avatar URL falls back to the bundled male icon instead of starting a
        // network load.
        if (TextUtils.isEmpty(UserPrefs.getInstance().getAvatarUrl())) {
            imgHeadPortrait.setImageResource(R.mipmap.icon_male);
        } else {
            ImageLoaderManager.getInstance().loadPlaceholderImage(UserPrefs.getInstance().getAvatarUrl(), imgHeadPortrait);
        }
        // When no "sex" value is stored, the default true shows 男.
        if (UserPrefs.getInstance().getBoolean("sex",true)) {
            tvSex.setText("男");
        } else {
            tvSex.setText("女");
        }

    }

    /**
     * 拍照
     */
    private void pickAvatarFromCamera() {
        // Uses the image-only camera with compression. Only the first result is used, and
        // cancelling leaves the screen unchanged.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new ImageEngine(true))
                .setSandboxFileEngine(new PictureSelectorStyle())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            selectedImagePath = result.get(0).getAvailablePath();
                            uploadSelectedAvatar();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 上传头像到我方后台
     *
     * @param avatarUrl 阿里云返回的头像URL
     */
    private void uploadAvatarUrl(final String avatarUrl) {
        // This is the second step of an avatar change: the URL returned by the storage upload is
        // posted as form field "url". It uses the application context rather than the activity.
        LogUtils.d("onSuccess", "将从阿里云返回过来的头像URL发给后台 avatarUrl=" + avatarUrl);
        HashMap<String, String> params = new HashMap<>();
        params.put("url", avatarUrl);
        HttpClient.getInstance(NyApplication.getInstance())
                .postFormWithClass(UrlConfig.getApiUrl(ApiEndpoints.CHANGE_HEAD_IMAGE_PATH), BaseRespone.class, params,
                        new HttpClient.ResultCallback<BaseRespone>() {
                            @Override
                            public void onError(String error, int eventCode) {
                                // onAvatarUploadError runs first and toasts the raw error text.
                                // Then a "401" error triggers re-login, while other errors add a
                                // second toast: the upload-failed message for event code 10000,
                                // otherwise the network message.
                                onAvatarUploadError(error);
                                UserPrefs.getInstance().putBoolean("isLoadingActivity", false);
                                if (error.equals("401")) {
                                    LoginHelper.reLogin();
                                } else {
                                    if (eventCode == 10000) {
                                        ToastUtils2.showLongToastResId(R.string.pload_avatar_failed);
                                    } else {
                                        ToastUtils2.showLongToastResId(R.string.no_network_exception);
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(BaseRespone response) {
                                LogUtils.d("lq", "将从阿里云返回过来的头像URL发给后台 url=" + avatarUrl);
                                try {
                                    // Success requires a non-null response with code 0. Only then
                                    // is the URL saved, the progress hidden and the avatar
                                    // reloaded from that URL.
                                    if (response != null && response.code == 0) {
                                        ToastUtils2.showLongToastResId(R.string.upload_success);
                                        UserPrefs.getInstance().setAvatarUrl(avatarUrl);
                                        hideProgress();
                                        ImageLoaderManager.getInstance().loadPlaceholderImage(avatarUrl, imgHeadPortrait);
                                    } else {
                                        onAvatarUploadError(response.msg);
                                    }
                                } catch (Exception e) {
                                    onAvatarUploadError(e.getMessage());
                                }
                            }

                        });

    }

    /**
     * 弹窗动画
     */
    private void playEnterAnimation(View view) {
        // Fades from 0 to 1 while sliding up from one full view height below its place to its
        // final position. Both run for 300 ms at the same time. The AnimationSet(false) lets each
        // animation keep its own interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        Animation animAlpha = new AlphaAnimation(0, 1);
        animAlpha.setDuration(300);
        Animation transAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        transAnim.setDuration(300);
        animationSet.addAnimation(animAlpha);
        animationSet.addAnimation(transAnim);
        view.startAnimation(animationSet);

    }

    /**
     * Fills the screen with a translucent background and is anchored at the bottom. Its three
     * buttons route to this activity's onClick, which picks the action by view id.
     */
    private void showPhotoPopup() {
        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }
        View photoUpload = layoutInflater.inflate(R.layout.popwindow_photograph_album, null);
        TextView tv_take_pictures = (TextView) photoUpload.findViewById(R.id.take_pictures_avatar);
        tv_take_pictures.setOnClickListener(this);
        TextView tv_upload_album = (TextView) photoUpload.findViewById(R.id.upload_album_avatar);
        tv_upload_album.setOnClickListener(this);
        TextView tv_cancel = (TextView) photoUpload.findViewById(R.id.cancel_operate);
        tv_cancel.setOnClickListener(this);
        // The PopupWindow is created once and keeps the content view it was first given. Later
        // calls only reapply the settings below and show it again.
        if (photoPopup == null) {
            photoPopup = new PopupWindow(photoUpload, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        photoPopup.setFocusable(true);
        photoPopup.setOutsideTouchable(true);
        photoPopup.setBackgroundDrawable(getResources().getDrawable(R.color.gray_b0000000));
        photoPopup.showAtLocation(personalSettingsLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 对话框
     */
    private void showSexDialog(View view) {
        // Full width, sits at the bottom and uses the AnimBottom window animation. Its male,
        // female and cancel buttons all dispatch through onClick.
        if (sexDialog == null) {
            sexDialog = new Dialog(this, R.style.dialog);
            View calendarSelect = View.inflate(this, R.layout.popwindow_choose_sex, null);
            TextView male = calendarSelect.findViewById(R.id.take_male);
            male.setOnClickListener(this);
            TextView female = calendarSelect.findViewById(R.id.take_female);
            female.setOnClickListener(this);
            TextView tv_cancel = calendarSelect.findViewById(R.id.cancal_operate);
            tv_cancel.setOnClickListener(this);
            sexDialog.setContentView(calendarSelect);
            Window dialogWindow = sexDialog.getWindow();
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.AnimBottom);
        }
        sexDialog.show();
    }

    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Names longer than 8 characters become their first 8 plus "...". For example, "abcdefghij"
     * (10 chars) becomes "abcdefgh...". The result overwrites the nickName field itself.
     */
    private void refreshNicknameText() {
        if (!StringUtils.isEmpty(nickName) && nickName.length() > 8) {
            nickName = nickName.substring(0, 8) + "...";
        }
        tvNickname.setText(nickName);
    }

    /**
     * Shows the progress before the file upload. On failure it hides the progress and toasts the
     * error. On success the progress stays up until uploadAvatarUrl finishes.
     */
    private void uploadSelectedAvatar() {
        showProgress();
        ObsHelper.INSTANCE.uploadImg(new File(selectedImagePath), new ObsHelper.UploadCallback() {
            @Override
            public void onFailure2(String error) {
                hideProgress();
                ToastUtils2.showShortToast(error);
            }

            @Override
            public void onSuccess(String url) {
                uploadAvatarUrl(url);
            }

        });

    }

    /**
     * 从相册选取
     */
    public void pickAvatarFromAlbum() {
        // Selection mode 1 with direct return makes a single tap on an image return at once. As
        // with the camera, only the first result is uploaded.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureSelectorConfig.getDefault())
                .setCompressEngine(new ImageEngine(true))
                .setSandboxFileEngine(new PictureSelectorStyle())
                .setSelectionMode(1)
                .isDirectReturnSingle(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            selectedImagePath = result.get(0).getAvailablePath();
                            uploadSelectedAvatar();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });


    }

    /**
     * Clears the in-progress flag and hides the progress. An empty message falls back to a fixed
     * retry prompt.
     */
    public void onAvatarUploadError(String message) {
        uploadingAvatar = false;
        hideProgress();
        if (TextUtils.isEmpty(message)) {
            ToastUtils2.showShortToast("上传失败，请重试！");
        } else {
            ToastUtils2.showShortToast(message);
        }
    }

    /**
     * Every result sets the flag and the preference. The onResume that follows clears both.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uploadingAvatar = true;
        UserPrefs.getInstance().putBoolean("isLoadingActivity", true);
        // The nickname editor's result is recognised only by result code 1078. The 1077 request
        // code used to start it is not checked.
        if (resultCode == 1078) {//昵称修改
            String nickname = data.getStringExtra("nickname");
            if (!TextUtils.isEmpty(nickname)) {
                updateNickname(nickname);
            }
        }
    }

    @Override
    @OnClick({R.id.rl_btn, R.id.rl_nickname, R.id.rl_head_portrait, R.id.rl_sex,})
    public void onClick(View view) {
        // Handles both the ButterKnife-bound rows and the popup and dialog buttons that register
        // this activity as their listener.
        switch (view.getId()) {
            // Having no break, this case continues into the cancel case below, which dismisses the
            // dialog again and ends the switch.
            case R.id.take_female:
                UserPrefs.getInstance().putBoolean("sex", false);
                EventBus.getDefault().post(new EventMessage("", "SEX_CHANGE"));
                tvSex.setText("女");
                if (sexDialog != null) {
                    sexDialog.dismiss();
                }
            case R.id.cancal_operate:
                if (sexDialog != null) {
                    sexDialog.dismiss();
                }
                break;

            case R.id.cancel_operate:
                dismissPhotoPopup();
                break;
            case R.id.rl_btn:
                finish();
                break;
            case R.id.rl_head_portrait:
                showPhotoPopup();
                break;
            case R.id.rl_nickname:
                Intent intent = new Intent(this, NickNameChangeActivity.class);
                intent.putExtra("nickname", nickName);
                startActivityForResult(intent, 1077);
                break;
            case R.id.rl_sex:
                showSexDialog(personalSettingsLayout);
                break;
            case R.id.take_male:
                UserPrefs.getInstance().putBoolean("sex", true);
                EventBus.getDefault().post(new EventMessage("", "SEX_CHANGE"));
                tvSex.setText("男");
                if (sexDialog != null) {
                    sexDialog.dismiss();
                }
                break;
            case R.id.take_pictures_avatar:
                // Requests storage and camera permissions. The icon, title and description arrays
                // pair a storage entry with a camera entry. Only a result of 0 opens the camera,
                // and the popup is closed after launching it.
                PermissionUtils2.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.CAMERA},
                        new Drawable[]{getDrawable(R.mipmap.permission_storage), getDrawable(R.mipmap.permission_camera)},
                        new String[]{getString(R.string.permission_descrition_read_write_title), getString(R.string.permission_descrition_camera_title)},
                        new String[]{getString(R.string.permission_descrition_read_write_desc), getString(R.string.permission_descrition_camera_desc)},
                        new DetailCallback() {
                            @Override
                            public void onResult(Object result) {
                                int flag = (Integer) result;
                                if (flag == 0) {
                                    try {
                                        pickAvatarFromCamera();
                                        dismissPhotoPopup();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            }
                        });

                break;
            case R.id.upload_album_avatar:
                // Requests storage permission only. When granted, it marks an avatar change in
                // progress before opening the album.
                PermissionUtils2.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new Drawable[]{getDrawable(R.mipmap.permission_storage)},
                        new String[]{getString(R.string.permission_descrition_read_write_title)},
                        new String[]{getString(R.string.permission_descrition_read_write_desc)},
                        new DetailCallback() {
                            @Override
                            public void onResult(Object result) {
                                int flag = (Integer) result;
                                if (flag == 0) {
                                    uploadingAvatar = true;
                                    UserPrefs.getInstance().putBoolean("isLoadingActivity", true);
                                    pickAvatarFromAlbum();
                                    dismissPhotoPopup();
                                }
                            }
                        });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_settings_simple);
        // Binding must happen before initViews, which reads the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the nickname request is cancelled here. The avatar requests are not tracked in
        // fields that are cancelled.
        if (nicknameCall != null) {
            nicknameCall.cancel();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the marker set before leaving for the picker or result, so "isLoadingActivity" is
        // true only while away.
        if (uploadingAvatar) {
            uploadingAvatar = false;
            UserPrefs.getInstance().putBoolean("isLoadingActivity", false);
        }
    }

}
