package com.solnera.android.compass.orientation;

import com.solnera.android.tools.orientation.Orientation;

/**
 * Receives orientation updates as azimuth, pitch and roll, plus calibration results.
 */
public interface OrientationListener {
    public void onOrientationChanged(Orientation orientation, float azimuth, float pitch, float roll);
    public void onCalibrationSaved(boolean calibratedWell);
}
