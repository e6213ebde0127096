/*
 * Creates and seeds a local SQLite database of handset models, per-handset settings-screen rows
 * and a list of app names. The constructor fills an in-memory map from handset keys to string ids.
 * onCreate builds three tables and then starts a SeedDataTask, which on a background thread calls
 * insertSettings and then insertInternalApps. insertSettings looks up each key's id and writes
 * model rows and settings rows under that id through insertHandset and insertSettingScreen. Every
 * insert method opens the writable database, writes one row and closes it again, and all of them
 * synchronize on the helper. onUpgrade drops the three tables and reruns onCreate, so the seed
 * data is rebuilt from scratch.
 */
package com.briletia.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.briletia.singtel.handset.HandsetTable;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.android.diagnostic.TestCatalog;

import java.util.Hashtable;

/**
 * Helper class using which all the operation on the database will be executed.
 */
public class SettingsDatabaseHelper extends SQLiteOpenHelper {

    private static String TAG = SettingsDatabaseHelper.class
            .getSimpleName();

    public static String passphrase = "PASSPHRASE_PLACEHOLDER";

    /**
     * Maps a handset key to its id, both strings; the raw Hashtable is why getHandsetId casts its
     * result. Lookups use exact, case-sensitive string equality, and an absent key yields null,
     * which makes insertSettings skip that key's block. The map is filled once in the constructor
     * and only read afterwards.
     */
    private Hashtable handsetIds = new Hashtable();

    public SettingsDatabaseHelper(Context context) {
        // Passes the database name, a null cursor factory (so default cursors are used) and schema
        // version 100. The framework calls onCreate when no database exists yet, and calls
        // onUpgrade when a stored database has a lower version.
        super(context, "Singtel", null,
                100);
        // Ids are strings because they go into the TEXT Id columns of both HandsetTable and
        // SettingScreenTable, where one id ties a group of model rows to that group's settings
        // rows.
        handsetIds.put("s3", "3");
        handsetIds.put("s4", "4");
        handsetIds.put("Samsung_galaxy_grand_prime", "5");
        handsetIds.put("Samsung_galaxy_core_prime", "6");
        handsetIds.put("Samsung_galaxy_note_edge", "7");
        handsetIds.put("HTC Sensation XL with Beats Audio X315e", "8");
        handsetIds.put("HTC Desire 616 dual sim", "9");
        handsetIds.put("HTC Desire 816G dual sim", "10");
        handsetIds.put("HUAWEI Y210-0200", "11");
        handsetIds.put("LG-P936", "12");
        handsetIds.put("Lenovo S650", "13");
        handsetIds.put("Lenovo X2-AP", "14");
        handsetIds.put("Hol-U19", "15");
        handsetIds.put("SM-A300G", "16");
        handsetIds.put("SM-G313F", "17");
        handsetIds.put("LG-X137", "18");
        handsetIds.put("Nexus 4", "19");
        handsetIds.put("Nexus 5", "20");
        handsetIds.put("HTC Desire 620G dual sim", "21");
        handsetIds.put("Samsung_Galaxy_Note_4","22");
        handsetIds.put("SM-G355H","24");

        LogUtil.logStep();
    }

