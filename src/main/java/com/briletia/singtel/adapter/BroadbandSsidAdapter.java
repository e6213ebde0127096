/*
 * Renders one row per SsidHistoryEntry: a heading with the SSID and column titles in Avenir Heavy,
 * followed by a nested ListView whose rows come from a new BroadbandInfoAdapter built over that
 * entry's info list. Each entry's info list must be non-null, because getView reads its size
 * before handing it on.
 */
package com.briletia.singtel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briletia.broadband.db.WifiLogEntry;
import com.briletia.singtel.utility.ListViewHelper;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

import java.util.ArrayList;

public class BroadbandSsidAdapter extends BaseAdapter{

	private Context context;
	private ArrayList ssidEntries;
	private Typeface typeface;
	private String tag = BroadbandSsidAdapter.class.getSimpleName();
	private String ssid = "";
	/**
	 * Shared by all rows and never reset; it only grows, by one for each getView call whose
	 * entry's info list size differs from it.
	 */
	private int visitCount = 0;

	public BroadbandSsidAdapter(Context context, ArrayList ssidEntries) {
		this.context = context;
		this.ssidEntries = ssidEntries;
		typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/avenir_heavy.ttf");
	}

	public int getCount() {
		return this.ssidEntries.size();
	}

	public Object getItem(int position) {
		return this.ssidEntries.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		SsidHistoryEntry entry = (SsidHistoryEntry)ssidEntries.get(position);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = convertView;
		
	    if(convertView==null) 
	    {
	    	view = inflater.inflate(R.layout.broadband_ssid_view, null);
	    }
	   
	    ((TextView)view.findViewById(R.id.history_ssid_name)).setTypeface(typeface);
	    ((TextView)view.findViewById(R.id.history_title_time)).setTypeface(typeface);
	    ((TextView)view.findViewById(R.id.history_title_wifi)).setTypeface(typeface);
	    ((TextView)view.findViewById(R.id.history_title_internet)).setTypeface(typeface);

	    ((TextView)view.findViewById(R.id.history_ssid_name)).setText(ssid = entry.getSsid());
	    
	    // Log lines are built only when the list size equals visitCount. For example, with
	    // visitCount at 2, an entry of two items is logged and the count stays at 2, while an
	    // entry of five items moves it to 3.
	    if(entry.getInfoList().size() == visitCount){
	    for(WifiLogEntry w : (ArrayList<WifiLogEntry>) entry.getInfoList()){
	    	String dateLine = "Date: " + w.getTime();
	    	LogUtil.logTrace();
	    	String internetLine = "Internet: " + w.getInternetStatus();
	    	LogUtil.logEnd();
	    	String signalLine = "Signal: " + w.getSignalStatus();
	    	LogUtil.logEnd();
	    }
	    }else{
	    	visitCount++;
	    }
	    	
	    // Every call builds a fresh adapter, which loads the typeface from assets again.
	    BroadbandInfoAdapter adapter = new BroadbandInfoAdapter(context, entry.getInfoList());
	    ListView lv = (ListView) view.findViewById(R.id.history_info_list_view);
	    lv.setAdapter(adapter);
	    ListViewHelper.setListViewHeightBasedOnChildren(lv);
	    
		return view;
	}
	
}
