/*
 * Encodes a package name as field 1 and a nested ProbeSettings as field 2. A null field is left
 * out, and when both are set both are written. Field 2 is serialised into a byte array first, so
 * its length can prefix it. Together with EncodedMessage this forms a tree: an entry holds a
 * TopAppMessage, which may hold settings made of further entries.
 */
package com.evdeza.qos.proto;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Carries a string entry's value (1 packageName) or a container's children (2 settings).
 */
public final class TopAppMessage {

	String packageName;
	ProbeSettings settings;

	public static TopAppMessageBuilder newBuilder() {
		return new TopAppMessageBuilder();
	}

	public final void writeTo(OutputStream out) throws IOException {
		CodedOutputStream coded = CodedOutputStream.newInstance(out);
		if (packageName != null) {
			coded.writeString(1, packageName);
		}
		if (settings != null) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			settings.writeTo(bytes);
			coded.writeByteArray(2, bytes.toByteArray());
		}
		coded.flush();
	}
}
