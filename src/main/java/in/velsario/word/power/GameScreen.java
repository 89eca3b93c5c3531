/*
 * Runs one round-based session of a four-letter word guessing game: a word is drawn from the
 * built-in list, one of its letters is revealed, and the player spells guesses on an on-screen
 * letter pad. selectWord and randomLetterEnter set up each word, while checkHandler scores each
 * guess and launches CheckPopUp. onActivityResult reads the popup results and either moves to the
 * next word or falls through to the high-score check. The score is shared across words and is
 * cleared only when the activity is created. Hints come from WordPowerDbAdapter rows, and final
 * scores go through ScoreDbAdapter, with MyCustomForm asking for the player's name.
 */
package in.velsario.word.power;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdSize;

import in.velsario.word.power.handler.FeedbackHandler;
import in.velsario.word.power.handler.ReviewHandler;
import in.velsario.word.power.helper.AdsHandler;
import in.velsario.word.power.helper.AppStoreType;

import java.util.ArrayList;
import java.util.Random;

public class GameScreen extends Activity {
	/**
	 * Ids passed to onCreateDialog; each one selects which AlertDialog gets built.
	 */
	final static int DIALOG_COMPLETE_ID = 487;
	final static int DIALOG_GIVEUP_ID = 238;
	final static int DIALOG_HINT_ID = 1050;

	/**
	 * Request codes that let onActivityResult tell the GiveUp result apart from the CheckPopUp
	 * result.
	 */
	private final int GIVE_UP_REQUEST_CODE = 11;
	private final int CHECK_REQUEST_CODE = 12;

	TextView totalScore;
	TextView guessWordTxt;
	TextView enterWordTxt;
	TextView previousWordTxt;
	TextView previousWord;

	TextView firstLetter;
	TextView secondLetter;
	TextView thirdLetter;
	TextView fourthLetter;

	Button hintBut;
	Button checkBut;
	Button giveupBut;

	EditText playerGuess;

	/**
	 * randomWordArray is the current word split into single-character strings after a leading
	 * space; positions 1 to 4 are read as the word's four letters throughout this class.
	 */
	String randPickedWord;
	String[] randomWordArray = null;
	String[] playerWordArray = null;
	WordPowerDbAdapter mDb;
	ScoreDbAdapter mScoreDb;
	/**
	 * Indices into word already used by this activity instance, so selectWord never repeats a word
	 * within one session.
	 */
	ArrayList<Integer> wordsPlayed = new ArrayList<Integer>();

	/**
	 * Hint texts for the current word, in the order the cursor returned them; the hint counter
	 * indexes into this list.
	 */
	ArrayList<String> hintQuestion = new ArrayList<String>();
	/**
	 * Hints shown for the current word (0 to 3); reset by selectWord.
	 */
	int hint = 0;
	int attempts = 0;
	/**
	 * Running score across all words; hint costs can lower it, and only manageScore and the
	 * dialogs compare it to the stored high score.
	 */
	int score = 0;
	String dialogMesg;
	String dialogButton;

	/**
	 * Per-slot flags: 1 means that slot can no longer earn the +5 letter bonus, either because it
	 * was revealed at the start or because it was already matched once.
	 */
	int flagFirstLetter = 0;
	int flagSecondLetter = 0;
	int flagThirdLetter = 0;
	int flagFourthLetter = 0;

