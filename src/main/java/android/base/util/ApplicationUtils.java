/*
 * Offers a soft-keyboard show/hide helper and re-exports the category utility classes as empty
 * nested subclasses, so callers can write ApplicationUtils.File, ApplicationUtils.Log and the like
 * while all behavior comes from the inherited classes.
 */
package android.base.util;

import android.app.Activity;
import android.base.util.categories.AnimationUtil;
import android.base.util.categories.ColorUtil;
import android.base.util.categories.DateUtil;
import android.base.util.categories.FileUtil;
import android.base.util.categories.ImageUtil;
import android.base.util.categories.LogUtil;
import android.base.util.categories.Prefs;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class ApplicationUtils {

    /**
     * Show or Hide key board
     *
     * @param mActivity Activity context
     * @param isShow    TRUE : Show key board, FALSE : hide key board
     */
    public static void showHideKeyboard(Activity mActivity, boolean isShow) {
        // Any Exception raised below, such as a null service or a null focused view, is caught and
        // only printed, so none escapes to the caller.
        try {
            InputMethodManager inputMgr = (InputMethodManager) mActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (isShow) {
                inputMgr.showSoftInput(mActivity.getCurrentFocus(),
                        InputMethodManager.SHOW_IMPLICIT);
            } else if (inputMgr.isAcceptingText()) {
                // Hiding runs only while the input method reports it is accepting text; if no view
                // has focus, getCurrentFocus() returns null and the getWindowToken() call throws,
                // which lands in the catch.
                inputMgr.hideSoftInputFromWindow(mActivity.getCurrentFocus()
                        .getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class File extends FileUtil {
    }

    public static class Pref extends Prefs {
    }

    public static class Log extends LogUtil {
    }

    public static class Image extends ImageUtil {
    }

    public static class Date extends DateUtil {
    }

    /**
     * Inside ApplicationUtils this nested class shadows java.lang.System, so code here must write
     * the fully qualified name to reach the platform class.
     */
    public static class System extends android.base.util.categories.System {
    }

    public static class Validator extends android.base.util.categories.Validator {
    }

    public static class Color extends ColorUtil {
    }

    public static class Animation extends AnimationUtil {
    }

    public static class Security extends android.base.util.categories.Security {
    }
}
