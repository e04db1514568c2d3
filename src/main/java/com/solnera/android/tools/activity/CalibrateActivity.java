/*
 * Ties a CompassSensorManager to the activity lifecycle and shows its calibration state. The
 * manager is made and given this callback in onCreate, reads the sensors only between onResume and
 * onPause, and has its thread quit in onDestroy.
 */
package com.solnera.android.tools.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.solnera.android.tools.R;
import com.solnera.android.tools.manager.CompassSensorManager;

/**
 * Runs the compass sensors while shown and tells whether the compass needs calibrating.
 */
public class CalibrateActivity extends BaseActivity implements CompassSensorManager.CompassSensorCallback {
    private TextView mStateView;
    private CompassSensorManager mCompassSensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calibrate);
        mStateView = findViewById(R.id.calibrate_state);
        mCompassSensorManager = new CompassSensorManager(this);
        mCompassSensorManager.registerCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCompassSensorManager.startSensorUpdates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCompassSensorManager.stopSensorUpdates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompassSensorManager.quitSensorThread();
    }

    /**
     * Called on the sensor thread: 2 when calibration is needed, 1 when it is done.
     */
    @Override
    public void onCompassCalibration(final int code) {
        // Views may only be touched on the main thread, so the text change is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any code other than 1 or 2 leaves the text as it was.
                if (code == 2) {
                    mStateView.setText(R.string.calibrate_needed);
                } else if (code == 1) {
                    mStateView.setText(R.string.calibrate_done);
                }
            }
        });
    }
}
