/*
 * Encodes one report entry with its type as field 1, its name as field 2, and an optional nested
 * TopAppMessage as field 3. The type and name are always written. type must be set, because
 * ordinal() is called on it.
 */
package com.evdeza.report.message.proto;

import com.evdeza.qos.proto.TopAppMessage;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * One report entry on the wire: 1 type (enum), 2 name (string), 3 topApp (message).
 */
public final class EncodedMessage {

	MessageType type;
	String name;
	TopAppMessage topApp;

	public static EncodedMessageBuilder newBuilder() {
		return new EncodedMessageBuilder();
	}

	public final void writeTo(OutputStream out) throws IOException {
		CodedOutputStream coded = CodedOutputStream.newInstance(out);
		// The wire value is the enum position: STRINGMSG is 0 and CONTAINERMSG is 1.
		coded.writeEnum(1, type.ordinal());
		coded.writeString(2, name);
		if (topApp != null) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			topApp.writeTo(bytes);
			coded.writeByteArray(3, bytes.toByteArray());
		}
		coded.flush();
	}
}
