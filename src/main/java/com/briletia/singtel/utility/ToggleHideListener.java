/*
 * Animator callback that hides a view once its animation ends and then clears the owning
 * SettingsToggle's animating flag.
 */
package com.briletia.singtel.utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ToggleHideListener extends AnimatorListenerAdapter {
	private final View view;

	ToggleHideListener(final SettingsToggle settingsToggle, final View view) {
		this.view = view;
		this.toggle = settingsToggle;
	}

	final SettingsToggle toggle;


	@Override
	public final void onAnimationEnd(final Animator animation) {
		view.setVisibility(View.GONE);
		// The flag is cleared only at the end, so the toggle stays marked as animating until the
		// view is gone.
		toggle.animating = false;
	}
}
