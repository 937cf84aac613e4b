/*
 * Central place for starting screens. Three news entry points package a share payload for the web
 * page. Generic launches wrap an optional Bundle under BUNDLE_KEY, a forced logout clears session
 * state before opening login, and two methods open detail pages. The news methods differ only in
 * where they read the title, summary, first image, id and URL; each builds the same JSON and the
 * same mUrl, data and isOut extras.
 */
package com.ralrara.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solbefen.R;
import com.android.core.HttpClient;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.model.NewsDetail;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationHelper {
    /**
     * Extra name under which every Bundle sent from here is stored, so the receiving screen has to
     * read its arguments back with this key.
     */
    public static final String BUNDLE_KEY = "bun";

    //打开新闻详情页(包括h5)
    public static void openNewsDetail(Context context, NewsDetailBean mediaListBean) {
        String shareData = null;
        String urlNews = mediaListBean.getNewsUrl();
        String title = mediaListBean.getTitle();
        String des = mediaListBean.getSummary();
        List<String> imgList = mediaListBean.getImgUrl();
        long newsId = mediaListBean.getId();
        try {
            // org.json drops a key whose value is null, so a missing title or summary leaves that
            // field out of the payload instead of writing null.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("desc", des);
            if (imgList != null && imgList.size() > 0) {
                jsonObject.put("img", imgList.get(0));
            }
            jsonObject.put("newsId", newsId);
            shareData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the page still opens, with an empty share payload.
            shareData = "";
        }

        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra("mUrl", urlNews);
        intent.putExtra("data", shareData);
        // isOut is set to true for every news page opened through these three methods.
        intent.putExtra("isOut", true);
        context.startActivity(intent);
    }

    //打开新闻详情页(包括h5)
    public static void openNewsDetailFromModel(Context context, NewsDetail mediaListBean) {
        String shareData = null;
        String urlNews = mediaListBean.newsUrl;
        String title = mediaListBean.title;
        String des = mediaListBean.summary;
        List<String> imgList = mediaListBean.imgUrl;
        long newsId = mediaListBean.id;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("desc", des);
            if (imgList != null && imgList.size() > 0) {
                // Reads mediaListBean.imgUrl directly; it is the same list as imgList, already
                // checked to be non-empty.
                jsonObject.put("img", mediaListBean.imgUrl.get(0));
            }
            jsonObject.put("newsId", newsId);
            shareData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            shareData = "";
        }

        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra("mUrl", urlNews);
        intent.putExtra("data", shareData);
        intent.putExtra("isOut", true);
        context.startActivity(intent);
    }

    public static void openNewsWeb(Context context, String title, String des, List<String> imgUrl, long newsId, String url) {
        String shareData = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("desc", des);
            if (imgUrl != null && imgUrl.size() > 0) {
                jsonObject.put("img", imgUrl.get(0));
            }
            jsonObject.put("newsId", newsId);
            shareData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            shareData = "";
        }

        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra("mUrl", url);
        intent.putExtra("data", shareData);
        intent.putExtra("isOut", true);
        context.startActivity(intent);
    }

    public static void startActivityWithBundle(Activity context, Class mClass, Bundle bundle) {
        Intent intent = new Intent(context, mClass);
        // A null bundle simply means no BUNDLE_KEY extra is attached.
        if (bundle != null) {
            intent.putExtra(BUNDLE_KEY, bundle);
        }
        context.startActivity(intent);
    }

    public static void startNewTask(Context context, Class mClass, Bundle bundle) {
        Intent intent = new Intent(context, mClass);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtra(BUNDLE_KEY, bundle);
        }
        context.startActivity(intent);
    }

    public static void redirectToLogin(Context mActivity, Bundle bundle) {
        // A null context makes the whole call a no-op, with no toast and no state cleared.
        if (mActivity != null) {
            // Token presence is checked before anything is cleared: with a stored token the
            // login_Invalid message is shown, otherwise please_login.
            if (HttpClient.getInstance(mActivity).hasToken()) {
                com.ralrara.framework.util.ToastUtils2.showLongToastResId(R.string.login_Invalid);
            } else {
                com.ralrara.framework.util.ToastUtils2.showLongToastResId(R.string.please_login);
            }
            // Resets the in-memory login flags, the HTTP client's cookies and the stored nickname
            // and user data, then opens login through startNewTask, because mActivity may be a
            // plain Context.
            AppConfig.loggedIn = false;
            AppConfig.sessionSynced = false;
            HttpClient.getInstance(mActivity).clearCookies();
            com.ralrara.framework.util.PreferenceUtil.getInstance().putString("nickName", "");
            com.ralrara.framework.util.PreferenceUtil.getInstance().setUserData("");
            NavigationHelper.startNewTask(mActivity, LoginActivity.class, bundle);
        }
    }

    public static void openDetailPage(Context context, String title, String uri) {
        Class mClass;
        mClass = NewsDetailActivity.class;
        Intent intent = new Intent(context, mClass);
        Bundle bundle = new Bundle();
        bundle.putString("APP_TITLE", title);
        bundle.putString("APP_URI", uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Title and URI travel inside the bundle as APP_TITLE and APP_URI, not as top-level
        // extras.
        intent.putExtra(BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }

    public static void openDetailPageByResId(Context context, int resId, String uri) {
        Class mClass;
        mClass = NewsDetailActivity.class;
        Intent intent = new Intent(context, mClass);
        Bundle bundle = new Bundle();
        // resId must name a string resource; otherwise Resources throws NotFoundException before
        // anything is started.
        bundle.putString("APP_TITLE", context.getResources().getString(resId));
        bundle.putString("APP_URI", uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }
}
