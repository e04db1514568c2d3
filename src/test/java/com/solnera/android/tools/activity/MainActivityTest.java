/*
 * Exercises the main screen on the tool side through Robolectric. The tests cover the red dot on
 * the third tab, the SOS button together with the wake lock of its service, the level tab's
 * accelerometer listener across pause and resume, and the logging done when location permission
 * results arrive. setUp resets the shared singletons before each test and keeps the application,
 * whose shadow records started services and granted permissions. Several checks build a fresh
 * activity so that it reads preferences changed just before.
 */
package com.solnera.android.tools.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.solnera.android.compass.R;
import com.solnera.android.compass.Singletons;
import com.solnera.android.tools.activity.fragment.LightFragment;
import com.solnera.android.tools.service.SOSService;
import com.solnera.android.tools.utils.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Arrays;
import java.util.Collections;

import static com.solnera.android.compass.activity.AboutActivityTest.logs;
import static com.solnera.android.compass.activity.fragment.LightFragmentTest.remakeView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These are the two location permissions in the order passed to onRequestPermissionsResult;
     * each result array below gives one code per entry, in the same order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        mApp = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a new activity on each call so the dot reflects the preferences as stored at that
     * moment. It returns the visibility of the dot view inside the third tab's custom view.
     */
    private int tabDot() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.bottom_tab_layout);
        return tabs.getTabAt(2).getCustomView().findViewById(R.id.iv_point).getVisibility();
    }

    @Test
    public void theTabDotShowsForANewerUpdateOrTheNoticesFlag() {
        // The installed versionName is 1.0.0.
        assertEquals(View.GONE, tabDot());
        // 1.0.10 is newer than the installed 1.0.0 because the parts compare as numbers (10 > 0),
        // so the dot shows.
        SharedPreferencesHelper.setUpdateAppVersion("1.0.10", mApp);
        assertEquals(View.VISIBLE, tabDot());
        // "1.0" equals "1.0.0" because a missing part counts as 0, and an equal version is not
        // newer, so the dot hides again; 0.9.9 is older and also hides it.
        SharedPreferencesHelper.setUpdateAppVersion("1.0", mApp);
        assertEquals(View.GONE, tabDot());
        SharedPreferencesHelper.setUpdateAppVersion("0.9.9", mApp);
        assertEquals(View.GONE, tabDot());
        // The notices flag turns the dot on even though the stored update version, 0.9.9, is
        // older.
        SharedPreferencesHelper.setNoticesRedPointStatus(true, mApp);
        assertEquals(View.VISIBLE, tabDot());
    }

    @Test
    public void sosKeepsItsStateInANewViewAndTheServiceFreesItsWakeLock() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping SOS only asks for the service. The Intent is taken from the application's
        // shadow, and the service is built and started by hand from it.
        activity.findViewById(R.id.torch_btn_sos).performClick();
        Intent start = shadowOf(mApp).getNextStartedService();
        ServiceController<SOSService> service = Robolectric.buildService(SOSService.class, start).create().startCommand(0, 1);
        // While it is started, the service holds a wake lock.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // remakeView rebuilds the light fragment's view. Both on/off buttons must still be
        // unclickable in the new view, which shows that the SOS state survives the rebuild.
        remakeView(activity, LightFragment.class);
        assertFalse(activity.findViewById(R.id.btn_onoff).isClickable());
        assertFalse(activity.findViewById(R.id.btn_onoff_bg).isClickable());
        // Destroying the service must release the wake lock it took.
        service.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void theLevelPageStopsListeningWhilePaused() {
        ShadowSensorManager sensors = shadowOf((SensorManager) mApp.getSystemService(Context.SENSOR_SERVICE));
        // The level page needs an accelerometer present before it registers anything.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) controller.get().findViewById(R.id.bottom_tab_layout)).getTabAt(1).select();
        // Once tab 1 is selected, exactly one listener exists. Pause removes it and resume adds it
        // back, so the count goes 1, 0, 1.
        assertEquals(1, sensors.getListeners().size());
        controller.pause();
        assertEquals(0, sensors.getListeners().size());
        controller.resume();
        assertEquals(1, sensors.getListeners().size());
    }

    @Test
    public void grantedLocationLogsTheLastKnownPlace() {
        // Granting the permissions up front lets the location calls inside the result handler pass
        // Android's permission check.
        shadowOf(mApp).grantPermissions(LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A result of -1 (PERMISSION_DENIED) for both permissions must log nothing under GpsDebug.
        // A result of 0 (PERMISSION_GRANTED) logs "getLocation".
        activity.onRequestPermissionsResult(1, LOCATION, new int[]{-1, -1});
        assertEquals(Collections.emptyList(), logs("GpsDebug"));
        activity.onRequestPermissionsResult(1, LOCATION, new int[]{0, 0});
        assertEquals(Collections.singletonList("getLocation"), logs("GpsDebug"));

        // With no provider enabled and no known location, only the getLocation line appeared.
        // Enabling GPS and setting a last-known position adds a second line with its latitude and
        // longitude.
        ShadowLocationManager locations = shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.25);
        location.setLongitude(121.5);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // Empties the log buffer so the next logs call sees only the lines from the third result.
        ShadowLog.clear();
        activity.onRequestPermissionsResult(1, LOCATION, new int[]{0, 0});
        assertEquals(Arrays.asList("getLocation", "设备位置：纬度:31.25,经度:121.5"), logs("GpsDebug"));
    }
}
