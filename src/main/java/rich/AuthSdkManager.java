/*
 * Drives three carrier authentication flows through a process-wide singleton: pre-login, token
 * fetch and the one-tap login page. Each public method gets an AuthManager from the application
 * context and builds a request tagged with an SDKRequestCode. It runs a task through
 * AuthTask.execute, and the task's ResultCallback turns the JSON result into calls on the caller's
 * ModelCallback, always with 2 as the second argument. login first translates a UIConfigBuild into
 * an AuthPageConfig and stores it on the AuthManager before starting its task. The fields uiConfig
 * and sdkCore are shared and overwritten by each call, so preGetMobile depends on preLogin having
 * just set sdkCore.
 */
package rich;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.rich.oauth.callback.ModelCallback;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.JsonBuildUtil;
import com.rich.oauth.util.RichLogUtil;

import java.lang.ref.SoftReference;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AuthSdkManager {

    /**
     * Builder for the authorization page; login replaces it on every call and fills it field by
     * field before building it.
     */
    public AuthPageConfig.Builder uiConfig = null;
    /**
     * Set by preLogin and login and read by preGetMobile, so it is null until one of those has
     * run; getAccessCode uses its own local AuthManager instead.
     */
    public AuthManager sdkCore;

    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile AuthSdkManager instance = null;

    /**
     * Lazily creates the singleton; the second null check inside the lock stops two threads that
     * both saw null from each creating an instance.
     */
    public static AuthSdkManager getInstance() {
        if (instance == null) {
            synchronized (AuthSdkManager.class) {
                if (instance == null) {
                    instance = new AuthSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * 预登录，结果通过回调返回；
     *
     * @param context   上下文对象
     * @param modelcall 回调接口
     * @param authParams 登录校验凭证
     */
    public void preLogin(final Context context, final ModelCallback modelcall, ConfigData.AuthParams authParams) {
        // A null callback makes the whole call a no-op, and no request is sent.
        if (modelcall == null) {
            return;
        }
        final ModelCallback callback = modelcall;
        // Stored in the shared field because preGetMobile reads sdkCore rather than taking the
        // manager as a parameter.
        sdkCore = AuthManager.getInstance(context.getApplicationContext());

        // authParams must be non-null; its appId and sessionId are passed unchanged to the task.
        String appId = authParams.appId;
        String sessionId = authParams.sessionId;

        preGetMobile(appId, sessionId, new ResultCallback() {
            @Override
            public void onResult(int resultType, JSONObject jsonObj) {
                if (jsonObj != null) {
                    // optInt yields 0 when resultCode is absent, which falls through to the
                    // generic failure branch with whatever resultDesc holds (an empty string if
                    // that is absent too).
                    int resultCode = jsonObj.optInt("resultCode");
                    // 103000 is the only success code, and the whole result JSON is forwarded as
                    // the success payload.
                    if (resultCode == 103000) {
                        callback.onPreLoginSuccessResult(
                                jsonObj.toString(),
                                2);
                    }else if(resultCode == 200005) {
                        // 200005 and 200022 get fixed descriptions (READ_PHONE_STATE permission
                        // not granted, no network) instead of the result's own resultDesc.
                        callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(resultCode,"用户未授权（READ_PHONE_STATE）"),
                                2);
                    } else if(resultCode == 200022) {
                        callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(resultCode,"无网络"),
                                2);
                    }else{
                        String resultDesc = jsonObj.optString("resultDesc");
                        callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(resultCode,resultDesc),
                                2
                        );
                    }
                } else {
                    // 55552 is a local code for a missing result object, not one returned in a
                    // carrier result.
                    callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(55552,"移动预登陆接口json为空"), 2);
                }
            }
        });
    }

    /**
     * Request code 8000 marks this as a pre-login request, unlike the -1 used for the login and
     * token requests.
     */
    private void preGetMobile(String appId, String sessionId, ResultCallback resultCallback) {

        RequestBuilder requestBuilder = sdkCore.newRequest(resultCallback);
        requestBuilder.putInt("SDKRequestCode", 8000);
        AuthTask.execute(new PreGetMobileTask(sdkCore, sdkCore.appContext, requestBuilder, requestBuilder, appId,sessionId,resultCallback));
    }

    /**
     * 获取token（Token检测发放接口）；
     *
     * @param context   上下文对象
     * @param modelcall 回调接口
     * @param authParams 登录校验凭证
     *
     */
    public void getAccessCode(final Context context, final ModelCallback modelcall, ConfigData.AuthParams authParams) {

        // modelcall is used without a null check, so it must be non-null. A null result object is
        // reported as a failure with local code 55552.
        AuthManager authManager = AuthManager.getInstance(context.getApplicationContext());
        // Unlike preLogin, this path never touches the shared sdkCore field.
        String appId = authParams.appId;
        String sessionId = authParams.sessionId;

        getMobileAuth(authManager, appId, sessionId, new ResultCallback() {
            @Override
            public void onResult(int resultType, JSONObject jsonObj) {

                if (jsonObj == null) {
                    modelcall.onGetAccessCodeFailureResult(JsonBuildUtil.getJsonString(55552,"移动取号接口json为空"), 2);
                    return;
                }
                int resultCode = jsonObj.optInt("resultCode");
                // The token is read before the code is checked; optString gives an empty string if
                // it is absent, and it is only forwarded on 103000.
                String token = jsonObj.optString("token");
                if (resultCode == 103000) {
                    // Only the token string is passed on success, not the whole JSON as in
                    // preLogin and login.
                    modelcall.onGetAccessCodeSuccessResult(
                            token,
                            2);
                } else {
                    String resultDesc = jsonObj.optString("resultDesc");

                    modelcall.onGetAccessCodeFailureResult(
                            JsonBuildUtil.getJsonString(resultCode,resultDesc),
                            2);
                }
            }
        });
    }

    /**
     * 一键登录界面；
     *
     * @param context   上下文对象
     * @param modelcall 回调接口
     * @param authParams 登录校验凭证
     * @param uIConfigBuild       uiConfig 设置的UI对象
     */
    public void login(final Context context, final ModelCallback modelcall,ConfigData.AuthParams authParams,
                      UIConfigBuild uIConfigBuild) {
        // Returns before any state changes, so uiConfig and sdkCore keep their previous values
        // when modelcall is null.
        if (modelcall == null) {
            return;
        }
        if (uIConfigBuild==null){
            // A null UI configuration falls back to a default-built UIConfigBuild, so every later
            // getter call has an object to read.
            uIConfigBuild = new UIConfigBuild.Builder().build();
        }
        sdkCore = AuthManager.getInstance(context.getApplicationContext());
        // Replaces any listener set by an earlier login; it only logs whether the page reached
        // state 200087, and state must be non-null for equals.
        sdkCore.pageStateListener = new StateListener() {
            public void onStateChanged(String state,JSONObject jsonObjectLogin) {
                if (state.equals("200087")){
                    RichLogUtil.d("initSDK","page in---------------");
                }else {
                    RichLogUtil.d("initSDK","移动未进入授权页面");
                }
            }
        };
        View v_authority = uIConfigBuild.getContentView();
        // The local v_authority still holds the view strongly, so get() here returns that same
        // view rather than null.
        SoftReference<View> authority = new SoftReference<>(v_authority);
        AuthPageConfig.Builder configData = new AuthPageConfig.Builder();
        configData.contentView=authority.get();
        configData.layoutResId=-1;

        int statusBarBgColor = uIConfigBuild.getStatusBarBgColor();
        boolean statusBarTextColor = uIConfigBuild.getStatusBarTextColor();
        configData.statusBarColor=statusBarBgColor;
        configData.statusBarTextColor=statusBarTextColor;
        // From here on uiConfig and configData are the same builder object, and the later blocks
        // write through uiConfig.
        uiConfig = configData;
        //授权页号码栏
        {
            int numberSize = uIConfigBuild.getNumberSize();
            boolean tvAuthPagePhoneBoldFlag = uIConfigBuild.getNumberBold();
            int tvNumberColor = uIConfigBuild.getNumberColor();
            int numberOffsetX = uIConfigBuild.getNumberOffsetX();
            // Sizes of 8 or below leave the builder's size and bold settings untouched: 8 is
            // ignored while 9 is applied. Color and X offset are copied regardless.
            if (numberSize > 8) {
                uiConfig.numberSize = numberSize;
                uiConfig.numberBold = tvAuthPagePhoneBoldFlag;
            }
            uiConfig.numberColor = tvNumberColor;
            uiConfig.numberOffsetX = numberOffsetX;
            uiConfig.fitsSystemWindows = uIConfigBuild.getFitsSystemWindows();
            // -1 means an offset is not set, and setting one edge zeroes the other. Because the
            // bottom check runs second, supplying top 100 and bottom 50 ends with numberOffsetY 0
            // and numberOffsetYBottom 50.
            if (uIConfigBuild.getNumFieldOffsetY()!=-1){
                uiConfig.numberOffsetY = uIConfigBuild.getNumFieldOffsetY();
                uiConfig.numberOffsetYBottom=0;
            }
            if (uIConfigBuild.getNumFieldOffsetY_B()!=-1){
                uiConfig.numberOffsetYBottom = uIConfigBuild.getNumFieldOffsetY_B();
                uiConfig.numberOffsetY=0;
            }
        }
        {
            int loginBtnBgResEntry = uIConfigBuild.getLoginBtnBg();
            // The builder receives the resource entry name, not the numeric id;
            // getResourceEntryName throws Resources.NotFoundException for an id that does not
            // exist, so getLoginBtnBg must return a real resource.
            String loginBtnBgRes = context.getResources().getResourceEntryName(loginBtnBgResEntry);
            //隐私协议页导航栏
            int tvProtocolColor = uIConfigBuild.getPrivacyNavTextColor();
            int tvProtocolBgColor = uIConfigBuild.getPrivacyNavBgColor();
            int tvTextSize = uIConfigBuild.getPrivacyNavTextSize();
            int layoutResid = uIConfigBuild.getPrivacyNavClauseLayoutResID();
            String viewGroupIndex = "returnId";
            uiConfig.privacyNavTextColor=tvProtocolColor;
            uiConfig.privacyNavBgColor=tvProtocolBgColor;
            uiConfig.privacyNavTextSize=tvTextSize;
            uiConfig.privacyNavLayoutResId=layoutResid;
            uiConfig.privacyNavReturnId=viewGroupIndex;
            String btnText = uIConfigBuild.getLoginBtnText();
            // Blank text is rejected: null, empty or whitespace-only text such as "  \n" keeps the
            // builder's default text and flag, while any visible character switches to the custom
            // text.
            if (!TextUtils.isEmpty(btnText) && !Pattern.compile("^\\s*\\n*$").matcher(btnText).matches()) {
                uiConfig.loginButtonText = btnText;
                uiConfig.defaultLoginButtonText = false;
            }
            uiConfig.loginButtonTextColor = uIConfigBuild.getLoginBtnTextColor();
            uiConfig.loginButtonBackground = loginBtnBgRes;

            // Reads the same text and color again and also sets size and bold; the text check
            // repeats the rule above on the same getter, so the text outcome is unchanged.
            String tvLoginBtnText = uIConfigBuild.getLoginBtnText();
            int tvLoginBtnTextColor = uIConfigBuild.getLoginBtnTextColor();
            int tvLoginBtnTextSize = uIConfigBuild.getLoginBtnTextSize();
            boolean isLoginBtnTextBold = uIConfigBuild.isLoginbtnTextBold();

            if (!TextUtils.isEmpty(tvLoginBtnText) && !Pattern.compile("^\\s*\\n*$").matcher(tvLoginBtnText).matches()) {
                uiConfig.loginButtonText = tvLoginBtnText;
                uiConfig.defaultLoginButtonText = false;
            }
            uiConfig.loginButtonTextColor = tvLoginBtnTextColor;
            uiConfig.loginButtonTextSize = tvLoginBtnTextSize;
            uiConfig.loginButtonTextBold = isLoginBtnTextBold;
            // Here the top-offset check runs last, so supplying both offsets keeps the top one and
            // zeroes the bottom, the opposite of the number and privacy blocks.
            if (uIConfigBuild.getLogBtnOffsetY_B()!=-1) {
                uiConfig.loginButtonOffsetYBottom=uIConfigBuild.getLogBtnOffsetY_B();
                uiConfig.loginButtonOffsetY=0;
            }
            if (uIConfigBuild.getLogBtnOffsetY()!=-1) {
                uiConfig.loginButtonOffsetY=uIConfigBuild.getLogBtnOffsetY();
                uiConfig.loginButtonOffsetYBottom=0;
            }
            uiConfig.customized = true;
        }
        final UIConfigBuild pageConfig = uIConfigBuild;
        // This listener is replaced by the one assigned in the checkbox block below.
        uiConfig.checkedChangeListener= new CheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                pageConfig.getCheckedChangeListener();
            }
        };
        //登录按钮
        {
            int loginBtnW = uIConfigBuild.getLoginButtonWidth();
            int tvLoginBtnH = uIConfigBuild.getLoginButtonHight();
            uiConfig.loginButtonWidth=loginBtnW;
            uiConfig.loginButtonHeight=tvLoginBtnH;
            int tvMarginLeft = uIConfigBuild.getLogBtnMarginLeft();
            int tvMarginRight = uIConfigBuild.getLogBtnMarginRight();
            uiConfig.loginButtonMarginLeft=tvMarginLeft;
            uiConfig.loginButtonMarginRight=tvMarginRight;
            uiConfig.loginClickListener = new LoginClickListener() {
            };
        }
        //协议复选框
        {
            int protl_imgCustom_w = uIConfigBuild.getCheckBoxImageWidth();
            int protl_imgCustom_h = uIConfigBuild.getCheckBoxImageHeight();
            // The checked and unchecked images are fixed resource names, not values taken from
            // uIConfigBuild.
            String protocolCheckeImage = "umcsdk_check_image";
            String protocolCheckImage = "umcsdk_uncheck_image";
            uiConfig.checkedImage=protocolCheckeImage;
            uiConfig.uncheckedImage=protocolCheckImage;
            uiConfig.checkBoxWidth=protl_imgCustom_w;
            uiConfig.checkBoxHeight=protl_imgCustom_h;
            uiConfig.protocolChecked=uIConfigBuild.isProtocolSeleted();
            uiConfig.checkTipText=uIConfigBuild.getCheckTipText();
            uiConfig.checkBoxLocation = uIConfigBuild.getCheckBoxLocation();
            uiConfig.checkBoxClickListener = new CheckBoxClickListener() {
            };
            // Last assignment to checkedChangeListener, so toggling the box calls
            // modelcall.onCheckedChangeListener with the new state.
            uiConfig.checkedChangeListener = new CheckedChangeListener() {
                @Override
                public void onCheckedChanged(boolean isChecked) {
                    modelcall.onCheckedChangeListener(isChecked);
                }
            };
            // A named privacy animation is copied when non-empty, but the boolean flag overrides
            // it with umcsdk_anim_shake when true.
            if (!TextUtils.isEmpty(uIConfigBuild.getPrivacyAnimation())) {
                uiConfig.privacyAnimation=uIConfigBuild.getPrivacyAnimation();
            }
            if (uIConfigBuild.getPrivacyAnimationBoolean()) {
                uiConfig.privacyAnimation="umcsdk_anim_shake";
            }
        }

        // 隐私协议设置
        {
            // 自定义运营商隐私协议条款，需传相应的条款内容和条款的名字
            AuthPageConfig.Builder configData1 = uiConfig;
            // The text, color, margin and symbol settings that follow go to the builder that
            // setPrivacy returns, while the Y offsets below are written through uiConfig.
            AuthPageConfig.Builder config1 = configData1.setPrivacy(
                    uIConfigBuild.getPrivacyContentText(),
                    uIConfigBuild.getProtocolName(),
                    uIConfigBuild.getProtocolUrl(),
                    uIConfigBuild.getSecondProtocolName(),
                    uIConfigBuild.getSecondProtocolUrl(),
                    null,
                    null,
                    uIConfigBuild.getThirdProtocolName(),
                    uIConfigBuild.getThirdProtocolUrl());
            int tvPrivacyTextSize = uIConfigBuild.getPrivacyTextSize();
            int tvPrivacyColorBase = uIConfigBuild.getClauseBaseColor();
            int tvPrivacyColor = uIConfigBuild.getClauseColor();
            boolean isGravityCenter = uIConfigBuild.isGravityCenter();
            config1.privacyTextSize = tvPrivacyTextSize;
            config1.clauseBaseColor = tvPrivacyColorBase;
            config1.clauseColor = tvPrivacyColor;
            config1.privacyGravityCenter = isGravityCenter;
            config1.privacyTextBold = false;

            // These overwrite the clause colors just set from getClauseBaseColor and
            // getClauseColor, so getPrivacyOtherTextColor and getPrivacyColor decide the final
            // values.
            int tvPrivacyOtherTextColor = uIConfigBuild.getPrivacyOtherTextColor();
            int tvPrivacyOtherColor = uIConfigBuild.getPrivacyColor();
            config1.clauseBaseColor = tvPrivacyOtherTextColor;
            config1.clauseColor = tvPrivacyOtherColor;

            int tvPrivacyMarginLeft = uIConfigBuild.getPrivacyMarginLeft();
            int tvPrivacyMarginRight = uIConfigBuild.getPrivacyMarginRight();
            config1.privacyMarginLeft = tvPrivacyMarginLeft;
            config1.privacyMarginRight = tvPrivacyMarginRight;
            config1.privacyBookSymbol=uIConfigBuild.getPrivacyBookSymbol();

            // Same -1 rule as the number field: the bottom check runs last, so it wins when both
            // offsets are set.
            if (uIConfigBuild.getPrivacyOffsetY()!=-1) {
                uiConfig.privacyOffsetY=uIConfigBuild.getPrivacyOffsetY();
                uiConfig.privacyOffsetYBottom=0;
            }
            if (uIConfigBuild.getPrivacyOffsetY_B()!=-1) {
                uiConfig.privacyOffsetYBottom=uIConfigBuild.getPrivacyOffsetY_B();
                uiConfig.privacyOffsetY=0;
            }
        }
        //界面动画
        {
            // Each animation pair is applied only when both names are non-empty; a single name
            // leaves both builder fields unchanged.
            if (!TextUtils.isEmpty(uIConfigBuild.getAuthPageActIn_authPagein()) && !TextUtils.isEmpty(uIConfigBuild.getAuthPageActIn_lastPageOut())) {
                String authPageActIn_authPagein = uIConfigBuild.getAuthPageActIn_authPagein();
                String authPageActIn_lastPageOut = uIConfigBuild.getAuthPageActIn_lastPageOut();
                uiConfig.authPageInAnim = authPageActIn_authPagein;
                uiConfig.lastPageOutAnim = authPageActIn_lastPageOut;
            }
            if (!TextUtils.isEmpty(uIConfigBuild.getAuthPageActOut_authPageOut()) && !TextUtils.isEmpty(uIConfigBuild.getAuthPageActOut_nextPagein())) {
                String authPageActOut_nextPagein = uIConfigBuild.getAuthPageActOut_nextPagein();
                String authPageActOut_authPageOut = uIConfigBuild.getAuthPageActOut_authPageOut();
                uiConfig.authPageOutAnim = authPageActOut_authPageOut;
                uiConfig.nextPageInAnim = authPageActOut_nextPagein;
            }
        }
        // 弹窗模式设置
        {
            // 授权页弹窗Activity
            uiConfig.windowWidth = 0;
            // Width and height are reset to 0 first so they stay 0 unless window mode is on; the
            // theme id is applied in both cases.
            uiConfig.windowHeight = 0;
            int authPageWindowThemeId = uIConfigBuild.getAuthPageWindowThemeId();
            uiConfig.windowThemeId=authPageWindowThemeId;
            boolean tvAuthPageWindowModeFlag = uIConfigBuild.getAuthPageWindowMode();

            // Size, position, bottom placement and the back button are copied only in window mode.
            if (tvAuthPageWindowModeFlag) {
                // 弹窗宽高
                int tvAuthPageWindowWidth = uIConfigBuild.getAuthPageWindowWith();
                int tvAuthPageWindowHeight = uIConfigBuild.getAuthPageWindowHight();
                uiConfig.windowWidth = tvAuthPageWindowWidth;
                uiConfig.windowHeight = tvAuthPageWindowHeight;

                // 弹窗位置
                int tvAuthPageWindowOffsetX = uIConfigBuild.getAuthPageWindowOffsetX();
                int tvAuthPageWindowOffsetY = uIConfigBuild.getAuthPageWindowOffsetY();
                uiConfig.windowOffsetX = tvAuthPageWindowOffsetX;
                uiConfig.windowOffsetY = tvAuthPageWindowOffsetY;
                uiConfig.windowThemeId=uIConfigBuild.getAuthPageWindowThemeId();
                uiConfig.windowBottom=uIConfigBuild.getAuthPageWindowBottom();
                uiConfig.backButton=uIConfigBuild.getBackButton();
            }
        }
        uiConfig.autoCloseAuthPage=uIConfigBuild.isAutoClosAuthPage();
        uiConfig.appLanguageType=uIConfigBuild.getAppLanguageType();
        // 设置点击事件监听
        uiConfig.clickListener = new ClickListener() {};
        uiConfig.customized = true;
        // The built configuration is stored on the shared AuthManager before the login task
        // starts, so the page can read it.
        AuthPageConfig config = uiConfig.build();
        SoftReference<AuthPageConfig> builderSoftReference = new SoftReference<>(config);
        // As with the view, the local config keeps the object reachable, so get() yields it and
        // authPageConfig is not null here.
        sdkCore.authPageConfig = builderSoftReference.get();
        String appId = authParams.appId;
        String sessionId = authParams.sessionId;
        ResultCallback loginResult = new ResultCallback() {
            @Override
            public void onResult(int resultType, JSONObject jsonObj) {
                // A null result object is reported as a failure with local code 55552.
                if (jsonObj == null) {
                    modelcall.onFailureResult(JsonBuildUtil.getJsonString(55552,"移动登录接口json为空"), 2);
                    return;
                }
                RichLogUtil.e(jsonObj.toString());
                int resultCode = jsonObj.optInt("resultCode");
                // 103000 forwards the full JSON, and 200020 sends no callback to modelcall at all.
                // Every other code becomes a failure carrying the result's resultDesc.
                if (resultCode == 103000) {
                    modelcall.onSuccessResult(
                            jsonObj.toString(),
                            2
                    );
                } else if (resultCode == 200020) {
                } else {
                    String resultDesc = jsonObj.optString("resultDesc");
                    modelcall.onFailureResult(
                            JsonBuildUtil.getJsonString(resultCode,resultDesc),
                            2
                    );
                }
            }
        };

        RequestBuilder requestBuilder = sdkCore.newRequest(loginResult);
        // -1 is the same request code getMobileAuth uses; the two flows differ only in the task
        // class.
        requestBuilder.putInt("SDKRequestCode", -1);
        AuthTask.execute(new LoginAuthTask(sdkCore, sdkCore.appContext, requestBuilder, requestBuilder, appId,sessionId,loginResult));

    }

    /**
     * Same request shape as login's, but run as a MobileAuthTask with the caller's AuthManager
     * rather than the shared field.
     */
    private void getMobileAuth(AuthManager authManager, String appId, String sessionId, ResultCallback resultCallback) {

        RequestBuilder requestBuilder = authManager.newRequest(resultCallback);
        requestBuilder.putInt("SDKRequestCode", -1);
        AuthTask.execute(new MobileAuthTask(authManager, authManager.appContext, requestBuilder, requestBuilder, appId,sessionId,resultCallback));
    }

}
