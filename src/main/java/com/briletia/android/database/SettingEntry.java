/*
 * Holds one handset settings record: five values fixed in the constructor, plus handSetId and msg,
 * which are set later through setters. Equality and hashing look only at sdkInt and osVersion, so
 * entries with different keys, values or packages compare equal when those two match.
 */
package com.briletia.android.database;

public final class SettingEntry {

    private String handSetId;
    private String settingKey;
    private String value;
    private String pkgName;
    private int sdkInt;
    private String osVersion;
    private String msg;

    /**
     * handSetId and msg stay null until their setters run, and toString prints them as "null"
     * until then.
     */
    public SettingEntry(String settingKey, String value, String pkgName, String osVersion, int sdkInt) {
        this.settingKey = settingKey;
        this.value = value;
        this.pkgName = pkgName;
        this.osVersion = osVersion;
        this.sdkInt = sdkInt;
    }

    public final String getValue() {
        return value;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final String getPkgName() {
        return pkgName;
    }

    public final void setHandSetId(String handSetId) {
        this.handSetId = handSetId;
    }

    public final String getSettingKey() {
        return settingKey;
    }

    public final String getMsg() {
        return msg;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean isEquals = false;

        if (obj != null && obj instanceof SettingEntry) {

            SettingEntry entry = (SettingEntry) obj;

            // osVersion is compared ignoring case; for example, two entries with sdkInt 21 and
            // osVersion "5.0" are equal even if their settingKey and value differ.
            if (this.sdkInt == entry.sdkInt
                    && this.osVersion.equalsIgnoreCase(entry.osVersion)) {

                isEquals = true;
            }

        }

        return isEquals;
    }

    /** Equal entries share sdkInt, so it serves as the hash code. */
    @Override
    public final int hashCode() {
        return sdkInt;
    }

    @Override
    public final String toString() {
        return "handSetId: " + handSetId + ", settingKey: " + settingKey
                + ", value: " + value + ", pkgName: " + pkgName + ", sdkInt: "
                + sdkInt + ", osVersion: " + osVersion + ", msg: " + msg;
    }

}
