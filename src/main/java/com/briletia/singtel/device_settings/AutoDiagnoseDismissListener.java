/*
 * Click listener for the auto-diagnose interval dialog that only dismisses the dialog it was built
 * with, so no interval is stored and nothing is rescheduled.
 */
package com.briletia.singtel.device_settings;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

final class AutoDiagnoseDismissListener implements OnClickListener {
    final Activity_Auto_Diagnose diagnoseActivity;
    private final AlertDialog dialog;

    AutoDiagnoseDismissListener(Activity_Auto_Diagnose diagnose, AlertDialog dialog) {
        diagnoseActivity = diagnose;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
