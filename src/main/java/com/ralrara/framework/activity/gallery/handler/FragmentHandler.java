package com.ralrara.framework.activity.gallery.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread Handler that passes each message to its owner's handleMessage. The owner is held
 * weakly, so a pending message does not keep a closed page alive; once it is gone, messages are
 * dropped.
 */
public class FragmentHandler<T extends MessageHandler> extends Handler {
    private final WeakReference<T> owner;

    public FragmentHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        T target = owner.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }
}
