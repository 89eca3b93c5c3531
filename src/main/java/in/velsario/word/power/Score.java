/*
 * Shows a score table, read from the score database and padded with blank rows. onCreate opens
 * ScoreDbAdapter and copies names and scores from a cursor into three parallel static lists. It
 * then closes the database and turns each list index into a map for MyAdapter. MyAdapter builds
 * every row itself so that the name and score get a font from assets. onStart and onStop tie an
 * analytics session to the activity's visible life.
 */
package in.velsario.word.power;

import android.app.ListActivity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Score extends ListActivity{
	ScoreDbAdapter mDb;
	/**
	 * The three lists are static, so every instance shares them; index j in each list belongs to
	 * the same row.
	 */
	private static List<String> playerName= new ArrayList<String>();
	private static List<String> playerScore= new ArrayList<String>();
	private static List<String> playerLine= new ArrayList<String>();
	
	public final static String PLAYER_NAME = "name";
	public final static String PLAYER_SCORE = "score";
	public final static String PLAYER_LINE = "line";
	
    /**
     * Packs one row into a map keyed by PLAYER_NAME, PLAYER_SCORE and PLAYER_LINE, the keys
     * MyAdapter looks up through its from array.
     */
    public Map<String, ?> createItem(String name, String score, String line) {
    	Map<String, String> item = new HashMap<String, String>();
    	item.put(PLAYER_NAME, name);
    	item.put(PLAYER_SCORE, score);
    	item.put(PLAYER_LINE, line);
    	return item;
    }
	
	/** Called when the activity is first created. */
    @Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mDb = new ScoreDbAdapter(this);
		setContentView(R.layout.score);
		// Without clearing, rows from an earlier creation of this activity would stay in the
		// static lists and be shown again.
		playerLine.clear();
		playerName.clear();
		playerScore.clear();
		mDb.open();
		
		Cursor scoreCr = mDb.fetchScore();
		startManagingCursor(scoreCr);
		
		int crCount = scoreCr.getCount();
		
		// With one to six stored scores, every stored row is shown and blanks follow: 3 rows give
		// extraLine 4, the inclusive loop adds 5 blank rows, and the table has 8.
		if(crCount > 0 && crCount < 7) {
			int extraLine = 7 - crCount;
			
			if (scoreCr.moveToFirst()) {
	            do {
		            // The score column holds integers, but getString hands them back as text for
		            // the TextView.
		            playerName.add(scoreCr.getString(scoreCr.getColumnIndexOrThrow(ScoreDbAdapter.PLAYER_NAME)));
		            playerScore.add(scoreCr.getString(scoreCr.getColumnIndexOrThrow(ScoreDbAdapter.PLAYER_SCORE)));
		            playerLine.add("------");
	            } while (scoreCr.moveToNext());
	        }
			for(int i = 0; i <= extraLine; i++ ) {
				playerName.add("");
	            playerScore.add("");
	            playerLine.add("");
			}
		}
		else if(crCount >= 7) {
			// From seven stored scores up, a second query returns only the seven highest, and the
			// first cursor's rows are not read.
			Cursor topSevenCr = mDb.fetchTopSevenScore();
			startManagingCursor(topSevenCr);
			if(topSevenCr.moveToFirst()) {
				do {
					
					playerName.add(topSevenCr.getString(topSevenCr.getColumnIndexOrThrow(ScoreDbAdapter.PLAYER_NAME)));
		            playerScore.add(topSevenCr.getString(topSevenCr.getColumnIndexOrThrow(ScoreDbAdapter.PLAYER_SCORE)));
		            playerLine.add("------");
				} while(topSevenCr.moveToNext());
			}
			topSevenCr.close();
		}	
			
		else {
			// With no scores, the inclusive bound adds 8 blank rows, so the table still has rows
			// to show.
			for(int i = 0; i <= 7; i++ ) {
	            playerName.add("");
	            playerScore.add("");
				playerLine.add("");
			}
		}
		
		// All values were copied into the lists, so the cursor and the database can close before the
		// adapter is built.
		scoreCr.close();
		mDb.close();
		
		List<Map<String, ?>> scoreSheet = new LinkedList<Map<String, ?>>();
		for(int j = 0; j < playerName.size(); j++) {
			scoreSheet.add(createItem(playerName.get(j), playerScore.get(j), playerLine.get(j)));
		}
		
        ListView listshow = (ListView) findViewById(android.R.id.list);
        // Zero is a fully transparent color, both for the cache hint and for the background, so
        // the layout's background shows through the list while scrolling.
        listshow.setCacheColorHint(0);
        listshow.setHeaderDividersEnabled(false);
        listshow.setBackgroundColor(0);
        // The from and to arrays line up by position; MyAdapter reads from[0] to from[2] by
        // index, so their order matters.
        MyAdapter adapter1 = new MyAdapter(this, scoreSheet, R.layout.score_row, new String[] {PLAYER_NAME, PLAYER_LINE, PLAYER_SCORE},
                new int[] {R.id.TextView01, R.id.TextView02, R.id.TextView03});
        listshow.setAdapter(adapter1);        
	}
    @Override
	protected void onStart() {
		super.onStart();
		// The session id comes from a string resource; onStop ends the session this starts.
		FlurryAgent.onStartSession(this, getString(R.string.flurry_Id));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	/**
	 * Sets name, line and score text by hand, to apply a custom font to name and score.
	 */
	private class MyAdapter extends SimpleAdapter{
        int[] mTo;
        String[] mStrings;
        LayoutInflater mInflater;
        List<Map<String, ?>> mdata;

		public MyAdapter(Context context, List<Map<String, ?>> data,
				int resource, String[] from, int[] to) {
	        super(context, data, resource, from, to);
	        mdata = data;
	        mStrings = from;
	        mTo = to;
	        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
        @Override
 		public View getView(int position, View convertView, ViewGroup parent) {
 			View view = mInflater.inflate(R.layout.score_row,null, false);
 			TextView tvName = (TextView) view.findViewById(R.id.TextView01);
 			// Values come from mStrings by position: index 0 is the name key, index 1 the line key
 			// and index 2 the score key.
 			tvName.setText(mdata.get(position).get(mStrings[0]).toString());
 			TextView tvLine = (TextView) view.findViewById(R.id.TextView02);
 			tvLine.setText(mdata.get(position).get(mStrings[1]).toString());
 			TextView tvScore = (TextView) view.findViewById(R.id.TextView03);
 			tvScore.setText(mdata.get(position).get(mStrings[2]).toString());
 			
 			// The typeface is loaded from the asset file on each getView call and set on the name
 			// and score only; the line text keeps the layout's font.
 			Typeface fontStyle = Typeface
			.createFromAsset(getAssets(), "fonts/ebrimabd.ttf");
 			tvName.setTypeface(fontStyle);
 			tvScore.setTypeface(fontStyle);
 			
 			return view;
 		}
 	}
    
    // Managed cursors are only used before API 11
    @Override
    public void startManagingCursor(Cursor c) {
        // From API 11 on, nothing tracks the cursors, so the explicit close calls in onCreate are
        // what release them.
        if (Build.VERSION.SDK_INT < 11) 
            super.startManagingCursor(c);
        }
}
