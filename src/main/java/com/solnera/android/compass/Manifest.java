/*
 * Holds one custom permission name as a string constant under a nested permission class.
 */
package com.solnera.android.compass;

public final class Manifest {

    public static final class permission {
        public static final String TT_PANGOLIN = "com.solnera.android.compass.openadsdk.permission.TT_PANGOLIN";
    }
}
