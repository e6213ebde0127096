/*
 * Opens the WCM.db SQLite database and hands table creation and upgrades to WcmTableSchema.
 * SQLiteOpenHelper calls onCreate on the first open and onUpgrade when the stored version is below
 * DATABASE_VERSION. The upgrade drops the table and recreates it.
 */
package com.briletia.wcm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class WcmDatabaseHelper extends SQLiteOpenHelper {

	// Database info	
	public  static final int DATABASE_VERSION = 100;
	public static final String DATABASE_NAME = "WCM.db";
		
	//Constructor
	public WcmDatabaseHelper(Context context) 
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);		
	}

	@Override
    public final void onCreate(SQLiteDatabase database) 
	{
        WcmTableSchema.createTable(database);
    }
	
	 @Override
	    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	    {
		 WcmTableSchema.upgradeTable(db, oldVersion, newVersion);
	    }

}
