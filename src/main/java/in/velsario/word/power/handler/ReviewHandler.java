/*
 * Opens the store page where this app can be rated. The link is the Google market one or the
 * Amazon one, picked by the AppStoreType flags.
 */
package in.velsario.word.power.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import in.velsario.word.power.helper.AppStoreType;

public class ReviewHandler {

	private static String googleReviewURL = "market://details?id=in.velsario.word.power";
	private static String amazonReviewURL = "http://www.amazon.com/gp/mas/dl/android?p=in.velsario.word.power&showAll=1";

	public static void startReview(Context context) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse(getReviewURL()));
		// addFlags keeps the clear-top flag beside the two grant flags.
		browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		browserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
				| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		context.startActivity(browserIntent);
	}

	public static String getReviewURL() {
		String reviewURL = "";
		// Google is checked first, so it wins when both flags are set; with neither set, reviewURL
		// keeps its initial value.
		if (AppStoreType.GOOGLE) {
			reviewURL = googleReviewURL;
		} else if (AppStoreType.AMAZON) {
			reviewURL = amazonReviewURL;
		}
		return reviewURL;
	}
}
