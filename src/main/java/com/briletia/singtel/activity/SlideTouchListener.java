/*
 * Forwards every touch on the view to the slide window's gesture detector and returns true, so the
 * view consumes all touch events itself.
 */
package com.briletia.singtel.activity;

import android.view.MotionEvent;
import android.view.View;

final class SlideTouchListener
        implements View.OnTouchListener {
    final MySlideWindow window;

    SlideTouchListener(MySlideWindow window) {
        this.window = window;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        this.window.gestureDetector.onTouchEvent(event);
        return true;
    }

}
