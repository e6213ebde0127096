/*
 * Carries one switch report's context, runner and WifiDetails to an AsyncTask worker thread. It
 * waits about 3 s, then calls the owning SwitchReporter's report with them.
 */
package com.evdeza.message;

import android.content.Context;
import android.os.AsyncTask;

import com.briletia.android.connection.DiagnosticRunner;
import com.evdeza.library.wifihelper.WifiDetails;

final class SwitchReportTask extends AsyncTask<String, Void, String> {

    private final Context context;
    private final DiagnosticRunner request;
    private final WifiDetails session;
    final SwitchReporter owner;

    SwitchReportTask(SwitchReporter owner, Context context, DiagnosticRunner request, WifiDetails session) {
        this.owner = owner;
        this.context = context;
        this.request = request;
        this.session = session;
    }

    private String runInBackground() {

        try {
            // An interrupt cuts the wait short and is swallowed, so report still runs.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
        owner.report(context, request, session);
        return "";
    }


    @Override
    protected String doInBackground(String... params) {
        return runInBackground();
    }
}
