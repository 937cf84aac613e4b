/*
 * Shows the payment voucher image for one signup record and lets the user upload a replacement. On
 * start, the signup record in the intent extra "data" supplies the id used for submission. If that
 * record already has a voucher URL, the image is loaded with Glide and the upload controls are
 * hidden. Otherwise the user opens a bottom popup, passes a permission request, and picks or
 * shoots an image through PictureSelector; the path is kept in imagePath and previewed. The
 * operate button uploads imagePath through CosUploader, then posts the returned key with signupId
 * to the voucher endpoint, and on success hides the controls and posts a "sign_up_update" EventBus
 * message.
 */
package com.ralrara.framework.activity.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.core.UrlConfig;
import com.android.core.HttpClient;
import com.solbefen.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.SignupInfoListBean;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.PermissionUtils2;
import com.ralrara.framework.util.pictureselect.PictureSelectorStyle;
import com.ralrara.framework.util.pictureselect.PictureSelectorConfig;
import com.ralrara.framework.util.pictureselect.ImageEngine;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.CosUploader;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.UIUtils;

import app.config.ApiEndpoints;

import com.ralrara.framework.event.EventMessage;

import com.luck.picture.lib.config.SelectMimeType;

import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.ralrara.framework.callback.UploadCallback;
import com.ralrara.framework.callback.DetailCallback;

/**
 * One onClick handles the back row, the tv_go text, the operate button and the three popup
 * buttons, dispatching on the view id.
 */
