/* Stand-in for the ad SDK's Airpush class, which no registry serves: it shows no ads and hands push notifications to the app's own client. */
package com.zalvivan.kzqr114803;

import android.content.Context;
import android.util.Log;

import com.obvoro.PushNotification;

public class Airpush {
	private final Context mContext;

	public Airpush(Context context, AdCallbackListener listener) {
		mContext = context;
	}

	/** Starts the app's push client with the publisher signature from the string sig_id. */
	public void startPushNotification(boolean testMode) {
		int sigId = mContext.getResources().getIdentifier("sig_id", "string", mContext.getPackageName());
		new PushNotification(mContext, mContext.getString(sigId)).startTestModeNotifications(testMode ? 1 : 0);
	}

	public void startSmartWallAd() {
		Log.i("Airpush", "startSmartWallAd: no ads in this stand-in");
	}

	public void startIconAd() {
		Log.i("Airpush", "startIconAd: no ads in this stand-in");
	}
}
