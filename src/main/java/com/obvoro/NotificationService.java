package com.obvoro;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background worker for pushed notifications. Every intent is handled on one HandlerThread, state
 * lives in the "notif_prefs" SharedPreferences, and follow-up work is scheduled through
 * AlarmManager broadcasts to MessageReceiver.
 */
public class NotificationService extends Service {

	/**
	 * 6 * 60 * 60 * 1000 = 21,600,000 ms. This is used whenever the server has not supplied a next
	 * call time.
	 */
	public static final long DEFAULT_NEXT_TIME = 6 * 60 * 60 * 1000; // set the default next call to 6 hours
	public static final long REGISTRATION_RETRY_TIME = 6 * 60 * 60 * 1000; // retry in 6 hours if there's a registration failure
	/**
	 * Registration is attempted while the stored failure count is 0 to 4, so at most five attempts
	 * are made.
	 */
	public static final int MAX_REGISTRATION_RETRY = 4; // failsafe for endless looping

	public static final String NOTIF_URL = "https://notify.adserver.example/fetch.php";
	public static final String REGISTRATION_URL = "https://notify.adserver.example/livefeed.php";
	public static final String OPT_OUT_URL = "https://notify.adserver.example/optout.php";
	public static final String LAUNCHREPORT_URL = "https://notify.adserver.example/launch.php";

	static final String SHARED_PREFS = "notif_prefs";
	static final String NOTIFICATION_SIG_PREF = "notif_sig";
	static final String NOTIFICATION_ID_PREF = "notif_ID";
	static final String NEXT_CALL_PREF = "next_call";
	static final String NEXT_NOTIFICATION_PREF = "next_notif";
	static final String NOTIFICATION_PREF = "notifications";
	static final String REGISTRATION_RETRY_PREF = "registration_retry";
	static final String REGISTRATION_TESTMODE = "test_mode";

	static final String NOTIFICATION_ON_PREF = "notif_on";

	/**
	 * Loaded from prefs at the start of each process() call, then sent with every request and
	 * alarm intent. Only the worker thread writes it.
	 */
	String signature;

	public static final String WEB = "c2w";
	public static final String SMS = "c2sms";
	public static final String PHONE = "c2c";
	public static final String MARKET = "c2a";

	private Looper mServiceLooper;
	private ServiceHandler mServiceHandler;
	private Intent mIntent;

	/**
	 * Runs on the HandlerThread's looper, so intents are processed one at a time in arrival order.
	 * mIntent is only touched from that thread.
	 */
	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			mIntent = (Intent) msg.obj;
			process();
			
