/*
 * Validates the mobile number when the keyboard's Done action fires. A valid entry is saved,
 * either on its own when the screen was opened from the about screen or together with navigation
 * otherwise, and the activity then finishes.
 */
package com.briletia.singtel.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdeza.singtelassist.R;

final class MobileNumberEditorListener implements TextView.OnEditorActionListener {
    final ActivityMobileNumber mobileNumber;
    MobileNumberEditorListener(ActivityMobileNumber mobileNumber){
        this.mobileNumber=mobileNumber;
    }
    @Override
    public final boolean onEditorAction(TextView v, int actionId,
                                        KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String phoneNumber = mobileNumber.phoneNumberField.getText().toString().trim();

            // The entry is trimmed before checking. "91234567" passes. "71234567" has the right
            // length but shows a toast. "9123456" has only seven characters and shows the inline
            // error field instead.
            if (phoneNumber.length() == 8) {
                if (phoneNumber.startsWith("8") || phoneNumber.startsWith("9")) {
                    if (mobileNumber.fromAboutScreen == true) {
                        mobileNumber.saveNumber(phoneNumber);
                    } else {
                        mobileNumber.saveAndNavigate(phoneNumber, true);
                    }

                    mobileNumber.finish();
                } else {
                    Toast.makeText(mobileNumber.getApplicationContext(),
                            "Please enter a valid Northwind mobile number.", Toast.LENGTH_LONG).show();
                }
            } else {
                mobileNumber.phoneNumberField.setBackground(mobileNumber.getResources()
                        .getDrawable(R.drawable.error_edit_field));
                mobileNumber.errorLayout.setVisibility(RelativeLayout.VISIBLE);
                mobileNumber.errorMessage.setText("Please enter a valid Northwind mobile number.");
            }


            // The slide transition is applied after every Done action, including ones that fail
            // validation.
            mobileNumber.overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);

        }
        // Returning false leaves the action unconsumed, so the system's default Done handling
        // still runs.
        return false;
    }
}
