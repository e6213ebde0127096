/*
 * Runs a ContentResolver query for the given columns over the whole provider, with no selection,
 * arguments or sort order. The cursor goes back to the caller, who must close it.
 */
package com.briletia.android.enterprise;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

public final class ContentQueryHelper {

	private static final String tag = ContentQueryHelper.class.getSimpleName();

	/**
	 * Private, so the class is used only through its static method.
	 */
	private ContentQueryHelper() {

	}

	public static Cursor query(ContentResolver resolver, Uri uriKSC,
			String[] columnsKSC) {
		// A database that cannot be opened yields a null cursor; other
		// SQLite errors are rethrown.
		Cursor result = null;
		try {
			result = resolver.query(uriKSC, columnsKSC, null, null, null);
		} catch (SQLiteException exception) {
			Log.e(tag, "Catch a SQLiteException when query: ", exception);
			// The message match is exact and case-sensitive, so any other wording of an open
			// failure is rethrown.
			if (exception.getMessage().equals("unable to open database file")) {
				// Nothing to do.
			} else {
				throw exception;
			}
		}
		return result;
	}

}
