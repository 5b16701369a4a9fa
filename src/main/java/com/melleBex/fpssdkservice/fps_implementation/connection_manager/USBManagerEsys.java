package com.melleBex.fpssdkservice.fps_implementation.connection_manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.melleBex.fpssdkservice.support.PrintLog;
import com.morpho.android.usb.USBDeviceAttributes;

/**
 * Finds the attached fingerprint scanner among the USB devices and asks for permission to open it.
 */
public class USBManagerEsys {

    private static final String TAG = "USBManagerEsys";

    public enum BioType { Invalid, Morpho, AratekA600 }

    private static USBManagerEsys instance = null;

    private Context mContext;
    private String mPackageName;

    public static synchronized USBManagerEsys getInstance() {
        if (instance == null) instance = new USBManagerEsys();
        return instance;
    }

    private USBManagerEsys() {}

    public void setContext(Context context, String packageName) {
        mContext = context;
        mPackageName = packageName;
    }

    /**
     * The first attached scanner that this app may open, or null. For a scanner it may not open yet
     * it asks Android for permission, so that a later call finds it.
     */
    public USBDeviceAttributes getScanDevice() {
        UsbManager usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            String name = device.getProductName();
            if (getBioType(name) == BioType.Invalid) continue;
            if (usbManager.hasPermission(device)) {
                return new USBDeviceAttributes(device.getVendorId(), device.getProductId(), name);
            }
            Log.e(TAG, "getScanDevice: asking permission for " + name);
            Intent permission = new Intent(mPackageName + ".USB_PERMISSION").setPackage(mPackageName);
            usbManager.requestPermission(device, PendingIntent.getBroadcast(mContext, 0, permission, PendingIntent.FLAG_MUTABLE));
        }
        PrintLog.log(TAG, "getScanDevice: no scanner that may be opened");
        return null;
    }

    public BioType getBioType(String friendlyName) {
        if (friendlyName == null) return BioType.Invalid;
        if (friendlyName.contains("MSO") || friendlyName.contains("Morpho")) return BioType.Morpho;
        if (friendlyName.contains("A600")) return BioType.AratekA600;
        return BioType.Invalid;
    }
}
