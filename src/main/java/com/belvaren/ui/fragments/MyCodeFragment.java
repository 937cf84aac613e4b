/*
 * Shows a stored user's invite code with a share button, or a login prompt when no user is stored.
 * onCreateView finds the views, fires an asynchronous invite-state request and fills the code from
 * the stored user. onActivityCreated then picks the login or unlogin panel from whether a user is
 * stored. The server response repeats that choice only when it reports code 200 and flag "1".
 * Sharing builds its text and link from the code and the user id, and the login link opens
 * LoginActivity and closes the host activity.
 */
package com.belvaren.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solbefen.R;
import com.solbefen.wxapi.SharedUtil;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.belvaren.utils.AAnim;
import com.android.core.DeviceUtils;
import com.belvaren.utils.FjsonUtil;
import com.ralrara.framework.util.ToastUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

public class MyCodeFragment extends BaseFragment implements View.OnClickListener {
    private ImageView iv_code;
    private TextView tv_code;
    private Button btn_share;
    public static String URL = "http://android.myapp.com/myapp/detail.htm?apkName=com.solbefen";
    /**
     * Read from the stored user in onCreateView and reused for both the share text and the share
     * link.
     */
    private String code;
    private TextView go_login;
    private LinearLayout login_ll;
    private LinearLayout unlogin_ll;

    /**
     * Creates the fragment with no arguments bundle; all of its state comes from the stored user
     * and the server.
     */
    public static MyCodeFragment newInstance() {
        MyCodeFragment instance = new MyCodeFragment();
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout parameters of the layout's root element are
        // not applied.
        View view = inflater.inflate(R.layout.fragment_my_code, null);
        iv_code = (ImageView) view.findViewById(R.id.iv__my_code);
        tv_code = (TextView) view.findViewById(R.id.tv_my_code);
        btn_share = (Button) view.findViewById(R.id.share_my_code);
        go_login = (TextView) view.findViewById(R.id.go_login);
        iv_code = (ImageView) view.findViewById(R.id.iv__my_code);
        login_ll = (LinearLayout) view.findViewById(R.id.login_ll);
        unlogin_ll = (LinearLayout) view.findViewById(R.id.unlogin_ll);
        btn_share.setOnClickListener(this);
        go_login.setOnClickListener(this);
        // The request goes out before the views are shown; because the reply arrives later, the
        // panel choice made in onActivityCreated may be set a second time by the response.
        getInviteState();
        if (spu.getUser() != null) {
            code = spu.getUser().getInvitcode();
            tv_code.setText(code);
        }
        return view;
    }

    /**
     * Sends the user id only when a user is stored; the device id is always sent.
     */
    private void getInviteState() {
        RequestParams params = new RequestParams();
        if (spu.getUser() != null)
            params.addBodyParameter("uid", spu.getUser().getUid());
        params.addBodyParameter("device", DeviceUtils.getDeviceId(activity));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.portal.example/jhxtapi//api.php?s=Users/isvitited",
                params,


                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtils.i("login-failed");
                        ToastUtils2.showShortToast("网络连接中断");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.e("login-success-->" + responseInfo.result);
                        JSONObject res = FjsonUtil.parseObject(responseInfo.result);
                        if (res != null) {
                            // Any other code, a null parse or a flag other than "1" leaves the
                            // panels as onActivityCreated set them.
                            if (200 == res.getIntValue("code")) {
                                LogUtils.e("success---" + res.getString("data"));
                                JSONObject obj = res.getJSONObject("data");
                                LogUtils.e("success---" + obj.getString("my_invitcode"));
                                // Applies the same rule as onActivityCreated: no stored user shows
                                // the unlogin panel, and a stored user shows the login panel.
                                if (obj.getString("flag").equals("1")) {
                                    if (spu.getUser() == null) {
                                        login_ll.setVisibility(View.GONE);
                                        unlogin_ll.setVisibility(View.VISIBLE);
                                    } else {
                                        login_ll.setVisibility(View.VISIBLE);
                                        unlogin_ll.setVisibility(View.GONE);
                                    }

                                }
                            }
                        }

                    }
                });
    }

    /**
     * Runs after onCreateView, so the panel and label views are already found here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (spu.getUser() == null) {
            login_ll.setVisibility(View.GONE);
            unlogin_ll.setVisibility(View.VISIBLE);
        } else {
            login_ll.setVisibility(View.VISIBLE);
            unlogin_ll.setVisibility(View.GONE);
            // Sets the code label again from the stored user and logs its separate my_invitcode
            // value.
            tv_code.setText(spu.getUser().getInvitcode());
            LogUtils.e("invitcode---" +spu.getUser().getMy_invitcode());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_my_code:
                // The share text puts the code inside brackets, and the link path carries the user
                // id, a fixed site id of 1 and the same code.
                SharedUtil.showSharesDownLOad(false, null, "邀请码【" +
                        code + "】。下载@深圳,从这里爱上深圳", "http://share.portal.example/shenzhen_jhxt/index.php?s=/Public/invitedcode/uid/" +
                        spu.getUser().getUid() + "/siteid/1/invitcode/" + code, null, activity);

                LogUtils.e("1111111--http://share.portal.example/shenzhen_jhxt/index.php?s=/Public/invitedcode/uid/" +
                        spu.getUser().getUid() + "/siteid/1/invitcode/" + code);
                break;
            // Opens the login screen with the app's start animation, then finishes the host
            // activity so that pressing back does not return to it.
            case R.id.go_login:
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
                AAnim.ActivityStartAnimation(activity);
                activity.finish();
                break;
            default:
                break;
        }

    }



}
