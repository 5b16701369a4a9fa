/*
 * Morpho's scanner as a Vendor_FPS whose sensor name is "Morpho".
 */
package com.melleBex.fpssdkservice.fps_implementation.vendors;

/**
 * Morpho's USB fingerprint scanner.
 */
public class Morpho_FPS extends Vendor_FPS {

    public Morpho_FPS(boolean isDeviceFromUniFamily) {
        super("Morpho", isDeviceFromUniFamily);
    }
}
