/*
 * Decides whether a given app could use the network for one Context, by excluding the current home
 * launcher and then checking the permissions the app requests. Package and activity services are
 * fetched once in the constructor, and a separately set top package name is only stored.
 */
package com.evdeza.library.wifihelper;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.briletia.singtel.utility.LogUtil;

public class ForegroundAppHelper {
    private Context context = null;
    private PackageManager packageManager = null;
    private ActivityManager activityManager = null;
    private String topPackageName = null;
    private String tag = ForegroundAppHelper.class.getSimpleName();

    public ForegroundAppHelper(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        this.packageManager = this.context.getPackageManager();
    }

    /**
     * @param packageName: package name of the application to check.
     * @return true, if the application is not the current home launcher and requests INTERNET permission.
     */
    public final boolean hasInternetPermission(String packageName) {
        PackageInfo packageInfo = null;
        String[] requestedPermissionsArr = null;

        boolean flag = false;

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Resolves which app currently answers the home intent, so that the launcher itself is
        // never reported as network-capable.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String currentHomePackage = resolveInfo.activityInfo.packageName;

        LogUtil.debug();
        LogUtil.debug();

        // A match with the launcher returns false before any permission lookup.
        if (currentHomePackage.equals(packageName)) {
            return flag;
        }

        try {
            // An unknown package throws here, is caught below and leaves the result false.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            requestedPermissionsArr = packageInfo.requestedPermissions;

            if (requestedPermissionsArr != null) {
                for (int i = 0; i < requestedPermissionsArr.length; i++) {
                    // The match is case-insensitive against the requested permission list, not the
                    // granted ones; the first hit ends the loop.
                    if (requestedPermissionsArr[i].equalsIgnoreCase(Manifest.permission.INTERNET)) {
                        flag = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error();
        }

        return flag;
    }

    public final void setTopPackageName(String packageName) {
        this.topPackageName = packageName;
        LogUtil.info();
    }
}
