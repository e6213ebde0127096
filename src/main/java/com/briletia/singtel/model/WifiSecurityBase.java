package com.briletia.singtel.model;

/**
 * Base class for the Wi-Fi security helpers.
 */
public abstract class WifiSecurityBase {
}
