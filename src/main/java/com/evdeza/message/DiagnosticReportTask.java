/*
 * Holds one report's context, runner and the two item lists captured by
 * DiagnosticReporter.startReport. It passes them back to the owner's reportDiagnostics on an
 * AsyncTask worker thread.
 */
package com.evdeza.message;

import android.content.Context;
import android.os.AsyncTask;

import com.briletia.android.connection.DiagnosticRunner;
import com.briletia.singtel.async.DocItemList;

/**
 * Runs reportDiagnostics off the UI thread after a 3 s pause. It uses the lists captured in
 * startReport.
 */
final class DiagnosticReportTask extends AsyncTask<String, Void, String> {

    private final Context context;
    private final DiagnosticRunner request;
    private final DocItemList diagnostics;
    private final DocItemList expected;
    final DiagnosticReporter owner;

    DiagnosticReportTask(DiagnosticReporter owner, Context context, DiagnosticRunner request, DocItemList diagnostics, DocItemList expected) {
        this.owner = owner;
        this.context = context;
        this.request = request;
        this.diagnostics = diagnostics;
        this.expected = expected;
    }

    private String runInBackground() {

        try {
            // An interrupt ends the wait early and is swallowed, so the report still runs, only
            // sooner.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
        owner.reportDiagnostics(context, request, diagnostics, this.expected);
        return "";
    }

    @Override
    protected String doInBackground(String... params) {
        // The execute argument is ignored, and the empty result is not used in this class.
        return runInBackground();
    }
}
