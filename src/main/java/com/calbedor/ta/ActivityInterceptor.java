/*
 * Declares a single hook that receives an activity plus a lifecycle event and returns a lifecycle
 * event.
 */
package com.calbedor.ta;

import android.app.Activity;

import app.telemetry.LifecycleEvent;

public abstract interface ActivityInterceptor
{
  public abstract LifecycleEvent interceptActivity(Activity activity, LifecycleEvent event);
}
