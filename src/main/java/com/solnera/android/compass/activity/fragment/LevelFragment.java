/*
 * Shows a spirit level. onCreateView inflates the normal or debug layout, builds a
 * LevelSensorManager and a LevelRenderer inside level_container that also writes the two degree
 * TextViews, and wires a button that opens CalibrateActivity. Sensor readings reach the renderer
 * through mListener. Listening follows visibility: onVisible starts it, and onInvisible, onPause
 * and onDestroyView stop it. Compass calibration codes arrive through CompassSensorCallback and
 * are posted through mHandler.
 */
package com.solnera.android.compass.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnera.android.compass.R;
import com.solnera.android.tools.activity.CalibrateActivity;
import com.solnera.android.tools.activity.view.LevelRenderer;
import com.solnera.android.tools.manager.CompassSensorManager;
import com.solnera.android.tools.manager.LevelSensorManager;
import com.solnera.android.tools.orientation.Orientation;
import com.solnera.android.tools.orientation.OrientationListener;
import com.solnera.android.tools.umeng.UmengManager;
import com.solnera.android.tools.utils.Utils;

/**
 * LevelFragment.
 */

public class LevelFragment extends BaseFragment implements CompassSensorManager.CompassSensorCallback {
    private static final String TAG = LevelFragment.class.getSimpleName();

    private int mCalibrationCode;
    /**
     * Bound to the looper of the thread that constructs the fragment, since it is created without
     * an explicit looper.
     */
    private Handler mHandler = new Handler();

    private View mView;
    private TextView mDegreeX;
    private TextView mDegreeY;
    private LevelRenderer mLevelRenderer;
    private Button mCalibrateButton;

    private LevelSensorManager mLevelSensorManager;
    /**
     * Forwards every orientation update to the renderer, and the null check covers updates that
     * arrive before onCreateView builds it. Calibration-saved results are ignored.
     */
    private OrientationListener mListener = new OrientationListener() {
        @Override
        public void onOrientationChanged(final Orientation orientation, final float pitch, final float roll, final float azimuth) {
            if (mLevelRenderer != null) {
                mLevelRenderer.onOrientationChanged(orientation, pitch, roll, azimuth);
            }
        }

        @Override
        public void onCalibrationSaved(boolean success) {}
    };

    public static LevelFragment newInstance() {
        return new LevelFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // Both layouts must contain level_container, level_x, level_y and calibrate, because the
        // views are looked up and used without null checks.
        if (Utils.isDebugMode()) {
            mView = inflater.inflate(R.layout.fragment_level_debug, container, false);
        } else {
            mView = inflater.inflate(R.layout.fragment_level, container, false);
        }

        ViewGroup container1 = mView.findViewById(R.id.level_container);

        mDegreeX = container1.findViewById(R.id.level_x);
        mDegreeY = container1.findViewById(R.id.level_y);

        mCalibrateButton = mView.findViewById(R.id.calibrate);
        mCalibrateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failure to start CalibrateActivity is only logged, so a tap cannot crash
                    // the page.
                    try {
                        Intent intent = new Intent(getActivity(), CalibrateActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e(TAG, "startActivity error. " + e.getMessage());
                    }
                }
        });
        Utils.limitFontSize(mDegreeX);
        Utils.limitFontSize(mDegreeY);
        // A new manager and renderer are made on each onCreateView, so a rebuilt view never draws
        // with the previous one.
        mLevelSensorManager = new LevelSensorManager(getContext());
        mLevelRenderer = new LevelRenderer(getContext(), mDegreeX, mDegreeY, mLevelSensorManager);
        container1.addView(mLevelRenderer);
        // Applied after addView so the renderer fills the whole container.
        mLevelRenderer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ));

        // Drops any calibration update still queued for an earlier view.
        mHandler.removeCallbacksAndMessages(null);

        return mView;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops listening in the background; onResume starts it again while the page is visible.
        onInvisible();
    }

    @Override
    protected void onVisible() {
        // BaseFragment can call onVisible from both onResume and setUserVisibleHint; this check
        // keeps the second call from starting the sensor again.
        if (!mLevelSensorManager.isListening()) {
            mLevelSensorManager.startListening(mListener);
        }

        // An analytics event is sent each time the page becomes visible, not only once.
        UmengManager.getInstance(getContext()).sendLevelEvent("clickLevel");
    }

    @Override
    protected void onInvisible() {
        // Guarded because onPause and a hidden hint can both arrive for the same stop.
        if (mLevelSensorManager.isListening()) {
            mLevelSensorManager.stopListening();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Stops the sensor before the renderer and its TextViews go away with the view.
        if (mLevelSensorManager.isListening()) {
            mLevelSensorManager.stopListening();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCompassCalibration(int code) {
        Log.d(TAG, "onCompassCalibration " + code);
        mCalibrationCode = code;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                calibrationUpdateView();
            }
        });
    }

    private void calibrationUpdateView() {
    }
}
