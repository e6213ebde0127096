/*
 * Stores the operator APN and an indexed APN list in the private preferences file named after this
 * class. Each write is committed at once through one Editor made in the constructor.
 */
package com.evdeza.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class ApnPreferences {
	
	private static final String preferencesName = ApnPreferences.class.getSimpleName();
	private final String apnKey   = "operator_apn";
	private final String apnListKey = "operator_apn_list";
	private final String apnCountKey = "count_operator_apn_list";
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	public ApnPreferences(final Context context) {
		
		prefs 	= context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		editor 	= prefs.edit();
	}
	
	public final String getApn(){
		return prefs.getString(apnKey, "e-ideas");
	}
	
	public final void setApnCount(final int count){
		// The count decides how many indexed keys getApnList reads, so keep it matched to the
		// entries written with setApnAt.
		editor.putInt(apnCountKey, count).commit();
	}
	
	public final void setApnAt(final int index, final String apnName){
		editor.putString(apnListKey+index, apnName).commit();
	}
	
	public final void setApn(final String apn){
		editor.putString(apnKey, apn).commit();
	}
	
	public final ArrayList getApnList(){
		
		ArrayList list = new ArrayList();
		// With count 0 the three built-in names are returned. Otherwise indexes 0 to count-1 are
		// read, and a missing one becomes an empty string: count 2 with only index 0 set gives the
		// stored name then "".
		if(getApnCount()!=0){
			for (int i = 0; i< getApnCount(); i++) {
				list.add(prefs.getString(apnListKey+i, ""));
			}
		} else {
			list.add("e-ideas");
			list.add("internet");
			list.add("hicard");
		}
		
		return list;
	}
	
	
	public final int getApnCount(){
		return prefs.getInt(apnCountKey, 0);
	}
	
	
}
