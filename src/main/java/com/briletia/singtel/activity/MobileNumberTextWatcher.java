/*
 * Keeps the mobile number screen's submit button in step with its input. Any text enables the
 * button and hides the error row, and an empty field greys the button out and disables it.
 */
package com.briletia.singtel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

final class MobileNumberTextWatcher implements TextWatcher {
    final ActivityMobileNumber activity;

    MobileNumberTextWatcher(ActivityMobileNumber activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only logs; the button state is decided after the change, in onTextChanged.
        String msg = "On Text change : " + s + ": Start : " + start + ": after : " + after + " : count : " + count;
        LogUtil.logTrace();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String msg = "On Text change : " + s + ": Start : " + start + ": before : " + before + " : count : " + count;
        LogUtil.logStep();
        // s holds the whole new text, so clearing a one-character field gives length 0 and takes
        // the disabled branch below.
        if (s.length() > 0) {
            this.activity.submitButton.setBackground(this.activity.getResources().getDrawable(R.drawable.fixed_button_selector));
            // GONE rather than INVISIBLE, so the hidden error row takes no space.
            this.activity.errorLayout.setVisibility(View.GONE);
            this.activity.submitButton.setClickable(true);
            this.activity.submitButton.setFocusable(true);
            this.activity.submitButton.setEnabled(true);
            return;
        }
        // The error row is left as it was when the field is empty; only a non-empty field hides
        // it.
        this.activity.submitButton.setBackground(this.activity.getResources().getDrawable(R.drawable.fixed_grey_button));
        this.activity.submitButton.setClickable(false);
        this.activity.submitButton.setFocusable(false);
        this.activity.submitButton.setEnabled(false);
    }
}
