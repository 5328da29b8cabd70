package android.base.image;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Entry point holding only the nested builder that loads a picture into an image view.
 */
public final class ImageUtil {

    /**
     * Collects one ImageParam; nothing loads until build().
     */
    public static class Builder {

        private ImageParam imageParam = new ImageParam();

        public Builder(Activity context, String source) {
            imageParam.context = context;
            imageParam.source = source;
        }

        public Builder into(ImageView imageView) {
            imageParam.imageView = imageView;
            return this;
        }

        public Builder setImageType(ImageParam.ImageType imageType) {
            imageParam.imageType = imageType;
            return this;
        }

        /**
         * Loads the source again even when the memory cache holds it, e.g. a new file at the
         * same Uri.
         */
        public Builder disableCache() {
            imageParam.isCache = false;
            return this;
        }

        /**
         * Drawables shown while the picture loads and when it cannot be loaded.
         */
        public Builder thumbnail(int placeholder, int error) {
            imageParam.placeholder = placeholder;
            imageParam.error = error;
            return this;
        }

        /**
         * Starts the load in the background; the picture is scaled down to fit the view.
         */
        public void build() {
            // imageType is not read here: source is always parsed as a Uri.
            RequestCreator request = Picasso.with(imageParam.context).load(Uri.parse(imageParam.source));
            // Picasso rejects 0 as a resource id, so 0 stands for none and the call is skipped.
            if (imageParam.placeholder != 0) {
                request.placeholder(imageParam.placeholder);
            }
            if (imageParam.error != 0) {
                request.error(imageParam.error);
            }
            if (!imageParam.isCache) {
                // NO_CACHE skips the lookup in memory, and NO_STORE keeps the result out of
                // memory.
                request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
            }
            // fit() defers the load until the view has a size. centerInside keeps the whole
            // picture, with no crop.
            request.fit().centerInside().into(imageParam.imageView);
        }
    }
}
