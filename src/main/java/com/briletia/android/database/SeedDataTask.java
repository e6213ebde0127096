/*
 * Seeds the settings database off the main thread by calling insertSettings and then
 * insertInternalApps on the given helper.
 */
package com.briletia.android.database;

import android.os.AsyncTask;

final class SeedDataTask extends AsyncTask {

    final SettingsDatabaseHelper helper;

    SeedDataTask(SettingsDatabaseHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    protected final Object doInBackground(Object... params) {

        helper.insertSettings();
        helper.insertInternalApps();

        return null;
    }
}
