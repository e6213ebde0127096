/*
 * Opens a SQLite database named "Handset" at schema version 100 and creates the handset table when
 * the database is first created. onOpen caches the opened handle, and queryUrl and insertRow both
 * use it, so a readable or writable database must be obtained from this helper before either is
 * called. queryUrl picks a URL by brand and model and, when the rows are OS-specific, by the
 * device's API level. insertRow adds a row to whichever table is named.
 */
package com.briletia.singtel.handset;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.briletia.singtel.utility.LogUtil;

/**
 * Opens the "Handset" database holding the handset-to-URL table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	Context context;
	/**
	 * Null until onOpen runs; it is set by whichever open call comes first.
	 */
	private SQLiteDatabase db;
	private static final String TAG = DatabaseHelper.class.getSimpleName();
	private static String DB_NAME = "Handset";

	public DatabaseHelper(Context context) {
		// The null factory gives default cursors. The framework compares this version number with
		// the stored one to decide between onCreate and onUpgrade.
		super(context, DB_NAME, null, 100);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		HandsetTable.create(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		this.db = db;
		super.onOpen(db);
	}

	/**
	 * Returns the URL
	 **/
	public final String queryUrl(String brand, String model) {

		// Values are bound through ? placeholders, so brand and model are matched exactly as
		// passed, including case.
		String query = "";
		query = "" + HandsetTable.COLUMN_BRAND + "=? and "
				+ HandsetTable.COLUMN_MODEL + "=?";

		String[] args = new String[] { brand, model };
		Cursor cursor = db.query(HandsetTable.TABLE_NAME, new String[] {
				HandsetTable.COLUMN_URL, HandsetTable.COLUMN_OS }, query, args,
				null, null, null);

		LogUtil.logStepTag();
		LogUtil.logStepTag();
		String cursorMessage = "Cursor : " + cursor.getCount();
		LogUtil.logStepTag();

		String result = "";
		// With no matching row, the result stays the empty string.
		if (cursor.getCount() > 0) {
			String countMessage = "cursor count " + cursor.getCount();
			LogUtil.logStepTag();
			// The first matching row's os value tells a single row from OS-specific ones.
			cursor.moveToFirst();
			int osVersion = cursor.getInt(cursor
					.getColumnIndex(HandsetTable.COLUMN_OS));
			// 0 means one URL for all OS versions; otherwise a device on 19 looks up the KitKat
			// row, any other version the Lollipop row
			switch (osVersion == 0 ? 0 : android.os.Build.VERSION.SDK_INT) {
			case 0:
				result = cursor.getString(cursor
						.getColumnIndex(HandsetTable.COLUMN_URL));
				break;
			case 19:
				query = "" + HandsetTable.COLUMN_BRAND + "=? and "
						+ HandsetTable.COLUMN_MODEL + "=? and "
						+ HandsetTable.COLUMN_OS + "=?";

				// The os value is bound as text, but the column's integer affinity makes the
				// comparison numeric, so it matches a stored 19. For example, a first row with os
				// 0 returns its URL at once, while on API level 30 a non-zero first row sends the
				// lookup to the row with os 21.
				args = new String[] { brand, model, "19" };
				Cursor data = db.query(HandsetTable.TABLE_NAME, new String[] {
						HandsetTable.COLUMN_URL, HandsetTable.COLUMN_OS },
						query, args, null, null, null);
				data.moveToFirst();
				result = data.getString(data
						.getColumnIndex(HandsetTable.COLUMN_URL));
				// Each inner cursor is closed in its own branch. The outer cursor is closed below
				// on every path, including an empty result.
				data.close();

				break;
			default:
				query = "" + HandsetTable.COLUMN_BRAND + "=? and "
						+ HandsetTable.COLUMN_MODEL + "=? and "
						+ HandsetTable.COLUMN_OS + "=?";

				args = new String[] { brand, model, "21" };
				Cursor res = db.query(HandsetTable.TABLE_NAME, new String[] {
						HandsetTable.COLUMN_URL, HandsetTable.COLUMN_OS },
						query, args, null, null, null);
				res.moveToFirst();
				result = res.getString(res
						.getColumnIndex(HandsetTable.COLUMN_URL));
				res.close();

				break;
			}

		}
		cursor.close();

		return result;

	}

	/**
	 * Insert the values in the table
	 **/
	public final void insertRow(String table_name, ContentValues values) {
		// insert returns the new row id, or -1 on failure. The id is not passed back, so the
		// caller cannot tell the two cases apart.
		int rowid = (int) db.insert(table_name, null, values);
		LogUtil.logStepTag();

	}
}
