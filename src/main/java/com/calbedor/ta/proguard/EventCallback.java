/*
 * Receives each lifecycle event that SessionTracker dispatches after the optional interceptor has
 * run.
 */
package com.calbedor.ta.proguard;

import app.telemetry.LifecycleEvent;

/**
 * 用于在SessionTracker中捕获到事件时向外分发事件。
 */

public interface EventCallback {

    void onEvent(LifecycleEvent event);
}
