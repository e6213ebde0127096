package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.evdeza.singtelassist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityAboutTest {
    @Test
    public void opensWithHeaderAndTheMoreTabSelected() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityAbout.class)).setup().visible().get();

        assertEquals("Tap & Fix", ((TextView) about.findViewById(R.id.application_header_textview)).getText().toString());
        assertEquals(Color.parseColor("#ED1A3D"), ((TextView) about.findViewById(R.id.about_textview)).getCurrentTextColor());
        assertFalse(about.findViewById(R.id.about_layout).isClickable());
        assertFalse(about.isFinishing());
    }
}
