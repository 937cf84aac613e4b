/*
 * Displays a snapshot image read from the CacheDoubleUtils cache under "webview_snapshot", with a
 * QR code built from the "urlStr" extra, and lets the user save or share what the screen shows.
 * start() passes the URL, and onCreate binds the views and fills both images. onClick sends the
 * buttons to finish, saveImage or shareImage. Both saveImage and shareImage capture shareLayout at
 * click time, so the saved or shared picture is whatever that layout shows at that moment. The
 * share callbacks record a boolean "isLoadingActivity" in UserPrefs.
 */
package com.ralrara.framework.new2023.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.util.DensityUtil;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PermissionUtils2;
import com.ralrara.framework.util.ScreenshotUtils;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.widgit.Progress;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import com.ralrara.framework.callback.DetailCallback;

public class SnapshotActivity extends BaseFragmentActivity {

    @BindView(R.id.webView_img)
    ImageView webViewImg;
    /**
     * Captured as a bitmap by saveImage and shareImage, so its contents, including the snapshot
     * and the QR code, are what gets saved or shared.
     */
    @BindView(R.id.shareLayout)
    LinearLayout shareLayout;
    @BindView(R.id.qr_iv)
    ImageView qrImageView;

    /**
     * Set from the "urlStr" extra in onCreate; it stays empty when the extra is absent, and then
     * no QR code is drawn.
     */
    public String url = "";

    /**
     * A new dialog is created for each share, and the listener callbacks dismiss it after a null
     * check.
     */
    Progress progressDialog;


    /**
     * Requests storage read and write together, with one icon, title and description describing
     * the pair; only a granted result captures and writes the image.
     */
    private void saveImage() {
        final String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        Drawable[] permissionIcons = new Drawable[]{
                getResources().getDrawable(R.mipmap.permission_storage)
        };
        String[] permissionTitles = new String[]{
                getResources().getString(R.string.permission_descrition_read_write_title)
        };
        String[] permissionDescriptions = new String[]{
                getResources().getString(R.string.permission_descrition_read_write_desc)
        };

        // Built before the permission prompt, so the timestamp is taken when the button is
        // pressed; the saved name becomes "share_bill" followed by those milliseconds and ".jpg".
        String fileName =  System.currentTimeMillis() + ".jpg";

        PermissionUtils2.request(this, permissions, permissionIcons, permissionTitles, permissionDescriptions, new DetailCallback() {
            @Override
            public void onResult(Object o) {
                // The cast unboxes the result, so the callback must deliver a non-null Integer;
                // codes other than 0 and 1 fall through the switch and do nothing.
                int resultCode = (int)o;
                switch (resultCode) {
                    case 0:
                        // permission granted
                        Bitmap bitmap = ScreenshotUtils.captureView(shareLayout);
                        // Any non-null return from saveBitmap counts as success and tells the user
                        // to look in the gallery; null shows the failure toast.
                        if (ShareHelper.saveBitmap(SnapshotActivity.this, bitmap, "share_bill" + fileName) != null) {
                            Toast.makeText(SnapshotActivity.this, "保存成功，请在图库查看", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SnapshotActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 1:
                        // permission denied
                        ToastUtils2.showLongToastResId(R.string.forbid_storage_permission_tips);
                        break;
                }
            }
        });
    }

    /**
     * Captures shareLayout and shares it through Umeng's ShareAction on the given platform; when
     * the capture returns null, the app logo resource is sent instead.
     */
    private void shareImage(SHARE_MEDIA platform) {
        Bitmap bitmap = ScreenshotUtils.captureView(shareLayout);
        UMImage image = null;
        if(bitmap != null){
            image = new UMImage(this,bitmap );
        }else{
            image = new UMImage(this, R.mipmap.icon_logo);
        }
        // The image serves as its own thumbnail.
        image.setThumb(image);

        // The dialog covers only the wait until the share flow starts, because onStart already
        // dismisses it.
        progressDialog = new Progress(this,"");
        progressDialog.show();
        new ShareAction(this).setPlatform(platform)
                .withMedia(image)
                .setCallback(new UMShareListener(){

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }
                        ToastUtils2.showLongToastResId(R.string.share_success);
                        // Success stores true under "isLoadingActivity" and an error stores false;
                        // a cancel leaves the stored value unchanged.
                        UserPrefs.getInstance().put("isLoadingActivity", true);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }
                        UserPrefs.getInstance().put("isLoadingActivity", false);
                        ToastUtils2.showLongToastResId(R.string.share_failed);
                        if (throwable != null) {
                            LogUtil.e("throw", "throw:" + throwable.getMessage());
                        }
                    }

                    // Nothing needs to be done here: onStart has already closed the dialog.
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).share();
    }

    /**
     * Puts the URL under "urlStr", the same key onCreate checks before drawing the QR code.
     */
    public static void start(Context context, String urlStr) {
        Intent intent = new Intent(context, SnapshotActivity.class);
        intent.putExtra("urlStr", urlStr);
        context.startActivity(intent);
    }

    /**
     * One handler serves all four buttons, and the ViewBinding calls it through debounced
     * listeners.
     */
    @OnClick({R.id.back_btn, R.id.save_image_btn, R.id.wechat_moments_btn, R.id.wechate_btn}) public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.wechate_btn:
                shareImage(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.wechat_moments_btn:
                shareImage(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.save_image_btn:
                saveImage();
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapshot);
        ButterKnife.bind(this);

        if(getIntent().hasExtra("urlStr")){
            url = getIntent().getStringExtra("urlStr");
            // The QR code is 60dp square, converted to pixels for the screen density, and is built
            // only when the extra is present.
            Bitmap bitmap = ShareHelper.createQrCode(url, DensityUtil.dpToPx(this, 60.0F), DensityUtil.dpToPx(this, 60.0F), null);
            qrImageView.setImageBitmap(bitmap);
        }
        // The snapshot does not come through the intent; it must already be cached under
        // "webview_snapshot", and a null lookup leaves the image view empty.
        Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap("webview_snapshot");
        webViewImg.setImageBitmap(bitmap);
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }
}
