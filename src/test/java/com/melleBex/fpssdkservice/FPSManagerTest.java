/*
 * Tests USB_FPSManager through the binder a client gets from FPS_Service, under Robolectric, with
 * scanners attached by StartService.attachScanner and fingers set through
 * FingerprintScanner.placeFinger. Each test starts with no finger placed, callCounter at 0 and a
 * freshly created manager, so no state carries over between tests. The tests cover choosing the
 * adapter by product name, busy answers and USB switching, capture settings, capture and each
 * verify variant, device details, and finger-position callbacks.
 */
package com.melleBex.fpssdkservice;

import static com.melleBex.fpssdkservice.StartService.attachScanner;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.evolute.sdkservice.Mode;
import com.melleBex.fpssdkservice.FPS.SensorResponse;
import com.melleBex.fpssdkservice.FPS.SensorVerifyImageResponse;
import com.melleBex.fpssdkservice.FPS.SensorVerifyResponse;
import com.melleBex.fpssdkservice.FPS.TemplateData;
import com.melleBex.fpssdkservice.fps_implementation.connection_manager.USB_FPSManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.InflaterInputStream;

import fpsscanner.FingerprintScanner;

@RunWith(RobolectricTestRunner.class)
public class FPSManagerTest {

    /**
     * Two distinct raw finger images; with no compression set, a capture is expected to return
     * them byte for byte.
     */
    private static final byte[] FINGER_A = {10, 20, (byte) 200};
    private static final byte[] FINGER_B = {30, 40, 50};

    private FPS_Service service;
    private USB_FPSManager manager;

    @Before
    public void setUp() {
        // No finger unless a test places one, and a counter above 0 would make calls answer -100,
        // so both are reset first.
        FingerprintScanner.placeFinger(null);
        FPS_Service.callCounter = 0;
        bindService();
    }

    /** Starts the service on the current model and binds it, as a client would. */
    private void bindService() {
        // Clearing the singleton makes onCreate's setContext build a new manager, so settings and
        // an open adapter from an earlier test are not reused.
        ReflectionHelpers.setStaticField(USB_FPSManager.class, "instance", null);
        // create() runs onCreate, which makes a new USBSwitchService and gives the manager its
        // context; the manager is then fetched through onBind, the path a client takes.
        service = Robolectric.buildService(FPS_Service.class).create().get();
        manager = ((FPS_Service.FPSBinder) service.onBind(new Intent())).getFPSManager();
    }

    private void initMorpho() {
        // "MSO" in the product name is what getBioType maps to Morpho; permission is granted so
        // getScanDevice can return it.
        attachScanner(service, "MSO 1300 E3", "SN0042", true);
        assertEquals(0, manager.InitFPS());
    }

    private byte[] enrol(byte[] finger) {
        // Places the finger, then captures with the manager's current settings; with null placed
        // the returned template is null.
        FingerprintScanner.placeFinger(finger);
        return manager.captureFPS().template;
    }

    @Test
    public void initFPSPicksTheAdapterForTheAttachedScanner() {
        // Nothing attached yet, so InitFPS answers -1.
        assertEquals(-1, manager.InitFPS());
        UsbDevice morpho = attachScanner(service, "MSO 1300 E3", "SN0042", true);
        assertEquals(0, manager.InitFPS());
        assertEquals(0, manager.InitFPS()); // a re-init releases the sensor that the first one opened
        assertEquals("Morpho", manager.getFPSDeviceDetails().getSensorName());

        // The Morpho is removed so the A600 is the only scanner found; "A600" maps to AratekA600,
        // and the same manager switches to an adapter named "Aratek".
        Shadows.shadowOf(service.getSystemService(UsbManager.class)).removeUsbDevice(morpho);
        attachScanner(service, "A600", "AR7", true);
        assertEquals(0, manager.InitFPS());
        assertEquals("Aratek", manager.getFPSDeviceDetails().getSensorName());
    }

    @Test
    public void initFPSIgnoresOtherDevicesAndScannersWithoutPermission() {
        // The keyboard's name maps to Invalid and is skipped; the MSO scanner lacks permission, so
        // a permission request is made and it is skipped too, leaving no scanner and -1.
        attachScanner(service, "USB Keyboard", "KB1", true);
        attachScanner(service, "MSO 1300 E3", "SN0042", false);
        assertEquals(-1, manager.InitFPS());
    }

