package com.morpho.android.usb;

/**
 * Stand-in for the scanner vendor's USB device attributes: vendor id, product id and friendly name.
 */
public class USBDeviceAttributes {

    private final int vendorId;
    private final int productId;
    private final String friendlyName;

    public USBDeviceAttributes(int vendorId, int productId, String friendlyName) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.friendlyName = friendlyName;
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public String getFreindlyName() {
        return friendlyName;
    }
}
