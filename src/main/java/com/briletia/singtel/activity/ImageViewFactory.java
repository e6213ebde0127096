/*
 * Supplies the child views that a ViewSwitcher asks for, each a new ImageView created in the slide
 * window's context.
 */
package com.briletia.singtel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

final class ImageViewFactory
        implements ViewSwitcher.ViewFactory {
    /**
     * Used only as the Context for each new ImageView.
     */
    final MySlideWindow window;

    ImageViewFactory(MySlideWindow window) {
        this.window = window;
    }

    /**
     * Each view fills the switcher and stretches its image to fit, ignoring
     * aspect ratio.
     */
    public final View makeView() {
        // A ViewSwitcher calls makeView once for each child it needs, so every call must return a
        // fresh view.
        ImageView imageView = new ImageView(this.window);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }

}
