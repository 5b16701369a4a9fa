/*
 * Calls USB_FPSManager makes on one vendor's scanner; Vendor_FPS implements them all for both
 * vendors, answering 0 for success.
 */
package com.melleBex.fpssdkservice.sdkservice;

import android.content.Context;

import com.melleBex.fpssdkservice.FPS.SensorResponse;
import com.melleBex.fpssdkservice.FPS.SensorVerifyImageResponse;
import com.melleBex.fpssdkservice.FPS.SensorVerifyResponse;
import com.melleBex.fpssdkservice.FPS.TemplateData;

/**
 * One vendor's fingerprint scanner, as USB_FPSManager drives it.
 */
public interface IFPSAdapter {

    boolean InitFPS(int deviceIndex, Context context);

    int setFFDSecurityLevel(int ffdSecurityLevel);

    int getImageQuality();

    int enableFingerPositionUpdates(FingerPositionCallbackManage fpsCallbackManage);

    String getFPSSensorModelNumber();

    String getSensorName();

    String getSerialNumber();

    /**
     * In Vendor_FPS, template is the template type, and a negative value is refused with -5.
     */
    SensorResponse captureFPS(int timeout, int imgCompressionAlgo, int template) throws Exception;

    SensorVerifyResponse verifyFPS(byte[] fingerData, int timeout, int template, int imgCompressionAlgo) throws Exception;

    /**
     * The fingerDataEnabled overloads also return the live template and image when it is true; the
     * shorter overloads pass false.
     */
    SensorVerifyImageResponse verifyFPS(byte[] fingerData, int timeout, int template, int imgCompressionAlgo, boolean fingerDataEnabled) throws Exception;

    SensorVerifyResponse verifyFPSMatch(byte[] fingerData1, byte[] fingerData2, int template);

    /**
     * The overloads that take only stored templates compare without capturing.
     */
    SensorVerifyResponse verifyFPSWithTemplate(byte[] fingerData1, TemplateData[] fingerData2, int template);

    SensorVerifyResponse verifyFPSWithTemplate(TemplateData[] fingerData, int timeout, int template, int imgCompressionAlgo) throws Exception;

    SensorVerifyImageResponse verifyFPSWithTemplate(TemplateData[] fingerData, int timeout, int template, int imgCompressionAlgo, boolean fingerDataEnabled) throws Exception;

    int closeFPS();
}
