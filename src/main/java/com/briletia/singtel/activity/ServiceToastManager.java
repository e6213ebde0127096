/*
 * Chooses a guidance message for one diagnostic item and shows it through the ServiceToast service
 * while the user is on a settings screen. The constructor records the model, OS release and SDK
 * level, prepares the service intent and sets a vertical offset of a fifth of the display height.
 * buildToastData looks up handset-specific message pairs in HandsetDao by model, then picks text
 * from the item's current state, using built-in text when the database holds none. start schedules
 * a ToastTask that builds the data once, starts the service and later stops it; the task reads and
 * writes this object's package-private fields directly.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;

import com.briletia.android.database.HandsetDao;
import com.briletia.android.database.SettingEntry;
import com.briletia.android.diagnostic.TestCatalog;
import com.briletia.it.mobidoc.util.ApnManager;
import com.briletia.it.mobidoc.util.FileLogger;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.singtel.utility.WifiHelper;

import java.util.Hashtable;
import java.util.Timer;

public class ServiceToastManager
{

    String TAG = ServiceToastManager.class.getSimpleName();
    private HandsetDao settingsDb;
    private String model;
    private int sdkVersion;
    private String osRelease;
    /**
     * Keys parsed from the database message, such as wifi_ok, mapped to their text; rebuilt by
     * each buildToastData call.
     */
    private Hashtable messages;
    /**
     * Which TestCatalog item the message is for; compared ignoring case.
     */
    private String settingItem;
    /**
     * The activity whose content resolver and window manager this class uses, and on which
     * ToastTask starts and stops the service.
     */
    Activity activity;
    Intent toastIntent;
    /**
     * Set by ToastTask on its first counted tick so the message is built and the service started
     * only once; start does not reset it.
     */
    boolean toastStarted;
    /**
     * Number of 500 ms ticks counted by ToastTask; at 20 the task stops the service.
     */
    int elapsedTicks;
    /**
     * Replaced by each start; ToastTask cancels it when finishing.
     */
    Timer timer;
    /**
     * Starts false and start leaves it false, so setActive(true) must come before the first tick,
     * one second after start, or that tick stops the service and cancels the timer.
     */
    boolean active;
    /**
     * Vertical coordinate given to most toasts; the WiFi and memory items use 0 instead.
     */
    private int yOffset;
    /**
     * Supplies the mobile data, WiFi and airplane mode state checks.
     */
    private RoamingStatusChecker settingsChecker;


    /**
     * settingItem selects which branch of buildToastData runs; the checker, database access and
     * device details are fixed for the object's lifetime.
     */
    public ServiceToastManager( Activity activity, String settingItem )
    {
        active = false;
        toastIntent = null;
        toastStarted = false;
        yOffset = 0;
        messages = new Hashtable();
        this.activity = activity;
        this.settingItem = settingItem;
        settingsDb = new HandsetDao( activity );
        // The trimmed model is the database lookup key and is also compared with one fixed model
        // in the airplane branch.
        model = Build.MODEL.trim();
        osRelease = Build.VERSION.RELEASE;
        sdkVersion = Build.VERSION.SDK_INT;
        settingsChecker = new RoamingStatusChecker( activity );

        // If building the intent throws, toastIntent stays null and ToastTask skips starting the
        // service.
        try
        {
            toastIntent = new Intent( activity, com.briletia.singtel.activity.ServiceToast.class );
        }
        catch ( Exception exception )
        {
            LogUtil.logEnd();
            FileLogger.writeStringToFile();
            toastIntent = null;
        }

        // the toast is placed at 20% of the display height
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 )
        {
            Display display = this.activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize( size );
            // API 13 and later read the size through getSize, older levels through getHeight.
            // Either way the integer math truncates, so a 1920-pixel display gives 384 and a
            // 1366-pixel one gives 273.
            yOffset = ( size.y * 20 ) / 100;
        }
        else
        {
            Display display = this.activity.getWindowManager().getDefaultDisplay();
            int displayHeight = display.getHeight();
            yOffset = ( displayHeight * 20 ) / 100;
        }
    }


    final ToastData buildToastData()
    {
        ToastData toastData = new ToastData( this );
        boolean isMesageInDB = false;
        String message = "";

        // Cleared first so entries from an earlier call do not carry over when this handset has no
        // data now.
        messages.clear();
        String handsetId = settingsDb.getHandsetIdByModel( model );

        // A model with no handset id skips the database, leaving isMesageInDB false so built-in
        // text is used.
        if ( handsetId != null )
        {
            Hashtable hashtable = settingsDb.getSettingsScreenData( handsetId, settingItem, osRelease, sdkVersion );

            String sizeLog = "" + hashtable.size();
            LogUtil.logStep();

            // An empty result table also leaves isMesageInDB false, the same as having no handset
            // id.
            if ( hashtable.size() != 0 )
            {
                SettingEntry settingEntry = null;

                // Only one entry is used, taken from the first key present in the order
                // ActionString, ComponentName, FragmentName.
                if ( hashtable.containsKey( "ActionString" ) )
                {
                    settingEntry = (SettingEntry) hashtable.get( "ActionString" );
                }
                else if ( hashtable.containsKey( "ComponentName" ) )
                {
                    settingEntry = (SettingEntry) hashtable.get( "ComponentName" );
                }
                else if ( hashtable.containsKey( "FragmentName" ) )
                {
                    settingEntry = (SettingEntry) hashtable.get( "FragmentName" );
                }

                // Having no entry under any of the three keys also leaves built-in text in use.
                if ( settingEntry != null )
                {
                    String dbMessage = settingEntry.getMsg().trim();
                    LogUtil.logTrace();

                    if ( dbMessage.length() > 0 )
                    {
                        // Set once the stored text is non-empty, even if no pair parses. From then
                        // on each state-based branch uses only the parsed keys, so a missing key
                        // yields an empty message rather than the built-in text.
                        isMesageInDB = true;

                        // stored as "key:value::key:value"
                        String[] messages = dbMessage.split( "::" );
                        for ( String messagePairString : messages )
                        {
                            String[] messagePair = messagePairString.split( ":" );

                            // A pair is kept only when it splits into exactly two parts, so
                            // "apn_ok:Use APN: x" splits into three and is dropped; a repeated key
                            // keeps its last value.
                            if ( messagePair.length == 2 )
                            {
                                this.messages.put( messagePair[0].trim(), messagePair[1].trim() );
                            }
                        }
                    }
                }
            }
        }

        LogUtil.logStep();
        LogUtil.logStep();
        String messagesLog = "message: " + this.messages.toString();
        LogUtil.logStep();

        // Mobile data: gravity is set only when a message is picked, so database text without the
        // needed key leaves an empty message and gravity 0.
        if ( settingItem.equalsIgnoreCase( TestCatalog.mobileDataTest ) )
        {
            if ( settingsChecker.isMobileDataEnabled() )
            {
                if ( !isMesageInDB )
                {
                    // SDK levels above 19 get text that starts with tapping Data usage.
                    if ( Build.VERSION.SDK_INT > 19 )
                    {
                        message = "Please tap <b>Data usage</b> and make sure <b>Mobile data</b> is enabled to use subscribed data plan (Data charges may apply)";
                        toastData.setGravityBottom();
                    }
                    else
                    {
                        message = "Make sure <b>Mobile data</b> is enabled to use subscribed data plan (Data charges may apply)";
                        toastData.setGravityBottom();
                    }
                }
                else
                {
                    // With database text, the enabled case reads mobiledata_ok and the disabled
                    // case reads mobiledata_wrong.
                    if ( this.messages.containsKey( "mobiledata_ok" ) )
                    {
                        message = (String) this.messages.get( "mobiledata_ok" );
                        toastData.setGravityBottom();
                    }
                }
            }
            else
            {
                if ( !isMesageInDB )
                {
                    if ( Build.VERSION.SDK_INT > 19 )
                    {
                        message = "Please tap <b>Data usage</b> and enable <b>Mobile data</b> to use subscribed data plan (Data charges may apply)";
                        toastData.setGravityBottom();
                    }
                    else
                    {
                        message = "Please enable <b>Mobile data</b> to use subscribed data plan (Data charges may apply)";
                        toastData.setGravityBottom();
                    }
                }
                else
                {
                    if ( this.messages.containsKey( "mobiledata_wrong" ) )
                    {
                        message = (String) this.messages.get( "mobiledata_wrong" );
                        toastData.setGravityBottom();
                    }
                }
            }
            toastData.setYCoordinate( yOffset );
            toastData.setMessage( message );
        }

        else if ( settingItem.equalsIgnoreCase( TestCatalog.dataRoamingTest ) )
        {
            try
            {
                // Settings.Secure.getInt without a default throws when data_roaming is absent. The
                // catch then leaves the message empty, while the position and gravity are still
                // set below.
                if ( Settings.Secure.getInt( activity.getContentResolver(), "data_roaming" ) == 1 )
                {
                    if ( isMesageInDB )
                    {
                        if ( this.messages.containsKey( "dataroaming_ok" ) )
                        {
                            message = (String) this.messages.get( "dataroaming_ok" );
                        }
                    }
                    else
                    {
                        message = "Please ensure <b>Data roaming</b> is enabled to use data while roaming (Data roaming charges may apply)";
                    }
                }
                else if ( CarrierChecker.isRoaming( activity ) )
                {
                    if ( isMesageInDB )
                    {
                        if ( this.messages.containsKey( "dataroaming_wrong" ) )
                        {
                            message = (String) this.messages.get( "dataroaming_wrong" );
                        }
                    }
                    else
                    {
                        message = "Please enable <b>Data roaming</b> to use data while roaming (Roaming Data Charges Apply)";
                    }
                }
                else
                {
                    if ( isMesageInDB )
                    {
                        if ( this.messages.containsKey( "dataroaming_ok" ) )
                        {
                            message = (String) this.messages.get( "dataroaming_ok" );
                        }
                    }
                    else
                    {
                        message = "Please ensure <b>Data roaming</b> is enabled to use data while roaming (Data roaming charges may apply)";
                    }
                }
            }
            catch ( Exception e )
            {
            }
            toastData.setYCoordinate( yOffset );
            toastData.setGravityBottom();
            toastData.setMessage( message );
        }
        else if ( settingItem.equalsIgnoreCase( TestCatalog.internetSettingsTest ) )
        {
            // There are three APN states: the preferred APN is correct (apn_ok), an APN exists but
            // is not selected (apn_wrong_selected), or there is none (apn_not_at_all). SDK levels
            // above 21 get text that begins with tapping Access Point Names.
            if ( ApnManager.getInstance( activity ).isPreferApnOk() )
            {
                if ( isMesageInDB )
                {
                    LogUtil.logTrace();
                    if ( this.messages.containsKey( "apn_ok" ) )
                        message = (String) this.messages.get( "apn_ok" );
                    else
                        message = "";
                    LogUtil.logTrace();
                }
                else
                {
                    LogUtil.logTrace();
                    if ( sdkVersion > 21 )
                    {
                        message = "Please tap on <b>Access Point Names</b> and ensure APN is set to 'e-ideas'";
                    }
                    else
                    {
                        message = "Please ensure the 'e-ideas' APN is selected for the correct APN Settings";
                    }
                    LogUtil.logTrace();
                }
            }
            else
            {
                if ( ApnManager.getInstance( activity ).isApnExists() )
                {
                    if ( !isMesageInDB )
                    {
                        if ( sdkVersion > 21 )
                        {
                            message = "Please tap on <b>Access Point Names</b> and select 'e-ideas'";
                        }
                        else
                        {
                            message = "Please select the 'e-ideas' APN for the correct APN Settings";
                        }
                    }
                    else
                    {
                        if ( this.messages.containsKey( "apn_wrong_selected" ) )
                            message = (String) this.messages.get( "apn_wrong_selected" );
                        else
                            message = "";
                    }
                }
                else
                {
                    if ( !isMesageInDB )
                    {
                        if ( sdkVersion > 21 )
                        {
                            message = "Please tap on <b>Access Point Names</b> and then tap Menu button to press Reset to default";
                        }
                        else
                        {
                            message = "Please tap the top right Menu button and select Reset to Default";
                        }
                    }
                    else
                    {
                        if ( this.messages.containsKey( "apn_not_at_all" ) )
                            message = (String) this.messages.get( "apn_not_at_all" );
                        else
                            message = "";
                    }

                }
            }
            // display message
            toastData.setYCoordinate( yOffset );
            toastData.setGravityBottom();
            toastData.setMessage( message );
        }
        else if ( settingItem.equalsIgnoreCase( TestCatalog.wifiTest ) )
        {
            // isWifiEnabled false while WifiHelper reports WiFi enabled gives the on-but-not-connected
            // text.
            if ( settingsChecker.isWifiEnabled() )
            {
                if ( !isMesageInDB )
                {
                    message = "Please ensure <b>WiFi</b> is enabled and you are connected to an available network";
                }
                else
                {
                    if ( this.messages.containsKey( "wifi_ok" ) )
                        message = (String) this.messages.get( "wifi_ok" );
                    else
                        message = "";
                }
            }
            else
            {
                if ( WifiHelper.isWifiEnabled( activity ) )
                {
                    if ( !isMesageInDB )
                    {
                        message = "Please select the available <b>WiFi</b> network that you would like to connect to";
                    }
                    else
                    {
                        if ( this.messages.containsKey( "wifi_on_not_connected" ) )
                            message = (String) this.messages.get( "wifi_on_not_connected" );
                        else
                            message = "";
                    }
                }
                else
                {
                    if ( !isMesageInDB )
                    {
                        message = "Please enable <b>WiFi</b> then connect to an available network";
                    }
                    else
                    {
                        if ( this.messages.containsKey( "wifi_off" ) )
                            message = (String) this.messages.get( "wifi_off" );
                        else
                            message = "";
                    }
                }
            }
            // WiFi and memory toasts use y 0 rather than yOffset.
            toastData.setYCoordinate( 0 );
            toastData.setGravityBottom();
            toastData.setMessage( message );
        }
        else if ( settingItem.equalsIgnoreCase( TestCatalog.airplaneModeTest ) )
        {
            // Airplane keys are flightmode_wrong when airplane mode is on and flightmode_ok when
            // it is off.
            if ( settingsChecker.isAirplaneModeOn() )
            {
                // One specific model gets fixed text naming the Flight mode entry, ignoring any
                // database message.
                if ( model.equalsIgnoreCase( "SM-N915A" ) )
                {
                    message = "Please tap on <b>Flight mode</b> and disable <b>Flight/Airplane mode</b>";
                }
                else
                {

                    if ( !isMesageInDB )
                    {
                        message = "Please disable <b>Flight/Airplane mode</b>";
                    }
                    else
                    {
                        if ( this.messages.containsKey( "flightmode_wrong" ) )
                            message = (String) this.messages.get( "flightmode_wrong" );
                        else
                            message = "";
                    }
                }
            }
            else
            {
                if ( model.equalsIgnoreCase( "SM-N915A" ) )
                {
                    message = "Please tap on <b>Flight mode</b> and ensure <b>Flight/Airplane mode</b> is disabled";
                }
                else
                {
                    if ( !isMesageInDB )
                    {
                        message = "Please ensure <b>Flight/Airplane mode</b> is disabled";
                    }
                    else
                    {
                        if ( this.messages.containsKey( "flightmode_ok" ) )
                            message = (String) this.messages.get( "flightmode_ok" );
                        else
                            message = "";
                    }
                }
            }
            toastData.setYCoordinate( yOffset );
            toastData.setGravityBottom();
            toastData.setMessage( message );

        }
        else if ( settingItem.equalsIgnoreCase( TestCatalog.memoryTest ) )
        {
            // Memory has no state check: only the database key memory_force_stop or the built-in
            // Force Stop text.
            if ( !isMesageInDB )
            {
                message = "Please select the app you wish to stop and select Force Stop";
            }
            else
            {
                if ( this.messages.containsKey( "memory_force_stop" ) )
                    message = (String) this.messages.get( "memory_force_stop" );
                else
                    message = "";
            }

            toastData.setYCoordinate( 0 );
            toastData.setGravityBottom();
            toastData.setMessage( message );
        }
        else if ( settingItem.equalsIgnoreCase( TestCatalog.operatorSelectionTest ) )
        {
            // The last four items always use fixed text and ignore the parsed database messages.
            toastData.setYCoordinate( yOffset );
            toastData.setGravityBottom();
            toastData.setMessage( "Please tap on Search networks and then select Telvora Network" );
        }
        else if ( settingItem.equalsIgnoreCase( TestCatalog.wifiConnectionManagerTest ) )
        {
            toastData.setYCoordinate( yOffset );
            toastData.setGravityBottom();
            toastData.setMessage( "Ensure Tap & Fix is enabled for WiFi Connection Manager to work" );
        }
        else if ( settingItem.equalsIgnoreCase( TestCatalog.appsInternetAccessTest ) )
        {
            toastData.setYCoordinate( yOffset );
            toastData.setGravityBottom();
            toastData.setMessage( "Ensure Tap & Fix is enabled for Apps Internet access diagnosis to work" );
        }
        else if ( settingItem.equalsIgnoreCase( TestCatalog.gpsEnableAccessTest ) )
        {
            toastData.setYCoordinate( yOffset );
            toastData.setGravityBottom();
            toastData.setMessage( "Ensure Location is enabled  to determine your device location and access a list of WiFi networks in your area" );
        }
        // For an item matching no branch nothing is set, so the data carries a null message,
        // gravity 0 and y 0.
        return toastData;
    }


    public final void start()
    {
        elapsedTicks = 0;
        timer = new Timer();
        // The first tick comes after 1 s, then one every 500 ms; each call makes a new Timer and
        // resets the tick count.
        timer.schedule( new ToastTask( this ), 1000L, 500L );
    }


    public final void setActive( boolean active )
    {
        // ToastTask only counts ticks and shows the toast while this is true.
        this.active = active;
    }


    public final void stop()
    {
        // Only clears the flag; ToastTask stops the service and cancels the timer on its next
        // tick, within 500 ms.
        active = false;
    }


}
