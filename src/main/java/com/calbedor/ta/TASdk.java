/*
 * Exposes a static facade over one TrackingService, to which every tracking call forwards. Either
 * init or initFromManifest must run first. Both check preconditions, build the service on the
 * application context and store it, logging rather than throwing on failure. Until then, or after
 * a failed first init, tracking and setter calls return without effect, getConfig returns null and
 * getListener returns the no-op callback. Config changes go through updateConfig, which hands the
 * service a newly built config.
 */
package com.calbedor.ta;

import android.content.Context;

import com.calbedor.ta.entity.TRSOperationInfo;
import com.calbedor.ta.proguard.TrackingService;
import com.calbedor.ta.proguard.runnables.UpdateWmDeviceIdTask;
import com.calbedor.ta.proguard.utils.LogUtil;

import java.util.Map;

public class TASdk
  implements Keys
{
  /**
   * Stays null until an init succeeds. A later successful init replaces it, and a failed one
   * leaves whatever was stored before.
   */
  private static TrackingService instance;
  
  public static void flush() {}
  
  public static TAConfig getConfig()
  {
    if (instance == null) {
      return null;
    }
    return instance.getConfig();
  }
  
  public static EventCallback getListener()
  {
    if (instance == null) {
      return EventCallback.NONE;
    }
    // The service itself acts as the listener, so callers receive live callbacks once initialized.
    return instance;
  }
  
  public static void init(Context context, TAConfig config)
  {
    try
    {
      // If this throws, construction is skipped and the stored instance is left unchanged.
      TrackingService.checkInitPreconditions(context, config);
      // Stores the application context rather than the caller's context, which may be an Activity.
      instance = new TrackingService(context.getApplicationContext(), config);
      return;
    }
    catch (Exception e)
    {
      LogUtil.e("TA SDK init error.", e);
    }
  }
  
  public static void initFromManifest(Context context)
  {
    try
    {
      // Builds the config from manifest meta-data, then follows the same path as init.
      TAConfig config = new TAConfig.Builder(context).build();
      TrackingService.checkInitPreconditions(context, config);
      instance = new TrackingService(context.getApplicationContext(), config);
      return;
    }
    catch (Exception e)
    {
      LogUtil.e("TA SDK init error.", e);
    }
  }
  
  public static void runInBackground(final String value, final Callback callback)
  {
    // Starts a new thread on every call and does not require an initialized instance.
    new Thread(new UpdateWmDeviceIdTask(value, callback)).start();
  }
  
  public static void setActivityInterceptor(ActivityInterceptor interceptor)
  {
    if (instance != null) {
      instance.setListener(interceptor);
    }
  }
  
  public static void setDebugMode(boolean debug)
  {
    if (instance == null) {
      return;
    }
    TAConfig config = getConfig();
    // Skips the rebuild when the flag already matches; for example, setDebugMode(false) on a
    // config whose debug is false does nothing.
    if ((config == null) || (debug == config.isDebug())) {
      return;
    }
    // Copies the current config through the builder, so only the debug flag differs in the
    // replacement.
    updateConfig(new TAConfig.Builder(getConfig()).setDebug(debug).build());
  }
  
  public static void setLocation(double latitude, double longitude)
  {
    if (instance != null) {
      instance.setLocation(latitude, longitude);
    }
  }
  
  public static void trackCustomEvent(String first, String second, Map<String, String> params)
  {
    if (instance != null) {
      instance.setCorrelationWithOthers2(first, second, params);
    }
  }
  
  public static void trackOperation(TRSOperationInfo info)
  {
    // A null info is ignored, so its event code is never read from null.
    if ((instance == null) || (info == null)) {
      return;
    }
    instance.onEvent2(info.getEventCode(), info);
  }
  
  public static void trackPage(String page)
  {
    if (instance != null) {
      // A null event marks a plain page view; trackPageEvent passes a named event through the same
      // call.
      instance.setSelfDeviceId2(null, page);
    }
  }
  
  public static void trackPageEvent(String event, String page)
  {
    if (instance != null) {
      instance.setSelfDeviceId2(event, page);
    }
  }
  
  public static void trackTimedOperation(TRSOperationInfo info)
  {
    if ((instance == null) || (info == null)) {
      return;
    }
    // A duration of zero or less counts as not yet measured and is computed with calDuration
    // before sending; a positive duration is sent as given.
    if (info.getDuration() <= 0L) {
      info.calDuration();
    }
    instance.onEvent2(info.getEventCode(), info);
  }
  
  public static void updateConfig(TAConfig config)
  {
    if (instance != null) {
      instance.setConfig(config);
    }
  }
  
  public static abstract interface Callback
  {
    public abstract void call();
  }
}
