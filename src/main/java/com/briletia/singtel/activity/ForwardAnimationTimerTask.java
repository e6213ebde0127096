/*
 * Posts a ForwardAnimationStep to the activity's uiHandler on each timer run, so dot views change
 * on the handler's thread.
 */
package com.briletia.singtel.activity;

import java.util.TimerTask;

final class ForwardAnimationTimerTask extends TimerTask {

	final ActivityBroadband activity;

	ForwardAnimationTimerTask(ActivityBroadband broadband) {
		activity = broadband;
	}

	@Override
	public final void run() {
		activity.uiHandler
				.post(new ForwardAnimationStep(this));
	}
}
