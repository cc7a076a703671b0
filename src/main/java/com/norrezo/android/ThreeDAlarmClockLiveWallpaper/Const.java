/*
 * Holds one process-wide mutable static int, starting at zero.
 */
package com.norrezo.android.ThreeDAlarmClockLiveWallpaper;

public class Const {
	public static int minut = 0;

}
