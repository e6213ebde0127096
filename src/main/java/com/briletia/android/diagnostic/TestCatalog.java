/*
 * Central table of diagnostic test names with, per test, a system settings action, description
 * text and icons. The six tests in testNames set the display order, and getDescriptions, getIcon
 * and getRedIcon are indexed in that same order, so index 0 is airplane mode in each of them.
 * getSettingsAction maps a test name to a settings action, choosing by API level for some tests.
 * Both icon arrays are filled by the static initializer when the class loads.
 */
package com.briletia.android.diagnostic;

import android.content.Context;

import com.briletia.settings.DeviceSettingsPreferences;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

/**
 * Names, descriptions, icons and settings actions of the diagnostic tests
 */
public final class TestCatalog {

    /**
     * Other code compares these names with equals or equalsIgnoreCase, so spacing is part of the
     * value: several names put two spaces between words, and a lookup must match them exactly.
     */
    public static String mobileDataTest = "Mobile  Data  Test";
    public static String dataRoamingTest = "Data  Roaming  Test";
    public static String internetSettingsTest = "Internet  Settings  Test";
    public static String wifiTest = "WiFi  Test";
    public static String bluetoothTest = "Bluetooth";
    public static String locationServiceTest = "Location  Service";
    public static String airplaneModeTest = "Airplane  Mode  Test";
    public static String memoryTest = "Memory  Test";
    public static String internalStorageTest = "Internal  Storage";
    public static String externalStorageTest = "External  Storage";
    public static String operatorSelectionTest = "OperatorSelection";
    public static String wifiConnectionManagerTest = "WiFi Connection Manager";
    public static String appsInternetAccessTest = "Apps Internet Access";
    public static String gpsEnableAccessTest = "Gps Enable Access";
    public static String batteryTest = "Battery";
    public static String signalTest = "Singnal";

    /**
     * Parallel to testNames, so index i holds the icon for testNames[i]; an index of 6 or more
     * throws ArrayIndexOutOfBoundsException.
     */
    private static int[] redIcons, icons;
    public static int getRedIcon(int i){
        return redIcons[i];
    }

    /**
     * The nested if/else has no braces, so each inner else belongs to its own version check and a
     * mobile data test never falls through to the roaming branch. Tests without a branch,
     * including the usage-access ones, get an empty string. Example: internetSettingsTest on API
     * 22 or higher yields the data roaming settings action, and on API 21 or lower the APN
     * settings action; memory and internal storage tests both open application management.
     */
    public static String getSettingsAction(String test)
    {
        String action = "";

        if (test.equals(mobileDataTest))
        	if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT)
        	{
        		action = "android.settings.SETTINGS"; //higher than API 19
        	}
        	else
        	{
                action = android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS;
        	}
        else if (test.equals(dataRoamingTest))
        	action = android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS;
        else if (test.equals(internetSettingsTest))
        	if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP)
        	{
        		action = "android.settings.DATA_ROAMING_SETTINGS"; //higher than API 21
        	}
        	else
        	{
        		action = android.provider.Settings.ACTION_APN_SETTINGS; //API 21 and lower
        	}
        else if (test.equals(wifiTest))
            action = android.provider.Settings.ACTION_WIFI_SETTINGS;
        else if (test.equals(bluetoothTest))
            action = android.provider.Settings.ACTION_BLUETOOTH_SETTINGS;
        else if (test.equals(locationServiceTest))
            action = android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        else if (test.equals(airplaneModeTest))
            action = android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS;
        else if (test.equals(memoryTest))
            action = android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS;
        else if (test.equals(internalStorageTest))
            action = android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS;
        else if (test.equals(externalStorageTest))
            action = android.provider.Settings.ACTION_MEMORY_CARD_SETTINGS;
        else if (test.equals(operatorSelectionTest))
        	action = android.provider.Settings.ACTION_NETWORK_OPERATOR_SETTINGS;

        return action;
    }

    /**
     * Display order of the tests; ActionCatalog's titles and both icon arrays follow the same
     * order.
     */
    private static String[] testNames = {
            airplaneModeTest,
            mobileDataTest,
            internetSettingsTest,
            wifiTest,
            dataRoamingTest,
            memoryTest };

    /**
     * Returns the shared array, not a copy.
     */
    public static String[] getTestNames(){
        return testNames;
    }

    private static String[] descriptions;

    public static String mobileDataDescription = "Detects whether mobile data is enabled. This allows data connectivity through the mobile network.";
    public static String airplaneModeDescription = "Detects whether airplane mode is disabled. This allows connectivity to the mobile network.";
    public static String internetSettingsDescription = "Verifies whether the device’s internet setting (APN) is correct. This is required for data connectivity to the mobile network.";
    public static String wifiDescription = "Detects whether WiFi is on and connected. This is required for data connectivity to the WiFi network.";
    public static String roamingDescription = "Detects the data roaming status. This is required for data connectivity to the mobile network while roaming.";
    /**
     * Default text naming 5%; getDescriptions overwrites this field with the stored RAM percentage
     * each time it runs.
     */
    public static String memoryDescription ="Verifies if the device memory is sufficient. More than 5% of the memory should be free for optimal device performance. ";

    /**
     * Replaces the shared descriptions array on every call, so an array returned earlier keeps its
     * old text. The memory entry reads its figure from DeviceSettingsPreferences: a stored value
     * of 10 gives "More than 10% of the memory should be free". A name without a branch would stay
     * null, though all six current names have one.
     */
    public static String[] getDescriptions(Context context){

        descriptions = new String[testNames.length];

        for(int i=0; i < testNames.length; i++){
            if(testNames[i].equals(mobileDataTest)){
                descriptions[i] = mobileDataDescription;
            }else if(testNames[i].equals(dataRoamingTest)){
                descriptions[i] = roamingDescription;
            }else if(testNames[i].equals(internetSettingsTest)){
                descriptions[i] = internetSettingsDescription;
            }else if(testNames[i].equals(wifiTest)){
                descriptions[i] = wifiDescription;
            }else if(testNames[i].equals(airplaneModeTest)){
                descriptions[i] = airplaneModeDescription;
            }else if(testNames[i].equals(memoryTest)){
                int ramUsagePercentage=new DeviceSettingsPreferences(context).getRamUsagePercent();
                LogUtil.logStep();
                LogUtil.logStep();
                memoryDescription ="Verifies if the device memory is sufficient. More than "+ramUsagePercentage+"% of the memory should be free for optimal device performance. ";
                descriptions[i] = memoryDescription;

            }
        }

        return descriptions;
    }

    public static int getIcon(int i){
        return icons[i];
    }

    static {
        // The red set and the normal set give two icons for each test index and must both keep the
        // testNames order.
        redIcons = new int[]{
                R.drawable.ic_settings_airplane_red,
                R.drawable.ic_settings_mobile_red,
                R.drawable.ic_settings_internet_red,
                R.drawable.ic_settings_wifi_red,
                R.drawable.ic_roaming,
                R.drawable.ic_settings_memory_red  };

        icons = new int[]{
                R.drawable.ic_settings_airplane,
                R.drawable.ic_settings_mobile,
                R.drawable.ic_settings_internet,
                R.drawable.ic_settings_wifi,
                R.drawable.ic_roaming_grey,
                R.drawable.ic_settings_memory };
    }
}
