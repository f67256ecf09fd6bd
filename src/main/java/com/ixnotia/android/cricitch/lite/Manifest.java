package com.ixnotia.android.cricitch.lite;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Holds the app's C2D_MESSAGE permission name for use in code.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.ixnotia.android.cricitch.lite.permission.C2D_MESSAGE";
    }
}
