/*
 * Checks the service's recent apps on each timer run and opens a prompt activity when an app that
 * requests internet access finds the device offline. It picks the first app that
 * usageTracker.isAppMissing accepts. It skips that app if it matches the static
 * LaunchListenerService.lastPackageName, the home launcher or Settings. The app's requested
 * permissions set service.usesInternet, and service.currentPackage remembers the last flagged app.
 * For a flagged app with no network, MyHiddenActivity opens if mobile data is off. Otherwise
 * MyHiddenActivityForAPN opens if mobidocClient's APN check fails.
 */
package com.briletia.singtel.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.briletia.singtel.utility.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;

final class LaunchCheckTask
        extends TimerTask {
    final LaunchHandler handler;

    LaunchCheckTask(LaunchHandler handler) {
        this.handler = handler;
    }

    public final void run() {
    	this.handler.service.getApplicationContext();
        CarrierChecker.alwaysAllowed();
        // With an empty recent list the loop never runs, so the checks below see true and an empty
        // package name; getPackageInfo then throws for it and the catch ends the run.
        boolean isToShowPrompt = true;
        String packageName = "";
        LogUtil.logStep();
        // Holds AppInfo entries, cast one by one in the loop.
        ArrayList recentApps = this.handler.service.getRecentApps();
        try {
            Iterator it = recentApps.iterator();
            // Stops at the first app that isAppMissing accepts. If none does, isToShowPrompt keeps
            // the last app's false and nothing more happens this run.
            while (it.hasNext()) {
                AppInfo app = (AppInfo) it.next();
                isToShowPrompt = this.handler.service.usageTracker.isAppMissing(app.appName);
                if (!isToShowPrompt)
                    continue;
                LogUtil.logStep();
                packageName = app.packageName;
                break;
            }
            LogUtil.logStep();
        } catch (Exception e) {
            LogUtil.logStep();
        }
        if (isToShowPrompt) {
            // Skips the app handled last time; lastPackageName is static on LaunchListenerService
            // and is cleared below when no network is found.
            if (!packageName
                    .equalsIgnoreCase(LaunchListenerService.lastPackageName)) {
                LogUtil.logStep();
                LogUtil.logStep();
                // The home launcher and the system Settings app are never checked.
                if ((!this.handler.service.homePackageName
                        .equalsIgnoreCase(packageName))
                        && (!packageName
                                .equalsIgnoreCase("com.android.settings"))) {
                    LogUtil.logStep();
                    try {
                        // GET_PERMISSIONS fills requestedPermissions; an unknown package throws
                        // NameNotFoundException, which the outer catch turns into a silent return.
                        PackageInfo packageInfo = this.handler.service
                                .getPackageManager().getPackageInfo(
                                        packageName,
                                        PackageManager.GET_PERMISSIONS);
                        LogUtil.logStep();
                        // Null for an app that requests no permissions; the length read below then
                        // throws and the outer catch ends the run.
                        String[] requestedPermissions = packageInfo.requestedPermissions;
                        new StringBuilder("requestedPermissions Length ")
                                .append(requestedPermissions.length).toString();
                        LogUtil.logStep();
                        LogUtil.logStep();
                        LogUtil.logStep();
                        LogUtil.logStep();

                        // flag the launched app once if it requests internet access
                        this.handler.service.usesInternet = false;
                        // usesInternet is set only for an app that is neither this app nor
                        // currentPackage. currentPackage then takes its name, so the same app is
                        // not flagged again on later polls until another app is.
                        for (String permission : requestedPermissions) {
                            if (permission.equalsIgnoreCase("android.permission.INTERNET")) {
                                if (!packageName.equalsIgnoreCase(this.handler.service.getPackageName())
                                        && !this.handler.service.currentPackage.equalsIgnoreCase(packageName)) {
                                    this.handler.service.usesInternet = true;
                                    this.handler.service.currentPackage = packageName;
                                }
                            }
                        }
                        LogUtil.logStep();

                        if (this.handler.service.usesInternet) {
                            // The flag is reused to hold the connection state, so a prompt follows
                            // only when it comes back false.
                            isToShowPrompt = this.handler.service
                                    .isNetworkConnected();
                            LogUtil.logStep();
                            if (!isToShowPrompt) {
                                // Cleared so the next poll does not match any earlier package
                                // against it.
                                LaunchListenerService.lastPackageName = "";
                                // The mobile-data prompt takes priority: it returns at once, so
                                // the APN check runs only when mobile data is on.
                                if (!LaunchListenerService
                                        .isMobileDataEnabled(this.handler.service
                                                .getApplicationContext())) {
                                    LogUtil.logStep();
                                    Intent intent = new Intent(
                                            this.handler.service
                                                    .getApplicationContext(),
                                            MyHiddenActivity.class);
                                    // NEW_TASK is required because the activity is started from a
                                    // Service context rather than from an Activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The prompt text travels to the activity in the msg extra.
                                    intent.putExtra(
                                            "msg",
                                            "Mobile data is disabled. Would you like to enable it now? (Data charges may apply)");
                                    this.handler.service.startActivity(intent);
                                    return;
                                }
                                // Reached only when mobile data is on but there is still no
                                // connection; mobidocClient decides whether the preferred APN is
                                // acceptable.
                                if (!this.handler.service.mobidocClient.isPreferApnOk()) {
                                    LogUtil.logStep();
                                    Intent intent = new Intent(
                                            this.handler.service
                                                    .getApplicationContext(),
                                            MyHiddenActivityForAPN.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra(
                                            "msg",
                                            "The APN on your mobile device is incorrect.  Would you like to update it now?");
                                    this.handler.service.startActivity(intent);
                                }
                            }
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }
    }
}
