/*
 * Runs one tick of a two-dot trail moving from dot 0 to dot 4, posted to the UI thread by
 * ForwardAnimationTimerTask. testState 0 animates signalDots with the signal drawables, 1 animates
 * speedDots with the speed drawables, and any other value does nothing. forwardDot is the next dot
 * to paint green and forwardTrailDot bounds the dots cleared below the light-green one; both live
 * on the activity, so successive ticks share them. When forwardDot reaches 5 the tick cancels its
 * timer task, resets both counters and calls startReverseAnimation, so the forward and reverse
 * runs alternate. Both arrays need at least five entries.
 */
package com.briletia.singtel.activity;

import android.util.Log;

import com.evdeza.singtelassist.R;

final class ForwardAnimationStep implements Runnable {

	final ForwardAnimationTimerTask task;

	ForwardAnimationStep(ForwardAnimationTimerTask forwardanimationtimertask) {
		task = forwardanimationtimertask;
	}

	@Override
	public final void run() {
		if (task.activity.testState == 0) {
			Log.d("Timer", "Value of i is: "
					+ task.activity.forwardDot
					+ " j is: "
					+ task.activity.forwardTrailDot
					+ " k is: "
					+ task.activity.reverseLitDot);
			// Final tick: only dot 4 stays green, and forwardTrailDot = 5 - 2 = 3, so dots 0 to 3 are
			// cleared. The timer is cancelled and counters reset before the reverse animation starts;
			// the return skips the trailing clear loop.
			if (task.activity.forwardDot == 5) {
				task.activity.signalDots[task.activity.forwardDot - 1]
						.setBackground(ActivityBroadband.currentActivity
								.getResources().getDrawable(
										task.activity.signalGreenRes));
				task.activity.forwardTrailDot = -2 + task.activity.forwardDot;
				// Using <= here, unlike the trailing loop, also clears the light-green dot left by
				// the previous tick.
				for (int p = 0; p <= task.activity.forwardTrailDot; p++) {

					Log.d("Timer", (new StringBuilder(
							"Value of p is: "))
							.append(p)
							.toString());
					task.activity.signalDots[p]
							.setBackground(ActivityBroadband.currentActivity
									.getResources().getDrawable(
											R.drawable.circletransparent));
				}

				task.cancel();
				task.activity.forwardDot = 0;
				task.activity.forwardTrailDot = 0;
				task.activity.startReverseAnimation();
				return;
			} else if (task.activity.forwardDot <= 4) {
				// Example: forwardDot 3 turns dot 3 green and dot 2 light green, sets forwardTrailDot
				// to 2 and forwardDot to 4. The loop below then clears dots 0 and 1.
				task.activity.signalDots[task.activity.forwardDot]
						.setBackground(ActivityBroadband.currentActivity
								.getResources().getDrawable(
										task.activity.signalGreenRes));
				// The first tick has no previous dot, so forwardTrailDot keeps its value, which is 0
				// after a reset, and nothing is cleared.
				if (task.activity.forwardDot > 0) {
					// Fades the previous green dot to light green, so two dots are lit while the
					// trail moves.
					task.activity.signalDots[-1 + task.activity.forwardDot]
							.setBackground(ActivityBroadband.currentActivity
									.getResources().getDrawable(
											task.activity.signalLightGreenRes));
					// From here on the trail index sits one below forwardDot's old value and marks
					// the light-green dot.
					task.activity.forwardTrailDot = -1 + task.activity.forwardDot;
				}
				// forwardDot advances after painting. Example: after dot 4 is painted it becomes
				// 5, so the next tick takes the final branch.
				task.activity.forwardDot = 1 + task.activity.forwardDot;
			}
			// Clears every dot below the light-green one. Example: the tick that paints dot 4 sets
			// forwardTrailDot to 3, so this clears dots 0 to 2.
			for (int p = 0; p < task.activity.forwardTrailDot; p++) {

				Log.d("Timer", (new StringBuilder(
						"Value of p is: "))
						.append(p)
						.toString());
				task.activity.signalDots[p]
						.setBackground(ActivityBroadband.currentActivity
								.getResources().getDrawable(
										R.drawable.circletransparent));
			}
		} else if (task.activity.testState == 1) {
			Log.d("Timer", "Value of i is: "
					+ task.activity.forwardDot
					+ " j is: "
					+ task.activity.forwardTrailDot
					+ " k is: "
					+ task.activity.reverseLitDot);
			// Same sequence as the signal branch, applied to speedDots with the speed drawables.
			if (task.activity.forwardDot == 5) {
				task.activity.speedDots[task.activity.forwardDot - 1]
						.setBackground(ActivityBroadband.currentActivity
								.getResources().getDrawable(
										task.activity.speedGreenRes));
				task.activity.forwardTrailDot = -2 + task.activity.forwardDot;
				for (int p = 0; p <= task.activity.forwardTrailDot; p++) {

					Log.d("Timer", (new StringBuilder(
							"Value of p is: "))
							.append(p)
							.toString());
					task.activity.speedDots[p]
							.setBackground(ActivityBroadband.currentActivity
									.getResources().getDrawable(
											R.drawable.circletransparent));
				}

				// As in the signal branch, this ends the forward run and hands control to the
				// reverse animation with the counters zeroed.
				task.cancel();
				task.activity.forwardDot = 0;
				task.activity.forwardTrailDot = 0;
				task.activity.startReverseAnimation();
				return;
			} else if (task.activity.forwardDot <= 4) {
				task.activity.speedDots[task.activity.forwardDot]
						.setBackground(ActivityBroadband.currentActivity
								.getResources().getDrawable(
										task.activity.speedGreenRes));
				if (task.activity.forwardDot > 0) {
					task.activity.speedDots[-1 + task.activity.forwardDot]
							.setBackground(ActivityBroadband.currentActivity
									.getResources().getDrawable(
											task.activity.speedLightGreenRes));
					task.activity.forwardTrailDot = -1 + task.activity.forwardDot;
				}
				task.activity.forwardDot = 1 + task.activity.forwardDot;
			}
			// Clears speed dots below the light-green one, as the signal loop does.
			for (int p = 0; p < task.activity.forwardTrailDot; p++) {

				Log.d("Timer", (new StringBuilder(
						"Value of p is: "))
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
