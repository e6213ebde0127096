/*
 * Shows one troubleshooting tip out of nine stacked sections in a single scrolling layout.
 * startWithTip records the chosen index both in a static field and as an intent extra. onCreate
 * then applies the fonts, styles the broadband footer entry and sets the section for that index to
 * visible and the other eight to gone. Afterwards onClick handles the header back image, the step5
 * text (which switches to the still-getting-issue section) and any other view id by handing it to
 * NavigationHelper.navigate. The static tipIndex and headerTitle are shared by every instance,
 * while the view fields belong to each instance and are filled in onCreate.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdeza.singtelassist.R;
import com.briletia.singtel.utility.LogUtil;

/**
 * The activity is its own click listener; onCreate registers it on the header back image and on
 * the step5 text, and onClick branches on the clicked view's id.
 */
public class ActivitySubTitleTips extends Activity implements View.OnClickListener {

    /**
     * Both typefaces are loaded from assets again in every onCreate; heavy is used for the eight
     * titles and step12, book for the header text and every other step.
     */
    private Typeface heavyTypeface;
    private Typeface bookTypeface;
    private TextView headerText;
    private ImageView headerBackView;
    /**
     * Points at this instance; onClick uses it to finish and for the carrier check, and onCreate
     * sets it before any listener is registered, so it is never null when a click arrives.
     */
    private ActivitySubTitleTips activity;
    private String tag = ActivitySubTitleTips.class.getSimpleName();
    /**
     * Written by startWithTip. onCreate reads it once, only when the starting intent holds no index.
     */
    private static int tipIndex = 0;
    /**
     * Static and not reassigned in this file, so every instance puts the same text in the header.
     */
    private static String headerTitle = "Useful Tips";


    /**
     * The nine tip sections. After onCreate receives an index from 0 to 8, or after a step5 click,
     * exactly one of them is visible and the other eight are gone.
     */
    private LinearLayout basicTroubleLayout;
    private LinearLayout stillGettingIssueLayout;
    private LinearLayout channelConditionLayout;
    private LinearLayout channelCongestionLayout;
    private LinearLayout slowInternetLayout;
    private LinearLayout getAccessPointLayout;
    private LinearLayout accessPointLayout;
    private LinearLayout wifiSignalRelatedLayout;
    private LinearLayout extendedWifiLayout;
    /**
     * Holds the same view that onCreate also looks up into the local step5view; this field is the
     * one given the click listener.
     */
    private TextView step5View;
    /**
     * Scrolled back to the top when step5 switches sections, so the new section is shown from its
     * start.
     */
    private ScrollView centerScrollView;

    /**
     * Passes the tip index as an Intent extra, so a screen recreated in a new process shows the
     * same tip. Values 0 to 8 pick a tip. Any other value matches no case in onCreate, and every
     * layout keeps the visibility set in the layout file.
     */
    public static void startWithTip(Context context, int index) {
        Intent detailIntent = new Intent(context, ActivitySubTitleTips.class);
        tipIndex = index;
        // The key must match the one onCreate reads. If only one side is renamed, getIntExtra
        // misses the extra and falls back to the static tipIndex.
        detailIntent.putExtra("tipIndex", index);
        context.startActivity(detailIntent);
    }

    /**
     * Footer broadband entry; onCreate makes it non-clickable and sets the icon and text color
     * shown here.
     */
    private LinearLayout broadbandLayout;
    private ImageView broadbandImage;
    private TextView broadbandText;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first, and the slide pair set afterwards is
        // then used for that exit; the header back image produces the same exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back_view:
                activity.finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.step5_view:
                // Scroll position is reset before the visibility change, so the
                // still-getting-issue section does not open at the old offset.
                centerScrollView.scrollTo(0,0);
                // Gives the same visible set as case 8 in onCreate, only reached by a click rather
                // than an index.
                stillGettingIssueLayout.setVisibility(View.VISIBLE);
                basicTroubleLayout.setVisibility(View.GONE);
                channelConditionLayout.setVisibility(View.GONE);
                channelCongestionLayout.setVisibility(View.GONE);
                slowInternetLayout.setVisibility(View.GONE);
                getAccessPointLayout.setVisibility(View.GONE);
                accessPointLayout.setVisibility(View.GONE);
                wifiSignalRelatedLayout.setVisibility(View.GONE);
                extendedWifiLayout.setVisibility(View.GONE);


                break;

