/*
 * Wraps one FingerprintScanner per adapter and gives Morpho_FPS and Aratek_FPS the same capture
 * and match flow, differing only in the name passed in. A capture records the image quality,
 * builds a template of the requested type from the raw image and compresses the image. Every
 * verify overload funnels into matchIn, the live ones after a captureFPS. The position callback
 * and the last quality are state kept between calls, so enableFingerPositionUpdates must come
 * before the captures it should report on. InitFPS opens the scanner and closeFPS closes it.
 */
package com.melleBex.fpssdkservice.fps_implementation.vendors;

import android.content.Context;

import com.melleBex.fpssdkservice.FPS.SensorResponse;
import com.melleBex.fpssdkservice.FPS.SensorVerifyImageResponse;
import com.melleBex.fpssdkservice.FPS.SensorVerifyResponse;
import com.melleBex.fpssdkservice.FPS.TemplateData;
import com.melleBex.fpssdkservice.sdkservice.FingerPositionCallbackManage;
import com.melleBex.fpssdkservice.sdkservice.IFPSAdapter;
import com.melleBex.fpssdkservice.support.PrintLog;

import fpsscanner.FingerprintScanner;

/**
 * The flow that Morpho_FPS and Aratek_FPS share over the vendor's scanner library: each capture
 * gives the live template and image, and each verify matches the live or given template against
 * the ones given.
 */
public abstract class Vendor_FPS implements IFPSAdapter {

    private static final String TAG = "Vendor_FPS";

    /**
     * Returned as the sensor name and put in front of log lines.
     */
    private final String vendorName;
    private final boolean isDeviceFromUniFamily;
    /**
     * Created with the adapter and used by every call on it.
     */
    private final FingerprintScanner scanner = new FingerprintScanner();
    /**
     * Null until enableFingerPositionUpdates sets it; each later capture hands it to the scanner.
     */
    private FingerPositionCallbackManage fpsCallbackManage = null;
    /**
     * Quality of the last successful capture: 0 before any, and unchanged by a capture that finds
     * no finger.
     */
    private int imageQuality = 0;

    protected Vendor_FPS(String vendorName, boolean isDeviceFromUniFamily) {
        this.vendorName = vendorName;
        this.isDeviceFromUniFamily = isDeviceFromUniFamily;
    }

    @Override
    public boolean InitFPS(int deviceIndex, Context context) {
        PrintLog.log(TAG, vendorName + " InitFPS(" + deviceIndex + "), Uni family : " + isDeviceFromUniFamily);
        // Answers whether the scanner opened; deviceIndex is only logged.
        return scanner.open(context);
    }

    @Override
    public int setFFDSecurityLevel(int ffdSecurityLevel) {
        return scanner.setFFDSecurityLevel(ffdSecurityLevel);
    }

    @Override
    public int getImageQuality() {
        return imageQuality;
    }

    @Override
    public int enableFingerPositionUpdates(FingerPositionCallbackManage fpsCallbackManage) {
        this.fpsCallbackManage = fpsCallbackManage;
        // Answers 0 whatever is passed; passing null turns updates off for later captures.
        return 0;
    }

    @Override
    public String getFPSSensorModelNumber() {
        return scanner.getProductName();
    }

    @Override
    public String getSensorName() {
        return vendorName;
    }

    @Override
    public String getSerialNumber() {
        return scanner.getSerialNumber();
    }

    @Override
    public SensorResponse captureFPS(int timeout, int imgCompressionAlgo, int template) throws Exception {
        SensorResponse sensorResponse = new SensorResponse();
        // A negative template type is refused with -5 before the scanner is touched, so no capture
        // happens.
        if (template < 0) {
            sensorResponse.responseCode = -5;
            return sensorResponse;
        }
        // Read once so the null check and the method reference see the same value; a method
        // reference on a null receiver throws NullPointerException at once, hence null is passed
        // instead.
        FingerPositionCallbackManage callback = fpsCallbackManage;
        byte[] image = scanner.capture(timeout, callback == null ? null : callback::onFingerPosition);
        // A null image, logged as no finger, answers -1 with template and image left null.
        if (image == null) {
            PrintLog.log(TAG, vendorName + " captureFPS: no finger");
            sensorResponse.responseCode = -1;
            return sensorResponse;
        }
        // Quality and template both come from the raw image, before it is compressed for the
        // response.
        imageQuality = scanner.getImageQuality(image);
        sensorResponse.template = scanner.createTemplate(image, template);
        sensorResponse.image = scanner.compress(image, imgCompressionAlgo);
        sensorResponse.responseCode = 0;
        return sensorResponse;
    }

