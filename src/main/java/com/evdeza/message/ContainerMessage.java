/*
 * Holds an ordered list of child messages, refuses a child equal to one it already holds, and
 * renders the children between open and close banner lines. ContainerMessageWrapper.addChild
 * stores unwrapped children here, and its encode walks getChildren to build the encoded tree.
 */
package com.evdeza.message;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public final class ContainerMessage extends Message2 implements Serializable {

    /**
     * Children in insertion order. getValue hands out this live list, while getChildren returns a
     * copy.
     */
    private ArrayList    entries = new ArrayList();
    private String       tag     = "KTContainerMessage";


    public ContainerMessage()   {
        super();
    }

    @Override
    public final Object getValue() {
        return   entries;
    }


    @Override
    public void setValue( Object value ) {
        // Value is fixed as a list so this is a no-op
    }

    @Override
    public final boolean addChild( Message2 child ) {

        // contains calls child.equals on each entry, so a child with the same class and name as a
        // held one is refused. For example, a second StringMessage named "RAM" is refused and the
        // method returns false.
        if( entries.contains( child ) )
            return false;
        entries.add( child );

        return true;
    }

    @Override
    public final ArrayList getChildren() {

        // returns a copy of the ArrayList
        ArrayList returnMe = new ArrayList();

        // The copy is shallow: adding to or removing from the returned list leaves entries
        // unchanged, but the message objects are shared.
        for( Iterator e = entries.iterator(); e.hasNext(); ) {

            returnMe.add( e.next() );
        }

        return returnMe;
    }

    @Override
    public final int size() {
        return entries.size();
    }


    @Override
    public final String toString() {

        StringBuffer bf = new StringBuffer();

        bf.append(" ------------ Container Message Open ---------------\n");

        Log.d(tag, "capacity =" + bf.capacity());
        Log.d(tag, "Length =" + bf.length());

        for( Iterator e = entries.iterator(); e.hasNext(); ) {
            // Each entry is cast to Message2, which holds because addChild only accepts Message2.
            Message2 message =   (Message2) e.next();
            bf.append( message.toString());
            bf.append("\n");
        }

        bf.append(" ------------ Container Message Close ---------------\n");


        Log.d(tag, "Actual Length = " + bf.length());
        return bf.toString();
    }




}
