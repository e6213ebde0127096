/*
 * Builds a view intent for a package's store page: first as a market URI, and as the web URL when
 * nothing resolves the market one.
 */
package com.evdeza.library.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PlayStoreIntents {
	private final Context context;

	public PlayStoreIntents(final Context context) {
		this.context = context;
	}

	/**
	 * The store app's listing, or the store's web page when no store app is installed.
	 */
	public final Intent createStoreIntent(final String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		// resolveActivity returns null when no installed activity handles the market scheme.
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
		}
		return intent;
	}
}
