package com.briletia.singtel.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class PasswordVisibilityListener
        implements CompoundButton.OnCheckedChangeListener {
    final MyHiddenActivity_WifiPassword password;

    PasswordVisibilityListener(MyHiddenActivity_WifiPassword paramMyHiddenActivity_WifiPassword) {
        this.password = paramMyHiddenActivity_WifiPassword;
    }

    /**
     * Checked shows the password as plain text, and unchecked masks it again.
     * HideReturnsTransformationMethod hides only carriage returns.
     */
    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        if (!paramBoolean) {
            this.password.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            return;
        }
        this.password.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

}
