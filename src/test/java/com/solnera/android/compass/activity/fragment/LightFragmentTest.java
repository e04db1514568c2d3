/*
 * Tests the torch page of MainActivity against Robolectric's camera, power and service shadows.
 * The on/off button and its background toggle both the look and the back camera's torch, and no
 * other camera's. An SOS tap starts SOSService, which blinks the torch in real time under a wake
 * lock, and a rebuilt view shows the current state. The torch is sampled by polling from the test
 * thread while the blinking goes on elsewhere.
 */
package com.solnera.android.compass.activity.fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.solnera.android.compass.R;
import com.solnera.android.compass.Singletons;
import com.solnera.android.compass.activity.MainActivity;
import com.solnera.android.compass.service.SOSService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LightFragmentTest {
    private Application mApp;
    private CameraManager mCameraManager;
    private ShadowCameraManager mCameras;
    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        mApp = RuntimeEnvironment.getApplication();
        mCameraManager = (CameraManager) mApp.getSystemService(Context.CAMERA_SERVICE);
        mCameras = shadowOf(mCameraManager);
        // The activity is built after the reset, so the page's singletons use this test's
        // application; cameras are added later, before any tap.
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Adds a camera with a flash, its torch off.
     */
    private void addCamera(String id, int facing) throws Exception {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        mCameras.addCamera(id, characteristics);
        // Sets an explicit off state on the shadow, so getTorchMode reads false for this camera
        // before the first tap.
        mCameraManager.setTorchMode(id, false);
    }

    private Button button(int id) {
        return mActivity.findViewById(id);
    }

    private int color(int id) {
        return ContextCompat.getColor(mActivity, id);
    }

    @Test
    public void bothControlsToggleTheBackCameraTorch() throws Exception {
        addCamera("0", CameraCharacteristics.LENS_FACING_FRONT);
        addCamera("1", CameraCharacteristics.LENS_FACING_BACK);
        Button onOff = button(R.id.btn_onoff);
        View background = mActivity.findViewById(R.id.btn_onoff_bg);

        onOff.performClick();
        // Only the back-facing camera, id 1, lights; the front camera's torch stays off.
        assertTrue(mCameras.getTorchMode("1"));
        assertFalse(mCameras.getTorchMode("0"));
        assertEquals(color(R.color.light_button_enabled_tint), onOff.getForegroundTintList().getDefaultColor());
        assertEquals(R.drawable.circular, shadowOf(background.getBackground()).getCreatedFromResId());

        onOff.performClick();
        assertFalse(mCameras.getTorchMode("1"));
        assertEquals(color(R.color.light_button_disabled_tint), onOff.getForegroundTintList().getDefaultColor());
        assertEquals(R.drawable.circular_off, shadowOf(background.getBackground()).getCreatedFromResId());

        // The background view is a second toggle for the same torch.
        background.performClick();
        assertTrue(mCameras.getTorchMode("1"));
    }

    @Test
    public void withoutABackFlashTapsChangeOnlyTheDisplay() throws Exception {
        addCamera("0", CameraCharacteristics.LENS_FACING_FRONT);
        Button onOff = button(R.id.btn_onoff);
        onOff.performClick();
        // No back camera has a flash, so nothing lights, yet the button still switches to the
        // enabled tint.
        assertFalse(mCameras.getTorchMode("0"));
        assertEquals(color(R.color.light_button_enabled_tint), onOff.getForegroundTintList().getDefaultColor());
    }

    @Test
    public void sosBlinksWithAWakeLockUntilPressedAgain() throws Exception {
        addCamera("1", CameraCharacteristics.LENS_FACING_BACK);
        Button sos = button(R.id.torch_btn_sos);
        sos.performClick();
        // Robolectric records the started service instead of running it, so the test reads the
        // intent and builds the service itself below.
        Intent start = shadowOf(mApp).getNextStartedService();
        assertEquals(SOSService.class.getName(), start.getComponent().getClassName());
        assertEquals(SOSService.ACTION_START_DISTRESS, start.getAction());
        // While SOS runs, neither torch control takes clicks.
        assertFalse(button(R.id.btn_onoff).isClickable());
        assertFalse(mActivity.findViewById(R.id.btn_onoff_bg).isClickable());
        assertEquals(color(R.color.main_theme_color), sos.getBackgroundTintList().getDefaultColor());
        assertEquals(color(R.color.button_text_selected), sos.getCurrentTextColor());

        ServiceController<SOSService> service = Robolectric.buildService(SOSService.class, start).create().startCommand(0, 1);
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        // Three dots, then the first dash: 500, 500, 500 and 1500 ms on, each followed by 500 off.
        List<Long> onTimes = torchOnTimes("1", 4, 8000);
        long[] expected = {500, 500, 500, 1500};
        for (int i = 0; i < expected.length; i++) {
            // Each on time may be off by up to 250 ms, which allows for the 5 ms polling and
            // thread scheduling.
            assertEquals(expected[i], onTimes.get(i), 250);
        }
        // A second start command while blinking must not start another signal; the only trace
        // expected is one running message under the LightManager tag.
        service.startCommand(0, 2);
        assertEquals(1, ShadowLog.getLogsForTag("LightManager").stream()
                .filter(log -> log.msg.contains("already running")).count());

        // The second SOS tap sends the stop action and also stops the service.
        sos.performClick();
        Intent stop = shadowOf(mApp).getNextStartedService();
        assertEquals(SOSService.ACTION_STOP_DISTRESS, stop.getAction());
        assertEquals(SOSService.class.getName(), shadowOf(mApp).getNextStoppedService().getComponent().getClassName());
        // The recorded stop intent is delivered by hand, as the start was, and then the service is
        // destroyed.
        service.withIntent(stop).startCommand(0, 3).destroy();
        assertFalse(wakeLock.isHeld());
        // No complete on-off pulse may follow within 700 ms, and the torch must end off.
        assertTrue(torchOnTimes("1", 1, 700).isEmpty());
        assertFalse(mCameras.getTorchMode("1"));
        assertTrue(button(R.id.btn_onoff).isClickable());
        assertTrue(mActivity.findViewById(R.id.btn_onoff_bg).isClickable());
        // The SOS button gets back its normal tint and text colour.
        assertEquals(color(R.color.compass_button_background_tint), sos.getBackgroundTintList().getDefaultColor());
        assertEquals(color(R.color.button_text_normal), sos.getCurrentTextColor());
    }

    @Test
    public void destroyingTheServiceStopsTheSignal() throws Exception {
        addCamera("1", CameraCharacteristics.LENS_FACING_BACK);
        Intent start = new Intent(mApp, SOSService.class).setAction(SOSService.ACTION_START_DISTRESS);
        ServiceController<SOSService> service = Robolectric.buildService(SOSService.class, start).create().startCommand(0, 1);
        // Started straight from an intent rather than by a tap, the service still blinks: one
        // pulse completes within 3000 ms.
        assertEquals(1, torchOnTimes("1", 1, 3000).size());
        // Destroying the service alone, with no stop action, must release the wake lock and end
        // the blinking.
        service.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(torchOnTimes("1", 1, 700).isEmpty());
        assertFalse(mCameras.getTorchMode("1"));
    }

    @Test
    public void aNewViewShowsTheTorchAndSosState() throws Exception {
        addCamera("1", CameraCharacteristics.LENS_FACING_BACK);
        button(R.id.btn_onoff).performClick();
        // The rebuilt view must show the torch as on, taken from the existing state.
        remakeView(mActivity, LightFragment.class);
        assertEquals(color(R.color.light_button_enabled_tint), button(R.id.btn_onoff).getForegroundTintList().getDefaultColor());

        button(R.id.torch_btn_sos).performClick();
        remakeView(mActivity, LightFragment.class);
        assertFalse(button(R.id.btn_onoff).isClickable());
        assertFalse(mActivity.findViewById(R.id.btn_onoff_bg).isClickable());
        assertEquals(color(R.color.main_theme_color), button(R.id.torch_btn_sos).getBackgroundTintList().getDefaultColor());
    }

    /**
     * Detaches the page and attaches it again, as a pager does with a page out of its range.
     */
    public static void remakeView(FragmentActivity activity, Class<? extends Fragment> page) {
        FragmentManager fragments = activity.getSupportFragmentManager();
        for (Fragment fragment : fragments.getFragments()) {
            if (page.isInstance(fragment)) {
                // commitNow runs each transaction at once, so the detach destroys the view and the
                // attach creates it again before the method returns.
                fragments.beginTransaction().detach(fragment).commitNow();
                fragments.beginTransaction().attach(fragment).commitNow();
            }
        }
    }

    /**
     * How long the torch stayed on each time, for the first count times it went on and off within
     * the time limit.
     */
    private List<Long> torchOnTimes(String id, int count, long limitMillis) throws InterruptedException {
        List<Long> times = new ArrayList<>();
        // The loop ends at the limit even if fewer pulses were seen, so a caller can get a shorter
        // list.
        long end = System.currentTimeMillis() + limitMillis;
        // -1 means no on state is being timed. A torch already on at the first sample is timed
        // from that sample, so its first time can be short.
        long onSince = -1;
        while (times.size() < count && System.currentTimeMillis() < end) {
            boolean on = mCameras.getTorchMode(id);
            long now = System.currentTimeMillis();
            if (on && onSince < 0) {
                onSince = now;
            } else if (!on && onSince >= 0) {
                times.add(now - onSince);
                onSince = -1;
            }
            // Sampling every 5 ms limits how far a measured time can be off, on top of any
            // scheduling delay.
            Thread.sleep(5);
        }
        return times;
    }
}
