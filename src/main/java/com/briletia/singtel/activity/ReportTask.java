/*
 * Runs on the scheduler's Timer thread. It rebuilds the report so it reflects state at firing
 * time, registers it as the connection callback, then starts the diagnosis.
 */
package com.briletia.singtel.activity;

import java.util.TimerTask;

import com.briletia.singtel.utility.LogUtil;

final class ReportTask extends TimerTask
{

    @Override
    public final void run()
    {
        LogUtil.logStep();
        scheduler.reporter.setConnectionCallback( scheduler.buildReport() );
        scheduler.reporter.startDiagnosis();
    }

    ReportTask( DiagnosticsScheduler scheduler )
    {
        super();
        this.scheduler = scheduler;
    }

    final DiagnosticsScheduler scheduler;

}
