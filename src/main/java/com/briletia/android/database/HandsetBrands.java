/*
 * Public static handset brand names; none is final, and the letter case of each spelling differs.
 */
package com.briletia.android.database;

public final class HandsetBrands {
	public static String samsung = "samsung";
	public static String htc = "HTC";
	public static String lg = "LG";
	public static String lenovo = "Lenovo";
	public static String huawei = "HUAWEI";
	public static String google = "google";
}
