/*
 * Screen that resets an account password using a phone number, an SMS code and a new password.
 * Getting a code goes through the captcha dialog first, then requestSmsCode, which re-checks the
 * number and on success starts a 61-second countdown on the code button. Submit checks phone, code
 * and password in that order, stops at the first failure, then posts the encoded password and
 * closes on success. A boolean extra named "mType" switches the layout between a titled header and
 * a plain close button. Both network calls and the countdown are held in fields so onDestroy can
 * cancel them.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.example.verificationcodejavademo.widget.BlockPuzzleDialogNew;
import com.google.gson.Gson;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.util.InputValidator;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PasswordEncoder;
import com.ralrara.framework.util.PasswordRules;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.TimeCount;

import java.util.HashMap;

import app.config.ApiEndpoints;

import okhttp3.Call;

public class ForgetPasswordActivity extends BaseFragmentActivity {
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.tv_get_sms)
    TextView tvGetSms;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;

    private String phone;
    /**
     * Set to this in initViews; the validators and the HTTP client receive it, so initViews must
     * run before any click is handled.
     */
    private Context context;
    private TimeCount timeCount;
    private Progress progressDialog;
    /**
     * True only when the caller passes a true "mType" boolean extra; absent extras leave it false.
     */
    private boolean isModify = false;
    /**
     * Kept so onDestroy can cancel a reset request still in flight; smsCall plays the same role
     * for code requests.
     */
    private Call resetCall;
    private Call smsCall;

    @OnClick({R.id.btn_submit, R.id.tv_get_sms, R.id.rl_close,R.id.rl_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                validateAndSubmit();
                break;
            case R.id.tv_get_sms:
                showCaptchaDialog();
                break;
            case R.id.rl_close:
                finish();
                break;
            case R.id.rl_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it writes to the bound header and close views.
        initViews();
    }

    /**
     * 确认修改
     */
    private void validateAndSubmit() {
        // Checks run in order and return at the first failure, so a bad phone stops the method
        // before the SMS code or password is examined.
        if (!InputValidator.validatePhone(context, etTel.getText().toString())) {
            return;
        }
        if (!InputValidator.validateSmsCode(context, etSms.getText().toString())) {
            return;
        }
        final String password = etPassword.getText().toString();
        // The password must have at least 8 characters and pass both PasswordRules checks. A
        // 7-character input fails on length before the rule checks run, because of short-circuit
        // evaluation. Every failure shows the same pop_password message.
        if (password == null || password.length() < 8 ||
                !PasswordRules.matchesFormat(password) || !PasswordRules.matchesStrength(password)) {
            ToastUtils2.showLongToastResId(R.string.pop_password);
            return;

        } else {
            submitReset();
        }

    }

    /**
     * 重置密码请求
     */
    private <T> void submitReset() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("mobile", etTel.getText().toString());
        params.put("validCode", etSms.getText().toString());
        // Only the encoded form of the new password is put in the request.
        params.put("newPasswd", PasswordEncoder.encode(etPassword.getText().toString()));
        resetCall = HttpClient.getInstance(context).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.FORGET_PASSWORD_PATH), params,
                new HttpClient.ResultCallback<String>() {
                    @Override
                    public void onError(String e, int code) {
                        LogUtil.log("HttpLog", e.toString());
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtils2.showLongToastResId(R.string.no_network_exception);
                    }

                    @Override
                    public void onSuccess(String string) {
                        LogUtil.log("HttpLog", "doRegister=" + string.toString());
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Gson gson = HttpClient.getInstance(ForgetPasswordActivity.this).getGson();
                        BaseRespone baseBean = null;
                        try {
                            baseBean = gson.fromJson(string, BaseRespone.class);
                            // Code 0 confirms the reset with a success toast and closes the
                            // screen; any other code shows the server's msg and keeps the form for
                            // correction.
                            if (baseBean.code == 0) {
                                ToastUtils2.showLongToastResId(R.string.modifiy_password_success);
                                finish();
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
     * 发送短信验证码
     */
    private <T> void requestSmsCode(String captcha) {
        // The number is read again when the captcha completes, so any edit made while the dialog
        // was open is what gets validated and sent.
        phone = etTel.getText().toString();
        if (!InputValidator.validatePhone(context, phone)) {
            return;
        }

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        // 验证码类型
        params.put("type", "3");
        // The captcha result from the dialog goes with the request; type here is "3", where the
        // bind screen's SMS request uses "1".
        params.put("captchaVerification", captcha);
        smsCall = HttpClient.getInstance(context)
                .postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.SMS_SEND_PATH), params,
                        new HttpClient.ResultCallback<String>() {
                            @Override
                            public void onError(String e, int code) {
                                LogUtil.log("HttpLog", e.toString());
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                ToastUtils2.showLongToastResId(R.string.no_network_exception);
                            }

                            @Override
                            public void onSuccess(String string) {
                                LogUtil.log("HttpLog", string.toString());
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Gson gson = HttpClient.getInstance(ForgetPasswordActivity.this).getGson();
                                BaseRespone baseBean = null;
                                try {
                                    baseBean = gson.fromJson(string, BaseRespone.class);
                                    // Only code 0 starts the countdown; other codes show the
                                    // server's msg and leave the button usable.
                                    if (baseBean.code == 0) {
                                        startCountDown();
                                    } else {
                                        ToastUtils2.showShortToast(baseBean.msg);
                                    }
                                } catch (Exception e) {
                                    ToastUtils2.showLongToastResId(R.string.dataError);
                                }
                            }
                        });
    }

    private void initViews() {
        context = this;
       
        progressDialog = new Progress(context, "");

        // getExtras returns null when the intent has no extras, so the guard leaves isModify false
        // instead of throwing.
        if (getIntent().getExtras() != null) {
            isModify = getIntent().getExtras().getBoolean("mType", false);
        }

        // Modify mode shows the header with the modify-password title and hides the close button;
        // otherwise the header is hidden and the close button shown.
        if (isModify) {
            headLayout.setVisibility(View.VISIBLE);
            headTitle.setText(R.string.modifiy_password);
            rlClose.setVisibility(View.GONE);
        } else {
            headLayout.setVisibility(View.GONE);
            rlClose.setVisibility(View.VISIBLE);
        }
    }

    private void showCaptchaDialog() {
        BlockPuzzleDialogNew dialog = new BlockPuzzleDialogNew(ForgetPasswordActivity.this, UrlConfig.getCaptchaGetUrl(), UrlConfig.getCaptchaCheckUrl());
        dialog.setOnResultsListener(new BlockPuzzleDialogNew.OnResultsListener() {
            @Override
            public void onResultsClick(String result) {
                requestSmsCode(result);
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and any pending SMS or reset request so none keeps running for a
        // destroyed screen.
        cancelCountDown();
        if (null != smsCall) {
            smsCall.cancel();
        }
        if (null != resetCall) {
            resetCall.cancel();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so the stats helper records each visible period of
        // this page under one name.
        StatHelper.getInstance().onPageEnd(this, "ForgetPasswordActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(this, "ForgetPasswordActivity");
    }

    /**
     * 开始倒计时.
     */
    public void startCountDown() {
        // An earlier countdown is cancelled first so two timers never update tvGetSms at once, for
        // example after a second successful code request.
        if (timeCount != null) {
            timeCount.cancelTimeCount();
        }
        // Duration 61 000 ms in 1 000 ms steps, applied to tvGetSms by TimeCount.
        timeCount = new TimeCount(61000, 1000, context, tvGetSms);
        timeCount.startTimeCount();

    }

    /**
     * 取消倒计时.
     */
    public void cancelCountDown() {
        if (timeCount != null) {
            // Exceptions from cancelling are logged, not thrown, so onDestroy still goes on to
            // cancel the calls; timeCount is nulled only if the cancel succeeds.
            try {
                timeCount.cancelTimeCount();
                timeCount = null;
            } catch (Exception e) {
                LogUtil.logError(e);
            }
        }

    }
}
