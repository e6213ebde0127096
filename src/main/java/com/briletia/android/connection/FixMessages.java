/*
 * Turns a diagnostic test name into a one-line user message: either that a setting was changed
 * automatically, or a suggestion that the user change it. Both methods compare the name, ignoring
 * case, against the TestCatalog constants in the same fixed order. Each returns the field paired
 * with the first match. A name that matches nothing yields an empty string. A null name throws
 * before any comparison, because equalsIgnoreCase is called on it.
 */
package com.briletia.android.connection;

import com.briletia.android.diagnostic.TestCatalog;

public final class FixMessages {
	/**
	 * Texts returned by autoCorrectMessage. Only the nine tests in its chain have one; any other
	 * name gets the empty default.
	 */
	String flightModeAutoCorrect = "Flight_Mode is Auto-Corrected to off state";
	String mobileDataAutoCorrect = "Mobile Data is Auto-Corrected to on state";
	String apnAutoCorrect = "APN is Auto-Corrected to e-ideas";
	String wifiAutoCorrect = "Wifi is Auto-Corrected to on state";
	String dataRoamingAutoCorrect = "Data Roaming is Auto-Corrected to on state";
	String bluetoothAutoCorrect = "Bluetooth is Auto-Corrected to off state";
	String gpsAutoCorrect = "GPS is Auto-Corrected to off state";
	String memoryAutoCorrect = "Memory is Auto-Corrected to free up by killing background processes";
	String storageAutoCorrect = "Internal Storage is Auto-Corrected to free up by deleting unwanted files.";
	
	/**
	 * Texts returned by suggestionMessage. For data roaming that method picks
	 * dataRoamingOnSuggestion, so changing the roaming advice means changing which field it
	 * returns, not only the text.
	 */
	String flightModeSuggestion = "Flight-Mode is Suggested to off state";
	String mobileDataSuggestion = "Mobile Data is Suggested to on state";
	String apnSuggestion = "APN  is Suggested to e-ideas";
	String wifiSuggestion = "Wifi is Suggested to on state";
	String dataRoamingOffSuggestion = "Data Roaming is Suggested to off state";
	String dataRoamingOnSuggestion = "Data Roaming is Suggested to on state";
	String bluetoothSuggestion = "Bluetooth is Suggested to off state";
	String gpsSuggestion = "GPS is Suggested to off state";
	String  memorySuggestion = "Memory is Suggested to free up by killing background processes";
	String  storageSuggestion = "Internal Storage is Suggested to free up by deleting unwanted files.";
			

	/**
	 * Matching ignores case, so a name that differs from a TestCatalog constant only in letter
	 * case still gets its message. If two constants were equal ignoring case, only the earlier
	 * branch could ever be reached.
	 */
	public final String autoCorrectMessage(String testName) {
		// The empty string is the result for every name the chain does not list.
		String message = "";
		if (testName.equalsIgnoreCase(TestCatalog.mobileDataTest))
			message = mobileDataAutoCorrect;
		else if (testName.equalsIgnoreCase(TestCatalog.dataRoamingTest))
			message = dataRoamingAutoCorrect;
		else if (testName.equalsIgnoreCase(TestCatalog.internetSettingsTest))
			message = apnAutoCorrect;
		else if (testName.equalsIgnoreCase(TestCatalog.wifiTest))
			message = wifiAutoCorrect;
		else if (testName.equalsIgnoreCase(TestCatalog.bluetoothTest))
			message = bluetoothAutoCorrect;
		else if (testName.equalsIgnoreCase(TestCatalog.locationServiceTest))
			message = gpsAutoCorrect;
		else if (testName.equalsIgnoreCase(TestCatalog.airplaneModeTest))
			message = flightModeAutoCorrect;
		else if (testName.equalsIgnoreCase(TestCatalog.memoryTest))
			message = memoryAutoCorrect;
		else if (testName.equalsIgnoreCase(TestCatalog.internalStorageTest))
			message = storageAutoCorrect;

		return message;
	}

	/**
	 * Uses the same matching as autoCorrectMessage, with the branches in the same order, so every
	 * test with an auto-correct text also has a suggestion text.
	 */
	public final String suggestionMessage(String testName) {
		String message = "";
		if (testName.equalsIgnoreCase(TestCatalog.mobileDataTest))
			message = mobileDataSuggestion;
		else if (testName.equalsIgnoreCase(TestCatalog.dataRoamingTest))
			message = dataRoamingOnSuggestion;
		else if (testName.equalsIgnoreCase(TestCatalog.internetSettingsTest))
			message = apnSuggestion;
		else if (testName.equalsIgnoreCase(TestCatalog.wifiTest))
			message = wifiSuggestion;
		else if (testName.equalsIgnoreCase(TestCatalog.bluetoothTest))
			message = bluetoothSuggestion;
		else if (testName.equalsIgnoreCase(TestCatalog.locationServiceTest))
			message = gpsSuggestion;
		else if (testName.equalsIgnoreCase(TestCatalog.airplaneModeTest))
			message = flightModeSuggestion;
		else if (testName.equalsIgnoreCase(TestCatalog.memoryTest))
			message = memorySuggestion;
		else if (testName.equalsIgnoreCase(TestCatalog.internalStorageTest))
			message = storageSuggestion;

		return message;
	}

}
