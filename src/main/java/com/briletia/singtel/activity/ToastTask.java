/*
 * Timer task driven by ServiceToastManager.start that shows the toast service once and stops it
 * later. Each 500 ms tick stops the service and cancels the timer if the manager is inactive or 20
 * ticks have been counted. Otherwise it counts the tick and, on the first tick only, builds the
 * toast data and starts the service with it.
 */
package com.briletia.singtel.activity;

import java.util.TimerTask;

import com.briletia.it.mobidoc.util.FileLogger;
import com.briletia.singtel.utility.LogUtil;

final class ToastTask extends TimerTask
{

    @Override
    public final void run()
    {
        LogUtil.logStep();
        if ( !manager.active )
        {
            manager.activity.stopService( manager.toastIntent );
            manager.timer.cancel();
        }
        else if ( manager.elapsedTicks == 20 )
        {
            manager.activity.stopService( manager.toastIntent );
            manager.timer.cancel();
        }
        else
        {
            manager.elapsedTicks++;
            if ( !manager.toastStarted )
            {
                manager.toastStarted = true;
                ToastData data = manager.buildToastData();
                try
                {
                    if ( manager.toastIntent != null )
                    {
                        manager.toastIntent.putExtra( "ServiceToast.MessageToDisplay", data.getMessage() );
                        manager.toastIntent.putExtra( "ServiceToast.Gravity", data.getGravity() );
                        manager.toastIntent.putExtra( "ServiceToast.YCoorrdinate", data.getYCoordinate() );
                        manager.activity.startService( manager.toastIntent );
                    }
                }
                catch ( Exception e )
                {
                    LogUtil.logEnd();
                    FileLogger.writeStringToFile();
                }
            }
        }
    }

    ToastTask( ServiceToastManager manager )
    {
        super();
        this.manager = manager;
    }

    final ServiceToastManager manager;

}
