/*
 * Static checks that decide whether the enterprise features can be used. The device brand must
 * equal "samsung" ignoring case, and the SDK level must reach a minimum of 11 or 17. Two of the
 * checks also require the device-admin flag from DeviceAdminPreferences. The static adminChecker
 * is replaced on every call, so it holds only the last caller's instance.
 */
package com.briletia.android.enterprise;

import android.content.Context;
import android.os.Build;

import com.briletia.settings.DeviceAdminPreferences;
import com.briletia.singtel.utility.LogUtil;

public class SamsungDeviceSupport {
	private static DeviceAdminPreferences adminChecker;
	private static String tag = SamsungDeviceSupport.class.getSimpleName();

	public static boolean isSamsungSupported() {

		// supported on Samsung devices running Android API 11 or higher
		String brand = Build.BRAND;
		int androidApi = Build.VERSION.SDK_INT;
		LogUtil.logStep();

		// For example, the brand "Samsung" on API 10 gives false, and on API 11 gives true.
		if (brand.equalsIgnoreCase("samsung") && androidApi >= 11) {
			LogUtil.logStep();
			return true;
		} else {
			LogUtil.logStep();
			return false;
		}

	}

	public static boolean isSamsungAdminEnabled(Context context) {
		adminChecker = new DeviceAdminPreferences(context);
		boolean isAdminAcive = adminChecker.isDeviceAdminEnabled();

		String brand = Build.BRAND;
		int androidApi = Build.VERSION.SDK_INT;
		LogUtil.logStep();
		LogUtil.logStep();

		if (brand.equalsIgnoreCase("samsung") && isAdminAcive
				&& androidApi >= 11) {
			LogUtil.logStep();
			return true;
		} else {
			LogUtil.logStep();
			return false;
		}

	}

	/**
	 * Same as isSamsungAdminEnabled but with a higher minimum: an enabled admin on API 16 returns
	 * true there and false here.
	 */
	public static boolean isSamsungAdminEnabledFromApi17(Context context) {
		String brand = Build.BRAND;
		int androidApi = Build.VERSION.SDK_INT;
		adminChecker = new DeviceAdminPreferences(context);
		boolean isAdminAcive = adminChecker.isDeviceAdminEnabled();

		if (brand.equalsIgnoreCase("samsung") && isAdminAcive
				&& androidApi >= 17) {
			return true;
		} else {
			return false;
		}

	}
}
