/*
 * Defines the callbacks for account events, custom events, operation events and page changes. A
 * shared no-op implementation lets callers invoke them without null checks.
 */
package com.calbedor.ta;

import com.calbedor.ta.entity.TRSAccountEventType;

import app.telemetry.EventExtras;

import java.util.Map;

public abstract interface EventCallback
{
  /**
   * Every method ignores its arguments. TASdk.getListener returns this object when no tracking
   * service exists yet, so calls made before initialization do nothing.
   */
  public static final EventCallback NONE = new EventCallback()
  {
    public void onAccountEvent(TRSAccountEventType type, EventExtras extras) {}
    
    public void onCustomEvent(String eventCode, Map<String, Object> params) {}
    
    public void onEvent2(String eventCode, Map<String, Object> params) {}
    
    public void onPageChanged(String page) {}
  };
  
  public abstract void onAccountEvent(TRSAccountEventType type, EventExtras extras);
  
  public abstract void onCustomEvent(String eventCode, Map<String, Object> params);
  
  public abstract void onEvent2(String eventCode, Map<String, Object> params);
  
  public abstract void onPageChanged(String page);
}