    @Override
    public SensorVerifyResponse verifyFPS(byte[] fingerData, int timeout, int template, int imgCompressionAlgo) throws Exception {
        return verifyFPS(fingerData, timeout, template, imgCompressionAlgo, false);
    }

    @Override
    public SensorVerifyImageResponse verifyFPS(byte[] fingerData, int timeout, int template, int imgCompressionAlgo, boolean fingerDataEnabled) throws Exception {
        // Wraps the one template in a one-entry list, so matchedIndex comes back 0 on a match or
        // -1 otherwise.
        return verifyFPSWithTemplate(new TemplateData[]{new TemplateData(fingerData)}, timeout, template, imgCompressionAlgo, fingerDataEnabled);
    }

    @Override
    public SensorVerifyResponse verifyFPSMatch(byte[] fingerData1, byte[] fingerData2, int template) {
        // Same one-entry wrapping for a stored template; nothing is captured, so no timeout or
        // compression applies.
        return verifyFPSWithTemplate(fingerData1, new TemplateData[]{new TemplateData(fingerData2)}, template);
    }

    @Override
    public SensorVerifyResponse verifyFPSWithTemplate(byte[] fingerData1, TemplateData[] fingerData2, int template) {
        SensorVerifyResponse sensorVerifyResponse = new SensorVerifyResponse();
        // A negative template type answers -5 without any matching.
        if (template < 0) {
            sensorVerifyResponse.responseCode = -5;
            return sensorVerifyResponse;
        }
        return matchIn(fingerData1, fingerData2, sensorVerifyResponse);
    }

    @Override
    public SensorVerifyResponse verifyFPSWithTemplate(TemplateData[] fingerData, int timeout, int template, int imgCompressionAlgo) throws Exception {
        return verifyFPSWithTemplate(fingerData, timeout, template, imgCompressionAlgo, false);
    }

    @Override
    public SensorVerifyImageResponse verifyFPSWithTemplate(TemplateData[] fingerData, int timeout, int template, int imgCompressionAlgo, boolean fingerDataEnabled) throws Exception {
        SensorVerifyImageResponse sensorVerifyImageResponse = new SensorVerifyImageResponse();
        // The capture's own checks apply: a negative template type gives -5 and no finger gives
        // -1, and that code is passed on with matched false and no matching tried.
        SensorResponse live = captureFPS(timeout, imgCompressionAlgo, template);
        if (live.responseCode != 0) {
            sensorVerifyImageResponse.responseCode = live.responseCode;
            return sensorVerifyImageResponse;
        }
        // The live template and image reach the caller only when asked for; otherwise both stay
        // null.
        if (fingerDataEnabled) {
            sensorVerifyImageResponse.template = live.template;
            sensorVerifyImageResponse.image = live.image;
        }
        // Matches the live template, not the image, against the list.
        return matchIn(live.template, fingerData, sensorVerifyImageResponse);
    }

    @Override
    public int closeFPS() {
        PrintLog.log(TAG, vendorName + " closeFPS");
        // Answers 0 whatever the scanner's close did.
        scanner.close();
        return 0;
    }

    /** Sets the index of the first entry whose template matches fingerData, -1 for none. */
    private <T extends SensorVerifyResponse> T matchIn(byte[] fingerData, TemplateData[] templates, T response) {
        // The loop condition stops at the first match. Example: list [B, A] with live A gives i=0
        // no match, i=1 match sets matchedIndex to 1, then the condition ends the loop. An empty
        // list skips the loop and answers matched false.
        for (int i = 0; i < templates.length && response.matchedIndex < 0; i++) {
            if (scanner.match(fingerData, templates[i].template)) response.matchedIndex = i;
        }
        response.matched = response.matchedIndex >= 0;
        // Code 0 means the match ran, not that it matched; matched and matchedIndex carry the
        // result.
        response.responseCode = 0;
        return response;
    }
}
