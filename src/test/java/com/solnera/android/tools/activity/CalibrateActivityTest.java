/*
 * Drives the calibration screen through Robolectric's fake sensor service. The test registers a
 * magnetometer and a rotation-vector sensor and then builds the activity. It sends a low-accuracy
 * magnetic reading and then a calibration callback, checking the status text after each one. It
 * also checks that the single listener is removed on pause. Before each text check the main looper
 * is idled, so any work the activity posted runs before the view is read.
 */
package com.solnera.android.tools.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.solnera.android.compass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalibrateActivityTest {
    @Test
    public void showsWhatTheCompassReportsWhileResumed() {
        Context context = RuntimeEnvironment.getApplication();
        // The activity can only find these sensors once they are added to this shadow; without
        // them it has nothing to register for.
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(magnetic);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));

        ActivityController<CalibrateActivity> controller = Robolectric.buildActivity(CalibrateActivity.class).setup();
        CalibrateActivity activity = controller.get();
        TextView state = activity.findViewById(R.id.calibrate_state);
        // After setup has taken the activity through resume, exactly one listener is registered.
        assertEquals(1, sensors.getListeners().size());

        // A reading from the magnetic sensor with LOW accuracy is the input that must produce the
        // calibration-needed text.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic)
                .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_LOW).setValues(new float[]{20, 0, -40}).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.calibrate_needed), state.getText().toString());

        // Calling the calibration callback directly with 1 must switch the text to the done
        // message.
        activity.onCompassCalibration(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.calibrate_done), state.getText().toString());

        // pause() runs onPause, and after it no listener may remain registered.
        controller.pause();
        assertEquals(0, sensors.getListeners().size());
    }
}
