/*
 * Opens the system settings screen that lets the user fix a failed diagnostic test. startTest
 * chooses the target in layers: an in-app screen for mobile data when on/off switching works, then
 * fixed targets for old or specific devices, then per-model entries read from the handset
 * database, and finally a generic action from the brand map or TestCatalog. Device facts are read
 * once from Build in the constructor, and the last Intent built is kept in the public intent field
 * along with the launched flag.
 */
package com.briletia.android.diagnostic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.briletia.android.database.HandsetDao;
import com.briletia.android.database.SettingEntry;
import com.briletia.settings.ServiceOnOffPreferences;
import com.briletia.singtel.activity.DeviceSettingsScreenActivity;
import com.briletia.singtel.utility.HashtableFormatter;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.singtel.utility.SettingsActionMap;

import java.util.Hashtable;
import java.util.Set;

public class SettingsIntentLauncher {

    private Context context;
    private String tag = SettingsIntentLauncher.class.getSimpleName();
    public final String brand;
    public final String model;
    private String release;
    private int sdkInt;
    private boolean releaseSupported;
    private boolean isSamsung;
    /**
     * Reset to false before each system-screen launch and set to true only after startActivity
     * returns; startTest returns it.
     */
    boolean launched;
    private HandsetDao handsetStore;
    private ServiceOnOffPreferences onOffPreferences;
    private SettingsActionMap brandHelper;
    /**
     * Holds the same value as sdkInt; this copy gates the pre-JellyBean branch.
     */
    private int sdkVersion;

    public SettingsIntentLauncher(Context context) {
        this.context = context;
        sdkVersion = Build.VERSION.SDK_INT;
        brand = Build.BRAND.trim();
        model = Build.MODEL.trim();
        release = Build.VERSION.RELEASE;
        sdkInt = Build.VERSION.SDK_INT;
        //Checking whether the current OS version is supported
        releaseSupported = isVersionAtLeast(release);
        //Setting "samsung" as boolean
        isSamsung = brand.trim().equalsIgnoreCase("samsung");

        handsetStore = new HandsetDao(this.context);
        onOffPreferences = new ServiceOnOffPreferences(this.context);
        brandHelper = new SettingsActionMap();
    }

    /**
     * Each dot-separated part is compared with the same position of 4.4.4. The first part that
     * differs decides. For example, "4.4.4" and "5.0" give true and "4.3" gives false, because
     * 3 < 4. A release with a part that is not a number gives false.
     */
    private static boolean isVersionAtLeast(String version) {
        int[] minimum = new int[]{4, 4, 4};
        boolean result = true;

        String[] versions = version.split("\\.");

        try {
            // Only the first three parts count, and a shorter version that has matched so far
            // passes: "4.4" and "4" both give true. An empty release splits into one empty part,
            // which fails to parse and gives false.
            for (int i = 0; i < versions.length && i < minimum.length; i++) {
                int part = Integer.valueOf(versions[i]);
                if (part != minimum[i]) {
                    result = part > minimum[i];
                    break;
                }
            }
        } catch (NumberFormatException e) {
            result = false;
        }

        return result;
    }

    public Intent intent;

