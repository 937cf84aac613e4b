package com.solbefen.receiver;

import com.ralrara.database.ReceiverBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDataParser {
    // 是否是APP打开
    public static boolean isAppRunning = false;

    // 为 true 时推送只以系统通知展示
    public static boolean showSystemNotification;

    public static ReceiverBean lastReceivedBean;

    // Set by the screen broadcasts that BaseFragmentActivity receives.
    public static boolean isAppInForeground;




    /**
     * For example, push_ext {"id":"7"} gives "7", {"channel_id":"3"} gives "", and unparseable
     * text gives "0".
     */
    public static String getId(ReceiverBean mReceiverBean) {
        String id = "0";
        try {
            JSONObject jsonObject = new JSONObject(mReceiverBean.getPush_ext());
            id = jsonObject.optString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return id;
    }

    public static String getChannelId(ReceiverBean mReceiverBean) {
        String channelId  = "0";
        try {
            JSONObject jsonObject = new JSONObject(mReceiverBean.getPush_ext());
            channelId = jsonObject.optString("channel_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channelId;
    }

    /**
     * This getter and the subject, news and label getters default to "" rather than "0", so a
     * parse failure looks the same as a missing key.
     */
    public static String getResourceId(ReceiverBean mReceiverBean) {
        String resourceId  = "";
        try {
            JSONObject jsonObject = new JSONObject(mReceiverBean.getPush_ext());
            resourceId = jsonObject.optString("resource_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resourceId;
    }

    public static String getSubjectId(ReceiverBean mReceiverBean) {
        String subjectId  = "";
        try {
            JSONObject jsonObject = new JSONObject(mReceiverBean.getPush_ext());
            subjectId = jsonObject.optString("subject_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subjectId;
    }

    public static String getNewsId(ReceiverBean mReceiverBean) {
        String newsId  = "";
        try {
            JSONObject jsonObject = new JSONObject(mReceiverBean.getPush_ext());
            newsId = jsonObject.optString("news_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newsId;
    }

    public static String getLabelId(ReceiverBean mReceiverBean) {
        String labelId  = "";
        try {
            JSONObject jsonObject = new JSONObject(mReceiverBean.getPush_ext());
            // The key is read as lable_id, so payloads must spell it that way.
            labelId = jsonObject.optString("lable_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return labelId;
    }

    /**
     * Reads android_big from push_img; getThumbImageUrl does the same with android_thumb.
     */
    public static String getBigImageUrl(ReceiverBean mReceiverBean) {
        String imageUrl = "http://";
        try {
            JSONObject jsonObject = new JSONObject(mReceiverBean.getPush_img());
            imageUrl = jsonObject.optString("android_big");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageUrl;
    }

    public static String getThumbImageUrl(ReceiverBean mReceiverBean) {
        String thumb = "http://";
        try {
            JSONObject jsonObject = new JSONObject(mReceiverBean.getPush_img());
            thumb = jsonObject.optString("android_thumb");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return thumb;
    }




}
