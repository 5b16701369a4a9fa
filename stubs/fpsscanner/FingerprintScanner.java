package fpsscanner;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.Consumer;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the USB fingerprint scanner with its vendor libraries (Morpho's and Aratek's), which
 * can't be had here. It opens the attached USB device through Android's UsbManager; the finger on
 * its sensor is the image that placeFinger puts there, and templates, matching, compression and
 * quality are computed from that image. Like a real sensor, an attached device is held by the
 * scanner that opened it until that scanner closes it.
 */
public class FingerprintScanner {

    private static final String TAG = "FingerprintScanner";

    private static volatile byte[] fingerImage = null;
    private static final Set<UsbDevice> heldDevices = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    private UsbDevice device = null;
    private UsbDeviceConnection connection = null;
    private int ffdSecurityLevel = 0;

    /** Puts a finger image on the sensor; null lifts the finger. */
    public static void placeFinger(byte[] image) {
        fingerImage = image;
    }

    /** Opens the first attached USB device that this app may open and no scanner holds; false when there is none. */
    public boolean open(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
            if (usbManager.hasPermission(usbDevice) && heldDevices.add(usbDevice)) {
                connection = usbManager.openDevice(usbDevice);
                if (connection != null) {
                    device = usbDevice;
                    return true;
                }
                heldDevices.remove(usbDevice);
            }
        }
        Log.e(TAG, "open: no USB device that may be opened");
        return false;
    }

    public String getProductName() {
        return device.getProductName();
    }

    public String getSerialNumber() {
        return device.getSerialNumber();
    }

    /** Answers the image on the sensor, or null at once when no finger lies there. */
    public byte[] capture(int timeout, Consumer<Boolean> fingerListener) {
        byte[] image = fingerImage;
        Log.e(TAG, "capture: timeout " + timeout + ", finger present " + (image != null));
        if (fingerListener != null) fingerListener.accept(image != null);
        return image;
    }

    /** A template is the format id followed by the image's SHA-256. */
    public byte[] createTemplate(byte[] image, int templateFormat) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(image);
        byte[] template = new byte[digest.length + 1];
        template[0] = (byte) templateFormat;
        System.arraycopy(digest, 0, template, 1, digest.length);
        return template;
    }

    public boolean match(byte[] template1, byte[] template2) {
        return Arrays.equals(template1, template2);
    }

    /** Algorithm 0 leaves the image as it is; any other deflates it. */
    public byte[] compress(byte[] image, int compressionAlgo) throws IOException {
        if (compressionAlgo == 0) return image;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(image);
        }
        return out.toByteArray();
    }

    /** Quality 0 to 100: the image's contrast, from its darkest to its lightest pixel. */
    public int getImageQuality(byte[] image) {
        int min = 255;
        int max = 0;
        for (byte pixel : image) {
            min = Math.min(min, pixel & 0xFF);
            max = Math.max(max, pixel & 0xFF);
        }
        return max < min ? 0 : (max - min) * 100 / 255;
    }

    public int setFFDSecurityLevel(int ffdSecurityLevel) {
        this.ffdSecurityLevel = ffdSecurityLevel;
        Log.e(TAG, "setFFDSecurityLevel: " + ffdSecurityLevel);
        return 0;
    }

    public void close() {
        if (connection != null) connection.close();
        if (device != null) heldDevices.remove(device);
        connection = null;
        device = null;
    }
}
