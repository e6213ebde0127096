/*
 * Watches the Wi-Fi password field and hides the activity's error row once the field holds any
 * text.
 */
package com.briletia.singtel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.briletia.singtel.utility.LogUtil;

final class PasswordTextWatcher
        implements TextWatcher {
    final MyHiddenActivity_WifiPassword activity;

    PasswordTextWatcher(MyHiddenActivity_WifiPassword activity) {
        this.activity = activity;
    }

    /**
     * Nothing is needed after the edit, because the visibility change happens in onTextChanged.
     */
    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        new StringBuilder("On Text change : ").append(s).append(": Start : ").append(start).append(": after : ").append(after).append(" : count : ").append(count).toString();
        LogUtil.logTrace();
    }

    /**
     * Android calls this after each edit, with s holding the field's whole current text, so its
     * length reflects the field and not just the change.
     */
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        new StringBuilder("On Text change : ").append(s).append(": Start : ").append(start).append(": before : ").append(before).append(" : count : ").append(count).toString();
        LogUtil.logStep();
        // INVISIBLE keeps the error's space. Emptying the field does not show the
        // error again.
        if (s.length() > 0) {
            this.activity.errorLayout.setVisibility(View.INVISIBLE);
        }
    }

}
