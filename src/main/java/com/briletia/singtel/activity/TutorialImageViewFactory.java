/*
 * Supplies the ImageViews that a ViewSwitcher in ActivityHelpTutorial alternates between. The
 * switcher calls makeView for each child it holds, and each view is built from the tutorial's
 * application context.
 */
package com.briletia.singtel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

final class TutorialImageViewFactory implements ViewSwitcher.ViewFactory{
	final ActivityHelpTutorial tutorial;
	TutorialImageViewFactory(ActivityHelpTutorial tutorial){
		this.tutorial=tutorial;
	}

	@Override
	public final View makeView() {
		// Each view fills its parent, and FIT_XY stretches the image to fit, so the aspect ratio
		// is not kept.
		ImageView image = new ImageView(tutorial.getApplicationContext());
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		
		return image;
	}
}
