/*
 * Holds one permission name as a compile-time string constant for code to reference.
 */
package com.belnozo.tray.admirare;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.valsarex.tray.admirare.permission.C2D_MESSAGE";
    }
}
