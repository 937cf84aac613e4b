/*
 * Shows whether storage, camera, microphone, location and phone-state permissions are granted,
 * with one status label each. onResume recomputes every label, so changes the user makes in system
 * settings appear on return. Each permission panel opens the app's system settings page through
 * CommonUtils. The privacy panel opens SimpleWebView at the privacy policy URL, and the back icon
 * finishes the activity.
 */
package com.ralrara.framework.activity.mine.setting;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.UrlConfig;
import com.solbefen.R;
import com.blankj.utilcode.util.PermissionUtils;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.SimpleWebView;
import com.ralrara.framework.util.CommonUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.config.ApiEndpoints;

public class PrivacyAndPermissionSettingsActivity extends BaseFragmentActivity{

    @BindView(R.id.storgepermission_tv)
    TextView mStorgePermissionTv;
    @BindView(R.id.camerapermission_tv)
    TextView mCameraPermissionTv;
    @BindView(R.id.microphonepermission_tv)
    TextView mMicrophonePermissionTv;
    @BindView(R.id.locationpermission_tv)
    TextView mLocationPermissionTv;
    @BindView(R.id.phonepermission_tv)
    TextView mDeviceOrPhonePermissionTv;

    /**
     * The layout must be set before ButterKnife.bind, because binding looks the views up in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacyandpermissionsettings);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on every resume, not only on creation, so the labels follow permission changes made in
     * the settings screen that the panels open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Storage counts as enabled only when both read and write access are granted; if either is
        // missing, the label offers to go to settings.
        if(PermissionUtils.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE)&&new RxPermissions(this).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            // The enabled label; the else branch shows the go-to-settings label instead.
            mStorgePermissionTv.setText("已开启");
        }else{
            mStorgePermissionTv.setText("去设置");
        }
        if(PermissionUtils.isGranted(android.Manifest.permission.CAMERA)){
            mCameraPermissionTv.setText("已开启");
        }else{
            mCameraPermissionTv.setText("去设置");
        }
        if(PermissionUtils.isGranted(android.Manifest.permission.RECORD_AUDIO)){
            mMicrophonePermissionTv.setText("已开启");
        }else{
            mMicrophonePermissionTv.setText("去设置");
        }

        // Location is judged by fine location alone.
        if(PermissionUtils.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)){
            mLocationPermissionTv.setText("已开启");
        }else{
            mLocationPermissionTv.setText("去设置");
        }

        if(PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)){
            mDeviceOrPhonePermissionTv.setText("已开启");
        }else{
            mDeviceOrPhonePermissionTv.setText("去设置");
        }
    }

    /**
     * All five permission panels open the same app settings screen; none asks for the permission
     * in-app.
     */
    @OnClick(R.id.activity_privacyandpermissionsettings_storgepermission_panel)
    public void gotoSysSettings0() {
        CommonUtils.openAppSettings(PrivacyAndPermissionSettingsActivity.this);
    }

    @OnClick(R.id.activity_privacyandpermissionsettings_camerapermission_panel)
    public void gotoSysSettings1() {
        CommonUtils.openAppSettings(PrivacyAndPermissionSettingsActivity.this);
    }

    @OnClick(R.id.activity_privacyandpermissionsettings_microphonepermission_panel)
    public void gotoSysSettings2() {
        CommonUtils.openAppSettings(PrivacyAndPermissionSettingsActivity.this);
    }

    @OnClick(R.id.activity_privacyandpermissionsettings_locationpermission_panel)
    public void gotoSysSettings3() {
        CommonUtils.openAppSettings(PrivacyAndPermissionSettingsActivity.this);
    }

    @OnClick(R.id.activity_privacyandpermissionsettings_phonepermission_panel)
    public void gotoSysSettings4() {
        CommonUtils.openAppSettings(PrivacyAndPermissionSettingsActivity.this);
    }

    @OnClick(R.id.activity_privacyandpermissionsettings_h5_panel)
    public void gotoPrivacyH5() {
        Intent intent = new Intent(PrivacyAndPermissionSettingsActivity.this, SimpleWebView.class);
        // The page URL is the configured web base URL with the privacy path constant appended by
        // plain concatenation, with no separator inserted.
        intent.putExtra("mUrl", UrlConfig.getWebUrl()+ ApiEndpoints.PRIVACY_PAGE_PATH);
        intent.putExtra("data", "");
        // The page title is passed under the mTitle key, alongside the URL under mUrl.
        intent.putExtra("mTitle", "晨星用户隐私保护政策");
        startActivity(intent);
    }

    @OnClick(R.id.back_iv)
    public void back() {
        // Closes this screen; nothing here saves state.
        finish();
    }
}
