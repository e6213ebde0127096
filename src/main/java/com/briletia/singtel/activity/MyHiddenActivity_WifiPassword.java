package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletia.singtel.model.SecurityTypes;
import com.briletia.singtel.model.WifiNetwork;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.library.wifihelper.WifiManagerHelper;
import com.evdeza.singtelassist.R;

import java.util.Collections;
import java.util.List;

/**
 * Dialog for joining the network held in the static networkInfo. It can connect with a typed
 * password, connect to a saved or open network directly, forget a saved network, or cancel.
 */
public class MyHiddenActivity_WifiPassword extends Activity implements OnClickListener {

	/*Set once the network can be joined: saved, open, or a valid password typed*/
	private boolean readyToConnect=false;

	private Typeface titleFont;
	private Typeface bodyFont;

	/*UI Fields*/
	TextView connectButton;
	private TextView cancelButton;
	private TextView forgotButton;
	private TextView passwordMessage;
	EditText passwordField;
	CheckBox showPasswordBox;
	LinearLayout errorLayout;
	TextView errorMessage;
	TextView connectingMessage;

	/*Local Variables*/
	String TAG = MyHiddenActivity_WifiPassword.class.getSimpleName();
	String password;
	boolean openNetwork=false;
	boolean showError=false;
	boolean savedNetwork=false;
	/**
	 * Set by start() before the activity launches, and read throughout onCreate and onClick. A
	 * later start() call replaces it for any instance still open.
	 */
	public static WifiNetwork networkInfo;
	int networkId=0;
	boolean secured=false;

	/**
	 * Starts this activity for the given network
	 * @param networkInfo connects to a network with networkInfo details
	 * @param context Application context 
	 */
	public static void start(Context context,WifiNetwork networkInfo) {

		// Must run before startActivity, because onCreate reads networkInfo immediately.
		MyHiddenActivity_WifiPassword.networkInfo=networkInfo;
		Intent starter = new Intent(context, MyHiddenActivity_WifiPassword.class);
		context.startActivity(starter);
	}

	/**
	 * This method is used to connect to the desired network
	 * @param context Application context
	 * @param SSID SSID of the desired network
	 * @param capabilities Network Capabilities for the selected network
	 * @param password Encryption key
	 */
	private void connectToNetwork(Context context,String SSID,String capabilities,String password)
	{
		String security=null;

		final WifiManager mainWifi= (WifiManager)getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> knownSSIDs=mainWifi.getConfiguredNetworks();		
		WifiConfiguration desiredSSID=null;
		/*This loop checks if the desired SSID is already configured*/
		for(WifiConfiguration knownSSID:knownSSIDs!=null?knownSSIDs:Collections.<WifiConfiguration>emptyList())
		{
			try
			{
				LogUtil.logStep();
				// Configured SSIDs are stored in double quotes, so the plain name is wrapped
				// before comparing. For example, Home is matched as "Home". An entry that throws
				// here, such as one with a null SSID, is skipped.
				if(knownSSID.SSID.equals("\""+SSID+"\""))
				{
					desiredSSID=knownSSID;
					LogUtil.logEnd();
					networkId=knownSSID.networkId;
					LogUtil.logStep();
					break;
				}
			}
			catch(Exception ex)
			{
				LogUtil.logEnd();
				continue;
			}
		}
		/*If the desired SSID is not configured, it is being added as a configured network*/
		if(desiredSSID==null || networkId==0){
			LogUtil.logStep();

			WifiConfiguration network = new WifiConfiguration();
			SecurityTypes securityTypes=new SecurityTypes();

			// Reset the security fields.

			network.allowedAuthAlgorithms.clear();
			network.allowedGroupCiphers.clear();
			network.allowedKeyManagement.clear();
			network.allowedPairwiseCiphers.clear();
			network.allowedProtocols.clear();

			// Classify the security.
			LogUtil.logStep();
			// The code must be null or a decimal string. Null is treated as 0 (no security), and a
			// non-numeric value makes Integer.valueOf throw.
			security=securityTypes.getSecurityCode(capabilities);

			// Work out empty password field etc.
			int secType = security == null ? 0 : Integer.valueOf(security);
			int passwordLen = password == null ? 0 : password.length();

			switch (secType) 
			{
			case 0: // None
				// Nothing to fill in.
				network.allowedKeyManagement.set(KeyMgmt.NONE);
				break;

			case 1: // WEP
				network.allowedKeyManagement.set(KeyMgmt.NONE);
				network.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
				network.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);

				/*Checks if the passed password matches with the standard key length*/
				if (passwordLen == 0) 
				{
					// Empty password is acceptable.
				} 
				else if (passwordLen == 10 || passwordLen == 26 || passwordLen == 58) 
				{
					// A HEX key.
					boolean hex = password.matches("[0-9A-Fa-f]*");
					if (hex) 
					{
						network.wepKeys[0] = password;
					} 
					else 
					{
						network.wepKeys[0] = '"' + password + '"';
					}
				} 
				else 
				{
					// An ASCII key.
					network.wepKeys[0] = '"' + password + '"';
				}
				break;

			case 2: // WPA Personal
				network.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
				// With an empty password, preSharedKey is left unset.
				if (passwordLen == 0) 
				{
					// Empty password is acceptable.
				} 
				else if (password.matches("[0-9A-Fa-f]{64}")) 
				{
					// A HEX key.
					network.preSharedKey = password;
				} 
				else 
				{
					// A passphrase.
					network.preSharedKey = '"' + password + '"';
				}
				break;

			case 3: // WPA Enterprise
				network.allowedKeyManagement.set(KeyMgmt.WPA_EAP);
				network.allowedKeyManagement.set(KeyMgmt.IEEE8021X);
				// NOTE: Not filling in EAP variables.
                break;

            default:
                // Unknown security type.
                LogUtil.logStep();
                break;
            }

			// Make sure the SSID string is in quotes.
			network.SSID = '"' + SSID + '"';

			/*Adding the desired network to the list of configured networks*/
			networkId=mainWifi.addNetwork(network);
			LogUtil.logEnd();
		}

