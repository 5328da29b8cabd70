/*
 * Static helpers for store SIM handling: checking a typed SIM number against a length kept in
 * resources, and mapping order-type and service-type codes to a SIM-use code, a data-SIM flag and
 * a display label resource.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_store_utils;

import android.app.Activity;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.util.ApplicationUtils;
import android.widget.EditText;

import com.cyvonor.esales.fp.utils.UtilsFPScanner;

import sa.com.cyvonor.esales.R;

public class SimUtils {

    /**
     * Empty input shows the agent-information error and a wrong length shows the length error.
     * Both cases focus the field and return false. Only a length exactly equal to
     * R.integer.sim_number_length returns true, so input that is one character too short or too
     * long fails alike.
     */
    public static boolean validateSimNumber(Activity activity, BaseMaterialEditText simNumberEditText) {

        if (ApplicationUtils.Validator.isEmptyOrNull(simNumberEditText.getEditText())) {
            simNumberEditText.requestFocus();
            UtilsFPScanner.showSnakeBar(activity, activity.getResources().getString(R.string.error_agent_information));
        } else if (simNumberEditText.getEditText().length() == activity.getResources().getInteger(R.integer.sim_number_length)) {
            return true;
        } else {
            simNumberEditText.requestFocus();
            UtilsFPScanner.showSnakeBar(activity, activity.getResources().getString(R.string.error_valid_sim_number_length));
        }
        return false;
    }

    /**
     * Runs the same checks for a plain EditText, reading its current text.
     */
    public static boolean validateSimNumber(Activity activity, EditText simNumberEditText) {

        if (ApplicationUtils.Validator.isEmptyOrNull(simNumberEditText.getText().toString())) {
            simNumberEditText.requestFocus();
            UtilsFPScanner.showSnakeBar(activity, activity.getResources().getString(R.string.error_agent_information));
        } else if (simNumberEditText.getText().length() == activity.getResources().getInteger(R.integer.sim_number_length)) {
            return true;
        } else {
            simNumberEditText.requestFocus();
            UtilsFPScanner.showSnakeBar(activity, activity.getResources().getString(R.string.error_valid_sim_number_length));
        }
        return false;
    }

    /**
     * Returns an empty string for unknown order types and for service types a case does not list.
     * For example, order "3" with service "99" gives "RMS", while order "5" with "99" gives "".
     */
    public static String getSimUseFor(String orderType, String serviceType) {

        String sim_usefor = "";

        switch (orderType) {

            case "5":
                if (serviceType.equals("1") || serviceType.equals("3")) {
                    sim_usefor = "PST";
                } else if (serviceType.equals("2") || serviceType.equals("4")) {
                    sim_usefor = "USR";
                }
                break;
            case "3":
                if (serviceType.equals("1") || serviceType.equals("3")) {
                    sim_usefor = "RPO";
                } else if (serviceType.equals("2") || serviceType.equals("4")) {
                    sim_usefor = "RPP";
                } else if (serviceType.equals("99")) {
                    sim_usefor = "RMS";
                }
                break;
            // Order types "2" and "1" ignore serviceType entirely.
            case "2":
                sim_usefor = "DTS";
                break;
            case "1":
                sim_usefor = "UTM";
                break;
            default:
                sim_usefor = "";
        }

        return sim_usefor;
    }

    /**
     * True only for service types "2", "3" and "4"; "1" and any other value give false.
     */
    public static boolean isDataSim(String serviceType) {

        boolean isDataSim = false;
        switch (serviceType) {
            case "2":
            case "3":
            case "4":
                isDataSim = true;
                break;
        }

        return isDataSim;
    }

    /**
     * Returns a string resource id, not text. Service types "2" and "4" give the prepaid label,
     * and every other value, including unknown ones, falls through to the postpaid label.
     */
    public static int getSimType(String servicType){

        int mSimType;
        switch (servicType) {
            case "2":
            case "4":
                mSimType = R.string.my_stc_store_prepaid;
                break;
            case "1":
            case "3":
            default:
                mSimType = R.string.my_stc_store_postpaid;
        }

        return mSimType;
    }
}
