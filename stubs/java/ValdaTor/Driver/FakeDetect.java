package ValdaTor.Driver;

/**
 * Stand-in for the fingerprint scanner SDK's fake finger detector, as the given SmartCapture3 uses
 * it: the sensor it works on and the brightness and image checks of a capture.
 */
public interface FakeDetect {

    ISensor GetFDU();

    int GetFakeBrightness();

    long GetDeviceId();

    /**
     * Outputs the brightness delta, quality and gray quality it measured.
     */
    boolean IsFake(int fakeDetectionLevel, int currentBrightness, int[] delta, int[] quality, int[] grayQuality);

    int GetGrayQuality(int width, int height, byte[] image, boolean invert);

    /**
     * A negative result means the current brightness is kept.
     */
    int GetSmartBrightness(int grayQuality, int lastBrightness, int initBrightness, boolean isSensorOn);

    boolean IsLinedImage(int width, int height, byte[] image);
}
