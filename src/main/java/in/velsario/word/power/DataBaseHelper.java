/*
 * Provides a read-only SQLite database that ships prebuilt in the app assets. createDataBase
 * checks whether the file already exists at the database path; if not, it lets SQLiteOpenHelper
 * create the file and then overwrites it with the asset copy. openDataBase and the static
 * getStaticDb open that file read-only, and close releases both the opened handle and the helper's
 * own. createDataBase has to run before either open call.
 */
package in.velsario.word.power;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper{
	 /**
	  * Replaced in the constructor with the directory Context reports for the database, so
	  * getStaticDb uses whichever value the last constructed helper set.
	  */
	 private static String DB_PATH = "/data/data/in.velsario.word.power/databases/";
     private static String DB_NAME = "WordPower";
     /**
      * The asset carries this extension but the installed file does not: asset WordPower.sqlite is
      * copied to the database directory as WordPower.
      */
     private static String DB_Ext = ".sqlite";

     private SQLiteDatabase mDb;

     private final Context mctx;

     public DataBaseHelper(Context context) { 
             // Version 20 is passed, but onCreate and onUpgrade are empty, so the schema comes
             // only from the copied asset.
             super(context, DB_NAME, null, 20);
             mctx = context;
             DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
     }	

     public void createDataBase() throws IOException{
	     	boolean dbExist = checkDataBase();
	
	         if(!dbExist){
	        	// Opening a writable database first makes the helper create the databases
	        	// directory and an empty file, which copyDataBase then overwrites.
	        	this.getWritableDatabase();
	             try {
	            	copyDataBase();
	             } 
	             catch (IOException e) {
	            	throw new Error("Error copying database");
	             }
	     	}
     }
	
     private boolean checkDataBase(){
    	SQLiteDatabase checkDB = null;
    	try {
		// A failed open is logged and treated as the database not existing.
		checkDB = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null ,SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			Log.e("Database","Not Exist");
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null ? true : false;
     }
    
     private void copyDataBase() throws IOException{
	    	InputStream mInput = mctx.getAssets().open(DB_NAME+DB_Ext);
	        OutputStream mOutput = null;
	        try {
		        //Open the empty db as the output stream
		        mOutput = new FileOutputStream(DB_PATH+DB_NAME);
		        //transfer bytes from the inputfile to the outputfile
		        byte[] mBuffer = new byte[1024];
		        int mLength;
	        
		        // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the
		        // stream.
		        while ((mLength = mInput.read(mBuffer))>0){
		        	mOutput.write(mBuffer, 0, mLength);
		        }
	
		        mOutput.flush();
	        } finally {
		        //Close the streams, also when reading or writing failed
		        if (mOutput != null) mOutput.close();
		        mInput.close();
	        }
	        Log.e("Datbase","Writing Done");
	}
     
   	// Synchronized like close, which onPause and onStop call while the worker thread may be opening.
   	public synchronized void openDataBase() throws SQLException{
   		mDb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
   	}
   	
    public void dropDataBase() throws SQLException {
    	// Deletes the file under the same name the asset was copied to, so the next createDataBase
    	// copies it again.
    	mctx.deleteDatabase(DB_NAME);  
    }
	
	@Override
	public synchronized void close() 
	{
    	    if(mDb != null)
    		    mDb.close();

    	    super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	public static SQLiteDatabase getStaticDb(){
		SQLiteDatabase staticDb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
		return staticDb;
		
	}
}
