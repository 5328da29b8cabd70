/*
 * Maps each server error code string to an Android string resource id. The server code must match
 * the constant name exactly, because ErrorController looks constants up by name with valueOf.
 * Renaming a constant therefore changes which server code it matches.
 */
package sa.com.cyvonor.esales.http.error;

import sa.com.cyvonor.esales.R;

public enum ErrorCode {

    // global
    ESSV01(R.string.error_code_essv01),

    ESSV05(R.string.error_code_essv05),
    ESSV06(R.string.error_code_essv06),

    WS_GSD000(R.string.error_code_ws_gsd000),
    WS_GSD001(R.string.error_code_ws_gsd001),
    WS_GSD002(R.string.error_code_ws_gsd002),
    WS_GSD003(R.string.error_code_ws_gsd003),
    WS_GSD004(R.string.error_code_ws_gsd004),
    WS_GSD006(R.string.error_code_ws_gsd006),

    // login finger print
    ESFP702(R.string.error_code_ESFP702),
    ESFP704(R.string.error_code_ESFP704),
    ESFP02(R.string.error_code_ESFP02),
    ESFP04(R.string.error_code_ESFP04),
    EBSA01(R.string.error_code_EBSA01),

    // transaction detail
    EBTO01(R.string.error_code_EBTO01),
    EBTO02(R.string.error_code_EBTO02),
    EBTO03(R.string.error_code_EBTO03),


    // Approve
    ESFP701(R.string.error_code_ESFP701),
    ESFP05(R.string.error_code_ESFP05),
    ESFP715(R.string.error_code_ESFP715),
    ESFP(R.string.error_code_ESFP),
    ESFP06(R.string.error_code_ESFP06),

    // agent detail
    ESEA02(R.string.error_code_ESEA02),
    ESEA03(R.string.error_code_ESEA03),

    // fingerPrintDevice
    ESFPAGV(R.string.error_new_finger_print_device),
    /**
     * ESFPAGV and ESFPENP share one message resource, and ErrorController takes no action for
     * either code.
     */
    ESFPENP(R.string.error_new_finger_print_device),
    ESFPValidationError(R.string.error_code_ESFPValidationError),
    invalidFP(R.string.error_code_invalidFP),
    ESFPRequestTimeout(R.string.error_code_ESFPRequestTimeout),
    ESFPInternalError(R.string.error_code_ESFPInternalError);


    /**
     * Holds the R.string id given to the constructor; getValue returns it so callers can resolve
     * the text with getString.
     */
    private int value;

    ErrorCode(int name) {
        value = name;
    }

    public int getValue() {
        return value;
    }
}
