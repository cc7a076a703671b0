/*
 * Does the same angle math as Clock but keeps only the angles. hourRotate is a float, so dividing
 * it by the integer 60 keeps the fraction.
 */
package com.norrezo.android.ThreeDAlarmClockLiveWallpaper;

import java.util.Date;

class ClockLive {
	float secRotate, minRotate, hourRotate;
	

	void tick() {
		Date d = new Date();
		int minute = d.getMinutes();

		
		int hour = d.getHours();
		secRotate = d.getSeconds() * 6;
		minRotate = minute * 6;

	
		if (hour > 12) {
			hour = hour - 12;
		}
		hourRotate = hour * 60 + minute;
		hourRotate = hourRotate / 60;
		hourRotate = 30 * hourRotate;

	}

}
