package com.melleBex.fpssdkservice.sdkservice;

/**
 * The caller's callback: told during a capture whether a finger lies on the sensor.
 */
public interface FingerPositionCallbackManage {

    void onFingerPosition(boolean isFingerPresent);
}
