/*
 * Mutable holder for crop settings: source and destination URIs, host, request code, aspect ratio
 * and maximum size.
 */
package android.base.crop;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;

public class CropParam {

    public int requestCode = 6709;
    public Activity context;
    public Uri sourceUri;
    public Uri descUri;
    public Fragment fragment;

    /**
     * Defaults give a 1:1 ratio capped at 480 by 480.
     */
    public int x = 1;
    public int y = 1;
    public int width = 480;
    public int height = 480;
}
