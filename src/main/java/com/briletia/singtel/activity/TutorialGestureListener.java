/*
 * Turns horizontal flings into tutorial page moves. A fling that drifts more than 250 vertically
 * is ignored. One covering more than 25 horizontally at a horizontal speed above 200 moves forward
 * for right to left and back for left to right; for example, x 300 to 200 at speed 400 moves +1.
 */
package com.briletia.singtel.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TutorialGestureListener extends GestureDetector.SimpleOnGestureListener{
	final ActivityHelpTutorial tutorial;
	TutorialGestureListener(ActivityHelpTutorial tutorial){
		this.tutorial=tutorial;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		try {

			if (Math.abs(e1.getY() - e2.getY()) > 250.0F)
				return false;
			// right to left swipe
			if(e1.getX() - e2.getX() > 25.0F && Math.abs(velocityX) > 200.0F) {
				this.tutorial.movePage(+1);
			}  else if (e2.getX() - e1.getX() > 25.0F && Math.abs(velocityX) > 200.0F) {	
				this.tutorial.movePage(-1);
			}
		} catch (Exception e) {
		}
		// The listener always returns false.
		return false;
	}
}
