/*
 * Robolectric tests for MainActivity. Each test saves a face index under counter, launches the
 * activity with setup(), and checks which sprites are children of the engine's scene. Taps are
 * sent to the render surface view at a sprite's centre, scaled from 480x800 scene units to the
 * view's size, and frames run only when the main looper is idled. Started activities, dialogs,
 * alarms and toasts are read from Robolectric shadows.
 */
package com.norrezo.android.ThreeDAlarmClockLiveWallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();

	private MainActivity launchWithSavedFace(int face) {
		// commit stores the face before buildActivity runs onCreate, which reads it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("counter", face).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static List<Sprite> shown(MainActivity activity) {
		Scene scene = activity.getEngine().getScene();
		List<Sprite> sprites = new ArrayList<>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			sprites.add(scene.getChildByIndex(i));
		}
		return sprites;
	}

	/** A finger down and up on the render surface, at the centre of the sprite. */
	private static void tap(MainActivity activity, Sprite sprite) {
		View surface = activity.findViewById(R.id.xmllayoutexample_rendersurfaceview);
		// Worked example: a sprite at x 200 with width 80 on a 240-pixel-wide surface gives (200 +
		// 40) * 240 / 480 = 120.
		float x = (sprite.getX() + sprite.getWidth() / 2) * surface.getWidth() / 480;
		float y = (sprite.getY() + sprite.getHeight() / 2) * surface.getHeight() / 800;
		// Only a down and an up at the same point are sent, with no move event between them.
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void runFrames(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void showsTheSavedFaceWithHandsTurningWithTheTime() throws InterruptedException {
		MainActivity activity = launchWithSavedFace(0);
		List<Sprite> shown = shown(activity);
		// Face 0 shows its hour, minute and second hands, its glass and the chooser button, and no
		// hour hand of the other faces.
		assertTrue(shown.contains(activity.hour) && shown.contains(activity.min) && shown.contains(activity.second));
		assertTrue(shown.contains(activity.topGlassSprite) && shown.contains(activity.buttonSprite));
		assertFalse(shown.contains(activity.hour2) || shown.contains(activity.hour3));

		runFrames(1100);
		Clock now = new Clock();
		now.tick();
		// Both rotations must agree with a fresh Clock to within 0.01 degrees.
		assertEquals(now.hourRotate, activity.hour.getRotation(), 0.01);
		assertEquals(now.minRotate, activity.min.getRotation(), 0.01);
		float secondHand = activity.second.getRotation();

		// Real time has to pass as well, since idling the looper does not move the wall clock.
		Thread.sleep(1000);
		runFrames(1100);
		assertNotEquals(secondHand, activity.second.getRotation(), 0.01);
	}

	@Test
	public void glassTapShowsTheNextFaceAndSavesIt() {
		// Starting at face 2 checks the wrap-around: tapping face 2's glass goes to 0, then
		// tapping face 0's glass goes to 1.
		MainActivity activity = launchWithSavedFace(2);
		assertTrue(shown(activity).contains(activity.hour3));
		assertTrue(shown(activity).contains(activity.topGlassSprite3));

		tap(activity, activity.topGlassSprite3);
		List<Sprite> shown = shown(activity);
		assertTrue(shown.contains(activity.hour) && shown.contains(activity.second) && shown.contains(activity.topGlassSprite));
		assertFalse(shown.contains(activity.hour3));
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("counter", -1));

		tap(activity, activity.topGlassSprite);
		shown = shown(activity);
		assertTrue(shown.contains(activity.hour2) && shown.contains(activity.min2) && shown.contains(activity.topGlassSprite2));
		// Face 1 has no second hand, so the face 0 second sprite must leave the scene.
		assertFalse(shown.contains(activity.second));
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("counter", -1));
	}

	@Test
	public void buttonOpensTheWallpaperChooserAndFinishes() {
		MainActivity activity = launchWithSavedFace(1);
		tap(activity, activity.buttonSprite);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real request, SET_WALLPAPER, in EXTRA_INTENT.
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("android.intent.action.SET_WALLPAPER", target.getAction());
		// isFinishing shows that the activity called finish after starting the chooser.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void alarmImageOpensTheDialogThatSetsOrCancelsTheAlarm() {
		MainActivity activity = launchWithSavedFace(0);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

		// The setAlarm view opens a Dialog, found through ShadowDialog.getLatestDialog; quitting
		// closes it with no alarm scheduled.
		activity.findViewById(R.id.setAlarm).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_quit_alarm).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		// On the second opening the date is set to 20 May 2031 (DatePicker months count from 0, so
		// 4 is May) at 18:45.
		activity.findViewById(R.id.setAlarm).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.dp_date)).updateDate(2031, 4, 20);
		TimePicker time = dialog.findViewById(R.id.tp_time);
		time.setHour(18);
		time.setMinute(45);
		dialog.findViewById(R.id.btn_set_alarm).performClick();

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// GregorianCalendar also counts months from 0 and uses the default zone, so it yields the
		// same instant as the pickers.
		assertEquals(new GregorianCalendar(2031, 4, 20, 18, 45).getTimeInMillis(), alarm.getTriggerAtMs());
		assertEquals("com.norrezo.android.ThreeDAlarmClockLiveWallpaper",
				shadowOf(alarm.operation).getSavedIntent().getAction());
		// The toast text is checked exactly.
		assertEquals("Alarm is set successfully", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}
}
