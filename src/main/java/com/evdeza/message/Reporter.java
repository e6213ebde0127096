/*
 * Base for reporters that append events to one shared container. The container is passed to the
 * constructor or made fresh, and addEntry adds a named string entry to any container.
 */
package com.evdeza.message;

import android.content.Context;

import com.briletia.android.connection.DiagnosticRunner;
import com.briletia.singtel.async.DocItemList;
import com.evdeza.library.wifihelper.WifiDetails;

import java.io.Serializable;

public class Reporter implements Serializable {

	protected ContainerMessageWrapper container = null;
	
	public Reporter(){
		
		
		this.container = ContainerMessageWrapper.create();
	}
	
	public Reporter(ContainerMessageWrapper container){
		this.container = container;
	}
	
	/**
	 * The container stores the unwrapped StringMessage, so an entry named like an existing
	 * StringMessage in that container is dropped. addChild's false result is ignored here.
	 */
	protected static void addEntry(final ContainerMessageWrapper container, final String name, final String value) {
		final StringMessage entry = new StringMessage(name, value);
		container.addChild(new StringMessageWrapper(entry));
	}

	public void reportDiagnostics(final Context context, final DiagnosticRunner request, final DocItemList diagnostics, final DocItemList expected) {}
	
	public void report(final Context context, final DiagnosticRunner request, final WifiDetails session) {}
	
	@Override
	public String toString(){
		return this.container.toString();
	}
}
