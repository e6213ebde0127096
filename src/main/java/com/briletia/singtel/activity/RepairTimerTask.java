/*
 * Opens a follow-up screen two seconds after a diagnosis state is reached. Mode 0 waits until the
 * result has nothing pending and opens MyHiddenActivity_Ok. Mode 1 waits for pending items and, if
 * any entries are disabled, opens MyHiddenActivityAfterReapirAll with their titles, using request
 * code 10. Each mode has a flag in the activity's states map that is set when the task is
 * scheduled and cleared when it fires, so a check does not schedule twice while a run is pending.
 */
package com.briletia.singtel.activity;

import android.content.Intent;

import com.briletia.it.mobidoc.util.DiagnoseEntry;
import com.briletia.singtel.utility.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

final class RepairTimerTask extends TimerTask{
    final ActivityDiagnoseResult diagnoseResult;
    private int mode;
	Timer timer;
    private String tag = "TimerTaskSchedular";

    RepairTimerTask(ActivityDiagnoseResult diagnoseResult, int mode) {
        this.diagnoseResult = diagnoseResult;
        this.mode = mode;
        timer = new Timer();
    }

    public void scheduleCheck() {

        // Both state keys must already be in the map, because a missing one unboxes null. A
        // TimerTask can be scheduled only once, so each instance supports a single successful
        // check.
        if (mode == 0) {
            boolean resultSet = diagnoseResult.result.hasPending();
            if (!resultSet && !diagnoseResult.states.get("all_test_case_pass")) {
                diagnoseResult.states.put("all_test_case_pass", true);
                timer.schedule(this, 2000);
            }
        } else if (mode == 1) {
            boolean resultSet = diagnoseResult.result.hasPending();
            if (resultSet && !diagnoseResult.states.get("after_repair_all")) {
                diagnoseResult.states.put("after_repair_all", true);
                timer.schedule(this, 2000);
            }
        }
    }

    @Override
    public void run() {
        try {
            // run executes on the Timer's own thread. If the activity is not resumed when the task
            // fires, nothing happens and the flag stays true, which blocks later checks for that
            // mode.
            if (mode == 0 && diagnoseResult.resumed) {
                diagnoseResult.states.put("all_test_case_pass", false);
                Intent intent = new Intent(diagnoseResult.getApplicationContext(), MyHiddenActivity_Ok.class);
                diagnoseResult.startActivity(intent);

            } else if (mode == 1 && diagnoseResult.resumed) {
                diagnoseResult.states.put("after_repair_all", false);

				diagnoseResult.resultList.clear();
                for (int i = 0; i < diagnoseResult.result.size(); i++) {
                    DiagnoseEntry entry = diagnoseResult.result.get(i);

                    if (entry.isEnabled() == false)
                        diagnoseResult.resultList.add(entry.getTitle());
                }

                LogUtil.info();

                if (diagnoseResult.resultList.size() > 0) {
                    Intent intent = new Intent(new Intent(diagnoseResult.getApplicationContext(), MyHiddenActivityAfterReapirAll.class));

                    intent.putExtra("items_unable_to_repair", diagnoseResult.resultList);
                    diagnoseResult.startActivityForResult(intent, 10);
                }
            }
        } catch(Exception e){

        }
    }
}