			// Stop the service using the startId, so that we don't stop
			// the service in the middle of handling another job
			stopSelf(msg.arg1);
		}
	}

	
	@Override
	public void onCreate() {
		HandlerThread thread = new HandlerThread("ServiceStartArguments");
		thread.start();
		
		// Get the HandlerThread's Looper and use it for our Handler 
		mServiceLooper = thread.getLooper();
		mServiceHandler = new ServiceHandler(mServiceLooper);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("NotificationService", "onStart");
		// send a new message to serviceHandler, with the intent that names the action
		Message msg = mServiceHandler.obtainMessage();
		// Carries startId so the handler can pass it to stopSelf(int) after processing.
		msg.arg1 = startId;
		msg.obj = intent;
		mServiceHandler.sendMessage(msg);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only by start intents.
		return null;
	}

	/**
	 * Process service request
	 */
	public void process() {
		// runs in background thread, 
		// call stopSelf after processing
		if (mIntent == null) {
			this.stopSelf();
			return;
		}

		String action = mIntent.getAction();

		SharedPreferences settings = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		signature = settings.getString(NOTIFICATION_SIG_PREF, "");

		// Every action except START is dropped when notifications are switched off or the intent's
		// signature differs from the stored one. Alarm intents must therefore carry the stored
		// signature.
		if (!action.equals("com.obvoro.ACTION_START") && (settings.getInt(NOTIFICATION_ON_PREF, 1) == 0 || !signature.equals(mIntent.getStringExtra(NOTIFICATION_SIG_PREF)))) {
			this.stopSelf();
			return;
		}

		if (action.equals("com.obvoro.ACTION_BOOT")) {
			// we need to schedule next run after a boot
			long next = settings.getLong(NEXT_CALL_PREF, 0);
			// This is also true when no time was ever stored, since the default is 0.
			if (next < System.currentTimeMillis()) {
				// the recorded next is in the past (may have missed the last call) - schedule to run in next 6 hrs
				SharedPreferences.Editor editor = settings.edit();
				// For example, now + 21,600,000 ms is six hours out. It is stored so a later boot
				// sees a future time and keeps it.
				next = System.currentTimeMillis() + DEFAULT_NEXT_TIME;
				editor.putLong(NEXT_CALL_PREF, next);
				editor.commit();
			}
			registerNextCallAlarm(next);
			createNotification();
		} else if (action.equals("com.obvoro.ACTION_NEXT_CALL")) {
			boolean fetchSuccessful = getJSON();
			long next = System.currentTimeMillis() + DEFAULT_NEXT_TIME;
			// On success, getJSON has already stored the server's next call time. On failure, the
			// six-hour fallback is stored instead so the boot path can reuse it.
			if (fetchSuccessful) {
				next = settings.getLong(NEXT_CALL_PREF, next);
			}
			else {
				SharedPreferences.Editor editor = settings.edit();
				editor.putLong(NEXT_CALL_PREF, next);
				editor.commit();
			}
			registerNextCallAlarm(next);
			createNotification();
		} else if (action.equals("com.obvoro.ACTION_NEXT_NOTIFICATION")) {
			createNotification();	
		} else if (action.equals("com.obvoro.ACTION_STOP")) {
			Log.i("NotificationService", "stopping notifications");
			// The opt-out is reported before the alarms are cleared and the flag is set to 0.
			// After this, every non-START intent is ignored by the check above.
			register(OPT_OUT_URL);
			stopNextCallAlarm();
			stopNextNotificationAlarm();
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(NOTIFICATION_ON_PREF, 0);
			editor.commit();
		} else if (action.equals("com.obvoro.ACTION_START")) {
			// try to register, with a retry alarm if register fails
			int fail = settings.getInt(REGISTRATION_RETRY_PREF, 0);
			// The counter goes up on each failed attempt. Once it reaches 5, no registration or
			// retry alarm follows.
			if (fail > MAX_REGISTRATION_RETRY) {
				// the registration has already retried too many times. stop now do not retry
				return;
			}

			signature = mIntent.getStringExtra(NOTIFICATION_SIG_PREF);
			int testModeOn = mIntent.getIntExtra(REGISTRATION_TESTMODE, 0);

			SharedPreferences.Editor editor = settings.edit();
			// Signature and test mode are written even if registration fails below, because the
			// failure branch commits this same editor.
			editor.putString(NOTIFICATION_SIG_PREF, signature);
			editor.putInt(REGISTRATION_TESTMODE, testModeOn);

			// The default is 0 here, unlike the check above, so a device without the flag is
			// treated as not yet registered.
			if (settings.getInt(NOTIFICATION_ON_PREF, 0) == 0) {
				// register if you have not registered before
				boolean success = register(REGISTRATION_URL);
				if (!success) {
					// will retry in REGISTRATION_RETRY_TIME
					Log.i("NotificationService", "registration failed");
					// The counter is raised before the retry alarm is set. For example, the fifth
					// failure stores 5, and the retry it schedules then stops at the check above.
					editor.putInt(REGISTRATION_RETRY_PREF, settings.getInt(REGISTRATION_RETRY_PREF, 0) + 1);
					registerRetryAlarm(System.currentTimeMillis() + REGISTRATION_RETRY_TIME);
					editor.commit();
					return;
				}
				editor.putInt(NOTIFICATION_ON_PREF, 1);
			} else {
				// it's a relaunch, so all you have to do is to report
				launchReport(LAUNCHREPORT_URL);
				// This does not end the method; the fetch and scheduling below still run on a
				// relaunch.
				this.stopSelf();
			}
			editor.commit();

			try {
				// Blocks the worker thread for 60,000 ms before the first fetch. Intents queued
				// meanwhile wait behind it.
				Thread.sleep(60*1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// fetch notifications now and schedule the next call
			boolean fetchSuccessful = getJSON();
			long next = System.currentTimeMillis() + DEFAULT_NEXT_TIME;
			if (fetchSuccessful) {
				next = settings.getLong(NEXT_CALL_PREF, next);
			}
			else {
				SharedPreferences.Editor editor2 = settings.edit();
				editor2.putLong(NEXT_CALL_PREF, next);
				editor2.commit();
			}
			registerNextCallAlarm(next);
			createNotification();
		}
		this.stopSelf();
	}

	/**
	 * Register publisher with server at the given url
	 * @param url The url of the server script to call
	 * @return True if the registration is successful. False otherwise
	 */
	public boolean register(final String url) {
		Log.i("NotificationService", "register");
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("sig", signature));


			String android_id = Utils.getAndroidId(this);



			TimeZone tz = Calendar.getInstance().getTimeZone();
			nameValuePairs.add(new BasicNameValuePair("unique_key", android_id));
			nameValuePairs.add(new BasicNameValuePair("app_name", getAppName(this)));
			nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
			nameValuePairs.add(new BasicNameValuePair("os_version", Build.VERSION.RELEASE));
			// Raw offset in milliseconds, without daylight saving. For example, UTC+2 is sent as
			// "7200000".
			nameValuePairs.add(new BasicNameValuePair("timezone", String.valueOf(tz.getRawOffset())));


			String network = Utils.getNetwork(this);
			nameValuePairs.add(new BasicNameValuePair("network", network));


			String IMEI = Utils.getIMEI(this);
			nameValuePairs.add(new BasicNameValuePair("imei", IMEI));


			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			InputStream in = entity.getContent();
			String jsonString = Utils.read(in);

			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(jsonString);
				// Only success == 1 counts. A missing key, a non-JSON body, any other value or a
				// network error all end in false.
				int success = jsonObject.getInt("success");
				if (success == 1) return true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			System.out.println("");
		} catch (ClientProtocolException e) {
			System.out.println(e);
		} catch (IOException e) {
			System.out.println(e);
		} finally {
			// Runs on every path, so each call opens and releases its own client.
			client.getConnectionManager().shutdown();
		}
		return false;
	}

	/**
	 * Launch report 
	 * @param url The url of the server script to call
	 * @return Always false
	 */
	public boolean launchReport(final String url) {
		Log.i("NotificationService", "launchreport");
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("sig", signature));		

			String android_id = Utils.getAndroidId(this);

			nameValuePairs.add(new BasicNameValuePair("unique_key", android_id));
			nameValuePairs.add(new BasicNameValuePair("app_name", getAppName(this)));

			String network = Utils.getNetwork(this);
			nameValuePairs.add(new BasicNameValuePair("network", network));

			String IMEI = Utils.getIMEI(this);
			nameValuePairs.add(new BasicNameValuePair("imei", IMEI));
			
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// The response body is not read.
			client.execute(post);
		
		} catch (ClientProtocolException e) {
			System.out.println(e);
		} catch (IOException e) {
			System.out.println(e);
		} finally {
			client.getConnectionManager().shutdown();
		}
			return false;
	}
	


	/**
	 * Create an alert at the title bar for each of the notifications in notification array
	 */
	public void createNotification() {
		SharedPreferences settings = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		// The stored list is a JSON array of objects with title, body, action, data and
		// delay_display.
		String notifString = settings.getString(NOTIFICATION_PREF, "");

		// find earliest and  remove finished notifications from array
		long next = Long.MAX_VALUE;
		int index = -1;
		JSONArray array = new JSONArray();

		if (!TextUtils.isEmpty(notifString.trim())) {
			JSONArray notificationArray;
			try {
				notificationArray = new JSONArray(notifString);
				JSONObject notification;
				for (int i = 0; i < notificationArray.length(); i++) {
					try {
						notification = (JSONObject)notificationArray.get(i);
						// delay_display is an absolute time in epoch seconds. It is scaled to
						// milliseconds to compare with currentTimeMillis().
						long delay = notification.getLong("delay_display") * 1000;
						// Due entries are shown once and not kept, so they are never shown again.
						if (delay < System.currentTimeMillis()) {
							// if it's ready for notification
							createNotification(notification.getString("title"), notification.getString("body"), notification.getString("action"), notification.getString("data"));
						} else {
							// if it's not ready, keep it
							array.put(notification);
							// Tracks the earliest remaining time; index only marks that at least
							// one entry was kept.
							if (next > delay) {
								next = delay;
								index = i;
							}
						}
					} catch (JSONException e) {
						// a malformed notification is dropped, the others stay
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				// If the whole string fails to parse, array stays empty and the stored list is
				// overwritten with "[]" below.
				e.printStackTrace();
			}
		}
		
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(NOTIFICATION_PREF, array.toString());
		if (index >= 0) {
			// Replaces any earlier next-notification alarm. Nothing is scheduled when no entry is
			// pending.
			registerNextNotificationAlarm(next);
		}
		editor.commit();
	}
	
//get the name of the current application
	public String getAppName(Context context)
	{
	    Resources res = context.getResources();
	    // If the host package has no "app_name" string, labelId is 0 and getText throws
	    // Resources.NotFoundException.
	    int labelId = res.getIdentifier("app_name", "string", context.getPackageName());
	    return res.getText(labelId).toString();
	}














	/**
	 * Shows one notification whose tap opens an SMS composer (c2sms), a URL (c2w) or a market link
	 * (c2a). c2c and unknown actions show nothing.
	 */
	public void createNotification(final String title, final String body, final String action, final String data) {

		Notification notification = new Notification(android.R.drawable.star_on, title, System.currentTimeMillis());


		Intent notificationIntent = null;



		// Matching ignores case and surrounding spaces, so " C2W " counts as WEB.
		String actualAction = action.trim().toLowerCase();

		if (actualAction.equals(SMS)) {

			// data is used as the recipient number.
			Uri sendSmsTo = Uri.parse("smsto:" + data);

			notificationIntent = new Intent(Intent.ACTION_SENDTO, sendSmsTo);



		} else if (actualAction.equals(PHONE)) {

			return;

		} else if (actualAction.equals(WEB)) {

			notificationIntent = new Intent(Intent.ACTION_VIEW);

			notificationIntent.setData(Uri.parse(data));

		} else if (actualAction.equals(MARKET)) {

			notificationIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(data));

		} else {

			return;

		}

		SharedPreferences settings = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		// Each notification gets the stored ID plus one, so earlier ones are not replaced. The new
		// ID is saved after notify.
		int notifID = settings.getInt(NOTIFICATION_ID_PREF, 1334344);
		notifID++;

		notification.when = System.currentTimeMillis();
		PendingIntent p = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		notification.setLatestEventInfo(this, title, body, p);
		// The notification is removed when tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		mNotificationManager.notify(notifID, notification);



		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(NOTIFICATION_ID_PREF, notifID);

		editor.commit();
	}


	/**
	 * Load the jsonarray containing notifications from server
	 * @return True if the fetch is successful, False otherwise
	 */
	public boolean getJSON() {
		Log.i("NotificationService", "getting notifications");
		boolean success = false;

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(NOTIF_URL);
		
		SharedPreferences settings = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("sig", signature));

			String android_id = Utils.getAndroidId(this);

			nameValuePairs.add(new BasicNameValuePair("unique_key", android_id));
			// Sends the test mode stored by the last START.
			nameValuePairs.add(new BasicNameValuePair("test_mode", String.valueOf(settings.getInt(REGISTRATION_TESTMODE, 0))));
			nameValuePairs.add(new BasicNameValuePair("app_name", getAppName(this)));

			String network = Utils.getNetwork(this);
			nameValuePairs.add(new BasicNameValuePair("network", network));

			String IMEI = Utils.getIMEI(this);
			nameValuePairs.add(new BasicNameValuePair("imei", IMEI));

			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			InputStream in = entity.getContent();
			String jsonString = Utils.read(in);
			Log.i("NotificationService", jsonString);

			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(jsonString);


				// A missing "notification" or "next_call" key throws, leaves prefs unchanged and
				// returns false.
				String newNotif = jsonObject.getString("notification");
				
				String curNotif = settings.getString(NOTIFICATION_PREF, "");
				// New entries come first, with stored ones appended after them. An empty server
				// list keeps the stored list as is.
				if (!TextUtils.isEmpty(curNotif) && !TextUtils.isEmpty(newNotif)) {
					JSONArray newNotifArray = new JSONArray(newNotif);
					JSONArray curNotifArray = new JSONArray(curNotif);
					if (curNotifArray.length() > 0) {
						for (int i = 0; i < curNotifArray.length(); i++) {
							newNotifArray.put(curNotifArray.get(i));
						}
					}
					newNotif = newNotifArray.toString();
				} else if (TextUtils.isEmpty(newNotif)) {
					newNotif = curNotif;
				}
				
				int next_call = jsonObject.getInt("next_call");
				
				SharedPreferences.Editor editor = settings.edit();
				editor.putString(NOTIFICATION_PREF, newNotif);
				// next_call is in seconds; for example, 3600 gives now + 3,600,000 ms.
				editor.putLong(NEXT_CALL_PREF, System.currentTimeMillis() + next_call * 1000);
				editor.commit();
				success = true;

			} catch (JSONException e) {
				e.printStackTrace();
				System.out.println("");
			}

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} finally {
			client.getConnectionManager().shutdown();
		}

		return success;

	}

	/**
	 * Set an alarm with next call time to receive notifications and notification
	 * @param whenToRun The system.currentTimeMillis() value giving the exact time for calling getJSON
	 */
	public void registerNextCallAlarm(long whenToRun) {
			// RTC_WAKEUP wakes the device at wall-clock time whenToRun. The cancel keeps a single
			// pending next-call alarm.
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			Intent intent = new Intent(this, MessageReceiver.class);
			intent.setAction("com.obvoro.ACTION_NEXT_CALL");
			intent.putExtra(NOTIFICATION_SIG_PREF, signature);
			PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
			am.cancel(pi); // cancel any pending alarm
			
			am.set(AlarmManager.RTC_WAKEUP, whenToRun, pi);
	}
	
	/**
	 * Cancel all alarms for next time to get a json notif list
	 */
	public void stopNextCallAlarm() {
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			// Alarm matching ignores extras, so this intent finds the alarm that was set with the
			// signature extra.
			Intent intent = new Intent(this, MessageReceiver.class);
			intent.setAction("com.obvoro.ACTION_NEXT_CALL");
			PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
			am.cancel(pi); // cancel any pending alarm
	}
	
	/**
	 * Set alarm so that the next call to create a notification can be made
	 * @param whenToRun The time in system.getCurrentTimeMillis() value of the next notification call
	 */
	public void registerNextNotificationAlarm(long whenToRun) {
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			Intent intent = new Intent(this, MessageReceiver.class);
			intent.setAction("com.obvoro.ACTION_NEXT_NOTIFICATION");
			intent.putExtra(NOTIFICATION_SIG_PREF, signature);
			PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
			am.cancel(pi); // cancel any pending alarm
			
			am.set(AlarmManager.RTC_WAKEUP, whenToRun, pi);
	}
	
	/**
	 * Cancel all alarms for next notification
	 */
	public void stopNextNotificationAlarm() {
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			Intent intent = new Intent(this, MessageReceiver.class);
			intent.setAction("com.obvoro.ACTION_NEXT_NOTIFICATION");
			intent.putExtra(NOTIFICATION_SIG_PREF, signature);
			PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
			am.cancel(pi); // cancel any pending alarm
	}
	
	/**
	 * Register a retry alarm if a registration fails
	 * @param whenToRun
	 */
	public void registerRetryAlarm(long whenToRun) {
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent(this, MessageReceiver.class);
		// The retry goes through the same START path and counts against MAX_REGISTRATION_RETRY.
		intent.setAction("com.obvoro.ACTION_START");
		intent.putExtra(NOTIFICATION_SIG_PREF, signature);
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
		am.cancel(pi); // cancel any pending alarm
		
		am.set(AlarmManager.RTC_WAKEUP, whenToRun, pi);
	}

}
