/*
 * Lists stored Wi-Fi test history grouped by network name. onCreate asks WifiLogManager for every
 * SSID and collects each one's log entries. Each non-empty group is wrapped in an
 * SsidHistoryEntry, and BroadbandSsidAdapter renders those entries as list rows. The header back
 * arrow and the footer tabs both go through onClick, which closes the screen on back and otherwise
 * passes the tapped view id to NavigationHelper under the "Broadband" label.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briletia.broadband.db.WifiLogEntry;
import com.briletia.broadband.db.WifiLogManager;
import com.briletia.singtel.adapter.BroadbandSsidAdapter;
import com.briletia.singtel.adapter.SsidHistoryEntry;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

import java.util.ArrayList;

public class ActivityBroadbandHistory extends Activity implements View.OnClickListener {

	private String tag = ActivityBroadbandHistory.class.getSimpleName();
	private Activity activity;
	private CharSequence title = "Test History";
	private TextView headerTextView;
	private Typeface typeface;

	private ListView historyListView;
	private ImageView backView;

	private LinearLayout broadbandLayout;
	private ImageView broadbandImageView;
	private TextView broadbandTextView;

	private WifiLogManager wifiHistory;
	/**
	 * Raw list of SsidHistoryEntry objects, one per SSID with at least one log. It is built once
	 * in onCreate and handed to the adapter, so it does not change while the screen stays open.
	 */
	private ArrayList historyItems;

	/**
	 * Raw list whose elements are cast to String SSIDs in onCreate; a non-String element would
	 * throw ClassCastException there.
	 */
	private ArrayList ssids;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		// Back arrow: close and play the same reverse slide as onBackPressed.
		case R.id.header_back_view:
			activity.finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;

		default:

			// When the carrier check is true this screen finishes before navigating; otherwise it
			// stays in the back stack beneath the next screen.
			if (CarrierChecker.isSingtelNetwork(activity))
				activity.finish();

			try {
				NavigationHelper.navigate(this, view.getId(), "Broadband");

				overridePendingTransition(0, 0);
			} catch (Exception e) {
				LogUtil.error();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bradband_history);

		activity = ActivityBroadbandHistory.this;
		wifiHistory = WifiLogManager.getInstance(activity);
		ssids = wifiHistory.getSsids();
		historyItems = new ArrayList();
		// Example: for three SSIDs where one has no logs, two entries reach historyItems and the
		// list shows two rows, in the order getSsids returned them.
		for (Object o : ssids) {
			String ssid = (String) o;
			LogUtil.debug();
			ArrayList logs = wifiHistory.getLogs(ssid);
			// Empty groups are skipped so every row has at least one test to show.
			if (!logs.isEmpty()) {
				SsidHistoryEntry entry = new SsidHistoryEntry();
				entry.setSsid(ssid);
				entry.setInfoList(logs);
				for (Object o2 : logs) {
					WifiLogEntry myEntry = (WifiLogEntry) o2;
					String dateMessage = "Date: " + myEntry.getTime();
					LogUtil.debug();
					String internetMessage = "Internet: " + myEntry.getInternetStatus();
					LogUtil.debug();
					String signalMessage = "Signal: " + myEntry.getSignalStatus();
					LogUtil.debug();
				}
				historyItems.add(entry);
			}

		}

		// Applying fonts
		typeface = Typeface.createFromAsset(getAssets(), "fonts/avenir_book.ttf");

		// Header title
		headerTextView = (TextView) findViewById(R.id.application_header_textview);
		headerTextView.setText(title);
		headerTextView.setTypeface(typeface);

		// Listing history items

		historyListView = (ListView) findViewById(R.id.history_list_view);
		// The adapter gets the list instance built above, so row order follows the SSID loop.
		BroadbandSsidAdapter adapter = new BroadbandSsidAdapter(activity, historyItems);
		historyListView.setAdapter(adapter);

		// Header back button
		backView = (ImageView) findViewById(R.id.header_back_view);
		backView.setOnClickListener(this);

		// Applying fonts in bottom bar
		((TextView) findViewById(R.id.dianose_textview)).setTypeface(typeface);
		((TextView) findViewById(R.id.broadband_textview)).setTypeface(typeface);
		((TextView) findViewById(R.id.howto_textview)).setTypeface(typeface);
		((TextView) findViewById(R.id.about_textview)).setTypeface(typeface);

		// Footer menu
		broadbandLayout = (LinearLayout) findViewById(R.id.broadband_layout);
		// Disabling the current tab stops a repeat tap from reopening this section; the red icon
		// and text colour mark it as selected.
		broadbandLayout.setClickable(false);
		broadbandImageView = (ImageView) findViewById(R.id.broadband_imageview);
		broadbandImageView.setImageResource(R.drawable.ic_footer_broadband_red);
		broadbandTextView = (TextView) findViewById(R.id.broadband_textview);
		broadbandTextView.setTextColor(Color.parseColor("#ED1A3D"));
	}
}
