/*
 * Tests the tips screens reached from the broadband screen. setUp starts a fresh ActivityBroadband
 * for each test, and the tests open the tips index, a question group or an article from it. The
 * article screens show one section and hide the rest, so each test asserts VISIBLE on the chosen
 * layout and GONE on the others.
 */
package com.briletia.singtel.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evdeza.singtelassist.R;
import com.evdeza.singtelassist.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityTipsnTricksTest {
    private ActivityBroadband broadband;

    @Before
    public void setUp() {
        TestHost.grantPermissions();
        broadband = TestHost.start(ActivityBroadband.class);
    }

    /**
     * Visibility of the view with the given id on the given screen.
     */
    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    private ActivityTipsnTricks openTips() {
        // TestHost.next returns the activity that the click started.
        broadband.findViewById(R.id.tipntrickLayout).performClick();
        return TestHost.next(broadband);
    }

    @Test
    public void tipsIndexListsFiveTipsAndOpensAnArticle() {
        ActivityTipsnTricks tips = openTips();
        assertEquals("Useful Tips", ((TextView) tips.findViewById(R.id.application_header_textview)).getText().toString());
        // All five tip titles must be visible in the index.
        for (int id : new int[] { R.id.tip_1_title, R.id.tip_2_title, R.id.tip_3_title, R.id.tip_4_title, R.id.tip_5_title }) {
            assertEquals(View.VISIBLE, visibility(tips, id));
        }

        // Tip 4 opens ActivitySubTitleTips showing the "still getting issue" section, not the
        // basic troubleshooting one.
        tips.findViewById(R.id.tip_4_button).performClick();
        ActivitySubTitleTips article = TestHost.next(tips);
        assertEquals(View.VISIBLE, visibility(article, R.id.tip_still_getting_issue_layout));
        assertEquals(View.GONE, visibility(article, R.id.tip_basic_trouble_layout));
    }

    @Test
    public void questionGroupOpensAndItsAnswersExpand() {
        ActivityTipsnTricks tips = openTips();
        // Tip 5 opens ActivityTipsnTrickNew with the position-3 group shown and position 1 hidden.
        tips.findViewById(R.id.tip_5_button).performClick();
        ActivityTipsnTrickNew answers = TestHost.next(tips);

        assertEquals(View.VISIBLE, visibility(answers, R.id.postion3Layout));
        assertEquals(View.GONE, visibility(answers, R.id.postion1Layout));
        assertEquals(View.GONE, visibility(answers, R.id.tip_channel_condition_layout));
        // The tip 7 button toggles the channel-condition answer: the first click shows it, the
        // second hides it again.
        answers.findViewById(R.id.tip_7_button).performClick();
        assertEquals(View.VISIBLE, visibility(answers, R.id.tip_channel_condition_layout));
        answers.findViewById(R.id.tip_7_button).performClick();
        assertEquals(View.GONE, visibility(answers, R.id.tip_channel_condition_layout));
    }

    @Test
    public void broadbandTipLinkOpensItsArticle() {
        // This broadband link goes straight to the slow-internet section, skipping the tips index.
        broadband.findViewById(R.id.speed_interference_link).performClick();
        ActivitySubTitleTips article = TestHost.next(broadband);

        assertEquals(View.VISIBLE, visibility(article, R.id.tip_slow_internet_layout));
        assertEquals(View.GONE, visibility(article, R.id.tip_basic_trouble_layout));
        assertEquals(View.GONE, visibility(article, R.id.tip_still_getting_issue_layout));
    }
}
