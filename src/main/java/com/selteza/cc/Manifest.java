/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.selteza.cc;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.selteza.cc.permission.C2D_MESSAGE";
    }
}
