package com.briletia.singtel.async;

import java.util.ArrayList;

/**
 * Holds a result's label, detail, extra text and item list. Strings start null, and items stay
 * null until setItems is called.
 */
public final class ResultData {

	private String label = null;
	private String detail = null;
	private String extra = null;
	private ArrayList items;

    /**
     * Returns the text label for this result
     */
    public final String getLabel() {
    	return label;
    }

    /**
     * Sets the text label for this result
     */
    public final void setLabel(String label) {
    	this.label = label;
    }

    public final void setItems(ArrayList items) {
    	this.items = items;
    }

    public final String getDetail() {
    	return detail;
    }

    public final void setDetail(String detail) {
    	this.detail = detail;
    }
    
    public final String getExtra() {
    	return extra;
    }

    public final void setExtra(String extra) {
    	this.extra = extra;
    }

    /**
     * Returns the same list reference that setItems stored.
     */
    public final ArrayList getItems() {
    	return items;
    }
}
