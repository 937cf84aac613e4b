/*
 * Both branches answer through Callback with an IntegralTaskBean.Data, so callers always read
 * data.arr. The list branch passes the server's data with status and score 0. The earn branch
 * wraps its single task in a new one-item list and passes its state and score through. Error codes
 * come from HttpClient or IntegralEarnRequest, or are 0 when the list reply is empty.
 */
package com.ralrara.framework.activity.mine.integral;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.IntegralTaskBean;
import com.ralrara.framework.util.UserPrefs;

import app.config.ApiEndpoints;

import java.util.ArrayList;

/**
 * Task requests of the points task page. Type 1000000 asks for the state of every task; any other
 * type earns that task through IntegralEarnRequest.
 */
public class ApiRequest {

    public static void request(final int taskType, String resourceId, final Callback callback) {
        if (taskType == 1000000) {
            // The path is the prefix, then the user id, then "/lst"; e.g. user 42 gives
            // ROUTINE_TASK_PREFIX + "42/lst".
            String prefix = ApiEndpoints.ROUTINE_TASK_PREFIX + UserPrefs.getInstance().getString("id") + "/lst";
            // Passes an empty parameter list, so the request is the path alone.
            HttpClient.getInstance(NyApplication.getInstance()).getPathWithClass(UrlConfig.getApiUrl(prefix),
                    IntegralTaskBean.class, new ArrayList<String>(), new HttpClient.ResultCallback<IntegralTaskBean>() {
                        @Override
                        public void onError(String msg, int code) {
                            callback.onError(msg, code);
                        }

                        @Override
                        public void onSuccess(IntegralTaskBean response) {
                            // A reply without data or data.arr counts as a failure: a null
                            // response reports an empty message, otherwise the server's msg, with
                            // code 0 in both cases.
                            if (response == null || response.data == null || response.data.arr == null) {
                                callback.onError(response == null ? "" : response.msg, 0);
                                return;
                            }
                            callback.onSuccess(response.data, 0, 0);
                        }
                    });
            return;
        }
        // taskType is passed as both of the first two arguments, and resourceId goes through
        // unchanged.
        IntegralEarnRequest.requestEarn(taskType, taskType, resourceId, new IntegralEarnRequest.EarnCallback() {
            @Override
            public void onSuccess(IntegralTaskBean.Task task, int taskState, int score) {
                // A new Data with a one-item arr lets callers read an earn result exactly like a
                // list result.
                IntegralTaskBean.Data data = new IntegralTaskBean.Data();
                data.arr = new ArrayList<>();
                data.arr.add(task);
                callback.onSuccess(data, taskState, score);
            }

            @Override
            public void onFailure(String msg, int code) {
                callback.onError(msg, code);
            }
        });
    }

    public interface Callback {
        /**
         * status is the code from the lower layer, or 0 when the list reply had no usable data.
         */
        void onError(String msg, int status);

        void onSuccess(IntegralTaskBean.Data data, int subTaskStatus, int score);
    }
}
