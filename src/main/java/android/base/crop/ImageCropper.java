/*
 * Wraps the Crop library behind a builder. Cropper fills a CropParam through chained setters, and
 * crop() turns it into a Crop request and starts it. crop() returns the same CropParam, so the
 * caller can match the request code when the result comes back.
 */
package android.base.crop;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.soundcloud.android.crop.Crop;

public final class ImageCropper {

    public static class Cropper {

        /**
         * Starts from CropParam defaults, so any setter that is not called keeps them.
         */
        private CropParam cropParam = new CropParam();

        public Cropper(Activity context, Uri sourceUri, Uri descUri) {
            cropParam.context = context;
            cropParam.sourceUri = sourceUri;
            cropParam.descUri = descUri;
        }

        public Cropper setRequestCode(int requestCode){
            cropParam.requestCode = requestCode;
            return this;
        }

        public Cropper setFragment(Fragment fragment){
            cropParam.fragment = fragment;
            return this;
        }

        public Cropper setAspectRatio(int x, int y) {
            cropParam.x = x;
            cropParam.y = y;
            return this;
        }

        public Cropper setSize(int width, int height) {
            cropParam.width = width;
            cropParam.height = height;
            return this;
        }

        public CropParam crop() {
            // asSquare is followed by withAspect using the stored ratio, which defaults to 1:1.
            Crop crop = Crop.of(cropParam.sourceUri, cropParam.descUri).asSquare();
            crop.withAspect(cropParam.x, cropParam.y);
            crop.withMaxSize(cropParam.width, cropParam.height);

            // With no fragment set, the activity starts the crop; otherwise the fragment does, so
            // the fragment receives the result.
            if (cropParam.fragment == null)
                crop.start(cropParam.context, cropParam.requestCode);
            else crop.start(cropParam.context, cropParam.fragment, cropParam.requestCode);
            return cropParam;
        }
    }
}
