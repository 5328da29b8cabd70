package ValdaTor.FDxSDKPro;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the fingerprint scanner SDK's Java library, which drives a USB scanner. The scanner
 * is the USB device with vendor id VENDOR_ID among those UsbManager lists; its serial number is the
 * device's USB serial number. Its sensor holds the image file (PNG, JPEG, BMP or GIF) whose path is
 * in the system property "fingerprint.scanner.image", which is how the host puts a finger on it:
 * each capture reads the file and returns it as the scanner's raw 8-bit grey image, or the time-out
 * error when there is none. Calls return 0 or an error code.
 */
public class JSGFPLib {

    public static final int VENDOR_ID = 0x1F0F;

    private static final String IMAGE_PROPERTY = "fingerprint.scanner.image";

    private static final long VERSION = 0x03000000L;

    private static final long ERROR_NONE = 0;
    private static final long ERROR_DEVICE_NOT_FOUND = 1;
    private static final long ERROR_DEVICE_NOT_OPEN = 2;
    private static final long ERROR_TIME_OUT = 3;

    /**
     * Size of the scanner's images.
     */
    private static final int IMAGE_WIDTH = 300;
    private static final int IMAGE_HEIGHT = 400;

    private final UsbManager mUsbManager;

    private UsbDevice mUsbDevice;

    private UsbDeviceConnection mConnection;

    public JSGFPLib(UsbManager usbManager) {
        mUsbManager = usbManager;
    }

    public long Version() {
        return VERSION;
    }

    /**
     * Looks for the scanner among the plugged USB devices; devName 255 asks for any model.
     */
    public long Init(long devName) {
        for (UsbDevice device : mUsbManager.getDeviceList().values()) {
            if (device.getVendorId() == VENDOR_ID) {
                mUsbDevice = device;
                return ERROR_NONE;
            }
        }
        mUsbDevice = null;
        return ERROR_DEVICE_NOT_FOUND;
    }

    public UsbDevice GetUsbDevice() {
        return mUsbDevice;
    }

    public UsbManager GetUsbManager() {
        return mUsbManager;
    }

    public long OpenDevice(long devId) {
        if (mUsbDevice == null) {
            return ERROR_DEVICE_NOT_FOUND;
        }
        mConnection = mUsbManager.openDevice(mUsbDevice);
        return mConnection == null ? ERROR_DEVICE_NOT_OPEN : ERROR_NONE;
    }

    public long CloseDevice() {
        if (mConnection != null) {
            mConnection.close();
            mConnection = null;
        }
        return ERROR_NONE;
    }

    public long GetDeviceInfo(SGDeviceInfoParam info) {
        if (mConnection == null) {
            return ERROR_DEVICE_NOT_OPEN;
        }
        info.imageWidth = IMAGE_WIDTH;
        info.imageHeight = IMAGE_HEIGHT;
        return ERROR_NONE;
    }

    /**
     * The stand-in keeps no templates, so any format is taken on an open device.
     */
    public long SetTemplateFormat(short format) {
        return mConnection == null ? ERROR_DEVICE_NOT_OPEN : ERROR_NONE;
    }

    /**
     * The stand-in has no device settings to write, so any value is taken on an open device.
     */
    public long WriteData(byte index, byte data) {
        return mConnection == null ? ERROR_DEVICE_NOT_OPEN : ERROR_NONE;
    }

    /**
     * Copies the device's USB serial number into serial, cut to its length.
     */
    public long ReadSerialNumber(byte[] serial) {
        if (mConnection == null) {
            return ERROR_DEVICE_NOT_OPEN;
        }
        String serialNumber = mUsbDevice.getSerialNumber();
        if (serialNumber != null) {
            byte[] bytes = serialNumber.getBytes();
            System.arraycopy(bytes, 0, serial, 0, Math.min(bytes.length, serial.length));
        }
        return ERROR_NONE;
    }

    /**
     * Captures the image on the sensor into buffer (IMAGE_WIDTH x IMAGE_HEIGHT grey bytes, row by
     * row), scaled to the sensor's size. Without an image the wait for a finger times out at once.
     */
    public long GetImageEx(byte[] buffer, long timeout, long quality) {
        if (mConnection == null) {
            return ERROR_DEVICE_NOT_OPEN;
        }
        BufferedImage image = readSensor();
        if (image == null) {
            return ERROR_TIME_OUT;
        }
        BufferedImage sensor = new BufferedImage(IMAGE_WIDTH, IMAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = sensor.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics.drawImage(image, 0, 0, IMAGE_WIDTH, IMAGE_HEIGHT, null);
        graphics.dispose();
        int[] pixels = sensor.getRGB(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT, null, 0, IMAGE_WIDTH);
        for (int i = 0; i < pixels.length && i < buffer.length; i++) {
            int rgb = pixels[i];
            buffer[i] = (byte) ((299 * ((rgb >> 16) & 0xFF) + 587 * ((rgb >> 8) & 0xFF) + 114 * (rgb & 0xFF)) / 1000);
        }
        return ERROR_NONE;
    }

    /**
     * The image on the sensor, or null when there is none (no file named, or none readable).
     */
    private static BufferedImage readSensor() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null) {
            return null;
        }
        try {
            return ImageIO.read(new File(path));
        } catch (IOException e) {
            return null;
        }
    }
}
