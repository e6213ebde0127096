/*
 * Posts a ReverseAnimationStep to the activity's uiHandler on each timer run, so dot views change
 * on the handler's thread.
 */
package com.briletia.singtel.activity;

import java.util.TimerTask;

final class ReverseAnimationTimerTask extends TimerTask {

	final ActivityBroadband activity;

	ReverseAnimationTimerTask(ActivityBroadband broadband) {
		activity = broadband;
	}

	@Override
	public final void run() {
		activity.uiHandler
				.post(new ReverseAnimationStep(this));
	}
}
