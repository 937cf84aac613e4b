/*
 * Moves the account from an old mobile number to a new one, which needs an SMS code for each
 * number. Each get-code label opens a block-puzzle captcha; once it passes, that number is posted
 * with the captcha token to the SMS endpoint. The type argument, 1 for old and 2 for new, only
 * decides which label's countdown starts on success. Submitting validates both numbers and both
 * codes, then posts all four values to the change-bind endpoint. On code 0 it stores the new
 * number, opens PersonalSettingsSimpleActivity and finishes, and onDestroy stops both timers and
 * cancels the held calls.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class ChangeBindMobileNoActivity extends BaseFragmentActivity {

    /**
     * There is one timer per get-code label; they run on their own, so both can count down at the
     * same time.
     */
    private TimeCount oldSmsTimer, newSmsTimer;
    /**
     * smsCall is shared by both numbers, so it holds whichever SMS request was sent last;
     * changeCall holds the latest submit.
     */
    private Call smsCall, changeCall;
    private Context context;

    @BindView(R.id.et_old_mobile)
    EditText etOldMobile;
    @BindView(R.id.et_old_sms)
    EditText etOldSms;
    @BindView(R.id.et_new_mobile)
    EditText etNewMobile;
    @BindView(R.id.et_new_sms)
    EditText etNewSms;
    @BindView(R.id.tv_get_old_sms)
    TextView tvGetOldSms;
    @BindView(R.id.tv_get_new_sms)
    TextView tvGetNewSms;
    @BindView(R.id.head_title)
    TextView headTitle;

    /**
     * This is the old number captured when its code was requested. The submit path reads the field
     * again instead of using this copy.
     */
    private String oldMobile;

    private void initViews() {
        context = this;
        headTitle.setText(R.string.change_phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bind_mobile_no);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDowns();
        if (smsCall != null) {
            smsCall.cancel();
        }
        if (changeCall != null) {
            changeCall.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatHelper.getInstance().onPageEnd(this, "ChangeBindMobileNoActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(this, "ChangeBindMobileNoActivity");
    }

    @OnClick({R.id.tv_get_old_sms, R.id.tv_get_new_sms, R.id.btn_submit, R.id.rl_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_btn:
                finish();
                break;

            // Both branches capture the number when the label is tapped and pass it into the
            // dialog. The value sent is therefore the text at tap time, not the text when the
            // captcha passes.
            case R.id.tv_get_old_sms:
                oldMobile = etOldMobile.getText().toString();
                showCaptchaDialog(1, oldMobile);
                break;
            case R.id.tv_get_new_sms:
                showCaptchaDialog(2, etNewMobile.getText().toString());
                break;
            case R.id.btn_submit:
                validateAndChange();
                break;
            default:
                break;
        }
    }

    // type 1 requests the code for the old number, type 2 for the new one
    private void showCaptchaDialog(final int type, final String mobile) {
        BlockPuzzleDialogNew bpdn = new BlockPuzzleDialogNew(this, UrlConfig.getCaptchaGetUrl(), UrlConfig.getCaptchaCheckUrl());
        bpdn.setOnResultsListener(new BlockPuzzleDialogNew.OnResultsListener() {
            @Override
            public void onResultsClick(String captchaVerification) {
                requestSmsCode(type, mobile, captchaVerification);
            }
        });
        bpdn.show();
    }

    /**
     * Validation runs after the captcha passes, on the number captured at tap time, and an invalid
     * number returns with no request.
     */
    private <T> void requestSmsCode(final int type, String tel, String captchaVerification) {
        if (!InputValidator.validateMobile(context, tel)) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", tel);
        // The type sent to the server is always 2. The method's own type parameter only picks the
        // timer below.
        params.put("type", "2");
        params.put("captchaVerification", captchaVerification);
        smsCall = HttpClient.getInstance(context).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.SMS_SEND_PATH), params, new HttpClient.ResultCallback<String>() {

            @Override
            public void onError(String msg, int status) {
                // Errors are only logged, so no countdown starts and nothing is shown to the user.
                LogUtil.debug("jdoe", msg.toString());
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.debug("jdoe", response.toString());
                BaseRespone baseRespone;
                Gson gson = HttpClient.getInstance(ChangeBindMobileNoActivity.this).getGson();
                try {
                    baseRespone = gson.fromJson(response, BaseRespone.class);
                    if (baseRespone.code == 0) {
                        // The analytics event is recorded on every successful SMS send, for either
                        // number.
                        StatService.onEvent(context, "which_accout_login_visit", "duchuang_mobilenum_login");
                        // type 1 starts the old-number timer; any other value, which here is 2,
                        // starts the new-number timer.
                        if (type == 1) {
                            startOldCountDown();
                        } else {
                            startNewCountDown();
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
     * The checks run as old number, new number, old code, new code, and the first failure returns.
     * So with a bad new number and an empty old code, the number error is the one reported.
     */
    private void validateAndChange() {
        if (!InputValidator.validateMobile(context, etOldMobile.getText().toString()))
            return;
        if (!InputValidator.validateMobile(context, etNewMobile.getText().toString()))
            return;
        if (!InputValidator.validateSmsCode(context, etOldSms.getText().toString()))
            return;
        if (!InputValidator.validateSmsCode(context, etNewSms.getText().toString()))
            return;
        changeMobile();
    }

    private <T> void changeMobile() {
        // newMobile is final so the callback can store exactly the value that was sent, even if
        // the field changes while the request is in flight.
        final String newMobile = etNewMobile.getText().toString();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("originMobile", etOldMobile.getText().toString());
        params.put("originValidCode", etOldSms.getText().toString());
        params.put("newMobile", newMobile);
        params.put("newValidCode", etNewSms.getText().toString());
        changeCall = HttpClient.getInstance(context).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.MOBILE_CHANGE_BIND_PATH), params, new HttpClient.ResultCallback<String>() {

            @Override
            public void onError(String msg, int status) {
                LogUtil.debug("jdoe", msg.toString());
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.debug("jdoe", "doChangeMobile=" + response.toString());
                RegisterBean registerBean;
                Gson gson = HttpClient.getInstance(ChangeBindMobileNoActivity.this).getGson();
                try {
                    registerBean = gson.fromJson(response, RegisterBean.class);
                    if (registerBean.code != 0) {
                        ToastUtils2.showShortToast(registerBean.msg);
                    } else {
                        PreferenceUtil.getInstance().putString("showMobile", newMobile);
                        // showMobile gets the locally typed number, while mobile gets the value
                        // returned in registerBean.data. If data is null, the exception is caught
                        // and shown as the data error, and showMobile has already been written by
                        // then.
                        PreferenceUtil.getInstance().putString("mobile", registerBean.data.mobile);
                        Intent intent = new Intent(context, PersonalSettingsSimpleActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtils2.showLongToastResId(R.string.dataError);
                }

            }
        });
    }

    /**
     * Any earlier new-number timer is cancelled before a fresh one starts on tvGetNewSms, so a
     * repeat success restarts the count instead of running two timers.
     */
    public void startNewCountDown() {
        if (newSmsTimer != null) {
            newSmsTimer.cancelTimeCount();
        }
        newSmsTimer = new TimeCount(61000, 1000, context,tvGetNewSms);
        newSmsTimer.startTimeCount();
    }

    /**
     * This mirrors startNewCountDown for the old-number label and its timer.
     */
    public void startOldCountDown() {
        if (oldSmsTimer != null) {
            oldSmsTimer.cancelTimeCount();
        }
        oldSmsTimer = new TimeCount(61000, 1000, context,tvGetOldSms);
        oldSmsTimer.startTimeCount();
    }


    /**
     * Each timer is cancelled in its own try, so a failure on the old timer still lets the new one
     * be cancelled, and onDestroy still reaches the call cancellations.
     */
    public void cancelCountDowns() {
        if (oldSmsTimer != null) {
            try {
                oldSmsTimer.cancelTimeCount();
                oldSmsTimer = null;
            } catch (Exception e) {
                LogUtil.error(e);
            }
        }
        if (newSmsTimer != null) {
            try {
                newSmsTimer.cancelTimeCount();
                newSmsTimer = null;
            } catch (Exception e) {
                LogUtil.error(e);
            }
        }
    }
}
