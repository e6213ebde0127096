/*
 * Collects entries into a single ProbeSettings instance.
 */
package com.evdeza.qos.proto;

import com.evdeza.report.message.proto.EncodedMessage;

public final class ProbeSettingsBuilder {

	private final ProbeSettings settings = new ProbeSettings();

	public final void addMessage(EncodedMessage message) {
		settings.messages.add(message);
	}

	/**
	 * The same instance is returned each time, so adding after build() still changes what was
	 * built.
	 */
	public final ProbeSettings build() {
		return settings;
	}
}
