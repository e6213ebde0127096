/*
 * Keeps DeviceAdminPreferences in step with the device-admin state: it writes true when admin is
 * enabled and false when it is disabled. The nested Controller activity opens the system screen
 * for adding this receiver as an admin. When the user accepts, it starts DeviceAdminSyncTask, and
 * it finishes itself either way. Controller also offers static helpers: a live admin check through
 * DevicePolicyManager, and a connection check that BootReceiver performs.
 */
package com.briletia.receiver;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briletia.settings.DeviceAdminPreferences;

/**
 * Device-admin receiver: records in DeviceAdminPreferences whether the app is an active admin.
 */
public class DeviceAdminSamplee extends DeviceAdminReceiver {

    @Override
    public void onEnabled(Context context, Intent intent) {
        new DeviceAdminPreferences(context).setDeviceAdminEnabled(true);
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        new DeviceAdminPreferences(context).setDeviceAdminEnabled(false);
    }

    /**
     * Asks the user to activate the device admin, then registers for push.
     */
    public static class Controller extends Activity {

        /**
         * Public static flags shared across the app; nothing in this class sets or reads them.
         */
        public static boolean storageGranted, phoneStateGranted, accountsGranted;

        public static boolean isAdminActive(Context context) {
            DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            return manager.isAdminActive(new ComponentName(context, DeviceAdminSamplee.class));
        }

        public static boolean checkConnection() {
            return new BootReceiver().checkConnection();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(this, DeviceAdminSamplee.class));
            // Request code 1; onActivityResult checks only the result code, not this code.
            startActivityForResult(intent, 1);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == RESULT_OK) {
                new DeviceAdminSyncTask(this).execute();
            }
            finish();
        }
    }
}
