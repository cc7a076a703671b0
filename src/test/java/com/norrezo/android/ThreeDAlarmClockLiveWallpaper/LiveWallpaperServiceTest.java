/*
 * Robolectric tests for LiveWallpaperService. Each test saves a face index under the default
 * preferences key counter, builds the service, and drives one of its engines with visibility and
 * touch events. Results are read back from the service's scene bottom layer, from the saved
 * counter, and from Robolectric shadows of started activities and scheduled alarms. Frames run
 * only when the main looper's clock is idled forward.
 */
package com.norrezo.android.ThreeDAlarmClockLiveWallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.norrezo.android.alarm.SetAlarmDialog;
import com.obvoro.MessageReceiver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private LiveWallpaperService service;
	private WallpaperService.Engine engine;

	/** Created, its first scene run, its engine made and shown, as the system does when the wallpaper is set. */
	private void showWallpaper(int savedFace) {
		// commit writes synchronously, so the face index is stored before the service is built.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("counter", savedFace).commit();
		service = Robolectric.setupService(LiveWallpaperService.class);
		// Runs the first 100 ms of main-looper callbacks before any engine exists.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		engine = service.onCreateEngine();
		engine.onVisibilityChanged(true);
	}

	/**
	 * A snapshot of the layer in index order; the centre-tap test reads positions counted from its
	 * end.
	 */
	private List<Sprite> shown() {
		Layer layer = service.scene.getBottomLayer();
		List<Sprite> sprites = new ArrayList<>();
		for (int i = 0; i < layer.getEntityCount(); i++) {
			sprites.add(layer.getEntity(i));
		}
		return sprites;
	}

	/** The shown sprite drawn with the same image as the given one. */
	private Sprite shownLike(Sprite sprite) {
		TextureRegion region = sprite.getTextureRegion();
		for (Sprite shown : shown()) {
			// A shown sprite counts as the given one when it holds the very same region object.
			// The method returns null when none does, which is how the tests check that a face is
			// absent.
			if (shown.getTextureRegion() == region) {
				return shown;
			}
		}
		return null;
	}

	/** A tap on the home screen at a point given in the wallpaper's 480 by 800 units: down, a move, up. */
	private void tap(float x, float y) {
		DisplayMetrics screen = app.getResources().getDisplayMetrics();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			// Positions scale from 480x800 units to screen pixels: on a 320x480 screen, tap(240,
			// 400) lands at 160, 240. All three events use down time, event time and meta state 0.
			engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x * screen.widthPixels / 480, y * screen.heightPixels / 800, 0));
		}
	}

	private int savedFace() {
		// -1 tells a missing key apart from face 0.
		return PreferenceManager.getDefaultSharedPreferences(app).getInt("counter", -1);
	}

	@Test
	public void showsTheSavedFaceWithHandsTurningWithTheTime() throws InterruptedException {
		// Face 0 must show the first set of hands and glass plus the alarm icon, and no hand from
		// set 2.
		showWallpaper(0);
		Sprite hour = shownLike(service.hourSprite1);
		Sprite second = shownLike(service.secondSprite1);
		assertNotNull(hour);
		assertNotNull(second);
		assertNotNull(shownLike(service.minuteSprite1));
		assertNotNull(shownLike(service.topGlass1));
		assertNotNull(shownLike(service.alarmSprite));
		assertNull(shownLike(service.hourSprite2));

		// After the frames run, a fresh ClockLive ticked at this moment gives the rotations
		// expected for the current time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		ClockLive now = new ClockLive();
		now.tick();
		assertEquals(now.hourRotate, hour.getRotation(), 0.01);
		assertEquals(now.minRotate, shownLike(service.minuteSprite1).getRotation(), 0.01);
		float secondHand = second.getRotation();

		// Idling the looper does not move the wall clock, so real time is slept as well before the
		// second hand is compared again.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertNotEquals(secondHand, second.getRotation(), 0.01);
	}

	@Test
	public void faceTwoHasItsMinuteHandAtMinuteZero() {
		TimeZone zone = TimeZone.getDefault();
		// A zone in which it is now half a minute past the hour.
		TimeZone.setDefault(new SimpleTimeZone((int) (30000 - System.currentTimeMillis() % 3600000), "minute zero"));
		try {
			showWallpaper(1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertNotNull(shownLike(service.minuteSprite2));
		} finally {
			// Restores the zone so later tests in the same JVM see the usual default.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void centreTapShowsTheNextFaceAndSavesIt() {
		showWallpaper(1);
		assertNotNull(shownLike(service.hourSprite2));
		assertNull(shownLike(service.hourSprite3));

		// The centre of the 480x800 area takes face 1 to face 2 and saves 2.
		tap(240, 400);
		List<Sprite> shown = shown();
		// Counted from the end of the layer: the alarm icon stays last, with the new face's glass
		// just below it and its hour hand fourth from last.
		assertEquals(service.hourSprite3, shown.get(shown.size() - 4));
		assertEquals(service.topGlass3, shown.get(shown.size() - 2));
		assertEquals(service.alarmSprite, shown.get(shown.size() - 1));
		assertEquals(2, savedFace());

		// A second centre tap wraps from face 2 back to 0, so the index cycles 1, 2, 0.
		tap(240, 400);
		shown = shown();
		assertEquals(service.secondSprite1, shown.get(shown.size() - 3));
		assertEquals(0, savedFace());
	}

	@Test
	public void alarmIconTapOpensTheAlarmDialogAsANewTask() {
		showWallpaper(0);
		tap(300, 100);
		// The tap at 300,100 must start nothing; only the one at 100,100, on the alarm icon, opens
		// the dialog.
		assertNull(shadowOf(service).getNextStartedActivity());

		tap(100, 100);
		Intent started = shadowOf(service).getNextStartedActivity();
		assertEquals(SetAlarmDialog.class.getName(), started.getComponent().getClassName());
		// A service has no task of its own, so Android needs FLAG_ACTIVITY_NEW_TASK to start an
		// activity from it.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// getNextStartedActivity removes what it returns, so this null shows that exactly one
		// activity was started.
		assertNull(shadowOf(service).getNextStartedActivity());
	}

	@Test
	public void makingTheEngineSchedulesThePushClientStart() {
		// The engine is never shown here; making it must be enough to schedule the alarm.
		service = Robolectric.setupService(LiveWallpaperService.class);
		long before = System.currentTimeMillis();
		service.onCreateEngine();

		ShadowAlarmManager.ScheduledAlarm alarm =
				shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		Intent start = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("com.obvoro.ACTION_START", start.getAction());
		assertEquals(MessageReceiver.class.getName(), start.getComponent().getClassName());
		assertEquals(app.getString(R.string.sig_id), start.getStringExtra("notif_sig"));
		assertEquals(1, start.getIntExtra("test_mode", 0));
		// The window runs from 10 s after the time taken before onCreateEngine to 10 s after this
		// check, so the alarm is set for about 10 s after the engine is made.
		assertTrue(alarm.getTriggerAtMs() >= before + 10000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 10000);
	}
}
