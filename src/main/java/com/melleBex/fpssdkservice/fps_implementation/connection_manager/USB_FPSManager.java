/*
 * Keeps one shared manager for a USB fingerprint sensor. InitFPS enumerates the attached scanner
 * through USBManagerEsys, maps its friendly name to a BioType and builds the matching IFPSAdapter,
 * and every later sensor call delegates to that adapter. The manager holds the timeout, template
 * and image-compression settings and passes them into each capture and verify call. On devices
 * whose Build.MODEL matches uniFamilyDevices, the init, device-info, capture and verify calls
 * first return -100 when FPS_Service.isMulti_Invoke() reports true, and reset the shared static
 * FPS_Service.callCounter to 0 on normal completion; these devices also have their USB port
 * switched through FPS_Service.UmiPOS_SDKService around opening a sensor. setContext must come
 * before InitFPS, and InitFPS must succeed before the delegating methods are used.
 */
package com.melleBex.fpssdkservice.fps_implementation.connection_manager;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.evolute.sdkservice.DeviceModel;
import com.evolute.sdkservice.Mode;
import com.melleBex.fpssdkservice.FPS.FPSDeviceInfo;
import com.melleBex.fpssdkservice.FPS.SensorResponse;
import com.melleBex.fpssdkservice.FPS.SensorVerifyImageResponse;
import com.melleBex.fpssdkservice.FPS.SensorVerifyResponse;
import com.melleBex.fpssdkservice.FPS.TemplateData;
import com.melleBex.fpssdkservice.FPS_Service;
import com.melleBex.fpssdkservice.fps_implementation.vendors.Aratek_FPS;
import com.melleBex.fpssdkservice.fps_implementation.vendors.Morpho_FPS;
import com.melleBex.fpssdkservice.sdkservice.FingerPositionCallbackManage;
import com.melleBex.fpssdkservice.sdkservice.IFPSAdapter;
import com.melleBex.fpssdkservice.support.HelperFunctions;
import com.melleBex.fpssdkservice.support.PrintLog;
import com.morpho.android.usb.USBDeviceAttributes;

import java.util.Arrays;
import java.util.List;

/**
 * Only instance creation is synchronized; the settings fields and fpsAdapter are read and written
 * without any locking.
 */
public class USB_FPSManager {

    private static final String TAG = "USB_FPSManager";

    /**
     * setTimeout keeps this within 1..120, and it is passed as the timeout argument to the capture
     * and verify adapter calls.
     */
    private int _intTimeout = 60;  // Default FPS Device Timeout
    /**
     * setTemplate validates the code when it is stored, and getTemplate checks it again against
     * the adapter type when it is read.
     */
    private int _intTemplate = 6;  // Default Template Format
    /**
     * Changed only through setImgCompressionAlgo, whose accepted set depends on which adapter
     * exists at the moment of the call.
     */
    private int _intImgCompressionAlgo = 0; // Default Compression Algorithm
    private Context mContext;

    /**
     * Null until InitFPS builds an adapter, and null again after closeFPS or a failed init;
     * several delegating methods dereference it without checking.
     */
    private IFPSAdapter fpsAdapter = null;

    private final List<String> uniFamilyDevices = Arrays.asList("UniPOS A5", "Leopard");
    /**
     * Field initializers run in declaration order, so this must stay below uniFamilyDevices;
     * placed above it, the list would still be null and construction would throw. The result is
     * computed once per instance.
     */
    private final boolean isDeviceFromUniFamily = isDeviceFromUniFamily();

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from creating two
     * instances. This depends on instance being volatile.
     */
    public static USB_FPSManager getInstance() {

        PrintLog.log(TAG , "getInstance() : "+instance);
        if (instance == null) {
            synchronized (USB_FPSManager.class) {
                if (instance == null) {
                    instance = new USB_FPSManager();
                    PrintLog.log(TAG , "first getInstance");
                }
                return instance;
            }
        } else {
            PrintLog.log(TAG , "repeated getInstance");
            return instance;
        }
    }

    private static volatile USB_FPSManager instance = null;

    private USB_FPSManager() {}

    /**
     * Plain static flag with no synchronization; InitFPS clears it only after building an adapter,
     * and nothing in this class sets it to true.
     */
    private static boolean reInitRequired = false;

    public static void setReInitRequired(boolean required) {
        reInitRequired = required;
    }

