/*
 * Binds a mobile number to the current account in two server steps. Tapping the get-code label
 * opens a block-puzzle captcha; once it passes, the captcha token and the typed number are posted
 * to the SMS endpoint, and a response code of 0 starts a countdown on that label. Submitting
 * validates the number and the code and posts them to the bind endpoint. On code 0 it records an
 * analytics event, saves the number under the mobile preference key, opens
 * PersonalSettingsSimpleActivity and finishes. A non-zero code shows the server msg, and a body
 * that fails to parse shows a generic data-error toast.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.config.ApiEndpoints;

import com.baidu.mobstat.StatService;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.example.verificationcodejavademo.widget.BlockPuzzleDialogNew;
import com.google.gson.Gson;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.mine.PersonalSettingsSimpleActivity;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.RegisterBean;
import com.ralrara.framework.util.InputValidator;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.widgit.TimeCount;

import java.util.HashMap;

import okhttp3.Call;

public class BindMobileNoActivity extends BaseFragmentActivity {

    /**
     * At most one countdown is held: startCountDown replaces it and cancelCountDown clears it.
     */
    private TimeCount timeCount;
    /**
     * These hold the latest SMS and bind requests so onDestroy can cancel them; each new request
     * overwrites the previous handle.
     */
    private Call smsCall, bindCall;
    /**
     * initViews sets this to the activity itself. It is the Context for validation, HTTP and the
     * timer, so initViews must run before any click handler.
     */
    private Context context;

    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.tv_get_sms)
    TextView tvGetSms;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.head_title)
    TextView headTitle;

    private void initViews() {
        context = this;
        headTitle.setText(R.string.bind_phone);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile_no);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
        if (smsCall != null) {
            smsCall.cancel();
        }
        if (bindCall != null) {
            bindCall.cancel();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatHelper.getInstance().onPageEnd(this, "BindMobileNoActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(this, "BindMobileNoActivity");
    }

    /**
     * rl_btn closes the screen, tv_get_sms always goes through the captcha before any SMS request,
     * and btn_submit validates and then binds.
     */
    @OnClick({R.id.tv_get_sms, R.id.btn_submit, R.id.rl_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_btn:
                finish();
                break;

            case R.id.tv_get_sms:
                showCaptchaDialog();
                break;
            case R.id.btn_submit:
                validateAndBind();
                break;
            default:
                break;
        }
    }

    /**
     * requestSmsCode is called only from this listener, so no code request is sent unless the
     * puzzle passes. The captcha fetch and check URLs come from UrlConfig.
     */
    private void showCaptchaDialog() {
        BlockPuzzleDialogNew bpdn = new BlockPuzzleDialogNew(this, UrlConfig.getCaptchaGetUrl(), UrlConfig.getCaptchaCheckUrl());
        bpdn.setOnResultsListener(new BlockPuzzleDialogNew.OnResultsListener() {
            @Override
            public void onResultsClick(String captchaVerification) {
                requestSmsCode(captchaVerification);
            }
        });
        bpdn.show();
    }

    /**
     * The number is read when the captcha passes, not when the label was tapped, so any edit made
     * while the puzzle is open is what gets sent. An invalid number returns with no request.
     */
    private <T> void requestSmsCode(String captchaVerification) {
        String tel = etTel.getText().toString();
        if (!InputValidator.validateMobile(context, tel)) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", tel);
        params.put("type", "2");
        params.put("captchaVerification", captchaVerification);
        smsCall = HttpClient.getInstance(context).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.SMS_SEND_PATH), params, new HttpClient.ResultCallback<String>() {

            @Override
            public void onError(String msg, int status) {
                // Transport errors are only logged, so the user sees no message and no countdown
                // starts.
                LogUtil.debug("jdoe", msg.toString());
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.debug("jdoe", response.toString());
                BaseRespone baseRespone;
                Gson gson =  HttpClient.getInstance(BindMobileNoActivity.this).getGson();
                try {
                    // Parsing is inside the try, so malformed JSON, or a null result from an empty
                    // body that makes baseRespone.code throw, ends in the data-error toast instead
                    // of a crash.
                    baseRespone = gson.fromJson(response, BaseRespone.class);
                    // Only code 0 counts as sent. For example, code 0 starts the countdown, while
                    // code 1 shows msg and leaves the label alone.
                    if (baseRespone.code == 0) {
                        startCountDown();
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
     * The number is checked before the code, and the first failure returns without a request.
     */
    private void validateAndBind() {
        if (!InputValidator.validateMobile(context, etTel.getText().toString()))
            return;
        if (!InputValidator.validateSmsCode(context, etSms.getText().toString()))
            return;
        bindMobile();
    }

    private <T> void bindMobile() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", etTel.getText().toString());
        params.put("validCode", etSms.getText().toString());
        bindCall = HttpClient.getInstance(context).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.MOBILE_BIND_PATH), params, new HttpClient.ResultCallback<String>() {

            @Override
            public void onError(String msg, int status) {
                LogUtil.debug("jdoe", msg.toString());
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.debug("jdoe", "doBindMobile=" + response.toString());
                RegisterBean registerBean;
                Gson gson =HttpClient.getInstance(BindMobileNoActivity.this).getGson();
                try {
                    registerBean = gson.fromJson(response, RegisterBean.class);
                    if (registerBean.code != 0) {
                        ToastUtils2.showShortToast(registerBean.msg);
                    } else {
                        StatService.onEvent(BindMobileNoActivity.this.context, "which_accout_login_visit", "duchuang_mobilenum_login");
                        // The saved number is read from the field again inside the callback, so it
                        // is the text in the field when the response arrives.
                        PreferenceUtil.getInstance().putString("mobile", etTel.getText().toString());
                        Intent intent = new Intent(context, PersonalSettingsSimpleActivity.class);
                        startActivity(intent);
                        // finish comes after startActivity, so pressing back from personal
                        // settings does not return to this form.
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtils2.showLongToastResId(R.string.dataError);
                }
            }
        });
    }

    /**
     * Any running timer is cancelled before a new one is built with 61000 and 1000 on tvGetSms, so
     * repeated successes never leave two timers updating the label.
     */
    public void startCountDown() {
        if (timeCount != null) {
            timeCount.cancelTimeCount();
        }
        timeCount = new TimeCount(61000, 1000, context,tvGetSms);
        timeCount.startTimeCount();
    }

    /**
     * With no timer this does nothing. Any exception from cancelling is logged and swallowed, so
     * onDestroy still goes on to cancel both calls.
     */
    public void cancelCountDown() {
        try {
            if (timeCount != null) {
                timeCount.cancelTimeCount();
                timeCount = null;

            }
        } catch (Exception e) {
            LogUtil.error(e);
        }

    }


}
