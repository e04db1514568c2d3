/*
 * Callback receiving orientation with pitch, roll, azimuth, and calibration-save outcomes.
 */
package com.solnera.android.tools.orientation;

public interface OrientationListener {
    void onOrientationChanged(Orientation orientation,float pitch,float roll,float azimuth);
    void onCalibrationSaved(boolean isSuccess);
}
