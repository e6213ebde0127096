/*
 * Displays diagnostic results from a DocItemList, one row per DiagnoseEntry with a title, summary,
 * status icon and arrow. getView maps the test names defined in TestCatalog to the display labels
 * held in the fields, then styles the row according to the entry's enabled flag. Both typefaces
 * are loaded once in the constructor and shared by all rows.
 */
package com.briletia.singtel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.it.mobidoc.util.DiagnoseEntry;
import com.briletia.singtel.async.DocItemList;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

public class NetworkTestAdapter extends BaseAdapter {

	private DocItemList testResults;
	private Context context;
	private Typeface bookTypeface;
	private Typeface heavyTypeface;

	/**
	 * Display labels for the six TestCatalog test names; a title that matches none of them is
	 * shown unchanged.
	 */
	private String mobileDataLabel = "Mobile Data Test";
	private String dataRoamingLabel = "Data Roaming Test";
	private String internetSettingsLabel = "Internet Settings Test";
	private String wifiLabel = "WiFi Test";
	private String airplaneModeLabel = "Airplane Mode Test";
	private String memoryLabel = "Memory Test";
	private String tag = NetworkTestAdapter.class.getSimpleName();

	public NetworkTestAdapter(Context context, DocItemList results) {
		this.context = context;
		this.testResults = results;
		bookTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/avenir_book.ttf");
		heavyTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/avenir_heavy.ttf");
	}

	public int getCount() {
		return this.testResults.size();
	}

	public Object getItem(int position) {
		return this.testResults.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView. Text colours, the row background, the arrow image and the status icon
	 * are set in both branches below.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		DiagnoseEntry testItem;
		String title;
		String summary;
		Boolean enable;
		ImageView iconImage, statusImage, arrowNextImage;
		TextView textView, infoView;
		LinearLayout layout;
		LogUtil.logStep();
		testItem = testResults.get(position);
		title = testItem.getTitle();
		summary = testItem.getSummary();
		enable = testItem.isEnabled();

		// A recycled row still carries the previous row's colours and icons, so no property set
		// below can be left to the layout's defaults.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item, null);
		}

		layout = (LinearLayout) convertView.findViewById(R.id.listitem_higighlighted);
		iconImage = (ImageView) convertView.findViewById(R.id.iconImage);
		textView = (TextView) convertView.findViewById(R.id.repairText);
		infoView = (TextView) convertView.findViewById(R.id.repairInfo);
		statusImage = (ImageView) convertView.findViewById(R.id.item_status_icon);
		arrowNextImage = (ImageView) convertView.findViewById(R.id.item_move_forward_arrow_icon);

		// Titles are compared with equals on the raw title, so any difference from the TestCatalog
		// constant leaves the raw title in place; title must be non-null.
		if (title.equals(TestCatalog.airplaneModeTest)) {
			title = airplaneModeLabel;
		} else if (title.equals(TestCatalog.mobileDataTest)) {
			title = mobileDataLabel;
		} else if (title.equals(TestCatalog.internetSettingsTest)) {
			title = internetSettingsLabel;
		} else if (title.equals(TestCatalog.wifiTest)) {
			title = wifiLabel;
		} else if (title.equals(TestCatalog.dataRoamingTest)) {
			title = dataRoamingLabel;
		} else if (title.equals(TestCatalog.memoryTest)) {
			title = memoryLabel;
		}

		textView.setText(title);
		textView.setTypeface(heavyTypeface);
		infoView.setText(summary);
		infoView.setTypeface(bookTypeface);

		// Enabled rows are greyed out, with no arrow, no background and the status icon hidden.
		// Disabled rows get red text, the forward arrow, the selector background and a visible
		// status icon. Passing 0 to setImageResource or setBackgroundResource clears the image.
		if (enable) {
			// Here the icon background takes its resource id directly from getFailureCount; the
			// other branch takes it from getSuccessCount.
			iconImage.setBackgroundResource(testItem.getFailureCount());
			layout.setBackgroundResource(0);
			arrowNextImage.setImageResource(0);
			// Colours are parsed from hex strings on each call; the two greys dim the title and
			// the summary.
			textView.setTextColor(Color.parseColor("#C0C2C4"));
			infoView.setTextColor(Color.parseColor("#DFE0E1"));
			statusImage.setVisibility(View.GONE);
		} else {
			iconImage.setBackgroundResource(testItem.getSuccessCount());
			// Setting a resource here and 0 in the other branch keeps recycled rows from mixing
			// the two styles.
			layout.setBackgroundResource(R.drawable.listitem_selector);
			arrowNextImage.setImageResource(R.drawable.ic_list_arrow);
			textView.setTextColor(Color.parseColor("#990000"));
			infoView.setTextColor(Color.parseColor("#990000"));
			statusImage.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
