/*
 * Shows a list of five device-guide sections and, when one is tapped while a connection is
 * available, opens a web view on a URL chosen for this handset. resolveDeviceUrl gets that URL by
 * looking up the normalized Build brand and model in a handset table once the "dataCopied"
 * preference is true; otherwise it starts a DataCopyTask and yields an empty string. buildUrl then
 * either appends the section path or falls back to a stored preference value or a brand-based
 * address. populateDevices supplies the table rows. Each tap also fills a ResultRecord and hands
 * it to a GuideLogTask before the web view starts. The fields brand, model and urlPath carry state
 * between these steps, so urlPath must be set before buildUrl runs.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.briletia.settings.ExitHelper;
import com.briletia.singtel.adapter.ShortcutIconAdapter;
import com.briletia.singtel.handset.DatabaseHelper;
import com.briletia.singtel.handset.HandsetTable;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.library.wifihelper.ConnectivityHelper;
import com.evdeza.prefs.GuidePreferences;
import com.evdeza.prefs.ResultRecord;
import com.evdeza.singtelassist.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen that handles two kinds of input. Taps on ordinary views (the back arrow and anything else
 * routed to onClick) close or redirect the screen. Taps on list rows (onItemClick) build a guide
 * URL and open it in Activity_WebView.
 */
