// Stand-in for the ads SDK's listener, which no registry serves: the ad's callbacks, doing nothing
// unless overridden.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's other callbacks, such as onAdOpened and onAdClosed.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
