/*
 * Lists menu labels from a raw list as one text row each in Avenir Heavy, recycling convertView
 * when the ListView supplies one.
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

import java.util.ArrayList;

public final class MoreMenuAdapter extends BaseAdapter{
	private ArrayList items;
	private Context context;
	Typeface typeface;
	
	public MoreMenuAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/avenir_heavy.ttf");
	}
	
	public final int getCount() {
		return items.size();
	}
	public final Object getItem(int position) {
		return items.get(position);
	}
	public final long getItemId(int position) {
		return position;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		 
		View v = convertView;
		if (v == null) {
			LayoutInflater vi;
			vi = LayoutInflater.from(context);
			// A row is inflated, with a null root, only when no recycled view is given; recycled
			// rows keep their layout and only have their text and typeface reset.
			v = vi.inflate(R.layout.activitymore_listview_itemview, null);
		}

		TextView tvLabel = (TextView) v.findViewById(R.id.activitymorelistview_textview);
		// Elements are cast to CharSequence, so the list must hold strings or other CharSequence
		// values; anything else throws ClassCastException.
		tvLabel.setText((CharSequence) items.get(position));
		tvLabel.setTypeface(typeface);

		return v;
	}
	}
