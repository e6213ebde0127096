/*
 * Shows a list of WifiLogEntry records as rows of time, internet status and signal status, all
 * drawn in one Avenir Book typeface that the constructor loads once. BroadbandSsidAdapter builds
 * one of these adapters for each SSID row to fill that row's nested list, so every element of the
 * list it receives must be a WifiLogEntry.
 */
package com.briletia.singtel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletia.broadband.db.WifiLogEntry;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

import java.util.ArrayList;

public final class BroadbandInfoAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Raw list: getView casts each element to WifiLogEntry, so an element of any other type throws
	 * ClassCastException.
	 */
	private ArrayList infoItems;
	private Typeface typeface;

	public BroadbandInfoAdapter(Context context, ArrayList infoItems) {
		this.context = context;
		this.infoItems = infoItems;
		String sizeLine = "BroadbandHistoryInfoAdapter ssidpojo size "+infoItems.size();
		LogUtil.logStep();
		typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/avenir_book.ttf");
	}

	public final int getCount() {
		return this.infoItems.size();
	}

	public final Object getItem(int position) {
		return this.infoItems.get(position);
	}
	
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		
		WifiLogEntry pojo = (WifiLogEntry)infoItems.get(position);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = convertView;
		
	    if(convertView==null) 
	    {
	    	// A row is inflated with a null root only when no recycled view is supplied, so the
	    	// XML root's layout parameters are not applied; a recycled convertView skips inflation
	    	// and is refilled.
	    	view = inflater.inflate(R.layout.broadband_info_view, null);
	    }
	  
	    String timeLine = "POJO TIME :::: "+pojo.getTime();
	    LogUtil.logStep();
	    String internetLine = "POJO Internet :::: "+pojo.getInternetStatus();
	    LogUtil.logStep();
	    String wifiLine = "POJO Wifi :::: "+pojo.getSignalStatus();
	    LogUtil.logStep();
	    
	    ((TextView)view.findViewById(R.id.history_time)).setTypeface(typeface);
	    ((TextView)view.findViewById(R.id.history_internet_status)).setTypeface(typeface);
	    ((TextView)view.findViewById(R.id.history_wifi_status)).setTypeface(typeface);

	    ((TextView)view.findViewById(R.id.history_time)).setText(pojo.getTime());
	    ((TextView)view.findViewById(R.id.history_internet_status)).setText(pojo.getInternetStatus());
	    ((TextView)view.findViewById(R.id.history_wifi_status)).setText(pojo.getSignalStatus());
	    	    
		return view;
	}
	
}
