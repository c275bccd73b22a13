// Stand-in for the AdMob ad service (not rebuilt, no network): show() plays the video through.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {

	private RewardedVideoAdListener listener = null;
	private boolean loaded = false;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers at once on the calling thread, whereas AdMob loads over the network and reports
	 * later.
	 */
	public void loadAd(String ad_unit_id, AdRequest request) {
		loaded = MobileAds.canLoad(ad_unit_id);
		if (loaded) {
			listener.onRewardedVideoAdLoaded();
		} else {
			listener.onRewardedVideoAdFailedToLoad(1); // invalid request
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		listener.onRewardedVideoCompleted();
		listener.onRewarded(new RewardItem());
		listener.onRewardedVideoAdClosed();
	}
}
