package com.briletia.singtel.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runtime permission checks and requests for location, phone state and storage.
 */
public final class PermissionChecker {

	/**
	 * @return true if location is not granted and the rationale should not be shown.
	 */
	public static boolean isLocationPermissionPermanentlyDenied(final Activity activity) {
		// Calls checkSelfPermission with no version guard, so this is only usable on API 23 and
		// up. The rationale flag is also false before the first request, so this returns true for
		// a permission that was never asked for.
		final int permissionState = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
		if (permissionState != PackageManager.PERMISSION_GRANTED && !activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * @return true on API 22 and below, or if location has been granted.
	 */
	public static boolean hasLocationPermission(final Activity activity) {
		// Before API 23, permissions are granted at install time and checkSelfPermission does not
		// exist.
		if (Build.VERSION.SDK_INT <= 22) {
			return true;
		}
		else {
			final int permissionState = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
			if (permissionState == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
			else {
				return false;
			}
		}
	}

	/**
	 * Requests the location permission.
	 */
	public static void requestLocationPermission(final Activity activity) {
		// The request codes are 52501 for storage, 52502 for location and 52503 for phone state.
		// They must stay distinct, because the result callback tells the requests apart by code.
		// requestPermissions exists only from API 23.
		activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 52502);
	}

	/**
	 * @param context
	 * @return true on API 22 and below, or if the Read Phone State permission has been granted.
	 */
	public static boolean hasPhoneStatePermission(final Context context) {
		if (Build.VERSION.SDK_INT <= 22) {
			return true;
		}
		else {
			final int permissionState = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
			if (permissionState == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
			else {
				return false;
			}
		}
	}

	/**
	 * @param activity A valid Activity.
	 * @return true on API 22 and below, or if the user has granted the permission.
	 */
	public static boolean hasPhoneStatePermission(final Activity activity) {
		// Same logic as the Context overload. Keep the two in step.
		if (Build.VERSION.SDK_INT <= 22) {
			return true;
		}
		else {
			final int permissionState = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
			if (permissionState == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
			else {
				return false;
			}
		}
	}

	/**
	 * @param activity A valid Activity.
	 * @return true if the permission is not granted and the rationale should not be shown,
	 * false otherwise.
	 */
	public static boolean isPhoneStatePermissionPermanentlyDenied(final Activity activity) {
		// Same precondition as the location check: API 23 and up only. It also returns true before
		// the user has ever been asked.
		final int permissionState = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
		if (permissionState != PackageManager.PERMISSION_GRANTED && !activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * @param context the Context to check the permission.
	 * @return true on API 22 and below, or if Read External Storage has been granted,
	 * false otherwise.
	 */
	public static boolean hasStoragePermission(final Context context) {
		if (Build.VERSION.SDK_INT <= 22) {
			return true;
		}
		else {
			final int permissionState = context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			if (permissionState == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
			else {
				return false;
			}
		}
	}

	/**
	 * Same logic as the Context overload above.
	 */
	public static boolean hasStoragePermission(final Activity activity) {
		if (Build.VERSION.SDK_INT <= 22) {
			return true;
		}
		else {
			final int permissionState = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			if (permissionState == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
			else {
				return false;
			}
		}
	}

	/**
	 * Requests the Read External Storage permission.
	 */
	public static void requestStoragePermission(final Activity activity) {
		// Needs API 23 or later, like the other request methods.
		activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 52501);
	}

	/**
	 * Requests the Read Phone State permission.
	 */
	public static void requestPhoneStatePermission(final Activity activity) {
		activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 52503);
	}

	/**
	 * @param activity A activity instance
	 * @return true if the permission is not granted and the rationale should not be shown,
	 * false otherwise.
	 */
	public static boolean isStoragePermissionPermanentlyDenied(final Activity activity) {
		// Needs API 23 or later. Returns true before the first request as well as after a
		// permanent refusal.
		final int permissionState = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
		if (permissionState != PackageManager.PERMISSION_GRANTED && !activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
			return true;
		}
		else {
			return false;
		}
	}

}
