/*
 * Has no screen: it reads the interval in minutes (default 1440), converts it to milliseconds,
 * schedules a repeating wakeup broadcast to AlarmReceiver that is first due one interval from now,
 * and finishes.
 */
package com.blogspot.quanorel;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Sets the repeating alarm, every "prefSyncFrequency" minutes, that fires AlarmReceiver; then
 * finishes.
 */
public class AlarmSetup extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String frequency = PreferenceManager.getDefaultSharedPreferences(this).getString("prefSyncFrequency", "1440");
		// The default gives 1440 * 60 * 1000 = 86,400,000 ms, one day.
		long interval = Long.parseLong(frequency) * 60 * 1000;
		// A matching PendingIntent means a rerun replaces the earlier alarm instead of adding a
		// second one.
		PendingIntent alarm = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, alarm);
		finish();
	}
}
