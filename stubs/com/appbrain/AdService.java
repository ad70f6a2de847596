// Stand-in for the AppBrain ad SDK's ad service: it shows nothing and logs each call.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AdService {

	public enum BorderSize {
		MEDIUM
	}

	public void setPopupBorder(int color, BorderSize size) {
	}

	/**
	 * Only logs here. The real SDK shows an ad.
	 */
	public void showInterstitial(Context context) {
		Log.i("AppBrain", "showInterstitial");
	}

	public void showOfferWall(Context context) {
		Log.i("AppBrain", "showOfferWall");
	}
}
