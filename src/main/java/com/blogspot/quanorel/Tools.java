/*
 * Thin wrappers over the app's default SharedPreferences; Prefs_SaveInt writes with commit, which
 * is synchronous, so a read that follows sees the new value.
 */
package com.blogspot.quanorel;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Small helpers shared by the activities: int values on the default SharedPreferences.
 */
public class Tools {

	public static void Prefs_SaveInt(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}

	// A key that was never saved reads 0.
	public static Integer Prefs_ReadInt(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
	}
}
