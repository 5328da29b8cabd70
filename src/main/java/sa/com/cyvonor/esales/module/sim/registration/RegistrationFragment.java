/*
 * Drives a four-step SIM registration screen: SIM and PUK2 validation with an ID document image,
 * then the customer signature, then fingerprint linking with agent authorisation, and last a step
 * that opens the contract and polls the registration status. Each step is a collapsible view under
 * a header. The flags isStepOneCompleted through isStepThreeCompleted decide which header may
 * open, and finishing one step opens the next. Server responses are routed by task id through
 * onSuccess and onError: a successful fingerprint link leads to PDF generation, pdfCallBack then
 * starts the registration upload, and a failed registration or a cancelled status starts a number
 * cancellation call. Fields such as mMsisdin, mSimNumber, token and mFingerPrintUpdateModel carry
 * data from one call to the next.
 */
package sa.com.cyvonor.esales.module.sim.registration;

import android.Manifest;
import android.base.activity.ActivityManager;
import android.base.activity.ActivityParam;
import android.base.alert.Alert;
import android.base.alert.AlertParam;
import android.base.crop.CropParam;
import android.base.http.WebConnect;
import android.base.http.WebParam;
import android.base.locale.LocaleUpdate;
import android.base.log.Log;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.base.util.ApplicationUtils.Animation;
import android.base.util.ApplicationUtils.Validator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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
import java.util.Map;

import org.apache.commons.lang3.EnumUtils;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.base.EsalesBaseFragment;
import sa.com.cyvonor.esales.http.WebApi;
import sa.com.cyvonor.esales.http.WebCallMultiPartWithJson;
import sa.com.cyvonor.esales.http.WebController;
import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.http.error.ErrorCode;
import sa.com.cyvonor.esales.http.error.RegistrationStatus;
import sa.com.cyvonor.esales.http.error.RequestTypeParameter;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.AgentAuthorisationDetailsModel;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.model.FingerPrintUpdateModel;
import sa.com.cyvonor.esales.model.RegistrationStatusModel;
import sa.com.cyvonor.esales.model.SawaValidationStepThreeModel;
import sa.com.cyvonor.esales.model.SimVerifyStepOneModel;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintCallback;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintDialog;
import sa.com.cyvonor.esales.module.reusable.view.CustomerSignatureView;
import sa.com.cyvonor.esales.module.reusable.view.FingerPrintLinkView;
import sa.com.cyvonor.esales.module.reusable.view.NumberVerificationView;
import sa.com.cyvonor.esales.module.reusable.view.StepHeaderView;
import sa.com.cyvonor.esales.module.reusable.view.TransferOwnershipOptionsView;
import sa.com.cyvonor.esales.pdf.PdfHandler;
import sa.com.cyvonor.esales.pdf.PdfParam;
import sa.com.cyvonor.esales.pdf.PdfUtil;
import sa.com.cyvonor.esales.util.CustomScrollView;
import sa.com.cyvonor.esales.util.UtilsApp;
import sa.com.cyvonor.esales.util.UtilsAppImage;

