/*
 * Switches the password field between masked and readable text whenever its check box changes
 * state.
 */
package com.briletia.singtel.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class PasswordVisibilityListener
        implements CompoundButton.OnCheckedChangeListener {
    final MyHiddenActivity_WifiPassword activity;

    PasswordVisibilityListener(MyHiddenActivity_WifiPassword activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            // Unchecked masks each character with PasswordTransformationMethod.
            this.activity.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            return;
        }
        // Checked uses HideReturnsTransformationMethod, which shows the typed characters and only
        // hides carriage returns.
        this.activity.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

}
