package android.base.util.categories;

/**
 * The image category of ApplicationUtils; it holds no helper yet (image loading is
 * {@link android.base.image.ImageUtil}).
 */
public class ImageUtil {
}
