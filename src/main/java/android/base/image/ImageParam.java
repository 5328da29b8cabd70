package android.base.image;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Plain holder of the settings of one image load.
 */
public class ImageParam {

    public Activity context;
    /**
     * What to load, read as imageType says.
     */
    public String source;
    /**
     * URI is the only type, so it is also the default.
     */
    public ImageType imageType = ImageType.URI;
    /**
     * The view is the load's target; its laid-out size bounds the picture.
     */
    public ImageView imageView;

    /**
     * Drawables shown while loading and when the load fails; 0 means none.
     */
    public int placeholder = 0;
    public int error = 0;

    /**
     * With false the image is neither taken from nor kept in the memory cache.
     */
    public boolean isCache = true;

    /**
     * URI: source is a Uri in text form (content:// or file://).
     */
    public enum ImageType {
        URI
    }
}
