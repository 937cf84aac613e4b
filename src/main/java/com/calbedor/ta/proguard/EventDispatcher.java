/*
 * Turns SDK events into background tasks. Each track method checks its input and submits one task
 * to a four-thread pool, so tasks may run in parallel and need not finish in submission order. App
 * and page tasks receive the EventContext held in state. setLocation, trackAccountEvent and
 * setConfig replace that context with the one returned by EventContext's with methods, while tasks
 * already submitted keep the reference they were given.
 */
package com.calbedor.ta.proguard;

import android.content.Context;
import android.text.TextUtils;

import app.telemetry.EventExtras;
import app.telemetry.LifecycleEvent;
import com.calbedor.ta.TAConfig;
import com.calbedor.ta.TASdk;
import com.calbedor.ta.entity.TRSAccountEventType;
import com.calbedor.ta.proguard.runnables.AppEventTask;
import com.calbedor.ta.proguard.runnables.DeviceIdCorrelationTask;
import com.calbedor.ta.proguard.runnables.PageEventTask;
import com.calbedor.ta.proguard.runnables.SendDeviceIdTask;
import com.calbedor.ta.proguard.runnables.UpdateWmDeviceIdTask;
import com.calbedor.ta.proguard.runnables.UserAccountTask;
import com.calbedor.ta.proguard.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Event Handler
 */
public class EventDispatcher implements EventTracker {

	private EventContext state;
    private ExecutorService executor;

	/**
	 * A null context or config throws before the pool is created or the settings store is touched.
	 */
	EventDispatcher(Context context, TAConfig configure) throws Exception {
		if(context == null) {
			throw new Exception("context == null.");
		}

        if(configure == null) {
            throw new Exception("configure is empty.");
        }

        state = new EventContext(context, configure);
        // All task types share these four worker threads.
        executor = Executors.newFixedThreadPool(4);

        SettingsStore settingsStore = ServiceLocator.getSettingsStore();
        settingsStore.setConfig(configure);

	}

    @Override
	public void trackEvent(String wmDeviceId, TASdk.Callback callback) {
        // An empty id returns without a task, so callback is never invoked in that case.
        if (TextUtils.isEmpty(wmDeviceId)) {
            return;
        }
        executor.execute(new UpdateWmDeviceIdTask(wmDeviceId, callback));
    }

    @Override
	public void recordEvent(LifecycleEvent evt) {
        if(evt == null) {
            return;
        }
		LogUtil.debug("dispatch app event data. ["+ evt.toString() + "]");
		executor.execute(new AppEventTask(state, evt));
	}

    @Override
	public void trackCustomEvent(String wmDeviceId, String deviceId, Map<String, String> extraInfo) {
        // Correlation is sent only with a non-empty wmDeviceId and at least one extraInfo entry;
        // deviceId itself is not checked.
        if (TextUtils.isEmpty(wmDeviceId) || extraInfo == null || extraInfo.isEmpty()) {
            return;
        }
        executor.execute(new DeviceIdCorrelationTask(wmDeviceId, deviceId, extraInfo));
    }

    @Override
	public void trackPage(TaPageEventData bean) {
		LogUtil.debug("dispatch page event data.[" + bean.toString() + "]");
        // Passes a duration of 0, whereas trackPageDuration passes the caller's value.
        executor.execute(new PageEventTask(state, bean, 0));
	}

    @Override
	public void trackLogin(String wmDeviceId, String deviceId) {
        // Only deviceId is checked; wmDeviceId may be null or empty.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        executor.execute(new SendDeviceIdTask(wmDeviceId, deviceId));
    }

    @Override
	public void trackPageDuration(TaPageEventData bean, long dur) {
		LogUtil.debug("dispatch page event data.[" + bean.toString() + "]"
				+ " dur:" + dur);
		executor.execute(new PageEventTask(state, bean, dur));
	}

    @Override
	public void setLocation(double lat, double lng) {
		state = EventContext.withLocation(state, new double[]{lat, lng});
	}

    @Override
	public void trackAccountEvent(TRSAccountEventType eventType, EventExtras acc) {
        if(eventType == null) {
            return;
        }
		// LOGIN and MODIFY store the account in the context and submit an upload. LOGOUT only
		// clears the profile and submits nothing. Any other value leaves the state unchanged.
		switch (eventType) {
			case LOGIN:
			case MODIFY:
				state = EventContext.withUserProfile(state, acc);
				executor.execute(new UserAccountTask(acc));
				break;
			case LOGOUT:
				state = EventContext.withUserProfile(state, null);
				break;
		}
	}

    @Override
	public void setConfig(TAConfig config) {
		// Updates the context first, then pushes the config to the settings store.
		state = EventContext.withMachineCode(state, config);

        // broadcast config changes
        SettingsStore settingsStore = ServiceLocator.getSettingsStore();
        settingsStore.setConfig(config);
	}

	@Override
	public void applyConfig(TAConfig config) {
		if(config == null) {
			return;
		}

		if(!TextUtils.isEmpty(config.getRemark())) {
			// A non-empty remark is sent as a device id with no wmDeviceId.
			executor.execute(new SendDeviceIdTask(null, config.getRemark()));
		}
	}
	
}
