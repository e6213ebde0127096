/*
 * Renders a Hashtable of String keys to SettingEntry values as text, one "key --->entry" line per
 * pair, in the table's enumeration order; an empty table gives "".
 */
package com.briletia.singtel.utility;

import com.briletia.android.database.SettingEntry;

import java.util.Enumeration;
import java.util.Hashtable;

public final class HashtableFormatter {
	
	public static String formatTable(Hashtable table){
		Enumeration enumeration = table.keys();
		String output = "";
		while(enumeration.hasMoreElements()){
			// A key that isn't a String, or a value that isn't a SettingEntry, fails its cast with
			// ClassCastException.
			String key = (String)enumeration.nextElement();
			SettingEntry entry = (SettingEntry)table.get(key) ;
			output += key + " --->" + entry.toString() + "\n";
		}
		
		return output;
	}
}
