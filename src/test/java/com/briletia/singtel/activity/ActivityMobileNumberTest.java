/*
 * Tests the phone-number entry screens against the PhoneNumberPreferences held in stored.
 * ActivityMobileNumber accepts only eight digits starting with 8 or 9, and saves on the Done
 * editor action or the submit button. The older ActivityPhoneSubmit trims the input and saves only
 * a ten-character number. Each screen finishes after a successful save.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.briletia.settings.PhoneNumberPreferences;
import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityMobileNumberTest {
    /**
     * Reads and writes the same preferences the screens use, so the assertions see exactly what a
     * screen saved.
     */
    private final PhoneNumberPreferences stored = new PhoneNumberPreferences(TestHost.app());

    @Before
    public void host() {
        TestHost.grantPermissions();
        TestHost.sim("52501");
    }

    @Test
    public void updateFromMoreSavesTheNumberAndCloses() {
        stored.setPhoneNumber("81234567");
        ActivityMobileNumber screen = TestHost.start(ActivityMobileNumber.createIntent(TestHost.app(), true));
        // The field is prefilled with the number already stored.
        assertEquals("81234567", screen.phoneNumberField.getText().toString());
        screen.phoneNumberField.setText("98765432");
        // The Done action submits just as the button does.
        screen.phoneNumberField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("98765432", stored.getPhoneNumber());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void numberMustBeEightDigitsStartingWithEightOrNine() {
        ActivityMobileNumber screen = TestHost.start(ActivityMobileNumber.createIntent(TestHost.app(), true));
        EditText field = screen.phoneNumberField;
        // The submit button stays disabled while the field is empty.
        assertFalse(screen.submitButton.isEnabled());
        // Seven digits fail the length rule, and the error shows in the inline error layout.
        field.setText("9123456");
        screen.submitButton.performClick();
        assertEquals(View.VISIBLE, screen.errorLayout.getVisibility());
        assertEquals("Please enter a valid Singtel mobile number.", screen.errorMessage.getText().toString());
        // Eight digits starting with 7 fail the prefix rule. This failure is reported by a toast,
        // and nothing is stored.
        field.setText("71234567");
        screen.submitButton.performClick();
        assertEquals("Please enter a valid Singtel mobile number.", ShadowToast.getTextOfLatestToast());
        assertEquals("", stored.getPhoneNumber());
        // Clearing the field disables the button again.
        field.setText("");
        assertFalse(screen.submitButton.isEnabled());
        field.setText("91234567");
        screen.submitButton.performClick();
        assertEquals("91234567", stored.getPhoneNumber());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void legacyFormSavesOnlyATenCharacterNumber() {
        ActivityPhoneSubmit screen = TestHost.start(ActivityPhoneSubmit.class);
        // Five characters are rejected with a toast, and the screen stays open.
        screen.phoneNumberField.setText("98765");
        screen.findViewById(R.id.phonenumber_submit).performClick();
        assertEquals("! Please enter valid phone number", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Surrounding spaces are trimmed away, leaving ten digits, which are saved.
        screen.phoneNumberField.setText(" 9876543210 ");
        screen.findViewById(R.id.phonenumber_submit).performClick();
        assertEquals("9876543210", stored.getPhoneNumber());
        assertTrue(screen.isFinishing());
    }
}
