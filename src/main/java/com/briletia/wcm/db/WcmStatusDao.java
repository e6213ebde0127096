/*
 * Reads and writes WcmStatus rows in the WCM table through WcmDatabaseHelper. Each public method
 * opens the database itself and closes the helper before returning, so no connection stays open
 * between calls. Rows are keyed by logging time: updates and deletes match on it, and getAllStatus
 * returns rows sorted by it.
 */
package com.briletia.wcm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briletia.singtel.utility.LogUtil;

import java.util.ArrayList;

public class WcmStatusDao {

	private String tag = WcmStatusDao.class.getSimpleName();	
	private WcmDatabaseHelper dbHelper;
	private static WcmStatusDao instance = null;		
	private SQLiteDatabase db;

	public WcmStatusDao(Context context) {
		if (dbHelper == null)
			dbHelper = new WcmDatabaseHelper(context);		
	}			
		
		/**
		 * On failure the exception is logged and db keeps whatever value it held before.
		 */
		private void openDatabase() {
			try {
				db = dbHelper.getWritableDatabase();
			} catch (Exception e) {
				LogUtil.logEnd();
			}
		}
		
		/**
		 * Returns the new row id, or -1 when the insert fails. Because logging time is the primary
		 * key, inserting a time that already exists fails and yields -1.
		 */
		public final long insertStatus(final WcmStatus wcmstatus)
		{
			long rowId = -1;
			openDatabase();
			LogUtil.logStep();			
			ContentValues cv = new ContentValues();		
			cv.put(WcmTableSchema.COLUMN_STATUS,wcmstatus.getStatus());			
			cv.put(WcmTableSchema.COLUMN_LOGGING_TIME, wcmstatus.getLoggingTime());	   
			cv.put(WcmTableSchema.COLUMN_LOG_SEND_STATUS, wcmstatus.getSendStatus());
			
			LogUtil.logStep();
			LogUtil.logStep();
			LogUtil.logStep();
	
			try {
				rowId = db.insert(WcmTableSchema.TABLE_NAME, null, cv);
				LogUtil.logStep();
			}catch (Exception e) {
				LogUtil.logEnd();
			}
			dbHelper.close();
			return rowId;
		}
		
		public final ArrayList getAllStatus ()
		{					
			try {
				db = dbHelper.getReadableDatabase();
			} catch (Exception e) {
				LogUtil.logEnd();
			}			

			LogUtil.logTrace();
			ArrayList<WcmStatus> ar = new ArrayList<WcmStatus>();

			// Rows are ordered by the loggingtime text in ascending order, which is oldest first
			// only if the time strings sort chronologically as text.
			Cursor c = db.query(WcmTableSchema.TABLE_NAME, null, null, null, null, null, WcmTableSchema.COLUMN_LOGGING_TIME+" ASC");
			LogUtil.logTrace();
			
			if (c.moveToFirst()) {
			do {
				LogUtil.logStep();				
				WcmStatus ws = new WcmStatus();						
				ws.setStatus(c.getInt(c.getColumnIndex(WcmTableSchema.COLUMN_STATUS)));
				ws.setLoggingTime(c.getString(c.getColumnIndex(WcmTableSchema.COLUMN_LOGGING_TIME)));	   	
				ws.setLogSendStatus(c.getInt(c.getColumnIndex(WcmTableSchema.COLUMN_LOG_SEND_STATUS)));				

				LogUtil.logStep();
				LogUtil.logStep();
				LogUtil.logStep();
				ar.add(ws);

			} while (c.moveToNext());
			}
			c.close() ;
			dbHelper.close();
			return ar;
		}
		
		  /**
		   * Sets log_send_status to 0 on the row whose logging time equals the argument. When no
		   * row matches, nothing changes.
		   */
		  public final void resetSendStatus(String loggingTime)
		  {
				openDatabase();
				ContentValues cv = new ContentValues();
				cv.put(WcmTableSchema.COLUMN_LOG_SEND_STATUS, 0);
				String whrClause = WcmTableSchema.COLUMN_LOGGING_TIME + " =? ";
				db.update(WcmTableSchema.TABLE_NAME, cv, whrClause, new String[] { loggingTime });			
				dbHelper.close();			
		  }
		  
		  /**
		   * Deletes at most one row, because logging time is the primary key.
		   */
		  public final void deleteByLoggingTime(String loggingTime)
		  {
			  openDatabase();			 
			  String whrClause = WcmTableSchema.COLUMN_LOGGING_TIME + " =? ";
			  db.delete(WcmTableSchema.TABLE_NAME, whrClause, new String[] { loggingTime });
			  dbHelper.close();
		  }	
}
