package com.cyvonor.esales.fp.models;

/**
 * One captured fingerprint: the raw 8-bit grey image the scanner fills, its WSQ compressed form as
 * base64 (the form sent to the server) and its NFIQ quality (1 best to 5 worst), both set by
 * WSQHelper.compress.
 */
public class FingerprintImage {

    /**
     * Set once at capture; the compressed form and quality stay null and 0 until
     * WSQHelper.compress runs.
     */
    private final byte[] mRawFingerprint;

    private String mCompressedFingerprint;

    private int mQuality;

    public FingerprintImage(byte[] rawFingerprint) {
        mRawFingerprint = rawFingerprint;
    }

    public byte[] getRawFingerprint() {
        return mRawFingerprint;
    }

    public String getCompressedFingerprint() {
        return mCompressedFingerprint;
    }

    public void setCompressedFingerprint(String compressedFingerprint) {
        mCompressedFingerprint = compressedFingerprint;
    }

    public int getQuality() {
        return mQuality;
    }

    public void setQuality(int quality) {
        mQuality = quality;
    }
}
