/*
 * Gives callers in the com.telrino.sdk package one concrete type for the parent's device, stream
 * and activation calls. No field or state is added here, so any state kept between calls lives in
 * the parent.
 */
package com.telrino.sdk;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Every method here only forwards to com.mydevice.sdk.Setup, so behavior and return codes are the
 * parent's. Unlike com.evdetra.api.Setup, this class also overrides getSdkDetails and
 * setContextofApplication.
 */
public class Setup extends com.mydevice.sdk.Setup {
    @Override
    public boolean isLibActivated() {
        return super.isLibActivated();
    }

    /**
     * Declares Exception because the parent constructor runs first. Anything it throws propagates,
     * and no instance is created.
     */
    public Setup() throws Exception
    {
        super();
    }

    @Override
    public int iResetDevice(OutputStream outSt, InputStream inSt) {
        return super.iResetDevice(outSt, inSt);
    }

    @Override
    public String getSdkDetails() {
        return super.getSdkDetails();
    }

    /**
     * The context goes straight to the parent. This class keeps no reference of its own.
     */
    @Override
    public void setContextofApplication(Context contextofApplication) {
        super.setContextofApplication(contextofApplication);
    }

    @Override
    public int iReInitializeStreams(OutputStream outSt, InputStream inSt) {
        return super.iReInitializeStreams(outSt, inSt);
    }

    @Override
    public int iIsDeviceConnected(OutputStream outSt, InputStream inSt) {
        return super.iIsDeviceConnected(outSt, inSt);
    }

    @Override
    public boolean blActivateLibrary(Context contextOfApplicatn, int rawFileID) {
        return super.blActivateLibrary(contextOfApplicatn, rawFileID);
    }

    /**
     * Activates from an already opened stream rather than a raw resource id. The stream is passed
     * to the parent as received.
     */
    @Override
    public boolean blActivateLibrary(Context contextOfApplicatn, InputStream inStRawFileId) {
        return super.blActivateLibrary(contextOfApplicatn, inStRawFileId);
    }
}
