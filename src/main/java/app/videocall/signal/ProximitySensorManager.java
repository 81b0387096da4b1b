/*
 * Registers for the default proximity sensor as soon as it is built and gets each report on the
 * main thread through a main-looper Handler. Each report is logged as near or far, then the
 * caller's Runnable runs; stop() ends the registration. The thread checker ties all reports to one
 * thread, and the sensor calls are skipped when the device has no proximity sensor.
 */
package app.videocall.signal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.webrtc.ThreadUtils;

import app.util.DebugUtils;

/**
 * Listens to the proximity sensor from creation until stop() and runs the given task on each
 * near/far report. Devices without the sensor report nothing.
 */
public class ProximitySensorManager implements SensorEventListener {
    /**
     * Bound to the thread of the first check: the main thread, where the sensor reports arrive.
     */
    public final ThreadUtils.ThreadChecker threadChecker = new ThreadUtils.ThreadChecker();
    public final Runnable onSensorStateListener;
    public final SensorManager sensorManager;
    public final Sensor proximitySensor;

    public ProximitySensorManager(Context context, Runnable sensorStateListener) {
        Log.d("VideocallProximitry", "ProximitySensorManager" + DebugUtils.getThreadInfo());
        // Unbinds the checker from the constructing thread, so the thread of the first report
        // becomes the one every later report is checked against.
        threadChecker.detachThread();
        this.onSensorStateListener = sensorStateListener;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (proximitySensor == null) {
            Log.w("VideocallProximitry", "Proximity sensor is not available");
        } else {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL,
                    new Handler(Looper.getMainLooper()));
        }
    }

    public void stop() {
        if (proximitySensor != null) {
            sensorManager.unregisterListener(this, proximitySensor);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        threadChecker.checkIsOnValidThread();
        // Near means a reading below the sensor's maximum range: with a range of 5, a reading of 0
        // is near and a reading of 5 is far.
        boolean near = event.values[0] < proximitySensor.getMaximumRange();
        Log.d("VideocallProximitry", "Proximity sensor => " + (near ? "NEAR" : "FAR"));
        onSensorStateListener.run();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.d("VideocallProximitry", "onAccuracyChanged: " + accuracy);
    }
}
