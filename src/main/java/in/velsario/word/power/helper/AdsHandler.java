package in.velsario.word.power.helper;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import in.velsario.word.power.R;

public class AdsHandler {

	public static void showSmallAd(Activity context, AdSize adSize,
			RelativeLayout adFrame) {

		// Each call creates a new AdView and appends it to adFrame, so calling twice on the same
		// frame stacks two banners.
		AdView adView = new AdView(context, adSize,
				context.getString(R.string.smallAd_ID));

		// Add the ad view to your activity layout
		adFrame.addView(adView);

		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());

	}
	
	/**
	 * Same steps as showSmallAd but with the large ad unit id; adSize is passed through unchanged,
	 * so the caller picks the banner size.
	 */
	public static void showLargeAd(Activity context, AdSize adSize,
			RelativeLayout adFrame) {

		// Large Banner

		AdView adView = new AdView(context, adSize,
				context.getString(R.string.largeAd_ID));

		// Add the ad view to your activity layout
		adFrame.addView(adView);

		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());

	}

}
