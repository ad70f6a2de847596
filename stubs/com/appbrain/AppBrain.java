// Stand-in for the AppBrain ad SDK: no network and no ads, only the members that the app calls.
package com.appbrain;

import android.content.Context;

public class AppBrain {

	private static final AdService ads = new AdService();

	public static void init(Context context) {
	}

	public static AdService getAds() {
		return ads;
	}

	public static void getSettings() {
	}
}
