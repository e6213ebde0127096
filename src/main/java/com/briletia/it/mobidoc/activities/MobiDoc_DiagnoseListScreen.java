/*
 * Lists pending diagnostic alerts as rows and shows each row only while its flag is set in one of
 * three preference stores. The screen closes itself once every child of the row container is
 * hidden. onCreate builds a list of test entries from five of the flags and hands it to a
 * DiagnosticsScheduler, whose scheduleReport runs in onDestroy. Each row's click callback clears
 * that row's flag before opening the matching detail screen, and onResume then re-reads the flags,
 * so a handled row disappears when the user comes back. Within onCreate, the stores must exist and
 * every view must be found before the first visibility refresh.
 */
package com.briletia.it.mobidoc.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.settings.AlertPreferences;
import com.briletia.settings.DeviceAlertPreferences;
import com.briletia.settings.ExitHelper;
import com.briletia.settings.InternetAlertPreferences;
import com.briletia.singtel.activity.DiagnosticsScheduler;
import com.evdeza.singtelassist.R;

import java.util.ArrayList;

public class MobiDoc_DiagnoseListScreen extends Activity {
    /**
     * Each field is one alert row, and refreshAlertVisibility maps each of the nine rows to one
     * preference flag.
     */
    private LinearLayout airplaneAlert, simAlert, mobileDataAlert, dataRoamingAlert, apnAlert, batteryAlert, ramAlert, internalAlert, externalAlert;
    /**
     * The close test counts every child of this container, not just the nine rows, so any extra
     * child that is not GONE keeps the screen open.
     */
    private LinearLayout alertContainer;

    private Typeface heavyFont, bookFont;
    private InternetAlertPreferences mobileAlerts;
    private AlertPreferences deviceAlerts;
    /**
     * The airplane, SIM and RAM rows read this store, battery and storage read deviceAlerts, and
     * mobile data, roaming and APN read mobileAlerts.
     */
    private DeviceAlertPreferences networkAlerts;
    private DiagnosticsScheduler diagnosticsScheduler;
    private String headerTitle = "Tap & Fix";
    /**
     * Each click callback overwrites this field, so it only holds the last intent started.
     */
    private Intent intent = null;

    private void refreshAlertVisibility() {
        //set visibility of airplanealert
        setAlertVisible(networkAlerts.isAirplaneModeOffNotify(), airplaneAlert);
        //set visibility of sim alert
        setAlertVisible(networkAlerts.isNoSimNotify(), simAlert);
        //set visibility of ram alert
        setAlertVisible(networkAlerts.isRamNotify(), ramAlert);
        //set visibility of mobiledata alert
        setAlertVisible(mobileAlerts.isMobileDataOffNotify(), mobileDataAlert);
        //set visibility of adataroaming alert
        setAlertVisible(mobileAlerts.isDataRoamingOffNotify(), dataRoamingAlert);
        //set visibility of apn alert
        setAlertVisible(mobileAlerts.isWrongApnNotify(), apnAlert);
        //set visibility of battery drain alert
        setAlertVisible(deviceAlerts.isBatteryNotifyEnabled(), batteryAlert);
        //set visibility of internal storage alert
        setAlertVisible(deviceAlerts.isInternalStorageNotifyEnabled(), internalAlert);
        //set visibility of external storage alert
        setAlertVisible(deviceAlerts.isExternalStorageNotifyEnabled(), externalAlert);

        // Close the screen when no alert is left to show
        int counter = 0;
        // For example, with 9 children of which 8 are GONE, counter ends at 8 and the screen stays
        // open; with all 9 GONE it finishes. An INVISIBLE child is not counted, and an empty
        // container gives 0 == 0, which finishes.
        for (int i = 0; i < alertContainer.getChildCount(); i++) {
            if (alertContainer.getChildAt(i).getVisibility() == View.GONE) {
                counter = counter + 1;
            }
        }
        if (counter == alertContainer.getChildCount()) {
            // This can also fire from onCreate, closing the screen before it is shown; onDestroy
            // still calls scheduleReport afterwards.
            finish();
        }
    }

