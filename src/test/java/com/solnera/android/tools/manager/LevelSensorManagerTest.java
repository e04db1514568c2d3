/*
 * Tests the accelerometer-backed level manager against Robolectric's fake sensor service. The test
 * class itself is the listener and stores the last orientation and tilts it receives. feed builds
 * an accelerometer event and delivers it to every registered listener, and assertReading compares
 * the stored values within half a degree. setUp creates the sensor, but only the tests that need
 * it register it with the service, so the first test can show that starting does nothing without
 * one.
 */
package com.solnera.android.tools.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.solnera.android.tools.orientation.Orientation;
import com.solnera.android.tools.orientation.OrientationListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelSensorManagerTest implements OrientationListener {
    private static final double G = SensorManager.GRAVITY_EARTH;
    /**
     * Ten degrees in radians; its sine and cosine split g between two axes to tilt the device.
     */
    private static final double TEN = Math.toRadians(10);

    private ShadowSensorManager mSensors;
    private Sensor mAccelerometer;
    private LevelSensorManager mManager;
    private Orientation mOrientation;
    /**
     * These fields hold the y and x tilts from the last callback; z is not kept.
     */
    private float mY;
    private float mX;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        mSensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        mManager = new LevelSensorManager(context);
    }

    @Override
    public void onOrientationChanged(Orientation orientation, float y, float x, float z) {
        mOrientation = orientation;
        mY = y;
        mX = x;
    }

    @Override
    public void onCalibrationSaved(boolean isSuccess) {
    }

    /**
     * The values are accelerations in m/s² along the device's x, y and z axes as Android defines
     * them.
     */
    private void feed(double ax, double ay, double az) {
        mSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(mAccelerometer)
                .setValues(new float[]{(float) ax, (float) ay, (float) az}).build());
    }

    private void assertReading(Orientation orientation, double y, double x) {
        assertEquals(orientation, mOrientation);
        assertEquals(y, mY, 0.5);
        assertEquals(x, mX, 0.5);
    }

    @Test
    public void listensOnlyBetweenStartAndStopWhenThereIsAnAccelerometer() {
        // With no accelerometer registered, starting must leave the manager not listening.
        mManager.startListening(this);
        assertFalse(mManager.isListening());

        mSensors.addSensor(mAccelerometer);
        mManager.startListening(this);
        assertTrue(mManager.isListening());
        assertTrue(mSensors.hasListener(mManager, mAccelerometer));

        // After stopListening, the service must hold no listener for the manager on any sensor.
        mManager.stopListening();
        assertFalse(mManager.isListening());
        assertFalse(mSensors.hasListener(mManager));
    }

    @Test
    public void readingsGiveTheOrientationAndTheTiltsInTheRenderersOrder() {
        mSensors.addSensor(mAccelerometer);
        mManager.startListening(this);
        // Lying flat with the screen up puts all of gravity on z, which gives LANDING with both
        // tilts at 0.
        feed(0, 0, G);
        assertReading(Orientation.LANDING, 0, 0);
        // Right edge 10 degrees down: the bubble goes left, to the raised edge.
        feed(-G * Math.sin(TEN), 0, G * Math.cos(TEN));
        // Here ax = -g·sin10° ≈ -1.70 and az = g·cos10° ≈ 9.66, and the manager reports x = -10
        // with y = 0.
        assertReading(Orientation.LANDING, 0, -10);
        // Top edge 10 degrees down: the bubble goes down the screen, to the raised bottom edge.
        feed(0, -G * Math.sin(TEN), G * Math.cos(TEN));
        // Here ay = -g·sin10° ≈ -1.70 gives y = +10. A negative reading on y yields a positive
        // tilt, whereas a negative reading on x yields a negative tilt.
        assertReading(Orientation.LANDING, 10, 0);
        // With all of gravity on one edge axis the orientation names that edge: +y gives BOTTOM,
        // -y TOP, +x LEFT and -x RIGHT. The tilts are not checked in these cases.
        feed(0, G, 0);
        assertEquals(Orientation.BOTTOM, mOrientation);
        feed(0, -G, 0);
        assertEquals(Orientation.TOP, mOrientation);
        feed(G, 0, 0);
        assertEquals(Orientation.LEFT, mOrientation);
        feed(-G, 0, 0);
        assertEquals(Orientation.RIGHT, mOrientation);
    }
}
