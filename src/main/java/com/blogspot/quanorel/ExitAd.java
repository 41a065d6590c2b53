/*
 * Inflates the exit layout and asks its banner to load, with the emulator named as a test device;
 * back is left to the default handling, which finishes the screen.
 */
package com.blogspot.quanorel;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The screen shown on leaving the app: a banner ad, which back leaves.
 */
public class ExitAd extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_ad);
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
	}
}
