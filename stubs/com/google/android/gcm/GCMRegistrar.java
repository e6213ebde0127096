// Stand-in for the old Google Cloud Messaging client's GCMRegistrar. The push service can't be had
// here: registration makes an id on the device and hands it to the app's receiver as the service
// would.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String REGISTRATION_ID = "regId";

    /** Checks that the device can take pushes. */
    public static void checkDevice(Context context) {
        // Only a null context fails; the GCM library also checks the API level and the Google
        // Services Framework package.
        if (context == null) {
            throw new IllegalStateException("no device");
        }
    }

    /** Checks that the manifest routes registrations to a receiver of this app. */
    public static void checkManifest(Context context) {
        Intent intent = new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName());
        if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
            throw new IllegalStateException("No receiver for " + ACTION_REGISTRATION);
        }
    }

    public static String getRegistrationId(Context context) {
        return preferences(context).getString(REGISTRATION_ID, "");
    }

    /** Registers for the given senders. */
    public static void register(Context context, String... senderIds) {
        // The id is made locally from the sender ids and a random UUID; nothing goes over the
        // network.
        String registrationId = String.join(",", senderIds) + ":" + UUID.randomUUID();
        preferences(context).edit().putString(REGISTRATION_ID, registrationId).commit();
        context.sendBroadcast(new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName())
                .putExtra("registration_id", registrationId));
    }

    public static void unregister(Context context) {
        String registrationId = getRegistrationId(context);
        preferences(context).edit().remove(REGISTRATION_ID).commit();
        context.sendBroadcast(new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName())
                .putExtra("unregistered", registrationId));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
