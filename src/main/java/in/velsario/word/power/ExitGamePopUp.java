package in.velsario.word.power;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.velsario.apppromote.AppPromote;
import com.google.ads.AdSize;

import in.velsario.word.power.helper.AdsHandler;

public class ExitGamePopUp {

	/**
	 * Static so the click listener can hide it. It holds the last pop-up created, which ties it to
	 * that activity.
	 */
	static RelativeLayout exitPopUpLayout;//This is the main layout of the pop up window

	//This method creates a pop up message box
	public static RelativeLayout createExitPopUp(final HomeScreen context)
	{
		// Inflates into the home screen's main layout, so the pop-up overlays the screen rather
		// than opening a window.
		context.getLayoutInflater().inflate(R.layout.exit_pop_up, context.mainLayout);

		AdsHandler.showLargeAd(context, AdSize.IAB_MRECT, (RelativeLayout) context.findViewById(R.id.exit_AdFrame));

		// Alpha 200 of 255 is about 78% opaque black, which dims the screen behind the pop-up.
		int intColor = Color.argb(200, 0, 0, 0);

		exitPopUpLayout = (RelativeLayout) context.findViewById(R.id.exit_mainLayout);
		exitPopUpLayout.setBackgroundColor(intColor);

		Typeface fontStyle = Typeface.createFromAsset(context.getAssets(), "fonts/HoboStd.otf");
		Button yesButton = (Button) context.findViewById(R.id.exit_yesButton);
		Button noButton = (Button) context.findViewById(R.id.exit_noButton);

		yesButton.setTypeface(fontStyle);
		noButton.setTypeface(fontStyle);

		setOnClickListener(yesButton,context);
		setOnClickListener(noButton,context);

		return exitPopUpLayout;
	}
	
	// This method takes one of the two buttons, yes or no, and assigns
	// the OnClickListener to it
	
	private static void setOnClickListener(Button button,final HomeScreen context)
	{
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				switch(v.getId())
				{
				// The session ends after finish(). finish() only schedules the close, so this call
				// still runs.
				case R.id.exit_yesButton:
					context.finish();
					AppPromote.getInstance().sessionExpire();
					break;
				// Any button other than yes, meaning the no button, just hides the overlay. It
				// stays inflated.
				default:
					exitPopUpLayout.setVisibility(View.INVISIBLE);
					break;
				}

			}
		});

	}
}
