/*
 * Sends a store order's fingerprint-verified SIM requests to the server, plus a separate
 * number-cancellation request. registerSim reads the order type, and for type "5" also the service
 * type, and passes the same inputs to one of five private request builders. Each builder does
 * nothing but log when the fingerprint model is null. Otherwise it puts the order, the scanned SIM
 * numbers and the fingerprint model into an ordered parameter map and attaches the contract file
 * as a part named "contract". It then posts everything with fingerprint headers built from the
 * cached agent details. cancelNIC runs on the UI thread and sends its request through WebConnect
 * and WebController.apiCall instead.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_store_utils;

import android.app.Activity;
import android.base.http.WebConnect;
import android.base.http.WebHandler;
import android.base.http.WebParam;
import android.base.util.ApplicationUtils;

import com.cyvonor.esales.fp.FPScannerActivity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sa.com.cyvonor.esales.http.WebApi;
import sa.com.cyvonor.esales.http.WebCallMultiPartWithJson;
import sa.com.cyvonor.esales.http.WebController;
import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.http.error.RequestTypeParameter;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.model.FingerPrintUpdateModel;
import sa.com.cyvonor.esales.model.SawaValidationStepThreeModel;
import sa.com.cyvonor.esales.model.mystc.MyStcOrder;
import sa.com.cyvonor.esales.util.UtilsAppImage;

/**
 * Holds no per-call state, so one instance can serve repeated calls. Every method returns void, so
 * results reach the caller only through the supplied callback.
 */
public class RegistrationUtils {

    /**
     * Supplies the sourceSIM value that is the first key of every registration map.
     */
    private UtilsAppImage mUtilities = new UtilsAppImage();

    /**
     * Order type "1" sends an upgrade, "2" a downgrade, "3" a replacement and "5" a new line split
     * by service type. Any other order type sends nothing, as does a type-"5" order whose service
     * type is not "1" to "4", so the callback is not reached from here. registartionCode is passed
     * on unchanged as the request's task id.
     */
    public void registerSim(MyStcOrder selectedOrder, Activity activity,
                            FingerPrintUpdateModel fingerPrintUpdateModel,
                            List<String> simList, File eSaleContractFile,
                            WebHandler.OnWebCallback mWebCallBack, int registartionCode) {

        switch (selectedOrder.getOrderType()) {

            case "1":
                upgradeSimWebCall(selectedOrder, activity, fingerPrintUpdateModel,
                        simList, eSaleContractFile, mWebCallBack,registartionCode);
                break;

            case "2":
                downgradeSimWebCall(activity, fingerPrintUpdateModel, selectedOrder,
                        simList, eSaleContractFile, mWebCallBack, registartionCode);
                break;

            case "3":

                simReplacementWebCall(activity, fingerPrintUpdateModel, selectedOrder,
                        simList, eSaleContractFile, mWebCallBack,registartionCode);
                break;

            case "5":

                // Service types "1" and "3" go to the postpaid request and "2" and "4" to the
                // prepaid one. For example, service type "4" reaches
                // prepaidSimRegistrationWebCall.
                if (selectedOrder.getOrderDetails().getServiceType().equals("1") || selectedOrder.getOrderDetails().getServiceType().equals("3")) {
                    postpaidSimRegistrationWebCall(activity, fingerPrintUpdateModel,
                            selectedOrder, simList, eSaleContractFile, mWebCallBack,registartionCode);

                } else if (selectedOrder.getOrderDetails().getServiceType().equals("2") || selectedOrder.getOrderDetails().getServiceType().equals("4")) {
                    prepaidSimRegistrationWebCall(activity, fingerPrintUpdateModel, selectedOrder,
                            simList, eSaleContractFile, mWebCallBack,registartionCode);
                }
                break;

            default:
                break;
        }
    }

