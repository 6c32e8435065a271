/*
 * Holds the custom access permission name as a string constant.
 */
package com.dorvatro;

public final class Manifest {
    public static final class permission {
        public static final String ACCESS="com.lanbelia.android.provider.ACCESS";
    }
}
