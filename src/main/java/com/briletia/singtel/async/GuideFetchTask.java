/*
 * Builds a device-specific guide URL when constructed and, when run, downloads a JSON guide from
 * it in the background. The constructor reads brand, model and an OS label from android.os.Build
 * and appends them to a URL prefix taken from resources. doInBackground calls fetchGuide, which
 * stores the response's code and data in GuidePreferences, writes a success flag there, and
 * cancels the GuideReceiver alarm on success. Callers must read the outcome from GuidePreferences,
 * because the task's result is always an empty string.
 */
package com.briletia.singtel.async;

import android.content.Context;
import android.os.AsyncTask;

import com.briletia.receiver.GuideReceiver;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.library.pushservice.HttpHelper;
import com.evdeza.library.wifihelper.AlarmScheduler;
import com.evdeza.prefs.GuidePreferences;
import com.evdeza.singtelassist.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw AsyncTask type, so the execute arguments and the result are plain Objects; any arguments
 * passed to execute are ignored.
 */
public class GuideFetchTask extends AsyncTask {
	private String brand, model, osVersion;
	/**
	 * Created anew on each fetchGuide call, so it stays null until the task has run.
	 */
	private GuidePreferences store;
	private String url;
	private String tag = GuideFetchTask.class.getSimpleName();
	private Context context;

	/**
	 * All device probing and URL building happen here on the calling thread, before execute. The
	 * context is kept for this resource lookup and for the preference and alarm work done later.
	 */
	public GuideFetchTask(Context context) {
		this.context = context;
		/* Get Client Device Details */
		brand = android.os.Build.BRAND;
		model = android.os.Build.MODEL;
		// Several API levels share one name, e.g. levels 16, 17 and 18 all give "jelly_bean". Levels
		// past 35 have no name here and send the release number instead.
		switch (android.os.Build.VERSION.SDK_INT) {
		case android.os.Build.VERSION_CODES.BASE:
			osVersion = "base";
			break;
		case android.os.Build.VERSION_CODES.BASE_1_1:
			osVersion = "base";
			break;
		case android.os.Build.VERSION_CODES.CUPCAKE:
			osVersion = "cupcake";
			break;
		case android.os.Build.VERSION_CODES.DONUT:
			osVersion = "donut";
			break;
		case android.os.Build.VERSION_CODES.ECLAIR:
			osVersion = "eclair";
			break;
		case android.os.Build.VERSION_CODES.ECLAIR_0_1:
			osVersion = "eclair";
			break;
		case android.os.Build.VERSION_CODES.ECLAIR_MR1:
			osVersion = "eclair";
			break;
		case android.os.Build.VERSION_CODES.FROYO:
			osVersion = "froyo";
			break;
		case android.os.Build.VERSION_CODES.GINGERBREAD:
			osVersion = "gingerbread";
			break;
		case android.os.Build.VERSION_CODES.GINGERBREAD_MR1:
			osVersion = "gingerbread";
			break;
		case android.os.Build.VERSION_CODES.HONEYCOMB:
			osVersion = "honeycomb";
			break;
		case android.os.Build.VERSION_CODES.HONEYCOMB_MR1:
			osVersion = "honeycomb";
			break;
		case android.os.Build.VERSION_CODES.HONEYCOMB_MR2:
			osVersion = "honeycomb";
			break;
		case android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH:
			osVersion = "ice-cream-sandwich";
			break;
		case android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
			osVersion = "ice-cream-sandwich";
			break;
		case android.os.Build.VERSION_CODES.JELLY_BEAN:
			osVersion = "jelly_bean";
			break;
		case android.os.Build.VERSION_CODES.JELLY_BEAN_MR1:
			osVersion = "jelly_bean";
			break;
		case android.os.Build.VERSION_CODES.JELLY_BEAN_MR2:
			osVersion = "jelly_bean";
			break;
		case android.os.Build.VERSION_CODES.KITKAT:
			osVersion = "kitkat";
			break;
		case android.os.Build.VERSION_CODES.KITKAT_WATCH:
			osVersion = "kitkat";
			break;
		case android.os.Build.VERSION_CODES.LOLLIPOP:
			osVersion = "lollipop";
			break;
		case android.os.Build.VERSION_CODES.LOLLIPOP_MR1:
			osVersion = "lollipop";
			break;
		case android.os.Build.VERSION_CODES.M:
			osVersion = "marshmallow";
			break;
		case android.os.Build.VERSION_CODES.N:
			osVersion = "nougat";
			break;
		case android.os.Build.VERSION_CODES.N_MR1:
			osVersion = "nougat";
			break;
		case android.os.Build.VERSION_CODES.O:
			osVersion = "oreo";
			break;
		case android.os.Build.VERSION_CODES.O_MR1:
			osVersion = "oreo";
			break;
		case android.os.Build.VERSION_CODES.P:
			osVersion = "pie";
			break;
		case android.os.Build.VERSION_CODES.Q:
			osVersion = "quince_tart";
			break;
		case android.os.Build.VERSION_CODES.R:
			osVersion = "red_velvet_cake";
			break;
		case android.os.Build.VERSION_CODES.S:
			osVersion = "snow_cone";
			break;
		case android.os.Build.VERSION_CODES.S_V2:
			osVersion = "snow_cone";
			break;
		case android.os.Build.VERSION_CODES.TIRAMISU:
			osVersion = "tiramisu";
			break;
		case android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE:
			osVersion = "upside_down_cake";
			break;
		case android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM:
			osVersion = "vanilla_ice_cream";
			break;
		default:
			osVersion = android.os.Build.VERSION.RELEASE;
			break;
		}
		// The brand is appended directly after this prefix with no separator added, so any slash
		// between them must be part of the string resource itself.
		url = context.getString(R.string.guide_url);
		// Segments are lowercased and only spaces become hyphens. For example, brand "Samsung" and
		// model "Galaxy S9" on API level 28 give the suffix "samsung/galaxy-s9/pie". Any other
		// character passes through unencoded.
		brand = brand.toLowerCase();
		model = model.toLowerCase();
		osVersion = osVersion.toLowerCase();
		brand = brand.replace(" ", "-");
		model = model.replace(" ", "-");
		osVersion = osVersion.replace(" ", "-");

		url += brand + "/";
		url += model + "/";
		url += osVersion;
	}

