package android.base.util.categories;

/**
 * The preference category of ApplicationUtils; it holds no helper yet.
 */
public class Prefs {
}
