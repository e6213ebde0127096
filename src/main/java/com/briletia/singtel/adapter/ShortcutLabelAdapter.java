/*
 * Lists labels beside icons from ActionCatalog.getIcons(), pairing them by position in the
 * shortcut row layout, with the text in Avenir Heavy. Unlike ShortcutIconAdapter, it has no path
 * for a missing icon array.
 */
package com.briletia.singtel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletia.android.diagnostic.ActionCatalog;
import com.evdeza.singtelassist.R;

public final class ShortcutLabelAdapter extends BaseAdapter {
   Context context;
   String[] labels;
   int[] iconResIds;
   Typeface typeface;
   
   public ShortcutLabelAdapter(Context context, String[] labels) {
       this.context = context;	   
	   this.labels = labels;
	   // Read once at construction; the array must hold at least labels.length ids, since getView
	   // indexes it with each label's position.
	   this.iconResIds = ActionCatalog.getIcons();
	   
	   typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/avenir_heavy.ttf");
   }
   
   public final int getCount() {
       return labels.length;
   }

   public final Object getItem(int position) {
       return labels[position];
   }

   public final long getItemId(int position) {
       return position;
   }

   
   public final View getView(int position, View convertView, ViewGroup parent) {
	String testItem = labels[position];
	   View v = convertView;
		if (v == null) {
			LayoutInflater vi;
			vi = LayoutInflater.from(context);
			v = vi.inflate(R.layout.shortcut_activity_list_view, null);
		}

		ImageView ivIcon = (ImageView) v.findViewById(R.id.shortcut_image_left);
		TextView tvLabel = (TextView) v.findViewById(R.id.shortcut_repairtext_center);
		
		// Set as a background rather than an image source, as in ShortcutIconAdapter, so the
		// drawable stretches to the ImageView's bounds.
		ivIcon.setBackgroundResource(iconResIds[position]);
		tvLabel.setText(testItem);
		tvLabel.setTypeface(typeface);
		
		return v;
	}
}
