package com.evdeza.message;

import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A message has a name and, in subclasses, a value or children. The leaf defaults here do nothing
 * and return false, null or 0.
 */
public class Message2 implements Serializable {

    private String name;
	
	public Message2() {
		this("NoName");
	}

	public Message2(final String name) {
		
		this.name = name;
	}

	/*
	 * addChild method will work only on Container messages
	 * else it will simply return false
	 */
	public boolean addChild(Message2 child) { return false; }
	public Object  getValue()               { return null;  }
	
	/*
	 * getChildren method will work only on Container messages
	 * else it will simply return null
	 */
	public ArrayList getChildren()           { return null; }
	public void      setValue( Object value ){ }
	
	public void setName( final String theName ) {

		// theName must not be null, since new String(null) throws NullPointerException.
		name = new String( theName );
	}
	
	public int size() { return 0; }

	public void writeTo(final OutputStream out) {}
	
	/**
	 * Non-wrappers return themselves, so a container adding through unwrap always stores the inner
	 * message.
	 */
	public Message2 unwrap() { return this; }
	
	
	public String getName() { return name; }
	
	@Override
	public boolean equals( Object o ) {
		
		// o must not be null, since getClass() is called on it first. Values are ignored, and only
		// the class and name count.
		return (o.getClass() == this.getClass() && ((Message2) o).getName().equals( this.getName() ));
	}
	
	@Override
	public String toString(){
		return "";
	}
}
