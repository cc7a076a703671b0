/*
 * Robolectric tests of SetAlarmDialog, an activity, and of what follows when its alarm fires.
 * pickAndSet fills the date and time pickers and presses set. The tests then read the alarm from
 * the AlarmManager shadow, the picked fields from default preferences, and the toast text. The
 * last test fires the alarm, checks that the started intent resolves to DemoActivity, builds that
 * activity with the intent, and uses the AlertDemo fragment's stop button.
 */
package com.norrezo.android.alarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.norrezo.android.ThreeDAlarmClockLiveWallpaper.R;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test, so each test gets its own shadow.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	private SetAlarmDialog pickAndSet(int year, int month, int day, int hour, int minute) {
		// The activity is taken through setup before its pickers are touched.
		SetAlarmDialog dialog = Robolectric.buildActivity(SetAlarmDialog.class).setup().get();
		((DatePicker) dialog.findViewById(R.id.dp_date)).updateDate(year, month, day);
		// month counts from 0 as in DatePicker, so 0 is January and 11 is December.
		TimePicker time = dialog.findViewById(R.id.tp_time);
		time.setHour(hour);
		time.setMinute(minute);
		dialog.findViewById(R.id.btn_set_alarm).performClick();
		return dialog;
	}

	@Test
	public void setSchedulesTheAlarmAtThePickedTimeAndSavesIt() {
		// 31 January 2031 at 06:05.
		SetAlarmDialog dialog = pickAndSet(2031, 0, 31, 6, 5);

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The expected instant is local time in the default zone, in milliseconds.
		assertEquals(new GregorianCalendar(2031, 0, 31, 6, 5).getTimeInMillis(), alarm.getTriggerAtMs());
		assertEquals("com.norrezo.android.ThreeDAlarmClockLiveWallpaper",
				shadowOf(alarm.operation).getSavedIntent().getAction());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals(2031, prefs.getInt("year", -1));
		assertEquals(0, prefs.getInt("month", -1));
		// The month is saved as picked, 0 for January, not as a calendar month number.
		assertEquals(31, prefs.getInt("day", -1));
		assertEquals(6, prefs.getInt("hour", -1));
		assertEquals(5, prefs.getInt("minute", -1));
		assertEquals("Alarm is set successfully", ShadowToast.getTextOfLatestToast());
		// Pressing set must also finish the dialog activity.
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void cancelClosesWithNothingScheduled() {
		SetAlarmDialog dialog = Robolectric.buildActivity(SetAlarmDialog.class).setup().get();
		dialog.findViewById(R.id.btn_quit_alarm).performClick();
		assertTrue(dialog.isFinishing());
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void theAlarmGoingOffShowsAlertDemoWhoseStopButtonClosesIt() {
		pickAndSet(2031, 0, 31, 6, 5);
		// peekNextScheduledAlarm leaves the alarm in the list; fireAlarm sends its pending intent.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// resolveActivity maps the started intent to the activity that handles it, so the check
		// holds however the intent names its target.
		assertEquals(DemoActivity.class.getName(),
				app.getPackageManager().resolveActivity(started, 0).activityInfo.name);

		DemoActivity activity = Robolectric.buildActivity(DemoActivity.class, started).setup().get();
		// Idling lets the fragment transaction commit, so findFragmentByTag can see AlertDemo.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment alert = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AlertDemo");
		assertTrue(alert instanceof AlertDemo);
		assertTrue(alert.getDialog().isShowing());

		alert.getDialog().findViewById(R.id.stopAlarm).performClick();
		// After the stop click the dialog may already be gone, so getDialog can be null; that case
		// also counts as closed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.getDialog() != null && alert.getDialog().isShowing());
		assertTrue(activity.isFinishing());
	}
}
