/*
 * Runs the login screen with four paths, chosen by loginType. The phone path masks the number as
 * it is typed and needs a non-empty number and the ticked agreement. It then passes a slider
 * captcha and requests an SMS code. The three social paths authorise through UMShareAPI and post
 * the returned profile to the server. The unmasked number lives in phoneNumber, kept in step with
 * the field by PhoneTextWatcher, and loginType is read again when the social-login response
 * arrives. A successful social login saves the account to UserPrefs, returns a result or posts an
 * EventBus message, and closes the screen; onDestroy cancels any pending request.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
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

import cn.jpush.android.api.JPushInterface;

import com.solbefen.R;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.example.verificationcodejavademo.widget.BlockPuzzleDialogNew;
import com.google.gson.Gson;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.firstpage.SimpleWebView;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.LoginBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.InputValidator;
import com.ralrara.framework.util.LogUtils;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.widgit.Progress;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiEndpoints;

import com.ralrara.framework.event.EventMessage;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseFragmentActivity{

    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_regist_prof)
    TextView tvRegistProf;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.img_login_weixin)
    ImageView imgLoginWeixin;
    @BindView(R.id.img_login_qq)
    ImageView imgLoginQq;
    @BindView(R.id.img_login_weibo)
    ImageView imgLoginWeibo;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private Context context;
    private Progress progressDialog;
    /**
     * Written into etTel in initView after the watcher is attached, so it goes through the same
     * masking as typed input.
     */
    private String presetTel = "";
    /**
     * Both request handles are kept only so onDestroy can cancel them.
     */
    private Call smsCall;
    private Call thirdLoginCall;

    /**
     * True when the launching intent carries from_click set to subscribe_bt_click. It decides
     * whether a successful social login returns a result to the caller or posts an EventBus
     * message.
     */
    private boolean fromSubscribeClick;

    private UMShareAPI shareApi = null;

    /**
     * onClick overwrites this before each loginByType call: "11" phone, "1" WeChat, "2" QQ, "3"
     * Weibo.
     */
    private String loginType="11";//什么方式登陆

    /**
     * A type of exactly 注冊 opens the service agreement in NormalWebActivity; any other value opens
     * the privacy page in SimpleWebView.
     */
    public class AgreementSpan extends ClickableSpan {
        private Context context;
        String type;

        public AgreementSpan(Context context, String type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            if(type.equals("注冊")){
                Intent intent = new Intent(LoginActivity.this, NormalWebActivity.class);
                intent.putExtra("mUrl", UrlConfig.getBawUrl() + ApiEndpoints.AGREEMENT_PAGE_PATH);
                intent.putExtra("data", "");
                intent.putExtra("mTitle", "晨光软件用户服务协议");
                startActivity(intent);
            }else{
                Intent intent = new Intent(LoginActivity.this, SimpleWebView.class);
                intent.putExtra("mUrl", UrlConfig.getBawUrl() + ApiEndpoints.PRIVACY_PAGE_PATH);
                intent.putExtra("data", "");
                intent.putExtra("mTitle", "晨光用户隐私保护政策");
                startActivity(intent);

            }

        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Draws the link text in the theme colour without the default underline.
            super.updateDrawState(paint);
            paint.setColor(ContextCompat.getColor(context, R.color.theme_color));
            paint.setUnderlineText(false);
        }
    }

    /**
     * The field shows a masked copy while the real digits stay in phoneNumber. Each edit is
     * replayed onto phoneNumber from the start, before and count values, then the field text is
     * replaced with the masked result.
     */
    class PhoneTextWatcher implements TextWatcher{
        /**
         * Last masked text written back to the field, used to recognise and skip the change event
         * that the write itself causes.
         */
        private String lastText = "";

        //将第4到第7位替换为*
        private String maskPhone(String phone){
            // Example: 12345678901 becomes 123****8901. Input of three characters or fewer comes
            // back unchanged, and only indexes 3 to 6 are ever replaced, so the length is kept.
            char[] values = new String(phone).toCharArray();
            for(int i=0; i < values.length; i++) {
                if(i >= 3 && i <= 6) {
                    values[i] = '*';
                }
            }
            return new String(values);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // etTel.setText below fires this method again with the masked text. Matching lastText
            // ends that nested call, so the same edit is not applied to phoneNumber twice.
            if(s.toString().trim().equals(lastText.trim())) {
                return;
            }
            // Deleted characters are cut from phoneNumber at the same positions. This lines up
            // because the masked field and phoneNumber always have equal length.
            if(before > 0) {
                String replaced = phoneNumber.substring(start, start + before);
                String newText1 = phoneNumber.substring(0, start);
                String newText2 = phoneNumber.substring(start + before);
                phoneNumber = newText1 + newText2;
            }
            // Inserted characters come from the field text, which holds the typed digits rather
            // than asterisks. Example: phoneNumber 1234 plus a typed 5 at start 4 gives 12345,
            // shown as 123**.
            if(count > 0) {
                CharSequence added = s.subSequence(start, start + count);
                StringBuilder sb = new StringBuilder(phoneNumber);
                sb.insert(start, added);
                phoneNumber = sb.toString();
            }

            lastText = maskPhone(phoneNumber);
            etTel.setText(lastText);
            // Places the cursor after the last character once the masked text is in place.
            etTel.setSelection(lastText.length());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs for both the user's edit and the nested setText, so the button and the clear
            // icon follow the current text.
            btnLogin.setEnabled(isInputValid());
            if(s.toString().length()==0){
                ivDelete.setVisibility(View.GONE);
            }else{
                ivDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unmasked number; validation, the SMS request and the register screen all read this, never
     * the field text.
     */
    private String phoneNumber="";

    /**
     * Called with the captcha result from showCaptchaDialog. No request is made if InputValidator
     * rejects the number.
     */
    private <T> void sendSmsCode(String captchaVerification) {
        final String mobile = phoneNumber;
        if (!InputValidator.validatePhone(context, mobile)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", "1");

        // The captcha token travels as a form field next to mobile and type.
        params.put("captchaVerification", captchaVerification);

        // The progress dialog is dismissed in both callbacks below, so it closes whether the call
        // succeeds or fails.
        if(progressDialog != null){
            progressDialog.show();
        }
        smsCall = HttpClient.getInstance(context).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.SMS_SEND_PATH), params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String bodyString) {
                LogUtils.info("LoginLog",bodyString.toString());
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                Gson gson = HttpClient.getInstance(LoginActivity.this).getGson();
                try {
                    BaseRespone baseResponse = gson.fromJson(bodyString, BaseRespone.class);
                    // Code 0 opens SmsCodeInputActivity with the number. Any other code shows the
                    // server message, and a body that fails to parse lands in the catch and shows
                    // a generic data error.
                    if (baseResponse.code == 0) {
                        Intent intent = new Intent(context, SmsCodeInputActivity.class);
                        intent.putExtra("mobile", phoneNumber);
                        startActivity(intent);
                    } else {
                        ToastUtils2.showShortToast(baseResponse.msg);
                    }
                } catch (Exception e){
                    ToastUtils2.showLongToastResId(R.string.dataError);
                }
            }

            @Override
            public void onError(String errorMessage,int stateCode) {
                LogUtils.info("LoginLog",errorMessage.toString());
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                // Every transport failure shows the same network message whatever stateCode is.
                ToastUtils2.showLongToastResId(R.string.no_network_exception);
            }
        });
    }
    //手机号不为空且已勾选协议
    public boolean isInputValid(){
        // Called from the watcher and from the checkbox click, so the login button reflects
        // whichever of the two changed last.
        if(TextUtils.isEmpty(phoneNumber)){
            return false;
        }else if (!agreed){
            return false;
        }else {
            return true;
        }

    }

    /**
     * Shared by the three social logins and by the deauthorisation calls in initView.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // onClick sets isLoadingActivity to true before authorisation, and each callback that
            // ends it sets it back to false. A null profile leaves the flag as it was and starts
            // no request.
            if(data!=null){
                UserPrefs.getInstance().putBoolean("isLoadingActivity",false);
                loginWithThirdParty(data);
            }

        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            UserPrefs.getInstance().putBoolean("isLoadingActivity",false);
            ToastUtils2.showLongToastResId(R.string.login_failed);
            LogUtils.info("LoginActivity","登录失败"+t.getMessage());
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            UserPrefs.getInstance().putBoolean("isLoadingActivity",false);
            LogUtils.info("LoginActivity","取消登录");
        }
    };

    /**
     * 根据类型进行（电话，微信，微博，qq登录）
     */
    private void loginByType(){

        // Any other loginType does nothing. The phone path goes through the captcha dialog before
        // the SMS request; the others ask UMShareAPI for the profile and continue in authListener.
        if(loginType.equals("11")){//电话登录
            showCaptchaDialog();
        }else if(loginType.equals("1")){//微信登录
            shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
        }else if(loginType.equals("2")){//qq的
            shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
        }else if(loginType.equals("3")){//微博
            shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the platform result to UMShareAPI so the social login can finish and reach
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        context=this;
        progressDialog = new Progress(context,"");

        // 27 to 43 and 44 to 57 are character positions within the user_regist_prof text. They
        // must match that string: if it changes, the links cover the wrong words, or setSpan
        // throws for positions past the end.
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(getString(R.string.user_regist_prof));
        spannableStr.setSpan(new AgreementSpan(this,"注冊"), 27, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(new AgreementSpan(this,"保護"), 44, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the spans receive no clicks; the transparent highlight hides
        // the press colour.
        tvRegistProf.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegistProf.setText(spannableStr);
        tvRegistProf.setHighlightColor(Color.TRANSPARENT);

        shareApi = UMShareAPI.get(this);
        // The watcher is attached before setText, so presetTel is masked and copied into
        // phoneNumber like typed input.
        etTel.addTextChangedListener(new PhoneTextWatcher());
        etTel.setText(presetTel);
        etTel.setSelection(etTel.length());

        // Removes any stored WeChat, QQ or Weibo authorisation on entry, reporting through the
        // same authListener.
        if (shareApi.isAuthorize(this, SHARE_MEDIA.WEIXIN)) {
            shareApi.deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
        }
        if (shareApi.isAuthorize(this, SHARE_MEDIA.QQ)) {
            shareApi.deleteOauth(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
        }
        if (shareApi.isAuthorize(this, SHARE_MEDIA.SINA)) {
            shareApi.deleteOauth(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
        }

        if(getIntent().getExtras()!=null && getIntent().getExtras().getString("from_click","").equals("subscribe_bt_click")){
            fromSubscribeClick = true;
        }

    }


    private void showCaptchaDialog() {
        // Passes the captcha fetch and check URLs. The string given to onResultsClick becomes the
        // captchaVerification field of the SMS request.
        BlockPuzzleDialogNew blockPuzzleDialogNew = new BlockPuzzleDialogNew(LoginActivity.this, UrlConfig.getCaptchaGetUrl(), UrlConfig.getCaptchaCheckUrl());
        blockPuzzleDialogNew.setOnResultsListener(new BlockPuzzleDialogNew.OnResultsListener() {
            @Override
            public void onResultsClick(String origin) {
                sendSmsCode(origin);
            }
        });

        blockPuzzleDialogNew.show();
    }

    /**
     * 第三方登录
     */
    private void loginWithThirdParty(final Map<String,String> map){
        String sex="";
        // Gender 男 or 1 maps to sex 1; every other value maps to 2.
        if(map.get("gender").equals("男")||map.get("gender").equals("1")){//男
            sex="1";
        }else {
            sex="2";
        }

        String openId="";
        // WeChat sends unionid as openId; QQ and Weibo send uid.
        if(loginType.equals("1")){
            openId=map.get("unionid");//微信
        }else {
            openId=map.get("uid");//qq微博等
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("type",loginType);
        params.put("openId",openId);
        params.put("nickName",map.get("screen_name"));
        params.put("sex",sex);
        params.put("headImg",map.get("profile_image_url"));

        // Signed over the five fields above before accessToken is added, so accessToken is not
        // part of what is signed; the lowercased signature itself is sent as accessToken.
        String str =  CommonUtils.signParams(params).toLowerCase();
        params.put("accessToken", str);

        if(progressDialog != null){
            progressDialog.show();
        }

        thirdLoginCall = HttpClient.getInstance(context).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.SOCIAL_LOGIN_PATH), params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onError(String errorMessage, int stateCode) {
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                LogUtils.info("LoginLog",errorMessage.toString());
                ToastUtils2.showLongToastResId(R.string.no_network_exception);
            }

            @Override
            public void onSuccess(String result) {
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                LogUtils.info("LoginActivity","登录返回的result长度="+(result == null ? 0 : result.length()));
                try {
                    LoginBean bean = HttpClient.getInstance(LoginActivity.this).getGson().fromJson(result, LoginBean.class);
                    // Code 0 saves the account; code 10003014 passes the same params, signature
                    // included, to BindingPhoneActivity; any other code shows the server message.
                    // A parse failure shows the data error from the catch.
                    if (bean.code == 0) {
                        // Reads loginType when the response arrives to record which platform was
                        // used.
                        if("1".equals(loginType)){
                            StatHelper.getInstance().onEvent("which_accout_login_visit", "weixin_login");
                        }else if("2".equals(loginType)){
                            StatHelper.getInstance().onEvent("which_accout_login_visit", "qq_login");
                        } else if("3".equals(loginType)){
                            StatHelper.getInstance().onEvent("which_accout_login_visit", "sinamicroblog_login");
                        }
                        UserPrefs.getInstance().putString("showMobile", bean.data.mobile);
                        UserPrefs.getInstance().putBoolean("thirdLogin",true);//是否是第三方登录
                        UserPrefs.getInstance().putString("nickName", bean.data.nickName);
                        UserPrefs.getInstance().putString("mobile", bean.data.mobile);
                        UserPrefs.getInstance().putString("id", bean.data.id + "");
                        UserPrefs.getInstance().putHeadImg(bean.data.headImg);
                        UserPrefs.getInstance().putString("token", bean.data.token);
                        // UserPrefs stores the token either way, but the shared HttpClient only
                        // receives it when it is non-empty.
                        if(!StringUtils.isEmpty(bean.data.token)) {
                            HttpClient.getInstance(NyApplication.getInstance()).setToken(bean.data.token);
                        }
                        // The JPush alias is the user id with a dc_ prefix.
                        JPushInterface.setAliasAndTags(LoginActivity.this,"dc_"+ bean.data.id,null,null);
                        // When opened from the subscribe button, sets result code 200 with a
                        // marker extra; otherwise broadcasts login_state, which this activity's
                        // own onEvent also receives.
                        if(fromSubscribeClick) {
                            Intent i = new Intent(context, MainActivity.class);
                            i.putExtra("FromSubscribeClickWithLogin","login_success");
                            setResult(200,i);
                        }else {
                            EventBus.getDefault().post(new EventMessage("third_party_login","login_state"));
                        }

                        finish();
                    } else if(bean.code == 10003014) {
                        BindingPhoneActivity.start(LoginActivity.this, params);
                    } else {
                        ToastUtils2.showShortToast(bean.msg);
                    }
                } catch (Exception e){
                    ToastUtils2.showLongToastResId(R.string.dataError);
                }
            }
        });

    }

    /**
     * Every bound click lands here. The three social buttons set isLoadingActivity before
     * authorisation starts, and authListener resets it.
     */
    @OnClick({R.id.iv_close, R.id.iv_select, R.id.user_tv_regist,R.id.img_login_weixin, R.id.img_login_qq, R.id.img_login_weibo,R.id.iv_delete,R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close://关闭
                finish();
                break;
            case R.id.btn_login://进行登陆
                loginType="11";
                loginByType();
                break;
            case R.id.img_login_weixin://微信
                UserPrefs.getInstance().putBoolean("isLoadingActivity",true);
                loginType="1";
                loginByType();
                break;
            case R.id.img_login_qq:
                UserPrefs.getInstance().putBoolean("isLoadingActivity",true);
                loginType="2";
                loginByType();

                break;
            case R.id.img_login_weibo:
                UserPrefs.getInstance().putBoolean("isLoadingActivity",true);
                loginType="3";
                loginByType();
                break;

            case R.id.iv_delete://清除输入框中输入的内容
                etTel.setText("");
                break;
            case R.id.iv_select://选择框
                // The icon is set to the state being switched to, then agreed flips and the login
                // button is re-evaluated.
                if (agreed) {
                    ivSelect.setImageResource(R.mipmap.ic_unslect);
                } else {
                   ivSelect.setImageResource(R.mipmap.ic_seleted);
                }
                agreed = !agreed;

                btnLogin.setEnabled(isInputValid());

                break;

            case R.id.user_tv_regist://进入注册
                Intent intent=new Intent(context,RegisterActivity.class);
                // Passes the unmasked number, which may be empty.
                intent.putExtra("mobile", phoneNumber);
                startActivity(intent);
                break;


        }
    }

    /**
     * Agreement checkbox state: false until ticked, flipped on each iv_select click.
     */
    boolean agreed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registered here and unregistered in onDestroy, so login_state messages reach onEvent
        // while the screen exists.
        EventBus.getDefault().register(this);
        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels requests still in flight; each field holds only the latest call of its kind.
        if(thirdLoginCall != null) {
            thirdLoginCall.cancel();
        }
        if(smsCall != null) {
            smsCall.cancel();
        }
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // Closes this screen whenever a login_state message is posted, including one posted by a
        // social login from here.
        if("login_state".equals(eventMessage.getType())){
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        StatHelper.getInstance().onPageEnd(this,"LoginActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(this,"LoginActivity");
    }
}
