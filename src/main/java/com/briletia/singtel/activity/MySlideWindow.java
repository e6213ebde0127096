/*
 * Shows a slideshow of images from the browsesite asset folder in an ImageSwitcher, one image for
 * each position from 0 to 4. moveBy changes the position, choosing slide animations by direction
 * or flashing an overscroll hint at either end. onCreate restores the position, wires up the
 * switcher and its listeners, and loads the current image. onSaveInstanceState writes the position
 * back under the same current_position key, so a recreated activity reopens on the same image.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.Toast;

import com.evdeza.singtelassist.R;

import java.io.IOException;

public class MySlideWindow extends Activity {

	ImageSwitcher imageSwitcher;
	Animation slideInLeft, slideOutRight, slideInRight, slideOutLeft,
			overscrollLeftAnim, overscrollRightAnim;
	View overscrollLeft, overscrollRight;
	GestureDetector gestureDetector;
	/**
	 * Index of the image on screen. moveBy keeps it within 0 to 4, and it also names the asset
	 * file, so position 2 loads browsesite/2.jpg.
	 */
	int position = 0;

	/**
	 * Moves to the neighbouring image, or shows the overscroll hint at either end.
	 * @param delta direction of the move, positive for the next image
	 */
	void moveBy(int delta) {
		int newPosition = position + delta;
		// Out-of-range moves leave the position unchanged. For example, at position 4 a delta of
		// +1 gives 5, so the right hint fades out instead and image 4 stays on screen.
		if (newPosition < 0) {
			overscrollLeft.setVisibility(View.VISIBLE);
			overscrollLeft.startAnimation(overscrollLeftAnim);
		} else if (newPosition >= 5) {
			overscrollRight.setVisibility(View.VISIBLE);
			overscrollRight.startAnimation(overscrollRightAnim);
		} else {
			// A forward move slides the new image in from the right and the old one out to the
			// left; a backward move does the reverse.
			imageSwitcher.setInAnimation(delta > 0 ? slideInRight : slideInLeft);
			imageSwitcher.setOutAnimation(delta > 0 ? slideOutLeft : slideOutRight);
			position = newPosition;
			try {
				Drawable drawable = Drawable.createFromStream(
						getAssets().open(
								"browsesite/" + position + ".jpg"),
						null);
				imageSwitcher.setImageDrawable(drawable);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				Toast.makeText(this, "E--" + e, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_user_help);
		Toast.makeText(getApplicationContext(), "onCreate work",
				Toast.LENGTH_SHORT).show();
		// Restores the index saved by onSaveInstanceState, falling back to the first image when
		// the key is absent.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("current_position", 0);
		}
		imageSwitcher = (ImageSwitcher) findViewById(R.id.image);
		overscrollLeft = findViewById(R.id.overscroll_left);
		overscrollRight = findViewById(R.id.overscroll_right);
		slideInLeft = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_in_left);
		slideOutRight = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_out_right);
		slideInRight = AnimationUtils
				.loadAnimation(this, R.anim.slide_in_right);
		slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
		overscrollLeftAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		overscrollRightAnim = AnimationUtils
				.loadAnimation(this, R.anim.fade_out);
		imageSwitcher.setFactory(new ImageViewFactory(this));
		try {
			// The first image comes from the browsesite folder, using the restored position. For
			// example, browsesite/0.jpg on a fresh start.
			Drawable drawable = Drawable.createFromStream(
					getAssets().open(
							"browsesite/" + position + ".jpg"),
					null);
			imageSwitcher.setImageDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}
		gestureDetector = new GestureDetector(this, new SlideFlingListener(this));
		imageSwitcher.setOnTouchListener(new SlideTouchListener(this));
	}

	@Override
	public void onSaveInstanceState(Bundle savedState) {
		super.onSaveInstanceState(savedState);
		if (savedState != null) {
			savedState.putInt("current_position", position);
		}
	}

}
