/*
 * Holds the table and column names and the CREATE statement for the handset table, whose rows map
 * a brand, model and os number to a URL.
 */
package com.briletia.singtel.handset;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class HandsetTable {

	public static String TABLE_NAME = "HandsetDataTable";

	public static String COLUMN_ID = "_id";
	public static String COLUMN_BRAND = "brand";
	public static String COLUMN_MODEL = "model";
	public static String COLUMN_OS = "os";
	public static String COLUMN_URL = "url";

	/**
	 * IF NOT EXISTS makes create do nothing when the table already exists. os is stored as an
	 * integer and compared against 0, 19 and 21 by the lookup.
	 */
	public static String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + "(" + COLUMN_ID + " integer primary key , "
			+ COLUMN_BRAND + " text," + COLUMN_MODEL + " text," + COLUMN_OS
			+ " integer ," + COLUMN_URL + " text)";

	public static void create(SQLiteDatabase db) {
		Log.e("HandsetDataTable", "in on Create AppTable==" + CREATE_SQL);
		db.execSQL(CREATE_SQL);
	}
}
