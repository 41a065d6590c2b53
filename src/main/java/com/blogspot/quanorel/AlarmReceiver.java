/*
 * Runs each time AlarmSetup's alarm fires and posts one notification whose tap starts Quote and
 * dismisses it; the channel comes first because a notification can only show once its channel
 * exists.
 */
package com.blogspot.quanorel;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The daily alarm's target: posts a notification that opens Quote.
 */
public class AlarmReceiver extends BroadcastReceiver {

	private static final String CHANNEL_ID = "quote";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Re-creating a channel that already exists only updates its name, so repeating this on
		// every alarm is harmless.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, Quote.class),
				PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.notify_text))
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		// The fixed id 1 makes each alarm replace the last notification rather than add another.
		manager.notify(1, notification);
	}
}
