/*
 * Waits in the background for a Wi-Fi connection to the network the password activity set up,
 * counting down the seconds on screen, then updates that activity. The loop and the activity share
 * the secured flag, which becomes true only when the connected network ID equals the activity's
 * networkId. On success both the password screen and the Wi-Fi selection screen finish. On failure
 * the savedNetwork, openNetwork and showError flags and the signal level choose an error message,
 * and the password is cleared. The controls are re-enabled at the end in both cases.
 */
package com.briletia.singtel.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

final class WifiConnectionTask
        extends AsyncTask {
    private final Context context;
    /**
     * Counts completed one-second waits; the countdown text shows 20 minus this value.
     */
    int attempts = 0;
    /**
     * Set in onPreExecute on the UI thread, before the background loop uses it.
     */
    ConnectivityManager connectivityManager;
    final MyHiddenActivity_WifiPassword activity;

    WifiConnectionTask(MyHiddenActivity_WifiPassword activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    // polls once a second, for up to 20 seconds, until the wanted network is connected
    private String waitForConnection() {
        // If secured is already true when the task starts, the loop is skipped and onPostExecute
        // treats the run as a success.
        while (!this.activity.secured) {
            // getNetworkInfo(TYPE_WIFI) reports whether any Wi-Fi network is connected, not which
            // one; the network ID check below narrows it down.
            this.activity.secured = (this.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected());
            LogUtil.logMark();
            if (this.activity.secured) {
                WifiManager wifiManager = (WifiManager) this.context.getSystemService("wifi");
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                LogUtil.logEnd();
                new StringBuilder("Current Active Network ID : ").append(wifiInfo.getNetworkId()).toString();
                LogUtil.logEnd();
                // Reset so that a connection to some other network does not end the loop; it is
                // set true again only on a match.
                this.activity.secured = false;
                if (wifiInfo.getNetworkId() == this.activity.networkId) {
                    this.activity.secured = true;
                    return null;
                }
            }
            // Checked before the sleep: attempts goes from 0 to 18 across 19 sleeps, and the
            // twentieth check returns at 19, about 19 seconds in.
            if (this.attempts == 19) {
            	return null;
            }
            // The value is ignored; onProgressUpdate reads attempts instead.
            publishProgress(new String[] {""});
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.attempts = (1 + this.attempts);
        }
        return null;
    }

    protected final Object doInBackground(Object... params) {
        return waitForConnection();
    }

    protected final void onPostExecute(Object result) {
        if (this.activity.secured) {
            ActivityWifiSelection.connectionFailed = true;
            this.activity.finish();
            this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            // Closes the selection screen too, through its static activity reference.
            ActivityWifiSelection.activity.finish();
        } else {
            LogUtil.logStep();
            WifiManager wifiManager = (WifiManager) this.context.getSystemService("wifi");
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // With 100 levels the RSSI maps to 0 to 99, so below 10 means the weakest tenth.
            int signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 100);
            LogUtil.logStep();
            // A saved network always reports an authentication problem, whatever the signal level.
            if (this.activity.savedNetwork) {
                this.activity.errorLayout.setVisibility(View.VISIBLE);
                this.activity.errorMessage.setText("Authentication problem");
            } else if (signalLevel < 10) {
                // With a weak signal, an open network is blamed on range, and a secured one, when
                // showError is set, on range or password; either way the network is removed from
                // the saved configurations.
                if (this.activity.openNetwork) {
                    wifiManager.removeNetwork(this.activity.networkId);
                    this.activity.errorLayout.setVisibility(View.VISIBLE);
                    this.activity.errorMessage.setText("Network not in range");
                } else if (this.activity.showError) {
                    wifiManager.removeNetwork(this.activity.networkId);
                    this.activity.errorLayout.setVisibility(View.VISIBLE);
                    this.activity.errorMessage.setText("Either network not in range or password is incorrect.");
                }
                LogUtil.logStep();
                this.activity.password = "";
                this.activity.passwordField.setText("");
                // Only the weak-signal branch leaves the connect button shown as pressed.
                this.activity.connectButton.setPressed(true);
            } else {
                // With a usable signal, showError takes priority over openNetwork.
                if (this.activity.showError) {
                    wifiManager.removeNetwork(this.activity.networkId);
                    this.activity.errorLayout.setVisibility(View.VISIBLE);
                    this.activity.errorMessage.setText("Invalid password");
                } else if (this.activity.openNetwork) {
                    wifiManager.removeNetwork(this.activity.networkId);
                    this.activity.errorLayout.setVisibility(View.VISIBLE);
                    this.activity.errorMessage.setText("Unable to connect, Try after sometime");
                }
                LogUtil.logStep();
                this.activity.password = "";
                this.activity.passwordField.setText("");
            }
            // The countdown text is hidden only on failure.
            this.activity.connectingMessage.setVisibility(View.GONE);
        }
        // Runs for both outcomes and restores the password and connect controls; on success the
        // activity is already finishing.
        this.activity.showPasswordBox.setVisibility(View.VISIBLE);
        this.activity.passwordField.setClickable(true);
        this.activity.passwordField.setEnabled(true);
        this.activity.connectButton.setClickable(true);
        this.activity.connectButton.setTextColor(Color.parseColor("#006F91"));
    }

    protected final void onPreExecute() {
        this.connectivityManager = ((ConnectivityManager) this.activity.getSystemService("connectivity"));
        LogUtil.logMark();
    }

    protected final void onProgressUpdate(Object[] values) {
        // After 5 attempts, for example, this shows 15 Sec.
        int secondsLeft = 20 - this.attempts;
        this.activity.connectingMessage.setText(Html.fromHtml(new StringBuilder().append("Connecting! Please wait <b>").append(secondsLeft).append(" Sec</b>..").toString()));
    }

}
