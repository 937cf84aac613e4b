/*
 * Shows a points-task screen inside a host activity, with sign-in and claim-points buttons whose
 * state comes from the server. onCreateView inflates the layout, binds the views with ButterKnife
 * and calls initView, which asks ApiRequest for the status of all tasks and passes each returned
 * sub-task to updateTaskView, which sets button text and background. A click on a pending button
 * calls requestTask with type 1 or 3. On success the earned points are added to the host activity
 * and the button is updated. On an already-completed error the points and all statuses are
 * reloaded. The other buttons open a rules page or the invite screen, or post an event and finish
 * the host activity.
 */
package com.ralrara.framework.activity.mine.integral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.core.UrlConfig;
import app.config.ApiEndpoints;
import com.ralrara.framework.event.EventTracker;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;

import com.solbefen.R;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.mine.InviteFriendsActivity;
import com.ralrara.framework.model.IntegralTaskBean;
import com.ralrara.framework.widgit.Progress;

public class IntegralTaskFragment extends Fragment {
    @BindView(R.id.tv_look_at_integration_rules)
    TextView tvLookAtIntegrationRules;
    @BindView(R.id.tv_get_integral)
    TextView tvGetIntegral;
    @BindView(R.id.tv_immediately)
    TextView tvImmediately;
    @BindView(R.id.tv_to_invite)
    TextView tvToInvite;
    @BindView(R.id.rl_subscription_article)
    RelativeLayout rlSubscriptionArticle;
    /**
     * Holds the result of ButterKnife.bind in onCreateView.
     */
    Unbinder binding;
    /**
     * Host activity, set in initView; the requestTask error callback uses it to redirect to login.
     */
    private Context context;
    /**
     * Loading indicator shown while requestTask waits. It is null until initView runs, which is
     * why both callbacks check it before dismissing.
     */
    private Progress progress;

