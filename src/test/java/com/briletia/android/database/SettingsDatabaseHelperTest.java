/*
 * Checks that marking the first run done triggers seeding of the handset database. Seeding runs as
 * an async task, so the test drains the tasks and then counts the rows in three seeded tables
 * against their expected totals. try-with-resources closes the database so later tests can open it
 * again.
 */
package com.briletia.android.database;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.briletia.it.mobidoc.util.FirstRunPrefs;
import com.evdeza.singtelassist.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsDatabaseHelperTest {
    @Test
    public void firstRunSeedsTheHandsetDatabase() {
        new FirstRunPrefs(TestHost.app()).markFirstRunDone();
        TestHost.finishAsyncTasks();

        try (SQLiteDatabase database = new SettingsDatabaseHelper(TestHost.app()).getReadableDatabase()) {
            assertEquals(88, DatabaseUtils.queryNumEntries(database, "HandsetTable"));
            assertEquals(40, DatabaseUtils.queryNumEntries(database, "SettingScreenTable"));
            assertEquals(25, DatabaseUtils.queryNumEntries(database, "InternalApps"));
        }
    }
}
