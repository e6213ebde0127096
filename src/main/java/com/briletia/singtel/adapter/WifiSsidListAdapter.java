/*
 * Lists WifiNetwork items in the shortcut row layout with a signal icon chosen from the RSSI,
 * showing the connected network's name in Avenir Heavy and others in Avenir Book. The forward
 * arrow and the tick are hidden in each row drawn.
 */
package com.briletia.singtel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletia.singtel.model.WifiNetwork;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

import java.util.ArrayList;
import java.util.List;

public class WifiSsidListAdapter extends BaseAdapter{

	private String tag = WifiSsidListAdapter.class.getSimpleName();
	
	private Context context;
	private List ssidList;
	private Typeface heavyTypeface;
	private Typeface bookTypeface;
	
	public WifiSsidListAdapter(Context context, ArrayList ssidList) {
		this.context = context;
		this.ssidList = ssidList;
		this.heavyTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/avenir_heavy.ttf");	
		this.bookTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/avenir_book.ttf");	
	}

	public int getCount() {
		return ssidList.size();
	}

	public Object getItem(int position) {
		return this.ssidList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		// Any exception in the body is caught and logged, and v is returned as it stood at that
		// point.
		try {
		WifiNetwork network = (WifiNetwork) this.ssidList.get(position);
		     
		if (convertView == null) {
			LayoutInflater vi;
			vi = LayoutInflater.from(context);
			v = vi.inflate(R.layout.shortcut_activity_list_view, null);
		} else {
			v = convertView;
		}
		
		LogUtil.logEnd();
		String ssidLine = "SSID :: "+network.getSsid();
		LogUtil.logEnd();
		
		ImageView iconImage = (ImageView) v.findViewById(R.id.shortcut_image_left);
		TextView ssidName = (TextView) v.findViewById(R.id.shortcut_repairtext_center);
		ImageView tick = (ImageView) v.findViewById(R.id.connected_wifi_status);
		ImageView arrow = (ImageView) v.findViewById(R.id.list_forward_arrow);
		
		arrow.setVisibility(View.GONE);
		
		ssidName.setText(network.getSsid());		
		int sig = network.getRssi();
		LogUtil.logEnd();
		
		iconImage.setVisibility(View.VISIBLE);
		// RSSI bands in dBm: -1 to -59 is good and -60 to -79 is average; anything else, including
		// -80 and below, 0 and positive readings, shows poor. For example, -65 fails the first
		// test and passes the second, giving the average icon.
		if(sig<0&&sig>=-59){
			iconImage.setImageResource(R.drawable.ic_broadband_wifi_good);
		}else if(sig<=-60&&sig>=-79){
			iconImage.setImageResource(R.drawable.ic_broadband_wifi_average);
		}else{
			iconImage.setImageResource(R.drawable.ic_broadband_wifi_poor);
		}

		// Only the typeface depends on the connection state; both branches hide the tick.
		if(network.isConnected()){
			ssidName.setTypeface(heavyTypeface);			
			tick.setVisibility(View.GONE);
			
		}else{
			ssidName.setTypeface(bookTypeface);			
			tick.setVisibility(View.GONE);
		}		
		
		} catch (Exception e) {
			LogUtil.logEnd();
		}	
		
		return v;
	}
	
}
