/*
 * Screen that posts a phone number and an SMS code, together with a caller-supplied parameter map,
 * to a bind endpoint. The SMS button first checks the number and then opens a block-puzzle captcha
 * dialog. The captcha result feeds sendSmsCode, and a success there starts a 60-second countdown
 * that disables the button. The submit button is enabled only while the code field holds exactly
 * six characters. On a bind success, the returned profile and token are saved, the session is
 * marked as a third-party login, a push alias is set, an event is posted, and the screen closes.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.blankj.utilcode.util.ToastUtils;
import com.example.verificationcodejavademo.widget.BlockPuzzleDialog;
import com.example.verificationcodejavademo.widget.BlockPuzzleDialogNew;
import com.google.gson.Gson;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.LoginBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.widgit.Progress;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import app.config.ApiEndpoints;
import com.ralrara.framework.event.EventMessage;

public class BindingPhoneActivity extends BaseFragmentActivity implements BlockPuzzleDialog.OnResultsListener {
    @BindView(R.id.phone_et)
    EditText mPhoneEditText;
    @BindView(R.id.code_et)
    EditText mCodeEditText;
    @BindView(R.id.sms_btn)
    TextView mSmsBtn;
    @BindView(R.id.submit_btn)
    TextView mSubmitExtView;

    /**
     * Runs 60 seconds in 1-second ticks; it is started only after an SMS request succeeds and is
     * cancelled in onDestroy.
     */
    CountDownTimer smsTimer;
    String phone;

    private Progress progressDialog;
    private boolean pending = false;
    /**
     * Caller-supplied request fields read from the "data" extra; bindPhone adds to and re-signs
     * this same map on every submit, so its contents carry over between attempts.
     */
    private HashMap<String, String> params;

    /**
     * Launches the screen; params travels as a Serializable extra under "data", which onCreate
     * reads back with getSerializableExtra.
     */
    public static void start(Context context, HashMap<String, String> params) {
        Intent intent = new Intent(context, BindingPhoneActivity.class);
        intent.putExtra("data", params);
        context.startActivity(intent);
    }

    @OnClick({ R.id.back_btn, R.id.sms_btn, R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.sms_btn:
                // The number is checked before the captcha, so the dialog opens only for a number
                // StringUtils.isValidPhone accepts.
                if (!StringUtils.isValidPhone(mPhoneEditText.getText().toString())) {
                    ToastUtils.showLong("请输入正确的手机号!");
                    return;
                }
                showCaptchaDialog();
                break;
            case R.id.submit_btn:
                // Both fields must be non-empty; otherwise the tap does nothing and no message is
                // shown.
                if (!TextUtils.isEmpty(mCodeEditText.getText()) &&
                        !TextUtils.isEmpty(mPhoneEditText.getText())) {
                    bindPhone(mPhoneEditText.getText().toString(), mCodeEditText.getText().toString());
                }
                break;
        }
    }

    private void showCaptchaDialog() {
        // The dialog loads and checks the puzzle through the two captcha URLs; its result string
        // is sent to the server as captchaVerification in the SMS request.
        BlockPuzzleDialogNew dialog = new BlockPuzzleDialogNew(BindingPhoneActivity.this,  UrlConfig.getCaptchaGetUrl(),UrlConfig.getCaptchaCheckUrl());
        dialog.setOnResultsListener(new BlockPuzzleDialogNew.OnResultsListener() {
            @Override
            public void onResultsClick(String result) {
                sendSmsCode(mPhoneEditText.getText().toString(), result);
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("phone");
        params = (HashMap<String, String>) getIntent().getSerializableExtra("data");

        progressDialog = new Progress(this, "");

        // Each tick disables the button and shows whole seconds left by integer division, e.g. 45
        // 300 ms left shows "45s"; onFinish re-enables it with its original label.
        smsTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {// 计时过程显示
                mSmsBtn.setEnabled(false);
                mSmsBtn.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {// 计时完毕时触发
                mSmsBtn.setEnabled(true);
                mSmsBtn.setText("获取验证码");
            }
        };

        mCodeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only a length of exactly 6 enables submit; for example, 5 or 7 characters
                // disable it again.
                if (s.length() == 6) {
                    mSubmitExtView.setEnabled(true);
                } else {
                    mSubmitExtView.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Implements the BlockPuzzleDialog listener interface and takes the same path as the
     * BlockPuzzleDialogNew callback, reading the phone field at the moment the captcha result
     * arrives.
     */
    @Override
    public void onResultsClick(String result) {
        sendSmsCode(mPhoneEditText.getText().toString(), result);
    }

    /**
     * 发送短信验证码
     *
     * @param phone
     */
    public void sendSmsCode(String phone, String captcha) {
        // A fresh local map, separate from the params field, so an SMS request never carries the
        // bind fields or the signature.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        // 验证码类型
        params.put("type", "1");
        params.put("captchaVerification", captcha);
        if (progressDialog != null) {
            progressDialog.show();
        }

        HttpClient.getInstance(this).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.SMS_SEND_PATH), params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onError(String e, int code) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils2.showLongToastResId(R.string.no_network_exception);
            }

            @Override
            public void onSuccess(String result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Gson gson = HttpClient.getInstance(BindingPhoneActivity.this).getGson();
                try {
                    BaseRespone baseBean = gson.fromJson(result, BaseRespone.class);
                    // Only code 0 starts the countdown; any other code shows the server's msg and
                    // leaves the button usable for a retry.
                    if (baseBean.code == 0) {
                        smsTimer.start();// 启动计时器
                    } else {
                        ToastUtils2.showShortToast(baseBean.msg);
                    }
                } catch (Exception e) {
                    ToastUtils2.showLongToastResId(R.string.dataError);
                }
            }
        });
    }

    /**
     * 绑定手机号
     *
     */
    private void bindPhone(String phone, String smsCode) {
        // accessToken is removed before signing so the previous attempt's signature is not part of
        // the signed input. mobile and validCode are put first so the new signature covers them,
        // and the lowercased result is stored as the new token.
        params.remove("accessToken");
        params.put("mobile", phone);
        params.put("validCode", smsCode);
        params.put("accessToken", CommonUtils.signParams(params).toLowerCase());
        if (progressDialog != null) {
            progressDialog.show();
        }
        HttpClient.getInstance(this).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.SOCIAL_BIND_MOBILE_PATH), params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onError(String e, int code) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                LogUtil.log("HttpLog", e.toString());
                ToastUtils2.showLongToastResId(R.string.no_network_exception);
            }

            @Override
            public void onSuccess(String string) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                LogUtil.log("LoginActivity", "登录返回");
                LoginBean tokenBean = null;
                try {
                    tokenBean = HttpClient.getInstance(BindingPhoneActivity.this).getGson().fromJson(string, LoginBean.class);
                    // Only code 0 saves the session; the other branch shows the server's msg and
                    // keeps the screen open for another try.
                    if (tokenBean.code == 0) {
                        PreferenceUtil.getInstance().putString("showMobile", tokenBean.data.mobile);
                        PreferenceUtil.getInstance().putBoolean("thirdLogin", true);
                        PreferenceUtil.getInstance().putString("nickName", tokenBean.data.nickName);
                        PreferenceUtil.getInstance().putString("mobile", tokenBean.data.mobile);
                        PreferenceUtil.getInstance().putString("id", tokenBean.data.id + "");
                        PreferenceUtil.getInstance().setHeadImg(tokenBean.data.headImg);
                        PreferenceUtil.getInstance().putString("token", tokenBean.data.token);
                        // The HTTP client's token is replaced only when the response carries a
                        // non-empty one, while the preference above is written either way.
                        if (!StringUtils.isEmpty(tokenBean.data.token)) {
                            HttpClient.getInstance(NyApplication.getInstance()).setToken(tokenBean.data.token);
                        }

                        // The push alias is the user id with a "dc_" prefix, e.g. id 42 gives
                        // "dc_42"; tags are left null.
                        JPushInterface.setAliasAndTags(BindingPhoneActivity.this, "dc_" + tokenBean.data.id, null, null);
                        // Posted before finish so EventBus subscribers learn of the new login
                        // state.
                        EventBus.getDefault().post(new EventMessage("third_party_login", "login_state"));
                        ToastUtils.showShort("绑定成功！");
                        finish();
                    } else {
                        ToastUtils2.showShortToast(tokenBean.msg);
                    }
                } catch (Exception e) {
                    ToastUtils2.showLongToastResId(R.string.dataError);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy stops ticks that would otherwise keep writing to
        // mSmsBtn after the screen is gone.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        super.onDestroy();
    }
}
