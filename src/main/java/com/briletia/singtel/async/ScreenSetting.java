/*
 * A plain holder with one getter and one setter per field and no logic between them. Any parsing
 * or checking of these strings falls to the code that fills or reads it.
 */
package com.briletia.singtel.async;

/**
 * Holds one ScreenSettings entry of the server reply as plain strings. All start null, and setters
 * store values as given.
 */
public final class ScreenSetting {
	/**
	 * Seven independent fields; no setter touches any field but its own, and settingKey is kept
	 * apart from key.
	 */
	private String value, key, settingKey, packageName, message, os, osName;

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final String getKey() {
		return key;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final String getSettingKey() {
		return settingKey;
	}

	public final void setSettingKey(String settingKey) {
		this.settingKey = settingKey;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getOs() {
		return os;
	}

	public final void setOs(String os) {
		this.os = os;
	}

	public final String getOsName() {
		return osName;
	}

	public final void setOsName(String osName) {
		this.osName = osName;
	}

}
