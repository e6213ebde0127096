/*
 * Wraps finish() on the given Activity_OperatorError in a Runnable, for code that takes one.
 */
package com.briletia.singtel.activity;

final class FinishActivityRunnable implements Runnable {
    final Activity_OperatorError activity;

    FinishActivityRunnable(Activity_OperatorError activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
