/*
 * Listens to the magnetic-field and rotation-vector sensors on its own handler thread. It keeps a
 * smoothed magnetic reading and a heading taken from the rotation vector, and reports calibration
 * codes to a registered callback. Callers register a callback, start updates, stop them, and quit
 * the thread once updates end for good.
 */
package com.solnera.android.tools.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.solnera.android.tools.utils.Utils;

public class CompassSensorManager implements SensorEventListener{
    /**
     * On Android's accuracy scale, 2 is SENSOR_STATUS_ACCURACY_MEDIUM. An event accuracy below it,
     * meaning low or unreliable, counts as needing calibration.
     */
    private static final int MAGNETIC_FIELD_OK_ACCURACY = 2;
    private static final String TAG = "CompassSensorManager";
    private CompassSensorCallback mCallback;
    private boolean mSensorListenersRegistered;
    private Location mLocation;
    HandlerThread mHandlerThread;
    protected Handler mHandler;
    /**
     * These hold the rotation vector, the 3x3 rotation matrix built from it, and azimuth, pitch
     * and roll in radians.
     */
    private float[] mVData = new float[4];
    private float[] mMData = new float[3];
    private float[] mV = new float[9];
    private float[] mOrientation = new float[3];
    private float mBearingOrient;
    private boolean mIsCalibrationRunning = false;
    private int mCalibrationCount = 0;
    /**
     * Holds the last code sent to the callback: 0 before any report, 2 for calibration needed, 1
     * for calibration done. It stops code 2 from being sent twice in a row.
     */
    private int mCurrentCalibrationCode = 0;

    private SensorManager mSensorManager;

    public interface CompassSensorCallback {
        void onCompassCalibration(int code);
    }

    /**
     * Each instance starts its own thread. The thread runs until quitSensorThread.
     */
    public CompassSensorManager(Context context){
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mHandlerThread = new HandlerThread("sensorThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * Sensor events arrive on the sensor thread, so the callback runs there and not on the main
     * thread.
     */
    public void registerCallback(CompassSensorCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        // The values are copied because the framework may reuse the event object after this method
        // returns.
        float[] values = event.values.clone();
        boolean logMsg = false;
        int accuracy = event.accuracy;
        if(accuracy < MAGNETIC_FIELD_OK_ACCURACY){
            logMsg = true;
        }

        if (logMsg){
            Log.d(TAG, "onSensorChanged type=" + type + " accuracy=" + accuracy + " mCurrentCalibrationCode: "
                    + mCurrentCalibrationCode);
        }
        if (Sensor.TYPE_MAGNETIC_FIELD == type){
            // The smoothed magnetic reading is updated on every magnetic event, whatever the
            // calibration state.
            mMData = Utils.lowPass(values, mMData);
        }

        if (!mIsCalibrationRunning) {
            if (Sensor.TYPE_MAGNETIC_FIELD == type) {
                if (MAGNETIC_FIELD_OK_ACCURACY > accuracy) {
                    // Code 2 is sent only on a change into it. The code is set only when a
                    // callback exists, so with no callback the warning below is logged on every
                    // low-accuracy event.
                    if(!(mCurrentCalibrationCode == 2)){
                        Log.w(TAG, "MAGNETIC SENSOR ACCURACY " + accuracy + " TOO LOW, CALIBRATION NEEDED");
                        if(mCallback != null) {
                            mCurrentCalibrationCode =  2;
                            mCallback.onCompassCalibration(2);
                        }
                    }
                }
            } else if (Sensor.TYPE_ROTATION_VECTOR == type) {
                mVData = values;
                SensorManager.getRotationMatrixFromVector(mV, mVData);
                SensorManager.getOrientation(mV, mOrientation);
                // Converts azimuth, element 0 from getOrientation, from radians into a heading.
                mBearingOrient = Utils.radToHeadings(mOrientation[0]);
            }
        } else {
            // This branch runs only while mIsCalibrationRunning is true. It counts magnetic events
            // regardless of their accuracy.
            if(Sensor.TYPE_MAGNETIC_FIELD == type) {
                mCalibrationCount++;
                // For example, the 100th magnetic event with accuracy 2 or 3 sends code 1. Every
                // later event that meets the test sends 1 again.
                if(accuracy >= SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM && mCalibrationCount >= 100
                        && mCallback != null) {
                    Log.i(TAG, "CALIBRATION DONE");
                    mCurrentCalibrationCode = 1;
                    mCallback.onCompassCalibration(1);
                } else if(mCurrentCalibrationCode != 2 && mCallback != null) {
                    Log.i(TAG, "CALIBRATION NEEDED");
                    mCurrentCalibrationCode = 2;
                    mCallback.onCompassCalibration(2);
                }
            }
        }
    }

    public void startSensorUpdates() {
        Log.d(TAG, "startSensorUpdates mSensorListenersRegistered: " + mSensorListenersRegistered + " mIsCalibrationRunning: " +
                mIsCalibrationRunning);
        Sensor magneticFieldSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor rotationVectorSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        // Both sensors must exist and listeners must not already be registered. If listeners are
        // already registered, the same unsupported message is still logged.
        if (rotationVectorSensor != null && magneticFieldSensor != null && !mSensorListenersRegistered) {
            // Passing mHandler delivers events on the sensor thread and not on the caller's
            // thread.
            mSensorManager.registerListener(this, magneticFieldSensor,
                    SensorManager.SENSOR_DELAY_UI, mHandler);
            // The rotation vector is needed only for the heading, so it is skipped while
            // calibrating.
            if(!mIsCalibrationRunning){
                mSensorManager.registerListener(this, rotationVectorSensor,
                        SensorManager.SENSOR_DELAY_UI, mHandler);
            }
            mSensorListenersRegistered = true;
        } else {
            Log.e(TAG, "Compass not supported on device");
        }
    }

    public void stopSensorUpdates() {
        Log.d(TAG, "stopSensorUpdates mSensorListenersRegistered: " + mSensorListenersRegistered);
        if (mSensorListenersRegistered) {
            // Passing only the listener removes it from both sensors at once.
            mSensorManager.unregisterListener(this);
            mSensorListenersRegistered = false;
        }

    }

    /**
     * Ends the sensor thread; call once updates are stopped for good.
     */
    public void quitSensorThread() {
        // quitSafely lets messages already due in the queue finish before the looper stops.
        mHandlerThread.quitSafely();
    }

    /**
     * Accuracy is read from each event's accuracy field in onSensorChanged instead.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
