package com.belvaren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvaren.modle.User;
import com.ralrara.framework.activity.NyApplication;

/**
 * The stored user: a JSON object under "user" in the "belvaren" preferences.
 */
public class SPUtil {
    private static SPUtil instance;
    private final SharedPreferences sp;

    private SPUtil(Context context) {
        sp = context.getSharedPreferences("belvaren", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtil getInstance() {
        if (instance == null) {
            instance = new SPUtil(NyApplication.getInstance());
        }
        return instance;
    }

    /**
     * Null when no user is stored.
     */
    public User getUser() {
        return FjsonUtil.parseObject(sp.getString("user", null), User.class);
    }
}
