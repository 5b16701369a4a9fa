/*
 * Puts the com.mydevice.sdk.Setup device and activation API under the com.evdetra.api package.
 * Each override returns the parent's result unchanged, so any activation rules, stream handling
 * and return codes come from the parent.
 */
package com.evdetra.api;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;

public class Setup  extends com.mydevice.sdk.Setup {
    @Override
    public boolean isLibActivated() {
        return super.isLibActivated();
    }

    /**
     * Declares Exception because the parent constructor runs first. Anything it throws reaches the
     * caller, and no instance is created.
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

    @Override
    public boolean blActivateLibrary(Context contextOfApplicatn, InputStream inStRawFileId) {
        return super.blActivateLibrary(contextOfApplicatn, inStRawFileId);
    }
}