    /**
     * simList must hold at least three entries, or a shorter list throws IndexOutOfBoundsException
     * before anything is sent. activity must be an FPScannerActivity because it is cast to read
     * the branch address.
     */
    private void upgradeSimWebCall(MyStcOrder myStcOrder, Activity activity,
                                   FingerPrintUpdateModel model, List<String> simList,
                                   File eSaleContractFile,
                                   WebHandler.OnWebCallback mWebCallBack, int registartionCode) {

        if (model != null) {
            // LinkedHashMap keeps insertion order, so the keys reach the request builder in the
            // order they are put here.
            Map<String, Object> msimMap = new LinkedHashMap<>();
            msimMap.put("sourceSIM", mUtilities.getSourceSIM());
            msimMap.put("msisdn", ApplicationUtils.Validator.removeStart(myStcOrder.getOrderDetails().getMsisdn(), "0"));
            // Positions 0, 1 and 2 of simList become primarySim, secondarySim1 and secondarySim2,
            // in that order.
            msimMap.put("primarySim", simList.get(0));
            msimMap.put("secondarySim1", simList.get(1));
            msimMap.put("secondarySim2", simList.get(2));
            msimMap.put("token", model.getToken());
            msimMap.put("tccTransactionId", model.getTccTransactionId());
            msimMap.put("occupation", model.getOccupation());
            msimMap.put("fingerIndex", model.getFingerIndex());
            // A non-scanner activity makes this cast throw ClassCastException. The same cast
            // appears in every registration request.
            msimMap.put("branchAddress", ((FPScannerActivity) activity).getBranchLocation());

            Map<String, Object> contractMap = new LinkedHashMap<>();
            // Only one part, keyed "contract", is attached, and every registration request uses
            // that same key.
            contractMap.put("contract", eSaleContractFile);

            // The map goes in as request parameters while the contract file goes in as a part map.
            // The headers are built from the agent details read from cache at this moment. Each
            // chained setter configures the same builder, and build() is called once the chain is
            // complete.
            WebCallMultiPartWithJson multiPartBuilder = new WebCallMultiPartWithJson().addUrl(activity, "public/msimUpgrade")
                    .showDialog(true)
                    .taskId(registartionCode)
                    .requestParam(msimMap)
                    .requestPartMapParam(contractMap)
                    .httpType(WebParam.HttpType.POST)
                    .headerParam(WebController.getFingerApiHeader(activity, new WebUtils().getAgentDetailFromCache(activity)))
                    .callback(mWebCallBack, SawaValidationStepThreeModel.class, WebErrorModel.class);
            multiPartBuilder.build();
        } else {
            // A null model only logs, so the callback is not invoked from this method.
            ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
        }
    }

    /**
     * Sends the order's current SIM as "sim" and the first scanned SIM as "newSim". Only simList's
     * first entry is read, so a one-element list is enough.
     */
    private void simReplacementWebCall(Activity activity, FingerPrintUpdateModel fingerPrintUpdateModel,
                                       MyStcOrder selectedOrder, List<String> simList,
                                       File eSaleContractFile,
                                       WebHandler.OnWebCallback mWebCallBack, int registartionCode) {
        if (fingerPrintUpdateModel != null) {

            Map<String, Object> sim_replacement_param = new LinkedHashMap<>();
            sim_replacement_param.put("sourceSIM", mUtilities.getSourceSIM());
            sim_replacement_param.put("msisdn",
                    ApplicationUtils.Validator.removeStart(selectedOrder.getOrderDetails().getMsisdn(), "0"));
            sim_replacement_param.put("sim", selectedOrder.getOrderDetails().getSim());
            sim_replacement_param.put("newSim", simList.get(0));
            sim_replacement_param.put("token", fingerPrintUpdateModel.getToken());
            sim_replacement_param.put("tccTransactionId", fingerPrintUpdateModel.getTccTransactionId());
            sim_replacement_param.put("occupation", fingerPrintUpdateModel.getOccupation());
            sim_replacement_param.put("fingerIndex", fingerPrintUpdateModel.getFingerIndex());
            sim_replacement_param.put("branchAddress", ((FPScannerActivity) activity).getBranchLocation());

            Map<String, Object> contractMap = new LinkedHashMap<>();
            contractMap.put("contract", eSaleContractFile);

            // Set up the same way as the other registration builders, differing only in endpoint
            // path and parameter map.
            WebCallMultiPartWithJson simReplacementBuilder = new WebCallMultiPartWithJson().addUrl(activity, "public/simReplacement")
                    .showDialog(true)
                    .taskId(registartionCode)
                    .requestParam(sim_replacement_param)
                    .requestPartMapParam(contractMap)
                    .httpType(WebParam.HttpType.POST)
                    .headerParam(WebController.getFingerApiHeader(activity, new WebUtils().getAgentDetailFromCache(activity)))
                    .callback(mWebCallBack, SawaValidationStepThreeModel.class, WebErrorModel.class);
            simReplacementBuilder.build();

        } else {
            ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
        }
    }

