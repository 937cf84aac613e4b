package com.solbefen.receiver;

import android.content.Context;
import android.content.Intent;

import com.ralrara.framework.activity.firstpage.NewsDetailActivity;

/**
 * Opens the news that a push names by its id, from a context outside any activity task.
 */
public class PushMessageReceiver {

    public static void handleNewsPush(Context context, String newsId) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("newsId", newsId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void handlePushNews(Context context, String newsId) {
        handleNewsPush(context, newsId);
    }
}