public class ActivityGuide extends Activity implements OnClickListener,
		OnItemClickListener {

	/**
	 * Back arrow in the header. onCreate registers this activity as its click listener, so onClick
	 * finishes the screen with a slide-out animation.
	 */
	private ImageView backView;
	/**
	 * Header text that onCreate writes into the application header view.
	 */
	private final String title = "Step by Step Guide";
	/**
	 * Header font, loaded from the bundled avenir_book.ttf asset in onCreate.
	 */
	private Typeface typeface;
	/**
	 * List of guide sections. Row positions 0 to 4 are the index values that onItemClick switches
	 * on.
	 */
	private ListView guideListView;

	/**
	 * Row labels, kept in the same order as guideIcons. Each position must line up with the
	 * matching case in onItemClick and with pathForIndex; reordering one array without the others
	 * sends a row to the wrong page.
	 */
	private String[] guideTitles = { "Know Your Mobile (How to Guide)",
			"Troubleshooting", "Specification", "Media Guide (Quick Tip & Video Guide)", "Telco Support Page" };
	/**
	 * One icon per title, all the same drawable. The array length must equal guideTitles' length,
	 * because the adapter receives both arrays together.
	 */
	private Integer[] guideIcons = { R.drawable.ic_broadband_broadband,
			R.drawable.ic_broadband_broadband,
			R.drawable.ic_broadband_broadband,
			R.drawable.ic_broadband_broadband,
			R.drawable.ic_broadband_broadband };
	/**
	 * Adapter that pairs guideTitles with guideIcons to render each row of guideListView.
	 */
	private ShortcutIconAdapter guideAdapter;
	/**
	 * Footer entry for the current section. onCreate makes it non-clickable and tints it so it
	 * reads as the active item.
	 */
	private LinearLayout aboutLayout;
	private ImageView aboutImageView;
	private TextView aboutTextView;

	/**
	 * Section path suffix. onItemClick sets it from pathForIndex just before calling buildUrl, and
	 * buildUrl appends it only when the looked-up URL is non-empty. It holds the last section
	 * chosen until the next tap.
	 */
	private String urlPath;

	/**
	 * Log tag derived from the class name.
	 */
	static final String TAG = ActivityGuide.class.getSimpleName();
	/**
	 * Default shared preferences. resolveDeviceUrl assigns this field each time it runs and reads
	 * the "dataCopied" flag from it.
	 */
	SharedPreferences prefs;

	/**
	 * Handset brand and model. resolveDeviceUrl overwrites both from Build on every call, but
	 * lowercases and trims them only when the table lookup runs. buildUrl's fallback can also
	 * rewrite brand from "lge" to "lg". After any of these, onItemClick copies whatever values
	 * remain into the ResultRecord.
	 */
	String brand, model;



	/**
	 * Maps a row index to the path segment that buildUrl appends to a device URL. For example,
	 * index 1 gives "troubleshooting/", so a base ending in "/" becomes base + "troubleshooting/".
	 * Index 4 and any out-of-range index give an empty segment.
	 */
	private static String pathForIndex(int i) {
		switch (i) {
			case 0:
				return "using-my-mobile-phone/";
			case 1:
				return "troubleshooting/";
			case 2:
				return "specifications/";
			case 3:
				return "pictures/";
			case 4:
				return "";
			default:
				return "";
		}
	}

	/**
	 * Formats a wall-clock time as date, time and milliseconds using the default locale and time
	 * zone. A new formatter is built on each call, so no formatter instance is shared between
	 * callers.
	 */
	private static String formatTimestamp(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(millis));
	}


	/**
	 * Turns the result of resolveDeviceUrl into the final page address.
	 */
	private String buildUrl(String u) {
		String result = u;
		LogUtil.logStep();
		// A non-empty value is a looked-up device URL and gets the current section path appended.
		// For example, a table URL ending in "lg-g4/" with urlPath "specifications/" yields
		// "…lg-g4/specifications/". This concatenation relies on stored URLs ending in "/".
		if (!result.isEmpty()) {
			result += urlPath;
		} else {
			// Empty input means no table match, or the copy task has not run yet. In that case a
			// value kept by GuidePreferences is used as the base instead.
			GuidePreferences guidePrefs = new GuidePreferences(getApplicationContext());
			result = guidePrefs.getData();
			// With no stored value either, a base is built from the brand alone. The base address
			// is followed by the brand.
			if (result.equals("")) {
				// Reassigns the brand field, not a local copy. The ResultRecord filled after this
				// call therefore shows "lg" rather than "lge".
				if (brand.equals("lge"))
					brand = "lg";
				result = "http://devicehelp.telco.example/mobile/view/" + brand;
			}
			// This branch adds a trailing "/" to whichever base it picked and returns without
			// adding urlPath. Every section tap reaching this point therefore gets the same
			// address.
			result += "/";
		}
		return result;
	}

	/**
	 * Plays the same slide-left transition as the header back arrow, so both ways of leaving the
	 * screen animate alike.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}

	/**
	 * The back arrow closes this screen with a slide animation. Any other view routed here also
	 * closes it and then asks NavigationHelper to open the screen tied to that view's id, passing
	 * "More" as the label.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.header_back_view) {
			this.finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} else {
			// finish() only marks the activity to close, so the code after it still runs. The
			// navigation started below is not cancelled by this call.
			this.finish();
			try {
				// Navigation is given the clicked view's id. A failure inside it is caught and
				// only logged, leaving the user on a closing screen with nothing new opened.
				NavigationHelper.navigate(this, v.getId(),"More");
				// A 0,0 transition turns off the animation for this screen swap, unlike the back
				// arrow, which slides.
				overridePendingTransition(0, 0);
			} catch (Exception e) {
				
				LogUtil.logEnd();
			}
		}

	}

	/**
	 * Builds the screen and wires the list. It then runs resolveDeviceUrl once so that brand and
	 * model are set and, if needed, the table copy is started before any row is tapped.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every step sits in one try block. An exception at any step, such as a missing view id,
		// skips all later setup and only calls LogUtil.logEnd, leaving a partly built screen.
		try {
			// Must come before setContentView; requesting a window feature after the content is
			// set is rejected by the platform.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_guide);
			// The same font file is loaded again below through the application's AssetManager for
			// the footer labels. The two Typeface objects are separate instances of the same font.
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/avenir_book.ttf");
			TextView headerTextView = (TextView) findViewById(R.id.application_header_textview);
			headerTextView.setText(title);
			headerTextView.setTypeface(typeface);
			backView = (ImageView) findViewById(R.id.header_back_view);
			backView.setOnClickListener(this);
			guideListView = (ListView) findViewById(R.id.guide_list_view);
			guideAdapter = new ShortcutIconAdapter(getApplicationContext(),
					guideTitles, guideIcons);
			guideListView.setAdapter(guideAdapter);
			guideListView.setOnItemClickListener(this);
			// Footer labels use the application context's assets. The font file is the same one
			// the header uses.
			AssetManager am = getApplicationContext().getAssets();
			Typeface footerTypeface = Typeface.createFromAsset(am, "fonts/avenir_book.ttf");
			TextView dianoseTextView = (TextView) findViewById(R.id.dianose_textview);
			dianoseTextView.setTypeface(footerTypeface);
			TextView broadTextView = (TextView) findViewById(R.id.broadband_textview);
			broadTextView.setTypeface(footerTypeface);
			TextView howtoTextView = (TextView) findViewById(R.id.howto_textview);
			howtoTextView.setTypeface(footerTypeface);
			TextView aboutFooterTextView = (TextView) findViewById(R.id.about_textview);
			aboutFooterTextView.setTypeface(footerTypeface);

			// Both footer entries are final locals, used only for the visibility toggle that
			// follows.
			final LinearLayout diagnoseLayout = (LinearLayout) findViewById(R.id.dianose_layout);
			final LinearLayout howToLayout = (LinearLayout) findViewById(R.id.howto_layout);
			// The diagnose and how-to footer items are shown only on the operator network.
			// Otherwise they take no space.
			if (CarrierChecker.isSingtelNetwork(this)) {
				diagnoseLayout.setVisibility(View.VISIBLE);
				howToLayout.setVisibility(View.VISIBLE);
			} else {
				diagnoseLayout.setVisibility(View.GONE);
				howToLayout.setVisibility(View.GONE);
			}
			// Marks the current section in the footer: the entry is made unclickable, its icon is
			// swapped for the red variant, and its label is tinted with the matching red.
			aboutLayout = (LinearLayout) findViewById(R.id.about_layout);
			aboutLayout.setClickable(false);
			aboutImageView = (ImageView) findViewById(R.id.about_imageview);
			aboutImageView.setImageResource(R.drawable.ic_footer_more_red);
			// The same view id was already looked up for aboutFooterTextView above. This field and
			// that local point to the same TextView.
			aboutTextView = (TextView) findViewById(R.id.about_textview);
			aboutTextView.setTextColor(Color.parseColor("#ED1A3D"));
			// The returned URL is discarded here. The call is made for its side effects: it sets
			// brand and model, and it may start the data copy.
			resolveDeviceUrl();
		} catch (Exception e) {
			LogUtil.logEnd();
		}
	}

	/**
	 * Finds the device's guide URL in the handset table. Returns an empty string when the table
	 * has not been populated yet, and in that case starts the copy instead. Each call resets brand
	 * and model from Build, so earlier edits to those fields, such as buildUrl's "lge" to "lg", do
	 * not carry over.
	 */
	private String resolveDeviceUrl() {
		String result = "";
		brand = Build.BRAND;
		model = Build.MODEL;
		LogUtil.logStep();

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The flag defaults to false when the key is absent, so a fresh install takes the copy
		// branch.
		Boolean isImported = prefs.getBoolean("dataCopied", false);
		LogUtil.logStep();
		// While the flag reads false, every call starts a new DataCopyTask and returns "" without
		// touching the table. buildUrl then takes its fallback path.
		if (isImported == false) {
			LogUtil.logStep();
			// The activity is passed both as the constructor argument and as the execute argument.
			new DataCopyTask(this).execute(this);
		} else {
			LogUtil.logStep();
			// The helper is opened for reading just long enough for one lookup, then closed below.
			DatabaseHelper helper = new DatabaseHelper(
					ActivityGuide.this);
			helper.getReadableDatabase();
			// Normalizes the keys to the form stored by populateDevices. The brand is trimmed and
			// lowercased. The model is lowercased, trimmed and stripped of every "-", so "Ab-C12 "
			// becomes "abc12". Spaces and underscores inside the model are kept, as in stored keys
			// like "htc one_m8".
			brand = brand.trim().toLowerCase();
			model = model.toLowerCase().trim().replace("-", "");

			// The lookup result is passed back as is to onItemClick, which hands it to buildUrl.
			// An empty result there leads to the preference or brand-based fallback.
			result = helper.queryUrl(brand, model);
			// Closed before returning, so no database handle outlives this call.
			helper.close();
			LogUtil.logStep();
		}
		return result;
	}

	// Seeds the handset table with the guide page for each known device model.
	static void populateDevices(Context cxt) {
		// Writes the fixed handset rows through DatabaseHelper.insertRow and closes the helper at
		// the end.
		DatabaseHelper helper = new DatabaseHelper(cxt);
		helper.getWritableDatabase();
		// One ContentValues is reused for every row. Each block puts all four columns (brand,
		// model, OS, URL) before inserting, so every insert carries a complete row rather than
		// values left over from the previous one.
		ContentValues values = new ContentValues();



		// Model keys are already lowercase with hyphens removed, matching the normalization in
		// resolveDeviceUrl. A new row must follow the same form or the lookup cannot match it.
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900w8".trim());
		// Some models appear in two rows that differ only in the OS value (21 or 19) and the URL.
		// Most rows use 0.
		values.put(HandsetTable.COLUMN_OS, 21);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-lollipop/");
		// Each insert targets the handset table named by HandsetTable.TABLE_NAME.
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900w8".trim());
		values.put(HandsetTable.COLUMN_OS, 19);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-kitkat/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "schs960l".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900s".trim());
		values.put(HandsetTable.COLUMN_OS, 21);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-lollipop/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900s".trim());
		values.put(HandsetTable.COLUMN_OS, 19);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-kitkat/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "schr970c".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "schi535".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "gti9305".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sght999v".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma300h".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a3/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma300fu".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a3/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma300f".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a3/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma300g".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a3/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma500fu".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a5/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sme500f".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a5/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma500hq".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a5/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma500y".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a5/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma500h".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a5/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma500f1".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a5/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma500s".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a5/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma500fq".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a5/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma500f".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a5/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma500m".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a5/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma500g".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a5/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma500k".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a5/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma500yz".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a5/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma500l".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a5/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma500x".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a5/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sma500xz".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-a5/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smn910l".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-note-4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smn910c".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-note-4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smn910g".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-note-4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smn910h".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-note-4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smn910u".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-note-4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smn910s".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-note-4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smn910fq".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-note-4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smn910k".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-note-4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smn910f".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-note-4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smn910fd".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-note-4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smn915g".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-note-edge/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smn915l".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-note-edge/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smn915k".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-note-edge/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smn915fy".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-note-edge/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smn915d".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-note-edge/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smn915t".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-note-edge/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smn915a".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-note-edge/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "schi535".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "gti9305".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sght999v".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sghn035".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sghi747".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "scl21".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sght999".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sght999l".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "schs968c".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "schj021".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sc03e".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "gti9308".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sshve210k".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sc06d".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "gti9305n".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "gti9300".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "shve210l".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "schi939".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "shve210s".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "shve210".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sghn064".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sghi747m".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "gti9305t".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "gti9300t".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "schi959".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "gti9505".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "gti9508".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "gti9500".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "gti9502".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sc04e".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sghm919v".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "gti9506".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sphl720".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "shve330l".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sghi337".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "shve300".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "shve330s".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "schr970".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "shve300k".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "shve300s".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "schi545".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sghm919".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sghn045".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "shve330".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "sghi337m".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900i".trim());
		values.put(HandsetTable.COLUMN_OS, 21);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-lollipop/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900i".trim());
		values.put(HandsetTable.COLUMN_OS, 19);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-kitkat/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg901f".trim());
		values.put(HandsetTable.COLUMN_OS, 21);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-lollipop/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg901f".trim());
		values.put(HandsetTable.COLUMN_OS, 19);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-kitkat/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900l".trim());
		values.put(HandsetTable.COLUMN_OS, 21);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-lollipop/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900l".trim());
		values.put(HandsetTable.COLUMN_OS, 19);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-kitkat/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900f".trim());
		values.put(HandsetTable.COLUMN_OS, 21);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-lollipop/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900f".trim());
		values.put(HandsetTable.COLUMN_OS, 19);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-kitkat/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900t".trim());
		values.put(HandsetTable.COLUMN_OS, 21);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-lollipop/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900t".trim());
		values.put(HandsetTable.COLUMN_OS, 19);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-kitkat/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900a".trim());
		values.put(HandsetTable.COLUMN_OS, 21);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-lollipop/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900a".trim());
		values.put(HandsetTable.COLUMN_OS, 19);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-kitkat/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900k".trim());
		values.put(HandsetTable.COLUMN_OS, 21);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-lollipop/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900k".trim());
		values.put(HandsetTable.COLUMN_OS, 19);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-kitkat/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900m".trim());
		values.put(HandsetTable.COLUMN_OS, 21);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-lollipop/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg900m".trim());
		values.put(HandsetTable.COLUMN_OS, 19);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s5-kitkat/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg920i".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s6/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg925i".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s6-edge/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smg925a".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s6-edge/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "schs960l".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s-iii/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
			values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "shve300l".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "schr970x".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "shve330k".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-s4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "samsung");
		values.put(HandsetTable.COLUMN_MODEL, "smp555".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/samsung-galaxy-tab-a/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		// LG rows store the brand as "lge", which is the same string buildUrl's fallback rewrites
		// to "lg".
		values.put(HandsetTable.COLUMN_BRAND, "lge");
		values.put(HandsetTable.COLUMN_MODEL, "lgh818".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/lg-g4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "lge");
		values.put(HandsetTable.COLUMN_MODEL, "lgh735".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/lg-g4/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "htc");
		// This model key keeps an inner space and underscore. resolveDeviceUrl removes only
		// hyphens, so these characters must stay in the stored key for it to match.
		values.put(HandsetTable.COLUMN_MODEL, "htc one_m8".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/htc-one-m8/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "htc");
		values.put(HandsetTable.COLUMN_MODEL, "htc desire 816g dual sim".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/htc-desire-816/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "sony");
		values.put(HandsetTable.COLUMN_MODEL, "e2353".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/sony-xperia-m4-aqua/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "lge");
		values.put(HandsetTable.COLUMN_MODEL, "lgd802t".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/lg-g2/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		values.put(HandsetTable.COLUMN_BRAND, "lge");
		values.put(HandsetTable.COLUMN_MODEL, "lgd855".trim());
		values.put(HandsetTable.COLUMN_OS, 0);
		values.put(HandsetTable.COLUMN_URL,
				"http://devicehelp.telco.example/mobile/lg-g3/");
		helper.insertRow(HandsetTable.TABLE_NAME, values);
		// Closes the helper once all rows are in.
		helper.close();
	}

	/**
	 * Opens the guide page for the tapped row. It checks connectivity, resolves and builds the
	 * URL, logs the choice through GuideLogTask, then starts Activity_WebView with the header and
	 * URL as extras. Without a connection it only shows a toast and opens nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int index, long id) {

		ConnectivityHelper check = new ConnectivityHelper(ActivityGuide.this);
		Boolean internetCheck = check.isConnected();

		// Only the isConnected result from ConnectivityHelper gates the rest of this method.
		if (internetCheck == true) {

			String header = "", url = "";

			// Row 4 uses a fixed support address, so the table lookup is skipped for it. In that
			// case brand and model keep the values from the last resolveDeviceUrl call.
			if (index != 4)
				url = resolveDeviceUrl();

			// The record's status code is the row index plus one (1 to 5). Its subtitle and detail
			// take brand and model, its title takes the final URL, and its summary takes the
			// formatted tap time.
			ResultRecord record = new ResultRecord();
			// There is no default case. An index outside 0 to 4 leaves header and url empty, yet
			// the log task and web view still start with those empty values.
			switch (index) {
				case 0:
					header = "Know Your Mobile";
					// urlPath must be assigned before buildUrl, because buildUrl reads the field
					// rather than taking the path as an argument.
					urlPath = pathForIndex(0);
					try {
						// If buildUrl or a record setter throws, the exception is printed and any
						// record fields set after that point stay unset. The web view still opens
						// with the url value reached so far.
						url = buildUrl(url);
						record.setStatusCode(1);
						record.setSubtitle(brand);
						record.setDetail(model);
						record.setTitle(url);
						record.setSummary(formatTimestamp(System.currentTimeMillis()));
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case 1:
					header = "Troubleshooting";
					urlPath = pathForIndex(1);
					try {
						url = buildUrl(url);
						record.setStatusCode(2);
						record.setSubtitle(brand);
						record.setDetail(model);
						record.setTitle(url);
						record.setSummary(formatTimestamp(System.currentTimeMillis()));
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case 2:
					header = "Specifications";
					urlPath = pathForIndex(2);
					try {
						url = buildUrl(url);
						record.setStatusCode(3);
						record.setSubtitle(brand);
						record.setDetail(model);
						record.setTitle(url);
						record.setSummary(formatTimestamp(System.currentTimeMillis()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 3:
					header = "Media Guide";
					urlPath = pathForIndex(3);
					try {
						url = buildUrl(url);
						record.setStatusCode(4);
						record.setSubtitle(brand);
						record.setDetail(model);
						record.setTitle(url);
						record.setSummary(formatTimestamp(System.currentTimeMillis()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// The support row does not call buildUrl or pathForIndex, and urlPath keeps its
				// previous value.
				case 4:
					header = "Support";
					url = "http://info.telco.example/personal/support";
					record.setStatusCode(5);
					// Brand and model here come from the last resolveDeviceUrl call, which could
					// be the one in onCreate.
					record.setSubtitle(brand);
					record.setDetail(model);
					record.setTitle("http://info.telco.example/personal/support");
					record.setSummary(formatTimestamp(System.currentTimeMillis()));
					break;
			}

			// The record is handed off before the web view starts. The activity is passed twice,
			// and the empty string is the only execute argument.
			GuideLogTask task = new GuideLogTask(this, this, record);
			task.execute("");

			// Activity_WebView reads the two extras under the keys "header_text" and
			// "webview_url".
			Intent moveToActivitiesWebView = new Intent(ActivityGuide.this,
					Activity_WebView.class);
			// The header shown in the web view is a shorter label than the row title, for example
			// "Media Guide" for the row titled "Media Guide (Quick Tip & Video Guide)".
			moveToActivitiesWebView.putExtra("header_text", header);
			moveToActivitiesWebView.putExtra("webview_url", url);
			startActivity(moveToActivitiesWebView);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		} else {
			// Shown when ConnectivityHelper reports no connection. No URL is resolved and no
			// record is logged in this case.
			Toast.makeText(this, "Internet is not working",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Runs each time the screen returns to the foreground, including when the user comes back from
	 * the web view.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// ExitHelper.exitApp is given this activity on every resume, after the superclass call.
		ExitHelper.exitApp(this);
	}
}
