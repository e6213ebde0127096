/*
 * Fills the device database in the background, then looks up a URL for the guide's brand and
 * model. doInBackground needs a Context as its first parameter and keeps it in the context field,
 * which onPostExecute later reuses. The dataCopied preference is set only if populateDevices
 * completes without throwing.
 */
package com.briletia.singtel.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.briletia.singtel.handset.DatabaseHelper;
import com.briletia.singtel.utility.LogUtil;

final class DataCopyTask extends AsyncTask{
	final ActivityGuide guide;

	Context context;
	DataCopyTask(ActivityGuide guide){
	   this.guide = guide;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return copyDatabase((Context) params[0]);
	}

	private Void copyDatabase(Context... params) {
		context = params[0];
		
		try{
			guide.populateDevices(context);
			SharedPreferences.Editor editor = guide.prefs.edit();
			editor.putBoolean("dataCopied", true);
			editor.commit();
		} catch(Exception e){
			LogUtil.debug();
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((Void)result);
		LogUtil.info();
		
		DatabaseHelper myDbHelper = new DatabaseHelper(context);
        myDbHelper.getReadableDatabase();
        
        // brand and model must be non-null. The brand is trimmed and lowercased; the model is
        // lowercased, trimmed and stripped of hyphens and spaces, so "Ab Cd-12 " becomes "abcd12".
        guide.brand = guide.brand.trim();
        guide.brand = guide.brand.toLowerCase();
        guide.model = guide.model.toLowerCase();
        guide.model = guide.model.trim();
        guide.model = guide.model.replace("-", "");
        guide.model = guide.model.replace(" ", "");
        
        myDbHelper.queryUrl(guide.brand, guide.model);
        myDbHelper.close();

		LogUtil.info();
	}
}
