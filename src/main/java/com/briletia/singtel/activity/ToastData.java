/*
 * Holds the message, gravity and vertical coordinate that ServiceToastManager.buildToastData fills
 * and ToastTask copies into the service intent's extras.
 */
package com.briletia.singtel.activity;

import android.view.Gravity;

final class ToastData
{

    public final String getMessage()
    {
        return message;
    }


    public final void setYCoordinate( int y )
    {
        yCoordinate = y;
    }


    public final void setMessage( String s )
    {
        message = s;
    }


    public final int getGravity()
    {
        return gravity;
    }


    public final void setGravityBottom()
    {
        gravity = Gravity.BOTTOM;
    }


    public final int getYCoordinate()
    {
        return yCoordinate;
    }


    ToastData( ServiceToastManager manager )
    {
        super();
        this.manager = manager;
    }

    private String message;
    /**
     * Stays 0 until setGravityBottom, the only setter, is called; message stays null until
     * setMessage.
     */
    private int gravity;
    private int yCoordinate;
    final ServiceToastManager manager;



}
