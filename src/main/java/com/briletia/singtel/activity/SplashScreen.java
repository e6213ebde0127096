/*
 * Runs the launch-time setup and then hands off to the next screen after a progress animation. On
 * the Singtel network it runs GcmRegisterTask, may activate a Samsung enterprise licence, requests
 * server settings when a handshake is pending, starts background services and schedules the guide
 * alarm, then posts ProgressTicker. Otherwise it posts DiagnosisProgressTicker. After that, for
 * either network, it applies a first-run override, removes the older assistant package, and, when
 * the update flag is set, sets up QoS scheduling and runs SplashRegistrationTask.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.app.enterprise.license.EnterpriseLicenseManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import com.briletia.android.enterprise.EnterpriseDeviceController;
import com.briletia.android.enterprise.SamsungDeviceSupport;
import com.briletia.it.mobidoc.util.FirstRunPrefs;
import com.briletia.receiver.BatteryChangeService;
import com.briletia.receiver.GuideReceiver;
import com.briletia.settings.AppExitPreferences;
import com.briletia.settings.AutoDiagnoseScheduler;
import com.briletia.settings.HandshakePreferences;
import com.briletia.settings.InternetSettingsPreferences;
import com.briletia.settings.LicencePreferences;
import com.briletia.settings.SplashPreferences;
import com.briletia.singtel.async.ServerSettingsLoader;
import com.briletia.singtel.broadband.BroadbandPreferences;
import com.briletia.singtel.device_settings.Activity_Connection_Settings;
import com.briletia.singtel.utility.ConfigValues;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.prefs.GuidePreferences;
import com.evdeza.prefs.QosPreferences;
import com.evdeza.ktservice.ServiceNetworkRoamingAlert;
import com.evdeza.library.update.InstalledAppChecker;
import com.evdeza.library.update.SingtelAssistInfo;
import com.evdeza.library.update.UpdatePreferences;
import com.evdeza.library.wifihelper.AlarmScheduler;
import com.evdeza.library.wifihelper.ConnectivityChangeService;
import com.evdeza.library.wifihelper.ConnectivityHelper;
import com.evdeza.library.wifihelper.QosReceiver;
import com.evdeza.library.wifihelper.ScreenOnOffService;
import com.evdeza.singtelassist.R;

public class SplashScreen extends Activity
{
	Context context;
	ProgressBar progressBar;
	TextView progressText;
	/**
	 * Set to the diagnose screen on Singtel or the broadband screen otherwise, and replaced by the
	 * tutorial on a first run.
	 */
	Intent launchIntent;
	/**
	 * Stays null until a ticker is posted; the Singtel catch block checks for null to learn
	 * whether the ticker was posted.
	 */
	Handler handler;
	SplashPreferences splashPreferences;
	private AutoDiagnoseScheduler autoDiagnoseScheduler;
	private InternetSettingsPreferences internetSettings;
	String tag = SplashScreen.class.getSimpleName();

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.splash);

		// Broadband preferences are cleared on every launch.
		new BroadbandPreferences(this).clear();
		
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/"
				+ "museo300.otf");
		TextView appTitle = (TextView) findViewById(R.id.splash_app_title);
		appTitle.setTypeface(typeface);

		Typeface typeface1 = Typeface.createFromAsset(getAssets(), "fonts/"
				+ "avenir_book.ttf");
		// This local shadows the field; the field is given the same view by id further down.
		TextView progressText = (TextView) findViewById(R.id.progress_text);
		progressText.setTypeface(typeface1);
		
		splashPreferences = new SplashPreferences(SplashScreen.this);
		autoDiagnoseScheduler = new AutoDiagnoseScheduler(SplashScreen.this);
		internetSettings = new InternetSettingsPreferences(SplashScreen.this);
		this.context = this;
		this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		this.progressText = (TextView) findViewById(R.id.progress_text);

		CarrierChecker.alwaysAllowed();
		CarrierChecker.runCheck(getApplicationContext());
		if (CarrierChecker.isSingtelNetwork(this.context))
		{
			LogUtil.logStep();

			GcmRegisterTask gcmRegister = new GcmRegisterTask(SplashScreen.this);
			gcmRegister.execute("");

			// Activation is tried only when Samsung admin is enabled and the licence is not yet
			// recorded as activated. The key comes from ConfigValues.
			if ((SamsungDeviceSupport.isSamsungAdminEnabledFromApi17(getApplicationContext()))
					&& (!new LicencePreferences(getApplicationContext()).isLicenceActivated()))
			{
				EnterpriseLicenseManager elm = EnterpriseLicenseManager.getInstance(getApplicationContext());
				String licenceKey = ConfigValues.getHexValue();
				LogUtil.logStep();
				elm.activateLicense(licenceKey);
			}
			try
			{
				HandshakePreferences handshakePreferences = new HandshakePreferences(this.context);
				// The handshake flag is cleared only once a connection exists, so an offline
				// launch leaves it set and the settings request is tried again on a later launch.
				if (handshakePreferences.isToRequest())
				{
					LogUtil.logStep();
					ConnectivityHelper connectivityHelper = new ConnectivityHelper(this.context);
					if (connectivityHelper.isConnected())
					{
						LogUtil.logStep();
						handshakePreferences.setToRequest(false);

						ServerSettingsLoader settingsLoader = new ServerSettingsLoader(this.context);
						settingsLoader.start();
					}
				}

				BatteryChangeService.start(this);
				ServiceNetworkRoamingAlert.startServiceIfNotRunning(this);

				// After an app exit the exit flag is reset, and auto-diagnose and the launch
				// listener are restarted according to their settings. Otherwise only the launch
				// listener may start, and only while splash preferences report that it is not
				// running.
				if (AppExitPreferences.isAppExit(getApplicationContext()))
				{
					AppExitPreferences.setAppExit(getApplicationContext(), false);
					if (this.autoDiagnoseScheduler.isAutoStartAutoDiagnose())
					{
						this.autoDiagnoseScheduler.scheduleAutoDiagnose();
					}

					if (this.internetSettings.isAutoMobileDataOnWhenUsingInternetApp())
					{
						this.internetSettings.startLaunchListenerIfNotRunning();
					}
				}
				else
				{
					LogUtil.logStep();
					if (!this.splashPreferences.isRunning())
					{
						LogUtil.logStep();
						if (this.internetSettings.isAutoMobileDataOnWhenUsingInternetApp())
						{
							LogUtil.logStep();
							this.internetSettings.startLaunchListenerIfNotRunning();
						}
					}
				}
				this.launchIntent = new Intent(getApplicationContext(), ActivityDiagnoseResult.class);
				
				this.handler = new Handler();
				// The ticker runs on this thread's looper, so it cannot fire before onCreate
				// returns. The first-run override of launchIntent further down therefore always
				// takes effect.
				this.handler.postDelayed(new ProgressTicker(this), 100L);

				LogUtil.logStep();
				GuidePreferences guidePreferences = new GuidePreferences(this.context);
				// Until the guide succeeds, the guide alarm is cancelled and then scheduled again
				// as repeating with an interval argument of 60, on every Singtel launch.
				if (!guidePreferences.isSuccess())
				{
					AlarmScheduler.cancelAlarm(this.context, GuideReceiver.class,
							GuidePreferences.guideRequestCode);
					AlarmScheduler.scheduleRepeating(this.context, GuideReceiver.class,
							GuidePreferences.guideRequestCode, 60);
				}
				LogUtil.logStep();
			}
			catch (Exception e)
			{
				LogUtil.logEnd();
				// A failure before the ticker was posted still leads on to the diagnose screen.
				if (this.handler == null)
				{
					this.launchIntent = new Intent(getApplicationContext(), ActivityDiagnoseResult.class);
					this.handler = new Handler();
					this.handler.postDelayed(new ProgressTicker(this), 100L);
				}
			}
		}
		else
		{
			// Off the Singtel network none of the setup above runs, and a different ticker is
			// posted.
			this.launchIntent = new Intent(getApplicationContext(), ActivityBroadband.class);
			
			this.handler = new Handler();
			this.handler.postDelayed(new DiagnosisProgressTicker(this), 100L);
		}

		// On the first run the tutorial opens instead, on either network.
		if (new FirstRunPrefs(this.context).isFirstRun())
		{
			this.launchIntent = ActivityHelpTutorial.createIntent(getApplicationContext(), true);
		}

		// Without Samsung admin, the system uninstall dialog opens for the old package, but only
		// if the guide APK named in update preferences is also installed. With admin, the package
		// is removed through the enterprise controller whenever it is present, with no guide
		// check.
		if (!SamsungDeviceSupport.isSamsungAdminEnabled(SplashScreen.this))
		{
			InstalledAppChecker installedAppChecker = new InstalledAppChecker(this);

			String guideApkName = new UpdatePreferences(this.context).getApkName();

			if ((installedAppChecker.isInstalled(guideApkName))
					&& (installedAppChecker.isInstalled(SingtelAssistInfo.singtelAssistPackage)))
			{
				Uri packageUri = Uri.parse("package:" + SingtelAssistInfo.singtelAssistPackage);

				Intent uninstallIntent = new Intent("android.intent.action.UNINSTALL_PACKAGE", packageUri);

				uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				startActivity(uninstallIntent);
			}
		}
		else 
		{

			InstalledAppChecker installedAppChecker = new InstalledAppChecker(this.context);
			
			if (installedAppChecker.isInstalled(SingtelAssistInfo.singtelAssistPackage))
			{
				new EnterpriseDeviceController(this.context)
						.uninstallApplication(SingtelAssistInfo.singtelAssistPackage);
			}
		}

		LogUtil.logStep();

		// Everything in this block depends on the update flag; the QoS part also needs switching
		// to be enabled.
		if (new UpdatePreferences(this.context).getUpdateFlag())
		{
			QosPreferences qosPreferences = new QosPreferences(this.context);
			if (qosPreferences.isSwitchingEnabled())
			{
				new QosPreferences(this.context).setSenderId(1);
				// Usage stats arrive with API 21, and SDK_INT > 20 is the same test.
				if (Build.VERSION.SDK_INT > 20)
				{
					UsageStatsManager usageStatsManager = (UsageStatsManager) this.context
							.getSystemService("usagestats");

					// Daily intervals covering everything up to now. The list comes
					// back empty when usage access has not been granted.
					List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0L, System.currentTimeMillis());
					
					// No usage stats visible: open the connection settings screen
					if (stats.isEmpty())
					{
						Intent intent = new Intent(this.context, Activity_Connection_Settings.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
								Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.putExtra(Activity_Connection_Settings.fromCommandKey, true);
						this.context.startActivity(intent);
					}
				}

				// The QoS alarm uses request code 52501 and repeats at the stored test frequency.
				AlarmScheduler.scheduleRepeating(this, QosReceiver.class, 52501,
						new QosPreferences(this.context).getQosTestFrequency());
				
				try
				{
					// Stopping first makes an already running ConnectivityChangeService start
					// again instead of only receiving another start command.
					stopService(new Intent(getApplicationContext(), ConnectivityChangeService.class));
					startService(new Intent(getApplicationContext(), ConnectivityChangeService.class));

					startService(new Intent(getApplicationContext(), ScreenOnOffService.class));
				}
				catch (Exception e)
				{
					LogUtil.logEnd();
				}
			}

			// Runs whenever the update flag is set, whether or not QoS switching is enabled.
			new SplashRegistrationTask(this).execute("");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consuming the back key keeps the user on the splash screen.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
