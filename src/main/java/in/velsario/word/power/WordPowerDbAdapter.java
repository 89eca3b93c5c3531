package in.velsario.word.power;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Word database access helper class. Looks up words in the four letter word table.
 */
public class WordPowerDbAdapter {

    public static final String WORD = "word";
    public static final String WORD_HINT = "hint";
    public static final String ROWID = "_id";

    private DataBaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    
    private static final String FOURLETTER_TABLE = "fourLetterTable";
    
    public static final String DATABASE_NAME = "WordPower";
    
   
    /**
     * Context within which the database is opened/created
     */
    private final Context mCtx;

    public WordPowerDbAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Open the words database. If it cannot be opened, try to create a new
     * instance of the database. If it cannot be created, throw an exception to
     * signal the failure
     * 
     * @return this (self reference, allowing this to be chained in an
     *         initialization call)
     * @throws SQLException if the database could be neither opened or created
     */
    public WordPowerDbAdapter open() throws SQLException {
    	// The helper takes only the context, so its name and version come from DataBaseHelper
    	// itself.
    	mDbHelper = new DataBaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Must follow a successful open, because mDbHelper is set only there.
     */
    public void close() {
        mDbHelper.close();
    }
  
    /**
     * Return a Cursor over the words containing the given text
     * 
     * @return Cursor over matching words
     */
    public Cursor fetchWord(String string) 
    {
    	Cursor mCursor = mDb.rawQuery("select * from " + FOURLETTER_TABLE + " where "
    			+ WORD + " like ?", new String[] { "%" + string + "%" });
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
}
