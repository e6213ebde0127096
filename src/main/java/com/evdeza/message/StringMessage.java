package com.evdeza.message;

import android.util.Log;

import java.io.Serializable;

public final class StringMessage extends Message2 implements Serializable {

	private String value;
	private String tag = "KTStringMessage";


	public StringMessage() {
		super();
		
		setValue("");
	}

	public StringMessage(final String name, final String value) {
		super(name);
		
		setValue(value);           
	}

	
	@Override
	public final Object getValue() {
		return value;
	}

	@Override
	public final void setValue(Object value) {
		// value must be a String. Another type throws ClassCastException, and null throws
		// NullPointerException, so the stored value is never null.
		this.value = new String( (String) value );
	}
	
	@Override
	public final String toString(){
		
		Log.d(tag, "Name = " + getName());
		Log.d(tag, "Value = " + value);
		
		Log.d(tag, "ToString = "+String.format("Key: [%s]  Value: [%s]\n", getName(), value));
		Log.d(tag, "*********************************");
		// For name "reason" and value "x" this gives "Key: [reason]  Value: [x]\n".
		return String.format("Key: [%s]  Value: [%s]\n", getName(), value);
		
	}
	
}
