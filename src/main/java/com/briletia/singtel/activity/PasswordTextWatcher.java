package com.briletia.singtel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.briletia.singtel.utility.LogUtil;

/**
 * Logs edits to the Wi-Fi password field and hides its error once the field has text.
 */
final class PasswordTextWatcher
        implements TextWatcher {
    final MyHiddenActivity_WifiPassword password;

    PasswordTextWatcher(MyHiddenActivity_WifiPassword paramMyHiddenActivity_WifiPassword) {
        this.password = paramMyHiddenActivity_WifiPassword;
    }

    public final void afterTextChanged(Editable paramEditable) {
    }

    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        new StringBuilder("On Text change : ").append(paramCharSequence).append(": Start : ").append(paramInt1).append(": after : ").append(paramInt3).append(" : count : ").append(paramInt2).toString();
        LogUtil.logTrace();
    }

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        new StringBuilder("On Text change : ").append(paramCharSequence).append(": Start : ").append(paramInt1).append(": before : ").append(paramInt2).append(" : count : ").append(paramInt3).toString();
        LogUtil.logStep();
        // INVISIBLE keeps the error's space. Emptying the field does not show the
        // error again.
        if (paramCharSequence.length() > 0) {
            this.password.errorLayout.setVisibility(View.INVISIBLE);
        }
    }

}
