/*
 * Runs one fingerprint capture session on a sensor taken from a FakeDetect, gating each image on a
 * liveness check. Start reads the touch chip and sets the LED. Each GetImage runs IsLiveFinger,
 * then captures either a fixed-exposure image (CaptureNormalImage) or a brightness-tuned one
 * (CaptureSmartImage). End turns the LED off. Three fields carry state between calls: the cached
 * LED state, the last touch-chip reading, and a flag that forces the next capture to reapply
 * exposure or brightness. Every method reports 0 for success and a nonzero status otherwise.
 */
package ValdaTor.Driver;

public class SmartCapture3
{
    private static final int FAKE_DETECTION_LEVEL_0 = 0;  // no fake detection
    private static final int FAKE_DETECTION_LEVEL_1 = 1;  // touch chip
    private static final int FAKE_DETECTION_LEVEL_2 = 2;  // fake detector

    /**
     * Last touch-chip reading. In continuous mode IsLiveFinger compares a new reading against this
     * one, and a change requests a frame dump.
     */
    private boolean m_bIsLiveFinger;
    /**
     * Cached LED state. It starts false, so an early SetLedOn(false) makes no sensor call.
     */
    private boolean m_bLedOn;
    private FakeDetect m_pFakeDetector;
    private ISensor   m_pFDU;
    private int  m_iInitBrightness;
    /**
     * When true, the next capture at level 0 or 1 reapplies the initial exposure or brightness and
     * discards two frames first. Start and a non-negative smart brightness set it;
     * CaptureNormalImage and a negative smart brightness clear it.
     */
    private boolean m_bSetInitBrightnessForCapture;
    private long m_nDeviceId;

    /**
     * pFakeDetector must be non-null; the sensor, initial brightness and device id are all read
     * from it here.
     */
    public SmartCapture3(FakeDetect pFakeDetector)
    {
        m_pFakeDetector = pFakeDetector;
        m_pFDU = pFakeDetector.GetFDU();
        m_iInitBrightness = pFakeDetector.GetFakeBrightness();
        m_bSetInitBrightnessForCapture = true;
        m_nDeviceId = m_pFakeDetector.GetDeviceId();
    }

    public void close()
    {
    }

    /**
     * Always returns 0, and the touch-chip status is not checked. At level 0 the LED goes on at
     * once because no liveness check gates it; at higher levels it stays off until IsLiveFinger
     * passes.
     */
    public long Start(int nFakeDetectionLevel)
    {
        m_bSetInitBrightnessForCapture = true;

        boolean[] isLiveFinger = new boolean[1];
        m_pFDU.getStatusOfTouchChip(isLiveFinger);
        m_bIsLiveFinger = isLiveFinger[0];

        if(nFakeDetectionLevel == FAKE_DETECTION_LEVEL_0) {  // no fake detection
            SetLedOn(true);
        }else{
            SetLedOn(false);
        }

        return 0;
    }

    public long End()
    {
        SetLedOn(false);

        return 0;
    }

    /**
     * Calls the sensor only when the requested state differs from the cached one, so repeated
     * calls cost nothing and return 0.
     */
    public long SetLedOn(boolean bOn)
    {
        long ret = 0;

        if (bOn != m_bLedOn)
        {
            ret = m_pFDU.setLedOnEx(bOn);
            m_bLedOn = bOn;
        }

        return ret;
    }

