/*
 * Uploads one stored report on a background thread once the server answers a probe, and otherwise
 * raises the shared ConnectionChecker.disconnected flag.
 */
package com.briletia.android.connection;

import android.os.AsyncTask;

import com.briletia.singtel.utility.LogUtil;
import com.evdeza.library.wifihelper.ConnectionChecker;

final class ConnectionTask extends AsyncTask
{

    private ReportSender sender;
    /**
     * True sends the connection report to the Wi-Fi server URL; false sends the diagnostic report
     * to the main server URL.
     */
    private boolean wifi = false;

    public ConnectionTask(final DiagnosticRunner runner, boolean wifi)
    {
        super();
        this.runner = runner;
        this.wifi = wifi;
    }

    @Override
    protected final Object doInBackground(Object[] objects)
    {
        if (runner.checkInternetAccess())
        {
            LogUtil.logStep();

            sender = new ReportSender(runner.context,wifi);
            sender.open();
            sender.send();
            sender.close();
        }
        else
        {
            LogUtil.logEnd();
            ConnectionChecker.disconnected =true;
        }
        return null;
    }

    final DiagnosticRunner runner;
}
