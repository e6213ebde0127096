/*
 * Decides from the SIM operator code whether the phone is on a supported network, reports roaming,
 * and clears a stored close-app flag. The network check splits the operator code into a
 * three-digit MCC and the remaining MNC and matches them against lists loaded from
 * NetworkCodePreferences, while isRoaming asks TelephonyManager directly. Both overwrite the
 * shared static telephonyManager, and each network check overwrites the static mcc and mnc.
 */
package com.briletia.singtel.activity;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.briletia.settings.CloseAppPreferences;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.prefs.NetworkCodePreferences;

import java.util.ArrayList;

public class CarrierChecker
{

    private static String TAG = CarrierChecker.class.getSimpleName();
    private static TelephonyManager telephonyManager;
    private static int mcc;
    private static int mnc;


    public static boolean alwaysAllowed()
    {
        return true;
    }


    /**
     * Returns true on a match, or when there is no operator code and airplane mode is on; a code
     * shorter than five characters, an empty code with airplane mode off, and an unmatched code
     * all give false.
     */
    public static boolean isSingtelNetwork( Context context )
    {
        boolean supportedNetwork = false;
        telephonyManager = (TelephonyManager) context.getSystemService( context.TELEPHONY_SERVICE );
        String mccMnc = telephonyManager.getSimOperator().trim();

        LogUtil.logStep();

        if ( mccMnc == null || mccMnc.equalsIgnoreCase( "" ) )
        {
            // without a SIM operator, airplane mode counts as supported
            if ( Settings.System.getInt( context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0 ) == 1 )
            {
                return true;
            }
        }
        else
        {
            if ( mccMnc.length() >= 5 )
            {
                // For operator code "12345", mcc becomes 123 and mnc 45; "123045" also gives mnc
                // 45, since parsing drops the leading zero.
                mcc = Integer.valueOf( mccMnc.substring( 0, 3 ) );
                mnc = Integer.valueOf( mccMnc.substring( 3, mccMnc.length() ) );

                NetworkCodePreferences networkCodes = new NetworkCodePreferences( context );
                ArrayList networkMCCs = networkCodes.getNetworkMccs();

                for ( int i = 0; i < networkMCCs.size(); i++ )
                {
                    LogUtil.logTrace();
                    String savedMccLog = "SAVE MCC : " + networkMCCs.get( i );
                    LogUtil.logTrace();

                    // The MNC is tested against the full saved MNC list whenever any saved MCC
                    // matches, so MCCs and MNCs are not checked as pairs.
                    if ( mcc == (Integer) networkMCCs.get( i ) )
                    {
                        ArrayList networkMNCs = networkCodes.getNetworkMncs();
                        for ( int j = 0; j < networkMNCs.size(); j++ )
                        {
                            LogUtil.logTrace();
                            String savedMncLog = "SAVE MNC : " + networkMNCs.get( j );
                            LogUtil.logTrace();

                            if ( mnc == (Integer) networkMNCs.get( j ) )
                            {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return supportedNetwork;

    }


    public static boolean isCarrierSupported()
    {
        return true;
    }


    public static boolean isRoaming( Context context )
    {
        telephonyManager = (TelephonyManager) context.getSystemService( context.TELEPHONY_SERVICE );
        if ( telephonyManager.isNetworkRoaming() )
        {
            return true;
        }
        return false;
    }


    public static void runCheck( Context context )
    {
        CloseAppPreferences closeAppPreferences = new CloseAppPreferences( context );
        closeAppPreferences.clearCloseAppFlag();
    }
}
