/*
 * Holds the SDK's tracking settings in an object whose fields only its nested Builder can set. A
 * Builder starts from manifest meta-data, from an explicit url, app key and id, or from a copy of
 * an existing config. Setters adjust the optional fields, and build() copies everything into a
 * fresh instance. The builder defaults enabled to true; every other field keeps Java's zero value
 * unless set. TASdk uses the copy route to change one setting without mutating the live config.
 */
package com.calbedor.ta;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import com.calbedor.ta.proguard.utils.LogUtil;

public class TAConfig
{
  private String appKey;
  private String channel;
  private boolean debug;
  private boolean enabled;
  private boolean autoTrack;
  private int interval;
  private long mpId;
  private String remark;
  private String url;
  
  /**
   * Private, so instances come only from Builder.build(). The url, appKey and mpId are passed
   * here, and the remaining fields are assigned afterwards.
   */
  private TAConfig(String url, String appKey, long mpId)
  {
    this.url = url;
    this.appKey = appKey;
    this.mpId = mpId;
  }
  
  public String getAppKey()
  {
    return this.appKey;
  }
  
  public String getChannel()
  {
    return this.channel;
  }
  
  public int getInterval()
  {
    return this.interval;
  }
  
  public long getMpId()
  {
    return this.mpId;
  }
  
  public String getRemark()
  {
    return this.remark;
  }
  
  public String getUrl()
  {
    return this.url;
  }
  
  public boolean isAutoTrack()
  {
    return this.autoTrack;
  }
  
  public boolean isDebug()
  {
    return this.debug;
  }
  
  public boolean isEnabled()
  {
    return this.enabled;
  }
  
  public static final class Builder
  {
    private String appKey;
    private String channel;
    private boolean debug;
    /**
     * Starts true, so a config from the Context or explicit-value constructor is enabled unless
     * setEnabled(false) is called. A copied config carries over its own value instead.
     */
    private boolean enabled = true;
    private boolean autoTrack;
    private int interval;
    private long mpId;
    private String remark;
    private String url;
    
    /**
     * If the manifest cannot be read or has no meta-data, the builder keeps its defaults,
     * including a null url and appKey.
     */
    public Builder(Context context)
    {
      loadFromManifest(context, this);
    }
    
    public Builder(String url, String appKey, long mpId)
    {
      this.url = url;
      this.appKey = appKey;
      this.mpId = mpId;
    }
    
    /**
     * A null config leaves every field at its default, so the result matches a fresh builder:
     * enabled true and everything else zero or null.
     */
    public Builder(TAConfig config)
    {
      if (config != null)
      {
        this.url = config.url;
        this.appKey = config.appKey;
        this.mpId = config.mpId;
        this.channel = config.channel;
        this.debug = config.debug;
        this.autoTrack = config.autoTrack;
        this.interval = config.interval;
        this.remark = config.remark;
        this.enabled = config.enabled;
      }
    }
    
    /**
     * Each call creates a new TAConfig, so later setter calls on this builder never alter configs
     * already built.
     */
    public TAConfig build()
    {
      TAConfig localTAConfig = new TAConfig(this.url, this.appKey, this.mpId);
      localTAConfig.channel = this.channel;
      localTAConfig.debug = this.debug;
      localTAConfig.autoTrack = this.autoTrack;
      localTAConfig.interval = this.interval;
      localTAConfig.enabled = this.enabled;
      localTAConfig.remark = this.remark;
      return localTAConfig;
    }
    
    // Reads the TA_* meta-data entries of the application's manifest into the builder.
    private static void loadFromManifest(Context context, Builder builder)
    {
      if (context != null && builder != null)
      {
        try
        {
          // The flag 128 is PackageManager.GET_META_DATA; without it the returned metaData is not
          // populated.
          ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
          BaseBundle metaData;
          if (applicationInfo != null) {
            metaData = applicationInfo.metaData;
          } else {
            metaData = null;
          }
          if (metaData != null)
          {
            // A missing string key yields null and a missing boolean yields false. The fields
            // enabled, autoTrack, interval and remark are not read here and keep their current
            // builder values.
            builder.appKey = metaData.getString("TA_APPKEY");
            // Bundle.getInt returns 0 for an absent or non-integer key, and the int is widened
            // into the long mpId.
            builder.mpId = metaData.getInt("TA_MPID");
            builder.url = metaData.getString("TA_URL");
            builder.debug = metaData.getBoolean("TA_DEBUG");
            builder.channel = metaData.getString("TA_CHANNEL");
          }
        }
        catch (PackageManager.NameNotFoundException e)
        {
          // The exception is logged and swallowed, leaving the builder with whatever values it
          // already had.
          LogUtil.e("error on init configure from AndroidManifest.", e);
        }
      }
    }
    
    public Builder setAutoTrack(boolean autoTrack)
    {
      this.autoTrack = autoTrack;
      return this;
    }
    
    public Builder setChannel(String channel)
    {
      this.channel = channel;
      return this;
    }
    
    public Builder setDebug(boolean debug)
    {
      this.debug = debug;
      return this;
    }
    
    public Builder setEnabled(boolean enabled)
    {
      this.enabled = enabled;
      return this;
    }
    
    public Builder setInterval(int interval)
    {
      this.interval = interval;
      return this;
    }
    
    public Builder setRemark(String remark)
    {
      this.remark = remark;
      return this;
    }
  }
}