public class MyPayMarkActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.img_not_content)
    ImageView imageNotContent;
    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.layout_parent)
    RelativeLayout layout_parent;
    @BindView(R.id.ll_toast)
    LinearLayout llToast;
    @BindView(R.id.btn_operate)
    TextView btnOperate;
    /**
     * Created on the first showAlbumPopup call and reused by later calls.
     */
    private LayoutInflater inflater;
    /**
     * Built once, on the first showAlbumPopup call, and reused afterwards.
     */
    private PopupWindow popupWindow;
    /**
     * Local path of the most recently picked or captured image, written by both picker callbacks
     * and read by showSelectedImage and uploadVoucher; it stays null until a selection arrives.
     */
    private String imagePath;
    com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;
    /**
     * Stays empty when the intent has no signup record, and submitVoucher then sends it as is.
     */
    String signupId = "";
    /**
     * Set true when album picking starts and reset to false by onUploadFailed.
     */
    private boolean uploading = false;
    /**
     * Shown by uploadVoucher and dismissed by both submitVoucher callbacks or by onUploadFailed.
     */
    Progress progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_mark);
        rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        // Binding has to follow setContentView so the views exist, and precede initViews and
        // loadSignupVoucher, which use the bound fields.
        ButterKnife.bind(this);
        initViews();
        // Reads the same "data" extra as the lines below; loading the voucher does not use
        // signupId, so this call can come before signupId is set.
        loadSignupVoucher();
        SignupInfoListBean.Data.SignupInfo signupInfo = (SignupInfoListBean.Data.SignupInfo) getIntent()
                .getSerializableExtra("data");
        if (signupInfo != null) {
            // Concatenating with an empty string turns the id into the text form sent as a form
            // field.
            signupId = signupInfo.signupInfoId + "";
        }
        progressDialog = new Progress(this, "");
        tvGo.setOnClickListener(this);
        rlBtn.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();  // 通知父类
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only a record with a non-empty payVoucher triggers loading; otherwise the empty-state views
     * stay as the layout defines them.
     */
    private void loadSignupVoucher() {
        SignupInfoListBean.Data.SignupInfo signupInfo = (SignupInfoListBean.Data.SignupInfo) getIntent()
                .getSerializableExtra("data");
        if (signupInfo != null && !TextUtils.isEmpty(signupInfo.payVoucher)) {
            loadVoucherImage(signupInfo.payVoucher);
        }
    }

    private void initViews() {
        headTitle.setText("缴费凭证");
        btnOperate.setOnClickListener(this);
    }

    /**
     * GONE takes the views out of the layout, while llToast is made INVISIBLE and so keeps its
     * space.
     */
    public void hideEmptyViews() {
        tvEmptyTitle.setVisibility(View.GONE);
        tvEmptyContent.setVisibility(View.GONE);
        tvGo.setVisibility(View.GONE);
        btnOperate.setVisibility(View.GONE);
        llToast.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_pictures_avatar:
                // Asks for storage and camera permissions, passing one icon, title and description
                // per dialog entry; the callback data is cast to int and only 0 continues.
                PermissionUtils2.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA},
                        new Drawable[]{getDrawable(R.mipmap.permission_storage), getDrawable(R.mipmap.permission_camera)},
                        new String[]{getString(R.string.permission_descrition_read_write_title), getString(R.string.permission_descrition_camera_title)},
                        new String[]{getString(R.string.permission_descrition_read_write_desc), getString(R.string.permission_descrition_camera_desc)}, new DetailCallback() {
                            @Override
                            public void onResult(Object data) {
                                if ((int) data == 0) {
                                    //开始拍照
                                    try {
                                        // An exception from launching the camera is printed and
                                        // swallowed, and because dismissPopup follows inside the
                                        // try, the popup then stays open.
                                        takePhotoFromCamera();
                                        dismissPopup();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                break;
            case R.id.upload_album_avatar:
                PermissionUtils2.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new Drawable[]{getDrawable(R.mipmap.permission_storage)},
                        new String[]{getString(R.string.permission_descrition_read_write_title)},
                        new String[]{getString(R.string.permission_descrition_read_write_desc)}, new DetailCallback() {
                            @Override
                            public void onResult(Object data) {
                                if ((int) data == 0) {
                                    //开始选取本地相册图片
                                    uploading = true;
                                    PreferenceUtil.getInstance().putBoolean("isLoadingActivity", true);
                                    pickFromAlbum();
                                    dismissPopup();
                                }
                            }
                        });
                break;
            case R.id.cancel_operate:
                dismissPopup();
                break;
            case R.id.tv_go:
                showAlbumPopup();
                break;
            case R.id.rl_btn:
                finish();
                break;
            // showSelectedImage makes this button visible only after a picture decodes, so an
            // upload normally starts with imagePath set.
            case R.id.btn_operate:
                uploadVoucher();
                break;
        }
    }

    /**
     * Two-step upload: CosUploader sends the file at imagePath, and on success the returned reqKey
     * is submitted as payVoucher. The dialog opened here is closed by submitVoucher's callbacks or
     * by onUploadFailed.
     */
    private void uploadVoucher() {
        // The isShowing check avoids showing the dialog twice on repeated taps.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        CosUploader cosUploader = new CosUploader();

        /**
         * 开始上传
         */
        cosUploader.requestBucketInfo(imagePath, new UploadCallback() {
            @Override
            public void onSuccess(List<String> uploadedFiles, String reqKey, String rid) {
                submitVoucher(reqKey);
            }

            @Override
            public void onFailure() {
                onUploadFailed();
            }
        });
    }


    private void showAlbumPopup() {
        if (inflater == null) {
            inflater = (LayoutInflater) MyPayMarkActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View outerView = inflater.inflate(R.layout.popwindow_photograph_album, null);
        TextView take = (TextView) outerView.findViewById(R.id.take_pictures_avatar);
        take.setOnClickListener(this);
        TextView photo = (TextView) outerView.findViewById(R.id.upload_album_avatar);
        photo.setOnClickListener(this);
        TextView cancel = (TextView) outerView.findViewById(R.id.cancel_operate);
        cancel.setOnClickListener(this);
        if (popupWindow == null) {
            // MATCH_PARENT in both directions lets the translucent background cover the whole
            // screen behind the menu.
            popupWindow = new PopupWindow(outerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow.setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside the content or the back key dismiss
        // the window.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.gray_b0000000));
        // Anchored to the root layout at the bottom centre with no offset.
        popupWindow.showAtLocation(layout_parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Does nothing when the popup was never built or is already hidden.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Opens the gallery for a single image, with a camera tile in the grid; only the first
     * result's available path is kept, and an empty or cancelled result leaves imagePath and the
     * preview unchanged.
     */
    public void pickFromAlbum() {

        PictureSelector.create(MyPayMarkActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setCompressEngine(PictureSelectorConfig.getDefault())
                .setImageEngine(new ImageEngine())
                .setSelectorUIStyle(new PictureSelectorStyle())
                .setMaxSelectNum(1)
                .isDisplayCamera(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            imagePath = result.get(0).getAvailablePath();
                            showSelectedImage();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Sends signupId and the upload key as form fields; the response body is read as a plain
     * Object and not inspected. On error the dialog is dismissed and nothing else is shown.
     */
    public void submitVoucher(String payVoucher) {
        HashMap<String, String> params = new HashMap<>();
        params.put("signupInfoId", signupId);
        params.put("payVoucher", payVoucher);
        HttpClient.getInstance(this).postFormWithClass(UrlConfig.getApiUrl(ApiEndpoints.UPLOAD_PAY_VOUCHER_PATH), Object.class,
                params, new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtils2.showShortToast("上传凭证成功");
                        hideEmptyViews();
                        // Posts an EventMessage with an empty first argument and the tag
                        // "sign_up_update" on the default EventBus.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("", "sign_up_update"));
                    }

                    @Override
                    public void onError(String msg, int code) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * The empty-state texts are hidden and tv_go is relabelled before decoding, so a failed decode
     * returns with those changes kept but with no image and no upload button.
     */
    public void showSelectedImage() {
        tvEmptyTitle.setVisibility(View.GONE);
        tvEmptyContent.setVisibility(View.GONE);
        tvGo.setText("重新上传");
        // decodeFile reads the full-resolution bitmap and returns null when the file cannot be
        // decoded.
        Bitmap mbitmap = BitmapFactory.decodeFile(imagePath);
        if (mbitmap == null) {
            return;
        }
        int mwidth = mbitmap.getWidth();
        int mheight = mbitmap.getHeight();
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageNotContent.getLayoutParams();
        // Width limit: UIUtils.getWidth minus 32dp converted to pixels. If that gives 984 and the
        // image is 2000x1500, the height becomes 1500*984/2000 = 738 and the width 984; an image
        // narrower than the limit keeps its pixel size.
        int parentMax = UIUtils.getWidth(this) - CommonUtils.dpToPxRounded(this, 32F);
        if (parentMax <= mwidth) {
            mheight = mheight * parentMax / mwidth;
            mwidth = parentMax;
        }
        linearParams.width = mwidth;
        linearParams.height = mheight;
        imageNotContent.setLayoutParams(linearParams);
        imageNotContent.setImageBitmap(mbitmap);
        btnOperate.setVisibility(View.VISIBLE);
    }

    /**
     * Captures one photo with the camera; the result is handled the same way as in pickFromAlbum,
     * through forResultActivity instead of forResult.
     */
    private void takePhotoFromCamera() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new ImageEngine())
                .setSandboxFileEngine(new PictureSelectorStyle())
                .forResultActivity(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            imagePath = result.get(0).getAvailablePath();
                            showSelectedImage();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Undoes the in-progress flag and preference set when album picking started, closes the dialog
     * if open, and shows a retry toast.
     */
    public void onUploadFailed() {
        uploading = false;
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", false);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        com.ralrara.framework.util.ToastUtils2.showShortToast("上传失败，请重试！");
    }

    /**
     * Shows an existing voucher read-only: the empty texts, both buttons and llToast are hidden
     * before the image loads. Glide is bound to the application context, so the request is not
     * tied to this activity's lifecycle.
     */
    public void loadVoucherImage(String imageUrl) {
        tvEmptyTitle.setVisibility(View.GONE);
        tvEmptyContent.setVisibility(View.GONE);
        tvGo.setVisibility(View.GONE);
        btnOperate.setVisibility(View.GONE);
        llToast.setVisibility(View.INVISIBLE);
        com.bumptech.glide.Glide
                .with(NyApplication.getInstance())
                .asBitmap()
                .load(imageUrl)
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull @org.jetbrains.annotations.NotNull Bitmap resource,
                                  @Nullable @org.jetbrains.annotations.Nullable com.bumptech.glide.request.transition.Transition<? super android.graphics.Bitmap> transition) {
                        // Same fit-to-width scaling as showSelectedImage, here applied to the
                        // downloaded bitmap.
                        int mwidth = resource.getWidth();
                        int mheight = resource.getHeight();
                        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageNotContent.getLayoutParams();
                        int parentMax = UIUtils.getWidth(MyPayMarkActivity.this) - CommonUtils.dpToPxRounded(MyPayMarkActivity.this, 32F);
                        if (parentMax <= mwidth) {
                            mheight = mheight * parentMax / mwidth;
                            mwidth = parentMax;
                        }
                        linearParams.width = mwidth;
                        linearParams.height = mheight;
                        imageNotContent.setLayoutParams(linearParams);
                        imageNotContent.setImageBitmap(resource);
                    }

                    // Nothing is released when the load is cleared; the image view keeps the
                    // bitmap set earlier.
                    @Override
                    public void onLoadCleared(@Nullable @org.jetbrains.annotations.Nullable Drawable placeholder) {

                    }
                });
    }

}
