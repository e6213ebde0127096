/*
 * Carries one handset's details from the code that fills it to the code that reads it. No setter
 * checks its argument, so null or empty values are stored exactly as given.
 */
package com.briletia.singtel.async;

import java.util.ArrayList;

/**
 * Holds a handset's id, model, brand and settings list. Strings start null, and settings stay
 * null until setSettings is called.
 */
public final class HandsetInfo {

	private String handsetId = null;
	private String model = null;
	private String brand = null;
	/**
	 * A raw ArrayList, so element types are not checked at compile time and readers must cast each
	 * element.
	 */
	private ArrayList settings;

    /**
     * Returns the handset id for this result
     */
    public final String getHandsetId() {
    	return handsetId;
    }

    /**
     * Sets the handset id for this result
     */
    public final void setHandsetId(String handsetId) {
    	this.handsetId = handsetId;
    }

    public final void setSettings(ArrayList settings) {
    	this.settings = settings;
    }

    public final String getModel() {
    	return model;
    }

    public final void setModel(String model) {
    	this.model = model;
    }
    
    public final String getBrand() {
    	return brand;
    }

    public final void setBrand(String brand) {
    	this.brand = brand;
    }

    /**
     * Returns the same list reference that setSettings stored.
     */
    public final ArrayList getSettings() {
    	return settings;
    }
}
