package com.obvoro;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Entry point for the host app. It schedules START, BOOT and STOP intents for NotificationService,
 * tagged with the publisher signature.
 */
public class PushNotification {

	private static final int DEFAULT_REGISTER_DELAY = 10000;

	private Context mContext;

	private String mPublisherSignature;

	/**
	 * Constructor which takes a Context and a publisher signature.
	 * @param app Your application context
	 * @param publisherSignature Signature of your publisher id
	 */
	public PushNotification(Context app, String publisherSignature) {
		mContext = app;
		mPublisherSignature = publisherSignature;
	}

	/**
	 * Schedules an alarm which restarts the service after boot
	 * @param c Your application context
	 */
	static void bootNotification(Context c) {
		// schedule an alarm to handle boot up
		Intent intent = new Intent(c, MessageReceiver.class);
		// Fires 300,000 ms (5 minutes) after the call.
		intent.setAction("com.obvoro.ACTION_BOOT");
		// Carries the stored signature so NotificationService accepts the BOOT action. It is "" if
		// none was stored.
		intent.putExtra(NotificationService.NOTIFICATION_SIG_PREF, c.getSharedPreferences(NotificationService.SHARED_PREFS, Context.MODE_PRIVATE).getString(NotificationService.NOTIFICATION_SIG_PREF, ""));
		PendingIntent pi = PendingIntent.getBroadcast(c, 0, intent, 0);
		AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
		// Setting an alarm for a PendingIntent that already has one replaces it, so repeated calls
		// keep a single boot alarm.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5 * 60 * 1000, pi);
	}

	/**
	 * Starts notifications for publisher in normal mode
	 */
	public void startNotifications() {
		// Normal mode is test mode 0.
		startTestModeNotifications(0);
	}

	/**
	 * Starts notifications for publisher 
	 * @param testModeOn 0 for normal mode, 1 for test mode on
	 */
	public void startTestModeNotifications(int testModeOn) {
		Log.i("PushNotification", "startNotifications");
		// allow some time between the launch and the time when registration happens so that main app can do his things without hiccups
		Intent intent = new Intent(mContext, MessageReceiver.class);
		intent.setAction("com.obvoro.ACTION_START");
		intent.putExtra(NotificationService.REGISTRATION_TESTMODE, testModeOn);
		intent.putExtra(NotificationService.NOTIFICATION_SIG_PREF, mPublisherSignature);
		// FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent, so the latest test
		// mode and signature are delivered.
		PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		// Fires 10,000 ms after now.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DEFAULT_REGISTER_DELAY, pi);
	}

	/**
	 * Stops notification for this publisher if they have already been started
	 */
	public void stopNotifications() {
		Log.i("PushNotification", "stopNotifications");
		// Started directly, not through MessageReceiver. STOP is ignored unless this signature
		// equals the stored one.
		Intent intent = new Intent(mContext, NotificationService.class);
		intent.putExtra(NotificationService.NOTIFICATION_SIG_PREF, mPublisherSignature);
		intent.setAction("com.obvoro.ACTION_STOP");
		mContext.startService(intent);
	}

}
