/*
 * Reports whether mobile data is switched on. It first calls the hidden getMobileDataEnabled
 * method of ConnectivityManager through reflection, and if that fails in any way it reads the
 * "mobile_data" secure setting.
 */
package com.evdeza.library.pushservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import java.lang.reflect.Method;

public final class MobileDataChecker
{

	private Context context;
	
	public MobileDataChecker(Context context)
	{
		this.context = context;
	}
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	public final boolean isMobileDataEnabled()
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		try 
		{
			Class managerClass = Class.forName(cm.getClass().getName());
			Method method = managerClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true);
			return (Boolean)method.invoke(cm);
		}
		catch (Exception e) 
		{
			// get the setting for "mobile data"
			String name = "mobile_data";
			// A setting of "1" means on and "0" means off; a missing or any other value gives
			// false.
			String result = Settings.Secure.getString(context.getContentResolver(), name);
			
			if(result!=null)
			{
				if(result.equalsIgnoreCase("1"))
					return true;
				else if(result.equalsIgnoreCase("0"))
					return false;
			}
			
			return false;
		} 
	}
}