    /**
     * Must run after ButterKnife.bind because it touches the bound views. It also starts the first
     * status refresh, so the buttons take on their server state soon after the view is created.
     */
    private void initView() {
        context = getActivity();
        // setFlags replaces the paint's whole flag set with only the underline flag rather than
        // adding to it.
        tvLookAtIntegrationRules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        progress = new Progress(context, "");
        rlSubscriptionArticle.setVisibility(View.GONE);
        // 签到任务
        refreshTaskStatus();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral_task, container, false);
        // Binding must come before initView, otherwise the @BindView fields are still null when
        // initView uses them.
        binding = ButterKnife.bind(this, view);
        initView();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 请求任务
     *
     * @param taskType
     */
    private void requestTask(int taskType) {
        if (progress != null) {
            progress.show();
        }
        ApiRequest.request(taskType, "0", new ApiRequest.Callback() {
            @Override
            public void onError(String msg,int status) {
                if (progress != null) {
                    progress.dismiss();
                }
                // This compares the message text, not the status argument, so this branch is taken
                // only when the message is exactly "401".
                if ("401".equals(msg)) {
                    NavigationHelper.redirectToLogin(context,null);
                } else {
                    try {
                        // A message containing the already-completed text gets no toast. Instead
                        // the points total is reloaded from the host and every task status is
                        // refreshed, which switches the matching button to its done state. The
                        // cast sits inside try, so a host that is not IntegralMallActivity throws
                        // ClassCastException, which is only printed.
                        if (!StringUtils.isEmpty(msg) && msg.contains("当前任务已经完成")) {
                            //刷新积分
                            ((IntegralMallActivity) getActivity()).loadIntegral();
                            //再次请求所有任务状态
                            refreshTaskStatus();
                        } else {
                            // When the text has a full-width comma, the first two pieces are shown
                            // on two lines. For example, "A，B，C" splits into ["A","B","C"] and
                            // shows "A\nB". Text without that comma is shown unchanged.
                            ToastUtils2.show(msg.contains("，") ? msg.split("，", -1)[0] + "\n" + msg.split("，", -1)[1] : msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(IntegralTaskBean.Data data, int mSubTaskStatus, int score) {
                if (progress != null) {
                    progress.dismiss();
                }
                // Only types 3 and 1 with a positive score show a toast and add the score to the
                // host. For example, taskType 1 with score 5 shows the sign-in message with 5 and
                // adds 5. A zero score skips both, but updateTaskView still runs with the returned
                // status.
                if (taskType == 3 && score > 0) {//领取积分
                    try {
                        ToastUtils2.show("领取成功" + "\n" + "恭喜您获得" + score + "个积分");
                        ((IntegralMallActivity) getActivity()).addScore(score);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (taskType == 1 && score > 0) {//签到
                    try {
                        ToastUtils2.show("签到成功" + "\n" + "恭喜您获得" + score + "个积分");
                        ((IntegralMallActivity) getActivity()).addScore(score);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Updates the button for this task type only; for types other than 1 and 3,
                // updateTaskView changes nothing.
                updateTaskView(taskType, mSubTaskStatus);
            }
        });
    }

    /**
     * 刷新任务状态
     */
    private void refreshTaskStatus() {
        ApiRequest.request(1000000, "0", new ApiRequest.Callback() {
            @Override
            public void onError(String msg,int status) {
                LogUtil.log("requestSinginStatus", msg);
            }

            @Override
            public void onSuccess(IntegralTaskBean.Data integralTaskBean, int subTaskStatus, int score) {
                for (int i = 0; i < integralTaskBean.arr.size(); i++) {
                    // Null entries in arr are skipped.
                    if (integralTaskBean.arr.get(i) != null) {
                        int subTaskLogicType = integralTaskBean.arr.get(i).subTaskLogicType;
                        int subTaskStatus1 = integralTaskBean.arr.get(i).subTaskStatus;
                        updateTaskView(subTaskLogicType, subTaskStatus1);
                    }
                }
            }
        });
    }
    /**
     * 更新任务状态
     *
     * @param subTaskID     任务id
     * @param subTaskStatus 任务是否完成
     */
    private void updateTaskView(int subTaskID, int subTaskStatus) {
        // Only ids 1 (sign-in) and 3 (claim points) have buttons; any other id leaves the views as
        // they are. Status 1 sets the done text and grey background. Any other status sets the
        // pending text and leaves the background unchanged. The text set here is what
        // onViewClicked compares against, so the done text also stops further requests for that
        // task.
        switch (subTaskID) {
            case 1://签到
                if (subTaskStatus == 1) {
                    tvImmediately.setText(R.string.signed_in);
                    tvImmediately.setBackground(getResources().getDrawable(R.drawable.gradual_d7d8d9_round));
                } else {
                    tvImmediately.setText(R.string.sign_in_immediately);
                }
                break;
            case 3://领取积分
                if (subTaskStatus == 1) {
                    tvGetIntegral.setText(R.string.geted_integral);
                    tvGetIntegral.setBackground(getResources().getDrawable(R.drawable.gradual_d7d8d9_round));
                } else {
                    tvGetIntegral.setText(R.string.get_integral);
                }
                break;
        }
    }


    /**
     * One method handles all nine listed ids; an id does something only if it has a case below.
     */
    @OnClick({R.id.tv_look_at_integration_rules, R.id.tv_get_integral, R.id.tv_immediately, R.id.tv_to_invite, R.id.tv_to_read, R.id.tv_to_watch, R.id.tv_to_share, R.id.tv_to_comment, R.id.tv_to_subscription})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_at_integration_rules: {//查看积分规则
                Intent intent = new Intent(context, ExternalWebActivity.class);
                // The rules page URL is the UrlConfig base URL followed by RULE_PAGE_PATH. It is
                // passed with the title and a show-title flag as extras under mUrl, mTitle and
                // isShowTitle.
                intent.putExtra("mUrl", UrlConfig.getBaseUrl() + ApiEndpoints.RULE_PAGE_PATH);
                intent.putExtra("mTitle", getString(R.string.integration_rules));
                intent.putExtra("isShowTitle", true);
                startActivity(intent);
            }
            break;
            case R.id.tv_get_integral://去领取积分
                // The button's own text serves as its state. The request is sent only while the
                // button shows the pending string, so once updateTaskView sets the done string,
                // further taps do nothing.
                if (tvGetIntegral.getText().toString().equals(getString(R.string.get_integral))) {
                    requestTask(3);//请求下领取积分接口
                }
                break;
            case R.id.tv_immediately://立即签到
                if (tvImmediately.getText().toString().equals(getString(R.string.sign_in_immediately))) {
                    requestTask(1);
                }
                break;
            case R.id.tv_to_invite: {//邀请好友
                Intent intent = new Intent(getActivity(), InviteFriendsActivity.class);
                // Tags this launch of the invite screen with this fragment's name under the
                // fromWhere extra.
                intent.putExtra("fromWhere", "IntegralTaskFragment");
                startActivity(intent);
            }
            break;
            case R.id.tv_to_read:
                // Read, share and comment post the same pair of strings, while watch and
                // subscription post their own pairs. Each case then finishes the host activity,
                // which closes this fragment with it.
                EventTracker.getInstance().post("FirstFragment", "jump_integral_main_firstFragment");
                getActivity().finish();
                break;
            case R.id.tv_to_watch:
                EventTracker.getInstance().post("VideoFragment", "jump_integral_main_videoFragment");
                getActivity().finish();
                break;
            case R.id.tv_to_share:
                EventTracker.getInstance().post("FirstFragment", "jump_integral_main_firstFragment");
                getActivity().finish();
                break;
            case R.id.tv_to_comment:
                EventTracker.getInstance().post("FirstFragment", "jump_integral_main_firstFragment");
                getActivity().finish();
                break;
            case R.id.tv_to_subscription:
                EventTracker.getInstance().post("DuChuangPgcFragment", "subscribe_jump_mainactivity");
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
