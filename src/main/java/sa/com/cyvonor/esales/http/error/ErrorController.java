/*
 * Turns a server error response into feedback for the user. resolveErrorCodes reads the first
 * error's code, runs a special action for a few known codes, and otherwise hands off to
 * showErrorMsg. showErrorMsg shows a snack bar with either the server's message or the caller's
 * fallback text. Every branch that does not run a special action ends in showErrorMsg.
 */
package sa.com.cyvonor.esales.http.error;

import android.app.Activity;
import android.base.util.ApplicationUtils;

import org.apache.commons.lang3.EnumUtils;

import sa.com.cyvonor.esales.alert.AlertTokenExpire;
import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.util.UtilsApp;

/**
 * Handle error resolver based on error codes return from server.
 */
public class ErrorController extends UtilsApp {


    /**
     * For a WebErrorModel with at least one error, shows the first entry's message, even when that
     * message is blank. Otherwise shows errorMsg, or nothing when errorMsg is null or empty. The
     * WebErrorModel branch also requires a non-null activity; the other branch passes mActivity
     * through as given.
     */
    public static <T> void showErrorMsg(Activity mActivity, T requestResponse, String errorMsg, int requestType,
                                        int statusCode) {

        try {
            if (requestResponse instanceof WebErrorModel && mActivity != null) {
                WebErrorModel errorResponse = (WebErrorModel) requestResponse;
                if (!errorResponse.getErrors().isEmpty()) {
                    WebErrorModel.ErrorsEntity errorsEntity = errorResponse.getErrors().get(0);
                    showSnakeBar(mActivity, errorsEntity.getMessage());


                } else if (!ApplicationUtils.Validator.isEmptyOrNull(errorMsg)) {
                    showSnakeBar(mActivity, errorMsg);

                }

            } else {
                if (!ApplicationUtils.Validator.isEmptyOrNull(errorMsg)) {
                    showSnakeBar(mActivity, errorMsg);

                }
            }
        } catch (Exception e) {
            // Any exception raised while showing the message is logged here and not rethrown, so
            // display failures never reach the caller.
            ApplicationUtils.Log.e(e.getMessage() + e);
        }


    }


    public static <T> boolean resolveErrorCodes(final Activity mActivity, T requestResponse, String errorMsg, int
            requestType, int statusCode) {

        if (requestResponse instanceof WebErrorModel) {
            WebErrorModel errorResponse = (WebErrorModel) requestResponse;


            if (!errorResponse.getErrors().isEmpty()) {


                WebErrorModel.ErrorsEntity errorsEntity = errorResponse.getErrors().get(0);
                // isValidEnum guards valueOf, which throws IllegalArgumentException for an unknown
                // name. An empty code from getCode also fails this check and falls through to the
                // generic message.
                if (EnumUtils.isValidEnum(ErrorCode.class, errorsEntity.getCode())) {
                    // ESEA03 reloads agent detail and group data. ESFPENP and ESFPAGV show nothing
                    // at all. ESEA02 opens a token-expiry alert with the code's own message. Every
                    // other listed code shows the server message.
                    switch (ErrorCode.valueOf(errorsEntity.getCode())) {
                        case ESEA03:
                            WebUtils mWebManager = new WebUtils();
                            mWebManager.callServerAgentDetailAndGroup(mActivity);
                            break;
                        case ESFPENP:
                            break;
                        case ESFPAGV:
                            break;
                        case ESEA02:
                            new AlertTokenExpire(mActivity, mActivity.getString(ErrorCode.valueOf(errorsEntity.getCode
                                    ()).
                                    getValue()));
                            break;
                        default:
                            showErrorMsg(mActivity, requestResponse, errorMsg, requestType, statusCode);
                            break;
                    }

                } else {
                    showErrorMsg(mActivity, requestResponse, errorMsg, requestType, statusCode);

                }


            } else {

                showErrorMsg(mActivity, requestResponse, errorMsg, requestType, statusCode);

            }
        } else {
            showErrorMsg(mActivity, requestResponse, errorMsg, requestType, statusCode);


        }
        // Returns true on every path, so callers cannot use the result to tell which branch ran.
        return true;
    }
}
