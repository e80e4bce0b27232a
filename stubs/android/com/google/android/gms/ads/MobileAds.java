// Stand-in for Google Mobile Ads, which no registry here serves: an ad service is not rebuilt.
// It loads no ads; every load answers "no ad".
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context) {
	}
}