    @Test
    public void uniPosSwitchesThePortAndAnswersBusy() {
        // Under UniPOS A5, InitFPS is expected to switch the port to Fps_Iris and leave
        // callCounter back at 0 when the call ends.
        ShadowBuild.setModel("UniPOS A5");
        bindService();
        initMorpho();
        assertEquals(Mode.Fps_Iris, FPS_Service.UmiPOS_SDKService.getMode());
        assertEquals(0, FPS_Service.callCounter);

        // A counter of 1 stands for another call in progress: each entry point answers -100, the
        // model-number call as the string "-100".
        FPS_Service.callCounter = 1;
        assertEquals(-100, manager.InitFPS());
        assertEquals(-100, manager.captureFPS().responseCode);
        assertEquals("-100", manager.getFPSSensorModelNumber());
        FPS_Service.callCounter = 0;

        // Closing switches the port back to Device.
        assertEquals(0, manager.closeFPS());
        assertEquals(Mode.Device, FPS_Service.UmiPOS_SDKService.getMode());

        // A Leopard model is expected to switch the port on InitFPS as well.
        ShadowBuild.setModel("Leopard");
        bindService();
        assertEquals(0, manager.InitFPS());
        assertEquals(Mode.Fps_Iris, FPS_Service.UmiPOS_SDKService.getMode());
    }

    @Test
    public void verifyWithTemplateListIsBusyOnEveryModel() {
        // The model is left at the test default, neither UniPOS A5 nor Leopard, yet this call is
        // still expected to answer busy.
        FPS_Service.callCounter = 1;
        assertEquals(-100, manager.verifyFPSWithTemplate(new byte[1], new TemplateData[0]).responseCode);
    }

    @Test
    public void captureSettingsFollowTheAdapter() {
        // Before any adapter: template 7 accepted and 3 refused with -5; compression 3 accepted
        // and 5 refused with -101; timeout accepted from 1 to 120, 0 and 121 refused with -5.
        assertEquals(0, (int) manager.setTemplate(7));
        assertEquals(-5, (int) manager.setTemplate(3));
        assertEquals(0, (int) manager.setImgCompressionAlgo(3));
        assertEquals(-101, (int) manager.setImgCompressionAlgo(5));
        assertEquals(-5, (int) manager.setTimeout(0));
        assertEquals(-5, (int) manager.setTimeout(121));
        assertEquals(0, (int) manager.setTimeout(120));
        assertEquals(120, (int) manager.getTimeout());

        initMorpho();
        // Once the Morpho adapter is active, compression 3 is refused and 2 accepted, so allowed
        // compression values follow the adapter.
        assertEquals(-101, (int) manager.setImgCompressionAlgo(3));
        assertEquals(0, (int) manager.setImgCompressionAlgo(2));
        assertEquals(2, (int) manager.getImgCompressionAlgo());
    }

    @Test
    public void aratekTakesTemplates6And20Only() {
        // Template 7, set before init, is invalid for Aratek: getTemplate then answers -101 and a
        // capture -5, and only 20 is taken afterwards.
        assertEquals(0, (int) manager.setTemplate(7));
        attachScanner(service, "A600", "AR7", true);
        assertEquals(0, manager.InitFPS());
        FingerprintScanner.placeFinger(FINGER_A);
        assertEquals(-101, (int) manager.getTemplate());
        assertEquals(-5, manager.captureFPS().responseCode);

        assertEquals(-101, (int) manager.setTemplate(7));
        assertEquals(0, (int) manager.setTemplate(20));
        // The test reads the template type from the template's first byte: 20 here, 6 under the
        // default setting.
        assertEquals(20, manager.captureFPS().template[0]);
    }

    @Test
    public void captureFPSGivesTemplateAndImage() throws Exception {
        initMorpho();
        // No finger placed, so the capture answers -1.
        assertEquals(-1, manager.captureFPS().responseCode);

        FingerprintScanner.placeFinger(FINGER_A);
        SensorResponse response = manager.captureFPS();
        assertEquals(0, response.responseCode);
        assertEquals(6, response.template[0]);
        assertArrayEquals(FINGER_A, response.image);

        manager.setImgCompressionAlgo(2);
        byte[] compressed = manager.captureFPS().image;
        // Algorithm 2 gives a zlib stream, which InflaterInputStream expands back to the raw
        // image.
        assertArrayEquals(FINGER_A, new InflaterInputStream(new ByteArrayInputStream(compressed)).readAllBytes());
    }