            // Reached by any other view id routed to this listener. When the carrier check returns
            // true the activity is finished first, but navigation runs in both cases.
            default:
                if (CarrierChecker.isSingtelNetwork(activity)) {
                    activity.finish();
                }
                try {
                    // Any exception from navigate or the transition call is printed and swallowed,
                    // so a failed navigation leaves the user on this screen; passing 0, 0 turns
                    // off the window animation.
                    NavigationHelper.navigate(this, view.getId(), "Broadband");
                    this.overridePendingTransition(0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView. Android throws an AndroidRuntimeException if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sub_title_tip);
        // Assigned before the listeners are attached below, so a click can never see an unset
        // field.
        activity = this;
        // createFromAsset throws if the font file is missing from assets, so both fonts must be
        // packaged for onCreate to finish.
        heavyTypeface = Typeface.createFromAsset(getAssets(), "fonts/avenir_heavy.ttf");
        bookTypeface = Typeface.createFromAsset(getAssets(), "fonts/avenir_book.ttf");
        headerText = (TextView) findViewById(R.id.application_header_textview);
        headerText.setText(headerTitle);
        headerText.setTypeface(bookTypeface);

        // The eight titles title1view to title8view all take the heavy typeface; the step texts
        // below take the book typeface.
        TextView title1view = (TextView) findViewById(R.id.title1view);
        title1view.setTypeface(heavyTypeface);

        TextView title2view = (TextView) findViewById(R.id.title2view);
        title2view.setTypeface(heavyTypeface);

        TextView title3view = (TextView) findViewById(R.id.title3view);
        title3view.setTypeface(heavyTypeface);

        TextView title4view = (TextView) findViewById(R.id.title4view);
        title4view.setTypeface(heavyTypeface);

        TextView title5view = (TextView) findViewById(R.id.title5view);
        title5view.setTypeface(heavyTypeface);

        TextView title6view = (TextView) findViewById(R.id.title6view);
        title6view.setTypeface(heavyTypeface);

        TextView title7view = (TextView) findViewById(R.id.title7view);
        title7view.setTypeface(heavyTypeface);

        TextView title8view = (TextView) findViewById(R.id.title8view);
        title8view.setTypeface(heavyTypeface);

        TextView step1view = (TextView) findViewById(R.id.step1_view);
        step1view.setTypeface(bookTypeface);

        TextView step2view = (TextView) findViewById(R.id.step2_view);
        step2view.setTypeface(bookTypeface);

        TextView step2view1 = (TextView) findViewById(R.id.step2_view1);
        step2view1.setTypeface(bookTypeface);

        TextView step2view2 = (TextView) findViewById(R.id.step2_view2);
        step2view2.setTypeface(bookTypeface);

        TextView step3view = (TextView) findViewById(R.id.step3_view);
        step3view.setTypeface(bookTypeface);

        TextView step3view1 = (TextView) findViewById(R.id.step3_view1);
        step3view1.setTypeface(bookTypeface);

        TextView step3view2 = (TextView) findViewById(R.id.step3_view2);
        step3view2.setTypeface(bookTypeface);

        TextView step4view = (TextView) findViewById(R.id.step4_view);
        step4view.setTypeface(bookTypeface);

        TextView step5view = (TextView) findViewById(R.id.step5_view);
        step5view.setTypeface(bookTypeface);

        TextView step6view = (TextView) findViewById(R.id.step6_view);
        step6view.setTypeface(bookTypeface);

        TextView step6view1 = (TextView) findViewById(R.id.step6_view1);
        step6view1.setTypeface(bookTypeface);

        TextView step7view = (TextView) findViewById(R.id.step7_view);
        step7view.setTypeface(bookTypeface);

        TextView step8view = (TextView) findViewById(R.id.step8_view);
        step8view.setTypeface(bookTypeface);

        TextView step9view = (TextView) findViewById(R.id.step9_view);
        step9view.setTypeface(bookTypeface);

        TextView step10view = (TextView) findViewById(R.id.step10_view);
        step10view.setTypeface(bookTypeface);

        TextView step11view = (TextView) findViewById(R.id.step11_view);
        step11view.setTypeface(bookTypeface);

        TextView step12view = (TextView) findViewById(R.id.step12_view);
        // The only step text set in the heavy typeface rather than book.
        step12view.setTypeface(heavyTypeface);

        TextView step13view = (TextView) findViewById(R.id.step13_view);
        step13view.setTypeface(bookTypeface);

        TextView step14view = (TextView) findViewById(R.id.step14_view);
        step14view.setTypeface(bookTypeface);

        TextView step15view = (TextView) findViewById(R.id.step15_view);
        step15view.setTypeface(bookTypeface);

        TextView step16view = (TextView) findViewById(R.id.step16_view);
        step16view.setTypeface(bookTypeface);

        TextView step17view = (TextView) findViewById(R.id.step17_view);
        step17view.setTypeface(bookTypeface);

        TextView step18view = (TextView) findViewById(R.id.step18_view);
        step18view.setTypeface(bookTypeface);

        TextView step19view = (TextView) findViewById(R.id.step19_view);
        step19view.setTypeface(bookTypeface);



        TextView step19view1 = (TextView) findViewById(R.id.step19_view1);
        step19view1.setTypeface(bookTypeface);

        centerScrollView = (ScrollView) findViewById(R.id.center_scroll_view);

        basicTroubleLayout = (LinearLayout) findViewById(R.id.tip_basic_trouble_layout);
        stillGettingIssueLayout = (LinearLayout) findViewById(R.id.tip_still_getting_issue_layout);
        channelConditionLayout = (LinearLayout) findViewById(R.id.tip_channel_condition_layout);
        channelCongestionLayout = (LinearLayout) findViewById(R.id.tip_channel_congestion_layout);
        slowInternetLayout = (LinearLayout) findViewById(R.id.tip_slow_internet_layout);
        getAccessPointLayout = (LinearLayout) findViewById(R.id.tip_get_access_point_layout);
        accessPointLayout = (LinearLayout) findViewById(R.id.tip_access_point_layout);
        wifiSignalRelatedLayout = (LinearLayout) findViewById(R.id.tip_wifi_signal_related_layout);
        extendedWifiLayout = (LinearLayout) findViewById(R.id.tip_extended_wifi_layout);
        step5View = (TextView) findViewById(R.id.step5_view);

        headerBackView = (ImageView) findViewById(R.id.header_back_view);
        headerBackView.setOnClickListener(this);

        step5View.setOnClickListener(this);


        broadbandLayout = (LinearLayout) findViewById(R.id.broadband_layout);
        // With clicks disabled, taps on the broadband entry in this screen do not reach any
        // listener set on it.
        broadbandLayout.setClickable(false);
        broadbandImage = (ImageView) findViewById(R.id.broadband_imageview);
        broadbandImage.setImageResource(R.drawable.ic_footer_broadband_red);
        broadbandText = (TextView) findViewById(R.id.broadband_textview);
        broadbandText.setTextColor(Color.parseColor("#ED1A3D"));


        // show only the layout of the selected tip
        switch (getIntent().getIntExtra("tipIndex", tipIndex)) {
            // Each case sets all nine sections, one visible and eight gone. The mapping is 0
            // basic, 1 wifi signal, 2 extended wifi, 3 access point, 4 get access point, 5 slow
            // internet, 6 congestion, 7 condition, 8 still getting issue.
            case 0:
                basicTroubleLayout.setVisibility(View.VISIBLE);
                accessPointLayout.setVisibility(View.GONE);
                getAccessPointLayout.setVisibility(View.GONE);
                channelCongestionLayout.setVisibility(View.GONE);
                stillGettingIssueLayout.setVisibility(View.GONE);
                channelConditionLayout.setVisibility(View.GONE);
                slowInternetLayout.setVisibility(View.GONE);
                wifiSignalRelatedLayout.setVisibility(View.GONE);
                extendedWifiLayout.setVisibility(View.GONE);
                break;

            case 1:
                wifiSignalRelatedLayout.setVisibility(View.VISIBLE);
                accessPointLayout.setVisibility(View.GONE);
                getAccessPointLayout.setVisibility(View.GONE);
                channelCongestionLayout.setVisibility(View.GONE);
                channelConditionLayout.setVisibility(View.GONE);
                basicTroubleLayout.setVisibility(View.GONE);
                stillGettingIssueLayout.setVisibility(View.GONE);
                slowInternetLayout.setVisibility(View.GONE);
                extendedWifiLayout.setVisibility(View.GONE);
                break;

            case 2:
                extendedWifiLayout.setVisibility(View.VISIBLE);
                accessPointLayout.setVisibility(View.GONE);
                getAccessPointLayout.setVisibility(View.GONE);
                channelCongestionLayout.setVisibility(View.GONE);
                channelConditionLayout.setVisibility(View.GONE);
                basicTroubleLayout.setVisibility(View.GONE);
                stillGettingIssueLayout.setVisibility(View.GONE);
                slowInternetLayout.setVisibility(View.GONE);
                wifiSignalRelatedLayout.setVisibility(View.GONE);
                break;

            case 3:
                accessPointLayout.setVisibility(View.VISIBLE);
                getAccessPointLayout.setVisibility(View.GONE);
                channelCongestionLayout.setVisibility(View.GONE);
                channelConditionLayout.setVisibility(View.GONE);
                basicTroubleLayout.setVisibility(View.GONE);
                stillGettingIssueLayout.setVisibility(View.GONE);
                slowInternetLayout.setVisibility(View.GONE);
                wifiSignalRelatedLayout.setVisibility(View.GONE);
                extendedWifiLayout.setVisibility(View.GONE);
                break;

            case 4:
                getAccessPointLayout.setVisibility(View.VISIBLE);
                channelCongestionLayout.setVisibility(View.GONE);
                channelConditionLayout.setVisibility(View.GONE);
                basicTroubleLayout.setVisibility(View.GONE);
                stillGettingIssueLayout.setVisibility(View.GONE);
                slowInternetLayout.setVisibility(View.GONE);
                accessPointLayout.setVisibility(View.GONE);
                wifiSignalRelatedLayout.setVisibility(View.GONE);
                extendedWifiLayout.setVisibility(View.GONE);
                break;

            case 5:
                slowInternetLayout.setVisibility(View.VISIBLE);
                channelCongestionLayout.setVisibility(View.GONE);
                channelConditionLayout.setVisibility(View.GONE);
                basicTroubleLayout.setVisibility(View.GONE);
                stillGettingIssueLayout.setVisibility(View.GONE);
                getAccessPointLayout.setVisibility(View.GONE);
                accessPointLayout.setVisibility(View.GONE);
                wifiSignalRelatedLayout.setVisibility(View.GONE);
                extendedWifiLayout.setVisibility(View.GONE);
                break;

            case 6:
                channelCongestionLayout.setVisibility(View.VISIBLE);
                channelConditionLayout.setVisibility(View.GONE);
                basicTroubleLayout.setVisibility(View.GONE);
                stillGettingIssueLayout.setVisibility(View.GONE);
                slowInternetLayout.setVisibility(View.GONE);
                getAccessPointLayout.setVisibility(View.GONE);
                accessPointLayout.setVisibility(View.GONE);
                wifiSignalRelatedLayout.setVisibility(View.GONE);
                extendedWifiLayout.setVisibility(View.GONE);
                break;

            case 7:
                channelConditionLayout.setVisibility(View.VISIBLE);
                channelCongestionLayout.setVisibility(View.GONE);
                basicTroubleLayout.setVisibility(View.GONE);
                stillGettingIssueLayout.setVisibility(View.GONE);
                slowInternetLayout.setVisibility(View.GONE);
                getAccessPointLayout.setVisibility(View.GONE);
                accessPointLayout.setVisibility(View.GONE);
                wifiSignalRelatedLayout.setVisibility(View.GONE);
                extendedWifiLayout.setVisibility(View.GONE);
                break;

            // Same result as a click on step5, except that the scroll view is not reset here.
            case 8:
                stillGettingIssueLayout.setVisibility(View.VISIBLE);
                channelCongestionLayout.setVisibility(View.GONE);
                basicTroubleLayout.setVisibility(View.GONE);
                channelConditionLayout.setVisibility(View.GONE);
                slowInternetLayout.setVisibility(View.GONE);
                getAccessPointLayout.setVisibility(View.GONE);
                accessPointLayout.setVisibility(View.GONE);
                wifiSignalRelatedLayout.setVisibility(View.GONE);
                extendedWifiLayout.setVisibility(View.GONE);
                break;

        }

    }

    @Override
    protected void onDestroy() {
        // Any exception from finish is printed so that super.onDestroy still runs; the framework
        // requires that call.
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pause and resume each make the same argument-free LogUtil.logStep call before the
        // superclass callback, so nothing passed here tells the two hooks apart.
        LogUtil.logStep();
        super.onPause();
    }

    @Override
    protected void onResume() {
        LogUtil.logStep();
        super.onResume();
    }


}
