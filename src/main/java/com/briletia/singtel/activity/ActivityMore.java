/*
 * Builds the "More" menu screen. onCreate assembles a list of menu labels: the leading entries
 * appear only when CarrierChecker reports the carrier network, and the last three appear on every
 * network. The list goes to MoreMenuAdapter, and onItemClick reads the tapped label back from the
 * same list. It then opens another screen, launches the companion app or its store page, or starts
 * the uninstall flow. Footer clicks go through onClick to NavigationHelper, and onResume re-runs
 * the connection and exit checks each time the screen returns to the foreground.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.briletia.receiver.DeviceAdminSamplee;
import com.briletia.singtel.adapter.MoreMenuAdapter;
import com.briletia.singtel.device_settings.Activity_Connection_Settings;
import com.briletia.settings.ExitHelper;
import com.briletia.it.mobidoc.util.FileLogger;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.library.wifihelper.ConnectivityHelper;
import com.evdeza.prefs.GuidePreferences;
import com.evdeza.singtelassist.R;

import java.util.ArrayList;

public class ActivityMore extends Activity implements OnItemClickListener {

	/**
	 * Set to the most recently created instance in onCreate.
	 */
	public static ActivityMore instance;
	/**
	 * Raw list of label strings shared by the adapter and onItemClick, so a position in it is the
	 * row position in the list view.
	 */
	private ArrayList items;
	private MoreMenuAdapter adapter;
	private ListView listView;
	private TextView headerTextView;
	private String tag = ActivityMore.class.getSimpleName();
	private final String pageName = "More";
	private final String companionAppPackage = "com.singtel.mysingtel";
	/**
	 * Lower-case substrings matched against the device brand in isGuideBrand.
	 */
	private String[] guideBrands = { "blackberry", "htc", "huawei", "lg", "samsung", "sony", "xiaomi", "zte" };
	private ActivityMore activity;
	private LinearLayout aboutLayout;
	private ImageView aboutImageView;
	private TextView aboutTextView;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more);
		activity = this;
		instance = this;
		
		// Setting Custom Font for application header
		Typeface headerTypeface = Typeface.createFromAsset(getAssets(), "fonts/avenir_book.ttf");
		headerTextView = (TextView) findViewById(R.id.application_header_textview);
		headerTextView.setText(pageName);
		headerTextView.setTypeface(headerTypeface);

		Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/avenir_book.ttf");
		TextView diagnoseTextView = (TextView) findViewById(R.id.dianose_textview);
		diagnoseTextView.setTypeface(typeface);
		TextView broadbandTextView = (TextView) findViewById(R.id.broadband_textview);
		broadbandTextView.setTypeface(typeface);
		TextView howtoTextView = (TextView) findViewById(R.id.howto_textview);
		howtoTextView.setTypeface(typeface);
		TextView aboutTextview = (TextView) findViewById(R.id.about_textview);
		aboutTextview.setTypeface(typeface);

		aboutLayout = (LinearLayout) findViewById(R.id.about_layout);
		// The about footer tab stands for this page, so it is made non-clickable and tinted red to
		// mark it as selected.
		aboutLayout.setClickable(false);
		aboutImageView = (ImageView) findViewById(R.id.about_imageview);
		aboutImageView.setImageResource(R.drawable.ic_footer_more_red);
		aboutTextView = (TextView) findViewById(R.id.about_textview);
		aboutTextView.setTextColor(Color.parseColor("#ED1A3D"));

		items = new ArrayList();

		// Off the carrier network only the last three entries are added, so the list has 3 rows;
		// on it, the list has 8 or 9 rows depending on the guide check.
		if (CarrierChecker.isSingtelNetwork(this)) {
			items.add("Device Information");
			items.add("WiFi Connection Manager");
			items.add("Mobile Number");
			items.add("Other Mobile Technical Solutions");

			// Step By Step Guide is always listed for the brands above, otherwise only when the guide code is not 1
			GuidePreferences guidePref = new GuidePreferences(activity);
			// Example: a brand of "Samsung" lowers to "samsung" and matches, so the guide is added
			// without reading the stored code.
			if (isGuideBrand(Build.BRAND)) {
				items.add("Step By Step Guide");
			} else if (guidePref.getCode() != 1) {
				items.add("Step By Step Guide");
			}
			items.add("Tutorial");
		}
		// These three are added after any carrier entries, so their positions shift with the
		// branch above.
		items.add("Carrier Account App");
		items.add("Uninstall Tap & Fix");
		items.add("About");

		// The adapter receives the same list object that onItemClick indexes, which keeps row
		// positions and labels aligned.
		adapter = new MoreMenuAdapter(this, items);

		listView = (ListView) findViewById(R.id.activity_more_listView);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
	}
	
	/**
	 * Footer click handler: on the carrier network this screen is finished before navigating,
	 * otherwise it stays under the next screen. Exceptions from NavigationHelper are caught and
	 * logged, and the fade transition is applied either way.
	 */
	public void onClick(View view) {
		if (CarrierChecker.isSingtelNetwork(activity)) {
			activity.finish();
		}
		
		try {
			NavigationHelper.navigate(this, view.getId(), pageName);
		} catch (Exception e) {
			LogUtil.logEnd();
		}
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 * android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// index is the row position, used directly on items. Each branch below matches one of the
		// labels added in onCreate, and a label with no branch does nothing.
		String selectedMenuItem = (String) items.get(index);

		if (selectedMenuItem == "About") {
			startActivity(new Intent(ActivityMore.this, ActivityAbout.class));
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		} else if (selectedMenuItem == "Tutorial") {
			startActivity(ActivityHelpTutorial.createIntent(ActivityMore.this, false));
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		} else if (selectedMenuItem == "WiFi Connection Manager") {
			Intent wifiSettingsIntent = new Intent(ActivityMore.this, Activity_Connection_Settings.class);
			wifiSettingsIntent.putExtra(Activity_Connection_Settings.fromCommandKey, false);
			startActivity(wifiSettingsIntent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		} else if (selectedMenuItem == "Mobile Number") {
			Intent intent = ActivityMobileNumber.createIntent(ActivityMore.this, true);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		} else if (selectedMenuItem == "Device Information") {

			Intent intent = new Intent(getApplicationContext(), ActivityMobileInfo.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		} else if (selectedMenuItem == "Other Mobile Technical Solutions") {
			// The web page needs a connection, so it opens only when ConnectivityHelper reports
			// one. The label travels to the web view screen under header_text.
			if (new ConnectivityHelper(activity).isConnected()) {
				Intent intent = new Intent(getApplicationContext(), Activity_WebView.class);
				intent.putExtra("header_text", selectedMenuItem);
				intent.putExtra("webview_url", "http://devicehelp.carrier.example/mobile");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else {
				Toast.makeText(activity, "Internet is not working", Toast.LENGTH_LONG).show();
			}

		} else if (selectedMenuItem == "Uninstall Tap & Fix") {
			// An app that is an active device administrator cannot be uninstalled, so the admin
			// component is deactivated before the system uninstall screen is requested.
			if (DeviceAdminSamplee.Controller.isAdminActive(this)) {
				ComponentName deviceAdminSample = new ComponentName(this, DeviceAdminSamplee.class);
				DevicePolicyManager mDPM = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
				mDPM.removeActiveAdmin(deviceAdminSample);
			}
			
			// deleting logfile
			try {
				boolean deleteFlag = FileLogger.deleteFile(LogUtil.logFileName);
				LogUtil.logEnd();
			} catch (Exception e) {
				LogUtil.logEnd();
			}
			
			// The package: URI carrying this app's own package name makes ACTION_DELETE target
			// this app.
			Uri packageURI = Uri.parse("package:" + getPackageName());
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
			startActivity(uninstallIntent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else if (selectedMenuItem == "Carrier Account App") {
			// getLaunchIntentForPackage returns null when the installed package has no launcher
			// activity, and in that case nothing starts.
			if (isPackageInstalled(companionAppPackage)) {
				PackageManager manager = activity.getPackageManager();
				Intent launchIntent = manager.getLaunchIntentForPackage(companionAppPackage);
				if (launchIntent != null) {
					startActivity(launchIntent);
				}
			} else if (new ConnectivityHelper(activity).isConnected()) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + companionAppPackage)));
				} catch (android.content.ActivityNotFoundException anfe) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + companionAppPackage)));
					} catch (Exception e) {
					}
				}
			} else {
				Toast.makeText(activity, "Internet is not working", Toast.LENGTH_LONG).show();
			}

			// Runs on all three paths, including the offline toast.
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		} else if (selectedMenuItem == "Step By Step Guide") {

			startActivity(new Intent(ActivityMore.this, ActivityGuide.class));
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Will check in advance if any package is availiable or not
	 */
	private boolean isPackageInstalled(String targetPackage) {
		PackageManager pm = activity.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(targetPackage, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * will return true if device brand is in list and vice versa
	 */
	private boolean isGuideBrand(String brand) {
		boolean available = false;
		brand = brand.toLowerCase().trim();
		for (int index = 0; index < guideBrands.length; index++) {
			if (brand.contains(guideBrands[index])) {
				available = true;
				break;
			}
		}

		return available;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onResume() {
		// Clears the active-task flag of Activity_Connection_Settings on every resume, and a
		// failure there is only printed. The two ExitHelper calls then run in order, with the
		// pending-alert check first.
		super.onResume();
		try {
			Activity_Connection_Settings.setActiveTaskEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//Exit if alert is open
		ExitHelper.finishIfAlertPending(this);
		
		//Exit Application
		ExitHelper.exitApp(this);
	}

}
