package com.briletia.singtel.model;

/**
 * Enumerate the distinct security and encryption combinations specific for PSK
 * security type.
 */
enum SecurityMode {
	/**
	 * A constant added here maps to 0 in buildOrdinalMap and is labelled "?".
	 */
	UNKNOWN, WPA, WPA2, WPA_WPA2
}
