/*
 * Checks that the About screen opens showing the app header, with its own entry highlighted and
 * not clickable.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import android.graphics.Color;
import android.widget.TextView;

import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityAboutTest {
    @Test
    public void opensWithHeaderAndTheMoreTabSelected() {
        TestHost.grantPermissions();
        ActivityAbout about = TestHost.start(ActivityAbout.class);

        assertEquals("Tap & Fix", ((TextView) about.findViewById(R.id.application_header_textview)).getText().toString());
        // The highlight is checked as a text color, comparing the parsed ARGB int with the
        // TextView's current color.
        assertEquals(Color.parseColor("#ED1A3D"), ((TextView) about.findViewById(R.id.about_textview)).getCurrentTextColor());
        assertFalse(about.findViewById(R.id.about_layout).isClickable());
        assertFalse(about.isFinishing());
    }
}
