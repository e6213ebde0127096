/*
 * Turns a tree of containers and string entries into an EncodedMessage. Children are stored
 * unwrapped in a ContainerMessage. encode re-wraps each stored child by its concrete type, encodes
 * it, and nests the results under one CONTAINERMSG record. A nested container goes through the
 * same encode, so the output mirrors the tree.
 */
package com.evdeza.message;

import com.evdeza.report.message.proto.EncodedMessage;
import com.evdeza.report.message.proto.EncodedMessageBuilder;
import com.evdeza.report.message.proto.MessageType;
import com.evdeza.qos.proto.ProbeSettings;
import com.evdeza.qos.proto.ProbeSettingsBuilder;
import com.evdeza.qos.proto.TopAppMessage;
import com.evdeza.qos.proto.TopAppMessageBuilder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class ContainerMessageWrapper extends MessageWrapper {


    public ContainerMessageWrapper() {
        super(new ContainerMessage());
    }

    /**
     * encode uses this to re-wrap a stored nested ContainerMessage in place, without copying it.
     */
    private ContainerMessageWrapper(final ContainerMessage container) {
        super(container);
    }

    public static ContainerMessageWrapper create() {
        return new ContainerMessageWrapper(new ContainerMessage());
    }

    @Override
    public final Object getValue() {
        return wrapped.getValue();
    }

    @Override
    public final void writeTo(OutputStream out) {

        try {
            // An IOException while writing is printed and not rethrown, so the caller sees a
            // normal return either way.
            EncodedMessage container = (EncodedMessage) encode();
            container.writeTo(out);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public final void setValue(Object value) {
        // This is a no-op
    }

    @Override
    public final boolean addChild(Message2 child) {
        // Stores child.unwrap(), so the list holds plain messages and duplicate checks compare the
        // inner messages' classes and names.
        return wrapped.addChild(child.unwrap());
    }

    @Override
    public final ArrayList getChildren() {
        return wrapped.getChildren();
    }

    @Override
    public final int size() {
        return wrapped.size();
    }

    @Override
    public final Object encode() {

        ProbeSettingsBuilder probeSettingsBuilder = ProbeSettings.newBuilder();

        // getChildren returns a copy, so encoding walks a snapshot of the children in insertion
        // order.
        ArrayList entries = wrapped.getChildren();
        for (Iterator e = entries.iterator(); e.hasNext(); ) {
            Message2 message = (Message2) e.next();
            MessageWrapper wrapper = null;

            // Only StringMessage and ContainerMessage children are wrapped here; each needs a
            // wrapper because encode lives on the wrapper types.
            if (message instanceof StringMessage) {

                wrapper = new StringMessageWrapper((StringMessage) message);
            }

            if (message instanceof ContainerMessage) {

                wrapper = new ContainerMessageWrapper((ContainerMessage) message);
            }

            EncodedMessage encodedMessage = (EncodedMessage) wrapper.encode();
            probeSettingsBuilder.addMessage(encodedMessage);
        }


        EncodedMessageBuilder builder = EncodedMessage.newBuilder();
        // The children's encodings sit in the ProbeSettings of this record's TopAppMessage, one
        // message per child in list order.
        builder.setType(MessageType.CONTAINERMSG);
        builder.setName(wrapped.getName());

        TopAppMessageBuilder topAppMessageBuilder = TopAppMessage.newBuilder();
        topAppMessageBuilder.setSettings(probeSettingsBuilder.build());

        builder.setTopApp(topAppMessageBuilder.build());

        return builder.build();
    }

    @Override
    public final String toString(){
        return wrapped.toString();
    }

}
