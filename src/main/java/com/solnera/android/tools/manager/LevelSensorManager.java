package com.solnera.android.tools.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.solnera.android.tools.orientation.Orientation;
import com.solnera.android.tools.orientation.OrientationListener;

/**
 * Reads the device's tilt from the accelerometer and reports it as an Orientation and three angles
 * in degrees, in the order LevelRenderer.onOrientationChanged reads them: the forward tilt (y), the
 * sideways tilt (x) and the turn about the screen's normal (z).
 */
public class LevelSensorManager implements SensorEventListener {
    private static final String TAG = LevelSensorManager.class.getSimpleName();

    private SensorManager mSensorManager;
    private OrientationListener mListener;
    private boolean mListening = false;

    public LevelSensorManager(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public boolean isListening() {
        return mListening;
    }

    public void startListening(OrientationListener listener) {
        Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            Log.e(TAG, "Accelerometer not supported on device");
            return;
        }
        mListener = listener;
        mListening = mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    public void stopListening() {
        mSensorManager.unregisterListener(this);
        mListening = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // At rest the accelerometer points away from the ground, in the device's axes: x to the
        // right edge, y to the top edge, z out of the screen.
        float ax = event.values[0];
        float ay = event.values[1];
        float az = event.values[2];
        Orientation orientation;
        if (Math.abs(az) >= Math.abs(ax) && Math.abs(az) >= Math.abs(ay)) {
            orientation = Orientation.LANDING;
        } else if (Math.abs(ay) >= Math.abs(ax)) {
            orientation = ay > 0 ? Orientation.BOTTOM : Orientation.TOP;
        } else {
            orientation = ax > 0 ? Orientation.LEFT : Orientation.RIGHT;
        }
        // The bubble goes to the higher side: a raised left edge gives a negative x, a raised
        // bottom edge a positive y.
        float x = (float) Math.toDegrees(Math.atan2(ax, Math.hypot(ay, az)));
        float y = (float) Math.toDegrees(Math.atan2(-ay, Math.hypot(ax, az)));
        float z = (float) Math.toDegrees(Math.atan2(ax, ay));
        if (mListener != null) {
            mListener.onOrientationChanged(orientation, y, x, z);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
