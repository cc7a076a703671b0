/*
 * Activity that lets the user pick a date and time and schedules a one-shot alarm for that moment.
 * The set button reads both pickers and saves the five fields to the default shared preferences.
 * It then builds a calendar from those fields and registers a wake-up alarm that starts an
 * activity through the app's intent action. Finally it shows a toast and closes. The cancel button
 * only closes the screen.
 */
package com.norrezo.android.alarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.norrezo.android.ThreeDAlarmClockLiveWallpaper.R;

import java.util.GregorianCalendar;

public class SetAlarmDialog extends Activity {

	DatePicker dpDate;
	TimePicker tpTime;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_time_date);

		dpDate = (DatePicker) findViewById(R.id.dp_date);
		tpTime = (TimePicker) findViewById(R.id.tp_time);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		prefs.getInt("year", -1);
		prefs.getInt("month", -1);
		prefs.getInt("day", -1);
		prefs.getInt("hour", -1);
		prefs.getInt("minute", -1);

		Button butSetAlarm = (Button) findViewById(R.id.btn_set_alarm);
		butSetAlarm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the same action and request code 0 every time, and FLAG_CANCEL_CURRENT, so
				// the new alarm replaces the previous alarm.
				Intent i = new Intent(
						"com.norrezo.android.ThreeDAlarmClockLiveWallpaper");
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent curIntent = PendingIntent.getActivity(
						getBaseContext(), 0, i, PendingIntent.FLAG_CANCEL_CURRENT);

				AlarmManager alarmManager = (AlarmManager) getBaseContext()
						.getSystemService(Context.ALARM_SERVICE);
				int year = dpDate.getYear();
				// DatePicker months are zero-based, as GregorianCalendar expects, so the value
				// passes through unchanged; March is 2.
				int month = dpDate.getMonth();
				int day = dpDate.getDayOfMonth();
				// getCurrentHour gives 0 to 23 whatever the picker's display mode, which matches
				// the calendar's hour-of-day argument.
				int hour = tpTime.getCurrentHour();
				int minute = tpTime.getCurrentMinute();

				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("year", year);
				editor.putInt("month", month);
				editor.putInt("day", day);
				editor.putInt("hour", hour);
				editor.putInt("minute", minute);
				// commit writes synchronously, so the saved fields are stored before the alarm is
				// scheduled.
				editor.commit();

				// Built in the default time zone with seconds and milliseconds at zero, so the
				// alarm targets the start of the chosen minute.
				GregorianCalendar alarmStartTime = new GregorianCalendar(year,
						month, day, hour, minute);
				// RTC_WAKEUP wakes the device at that wall-clock time; a time already past fires
				// right away.
				alarmManager.set(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), curIntent);
				
				Toast.makeText(getBaseContext(), "Alarm is set successfully", Toast.LENGTH_SHORT).show();
				
				finish();
			}
		});

		// Closes the screen without saving or scheduling anything.
		Button butCancel = (Button) findViewById(R.id.btn_quit_alarm);
		butCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
