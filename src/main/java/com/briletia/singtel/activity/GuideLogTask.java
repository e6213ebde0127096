/*
 * Posts a single guide-usage record as JSON to the URL in the guide_logging_url string resource,
 * on the AsyncTask background thread. The record's status code goes out as the guide id and its
 * summary as the logging date, alongside the device id, app version and phone number. The outcome
 * of the post is not checked, so a failed send is not retried.
 */
package com.briletia.singtel.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.briletia.settings.PhoneNumberPreferences;
import com.briletia.singtel.utility.DeviceInfo;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.prefs.ResultRecord;
import com.evdeza.library.pushservice.HttpHelper;
import com.evdeza.singtelassist.R;

import org.json.JSONException;
import org.json.JSONObject;

final class GuideLogTask extends AsyncTask {
   final ActivityGuide guide;

   private Context context;
   private DeviceInfo deviceInfo;
   private String loggingUrl;
   private ResultRecord guideRecord;

   public GuideLogTask(ActivityGuide guide, Context context, ResultRecord resultRecord){
      this.guide = guide;
      this.context = context;
      this.deviceInfo = new DeviceInfo(context);
      this.guideRecord = resultRecord;

      this.loggingUrl = context.getString(R.string.guide_logging_url);
   }

   private String postGuideLog(){
      try{
         PhoneNumberPreferences adPrefs = new PhoneNumberPreferences(context);
         String msisdn = adPrefs.getPhoneNumber();

         // An empty stored number is sent as "0", the same fallback BroadbandLogTask uses.
         if (msisdn.equals("")) {
            msisdn = "0";
         }

         JSONObject jObj = new JSONObject();
         jObj.put("imei", deviceInfo.getDeviceId());
         jObj.put("appVersion", deviceInfo.getAppVersion());
         jObj.put("msisdn", msisdn);
         jObj.put("singtelGuideId", guideRecord.getStatusCode());
         jObj.put("loggingDate", guideRecord.getSummary());

         String data = jObj.toString();
         HttpHelper.postJson(loggingUrl, data);
      } catch(JSONException e){
         LogUtil.debug();
      }

      return "";
   }

   @Override
   protected Object doInBackground(Object... params) {
      return postGuideLog();
   }

}
