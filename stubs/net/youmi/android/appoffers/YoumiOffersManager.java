/*
 * Stand-in for the offers (ad) SDK, which no package registry serves. It shows no offers and
 * only logs the calls, so the app's code runs without the ad service.
 */
package net.youmi.android.appoffers;

import android.content.Context;
import android.util.Log;

public class YoumiOffersManager {

	private static final String TAG = "OffersStandIn";

	public static void init(Context context, String appId, String appSecret) {
		Log.i(TAG, "init: no offers service in this build");
	}

	public static void showOffers(Context context, int type) {
		Log.i(TAG, "showOffers(" + type + "): no offers service in this build");
	}
}
