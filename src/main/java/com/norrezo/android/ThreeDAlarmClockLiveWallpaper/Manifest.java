/*
 * Holds the app's custom permission name as a string constant, joined from the package name and a
 * suffix.
 */
package com.norrezo.android.ThreeDAlarmClockLiveWallpaper;

public final class Manifest {
	public static final class permission {
        public static final String C2D_MESSAGE = "com.norrezo.android.ThreeDAlarmClockLiveWallpaper" +
                ".permission.C2D_MESSAGE";
    }
}
