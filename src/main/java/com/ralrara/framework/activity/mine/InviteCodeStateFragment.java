/*
 * Shows either an invite-code entry panel or a panel naming the user's inviter, and keeps that
 * choice in step with a locally stored inviter description and the server. On each resume,
 * refreshInviteState reads the "invite_from_which_user" preference: if it is non-empty, the bound
 * panel is shown at once; otherwise queryInvitedStatus asks the server. When the server reports no
 * inviter, the code passed in through newInstance is checked and submitted automatically. A manual
 * submit goes from onClick to checkAndSubmitInviteCode to submitInviteCode, and success stores the
 * inviter, switches panels and reports the earn task.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.mine.integral.IntegralEarnRequest;
import com.ralrara.framework.enums.TaskEnum;
import com.ralrara.framework.model.UserMobileInvitedBean;
import com.ralrara.framework.model.UserSubmitInviteBean;
import com.ralrara.framework.util.InputValidator;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.widgit.Progress;

import app.config.ApiEndpoints;

import java.util.HashMap;

import okhttp3.Call;

import com.ralrara.framework.listener.OnJumpListener;

public class InviteCodeStateFragment extends Fragment {

    @BindView(R.id.clear_code_tv)
    TextView tvClearCode;
    @BindView(R.id.state_on_layout)
    LinearLayout llayoutStateOn;
    @BindView(R.id.input_invite_code)
    EditText etInputInviteCode;
    @BindView(R.id.submit_tv)
    TextView tvSubmit;
    @BindView(R.id.state_off_layout)
    LinearLayout llayoutStateOff;
    @BindView(R.id.invite_from_who)
    TextView tvInviteFromWho;
    @BindView(R.id.invite_friends_tv)
    TextView tvInviteFriends;

    /**
     * Read from the "mInviteCode" argument in onCreateView and may be null. It is used only to
     * auto-submit after the server says no inviter is bound.
     */
    private String inviteCode;

    /**
     * Each flag is set before its request starts and cleared in both callbacks, so a second call
     * made while one is pending returns without sending anything.
     */
    private boolean inviteRequesting, submitRequesting;
    /**
     * Kept so onDestroy can cancel requests that are still running.
     */
    private Call inviteCall, submitCall;
    /**
     * Set by the host through setJumpListener and may stay null, which is why the invite-friends
     * click checks it first.
     */
    private OnJumpListener jumpListener;

    /**
     * Only the local copy is cleared; no request is sent. Storing an empty string makes the next
     * refreshInviteState fall through to the server query instead of showing the bound panel.
     */
    private void resetInviteState() {
        //清除本地保存的SharePreference字段
        PreferenceUtil.getInstance().put("invite_from_which_user", "");
        updateStateView("2");
    }

    /**
     * 查询服务器是否已绑定过邀请人
     */
    private void queryInvitedStatus() {

        // Repeated resumes while a query is pending would otherwise start parallel queries that
        // each update the panels.
        if (inviteRequesting)
            return;

        inviteRequesting = true;

        HashMap<String, String> params = new HashMap<>();

        inviteCall = HttpClient.getInstance(getActivity()).getWithQueryDefault(UrlConfig.getApiUrl(ApiEndpoints.INVITE_CODE_HAS_PATH), params, new HttpClient.ResultCallback<String>() {

            @Override
            public void onError(String errorMsg, int errorNo) {
                LogUtil.info("InviteCodeStateFragment", "onReqFailed");
                inviteRequesting = false;
                // Any transport failure falls back to the entry panel ("2"), so the user can still
                // type a code.
                updateStateView("2");
                if ("401".equals(errorMsg)) {
                }
            }

            @Override
            public void onSuccess(String result) {
                inviteRequesting = false;
                LogUtil.info("InviteCodeStateFragment", "hasInvitedRequest,result=" + result.toString());
                final Gson gson = HttpClient.getInstance(getActivity()).getGson();
                try {
                    UserMobileInvitedBean temp = gson.fromJson(result, UserMobileInvitedBean.class);
                    UserMobileInvitedBean.MobileInviteData data;
                    data = temp.data;
                    if (temp.code == 0) {
                        // Flag "1" means an inviter is already bound. Caching its description lets
                        // later resumes skip the network.
                        if (data.getFlag().equals("1")) {
                            //更新邀请人状态成功，将邀请人信息保存到sp中
                            PreferenceUtil.getInstance().put("invite_from_which_user", data.getDesc());
                            //页面不可输入邀请码
                            tvInviteFromWho.setText(data.getDesc());
                        } else {
                            //页面可输入邀请码,就检查并更新一次邀请码
                            if (!StringUtils.isEmpty(inviteCode)) {
                                checkAndSubmitInviteCode(inviteCode);
                            }
                        }
                        // The server flag is passed straight through, so a value other than "1" or
                        // "2" leaves both panels as they were.
                        updateStateView(data.getFlag());
                    } else {
                        updateStateView("2");
                        ToastUtils2.showShortToast(temp.msg);
                    }
                } catch (Exception e) {
                    // A parse failure, or a null data object alongside code 0, throws inside the
                    // try and ends here with the generic data-error toast.
                    ToastUtils2.showLongToastResId(R.string.dataError);
                }
            }
        });
    }

    private void refreshInviteState() {
        String inviterStr = PreferenceUtil.getInstance().getString("invite_from_which_user", "");
        if (!StringUtils.isEmpty(inviterStr)) {
            //SharePrefernce已保存字段,已绑定过邀请人,页面不可输入邀请码
            updateStateView("1");
            tvInviteFromWho.setText(inviterStr);
        } else {
            //查询服务器是否保存过用户邀请人
            queryInvitedStatus();
        }
    }

    /**
     * "1" hides the entry panel and shows the inviter panel; "2" does the reverse; any other
     * string changes nothing. Each view is changed only when it is in the opposite state. For
     * example, state "1" with llayoutStateOn VISIBLE sets it to GONE, while a view left INVISIBLE
     * matches neither check and is not touched.
     */
    private void updateStateView(String state) {
        //隐藏页面输入邀请码视图,显示页面已有邀请人视图
        if (state.equals("1")) {
            if (llayoutStateOn.getVisibility() == View.VISIBLE) {
                llayoutStateOn.setVisibility(View.GONE);
            }
            if (llayoutStateOff.getVisibility() == View.GONE) {
                llayoutStateOff.setVisibility(View.VISIBLE);
            }
        }
        //隐藏页面已有邀请人视图,显示页面输入邀请码视图
        else if (state.equals("2")) {
            if (llayoutStateOn.getVisibility() == View.GONE) {
                llayoutStateOn.setVisibility(View.VISIBLE);
            }
            if (llayoutStateOff.getVisibility() == View.VISIBLE) {
                llayoutStateOff.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The code is stored under "mInviteCode", the same key onCreateView reads back, so the
     * fragment must be created through this method.
     */
    public static InviteCodeStateFragment newInstance(String invite_code) {
        Bundle args = new Bundle();
        args.putString("mInviteCode", invite_code);
        InviteCodeStateFragment fragment = new InviteCodeStateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts the code as the form field "invite_code". A progress dialog stays up until either
     * callback dismisses it.
     */
    private void submitInviteCode(final String code) {

        if (submitRequesting)
            return;

        submitRequesting = true;

        final Progress progress = new Progress(getActivity(), "");
        HashMap<String, String> params = new HashMap<>();
        params.put("invite_code", code);
        progress.show();

        submitCall = HttpClient.getInstance(getActivity()).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.INVITE_CODE_INPUT_PATH), params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onError(String errorMsg, int errorNo) {
                submitRequesting = false;
                progress.dismiss();
                // An error message of "401" is treated as an expired login; every other failure is
                // shown as a network error.
                if ("401".equals(errorMsg)) {
                    ToastUtils2.showLongToastResId(R.string.login_state_invalid);
                } else {
                    ToastUtils2.showLongToastResId(R.string.no_network_exception);
                }
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.info("InviteCodeStateFragment", "提交邀请码,result=" + result.toString());
                progress.dismiss();
                submitRequesting = false;
                final Gson gson = HttpClient.getInstance(getActivity()).getGson();
                try {
                    UserSubmitInviteBean temp = gson.fromJson(result, UserSubmitInviteBean.class);
                    UserSubmitInviteBean.SubmitInviteBean data;
                    data = temp.data;
                    if (temp.code == 0) {
                        //更新邀请人状态成功，将邀请人信息保存到sp中
                        String invite_desc = data.getInvite_desc();
                        // Writing under the same key that refreshInviteState reads means the next
                        // resume shows the bound panel without a server query.
                        PreferenceUtil.getInstance().put("invite_from_which_user", invite_desc);
                        updateStateView("1");
                        tvInviteFromWho.setText(invite_desc);
                        //输入邀请码任务上报
                        TaskEnum task = TaskEnum.inviteFriendTask;
                        // The earn report carries the code that was just accepted, and nothing
                        // here waits for its result.
                        IntegralEarnRequest.requestEarn(task.getTaskID(), task.getSubTaskID(), code,  null);
                    } else {
                        // On a non-zero code only the server message is shown; the panels stay
                        // unchanged, so the user can correct the code and retry.
                        ToastUtils2.showShortToast(temp.msg);
                    }
                } catch (Exception e) {
                    ToastUtils2.showLongToastResId(R.string.dataError);
                }
            }
        });
    }

    @OnClick({R.id.clear_code_tv, R.id.submit_tv, R.id.invite_friends_tv})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.clear_code_tv://清除邀请码
                resetInviteState();
                break;

            case R.id.submit_tv://提交邀请码
                String input_code;
                // Every plain space is removed, not just the ends. For example, " AB 12 34 "
                // becomes "AB1234", whose length of 6 passes the check below.
                input_code = etInputInviteCode.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(input_code)) {
                    ToastUtils2.showLongToast("请输入有效邀请码！");
                    return;
                }
                // Codes shorter than six characters are rejected here, before the self-code check
                // and InputValidator run.
                if (input_code.length()<6){
                    ToastUtils2.showLongToast("请输入有效邀请码！");
                    return;
                }
                checkAndSubmitInviteCode(input_code);
                break;

            case R.id.invite_friends_tv://前往邀请好友页面
                if (null!=jumpListener){
                    // The host decides what the jump means; InviteFriendsActivity answers this
                    // string by selecting tab 1.
                    jumpListener.onJump("","Jump_To_InviteFriendsFragment");
                }

                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_invite_code_input, null);
        ButterKnife.bind(this, view);

        //让edittext获取焦点时,不会压缩布局
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //getArguments 获取activity传递过来的值
        inviteCode = getArguments().getString("mInviteCode");

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both calls are cancelled, whichever of them was ever started.
        if (inviteCall != null)
            inviteCall.cancel();
        if (submitCall != null)
            submitCall.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart call in onResume under the same page name, so each visible
        // period is counted once.
        StatHelper.getInstance().onPageEnd(getActivity(), "InviteStateFragment_输入邀请码");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The state is refreshed on every resume, so returning to the tab picks up a binding made
        // elsewhere or a cleared local copy.
        refreshInviteState();
        StatHelper.getInstance().onPageStart(getActivity(), "InviteStateFragment_输入邀请码");
    }

    public void setJumpListener(OnJumpListener listener) {
        this.jumpListener = listener;
    }

    /**
     * Public, and also called from queryInvitedStatus with the code given at creation. The
     * self-code check runs only when HttpClient holds a token; after that, InputValidator alone
     * decides whether submitInviteCode is reached.
     */
    public void checkAndSubmitInviteCode(String inviteCode) {

        if (HttpClient.getInstance(getActivity()).hasToken()) {
            // Two-step lookup: the stored "id" value is used as the key of a second preference
            // read, and the code is compared with the value found there.
            if (inviteCode.equals(PreferenceUtil.getInstance().getString(PreferenceUtil.getInstance().getString("id", ""), ""))) {
                ToastUtils2.showLongToast("不可输入自己的邀请码！");
                return;
            }
        }
        if (InputValidator.isValid(inviteCode)) {
            submitInviteCode(inviteCode);
        } else
            ToastUtils2.showLongToast("请输入有效邀请码！");
    }
}