    /**
     * Unlike the upgrade, only the first scanned SIM is sent, as "newSim", and the order's
     * existing SIM is not included.
     */
    private void downgradeSimWebCall(Activity activity, FingerPrintUpdateModel fingerPrintUpdateModel,
                                     MyStcOrder selectedOrder, List<String> simList,
                                     File eSaleContractFile,
                                     WebHandler.OnWebCallback mWebCallBack, int registartionCode) {
        if (fingerPrintUpdateModel != null) {

            Map<String, Object> msimDowngrade_param = new LinkedHashMap<>();
            msimDowngrade_param.put("sourceSIM", mUtilities.getSourceSIM());
            msimDowngrade_param.put("msisdn",
                    ApplicationUtils.Validator.removeStart(selectedOrder.getOrderDetails().getMsisdn(), "0"));
            msimDowngrade_param.put("newSim", simList.get(0));
            msimDowngrade_param.put("token", fingerPrintUpdateModel.getToken());
            msimDowngrade_param.put("tccTransactionId", fingerPrintUpdateModel.getTccTransactionId());
            msimDowngrade_param.put("occupation", fingerPrintUpdateModel.getOccupation());
            msimDowngrade_param.put("fingerIndex", fingerPrintUpdateModel.getFingerIndex());
            msimDowngrade_param.put("branchAddress", ((FPScannerActivity) activity).getBranchLocation());

            Map<String, Object> contractMap = new LinkedHashMap<>();
            contractMap.put("contract", eSaleContractFile);

            WebCallMultiPartWithJson msimDowngradeBuilder = new WebCallMultiPartWithJson().addUrl(activity, "public/msimDowngrade")
                    .showDialog(true)
                    .taskId(registartionCode)
                    .requestParam(msimDowngrade_param)
                    .requestPartMapParam(contractMap)
                    .httpType(WebParam.HttpType.POST)
                    .headerParam(WebController.getFingerApiHeader(activity, new WebUtils().getAgentDetailFromCache(activity)))
                    .callback(mWebCallBack, SawaValidationStepThreeModel.class, WebErrorModel.class);
            msimDowngradeBuilder.build();

        } else {
            ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
        }
    }

