package com.melleBex.fpssdkservice.support;

import android.util.Log;

import com.melleBex.fpssdkservice.BuildConfig;

/**
 * Debug log: written only in debug builds.
 */
public class PrintLog {

    public static void log(String tag, String message) {
        if (BuildConfig.DEBUG) Log.d(tag, message);
    }
}
