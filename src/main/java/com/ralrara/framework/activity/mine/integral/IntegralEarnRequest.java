/*
 * Asks the server to credit points for finishing a task or sub-task, then reports the outcome.
 * requestEarn signs the request fields with CommonUtils.signParams and puts the signature in the
 * URL as accessToken. It then posts an empty form through HttpClient and routes the
 * IntegralSignInBean reply either to the EarnCallback or to a toast. Errors and server-side
 * failures reach the callback through onFailure.
 */
package com.ralrara.framework.activity.mine.integral;

import android.text.TextUtils;

import app.config.ApiEndpoints;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.IntegralSignInBean;
import com.ralrara.framework.model.IntegralTaskBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ToastUtils2;

import java.util.HashMap;

/**
 * 完成任务的赚钱的请求
 */

public class IntegralEarnRequest {
    /**
     * 请求赚取积分
     */
    public static void requestEarn(final int taskId, final int subTaskId, String resourceId,
            final EarnCallback callback) {
        // Fields that feed the signature: task ids, the optional resource id, the key and, when
        // logged in, the user id.
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("taskID", taskId + "");
        signParams.put("subTaskID", subTaskId + "");
        if (!TextUtils.isEmpty(resourceId)) {
            signParams.put("resourceId", resourceId);
        }
        // The key entry is signed but never sent; only the resulting signature appears in the URL.
        signParams.put("key", "YOUR_SIGN_KEY");
        // userId joins the signed set only when the client holds a token, so logged-in and
        // anonymous signatures differ.
        if (HttpClient.getInstance(NyApplication.getInstance()).hasToken()) {
            signParams.put("userId", PreferenceUtil.getInstance().getString("id"));
        }
        String accessToken = CommonUtils.signParams(signParams).toLowerCase();
        HashMap<String, String> param = new HashMap<>();
        // With taskId 3, subTaskId 7 and resourceId "abc", the URL becomes prefix +
        // "3/7/earn?resourceId=abc&accessToken=<signature>".
        StringBuilder strBuilder = new StringBuilder(UrlConfig.getApiUrl(ApiEndpoints.ROUTINE_TASK_COIN_PREFIX));
        strBuilder.append(taskId).append("/").append(subTaskId).append("/").append("earn");
        strBuilder.append("?");
        if (!TextUtils.isEmpty(resourceId)) {
            strBuilder.append("resourceId=" + resourceId);
        }
        strBuilder.append("&accessToken=" + accessToken);
        // The form map is empty; every value travels in the URL query.
        HttpClient.getInstance(NyApplication.getInstance()).postFormWithClass(
                strBuilder.toString(), IntegralSignInBean.class, param,
                new HttpClient.ResultCallback<IntegralSignInBean>() {
                    @Override
                    public void onError(String message, int code) {
                        // Every reaction to an error, including the login redirect, happens only
                        // when a callback was passed.
                        if (callback != null) {
                            callback.onFailure(message, code);
                            // The literal message "401" means the login expired and sends the user
                            // to log in; any other error shows the network-failure toast.
                            if ("401".equals(message)) {
                                //登录过期重新登录
                                NavigationHelper.redirectToLogin(NyApplication.getInstance(),null);
                            } else {
                                ToastUtils2.showLongToastResId(R.string.no_network_exception);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(IntegralSignInBean response) {
                        // Success needs both code 0 and non-null data; anything else goes to
                        // onFailure.
                        if (response.code == 0 && response.data != null) {
                            IntegralTaskBean.Task task = response.data;
                            if (task != null) {
                                int status = task.subTaskStatus;
                                int score = task.score;
                                if (callback != null) {
                                    callback.onSuccess(task, status, score);
                                } else {
                                    // Without a callback, the points toast shows only for a
                                    // positive score when subTaskCurr is 1 or subTaskLogicType is
                                    // 10005.
                                    if (score > 0 &&
                                            (task.subTaskCurr == 1 || task.subTaskLogicType == 10005)) {
                                        ToastUtils2.showLongToast("已获得" + score + "个积分");
                                    }
                                }
                            }
                        } else {
                            if (callback != null) {
                                // Server-side failures always report code 0 with the server's
                                // message.
                                callback.onFailure(response.msg, 0);
                            }
                        }
                    }
                }
        );
    }


    /**
     * 请求赚积分的回调接口
     */
    public interface EarnCallback {
        /**
         * taskState and score are copied from task.subTaskStatus and task.score.
         */
        void onSuccess(IntegralTaskBean.Task task, int taskState, int score);

        void onFailure(String msg, int code);
    }
}