public class RegistrationFragment extends EsalesBaseFragment implements PdfHandler.Callback, OnFPProcess,
        AlertParam.OnSnackBarActionListener, AgentFingerPrintCallback {

    // task ids
    private final int TASK_SCREEN_REFRESH = 112; // snack bar unique id
    /**
     * TASK_GENERATE_PDF is handed to generatePDF as the PDF task id. TASK_SCREEN_REFRESH is the
     * unique id given to the cancellation snack bars, and onSnackBarActionClicked matches it to
     * restart the screen.
     */
    private static final int TASK_GENERATE_PDF = 111;
    /**
     * The view expanded last in this fragment, compared by reference in headerViewClickedFunc.
     */
    private View mExpandedView;

    /**
     * These fields are filled by the generated view binder inside initUI, so they stay null until
     * that call has run.
     */
    @Bind(R.id.registration_frag_sim_info_header_view)
    StepHeaderView mSimInfoHeaderView;

    @Bind(R.id.registration_frag_customer_signature_header_view)
    StepHeaderView mCustomerSignatureHeaderView;

    @Bind(R.id.registration_frag_link_fingerprint_header_view)
    StepHeaderView mLinkFingerPrintHeaderView;

    @Bind(R.id.registration_frag_transfer_owner_header_view)
    StepHeaderView mTransferOwnershipHeaderView;

    @Bind(R.id.registration_frag_sim_info_view)
    NumberVerificationView mSimInfoView;

    @Bind(R.id.registration_frag_link_fingerprint_view)
    FingerPrintLinkView mLinkFingerPrintView;

    @Bind(R.id.registration_frag_transfer_owner_view)
    TransferOwnershipOptionsView mTransferOwnershipView;

    @Bind(R.id.registration_frag_scroll_view)
    CustomScrollView mScrollView;

    @Bind(R.id.registration_frag_mobile_number_txt)
    BaseTextView mMobileNumber;

    @Bind(R.id.registration_frag_customer_signature_view)
    CustomerSignatureView mCustomerSignatureView;


    /**
     * Text shown in an indefinite snack bar after registration or cancellation. It is set to the
     * success string for task 12, to the server response when task 12 fails, and to the
     * cancelled-status string. An empty value suppresses the snack bar in the task 10 handlers.
     */
    String mMessageForUserStep3 = "";
    /**
     * Path of the customer's ID document image. It is null until afterCropImageFunc resolves a
     * picked image and is cleared by the cross button. Step one cannot complete while it is empty,
     * and createPdf embeds it in the contract.
     */
    String mDocumentFilePath = null;
    /**
     * Registration response kept from task 12. Its registration id is the only input to the status
     * query, which sends an empty id while this is null.
     */
    SawaValidationStepThreeModel mSawaValidationStepThreeModel = null;

    /**
     * Filled only from a fingerprint validation error whose match flag is FALSE. It is passed to
     * the next fingerprint submission, so a retry after a mismatch carries the token the server
     * returned.
     */
    private String token = "";
    /**
     * mSimNumber and mPUK2Number are captured from the edit texts on submit. The SIM number is
     * reused in the fingerprint, PDF and registration calls.
     */
    private String mSimNumber = "";
    private String mPUK2Number = "";
    /**
     * MSISDN returned by SIM validation. Registration and cancellation send it without its leading
     * "0", so "0512345678" goes out as "512345678".
     */
    private String mMsisdin = "";
    /**
     * Image helper that supplies the sourceSIM value, the image chooser, activity result parsing,
     * the customer name, the quality check and the contract PDF generation.
     */
    private UtilsAppImage mUtilities = new UtilsAppImage();
    private File eSaleContractFile; // contains file path of contract created .
    /**
     * Result of a successful fingerprint link, set in linkFingerPrintWebCallSuccessResponse.
     * Registration, cancellation, the PDF and the customer info panel all read it. Registration
     * logs an error and sends nothing while it is null.
     */
    private FingerPrintUpdateModel mFingerPrintUpdateModel;
    /**
     * Returned by the image helper for request codes 100 and 200 and passed back into every later
     * helper call, so state from an earlier result reaches the following one.
     */
    private CropParam mCropParam;

    /*
     *
     * all validation show by this
     */
    private boolean isStepOneCompleted = false;
    /**
     * The three flags must become true in order, because every header click method checks the
     * earlier flags first. Step one is set when the document is submitted, step two once a
     * signature file exists, and step three only after registration succeeds, not when the
     * fingerprint is linked.
     */
    private boolean isStepTwoCompleted = false;
    private boolean isStepThreeCompleted = false;


    //region Init and UI
    public RegistrationFragment() {

    }

    /**
     * Factory that takes no arguments. The fragment reads nothing from arguments, so all state
     * starts from the field initialisers.
     */
    public static RegistrationFragment init() {
        RegistrationFragment fragment = new RegistrationFragment();

        return fragment;
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        // The view is built and bound only the first time. Later calls return the same mView,
        // which keeps entered data and step state when the fragment's view is recreated.
        if (mView == null) {
            mView = inflater.inflate(R.layout.registration_frag, null);
            ButterKnife.bind(this, mView);


            // Listeners are attached only after ButterKnife.bind, because the fields are null
            // before it. The same holds for the header setup below.
            addClickListener();
            mScrollView.setEnableScrolling(true);
            verifyPermission();

            setSimInfoHeaderValues(getString(R.string.sim_validation), 0);
            setCustomerSignatureHeaderValues(getString(R.string.customer_signature_header), 0);
            setLinkFingerprintHeaderValues(getString(R.string.sim_registration), 0);
            setSimTransferOwnerHeaderValues(getString(R.string.network_registration), 0);

            initNumberVerificationView();
            initCustomerSignatureView();
            initLinkFingerPrintView();
            initTransferOwnershipView();

            // Greys all four headers, then marks step one as selected and expands the SIM view, so
            // the screen always opens on step one.
            resetTextColorHeaderTextView();
            headerViewClickedFunc(mSimInfoView);
            selectedHeaderView(R.id.registration_frag_sim_info_header_view);

        }


        return mView;
    }

    /**
     * get all Runtime permission
     */
    private void verifyPermission() {
        // Asks for storage and camera permissions with request code 200 each time the screen is
        // built, and again when an image is requested without them.
        String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        int PERMISSION_ALL = 200;
        requestPermissions(permissions, PERMISSION_ALL);

    }

    /*
     * get runtime permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only delegates. The grant result is not stored, and isPermissionVerified checks the
        // permissions again at the moment an image is requested.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * All these views send clicks to onClick, which tells them apart by view id. The buttons
     * inside the step views also report there, using their own ids.
     */
    private void addClickListener() {
        mSimInfoHeaderView.setOnClickListener(this);
        mCustomerSignatureHeaderView.setOnClickListener(this);
        mLinkFingerPrintHeaderView.setOnClickListener(this);
        mTransferOwnershipHeaderView.setOnClickListener(this);

        mSimInfoView.setOnClickListener(this);
        mLinkFingerPrintView.setOnClickListener(this);
        mTransferOwnershipView.setOnClickListener(this);
    }

    /**
     * Applies only the parts that are set: empty text keeps the current label and an image id of 0
     * keeps the current image. All four header setters follow this pattern.
     */
    private void setSimInfoHeaderValues(String text, int imageResId) {
        if (mSimInfoHeaderView != null) {
            if (!Validator.isEmptyOrNull(text))
                mSimInfoHeaderView.setText(text);
            if (imageResId != 0)
                mSimInfoHeaderView.setImageRes(imageResId);
        } else {
            ApplicationUtils.Log.d("setSimHeaderValues -> sim info header view is null");
        }
    }

    /**
     * set value on customer singnature
     *
     * @param text
     * @param imageResId
     */
    private void setCustomerSignatureHeaderValues(String text, int imageResId) {
        if (mCustomerSignatureHeaderView != null) {
            if (!Validator.isEmptyOrNull(text))
                mCustomerSignatureHeaderView.setText(text);
            if (imageResId != 0)
                mCustomerSignatureHeaderView.setImageRes(imageResId);
        } else {
            ApplicationUtils.Log.d("setCustomerSignatureHeaderValues -> customer signature header view is null");
        }
    }

    private void setLinkFingerprintHeaderValues(String text, int imageResId) {
        if (mLinkFingerPrintHeaderView != null) {
            if (!Validator.isEmptyOrNull(text))
                mLinkFingerPrintHeaderView.setText(text);
            if (imageResId != 0)
                mLinkFingerPrintHeaderView.setImageRes(imageResId);
        } else {
            ApplicationUtils.Log.d("setLinkFingerprintHeaderValues -> link finger print header view is null");
        }
    }

    private void setSimTransferOwnerHeaderValues(String text, int imageResId) {
        if (mTransferOwnershipHeaderView != null) {
            if (!Validator.isEmptyOrNull(text))
                mTransferOwnershipHeaderView.setText(text);
            if (imageResId != 0)
                mTransferOwnershipHeaderView.setImageRes(imageResId);
        } else {
            ApplicationUtils.Log.d("setSimTransferOwnerHeaderValues -> sim transfer ownership header view is null");
        }
    }

    /**
     * Decides by the class of the clicked view which of the other three views to collapse. The
     * four step views have different classes, so at most one branch matches. Anything else, such
     * as null, collapses all four.
     */
    private void collapseAllViews(Object expanedView) {
        if (mSimInfoView.getClass().isInstance(expanedView)) {
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mCustomerSignatureView.getClass().isInstance(expanedView)) {
            collapseView(mSimInfoView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mLinkFingerPrintView.getClass().isInstance(expanedView)) {
            collapseView(mSimInfoView);
            collapseView(mCustomerSignatureView);
            collapseView(mTransferOwnershipView);
        } else if (mTransferOwnershipView.getClass().isInstance(expanedView)) {
            collapseView(mLinkFingerPrintView);
            collapseView(mCustomerSignatureView);
            collapseView(mSimInfoView);
        } else {
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mSimInfoView);
            collapseView(mTransferOwnershipView);
        }

    }

    /**
     * Collapse failures are logged and not rethrown, so one view that fails to animate does not
     * stop the remaining collapses.
     */
    private void collapseView(View collapseView) {
        if (collapseView != null)
            try {
                Animation.collapse(collapseView);
            } catch (Exception exp) {
                ApplicationUtils.Log.e(exp.getMessage());
            }
        else {
            ApplicationUtils.Log.d("collapseView -> view is null");
        }
    }

    /**
     * mExpandedView changes only after the expand animation starts without an exception, so a
     * failed expand leaves the previous view recorded.
     */
    private void expandView(View expandView) {
        if (expandView != null) {
            try {
                Animation.expand(expandView);
                mExpandedView = expandView;
            } catch (Exception exp) {
                ApplicationUtils.Log.e(exp.getMessage());
            }
        } else {
            ApplicationUtils.Log.d("expandView -> view is null");
        }

    }

    /**
     * Clicking the step that is already expanded does nothing. Otherwise the other views collapse
     * at once, and the expand is posted with zero delay so it runs in a later message-loop turn,
     * after the current click handling has finished.
     */
    private void headerViewClickedFunc(final View clickedView) {
        if (mExpandedView != clickedView) {
            collapseAllViews(clickedView);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    expandView(clickedView);
                }
            }, 0);
        }
    }

    /**
     * Called only from initUI. Later steps recolour their own header in selectedHeaderView.
     */
    private void resetTextColorHeaderTextView() {
        mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
    }

    /**
     * Colours the chosen header black, gives it its step number (1 to 4) as the selected image,
     * and marks every earlier header as completed. Selecting step 3, for example, marks steps 1
     * and 2 as completed.
     */
    private void selectedHeaderView(int id) {
        switch (id) {

            case R.id.registration_frag_customer_signature_header_view:
                mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerSignatureHeaderView.setImageOnSelectedStep(2);
                mSimInfoHeaderView.setImageOnCompletedStep();
                break;
            case R.id.registration_frag_link_fingerprint_header_view:
                mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mLinkFingerPrintHeaderView.setImageOnSelectedStep(3);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                break;

            case R.id.registration_frag_sim_info_header_view:
                mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mSimInfoHeaderView.setImageOnSelectedStep(1);
                break;

            case R.id.registration_frag_transfer_owner_header_view:
                mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mTransferOwnershipHeaderView.setImageOnSelectedStep(4);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                mLinkFingerPrintHeaderView.setImageOnCompletedStep();
                // fill card information
                setCustomerInformation();
                break;
        }
    }

    /**
     * The first field takes the SIM number and the second the PUK2 number, with maximum lengths
     * from integer resources. The cancel button starts hidden.
     */
    private void initNumberVerificationView() {
        if (mSimInfoView != null) {
            mSimInfoView.setHintOnEditText1AndEditText(getString(R.string.sim_card_number),
                    getString(R.string.puk2_number)
            );

            mSimInfoView.setMaxLenghtOnEditText1AndEditText2(getResources().getInteger(R.integer.sim_number_length),
                    getResources().getInteger(R.integer.puk2_number_length));

            mSimInfoView.setSubmitButtonText(getString(R.string.validate_sawa_sim_capital));

            mSimInfoView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);
            mSimInfoHeaderView.setImageOnPreCompletionStep(1);
            mSimInfoView.getCancelButton().setVisibility(View.GONE);
            mSimInfoView.getDocumentImageHeaderTextView().setText(getString(R.string.customer_id));
        }
    }

    /**
     * Clears only the PUK2 field. The SIM number stays and both fields become visible again.
     */
    private void resetNumberVerificationView() {

        if (mSimInfoView != null) {
            mSimInfoView.setSubmitButtonText(getString(R.string.validate_sawa_sim_capital));

            mSimInfoView.getMaterialEditTextOne().setVisibility(View.VISIBLE);
            mSimInfoView.getMaterialEditTextTwo().setText("");
            mSimInfoView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);

            mSimInfoView.getCancelButton().setVisibility(View.GONE);
        }

    }

    /**
     * Only the view-contract button stays visible at first. The register button is hidden because
     * registration starts on its own after the contract PDF is created, and the refresh-status
     * button appears after registration succeeds.
     */
    private void initTransferOwnershipView() {
        if (mTransferOwnershipView != null) {
            mTransferOwnershipView.setButton1Text(getString(R.string.view_contract_capital));
            mTransferOwnershipView.setButton2Text(getString(R.string.register_sawa_sim_capital));
            mTransferOwnershipView.setButton3Text(getString(R.string.refresh_status_capital));
            mTransferOwnershipView.getButton3().setVisibility(View.GONE);
            mTransferOwnershipHeaderView.setImageOnPreCompletionStep(4);
            mTransferOwnershipView.getButton2().setVisibility(View.GONE);
        }

    }

    /**
     * create customer sginature view
     */
    private void initCustomerSignatureView() {
        // The signature view gets its listener here and not in addClickListener, and it has to be
        // inflated for either to happen.
        if (mCustomerSignatureView != null) {
            // init views
            mCustomerSignatureHeaderView.setImageOnPreCompletionStep(2);
            // add click listener
            mCustomerSignatureView.setOnClickListener(this);
        }
    }

    private void initLinkFingerPrintView() {
        if (mLinkFingerPrintView != null) {
            // apply values
            mLinkFingerPrintView.applyValues(getActivity(), mScrollView, this);

            mLinkFingerPrintHeaderView.setImageOnPreCompletionStep(3);
            mLinkFingerPrintView.setmSubmitButtonText(getString(R.string.register_sawa_sim_capital));
        }
    }

    /// clicked function
    private void simInfoHeaderViewClickFunc() {
        // Step one can be reopened only until it has been completed. After that, a message
        // explains that it is finished.
        if (!isStepOneCompleted) {
            selectedHeaderView(R.id.registration_frag_sim_info_header_view);
            headerViewClickedFunc(mSimInfoView);
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_is_completed);
        }
    }

    private void customerSignatureHeaderViewClickFunc() {
        // Opens the signature step only when step one is done and step two is not. Before step
        // one, it shows the not-completed message.
        if (isStepOneCompleted && isStepTwoCompleted){
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_is_completed);
        }
        else if (isStepOneCompleted) {
            selectedHeaderView(R.id.registration_frag_customer_signature_header_view);
            headerViewClickedFunc(mCustomerSignatureView);
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
        }
    }

    private void fingerprintHeaderViewClickFunc() {
        // Step one is checked first, then step two, then step three. The step opens only in the
        // state one and two done, three not done, and the ID number field gets focus.
        if (isStepOneCompleted) {
            if (isStepTwoCompleted && isStepThreeCompleted){
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_is_completed);
            }
            else if (isStepTwoCompleted) {
                selectedHeaderView(R.id.registration_frag_link_fingerprint_header_view);
                headerViewClickedFunc(mLinkFingerPrintView);

                mLinkFingerPrintView.getIdNumberEditTextMaterial().requestFocus();// set focus on first editText
            } else {

                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
            }
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_not_completed);
        }
    }

    private void transferOwnershipHeaderViewClickFunc() {
        // Opens the last step only when all three flags are set. Otherwise it names the first step
        // that is still missing.
        if (isStepOneCompleted) {
            if (isStepTwoCompleted) {
                if (isStepThreeCompleted) {
                    selectedHeaderView(R.id.registration_frag_transfer_owner_header_view);
                    headerViewClickedFunc(mTransferOwnershipView);
                } else {
                    UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_not_completed);
                }
            } else {
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_not_completed);
            }
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_not_completed);
        }
    }

    private void numberVerificationSubmitButtonClickedFunc() {
        if (mSimInfoView != null) {
            submitPinCodeBtnClickedFunc();
        }
    }

    private void numberVerificationCancelButtonClickedFunc() {
        if (mSimInfoView != null) {
            resetNumberVerificationView();
        }
    }

    /**
     * verify sim number.
     */
    private void submitPinCodeBtnClickedFunc() {
        // The values are captured and the document area hidden before validation, so a failed
        // validation still hides the document area until a successful response shows it again.
        if (mSimInfoView != null) {
            mSimNumber = mSimInfoView.getMaterialEditTextOneText();// sim number
            mPUK2Number = mSimInfoView.getMaterialEditTextTwo().getEditText(); // puk2 number
            mSimInfoView.getDocumentRootLayout().setVisibility(View.GONE);

            if (mSimInfoView.validateSimNumber(getActivity()) &&
                    mSimInfoView.validatepuk2Number(getActivity())) {
                // verify sim number from server.
                verifySimNumberWebCall();
            }
        }
    }

    /**
     * Runs after a failed SIM validation, clearing both inputs so they must be entered again.
     */
    private void resetSimInfoValues() {
        if (mSimInfoView != null) {
            mSimInfoView.getMaterialEditTextOne().setText("");
            mSimInfoView.getMaterialEditTextTwo().setText("");
        }
    }
    //endregion

    private void resetScreen() {
        // Relaunches the registration activity with the START_FINISH type. A new fragment instance
        // starts again with every step flag false. Exceptions while building the launch are only
        // logged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    new ActivityManager.Builder(getActivity())
                            .setActivityType(ActivityParam.ActivityType.START_FINISH)
                            .setClass(SawaRegistrationActivity.class)
                            .enableAnimation(true)
                            .setFlag(0)
                            .build();
                } catch (Exception e) {
                    ApplicationUtils.Log.e(e.getMessage());
                }
            }
        }, 0);
    }

    //region Listeners

    @Override
    public void onClick(View v) {
        // Header clicks go to the gated header methods. Step-view button ids go to their handlers.
        // Ids that no case handles are ignored.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.registration_frag_sim_info_header_view:
                simInfoHeaderViewClickFunc();
                break;
            case R.id.registration_frag_customer_signature_header_view:
                customerSignatureHeaderViewClickFunc();
                break;
            case R.id.registration_frag_link_fingerprint_header_view:
                fingerprintHeaderViewClickFunc();
                break;
            case R.id.registration_frag_transfer_owner_header_view:
                transferOwnershipHeaderViewClickFunc();
                break;

            case R.id.number_verification_view_img:
            case R.id.number_verification_view_img_add_btn:
                // The image chooser opens only when all three permissions are granted. Otherwise
                // the permissions are requested again and the click does nothing else.
                if (isPermissionVerified())
                    mUtilities.choseDeviceImageDialog(getActivity());
                else
                    verifyPermission();
                break;

            case R.id.number_verification_view_img_submit_btn:
                // The document submit button completes step one once an image path is set.
                verifySimNumberWebCallOnSuccessResponseStep2();
                break;
            case R.id.number_verification_view_cross_img:
                // Removes the picked document, so step one cannot complete until a new image is
                // chosen.
                mDocumentFilePath = null;
                mSimInfoView.resetDocumentViews();

                break;
            case R.id.number_verification_view_button:
                numberVerificationSubmitButtonClickedFunc();
                break;

            case R.id.number_verification_view_cancel_button:
                numberVerificationCancelButtonClickedFunc();
                break;

            case R.id.customer_signature_view_signature_button:
                verifyCustomerSignature();
                break;
            case R.id.fingerprint_link_view_finger_img:
            case R.id.fingerprint_link_view_finger_scan_txt:
                scanFingerPrintOnButtonClick();
                break;
            case R.id.fingerprint_link_view_submit_btn:
                linkFingerPrintWebCall();
                break;
            case R.id.transfer_ownership_options_view_button1:
                // Opens the contract only after PDF generation has stored it. Before that, the
                // click does nothing.
                if (eSaleContractFile != null)
                    PdfUtil.openPdfIntent(getActivity(), eSaleContractFile);
                break;
            case R.id.transfer_ownership_options_view_button2: // registration
                registerButClickedFunc();
                break;
            case R.id.transfer_ownership_options_view_button3: // get status
                getRegistrationStatusWebCall();
                break;

        }
    }

    /**
     * Check gallery and camera permission are enabeld.
     *
     * @return
     */
    private boolean isPermissionVerified() {
        // The permissions are checked against the literal package name "sa.com.cyvonor.esales". If the
        // application id is different, this check reports them as not granted.
        PackageManager pm = getActivity().getPackageManager();
        // Each check returns PERMISSION_GRANTED or a denial. The method returns true only when all
        // three are granted.
        int hasPermReadstorage = pm.checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                "sa.com.cyvonor.esales");
        int hasPermWritesstorage = pm.checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "sa.com.cyvonor.esales");
        int hasPermCamerastorage = pm.checkPermission(
                Manifest.permission.CAMERA,
                "sa.com.cyvonor.esales");

        boolean isPermReadstorage = false;
        boolean isPermWritestorage = false;
        boolean isPermCamerastorage = false;

        if (hasPermReadstorage == PackageManager.PERMISSION_GRANTED) {
            isPermReadstorage = true;
        }
        if (hasPermWritesstorage == PackageManager.PERMISSION_GRANTED) {
            isPermWritestorage = true;
        }
        if (hasPermCamerastorage == PackageManager.PERMISSION_GRANTED) {
            isPermCamerastorage = true;
        }
        return isPermReadstorage && isPermWritestorage && isPermCamerastorage;
    }
    //endregion

    //region Web Calls and Responses

    private void scanFingerPrintOnButtonClick() {
        // With a connected scanner, the scan runs asynchronously and its image comes back in
        // onImage. Otherwise the activity asks for scanner permission and reports a plugged device
        // through onPluggedDevice. A host that is not an FPScannerActivity can't scan.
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

    private void linkFingerPrintWebCall() {
        // The fingerprint view validates its own inputs first. Only then does it request agent
        // authorisation, whose result reaches the task 60 handler.
        if (mLinkFingerPrintView.submitButtonFunc()) {
            //agent authorisation call
            mLinkFingerPrintView.getAgentAuthorisation(this);
        }
    }

    /**
     * Sends the SIM number, the PUK2 number, the source SIM value and a fixed useFor value, with
     * the authorisation header, as task 44. The response is routed to
     * verifySimNumberWebCallOnSuccessResponseStep1 or the task 44 error branch.
     */
    private void verifySimNumberWebCall() {
        if (mSimInfoView != null) {

            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("sim", mSimNumber);
            params.put("puk2", mPUK2Number);
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("useFor", "PSR");

            WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/simValidation").showDialog(true)
                    .taskId(44)
                    .requestParam(params)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(this, SimVerifyStepOneModel.class, WebErrorModel.class);
            WebController.apiCall(WebApi.POST_SIM_VALIDATION, builder.getApiClient());

        }
    }

    private void registerButClickedFunc() {
        sawaSimRegistrationWebCall();
    }

    /**
     * Multipart registration request, task 12. It sends the customer data from the fingerprint
     * result as fields and the contract PDF as the "contract" part, so afterCreatePdf must have
     * set eSaleContractFile first. The branch address cast requires the host to be an
     * FPScannerActivity.
     */
    private void sawaSimRegistrationWebCall() {
        if (mTransferOwnershipView != null) {

            if (mFingerPrintUpdateModel != null) {

                Map<String, Object> params = new LinkedHashMap<String, Object>();

                params.put("sourceSIM", mUtilities.getSourceSIM());
                params.put("msisdn", Validator.removeStart(mMsisdin, "0"));
                params.put("sim", mSimNumber);
                params.put("idNumber", mFingerPrintUpdateModel.getIdNumber());
                params.put("idType", mFingerPrintUpdateModel.getIdType());
                params.put("token", mFingerPrintUpdateModel.getToken());
                params.put("tccTransactionId", mFingerPrintUpdateModel.getTccTransactionId());
                params.put("birthDate", mFingerPrintUpdateModel.getBirthDate());
                // Each name field falls back to its EN variant when the primary value is empty or
                // null. If getFirstName() returns "", the value of getFirstNameEN() is sent
                // instead.
                params.put("firstName", Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFirstName()) ?
                        mFingerPrintUpdateModel.getFirstNameEN() : mFingerPrintUpdateModel.getFirstName());
                params.put("fatherName", Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFatherName()) ?
                        mFingerPrintUpdateModel.getFatherNameEN() : mFingerPrintUpdateModel.getFatherName());
                params.put("grandfatherName", Validator.isEmptyOrNull(mFingerPrintUpdateModel.getGrandfatherName()) ?
                        mFingerPrintUpdateModel.getGrandfatherNameEN() : mFingerPrintUpdateModel.getGrandfatherName());
                params.put("familyName", Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFamilyName()) ?
                        mFingerPrintUpdateModel.getFamilyNameEN() : mFingerPrintUpdateModel.getFamilyName());
                params.put("occupation", mFingerPrintUpdateModel.getOccupation());
                params.put("nationality", mFingerPrintUpdateModel.getNationality());
                params.put("gender", mFingerPrintUpdateModel.getGender());
                params.put("idExpiryDate", mFingerPrintUpdateModel.getIdExpiryDate());
                params.put("idIssueDate", mFingerPrintUpdateModel.getIdIssueDate());
                params.put("sponsorIdNumber", mFingerPrintUpdateModel.getSponsorIdNumber());
                params.put("socialStatus", mFingerPrintUpdateModel.getSocialStatus());
                params.put("fingerIndex", mFingerPrintUpdateModel.getFingerIndex());
                params.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
                params.put("region", mLinkFingerPrintView.getAgentDetail().getRegion());

                Map<String, Object> map = new LinkedHashMap<String, Object>();
                map.put("contract", eSaleContractFile);

                WebCallMultiPartWithJson webCall = new WebCallMultiPartWithJson()
                        .addUrl(getActivity(), "public/sawaSimWithFP")
                        .showDialog(true)
                        .taskId(12)
                        .requestParam(params).requestPartMapParam(map).httpType(WebParam.HttpType.POST)
                        .headerParam(WebController.getFingerApiHeader(getActivity(), mLinkFingerPrintView.getAgentDetail()))
                        .callback(this, SawaValidationStepThreeModel.class, WebErrorModel.class);
                webCall.build();
            } else {
                ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
            }
        }

    }

    /**
     * cancel nic mobile number
     *
     * @param idType
     * @param idNumber
     * @param contactNumber
     */
    private void cancelNICMobileWebCall(final String idType, final String idNumber,final String contactNumber) {
        // Runs on the UI thread because it may be called from a response or dialog callback. It
        // sends task 10 with the customer's ID data, the agent's national id, or "" when that is
        // missing, and the MSISDN and contact number without a leading "0".
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTransferOwnershipView != null) {
                    AgentDetailModel agentDataModel = mLinkFingerPrintView.getAgentDetail();
                    String agentIdNumber = "";

                    if (agentDataModel != null
                            && !Validator.isEmptyOrNull(agentDataModel.getNationalId())) {
                        agentIdNumber = agentDataModel.getNationalId();
                    }
                    String branchName = "";
                    if (getActivity() instanceof FPScannerActivity) {
                        branchName = ((FPScannerActivity) getActivity()).getBranchLocation();
                    }
                    if (Validator.isEmptyOrNull(branchName)) {
                        if (agentDataModel != null
                                && !Validator.isEmptyOrNull(agentDataModel.getBranch()))
                            branchName = agentDataModel.getBranch();
                    }
                    Map<String, Object> requestMap = new LinkedHashMap<String, Object>();
                    requestMap.put("deviceSerial", mLinkFingerPrintView.getDeviceSerial());
                    requestMap.put("idNumber", idNumber);
                    requestMap.put("idType", idType);
                    requestMap.put("nationality", mLinkFingerPrintView.getNationalityCode(idType));
                    requestMap.put("agentIdNumber", agentIdNumber);
                    requestMap.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
                    requestMap.put("region", mLinkFingerPrintView.getAgentDetail().getRegion());


                    // The request type is a string resource looked up from the CANCEL_NUMBER enum
                    // value, so it follows the current locale's resources.
                    requestMap.put("requestType", getString(RequestTypeParameter.CANCEL_NUMBER.getValue()));
                    requestMap.put("serviceType", "PREPAID");
                    requestMap.put("msisdn", Validator.removeStart(mMsisdin, "0"));
                    requestMap.put("customerContact", Validator.removeStart(contactNumber, "0"));

                    WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/NICMobileCancellation").showDialog(true)
                            .taskId(10)
                            .requestParam(requestMap)
                            .headerParam(WebController.getAuthorizationHeader(getActivity()))
                            .callback(RegistrationFragment.this, Object.class, WebErrorModel.class);

                    WebController.apiCall(WebApi.CANCEL_MOBILE_OWNERSHIP_URL, builder.getApiClient());

                }
            }
        });

    }

    /**
     * check sawa status from server and show respective msg.
     */
    private void getRegistrationStatusWebCall() {

        // Asks for the status of the stored registration id as task 13. It can only be triggered
        // from the refresh button, which becomes visible after registration succeeds.
        Map<String, Object> requestMap = new LinkedHashMap<String, Object>();
        requestMap.put("registrationId", mSawaValidationStepThreeModel != null ? mSawaValidationStepThreeModel.getRegistrationId() : "");

        WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/sawaBakalaRegistrationStatus").showDialog(true)
                .taskId(13)
                .requestParam(requestMap)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(this, RegistrationStatusModel.class, WebErrorModel.class);

        WebController.apiCall(WebApi.REGISTRATION_STATUS_GET, builder.getApiClient());
    }

    /**
     * A non-empty error description in the response is shown first. The status is then mapped and
     * handled by registrationStatusCodeFunc.
     */
    private void getRegistrationStatusWebCallSuccessResponse(Object dataModel) {
        if (dataModel instanceof RegistrationStatusModel) {
            RegistrationStatusModel data = (RegistrationStatusModel) dataModel;
            if (!Validator.isEmptyOrNull(data.getErrorDescription())) {
                UtilsApp.showSnakeBar(getActivity(), data.getErrorDescription());
            }
            RegistrationStatus statusCode = webUtils.getRegistrationStatus(getActivity(), data);
            registrationStatusCodeFunc(statusCode);
        }
    }

    /**
     * PENDING only informs the user and leaves the screen as it is, so the status can be refreshed
     * again. ACCEPTED, SUCCESS and FAILED restart the screen when the dialog is confirmed.
     * CANCELLED stores its message and cancels the number, and that cancellation's result is shown
     * with a refresh action.
     */
    private void registrationStatusCodeFunc(RegistrationStatus statusCode) {

        switch (statusCode) {
            case PENDING:
                mUtilitiess.showAlertDialog(getActivity(),
                        getString(R.string.registration_status_msg_pending), null);
                break;

            case ACCEPTED:
                mUtilitiess.showAlertDialog(getActivity(),
                        getString(R.string.registration_status_msg_accepted), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resetScreen();
                            }
                        });
                break;

            case CANCELLED:
                mUtilitiess.showAlertDialog(getActivity(),
                        getString(R.string.registration_status_msg_cancelled), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mMessageForUserStep3 = getString(R.string.registration_status_msg_cancelled);
                                // Needs mFingerPrintUpdateModel, which is always set once
                                // registration has been sent, because registration requires it.
                                cancelNICMobileWebCall(mFingerPrintUpdateModel.getIdType(),
                                        mFingerPrintUpdateModel.getIdNumber(),
                                        mLinkFingerPrintView.getContactNumberEditTextMaterial().getEditText()
                                );
                            }
                        });
                break;

            case SUCCESS:
                mUtilitiess.showAlertDialog(getActivity(),
                        getString(R.string.registration_status_msg_success), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resetScreen();
                            }
                        });
                break;

            case FAILED:
                mUtilitiess.showAlertDialog(getActivity(),
                        getString(R.string.registration_status_msg_failed), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resetScreen();
                            }
                        });
                break;
        }
    }


    /**
     * Only the first server error is examined, and only when its code is an ErrorCode constant.
     * For ESFPENP and ESFPAGV a device dialog offers a retry through agent fingerprint validation.
     * With no errors, a FALSE match flag and a token, the token is kept for the next submission.
     */
    private void linkFingerPrintWebCallErrorResponse(Object dataModel) {
        if (dataModel instanceof WebErrorModel) {
            WebErrorModel errorModel = (WebErrorModel) dataModel;
            if (errorModel.getErrors().size() > 0) {
                WebErrorModel.ErrorsEntity error = errorModel.getErrors().get(0);
                if (EnumUtils.isValidEnum(ErrorCode.class, error.getCode())) {
                    switch (ErrorCode.valueOf(error.getCode())) {
                        case ESFPENP:
                        case ESFPAGV:
                            mUtilitiess.showFingerPrintDeviceDialog(getActivity(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // on retry agent fp validation
                                    showAgentFingerPrintValidationDialog();
                                }
                            });
                            break;
                    }
                }
            }
            // check for token
            else if (errorModel.getMatchFlag().equalsIgnoreCase("FALSE")
                    && !Validator.isEmptyOrNull(errorModel.getToken()))
                token = errorModel.getToken();
        }
    }

    /**
     * Shows the agent fingerprint dialog with this fragment as its callback. The outcome arrives
     * in onValidated.
     */
    private void showAgentFingerPrintValidationDialog() {
        getFragmentManager();
        AgentFingerPrintDialog dialogFragment = new AgentFingerPrintDialog();
        dialogFragment.setCallback(this);
        dialogFragment.show(getActivity().getFragmentManager(), "AgentFingerPrintDialog");
    }

    /**
     * Any match flag other than "FALSE", compared without regard to case, counts as a match. On a
     * match, the keyboard hides and the contract PDF is generated, which in turn starts
     * registration. On a mismatch, the model is still stored and any warnings are shown.
     */
    private void linkFingerPrintWebCallSuccessResponse(Object dataModel) {
        if (dataModel instanceof FingerPrintUpdateModel && getActivity() != null) {
            mFingerPrintUpdateModel = (FingerPrintUpdateModel) dataModel;
            boolean isFlagMatch = !mFingerPrintUpdateModel.getMatchFlag().equalsIgnoreCase("FALSE");
            if (isFlagMatch) {

                UtilsApp.showSnakeBar(getActivity(), getString(R.string.fingerprint_has_been_linked_successfully_with_service_number));
                ApplicationUtils.showHideKeyboard(getActivity(), false);

                // generate pdf file;
                createPdf();
            } else { // if flag is false.
                UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_msg_fp_screen));
                if (mLinkFingerPrintView != null) {
                }

                if (mFingerPrintUpdateModel.getWarnings() != null) {
                    mUtilitiess.showWarningMessage(getActivity(), mFingerPrintUpdateModel.getWarnings());
                }
            }
        }
    }

    /**
     * Show client information in textview
     * like name ,nationality.
     */
    private void setCustomerInformation() {
        // Fills the panel only after a fingerprint result exists. Otherwise the customer info
        // stays as it was.
        if (mTransferOwnershipView != null && mFingerPrintUpdateModel != null) {
            mTransferOwnershipView.setCustomerNameText(mUtilities.getCustomerName(getActivity(), mFingerPrintUpdateModel));
            mTransferOwnershipView.setCustomerNationalityText(mLinkFingerPrintView.getNationalityFromCode(mFingerPrintUpdateModel.getNationality()));

            mTransferOwnershipView.setCustomerInfoVisibilty(View.VISIBLE);
        }
    }

    /**
     * create eSaleContract pdf.
     */
    private void createPdf() {
        // Builds the contract from the fingerprint result, the SIM number, the cached agent's
        // name, the ID document path and the signature file path. The finished or failed result
        // comes back through pdfCallBack.
        mUtilities.generatePDF(getActivity(), mFingerPrintUpdateModel, TASK_GENERATE_PDF,
                mSimNumber, new WebUtils().getAgentDetailFromCache(getContext()).getAgentName(), this, mDocumentFilePath, mCustomerSignatureView.getFilePath(), getString(R.string.contract_title_sawa));
    }

    /**
     * Shows the returned number as "<label>: <msisdn>" only when it is not empty. It then shows a
     * reset document area, so the ID image is picked after each successful validation.
     */
    private void verifySimNumberWebCallOnSuccessResponseStep1(Object dataModel) {
        if (dataModel instanceof SimVerifyStepOneModel) {
            mMsisdin = ((SimVerifyStepOneModel) dataModel).getMsisdn();

            if (!Validator.isEmptyOrNull(mMsisdin)) {
                mMobileNumber.setText(getString(R.string.mobile_number) + ": " + mMsisdin);
                mMobileNumber.setVisibility(View.VISIBLE);
            }

            mSimInfoView.getDocumentRootLayout().setVisibility(View.VISIBLE);
            mSimInfoView.resetDocumentViews();
        }
    }

    /**
     * Step one counts as complete only when a document path exists. Completing it opens the
     * signature step and turns off scrolling, which stays off until a signature file is saved.
     */
    private void verifySimNumberWebCallOnSuccessResponseStep2() {
        if (Validator.isEmptyOrNull(mDocumentFilePath))
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_id_proof_doc_not_added);
        else {
            isStepOneCompleted = true;
            customerSignatureHeaderViewClickFunc();

            mScrollView.setEnableScrolling(false);
        }
    }

    /**
     * Customer signature step.
     */
    private void verifyCustomerSignature() {
        // signatureButtonClick runs before the file path check, so the check sees any file the
        // click produced. Only a non-empty path completes step two, turns scrolling back on and
        // opens the fingerprint step.
        if (mCustomerSignatureView != null) {
            mCustomerSignatureView.signatureButtonClick();

            // check if customer signature is completed or not
            if (!Validator.isEmptyOrNull(mCustomerSignatureView.getFilePath())) {
                isStepTwoCompleted = true;
                mScrollView.setEnableScrolling(true);
                fingerprintHeaderViewClickFunc();
            } else {
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
            }
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
        }
    }

    /**
     * @param dataModel : sawa sim registration response model
     */
    private void verifySimRegistrationWebCallOnSuccessResponse(final Object dataModel) {
        // On a registration response, shows the refresh button, makes the register button
        // unclickable and grey, and marks step three complete. The last header call then passes
        // every check and opens the final step.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dataModel instanceof SawaValidationStepThreeModel
                        && getActivity() != null) {
                    UtilsApp.showSnakeBar(getActivity(), getString(R.string.refresh_status_capital));
                    mSawaValidationStepThreeModel = (SawaValidationStepThreeModel) dataModel;
                    mTransferOwnershipView.getButton3().setVisibility(View.VISIBLE);
                    mTransferOwnershipView.getButton2().setClickable(false);
                    mTransferOwnershipView.getButton2().setBackgroundDrawableTint(R.color.btn_app_grey);
                    isStepThreeCompleted = true;
                    transferOwnershipHeaderViewClickFunc();
                }
            }
        });

    }


    //endregion

    //region Helper Functions

    private void afterCropImageFunc(Object object) {

        // Acts only on a Uri. The image is shown only when a file path could be resolved, and any
        // exception is logged, leaving the previous state.
        try {
            if (object != null && object instanceof Uri) {
                mDocumentFilePath = ApplicationUtils.File.getPath(getActivity(), (Uri) object);

                if (!Validator.isEmptyOrNull(mDocumentFilePath))
                    mSimInfoView.setDocumentImage(getActivity(), (Uri) object);
            }
        } catch (Exception exp) {
            ApplicationUtils.Log.e(exp.getMessage() + exp);
        }
    }

    /**
     * Activity result foe handing addition of customer ID proof
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void activityResultFunc(int requestCode, int resultCode, Intent data) {
        // Request codes 100 and 200 return a CropParam that is kept for later calls. Codes 300 and
        // 400 return the picked image, which afterCropImageFunc turns into the document path.
        // Other codes are ignored.
        LocaleUpdate localeUpdate = new LocaleUpdate(getActivity(), UtilsApp.getUserLanguageCode(getActivity()));

        Object object = null;

        switch (requestCode) {
            case 100:
                object = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);

                if (object != null && object instanceof CropParam) {
                    mCropParam = (CropParam) object;
                }

                break;
            case 200:
                object = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);

                // object will get crop param
                // need to store crop param.

                if (object != null && object instanceof CropParam) {
                    mCropParam = (CropParam) object;
                }
                break;

            case 300:
            case 400:
                object = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
                afterCropImageFunc(object);
                break;
        }

    }
    //endregion

    //region Overrides

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result reaches the fragment's own dispatcher after the base class has
        // seen it.
        super.onActivityResult(requestCode, resultCode, data);

        activityResultFunc(requestCode, resultCode, data);
    }

    /**
     * Task ids: 44 SIM validation, 8 fingerprint link, 12 registration, 10 number cancellation, 13
     * registration status, 60 agent authorisation. For task 12, the message is set before the
     * UI-thread runnable posted by the success handler runs. The snack bar is then shown straight
     * from this callback.
     */
    @Override
    public void onSuccess(Object dataModel, String response, int taskId, int statusCode) {
        ApplicationUtils.Log.d(response);
        switch (taskId) {
            case 44: //  numberVerificationStep1Webcall
                verifySimNumberWebCallOnSuccessResponseStep1(dataModel);
                break;
            case 8: // linked fingerprint to sim number
                linkFingerPrintWebCallSuccessResponse(dataModel);
                break;
            case 12: // step 3
                // successful dialog with user sim number
                mMessageForUserStep3 = getString(R.string.success_msg_fp_screen);
                verifySimRegistrationWebCallOnSuccessResponse(dataModel);

                if (!Validator.isEmptyOrNull(mMessageForUserStep3))
                    new Alert.SnackBar(getActivity())
                            .setMessage(mMessageForUserStep3)
                            .setDuration(-2)
                            .show();
                break;
            // After a cancellation, the stored message is shown with the refresh id. Its action
            // restarts the screen in onSnackBarActionClicked.
            case 10: // cancel nic mobile webcall
                // show user reason
                if (!Validator.isEmptyOrNull(mMessageForUserStep3))
                    new Alert.SnackBar(getActivity())
                            .setMessage(mMessageForUserStep3)
                            .setDuration(-2)
                            .setListener(this)
                            .setUniqueId(TASK_SCREEN_REFRESH)
                            .show();

                break;

            case 13: // registration status
                getRegistrationStatusWebCallSuccessResponse(dataModel);
                break;

            case 60:

                // for agent authorisation
                handleAgentAuthorisationResponse(dataModel);
                break;
            default:
                ApplicationUtils.Log.e("No event fired");
                break;
        }
    }

    @Override
    public void onError(Object dataModel, String response, int taskId, int statusCode) {
        ApplicationUtils.Log.d(response);
        // The base class handles the error first. The switch then adds task-specific recovery, and
        // task 60 failures get no extra handling.
        super.onError(dataModel, response, taskId, statusCode);

        switch (taskId) {
            case 44: // send pin code
                resetSimInfoValues();
                mSimInfoView.getMaterialEditTextOne().requestFocus();
                break;
            case 8: // linked fingerprint to sim number
                linkFingerPrintWebCallErrorResponse(dataModel);

                break;
            case 12: // step3 failed dialog with specified by server!
                // cancel webcall
                mMessageForUserStep3 = response;
                cancelNICMobileWebCall(mFingerPrintUpdateModel.getIdType(),
                        mFingerPrintUpdateModel.getIdNumber(),
                        mLinkFingerPrintView.getContactNumberEditTextMaterial().getEditText());

                break;
            case 10: // cancel nic mobile webcall
                //show user msg
                if (!Validator.isEmptyOrNull(mMessageForUserStep3))
                    new Alert.SnackBar(getActivity())
                            .setMessage(mMessageForUserStep3)
                            .setDuration(-2)
                            .setListener(this)
                            .setUniqueId(TASK_SCREEN_REFRESH)
                            .show();

                break;

            case 60:
                // handle agent authorisation failure response
                break;
            default:
                ApplicationUtils.Log.e("No event fired");
                break;
        }

    }

    @Override
    public void pdfCallBack(File file, int taskId, String message, PdfParam.StatusCode statusCode) {
        ApplicationUtils.Log.i(message);
        // Only ERROR and COMPLETE are handled. A completed PDF moves the flow on to registration.
        switch (statusCode) {
            case ERROR:
                UtilsApp.showSnakeBar(getActivity(), message);
                break;
            case COMPLETE:
                afterCreatePdf(file);
                break;
        }
    }

    /**
     * Stores the contract for the view button and the multipart upload, then sends the
     * registration straight away.
     */
    private void afterCreatePdf(File file) {
            eSaleContractFile = file; // used in generating case
            registerButClickedFunc();

    }

    @Override
    public void onImage(Bitmap bitmap) {
        // A null bitmap, or a missing image view, resets the fingerprint image and shows a
        // not-detected message. Otherwise the image is shown, stored on the view, and labelled
        // accepted or rejected by the activity's quality value. A host that is not an
        // FPScannerActivity is always labelled rejected.
        if (bitmap != null && mLinkFingerPrintView.getFingerImageView() != null) {
            mLinkFingerPrintView.getFingerImageView().setImageBitmap(bitmap);
            mLinkFingerPrintView.setFingerImageBitmap(bitmap);
            ApplicationUtils.Log.i("bitmap :" + bitmap.getByteCount() + "bitmap :" + bitmap.toString());
            ApplicationUtils.Log.i("bitmap Raw :" + ((FPScannerActivity) getActivity()).fingerprintImage.getRawFingerprint());
            // show image quality
            if (getActivity() instanceof FPScannerActivity) {
                if (mUtilities.isImageQualityValid(getActivity(), ((FPScannerActivity) getActivity()).getImageQuality())) {
                    // accepted
                    mLinkFingerPrintView.getFingerImageQualityTextView().setText(getString(R.string.finger_quality_accepted));
                    mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_accepted));
                } else {
                    // rejected
                    mLinkFingerPrintView.getFingerImageQualityTextView().setText(getString(R.string.finger_quality_rejected));
                    mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));
                }
            } else {
                // rejected
                mLinkFingerPrintView.getFingerImageQualityTextView().setText(getString(R.string.finger_quality_rejected));
                mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));
            }
            // make visible
            mLinkFingerPrintView.getFingerImageQualityTextView().setVisibility(View.VISIBLE);
        } else {
            // reset values
            mLinkFingerPrintView.resetFPImage(false);
            // show error snakebar message
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.fingerprint_not_detected);
        }
    }

    @Override
    public void onPluggedDevice() {
        // Called once a scanner is available after the permission request made in
        // scanFingerPrintOnButtonClick. It starts the scan only when the host is the registration
        // activity.
        ApplicationUtils.Log.d("Registration frag -> onPluggedDevice");

        if (getActivity() instanceof SawaRegistrationActivity)
            ((SawaRegistrationActivity) getActivity()).scanFingerprintAsynchronously(this);
    }

    @Override
    public void onSnackBarActionClicked(int uniqueId, View view) {
        // Only the cancellation snack bar id has an action. It restarts the whole registration
        // screen.
        switch (uniqueId) {
            case TASK_SCREEN_REFRESH: // screen refreshed
                resetScreen();
                break;
        }
    }

    public void handleAgentAuthorisationResponse(Object dataModel) {

        // Suspended shows the agent message, Not Authorized asks the agent to validate by
        // fingerprint, and Active marks leaving the screen as critical and submits the customer's
        // fingerprint as task 8 with the MSISDN, token and SIM number. Other statuses do nothing.
        if (dataModel != null && dataModel instanceof AgentAuthorisationDetailsModel) {

            AgentAuthorisationDetailsModel model = (AgentAuthorisationDetailsModel) dataModel;

            switch (model.getAgentStatus()) {

                case "Suspended":
                    mUtilitiess.handleAgentAuthorisationMessage(getActivity(), model);
                    break;

                case "Not Authorized":
                    showAgentFingerPrintValidationDialog();
                    break;

                case "Active":

                    ((SawaRegistrationActivity) getActivity()).setIsCriticalToExit(true);
                    mLinkFingerPrintView.submitFingerDataWebCallSawaTransfer(mMsisdin, token, mSimNumber, "public/fingerPrintValidation", 8, WebApi.FINGER_PRINT_VALIDATION_URL);
                    break;

            }
        }
    }

    @Override
    public void onValidated(boolean isValidated) {
        // A successful agent validation makes the same task 8 submission as the Active status. A
        // failed one shows the agent-suspended message and stops.
        if (isValidated) {
            ((SawaRegistrationActivity) getActivity()).setIsCriticalToExit(true);
            mLinkFingerPrintView.submitFingerDataWebCallSawaTransfer(mMsisdin, token, mSimNumber, "public/fingerPrintValidation", 8, WebApi.FINGER_PRINT_VALIDATION_URL);
        } else {
            new Alert.SnackBar(getActivity())
                    .setMessage(getActivity().getString(R.string.agent_suspended_message))
                    .setDuration(-2)
                    .show();
        }
    }
    //endregion
}
