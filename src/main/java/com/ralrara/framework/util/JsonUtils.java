package com.ralrara.framework.util;

import android.util.Log;

import com.google.gson.Gson;

/**
 * Parses a JSON string into the given class with a new Gson; when parsing throws, the error is
 * logged and null is returned.
 */
public class JsonUtils {
    private static final String TAG = "FileOperationUtils";

    /**
     * json字符串转实体
     */
    public static <T> T fromJson2(String json, Class<T> t) {
        T obj = null;
        try {
            obj = new Gson().fromJson(json, t);
        } catch (Exception ex) {
            Log.d(TAG, "fromJson() call Exception : " + ex.getMessage());
            ex.printStackTrace();
        }
        return obj;
    }
}
