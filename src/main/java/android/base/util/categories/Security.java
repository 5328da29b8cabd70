package android.base.util.categories;

/**
 * The security category of ApplicationUtils; it holds no helper yet.
 */
public class Security {
}
