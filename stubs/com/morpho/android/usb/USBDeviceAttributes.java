package com.morpho.android.usb;

/**
 * Stand-in for the scanner vendor's USB device attributes: vendor id, product id and friendly name.
 */
public class USBDeviceAttributes {

    private final int vendorId;
    private final int productId;
    private final String freindlyName;

    public USBDeviceAttributes(int vendorId, int productId, String freindlyName) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.freindlyName = freindlyName;
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public String getFreindlyName() {
        return freindlyName;
    }
}
