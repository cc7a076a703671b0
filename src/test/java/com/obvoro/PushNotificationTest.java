/*
 * Robolectric tests of the push client. PushNotification schedules broadcast alarms whose actions
 * start with com.obvoro.ACTION_. MessageReceiver turns each one into a start of
 * NotificationService, which talks to a NotifyServer on port 443, posts notifications and
 * schedules its next alarms. The tests fire alarms through the AlarmManager shadow, run the
 * started service by hand, and poll with await because the service works on its own thread. The
 * client's state between runs lives in the notif_prefs preferences: notif_on, notif_sig,
 * notifications, next_call and registration_retry.
 */
package com.obvoro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adserver.NotifyServer;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
	/**
	 * One hour in milliseconds, 3,600,000.
	 */
	private static final long HOUR = 60 * 60 * 1000;

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private final SharedPreferences settings = app.getSharedPreferences("notif_prefs", 0);
	private NotifyServer server;

	@After
	public void stopServer() {
		// Tests that never start a server leave this null.
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Returns the first scheduled alarm whose pending intent has this action, or null; the null
	 * case is how tests check that an alarm was cancelled.
	 */
	private ScheduledAlarm alarm(String action) {
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm;
			}
		}
		return null;
	}

	/** The alarm goes off; MessageReceiver gets it and starts the service, which Android then runs. */
	private NotificationService goOff(ScheduledAlarm alarm) {
		alarms.fireAlarm(alarm);
		// Idling delivers the broadcast to MessageReceiver, which calls startService. That start
		// is only recorded until runStartedService builds the service.
		shadowOf(Looper.getMainLooper()).idle();
		return runStartedService();
	}

	private NotificationService runStartedService() {
		Intent started = shadowOf(app).getNextStartedService();
		// create() then startCommand(0, 1) runs onCreate and onStartCommand with start id 1, as
		// Android would for the recorded intent.
		return Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1).get();
	}

	/** The service works on its own thread: waits for what it does last. */
	private static void await(long seconds, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000;
		while (!done.getAsBoolean()) {
			// Polls every 50 ms and fails with "timed out" once the deadline passes, so await(90,
			// ...) allows 90 seconds.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	private List<Notification> posted() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private Intent notificationCommand(String action, String signature) {
		return new Intent(app, NotificationService.class).setAction(action).putExtra("notif_sig", signature);
	}

	private static String notification(String title, String action, String data, long displayAtMillis) {
		// delay_display is sent in whole seconds: a display time of 7,200,500 ms becomes 7200.
		return "{\"title\":\"" + title + "\",\"body\":\"Body of " + title + "\",\"action\":\"" + action
				+ "\",\"data\":\"" + data + "\",\"delay_display\":" + displayAtMillis / 1000 + "}";
	}

	@Test
	public void startRegistersFetchesPostsDueNotificationsAndSchedulesTheNext() throws Exception {
		long now = System.currentTimeMillis();
		long later = now + 2 * HOUR;
		server = new NotifyServer(443);
		// Two notifications were due a second ago, and one falls due two hours from now.
		server.serve("[" + notification("Web", "c2w", "http://news.example/today", now - 1000) + ","
				+ notification("Text", "c2sms", "5550100", now - 1000) + ","
				+ notification("Later", "c2w", "http://news.example/later", later) + "]", 3600);

		new PushNotification(app, "sig-1").startTestModeNotifications(1);
		ScheduledAlarm start = alarm("com.obvoro.ACTION_START");
		assertTrue(start.getTriggerAtMs() >= now + 10000);
		NotificationService service = goOff(start);
		// The code waits 60 seconds between registration and the first fetch.
		await(90, () -> shadowOf(service).isStoppedBySelf());

		// received gives the parameters of the request to that path, or null when none came.
		Map<String, String> registration = server.received("/livefeed.php");
		assertEquals("sig-1", registration.get("sig"));
		assertEquals(app.getString(com.norrezo.android.ThreeDAlarmClockLiveWallpaper.R.string.app_name),
				registration.get("app_name"));
		assertEquals("1", server.received("/fetch.php").get("test_mode"));
		// A successful registration turns notif_on to 1.
		assertEquals(1, settings.getInt("notif_on", 0));

		List<Notification> posted = posted();
		assertEquals(2, posted.size());
		// The two notifications may be posted in either order, so they are told apart by title.
		Notification web = posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString().equals("Web")
				? posted.get(0) : posted.get(1);
		Notification text = web == posted.get(0) ? posted.get(1) : posted.get(0);
		assertEquals("Body of Web", web.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(web.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://news.example/today", open.getDataString());
		Intent message = shadowOf(text.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_SENDTO, message.getAction());
		assertEquals("smsto:5550100", message.getDataString());

		// The notification that is not yet due stays saved, while the posted ones are removed.
		assertTrue(settings.getString("notifications", "").contains("Later"));
		assertFalse(settings.getString("notifications", "").contains("today"));
		// The alarm is due at the display time cut to whole seconds: later / 1000 * 1000 drops the
		// milliseconds that delay_display could not carry.
		assertEquals(later / 1000 * 1000, alarm("com.obvoro.ACTION_NEXT_NOTIFICATION").getTriggerAtMs());
		long nextCall = alarm("com.obvoro.ACTION_NEXT_CALL").getTriggerAtMs();
		// The next call to the server is expected about an hour after the start.
		assertTrue(nextCall >= now + HOUR && nextCall <= System.currentTimeMillis() + HOUR);
	}

	@Test
	public void relaunchReportsTheLaunchInsteadOfRegisteringAndFetches() throws Exception {
		server = new NotifyServer(443);
		// Two-byte characters from the 100th byte of the answer on: one of them straddles byte 4096.
		String page = "http://news.example/a" + "\u00e9".repeat(3000);
		server.serve("[" + notification("Long", "c2w", page, System.currentTimeMillis() - 1000) + "]", 3600);
		// notif_on 1 marks the client as registered already, which is what makes this a relaunch.
		settings.edit().putInt("notif_on", 1).commit();
		new PushNotification(app, "sig-2").startNotifications();
		goOff(alarm("com.obvoro.ACTION_START"));
		await(90, () -> posted().size() == 1);

		assertEquals("sig-2", server.received("/launch.php").get("sig"));
		// A relaunch reports to launch.php and does not register again.
		assertNull(server.received("/livefeed.php"));
		// startNotifications sends test mode 0.
		assertEquals("0", server.received("/fetch.php").get("test_mode"));
		assertEquals(page, shadowOf(posted().get(0).contentIntent).getSavedIntent().getDataString());
	}

	@Test
	public void failedRegistrationIsRetriedLaterUpToItsLimit() throws Exception {
		// No server is started, so every registration attempt fails.
		new PushNotification(app, "sig-1").startNotifications();
		ScheduledAlarm start = alarm("com.obvoro.ACTION_START");
		// Each of five failures must bump registration_retry and reschedule the start at least six
		// hours later.
		for (int failures = 1; failures <= 5; failures++) {
			long now = System.currentTimeMillis();
			goOff(start);
			// The lambda needs an effectively final copy of the loop counter.
			int counted = failures;
			await(10, () -> settings.getInt("registration_retry", 0) == counted);
			start = alarm("com.obvoro.ACTION_START");
			assertTrue(start.getTriggerAtMs() >= now + 6 * HOUR);
		}
		assertEquals(0, settings.getInt("notif_on", 0));

		// After five failures a sixth run stops by itself, leaves the count at 5 and schedules no
		// further start.
		NotificationService last = goOff(start);
		await(10, () -> shadowOf(last).isStoppedBySelf());
		assertEquals(5, settings.getInt("registration_retry", 0));
		assertNull(alarm("com.obvoro.ACTION_START"));
	}

	@Test
	public void stopOptsOutCancelsBothAlarmsAndTurnsNotificationsOff() throws Exception {
		server = new NotifyServer(443);
		// Stored as if the client had registered with sig-1.
		settings.edit().putString("notif_sig", "sig-1").putInt("notif_on", 1).commit();
		NotificationService running = Robolectric.setupService(NotificationService.class);
		// Both alarms are set on a running service so that the opt-out has something to cancel.
		running.registerNextCallAlarm(System.currentTimeMillis() + HOUR);
		running.registerNextNotificationAlarm(System.currentTimeMillis() + HOUR);

		new PushNotification(app, "sig-1").stopNotifications();
		// stopNotifications only starts the service; it is run here.
		runStartedService();
		await(10, () -> settings.getInt("notif_on", 1) == 0);

		assertEquals("sig-1", server.received("/optout.php").get("sig"));
		assertNull(alarm("com.obvoro.ACTION_NEXT_CALL"));
		assertNull(alarm("com.obvoro.ACTION_NEXT_NOTIFICATION"));

		// A notification due at time 0 is stored after the opt-out, so it would be posted if
		// notifications were still on.
		settings.edit().putString("notifications", "[" + notification("Due", "c2w", "http://news.example/", 0) + "]").commit();
		app.startService(notificationCommand("com.obvoro.ACTION_NEXT_NOTIFICATION", "sig-1"));
		NotificationService off = runStartedService();
		// The service stops itself for start id 1 and posts nothing.
		await(10, () -> shadowOf(off).getStopSelfId() == 1);
		assertTrue(posted().isEmpty());
	}

	@Test
	public void commandsQueuedBeforeTheFirstRunsKeepTheirOwnActions() throws Exception {
		settings.edit().putString("notif_sig", "sig-1").putInt("notif_on", 1)
				.putString("notifications", "[" + notification("Due", "c2w", "http://news.example/", 0) + "]").commit();
		NotificationService service = Robolectric.setupService(NotificationService.class);
		// The service's private looper is read by reflection so it can be paused while two
		// commands are queued.
		Field field = NotificationService.class.getDeclaredField("mServiceLooper");
		field.setAccessible(true);
		Looper looper = (Looper) field.get(service);
		shadowOf(looper).pause();
		service.onStart(notificationCommand("com.obvoro.ACTION_NEXT_NOTIFICATION", "sig-1"), 1);
		service.onStart(notificationCommand("com.obvoro.ACTION_STOP", "sig-1"), 2);
		// Both commands run in order once the looper is released: the first still posts its
		// notification and the second turns notifications off.
		shadowOf(looper).unPause();
		await(10, () -> shadowOf(service).getStopSelfId() == 2);

		assertEquals(1, posted().size());
		assertEquals(0, settings.getInt("notif_on", 1));
	}

	@Test
	public void afterBootTheNextCallIsRescheduledAndDueNotificationsArePosted() throws Exception {
		long now = System.currentTimeMillis();
		// next_call lies an hour in the past. Both stored notifications were due an hour ago, one
		// with the unknown action c2x.
		settings.edit().putLong("next_call", now - HOUR).putString("notif_sig", "sig-1")
				.putString("notifications", "[" + notification("Unknown", "c2x", "x", now - HOUR) + ","
						+ notification("Missed", "c2a", "market://details?id=x", now - HOUR) + "]")
				.commit();

		// BOOT_COMPLETED reaches MessageReceiver, which hands it to
		// PushNotification.bootNotification; a boot alarm at least five minutes later is expected.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		ScheduledAlarm boot = alarm("com.obvoro.ACTION_BOOT");
		assertTrue(boot.getTriggerAtMs() >= now + 5 * 60 * 1000);
		goOff(boot);
		await(10, () -> posted().size() == 1);

		// Only Missed is posted; the notification with action c2x is not.
		assertEquals("Missed", posted().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		long nextCall = alarm("com.obvoro.ACTION_NEXT_CALL").getTriggerAtMs();
		assertTrue(nextCall >= now + 6 * HOUR);
		// The rescheduled next call, at least six hours away, is also stored under next_call.
		assertEquals(nextCall, settings.getLong("next_call", 0));
	}
}
