/*
 * Defines the WCM table name, its columns and its creation SQL, with loggingtime as the text
 * primary key. The IF NOT EXISTS clause makes createTable harmless on an existing table.
 * upgradeTable ignores both version numbers and drops and recreates the table, so every stored row
 * is lost on any upgrade.
 */
package com.briletia.wcm.db;

import android.database.sqlite.SQLiteDatabase;

import com.briletia.singtel.utility.LogUtil;

public class WcmTableSchema {

	private static String TAG = WcmTableSchema.class.getSimpleName();
	public static String TABLE_NAME = "WCMtable";
	public static String COLUMN_STATUS = "wcm_status";
	public static String COLUMN_LOGGING_TIME = "loggingtime";
	public static String COLUMN_LOG_SEND_STATUS = "log_send_status";		
	public static String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + COLUMN_LOGGING_TIME  + " text primary key,"+ COLUMN_LOG_SEND_STATUS + " integer,"+ COLUMN_STATUS + " integer);";

	public static void createTable(SQLiteDatabase db) 
	{
		db.execSQL(CREATE_TABLE_SQL);
	}

	public static void upgradeTable(SQLiteDatabase db, int oldVersion,int newVersion) 
	{
		LogUtil.logStep();

		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);		
		db.execSQL(CREATE_TABLE_SQL);
	}
}