		LogUtil.logEnd();

		/*Enabling the configured network*/
		boolean Active=mainWifi.enableNetwork(networkId,true);
		// Rescans the configured list for the quoted SSID and enables the first match. If nothing
		// matches, Active keeps its earlier value.
		if(!Active || networkId==0)
		{
			WifiManager mainWifiObj = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			List<WifiConfiguration> list = mainWifiObj.getConfiguredNetworks();

			for( WifiConfiguration i : list!=null?list:Collections.<WifiConfiguration>emptyList() )
			{
				try
				{
					LogUtil.logStep();

					LogUtil.logEnd();


					if(i.SSID.equals("\""+SSID+"\""))
					{
						LogUtil.logEnd();

						networkId = i.networkId;
						LogUtil.logStep();
						Active=mainWifiObj.enableNetwork(networkId,true);
						break;
					}
				}
				catch(Exception ex)
				{
					LogUtil.logEnd();
				}
			}
		}		
		/*This part checks if the desired network is active or not*/
		LogUtil.logStep();

		if(Active)
		{
			// The connection task starts only when enableNetwork reported success.
			new WifiConnectionTask(this,context).execute("");
		}
	}

	/**
	 * Checks if the given SSID is already saved or not
	 * @param desiredSSID SSID to look for, without quotes
	 * @return returns true if the desired SSID is saved in the settings else returns false 
	 */
	private boolean isNetworkSaved(String desiredSSID){
		WifiManagerHelper wifiHelper;
		boolean isSaved=false;
		WifiManager mainWifiObj = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> list = mainWifiObj.getConfiguredNetworks();

		for( WifiConfiguration i : list )
		{
			try
			{
				wifiHelper=new WifiManagerHelper(getApplicationContext());

				if(wifiHelper.stripQuotes(i.SSID).equals(desiredSSID))
				{
					LogUtil.logStep();

					LogUtil.logEnd();
					isSaved=true;
					LogUtil.logStep();
					break;
				}
			}
			catch(Exception ex)
			{
				LogUtil.logEnd();
			}	
		}
		return isSaved;
	}

	/**
	 * Return the network id of the desired network
	 * @param SSID ssid
	 * @return the network id, or -1 if it is not found
	 */
	private int getNetworkId(String SSID){

		WifiManager mainWifiObj = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> list = mainWifiObj.getConfiguredNetworks();
		int ResID=-1;
		for( WifiConfiguration i : list )
		{
			try
			{
				LogUtil.logStep();
				// An entry that throws here, such as one with a null SSID, is skipped.
				if(i.SSID.equals("\""+SSID+"\""))
				{
					LogUtil.logStep();
					ResID = i.networkId;
					LogUtil.logStep();
					break;
				}
			}
			catch(Exception ex)
			{
				LogUtil.logEnd();
				continue;
			}	
		}
		return ResID;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in,	R.anim.fade_out);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) 
		{
		case R.id.connect_button: 
		{
			errorLayout.setVisibility(View.GONE);

			password=passwordField.getText().toString();
			connectingMessage.setVisibility(View.VISIBLE);

			// A typed password must be non-empty and at least 8 characters long. The error text is
			// shown only when showError is set, which is only for unsaved, non-open networks.
			if(password.length()!=0){
				if(password.length()>=8){
					try
					{
						connectButton.setTextColor(Color.parseColor("#EFF0F0"));
						connectButton.setClickable(false);

						passwordField.setClickable(false);
						passwordField.setEnabled(false);

						connectingMessage.setText("Connecting! Please wait..");

						showPasswordBox.setChecked(false);
						showPasswordBox.setVisibility(View.GONE);

						passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
						// For a typed password, this is the only place readyToConnect turns true.
						// Saved and open networks already set it in onCreate, so they reach
						// connectToNetwork even with an empty field.
						readyToConnect=true;
					}
					catch(Exception ex)
					{
						if(showError){
							errorLayout.setVisibility(View.VISIBLE);
							errorMessage.setText("Unable to connect. Check password");
						}
					}
				}
				else{
					if(showError){
						errorLayout.setVisibility(View.VISIBLE);
						connectingMessage.setVisibility(View.GONE);
						errorMessage.setText("Invalid password");
					}
				}
			}
			else{
				if(showError){
					connectingMessage.setVisibility(View.GONE);
					errorLayout.setVisibility(View.VISIBLE);
					errorMessage.setText("Password should not be left empty");
				}
			}
			LogUtil.logEnd();
			if(readyToConnect){
				if(openNetwork||savedNetwork)
				{
					LogUtil.logStep();
					connectButton.setClickable(false);
					connectButton.setTextColor(Color.parseColor("#EFF0F0"));
					connectingMessage.setText("Connecting! Please wait..");
				}
				// The display name is passed as the capabilities string that SecurityTypes
				// classifies.
				connectToNetwork(getApplicationContext(),networkInfo.getSsid(),networkInfo.getDisplayName(),password);
			}
			overridePendingTransition(R.anim.fade_in,	R.anim.fade_out);
			break;
		}
		case R.id.cancel_button:
		{
			finish();
			overridePendingTransition(R.anim.fade_in,	R.anim.fade_out);
			break;
		}
		case R.id.forgot_button:
		{
			// Stays -1 when the lookup finds nothing or throws. The disable, remove and save calls
			// below then touch no saved network.
			int NetworkID=-1;
			LogUtil.logEnd();
			try
			{
				NetworkID=getNetworkId(networkInfo.getSsid());
			}
			catch(Exception ex)
			{
				LogUtil.logEnd();
			}

			LogUtil.logEnd();
			try
			{
				WifiManager mainWifiObj = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				LogUtil.logTrace();
				mainWifiObj.disableNetwork(NetworkID);
				LogUtil.logTrace();
				mainWifiObj.removeNetwork(NetworkID);
				LogUtil.logTrace();
				mainWifiObj.saveConfiguration();
				LogUtil.logTrace();
				// Reached only when all three WifiManager calls return without throwing. Otherwise
				// the dialog stays open.
				finish();
			}
			catch(Exception ex){
				LogUtil.logEnd();
			}
			overridePendingTransition(R.anim.fade_in,	R.anim.fade_out);
			break;
		}
		default:
			finish();
			overridePendingTransition(R.anim.fade_in,	R.anim.fade_out);
			break;
		}
	}
	/*Android Activity Lifecycle*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is swallowed, for example when networkInfo is null. Views and
		// listeners set after that point are then missing.
		try{
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.myhiddenactivity_askpassword);

			titleFont = Typeface.createFromAsset(getAssets(), "fonts/robotmedium.ttf");
			bodyFont = Typeface.createFromAsset(getAssets(), "fonts/robotnormal.ttf");

			TextView titleView = (TextView) findViewById(R.id.alert_title_view);
			titleView.setTypeface(titleFont);

			TextView ssidView = (TextView) findViewById(R.id.ssid_name);
			ssidView.setTypeface(titleFont);

			TextView messageView = (TextView) findViewById(R.id.password_textview_message);
			messageView.setTypeface(bodyFont);

			TextView passwordEditView = (TextView) findViewById(R.id.password_textview_edit_field);
			passwordEditView.setTypeface(bodyFont);

			TextView showPasswordView = (TextView) findViewById(R.id.checkboxShowPwd);
			showPasswordView.setTypeface(bodyFont);

			TextView invalidMessageView = (TextView) findViewById(R.id.invalid_error_message);
			invalidMessageView.setTypeface(bodyFont);

			TextView connectingMessageView = (TextView) findViewById(R.id.connecting_message);
			connectingMessageView.setTypeface(bodyFont);

			TextView cancelView = (TextView) findViewById(R.id.cancel_button);
			cancelView.setTypeface(bodyFont);

			TextView connectView = (TextView) findViewById(R.id.connect_button);
			connectView.setTypeface(titleFont);

			TextView ssidNameView = (TextView) findViewById(R.id.ssid_name);
			ssidNameView.setText(networkInfo.getSsid());

			connectButton = (TextView) findViewById(R.id.connect_button);
			cancelButton = (TextView) findViewById(R.id.cancel_button);
			forgotButton = (TextView) findViewById(R.id.forgot_button);

			passwordMessage=(TextView) findViewById(R.id.password_textview_message);
			passwordField = (EditText) findViewById(R.id.password_textview_edit_field);
			showPasswordBox = (CheckBox) findViewById(R.id.checkboxShowPwd);

			errorLayout=(LinearLayout) findViewById(R.id.error_layout);
			errorMessage=(TextView) findViewById(R.id.invalid_error_message);
			connectingMessage=(TextView) findViewById(R.id.connecting_message);

			connectButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			forgotButton.setOnClickListener(this);

			// An already connected network cannot be connected again, but the forget and cancel
			// buttons stay active.
			if(networkInfo.isConnected())
			{
				connectButton.setClickable(false);
				connectButton.setTextColor(Color.parseColor("#EFF0F0"));
			}

			passwordField.addTextChangedListener(new PasswordTextWatcher(MyHiddenActivity_WifiPassword.this));
			showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(MyHiddenActivity_WifiPassword.this));

			// An unsaved network needs a password, shows validation errors and cannot be
			// forgotten. A saved network hides the password input and enables forget.
			if(!isNetworkSaved(networkInfo.getSsid()))
			{
				LogUtil.logStep();

				passwordMessage.setVisibility(View.VISIBLE);
				passwordMessage.setText("Enter password to connect");
				forgotButton.setTextColor(Color.parseColor("#EFF0F0"));
				forgotButton.setClickable(false);
				readyToConnect=false;
				showError=true;
				openNetwork=false;
				savedNetwork=false;
			}
			else
			{
				LogUtil.logStep();

				passwordMessage.setVisibility(View.GONE);
				passwordField.setVisibility(View.GONE);
				showPasswordBox.setVisibility(View.GONE);
				forgotButton.setTextColor(Color.parseColor("#1D3444"));
				forgotButton.setClickable(true);
				readyToConnect=true;
				showError=false;
				openNetwork=false;
				savedNetwork=true;
			}

			// This check runs after the saved check and overrides it. An open network never offers
			// forget, even when saved. The match ignores case.
			if(networkInfo.getSecurityFlags().equalsIgnoreCase("open")){
				passwordMessage.setVisibility(View.GONE);
				passwordField.setVisibility(View.GONE);
				showPasswordBox.setVisibility(View.GONE);
				forgotButton.setTextColor(Color.parseColor("#EFF0F0"));
				forgotButton.setClickable(false);
				readyToConnect=true;
				openNetwork=true;
				showError=false;
				savedNetwork=false;
			}
		}
		catch(Exception ex)
		{

		}
	}

	@Override
	protected void onStart() {
		
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