    /**
     * Shared close step for every insert method; any exception from close is printed and
     * swallowed, so callers never see a failure from closing.
     */
    private synchronized void closeDatabase(SQLiteDatabase database) {
        try {
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one InternalApps row. SQLiteDatabase.insert reports a failed insert by returning -1
     * rather than throwing, so only exceptions reach the catch, and the database is closed on both
     * paths.
     */
    private synchronized void insertInternalApp(String appName) {

        // Obtained outside the try so the catch can close this same instance; if
        // getWritableDatabase itself throws, the exception propagates to the caller.
        SQLiteDatabase database = this.getWritableDatabase();

        try {

            ContentValues contentValues = new ContentValues();

            contentValues.put("AppName", appName);

            long rowId = database.insert(
                    "InternalApps", null,
                    contentValues);

            LogUtil.logStep();

            // Closing after every row means the next call to getWritableDatabase opens the
            // database again.
            closeDatabase(database);

        } catch (Exception e) {

            LogUtil.logStep();

            closeDatabase(database);

        }

    }

    /**
     * Returns null for any name the constructor did not put in the map.
     */
    private String getHandsetId(String handsetName) {
        return (String) handsetIds.get(handsetName);
    }

    /**
     * Inserts one row per name, in this order. Each call opens and closes the database on its own,
     * with no surrounding transaction, so rows written before a failure stay. InternalApps has no
     * key or unique constraint, so running this twice against the same table stores every name
     * twice.
     */
    public final synchronized void insertInternalApps() {
        insertInternalApp("Docs");
        insertInternalApp("Google Dialer");
        insertInternalApp("Tap & Fix");
        insertInternalApp("Settings");
        insertInternalApp("Phone");
        insertInternalApp("Dialer");
        insertInternalApp("Clock");
        insertInternalApp("Calendar");
        insertInternalApp("Messaging");
        insertInternalApp("Calculator");
        insertInternalApp("Gallery");
        insertInternalApp("Camera");
        insertInternalApp("ES File Explorer");
        insertInternalApp("Files");
        insertInternalApp("Contacts");
        insertInternalApp("My Files");
        insertInternalApp("Photos");
        insertInternalApp("File Explorer");
        insertInternalApp("FileBrowser");
        insertInternalApp("Ideafriend");
        insertInternalApp("ContextProvider");
        insertInternalApp("Android System");
        insertInternalApp("LogsProvider");
        insertInternalApp("System UI");
        insertInternalApp("Bluetooth");
    }

    /**
     * Adds one model row under a handset id. Unlike the other insert methods it uses
     * insertOrThrow, so a failed insert raises an SQLException that the catch handles, and the
     * database is closed either way. HandsetTable has no primary key, so the same Id appears on
     * many rows, one per model name.
     */
    public final synchronized void insertHandset(String handset_Id, String modelName,
                                           String brand) {
        // Opened before the ContentValues are built and outside the try, so an exception from
        // getWritableDatabase escapes this method.
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        // Id, Model and Brand match the columns that onCreate defines for HandsetTable; the brand
        // comes from the HandsetBrands constants the caller passes.
        contentValues.put("Id", handset_Id);

        contentValues.put("Model", modelName);

        contentValues.put("Brand", brand);

        LogUtil.logStep();

        LogUtil.logStep();

        LogUtil.logStep();

        try {

            long insertHandsetId = database.insertOrThrow(
                    "HandsetTable", null,
                    contentValues);

            LogUtil.logStep();

            // The close runs on both the success and the failure path, so no open handle is kept
            // between calls.
            closeDatabase(database);

        } catch (Exception e) {

            LogUtil.logStep();

            closeDatabase(database);

        }
    }

    /**
     * Adds one SettingScreenTable row, and AUTOINCREMENT fills Row_Id. Callers pass the kind of
     * value second and the test name third, which go into Setting_Key and Setting_Name. sdkInt
     * arrives as a String, but the sdk_int column has INTEGER affinity, so SQLite stores numeric
     * text such as "7" as the integer 7.
     */
    public final synchronized void insertSettingScreen(String handset_Id,
                                                 String settingKey, String settingName, String value, String pkgName,
                                                 String msg, String osVersion, String sdkInt) {
        SQLiteDatabase database = this.getWritableDatabase();

        try {

            ContentValues contentValues = new ContentValues();

            contentValues.put("Id", handset_Id);

            contentValues.put("Setting_Key", settingKey);
            contentValues.put("Setting_Name", settingName);
            contentValues.put("Value", value);

            contentValues.put("Pkg_Name", pkgName);

            // Msg is empty for most rows. Where it is set, it holds two labelled texts joined by
            // "::", each label followed by a colon, and the inline <b> markup is kept as written.
            contentValues.put("Msg", msg);

            contentValues.put("OsVersion", osVersion);

            // A non-numeric string passed here would be stored as text despite the column's
            // INTEGER affinity.
            contentValues.put("sdk_int", sdkInt);

            long insertRowId = database.insert(
                    "SettingScreenTable", null,
                    contentValues);

            LogUtil.logStep();

            closeDatabase(database);

        } catch (Exception e) {

            LogUtil.logStep();

            closeDatabase(database);

        }
    }

    /**
     * Seeds handset groups one key at a time: look up the id, skip the whole block if the key has
     * no id, otherwise write the group's model rows and then its settings rows. Each call inside
     * opens and closes the database separately, so a failure part way through leaves earlier rows
     * in place and later calls still run. Java monitors are reentrant, so the nested synchronized
     * insert calls do not block on the lock already held here.
     */
    public final synchronized void insertSettings() {
        String handset_Id;
        // Keys must match the constructor's map exactly, including case; a misspelt key skips its
        // block without any error.
        handset_Id = getHandsetId("s3");
        if (handset_Id != null) {

            // All 26 model rows in this block share one Id, which ties every one of these model
            // names to the same settings row.
            insertHandset(handset_Id, "GT-I9300", HandsetBrands.samsung);

            insertHandset(handset_Id, "GT-I9300T", HandsetBrands.samsung);

            insertHandset(handset_Id, "GT-I9305", HandsetBrands.samsung);

            insertHandset(handset_Id, "GT-I9305N", HandsetBrands.samsung);

            insertHandset(handset_Id, "GT-I9305T", HandsetBrands.samsung);

            insertHandset(handset_Id, "SHV-E210", HandsetBrands.samsung);

            insertHandset(handset_Id, "SHV-E210K", HandsetBrands.samsung);

            insertHandset(handset_Id, "SHV-E210L", HandsetBrands.samsung);

            insertHandset(handset_Id, "SHV-E210S", HandsetBrands.samsung);

            insertHandset(handset_Id, "SGH-T999", HandsetBrands.samsung);

            insertHandset(handset_Id, "SGH-T999L", HandsetBrands.samsung);

            insertHandset(handset_Id, "SGH-T999V", HandsetBrands.samsung);

            insertHandset(handset_Id, "SGH-I747", HandsetBrands.samsung);

            insertHandset(handset_Id, "SGH-I747m", HandsetBrands.samsung);

            insertHandset(handset_Id, "SGH-N064", HandsetBrands.samsung);

            insertHandset(handset_Id, "SC-06D", HandsetBrands.samsung);

            insertHandset(handset_Id, "SGH-N035", HandsetBrands.samsung);

            insertHandset(handset_Id, "SC-03E", HandsetBrands.samsung);

            insertHandset(handset_Id, "SCH-J021", HandsetBrands.samsung);

            insertHandset(handset_Id, "SCL21", HandsetBrands.samsung);

            insertHandset(handset_Id, "SCH-R530", HandsetBrands.samsung);

            insertHandset(handset_Id, "SCH-I535", HandsetBrands.samsung);

            insertHandset(handset_Id, "SCH-S960L", HandsetBrands.samsung);

            insertHandset(handset_Id, "SCH-S968C", HandsetBrands.samsung);

            insertHandset(handset_Id, "GT-I9308", HandsetBrands.samsung);

            insertHandset(handset_Id, "SCH-I939", HandsetBrands.samsung);

            // Setting_Key holds the kind of value stored. For "ActionString" rows, Value is an
            // intent action string from android.provider.Settings, Pkg_Name, Msg and OsVersion are
            // empty, and sdk_int is 7.
            insertSettingScreen(handset_Id, "ActionString",
                    TestCatalog.airplaneModeTest,
                    "android.settings.WIRELESS_SETTINGS", "", "", "",
                    "7");

        }



        handset_Id = getHandsetId("s4");
        if (handset_Id != null) {

            // Same pattern as the previous block: 26 models under one id, followed by a single
            // settings row.
            insertHandset(handset_Id, "GT-I9500", HandsetBrands.samsung);

            insertHandset(handset_Id, "SHV-E300", HandsetBrands.samsung);

            insertHandset(handset_Id, "SHV-E300K", HandsetBrands.samsung);

            insertHandset(handset_Id, "SHV-E300L", HandsetBrands.samsung);

            insertHandset(handset_Id, "SHV-E300S", HandsetBrands.samsung);

            insertHandset(handset_Id, "SHV-E330", HandsetBrands.samsung);

            insertHandset(handset_Id, "SHV-E330K", HandsetBrands.samsung);

            insertHandset(handset_Id, "SHV-E330L", HandsetBrands.samsung);

            insertHandset(handset_Id, "SHV-E330S", HandsetBrands.samsung);

            insertHandset(handset_Id, "GT-I9505", HandsetBrands.samsung);

            insertHandset(handset_Id, "GT-I9506", HandsetBrands.samsung);

            insertHandset(handset_Id, "GT-I9505G", HandsetBrands.samsung);

            insertHandset(handset_Id, "SGH-I337", HandsetBrands.samsung);

            insertHandset(handset_Id, "SGH-M919", HandsetBrands.samsung);

            insertHandset(handset_Id, "SCH-I545", HandsetBrands.samsung);

            insertHandset(handset_Id, "SPH-L720", HandsetBrands.samsung);

            insertHandset(handset_Id, "SCH-R970", HandsetBrands.samsung);

            insertHandset(handset_Id, "GT-I9508", HandsetBrands.samsung);

            insertHandset(handset_Id, "SCH-I959", HandsetBrands.samsung);

            insertHandset(handset_Id, "GT-I9502", HandsetBrands.samsung);

            insertHandset(handset_Id, "SGH-N045", HandsetBrands.samsung);

            insertHandset(handset_Id, "SC-04E", HandsetBrands.samsung);

            insertHandset(handset_Id, "SGH-I337M", HandsetBrands.samsung);

            insertHandset(handset_Id, "SGH-M919V", HandsetBrands.samsung);

            insertHandset(handset_Id, "SCH-R970X", HandsetBrands.samsung);

            insertHandset(handset_Id, "SCH-R970C", HandsetBrands.samsung);


            insertSettingScreen(handset_Id, "ActionString",
                    TestCatalog.airplaneModeTest,
                    "android.settings.WIRELESS_SETTINGS", "", "", "",
                    "7");
        }

        handset_Id = getHandsetId("Samsung_galaxy_grand_prime");
        if (handset_Id != null) {

            insertHandset(handset_Id, "SM-G5308W", HandsetBrands.samsung);

            insertHandset(handset_Id, "SM-G5309W", HandsetBrands.samsung);

            insertHandset(handset_Id, "SM-G530BT", HandsetBrands.samsung);

            insertHandset(handset_Id, "SM-G530F", HandsetBrands.samsung);

            insertHandset(handset_Id, "SM-G530H", HandsetBrands.samsung);

            insertHandset(handset_Id, "SM-G530G", HandsetBrands.samsung);

            insertHandset(handset_Id, "SM-G530M", HandsetBrands.samsung);

            insertHandset(handset_Id, "SM-G530Y", HandsetBrands.samsung);


            // This group's row stores the general android.settings.SETTINGS action, not the
            // wireless-settings action used by the first two groups.
            insertSettingScreen(handset_Id, "ActionString",
                    TestCatalog.airplaneModeTest,
                    "android.settings.SETTINGS", "", "", "",
                    "7");
        }

        handset_Id = getHandsetId("Samsung_galaxy_core_prime");
        if (handset_Id != null) {
            insertHandset(handset_Id, "SM-G360AZ", HandsetBrands.samsung);
            insertHandset(handset_Id, "SM-G360H", HandsetBrands.samsung);
            insertHandset(handset_Id, "SM-G360G", HandsetBrands.samsung);


            insertSettingScreen(handset_Id, "ActionString",
                    TestCatalog.airplaneModeTest,
                    "android.settings.SETTINGS", "", "", "",
                    "7");
        }

        handset_Id = getHandsetId("Samsung_galaxy_note_edge");
        if (handset_Id != null) {

            insertHandset(handset_Id, "SM-N915A", HandsetBrands.samsung);

            insertSettingScreen(handset_Id, "ActionString",
                    TestCatalog.airplaneModeTest,
                    "android.settings.SETTINGS", "", "", "",
                    "7");
        }

        // From here up to the final block, each block's lookup key is also its only model name, so
        // each of these ids has exactly one model row.
        handset_Id = getHandsetId("HTC Sensation XL with Beats Audio X315e");
        if (handset_Id != null) {

            insertHandset(handset_Id, "HTC Sensation XL with Beats Audio X315e",
                    HandsetBrands.htc);


            // A handset can have several rows for the same test; here mobileDataTest gets an
            // ActionString row and, further down, a ComponentName row.
            insertSettingScreen(handset_Id, "ActionString", TestCatalog.mobileDataTest,
                    "android.settings.WIRELESS_SETTINGS", "", "", "",
                    "7");

            insertSettingScreen(handset_Id, "ActionString", TestCatalog.dataRoamingTest,
                    "android.settings.DATA_ROAMING_SETTINGS", "", "", "",
                    "7");

            // Value and Pkg_Name are both empty in this ComponentName row, unlike the other
            // ComponentName rows, which give a class name and a package.
            insertSettingScreen(handset_Id, "ComponentName", TestCatalog.mobileDataTest, "",
                    "", "", "",
                    "7");


        }

        handset_Id = getHandsetId("HTC Desire 616 dual sim");
        if (handset_Id != null) {

            insertHandset(handset_Id, "HTC Desire 616 dual sim", HandsetBrands.htc);

            insertSettingScreen(handset_Id, "ActionString",
                    TestCatalog.mobileDataTest,
                    "android.settings.DATA_ROAMING_SETTINGS", "", "", "",
                    "7");
        }

        handset_Id = getHandsetId("HTC Desire 816G dual sim");
        if (handset_Id != null) {

            insertHandset(handset_Id, "HTC Desire 816G dual sim", HandsetBrands.htc);


            insertSettingScreen(handset_Id, "ActionString", TestCatalog.airplaneModeTest,
                    "android.settings.SETTINGS", "", "", "",
                    "7");
            
            insertSettingScreen(handset_Id, "ActionString",
                    TestCatalog.mobileDataTest,
                    "android.settings.DATA_ROAMING_SETTINGS", "", "", "",
                    "7");

            insertSettingScreen(handset_Id, "ActionString", TestCatalog.dataRoamingTest,
                    "android.settings.SETTINGS", "", "", "",
                    "7");

            // FragmentName rows store a class name in Value and leave Pkg_Name empty.
            insertSettingScreen(handset_Id, "FragmentName", TestCatalog.dataRoamingTest,
                    "com.mediatek.gemini.SimDataRoamingSettings", "", "", "",
                    "7");

        }



        handset_Id = getHandsetId("HUAWEI Y210-0200");
        if (handset_Id != null) {

            insertHandset(handset_Id, "HUAWEI Y210-0200", HandsetBrands.huawei);


            // ComponentName rows carry a class name in Value and its package in Pkg_Name; here
            // both tests point at the same class.
            insertSettingScreen(handset_Id, "ComponentName", TestCatalog.mobileDataTest,
                    "com.android.phone.MobileNetworkSettings", "com.android.phone",
                    "", "",
                    "7");

            insertSettingScreen(handset_Id, "ComponentName", TestCatalog.dataRoamingTest,
                    "com.android.phone.MobileNetworkSettings", "com.android.phone",
                    "", "",
                    "7");

        }

        handset_Id = getHandsetId("LG-P936");
        if (handset_Id != null) {

            insertHandset(handset_Id, "LG-P936",
                    HandsetBrands.lg);


            insertSettingScreen(handset_Id, "ComponentName", TestCatalog.mobileDataTest,
                    "com.android.phone.MobileNetworkSettings", "com.android.phone",
                    "", "",
                    "7");

            insertSettingScreen(handset_Id, "ComponentName", TestCatalog.dataRoamingTest,
                    "com.android.phone.MobileNetworkSettings", "com.android.phone",
                    "", "",
                    "7");

        }

        handset_Id = getHandsetId("Lenovo S650");
        if (handset_Id != null) {

            insertHandset(handset_Id, "Lenovo S650", HandsetBrands.lenovo);


            // Six rows: one ActionString row and one ComponentName row for each of the three
            // tests.
            insertSettingScreen(handset_Id, "ActionString", TestCatalog.airplaneModeTest,
                    "android.settings.SETTINGS", "", "", "",
                    "7");

            insertSettingScreen(handset_Id, "ActionString", TestCatalog.mobileDataTest,
                    "android.settings.SETTINGS", "", "", "",
                    "7");

            insertSettingScreen(handset_Id, "ActionString", TestCatalog.dataRoamingTest,
                    "android.settings.SETTINGS", "", "", "",
                    "7");

            insertSettingScreen(handset_Id, "ComponentName", TestCatalog.airplaneModeTest,
                    "com.android.settings.Settings", "com.android.settings",
                    "", "",
                    "7");

            insertSettingScreen(handset_Id, "ComponentName", TestCatalog.mobileDataTest,
                    "com.android.settings.Settings", "com.android.settings",
                    "", "",
                    "7");

            insertSettingScreen(handset_Id, "ComponentName", TestCatalog.dataRoamingTest,
                    "com.mediatek.gemini.SimDataRoamingSettings", "com.android.settings",
                    "", "",
                    "7");

        }


        handset_Id = getHandsetId("Lenovo X2-AP");
        if (handset_Id != null) {

            insertHandset(handset_Id, "Lenovo X2-AP", HandsetBrands.lenovo);


            // Five rows here, with no ComponentName row for mobileDataTest.
            insertSettingScreen(handset_Id, "ActionString", TestCatalog.airplaneModeTest,
                    "android.settings.SETTINGS", "", "", "",
                    "7");

            insertSettingScreen(handset_Id, "ActionString", TestCatalog.mobileDataTest,
                    "android.settings.DATA_ROAMING_SETTINGS", "", "", "",
                    "7");

            insertSettingScreen(handset_Id, "ActionString", TestCatalog.dataRoamingTest,
                    "android.settings.SETTINGS", "", "", "",
                    "7");

            insertSettingScreen(handset_Id, "ComponentName", TestCatalog.dataRoamingTest,
                    "com.mediatek.gemini.SimDataRoamingSettings", "com.lenovo.simsettings",
                    "", "",
                    "7");

            insertSettingScreen(handset_Id, "ComponentName", TestCatalog.airplaneModeTest,
                    "com.android.settings.Settings", "com.android.settings",
                    "", "",
                    "7");

        }

        handset_Id = getHandsetId("Hol-U19");
        if (handset_Id != null) {

            insertHandset(handset_Id, "Hol-U19", HandsetBrands.huawei);


            insertSettingScreen(handset_Id, "ActionString", TestCatalog.dataRoamingTest,
                    "android.settings.SETTINGS", "",
                    "", "",
                    "7");

            insertSettingScreen(handset_Id, "FragmentName", TestCatalog.dataRoamingTest,
                    "com.mediatek.gemini.SimDataRoamingSettings", "",
                    "", "",
                    "7");

        }

        handset_Id = getHandsetId("SM-A300G");
        if (handset_Id != null) {

            insertHandset(handset_Id, "SM-A300G", HandsetBrands.samsung);


            insertSettingScreen(handset_Id, "ActionString", TestCatalog.airplaneModeTest,
                    "android.settings.SETTINGS", "",
                    "", "",
                    "7");

        }

        handset_Id = getHandsetId("SM-G313F");
        if (handset_Id != null) {

            insertHandset(handset_Id, "SM-G313F", HandsetBrands.samsung);


            insertSettingScreen(handset_Id, "ActionString", TestCatalog.airplaneModeTest,
                    "android.settings.SETTINGS", "",
                    "", "",
                    "7");

        }

        handset_Id = getHandsetId("LG-X137");
        if (handset_Id != null) {

            insertHandset(handset_Id, "LG-X137", HandsetBrands.lg);


            insertSettingScreen(handset_Id, "FragmentName", TestCatalog.dataRoamingTest,
                    "com.mediatek.gemini.SimDataRoamingSettings", "",
                    "", "",
                    "7");

        }

        handset_Id = getHandsetId("Nexus 4");
        if (handset_Id != null) {

            insertHandset(handset_Id, "Nexus 4", HandsetBrands.google);


            // This block and the next are the only ones that set OsVersion, pairing "5.0" with
            // sdk_int 21 instead of the empty OsVersion and 7 used elsewhere, and they also supply
            // a Msg.
            insertSettingScreen(handset_Id, "ActionString", TestCatalog.mobileDataTest,
                    "android.settings.SETTINGS", "",
                    "mobiledata_ok :Please tap on <b>Data usage</b> and ensure <b>Cellular data</b> is enabled to use subscribed data plan" +
                            "::mobiledata_wrong :Please tap on <b>Data usage</b> and enable <b>Cellular data</b> to use subscribed data plan" +
                            " (Data charges may apply)", "5.0",
                    "21");

        }


        handset_Id = getHandsetId("Nexus 5");
        if (handset_Id != null) {

            insertHandset(handset_Id, "Nexus 5", HandsetBrands.google);


            insertSettingScreen(handset_Id, "ActionString", TestCatalog.mobileDataTest,
                    "android.settings.SETTINGS", "",
                    "mobiledata_ok :Please tap on <b>Data usage</b> and ensure <b>Cellular data</b> is enabled to use subscribed data plan" +
                            "::mobiledata_wrong :Please tap on <b>Data usage</b> and enable <b>Cellular data</b> to use subscribed data plan" +
                            " (Data charges may apply)", "5.0",
                    "21");

        }

        handset_Id = getHandsetId("HTC Desire 620G dual sim");
        if (handset_Id != null) {

            insertHandset(handset_Id, "HTC Desire 620G dual sim", HandsetBrands.htc);


            insertSettingScreen(handset_Id, "ActionString",
                    TestCatalog.mobileDataTest,
                    "android.settings.DATA_ROAMING_SETTINGS", "", "", "",
                    "7");

            insertSettingScreen(handset_Id, "ActionString", TestCatalog.dataRoamingTest,
                    "android.settings.SETTINGS", "", "", "",
                    "7");

            insertSettingScreen(handset_Id, "ActionString", TestCatalog.airplaneModeTest,
                    "android.settings.SETTINGS", "", "", "",
                    "7");

            insertSettingScreen(handset_Id, "FragmentName", TestCatalog.dataRoamingTest,
                    "com.mediatek.gemini.SimDataRoamingSettings", "", "", "",
                    "7");

        }

        //add note 4
        handset_Id = getHandsetId("Samsung_Galaxy_Note_4");
        // Ten model rows share this id. Its settings row is the only airplane-mode row with a Msg,
        // and that Msg has a space after its "::" separator.
        if (handset_Id != null) {
            insertHandset(handset_Id, "SM-N910F", HandsetBrands.samsung);
            insertHandset(handset_Id, "SM-N910K", HandsetBrands.samsung);
            insertHandset(handset_Id, "SM-N910L", HandsetBrands.samsung);
            insertHandset(handset_Id, "SM-N910S", HandsetBrands.samsung);
            insertHandset(handset_Id, "SM-N910C", HandsetBrands.samsung);
            insertHandset(handset_Id, "SM-N910FD", HandsetBrands.samsung);
            insertHandset(handset_Id, "SM-N910FQ", HandsetBrands.samsung);
            insertHandset(handset_Id, "SM-N910H", HandsetBrands.samsung);
            insertHandset(handset_Id, "SM-N910G", HandsetBrands.samsung);
            insertHandset(handset_Id, "SM-N910U", HandsetBrands.samsung);


            insertSettingScreen(handset_Id, "ActionString", TestCatalog.airplaneModeTest,
                    "android.settings.SETTINGS", "", "flightmode_ok:Please tap on <b>Flight mode</b> and ensure <b>Flight/Airplane mode</b> is disabled:: flightmode_wrong:Please tap on <b>Flight mode</b> and disable <b>Flight/Airplane mode</b>", "",
                    "7");

        }

        // Reached after every block, whether or not any key was found.
        LogUtil.logStep();
    }

    /**
     * The framework calls this the first time the database is opened, and onUpgrade calls it
     * again. All three tables are created before the seeding task starts, so the task's inserts
     * find them; those inserts run on a background thread, not inside this call.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {

        LogUtil.logStep();

        HandsetTable.create(database);

        // Id is plain TEXT with no key or uniqueness, so many model rows can share one handset id.
        String createHandsetTable = "CREATE TABLE HandsetTable(Id TEXT,Brand TEXT,Model TEXT)";

        database.execSQL(createHandsetTable);


        // Only Row_Id is a key, so nothing prevents two rows with the same Id, value kind and test
        // name.
        String createSettingScreenTable = "CREATE TABLE SettingScreenTable("
                + "Row_Id INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "Id TEXT,"
                + "Setting_Name TEXT,"
                + "Setting_Key TEXT,"
                + "Value TEXT,"
                + "Pkg_Name TEXT,"
                + "Msg TEXT,"
                + "OsVersion TEXT,"
                + "sdk_int INTEGER)";

        database.execSQL(createSettingScreenTable);


        // Single-column table of app names with no constraints.
        String createInternalApplicationsTable = "CREATE TABLE InternalApps(AppName TEXT)";

        database.execSQL(createInternalApplicationsTable);


        LogUtil.logStep();

        // The "" argument reaches doInBackground's params, which it never reads.
        new SeedDataTask(this).execute("");


    }

    /**
     * Ignores oldVersion and newVersion, so any version change drops all three tables and their
     * rows, and onCreate then rebuilds and reseeds them. IF EXISTS keeps the drops from failing
     * when a table is missing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS HandsetTable");

        db.execSQL("DROP TABLE IF EXISTS SettingScreenTable");

        db.execSQL("DROP TABLE IF EXISTS InternalApps");

        // Rebuilding through onCreate also starts a new SeedDataTask, so the emptied tables are
        // filled again once.
        onCreate(db);

    }

}
