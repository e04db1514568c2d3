package com.solnera.android.tools.orientation;

/**
 * Which way the device rests: flat (LANDING) or standing on its top, bottom, left or right edge.
 */
public enum Orientation {
    TOP(-1),
    BOTTOM(1),
    LEFT(1),
    RIGHT(1),
    LANDING(1);

    /**
     * -1 where the screen stands upside down to the viewer, so its x axis runs the other way.
     */
    private final int mReverse;

    Orientation(int reverse) {
        mReverse = reverse;
    }

    public int getReverse() {
        return mReverse;
    }
}
