/*
 * Shows the diagnostic shortcut list, with titles taken from ActionCatalog. Tapping a row maps its
 * title to an action name, makes sure the preferred APN is set for that action, and starts it
 * through SettingsIntentLauncher. When the launcher reports a start, a ServiceToastManager is
 * created for the action and kept in shortcutTask, which onPause, onResume and onDestroy then
 * switch through setTaskPaused. On API 23 and later, creation first opens the system
 * overlay-permission screen if this app may not draw over other apps.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briletia.android.diagnostic.ActionCatalog;
import com.briletia.android.diagnostic.SettingsIntentLauncher;
import com.briletia.it.mobidoc.util.ApnManager;
import com.briletia.settings.ExitHelper;
import com.briletia.singtel.adapter.ShortcutLabelAdapter;
import com.briletia.singtel.utility.ListViewHelper;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.library.update.StorageHelper;
import com.evdeza.singtelassist.R;

/**
 * {@link ActivityShortcut} will display a list of shortcut options and navigate user to respective options.
 */
public class ActivityShortcut extends Activity implements OnClickListener, OnItemClickListener {
	
	public static ActivityShortcut instance;
	private ActivityShortcut activity;

	private ListView listView;
	private ShortcutLabelAdapter adapter;
	private String[] shortcutNames;
	private Typeface typeface;
	private TextView headerTextView;
	private SettingsIntentLauncher shortcutHelper;

	private String tag = ActivityShortcut.class.getSimpleName();
	private final String pageName = "Shortcut";
	private LinearLayout howtoLayout;
	private ImageView howtoImageView;
	private TextView howtoTextView;
	/**
	 * Null until a shortcut starts; it holds only the most recently started manager.
	 */
	private ServiceToastManager shortcutTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		StorageHelper storageHelper = new StorageHelper(getApplicationContext());
		String directoryMessage = "Directory : " + storageHelper.getAppDataDir().getAbsolutePath();
		LogUtil.logStep();

		
		// canDrawOverlays exists only from API 23, hence the version check. Setup continues
		// without waiting for the user's answer.
		if (Build.VERSION.SDK_INT >= 23) {
			if (!Settings.canDrawOverlays(this)) {
				startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
						Uri.parse("package:" + getPackageName())));
			}
		}
		
		// Any exception during view setup is caught and logged, and the remaining steps are
		// skipped; for example, the list may end up with no click listener.
		try {
			setContentView(R.layout.activity_shortcut);
			activity = this;
			instance = this;
			
			Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/avenir_book.ttf");
			TextView diagnoseTextView = (TextView) findViewById(R.id.dianose_textview);
			diagnoseTextView.setTypeface(typeface);
			TextView broadbandTextView = (TextView) findViewById(R.id.broadband_textview);
			broadbandTextView.setTypeface(typeface);
			TextView howtoTextView = (TextView) findViewById(R.id.howto_textview);
			howtoTextView.setTypeface(typeface);
			TextView aboutTextview = (TextView) findViewById(R.id.about_textview);
			aboutTextview.setTypeface(typeface);

			howtoLayout = (LinearLayout) findViewById(R.id.howto_layout);
			// The shortcut footer tab stands for this page, so it is made non-clickable and tinted
			// red to mark it as selected.
			howtoLayout.setClickable(false);
			howtoImageView = (ImageView) findViewById(R.id.howto_imageview);
			howtoImageView.setImageResource(R.drawable.ic_footer_shortcut_red);
			this.howtoTextView = (TextView) findViewById(R.id.howto_textview);
			this.howtoTextView.setTextColor(Color.parseColor("#ED1A3D"));
			
			shortcutHelper = new SettingsIntentLauncher(activity);
			this.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/avenir_book.ttf");
			headerTextView = (TextView) findViewById(R.id.application_header_textview);
			headerTextView.setText("Shortcut");
			headerTextView.setTypeface(this.typeface);

			TextView contentView = (TextView) findViewById(R.id.content_view);
			contentView.setTypeface(this.typeface);

			// onItemClick indexes this same array, so rows and titles stay aligned with the
			// adapter built from it.
			shortcutNames = ActionCatalog.getTitles();

			listView = (ListView) findViewById(R.id.shortcut_listView);
			adapter = new ShortcutLabelAdapter(getApplicationContext(), shortcutNames);
			listView.setAdapter(adapter);
			ListViewHelper.setListViewHeightBasedOnChildren(listView);

			listView.setOnItemClickListener(this);
		} catch (Exception e) {
			LogUtil.logEnd();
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setTaskPaused(false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setTaskPaused(false);
		
		//Exit if alert is open
		ExitHelper.finishIfAlertPending(this);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		setTaskPaused(true);
	}
	
	/**
	 * Forwards the flag to setActive unchanged: onPause passes true, while onResume and onDestroy
	 * pass false. It does nothing before any shortcut has started.
	 */
	private void setTaskPaused(boolean isToBePaused) {
		if (shortcutTask != null) {
			shortcutTask.setActive(isToBePaused);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
		// which is the row position in shortcutNames. A title with no action name yields null, and
		// then nothing is started and no transition is applied.
		String title = shortcutNames[which];
		String action = ActionCatalog.getTestNameForTitle(title);
		if (action != null) {
			ApnManager.getInstance(getApplicationContext()).ensurePreferredApn(action);
			// The toast manager starts only when startTest returns true, and a failure while
			// creating or starting it is caught and logged.
			if (shortcutHelper.startTest(action)) {
				// Starting toast manager
				try {
					shortcutTask = new ServiceToastManager(activity, action);
					shortcutTask.start();
				} catch (Exception e) {
					LogUtil.logEnd();
				}
			}
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}

	/**
	 * Will handle back button
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View view) {
		// Unlike the More screen, this one always finishes before navigating by the clicked footer
		// view id. Navigation errors are printed and the fade transition still runs.
		activity.finish();

		try {
			NavigationHelper.navigate(this, view.getId(), this.pageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

}
