/*
 * Encodes a list of report entries as a protobuf body, writing each entry as a length-delimited
 * field 1 in list order. Each EncodedMessage is serialised to bytes first and then written with
 * its length. An empty list produces no bytes. The list is filled by ProbeSettingsBuilder in the
 * same package.
 */
package com.evdeza.qos.proto;

import com.evdeza.report.message.proto.EncodedMessage;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A container's children in order, each as field 1 (repeated message).
 */
public final class ProbeSettings {

	final ArrayList<EncodedMessage> messages = new ArrayList<EncodedMessage>();

	public static ProbeSettingsBuilder newBuilder() {
		return new ProbeSettingsBuilder();
	}

	public final void writeTo(OutputStream out) throws IOException {
		CodedOutputStream coded = CodedOutputStream.newInstance(out);
		for (EncodedMessage message : messages) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			message.writeTo(bytes);
			coded.writeByteArray(1, bytes.toByteArray());
		}
		// CodedOutputStream buffers its output, so nothing reaches out until flush.
		coded.flush();
	}
}
