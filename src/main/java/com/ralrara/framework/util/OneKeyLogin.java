/*
 * Drives a carrier one-key login through the RichAuth SDK. A pre-login records in preLoginSuccess
 * whether the authorization page can be offered, and tryOneKeyLogin then opens that page or falls
 * back to LoginActivity with request code 1002. A token returned by the page is exchanged with the
 * backend, and the returned user fields are saved in UserPrefs. startLoginFlow runs the pre-login
 * and repeats it on every reconnect until one succeeds, removing its listener when the hosting
 * activity is destroyed. The context given to the constructor must be an Activity, because several
 * methods cast it.
 */
package com.ralrara.framework.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbefen.R;
import com.blankj.utilcode.util.NetworkUtils;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.model.LoginBean;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.RichLogUtil;

import app.config.ApiEndpoints;
import com.ralrara.framework.event.EventMessage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OneKeyLogin {
    private static final String TAG = "y0";
    Context context;
    private static final int CHECK_CODE = 1;
    /**
     * Written only by the pre-login callbacks, which arrive asynchronously, so it stays false
     * until the SDK reports success and tryOneKeyLogin uses the regular login screen before that.
     */
    private boolean preLoginSuccess = false;
    /**
     * Non-null while a reconnect listener is registered; startLoginFlow replaces it, and the
     * destroy callback unregisters and clears it.
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkListener;

    public OneKeyLogin(Context context) {
        this.context = context;
    }

    /***授权页根布局***/
    private View buildAuthView(Context activity, int vId) {
        // The RelativeLayout only lends layout params for inflation; since attachToRoot is false,
        // the LinearLayout is returned on its own and handed to setAuthContentView.
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayoutParam);
        LayoutInflater inflater = LayoutInflater.from(activity);
        //使用LinearLayout作为背景的根布局
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(vId, relativeLayout, false);
        ImageView backImageView = linearLayout.findViewById(R.id.cmcc_ouath_navi_return);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RichLogUtil.e("退出页面");
                // The back arrow only closes the authorization page; unlike the other-way link, it
                // starts no fallback login screen.
                RichAuth.getInstance().closeOauthPage();
            }
        });
        final TextView textView = linearLayout.findViewById(R.id.cmcc_ouath_state_text);
        // Operator types 1, 2 and 3 each get their own provider notice; any other value leaves the
        // text from the layout unchanged.
        String operator = RichAuth.getInstance().getOperatorType(context);
        switch (operator) {
            case "1":
                textView.setText("手机认证服务由中国移动提供");
                break;
            case "2":
                textView.setText("手机认证服务由中国联通提供");
                break;
            case "3":
                textView.setText("手机认证服务由中国电信提供");
                break;
        }
        View otherWayView = linearLayout.findViewById(R.id.cmcc_ouath_other_way);
        // Opens LoginActivity with request code 1002 before closing the authorization page, so the
        // hosting activity's onActivityResult receives that screen's result.
        otherWayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RichLogUtil.e("退出页面");
                Intent intent = new Intent(context, LoginActivity.class);
                ((Activity)context).startActivityForResult(intent, 1002);
                RichAuth.getInstance().closeOauthPage();
            }
        });
        return linearLayout;
    }

    /***预登录方法***/
    private void preLogin2() {
        try {
            // Exceptions thrown while starting the call are only printed and leave preLoginSuccess
            // at its previous value.
            RichAuth.getInstance().preLogin((Activity) context, new PreLoginCallback() {

                @Override
                public void onPreLoginFailure(String msg) {
                    RichLogUtil.e("预登录失败:" + msg);
                    preLoginSuccess = false;
                }

                @Override
                public void onPreLoginSuccess() {
                    RichLogUtil.e("预登录成功");
                    preLoginSuccess = true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private <T> void loginByToken(String phoneTokenStr,String carrier) {
        // Sends the carrier token and carrier name as form fields; the response is parsed into
        // LoginBean, and onSuccess casts it back from T.
        final HashMap<String, String> map = new HashMap<>();
        map.put("accessToken", phoneTokenStr);
        map.put("carrier", carrier);
        String url = UrlConfig.getApiUrl(ApiEndpoints.ONE_KEY_LOGIN_PATH);
        HttpClient.getInstance(context).postFormWithClass(url, LoginBean.class, map, new HttpClient.ResultCallback<T>() {
            @Override
            public void onError(String errorMsg, int statusCode) {
                // Every error shows the same no-network toast, whatever the status code.
                ToastUtils2.showLongToastResId(R.string.no_network_exception);
            }

            @Override
            public void onSuccess(T response) {
                try {
                    LoginBean bean = (LoginBean) response;
                    // Code 0 means success: user fields and the token go into UserPrefs, the
                    // shared HttpClient gets the token only when it is non-empty, and an
                    // oneKeyLogin/login_state event is posted on the default EventBus. Other codes
                    // show the server message, and exceptions such as missing data are only
                    // printed.
                    if (bean.code == 0) {
                        UserPrefs.getInstance().putString("showMobile", bean.data.mobile);
                        UserPrefs.getInstance().putBoolean("thirdLogin", false);
                        UserPrefs.getInstance().putString("mobile", bean.data.mobile);
                        UserPrefs.getInstance().putString("nickName", bean.data.nickName);
                        UserPrefs.getInstance().putString("id", "" + bean.data.id);
                        UserPrefs.getInstance().setHeadImg(bean.data.headImg);
                        UserPrefs.getInstance().putString("token", bean.data.token);
                        if (!StringUtils.isEmpty(bean.data.token)) {
                            HttpClient.getInstance(NyApplication.getInstance()).setToken(bean.data.token);
                        }
                        EventBus.getDefault().post(new EventMessage("oneKeyLogin", "login_state"));
                    } else {
                        ToastUtils2.showShortToast(bean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /***一键登录方法***/
    public void showAuthPage() {
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        /***授权页的根布局（全屏背景）***/
        builder.setAuthContentView(buildAuthView(context, R.layout.oauth_root_view2));
        builder.setStatusBar(Color.WHITE, true);
        builder.setFitsSystemWindows(true);
        builder.setNumberColor(Color.BLACK);
        builder.setNumberSize(28, true);
        builder.setNumFieldOffsetY(210);
        builder.setLoginBtnBg(R.drawable.login_btn_bg_shape);
        builder.setLoginBtnText("本机号码一键登录");
        builder.setLoginBtnTextSize(18);
        builder.setLoginBtnTextBold(true);
        // Screen width converted to dp. For example, a 1080 px screen at density 3 gives 360 dp,
        // so the button is 300 dp wide, which leaves room for the 30 dp left and right margins set
        // below.
        int winH= com.blankj.utilcode.util.SizeUtils.px2dp(com.blankj.utilcode.util.ScreenUtils.getScreenWidth());
        builder.setLoginBtnWidth(winH-60);
        builder.setLoginBtnHight(40);
        builder.setLoginBtnTextColor(Color.WHITE);
        builder.setLogBtnOffsetY(300);
        builder.setLogBtnMarginLeft(30);
        builder.setLogBtnMarginRight(30);
        // The protocol box starts unchecked; the check tip set next is the message shown when
        // login is pressed without ticking it.
        builder.setProtocolSelected(false);
        builder.setCheckTipText("请勾选同意服务条款");   //点击授权按钮提示信息
        // Both agreement links are built from the web base URL plus a fixed path from
        // ApiEndpoints.
        builder.setProtocol("用户协议",UrlConfig.getWebBaseUrl()+ApiEndpoints.AGREEMENT_PAGE_PATH);
        builder.setSecondProtocol("隐私政策",UrlConfig.getWebBaseUrl()+ApiEndpoints.PRIVACY_PAGE_PATH);
        builder.setPrivacyContentText("阅读并同意$$运营商条款$$、用户协议、隐私政策");
        builder.setPrivacyBookSymbol(true);
        builder.setPrivacyAnimationBoolean(true);
        builder.setPrivacyColor(0xFF171717, 0xFF9F9F9F);
        builder.setPrivacyOffsetY(403);
        builder.setPrivacyMarginLeft(20);
        builder.setPrivacyMarginRight(30);
        builder.setPrivacyTextSize(12);
        builder.setClauseBaseColor(0xFF171717);
        builder.setClauseColor(0xFF9F9F9F);
        builder.setIsGravityCenter(false);
        builder.setCheckBoxLocation(0);
        builder.setCheckBoxImageWidth(15);
        builder.setCheckBoxImageheight(15);
        builder.setPrivacyNavBgColor(Color.WHITE);
        builder.setPrivacyNavTextColor(Color.BLACK);
        builder.setPrivacyNavTextSize(15);
        builder.setPrivacyNavReturnBackClauseLayoutResID(R.layout.title_layout);
        builder.setAuthPageWindowMode(false);
        builder.setAutoClosAuthPage(true);
        builder.setAppLanguageType(0);
        UIConfigBuild uiConfigBuild = builder.build();
        // A token failure falls back to LoginActivity with request code 1002, and a success is
        // exchanged with the backend; the remaining hooks only log or do nothing.
        RichAuth.getInstance().login((Activity) context, new TokenCallback() {
            @Override
            public void onTokenFailureResult(String msg) {
                RichLogUtil.e("onTokenFailureResult" + msg);
                try {
                    Intent intent = new Intent(context, LoginActivity.class);
                    ((Activity)context).startActivityForResult(intent, 1002);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenSuccessResult(String str, String carrier) {
                RichLogUtil.e("token received");
                try{
                    // After the token exchange starts, a new pre-login runs, and its result
                    // overwrites preLoginSuccess for the next tryOneKeyLogin.
                    loginByToken(str, carrier);
                    preLogin2();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onBackPressedListener() {
                RichLogUtil.e("返回键回调");
            }

            @Override
            public void onCheckboxChecked(Context context, JSONObject jsonObject) {
            }

            @Override
            public void onCheckboxCheckedChange(boolean b) {
            }

            @Override
            public void onLoginClickComplete(Context context, JSONObject jsonObject) {
            }

            @Override
            public void onLoginClickStart(Context context, JSONObject jsonObject) {
            }

            @Override
            public void onOtherLoginWayResult() {
                RichLogUtil.e("使用其他方式登录回调");
            }
        }, uiConfigBuild);
    }

    /***预登录并在网络恢复后重试***/
    public void startLoginFlow() {
        // The destroy hook is registered only while networkListener is null, as on the first call;
        // later calls unregister the previous listener first, so repeated calls never leave two
        // reconnect listeners registered.
        preLoginAuth();
        if (networkListener != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        } else {
            releaseOnDestroy();
        }
        networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                // Retries only while no pre-login has succeeded and the device reports a
                // connection; after a success, reconnects do nothing.
                if(!preLoginSuccess&&NetworkUtils.isConnected())
                    preLoginAuth();
            }
        };
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
    }

    private void releaseOnDestroy() {
        // Requires the context to be an Activity; the callback reacts only to that exact instance
        // being destroyed.
        final Activity activity = (Activity) context;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // Destruction of other activities is ignored; for this one, the callback removes
                // itself and the reconnect listener so that neither outlives the activity.
                if (a != activity) return;
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                if (networkListener != null) {
                    NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
                    networkListener = null;
                }
            }
        });
    }
    /**
     * Runs a single pre-login without the reconnect retries that startLoginFlow adds.
     */
    public void preLoginAuth() {
        preLogin2();
    }
    /**
     * Acts on the last recorded pre-login result: true opens the authorization page, while false,
     * including a pre-login not yet answered, opens LoginActivity with request code 1002.
     */
    public void tryOneKeyLogin(){
        if(preLoginSuccess)
            showAuthPage();
        else {
            Intent intent = new Intent(context, LoginActivity.class);
            ((Activity)context).startActivityForResult(intent, 1002);
        }
    }
}
