// Stand-in for the old Google Cloud Messaging client's GCMBaseIntentService: routes registration
// results and pushes to the app's handlers.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    protected GCMBaseIntentService() {
        super("GCMBaseIntentService");
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    /** An error from the push service. */
    protected abstract void onError(Context context, String errorId);

    /** The sender ids. */
    protected String[] getSenderIds(Context context) {
        // Empty here, where the GCM library throws when no sender id was passed in.
        return new String[0];
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_RECEIVE.equals(intent.getAction())) {
            onMessage(this, intent);
        } else if (GCMRegistrar.ACTION_REGISTRATION.equals(intent.getAction())) {
            if (intent.hasExtra("registration_id")) {
                onRegistered(this, intent.getStringExtra("registration_id"));
            } else if (intent.hasExtra("unregistered")) {
                onUnregistered(this, intent.getStringExtra("unregistered"));
            } else {
                // Errors go straight to onError; the GCM library first retries
                // SERVICE_NOT_AVAILABLE.
                onError(this, intent.getStringExtra("error"));
            }
        }
    }
}
