package android.base.util.categories;

/**
 * The colour category of ApplicationUtils; it holds no helper yet.
 */
public class ColorUtil {
}
