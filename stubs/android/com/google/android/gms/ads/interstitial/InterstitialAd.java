// Stand-in for Google Mobile Ads (see com.google.android.gms.ads.MobileAds): there is never an ad
// to load, so load answers onAdFailedToLoad with a no-fill error, on the main thread.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
	public static final int ERROR_CODE_NO_FILL = 3;

	public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "no ad"));
			}
		});
	}

	public abstract void show(Activity activity);
}
