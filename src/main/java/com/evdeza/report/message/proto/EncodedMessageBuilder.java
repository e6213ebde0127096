/*
 * Fills one EncodedMessage in place. Set a type before the message is written.
 */
package com.evdeza.report.message.proto;

import com.evdeza.qos.proto.TopAppMessage;

public final class EncodedMessageBuilder {

	private final EncodedMessage message = new EncodedMessage();

	public final void setType(MessageType type) {
		message.type = type;
	}

	public final void setName(String name) {
		message.name = name;
	}

	public final void setTopApp(TopAppMessage topApp) {
		message.topApp = topApp;
	}

	/**
	 * This is the builder's own instance, so setters called after build() still change the result.
	 */
	public final EncodedMessage build() {
		return message;
	}
}
