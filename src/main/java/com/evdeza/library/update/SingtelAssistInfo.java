/*
 * Holds the package name in a public, non-final static field, so any code can reassign it.
 */
package com.evdeza.library.update;

/**
 * The older companion assistant app, removed at launch. The name is a placeholder.
 */
public class SingtelAssistInfo {
	public static String singtelAssistPackage = "com.evdeza.oldassistant";
}
