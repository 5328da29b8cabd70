package android.base.util.categories;

import android.base.constant.Constant;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;
import java.util.Arrays;

/**
 * Device and platform helpers.
 */
public class System {

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Constant.BUILD_VERSION_LOLLIPOP;
    }

    /**
     * Hides the soft keyboard opened for the given view.
     */
    public static void hideSoftInput(View view) {
        InputMethodManager inputMgr = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Asset path of the font chosen by the typefaces attribute: its value indexes the files of the
     * assets folder "fonts" in name order. Null when the attribute is unset (-1) or names no file.
     */
    public static String getFont(Context context, int typeface) {
        try {
            String[] fonts = context.getAssets().list("fonts");
            // Sorting keeps the index order stable; adding a font file can shift the index of
            // every later name.
            Arrays.sort(fonts);
            // E.g. files a.ttf and b.ttf with typeface 1 give "fonts/b.ttf".
            return typeface >= 0 && typeface < fonts.length ? "fonts/" + fonts[typeface] : null;
        } catch (IOException e) {
            return null;
        }
    }
}
