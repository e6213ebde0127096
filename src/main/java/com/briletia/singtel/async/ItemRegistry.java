/*
 * Builds and holds one shared, sorted list of diagnostic checks, one entry per name from
 * TestCatalog, each marked 1 or 0 by asking RoamingStatusChecker about the device. getInstance
 * must run before load, because the constructor is what sets the checker and the names that load
 * walks. getItems sorts the shared list in place and returns that same object, so callers see
 * later reloads.
 */
package com.briletia.singtel.async;

import android.content.Context;

import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.it.mobidoc.util.DiagnoseEntry;
import com.briletia.singtel.activity.RoamingStatusChecker;
import com.briletia.singtel.utility.LogUtil;

import java.util.Collections;

public class ItemRegistry {
    static String TAG = ItemRegistry.class.getSimpleName();
    private static RoamingStatusChecker settingsHelper;
    private static ItemRegistry instance = null;
    private static String[] labels;
    private static String[] values;
    /**
     * Created once and reused: load clears and refills it rather than replacing it.
     */
    private static DocItemList items = new DocItemList();

    private ItemRegistry(Context context) {
        settingsHelper = new RoamingStatusChecker(context);
        labels = TestCatalog.getTestNames();
    }

    public static DocItemList getItems() {
        // Each call re-sorts the shared list in place, so entries added by load need no sorting of
        // their own.
        Collections.sort(items.items, DiagnoseEntry.COMPARATOR);
        return items;
    }

    public static ItemRegistry getInstance(Context context) {
        // The context of the first call is the one the checker is built from; later calls ignore
        // theirs.
        if (instance == null) {
            instance = new ItemRegistry(context);
        }
        return instance;
    }

    public static void load(Context context) {
        // values is indexed with the same i as labels, so it must have at least as many entries.
        values = TestCatalog.getDescriptions(context);
        items.items.clear();
        for (int i = 0; i < labels.length; i++) {
            DiagnoseEntry docItem = new DiagnoseEntry();
            docItem.setTitle(labels[i]);
            docItem.setSuccessCount(TestCatalog.getRedIcon(i));
            docItem.setFailureCount(TestCatalog.getIcon(i));
            docItem.setSummary(values[i]);
            // A name matching none of these checks gets no status call and keeps DiagnoseEntry's
            // default.
            if (labels[i].equals(TestCatalog.mobileDataTest)) {
                docItem.setStatus(isMobileDataEnabled() ? 1 : 0);
            } else if (labels[i].equals(TestCatalog.dataRoamingTest)) {
                docItem.setStatus(settingsHelper.isDataRoamingEnabled() ? 1 : 0);
            } else if (labels[i].equals(TestCatalog.internetSettingsTest)) {
                docItem.setStatus(isInternetSettingsValid() ? 1 : 0);
            } else if (labels[i].equals(TestCatalog.wifiTest)) {
                docItem.setStatus(settingsHelper.isWifiEnabled() ? 1 : 0);
            } else if (labels[i].equals(TestCatalog.airplaneModeTest)) {
                // Inverted so that 1 means airplane mode is off.
                docItem.setStatus(isAirplaneModeOff() ? 1 : 0);
            } else if (labels[i].equals(TestCatalog.memoryTest)) {
                docItem.setStatus(hasEnoughMemory() ? 1 : 0);
            }
            items.add(docItem);
        }
    }

    public static boolean isMobileDataEnabled() {
        return settingsHelper.isMobileDataEnabled();
    }

    public static boolean isDataRoamingEnabled() {
        return settingsHelper.isDataRoamingEnabled();
    }

    public static boolean isInternetSettingsValid() {
        boolean valid = settingsHelper.isInternetSettingsValid();
        if (valid) {
            LogUtil.logStep();
        } else {
            LogUtil.logStep();
        }
        return valid;
    }

    public static boolean isWifiEnabled() {
        return settingsHelper.isWifiEnabled();
    }

    public static boolean isAirplaneModeOff() {
        return !settingsHelper.isAirplaneModeOn();
    }

    public static boolean hasEnoughMemory() {
        return settingsHelper.hasEnoughMemory();
    }
}
