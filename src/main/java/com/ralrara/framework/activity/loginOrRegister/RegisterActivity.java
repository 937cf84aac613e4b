/*
 * Handles a registration screen driven by phone number. The user types a number, solves a
 * block-puzzle captcha to request an SMS code, ticks the agreement box and submits. The phone
 * field only ever shows a masked copy. PhoneInputWatcher keeps the real digits in phoneNumber, and
 * both network requests read that field. requestSmsCode and doRegister each post a form through
 * HttpClient and show progressDialog while waiting. On a zero code they respectively start the
 * resend countdown or open MainActivity. onDestroy cancels both calls and the timer.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.example.verificationcodejavademo.widget.BlockPuzzleDialogNew;
import com.google.gson.Gson;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.firstpage.SimpleWebView;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.RegisterBean;
import com.ralrara.framework.util.InputValidator;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.TimeCount;

import java.util.HashMap;

import app.config.ApiEndpoints;
import okhttp3.Call;

public class RegisterActivity extends BaseFragmentActivity {

    @BindView(R.id.et_tel) EditText etTel;
    @BindView(R.id.et_sms) EditText etSms;
    @BindView(R.id.tv_get_sms) TextView tvGetSms;
    @BindView(R.id.tv_regist_prof)
    TextView tvRegistProf;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    private Call smsCall;
    private Call registerCall;
    private Context context;
    private TimeCount countDownTimer;
    /**
     * Copy of phoneNumber taken at the moment an SMS code is requested; it is read only inside
     * requestSmsCode.
     */
    private String captchaMobile;
    private Progress progressDialog;

    /**
     * Flipped by taps on iv_select; attemptRegister refuses to submit while this is false.
     */
    boolean agreementChecked = false;

    /**
     * Unmasked digits rebuilt from every edit by PhoneInputWatcher; reading etTel instead would
     * return the asterisks.
     */
    private String phoneNumber = "";

    @OnClick({R.id.iv_close, R.id.btn_login, R.id.tv_get_sms, R.id.iv_select, R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select:
                // The icon is picked from the state before the flip, so tapping while checked
                // shows ic_unslect and leaves agreementChecked false.
                if (agreementChecked) {
                    ivSelect.setImageResource(R.mipmap.ic_unslect);
                } else {
                    ivSelect.setImageResource(R.mipmap.ic_seleted);

                }
                agreementChecked = !agreementChecked;
                break;
            case R.id.iv_delete:
                // Setting empty text fires PhoneInputWatcher with start 0 and before equal to the
                // old length, which empties phoneNumber as well; afterTextChanged then hides
                // ivDelete.
                etTel.setText("");
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_login:
                attemptRegister();
                break;
            case R.id.tv_get_sms:
                showCaptchaDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The SMS request runs only from onResultsClick, after the user solves the puzzle, and it
     * receives the verification token the dialog produced.
     */
    private void showCaptchaDialog() {
        BlockPuzzleDialogNew dialog = new BlockPuzzleDialogNew(RegisterActivity.this,
                UrlConfig.getCaptchaGetUrl(), UrlConfig.getCaptchaCheckUrl());
        dialog.setOnResultsListener(new BlockPuzzleDialogNew.OnResultsListener() {
            @Override
            public void onResultsClick(String captchaVerification) {
                requestSmsCode(captchaVerification);
            }
        });
        dialog.show();
    }

    private void attemptRegister() {
        // The checks run in order: phone, then SMS code, then agreement. Each returns at its first
        // failure, so doRegister runs only when all three pass.
        if (!InputValidator.isValidPhone(context, phoneNumber)) {
            return;
        }
        if (!InputValidator.isValidCode(context, etSms.getText().toString())) {
            return;
        }

        if (!agreementChecked) {
            ToastUtils2.showLongToastResId(R.string.check_the_agreement);
            return;
        }

        doRegister();

    }

    private <T> void doRegister() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phoneNumber);
        map.put("validCode", etSms.getText().toString());
        map.put("passwd", "123456");
        if (progressDialog != null) {
            progressDialog.show();
        }
        // HttpClient parses the reply into a RegisterBean; the returned Call is kept so onDestroy
        // can cancel it if the screen closes mid-request.
        registerCall = HttpClient.getInstance(context).postFormWithClass(UrlConfig.getApiUrl(ApiEndpoints.MOBILE_REGISTER_PATH),
                RegisterBean.class,
                map, new HttpClient.ResultCallback<RegisterBean>() {
                    @Override
                    public void onError(String err,int error_Code) {
                        LogUtil.debug("kiranlo",err.toString());
                        // The dialog is dismissed in both callbacks, so it never stays open after
                        // the request ends, whatever the outcome.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtils2.showLongToastResId(R.string.no_network_exception);
                    }

                    @Override
                    public void onSuccess(RegisterBean response) {
                        LogUtil.debug("kiranlo","doRegister="+response.toString());
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Anything thrown while reading the reply, such as a missing data object,
                        // ends in the dataError toast instead of a crash.
                        try {
                            // A zero code is treated as success; any other code shows the server's
                            // msg text and leaves the user on this screen.
                            if (response.code == 0) {

                                PreferenceUtil.getInstance().putString("showMobile",phoneNumber);

                                StatHelper.getInstance().onEvent("which_accout_login_visit", "duchuang_mobilenum_login");

                                PreferenceUtil.getInstance().clear("");
                                Intent intent = new Intent(context, MainActivity.class);

                                PreferenceUtil.getInstance().putString("mobile",response.data.mobile);
                                PreferenceUtil.getInstance().putString("nickName",response.data.nickName);

                                // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the
                                // task has the activities above it removed. finish() then closes
                                // this screen in any case.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtils2.showShortToast(response.msg);
                            }
                        } catch (Exception e) {
                            ToastUtils2.showLongToastResId(R.string.dataError);
                        }

                    }
                });
    }

    private <T> void requestSmsCode(String captchaVerification) {
        captchaMobile = phoneNumber;
        // An invalid number returns before the progress dialog opens or any request is sent, so
        // the captcha token just obtained goes unused.
        if (!InputValidator.isValidPhone(context, captchaMobile)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", captchaMobile);
        map.put("type", "1");
        map.put("captchaVerification", captchaVerification);
        if (progressDialog != null) {
            progressDialog.show();
        }

        smsCall = HttpClient.getInstance(context).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.SMS_SEND_PATH), map, new HttpClient.ResultCallback<String>() {
            @Override
            public void onError(String err,int error_Code) {
                LogUtil.debug("kiranlo",err.toString());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils2.showLongToastResId(R.string.no_network_exception);
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.debug("kiranlo",response.toString());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Here the raw string is parsed with HttpClient's own Gson into BaseRespone,
                // whereas doRegister lets HttpClient do the parsing.
                Gson gson = HttpClient.getInstance(RegisterActivity.this).getGson();
                try {
                    BaseRespone baseModel = gson.fromJson(response, BaseRespone.class);
                    if (baseModel.code == 0) {
                        // The countdown starts only on a zero code; any other code leaves the
                        // resend control as it was.
                        startCountDown();
                    } else {
                        ToastUtils2.showShortToast(baseModel.msg);
                    }
                } catch (Exception e) {
                    ToastUtils2.showLongToastResId(R.string.dataError);
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_new);
        // Must run after setContentView so the views exist, and before the next line, because
        // etTel is null until it is bound.
        ButterKnife.bind(this);
        etTel.addTextChangedListener(new PhoneInputWatcher());

        // context and progressDialog are set only inside initViews, so the validators and requests
        // depend on onCreate having finished.
        initViews();

    }

    private void initViews() {
        context = this;
        progressDialog = new Progress(context, "");
        SpannableStringBuilder spannable = new SpannableStringBuilder(getString(R.string.user_regist_prof));
        // 27–42 and 43–55 are character offsets into the user_regist_prof string. They must match
        // where the two link phrases sit in that text, or other characters become the links. The
        // tag passed to each span decides which page a tap opens.
        spannable.setSpan(new AgreementLinkSpan(this, "注冊"), 27, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AgreementLinkSpan(this, "保護"), 43, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A ClickableSpan receives taps only with LinkMovementMethod set; the transparent
        // highlight hides the pressed-link background.
        tvRegistProf.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegistProf.setText(spannable);
        tvRegistProf.setHighlightColor(android.graphics.Color.TRANSPARENT);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and any in-flight call keeps their callbacks from touching this
        // activity's views after it is destroyed.
        cancelCountDown();
        if (smsCall != null) {
            smsCall.cancel();
        }

        if (registerCall != null) {
            registerCall.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so each visible stretch of
        // the screen is reported as one page view.
        StatHelper.getInstance().onPageEnd(this, "RegisterActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(this, "RegisterActivity");
    }



    public void cancelCountDown() {
        if (countDownTimer != null) {
            // A failing cancel is only logged, and countDownTimer then stays non-null.
            try{
                countDownTimer.cancelTimeCount();
                countDownTimer = null;
            }catch (Exception e){
                LogUtil.error(e);
            }
        }
    }

    public void startCountDown() {
        // Any earlier timer is cancelled before it is replaced, so only one countdown drives
        // tvGetSms at a time.
        if (countDownTimer != null) {
            countDownTimer.cancelTimeCount();
        }
        countDownTimer = new TimeCount(61000, 1000, context, tvGetSms);
        countDownTimer.startTimeCount();
    }

    /**
     * 手机号输入框监控
     */
    class PhoneInputWatcher implements TextWatcher {

        /**
         * The masked text this watcher last wrote into etTel, used to recognise the echo of its
         * own setText call.
         */
        private String lastText = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //s：开始选中的文字；start：开始选中时的下表；count：被选中的文字长度；after：替换文字的长度
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s：当前输入框的所有文字； before：被替换文字的长度 ； start：开始选中时的下表；count：新输入文字的长度,用户删除时为0

            String current = s.toString().trim();

            // etTel.setText below re-enters this method with the masked text, which equals
            // lastText, so the second pass does nothing. Masking keeps the length unchanged, so
            // the start, before and count positions reported for the field also fit phoneNumber.
            if (!current.equals(lastText.trim())) {
                if (before > 0) {
                    String delStr = phoneNumber.substring(start, (start + before));
                    // Cuts the replaced range out of the real digits. Deleting the last character
                    // of "12345678901" gives start 10 and before 1, leaving "1234567890".
                    phoneNumber = phoneNumber.substring(0, start) + phoneNumber.substring(start + before);
                }
                if (count > 0) {
                    //输入字符的时候，会走这里
                    CharSequence tempString = s.subSequence(start, count + start);
                    StringBuilder builder = new StringBuilder(phoneNumber);
                    builder.insert(start, tempString);//插入字符

                    phoneNumber = builder.toString();
                }

                current = maskPhone(phoneNumber);
                lastText = current;
                etTel.setText(current);
                // The cursor is forced to the end after each rewrite, so an edit made in the
                // middle of the number moves the cursor to the end.
                etTel.setSelection(current.length());

            }

        }

        /**
         * Replaces the characters at indices 3 through 6 with '*' and keeps the length:
         * "12345678901" becomes "123****8901". Shorter input masks only the positions it has, so
         * "12345" becomes "123**".
         */
        private String maskPhone(String phone) {
            String maskStr = new String(phone);
            char[] marr = maskStr.toCharArray();
            for (int i = 0, n = marr.length; i < n; i++) {
                if (i < 3 || i > 6) {
                    continue;
                }
                marr[i] = '*';
            }

            return new String(marr);
        }

        @Override
        public void afterTextChanged(Editable s) {

            // s is the masked text now in etTel; the delete icon shows only while it is non-empty.
            if (s.toString().length() == 0) {
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A clickable link inside the agreement text. The tag "注冊" opens NormalWebActivity with the
     * agreement page, and any other tag opens SimpleWebView with the privacy page. Both pass a
     * URL, empty data and a title as extras.
     */
    public class AgreementLinkSpan extends ClickableSpan {

        private Context context;
        String linkType;

        public AgreementLinkSpan(Context context, String type) {
            this.context = context;
            linkType = type;
        }

        @Override
        public void onClick(View widget) {
            if (linkType.equals("注冊")) {
                Intent intent = new Intent(RegisterActivity.this, NormalWebActivity.class);
                intent.putExtra("mUrl", UrlConfig.getBawUrl() + ApiEndpoints.AGREEMENT_PAGE_PATH);
                intent.putExtra("data", "");
                intent.putExtra("mTitle", "宝安湾软件用户服务协议");
                RegisterActivity.this.startActivity(intent);
            } else {
                Intent intent = new Intent(RegisterActivity.this, SimpleWebView.class);
                intent.putExtra("mUrl", UrlConfig.getBawUrl() + ApiEndpoints.PRIVACY_PAGE_PATH);
                intent.putExtra("data", "");
                intent.putExtra("mTitle", "宝安湾用户隐私保护政策");
                RegisterActivity.this.startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Links are drawn in the theme colour with no underline, overriding the default link
            // style set by super.
            ds.setColor(ContextCompat.getColor(context, R.color.theme_color));
            ds.setUnderlineText(false);
        }
    }
}
