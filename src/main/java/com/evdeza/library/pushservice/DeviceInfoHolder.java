package com.evdeza.library.pushservice;

public final class DeviceInfoHolder 
{
	/* Device Information */
	static String deviceJson = "";
	
	
	/* Get Device Information */
	public static String getDeviceJson() 
	{
		return deviceJson;
	}
	
	/* Set Device Information */
	public static void setDeviceJson(String deviceJson) 
	{
		DeviceInfoHolder.deviceJson = deviceJson;
	}
}
