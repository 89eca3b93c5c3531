/*
 * Checks that the Score screen lists saved player scores highest first, padding with empty rows
 * when few exist and cutting the list when many do, by saving scores through ScoreDbAdapter and
 * reading each row's name and score text back.
 */
package in.velsario.word.power;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

	@Before
	public void setUp() throws Exception {
		AppSetup.fresh();
	}

	private void save(int... scores) {
		ScoreDbAdapter db = new ScoreDbAdapter(RuntimeEnvironment.getApplication()).open();
		for (int score : scores)
			db.insertPlayerScore("p" + score, score);
		db.close();
	}

	/** The name and score shown in each row, as "name:score". */
	private String rows() {
		// A new activity is built on each call, so every check sees the screen as set up after all
		// saves so far.
		Score screen = Robolectric.buildActivity(Score.class).setup().get();
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		ListAdapter adapter = list.getAdapter();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as the recycled view makes the adapter build a fresh row.
			android.view.View row = adapter.getView(i, null, list);
			shown.append(((TextView) row.findViewById(R.id.TextView01)).getText()).append(':')
					.append(((TextView) row.findViewById(R.id.TextView03)).getText()).append(' ');
		}
		// Trimming drops the space after the last row, and an empty row shows as a bare ":".
		return shown.toString().trim();
	}

	@Test
	public void listsScoresHighestFirstPaddedOrCutToSeven() {
		assertEquals(": : : : : : : :", rows());

		save(40, 125, 5);
		assertEquals("p125:125 p40:40 p5:5 : : : : :", rows());

		// These add to the earlier three, so eight scores exist and the lowest, 5, is no longer
		// shown.
		save(300, 10, 20, 30, 60);
		assertEquals("p300:300 p125:125 p60:60 p40:40 p30:30 p20:20 p10:10", rows());
	}
}