    /**
     * Outputs go through one-element arrays, and each may be null to skip it. Example: at level 1
     * in continuous mode, if the chip reads live and the previous reading was false, the result is
     * true with a dump required. At level 2 the LED goes on, and a fake verdict gives status 62
     * with the LED off. A negative level matches neither branch and returns false with status 0.
     */
    private boolean IsLiveFinger(int iFakeDetectionLevel, int iCurrentBrightness, boolean bSingleCapture, boolean[] pbDumpRequired, int[] piGrayQuality, long[] pdwStatus)
    {
        long dwStatus = 0;
        boolean bDumpRequired = false;
        boolean bIsLiveFinger = false;
        int[] iDelta = new int[1];
        int[] iQuality = new int[1];
        int[] iGrayQuality = new int[1];

        iDelta[0] = 0;
        iQuality[0] = 0;
        // -1 means no gray quality was measured; only IsFake at level 2 can fill it.
        iGrayQuality[0] = -1;

        if(iFakeDetectionLevel == FAKE_DETECTION_LEVEL_0) {  // no fake detection
            bIsLiveFinger = true;

            if (bSingleCapture)
            {
                bDumpRequired = true;
            }
        }else if(iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_1) {
            boolean[] liveFinger = new boolean[1];
            dwStatus = m_pFDU.getStatusOfTouchChip(liveFinger);
            bIsLiveFinger = liveFinger[0];
            // If the chip read fails, its nonzero status passes straight through and neither the
            // dump nor the LED is touched.
            if (dwStatus == 0)
            {
                if (bIsLiveFinger)
                {
                    dwStatus = 0;
                    if (bSingleCapture)
                    {
                        bDumpRequired = true;
                    }
                    else if (bIsLiveFinger != m_bIsLiveFinger)
                    {
                        bDumpRequired = true;
                    }
                }
                else
                {
                    dwStatus = 57;  // no live finger on touch chip
                }
            }

            // The raw chip reading is stored before the fake check, so the next comparison uses
            // the chip and not the fake verdict.
            m_bIsLiveFinger = bIsLiveFinger;
            if (dwStatus == 0)
            {
                SetLedOn(true);
                if(iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_2)
                {
                    boolean bIsFakeFinger = m_pFakeDetector.IsFake(iFakeDetectionLevel, iCurrentBrightness, iDelta, iQuality, iGrayQuality);
                    if (bIsFakeFinger)
                    {
                        bIsLiveFinger = false;
                    }
                    else
                    {
                        bIsLiveFinger = true;
                    }
                    if (bIsLiveFinger)
                    {
                        bDumpRequired = true;
                    }
                    else
                    {
                        dwStatus = 62;  // fake finger detected
                        SetLedOn(false);
                    }
                }
            }
        }

        if (pbDumpRequired != null)
        {
            pbDumpRequired[0] = bDumpRequired;
        }
        if (piGrayQuality != null)
        {
            piGrayQuality[0] = iGrayQuality[0];
        }
        if (pdwStatus != null)
        {
            pdwStatus[0] = dwStatus;
        }

        return bIsLiveFinger;
    }

    /**
     * At level 0 the sensor is not queried and the finger is reported live with status 0.
     */
    public long GetStatusOfTouchChip(int iFakeDetectionLevel, boolean[] pbIsLiveFinger)
    {
        long dwStatus = 0;
        boolean[] bIsLiveFinger = {false};

        if (iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_1)
        {
            dwStatus = m_pFDU.getStatusOfTouchChip(bIsLiveFinger);
        }
        else
        {
            bIsLiveFinger[0] = true;
        }

        if (pbIsLiveFinger != null)
        {
            pbIsLiveFinger[0] = bIsLiveFinger[0];
        }

        return dwStatus;
    }

    /**
     * After a successful capture, finger presence is checked again unless HowToDetectFinger
     * returns 2. A failed chip read replaces the status, and an absent finger turns status 0 into
     * 57.
     */
    public long CaptureImage(int iFakeDetectionLevel, byte[] destImage, boolean bModify, int[] pDestWidth, int[] pDestHeight, boolean[] pbInvert)
    {
        long dwStatus = m_pFDU.captureImage(destImage, bModify, pDestWidth, pDestHeight, pbInvert);
        if (dwStatus == 0)
        {
            boolean bIsLiveFinger;
            if (m_pFDU.HowToDetectFinger() == 2)
            {
                bIsLiveFinger = true;
            }
            else
            {
                boolean[] isLiveFinger = new boolean[1];
                dwStatus = GetStatusOfTouchChip(iFakeDetectionLevel, isLiveFinger);
                bIsLiveFinger = isLiveFinger[0];
            }

            if (!bIsLiveFinger)
            {
                dwStatus = 57;  // no live finger on touch chip
            }
        }

        return dwStatus;
    }

    /**
     * At level 2 exposure is always reapplied and two frames dropped. At lower levels this happens
     * only when the flag is set or the device id is 4, and the flag is then cleared, so later
     * captures in the session skip it.
     */
    public long CaptureNormalImage(int iFakeDetectionLevel, byte[] buffer, long dwCurrentExposure, boolean bDump, boolean bModify)
    {
        int[] iWidth = new int[1];
        int[] iHeight = new int[1];
        boolean[] bInvert = new boolean[1];
        iWidth[0] = 0;
        iHeight[0] = 0;
        bInvert[0] = true;

        if(iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_2)
        {
            m_pFDU.setExposureEx(dwCurrentExposure, 0);
            bDump = true;
        }
        else if (m_bSetInitBrightnessForCapture || m_nDeviceId == 4)
        {
            m_pFDU.setExposureEx(dwCurrentExposure, 0);
            bDump = true;
            m_bSetInitBrightnessForCapture = false;
        }

        m_pFDU.setIRLedOn();
        if (bDump)
        {
            m_pFDU.dumpFrame();
            m_pFDU.dumpFrame();
        }

        return CaptureImage(iFakeDetectionLevel, buffer, bModify, iWidth, iHeight, bInvert);
    }

