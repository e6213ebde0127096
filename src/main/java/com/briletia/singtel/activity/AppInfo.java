/*
 * Holds one recent app's display name and package name, plus the service that listed it.
 */
package com.briletia.singtel.activity;

final class AppInfo {
	final LaunchListenerService service;
	String appName;
	String packageName;

	public AppInfo(LaunchListenerService service, String name, String packageName) {
		this.service = service;
		this.appName = name;
		this.packageName = packageName;
	}
}
