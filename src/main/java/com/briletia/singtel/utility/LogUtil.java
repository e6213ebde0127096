/*
 * Appends messages to a log file only while QosPreferences has QoS logging turned on. Every other
 * method here has an empty body, so calls to them elsewhere do nothing.
 */
package com.briletia.singtel.utility;

import android.content.Context;

import com.briletia.it.mobidoc.util.FileLogger;
import com.evdeza.prefs.QosPreferences;

public final class LogUtil {

	/**
	 * Public and mutable, so reassigning it sends later appends to another file name.
	 */
	public static String logFileName = "ConnectionManager.txt";

	/**
	 * Each call builds a new QosPreferences and reads the flag again, so a change to the setting
	 * applies to the next message.
	 */
	public static void logToFile(Context context, String message) {

		if ((new QosPreferences(context)).isQosLoggingStatus())
			FileLogger.appendToFile(logFileName, message);

	}

	public static void logStep()

	{
	}

	public static void logEnd() {

	}

	public static void logMark() {

	}

	public static void logTrace() {

	}

	public static void logStep(String tag) {

	}

	public static void logStep(String tag, String message) {

	}

	public static void logEnd(String tag, String message) {

	}

	public static void logTrace(String tag) {

	}

	public static void logTrace(String tag, String message) {

	}

	public static void debug() {

	}

	public static void error() {

	}

	public static void info() {

	}

	public static void logEndTag() {

	}

	public static void logError() {

	}

	public static void logExcep() {

	}

	public static void logStepTag() {

	}

	public static void printDebug() {

	}

}
