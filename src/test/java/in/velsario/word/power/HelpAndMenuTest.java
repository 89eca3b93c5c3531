/*
 * Checks the help screen's text and the options menus of HomeScreen and GameScreen. Each choice
 * builds a fresh RoboMenu, fills it through onCreateOptionsMenu, selects one item with
 * onOptionsItemSelected, and reads the intent the activity started.
 */
package in.velsario.word.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class HelpAndMenuTest {

	@Before
	public void setUp() throws Exception {
		AppSetup.fresh();
	}

	@Test
	public void helpShowsTheRulesAndVersion() {
		HelpScreen help = Robolectric.buildActivity(HelpScreen.class).setup().get();
		assertEquals(help.getString(R.string.helpText),
				((TextView) help.findViewById(R.id.helpTextView)).getText().toString());
		assertEquals("Version 1.0", ((TextView) help.findViewById(R.id.version)).getText().toString());
	}

	private RoboMenu menu(Activity activity) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	private Intent choose(Activity activity, int item) {
		// The menu is rebuilt on every choice, so one selection cannot affect the next.
		activity.onOptionsItemSelected(menu(activity).findItem(item));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void homeMenuOpensStorePageAndFeedbackMail() {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		Intent review = choose(home, R.id.menu_review);
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		// The review item opens the store page of the app's own package.
		assertEquals("market://details?id=in.velsario.word.power", review.getDataString());

		Intent chooser = choose(home, R.id.menu_feedBack);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Feedback wraps a SEND intent in a chooser; its subject holds the app name and version.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Word Power Version 1.0 : ", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// The home menu has no help item; only the game menu adds one.
		assertNull(menu(home).findItem(R.id.menu_help));

		shadowOf((TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE))
				.setReadPhoneStatePermission(false);
		assertEquals(Intent.ACTION_CHOOSER, choose(home, R.id.menu_feedBack).getAction());
	}

	@Test
	public void gameMenuAlsoOpensHelp() throws Exception {
		// GameScreen needs the words copied before it is built.
		AppSetup.copyWords();
		GameScreen game = Robolectric.buildActivity(GameScreen.class).setup().get();
		assertEquals(HelpScreen.class.getName(),
				choose(game, R.id.menu_help).getComponent().getClassName());
		assertEquals("market://details?id=in.velsario.word.power",
				choose(game, R.id.menu_review).getDataString());
		assertEquals(Intent.ACTION_CHOOSER, choose(game, R.id.menu_feedBack).getAction());
	}
}
