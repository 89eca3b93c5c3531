package in.velsario.word.power;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Score database access helper class. Stores player scores and returns
 * them ordered by score.
 */
public class ScoreDbAdapter {

    /**
     * Column names in scoreTable; these differ from the map keys in Score.
     */
    public static final String PLAYER_NAME = "playerName";
    public static final String PLAYER_SCORE = "score";
    public static final String ROWID = "_id";

    private static final String TAG = "ScoreDbAdapter";
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    /**
     * Database creation sql statement
     */
    private static final String DATABASE_CREATE_SCORE = "create table scoreTable (_id integer primary key autoincrement,"
            + "playerName text,"
            + "score integer"
            + ")";

    private static final String DATABASE_SCORE_TABLE = "scoreTable";
    
    public static final String DATABASE_NAME = "ScoreWordPower";
    /**
     * Raising this number runs onUpgrade, which drops every stored score.
     */
    private static final int DATABASE_VERSION = 45;
   
    /**
     * Database helper class that creates the database and recreates it on upgrade
     *
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

    	DatabaseHelper(Context context) {
    		 super(context, DATABASE_NAME, null, DATABASE_VERSION);
    	}
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE_SCORE);
        }

        /**
         * An upgrade keeps no data; the table is dropped and created again empty.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS "+DATABASE_SCORE_TABLE);
            onCreate(db);
	       }
    }
    /**
     * Context within which the database is opened/created
     */
    private final Context mCtx;

    public ScoreDbAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Open the score database. If it cannot be opened, try to create a new
     * instance of the database. If it cannot be created, throw an exception to
     * signal the failure
     * 
     * @return this (self reference, allowing this to be chained in an
     *         initialization call)
     * @throws SQLException if the database could be neither opened or created
     */
    public ScoreDbAdapter open() throws SQLException {
    	// A new helper is made on each open, so close must follow each open before it is called
    	// again.
    	mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper closes the database, and cursors from it can no longer be read.
     */
    public void close() {
        mDbHelper.close();
    }


    /**
     * Create a new score using the playerName and score provided. If the score is
     * successfully created return the new rowId for that score, otherwise return
     * a -1 to indicate failure.
     * 
     * @param playerName the name of the player for score
     * @param score the score of the player 
     * @return rowId or -1 if failed
     */
    public Long insertPlayerScore(String playerName, int score) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(PLAYER_NAME, playerName);
        initialValues.put(PLAYER_SCORE, score);

        // SQLiteDatabase.insert returns -1 on failure, and that value is boxed into the Long.
        return mDb.insert(DATABASE_SCORE_TABLE, null, initialValues);
    }

    /**
     * Returns a cursor on the single top-scoring row, already moved to it; the cursor is empty
     * when the table has no rows.
     */
    public Cursor isHighScore() 
    {
    	Cursor mCursor = mDb.rawQuery("SELECT * FROM " + DATABASE_SCORE_TABLE + " order by " + PLAYER_SCORE + " desc limit 1", null);
    	if (mCursor != null) {
            mCursor.moveToFirst();
    	}
        return mCursor;
    	
    }
    /**
     * Return a Cursor over all scores, highest first
     * 
     * @return Cursor over all scores
     */
    public Cursor fetchScore() 
    {
    	// The cursor is moved to its first row here, and callers may call moveToFirst again.
    	Cursor mCursor = mDb.rawQuery("SELECT * FROM " + DATABASE_SCORE_TABLE + " order by " + PLAYER_SCORE + " desc",null);
    	if (mCursor != null) {
            mCursor.moveToFirst();
    	}
        return mCursor;
    	
    }
    
    public Cursor fetchTopSevenScore() 
    {
    	// Same ordering as fetchScore, capped at seven rows for the score screen.
    	Cursor mCursor = mDb.rawQuery("SELECT * FROM " + DATABASE_SCORE_TABLE + " order by " + PLAYER_SCORE + " desc limit 7",null);
    	if (mCursor != null) {
            mCursor.moveToFirst();
    	}
        return mCursor;
    	
    }
}
