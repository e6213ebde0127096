package com.briletia.singtel.utility;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothController
{

    //FIELDS
    private static BluetoothAdapter adapter;

    //STATIC METHODS
    public static void disableBluetooth()
    {
        // The adapter is looked up again on every call, and disable() returns before Bluetooth is
        // off.
        adapter = BluetoothAdapter.getDefaultAdapter();
        // Devices without Bluetooth have no default adapter
        if (adapter != null)
            adapter.disable();
    }
}
