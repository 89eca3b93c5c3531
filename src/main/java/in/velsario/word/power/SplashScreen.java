/*
 * Shows a splash layout with an animated logo, then finishes and starts HomeScreen after a delay.
 * onCreate must set the splash field first, because waitTime posts its delayed Runnable on it.
 * onKeyDown returns false without calling the superclass.
 */
package in.velsario.word.power;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;

public class SplashScreen extends Activity {
	private int splashTime = 2000;
	private Class nextActivtyClass = null;
	RelativeLayout splash = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();
		splash = (RelativeLayout) inflater.inflate(R.layout.splashscreen,
				null);
		// setSplashView stores this local 3000, replacing the field's 2000 default, so the splash
		// lasts three seconds.
		int splashTime = 3000;
		setSplashView(splash, splashTime, HomeScreen.class);
	}

	protected void setSplashView(View view, final int splashTime,
			Class nextActivityClass) {
		this.splashTime = splashTime;
		nextActivtyClass = nextActivityClass;
		if (view != null) {
			setContentView(view);
			// onCreate already runs on the UI thread, so runOnUiThread runs doAnimation at once.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					doAnimation();
				}
			});
		}
		waitTime();
	}

	private void doAnimation() {
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.splash_animation);
		ImageView logo = (ImageView) findViewById(R.id.logoImg);
		logo.startAnimation(anim);
	}

	private void waitTime() {
		splash.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Finishing before startActivity takes the splash off the back stack.
				SplashScreen.this.finish();
				Intent i = new Intent(SplashScreen.this, nextActivtyClass);
				startActivity(i);
			}
		}, splashTime);

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getString(R.string.flurry_Id));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {       
        return false;

    }  
}