    /**
     * Adds the customer's identity fields from the fingerprint model to the common fields, plus
     * the agent's region and the order's package id. The agent details must be cached here, since
     * getRegion is called on the cached value without a null check.
     */
    private void postpaidSimRegistrationWebCall(Activity mActivity,
                                                FingerPrintUpdateModel fingerPrintUpdateModel,
                                                MyStcOrder selectedOrder,
                                                List<String> simList,
                                                File eSaleContractFile,
                                                WebHandler.OnWebCallback mWebCallBack, int registartionCode) {
        if (fingerPrintUpdateModel != null) {

            Map<String, Object> postpaidRegistration_map = new LinkedHashMap<>();
            postpaidRegistration_map.put("sourceSIM", mUtilities.getSourceSIM());
            postpaidRegistration_map.put("msisdn",
                    ApplicationUtils.Validator.removeStart(selectedOrder.getOrderDetails().getMsisdn(), "0"));
            postpaidRegistration_map.put("sim", simList.get(0));
            postpaidRegistration_map.put("idNumber", fingerPrintUpdateModel.getIdNumber());
            postpaidRegistration_map.put("idType", fingerPrintUpdateModel.getIdType());
            postpaidRegistration_map.put("token", fingerPrintUpdateModel.getToken());
            postpaidRegistration_map.put("tccTransactionId", fingerPrintUpdateModel.getTccTransactionId());
            postpaidRegistration_map.put("birthDate", fingerPrintUpdateModel.getBirthDate());
            // Each of the four names falls back to its EN variant when isEmptyOrNull judges the
            // primary value empty. For example, a blank firstName with firstNameEN set sends
            // firstNameEN as "firstName".
            postpaidRegistration_map.put("firstName",
                    ApplicationUtils.Validator.isEmptyOrNull(fingerPrintUpdateModel.getFirstName())
                            ? fingerPrintUpdateModel.getFirstNameEN() : fingerPrintUpdateModel.getFirstName());
            postpaidRegistration_map.put("fatherName",
                    ApplicationUtils.Validator.isEmptyOrNull(fingerPrintUpdateModel.getFatherName())
                            ? fingerPrintUpdateModel.getFatherNameEN() : fingerPrintUpdateModel.getFatherName());
            postpaidRegistration_map.put("grandfatherName",
                    ApplicationUtils.Validator.isEmptyOrNull(fingerPrintUpdateModel.getGrandfatherName())
                            ? fingerPrintUpdateModel.getGrandfatherNameEN() : fingerPrintUpdateModel.getGrandfatherName());
            postpaidRegistration_map.put("familyName",
                    ApplicationUtils.Validator.isEmptyOrNull(fingerPrintUpdateModel.getFamilyName())
                            ? fingerPrintUpdateModel.getFamilyNameEN() : fingerPrintUpdateModel.getFamilyName());
            postpaidRegistration_map.put("occupation", fingerPrintUpdateModel.getOccupation());
            postpaidRegistration_map.put("nationality", fingerPrintUpdateModel.getNationality());
            postpaidRegistration_map.put("gender", fingerPrintUpdateModel.getGender());
            postpaidRegistration_map.put("idExpiryDate", fingerPrintUpdateModel.getIdExpiryDate());
            postpaidRegistration_map.put("idIssueDate", fingerPrintUpdateModel.getIdIssueDate());
            postpaidRegistration_map.put("sponsorIdNumber", fingerPrintUpdateModel.getSponsorIdNumber());
            postpaidRegistration_map.put("socialStatus", fingerPrintUpdateModel.getSocialStatus());
            postpaidRegistration_map.put("fingerIndex", fingerPrintUpdateModel.getFingerIndex());
            // language is sent only on this postpaid request; the prepaid map has no such key.
            postpaidRegistration_map.put("language", fingerPrintUpdateModel.getLanguage());
            postpaidRegistration_map.put("branchAddress", ((FPScannerActivity) mActivity).getBranchLocation());
            // The agent details are read from cache twice per call, once here for region and once
            // again for the headers.
            postpaidRegistration_map.put("region", new WebUtils().getAgentDetailFromCache(mActivity).getRegion());
            // The order's package id goes out as "rateplanId" here but as "productId" in the
            // prepaid request.
            postpaidRegistration_map.put("rateplanId", selectedOrder.getOrderDetails().getPackageId());

            Map<String, Object> contractMap = new LinkedHashMap<>();
            contractMap.put("contract", eSaleContractFile);

            WebCallMultiPartWithJson postpaidRegBuilder = new WebCallMultiPartWithJson().addUrl(mActivity, "public/postpaidSimWithFP")
                    .showDialog(true)
                    .taskId(registartionCode)
                    .requestParam(postpaidRegistration_map)
                    .requestPartMapParam(contractMap)
                    .httpType(WebParam.HttpType.POST)
                    .headerParam(WebController.getFingerApiHeader(mActivity, new WebUtils().getAgentDetailFromCache(mActivity)))
                    .callback(mWebCallBack, SawaValidationStepThreeModel.class, WebErrorModel.class);
            postpaidRegBuilder.build();

        } else {
            ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
        }
    }

