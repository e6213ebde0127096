/*
 * Maps user-facing action titles to the test names of TestCatalog and supplies the titles and
 * icons shown for those actions. getTestNameForTitle translates a title back to its test. titles
 * and icons are parallel arrays, so the entries at index i of each belong together.
 */
package com.briletia.android.diagnostic;

import com.evdeza.singtelassist.R;

/**
 * Contains some constants for descriptions of actions
 * related to the tests in TestCatalog
 */
public final class ActionCatalog {

    /**
     * titles captures these values when the class loads; reassigning a field later changes
     * matching in getTestNameForTitle but not the titles array.
     */
    public static String enableMobileData = "Enable Mobile Data";
    public static String dataRoaming = "Data Roaming";
    public static String editInternetSettings = "Edit Internet Settings";
    public static String enableWifi = "Enable WiFi";
    public static String disableBluetooth = "Disable Bluetooth";
    public static String disableLocationServices = "Disable Location Services";
    public static String disableAirplaneMode = "Disable Airplane Mode";
    public static String increaseDeviceMemory = "Increase Device Memory";
    public static String increaseInternalStorage = "Increase Internal Storage";
    public static String wifiConnectionManager = "Wi-Fi Connection Manager";


    /**
     * Exact, case-sensitive match: "Enable WiFi" gives TestCatalog.wifiTest, an unknown title
     * returns null, and a null title throws NullPointerException.
     */
    public static String getTestNameForTitle(String title)
    {
    	String testName = null;
    	
    	if (title.equals(editInternetSettings))
    		testName = TestCatalog.internetSettingsTest;
    	else if (title.equals(enableWifi))
    		testName = TestCatalog.wifiTest;
    	else if (title.equals(enableMobileData))
    		testName = TestCatalog.mobileDataTest;
    	else if (title.equals(dataRoaming))
    		testName = TestCatalog.dataRoamingTest;
    	else if (title.equals(disableBluetooth))
    		testName = TestCatalog.bluetoothTest;
    	else if (title.equals(disableLocationServices))
    		testName = TestCatalog.locationServiceTest;
    	else if (title.equals(increaseDeviceMemory))
    		testName = TestCatalog.memoryTest;
    	else if (title.equals(increaseInternalStorage))
    		testName = TestCatalog.internalStorageTest;
    	else if (title.equals(wifiConnectionManager))
            testName = TestCatalog.wifiConnectionManagerTest;
    	else if (title.equals(disableAirplaneMode))
    		testName = TestCatalog.airplaneModeTest;
    		
    	
    		
    	return testName;
    }
    
    
    /**
     * Same order as TestCatalog's testNames, so index i of both arrays names the same test.
     */
    private static String[] titles = { 
    	disableAirplaneMode,
        enableMobileData,
        editInternetSettings,
        enableWifi,
        dataRoaming,
        increaseDeviceMemory
    };
    
    /**
     * Returns the internal array itself, so a caller that writes into it changes it for every
     * caller.
     */
    public static String[] getTitles()
    {
    	return titles;
    }
   
    /**
     * Six entries, one per title, all using the same drawable.
     */
    private static int[] icons = {
        R.drawable.ic_broadband_mobile,
        R.drawable.ic_broadband_mobile,
        R.drawable.ic_broadband_mobile,
        R.drawable.ic_broadband_mobile,
        R.drawable.ic_broadband_mobile,
        R.drawable.ic_broadband_mobile
    
    };

    public static int[] getIcons()
    {
    	return icons;
    }
}
