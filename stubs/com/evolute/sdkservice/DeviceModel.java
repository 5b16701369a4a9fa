package com.evolute.sdkservice;

/**
 * Stand-in for the POS device models known to the USB-switch service.
 */
public enum DeviceModel {
    UNIPOS_A5,
    LEOPARD_PLUS,
    OTHER
}
