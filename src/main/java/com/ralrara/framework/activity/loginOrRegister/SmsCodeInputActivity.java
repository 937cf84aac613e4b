/*
 * Shows the masked phone number, collects a six-digit SMS code and logs the user in with it.
 * onCreate binds the views, reads the "mobile" extra in initViews and starts the resend countdown
 * at once. Tapping the resend label opens a slide-puzzle captcha, and its result token goes to
 * sendSmsCode, whose success restarts the countdown. submitLogin sends mobile plus code; on code 0
 * it stores the user fields in UserPrefs, installs the token on the HTTP client, sets the push
 * alias, posts a login event and closes. context and progress are set in initViews, so it must run
 * before any request or countdown.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.solbefen.R;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.example.verificationcodejavademo.widget.BlockPuzzleDialogNew;
import com.google.gson.Gson;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.LoginBean;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.InputValidator;
import com.ralrara.framework.util.LogUtils;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.AppConfig;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.TimeCount;

import app.config.ApiEndpoints;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import com.ralrara.framework.event.EventMessage;

/**
 * 短信验证码输入页面
 */
public class SmsCodeInputActivity extends BaseFragmentActivity {
    /**
     * Set to this activity in initViews; the HTTP client, progress dialog and countdown are all
     * built with it.
     */
    private Context context;
    /**
     * Current countdown on the resend label; startCountdown replaces it and cancelCountdown nulls
     * it.
     */
    private TimeCount timeCount;
    /**
     * Phone number from the launching intent, sent unmasked in both the login and the SMS request.
     */
    private String mobile;
    private Progress progress;

    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.edt_verify)
    EditText edtVerify;
    @BindView(R.id.user_tv_login)
    TextView btnLogin;
    @BindView(R.id.tv_get_sms)
    TextView tvGetSms;

    /**
     * One handler for the three ButterKnife-bound clicks, chosen by view id: log in, request a new
     * code through the captcha, or close.
     */
    @OnClick({R.id.user_tv_login, R.id.tv_get_sms, R.id.iv_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_tv_login:
                submitLogin();
                break;
            case R.id.tv_get_sms:
                showCaptchaDialog();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_sms_code_input);
        ButterKnife.bind(this);
        initViews();

        // 开始倒计时
        startCountdown();

        // Runs after ButterKnife.bind, because edtVerify is still null before binding.
        CommonUtils.focusEditText(this, edtVerify);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and aborts a login request that has not finished yet.
        cancelCountdown();
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end here pairs with the page start in onResume, both under the same page name.
        StatHelper.getInstance().onPageEnd(this, "SmsCodeInputActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(this, "SmsCodeInputActivity");
    }

    /**
     * Handle of the latest login request, kept so onDestroy can cancel it.
     */
    Call call;

    /**
     * Builds the login form from the stored mobile and the typed code, with an empty passwd and
     * type "1". It then shows the progress dialog and sends the form; the reply is parsed as
     * LoginBean.
     */
    private <T> void submitLogin() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("validCode", edtVerify.getText().toString());
        map.put("passwd", "");
        map.put("type", "1");
        if (progress != null) {
            progress.show();
        }
        call = HttpClient.getInstance(context).getWithClass(UrlConfig.getApiUrl(ApiEndpoints.MOBILE_LOGIN_PATH), LoginBean.class, map, new HttpClient.ResultCallback<T>() {
            @Override
            public void onError(String errMessage, int requestCode) {
                if (progress != null) {
                    progress.dismiss();
                }
                ToastUtils2.showLongToastResId(R.string.no_network_exception);
                LogUtils.debug("smslog", errMessage.toString());
            }

            @Override
            public void onSuccess(T result) {
                if (progress != null) {
                    progress.dismiss();
                }
                // The client was given LoginBean.class, so the result is cast back to it; code 0
                // means success and any other code shows the server's msg.
                LoginBean loginBean = (LoginBean) result;
                if (loginBean.code == 0) {
                    //login succeed
                    StatHelper.getInstance().onEvent("which_accout_login_visit", "duchuang_mobilenum_login");
                    // showMobile keeps the number as typed, while mobile stores the value the
                    // server returns.
                    UserPrefs.getInstance().putString("showMobile", mobile);
                    UserPrefs.getInstance().putBoolean("thirdLogin", false);
                    UserPrefs.getInstance().putString("mobile", loginBean.data.mobile);
                    UserPrefs.getInstance().putString("nickName", loginBean.data.nickName);
                    UserPrefs.getInstance().putString("id", loginBean.data.id + "");
                    UserPrefs.getInstance().saveHeadImg(loginBean.data.headImg);
                    UserPrefs.getInstance().putString("token", loginBean.data.token);
                    // The token is written to prefs even when empty, but it is set on the shared
                    // client only when non-empty.
                    if (!StringUtils.isEmpty(loginBean.data.token)) {
                        HttpClient.getInstance(NyApplication.getInstance()).setToken(loginBean.data.token);
                    }
                    // The push alias is "dc_" plus the user id, so id 42 gives "dc_42"; tags are
                    // left null.
                    JPushInterface.setAliasAndTags(SmsCodeInputActivity.this, "dc_" + loginBean.data.id, null,
                            null);
                    // Notifies EventBus subscribers of the login state change before this screen
                    // closes.
                    EventBus.getDefault().post(new EventMessage("dc_accout_login", "login_state"));

                    // 登录后重置用户状态标志
                    AppConfig.userInfoChanged = false;
                    AppConfig.userInfoUpdated = false;
                    finish();
                } else {
                    ToastUtils2.showShortToast(loginBean.msg);
                }
            }
        });
    }


    /**
     * Checks the stored number with InputValidator and returns silently if it fails. Otherwise it
     * posts mobile, type "1" and the captcha token to the SMS endpoint and parses the string reply
     * with the client's Gson.
     */
    private <T> void sendSmsCode(String captchaVerification) {
        String mobile = this.mobile;
        if (!InputValidator.isValidMobile(context, mobile)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "1");
        map.put("captchaVerification", captchaVerification);

        if (progress != null) {
            progress.show();
        }
        HttpClient.getInstance(context).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.SMS_SEND_PATH), map, new HttpClient.ResultCallback<String>() {
            @Override
            public void onError(String errMessage, int requestCode) {
                LogUtils.debug("smslog", errMessage.toString());
                if (progress != null) {
                    progress.dismiss();
                }
                ToastUtils2.showLongToastResId(R.string.no_network_exception);
            }

            @Override
            public void onSuccess(String result) {
                if (progress != null) {
                    progress.dismiss();
                }
                Gson gson = HttpClient.getInstance(SmsCodeInputActivity.this).getGson();
                BaseRespone respone = null;
                try {
                    // A body that is not valid JSON, or that yields null, throws here and ends in
                    // the catch with a data-error toast.
                    respone = gson.fromJson(result, BaseRespone.class);
                    if (respone.code == 0) {
                        // 发送成功，重新开始倒计时
                        startCountdown();
                    } else {
                        ToastUtils2.showShortToast(respone.msg);
                    }
                } catch (Exception e) {
                    ToastUtils2.showLongToastResId(R.string.dataError);
                }
            }
        });
    }

    private void initViews() {
        // context must be assigned first, because Progress here and the countdown later are built
        // with it.
        context = this;
        progress = new Progress(context, "");

        mobile = getIntent().getStringExtra("mobile");
        // Masks characters 4 to 7, so "13812345678" becomes "138****5678". The extra must be
        // non-null and at least 7 characters long, or substring throws.
        String showMobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
        tvMobile.setText(showMobile);

        edtVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Login is enabled only at exactly six characters; five or seven leave it
                // disabled.
                if (s.length() == 6) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    //人机验证
    private void showCaptchaDialog() {
        // The dialog fetches and checks the puzzle at the two captcha URLs. On success its
        // listener gets a token, which sendSmsCode forwards as captchaVerification.
        BlockPuzzleDialogNew bpdn = new BlockPuzzleDialogNew(this, UrlConfig.getCaptchaGetUrl(), UrlConfig.getCaptchaCheckUrl());

        bpdn.setOnResultsListener(new BlockPuzzleDialogNew.OnResultsListener() {
            @Override
            public void onResultsClick(String secretCode) {
                sendSmsCode(secretCode);
            }
        });
        bpdn.show();
    }

    // 开始倒计时
    public void startCountdown() {
        // 先取消已有的倒计时
        if (timeCount != null) {
            // Cancelling the old count first keeps two timers from driving tvGetSms at the same
            // time.
            timeCount.cancelTimeCount();
        }
        // A fresh TimeCount is built on each call with 61000 and 1000, bound to the resend label
        // tvGetSms.
        timeCount = new TimeCount(61000, 1000, context, tvGetSms, "S");
        timeCount.startTimeCount();
    }

    // 取消倒计时
    public void cancelCountdown() {
        if (timeCount != null) {
            // If cancelling throws, the error is logged and timeCount keeps its old value, because
            // the null assignment is skipped.
            try {
                timeCount.cancelTimeCount();
                timeCount = null;
            } catch (Exception e) {
                LogUtils.error(e);
            }


        }
    }

}
