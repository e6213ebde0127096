/*
 * Opens Broadband.db at schema version 100, creating the log table on first use and rebuilding it
 * on every upgrade through LogTable.
 */
package com.briletia.broadband.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BroadbandDbHelper extends SQLiteOpenHelper {

    public BroadbandDbHelper(Context context) {
        super(context, "Broadband.db", null, 100);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        LogTable.createTable(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogTable.upgradeTable(db,oldVersion,newVersion);

    }
}
