package com.solnera.android.compass.orientation;

import com.solnera.android.tools.orientation.Orientation;

/**
 * Receives orientation updates as pitch, roll and azimuth, plus calibration results.
 */
public interface OrientationListener {
    public void onOrientationChanged(Orientation orientation, float pitch, float roll, float azimuth);
    public void onCalibrationSaved(boolean calibratedWell);
}
