/*
 * Watches package broadcasts and acts only when the package named in the intent data is this app
 * itself. It then initialises FileLogger and starts an AppUpdateUnregisterTask, passing this
 * receiver and the context. checkConnection is a public reachability probe that opens a TCP
 * connection to a fixed host on port 80.
 */
package com.briletia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briletia.it.mobidoc.util.FileLogger;
import com.briletia.singtel.utility.LogUtil;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * BroadcastReceiver class to listen for App Update messages and perform operations.
 */

public class AppUpdateReplaceListener extends BroadcastReceiver {
    String tag = AppUpdateReplaceListener.class.getSimpleName();

    /**
     * This method checks if socket connection can be established.
     * 
     * @return true if the connection succeeded
     */
    public final boolean checkConnection() {
        boolean isConnectionAvailable = false;
        // The flag is set before close, so an exception from close still returns true. Any earlier
        // failure, from the name lookup through connect, leaves it false and is only logged.
        try {
            final Socket socket = new Socket();
            int timeoutSocket = 8000;
            InetAddress destinationAddr = InetAddress.getByName("www.connectivity-probe.example");
            int destinationPort = 80;
            SocketAddress socketAddress = new InetSocketAddress(destinationAddr, destinationPort);
            socket.connect(socketAddress, timeoutSocket);
            isConnectionAvailable = true;
            socket.close();
        } catch (Exception e) {
            LogUtil.logEnd();
        }

        return isConnectionAvailable;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String actionString = intent.getAction().toString();
        LogUtil.logStep();

        // Package broadcasts carry a package: URI, so the scheme-specific part is the bare package
        // name. Broadcasts for any other package fall through without doing anything.
        String packageName = intent.getData().getEncodedSchemeSpecificPart();
        String appPackageName = context.getPackageName();
        LogUtil.logStep();

        if (packageName.equals(appPackageName)) {
            FileLogger.init();
            LogUtil.logEnd();
            new AppUpdateUnregisterTask(this, context).execute(new String[] { "" });
            FileLogger.init();
        }
    }


}
