package android.base.util.categories;

import android.base.log.Log;

/**
 * The log category of ApplicationUtils: the library's {@link Log} under the category name.
 */
public class LogUtil extends Log {
}
