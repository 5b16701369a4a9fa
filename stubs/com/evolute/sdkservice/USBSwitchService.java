package com.evolute.sdkservice;

import android.util.Log;

/**
 * Stand-in for the POS device's USB-switch service, which only runs on that device: it keeps the
 * mode it is asked for and answers 0.
 */
public class USBSwitchService {

    private static final String TAG = "USBSwitchService";

    private Mode mode = Mode.Device;

    public int switchUSB(Mode mode) {
        this.mode = mode;
        Log.e(TAG, "switchUSB: " + mode);
        return 0;
    }

    public Mode getMode() {
        return mode;
    }
}
