package in.velsario.word.power.helper;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/*
 * this class takes care of screen specific constants(width,height,text size) of all devices
 *singleton class 
 */
public class ScreenConstants {

	private static ScreenConstants instance = null;

	private int screenWidth = 0;
	private int screenHeight = 0;

	private int homeScreen_TextSize = 20;

	/**
	 * - Constructor
	 */

	private ScreenConstants(Activity screen) {
		init(screen);
	}

	/**
	 * - Returns singleton instance if already present
	 * - if singleton instance is not present,then create new singleton object and return it.
	 */
	public static ScreenConstants getInstance(Activity screen) {
		// Not synchronized, and the first Activity passed wins: later calls ignore their argument,
		// so values are never refreshed after rotation or a configuration change.
		if (instance == null) {
			instance = new ScreenConstants(screen);
		}

		return instance;
	}
	
	/**
	 * - Initialize screen specific parameters
	 */

	private void init(Activity screen) {

		DisplayMetrics dm = new DisplayMetrics();
		screen.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Raw pixels of the default display in its orientation at first call, not
		// density-independent units.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		if ((screen.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) { // Small

			System.out.println("SCREENLAYOUT_SIZE_SMALL");

			homeScreen_TextSize = 13;

		} else if ((screen.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) { // Normal

			System.out.println("SCREENLAYOUT_SIZE_NORMAL");
			homeScreen_TextSize = 15;

		} else if ((screen.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) { // Large

			System.out.println("SCREENLAYOUT_SIZE_LARGE");

			homeScreen_TextSize = 18;

		} else { // Extra Large or undefined

			// Reached for extra large and for undefined layout sizes alike, so an unrecognised
			// size gets the largest text.
			homeScreen_TextSize = 40;

		}

	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * Returns the size chosen in init: 13, 15, 18 or 40, default 20 is always overwritten.
	 */
	public int getTextSize() {

		return homeScreen_TextSize;
	}

}
