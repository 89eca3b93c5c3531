/*
 * A portrait-only help screen that applies an asset font to two text views and shows the version
 * label and name from string resources. It opens a Flurry analytics session in onStart and closes
 * it in onStop, using the id in the flurry_Id string.
 */
package in.velsario.word.power;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class HelpScreen extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.help_screen);
		
		Typeface fontStyle = Typeface.createFromAsset(getAssets(), "fonts/HoboStd.otf");
		
		TextView helpTextView = (TextView)findViewById(R.id.helpTextView);
		helpTextView.setTypeface(fontStyle);
		
		TextView textView = (TextView)findViewById(R.id.textView1);
		textView.setTypeface(fontStyle);
		
		TextView version = (TextView)findViewById(R.id.version);
		// Joins the two strings with one space, for example a label followed by the version name.
		version.setText(getString(R.string.version)+" "+getString(R.string.versionName));
	}
	@Override
	protected void onStart() 
	{
		super.onStart();
		// Paired with onEndSession in onStop, so each period the screen is started counts as one
		// session.
		FlurryAgent.onStartSession(this, getString(R.string.flurry_Id));	
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
}
