/*
 * Contract for objects that take an Android Message and decide how to act on it.
 */
package com.ralrara.framework.activity.gallery.handler;

import android.os.Message;

public interface MessageHandler {
    public void handleMessage(Message msg);
    
}