    /**
     * At levels 0 and 1, a first image is taken at the initial brightness and measured,
     * overwriting the iGrayQuality argument; level 2 keeps the value IsFake produced.
     * GetSmartBrightness then picks a brightness. If it is non-negative, it is applied and the
     * image recaptured after two dumps. If it is negative, levels 0 and 1 keep the first image,
     * while level 2 still captures at the current brightness.
     */
    public long CaptureSmartImage(int iFakeDetectionLevel, byte[] buffer, int iCurrentBrightness, int iGrayQuality, boolean bModify)
    {
        long dwStatus = 0;
        int[] iWidth = new int[1];
        int[] iHeight = new int[1];
        boolean[] bInvert = new boolean[1];
        boolean bCaptureImage = true;
        boolean[] bIsSensorOn = new boolean[1];
        int iSmartBrightness;
        // Always the initial brightness, so GetSmartBrightness receives the same value twice.
        int iLastBrightness = m_iInitBrightness;

        iWidth[0] = 0;
        iHeight[0] = 0;
        bInvert[0] = true;
        bIsSensorOn[0] = true;

        if (iFakeDetectionLevel <= FAKE_DETECTION_LEVEL_1)  // no fake detection or touch chip
        {
            if (m_bSetInitBrightnessForCapture || m_nDeviceId == 4)
            {
                dwStatus = m_pFDU.setBrightnessEx(m_iInitBrightness, false);
                if (dwStatus == 0)
                {
                    m_pFDU.dumpFrame();
                    m_pFDU.dumpFrame();
                }
            }

            if (dwStatus == 0)
            {
                // The IR LED state is read only on this path; at level 2 it stays true.
                m_pFDU.getStatusOfIRLed(bIsSensorOn);
                dwStatus = CaptureImage(iFakeDetectionLevel, buffer, bModify, iWidth, iHeight, bInvert);
            }
            if (dwStatus == 0)
            {
                iGrayQuality = m_pFakeDetector.GetGrayQuality(iWidth[0], iHeight[0], buffer,  bInvert[0]);
            }
        }

        if (dwStatus == 0)
        {
            iSmartBrightness = m_pFakeDetector.GetSmartBrightness(iGrayQuality, iLastBrightness, m_iInitBrightness, bIsSensorOn[0]);

            m_pFDU.setIRLedOn();
            if (iSmartBrightness >= 0)
            {
                m_bSetInitBrightnessForCapture = true;
                dwStatus = m_pFDU.setBrightnessEx(iSmartBrightness, false);
            }
            else
            {
                m_bSetInitBrightnessForCapture = false;
                if (iFakeDetectionLevel <= FAKE_DETECTION_LEVEL_1)
                {
                    bCaptureImage = false;
                }
            }

            if (bCaptureImage)
            {
                if (dwStatus == 0)
                {
                    m_pFDU.dumpFrame();
                    m_pFDU.dumpFrame();
                    dwStatus = CaptureImage(iFakeDetectionLevel, buffer, bModify, iWidth, iHeight, bInvert);
                }
            }

            if (dwStatus == 0)
            {
                // Only one retry is made, and the retried image is not tested for lines again.
                if (m_pFakeDetector.IsLinedImage(iWidth[0], iHeight[0], buffer) )
                {
                    dwStatus = CaptureImage(iFakeDetectionLevel, buffer, bModify, iWidth, iHeight, bInvert);
                }
            }
        }

        return dwStatus;
    }

    /**
     * When the liveness check fails, its status (for example 57 or 62) is returned without any
     * capture. At level 1 and above the LED is switched off after each capture; at level 0 it
     * stays as Start left it.
     */
    public long GetImage(byte[] buffer, int iFakeDetectionLevel, int iCurrentBrightness, long dwCurrentExposure, boolean bSingleCapture, boolean bModify, boolean bGetSmartImage)
    {
        int[] iGrayQuality = new int[1];
        long[] dwStatus = new long[1];
        boolean[] bDumpRequired = {false};

        dwStatus[0] = 0;
        iGrayQuality[0] = -1;

        if (IsLiveFinger(iFakeDetectionLevel, iCurrentBrightness, bSingleCapture, bDumpRequired, iGrayQuality, dwStatus))
        {
            if (bGetSmartImage)
            {
                dwStatus[0] = CaptureSmartImage(iFakeDetectionLevel, buffer, iCurrentBrightness, iGrayQuality[0], bModify);
            }
            else
            {
                dwStatus[0] = CaptureNormalImage(iFakeDetectionLevel, buffer, dwCurrentExposure, bDumpRequired[0], bModify);
            }

            if(iFakeDetectionLevel >= FAKE_DETECTION_LEVEL_1)
            {
                SetLedOn(false);
            }
        }

        return dwStatus[0];
    }

}
