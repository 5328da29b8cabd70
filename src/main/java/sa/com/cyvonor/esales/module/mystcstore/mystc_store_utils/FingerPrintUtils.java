/*
 * Builds and sends the fingerprint validation request for an order. When the calling activity is
 * an FPScannerActivity, it supplies the device serial, the compressed fingerprint image and the
 * branch location. The cached agent details supply the agent id and region, and the order supplies
 * the customer, id and SIM data, all gathered into an ordered map. The order type and service type
 * then choose the service type and request type. The map is sent to the fingerprint validation
 * endpoint with the authorization header, a progress dialog and task id 8, and the given callback
 * receives either a FingerPrintUpdateModel or a WebErrorModel.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_store_utils;

import android.app.Activity;
import android.base.http.WebConnect;
import android.base.http.WebHandler;
import android.base.util.ApplicationUtils;

import com.cyvonor.esales.fp.FPScannerActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.http.WebApi;
import sa.com.cyvonor.esales.http.WebController;
import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.http.error.RequestTypeParameter;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.model.FingerPrintUpdateModel;
import sa.com.cyvonor.esales.model.mystc.MyStcOrder;

public class FingerPrintUtils {


    public static void submitFingerPrint(Activity activity, WebHandler.OnWebCallback mWebCallBack, List<String> newSims,
                                         MyStcOrder order, String token, String fingerIndex, String nationality) {
        // Neither orderType nor serviceType may be null, since switching on a null string throws.
        String orderType = order.getOrderType();
        String serviceType = order.getOrderDetails().getServiceType();
        String region, fingerImageBase64 = "", deviceSerialNumber = "";

        AgentDetailModel agentDetailModel = new WebUtils().getAgentDetailFromCache(activity);

        String agentIdNumber = "", branchLocation = "", customerContactNumber;

        // With any other activity, the serial, image and branch stay empty strings and the request
        // still goes out with those fields blank.
        if (activity instanceof FPScannerActivity) {
            FPScannerActivity mActivity = (FPScannerActivity) activity;
            deviceSerialNumber = mActivity.deviceSerial;
            fingerImageBase64 = mActivity.fingerprintImage.getCompressedFingerprint();
            branchLocation = mActivity.getBranchLocation();
        }

        region = "";
        // Agent id and region are filled only when cached agent details exist and carry a national
        // id; otherwise both are sent empty.
        if (agentDetailModel != null && !ApplicationUtils.Validator.isEmptyOrNull(agentDetailModel.getNationalId())) {
            agentIdNumber = agentDetailModel.getNationalId();
            agentDetailModel.getBranch();
            region = agentDetailModel.getRegion();

        }

        customerContactNumber = order.getContactNumber();


        Map<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("branchAddress", branchLocation);
        requestMap.put("region", region);

        requestMap.put("customerContact", ApplicationUtils.Validator.removeStart(customerContactNumber, "0"));
        requestMap.put("deviceSerial", deviceSerialNumber);
        requestMap.put("fingerprintImage", fingerImageBase64);
        requestMap.put("fingerIndex", fingerIndex);
        requestMap.put("agentIdNumber", agentIdNumber);
        requestMap.put("idNumber", order.getNationalId());
        // An id type of "G", in any letter case, is replaced by the value of the
        // id_type_gcc_id_value string resource; any other id type is sent unchanged.
        if (order.getIdType().equalsIgnoreCase("G"))
            requestMap.put("idType", activity.getString(R.string.id_type_gcc_id_value));
        else
            requestMap.put("idType", order.getIdType());


        // Only the first SIM is sent, as imsi, and the key is left out entirely when the list is
        // empty.
        if (!newSims.isEmpty()) {
            requestMap.put("imsi", newSims.get(0));
        }
        requestMap.put("language", order.getLanguage());

        requestMap.put("nationality", nationality);

        requestMap.put("msisdn", ApplicationUtils.Validator.removeStart(order.getOrderDetails().getMsisdn(), "0"));

        // A null or empty token is sent as an empty string, so the key is always present.
        requestMap.put("token", ApplicationUtils.Validator.isEmptyOrNull(token) ? "" : token);


        // Order type "5" sets both the service type and the request type, "3" sets only the
        // request type, and "1" and "2" send POSTPAID with the SIM replacement request type. Any
        // other order type, or an unmatched service type under "5" or "3", leaves both keys out.
        switch (orderType) {

            case "5":
                //NEW_CUSTOMER


                switch (serviceType) {
                    // Service types "1" and "3" map to POSTPAID and "2" and "4" to PREPAID, all
                    // with the new-customer request type.
                    case "1":
                        requestMap.put("serviceType", "POSTPAID");
                        requestMap.put("requestType", activity.getString(RequestTypeParameter.NEW_CUSTOMER.getValue()));
                        break;
                    case "2":
                        requestMap.put("serviceType", "PREPAID");
                        requestMap.put("requestType", activity.getString(RequestTypeParameter.NEW_CUSTOMER.getValue()));
                        break;
                    case "3":
                        requestMap.put("serviceType", "POSTPAID");
                        requestMap.put("requestType", activity.getString(RequestTypeParameter.NEW_CUSTOMER.getValue()));
                        break;
                    case "4":
                        requestMap.put("serviceType", "PREPAID");
                        requestMap.put("requestType", activity.getString(RequestTypeParameter.NEW_CUSTOMER.getValue()));
                        break;
                }
                break;
            case "3":
                switch (serviceType) {

                    // Under order type "3", service types "1" to "4" and "99" all get the SIM
                    // replacement request type, and no service type key is added.
                    case "1":
                    case "3":
                    case "2":
                    case "4":
                        requestMap.put("requestType", activity.getString(RequestTypeParameter.SIM_REPLACEMENT.getValue()));
                        break;
                    case "99":
                        requestMap.put("requestType", activity.getString(RequestTypeParameter.SIM_REPLACEMENT.getValue()));
                        break;
                }
                break;
            case "1":

                requestMap.put("serviceType", "POSTPAID");

                requestMap.put("requestType", activity.getString(RequestTypeParameter.SIM_REPLACEMENT.getValue()));
                // Both secondary SIMs are added only when there are at least three SIMs; with
                // exactly two, the second SIM is not sent at all.
                if (newSims.size() > 2) {
                    requestMap.put("secondarySim1", newSims.get(1));
                    requestMap.put("secondarySim2", newSims.get(2));
                }
                break;
            case "2":
                requestMap.put("serviceType", "POSTPAID");

                requestMap.put("requestType", activity.getString(RequestTypeParameter.SIM_REPLACEMENT.getValue()));
                break;

        }
        WebConnect.Builder builder = new WebConnect.Builder(activity, "public/fingerPrintValidation")
                .showDialog(true).taskId(8)
                .requestParam(requestMap)
                .headerParam(WebController.getAuthorizationHeader(activity))
                .callback(mWebCallBack, FingerPrintUpdateModel.class, WebErrorModel.class);

        WebController.apiCall(WebApi.FINGER_PRINT_VALIDATION_URL, builder.getApiClient());


    }

}
