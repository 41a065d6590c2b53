/*
 * Inflates R.layout.about and keeps no state, so everything the screen shows comes from that
 * layout.
 */
package com.blogspot.quanorel;

import android.app.Activity;
import android.os.Bundle;

/**
 * The about screen: the app's name and a line about it.
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
