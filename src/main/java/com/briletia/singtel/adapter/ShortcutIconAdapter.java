/*
 * Lists labels with an optional icon on the left, all in Avenir Heavy, using the shared shortcut
 * row layout. When iconIds is null, no row shows an icon.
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

import com.evdeza.singtelassist.R;

public final class ShortcutIconAdapter extends BaseAdapter {
   Context context;
   String[] labels;
   /**
    * Indexed by the same position as labels, so when it is non-null it needs at least
    * labels.length entries.
    */
   Integer[] iconIds;
   Typeface typeface;
   
   public ShortcutIconAdapter(Context context, String[] labels, Integer[] iconIds) {
       this.context = context;	   
	   this.labels = labels;
	   this.iconIds = iconIds;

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
		
		// iconIds is fixed at construction, so every row takes the same branch and a recycled row
		// never needs its icon visibility restored.
		if(iconIds != null){
			ivIcon.setBackgroundResource(iconIds[position]);
		}else{
			ivIcon.setVisibility(View.GONE);
		}
		
		tvLabel.setText(testItem);
		tvLabel.setTypeface(typeface);

		return v;
   }   
}
