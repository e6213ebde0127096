/*
 * Wraps a Message2 and forwards name, size and string form to it, so renaming a wrapper renames
 * the wrapped message. unwrap hands out the inner object, and subclasses supply encode.
 */
package com.evdeza.message;

import java.io.OutputStream;

public class MessageWrapper extends Message2 {
	
	protected Message2 wrapped;

	public MessageWrapper(final Message2 message) {
		// This name is never returned, because getName and setName both go to the wrapped message.
		super("NoWrapperName");
		
		this.wrapped = message;
	}
	
	@Override
	public final void setName( final String theName ) {
		
		wrapped.setName( theName );
	}
	@Override
	public final Message2 unwrap() { return this.wrapped; }

	@Override
	public void writeTo(OutputStream out) { }
	@Override
	public final String getName() {
		
		return wrapped.getName();
	}
	
	@Override
	public int size() {
		return wrapped.size();
	}
	
	// Builds the encoded form of the wrapped message; subclasses provide it
	public Object encode(){
		return null;
	}
	
	@Override
	public String toString(){
		return this.wrapped.toString();
	}
}