    @Test
    public void verifyFPSMatchesTheLiveFinger() {
        initMorpho();
        byte[] templateA = enrol(FINGER_A);
        // A template from finger A matches a live A; a null stored template answers -5 from both
        // overloads.
        assertTrue(manager.verifyFPS(templateA).matched);
        assertEquals(-5, manager.verifyFPS(null).responseCode);
        assertEquals(-5, manager.verifyFPS(null, true).responseCode);

        // With fingerDataEnabled true the live image comes back; with false it stays null.
        SensorVerifyImageResponse withImage = manager.verifyFPS(templateA, true);
        assertTrue(withImage.matched);
        assertArrayEquals(FINGER_A, withImage.image);
        assertNull(manager.verifyFPS(templateA, false).image);

        // A different finger still answers 0 but not matched; no finger gives the capture's -1.
        FingerprintScanner.placeFinger(FINGER_B);
        SensorVerifyResponse other = manager.verifyFPS(templateA);
        assertEquals(0, other.responseCode);
        assertFalse(other.matched);
        FingerprintScanner.placeFinger(null);
        assertEquals(-1, manager.verifyFPS(templateA).responseCode);
    }

    @Test
    public void verifyFPSMatchComparesTwoTemplates() {
        initMorpho();
        byte[] templateA = enrol(FINGER_A);
        // Two stored templates are compared with no capture; captures of the same finger match.
        assertTrue(manager.verifyFPSMatch(templateA, enrol(FINGER_A)).matched);
        assertFalse(manager.verifyFPSMatch(templateA, enrol(FINGER_B)).matched);
        assertEquals(-5, manager.verifyFPSMatch(templateA, null).responseCode);
    }

    @Test
    public void verifyFPSWithTemplateFindsTheEntry() {
        initMorpho();
        // List order [B, A]; probing with A finds index 1, and a one-byte template matches no
        // entry, giving -1.
        TemplateData[] enrolled = {new TemplateData(enrol(FINGER_B)), new TemplateData(enrol(FINGER_A))};
        SensorVerifyResponse response = manager.verifyFPSWithTemplate(enrol(FINGER_A), enrolled);
        assertEquals(0, response.responseCode);
        assertEquals(1, response.matchedIndex);
        assertEquals(-1, manager.verifyFPSWithTemplate(new byte[1], enrolled).matchedIndex);
    }

    @Test
    public void verifyFPSWithTemplateFindsTheLiveFinger() {
        initMorpho();
        TemplateData[] enrolled = {new TemplateData(enrol(FINGER_B)), new TemplateData(enrol(FINGER_A))};
        // The live finger picks its entry: B at 0, A at 1.
        FingerprintScanner.placeFinger(FINGER_B);
        assertEquals(0, manager.verifyFPSWithTemplate(enrolled).matchedIndex);

        FingerprintScanner.placeFinger(FINGER_A);
        SensorVerifyImageResponse response = manager.verifyFPSWithTemplate(enrolled, true);
        assertEquals(1, response.matchedIndex);
        // The returned live template equals the enrolled one, so captures of the same finger give
        // identical bytes.
        assertArrayEquals(enrolled[1].template, response.template);
        assertEquals(-5, manager.verifyFPSWithTemplate(null, true).responseCode);
    }

    @Test
    public void deviceDetailsComeFromTheAttachedScanner() {
        initMorpho();
        // Model number is the USB product name and the serial is the device's own.
        assertEquals("MSO 1300 E3", manager.getFPSSensorModelNumber());
        FPS.FPSDeviceInfo info = manager.getFPSDeviceDetails();
        assertEquals(0, info.getResponseCode());
        assertEquals("SN0042", info.getSerialNumber());
    }

    @Test
    public void qualitySecurityLevelAndFingerPositionUpdates() {
        initMorpho();
        // Security level 3 is accepted with 0, and heard::add receives each finger-position
        // report.
        assertEquals(0, (int) manager.setFFDSecurityLevel(3));
        List<Boolean> heard = new ArrayList<>();
        assertEquals(0, manager.enableFingerPositionUpdates(heard::add));

        enrol(FINGER_A);
        // Quality is that of the last capture: 74 after A, 7 after B.
        assertEquals(74, (int) manager.getImageQuality());
        enrol(FINGER_B);
        assertEquals(7, (int) manager.getImageQuality());
        enrol(null);
        // One report per capture, true with a finger placed and false with none.
        assertEquals(List.of(true, true, false), heard);
    }

    @Test
    public void closeFPSWithNothingOpenAnswers0() {
        // Closing before any InitFPS still answers 0.
        assertEquals(0, manager.closeFPS());
    }
}
