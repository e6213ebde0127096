/*
 * Each getInstance call returns a new object bound to the given context. createApn builds one
 * carriers row tagged with the SIM operator's MCC and MNC and inserts it. It then points the
 * preferred-APN entry at the new row's id, so the insert must succeed first.
 */
package com.briletia.singtel.utility;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;

/**
 * Creates an APN in the telephony carriers provider and makes it the preferred one.
 */
public final class ApnCreator {
	private Context context;

	private ApnCreator(Context context) {
		this.context = context;
	}

	public static ApnCreator getInstance(Context context) {
		return new ApnCreator(context);
	}

	/**
	 * Throws when the SIM operator is unknown or the provider refuses the row; the caller catches
	 * it.
	 */
	public final void createApn(String name, String apn, String user, String password) {
		String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("apn", apn);
		values.put("user", user);
		values.put("password", password);
		values.put("numeric", operator);
		// The first three digits are the MCC and the rest are the MNC; for "310260" that gives
		// "310" and "260".
		values.put("mcc", operator.substring(0, 3));
		values.put("mnc", operator.substring(3));
		values.put("type", "default");
		Uri row = context.getContentResolver().insert(Uri.parse("content://telephony/carriers"), values);

		ContentValues prefer = new ContentValues();
		// The new row's id is the last path segment of the URI that insert returned.
		prefer.put("apn_id", Long.parseLong(row.getLastPathSegment()));
		context.getContentResolver().update(Uri.parse("content://telephony/carriers/preferapn"), prefer, null, null);
	}
}
