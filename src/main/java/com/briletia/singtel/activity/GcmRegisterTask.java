package com.briletia.singtel.activity;

import android.os.AsyncTask;

import com.briletia.receiver.DeviceAdminSamplee;
import com.evdeza.library.pushservice.GcmRegistrar;
import com.briletia.singtel.utility.LogUtil;

/**
 * Probes the connection off the UI thread, then registers on the UI thread in onPostExecute, and
 * only when the probe succeeded.
 */
final class GcmRegisterTask extends AsyncTask
{

    @Override
    protected final Object doInBackground( Object params[] )
    {
        connected = DeviceAdminSamplee.Controller.checkConnection();
        // The result is not used; onPostExecute reads connected instead.
        return "";
    }


    @Override
    protected final void onPostExecute( Object res )
    {
        if ( connected )
        {
            LogUtil.logEnd();
            try
            {
                // Registration failures are logged and swallowed, so the splash flow continues.
                GcmRegistrar.registerGcm( screen.context );
            }
            catch ( Exception e )
            {
                LogUtil.logEnd();
            }
        }
        else
        {
            LogUtil.logEnd();
        }
    }

    GcmRegisterTask( SplashScreen splashscreen )
    {
        super();
        connected = false;
        screen = splashscreen;
    }

    boolean connected;
    final SplashScreen screen;

}
