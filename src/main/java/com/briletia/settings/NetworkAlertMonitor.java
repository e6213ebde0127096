/*
 * Checks mobile data at each run of runChecks. The internet alert flags are cleared first. If
 * automatic correction is enabled, mobile data is switched on, once for the roaming case and once
 * for the non-roaming disconnected case. The first time this instance corrects anything, it also
 * schedules a mobile-data diagnostic. The remaining alert checks are then handed to an
 * AlertCheckTask that runs 8000 ms later.
 */
package com.briletia.settings;

import android.content.Context;

import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.it.mobidoc.util.NetworkStateHelper;
import com.briletia.singtel.activity.CarrierChecker;
import com.briletia.singtel.activity.DiagnosticsScheduler;
import com.briletia.singtel.utility.MobileDataToggler;

import java.util.ArrayList;
import java.util.Timer;

public final class NetworkAlertMonitor
{
	Context context;
	/**
	 * Per-instance guard: the diagnostic is scheduled at most once for each monitor, however many
	 * times runChecks runs, while mobile data is still switched on at every correction.
	 */
	private boolean alertShown;
	InternetSettingsPreferences internetSettings;
	InternetAlertPreferences preferences;
	
	public  NetworkAlertMonitor(Context context)
	{
		this.alertShown = false;
		this.context = context;
		this.internetSettings = new InternetSettingsPreferences(context);
		this.preferences = new InternetAlertPreferences(context);
	}
	
	public final void runChecks()
	{
		preferences.clearInternetAlerts();
		
		// Exceptions from the roaming check or the toggle are discarded, so the second check and
		// the timer scheduling still run.
		try
		{
			if(internetSettings.isAutoCorrectMobileDataInRoaming() && CarrierChecker.isRoaming(context))
			{
				if(!this.alertShown)
					scheduleMobileDataTest();

				this.alertShown = true;
				MobileDataToggler.setMobileDataEnabled(true, context);
			}
		}
		catch(Exception e){}
		
		if (internetSettings.isAutoCorrectMobileData())
		{
			NetworkStateHelper.refresh();
			// The !isRoaming condition keeps this branch from overlapping the roaming branch
			// above.
			if (!NetworkStateHelper.isMobileDataConnected(context)
					&& !CarrierChecker.isRoaming(context))
			{
				if (!this.alertShown)
					scheduleMobileDataTest();

				this.alertShown = true;
				MobileDataToggler.setMobileDataEnabled(true, context);
			}
		}
		
		// Each call creates a new Timer for a one-shot task, and the task reads this monitor's
		// fields when it runs.
		Timer timer=new Timer();
		timer.schedule(new AlertCheckTask(this), 8000);
	}
	
	/**
	 * Schedules a diagnostic run of the mobile data test
	 */
	private void scheduleMobileDataTest()
	{
		ArrayList<String> test=new ArrayList<String>();
		
		test.add(TestCatalog.mobileDataTest);
		
		DiagnosticsScheduler sch=new DiagnosticsScheduler( context, test);
		sch.scheduleReport();
	}
}