    /**
     * Hidden rows are set to GONE rather than INVISIBLE, because GONE is the only state the
     * counting loop treats as hidden.
     */
    private static void setAlertVisible(boolean enable, LinearLayout view) {
        if (enable)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);
    }

    /**
     * Only the superclass call runs, so the result of request 100 is ignored; rows are re-checked
     * in onResume instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Applies the slide transition when going back.
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must precede setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mobidoc_diagnoselist_layout);

        heavyFont = Typeface.createFromAsset(getAssets(), "fonts/avenir_heavy.ttf");
        bookFont = Typeface.createFromAsset(getAssets(), "fonts/avenir_book.ttf");

        final TextView header = (TextView) findViewById(R.id.application_header_textview);
        header.setText(headerTitle);
        header.setTypeface(bookFont);

        mobileAlerts = new InternetAlertPreferences(this);
        deviceAlerts = new AlertPreferences(this);
        networkAlerts = new DeviceAlertPreferences(this);

        Context context = getApplicationContext();
        // Only five flags add entries, in this order: airplane, memory, mobile data, roaming,
        // internet settings. For example, airplane and roaming set gives [airplaneModeTest,
        // dataRoamingTest]. The SIM, battery and storage flags add nothing. The list is a snapshot
        // taken at creation.
        ArrayList tests = new ArrayList<>();
        if (networkAlerts.isAirplaneModeOffNotify()) {
            tests.add(TestCatalog.airplaneModeTest);
        }
        if (networkAlerts.isRamNotify()) {
            tests.add(TestCatalog.memoryTest);
        }
        if (mobileAlerts.isMobileDataOffNotify()) {
            tests.add(TestCatalog.mobileDataTest);
        }
        if (mobileAlerts.isDataRoamingOffNotify()) {
            tests.add(TestCatalog.dataRoamingTest);
        }
        if (mobileAlerts.isWrongApnNotify()) {
            tests.add(TestCatalog.internetSettingsTest);
        }
        // The scheduler gets the application context rather than this activity.
        diagnosticsScheduler = new DiagnosticsScheduler(context, tests);

        airplaneAlert = (LinearLayout) findViewById(R.id.mobidoc_diagnoselist_layout_airplaneAlert);

        simAlert = (LinearLayout) findViewById(R.id.mobidoc_diagnoselist_layout_SimAlert);

        mobileDataAlert = (LinearLayout) findViewById(R.id.mobidoc_diagnoselist_layout_mobiledataAlert);

        dataRoamingAlert = (LinearLayout) findViewById(R.id.mobidoc_diagnoselist_layout_dataroamingAlert);

        apnAlert = (LinearLayout) findViewById(R.id.mobidoc_diagnoselist_layout_APNAlert);

        batteryAlert = (LinearLayout) findViewById(R.id.mobidoc_diagnoselist_layout_BatteryAlert);

        ramAlert = (LinearLayout) findViewById(R.id.mobidoc_diagnoselist_layout_RAMAlert);

        internalAlert = (LinearLayout) findViewById(R.id.mobidoc_diagnoselist_layout_internalAlert);

        externalAlert = (LinearLayout) findViewById(R.id.mobidoc_diagnoselist_layout_externalAlert);

        alertContainer = (LinearLayout) findViewById(R.id.mobidoc_diagnoselist_layout_container);

        // This call dereferences every row and the container, so it must follow all the lookups
        // above, and it may finish the screen at once.
        refreshAlertVisibility();

        // The nine upper labels use the heavy font and the nine lower labels use the book font.
        TextView textView1 = (TextView) findViewById(R.id.first_upper);
        textView1.setTypeface(heavyFont);
        TextView textView2 = (TextView) findViewById(R.id.second_upper);
        textView2.setTypeface(heavyFont);
        TextView textView3 = (TextView) findViewById(R.id.third_upper);
        textView3.setTypeface(heavyFont);
        TextView textView4 = (TextView) findViewById(R.id.fourth_upper);
        textView4.setTypeface(heavyFont);
        TextView textView5 = (TextView) findViewById(R.id.fifth_upper);
        textView5.setTypeface(heavyFont);
        TextView textView6 = (TextView) findViewById(R.id.sixth_upper);
        textView6.setTypeface(heavyFont);
        TextView textView7 = (TextView) findViewById(R.id.seventh_upper);
        textView7.setTypeface(heavyFont);
        TextView textView8 = (TextView) findViewById(R.id.eight_upper);
        textView8.setTypeface(heavyFont);
        TextView textView9 = (TextView) findViewById(R.id.ninth_upper);
        textView9.setTypeface(heavyFont);


        TextView textView1Lower = (TextView) findViewById(R.id.first_lower);
        textView1Lower.setTypeface(bookFont);
        TextView textView2Lower = (TextView) findViewById(R.id.second_lower);
        textView2Lower.setTypeface(bookFont);
        TextView textView3Lower = (TextView) findViewById(R.id.third_lower);
        textView3Lower.setTypeface(bookFont);
        TextView textView4Lower = (TextView) findViewById(R.id.fourth_lower);
        textView4Lower.setTypeface(bookFont);
        TextView textView5Lower = (TextView) findViewById(R.id.fifth_lower);
        textView5Lower.setTypeface(bookFont);
        TextView textView6Lower = (TextView) findViewById(R.id.sixth_lower);
        textView6Lower.setTypeface(bookFont);
        TextView textView7Lower = (TextView) findViewById(R.id.seventh_lower);
        textView7Lower.setTypeface(bookFont);
        TextView textView8Lower = (TextView) findViewById(R.id.eight_lower);
        textView8Lower.setTypeface(bookFont);
        TextView textView9Lower = (TextView) findViewById(R.id.ninth_lower);
        textView9Lower.setTypeface(bookFont);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The report uses the test list fixed in onCreate, even if rows were handled or the screen
        // closed itself.
        diagnosticsScheduler.scheduleReport();

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAlertVisibility();

        // This runs after the rows are refreshed, which may already have called finish.
        ExitHelper.finishIfAlertPending(MobiDoc_DiagnoseListScreen.this);
    }

    // Click callback: clears the APN alert and opens its details screen.
    public void openAPNDetailsScreen(View view) {
        // Clearing the flag before launching means the row is hidden by the refresh in onResume on
        // return.
        mobileAlerts.setWrongApnNotify(false);
        intent = new Intent(this, AlertScreen_APN.class);
        // Request code 100 has no handling in onActivityResult.
        startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    // Click callback: clears the airplane mode alert and opens its details screen.
    public void openAirplaneDetailsScreen(View view) {

        networkAlerts.setAirplaneModeOffNotify(false);
        intent = new Intent(this, AlertScreen_Airplane.class);
        // Unlike the other row callbacks, this one starts without FLAG_ACTIVITY_NEW_TASK.
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    // Click callback: clears the battery alert and opens its details screen.
    public void openBatteryDetailsScreen(View view) {

        deviceAlerts.clearBatteryNotify();
        // Any exception from building or starting the intent is ignored. Because the flag is
        // already cleared, the row still disappears at the next refresh even if no screen opened.
        try {
            intent = new Intent(MobiDoc_DiagnoseListScreen.this, AlertScreen_Battery.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
        }
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

        // Click callback: clears the data roaming alert and opens its details screen.
        public void openDataRoamingDetailsScreen (View view){

            mobileAlerts.setDataRoamingOffNotify(false);
            intent = new Intent(this, AlertScreen_DataRoaming.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }

        // Click callback: clears the external storage alert and opens its details screen.
        public void openExternalDetailsScreen (View view){

            deviceAlerts.clearExternalStorageNotify();
            intent = new Intent(this, AlertScreen_External.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }

        // Click callback: clears the internal storage alert and opens its details screen.
        public void openInternalDetailsScreen (View view){

            deviceAlerts.clearInternalStorageNotify();

            intent = new Intent(this, AlertScreen_Internal.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }

        // Click callback: clears the mobile data alert and opens its details screen.
        public void openMobileDataDetailsScreen (View view){

            mobileAlerts.setMobileDataOffNotify(false);

            intent = new Intent(this, AlertScreen_MobileData.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }

        // Click callback: clears the RAM alert and opens its details screen.
        public void openRAMDetailsScreen (View view){

            // This clears the RAM flag in AlertPreferences, the same store that AlertScreen_RAM
            // clears.
            deviceAlerts.clearRamNotify();

            intent = new Intent(this, AlertScreen_RAM.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }

    }
