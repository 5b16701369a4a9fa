package com.melleBex.fpssdkservice.fps_implementation.vendors;

/**
 * Aratek's A600 USB fingerprint scanner.
 */
public class Aratek_FPS extends Vendor_FPS {

    public Aratek_FPS(boolean isDeviceFromUniFamily) {
        super("Aratek", isDeviceFromUniFamily);
    }
}
