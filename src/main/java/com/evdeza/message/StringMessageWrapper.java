/*
 * Adapts a StringMessage to the encoded format. Value calls go to the wrapped message, and encode
 * builds a STRINGMSG record carrying its name and value.
 */
package com.evdeza.message;

import com.evdeza.report.message.proto.EncodedMessage;
import com.evdeza.report.message.proto.EncodedMessageBuilder;
import com.evdeza.report.message.proto.MessageType;
import com.evdeza.qos.proto.TopAppMessage;
import com.evdeza.qos.proto.TopAppMessageBuilder;

public final class StringMessageWrapper extends MessageWrapper {


	public StringMessageWrapper() {
		super(new StringMessage());
	}
	
	public StringMessageWrapper(StringMessage message) {
		super(message);
	}
	
	@Override
	public final Object getValue() {
		return wrapped.getValue();
	}

	@Override
	public final void setValue(Object value) {
		// value must be a String, because StringMessage.setValue casts it before copying.
		wrapped.setValue(value);
	}

	
	
	@Override
	public final Object encode(){
		
		EncodedMessageBuilder builder = EncodedMessage.newBuilder();
		builder.setType(MessageType.STRINGMSG);
		builder.setName( wrapped.getName() );
		
		// the string value is carried in the package name field
	    TopAppMessageBuilder topAppMessageBuilder = TopAppMessage.newBuilder();
	    // The cast holds because StringMessage stores only Strings.
	    topAppMessageBuilder.setPackageName( (String) wrapped.getValue() );
	    
	    builder.setTopApp(topAppMessageBuilder.build());
	    
	    return builder.build();
	}

}
