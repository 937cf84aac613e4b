package com.belvaren.utils;

import android.content.Context;

import com.belvaren.modle.User;
import com.ralrara.framework.activity.NyApplication;

/**
 * The stored user: a JSON object under "user" in the "belvaren" preferences of the application.
 */
public class SPUtil {
    private static SPUtil instance;

    public static synchronized SPUtil getInstance() {
        if (instance == null) {
            instance = new SPUtil();
        }
        return instance;
    }

    /**
     * Null when no user is stored.
     */
    public User getUser() {
        String user = NyApplication.getInstance().getSharedPreferences("belvaren", Context.MODE_PRIVATE).getString("user", null);
        return FjsonUtil.parseObject(user, User.class);
    }
}
