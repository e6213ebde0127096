/*
 * Posts and cancels two kinds of status-bar notifications for diagnosis, each under its own fixed
 * id so they can be shown and cancelled independently. showNotification opens a store intent for
 * the package name saved in UpdatePreferences, while showDiagnoseNotification opens
 * MobiDoc_DiagnoseListScreen. Both pass the error text as the "Msg" extra and as the notification
 * body. The NotificationManager is fetched only inside the show methods, so the cancel methods do
 * nothing until a show method has run. getInstance replaces the static context on every call, so
 * the latest caller's context is used.
 */
package com.briletia.it.mobidoc.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.briletia.it.mobidoc.activities.MobiDoc_DiagnoseListScreen;
import com.evdeza.library.update.PlayStoreIntents;
import com.evdeza.library.update.UpdatePreferences;
import com.evdeza.singtelassist.R;

public final class DiagnoseNotifier 
{
     
	 private Notification notification;
     private NotificationManager notificationManager;
     private PendingIntent contentIntent;
     private CharSequence contentText;
     private static Context context;
     private static DiagnoseNotifier instance = null;

     /**
      * Ids passed to notify and cancel. Posting again under the same id replaces the earlier
      * notification of that kind instead of adding another.
      */
     private final int ID_DIAGNOSE = 1;
     private final int ID_NOTIFY = 2;
     
     private DiagnoseNotifier(Context context)
     {
    	 this.context = context;
     }

     public static DiagnoseNotifier getInstance(Context con)
     {
    	 context = con;
         if (instance == null)
             instance = new DiagnoseNotifier(context);
         return instance;
     }

     /**
      * On versions above KITKAT_WATCH (API 20) the dedicated notification icon is used; older
      * versions use the launcher icon.
      */
     private static int getNotificationIcon() 
     {
    	 boolean useWhiteIcon = (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH);
         return useWhiteIcon ? R.drawable.ic_notification : R.drawable.ic_launcher;
     }

     public final void cancelDiagnoseNotification()
     {     
         if (notificationManager != null) {
             notificationManager.cancel(ID_DIAGNOSE);
         }
     }

     public final void showNotification(String error) 
     {
    	 notificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    	 int icon = getNotificationIcon();
    	 CharSequence tickerText = context.getString(R.string.header_text);
    	 long when = System.currentTimeMillis();
    	 notification = new Notification(icon, tickerText, when);
    	 contentText = context.getString(R.string.contenttext);

         // Intent to be launched if someone clicks on Notification.
         String packageName = new UpdatePreferences(context).getApkName().trim();
         Intent notificationIntent = new PlayStoreIntents(context).createStoreIntent(packageName);
         notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         notificationIntent.putExtra("Msg", error);

         // FLAG_ONE_SHOT lets the pending intent be sent only once, and setAutoCancel below also
         // removes the notification when it is tapped.
         contentIntent = PendingIntent.getActivity(context, 10, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

         NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
         notification = builder.setContentIntent(contentIntent)
        		 			.setSmallIcon(icon)
        		 			.setAutoCancel(true)
        		 			.setContentTitle(contentText)
        		 			.setContentText(error)
        		  			.getNotification();
         // Set on the built object after getNotification, so this fixed color overrides whatever
         // the builder left there.
         notification.color = Color.parseColor("#ED1A3D");

         // Posted under ID_NOTIFY, so only cancelNotification removes it.
         notificationManager.notify(ID_NOTIFY,notification);
     }

     public final void showDiagnoseNotification(String error, int diagnoseStatus) 
     {
    	 notificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    	 int icon = getNotificationIcon();
    	 CharSequence tickerText = context.getString(R.string.header_text);
    	 long when = System.currentTimeMillis();
    	 notification = new Notification(icon, tickerText, when);
    	 contentText = context.getString(R.string.contenttext);

    	 Intent notificationIntent = new Intent(context, MobiDoc_DiagnoseListScreen.class);
    	 notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	 notificationIntent.putExtra("Msg", error);

    	 // diagnoseStatus serves as the request code, so intents for different statuses stay
    	 // separate pending intents instead of one reusing another's extras.
    	 contentIntent = PendingIntent.getActivity(context, diagnoseStatus, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

         NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
         notification = builder.setContentIntent(contentIntent)
        		 			.setSmallIcon(icon)
        		 			.setAutoCancel(true)
        		 			.setContentTitle(contentText)
        		 			.setContentText(error)
        		  			.getNotification();
         notification.color = Color.parseColor("#ED1A3D");

         // Posted under ID_DIAGNOSE, so cancelDiagnoseNotification removes it without touching the
         // store-link notification.
         notificationManager.notify(ID_DIAGNOSE,notification);
     }

     public final void cancelNotification() {
         if (notificationManager != null) {
             notificationManager.cancel(ID_NOTIFY);
         }
     }
}
