/*
 * Tests the swipe gallery MySlideWindow by sending raw touch events to its ImageSwitcher. The
 * tests read the gallery's position field, the image on show and the overscroll hints at each end,
 * and one also checks that the position survives recreation.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MySlideWindowTest {
    /** A quick horizontal swipe over the gallery, from x to x + dx. */
    private static void swipe(View view, float x, float dx) {
        // One base time keeps the down, move and up events, 20 ms apart in total, in a single
        // gesture. The y value stays at 100, so the motion is purely horizontal.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, 100, 0));
    }

    @Test
    public void swipesThroughTheImagesAndHintsAtTheEnds() {
        MySlideWindow gallery = TestHost.start(MySlideWindow.class);
        ImageSwitcher images = (ImageSwitcher) gallery.findViewById(R.id.image);
        assertNotNull(((ImageView) images.getCurrentView()).getDrawable());
        // A rightward swipe on the first image has nothing to go back to, so the left overscroll
        // hint shows.
        swipe(images, 100, 200);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.overscroll_left).getVisibility());
        // Five leftward swipes from position 0 stop at 4, with the right hint visible, so the
        // fifth swipe runs past the last image.
        for (int i = 0; i < 5; i++) {
            swipe(images, 300, -200);
        }
        assertEquals(4, gallery.position);
        assertNotNull(((ImageView) images.getCurrentView()).getDrawable());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.overscroll_right).getVisibility());
    }

    @Test
    public void turningTheScreenKeepsTheImageOfTheSameSet() {
        // setup() runs the activity through create, start and resume, so the touches reach a
        // laid-out view.
        ActivityController<MySlideWindow> gallery = Robolectric.buildActivity(MySlideWindow.class).setup();
        for (int i = 0; i < 3; i++) {
            swipe(gallery.get().findViewById(R.id.image), 300, -200);
        }
        // recreate() rebuilds the activity as a configuration change does, and position 3 must
        // carry over along with an image.
        gallery.recreate();
        assertEquals(3, gallery.get().position);
        assertNotNull(((ImageView) ((ImageSwitcher) gallery.get().findViewById(R.id.image)).getCurrentView()).getDrawable());
    }
}
