/*
 * Tests the level page inside MainActivity with a shadow accelerometer. Its listener must exist
 * only while the page is visible and the activity resumed. A 10 degree tilt must show as degrees
 * and as a moving bubble, and the calibrate button must open CalibrateActivity.
 */
package com.solnera.android.compass.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.solnera.android.compass.R;
import com.solnera.android.compass.Singletons;
import com.solnera.android.compass.activity.MainActivity;
import com.solnera.android.tools.activity.CalibrateActivity;
import com.solnera.android.tools.activity.view.LevelRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelFragmentTest {
    private ShadowSensorManager mSensors;
    private Sensor mAccelerometer;
    private ActivityController<MainActivity> mController;
    private TabLayout mTabs;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        Context context = RuntimeEnvironment.getApplication();
        mSensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Added before the activity is built, so LevelSensorManager finds an accelerometer;
        // without one it logs an error and never registers.
        mSensors.addSensor(mAccelerometer);
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mTabs = mController.get().findViewById(R.id.bottom_tab_layout);
    }

    @Test
    public void listeningFollowsThePagesVisibility() {
        // Page 0 is shown at setup, so the level page has no listener yet.
        assertEquals(0, mSensors.getListeners().size());
        mTabs.getTabAt(1).select();
        assertEquals(1, mSensors.getListeners().size());
        mController.pause();
        assertEquals(0, mSensors.getListeners().size());
        mController.resume();
        assertEquals(1, mSensors.getListeners().size());
        mTabs.getTabAt(0).select();
        assertEquals(0, mSensors.getListeners().size());

        mTabs.getTabAt(1).select();
        // Destroying the activity while the page is visible must still remove the listener.
        mController.pause().stop().destroy();
        assertEquals(0, mSensors.getListeners().size());
    }

    @Test
    public void aTiltMovesTheBubbleAndTheDegrees() {
        mTabs.getTabAt(1).select();
        double ten = Math.toRadians(10);
        // Gravity tilted 10 degrees about the y axis gives x = -9.81 × sin 10° ≈ -1.70 and z =
        // 9.81 × cos 10° ≈ 9.66. LevelSensorManager sees z as largest and picks LANDING, and
        // atan2(-1.70, hypot(0, 9.66)) gives an x angle of -10°.
        mSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(mAccelerometer).setValues(new float[]{
                (float) (-SensorManager.GRAVITY_EARTH * Math.sin(ten)), 0, (float) (SensorManager.GRAVITY_EARTH * Math.cos(ten))}).build());

        ViewGroup container = mController.get().findViewById(R.id.level_container);
        // The renderer is the container's last child.
        LevelRenderer renderer = (LevelRenderer) container.getChildAt(container.getChildCount() - 1);
        Canvas canvas = new Canvas(Bitmap.createBitmap(renderer.getWidth(), renderer.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty frames on one canvas keep every frame's circles and texts in the shadow's
        // history, so the first and last frames can be compared.
        for (int i = 0; i < 20; i++) {
            renderer.draw(canvas);
        }
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        // The last two texts of the last frame are the x and y readings.
        assertEquals("X: -10.0°", texts.get(texts.size() - 2));
        assertEquals("Y: 0.0°", texts.get(texts.size() - 1));
        // The small bubble, the third circle of each frame, moves toward the raised left edge.
        float firstX = drawn.getDrawnCircle(2).centerX;
        // The circle paint count gives the number of circles drawn, so this index picks the last
        // circle drawn, which is the last frame's bubble.
        float lastX = drawn.getDrawnCircle(drawn.getCirclePaintHistoryCount() - 1).centerX;
        assertTrue(lastX < firstX - 10);
    }

    @Test
    public void calibrateOpensTheCalibrateScreen() {
        mTabs.getTabAt(1).select();
        mController.get().findViewById(R.id.calibrate).performClick();
        Intent next = shadowOf(mController.get()).getNextStartedActivity();
        assertEquals(CalibrateActivity.class.getName(), next.getComponent().getClassName());
    }
}
