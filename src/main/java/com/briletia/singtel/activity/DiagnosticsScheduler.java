/*
 * Builds pass/fail lists for a given set of diagnostic item names and hands them to a
 * DiagnosticRunner. The constructor registers a first list on the runner right away.
 * scheduleReport then, 20 seconds later on a Timer thread, has ReportTask rebuild the list, pass
 * it as the connection callback and start the diagnosis. Each status comes from a check on the
 * ItemRegistry singleton.
 */
package com.briletia.singtel.activity;

import android.content.Context;

import com.briletia.android.connection.DiagnosticRunner;
import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.it.mobidoc.util.DiagnoseEntry;
import com.briletia.singtel.async.DocItemList;
import com.briletia.singtel.async.ItemRegistry;
import com.briletia.singtel.utility.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

public class DiagnosticsScheduler
{

    String TAG = DiagnosticsScheduler.class.getSimpleName();
    private ArrayList actions;
    private ItemRegistry manager;
    DiagnosticRunner reporter;


    public DiagnosticsScheduler( Context context, ArrayList actions )
    {
        LogUtil.logStep();
        this.actions = actions;
        manager = ItemRegistry.getInstance( context );
        reporter = new DiagnosticRunner( context );
        reporter.setSingTelCallback( buildReport() );
    }


    // 1 when the item's check passed, 0 when it failed, -1 for an unknown item
    private int getStatus( String name )
    {
        boolean status = false;
        // Names match the TestCatalog constants ignoring case, except the WiFi test, which uses
        // exact equals.
        if ( name.equalsIgnoreCase( TestCatalog.mobileDataTest ) )
            status = manager.isMobileDataEnabled();
        else
        if ( name.equalsIgnoreCase( TestCatalog.internetSettingsTest ) )
            status = manager.isInternetSettingsValid();
        else
        if ( name.equalsIgnoreCase( TestCatalog.airplaneModeTest ) )
            status = manager.isAirplaneModeOff();
        else
        if ( name.equalsIgnoreCase( TestCatalog.memoryTest ) )
            status = manager.hasEnoughMemory();
        else
        if ( name.equalsIgnoreCase( TestCatalog.dataRoamingTest ) )
            status = manager.isDataRoamingEnabled();
        else
        if ( name.equals( TestCatalog.wifiTest ) )
            status = manager.isWifiEnabled();
        else
            return -1;
        return status ? 1 : 0;
    }


    public final void scheduleReport()
    {
        Timer timer = new Timer();
        // Delay is 20000 ms; each call creates its own Timer.
        timer.schedule( new ReportTask( this ), 20000L );
    }


    public final DocItemList buildReport()
    {
        DocItemList list = new DocItemList();
        Iterator iterator = actions.iterator();
        do
        {
            if ( !iterator.hasNext() )
                break;
            String feature = (String) iterator.next();
            // Unknown names are skipped. For known names getStatus runs twice, so each check
            // executes twice and the entry records the second result. Entry order follows the
            // actions list.
            if ( getStatus( feature ) != -1 )
                list.add( new DiagnoseEntry( feature, getStatus( feature ) ) );
        } while ( true );
        return list;
    }


}
