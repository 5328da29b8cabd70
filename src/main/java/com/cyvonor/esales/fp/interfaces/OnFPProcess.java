package com.cyvonor.esales.fp.interfaces;

import android.graphics.Bitmap;

/**
 * Callbacks of the fingerprint scanner flow of FPScannerActivity and AgentFingerPrintDialog.
 */
public interface OnFPProcess {

    /**
     * The scanner is connected and initialised, so a scan can start.
     */
    void onPluggedDevice();

    /**
     * A scan ended; bitmap is the captured print, or null when the capture failed.
     */
    void onImage(Bitmap bitmap);

}
