/*
 * Feeds every touch event to the tutorial's gesture detector and returns true, consuming the
 * gesture so the view keeps receiving its later events.
 */
package com.briletia.singtel.activity;

import android.view.MotionEvent;
import android.view.View;

final class TutorialTouchListener implements View.OnTouchListener{
	final ActivityHelpTutorial tutorial;
	TutorialTouchListener(ActivityHelpTutorial tutorial){
		this.tutorial=tutorial;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		this.tutorial.gestureDetector.onTouchEvent(event);

		return true;
	}
}
