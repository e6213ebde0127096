/*
 * Handles a click by finishing the About screen it was built with and playing a slide-in-left,
 * slide-out-right transition.
 */
package com.briletia.singtel.activity;

import android.view.View;

import com.evdeza.singtelassist.R;

final class CloseClickListener
    implements android.view.View.OnClickListener
{

    final ActivityAbout activity;

    CloseClickListener(ActivityAbout activityabout)
    {
        activity = activityabout;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
        // Called after finish() so the animation applies to this screen's exit.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
