/*
 * Applies the interval picked in a radio group: the checked button's id selects an interval
 * string, which is handed to the activity's autoDiagnoseManager. The schedule is redone when
 * auto-start is on, and the dialog is closed.
 */
package com.briletia.singtel.device_settings;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;

import com.evdeza.singtelassist.R;

final class AutoDiagnoseRadioClickListener implements OnClickListener {
    final Activity_Auto_Diagnose diagnoseActivity;
    private final RadioGroup radioGroup;
    private final AlertDialog dialog;

    AutoDiagnoseRadioClickListener(Activity_Auto_Diagnose diagnose, RadioGroup group, AlertDialog dialog) {
        diagnoseActivity = diagnose;
        radioGroup = group;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Maps each of five ids to a string; for example, R.id.second gives "4" and
        // R.id.fifth_radio gives "30". If no listed button is checked, setInterval is not called
        // and the stored interval stays as it was.
        if(radioGroup.getCheckedRadioButtonId() == R.id.fifth_radio) {
            diagnoseActivity.autoDiagnoseManager.setInterval("30");
        } else if(radioGroup.getCheckedRadioButtonId() == R.id.first) {
            diagnoseActivity.autoDiagnoseManager.setInterval("1");
        } else if(radioGroup.getCheckedRadioButtonId() == R.id.second) {
            diagnoseActivity.autoDiagnoseManager.setInterval("4");
        } else if(radioGroup.getCheckedRadioButtonId() == R.id.third) {
            diagnoseActivity.autoDiagnoseManager.setInterval("8");
        } else if(radioGroup.getCheckedRadioButtonId() == R.id.fourth) {
            diagnoseActivity.autoDiagnoseManager.setInterval("24");
        }

        // Called after setInterval, so any scheduling happens once the new interval is stored;
        // with auto-start off, only the stored value changes.
        if(diagnoseActivity.autoDiagnoseManager.isAutoStartAutoDiagnose()) {
            diagnoseActivity.autoDiagnoseManager.scheduleAutoDiagnose();
        }

        dialog.dismiss();
    }
}
