/*
 * Stores lists of mobile country codes and network codes as numbered int entries plus one count
 * per list, in a preferences file named after the class. Callers write entries at indexes 0 to n-1
 * with setNetworkMcc or setNetworkMnc and then store the count; the getters rebuild each list from
 * that count. A count of 0 or an unset count gives built-in defaults: MCC 525, and MNCs 1, 2 and
 * 7.
 */
package com.evdeza.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class NetworkCodePreferences {
	private final static String preferencesName = NetworkCodePreferences.class.getSimpleName();
	private final String networkMccKey = "network_mcc";
	private final String networkMncKey = "network_mnc";
	
	private final String countNetworkMccKey = "count_network_mcc";
	private final String countNetworkMncKey = "count_network_mnc";
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public NetworkCodePreferences(final Context context) {
		this.preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		this.editor = preferences.edit();
	}

	public final ArrayList getNetworkMccs() {
		final ArrayList mccList = new ArrayList();
		if(this.getCountNetworkMcc()!=0) {
			// The count is read from preferences again on each loop check, so it must not change
			// while the list is being read.
			for(int counter = 0; counter < this.getCountNetworkMcc(); counter++) {
				// Keys are "network_mcc" plus the index, such as "network_mcc0" and
				// "network_mcc1"; a missing index reads as 0.
				final int mcc = this.preferences.getInt(this.networkMccKey + counter, 0);
				mccList.add(mcc);
			}
		} else {
			// With a count of 0 the result is [525] rather than an empty list, so storing 0 can't
			// represent an empty list.
			mccList.add(525);
		}
		
		return mccList;
	}
	
	public final void setCountNetworkMcc(final int count) {
		this.editor.putInt(this.countNetworkMccKey, count).commit();
	}
	
	public final void setNetworkMcc(final int counter, final int mcc) {
		// Writing an entry doesn't update the count, and entries at or beyond the count are
		// ignored by getNetworkMccs.
		this.editor.putInt(this.networkMccKey + counter, mcc).commit();
	}
	
	public final ArrayList getNetworkMncs() {
		ArrayList mncList = new ArrayList();
		if(this.getCountNetworkMnc() !=0 ) {
			for(int counter = 0; counter < this.getCountNetworkMnc(); counter++) {
				final int mnc = this.preferences.getInt(this.networkMncKey + counter, 0);
				mncList.add(mnc);
			}
		} else {
			// The default MNC list [1, 2, 7] is returned whenever the MNC count is 0.
			mncList.add(1);
			mncList.add(2);
			mncList.add(7);
		}
		return mncList;
	}
	
	
	public final void setCountNetworkMnc(final int count) {
		this.editor.putInt(this.countNetworkMncKey, count).commit();
	}
	
	public final void setNetworkMnc(final int counter, final int mnc) {
		this.editor.putInt(this.networkMncKey + counter, mnc).commit();
	}
	
	
	public final int getCountNetworkMcc() {
		return this.preferences.getInt(this.countNetworkMccKey, 0); 
	}
	
	public final int getCountNetworkMnc() {
		return this.preferences.getInt(this.countNetworkMncKey, 0); 
	}
	
	
}
