package com.obvoro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reschedules the push client after boot, and hands each of its alarms to NotificationService.
 */
public class MessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
			PushNotification.bootNotification(context);
		} else if (action != null && action.startsWith("com.obvoro.ACTION_")) {
			Intent service = new Intent(context, NotificationService.class);
			service.setAction(action);
			service.putExtras(intent);
			context.startService(service);
		}
	}
}
