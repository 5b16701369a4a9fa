package com.mydevice.sdk;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the licensed device SDK, which can't be had here. No licence key exists for it, so
 * activation is always refused and every device call answers LIB_NOT_ACTIVATED.
 */
public class Setup {

    private static final String TAG = "Setup";

    /** The one code that every device call answers while the library is not activated. */
    public static final int LIB_NOT_ACTIVATED = -200;

    private boolean libActivated = false;
    private Context contextOfApplication;

    public Setup() throws Exception {
    }

    public boolean isLibActivated() {
        return libActivated;
    }

    public boolean blActivateLibrary(Context contextOfApplicatn, int rawFileID) {
        Log.e(TAG, "blActivateLibrary: no licence key for raw file " + rawFileID + ", activation refused");
        return false;
    }

    public boolean blActivateLibrary(Context contextOfApplicatn, InputStream inStRawFileId) {
        Log.e(TAG, "blActivateLibrary: no licence key in the stream, activation refused");
        return false;
    }

    public int iResetDevice(OutputStream outSt, InputStream inSt) {
        return notActivated("iResetDevice");
    }

    public int iReInitializeStreams(OutputStream outSt, InputStream inSt) {
        return notActivated("iReInitializeStreams");
    }

    public int iIsDeviceConnected(OutputStream outSt, InputStream inSt) {
        return notActivated("iIsDeviceConnected");
    }

    public String getSdkDetails() {
        return "Device SDK stand-in, version 1.0";
    }

    public void setContextofApplication(Context contextofApplication) {
        contextOfApplication = contextofApplication;
    }

    private int notActivated(String call) {
        Log.e(TAG, call + ": library not activated");
        return LIB_NOT_ACTIVATED;
    }
}
