package ValdaTor.FDxSDKPro;

/**
 * Stand-in for the fingerprint scanner SDK's device information, filled by JSGFPLib.GetDeviceInfo.
 */
public class SGDeviceInfoParam {

    /**
     * Size in pixels of the images the scanner captures.
     */
    public int imageWidth;

    public int imageHeight;
}
