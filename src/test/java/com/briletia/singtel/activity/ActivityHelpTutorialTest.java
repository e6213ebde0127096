/*
 * Tests the help tutorial pager. Started through createIntent with false, it shows four pages
 * stepped by the Next button and finishes when Finish is pressed. Started with no extras while a
 * phone number is stored, it finishes at once and starts ActivityMobileNumber.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briletia.settings.PhoneNumberPreferences;
import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityHelpTutorialTest {
    @Test
    public void fromMoreShowsFourPagesThenFinishes() {
        TestHost.grantPermissions();
        ActivityHelpTutorial tutorial = TestHost.start(ActivityHelpTutorial.createIntent(TestHost.app(), false));
        // The page indicator holds one child per page, so four children means four pages.
        assertEquals(4, ((ViewGroup) tutorial.findViewById(R.id.pageindicator_layout)).getChildCount());
        // Three Next clicks move from page 1 to page 4. The button must read "Next" before each of
        // those clicks.
        for (int page = 1; page < 4; page++) {
            assertEquals("Next", TestHost.text(tutorial, R.id.tutorial_next_button));
            tutorial.findViewById(R.id.tutorial_next_button).performClick();
        }
        // On the fourth page the message switches and the button reads "Finish".
        assertEquals("Get a better data experience with WiFi Connection Manager", TestHost.text(tutorial, R.id.messageTextView));
        assertEquals("Finish", TestHost.text(tutorial, R.id.tutorial_next_button));
        tutorial.findViewById(R.id.tutorial_next_button).performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void withoutExtrasAStoredNumberLeadsToTheNumberScreen() {
        new PhoneNumberPreferences(TestHost.app()).setPhoneNumber("91234567");
        // A bare intent carries no extras, which is the path that forwards to the number screen.
        ActivityHelpTutorial tutorial = TestHost.start(new Intent(TestHost.app(), ActivityHelpTutorial.class));
        assertTrue(tutorial.isFinishing());
        assertEquals(ActivityMobileNumber.class, TestHost.next(tutorial).getClass());
    }
}
