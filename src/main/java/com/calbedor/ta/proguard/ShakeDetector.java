/*
 * While debug mode is on, watches the accelerometer from app startup or resume until suspend.
 * After a burst of strong shakes, it asks the server for a debug session through postEventsAsync.
 * setConfig switches the feature off and unregisters the sensor, and onEvent registers or
 * unregisters it from lifecycle events. Once the server accepts a request, no further request is
 * sent until the sensor is next unregistered.
 */
package com.calbedor.ta.proguard;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import java.net.HttpURLConnection;

import org.json.JSONObject;

import app.telemetry.LifecycleEvent;
import com.calbedor.ta.TAConfig;
import com.calbedor.ta.proguard.http.HttpClient;
import com.calbedor.ta.proguard.http.Response;
import com.calbedor.ta.proguard.utils.DeviceScreenUtils;
import com.calbedor.ta.proguard.utils.LogUtil;

/**
 * 监听手机摇动操作 摇动后发送debug请求
 */
public class ShakeDetector implements SensorEventListener, EventCallback, ConfigReceiver {

	private boolean enabled;

	private int shakeCount = 0;

	private long lastShakeTime = 0;

	/**
	 * Set from the HTTP callback when the server accepts a request and cleared by
	 * unregisterSensor.
	 */
	private boolean selfDebugSent;

	public ShakeDetector(TAConfig configure) {
		// Calls setConfig at once, so a null or non-debug config unregisters during construction.
		// That step reads the context from SdkContext.
		setConfig(configure);
	}

	private void unregisterSensor() {
		SdkContext context = SdkContext.getInstance();
		SensorManager sm = (SensorManager) context.getContext().getSystemService(Context.SENSOR_SERVICE);
		if(sm != null) {
			Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if(sensor != null) {
				sm.unregisterListener(this, sensor);
			}
		}

		// Clearing the flag here lets the next startup or resume send a new request.
		selfDebugSent = false;
	}

	private void registerSensor() {
		SdkContext context = SdkContext.getInstance();
		SensorManager sensorManager = (SensorManager) context.getContext().getSystemService(Context.SENSOR_SERVICE);

		if(sensorManager != null) {
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if( sensor != null) {
				sensorManager.registerListener(this,
						sensor, SensorManager.SENSOR_DELAY_UI);
			}
		}
	}

	private void sendSelfDebugRequest() {
		SdkContext context = SdkContext.getInstance();
		long mpId = context.getMpId();
		String model = Build.MODEL;
		String displaySize = DeviceScreenUtils.getDeviceName(context.getContext());
		String wmDeviceId = context.getUuid();

		LogUtil.debug("send self debug request. model: " + model + " name: " + displaySize);

		HttpApi httpApi = ServiceLocator.getHttpApi();
		httpApi.postEventsAsync(mpId, wmDeviceId, model, displaySize, new
				HttpClient.HttpCallback() {
					@Override
					public void onResponse(HttpURLConnection conn, Response response) throws Exception {
						LogUtil.debug("response for request of self debug. = " + response.toString());

						if(response.isSuccessful()) {
							// The whole response text is parsed as JSON, and acceptance needs
							// body.code to be 0. optInt returns 0 when code is absent, so a body
							// without a code also counts as accepted.
							JSONObject jsonObject = new JSONObject(response.toString());
							JSONObject re = jsonObject.optJSONObject("body");
							if(re != null) {
								int code = re.optInt("code");
								if(code == 0) {
									selfDebugSent = true;
								}
							}
						}
					}

					@Override
					public void onFailure(Exception e) {
						LogUtil.logException("send self debug request error.", e);
					}
				});
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int i) {

	}

	@Override
	public void setConfig(TAConfig config) {
		enabled = config != null && config.isDebug();
		if(!enabled) {
			unregisterSensor();
		}
	}

	@Override
	public void onEvent(LifecycleEvent evt) {
		if(!enabled) {
			return;
		}

		String type = evt.getType();
		if (type.equals("bas_startup")
				|| type.equals("bas_resume")) {
			registerSensor();
		} else if(type.equals("bas_suspend")) {
			unregisterSensor();
		}

	}


	@Override
	public void onSensorChanged(SensorEvent event) {
		if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			if(Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17) {
				long now = System.currentTimeMillis();
				// A strong reading more than 1000 ms after the previous one restarts the count at
				// 0, and closer ones add 1. Readings at 0, 300, 600, 900 and 1200 ms give counts 0
				// to 4, so the fifth reading sends the request.
				if(now - lastShakeTime > 1000) {
					shakeCount = 0;
				} else {
					shakeCount ++;
				}

				lastShakeTime = now;

				if(shakeCount >= 4 && !selfDebugSent) {
					// Because the count resets here, another burst of five readings is needed if
					// this request is not accepted.
					shakeCount = 0;
					// 摇动手机超过4次
					sendSelfDebugRequest();
				}
			}
		}
	}
}
