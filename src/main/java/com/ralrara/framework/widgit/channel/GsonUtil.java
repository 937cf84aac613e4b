package com.ralrara.framework.widgit.channel;

import com.google.gson.Gson;

/**
 * JSON to and from objects through one shared Gson.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