	// Array Consist of Word
	String word[] = { "ache", "also", "army", "aunt", "away", "baby", "back",
			"bake", "bank", "bath", "bean", "bear", "beat", "bell", "belt",
			"bill", "bird", "bite", "blow", "blue", "boat", "body", "boil",
			"bomb", "book", "boot", "born", "both", "bowl", "burn", "bush",
			"busy", "cage", "cake", "camp", "card", "cart", "chin", "city",
			"club", "coat", "cold", "comb", "come", "cook", "cool", "copy",
			"corn", "cost", "damp", "dark", "date", "dead", "deep", "desk",
			"dish", "dive", "door", "down", "draw", "drop", "duck", "dust",
			"each", "east", "easy", "else", "ever", "face", "fall", "farm",
			"fast", "feel", "fill", "film", "find", "fine", "fire", "fish",
			"flag", "flat", "food", "foot", "fork", "free", "from", "full",
			"game", "gate", "girl", "give", "glad", "glue", "goal", "goat",
			"good", "grow", "hair", "half", "hall", "hand", "hard", "hate",
			"have", "head", "hear", "hide", "high", "hill", "hold", "hole",
			"home", "hook", "host", "hour", "hurt", "into", "iron", "joke",
			"jump", "keep", "kick", "kill", "kind", "kite", "know", "lady",
			"lake", "lamp", "land", "last", "late", "lazy", "leaf", "left",
			"lend", "less", "like", "line", "lion", "live", "loaf", "lock",
			"long", "look", "lose", "loud", "love", "lump", "main", "make",
			"many", "meal", "mean", "meat", "melt", "mend", "mile", "milk",
			"mind", "miss", "moon", "more", "most", "move", "much", "nail",
			"name", "neck", "need", "nest", "news", "next", "nice", "none",
			"nose", "once", "only", "open", "oven", "over", "page", "pain",
			"park", "pass", "past", "path", "pick", "pile", "pink", "play",
			"poem", "pond", "pool", "poor", "port", "post", "pour", "pray",
			"pull", "push", "race", "rain", "read", "real", "rest", "rice",
			"rich", "ride", "ring", "road", "roar", "rock", "roll", "roof",
			"room", "rope", "rose", "safe", "sail", "salt", "same", "sand",
			"save", "seat", "sell", "send", "shed", "ship", "shoe", "shop",
			"show", "shut", "sick", "side", "sing", "size", "slip", "slow",
			"snow", "soap", "sock", "soft", "some", "song", "soon", "soup",
			"sour", "star", "stay", "step", "stop", "such", "swim", "till",
			"take", "talk", "tall", "tame", "tank", "team", "tear", "tell",
			"tent", "than", "that", "then", "they", "thin", "this", "tidy",
			"time", "town", "tree", "trip", "true", "turn", "type", "ugly",
			"very", "wait", "wake", "walk", "wall", "want", "warm", "wash",
			"wave", "weak", "wear", "week", "well", "west", "what", "when",
			"wide", "wife", "wild", "will", "wind", "wing", "wipe", "wire",
			"with", "wood", "wool", "word", "work", "yard", "year" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mDb = new WordPowerDbAdapter(this);
		mScoreDb = new ScoreDbAdapter(this);
		setContentView(R.layout.game);

		wordsPlayed.clear();
		totalScore = (TextView) findViewById(R.id.TextView02);
		guessWordTxt = (TextView) findViewById(R.id.TextView03);
		enterWordTxt = (TextView) findViewById(R.id.TextView08);
		previousWordTxt = (TextView) findViewById(R.id.TextView09);
		previousWord = (TextView) findViewById(R.id.TextView10);

		firstLetter = (TextView) findViewById(R.id.TextView04);
		secondLetter = (TextView) findViewById(R.id.TextView05);
		thirdLetter = (TextView) findViewById(R.id.TextView06);
		fourthLetter = (TextView) findViewById(R.id.TextView07);

		hintBut = (Button) findViewById(R.id.ImageButton02);
		checkBut = (Button) findViewById(R.id.ImageButton01);
		giveupBut = (Button) findViewById(R.id.ImageButton03);

		playerGuess = (EditText) findViewById(R.id.EditText01);

		Typeface fontStyle = Typeface.createFromAsset(getAssets(),
				"fonts/HoboStd.otf");

		TextView textView = (TextView) findViewById(R.id.TextView01);
		// set type style
		textView.setTypeface(fontStyle);
		guessWordTxt.setTypeface(fontStyle);
		enterWordTxt.setTypeface(fontStyle);
		previousWordTxt.setTypeface(fontStyle);
		totalScore.setTypeface(fontStyle);
		// Must run after the views are bound above, because it clears the letter and previous-word
		// TextViews.
		selectWord();
		hintBut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clicks are ignored while another window, such as one of the popup activities,
				// holds focus.
				if (hasWindowFocus()) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(checkBut.getWindowToken(), 0);

					// The first hint is free and the second and third cost 5 points each: from a
					// score of 20, three presses give 20, 15 and 10, and a fourth press only shows
					// the "no more hints" text.
					if (hint == 3) {
						dialogMesg = "No more hints available";
						dialogButton = "Get out!";
					} else {
						hint = hint + 1;

						if (hint == 2 || hint == 3) {
							score = score - 5;
							totalScore.setText(String.valueOf(score));
						}
						// Needs at least as many hint rows for this word as hints requested, up to
						// three.
						dialogMesg = hintQuestion.get(hint - 1);
						dialogButton = "Got it!";
					}

					// Show Hint
					Intent i = new Intent(GameScreen.this, HintPopUp.class);
					i.putExtra("hint", dialogMesg);
					startActivity(i);
				}
			}
		});

		checkBut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// checkHandler runs only while this window has focus, so a second tap while
				// CheckPopUp is open does nothing.
				if (hasWindowFocus()) {
					checkHandler();
				}
				System.gc();
			}
		});

		giveupBut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (hasWindowFocus()) {

					Intent i = new Intent(GameScreen.this, GiveUp.class);
					// The GiveUp activity receives the answer; its result is handled under
					// GIVE_UP_REQUEST_CODE in onActivityResult.
					i.putExtra("ans", randPickedWord);
					GameScreen.this.startActivityForResult(i,
							GIVE_UP_REQUEST_CODE);

				}
			}
		});

		// Keep the system keyboard hidden when the text box is touched
		playerGuess.setOnTouchListener(new View.OnTouchListener() {
			// Returning true consumes the touch, so the EditText never opens the system keyboard;
			// input comes only from the letter views wired below.
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) GameScreen.this
						.getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(playerGuess.getWindowToken(), 0);
				return true;
			}
		});

		TextView a = (TextView) findViewById(R.id.A);
		TextView b = (TextView) findViewById(R.id.B);
		TextView c = (TextView) findViewById(R.id.C);
		TextView d = (TextView) findViewById(R.id.D);
		TextView e = (TextView) findViewById(R.id.E);
		TextView f = (TextView) findViewById(R.id.F);
		TextView g = (TextView) findViewById(R.id.G);
		TextView h = (TextView) findViewById(R.id.H);
		TextView i = (TextView) findViewById(R.id.I);
		TextView j = (TextView) findViewById(R.id.J);
		TextView k = (TextView) findViewById(R.id.K);
		TextView l = (TextView) findViewById(R.id.L);
		TextView m = (TextView) findViewById(R.id.M);
		TextView n = (TextView) findViewById(R.id.N);
		TextView o = (TextView) findViewById(R.id.O);
		TextView p = (TextView) findViewById(R.id.P);
		TextView q = (TextView) findViewById(R.id.Q);
		TextView r = (TextView) findViewById(R.id.R);
		TextView s = (TextView) findViewById(R.id.S);
		TextView t = (TextView) findViewById(R.id.T);
		TextView u = (TextView) findViewById(R.id.U);
		TextView v = (TextView) findViewById(R.id.V);
		TextView w = (TextView) findViewById(R.id.W);
		TextView x = (TextView) findViewById(R.id.X);
		TextView y = (TextView) findViewById(R.id.Y);
		TextView z = (TextView) findViewById(R.id.Z);

		TextView cancel = (TextView) findViewById(R.id.cancel);

		// Every letter view and the cancel view share one listener factory that edits playerGuess.
		setkeyBoardListener(a);
		setkeyBoardListener(b);
		setkeyBoardListener(c);
		setkeyBoardListener(d);
		setkeyBoardListener(e);
		setkeyBoardListener(f);
		setkeyBoardListener(g);
		setkeyBoardListener(h);
		setkeyBoardListener(i);
		setkeyBoardListener(j);
		setkeyBoardListener(k);
		setkeyBoardListener(l);
		setkeyBoardListener(m);
		setkeyBoardListener(n);
		setkeyBoardListener(o);
		setkeyBoardListener(p);
		setkeyBoardListener(q);
		setkeyBoardListener(r);
		setkeyBoardListener(s);
		setkeyBoardListener(t);
		setkeyBoardListener(u);
		setkeyBoardListener(v);
		setkeyBoardListener(w);
		setkeyBoardListener(x);
		setkeyBoardListener(y);
		setkeyBoardListener(z);

		setkeyBoardListener(cancel);

		a.setTypeface(fontStyle);
		b.setTypeface(fontStyle);
		c.setTypeface(fontStyle);
		d.setTypeface(fontStyle);
		e.setTypeface(fontStyle);
		f.setTypeface(fontStyle);
		g.setTypeface(fontStyle);
		h.setTypeface(fontStyle);
		i.setTypeface(fontStyle);
		j.setTypeface(fontStyle);
		k.setTypeface(fontStyle);
		l.setTypeface(fontStyle);
		m.setTypeface(fontStyle);
		n.setTypeface(fontStyle);
		o.setTypeface(fontStyle);
		p.setTypeface(fontStyle);
		q.setTypeface(fontStyle);
		r.setTypeface(fontStyle);
		s.setTypeface(fontStyle);
		t.setTypeface(fontStyle);
		u.setTypeface(fontStyle);
		v.setTypeface(fontStyle);
		w.setTypeface(fontStyle);
		x.setTypeface(fontStyle);
		y.setTypeface(fontStyle);
		z.setTypeface(fontStyle);
		cancel.setTypeface(fontStyle);

		// Load Ad
		AdsHandler.showSmallAd(this, AdSize.BANNER,
				(RelativeLayout) findViewById(R.id.game_AdFrame));
	}

	/**
	 * 
	 * @param v
	 *            is provided to set the action on click on key
	 */
	private void setkeyBoardListener(TextView v) {

		// Builds the next text from the current guess: a letter key appends its lowercase letter,
		// and cancel drops the last character.
		v.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String word = playerGuess.getText().toString();
				switch (v.getId()) {
				case R.id.A:
					word = word + "a";
					break;
				case R.id.B:
					word = word + "b";
					break;
				case R.id.C:
					word = word + "c";
					break;
				case R.id.D:
					word = word + "d";
					break;
				case R.id.E:
					word = word + "e";
					break;
				case R.id.F:
					word = word + "f";
					break;
				case R.id.G:
					word = word + "g";
					break;
				case R.id.H:
					word = word + "h";
					break;
				case R.id.I:
					word = word + "i";
					break;
				case R.id.J:
					word = word + "j";
					break;
				case R.id.K:
					word = word + "k";
					break;
				case R.id.L:
					word = word + "l";
					break;
				case R.id.M:
					word = word + "m";
					break;
				case R.id.N:
					word = word + "n";
					break;
				case R.id.O:
					word = word + "o";
					break;
				case R.id.P:
					word = word + "p";
					break;
				case R.id.Q:
					word = word + "q";
					break;
				case R.id.R:
					word = word + "r";
					break;
				case R.id.S:
					word = word + "s";
					break;
				case R.id.T:
					word = word + "t";
					break;
				case R.id.U:
					word = word + "u";
					break;
				case R.id.V:
					word = word + "v";
					break;
				case R.id.W:
					word = word + "w";
					break;
				case R.id.X:
					word = word + "x";
					break;
				case R.id.Y:
					word = word + "y";
					break;
				case R.id.Z:
					word = word + "z";
					break;

				case R.id.cancel:
					// Cancel on an empty guess leaves it empty instead of failing.
					if (word.length() > 0)
						word = word.substring(0, word.length() - 1);
					break;
				}

				// Text longer than four characters is never written back, so a fifth letter is
				// silently dropped: "bak" plus "e" becomes "bake", but "bake" plus "s" leaves
				// "bake".
				if (word.length() <= 4) {
					playerGuess.setText(word);
					// Keeps the cursor after the last character so the next key appends at the
					// end.
					playerGuess.setSelection(word.length());
				}
			}

		});

	}

	// Pick a word and set all the value to zero
	public void selectWord() {
		// Clears all per-word state (hints, attempts, slot flags, shown letters) before a new word
		// is drawn; score is kept.
		hint = 0;
		attempts = 0;

		flagFirstLetter = 0;
		flagSecondLetter = 0;
		flagThirdLetter = 0;
		flagFourthLetter = 0;

		hintQuestion.clear();

		previousWord.setText("");
		firstLetter.setText("");
		secondLetter.setText("");
		thirdLetter.setText("");
		fourthLetter.setText("");

		Random random = new Random();
		// A duplicate index makes the method call itself and draw again, so each call ends with an
		// unused index; the outer call's state resets are then repeated harmlessly by the inner
		// call.
		int randomPosInArray = random.nextInt(word.length);
		if (wordsPlayed.contains(randomPosInArray)) {
			selectWord();
		} else {
			wordsPlayed.add(randomPosInArray);
			randPickedWord = word[randomPosInArray];
			// The letter reveal and all later comparisons index this array at 1 to 4; the leading
			// space takes position 0 on every Java version.
			randomWordArray = (" " + randPickedWord).split("(?!^)");
			randomLetterEnter();
			// The cursor is fetched, and then the adapter is closed before the rows are read.
			mDb.open();
			Cursor hintCur = mDb.fetchWord(randPickedWord);
			startManagingCursor(hintCur);
			mDb.close();

			// Copies every row's "hint" column into hintQuestion; an empty cursor leaves the list
			// empty.
			if (hintCur.moveToFirst()) {
				do {
					hintQuestion.add(hintCur.getString(hintCur
							.getColumnIndexOrThrow(WordPowerDbAdapter.WORD_HINT)));
				} while (hintCur.moveToNext());
			}
			hintCur.close();
		}
	}

	// Display one letter on the screen
	public void randomLetterEnter() {
		// Reveals exactly one of the four slots and sets its flag, so that slot gives no +5 bonus
		// later.
		Random rd = new Random();
		// Draws 0 to 4; a 0 calls the method again, so each of positions 1 to 4 is equally likely.
		int randompos = rd.nextInt(5);
		if (randompos == 1) {
			firstLetter.setText(randomWordArray[1]);
			flagFirstLetter = 1;
		} else if (randompos == 2) {
			secondLetter.setText(randomWordArray[2]);
			flagSecondLetter = 1;
		} else if (randompos == 3) {
			thirdLetter.setText(randomWordArray[3]);
			flagThirdLetter = 1;
		} else if (randompos == 4) {
			fourthLetter.setText(randomWordArray[4]);
			flagFourthLetter = 1;
		} else if (randompos == 0) {
			randomLetterEnter();
		}
	}

	/**
	 * Builds the hint, give-up and completion dialogs on demand from the dialogMesg and
	 * dialogButton fields as they are at build time.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == DIALOG_HINT_ID) {
			dialog = new AlertDialog.Builder(GameScreen.this)
					.setMessage(dialogMesg)
					.setCancelable(false)
					.setPositiveButton(dialogButton,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
									// Removing the dialog rather than only dismissing it forces a
									// rebuild next time, so a new message is picked up.
									GameScreen.this.removeDialog(DIALOG_HINT_ID);
								}
							}).create();
		} else if (id == DIALOG_GIVEUP_ID) {
			dialog = new AlertDialog.Builder(GameScreen.this)
					.setMessage("Want to try other word?")
					.setCancelable(false)
					.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									selectWord();
									dialog.dismiss();
									GameScreen.this
											.removeDialog(DIALOG_GIVEUP_ID);
								}
							})
					.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									// The high-score check: if the query returns exactly one row,
									// the player is asked for a name only when score is above that
									// row's "score" value; otherwise the activity finishes.
									mScoreDb.open();
									Cursor cr = mScoreDb.isHighScore();
									startManagingCursor(cr);
									mScoreDb.close();

									if (cr.getCount() == 1) {
										int highScore = cr.getInt(cr
												.getColumnIndexOrThrow(ScoreDbAdapter.PLAYER_SCORE));
										if (score > highScore) {
											playerName();
										} else {
											GameScreen.this.finish();
										}
									} else {
										// With no single stored high score, a name is asked for
										// only when score is positive, so a score of 0 ends the
										// game without saving.
										if (score > 0)
											playerName();
										else
											GameScreen.this.finish();
									}
									cr.close();
									dialog.dismiss();
									GameScreen.this
											.removeDialog(DIALOG_GIVEUP_ID);
								}
							}).create();

		} else if (id == DIALOG_COMPLETE_ID) {
			dialog = new AlertDialog.Builder(GameScreen.this)
					.setTitle("Well Done!")
					.setMessage(dialogMesg)
					.setCancelable(false)
					.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									selectWord();
									dialog.dismiss();
									GameScreen.this
											.removeDialog(DIALOG_COMPLETE_ID);
								}
							})
					.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									mScoreDb.open();
									Cursor cr = mScoreDb.isHighScore();
									startManagingCursor(cr);
									mScoreDb.close();

									if (cr.getCount() == 1) {
										int highScore = cr.getInt(cr
												.getColumnIndexOrThrow(ScoreDbAdapter.PLAYER_SCORE));
										if (score > highScore) {
											playerName();
										} else {
											GameScreen.this.finish();
										}
									} else {

										// Unlike the give-up path, this branch asks for a name
										// even when score is 0 or negative.
										playerName();
									}
									cr.close();
									dialog.dismiss();
									GameScreen.this
											.removeDialog(DIALOG_COMPLETE_ID);
								}
							}).create();
		}
		return dialog;
	}

	/**
	 * Shows the name form; OnReadyListener saves the score and finishes the activity.
	 */
	public void playerName() {
		MyCustomForm cusDialog = new MyCustomForm(GameScreen.this, "",
				new OnReadyListener());
		cusDialog.show();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Posting defers the hide call until the current focus change has been processed, so the
		// system keyboard stays closed whenever the window gains or loses focus.
		playerGuess.post(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) GameScreen.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(playerGuess.getWindowToken(), 0);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// RESULT_OK from GiveUp moves on to a fresh word with an empty guess; any other result,
		// including backing out, runs the high-score check, which may end the game.
		if (requestCode == GIVE_UP_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				wordCompleted = false;
				playerGuess.setText("");
				selectWord();
			} else
				manageScore();
		} else if (requestCode == CHECK_REQUEST_CODE) {
			// Only RESULT_OK from CheckPopUp advances to a new word; other results keep the
			// current word and its progress.
			if (resultCode == Activity.RESULT_OK) {
				wordCompleted = false;
				selectWord();
			}
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * Shared end-of-game logic with the same rules as the give-up dialog's NO branch: beat a
	 * single stored high score, or with no such row score above 0, to be asked for a name;
	 * otherwise finish.
	 */
	private void manageScore() {
		mScoreDb.open();
		Cursor cr = mScoreDb.isHighScore();
		startManagingCursor(cr);
		mScoreDb.close();

		if (cr.getCount() == 1) {
			int highScore = cr.getInt(cr
					.getColumnIndexOrThrow(ScoreDbAdapter.PLAYER_SCORE));
			if (score > highScore) {
				playerName();
			} else {
				GameScreen.this.finish();
			}
		} else {
			if (score > 0)
				playerName();
			else
				GameScreen.this.finish();
		}
		cr.close();
	}

	/**
	 * Set when the per-letter matches complete the word, so checkHandler does not also launch the
	 * "not complete" popup; cleared only by a RESULT_OK in onActivityResult.
	 */
	private boolean wordCompleted = false;

	private void checkHandler() {

		Log.e("WordPower", randPickedWord);

		// Guesses of three characters or fewer go to Validate and are cleared without counting as
		// an attempt; since the pad caps input at four, only exact four-letter guesses are scored.
		if (playerGuess.getText().toString().equalsIgnoreCase("")
				|| playerGuess.getText().toString().length() <= 3) {
			Intent i = new Intent(GameScreen.this, Validate.class);
			startActivity(i);

			playerGuess.setText("");
		} else {

			// Attempts are counted per word and decide the completion bonus below.
			attempts = attempts + 1;

			if (playerGuess.getText().toString()
					.equalsIgnoreCase(randPickedWord)) {
				// Completion bonus by attempt: 100, 80, 60, 40, 30, then 20 for the sixth and
				// later; a right first try adds 100 with no +5 letter bonuses.
				if (attempts == 1) {
					score = score + 100;
					totalScore.setText(String.valueOf(score));
				} else if (attempts == 2) {
					score = score + 80;
					totalScore.setText(String.valueOf(score));
				} else if (attempts == 3) {
					score = score + 60;
					totalScore.setText(String.valueOf(score));
				} else if (attempts == 4) {
					score = score + 40;
					totalScore.setText(String.valueOf(score));
				} else if (attempts == 5) {
					score = score + 30;
					totalScore.setText(String.valueOf(score));
				} else {

					score = score + 20;
					totalScore.setText(String.valueOf(score));
				}

				// Shows the whole word in the four slots before the popup opens.
				playerGuess.setText("");
				firstLetter.setText(randomWordArray[1]);
				secondLetter.setText(randomWordArray[2]);
				thirdLetter.setText(randomWordArray[3]);
				fourthLetter.setText(randomWordArray[4]);

				// This message is used only by the DIALOG_COMPLETE_ID dialog; CheckPopUp gets just
				// the word and an image flag.
				dialogMesg = "You got it after "
						+ attempts
						+ " attempts. And you scored " + score
						+ " points. Do you want to try next word?";

				Intent i = new Intent(GameScreen.this, CheckPopUp.class);
				i.putExtra("changeImage", true);
				i.putExtra("word", randPickedWord);
				startActivityForResult(i, CHECK_REQUEST_CODE);
			} else {
				// Each slot compares one position of the guess with the answer,
				// case-insensitively; a match shows the letter and adds 5 the first time only. For
				// "bake" with "k" revealed, the guess "bale" matches b, a and e for +15, and then
				// all four slots are filled.
				playerWordArray = (" " + playerGuess.getText().toString()).split("(?!^)");

				if (playerWordArray[1].equalsIgnoreCase(randomWordArray[1])) {
					firstLetter.setText(playerWordArray[1]);
					if (flagFirstLetter == 0) {
						score = score + 5;
						totalScore.setText(String.valueOf(score));
						flagFirstLetter = 1;
					}
				}
				if (playerWordArray[2].equalsIgnoreCase(randomWordArray[2])) {
					secondLetter.setText(playerWordArray[2]);
					if (flagSecondLetter == 0) {
						score = score + 5;
						totalScore.setText(String.valueOf(score));
						flagSecondLetter = 1;
					}
				}
				if (playerWordArray[3].equalsIgnoreCase(randomWordArray[3])) {
					thirdLetter.setText(playerWordArray[3]);
					if (flagThirdLetter == 0) {
						score = score + 5;
						totalScore.setText(String.valueOf(score));
						flagThirdLetter = 1;
					}
				}
				if (playerWordArray[4].equalsIgnoreCase(randomWordArray[4])) {
					fourthLetter.setText(playerWordArray[4]);

					if (flagFourthLetter == 0) {
						score = score + 5;
						totalScore.setText(String.valueOf(score));
						flagFourthLetter = 1;
					}
				}

				// Word is completed
				if (firstLetter.getText().toString()
						.equalsIgnoreCase(randomWordArray[1])
						&& secondLetter
								.getText()
								.toString()
								.equalsIgnoreCase(
										randomWordArray[2])
						&& thirdLetter
								.getText()
								.toString()
								.equalsIgnoreCase(randomWordArray[3])
						&& fourthLetter
								.getText()
								.toString()
								.equalsIgnoreCase(randomWordArray[4])) {
					// Letters gathered over several guesses can complete the word without one
					// exact guess; this pays the same attempt-based bonus as an exact match, so
					// "bale" on the first attempt totals 15 + 100 = 115.
					if (attempts == 1) {
						score = score + 100;
						totalScore.setText(String.valueOf(score));
					} else if (attempts == 2) {
						score = score + 80;
						totalScore.setText(String.valueOf(score));
					} else if (attempts == 3) {
						score = score + 60;
						totalScore.setText(String.valueOf(score));
					} else if (attempts == 4) {
						score = score + 40;
						totalScore.setText(String.valueOf(score));
					} else if (attempts == 5) {
						score = score + 30;
						totalScore.setText(String.valueOf(score));
					} else {

						score = score + 20;
						totalScore.setText(String.valueOf(score));
					}

					playerGuess.setText("");

					Intent i = new Intent(GameScreen.this, CheckPopUp.class);
					i.putExtra("changeImage", true);
					i.putExtra("word", randPickedWord);
					startActivityForResult(i, CHECK_REQUEST_CODE);
					// Set after the popup is started, so the check just below sees it and skips
					// the second popup.
					wordCompleted = true;
				}

				// Word is not complete
				if (!wordCompleted) {
					// For a wrong guess, CheckPopUp gets the guess with changeImage false, the
					// guess moves to the previous-word line, and the input is cleared.
					Intent i = new Intent(GameScreen.this, CheckPopUp.class);
					i.putExtra("changeImage", false);
					i.putExtra("word", playerGuess.getText().toString());
					startActivityForResult(i, CHECK_REQUEST_CODE);
					previousWord.setText(playerGuess.getText().toString());
					playerGuess.setText("");
				}

			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The menu resource depends on the store flag; when no flag matches, no items are added.
		if (AppStoreType.GOOGLE || AppStoreType.AMAZON) {
			MenuInflater inflater = new MenuInflater(this);
			inflater.inflate(R.menu.gamescreen_menu, menu);
		} else if (AppStoreType.SAMSUNG) {
			MenuInflater inflater = new MenuInflater(this);
			inflater.inflate(R.menu.gamescreen_menu_samsung, menu);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the three known items are handled here; everything else goes to the default
		// handler.
		boolean retval = true;
		switch (item.getItemId()) {
		case R.id.menu_help:
			Intent i = new Intent(this, HelpScreen.class);
			startActivity(i);
			break;
		case R.id.menu_review:
			ReviewHandler.startReview(this);
			break;
		case R.id.menu_feedBack:
			FeedbackHandler.startFeedback(this);
			break;

		default:
			retval = super.onOptionsItemSelected(item);
			break;
		}

		return retval;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back runs the high-score check, which either asks for a name or finishes, before the
		// default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			manageScore();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts the analytics session here and ends it in onStop, so each visible period is one
		// session.
		FlurryAgent.onStartSession(this, getString(R.string.flurry_Id));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	public void startManagingCursor(Cursor c) {
		// The activity manages cursors only below API 11; on newer versions this call does
		// nothing.
		if (Build.VERSION.SDK_INT < 11)
			super.startManagingCursor(c);
	}

	private class OnReadyListener implements MyCustomForm.ReadyListener {

		/**
		 * The literal name "cancel", in any case, skips saving; an empty name is stored as
		 * "player". The activity always finishes afterwards.
		 */
		public void ready(String name) {
			if (!name.equalsIgnoreCase("cancel")) {
				mScoreDb.open();
				if (name.equalsIgnoreCase(""))
					mScoreDb.insertPlayerScore("player", score);
				else
					mScoreDb.insertPlayerScore(name, score);
				mScoreDb.close();
			}
			GameScreen.this.finish();
		}
	}
}
