package ValdaTor.Driver;

/**
 * Stand-in for the fingerprint scanner SDK's sensor driver interface, as the given SmartCapture3
 * uses it. Status values are 0 for success or an SDK error code; array parameters are outputs.
 */
public interface ISensor {

    long getStatusOfTouchChip(boolean[] isLiveFinger);

    long setLedOnEx(boolean on);

    long setExposureEx(long exposure, int option);

    long setBrightnessEx(int brightness, boolean save);

    long setIRLedOn();

    long getStatusOfIRLed(boolean[] isOn);

    long dumpFrame();

    long captureImage(byte[] destImage, boolean modify, int[] width, int[] height, boolean[] invert);

    /**
     * 2 means every captured image is taken as a live finger, without asking the touch chip.
     */
    int HowToDetectFinger();
}
