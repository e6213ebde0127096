/*
 * Pairs one listed app's display label with its package name, and keeps the RunningAppLister that
 * built it; only the package name has a getter.
 */
package com.briletia.singtel.utility;

public final class AppEntry {

	final RunningAppLister owner;
	String label;
	String packageName;

	public AppEntry(final RunningAppLister runningAppLister, final String title, String packageName) {
		owner=runningAppLister;
		this.label = title;
		this.packageName = packageName;
	}

	public final String getPackageName(){
		return this.packageName;
	}

}
