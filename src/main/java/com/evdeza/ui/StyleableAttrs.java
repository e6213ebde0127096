/*
 * Re-exports the generated styleable array under this class's name; its index constants stay in
 * R.styleable.
 */
package com.evdeza.ui;

import com.evdeza.singtelassist.R;

/**
 * Attribute sets of the app's custom views (res/values/attrs.xml).
 */
public final class StyleableAttrs {
	public static final int[] SettingsToggle = R.styleable.SettingsToggle;
}
