/*
 * Holds one shared SQLiteOpenHelper for the app database "assistant.db" at schema version 1.
 * getInstance builds it lazily from the application context. SQLite calls onCreate when the file
 * is first created, which makes seven tables and seeds one view_resource row. closeDatabase closes
 * the connection and drops the shared instance, so the next getInstance call builds a fresh
 * helper.
 */
package cn.fendedex.assistant.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AssistantDbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "assistant.db";

    private AssistantDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private static AssistantDbHelper instance;

    public static AssistantDbHelper getInstance(Context context) {

        if (instance == null) {
            // Keeps the application context rather than the caller's, so the long-lived singleton
            // does not hold on to an Activity.
            instance = new AssistantDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	// Runs once per new database file. IF NOT EXISTS lets each statement pass without error if
    	// its table is already there.
    	db.execSQL("CREATE TABLE IF NOT EXISTS game_fuzzy_match_list (" 
    	+ "game_id TEXT PRIMARY KEY, " 
    	+ "game_name TEXT, " 
    	+ "match_rule INTEGER, " 
    	+ "match_content TEXT" + ");");
    	
        db.execSQL("CREATE TABLE IF NOT EXISTS banner_data ("
                + "banner_name TEXT PRIMARY KEY, " 
                + "banner_image_url TEXT, "
                + "banner_link_url TEXT, "
                + "weight INT" + ");");
        
        // One row per package name. game_id, channel_id and status default to 0 when left out.
        db.execSQL("CREATE TABLE IF NOT EXISTS game_white_list ( "
        		+ "package_name VARCHAR(128) PRIMARY KEY, "
        		+ "game_id TEXT NOT NULL DEFAULT(0), "
        		+ "channel_id TEXT NOT NULL DEFAULT(0), "
        		+ "game_name VARCHAR(50), "
        		+ "status INT(2) NOT NULL DEFAULT(0)  "
        		+ ");");
        
        db.execSQL("CREATE TABLE IF NOT EXISTS my_gift_pack ( "
        		+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
        		+ "uid INTEGER,"
        		+ "game_id TEXT DEFAULT(0), "
        		+ "package_name VARCHAR(255), "
        		+ "name VARCHAR(50), "
        		+ "img VARCHAR(255), "
        		+ "cdkey VARCHAR(50), "
        		+ "cdk_work_time NUMERIC DEFAULT(0), "
        		+ "cdk_expire_time NUMERIC DEFAULT(0), "
        		+ "create_time NUMERIC DEFAULT(0)  "
        		+ ");");
        
        db.execSQL("CREATE TABLE IF NOT EXISTS my_gift_remind ( "
        		+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
        		+ "gift_name VARCHAR(50), "
        		+ "gift_img VARCHAR(255), "
        		+ "notice_time NUMERIC DEFAULT(0), "
        		+ "start_time NUMERIC DEFAULT(0), "
        		+ "end_time NUMERIC DEFAULT(0)  "
        		+ ");");
        

    	// Keyed by package name, holding x and y coordinates that default to 0.
    	db.execSQL("CREATE TABLE  IF NOT EXISTS fv_logo_location ("
    			+ " package_name\tVARCHAR(200) PRIMARY KEY NOT NULL UNIQUE, "
    			+ "loc_x INT DEFAULT(0), "
    			+ "loc_y INT DEFAULT(0)  "
    			+ ");");
        
        // The composite key on version and filename lets the same file name appear once per
        // version.
        db.execSQL("CREATE TABLE IF NOT EXISTS view_resource ("
        		+ " version INTEGER, "
        		+ "filename VARCHAR(128), "
        		+ "update_time TIMESTAMP, CONSTRAINT pk_t1 "
        		+ "PRIMARY KEY (version,filename)  "
        		+ ");");

        // Seeds the table with version 0 of sdk_resources.zip. A second insert of that same pair
        // would fail on the composite key.
        db.execSQL("insert into view_resource values(0,'sdk_resources.zip',1412756341988)");
        
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing to do.
    }

	public void closeDatabase() {
		if (instance != null) {
			
			try {
				// getWritableDatabase opens the database if it is not open yet, and it is then
				// closed. The instance is cleared even when closing throws.
				instance.getWritableDatabase().close();				
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance = null;
		}
	}
}
