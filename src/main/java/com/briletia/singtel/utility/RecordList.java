/*
 * Reads every row of a settings cursor into SettingEntry objects once, at construction. Later
 * queries are answered from that in-memory list: the first entry, the entries equal to an example,
 * the count, and a text dump. The cursor is only read and moved forward here; this class never
 * closes it.
 */
package com.briletia.singtel.utility;

import android.database.Cursor;

import com.briletia.android.database.SettingEntry;

import java.util.ArrayList;
import java.util.Iterator;

public final class RecordList
{
    //-------------------------------
    // Fields
    //-------------------------------
    private ArrayList entries;

    //-------------------------------
    // Constructor
    //-------------------------------
    public RecordList(Cursor cursor)
    {
        super();

        this.entries = new ArrayList();

        this.loadEntries(cursor);
    }

    //-------------------------------
    // private methods
    //-------------------------------
    private void loadEntries(Cursor cursor)
    {
        // An empty cursor, or a moveToFirst that fails, leaves the list empty. Column indexes are
        // looked up once before the loop, and a column missing from the query gives index -1.
        if (cursor.getCount() > 0)
            if (cursor.moveToFirst())
            {
                int colIndexSettingKey = cursor.getColumnIndex("Setting_Key");
                int colIndexValue = cursor.getColumnIndex("Value");
                int colIndexPkgName = cursor.getColumnIndex("Pkg_Name");
                int colIndexOsVersion = cursor.getColumnIndex("OsVersion");
                int colIndexSdkInt = cursor.getColumnIndex("sdk_int");
                int colIndexMsg = cursor.getColumnIndex("Msg");
                int colIndexHandSetId = cursor.getColumnIndex("Id");

                do
                {
                    String settingKey = cursor.getString(colIndexSettingKey);
                    String value = cursor.getString(colIndexValue);
                    String pkgName = cursor.getString(colIndexPkgName);
                    String osVersion = cursor.getString(colIndexOsVersion);
                    int sdkInt = cursor.getInt(colIndexSdkInt);
                    String msg = cursor.getString(colIndexMsg);
                    String handSetId = cursor.getString(colIndexHandSetId);

                    // The constructor takes five of the seven columns, so msg and handSetId are
                    // set afterwards on each entry.
                    SettingEntry newEntry = new SettingEntry(settingKey, value, pkgName, osVersion, sdkInt);
                    newEntry.setMsg(msg);
                    newEntry.setHandSetId(handSetId);

                    this.entries.add(newEntry);

                } while (cursor.moveToNext());
            }
    }

    //-------------------------------
    // public methods
    //-------------------------------
    public final SettingEntry getFirst()
    {
        // Returns null rather than throwing when no rows were loaded.
        SettingEntry entry = null;

        if (this.entries.size() > 0)
            entry = (SettingEntry) this.entries.get(0);

        return entry;
    }

    /**
     * Uses SettingEntry.equals, so that class decides what counts as a match. The result is a new
     * list in cursor order, and it is empty when nothing matches.
     */
    public final ArrayList findMatching(SettingEntry entryExample)
    {
        ArrayList result = new ArrayList();

        Iterator iter = this.entries.iterator();
        while (iter.hasNext())
        {
            SettingEntry current = (SettingEntry) iter.next();
            if (current.equals(entryExample))
                result.add(current);
        }

        return result;
    }

    public final int size()
    {
        return this.entries.size();
    }

    //-------------------------------
    // Object overrides
    //-------------------------------
    @Override
    public final String toString()
    {
        // Each entry's text is followed by " \n". An empty list gives "".
        String result = "";

        Iterator iter = this.entries.iterator();
        while (iter.hasNext())
            result = result + ((SettingEntry) iter.next()).toString() + " \n";

        return result;
    }
}
