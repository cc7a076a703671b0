/*
 * Reads the current time into clock-hand angles in degrees, six per second or minute; at 15:30 the
 * hour folds to 3, so hourRotate is (180+30)/60*30 = 105.
 */
package com.norrezo.android.ThreeDAlarmClockLiveWallpaper;

import java.util.Date;

class Clock {
	float secRotate, minRotate, hourRotate;
	int minute, hour;

	void tick() {
		Date d = new Date();
		minute = d.getMinutes();

		hour = d.getHours();
		secRotate = d.getSeconds() * 6;
		minRotate = minute * 6;

		if (hour > 12) {
			hour = hour - 12;
		}
		hourRotate = hour * 60 + minute;
		hourRotate = hourRotate / 60f;
		hourRotate = 30 * hourRotate;

	}

}
