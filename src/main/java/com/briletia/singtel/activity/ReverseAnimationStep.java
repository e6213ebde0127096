package com.briletia.singtel.activity;

import android.util.Log;

import com.evdeza.singtelassist.R;

/**
 * One tick of a two-dot trail moving from dot 4 back to dot 0. It uses signalDots when testState
 * is 0 and speedDots when it is 1. reverseDot counts down from 4, and both arrays need at least
 * five entries.
 */
final class ReverseAnimationStep implements Runnable {

	final ReverseAnimationTimerTask task;

	ReverseAnimationStep(ReverseAnimationTimerTask reverseanimationtimertask) {
		task = reverseanimationtimertask;
	}

	@Override
	public final void run() {
		if (task.activity.testState == 0) {
			Log.d("Timer", "Value of t is: "
					+ task.activity.reverseDot
					+ " k is: "
					+ task.activity.reverseLitDot);
			// Past dot 0: at -1 one extra tick leaves only dot 0 green and clears dots 1 to 4. At
			// -2 the timer is cancelled, reverseDot and reverseLitDot reset to 4 and 0, and the
			// forward animation starts.
			if (task.activity.reverseDot < 0) {
				if (task.activity.reverseDot == -1) {
					task.activity.signalDots[1 + task.activity.reverseDot]
							.setBackground(ActivityBroadband.currentActivity
									.getResources().getDrawable(
											task.activity.signalGreenRes));
					for (int p = 4; p > 0; p--) {

						Log.d("Timer", (new StringBuilder(
								"Value of p is: "))
								.append(p)
								.toString());
						task.activity.signalDots[p]
								.setBackground(ActivityBroadband.currentActivity
										.getResources()
										.getDrawable(
												R.drawable.circletransparent));
					}

					task.activity.reverseDot = -1 + task.activity.reverseDot;
				} else {
					task.cancel();
					task.activity.reverseDot = 4;
					task.activity.reverseLitDot = 0;
					task.activity.startForwardAnimation();
				}
			} else {
				if (task.activity.reverseDot >= 0) {
					task.activity.signalDots[task.activity.reverseDot]
							.setBackground(ActivityBroadband.currentActivity
									.getResources().getDrawable(
											task.activity.signalGreenRes));
					if (task.activity.reverseDot < 4) {
						task.activity.signalDots[1 + task.activity.reverseDot]
								.setBackground(ActivityBroadband.currentActivity
										.getResources()
										.getDrawable(
												task.activity.signalLightGreenRes));
					}
					task.activity.reverseDot = -1 + task.activity.reverseDot;
					// reverseLitDot ends up as the dot just painted green. Example: reverseDot 2
					// paints dot 2 green and dot 3 light green, then becomes 1 with reverseLitDot 2;
					// the loop below clears dot 4.
					task.activity.reverseLitDot = 1 + task.activity.reverseDot;
				}
				Log.d("Timer", (new StringBuilder())
						.append("AFTER VALUE is: ")
						.append(task.activity.reverseDot)
						.append(" AFTER k is: ")
						.append(task.activity.reverseLitDot)
						.toString());
				// Clears dots reverseLitDot+2 through 4, everything above the light-green dot. The
				// first two ticks clear nothing.
				for (int p = 4; p > 1 + task.activity.reverseLitDot; p--) {
					Log.d("Timer",
							(new StringBuilder(" INSIDEEE  value of p is: "))
									.append(p)
									.toString());
					task.activity.signalDots[p]
							.setBackground(ActivityBroadband.currentActivity
									.getResources().getDrawable(
											R.drawable.circletransparent));
				}

			}
		} else if (task.activity.testState == 1) {
			Log.d("Timer", "Value of t is: "
					+ task.activity.reverseDot
					+ " k is: "
					+ task.activity.reverseLitDot);
			// Same sequence as above, applied to speedDots.
			if (task.activity.reverseDot < 0) {
				if (task.activity.reverseDot == -1) {
					task.activity.speedDots[1 + task.activity.reverseDot]
							.setBackground(ActivityBroadband.currentActivity
									.getResources().getDrawable(
											task.activity.speedGreenRes));
					for (int p = 4; p > 0; p--) {

						Log.d("Timer", (new StringBuilder(
								"Value of p is: "))
								.append(p)
								.toString());
						task.activity.speedDots[p]
								.setBackground(ActivityBroadband.currentActivity
										.getResources()
										.getDrawable(
												R.drawable.circletransparent));
					}

					task.activity.reverseDot = -1 + task.activity.reverseDot;
				} else {
					task.cancel();
					task.activity.reverseDot = 4;
					task.activity.reverseLitDot = 0;
					task.activity.startForwardAnimation();
				}
			} else {
				if (task.activity.reverseDot >= 0) {
					task.activity.speedDots[task.activity.reverseDot]
							.setBackground(ActivityBroadband.currentActivity
									.getResources().getDrawable(
											task.activity.speedGreenRes));
					if (task.activity.reverseDot < 4) {
						task.activity.speedDots[1 + task.activity.reverseDot]
								.setBackground(ActivityBroadband.currentActivity
										.getResources()
										.getDrawable(
												task.activity.speedLightGreenRes));
					}
					task.activity.reverseDot = -1 + task.activity.reverseDot;
					task.activity.reverseLitDot = 1 + task.activity.reverseDot;
				}
				Log.d("Timer", (new StringBuilder())
						.append("AFTER VALUE is: ")
						.append(task.activity.reverseDot)
						.append(" AFTER k is: ")
						.append(task.activity.reverseLitDot)
						.toString());
				for (int p = 4; p > 1 + task.activity.reverseLitDot; p--) {
					Log.d("Timer",
							(new StringBuilder(" INSIDEEE  value of p is: "))
									.append(p)
									.toString());
					task.activity.speedDots[p]
							.setBackground(ActivityBroadband.currentActivity
									.getResources().getDrawable(
											R.drawable.circletransparent));
				}

			}
		}
	}
}
