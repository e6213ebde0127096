/*
 * Maps a zero-based test index to its report slot name, Slot1 through Slot6.
 */
package com.evdeza.message;

/**
 * Names of the per-test slots in a diagnosis event, one for each test that can fail.
 */
final class SlotNames {

	static String[] names = { "Slot1", "Slot2", "Slot3", "Slot4", "Slot5", "Slot6" };
}
