/*
 * Click listener for the settings interval dialog that only dismisses the dialog it was built
 * with, so no interval is stored and nothing is rescheduled.
 */
package com.briletia.singtel.device_settings;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

final class SettingsDialogDismissListener implements OnClickListener {
    final Activity_All_SingTelSetting settingsActivity;
    private final AlertDialog dialog;

    SettingsDialogDismissListener(Activity_All_SingTelSetting setting, AlertDialog dialog) {
        settingsActivity = setting;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
