/*
 * Runs the fingerprint step of the store wizard. It takes a scan from the scanner that the host
 * activity provides, rates its quality, checks the agent's authorisation, submits the fingerprint
 * and, on a match, builds the contract PDF and registers the SIMs before moving the wizard on. Web
 * responses come back through onSuccess and onError and are routed by task id: 60 is
 * authorisation, 8 is the fingerprint link result and 22 is SIM registration. State is passed
 * between these steps in fields. The scanned bitmap gates validate, a token kept from a mismatch
 * error goes with the next submission, and the success model feeds the PDF and the registration.
 * The code casts the host to MyStcStoreWizardActivity throughout and, for scanning, checks it as
 * an FPScannerActivity.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_store_wizard;

import android.app.AlertDialog;
import android.base.alert.Alert;
import android.base.http.WebConnect;
import android.base.http.WebHandler;
import android.base.log.Log;
import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseSpinner;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvonor.esales.fp.FPScannerActivity;
import com.cyvonor.esales.fp.interfaces.OnFPProcess;
import com.cyvonor.esales.fp.utils.UtilsFPScanner;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.EnumUtils;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.base.EsalesBaseFragment;
import sa.com.cyvonor.esales.http.WebApi;
import sa.com.cyvonor.esales.http.WebController;
import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.http.error.ErrorCode;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.AgentAuthorisationDetailsModel;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.model.FingerPrintUpdateModel;
import sa.com.cyvonor.esales.model.SawaValidationStepThreeModel;
import sa.com.cyvonor.esales.model.mystc.MyStcOrder;
import sa.com.cyvonor.esales.model.mystc.UpdateMyStcOrderBody;
import sa.com.cyvonor.esales.module.mystcstore.mystc_store_utils.FingerPrintUtils;
import sa.com.cyvonor.esales.module.mystcstore.mystc_store_utils.RegistrationUtils;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintCallback;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintDialog;
import sa.com.cyvonor.esales.pdf.PdfHandler;
import sa.com.cyvonor.esales.pdf.PdfParam;
import sa.com.cyvonor.esales.util.UtilsApp;
import sa.com.cyvonor.esales.util.UtilsAppImage;

public class MyStcStoreFingerprintFragment extends EsalesBaseFragment implements View.OnClickListener,
        OnFPProcess, AgentFingerPrintCallback, PdfHandler.Callback {

    // -------------------------------------- ////////// Constants ////////// ----------------------------------- //
    public static final String TOOLBAR_KEY = "toolbar";
    /**
     * Passed as the task id to generatePDF. pdfCallBack acts on the status alone and does not
     * compare this id.
     */
    private static final int TASK_GENERATE_PDF = 111;
    // -------------------------------------- ////////// Inject ////////// ----------------------------------- //
    @Bind(R.id.mystc_store_finger_print_finger_index_spinner)
    BaseSpinner mFingerIndexSpinner;

    @Bind(R.id.mystc_store_finger_print_finger_img)
    BaseImageView mFingerImageView;

    @Bind(R.id.mystc_store_finger_print_finger_scan_txt)
    BaseButton mScanButton;

    @Bind(R.id.mystc_store_finger_print_submit_btn)
    BaseButton mSubmitButton;

    @Bind(R.id.mystc_store_finger_print_scan_quality_message)
    BaseTextView mFingerImageQualityTextView;

    @Bind(R.id.mystc_store_finger_print_cancel_btn)
    BaseButton mCancelButton;

    /**
     * Read from the wizard activity only when the view is first built. getPdfTitle, onError,
     * registerNumber and putOrderStatus all read it, so they depend on initUI having run.
     */
    MyStcOrder order;

    /**
     * The task id used for SIM registration. onSuccess and onError match it to route the
     * registration result.
     */
    public final int REGESTRATION_CODE = 22;
    // -------------------------------------- ////////// Private Members ////////// ----------------------------------- //
    private Bitmap mFingerImageBitmap;
    /**
     * Set only when a fingerprint link succeeds. createPdf and registerNumber read it afterwards,
     * so they rely on that success having arrived first.
     */
    private FingerPrintUpdateModel mFingerPrintUpdateModel;
    private UtilsAppImage mUtilities = new UtilsAppImage();
    /**
     * Starts empty. It is replaced only by an error response with match flag FALSE that carries a
     * token, and submitFingerPrint sends its current value every time.
     */
    private String token = "";
    // -------------------------------------- ////////// Static Methods ////////// ----------------------------------- //

    public static MyStcStoreFingerprintFragment init() {
        return new MyStcStoreFingerprintFragment();
    }

    /**
     * The toolbar title is set on every call. Inflation, binding, the order lookup and listener
     * setup happen only while mView is null, so a fragment whose view is rebuilt reuses the same
     * view and its listeners are not added a second time.
     */
    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        ((MyStcStoreWizardActivity) getActivity()).mToolBar.setTitle(R.string.link_fingerprint);

        if (mView == null) {
            mView = inflater.inflate(R.layout.my_stc_store_fingerprint_view, null);
            ButterKnife.bind(this, mView);
            order = ((MyStcStoreWizardActivity) getActivity()).getOrder();
            addListenrs();
        }
        return mView;
    }

    /**
     * The image view is also registered, but onClick has no case for its id, so taps on it only
     * reach super.onClick.
     */
    private void addListenrs() {
        mScanButton.setOnClickListener(this);
        mSubmitButton.setOnClickListener(this);
        mFingerImageView.setOnClickListener(this);
    }


    /**
     * Submit does not send the fingerprint directly. After validate passes it requests agent
     * authorisation, and the fingerprint is sent only from the task 60 response or from
     * onValidated.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.mystc_store_finger_print_finger_scan_txt:
                scanFingerPrintOnButtonClick();
                break;

            case R.id.mystc_store_finger_print_submit_btn:
                if (validate()) {
                    getAgentAuthorisation();
                }
                break;
        }
    }

    //cancel NIC
    public void cancelNIC(){
        // Called from onError when registration fails for order type "5". It passes the
        // nationality code from the wizard activity and this fragment as the callback.
        RegistrationUtils registrationUtils = new RegistrationUtils();
        String nationality = ((MyStcStoreWizardActivity)getActivity()).getNationality().getCode();
        registrationUtils.cancelNIC(getActivity(), order, nationality, this);
    }

    /**
     * With a connected device the scan starts at once, and the image comes back through onImage.
     * Otherwise the activity is asked to check the scanner permission, and onPluggedDevice starts
     * the scan when a device is reported. A host that is not an FPScannerActivity only leads to a
     * log line.
     */
    private void scanFingerPrintOnButtonClick() {
        if (getActivity() instanceof FPScannerActivity) {
            FPScannerActivity activity = (FPScannerActivity) getActivity();
            if (activity.isFpDeviceConnected) {
                Log.d(getTag(), "in if");
                activity.scanFingerprintAsynchronously(this);
            } else {
                Log.d(getTag(), "in else");
                activity.checkScannerPermission(this);
            }
        } else {
            Log.d(getTag(), "activity not detected to scan finger " + getActivity());
        }
    }

    @Override
    public void onPluggedDevice() {
        ApplicationUtils.Log.d("Registration frag -> onPluggedDevice");

        // Starts a scan only when the host is the wizard activity. This fragment is passed as the
        // callback, so the image again arrives in onImage.
        if (getActivity() instanceof MyStcStoreWizardActivity) {
            ((MyStcStoreWizardActivity) getActivity()).scanFingerprintAsynchronously(this);
        }
    }

    @Override
    public void onImage(Bitmap image) {
        // A null image, or a view that is no longer bound, clears the shown image while keeping
        // the spinner choice, and shows a not-detected message. Otherwise the bitmap is stored and
        // the quality verdict is read from the activity's current image quality. A host that is
        // not a scanner activity always shows the rejected verdict.
        if (image != null && mFingerImageView != null) {
            mFingerImageView.setImageBitmap(image);
            mFingerImageBitmap = image;
            ApplicationUtils.Log.i("bitmap :" + image.getByteCount() + "bitmap :" + image.toString());
            ApplicationUtils.Log.i("bitmap Raw :" + ((FPScannerActivity) getActivity()).fingerprintImage.getRawFingerprint());
            if (getActivity() instanceof FPScannerActivity) {
                if (mUtilities.isImageQualityValid(getActivity(), ((FPScannerActivity) getActivity()).getImageQuality())) {
                    mFingerImageQualityTextView.setText(getString(R.string.finger_quality_accepted));
                    mFingerImageQualityTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_accepted));
                } else {
                    mFingerImageQualityTextView.setText(getString(R.string.finger_quality_rejected));
                    mFingerImageQualityTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));
                }
            } else {
                mFingerImageQualityTextView.setText(getString(R.string.finger_quality_rejected));
                mFingerImageQualityTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));
            }
            // The quality line is made visible only here and is hidden again by resetFPImage.
            mFingerImageQualityTextView.setVisibility(View.VISIBLE);
        } else {
            resetFPImage(false);
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.fingerprint_not_detected);
        }
    }

    /**
     * resets image quality and finger image
     *
     * @param resetSpinner true to reset spinner
     */
    public void resetFPImage(boolean resetSpinner) {

        // Selection 0 is the first finger in the spinner, which matches finger id "1" in
        // submitFingerPrint.
        if (resetSpinner)
            mFingerIndexSpinner.setSelection(0);

        // The null check on the image view also covers the quality text. Both are bound together,
        // so an unbound view skips both resets.
        if (mFingerImageView != null) {
            mFingerImageView.setImageResource(R.drawable.ic_fingerprint_default);
            mFingerImageBitmap = null;
            mFingerImageQualityTextView.setText("");
            mFingerImageQualityTextView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSuccess(Object dataModel, String response, int taskId, int statusCode) {
        super.onSuccess(dataModel, response, taskId, statusCode);
        switch (taskId) {
            case 8:
                linkFingerPrintWebCallSuccessResponse(dataModel);
                break;
            case REGESTRATION_CODE:
                ((MyStcStoreWizardActivity) getActivity()).setRegistrationId(((SawaValidationStepThreeModel)dataModel).getRegistrationId());
                ((MyStcStoreWizardActivity) getActivity()).navigateTo(4);
                break;
            case 10:
                showRegistrationFailureDialog();
                break;
            case 60:
                handleAgentAuthorisationResponse(dataModel);
                break;
        }
    }

    @Override
    public void onError(Object dataModel, String errorMessage, int taskId, int statusCode) {
        // Only a failed registration on an order of type "5" triggers a NIC cancel. Other
        // registration failures, and ids other than 8 and 22, go no further than super.onError.
        super.onError(dataModel, errorMessage, taskId, statusCode);
        switch (taskId) {
            case 8:
                linkFingerPrintWebCallErrorResponse(dataModel);
                break;
            case REGESTRATION_CODE:
                if(order.getOrderType().equals("5")){
                    cancelNIC();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Only the first error's code is examined. A code that is not an ErrorCode constant does
     * nothing. ESFP02 and ESFPAGV show the device dialog, whose button opens agent fingerprint
     * verification, and any other known code shows the fingerprint failure dialog. An empty error
     * list with match flag FALSE and a token stores the token, so the next submission carries it.
     */
    private void linkFingerPrintWebCallErrorResponse(Object dataModel) {
        if (dataModel instanceof WebErrorModel) {
            WebErrorModel webErrorModel = (WebErrorModel) (dataModel);
            if (webErrorModel.getErrors().size() > 0) {
                if (EnumUtils.isValidEnum(ErrorCode.class, webErrorModel.getErrors().get(0).getCode())) {
                    switch (ErrorCode.valueOf(webErrorModel.getErrors().get(0).getCode())) {
                        case ESFP02:
                        case ESFPAGV:
                            mUtilitiess.showFingerPrintDeviceDialog(getActivity(), new
                                    DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            showAgentFingerPrintValidationDialog();
                                        }
                                    });
                            break;
                        default:
                            showFingerPrintFailureDialog();
                            break;
                    }
                }
            } else if (webErrorModel.getMatchFlag().equalsIgnoreCase("FALSE") && !ApplicationUtils.Validator.isEmptyOrNull(webErrorModel.getToken())) {
                token = webErrorModel.getToken();
            }
        }
    }

    /**
     * Shows at most one snackbar and returns false on the first failed check. The quality is
     * checked again here against the activity's latest quality value, so a rescan that rates lower
     * blocks submission even when an image is present.
     */
    public boolean validate() {
        boolean valid = true;

        if (mFingerImageBitmap == null) {
            UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_finger_image));
            valid = false;
        } else if (!mUtilities.isImageQualityValid(getActivity(), ((FPScannerActivity) getActivity()).getImageQuality())) {
            UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.finger_quality_rejected));
            valid = false;
        }

        return valid;
    }

    /**
     * Does nothing once the fragment has no activity. Any match flag other than FALSE, compared
     * without regard to case, continues to the PDF. FALSE shows an error plus any warnings and
     * stays on this screen.
     */
    private void linkFingerPrintWebCallSuccessResponse(Object dataModel) {
        if (dataModel instanceof FingerPrintUpdateModel && getActivity() != null) {
            mFingerPrintUpdateModel = (FingerPrintUpdateModel) (dataModel);
            if (!mFingerPrintUpdateModel.getMatchFlag().equalsIgnoreCase("FALSE")) {
                ApplicationUtils.showHideKeyboard(getActivity(), false);
                createPdf();
            } else {
                UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_msg_fp_screen));
                if (mFingerPrintUpdateModel.getWarnings() != null) {
                    mUtilitiess.showWarningMessage(getActivity(), mFingerPrintUpdateModel.getWarnings());
                }
            }
        }
    }

    /**
     * Gathers the signature and ID file paths, the SIM text, the cached agent name and the title.
     * The PDF result comes back through pdfCallBack, because this fragment is passed as the
     * callback.
     */
    private void createPdf() {
        String filePath = ((MyStcStoreWizardActivity)getActivity()).getSignatureFilePath();

        String idFilePath = ((MyStcStoreWizardActivity)getActivity()).getmIdFilePath();

        mUtilities.generatePDF(getActivity(), mFingerPrintUpdateModel, TASK_GENERATE_PDF , getSimNumber(),
                new WebUtils().getAgentDetailFromCache(getContext()).getAgentName(), this,
                idFilePath, filePath, getPdfTitle());
    }

    /**
     * With more than one SIM (a multi-SIM order has three) the text lists elements 0 to 2. An
     * empty list reaches get(0) and throws.
     */
    private String getSimNumber() {
        List<String> sims = ((MyStcStoreWizardActivity) getActivity()).getSims();
        String simNumbers = "";
        if (sims != null){
            if(sims.size() > 1){
                // For example, ["A", "B", "C"] gives "A,\n     B,\n     C".
                simNumbers = sims.get(0) + ",\n" + "     " + sims.get(1) + ",\n" + "     " + sims.get(2);
            }else {
                simNumbers = sims.get(0);
            }
        }
        return simNumbers;
    }


    private String getPdfTitle() {
        // Order types "1", "2" and "3" each map to a fixed title. Type "5" picks its title by
        // service type, where "2" and "4" both give the Sawa title. Any other order type, or an
        // unmatched service type on type "5", falls through to the empty title.
        switch (order.getOrderType()) {
            case "1":
                return getString(R.string.contract_title_upgrade_multi_sim);
            case "2":
                return getString(R.string.contract_title_downgrade_multi_sim);
            case "3":
                return getString(R.string.contract_title_replacement);
            case "5":
                String requestType = order.getOrderDetails().getServiceType();
                switch (requestType) {
                    case "1":
                        return getString(R.string.contract_title_postpaid_voice);
                    case "2":
                        return getString(R.string.contract_title_sawa);
                    case "3":
                        return getString(R.string.contract_title_postpaid_data);
                    case "4":
                        return getString(R.string.contract_title_sawa);
                }
        }
        return  "";
    }

    @Override
    public void pdfCallBack(File file, int taskId, String message, PdfParam.StatusCode status) {
        ApplicationUtils.Log.i(message);
        switch (status) {
            case ERROR:
                UtilsApp.showSnakeBar(getActivity(), message);
                break;
            case COMPLETE:
                // Add to a contract file
                ((MyStcStoreWizardActivity)getActivity()).seteSaleContractFile(file);
                registerNumber();
                break;
        }
    }

    /**
     * Sends the SIMs, the contract file and the fingerprint success model. The result comes back
     * to onSuccess or onError with REGESTRATION_CODE.
     */
    private void registerNumber() {
        RegistrationUtils registartionUtils = new RegistrationUtils();
        List<String> sims = ((MyStcStoreWizardActivity)getActivity()).getSims();
        File file = ((MyStcStoreWizardActivity)getActivity()).geteSaleContractFile();
        registartionUtils.registerSim(order, getActivity(), mFingerPrintUpdateModel, sims, file, this, REGESTRATION_CODE);
    }

    /**
     *  Authorisation
     */
    public void getAgentAuthorisation() {
        // The national id stays empty when no agent details are cached or the id is empty, and the
        // request is still sent. The response for task 60 is parsed into
        // AgentAuthorisationDetailsModel on success or WebErrorModel on error.
        AgentDetailModel agentDataModel = getAgentDetail();

        String nationalId = "";
        if (agentDataModel != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(agentDataModel.getNationalId())) {
                nationalId = agentDataModel.getNationalId();
            }
        }

        Map<String, String> mParam = new LinkedHashMap<>();
        mParam.put("idNumber", nationalId);

        WebConnect.Builder mb =
                new WebConnect
                        .Builder(getActivity(), "public/agentAuthorisation")
                        .showDialog(true)
                        .taskId(60)
                        .requestParam(mParam)
                        .headerParam(WebController.getAuthorizationHeader(getActivity()))
                        .callback(this, AgentAuthorisationDetailsModel.class, WebErrorModel.class);
        WebController.apiCall(WebApi.GET_AGENT_AUTHORISATION_DETAILS, mb.getApiClient());
    }

    public AgentDetailModel getAgentDetail() {
        WebUtils webUtils = new WebUtils();
        return webUtils.getAgentDetailFromCache(getActivity());

    }

    public void handleAgentAuthorisationResponse(Object object) {
        // "Active" submits the fingerprint straight away. "Suspended" shows the authorisation
        // message. "Not Authorized" asks for agent fingerprint verification, whose outcome arrives
        // in onValidated. Any other status does nothing.
        if (object != null && object instanceof AgentAuthorisationDetailsModel) {
            AgentAuthorisationDetailsModel agentAuthorisationModel = (AgentAuthorisationDetailsModel) object;
            switch (agentAuthorisationModel.getAgentStatus()) {
                case "Active":
                    submitFingerPrint();
                    break;
                case "Suspended":
                    mUtilitiess.handleAgentAuthorisationMessage(getActivity(), agentAuthorisationModel);
                    break;
                case "Not Authorized":
                    showAgentFingerPrintValidationDialog();
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * show finger print verification dialog.
     */
    private void showAgentFingerPrintValidationDialog() {
        getFragmentManager();
        // The dialog gets this fragment as its callback and is shown on the activity's fragment
        // manager, so onValidated receives the result.
        AgentFingerPrintDialog alertDialog = new AgentFingerPrintDialog();
        alertDialog.setCallback(this);
        alertDialog.show(getActivity().getFragmentManager(), "AgentFingerPrintDialog");
    }


    /**
     * call back of finger print verification
     *
     * @param isValidated true if the agent's finger print was verified
     */
    @Override
    public void onValidated(boolean isValidated) {
        // A verified agent continues to the same submission as an "Active" status. A failed
        // verification shows the suspended message and leaves the order where it is.
        if (isValidated) {
            submitFingerPrint();
        } else {
            new Alert.SnackBar(getActivity()).setMessage(
                    getActivity().getString(R.string.agent_suspended_message))
                    .setDuration(-2).show();
        }
    }


    public void submitFingerPrint() {
        List<String> sims = ((MyStcStoreWizardActivity) getActivity()).getSims();
        String nationality = ((MyStcStoreWizardActivity) getActivity()).getNationality().getCode();
        // The finger id is the spinner position plus one, so position 0 is sent as "1". The token
        // is whatever an earlier mismatch error left, or empty.
        String fingerId = String.valueOf(mFingerIndexSpinner.getSelectedItemPosition() + 1);
        FingerPrintUtils.submitFingerPrint(getActivity(), this, sims, order, token, fingerId, nationality);
    }
    /**
     * The dialog cannot be cancelled, so the user must choose. Hold puts the order ON_HOLD with
     * reason ORDER_FAIL, and try again only closes the dialog.
     */
    public void showRegistrationFailureDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(
                getActivity(), R.style.idDialog))
                .setMessage(getString(R.string.my_stc_store_failed_registration_message))
                .setCancelable(false)
                .setNegativeButton(getActivity().getString(R.string.hold_order_button),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                putOrderStatus("ON_HOLD", true, "ORDER_FAIL");
                            }
                        }).setPositiveButton(getActivity()
                        .getString(R.string.try_again_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
        // Button colours are changed only above LOLLIPOP_MR1. On older versions the default
        // colours stay.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_primary_dark));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_primary_dark));
        }
    }

    /**
     * Works like the registration failure dialog, except that hold sends the reason FP_FAIL.
     */
    public void showFingerPrintFailureDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(
                getActivity(), R.style.idDialog))
                .setMessage(getString(R.string.my_stc_store_failed_fingerprint_message))
                .setCancelable(false)
                .setNegativeButton(getActivity().getString(R.string.hold_order_button),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                putOrderStatus("ON_HOLD", true, "FP_FAIL");
                            }
                        }).setPositiveButton(getActivity()
                        .getString(R.string.try_again_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_primary_dark));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_primary_dark));
        }
    }

    /**
     * Changes the status of this order, optionally with a reason code
     *
     * @param status    new order status
     * @param addReason true to send the reason code
     * @param reason    reason code
     */
    private void putOrderStatus(String status, boolean addReason, String reason) {

        Map<String, String> mParam = new LinkedHashMap<>();
        // The body carries the cached agent user, the order id and the status. The reason code is
        // set only when addReason is true.
        UpdateMyStcOrderBody updateMyStcOrderBody = new UpdateMyStcOrderBody();
        updateMyStcOrderBody.setAgentUser(getAgentDetail().getAgentUser());
        updateMyStcOrderBody.setOrderId(order.getOrderId());
        updateMyStcOrderBody.setStatus(status);
        if (addReason) {
            updateMyStcOrderBody.setReasonCode(reason);
        }

        // A PUT with task 63 and its own callback, so the result does not reach this fragment's
        // onSuccess or onError. Any success shows the on-hold dialog, and an error is dropped
        // without a message.
        WebConnect.Builder mb =
                new WebConnect
                        .Builder(getActivity(), "public/mystcStoreOrder")
                        .showDialog(true)
                        .taskId(63)
                        .body(updateMyStcOrderBody)
                        .headerParam(WebController.getAuthorizationHeader(getActivity()))
                        .callback(new WebHandler.OnWebCallback() {
                            @Override
                            public <T> void onSuccess(@Nullable T object, String msg, int id, int webCode) {
                                showItemIsCanceledDialog();
                            }

                            @Override
                            public <T> void onError(@Nullable T object, String msg, int id, int webCode) {
                            }
                        }, Object.class, WebErrorModel.class);
        WebController.apiCall(WebApi.PUT_MYSTC_ORDERS, mb.getApiClient());
    }


    /**
     * Shows that the order is on hold and closes the screen
     */
    private void showItemIsCanceledDialog() {
        // The dialog cannot be cancelled, and its only button finishes the host activity, which
        // ends the wizard.
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(
                getActivity(), R.style.idDialog))
                .setMessage(getString(R.string.my_stc_store_order_is_on_hold_message))
                .setCancelable(false)
                .setPositiveButton(getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().finish();
                    }
                }).show();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_primary_dark));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_primary_dark));
        }
    }
}
