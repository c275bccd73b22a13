// Stand-in for the AdMob ad service (not rebuilt, no network): show() plays the ad through.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private String ad_unit_id = null;
	private AdListener listener = null;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String ad_unit_id) {
		this.ad_unit_id = ad_unit_id;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers at once on the calling thread, whereas AdMob loads asynchronously over the network.
	 */
	public void loadAd(AdRequest request) {
		loaded = MobileAds.canLoad(ad_unit_id);
		if (loaded) {
			listener.onAdLoaded();
		} else {
			listener.onAdFailedToLoad(1); // invalid request
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		listener.onAdOpened();
		listener.onAdClosed();
	}
}
