/*
 * Loads the service items for ActivityDiagnoseResult.current and stores them in the activity's
 * result field. It then passes that list to the DiagnosticRunner as its callback target before
 * starting the diagnosis.
 */
package com.briletia.singtel.activity;

import com.briletia.android.connection.DiagnosticRunner;

final class DiagnoseRunnable implements Runnable{
	final ActivityDiagnoseResult diagnoseResult;
	private final DiagnosticRunner listener;
	
	DiagnoseRunnable(ActivityDiagnoseResult diagnoseResult, DiagnosticRunner listener){
		this.diagnoseResult=diagnoseResult;
		this.listener=listener;
	}
	
	@Override
	public final void run() {
		diagnoseResult.serviceManager.load(ActivityDiagnoseResult.current);
		
		diagnoseResult.result=diagnoseResult.serviceManager.getItems();
		
		this.listener.setConnectionCallback(this.diagnoseResult.result);
		this.listener.startDiagnosis();
	}
}
