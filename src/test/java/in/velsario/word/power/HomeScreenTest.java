/*
 * Covers the splash screen's logo animation and its three-second hand-off to HomeScreen, the four
 * animated rows on HomeScreen and the screens they open, and the exit pop-up. Delays are driven by
 * advancing the main looper's clock.
 */
package in.velsario.word.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velsario.apppromote.AppPromote;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Before
	public void setUp() throws Exception {
		AppSetup.fresh();
	}

	@Test
	public void splashAnimatesItsLogoThenStartsHomeAfterThreeSeconds() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertFalse(shadowOf((ImageView) splash.findViewById(R.id.logoImg)).getAnimations().isEmpty());

		// After 2.9 s nothing has started; the extra 100 ms reaches 3 s and starts HomeScreen.
		shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());
		assertEquals(HomeScreen.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rowsSlideInAndOpenTheirScreens() throws Exception {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		AppSetup.idle();
		String[] words = { "Play Game", "High Score", "Help", "Exit" };
		// The rows carry ids 1 to 4. Odd rows hold the image at index 0 and the button at 1, even
		// rows the reverse, so the layout alternates.
		for (int id = 1; id <= 4; id++) {
			LinearLayout row = (LinearLayout) home.mainLayout.findViewById(id);
			assertTrue(shadowOf(row).getAnimations().get(0) instanceof TranslateAnimation);
			Button button = (Button) row.getChildAt(id % 2 == 1 ? 1 : 0);
			assertEquals(words[id - 1], button.getText().toString());
			assertTrue(row.getChildAt(id % 2 == 1 ? 0 : 1) instanceof ImageView);
		}

		home.playGameButton.performClick();
		// nextStarted polls, since these starts are awaited rather than read at once.
		assertEquals(GameScreen.class.getName(), AppSetup.nextStarted().getComponent().getClassName());
		home.scoreButton.performClick();
		assertEquals(Score.class.getName(), AppSetup.nextStarted().getComponent().getClassName());
		home.helpButton.performClick();
		assertEquals(HelpScreen.class.getName(), AppSetup.nextStarted().getComponent().getClassName());
	}

	@Test
	public void exitPopUpShowsHidesAndEndsTheSession() throws Exception {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		AppSetup.idle();
		View popUp = home.findViewById(R.id.exit_mainLayout);
		assertEquals(View.GONE, popUp.getVisibility());
		// The exit pop-up's ad frame must already hold a child view.
		assertNotNull(((android.view.ViewGroup) home.findViewById(R.id.exit_AdFrame)).getChildAt(0));

		home.exitButton.performClick();
		assertTrue(popUp.isShown());
		// Back toggles the pop-up: it hides it when shown and shows it when hidden.
		AppSetup.back(home);
		assertFalse(popUp.isShown());
		AppSetup.back(home);
		assertTrue(popUp.isShown());
		// No hides the pop-up and keeps the activity running.
		home.findViewById(R.id.exit_noButton).performClick();
		assertFalse(popUp.isShown());
		assertFalse(home.isFinishing());

		AppPromote promote = AppPromote.getInstance();
		java.lang.reflect.Field session = AppPromote.class.getDeclaredField("newSession");
		session.setAccessible(true);
		// newSession is forced to false so the check below shows that Yes both finishes the screen
		// and sets it back to true.
		session.set(promote, false);
		home.exitButton.performClick();
		home.findViewById(R.id.exit_yesButton).performClick();
		assertTrue(home.isFinishing());
		assertTrue((Boolean) session.get(promote));
	}
}
