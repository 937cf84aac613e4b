package com.ralrara.framework.cache;

import android.content.Intent;

import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.NyApplication;

import java.lang.reflect.Field;

/** Pushes as JPush hands them over, and a fresh news database for each test. */
public final class PushStore {

    private PushStore() {
    }

    /**
     * Drops the database singleton a previous test opened, then starts the app's main process as
     * LoadingActivity does on agreement, which opens this test's database.
     */
    public static NewsCacheManager fresh() {
        try {
            Field f = NewsCacheManager.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        NyApplication.getInstance().initMainProcess();
        return NewsCacheManager.getInstance();
    }

    /** A MESSAGE_RECEIVED broadcast whose extra names the news 5. */
    public static Intent message(String msgId, String title, String source, String type) {
        return new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.TITLE", title)
                .putExtra("cn.jpush.android.MESSAGE", title + " text")
                .putExtra("cn.jpush.android.EXTRA", "{\"push_msg_id\":\"" + msgId + "\",\"push_type\":\"" + type
                        + "\",\"push_source\":\"" + source + "\",\"push_ext\":\"{\\\"news_id\\\":\\\"5\\\"}\","
                        + "\"push_img\":\"{\\\"android_thumb\\\":\\\"http://x\\\"}\",\"push_time\":\"2024-05-01 10:00\"}");
    }

    /** A stored push record as the receiver saves it. */
    public static ReceiverBean record(String title, String source, String time, String ext) {
        ReceiverBean bean = new ReceiverBean();
        bean.setTitle(title);
        bean.setMessage(title + " text");
        bean.setPush_source(source);
        bean.setPush_type("1");
        bean.setPush_time(time);
        bean.setPush_ext(ext);
        NewsCacheManager.getInstance().saveReceiver(bean);
        return bean;
    }
}
