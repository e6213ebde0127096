/*
 * Same progress loop as the diagnosing ticker but without a label: it adds 2 every 100 ms until
 * the bar reaches exactly 100, then stops the running splash work, releases connectivity and
 * starts the screen's launch intent with a fade.
 */
package com.briletia.singtel.activity;

import com.evdeza.singtelassist.R;

final class ProgressTicker
        implements Runnable
{

    @Override
    public final void run()
    {
        int i = screen.progressBar.getProgress();
        i += 2;
        screen.progressBar.setProgress( i );
        if ( i == 100 )
        {
            if ( screen.splashPreferences.isRunning() )
            {
                screen.splashPreferences.stop();
                // Exceptions from the release are swallowed so navigation proceeds.
                try
                {
                    (new ConnectivityReleaser( screen.context )).releaseResources();
                }
                catch ( Exception exception ) { }
            }
            screen.startActivity( screen.launchIntent );
            screen.overridePendingTransition( R.anim.fade_in, R.anim.fade_out );
            screen.finish();
        }
        else
        {
            screen.handler.postDelayed( this, 100L );
        }
    }

    ProgressTicker( SplashScreen splashscreen )
    {
        super();
        screen = splashscreen;
    }

    final SplashScreen screen;

}
