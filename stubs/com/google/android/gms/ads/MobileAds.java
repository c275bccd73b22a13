// Stand-in for the AdMob ad service (not rebuilt, no network).
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

	private static String app_id = null;

	public static void initialize(Context context, String application_id) {
		app_id = application_id;
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		// Gives a new object on every call, unlike AdMob, which returns one shared instance.
		return new RewardedVideoAd();
	}

	// An ad loads once an app id is given and its ad unit id is not empty.
	public static boolean canLoad(String ad_unit_id) {
		return !TextUtils.isEmpty(app_id) && !TextUtils.isEmpty(ad_unit_id);
	}
}
