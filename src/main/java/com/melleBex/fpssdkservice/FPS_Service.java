package com.melleBex.fpssdkservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.evolute.sdkservice.USBSwitchService;
import com.melleBex.fpssdkservice.fps_implementation.connection_manager.USB_FPSManager;
import com.melleBex.fpssdkservice.support.PrintLog;

/**
 * The service that Android starts: it hands its clients the USB_FPSManager.
 */
public class FPS_Service extends Service {

    private static final String TAG = "FPS_Service";

    /** Above 0 while a call is in progress; USB_FPSManager sets it back to 0 when the call ends. */
    public static int callCounter = 0;

    public static USBSwitchService UmiPOS_SDKService;

    private final IBinder binder = new FPSBinder();

    public class FPSBinder extends Binder {

        public USB_FPSManager getFPSManager() {
            return USB_FPSManager.getInstance();
        }
    }

    /** True while another call is in progress; else marks this call as in progress. */
    public static synchronized boolean isMulti_Invoke() {
        if (callCounter > 0) {
            PrintLog.log(TAG, "isMulti_Invoke: another call in progress");
            return true;
        }
        callCounter++;
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PrintLog.log(TAG, "onCreate");
        UmiPOS_SDKService = new USBSwitchService();
        USB_FPSManager.getInstance().setContext(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
