/*
 * Maps Build.MODEL to a DeviceModel by substring, checked in order: "UniPOS A5" gives UNIPOS_A5,
 * "Leopard" gives LEOPARD_PLUS, anything else OTHER.
 */
package com.melleBex.fpssdkservice.support;

import android.os.Build;

import com.evolute.sdkservice.DeviceModel;

public class HelperFunctions {

    /** The POS device model, from Build.MODEL. */
    public static DeviceModel getDeviceType() {
        if (Build.MODEL.contains("UniPOS A5")) return DeviceModel.UNIPOS_A5;
        if (Build.MODEL.contains("Leopard")) return DeviceModel.LEOPARD_PLUS;
        return DeviceModel.OTHER;
    }
}
