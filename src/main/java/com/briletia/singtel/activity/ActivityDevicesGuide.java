/*
 * Shows a step-by-step guide menu listing twelve brand names through ShortcutIconAdapter. Tapping
 * any row opens ActivityGuide with a fade, whichever row it is. The footer shows the diagnose and
 * how-to tabs only when CarrierChecker.isSingtelNetwork returns true, and it marks the more tab as
 * current. onClick finishes this screen on every tap: the back arrow plays the reverse slide, and
 * any other view id goes to NavigationHelper under "More".
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briletia.singtel.adapter.ShortcutIconAdapter;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

public class ActivityDevicesGuide extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = ActivityDevicesGuide.class.getSimpleName();
	private final String title = "Step by Step Guide";

	private ListView guideListView;
	private ShortcutIconAdapter guideAdapter;
	private ImageView backView;

	private LinearLayout aboutLayout;
	private TextView aboutTextView;
	private ImageView aboutImageView;
	/**
	 * Array order is the row order; onItemClick ignores the position, so a brand added here adds a
	 * row that opens the same guide.
	 */
	private String[] brands = { "Apple", "Asus", "Blackberry", "HTC", "Huawei", "LG", "Microsoft", "Nokia", "OPPO", "Samsung", "Sony", "Xiaomi" };

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.header_back_view) {
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} else {
			// Unlike the back arrow branch, this finishes before navigating with no carrier check,
			// so a footer tap never returns here through back.
			finish();
			try {
				NavigationHelper.navigate(this, view.getId(), "More");
				overridePendingTransition(0, 0);
			} catch (Exception e) {
				LogUtil.error();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup is logged through LogUtil.error, and the remaining steps are
		// skipped.
		try {
			// Hide the title bar
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_guide);

			// Applying fonts
			Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/avenir_book.ttf");

			// Header title
			TextView textView = (TextView) findViewById(R.id.application_header_textview);
			textView.setText(title);
			textView.setTypeface(typeface);

			// Back view
			backView = (ImageView) findViewById(R.id.header_back_view);
			backView.setOnClickListener(this);

			// Guide item list
			guideListView = (ListView) findViewById(R.id.guide_list_view);
			guideAdapter = new ShortcutIconAdapter(getApplicationContext(), brands, null);
			guideListView.setAdapter(guideAdapter);
			guideListView.setOnItemClickListener(this);

			// Bottom bar
			Typeface typeface1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/avenir_book.ttf");
			((TextView) findViewById(R.id.dianose_textview)).setTypeface(typeface1);
			((TextView) findViewById(R.id.broadband_textview)).setTypeface(typeface1);
			((TextView) findViewById(R.id.howto_textview)).setTypeface(typeface1);
			((TextView) findViewById(R.id.about_textview)).setTypeface(typeface1);
			LinearLayout diagnoseLayout = (LinearLayout) findViewById(R.id.dianose_layout);
			LinearLayout howToLayout = (LinearLayout) findViewById(R.id.howto_layout);
			// GONE removes both tabs from layout entirely rather than leaving blank space, and the
			// check runs once per creation.
			if (CarrierChecker.isSingtelNetwork(ActivityDevicesGuide.this)) {
				diagnoseLayout.setVisibility(View.VISIBLE);
				howToLayout.setVisibility(View.VISIBLE);
			} else {
				diagnoseLayout.setVisibility(View.GONE);
				howToLayout.setVisibility(View.GONE);
			}

			// FooterBar
			aboutLayout = (LinearLayout) findViewById(R.id.about_layout);
			// Disabling the current tab keeps a tap on it from reopening this screen.
			aboutLayout.setClickable(false);
			aboutImageView = (ImageView) findViewById(R.id.about_imageview);
			aboutImageView.setImageResource(R.drawable.ic_footer_more_red);
			aboutTextView = (TextView) findViewById(R.id.about_textview);
			aboutTextView.setTextColor(Color.parseColor("#ED1A3D"));

		} catch (Exception e) {
			LogUtil.error();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position and id are ignored, so every row opens the same ActivityGuide screen; this
		// screen is not finished and stays underneath.
		startActivity(new Intent(getApplicationContext(), ActivityGuide.class));
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
