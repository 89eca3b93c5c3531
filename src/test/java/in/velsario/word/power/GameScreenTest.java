/*
 * Drives GameScreen, a four-letter word game, with the word database copied from assets before
 * each test. Helpers press letter buttons by looking up R.id fields named after each uppercase
 * letter, read the four letter slots, and build guesses that keep chosen places of the current
 * word and fill the rest with q. Pop-ups that the game starts are opened with AppSetup.open and
 * their results handed back with AppSetup.answer. Each test therefore checks the started intent,
 * the pop-up, and the game state after the result. Scores saved at game end are read back through
 * ScoreDbAdapter.
 */
package in.velsario.word.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	private GameScreen game;

	@Before
	public void setUp() throws Exception {
		AppSetup.fresh();
		// The words must be in place before GameScreen is built, since it picks its word from that
		// database.
		AppSetup.copyWords();
		game = Robolectric.buildActivity(GameScreen.class).setup().windowFocusChanged(true).get();
	}

	private void type(String letters) throws Exception {
		// A letter's button id is the R.id field of the same name, so typing "wo" presses R.id.W,
		// then R.id.O.
		for (char c : letters.toUpperCase().toCharArray())
			game.findViewById(R.id.class.getField(String.valueOf(c)).getInt(null)).performClick();
	}

	private String guess() {
		return game.playerGuess.getText().toString();
	}

	/** Types and checks a guess; returns the pop-up it opened. */
	private Intent check(String word) throws Exception {
		type(word);
		game.checkBut.performClick();
		// Returns null when the check started no pop-up.
		return shadowOf(game).getNextStartedActivity();
	}

	private String slots() {
		return "" + game.firstLetter.getText() + "," + game.secondLetter.getText() + ","
				+ game.thirdLetter.getText() + "," + game.fourthLetter.getText();
	}

	/** The place (1 to 4) of the letter shown when the word came up. */
	private int revealed() {
		// Right after a new word only one slot holds a letter, so joining the slots gives that
		// letter, and its index plus one is the place. For example ",,A," splits into ["", "",
		// "A", ""], joins to "A", and gives place 3. The -1 limit keeps trailing empty slots. If
		// no slot matches, the result is 0.
		return Arrays.asList(slots().split(",", -1)).indexOf(slots().replace(",", "")) + 1;
	}

	/** The word with only the given places kept and the others filled with q. */
	private String with(int... places) {
		// For a word "abcd", with(1, 3) gives "aqcq".
		char[] guess = "qqqq".toCharArray();
		for (int place : places)
			guess[place - 1] = game.randPickedWord.charAt(place - 1);
		return new String(guess);
	}

	@Test
	public void newWordShowsOneOfItsLettersAndLoadsItsHints() throws Exception {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.playGameButton.performClick();
		GameScreen fromHome = (GameScreen) AppSetup.open(AppSetup.nextStarted());
		String word = fromHome.randPickedWord;
		assertTrue(Arrays.asList(fromHome.word).contains(word));

		game = fromHome;
		int place = revealed();
		assertTrue(place >= 1);
		assertEquals(String.valueOf(word.charAt(place - 1)), slots().replace(",", ""));

		WordPowerDbAdapter db = new WordPowerDbAdapter(fromHome).open();
		Cursor rows = db.fetchWord(word);
		List<String> hints = new ArrayList<String>();
		// Reads before moving because the cursor fetchWord returns already stands on its first
		// row; each word has three hint rows.
		do {
			hints.add(rows.getString(rows.getColumnIndexOrThrow("hint")));
		} while (rows.moveToNext());
		db.close();
		assertEquals(3, hints.size());
		assertEquals(hints, fromHome.hintQuestion);
	}

	@Test
	public void letterPadAppendsDropsAndStopsAtFour() throws Exception {
		// Cancel on an empty guess leaves it empty. Later it drops the last letter, and the fifth
		// letter, z, is ignored.
		game.findViewById(R.id.cancel).performClick();
		assertEquals("", guess());
		type("wo");
		assertEquals("wo", guess());
		game.findViewById(R.id.cancel).performClick();
		assertEquals("w", guess());
		type("ordz");
		assertEquals("word", guess());
	}

	@Test
	public void shortGuessOpensValidateAndIsNotCounted() throws Exception {
		// A guess shorter than four letters opens Validate, clears the guess, and does not count
		// as an attempt.
		Intent validate = check("abc");
		assertEquals(Validate.class.getName(), validate.getComponent().getClassName());
		assertEquals("", guess());
		assertEquals(0, game.attempts);
		Activity popUp = AppSetup.open(validate);
		popUp.findViewById(R.id.okButton).performClick();
		assertTrue(popUp.isFinishing());
	}

	@Test
	public void wrongGuessFillsRightPlacesOnceAndCompletingThemPaysTheAttemptBonus() throws Exception {
		String word = game.randPickedWord;
		// Removing the shown place leaves the three hidden places a, b and c.
		List<Integer> hidden = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4));
		int shown = revealed();
		hidden.remove(Integer.valueOf(shown));
		int a = hidden.get(0), b = hidden.get(1), c = hidden.get(2);

		// Filling two hidden places pays 5 each, giving 10; the pop-up gets changeImage false and
		// the guess as its word.
		Intent wrong = check(with(a, b));
		assertEquals(10, game.score);
		assertFalse(wrong.getBooleanExtra("changeImage", true));
		assertEquals(with(a, b), wrong.getStringExtra("word"));
		assertEquals(with(a, b), game.previousWord.getText().toString());
		assertEquals("", guess());
		assertEquals(String.valueOf(word.charAt(a - 1)), slots().split(",")[a - 1]);

		CheckPopUp popUp = (CheckPopUp) AppSetup.open(wrong);
		assertEquals(game.getString(R.string.wrong),
				((TextView) popUp.findViewById(R.id.dynamicText)).getText().toString());
		popUp.findViewById(R.id.okButton).performClick();
		AppSetup.answer(game, wrong, popUp);
		// OK on the wrong pop-up keeps the same word.
		assertEquals(word, game.randPickedWord);

		// Repeating filled places or the shown place pays nothing, but each check still counts as
		// an attempt.
		check(with(a, b));
		check(with(shown));
		assertEquals(10, game.score);

		// The fourth check fills the last place: 5 for the letter plus 40, the bonus for a fourth
		// attempt, takes 10 to 55.
		Intent done = check(with(c));
		assertEquals(10 + 5 + 40, game.score);
		assertTrue(done.getBooleanExtra("changeImage", false));
		assertEquals(word, done.getStringExtra("word"));
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void rightWordPaysByAttemptAndItsOkBringsTheNextWord() throws Exception {
		// Bonus for finding the word on attempt 1 through 7; the inner loop spends attempt - 1
		// misses on "qqqq" first.
		int[] bonus = { 100, 80, 60, 40, 30, 20, 20 };
		for (int attempt = 1; attempt <= bonus.length; attempt++) {
			for (int miss = 1; miss < attempt; miss++)
				check("qqqq");
			String word = game.randPickedWord;
			int before = game.score;
			Intent right = check(word);
			assertEquals(bonus[attempt - 1], game.score - before);
			assertEquals(word, slots().replace(",", ""));

			CheckPopUp popUp = (CheckPopUp) AppSetup.open(right);
			assertEquals(game.getString(R.string.congrats),
					((TextView) popUp.findViewById(R.id.dynamicText)).getText().toString());
			assertEquals(word, ((TextView) popUp.findViewById(R.id.word)).getText().toString());
			// Odd attempts close with OK and even ones with back; both must set RESULT_OK, bring a
			// new word, and reset attempts to 0.
			if (attempt % 2 == 0)
				AppSetup.back(popUp);
			else
				popUp.findViewById(R.id.okButton).performClick();
			assertEquals(Activity.RESULT_OK, shadowOf(popUp).getResultCode());
			AppSetup.answer(game, right, popUp);
			assertFalse(word.equals(game.randPickedWord));
			assertEquals(0, game.attempts);
		}
	}

	@Test
	public void hintsComeInOrderAndTheSecondAndThirdCostFive() throws Exception {
		List<String> hints = new ArrayList<String>(game.hintQuestion);
		// The first hint is free, the second and third cost 5 each, and a fourth press only says
		// there are none, so the score stays at -10.
		int[] scores = { 0, -5, -10, -10 };
		for (int press = 0; press < 4; press++) {
			game.hintBut.performClick();
			Intent shown = shadowOf(game).getNextStartedActivity();
			String text = press < 3 ? hints.get(press) : "No more hints available";
			assertEquals(text, shown.getStringExtra("hint"));
			assertEquals(scores[press], game.score);
			assertEquals(String.valueOf(scores[press]), game.totalScore.getText().toString());
			Activity popUp = AppSetup.open(shown);
			assertEquals(text, ((TextView) popUp.findViewById(R.id.hintText)).getText().toString());
			popUp.findViewById(R.id.cross).performClick();
			assertTrue(popUp.isFinishing());
		}
	}

	@Test
	public void giveUpShowsTheAnswerThenYesBringsANewWordAndNoEndsTheGame() throws Exception {
		String word = game.randPickedWord;
		// A half-typed guess must be cleared when the new word comes.
		type("ab");
		game.giveupBut.performClick();
		Intent asked = shadowOf(game).getNextStartedActivity();
		Activity popUp = AppSetup.open(asked);
		assertEquals(word, ((TextView) popUp.findViewById(R.id.ans)).getText().toString());
		popUp.findViewById(R.id.give_up_yesButton).performClick();
		AppSetup.answer(game, asked, popUp);
		assertFalse(word.equals(game.randPickedWord));
		assertEquals("", guess());

		game.giveupBut.performClick();
		asked = shadowOf(game).getNextStartedActivity();
		popUp = AppSetup.open(asked);
		// No ends the game.
		popUp.findViewById(R.id.give_up_noButton).performClick();
		AppSetup.answer(game, asked, popUp);
		assertTrue(game.isFinishing());
	}

	private List<String> saved() {
		ScoreDbAdapter db = new ScoreDbAdapter(game).open();
		Cursor rows = db.fetchScore();
		List<String> scores = new ArrayList<String>();
		// Column 1 holds the name and column 2 the score; rows come best first, as "player:60"
		// before "Ann:35" shows.
		for (int i = 0; i < rows.getCount(); i++, rows.moveToNext())
			scores.add(rows.getString(1) + ":" + rows.getInt(2));
		db.close();
		return scores;
	}

	/** Ends the game with the back key; returns the name form it opened, or null. */
	private Dialog endWith(int score) {
		game.score = score;
		// A form counts as opened only if the latest dialog changed across the back press;
		// otherwise null is returned.
		Dialog before = ShadowDialog.getLatestDialog();
		AppSetup.back(game);
		Dialog form = ShadowDialog.getLatestDialog();
		return form == before ? null : form;
	}

	@Test
	public void endOfGameAsksForANameOnlyAboveTheBestScore() throws Exception {
		// With no saved scores, 0 asks for no name and ends the game, while 1 opens the form. Once
		// 50 is the best score, 50 asks nothing and 51 does.
		assertNull(endWith(0));
		assertTrue(game.isFinishing());

		assertTrue(endWith(1) instanceof MyCustomForm);

		ScoreDbAdapter db = new ScoreDbAdapter(game).open();
		db.insertPlayerScore("best", 50);
		db.insertPlayerScore("low", 20);
		db.close();
		assertNull(endWith(50));
		assertTrue(endWith(51) instanceof MyCustomForm);
	}

	@Test
	public void nameFormSavesOnOkAsPlayerWhenEmptyAndNothingOnCancel() throws Exception {
		Dialog form = endWith(35);
		// Button02 cancels: nothing is saved, but the game still finishes. Button01 saves, and an
		// empty name is stored as "player".
		form.findViewById(R.id.Button02).performClick();
		assertFalse(form.isShowing());
		assertEquals(new ArrayList<String>(), saved());
		assertTrue(game.isFinishing());

		((EditText) endWith(35).findViewById(R.id.EditText01)).setText("Ann");
		ShadowDialog.getLatestDialog().findViewById(R.id.Button01).performClick();
		assertEquals(Arrays.asList("Ann:35"), saved());

		endWith(60).findViewById(R.id.Button01).performClick();
		assertEquals(Arrays.asList("player:60", "Ann:35"), saved());
	}
}
