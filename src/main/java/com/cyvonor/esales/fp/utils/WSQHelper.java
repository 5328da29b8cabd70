package com.cyvonor.esales.fp.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.belvaza.WSQ1000.IWSQ1000;
import com.belvaza.WSQ1000.ImageFormat;
import com.belvaza.WSQ1000.WSQ1000Exception;
import com.belvaza.WSQ1000.WSQ1000JNI;
import com.cyvonor.esales.fp.models.FingerprintImage;

import rx.exceptions.Exceptions;

/**
 * WSQ compression of captured fingerprints through the WSQ1000 library, and their preview.
 */
public class WSQHelper {

    /**
     * Scanner resolution in pixels per inch, recorded in the WSQ image.
     */
    private static final double RESOLUTION = 500;

    /**
     * One byte per pixel, so the raw array holds width x height bytes.
     */
    private static final int BITS_PER_PIXEL = 8;

    /**
     * Compresses the raw print of fingerprintImage (width x height grey bytes) to WSQ and stores it
     * as base64 together with its NFIQ score. A library error is rethrown unchecked, so a stream
     * that calls this ends in onError.
     */
    public static void compress(FingerprintImage fingerprintImage, int width, int height) {
        // Declared outside the try so finally can free the native instance even when a setter
        // fails.
        IWSQ1000 wsq = null;
        try {
            wsq = new WSQ1000JNI();
            wsq.setInputImageRaw(fingerprintImage.getRawFingerprint(), width, height, RESOLUTION, BITS_PER_PIXEL);
            byte[] compressed = wsq.getOutputImage(ImageFormat.WSQ);
            fingerprintImage.setCompressedFingerprint(Base64.encodeToString(compressed, Base64.NO_WRAP));
            fingerprintImage.setQuality(wsq.getNfiqScore());
        } catch (WSQ1000Exception e) {
            // Wraps the checked library exception in an unchecked one, so it can leave a stream
            // operator.
            throw Exceptions.propagate(e);
        } finally {
            if (wsq != null) {
                // Releases the native instance on both success and failure.
                wsq.destroy();
            }
        }
    }

    /**
     * Turns raw 8-bit grey pixels, row by row, into a bitmap to show.
     */
    public static Bitmap toGrayScaleBitmap(byte[] raw, int width, int height) {
        // raw must hold at least width x height bytes, one per pixel in row order.
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Masking turns the signed byte into 0 to 255; e.g. byte -1 becomes 255, white.
            int grey = raw[i] & 0xFF;
            pixels[i] = Color.rgb(grey, grey, grey);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
