package com.solnera.android.tools.orientation;

/**
 * Callback for orientation updates and for the result of saving a calibration.
 */
public interface OrientationListener {
    void onOrientationChanged(Orientation orientation,float azimuth,float pitch,float roll);
    void onCalibrationSaved(boolean isSuccess);
}