    public final boolean startTest(String optionName) {
        // Whether the brand map has its own action for this test; it suppresses the pre-JellyBean
        // default component and picks the final fallback action.
        final boolean brand_dependent = brandHelper.hasSettingsAction(brand, optionName);
        //Mobile Data test opens DeviceSettingsScreenActivity when on/off switching works
        boolean settingsOnOff = (optionName.equalsIgnoreCase(TestCatalog.mobileDataTest))
                && (onOffPreferences.isOnOffWork());
        boolean result = false;

        // The in-app screen stands in for the system screen; its startActivity sits outside the
        // try below, so a failure there reaches the caller.
        if (settingsOnOff) {
            Intent intent = new Intent(context, DeviceSettingsScreenActivity.class);
            context.startActivity(intent);
            result = true;
        } else {

            // null when the model has no stored entry; several branches below act only in that
            // case.
            String handSetId = handsetStore.getHandsetIdByModel(model);
            com.briletia.singtel.utility.LogUtil.logStep();


            launched = false;
            // A fresh Intent on each call; being public, it lets callers see what was last built.
            intent = new Intent();

            //Getting the hashtable values from DB
            Hashtable<String, SettingEntry> hashTable = handsetStore.
                    getSettingsScreenData(handSetId, optionName, release, sdkInt);

            String msg1 = "hashTable" + HashtableFormatter.formatTable(hashTable);
            com.briletia.singtel.utility.LogUtil.logStep();

            // Set by branches that fix the action themselves; it keeps the final fallback from
            // overwriting that action.
            boolean handled = false;

            //Devices below JellyBean
            if (optionName
                    .equals(TestCatalog.mobileDataTest) ||
                    optionName.equals(TestCatalog.dataRoamingTest)) {
                // Below API 16, with no stored handset or no stored component, and no
                // brand-specific action, the phone app's settings screen is targeted directly.
                if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                    if (handSetId == null || !hashTable.containsKey("ComponentName")) {
                        if (!brand_dependent) {
                            intent.setComponent(new ComponentName("com.android.phone",
                                    "com.android.phone.Settings"));
                        }
                    }
                }
            }
            //HTC devices without a stored handset entry
            else if (optionName.equalsIgnoreCase(TestCatalog.internetSettingsTest) && brand.equalsIgnoreCase("HTC")) {
                // HTC on API 19 or lower without a stored handset entry opens the APN list
                // directly.
                if (handSetId == null && android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.ApnSettings");
                }
            }
            //Samsung devices on a supported release without a stored handset entry
            else if (optionName.equalsIgnoreCase(TestCatalog.airplaneModeTest) && isSamsung && releaseSupported) {
                if (handSetId == null) {
                    // handled stays false here, so the fallback below sets the action again, to
                    // TestCatalog's airplane action, which is the same string, or to the brand
                    // action if one exists.
                    intent.setAction("android.settings.AIRPLANE_MODE_SETTINGS");
                    intent.putExtra(":android:show_fragment", "com.android.settings.AirplaneModeSettings");
                    intent.putExtra(":android:no_headers", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else if (optionName.equalsIgnoreCase(TestCatalog.wifiConnectionManagerTest)) {
                LogUtil.logStep();
                {
                    // Both usage tests open usage access settings and set handled, though a stored
                    // ActionString in the loop below can still replace the action.
                    intent.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    handled = true;
                }
            } else if (optionName.equalsIgnoreCase(TestCatalog.appsInternetAccessTest)) {
                LogUtil.logStep();
                {
                    intent.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    handled = true;
                }
            }
            // Database entries are applied after the fixed targets and override them:
            // ComponentName sets an explicit component when its value is not blank, FragmentName
            // adds the show-fragment extras, and ActionString sets the action. Keys are matched
            // without case, and Hashtable iteration order is unspecified.
            Set<String> keySet = hashTable.keySet();
            com.briletia.singtel.utility.LogUtil.logStep();

            for (String key : keySet) {
                com.briletia.singtel.utility.LogUtil.logStep();
                SettingEntry settingEntry = hashTable.get(key);
                if (key.equalsIgnoreCase("ComponentName")) {
                    String msg5 = "PkgName: " + settingEntry.getPkgName();
                    com.briletia.singtel.utility.LogUtil.logStep();
                    msg5 = "Value: " + settingEntry.getValue();
                    com.briletia.singtel.utility.LogUtil.logStep();
                    if (settingEntry.getValue().trim().length() > 0)
                        intent.setComponent(new ComponentName(settingEntry.getPkgName(), settingEntry.getValue()));
                } else if (key.equalsIgnoreCase("FragmentName")) {
                    String msg5 = "FragmentName: " + settingEntry.getValue();
                    com.briletia.singtel.utility.LogUtil.logStep();

                    intent.putExtra(":android:show_fragment", settingEntry.getValue());
                    intent.putExtra(":android:no_headers", true);
                } else if (key.equalsIgnoreCase("ActionString")) {
                    String msg5 = "ActionString: " + settingEntry.getValue();
                    com.briletia.singtel.utility.LogUtil.logStep();

                    intent.setAction(settingEntry.getValue());
                }

            }
            // The final fallback runs only when neither a fixed branch nor a stored ActionString
            // set the action. Example: mobile data on API 23, with no stored entries and no brand
            // action, gets "android.settings.SETTINGS" from TestCatalog.
            boolean hasActionString = handled;
            if (hasActionString == false)
                hasActionString = hashTable.containsKey("ActionString");

            com.briletia.singtel.utility.LogUtil.logStep();

            if (!hasActionString) {
                if (brand_dependent) {
                    String action = brandHelper.getSettingsAction(brand, optionName);
                    com.briletia.singtel.utility.LogUtil.logStep();
                    intent.setAction(action);
                } else {
                    intent.setAction(TestCatalog.getSettingsAction(optionName));
                }

            }

            // startActivity failures, such as no activity matching the intent, are caught and
            // leave launched false.
            try {
                com.briletia.singtel.utility.LogUtil.logStep();
                context.startActivity(intent);
                launched = true;
            } catch (Exception e) {
                com.briletia.singtel.utility.LogUtil.logStep();
            }
            result = launched;
        }
        return result;
    }



}
