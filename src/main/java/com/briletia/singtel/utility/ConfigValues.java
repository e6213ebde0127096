/*
 * Keeps a fixed hex string in a public, non-final static field, so callers can reassign it, and
 * the getter returns whatever it currently holds.
 */
package com.briletia.singtel.utility;

public final class ConfigValues
{
    public static String hexValue = "9502862173C935B4AA340828A820013D53C4C42E76E611A83B164D53F32BFB07461507D0A423489D80E864678324C45DE434E5EDA741FD72D7B32D39B0E7FB14";

    public static String getHexValue()
    {
        return ConfigValues.hexValue;
    }
}
