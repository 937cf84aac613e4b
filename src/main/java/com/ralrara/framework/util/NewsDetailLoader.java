/*
 * Fetches a news detail record by URL over the shared HTTP client and hands the record's data
 * section, re-serialized as JSON text, to a DetailCallback; failures surface only as toasts or a
 * redirect to login.
 */
package com.ralrara.framework.util;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsDetailsBean;

import java.util.ArrayList;

import app.config.ApiEndpoints;
import com.ralrara.framework.callback.DetailCallback;

public class NewsDetailLoader {
    public static void loadNewsDetail(String url, DetailCallback callback) {
        ArrayList<String> params = new ArrayList<>();
        // The URL is the only path parameter given to getPathWithClass.
        params.add(url);
        HttpClient.getInstance(NyApplication.getInstance()).getPathWithClass(
                UrlConfig.getApiUrl(ApiEndpoints.NEWS_DETAIL_PATH),
                NewsDetailsBean.class, params, new HttpClient.ResultCallback<NewsDetailsBean>() { // 资讯详情
                    @Override
                    public void onError(String error, int code) {
                        LogUtil.log("jsmith", error.toString());

                        // An error string of exactly "401" forces logout with the application
                        // context; any other error shows the no-network toast.
                        if (error.equals("401")) {
                            NavigationHelper.redirectToLogin(NyApplication.getInstance(), null);
                        } else {
                            ToastUtils2.showLongToastResId(R.string.no_network_exception);
                        }
                    }

                    @Override
                    public void onSuccess(NewsDetailsBean response) {
                        try {
                            // A non-zero code ends silently, with neither callback nor toast.
                            // Exceptions from serialization or from callback.onResult itself show
                            // the data-error toast.
                            if (response.code == 0) {
                                String data = HttpClient.getInstance(NyApplication.getInstance()).getGson().toJson(response.data);
                                callback.onResult(data);
                            }
                        } catch (Exception e) {
                            ToastUtils2.showLongToastResId(R.string.dataError);
                        }
                    }
                });
    }
}
