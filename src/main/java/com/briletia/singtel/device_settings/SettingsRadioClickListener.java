/*
 * Applies the interval chosen in the settings dialog's radio group through the autoDiagnoseManager
 * of Activity_All_SingTelSetting. It reschedules when auto-start is on and then closes the dialog,
 * in the same order as AutoDiagnoseRadioClickListener.
 */
package com.briletia.singtel.device_settings;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;

import com.evdeza.singtelassist.R;

final class SettingsRadioClickListener implements OnClickListener {
    final Activity_All_SingTelSetting settingsActivity;
    private final RadioGroup radioGroup;
    private final AlertDialog dialog;

    SettingsRadioClickListener(Activity_All_SingTelSetting setting, RadioGroup group, AlertDialog dialog) {
        settingsActivity = setting;
        radioGroup = group;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Five ids map to interval strings; for example, R.id.first gives "1" and R.id.fourth
        // gives "24". With none of them checked, setInterval is not called and the old value
        // stays.
        if(radioGroup.getCheckedRadioButtonId() == R.id.fifth_radio) {
            settingsActivity.autoDiagnoseManager.setInterval("30");
        } else if(radioGroup.getCheckedRadioButtonId() == R.id.first) {
            settingsActivity.autoDiagnoseManager.setInterval("1");
        } else if(radioGroup.getCheckedRadioButtonId() == R.id.second) {
            settingsActivity.autoDiagnoseManager.setInterval("4");
        } else if(radioGroup.getCheckedRadioButtonId() == R.id.third) {
            settingsActivity.autoDiagnoseManager.setInterval("8");
        } else if(radioGroup.getCheckedRadioButtonId() == R.id.fourth) {
            settingsActivity.autoDiagnoseManager.setInterval("24");
        }

        // Runs after setInterval, so any scheduling happens once the new value is stored; with
        // auto-start off, only the stored value changes.
        if(settingsActivity.autoDiagnoseManager.isAutoStartAutoDiagnose()) {
            settingsActivity.autoDiagnoseManager.scheduleAutoDiagnose();
        }

        // Dismissal comes last, so the dialog closes whether or not an interval matched.
        dialog.dismiss();
    }
}
