// Stand-in for the AdMob ad service (not rebuilt): every reward is 10 "coins".
package com.google.android.gms.ads.reward;

public class RewardItem {

	public String getType() {
		return "coins";
	}

	public int getAmount() {
		return 10;
	}
}