	/**
	 * Runs on the worker thread. Every path ends with the success flag written, and it is true
	 * only when both fields were read and stored.
	 */
	private String fetchGuide() {

		LogUtil.logStepTag();

		store = new GuidePreferences(context);

		try {
			// A null response is handled the same as unparsable JSON: success is set false.
			JSONObject json = HttpHelper.fetchJson(url);
			if (json != null) {
				String jsonMessage = "JSON Object : " + json.toString();
				LogUtil.logStepTag();
				// Both values are read before anything is written. A missing or mistyped key
				// throws JSONException and leaves the stored data and code unchanged.
				final int code = json.getInt(GuidePreferences.codeKey);
				final String data = json.getString(GuidePreferences.dataKey);

				store.setData(data);
				store.setCode(code);
				// The flag is set only after both values have been stored.
				store.setSuccess(true);

				// The alarm for GuideReceiver with this request code is cancelled only after a
				// successful fetch. A failed fetch leaves any such alarm in place.
				AlarmScheduler.cancelAlarm(context, GuideReceiver.class,
						GuidePreferences.guideRequestCode);
			} else {
				LogUtil.logEndTag();
				// Only the flag changes on failure; the earlier data and code stay in the store.
				store.setSuccess(false);
			}

		} catch (JSONException e) {
			LogUtil.logEndTag();
			store.setSuccess(false);
		}

		// The return value carries no outcome, so callers must check the stored success flag.
		return "";
	}

	/**
	 * Runs on the AsyncTask worker thread, which keeps the network call off the main thread.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return fetchGuide();
	}

}
