package com.evolute.sdkservice;

/**
 * Stand-in for the POS device's USB-switch modes: the port serves the device itself, or the
 * fingerprint and iris scanners.
 */
public enum Mode {
    Device,
    Fps_Iris
}
