package android.base.util.categories;

import android.util.Patterns;

import org.apache.commons.lang3.StringUtils;

/**
 * Null-safe string checks used by the validation of input fields.
 */
public class Validator {

    public static boolean isEmptyOrNull(String text) {
        // True for null and for ""; a string of spaces counts as not empty.
        return StringUtils.isEmpty(text);
    }

    /**
     * Exact, case-sensitive equality; two nulls match.
     */
    public static boolean isMatches(String text, String other) {
        return StringUtils.equals(text, other);
    }

    public static boolean startsWith(String text, String prefix) {
        // A null text or prefix gives false, unless both are null.
        return StringUtils.startsWith(text, prefix);
    }

    /**
     * Removes prefix once from the start of text, when text starts with it.
     */
    public static String removeStart(String text, String prefix) {
        return StringUtils.removeStart(text, prefix);
    }

    public static boolean isValidPhoneNumber(String number) {
        return number != null && Patterns.PHONE.matcher(number).matches();
    }
}
