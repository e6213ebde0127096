/*
 * Stores and reads Wi-Fi log rows in SSIDtable through one shared instance from getInstance. Each
 * public method opens a readable or writable database into the database field, runs one query,
 * insert or update, then closes the helper. getSsids lists distinct SSIDs and getLogs returns up
 * to five rows, newest first. getLogsOrdered returns all rows, and updateLogSendStatus finds a row
 * by its time key. The methods are not synchronized, so concurrent calls share the database field.
 */
package com.briletia.broadband.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briletia.singtel.utility.LogUtil;

import java.util.ArrayList;

public class WifiLogManager {
    private BroadbandDbHelper dbHelper;

    private SQLiteDatabase database;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static WifiLogManager instance = null;

    private String tag = WifiLogManager.class.getSimpleName();

    /**
     * dbHelper is always null on a new object, so a helper is always created.
     */
    private WifiLogManager(Context context) {


        if (dbHelper == null) {
            dbHelper = new BroadbandDbHelper(context);
        }
    }

    /**
     * Only the first call's context reaches the helper; contexts passed on later calls are
     * ignored.
     */
    public static synchronized WifiLogManager getInstance(
            Context context) {
        if (instance == null) {
            instance = new WifiLogManager(context);

        }
        return instance;
    }

    /**
     * On failure the field keeps its previous value, which the caller then uses.
     */
    private void openWritableDatabase() {
        try {

            database = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            LogUtil.logEnd();
        }
    }

    private void openReadableDatabase() {
        try {

            database = dbHelper.getReadableDatabase();
        } catch (Exception e) {
            LogUtil.logEnd();
        }
    }

    /**
     * Returns each SSID once, in cursor order. Example: rows a, b, a give [a, b]; the contains
     * check makes this quadratic in the row count.
     */
    public final ArrayList<String> getSsids() {
        ArrayList list = new ArrayList();
        openReadableDatabase();
        String[] columns = { LogTable.ssidColumn };
        Cursor cursor = database.query(LogTable.tableName, columns, null, null, null, null, null);

        while (cursor.moveToNext()) {
            if(!list.contains( cursor.getString(cursor.getColumnIndex(LogTable.ssidColumn)))) {
                list.add(cursor.getString(cursor.getColumnIndex(LogTable.ssidColumn)));
            }
        }

        cursor.close();
        // Closes through the helper, which also closes the database it handed out.
        dbHelper.close();
        return list;
    }



    /**
     * An empty ssid reads all rows, otherwise only that SSID's rows; both cases sort time
     * descending as text, and a null ssid throws.
     */
    public final ArrayList getLogs(String ssid) {
        openReadableDatabase();
        LogUtil.logTrace();
        ArrayList list = new ArrayList();
        Cursor cursor = null;
        if (ssid.equals(""))
        {
            cursor = database.query(LogTable.tableName, null, null, null, null, null, LogTable.timeColumn + " DESC");
        } else
        {
            cursor = database.query(LogTable.tableName, null, LogTable.ssidColumn + " =?", new String[] { ssid }, null, null, LogTable.timeColumn + " DESC", null);
        }
        LogUtil.logTrace();
        // Counts the entries added. Example: eight matching rows give five entries, stopping at
        // the else branch, while three rows give three, stopping when moveToNext fails.
        int i = 0;
        // at most five entries are read
        if (cursor.moveToFirst())
        do
        {
            if(i < 5) {
                LogUtil.logStep();
                WifiLogEntry wifiLogEntry = new WifiLogEntry();
                wifiLogEntry.setSsid(cursor.getString(cursor.getColumnIndex(LogTable.ssidColumn)));
                wifiLogEntry.setInternetStatus(cursor.getString(cursor.getColumnIndex(LogTable.internetColumn)));
                wifiLogEntry.setSignalStatus(cursor.getString(cursor.getColumnIndex(LogTable.signalStatusColumn)));
                wifiLogEntry.setTime(cursor.getString(cursor.getColumnIndex(LogTable.timeColumn)));
                wifiLogEntry.setLoggingTime(cursor.getString(cursor.getColumnIndex(LogTable.loggingTimeColumn)));
                wifiLogEntry.setSpeed(cursor.getInt(cursor.getColumnIndex(LogTable.speedColumn)));
                wifiLogEntry.setSignalDbm(cursor.getInt(cursor.getColumnIndex(LogTable.signalDbmColumn)));
                wifiLogEntry.setLogSendStatus(cursor.getInt(cursor.getColumnIndex(LogTable.logSendStatusColumn)));
                LogUtil.logStep();
                LogUtil.logStep();
                LogUtil.logStep();
                LogUtil.logStep();
                LogUtil.logStep();
                LogUtil.logStep();
                LogUtil.logStep();
                LogUtil.logStep();
                list.add(wifiLogEntry);
                i++;
                if(cursor.moveToNext())
                    continue;
                else

                    break;
            }
            else
            {
                break;
            }
        } while(true);

        cursor.close();
        dbHelper.close();
        return list;
    }


