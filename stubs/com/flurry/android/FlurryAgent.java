/*
 * Stand-in for the Flurry analytics SDK, which is not served with these calls: analytics are not
 * rebuilt, so sessions start and end here without being recorded or sent anywhere.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
