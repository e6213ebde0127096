/*
 * Keeps a first-run flag in a private SharedPreferences file; the flag reads true until
 * markFirstRunDone stores false. markFirstRunDone then reads whether mobile data is enabled and
 * passes that state to MobileDataToggler. It calls setOnOffWork only when the toggler reports
 * success, and finally opens the handset database, logging any exception from that step.
 */
package com.briletia.it.mobidoc.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.briletia.android.database.HandsetDao;
import com.briletia.settings.ServiceOnOffPreferences;
import com.briletia.singtel.activity.RoamingStatusChecker;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.singtel.utility.MobileDataToggler;

public class FirstRunPrefs {

	private final String PREFS_NAME = "SingtelSettings";
	private final int PREFS_MODE = Context.MODE_PRIVATE;
	private final String KEY_FIRST_RUN = "isFirstRun";
	private final boolean DEFAULT_FIRST_RUN = true;
	private String TAG = FirstRunPrefs.class.getSimpleName();	
	private SharedPreferences prefs;
	SharedPreferences.Editor editor;
	private Context context ;
	private ServiceOnOffPreferences syncHelper;
	    
	public  FirstRunPrefs(Context context)
	{
		this.context=context;
		prefs = context.getSharedPreferences(PREFS_NAME, PREFS_MODE);
	}
	
	/**
	 * Removes every key in this file, including the first-run flag, so isFirstRun returns true
	 * again afterwards.
	 */
	public final void clearPreferences()
	{
		prefs.edit().clear().commit();
	}

	public final boolean isFirstRun(){
		return prefs.getBoolean(KEY_FIRST_RUN, DEFAULT_FIRST_RUN);
	}

	public final void markFirstRunDone()
	{
		editor = prefs.edit();
		editor.putBoolean(KEY_FIRST_RUN, false);
		editor.commit();

		syncHelper = new ServiceOnOffPreferences(context);
		boolean dataStatus = new RoamingStatusChecker(context).isMobileDataEnabled();
		if(MobileDataToggler.setMobileDataEnabled(dataStatus, context))
		{
			syncHelper.setOnOffWork();
		}

		try
		{
			HandsetDao handset = new HandsetDao(context);		
			handset.openDatabase();			
		}
		catch(Exception e)
		{
			LogUtil.logStep();
		}
	}
}
