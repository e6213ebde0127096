/*
 * Mutable holder pairing a string key and value with an integer priority; setters store their
 * arguments without checks, so an entry never set has a null key and value and priority 0.
 */
package com.evdeza.library.wifihelper;

public final class ConfigEntry {

    private String key;

    private String value;

    private int priority;

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

}
