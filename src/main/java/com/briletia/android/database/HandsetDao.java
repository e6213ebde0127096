/*
 * Stores handset and setting-screen rows, and looks them up either by model or by handset, screen
 * name and SDK level. insertHandsetInfo checks the handset triple with handsetExists and each
 * setting with settingScreenEntryExists, inserting only new rows through the helper.
 * getSettingsScreenData opens the database; querySettingScreenData then selects rows by id, screen
 * name and an sdk_int range, and collectSettingPages keys the matching entries by setting key. The
 * database field is shared state, set by openDatabase and released by closeDatabase. Every method
 * that touches it is synchronized on the instance.
 */
package com.briletia.android.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briletia.singtel.async.HandsetInfo;
import com.briletia.singtel.async.ScreenSetting;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.singtel.utility.RecordList;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class HandsetDao {

	private String tag = HandsetDao.class.getSimpleName();

	private SettingsDatabaseHelper dbHelper;

	/**
	 * Set by openDatabase and read by every query method; it keeps its earlier value when an open
	 * fails.
	 */
	private SQLiteDatabase database;

	public HandsetDao(Context context) {
		dbHelper = new SettingsDatabaseHelper(context);
	}

	/**
	 * Returns the entries that findMatching picks for targetDto, keyed by setting key; when two
	 * share a key, the later one replaces the earlier.
	 */
	private synchronized Hashtable collectSettingPages(RecordList container, SettingEntry targetDto) {
		Hashtable matchingObject = new Hashtable();
		LogUtil.logStep();
		ArrayList relativeMatching = container.findMatching(targetDto);
		LogUtil.logStep();

		// without an exact match, fall back to the entries matching the first record
		if (relativeMatching.size() == 0) {
			LogUtil.logStep();
			// An empty container leaves the list empty, so the returned table is empty too.
			if (container.size() > 0) {
				SettingEntry top = container.getFirst();
				if (top != null) {
					relativeMatching = container.findMatching(top);
					LogUtil.logStep();
				}
			}
		}

		Iterator iter = relativeMatching.iterator();
		while (iter.hasNext()) {
			SettingEntry handsetInfoDTO = (SettingEntry) iter.next();
			// Hashtable rejects null keys and values, so an entry with a null setting key throws
			// NullPointerException here.
			matchingObject.put(handsetInfoDTO.getSettingKey(), handsetInfoDTO);
		}
		return matchingObject;
	}

	/**
	 * True when at least one HandsetTable row matches id, model and brand together; false also
	 * when the query throws.
	 */
	private synchronized boolean handsetExists(String handsetId, String handsetModel, String handsetBrand) {
		boolean isHandsetIdExsist = false;
		Cursor cursor = null;
		try {
			openDatabase();
			String whereClause = "Id =? and Model =? and Brand =?";
			String[] whereArgs = new String[] { handsetId, handsetModel, handsetBrand };
			String groupBy = null;
			String having = null;
			String orderBy = null;
			cursor = database.query("HandsetTable", null, whereClause, whereArgs, groupBy, having, orderBy);
			int counter = cursor.getCount();
			// The count is taken before the database closes; the cursor itself is closed in the
			// finally block.
			closeDatabase();
			if (counter > 0) {
				isHandsetIdExsist = true;
			}
		} catch (Exception e) {
			LogUtil.logStep();
			closeDatabase();
		} finally {
			closeCursor(cursor);
		}

		return isHandsetIdExsist;
	}

	/**
	 * True when a SettingScreenTable row matches all five columns; sdk_int is compared using the
	 * string passed in.
	 */
	private synchronized boolean settingScreenEntryExists(String handsetId, String settingKey, String settingName, String osVersion,
			String sdk_int) {
		boolean isSettingScreenEntryExsist = false;
		openDatabase();
		Cursor cursor = null;

		try {
			String whereClause = "Id =?  and Setting_Key =?  and Setting_Name =? and OsVersion =? and sdk_int =? ";
			String[] whereArgs = new String[] { handsetId, settingKey, settingName, osVersion, sdk_int };
			String groupBy = null;
			String having = null;
			String orderBy = null;
			cursor = database.query("SettingScreenTable", null, whereClause, whereArgs, groupBy, having, orderBy);
			int count = cursor.getCount();
			closeDatabase();
			if (count > 0) {
				isSettingScreenEntryExsist = true;
			}

		} catch (Exception e) {
			LogUtil.logStep();
			closeDatabase();
		} finally {
			closeCursor(cursor);
		}
		return isSettingScreenEntryExsist;
	}

	/**
	 * Uses the database the caller has already opened and neither opens nor closes it.
	 */
	private synchronized Hashtable querySettingScreenData(String handsetId, String screenType, String probableOsVersion,
			int probableSDKInt) {
		Hashtable matchingObject = new Hashtable();
		String restrictLower = "sdk_int >= 7";
		// The upper bound is concatenated rather than bound; being an int, it adds only digits.
		// Example: probableSDKInt 19 gives "sdk_int >= 7 and sdk_int <= 19".
		String restrictUpper = "sdk_int <= " + probableSDKInt;
		String sdkClause = restrictLower + " and " + restrictUpper;
		Cursor cursor = null;
		try {
			String sql = "Id =? and Setting_Name =? and " + sdkClause;
			String[] selectionArgs = new String[] { handsetId, screenType };
			// Hands RecordList the rows with the highest sdk_int first, ties broken by the highest
			// Row_Id.
			String orderClause = "sdk_int DESC, Row_Id DESC";
			cursor = database.query("SettingScreenTable", null, sql, selectionArgs, null, null, orderClause);
			RecordList container = new RecordList(cursor);
			LogUtil.logStep();
			LogUtil.logStep();
			// The target carries only the OS version and SDK level; the first three arguments are
			// left empty.
			SettingEntry targetDto = new SettingEntry("", "", "", probableOsVersion, probableSDKInt);
			matchingObject = collectSettingPages(container, targetDto);
		} catch (Exception e) {
			LogUtil.logStep();
		} finally {
			closeCursor(cursor);
		}

		return matchingObject;
	}

	/** Closes a query's cursor also when a read from it failed; null when the query itself failed. */
	private static void closeCursor(Cursor cursor) {
		if (cursor != null)
			cursor.close();
	}

	/**
	 * Failures are swallowed, including the NullPointerException raised when no open has ever set
	 * the field.
	 */
	private synchronized void closeDatabase() {
		try {
			database.close();
		} catch (Exception e) {
			LogUtil.logStep();
		}
	}

	/**
	 * Returns the Id of the first HandsetTable row with this model, or null when none matches or
	 * the query fails; with no orderBy, which row counts as first is not fixed.
	 */
	public final synchronized String getHandsetIdByModel(String modelNum) {

		String handsetId = null;
		openDatabase();
		Cursor cursor = null;
		try {
			String[] projection = new String[] { "Id" };
			String whereClause = "Model =?";
			String[] whereArgs = new String[] { modelNum };
			String groupBy = null;
			String having = null;
			String orderBy = null;
			cursor = database.query("HandsetTable", projection, whereClause, whereArgs, groupBy, having, orderBy);
			LogUtil.logStep();

			if (cursor.moveToFirst())
				handsetId = cursor.getString(cursor.getColumnIndex("Id"));
		} catch (Exception e) {
			LogUtil.logStep();
		} finally {
			closeCursor(cursor);
		}
		// Runs after the finally block, so the cursor is released before its database.
		closeDatabase();
		return handsetId;
	}

	/**
	 * A null handsetId skips the query and returns an empty table.
	 */
	public final synchronized Hashtable getSettingsScreenData(String handsetId, String settingScreenType, String probableOsVersion,
			int probableSDKInt) {
		// Opened here because querySettingScreenData relies on the database field without opening
		// it.
		openDatabase();
		Hashtable matchingObject = new Hashtable();
		try {
			if (handsetId != null) {
				matchingObject = querySettingScreenData(handsetId, settingScreenType, probableOsVersion, probableSDKInt);
			}
		} catch (Exception e) {
			LogUtil.logStep();
		}
		closeDatabase();
		return matchingObject;
	}

	/**
	 * On failure the field keeps its earlier value, which later queries will use.
	 */
	public final synchronized void openDatabase() {
		try {
			database = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			LogUtil.logStep();
		}
	}

	/**
	 * Nothing is stored when the handset id is null or empty. The handset row is inserted only if its
	 * id, model and brand triple is new. Each item then adds a setting-screen row unless an
	 * identical one exists. An exception stops the loop but keeps rows already inserted.
	 */
	public final synchronized void insertHandsetInfo(HandsetInfo handsetInfo) {
		LogUtil.logStep();
		try {
			LogUtil.logStep();

			String handsetId = handsetInfo.getHandsetId();
			LogUtil.logStep();

			if (handsetId != null && handsetId.length() > 0) {
				// The match covers id, model and brand together, so a known id with another model
				// still gets a new handset row.
				boolean isHandsetIdExsist = handsetExists(handsetId, handsetInfo.getModel(), handsetInfo.getBrand());
				LogUtil.logStep();

				if (!isHandsetIdExsist) {
					LogUtil.logStep();
					// Inserts through the helper, not through the database field.
					dbHelper.insertHandset(handsetInfo.getHandsetId(), handsetInfo.getModel(), handsetInfo.getBrand());
				}

				// A null settings list throws here and is caught, after the handset row may
				// already be stored.
				ArrayList settingList = handsetInfo.getSettings();
				for (int k = 0; k < settingList.size(); k++) {
					ScreenSetting screenSetting = (ScreenSetting) settingList.get(k);
					String settingKey = screenSetting.getSettingKey();
					String settingName = screenSetting.getKey();
					String osVersion = screenSetting.getOs();
					// The getOsName value serves as sdk_int for both the existence check and the
					// insert.
					String sdk_int = screenSetting.getOsName();
					LogUtil.logStep();
					LogUtil.logStep();
					LogUtil.logStep();
					LogUtil.logStep();

					// Each check opens and closes the database itself, so no connection stays open
					// across iterations.
					boolean isSettingScreenEntryExsist = settingScreenEntryExists(handsetId, settingKey, settingName, osVersion, sdk_int);
					LogUtil.logStep();

					if (!isSettingScreenEntryExsist) {
						LogUtil.logStep();
						// Writes the same setting key, key, OS and getOsName values the check
						// used, plus value, package name and message.
						dbHelper.insertSettingScreen(handsetId, screenSetting.getSettingKey(), screenSetting.getKey(),
								screenSetting.getValue(), screenSetting.getPackageName(), screenSetting.getMessage(), screenSetting.getOs(),
								screenSetting.getOsName());

					}
				}
			}
		} catch (Exception e) {
			LogUtil.logStep();
		}
	}
}
