/*
 * Shows a level readout. onCreateView builds a LevelSensorManager and a LevelRenderer for each new
 * view and adds the renderer to the level container. Sensor listening starts in onVisible and
 * stops in onInvisible, onPause and onDestroyView, and every orientation reading passes through
 * mListener to the renderer. The calibrate button opens CalibrateActivity, and compass calibration
 * codes are stored and posted to mHandler.
 */
package com.solnera.android.tools.activity.fragment;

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

import com.solnera.android.tools.R;
import com.solnera.android.tools.activity.CalibrateActivity;
import com.solnera.android.tools.activity.view.LevelRenderer;
import com.solnera.android.tools.manager.CompassSensorManager;
import com.solnera.android.tools.manager.LevelSensorManager;
import com.solnera.android.tools.orientation.Orientation;
import com.solnera.android.tools.orientation.OrientationListener;
import com.solnera.android.tools.utils.Utils;

public class LevelFragment extends BaseFragment implements CompassSensorManager.CompassSensorCallback{
    private final static String TAG = LevelFragment.class.getSimpleName();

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
        // Inflated without attaching to container; the fragment returns it and the host attaches
        // it.
        mView = inflater.inflate(R.layout.fragment_level, container, false);
        ViewGroup root = mView.findViewById(R.id.level_container);
        mDegreeX = root.findViewById(R.id.level_x);
        mDegreeY = root.findViewById(R.id.level_y);
        mCalibrateButton = mView.findViewById(R.id.calibrate);
        mCalibrateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If CalibrateActivity fails to start, the error is logged and the click does not
                // crash the app.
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
        // A new manager and renderer are built for every view, and the renderer is given both
        // degree labels and the manager.
        mLevelSensorManager = new LevelSensorManager(getContext());
        mLevelRenderer = new LevelRenderer(getContext(), mDegreeX, mDegreeY, mLevelSensorManager);
        root.addView(mLevelRenderer);
        mLevelRenderer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Drops calibration updates still queued from an earlier view.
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
        // The check stops a second start when both a visibility hint and onResume call onVisible.
        if (!mLevelSensorManager.isListening()) {
            mLevelSensorManager.startListening(mListener);
        }
    }

    @Override
    protected void onInvisible() {
        // The check lets onPause and a false hint both call this without a second stop.
        if (mLevelSensorManager.isListening()) {
            mLevelSensorManager.stopListening();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Listening stops with the view because the manager was built for that view, and pending
        // posts are dropped so none runs after the view is gone.
        if (mLevelSensorManager.isListening()) {
            mLevelSensorManager.stopListening();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the last code from onCompassCalibration; the callback writes it and the posted
     * runnable reads it.
     */
    private int mCalibrationCode;

    @Override
    public void onCompassCalibration(int calibrationCode) {
        Log.d(TAG, "onCompassCalibration " + calibrationCode);
        mCalibrationCode = calibrationCode;
        // The view update runs on mHandler's looper rather than on the thread that delivered the
        // callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                calibrationUpdateView();
            }
        });
    }

    private void calibrationUpdateView() {
        //TODO update View
        switch (mCalibrationCode) {

        }
    }

    private View mView;
    private LevelRenderer mLevelRenderer;
    private TextView mDegreeX;
    private TextView mDegreeY;
    private Button mCalibrateButton;
    private LevelSensorManager mLevelSensorManager;

    /**
     * Built with no Looper argument when the field is set, so it posts to the looper of the thread
     * that constructs the fragment.
     */
    private Handler mHandler = new Handler();

    private OrientationListener mListener = new OrientationListener() {

        @Override
        public void onOrientationChanged(Orientation orientation, float pitch,
                                         float roll, float azimuth) {
            // mLevelRenderer is null until onCreateView, so any reading before then is dropped.
            if (null != mLevelRenderer) {
                mLevelRenderer.onOrientationChanged(orientation, pitch, roll, azimuth);
            }
        }

        @Override
        public void onCalibrationSaved(boolean status) {
        }
    };
}
