package com.melleBex.fpssdkservice;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.melleBex.fpssdkservice.FPS.FPSDeviceInfo;
import com.melleBex.fpssdkservice.fps_implementation.connection_manager.USB_FPSManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts FPS_Service in Robolectric, Android's stand-in host here, binds it as a client would,
 * plugs in a scanner and initialises it: mvn -B -q test -Dtest=StartService
 */
@RunWith(RobolectricTestRunner.class)
public class StartService {

    /** Attaches a USB device as a user plugging one in would; permission as the user answered. */
    public static UsbDevice attachScanner(Context context, String productName, String serial, boolean permission) {
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/" + serial, 0x225D, 0x0001, 0, 0, 0,
                "Scanner maker", productName, "1.0", new UsbConfiguration[0], serial, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    public String getSerial(String packageName) {
                        return serial;
                    }
                });
        Shadows.shadowOf(context.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, permission);
        return device;
    }

    @Test
    public void start() {
        FPS_Service service = Robolectric.buildService(FPS_Service.class).create().get();
        USB_FPSManager manager = ((FPS_Service.FPSBinder) service.onBind(new Intent())).getFPSManager();
        attachScanner(service, "MSO 1300 E3", "SN0042", true);

        System.out.println("InitFPS: " + manager.InitFPS());
        FPSDeviceInfo info = manager.getFPSDeviceDetails();
        System.out.println("Device details: response " + info.getResponseCode() + ", sensor " + info.getSensorName()
                + ", model " + manager.getFPSSensorModelNumber() + ", serial " + info.getSerialNumber());
    }
}
