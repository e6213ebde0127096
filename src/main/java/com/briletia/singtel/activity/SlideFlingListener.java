/*
 * Turns horizontal flings into single-step moves on a MySlideWindow.
 */
package com.briletia.singtel.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SlideFlingListener extends GestureDetector.SimpleOnGestureListener {
	SlideFlingListener(MySlideWindow window)
	{
		this.window = window;
	}

	@Override
	public final boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velXPixPerSec, float velYPixPerSec)
	{
		try
		{
			// Flings that travel over 250 px vertically are ignored. With start x 400, end x 300
			// and 800 px/s, moveBy(1) is called; a fling the other way calls moveBy(-1).
			if(Math.abs(startEvent.getY() - endEvent.getY()) > 250.0F)
				return false;
			if((startEvent.getX() - endEvent.getX()) > 75F && Math.abs(velXPixPerSec) > 200F)
				window.moveBy(1);
			else
			if((endEvent.getX() - startEvent.getX()) > 75F && Math.abs(velXPixPerSec) > 200F)
				window.moveBy(-1);
		}
		catch(Exception exception) { }
		// Always false, and any exception above is swallowed.
		return false;
	}

	final MySlideWindow window;

}
