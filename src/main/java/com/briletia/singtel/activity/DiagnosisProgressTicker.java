/*
 * Animates the splash progress bar and its "Diagnosing N%..." label, then stops any running splash
 * work, starts the screen's launch intent and finishes the splash. Each run adds 2 and reposts
 * itself on the screen's handler every 100 ms; from 0 that is 50 runs, about 5 seconds, to reach
 * 100.
 */
package com.briletia.singtel.activity;

import com.evdeza.singtelassist.R;

final class DiagnosisProgressTicker
        implements Runnable
{

    @Override
    public final void run()
    {
        int i = screen.progressBar.getProgress();
        i += 2;
        screen.progressBar.setProgress( i );
        screen.progressText.setText( (new StringBuilder( "Diagnosing " )).append( i ).append( "%..." ).toString() );
        if ( i == 100 )
        {
            if ( screen.splashPreferences.isRunning() )
            {
                screen.splashPreferences.stop();
                // A failure while releasing connectivity is ignored so the next activity still
                // starts.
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

    DiagnosisProgressTicker( SplashScreen splashscreen )
    {
        super();
        screen = splashscreen;
    }

    final SplashScreen screen;

}
