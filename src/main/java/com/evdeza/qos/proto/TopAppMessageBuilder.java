/*
 * Fills one TopAppMessage in place.
 */
package com.evdeza.qos.proto;

public final class TopAppMessageBuilder {

	private final TopAppMessage message = new TopAppMessage();

	public final void setSettings(ProbeSettings settings) {
		message.settings = settings;
	}

	public final void setPackageName(String packageName) {
		message.packageName = packageName;
	}

	/**
	 * No copy is made, so setters called after build() still change the returned message.
	 */
	public final TopAppMessage build() {
		return message;
	}
}