    public static boolean isReInitRequired() {
        return reInitRequired;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Substring match, so a model string that merely contains one of the listed names, with extra
     * text around it, still counts as part of the family.
     */
    private boolean isDeviceFromUniFamily() {
        for (String device : uniFamilyDevices) {
            if (Build.MODEL.contains(device)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Initialise FPS Sensor
     */

    public int InitFPS(){

        // Returns 0 when an adapter was built and initialized. On family devices it returns -100
        // from the multi-invoke check. It returns -1 for a failed USB switch, no enumerated
        // device, an unhandled BioType, a failed adapter init or any exception.
        PrintLog.log(TAG, "InitFPS");
        try {

            if (isDeviceFromUniFamily) {

                // Checked before closeFPS, so a rejected call leaves the currently open sensor
                // untouched.
                if (FPS_Service.isMulti_Invoke()) return -100;

                // This class's closeFPS also switches USB back to Mode.Device when an adapter was
                // open. The non-family branch below closes the adapter directly and does no
                // switching.
                closeFPS();
                System.gc();
                // -99 remains if the call throws, so the != 0 test below treats that case as a
                // failed switch.
                int _retSwitchUSB = -99;

                try {
                    _retSwitchUSB = manageUSBSwitchBasedOnDevice();
                } catch (Exception e) {
                    PrintLog.log(TAG, "InitFPS Switch USB error: " + e.getMessage());
                    e.printStackTrace();
                }
                if (_retSwitchUSB != 0) {
                    PrintLog.log(TAG, "SwitchUSB to FPS Iris Mode Failed");
                    FPS_Service.callCounter = 0;
                    return -1;
                }

            } else {
                Log.e(TAG, "Not UniPOS generic flow");
                // Releases the previous adapter's sensor before a new one is opened.
                if (fpsAdapter != null) fpsAdapter.closeFPS();
                fpsAdapter = null;
            }

            // Invalid is only a placeholder; getBioType overwrites it before the switch reads it.
            USBManagerEsys.BioType bt = USBManagerEsys.BioType.Invalid;

            // mContext comes from setContext. If it was never set, getPackageName throws and the
            // catch returns -1.
            USBManagerEsys.getInstance().setContext(mContext, mContext.getPackageName());
            USBDeviceAttributes atr = USBManagerEsys.getInstance().getScanDevice();
            if (atr == null) {
                Log.e(TAG, "InitFPS: No device Enumerated");
                FPS_Service.callCounter = 0;
                return -1;
            }

            Log.e(TAG, "InitFPS: [getScanDevice] Usb Attr  Vid : " + atr.getVendorId() + ", Pid : " + atr.getProductId() + ", Friendly Name = " + atr.getFreindlyName());
            // The sensor type is chosen from the USB friendly name, not from the vendor or product
            // ID logged above.
            bt=USBManagerEsys.getInstance().getBioType(atr.getFreindlyName());
            Log.e(TAG, "InitFPS: USBManagerEsys.BioType BioType bt = "+bt );

            switch (bt) {
                case  Morpho:
                    // The family flag is handed to the adapter. A false InitFPS result discards
                    // the adapter, so the method ends with -1.
                    fpsAdapter = new Morpho_FPS(isDeviceFromUniFamily);
                    if (fpsAdapter.InitFPS(0, mContext)) {
                        PrintLog.log(TAG, "Morpho sensor init success");
                    }else {
                        PrintLog.log(TAG, "Morpho sensor init failed");
                        fpsAdapter = null;
                    }
                    break;


                case AratekA600:
                    fpsAdapter = new Aratek_FPS(isDeviceFromUniFamily);
                    if (fpsAdapter.InitFPS(0, mContext)) {
                        PrintLog.log(TAG, "Aratek Sensor Init Success");
                    }else {
                        PrintLog.log(TAG, "Aratek Sensor Init Failed");
                        fpsAdapter = null;
                    }
                    break;

                // Any BioType without a case, including Invalid, leaves no adapter.
                default:
                    Log.e(TAG, "Sensor Init Failed. No FPS Hardware found.");
                    fpsAdapter = null;
                    break;
            }
            // Placed after the switch so the counter is reset whether or not an adapter was built;
            // the exception path below never reaches it.
            if (isDeviceFromUniFamily) FPS_Service.callCounter = 0;
            if (fpsAdapter != null) {
                // The re-init flag is cleared only on success, so a failed attempt keeps its
                // earlier value.
                setReInitRequired(false);
                return 0;
            }
            else {
                PrintLog.log(TAG, "FPS Sensor Init Failed, no FPS hardware found");
                return -1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "InitFPS: Error occurred : " + e.getMessage());
            return -1;
        }
    }

    /**
     * Set default FPS Template Type
     */

    public Integer setTemplate(int template) {

        Log.e(TAG, "setTemplate: ");
        // When the adapter is not an Aratek_FPS, codes outside this list are rejected with -5.
        // That includes the case where no adapter exists yet.
        int[] templates_list = new int[]{0, 1, 2, 4, 5, 6, 7, 8, 13, 14, 15, 19, 20};

        // Aratek_FPS accepts only 6 and 20 and answers -101 otherwise. For example, setTemplate(4)
        // returns 0 with no adapter or a Morpho_FPS adapter, but -101 with an Aratek_FPS adapter.
        // A rejected code leaves the stored value unchanged.
        if (fpsAdapter instanceof Aratek_FPS) {

            if (template == 6 || template == 20) {
                _intTemplate = template;
                return 0;
            } else {
                return -101;
            }

        } else {

            if (Arrays.stream(templates_list).anyMatch(i -> i == template)) {
                _intTemplate = template;
                return 0;
            } else {
                return -5;
            }
        }
    }

    /**
     * The template may have been stored before InitFPS picked an Aratek_FPS adapter, so a stored 4
     * is then reported as -101. Capture and verify pass this value straight to the adapter, so
     * -101 becomes their template argument.
     */
    public Integer getTemplate() {

        if (fpsAdapter instanceof Aratek_FPS) {

            if (_intTemplate == 6 || _intTemplate == 20) {
                return _intTemplate;
            } else {
                return -101;
            }

        } else {
            return _intTemplate;
        }
    }

    /**
     * Set Image Compression Algorithm
     *
     */

    public Integer getImgCompressionAlgo() {
        // Returns the stored value without checking it against the current adapter, unlike
        // getTemplate.
        return _intImgCompressionAlgo;
    }

    /**
     * Morpho_FPS accepts 0 and 2, and every other case, including no adapter, is checked against
     * the second list. Both paths reject with -101 and keep the stored value, so 3 is accepted
     * before init but refused once a Morpho_FPS adapter exists.
     */
    public Integer setImgCompressionAlgo(int ImgCompressionAlgo){

        Log.e(TAG, "setImgCompressionAlgo: ");
        int[] morpho_compression_algo = new int[]{ 0, 2};
        int[] aratek_compression_algo = new int[]{0, 1, 2, 3, 6, 4};

        if (fpsAdapter instanceof Morpho_FPS) {

            if (Arrays.stream(morpho_compression_algo).anyMatch(i -> i== ImgCompressionAlgo)) {
                _intImgCompressionAlgo = ImgCompressionAlgo;
                return 0;
            } else {
                return -101;
            }

        } else {

            if (Arrays.stream(aratek_compression_algo).anyMatch(i -> i== ImgCompressionAlgo)) {
                _intImgCompressionAlgo = ImgCompressionAlgo;
                return 0;
            } else {
                return -101;
            }
        }
    }

    /**
     * Set Default FPS Device Timeout
     */

    public Integer getTimeout() {
        return _intTimeout;
    }

    public Integer setTimeout(int timeout) {

        Log.e(TAG, "setTimeout: ");
        // Both bounds are inclusive: 1 and 120 are accepted, while 0 and 121 return -5 and keep
        // the previous value.
        if ((timeout >= 1) && (timeout <= 120)) {
            _intTimeout = timeout;
            return 0;

        } else {
            return -5;
        }
    }

    /**
     * Delegates with no family or null checks. Before a successful InitFPS the adapter is null,
     * and this throws NullPointerException to the caller.
     */
    public Integer setFFDSecurityLevel(int ffdSecurityLevel) {
        return fpsAdapter.setFFDSecurityLevel(ffdSecurityLevel);
    }

    public Integer getImageQuality() {

        PrintLog.log(TAG, "getImageQuality");
        // Same precondition as setFFDSecurityLevel: it needs an adapter built by InitFPS.
        return fpsAdapter.getImageQuality();
    }

    public int enableFingerPositionUpdates(FingerPositionCallbackManage fpsCallbackManage) {

        PrintLog.log(TAG, "getFingerPosition ");
        // Same precondition: it needs an adapter built by InitFPS.
        return fpsAdapter.enableFingerPositionUpdates(fpsCallbackManage);
    }

    public String getFPSSensorModelNumber() {

        PrintLog.log(TAG, "getFPSSensorModelNumber");
        String productName;
        try {

            if (isDeviceFromUniFamily) {

                // The multi-invoke result is returned as the string "-100" because this method
                // returns a String.
                if (FPS_Service.isMulti_Invoke()) return "-100";
            }

            // A null adapter or a throwing adapter lands in the catch and yields "Not available".
            productName = fpsAdapter.getFPSSensorModelNumber();

        } catch (Exception e) {
            e.printStackTrace();
            productName = "Not available";
        }
        if (isDeviceFromUniFamily) FPS_Service.callCounter = 0;
        return productName;
    }

    public FPSDeviceInfo getFPSDeviceDetails() {

        PrintLog.log(TAG, "getFPSDeviceDetails");
        FPSDeviceInfo fpsDeviceInfo = new FPSDeviceInfo();
        try {

            if (isDeviceFromUniFamily) {

                if (FPS_Service.isMulti_Invoke()) {
                    fpsDeviceInfo.setResponseCode(-100);
                    return fpsDeviceInfo;
                }
            }

            // The code is set to 0 before the adapter getters run, so a throw from either getter
            // replaces it with -1. A field set before the throw stays filled.
            fpsDeviceInfo.setResponseCode(0);
            fpsDeviceInfo.setSensorName(fpsAdapter.getSensorName());
            fpsDeviceInfo.setSerialNumber(fpsAdapter.getSerialNumber());

        } catch (Exception e) {
            e.printStackTrace();
            fpsDeviceInfo.setResponseCode(-1);
        }
        if (isDeviceFromUniFamily) FPS_Service.callCounter = 0;
        return fpsDeviceInfo;
    }

    public SensorResponse captureFPS() {

        PrintLog.log(TAG, "captureFPS");
        PrintLog.log(TAG, "Multi Invoke code : " + FPS_Service.callCounter);
        SensorResponse sensorResponse = new SensorResponse();

        try {

            if (isDeviceFromUniFamily) {

                if (FPS_Service.isMulti_Invoke()) {
                    sensorResponse.responseCode = -100;
                    return sensorResponse;
                }
            }

            // The argument order here is timeout, compression, template, while the verify calls
            // below pass template before compression; each call must match its adapter method's
            // parameter order.
            sensorResponse = fpsAdapter.captureFPS(getTimeout(), getImgCompressionAlgo(), getTemplate());

        } catch (Exception e) {
            e.printStackTrace();
            PrintLog.log(TAG, "Capture FPS Failed : " + e.getMessage());
            sensorResponse.responseCode = -1;
        }
        // Reached on success and after a caught exception, but not after the -100 early return.
        if (isDeviceFromUniFamily) FPS_Service.callCounter = 0;
        return sensorResponse;
    }

    public SensorVerifyResponse verifyFPS(byte[] fingerData) {

        PrintLog.log(TAG, "verifyFPS");
        SensorVerifyResponse sensorVerifyResponse = new SensorVerifyResponse();

        try {

            if (isDeviceFromUniFamily) {

                if (FPS_Service.isMulti_Invoke()) {
                    sensorVerifyResponse.responseCode = -100;
                    return sensorVerifyResponse;
                }
            }

            // The -5 path resets the counter itself because it returns before the shared reset at
            // the end.
            if (fingerData == null) {
                sensorVerifyResponse.responseCode = -5;
                if (isDeviceFromUniFamily) FPS_Service.callCounter = 0;
                return sensorVerifyResponse;
            }
            sensorVerifyResponse = fpsAdapter.verifyFPS(fingerData, getTimeout(), getTemplate(), getImgCompressionAlgo());

        } catch (Exception e) {
            e.printStackTrace();
            sensorVerifyResponse.responseCode = -1;
        }
        if (isDeviceFromUniFamily) FPS_Service.callCounter = 0;
        return sensorVerifyResponse;
    }

    public SensorVerifyImageResponse verifyFPS(byte[] fingerData, boolean fingerDataEnabled) {

        PrintLog.log(TAG, "verifyFPS");
        SensorVerifyImageResponse sensorVerifyImageResponse = new SensorVerifyImageResponse();

        try {

            if (isDeviceFromUniFamily) {

                if (FPS_Service.isMulti_Invoke()) {
                    sensorVerifyImageResponse.responseCode = -100;
                    return sensorVerifyImageResponse;
                }
            }

            if (fingerData == null) {
                sensorVerifyImageResponse.responseCode = -5;
                if (isDeviceFromUniFamily) FPS_Service.callCounter = 0;
                return sensorVerifyImageResponse;
            }
            // fingerDataEnabled is passed through unchanged; this overload returns the
            // image-carrying response type.
            sensorVerifyImageResponse = fpsAdapter.verifyFPS(fingerData, getTimeout(), getTemplate(), getImgCompressionAlgo(), fingerDataEnabled);

        } catch (Exception e) {
            e.printStackTrace();
            sensorVerifyImageResponse.responseCode = -1;
        }
        if (isDeviceFromUniFamily) FPS_Service.callCounter = 0;
        return sensorVerifyImageResponse;
    }

    public SensorVerifyResponse verifyFPSMatch(byte[] fingerData1, byte[] fingerData2) {

        PrintLog.log(TAG, "verifyFPSMatch");
        SensorVerifyResponse sensorVerifyResponse = new SensorVerifyResponse();

        try {

            if (isDeviceFromUniFamily) {

                if (FPS_Service.isMulti_Invoke()) {
                    sensorVerifyResponse.responseCode = -100;
                    return sensorVerifyResponse;
                }
            }

            // Either input being null gives -5 without touching the adapter. Empty arrays are not
            // rejected here and go on to the adapter.
            if ((fingerData1 == null) || (fingerData2 == null)) {
                sensorVerifyResponse.responseCode = -5;
                if (isDeviceFromUniFamily) FPS_Service.callCounter = 0;
                return sensorVerifyResponse;
            }

            // Only the template setting is passed here; timeout and compression are not used by
            // this call.
            sensorVerifyResponse = fpsAdapter.verifyFPSMatch(fingerData1, fingerData2, getTemplate());

        } catch (Exception e) {

            e.printStackTrace();
            sensorVerifyResponse.responseCode = -1;
        }
        Log.e(TAG, "verifyFPSMatch: Response Code : " + sensorVerifyResponse.responseCode);
        if (isDeviceFromUniFamily) FPS_Service.callCounter = 0;
        return sensorVerifyResponse;

    }

    public SensorVerifyResponse verifyFPSWithTemplate(byte[] fingerData1, TemplateData[] fingerData2) {

        PrintLog.log(TAG, "verifyFPSMatch");
        SensorVerifyResponse sensorVerifyResponse = new SensorVerifyResponse();

        try {

            // Unlike the other operations, the multi-invoke check and the counter resets in this
            // overload are not limited to family devices, so they run on every device.
            if (FPS_Service.isMulti_Invoke()) {
                sensorVerifyResponse.responseCode = -100;
                return sensorVerifyResponse;
            }

            if ((fingerData1 == null) || (fingerData2 == null)) {
                sensorVerifyResponse.responseCode = -5;
                FPS_Service.callCounter = 0;
                return sensorVerifyResponse;
            }

            sensorVerifyResponse = fpsAdapter.verifyFPSWithTemplate(fingerData1, fingerData2, getTemplate());

        } catch (Exception e) {

            PrintLog.log(TAG, "verifyFPSWithTemplate: Error : " + e.getMessage());
            e.printStackTrace();
            sensorVerifyResponse.responseCode = -1;
        }
        Log.e(TAG, "verifyFPSMatch: Response Code : " + sensorVerifyResponse.responseCode);
        FPS_Service.callCounter = 0;
        return sensorVerifyResponse;
    }

    public SensorVerifyResponse verifyFPSWithTemplate(TemplateData[] fingerData) {

        PrintLog.log(TAG, "verifyFPSWithTemplate");
        SensorVerifyResponse sensorVerifyResponse = new SensorVerifyResponse();

        try {

            if (isDeviceFromUniFamily) {

                if (FPS_Service.isMulti_Invoke()) {
                    sensorVerifyResponse.responseCode = -100;
                    return sensorVerifyResponse;
                }
            }

            // A null array gives -5. An empty array passes this check and reaches the adapter.
            if (fingerData == null) {
                sensorVerifyResponse.responseCode = -5;
                if (isDeviceFromUniFamily) FPS_Service.callCounter = 0;
                return sensorVerifyResponse;
            }
            // Timeout, template and compression are passed in that order, matching the other
            // template-based verify overload.
            sensorVerifyResponse = fpsAdapter.verifyFPSWithTemplate(fingerData, getTimeout(), getTemplate(), getImgCompressionAlgo());

        } catch (Exception e) {

            PrintLog.log(TAG, "verifyFPSWithTemplate: Error : " + e.getMessage());
            e.printStackTrace();
            sensorVerifyResponse.responseCode = -1;
        }
        if (isDeviceFromUniFamily) FPS_Service.callCounter = 0;
        Log.e(TAG, "verifyFPSWithTemplate: Response Code : " + sensorVerifyResponse.responseCode);
        return sensorVerifyResponse;
    }

    public SensorVerifyImageResponse verifyFPSWithTemplate(TemplateData[] fingerData, boolean fingerDataEnabled) {

        PrintLog.log(TAG, "verifyFPS");
        SensorVerifyImageResponse sensorVerifyImageResponse = new SensorVerifyImageResponse();

        try {

            if (isDeviceFromUniFamily) {

                if (FPS_Service.isMulti_Invoke()) {
                    sensorVerifyImageResponse.responseCode = -100;
                    return sensorVerifyImageResponse;
                }
            }

            if (fingerData == null) {
                sensorVerifyImageResponse.responseCode = -5;
                if (isDeviceFromUniFamily) FPS_Service.callCounter = 0;
                return sensorVerifyImageResponse;
            }
            sensorVerifyImageResponse = fpsAdapter.verifyFPSWithTemplate(fingerData, getTimeout(), getTemplate(), getImgCompressionAlgo(), fingerDataEnabled);

        } catch (Exception e) {
            e.printStackTrace();
            sensorVerifyImageResponse.responseCode = -1;
        }
        Log.e(TAG, "verifyFPSWithTemplate: Response Code : " + sensorVerifyImageResponse.responseCode);
        if (isDeviceFromUniFamily) FPS_Service.callCounter = 0;
        return sensorVerifyImageResponse;
    }

    public int closeFPS() {

        try {
            PrintLog.log(TAG, "closeFPS :");
            int ret = 0;
            // With no adapter this returns 0 and skips the USB switch entirely.
            if (fpsAdapter == null) return ret;
            fpsAdapter.closeFPS();
            fpsAdapter = null;
            // The return value is the USB switch status, not the result of closing the adapter.
            ret = FPS_Service.UmiPOS_SDKService.switchUSB(Mode.Device);
            PrintLog.log(TAG, "closeFPS switchUSB Status : " + ret);
            return ret;
        } catch (Exception e) {
            PrintLog.log(TAG, "closeFPS: Error : " + e.getMessage());
            e.printStackTrace();
            // Clears the adapter even when the close or the switch threw, so the next InitFPS
            // starts with no adapter.
            fpsAdapter = null;
            return -1;
        }
    }

    private int manageUSBSwitchBasedOnDevice () {

        // -99 is returned if getDeviceType throws before any switch is attempted.
        int retValue = -99;

        try {

            DeviceModel deviceModel = HelperFunctions.getDeviceType();
            // This first switches to Mode.Device and waits 500 ms, then moves to Mode.Fps_Iris for
            // the two listed models. For any other model the Device-mode result is returned, and a
            // nonzero status there fails InitFPS.
            retValue = FPS_Service.UmiPOS_SDKService.switchUSB(Mode.Device);
            PrintLog.log(TAG, "Switch USB , Device Mode : "+ retValue);
            SystemClock.sleep(500);

            switch (deviceModel) {

                case UNIPOS_A5:
                    retValue = FPS_Service.UmiPOS_SDKService.switchUSB(Mode.Fps_Iris);
                    PrintLog.log(TAG, "Switch USB , FPS IRIS Mode : "+ retValue);
                    break;

                case LEOPARD_PLUS:
                    retValue = FPS_Service.UmiPOS_SDKService.switchUSB(Mode.Fps_Iris);
                    PrintLog.log(TAG, "Switch USB , FPS Mode : "+ retValue);
                    break;

                default:
                    break;
            }
            // A second 500 ms pause follows the final switch, before InitFPS goes on to enumerate
            // USB devices.
            SystemClock.sleep(500);
            return retValue;
        } catch (Exception e) {
            e.printStackTrace();
            return retValue;
        }
    }
}
