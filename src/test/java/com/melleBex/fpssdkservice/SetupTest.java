/*
 * Checks that the Setup of two SDK packages, each usable as com.mydevice.sdk.Setup, refuses
 * activation by raw-file id and by stream, reports itself unactivated, and answers
 * LIB_NOT_ACTIVATED to each device call given null streams.
 */
package com.melleBex.fpssdkservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    /**
     * Takes the base type so one set of assertions covers each package's Setup; activation is
     * tried both ways before the device calls, which must still answer LIB_NOT_ACTIVATED.
     */
    private static void assertLicenceRefused(com.mydevice.sdk.Setup setup) {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(setup.blActivateLibrary(context, 1));
        assertFalse(setup.blActivateLibrary(context, new ByteArrayInputStream(new byte[16])));
        assertFalse(setup.isLibActivated());
        assertEquals(com.mydevice.sdk.Setup.LIB_NOT_ACTIVATED, setup.iResetDevice(null, null));
        assertEquals(com.mydevice.sdk.Setup.LIB_NOT_ACTIVATED, setup.iReInitializeStreams(null, null));
        assertEquals(com.mydevice.sdk.Setup.LIB_NOT_ACTIVATED, setup.iIsDeviceConnected(null, null));
    }

    @Test
    public void evdetraSetupStaysUnactivated() throws Exception {
        assertLicenceRefused(new com.evdetra.api.Setup());
    }

    @Test
    public void telrinoSetupStaysUnactivated() throws Exception {
        assertLicenceRefused(new com.telrino.sdk.Setup());
    }
}