    /**
     * Sends the same identity fields as the postpaid request except language, and carries the
     * package id as "productId". The contract parameter fills the same "contract" part under a
     * different local name.
     */
    private void prepaidSimRegistrationWebCall(Activity activity,
                                               FingerPrintUpdateModel fingerPrintUpdateModel,
                                               MyStcOrder selectedOrder,
                                               List<String> simList,
                                               File fingerTouchContractFile,
                                               WebHandler.OnWebCallback mWebCallBack, int registartionCode) {
        if (fingerPrintUpdateModel != null) {

            Map<String, Object> prepaidRegistration_map = new LinkedHashMap<>();
            prepaidRegistration_map.put("sourceSIM", mUtilities.getSourceSIM());
            prepaidRegistration_map.put("msisdn", ApplicationUtils.Validator.removeStart(selectedOrder.getOrderDetails().getMsisdn(), "0"));
            prepaidRegistration_map.put("productId", selectedOrder.getOrderDetails().getPackageId());
            prepaidRegistration_map.put("sim", simList.get(0));
            prepaidRegistration_map.put("idNumber", fingerPrintUpdateModel.getIdNumber());
            prepaidRegistration_map.put("idType", fingerPrintUpdateModel.getIdType());
            prepaidRegistration_map.put("token", fingerPrintUpdateModel.getToken());
            prepaidRegistration_map.put("tccTransactionId", fingerPrintUpdateModel.getTccTransactionId());
            prepaidRegistration_map.put("birthDate", fingerPrintUpdateModel.getBirthDate());
            prepaidRegistration_map.put("firstName",
                    ApplicationUtils.Validator.isEmptyOrNull(fingerPrintUpdateModel.getFirstName())
                            ? fingerPrintUpdateModel.getFirstNameEN() : fingerPrintUpdateModel.getFirstName());
            prepaidRegistration_map.put("fatherName",
                    ApplicationUtils.Validator.isEmptyOrNull(fingerPrintUpdateModel.getFatherName())
                            ? fingerPrintUpdateModel.getFatherNameEN() : fingerPrintUpdateModel.getFatherName());
            prepaidRegistration_map.put("grandfatherName",
                    ApplicationUtils.Validator.isEmptyOrNull(fingerPrintUpdateModel.getGrandfatherName())
                            ? fingerPrintUpdateModel.getGrandfatherNameEN() : fingerPrintUpdateModel.getGrandfatherName());
            prepaidRegistration_map.put("familyName",
                    ApplicationUtils.Validator.isEmptyOrNull(fingerPrintUpdateModel.getFamilyName())
                            ? fingerPrintUpdateModel.getFamilyNameEN() : fingerPrintUpdateModel.getFamilyName());
            prepaidRegistration_map.put("occupation", fingerPrintUpdateModel.getOccupation());
            prepaidRegistration_map.put("nationality", fingerPrintUpdateModel.getNationality());
            prepaidRegistration_map.put("gender", fingerPrintUpdateModel.getGender());
            prepaidRegistration_map.put("idExpiryDate", fingerPrintUpdateModel.getIdExpiryDate());
            prepaidRegistration_map.put("idIssueDate", fingerPrintUpdateModel.getIdIssueDate());
            prepaidRegistration_map.put("sponsorIdNumber", fingerPrintUpdateModel.getSponsorIdNumber());
            prepaidRegistration_map.put("socialStatus", fingerPrintUpdateModel.getSocialStatus());
            prepaidRegistration_map.put("fingerIndex", fingerPrintUpdateModel.getFingerIndex());
            prepaidRegistration_map.put("branchAddress", ((FPScannerActivity) activity).getBranchLocation());
            // As in the postpaid request, a cached agent is required because getRegion is called
            // directly.
            prepaidRegistration_map.put("region", new WebUtils().getAgentDetailFromCache(activity).getRegion());

            Map<String, Object> contractMap = new LinkedHashMap<>();
            contractMap.put("contract", fingerTouchContractFile);

            WebCallMultiPartWithJson prepaidRegBuilder = new WebCallMultiPartWithJson().addUrl(activity, "public/sawaSimWithFP")
                    .showDialog(true)
                    .taskId(registartionCode)
                    .requestParam(prepaidRegistration_map)
                    .requestPartMapParam(contractMap)
                    .httpType(WebParam.HttpType.POST)
                    .headerParam(WebController.getFingerApiHeader(activity, new WebUtils().getAgentDetailFromCache(activity)))
                    .callback(mWebCallBack, SawaValidationStepThreeModel.class, WebErrorModel.class);
            prepaidRegBuilder.build();
        } else {
            ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
        }
    }

