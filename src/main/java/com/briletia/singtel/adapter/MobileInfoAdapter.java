/*
 * Shows parallel label and value arrays as two-column rows, with the label in Avenir Book and the
 * value in Avenir Heavy. The row count comes from labels, so values must be at least as long.
 */
package com.briletia.singtel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdeza.singtelassist.R;

public final class MobileInfoAdapter extends BaseAdapter {
	LayoutInflater inflater;

	private String[] labels;
	private String[] values;

	private Typeface bookTypeface;
	private Typeface heavyTypeface;

	public MobileInfoAdapter(Context context, String[] labels, String[] values) {
		this.labels = labels;
		this.values = values;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bookTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/avenir_book.ttf");
		heavyTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/avenir_heavy.ttf");
	}

	public final int getCount() {
		return labels.length;
	}

	public final Object getItem(int position) {
		return labels[position];
	}

	public final long getItemId(int position) {
		// All rows share id 0, so ids cannot tell rows apart.
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call and ignores convertView; passing parent with false
		// applies the parent's layout parameters without attaching the view.
		View v = inflater.inflate(R.layout.mobileinfo_listview_item, parent, false);

		TextView label = (TextView) v.findViewById(R.id.mobileinfo_infotype);
		TextView value = (TextView) v.findViewById(R.id.mobileinfo_infovalue);

		label.setText(labels[position]);
		value.setText(values[position]);

		label.setTypeface(bookTypeface);
		value.setTypeface(heavyTypeface);

		return v;
	}
}
