/*
 * Checks whether the device's preferred or current APN matches the APN values saved in
 * ApnPreferences, and can create the saved APN without user interaction. When the device-admin
 * check is true, both checks go through EnterpriseDeviceController. Otherwise the telephony
 * carriers content provider is queried through ContentQueryHelper, and its apn column is compared
 * with the saved values. ensurePreferredApn creates an APN only when isPreferApnOk reports false.
 */
package com.briletia.it.mobidoc.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.android.enterprise.ContentQueryHelper;
import com.briletia.android.enterprise.EnterpriseDeviceController;
import com.briletia.android.enterprise.SamsungDeviceSupport;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.prefs.ApnPreferences;

import java.util.ArrayList;

public class ApnManager 
{
	public static ApnManager instance;
	private String tag = ApnManager.class.getSimpleName();
	private EnterpriseDeviceController networkHelper = null;
	private Context context;

	// Used for prefered apn settings.
	private static Uri PREFER_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	private static String APN_COLUMN = "apn";
	private static String[] PROJECTION = new String[] { APN_COLUMN, };
	/**
	 * Shared by getPreferApn and isApnExists. Each query overwrites it and closes a non-null
	 * cursor before returning.
	 */
	private static Cursor cursor = null;
	private String preferApn;

	private ApnManager(Context context)
	{
		this.context = context;
	}

	/**
	 * Creates the instance lazily on the first call. The context passed on later calls is ignored,
	 * so the first caller's context is kept.
	 */
	public static ApnManager getInstance(Context context) 
	{
		if (instance == null) 
		{
			instance = new ApnManager(context);
		}
		return instance;
	}

	/**
	 * Returns the apn value of the last row read from the preferapn URI, because the loop
	 * overwrites the result on each row. It returns null when there are no rows or the query
	 * throws.
	 */
	private String getPreferApn(Context context) 
	{
		String prefersApnStr = null;
		try 
		{
			cursor = ContentQueryHelper.query(context.getContentResolver(), PREFER_APN_URI, PROJECTION);

			if (cursor != null && cursor.moveToFirst()) 
			{
				do 
				{
					prefersApnStr = cursor.getString(cursor.getColumnIndex(APN_COLUMN));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) 
		{
			LogUtil.logEnd();
		}    
		if (cursor != null)
			cursor.close();
		return prefersApnStr;
	}

	/**
	 *  Set the Internet APN without user interaction.
	 */ 
	public final void ensurePreferredApn(String testName) 
	{		
		if (testName.equalsIgnoreCase(TestCatalog.internetSettingsTest) && SamsungDeviceSupport.isSamsungAdminEnabled(context))
		{			
			// The preferred-APN check runs first, so an APN is created only when no saved APN is
			// currently preferred.
			if (!getInstance(context).isPreferApnOk())
			{
				LogUtil.logStep();

				ApnPreferences apnPreferences = new ApnPreferences(context);
				String apnName = apnPreferences.getApn();

				// Create prefer apn without user interaction.
				EnterpriseDeviceController helper = new EnterpriseDeviceController(context);
				// The APN is created under a fixed profile name, using the APN string saved in
				// ApnPreferences.
				helper.createApn("SingTel", apnName);
			}    		
		}
	}

	/**
	 * Returns false on any exception, when the preferred APN is null, or when the saved list is
	 * empty.
	 */
	public final boolean isPreferApnOk() 
	{
		boolean isApnOK = false;

		//When Samsung permission enabled.
		if (SamsungDeviceSupport.isSamsungAdminEnabled(context))
		{			
			networkHelper = new EnterpriseDeviceController(context);
			isApnOK = networkHelper.isPreferredApnSet();
		}
		else		
		{
			try {				
				LogUtil.logStep();
				preferApn = getPreferApn(context);
				LogUtil.logTrace();

				LogUtil.logEnd();

				if (preferApn != null) 
				{
					isApnOK = false;
					// Trimmed so that surrounding whitespace does not stop the exact,
					// case-sensitive match below.
					preferApn = preferApn.trim();
					ArrayList<String> savedApns=new ApnPreferences(context).getApnList();					

					for(int i=0;i<savedApns.size();i++){
						LogUtil.logStep();
						
						LogUtil.logStep();
						
						// Stops at the first equal entry. For example, with a saved list of [a, b]
						// and a preferred value of b, the result becomes true on the second pass.
						if (savedApns.get(i).equals(preferApn)) 
						{
							isApnOK=true;
							break;
						} 
						else 
						{
							isApnOK=false;    				
						}
					}    			
				}	
			} catch (Exception e) {				
				LogUtil.logEnd();
			}			
		}
		return isApnOK; 
	}

	/**
	 * Returns true if any current carriers row's trimmed apn equals the single saved APN. Unlike
	 * isPreferApnOk, this comparison ignores case.
	 */
	public final boolean isApnExists()
	{       
		boolean isApnExistsOk = false;
		
		//When Samsung permission enabled.
		if (SamsungDeviceSupport.isSamsungAdminEnabled(context))
		{			
			networkHelper = new EnterpriseDeviceController(context);
			isApnExistsOk = networkHelper.hasConfiguredApn();
		}
		else
		{
			try 
			{   
				cursor = ContentQueryHelper.query(context.getContentResolver(), Uri.parse("content://telephony/carriers/current"), PROJECTION);

				if (cursor != null && cursor.moveToFirst()) 
				{
					isApnExistsOk = false;
					do 
					{
						// A null apn value makes trim throw, and the catch below then leaves the
						// result false.
						String apnStr = cursor.getString(cursor.getColumnIndex(APN_COLUMN)).trim();
						ApnPreferences apnPrefs = new ApnPreferences(context);
						String storedApn = apnPrefs.getApn();

						if (storedApn.equalsIgnoreCase(apnStr)) 
						{
							isApnExistsOk=true;
							break;
						} 
						else 
						{
							isApnExistsOk=false;
						}	
					}

					while (cursor.moveToNext());
				}
				cursor.close();
			} 
			catch (Exception e) 
			{
				LogUtil.logEnd();
			}    
			if (cursor != null)
				cursor.close();   
		}
		return isApnExistsOk;        
	}
}
