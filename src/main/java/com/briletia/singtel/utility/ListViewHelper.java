/*
 * Sets a ListView's layout height to the summed height of every adapter row plus the dividers
 * between them, so all rows are laid out at once; returns false and changes nothing when no
 * adapter is set.
 */
package com.briletia.singtel.utility;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListViewHelper {
	public static boolean setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return false;
		}

		int totalHeight = 0;
		final int adapterCount = listAdapter.getCount();
		for (int i = 0; i < adapterCount; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs for width and height, so each row reports its
			// natural size.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		// Dividers sit only between rows: 3 rows with a 2px divider add 2 × 2 = 4px, and an empty
		// adapter adds 0 thanks to the max.
		final int dividerHeight = listView.getDividerHeight() * Math.max(adapterCount - 1, 0);
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + dividerHeight;
		listView.setLayoutParams(params);
		listView.requestLayout();

		return true;
	}
}
