/*
 * Answers whether an app name is absent from the InternalApps table, opening the database through
 * a SettingsDatabaseHelper on each call and closing it afterwards.
 */
package com.briletia.android.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briletia.singtel.utility.LogUtil;

public class InternalAppDao {
    private String tag = InternalAppDao.class.getSimpleName();

    private SettingsDatabaseHelper dbHelper;

    private SQLiteDatabase database;

    public InternalAppDao(Context context) {
        dbHelper = new SettingsDatabaseHelper(context);
    }

    /**
     * Unlike the open in HandsetDao, exceptions are not caught here; in isAppMissing a failed open
     * throws before the try.
     */
    private synchronized void openDatabase() {
        database = dbHelper.getWritableDatabase();
    }

    private synchronized void closeDatabase() {
        database.close();
    }

    /**
     * Returns true unless a returned row's AppName equals appName ignoring case; a failed query or
     * read also leaves true.
     */
    public final synchronized boolean isAppMissing(String appName) {
        boolean appMissing = true;
        openDatabase();
        String cursorApp = "";
        Cursor cursor = null;

        try {
            LogUtil.logStep();
            String[] projection = new String[] { "AppName" };
            // Rows must first pass this WHERE clause; the loop below then compares them with case
            // ignored.
            String whereClause = "AppName =?";
            String[] whereArgs = new String[] { appName };
            String groupBy = null;
            String having = null;
            String orderBy = null;
            cursor = database.query("InternalApps", projection, whereClause, whereArgs, groupBy, having, orderBy);
            LogUtil.logStep();
            if (cursor.moveToFirst()) {
                do {
                    cursorApp = cursor.getString(cursor.getColumnIndex("AppName"));
                    LogUtil.logStep();
                    if (appName.equalsIgnoreCase(cursorApp)) {
                        appMissing = false;
                    }
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
        } finally {
            // Closed also when the query or a read fails, e.g. while another connection writes.
            if (cursor != null)
                cursor.close();
        }

        closeDatabase();
        return appMissing;
    }
}
