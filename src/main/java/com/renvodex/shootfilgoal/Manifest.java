/*
 * Holds the custom C2D_MESSAGE permission name as a constant string.
 */
package com.renvodex.shootfilgoal;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.renvodex.shootfilgoal.permission.C2D_MESSAGE";
    }
}
