/*
 * Front object of the SDK. It receives lifecycle, page, account, location and config callbacks and
 * hands them to an EventDispatcher, a ShakeDetector, a SessionTracker and a PageTimeCache. Page
 * starts and ends are matched through the cache to compute durations, and the session tracker
 * supplies the page visit id and sequence numbers. The callback and device id methods catch and
 * log exceptions, so failures there never reach the caller.
 */
package com.calbedor.ta.proguard;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import app.telemetry.EventExtras;
import app.telemetry.LifecycleEvent;
import com.calbedor.ta.ActivityInterceptor;
import com.calbedor.ta.TAConfig;
import com.calbedor.ta.TASdk;
import com.calbedor.ta.entity.TRSAccountEventType;
import com.calbedor.ta.proguard.utils.LogUtil;
import com.calbedor.ta.proguard.utils.StringUtils;

import java.util.Map;

public class TrackingService implements EventCallback, com.calbedor.ta.EventCallback,
        ConfigReceiver, LocationReceiver {

    private EventTracker dispatcher;
    private SessionTracker collector;
    private ShakeDetector shakeDetector;
    private PageTimeCache pageTimeCache;
    private TAConfig config;

    /**
     * ServiceLocator is initialized first because the EventDispatcher constructor reads the
     * settings store from it.
     */
    public TrackingService(Context context, TAConfig config) throws Exception {
        // 初始化组件
        ServiceLocator.initialize(context, config);

        this.config = config;
        dispatcher = new EventDispatcher(context, config);
        // Passes this as the collector's callback, so the SessionTracker reports events back into
        // this object.
        collector = new SessionTracker(context, config.isEnabled(), this);
        shakeDetector = new ShakeDetector(config);
        pageTimeCache = new PageTimeCache();

        // Sends the config's remark, if any, as a device id once at startup.
        dispatcher.applyConfig(config);
    }

    /**
     * 确保在主进程执行
     */
    public static void checkInitPreconditions(Context context, TAConfig config) throws Exception {
        // Checks run in a fixed order and stop at the first failure: context, main process, main
        // thread, config, app key, then an mpId above 0.
        if(context == null) {
            throw new Exception("context == null");
        }
        if(!StringUtils.isMainProcess(context)) {
            throw new Exception("you must init SDK in main process.");
        }
        // 是否在主线程
        boolean isMainThread = Thread.currentThread() ==
                Looper.getMainLooper().getThread();
        if(!isMainThread) {
            // 必须在主线程中初始化
            throw new Exception("you must init SDK in main thread.");
        }
        if(config == null) {
            throw new Exception("TAConfigure == null.");
        }
        if(TextUtils.isEmpty(config.getAppKey())) {
            throw new Exception("TA appkey is empty.");
        }
        if(config.getMpId() <= 0) {
            throw new Exception("TA mpId is not available.");
        }
    }

    @Override
    public void onPageChanged(String pageName) {
        try {
            LogUtil.debug("on page start: " + pageName);
            // Starting the same page again before it ends replaces the earlier start time.
            pageTimeCache.recordPageStart(pageName);
        } catch (Exception e) {
            LogUtil.error("record page start error." , e);
        }
    }

    @Override
    public void onCustomEvent(String pageName, Map<String, Object> extras) {
        try {
            LogUtil.debug("on page end: " + pageName);
            // Acts as the page end. The entry from onPageChanged is removed here, so a second end
            // for the same page finds nothing and only logs a warning.
            PageTimeCache.PageStartInfo info = pageTimeCache.takePageStart(pageName);

            if (info == null) {
                LogUtil.warn("onPageEnd get a null pageInfo,  probably not call onPageStart() method.");
                return;
            }

            long start = info.startTime;
            if (start <= 0) {
                LogUtil.warn("start timestamp is 0.");
                return;
            }
            long end = System.currentTimeMillis();
            // A start at 1000 and an end at 4500 give a duration of 3500 ms.
            long duration = end - start;

            TaPageEventData pageEvent = new TaPageEventData();
            pageEvent.refer(info.referPage);
            pageEvent.pageName(pageName);
            pageEvent.extras(extras);
            pageEvent.code("A0010");
            String sessionId = collector.buildSessionId();
            //page visit id
            pageEvent.pv(sessionId);
            // vt carries the start time, not the end time.
            pageEvent.vt(start);
            dispatcher.trackPageDuration(pageEvent, duration);

        } catch (Exception e) {
            LogUtil.error("record page end error." , e);
        }
    }

    @Override
    public void onAccountEvent(TRSAccountEventType eventType, EventExtras userAccount) {
        try {
            dispatcher.trackAccountEvent(eventType, userAccount);
        } catch (Exception e) {
            LogUtil.logException("onEvent(TRSAccountEventType, TRSUserAccount)", e);
        }
    }

    @Override
    public void onEvent(LifecycleEvent event) {
        try {
            dispatcher.recordEvent(event);
            // The dispatcher gets the event before the shake detector, which uses startup, resume
            // and suspend to manage its sensor.
            shakeDetector.onEvent(event);
        } catch (Exception e) {
            LogUtil.logException("TAService#onEvent(TRSAppEvent).", e);
        }
    }

    @Override
    public void setLocation(double latitude, double longitude) {
        try {
            dispatcher.setLocation(latitude, longitude);
        } catch (Exception e) {
            LogUtil.logException("TAService#onLatLngChanged()", e);
        }
    }

    @Override
    public void setConfig(TAConfig config) {
        try {
            // Stored first, so getConfig shows the new value even if forwarding throws.
            this.config = config;
            dispatcher.setConfig(config);
            shakeDetector.setConfig(config);
        } catch (Exception e) {
            LogUtil.logException("TAService#onConfigureChanged()", e);
        }
    }

    @Override
    public void onEvent2(String eventCode, Map<String, Object> extras) {
        try {
            if(TextUtils.isEmpty(eventCode)) {
                throw new Exception("event code is empty.");
            }


            TaPageEventData data = new TaPageEventData();
            data.extras(extras);
            data.vt(System.currentTimeMillis());
            data.code(eventCode);
            data.pv(collector.buildSessionId());
            // Unlike the page end in onCustomEvent, generic events also take a sequence number.
            data.ordinal(collector.nextSequence());

            // 其他类型的记录
            if ("A0010".equals(eventCode)) {
                // The name and duration come from the extras keys se_pt and se_dur. refer is the
                // last page whose end went through onCustomEvent, not through this method.
                data.pageName(StringUtils.getString(extras, "se_pt"));
                //上一个页面
                data.refer(pageTimeCache.getLastPageName());
                long dur = data.getSafeLong("se_dur");  //单位毫秒
                dispatcher.trackPageDuration(data, dur);
            } else {
                // Every other code is sent without a duration.
                dispatcher.trackPage(data);
            }

        } catch (Exception e) {
            LogUtil.error("MJ record event error.", e);
        }
    }

    public TAConfig getConfig() {
        return config;
    }

    public void setListener(ActivityInterceptor listener) {
        if(collector != null) {
            // Ignored when there is no collector.
            collector.setApplicationEventListener(listener);
        }
    }

    public void setSelfDeviceId2(String wmDeviceId, String deviceId) {
        try {
            dispatcher.trackLogin(wmDeviceId, deviceId);
        } catch (Exception e) {
            LogUtil.logException("setSelfDeviceId(String, String)", e);
        }
    }

    public void setSelfDeviceIdWithCallback(String deviceId, final TASdk.Callback callback) {
        try {
            // deviceId is passed as trackEvent's wmDeviceId argument. An empty value is dropped
            // there, and callback is not called.
            dispatcher.trackEvent(deviceId, callback);
        } catch (Exception e) {
            LogUtil.logException("setSelfDeviceId(String, String)", e);
        }
    }

    public void setCorrelationWithOthers2(String wmDeviceId, String deviceId,
                                         Map<String, String> extraInfo) {
        try {
            // The dispatcher drops this unless wmDeviceId and extraInfo are both non-empty.
            dispatcher.trackCustomEvent(wmDeviceId, deviceId, extraInfo);
        } catch (Exception e) {
            LogUtil.logException("setCorrelationWithOthers()", e);
        }
    }
}