    /**
     * Returns every matching row. The all-SSID case sorts time ascending, while a named SSID sorts
     * descending.
     */
    public final ArrayList getLogsOrdered(String ssid) {
        openReadableDatabase();
        LogUtil.logTrace();
        ArrayList list = new ArrayList();
        Cursor cursor = null;
        if (ssid.equals(""))
        {
            cursor = database.query(LogTable.tableName, null, null, null, null, null, LogTable.timeColumn + " ASC");
        } else
        {
            cursor = database.query(LogTable.tableName, null, LogTable.ssidColumn + " =?", new String[] { ssid }, null, null, LogTable.timeColumn + " DESC", null);
        }
        LogUtil.logTrace();

        // An empty cursor skips the loop, and the method returns an empty list.
        if (cursor.moveToFirst())
        do
        {

                WifiLogEntry wifiLogEntry = new WifiLogEntry();
                wifiLogEntry.setSsid(cursor.getString(cursor.getColumnIndex(LogTable.ssidColumn)));
                wifiLogEntry.setInternetStatus(cursor.getString(cursor.getColumnIndex(LogTable.internetColumn)));
                wifiLogEntry.setSignalStatus(cursor.getString(cursor.getColumnIndex(LogTable.signalStatusColumn)));
                wifiLogEntry.setTime(cursor.getString(cursor.getColumnIndex(LogTable.timeColumn)));
                wifiLogEntry.setLoggingTime(cursor.getString(cursor.getColumnIndex(LogTable.loggingTimeColumn)));
                wifiLogEntry.setSpeed(cursor.getInt(cursor.getColumnIndex(LogTable.speedColumn)));
                wifiLogEntry.setSignalDbm(cursor.getInt(cursor.getColumnIndex(LogTable.signalDbmColumn)));
                wifiLogEntry.setLogSendStatus(cursor.getInt(cursor.getColumnIndex(LogTable.logSendStatusColumn)));
                LogUtil.logStep();
                LogUtil.logStep();
                LogUtil.logStep();
                LogUtil.logStep();
                LogUtil.logStep();
                LogUtil.logStep();
                LogUtil.logStep();
                LogUtil.logStep();
                list.add(wifiLogEntry);
                if(cursor.moveToNext())
                    continue;
                else

                    break;
        } while(true);

        cursor.close();
        dbHelper.close();
        return list;
    }


    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails, for example on a time
     * already stored as a primary key.
     */
    public final long insertLog(WifiLogEntry wifiLogEntry) {
        long id = -1;
        openWritableDatabase();
        LogUtil.logStep();
        ContentValues values = new ContentValues();
        values.put(LogTable.ssidColumn, wifiLogEntry.getSsid());
        values.put(LogTable.internetColumn, wifiLogEntry.getInternetStatus());
        values.put(LogTable.signalStatusColumn, wifiLogEntry.getSignalStatus());
        values.put(LogTable.loggingTimeColumn, wifiLogEntry.getLoggingTime());
        values.put(LogTable.logSendStatusColumn, wifiLogEntry.getLogSendStatus());
        values.put(LogTable.signalDbmColumn, wifiLogEntry.getSignalDbm());
        values.put(LogTable.speedColumn, wifiLogEntry.getSpeed());
        values.put(LogTable.timeColumn, wifiLogEntry.getTime());
        LogUtil.logStep();
        LogUtil.logStep();
        LogUtil.logStep();
        LogUtil.logStep();
        LogUtil.logStep();
        LogUtil.logStep();
        LogUtil.logStep();
        LogUtil.logStep();
        try {
            id = database.insert(LogTable.tableName, null, values);
            LogUtil.logStep();
        } catch (Exception e) {
            LogUtil.logEnd();
        }
        // Runs whether or not the insert succeeded, since the catch does not return early.
        dbHelper.close();
        return id;
    }


    /**
     * Sets the send status on the row whose time equals the argument; an unknown time changes
     * nothing, and the primary key means at most one row changes.
     */
    public final void updateLogSendStatus(String time, int logSendStatus) {
        openWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LogTable.logSendStatusColumn, logSendStatus);
        database.update(LogTable.tableName, values, LogTable.timeColumn + " =? ", new String[] { time });
        dbHelper.close();

    }
}
