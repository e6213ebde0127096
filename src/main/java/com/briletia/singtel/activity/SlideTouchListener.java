package com.briletia.singtel.activity;

import android.view.MotionEvent;
import android.view.View;

final class SlideTouchListener
        implements View.OnTouchListener {
    final MySlideWindow window;

    SlideTouchListener(MySlideWindow paramMySlideWindow) {
        this.window = paramMySlideWindow;
    }

    /**
     * Returning true keeps the remaining events of the gesture coming to this view.
     */
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        this.window.gestureDetector.onTouchEvent(paramMotionEvent);
        return true;
    }

}
