package in.velsario.word.power.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import in.velsario.word.power.R;

public class FeedbackHandler {

	/**
	 * Opens a mail chooser addressed to the feedback address, with the app name and version in the
	 * subject.
	 */
	public static void startFeedback(Context context) {

		String appVersion = " " + context.getString(R.string.version) + " "
				+ context.getString(R.string.versionName);

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// "plain/text" is the MIME type given here and it decides which apps appear in the
		// chooser.
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { context
						.getString(R.string.feedbackE_Mail_ID) });

		emailIntent.putExtra(
				android.content.Intent.EXTRA_SUBJECT,context.getString(R.string.app_name)
						+ appVersion+" : ");

		// Only the device model goes into the body.
		String deviceName= Build.MODEL;
		if (deviceName == null){
			deviceName = "Not Found";
		}

				
		TelephonyManager tm= (TelephonyManager)(context.getSystemService(Context.TELEPHONY_SERVICE));
		// The return value is ignored, so the device ID never goes into the mail; without the
		// phone-state permission (and on recent versions) the call throws, and feedback goes on.
		try {
			tm.getDeviceId();
		} catch (SecurityException e) {
		}

		String body=  "Device Name : "+deviceName
					  + "\n\n";

		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body );
		context.startActivity(Intent.createChooser(emailIntent, "Sending mail..."));
	}
}
