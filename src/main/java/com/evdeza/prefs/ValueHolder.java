/*
 * Mutable holder for a single String value, which is null until set.
 */
package com.evdeza.prefs;

public final class ValueHolder {
	private String value;

	public final String getValue() {
		return this.value;
	}

	public final void setValue(String value) {
		this.value = value;
	}
}