    /**
     * Everything, including the cache reads, runs inside runOnUiThread, so callers may invoke this
     * from a worker thread. The request is issued by handing the built client to
     * WebController.apiCall rather than by calling build().
     */
    public void cancelNIC(final Activity activity, MyStcOrder myStcOrder, String nationality,
                          final WebHandler.OnWebCallback mWebCallBack) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Read once and reused for the agent id, the branch fallback and the region. It
                // may be null, and each of those uses checks for that.
                AgentDetailModel agentDetails = new WebUtils().getAgentDetailFromCache(activity);

                // Stays an empty string when no agent is cached or the cached national id is
                // judged empty.
                String idNumber = "";
                //Agent ID
                if (agentDetails != null && !ApplicationUtils.Validator.isEmptyOrNull(agentDetails.getNationalId())) {
                    idNumber = agentDetails.getNationalId();
                }

                //Agent Branch
                String branchName = "";

                // For a scanner activity the value finally sent is whatever getBranchLocation
                // returns, because it is read again further down. The cached agent branch is used
                // only for other activities, and an empty string is sent when that is also
                // missing.
                if (activity instanceof FPScannerActivity) {
                    branchName = ((FPScannerActivity) activity).getBranchLocation();
                }
                if (ApplicationUtils.Validator.isEmptyOrNull(branchName)) {
                    if (agentDetails != null && !ApplicationUtils.Validator.isEmptyOrNull(agentDetails.getBranch())) {
                        branchName = agentDetails.getBranch();
                    }
                }

                String deviceSerial = "";

                // deviceSerial stays an empty string unless the activity is an FPScannerActivity.
                if (activity instanceof FPScannerActivity) {
                    FPScannerActivity mActivity = (FPScannerActivity) activity;
                    deviceSerial = mActivity.deviceSerial;
                    mActivity.fingerprintImage.getCompressedFingerprint();
                    branchName = mActivity.getBranchLocation();
                }

                Map<String, Object> requestMap = new LinkedHashMap<>();
                requestMap.put("deviceSerial", deviceSerial);
                // The customer's id and id type come from the order, while the agent's own id goes
                // under "agentIdNumber".
                requestMap.put("idNumber", myStcOrder.getNationalId());
                requestMap.put("idType", myStcOrder.getIdType());
                requestMap.put("nationality", nationality);
                requestMap.put("agentIdNumber", idNumber);
                requestMap.put("branchAddress", branchName);
                // Like idNumber and branch above, the region defaults to an empty string when no
                // agent is cached.
                requestMap.put("region", agentDetails != null ? agentDetails.getRegion() : "");
                // requestType is the text of a string resource whose id comes from
                // RequestTypeParameter.CANCEL_NUMBER, so it follows the activity's current
                // resources and locale.
                requestMap.put("requestType", activity.getString(RequestTypeParameter.CANCEL_NUMBER.getValue()));
                // Service types "1" and "3" become "POSTPAID" and "2" and "4" become "PREPAID".
                // Any other value leaves the "serviceType" key out of the map entirely.
                switch (myStcOrder.getOrderDetails().getServiceType()) {
                    case "1":
                    case "3":
                        requestMap.put("serviceType", "POSTPAID");
                        break;
                    case "2":
                    case "4":
                        requestMap.put("serviceType", "PREPAID");
                        break;
                    default:
                        break;
                }

                requestMap.put("msisdn", ApplicationUtils.Validator.removeStart(myStcOrder.getOrderDetails().getMsisdn(), "0"));
                // The contact number is read from the order itself rather than its details, and
                // goes through the same removeStart call as msisdn.
                requestMap.put("customerContact", ApplicationUtils.Validator.removeStart(myStcOrder.getContactNumber(), "0"));

                // This request uses the plain authorization header instead of the fingerprint
                // header of the registration calls. It registers Object as the success type, so no
                // specific response model is expected.
                WebConnect.Builder mVerifyBuilder = new WebConnect
                        .Builder(activity, "public/NICMobileCancellation")
                        .showDialog(true)
                        .taskId(10)
                        .requestParam(requestMap)
                        .headerParam(WebController.getAuthorizationHeader(activity))
                        .callback(mWebCallBack, Object.class, WebErrorModel.class);

                WebController.apiCall(WebApi.CANCEL_MOBILE_OWNERSHIP_URL, mVerifyBuilder.getApiClient());
            }
        });
    }

}
