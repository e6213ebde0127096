/*
 * Reordering or inserting constants changes the numbers written on the wire.
 */
package com.evdeza.report.message.proto;

/**
 * Kind of a report entry; written as its ordinal.
 */
public enum MessageType {
	STRINGMSG,
	CONTAINERMSG
}
