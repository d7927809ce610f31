package com.peldabex.speak.caller.id.and.message;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Reads the accelerometer and hands each reading, and each shake, to one AccelerometerListener.
 * isSupported must be called first: it keeps the SensorManager of the context that startListening uses.
 */
public class AccelerometerManager {
	/** Total acceleration, in multiples of gravity, that counts as a shake. */
	private static final float SHAKE_FORCE = 2.5f;
	/** Shortest time between two shakes, so one shake is not reported several times. */
	private static final long SHAKE_INTERVAL_MS = 1000;

	private static SensorManager sensorManager;
	private static AccelerometerListener listener;
	private static boolean running = false;
	private static long lastShake = -SHAKE_INTERVAL_MS;

	private static final SensorEventListener sensorEventListener = new SensorEventListener() {
		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			listener.onAccelerationChanged(x, y, z);

			float force = (float) Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
			long now = SystemClock.elapsedRealtime();
			if (force > SHAKE_FORCE && now - lastShake >= SHAKE_INTERVAL_MS) {
				lastShake = now;
				listener.onShake(force);
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public static boolean isSupported(Context ctx) {
		sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
	}

	public static boolean isListening() {
		return running;
	}

	public static void startListening(AccelerometerListener accelerometerListener) {
		listener = accelerometerListener;
		running = sensorManager.registerListener(sensorEventListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	public static void stopListening() {
		running = false;
		sensorManager.unregisterListener(sensorEventListener);
	}
}
