/*
 * Builds its screen from R.xml.settings; the framework stores each change in the default
 * SharedPreferences, which Quote rereads when this screen returns.
 */
package com.blogspot.quanorel;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: background ("prefbackground") and font size ("preffontsize").
 */
public class Settings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
