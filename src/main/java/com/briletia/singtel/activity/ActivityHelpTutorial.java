/*
 * Walks the user through four tutorial pages, each an image in an ImageSwitcher with a caption and
 * a row of dot indicators, one dot per page. movePage is the only method that changes the page:
 * onCreate calls it with 0 to draw the first page, and the Next button calls it with +1. The
 * button's label also acts as state, because onClick reads that text back to decide whether to
 * page forward, go on to the mobile number screen or finish. An intent extra tells whether the
 * screen was opened from the splash screen, and that flag changes the last page's label, the exit
 * path and whether onResume may close the screen.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletia.settings.PhoneNumberPreferences;
import com.briletia.settings.ExitHelper;
import com.briletia.it.mobidoc.util.FirstRunPrefs;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

public class ActivityHelpTutorial extends Activity implements View.OnClickListener {
	// autoDiagnose
	private PhoneNumberPreferences phoneNumberStore;

	/* --- Dynamic Views --- */
	private TextView messageView;
	GestureDetector	gestureDetector;
	private ImageSwitcher imageSwitcher;
	private Button nextButton;
	private LinearLayout pageIndicatorLayout;
	private View[] pageIndicators;
	/**
	 * Intent extra key shared by createIntent and onCreate. If the intent has no extras bundle at
	 * all, the read in onCreate throws and the fallback path in its catch runs.
	 */
	private static String SPLASH_EXTRA_KEY = "splashscreen";
	private boolean fromSplash;
	/**
	 * Default for fromSplash when the intent has extras but no splash key.
	 */
	public static boolean fromSplashScreen = false;

	/* --- Dynamic Text --- */
	private int[] pageImages = { R.drawable.ic_tutorial_screen1,
			R.drawable.ic_tutorial_screen4, R.drawable.ic_tutorial_screen2,
			R.drawable.ic_tutorial_screen3 };
	/**
	 * Caption for each page, matched to pageImages by index. Both arrays must keep the same
	 * length, because movePage checks the index against pageImages only.
	 */
	private String[] pageTitles = { "Fix issues on your device",
			"Test your WiFi connection around your house",
			"Get quick access to important settings on your phone",
			"Get a better data experience with WiFi Connection Manager" };
	/**
	 * Index of the page on screen. onCreate restores it from saved state before its first movePage
	 * call.
	 */
	private int currentPosition = 0;	

	/* --- Animation for image switching --- */
	private Animation slideInLeftAnim;
	private Animation slideOutRightAnim;
	private Animation slideInRightAnim;
	private Animation slideOutLeftAnim;

	// Default Fonts
	private Typeface regularFont;
	private Typeface heavyFont;

	private String tag = ActivityHelpTutorial.class.getSimpleName();

	public static Intent createIntent(Context context, boolean fromSplash) {
		return new Intent(context, ActivityHelpTutorial.class).putExtra(
				SPLASH_EXTRA_KEY, fromSplash);
	}

	/**
	 * Shifts the page by delta and ignores any result outside 0..pageImages.length-1, so a +1 on
	 * the last page (index 3) returns without changing anything. With delta 0, as in onCreate, the
	 * old and new index are the same, so the dot is reset and then highlighted again, and the
	 * image, caption and label are redrawn for the current page.
	 */
	final void movePage(int delta) {
		final int oldPosition = currentPosition;
		int newPosition = oldPosition + delta;

		// Only accept legit page numbers
		if (newPosition < 0 || newPosition >= pageImages.length)
			return;

		pageIndicators[oldPosition]
				.setBackgroundResource(R.drawable.circle);
		pageIndicators[newPosition]
				.setBackgroundResource(R.drawable.circle_highlighted);

		// A positive delta slides the new image in from the right and the old one out to the left;
		// zero or a negative delta uses the opposite pair.
		imageSwitcher.setInAnimation(delta > 0 ? slideInRightAnim
				: slideInLeftAnim);
		imageSwitcher.setOutAnimation(delta > 0 ? slideOutLeftAnim
				: slideOutRightAnim);

		currentPosition = newPosition;

		LogUtil.logStep();

		imageSwitcher.setImageResource(pageImages[currentPosition]);
		messageView.setText(pageTitles[currentPosition]);

		// Index 3 is the last of the four pages. There the label becomes Start in the splash flow
		// and Finish otherwise, and onClick compares against these exact words.
		if (fromSplash) {
			if (currentPosition == 3)
				nextButton.setText("Start");
			else
				nextButton.setText("Next");
		} else {

			if (currentPosition == 3)
				nextButton.setText("Finish");
			else
				nextButton.setText("Next");

		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		// Exiting during the splash flow still moves on to the mobile number screen in first-run
		// mode (false); otherwise it only closes the tutorial.
		if (v.getId() == R.id.helptutorial_exit) {
			finish();
			if (fromSplash)
				startActivity(ActivityMobileNumber.createIntent(
						getApplicationContext(), false));
		} else if (v.getId() == R.id.tutorial_next_button) {
			// The label that movePage set chooses the action, compared case-insensitively. Next
			// pages forward, Start opens the mobile number screen only in the splash flow, and any
			// other text, such as Finish, closes the screen.
			if (nextButton.getText().toString().equalsIgnoreCase("next")) {
				LogUtil.logStep();
				movePage(+1);
			} else if (nextButton.getText().toString()
					.equalsIgnoreCase("start")) {
				if (fromSplash) {
					startActivity(ActivityMobileNumber.createIntent(
							getApplicationContext(), false));
					finish();
				}
			} else {
				finish();
			}
		}
		// Runs after every click, including a Start press outside the splash flow where nothing
		// else happens.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Hides the navigation bar in sticky immersive mode. A failure here is only printed,
			// so the screen is still built.
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
							View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.activity_help_tutorial);

		regularFont = Typeface.createFromAsset(getAssets(),
				"fonts/avenir_book.ttf");
		heavyFont = Typeface.createFromAsset(getAssets(),
				"fonts/avenir_heavy.ttf");

		pageIndicatorLayout = (LinearLayout) findViewById(R.id.pageindicator_layout);

		// One dot per page is inflated without being attached and then added, so pageIndicators[i]
		// pairs with pageImages[i].
		pageIndicators = new View[pageImages.length];

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < pageIndicators.length; i++) {
			pageIndicators[i] = inflater.inflate(R.layout.circle_view,
					pageIndicatorLayout, false);
			pageIndicatorLayout.addView(pageIndicators[i]);
		}

		LogUtil.logStep();

		try {
			// With no extras, getExtras returns null and this call throws. The catch then leaves
			// fromSplash false and, if a non-blank number is already stored, opens the mobile
			// number screen and finishes this one.
			fromSplash = getIntent().getExtras().getBoolean(SPLASH_EXTRA_KEY,
					fromSplashScreen);
		} catch (Exception e) {
			// autoDiagnose
			phoneNumberStore = new PhoneNumberPreferences(this);
			boolean gotoMain = phoneNumberStore
					.getPhoneNumber().trim().length() != 0;

			if (gotoMain)
				startActivity(ActivityMobileNumber.createIntent(
						getApplicationContext(), false));

			if (gotoMain)
				finish();
		}

		// Reaching the tutorial from the splash screen records that the first run is done.
		if (fromSplash) {
			LogUtil.logStep();
			FirstRunPrefs firstRunPrefs = new FirstRunPrefs(this);
			firstRunPrefs.markFirstRunDone();

		}

		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt("current_position");
		}

		messageView = (TextView) findViewById(R.id.messageTextView);
		messageView.setTypeface(heavyFont);
		imageSwitcher = (ImageSwitcher) findViewById(R.id.image);
		imageSwitcher.setFactory(new TutorialImageViewFactory(this));

		// Swipes on the image are routed through TutorialTouchListener and
		// TutorialGestureListener, both built around this activity.
		gestureDetector = new GestureDetector(this, new TutorialGestureListener(
				this));
		imageSwitcher.setOnTouchListener(new TutorialTouchListener(this));

		slideInLeftAnim = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_in_left);
		slideOutRightAnim = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_out_right);
		slideInRightAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_right);
		slideOutLeftAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_out_left);

		nextButton = (Button) findViewById(R.id.tutorial_next_button);
		// Default Fonts For Tutorial Screen
		nextButton.setOnClickListener(this);
		nextButton.setTypeface(regularFont);
		((TextView) findViewById(R.id.helptutorial_exit)).setTypeface(regularFont);

		// Draws the first or restored page with delta 0 only after every view and animation that
		// movePage uses has been assigned.
		movePage(0);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only outside the splash flow may a pending alert close this screen on resume.
		if (!fromSplash)
			ExitHelper.finishIfAlertPending(this);

	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Saved under the same key that onCreate reads back into currentPosition.
		bundle.putInt("current_position", currentPosition);
	}
}
