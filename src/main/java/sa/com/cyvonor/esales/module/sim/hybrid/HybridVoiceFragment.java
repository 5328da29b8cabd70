/*
 * Runs a seven-step sale on one screen: SIM validation, rate plan choice, number booking, customer
 * ID document, customer signature, fingerprint linking, and final registration with a status
 * check. Each step has a header and a collapsible body, and the six isStep...Completed flags
 * decide which header may open. onClick sends header and button clicks to step handlers. Network
 * calls carry numeric task ids, and onSuccess and onError switch on those ids to set flags and
 * open the next step. A successful fingerprint match leads to a contract PDF, whose completion
 * starts the multipart registration; the status result can restart the screen or trigger a number
 * cancellation.
 */
package sa.com.cyvonor.esales.module.sim.hybrid;

import android.base.activity.ActivityManager;
import android.base.activity.ActivityParam;
import android.base.alert.Alert;
import android.base.alert.AlertParam;
import android.base.crop.CropParam;
import android.base.http.WebConnect;
import android.base.http.WebParam;
import android.base.locale.LocaleUpdate;
import android.base.log.Log;
import android.base.util.ApplicationUtils;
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
import sa.com.cyvonor.esales.model.ProductInfoListModel;
import sa.com.cyvonor.esales.model.RegistrationStatusModel;
import sa.com.cyvonor.esales.model.SawaValidationStepThreeModel;
import sa.com.cyvonor.esales.model.SimVerifyStepOneModel;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintCallback;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintDialog;
import sa.com.cyvonor.esales.module.reusable.view.CustomerIDSelectionView;
import sa.com.cyvonor.esales.module.reusable.view.CustomerSignatureView;
import sa.com.cyvonor.esales.module.reusable.view.FingerPrintLinkView;
import sa.com.cyvonor.esales.module.reusable.view.NumberVerificationView;
import sa.com.cyvonor.esales.module.reusable.view.RatePlansView;
import sa.com.cyvonor.esales.module.reusable.view.SingleBookNumberView;
import sa.com.cyvonor.esales.module.reusable.view.StepHeaderView;
import sa.com.cyvonor.esales.module.reusable.view.TransferOwnershipOptionsView;
import sa.com.cyvonor.esales.pdf.PdfHandler;
import sa.com.cyvonor.esales.pdf.PdfParam;
import sa.com.cyvonor.esales.pdf.PdfUtil;
import sa.com.cyvonor.esales.util.CustomScrollView;
import sa.com.cyvonor.esales.util.UtilsApp;
import sa.com.cyvonor.esales.util.UtilsAppImage;

/**
 * The fragment is the target of every callback it starts: PDF generation reports to pdfCallBack,
 * the fingerprint scanner to onImage and onPluggedDevice, snackbar actions to
 * onSnackBarActionClicked, and the agent fingerprint dialog to onValidated.
 */
public class HybridVoiceFragment extends EsalesBaseFragment implements PdfHandler.Callback, OnFPProcess,
        AlertParam.OnSnackBarActionListener, AgentFingerPrintCallback {

    /**
     * Passed to generatePDF as the task id. pdfCallBack switches only on the status code and never
     * compares this value.
     */
    private static final int TASK_GENERATE_PDF = 111;
    /**
     * Unique id given to the snackbars shown after the cancellation call (task 10).
     * onSnackBarActionClicked matches it to restart the flow.
     */
    private final int TASK_SCREEN_REFRESH = 112;
    /**
     * The seven header views below are the clickable step titles. Their ids are the cases in
     * onClick and selectedHeaderView, and each has a matching body view further down.
     */
    @Bind(R.id.hybrid_voice_frag_sim_info_header_view)
    StepHeaderView mSimInfoHeaderView;

    @Bind(R.id.hybrid_voice_frag_rate_plans_header_view)
    StepHeaderView mRatePlanHeader;

    @Bind(R.id.hybrid_voice_frag_book_number_header_view)
    StepHeaderView mBookNumberHeader;

    @Bind(R.id.hybrid_voice_frag_customer_id_header_view)
    StepHeaderView mCustomerIDHeaderView;

    @Bind(R.id.hybrid_voice_frag_customer_signature_header_view)
    StepHeaderView mCustomerSignatureHeaderView;

    @Bind(R.id.hybrid_voice_frag_link_fingerprint_header_view)
    StepHeaderView mLinkFingerPrintHeaderView;

    @Bind(R.id.hybrid_voice_frag_transfer_owner_header_view)
    StepHeaderView mTransferOwnershipHeaderView;

    /**
     * The body views below are what collapseAllViews and expandView animate. collapseAllViews
     * tells them apart by runtime class, so each must stay a distinct view type.
     */
    @Bind(R.id.hybrid_voice_frag_sim_info_view)
    NumberVerificationView mSimInfoView;

    @Bind(R.id.hybrid_voice_frag_rate_plans_view)
    RatePlansView mRatePlan;

    @Bind(R.id.hybrid_voice_frag_book_number_view)
    SingleBookNumberView mBookNumber;

    @Bind(R.id.hybrid_voice_frag_link_fingerprint_view)
    FingerPrintLinkView mLinkFingerPrintView;

    @Bind(R.id.hybrid_voice_frag_transfer_owner_view)
    TransferOwnershipOptionsView mTransferOwnershipView;

    @Bind(R.id.hybrid_voice_frag_customer_id_view)
    CustomerIDSelectionView mCustomerIDView;

    @Bind(R.id.hybrid_voice_frag_customer_signature_view)
    CustomerSignatureView mCustomerSignatureView;

    /**
     * After focusOnView scrolls to the signature header, scrolling is disabled. It is enabled
     * again only in verifyCustomerSignature once a signature file exists.
     */
    @Bind(R.id.hybrid_voice_frag_scroll_view)
    CustomScrollView mScrollView;

    /**
     * The generated contract PDF, set in afterCreatePdf. It is uploaded as the "contract" part of
     * the registration call and opened by the view-contract button, which does nothing while this
     * is still null.
     */
    private File eSaleContractFile;
    /**
     * Message shown after the registration call (task 12) or the cancellation call (task 10). It
     * holds the success text, the server error text or the cancelled-status text, and the task 10
     * handlers show it only when it is not empty.
     */
    String mMessageForUserStep3 = "";

    /**
     * Path of the cropped ID document image, set in afterCropImageFunc and cleared by the cross
     * button. Step four cannot complete while it is empty, and the PDF is built from it.
     */
    String mDocumentFilePath = null;
    /**
     * Result of the registration call. Its registration id drives the status query, which sends an
     * empty id while this is null.
     */
    SawaValidationStepThreeModel mSawaValidationStepThreeModel = null;
    /**
     * The view expanded last in this fragment. headerViewClickedFunc skips a click on the view that
     * is already expanded, comparing against this field.
     */
    private View mExpandedView;
    /**
     * Token taken from a fingerprint error response that has no error entries and a FALSE match
     * flag. It is passed to the next fingerprint validation submission.
     */
    private String token = "";
    /**
     * Customer data from a successful fingerprint validation (task 8). The registration
     * parameters, the PDF, the customer info on the last step and the cancellation request all
     * read from it.
     */
    private FingerPrintUpdateModel mFingerPrintUpdateModel;
    /**
     * Copied from the first edit text on submit, before validation runs, so it holds the last
     * entered value even when validation rejects it.
     */
    private String mSimNumber = "";
    /**
     * Booked number from the task 26 response, stored without the leading "0" that the display
     * adds. Step three cannot complete while it is empty.
     */
    private String mMsisdin = "";
    /**
     * Crop state returned for request codes 100 and 200 and passed back to the image helper for
     * every later result code.
     */
    private CropParam mCropParam;
    private UtilsAppImage mUtilities = new UtilsAppImage();

    /**
     * Each step flag starts false and is only ever set to true here. Steps one to six are set by
     * the SIM validation success, ratePlanSelected, afterNumberIsBooked, the document submit
     * button, verifyCustomerSignature and the registration success. A fresh start comes only from
     * resetScreen relaunching the activity.
     */
    private boolean isStepOneCompleted = false;
    private boolean isStepTwoCompleted = false;
    private boolean isStepThreeCompleted = false;
    private boolean isStepFourCompleted = false;
    private boolean isStepFiveCompleted = false;
    private boolean isStepSixCompleted = false;


    public HybridVoiceFragment() {
    }

    /**
     * Factory used by the hosting activity. The fragment needs no arguments because all its state
     * is built up during the flow.
     */
    public static HybridVoiceFragment init() {
        return new HybridVoiceFragment();
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        // Setup runs only on the first inflation. When the framework asks for the view again, the
        // cached mView and all step state are returned unchanged.
        if (mView == null) {
            mView = inflater.inflate(R.layout.hybrid_voice_view, null);

            // Binding must come before any other step here, because every @Bind field is null
            // until ButterKnife fills it.
            ButterKnife.bind(this, mView);

            addClickListener();

            mScrollView.setEnableScrolling(true);
            // Asks for permissions up front, but the result is not inspected. isPermissionVerified
            // checks again when the document image is tapped.
            verifyPermission();
            setSimInfoHeaderValues(getString(R.string.sim_validation), 0);
            setRatePlansHeaderValues(getString(R.string.rate_plans), 0);
            setBookNumberHeaderValues(getString(R.string.book_number), 0);
            setCustomerIDHeaderValues(getString(R.string.customer_id), 0);
            setCustomerSignatureHeaderValues(getString(R.string.customer_signature_header), 0);
            setLinkFingerprintHeaderValues(getString(R.string.sim_registration), 0);
            // A zero image id leaves each header's image as it is. Only the text changes here, and
            // the init...View calls below set the pre-completion images.
            setSimTransferOwnerHeaderValues(getString(R.string.network_registration), 0);

            initNumberVerificationView();
            initRatePlansView();
            initBookNumberView();
            initCDustomerIdView();
            initCustomerSignatureView();
            initLinkFingerPrintView();
            initTransferOwnershipView();

            // All headers start grey. selectedHeaderView then turns the current step black, and
            // nothing in this fragment turns a header grey again.
            resetTextColorHeaderTextView();

            // mExpandedView is still null, so this click goes through: every other body collapses
            // and the SIM view expands.
            headerViewClickedFunc(mSimInfoView);
            selectedHeaderView(R.id.hybrid_voice_frag_sim_info_header_view);

            // The rate plan list (task 61) is fetched at once and without a loading dialog, so it
            // is usually ready before step two opens.
            getHybridVoicePlansList(false);
        }

        return mView;
    }

    private void verifyPermission() {
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        // Request code 200 is not handled specially. onRequestPermissionsResult only delegates to
        // the superclass.
        int permsRequestCode = 200;
        requestPermissions(perms, permsRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Every header and body view sends its clicks to onClick. That method switches on both header
     * ids and the ids of buttons inside these views. The signature view gets its listener in
     * initCustomerSignatureView instead.
     */
    private void addClickListener() {
        mSimInfoHeaderView.setOnClickListener(this);
        mRatePlanHeader.setOnClickListener(this);
        mBookNumberHeader.setOnClickListener(this);
        mCustomerIDHeaderView.setOnClickListener(this);
        mCustomerSignatureHeaderView.setOnClickListener(this);
        mLinkFingerPrintHeaderView.setOnClickListener(this);
        mTransferOwnershipHeaderView.setOnClickListener(this);

        mSimInfoView.setOnClickListener(this);
        mRatePlan.setOnClickListener(this);
        mBookNumber.setOnClickListener(this);
        mLinkFingerPrintView.setOnClickListener(this);
        mTransferOwnershipView.setOnClickListener(this);
        mCustomerIDView.setOnClickListener(this);
    }

    /**
     * The seven header setters share one pattern: an empty or null text and an image id of 0 leave
     * the current value unchanged, and a null header is only logged.
     */
    private void setSimInfoHeaderValues(String text, int imageResId) {
        if (mSimInfoHeaderView != null) {
            if (!Validator.isEmptyOrNull(text)) mSimInfoHeaderView.setText(text);
            if (imageResId != 0) mSimInfoHeaderView.setImageRes(imageResId);
        } else ApplicationUtils.Log.d("setSimHeaderValues -> sim info header view is null");
    }

    private void setRatePlansHeaderValues(String text, int imageResId) {
        if (mRatePlanHeader != null) {
            if (!Validator.isEmptyOrNull(text)) mRatePlanHeader.setText(text);
            if (imageResId != 0) mRatePlanHeader.setImageRes(imageResId);
        } else ApplicationUtils.Log.d("setRatePlansHeaderValues -> Rate Header is null");
    }

    private void setBookNumberHeaderValues(String text, int imageResId) {
        if (mBookNumberHeader != null) {
            if (!Validator.isEmptyOrNull(text)) mBookNumberHeader.setText(text);
            if (imageResId != 0) mBookNumberHeader.setImageRes(imageResId);
        } else
            ApplicationUtils.Log.d("setBookNumberHeaderValues -> book number header view is null");
    }

    private void setCustomerIDHeaderValues(String text, int imageResId) {
        if (mCustomerIDHeaderView != null) {
            if (!Validator.isEmptyOrNull(text)) mCustomerIDHeaderView.setText(text);
            if (imageResId != 0) mCustomerIDHeaderView.setImageRes(imageResId);
        } else
            ApplicationUtils.Log.d("setCustomerIDHeaderValues -> customer id header view is null");
    }

    private void setCustomerSignatureHeaderValues(String text, int imageResId) {
        if (mCustomerSignatureHeaderView != null) {
            if (!Validator.isEmptyOrNull(text)) mCustomerSignatureHeaderView.setText(text);
            if (imageResId != 0) mCustomerSignatureHeaderView.setImageRes(imageResId);
        } else
            ApplicationUtils.Log.d("setCustomerSignatureHeaderValues -> customer signature header view is null");
    }

    private void setLinkFingerprintHeaderValues(String text, int imageResId) {
        if (mLinkFingerPrintHeaderView != null) {
            if (!Validator.isEmptyOrNull(text)) mLinkFingerPrintHeaderView.setText(text);
            if (imageResId != 0) mLinkFingerPrintHeaderView.setImageRes(imageResId);
        } else
            ApplicationUtils.Log.d("setLinkFingerprintHeaderValues -> link finger print header view is null");
    }

    private void setSimTransferOwnerHeaderValues(String text, int imageResId) {
        if (mTransferOwnershipHeaderView != null) {
            if (!Validator.isEmptyOrNull(text)) mTransferOwnershipHeaderView.setText(text);
            if (imageResId != 0) mTransferOwnershipHeaderView.setImageRes(imageResId);
        } else
            ApplicationUtils.Log.d("setSimTransferOwnerHeaderValues -> sim transfer ownership header view is null");
    }

    /**
     * Collapses every body except the one matching the clicked view's class. For example, clicking
     * the book number view collapses the six others and leaves mBookNumber as it is. The rate plan
     * branch applies only while step two is incomplete. Otherwise, and for any object matching no
     * body class, the final branch collapses all seven.
     */
    private void collapseAllViews(Object expandedView) {
        if (mSimInfoView.getClass().isInstance(expandedView)) {
            collapseView(mRatePlan);
            collapseView(mBookNumber);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mRatePlan.getClass().isInstance(expandedView) && !isStepTwoCompleted) {
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mBookNumber.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mCustomerIDView.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mCustomerSignatureView.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mLinkFingerPrintView.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mTransferOwnershipView);
        } else if (mTransferOwnershipView.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
        } else {
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        }
    }

    private void collapseView(View collapseView) {
        if (collapseView != null) {
            // Animation failures are caught and logged, so one failed collapse does not stop the
            // rest of collapseAllViews.
            try {
                ApplicationUtils.Animation.collapse(collapseView);
            } catch (Exception e) {
                ApplicationUtils.Log.e(e.getMessage());
            }
        } else ApplicationUtils.Log.d("collapseView -> view is null");
    }

    private void expandView(View expandView) {

        // Every expansion, of any step, shows the ID document view again.
        mCustomerIDView.displayDocumentView(true);

        if (expandView != null) {
            try {
                ApplicationUtils.Animation.expand(expandView);
                // Recorded only after the expand call returns. If the animation throws, the
                // previous view stays recorded and a later click on the same view is not skipped.
                mExpandedView = expandView;
            } catch (Exception e) {
                ApplicationUtils.Log.e(e.getMessage());
            }
        } else ApplicationUtils.Log.d("expandView -> view is null");
    }

    private void headerViewClickedFunc(final View clickedView) {
        // Clicking the view that is already expanded does nothing, so no collapse-then-expand
        // flicker happens.
        if (mExpandedView != clickedView) {
            collapseAllViews(clickedView);
            // Handler() attaches to the calling thread's looper. The expand therefore runs after
            // the current message finishes, once the collapse animations have been started.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    expandView(clickedView);
                }
            }, 0); // Here milliseconds
        }
    }

    private void resetTextColorHeaderTextView() {
        mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mRatePlanHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mBookNumberHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerIDHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
    }

    /**
     * Marks the chosen header as the selected step (black text, step number image) and marks every
     * earlier header as completed. For example, the rate plans header gets step 2 selected and the
     * SIM header completed. Later headers are left alone.
     */
    private void selectedHeaderView(int resId) {
        switch (resId) {
            case R.id.hybrid_voice_frag_sim_info_header_view:
                mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mSimInfoHeaderView.setImageOnSelectedStep(1);
                break;

            case R.id.hybrid_voice_frag_rate_plans_header_view:
                mRatePlanHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mRatePlanHeader.setImageOnSelectedStep(2);
                mSimInfoHeaderView.setImageOnCompletedStep();
                break;

            case R.id.hybrid_voice_frag_book_number_header_view:
                mBookNumberHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mBookNumberHeader.setImageOnSelectedStep(3);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                break;

            case R.id.hybrid_voice_frag_customer_id_header_view:
                mCustomerIDHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerIDHeaderView.setImageOnSelectedStep(4);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                break;

            case R.id.hybrid_voice_frag_customer_signature_header_view:
                mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerSignatureHeaderView.setImageOnSelectedStep(5);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();
                break;

            case R.id.hybrid_voice_frag_link_fingerprint_header_view:
                mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mLinkFingerPrintHeaderView.setImageOnSelectedStep(6);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();
                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                break;

            case R.id.hybrid_voice_frag_transfer_owner_header_view:
                mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mTransferOwnershipHeaderView.setImageOnSelectedStep(7);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();
                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                mLinkFingerPrintHeaderView.setImageOnCompletedStep();
                // Only the last step shows customer data, taken from the fingerprint model when it
                // exists.
                setCustomerInformation();
                break;
        }
    }

    /**
     * Sets up the SIM step: hints and maximum lengths come from string and integer resources, the
     * cancel button and PUK entry are hidden, and the document image header shows the customer ID
     * label.
     */
    private void initNumberVerificationView() {
        if (mSimInfoView != null) {
            mSimInfoView.setHintOnEditText1AndEditText(getString(R.string.sim_card_number), getString(R.string.puk2_number));
            mSimInfoView.setMaxLenghtOnEditText1AndEditText2(getResources().getInteger(R.integer.sim_number_length), getResources().getInteger(R.integer.puk2_number_length));
            mSimInfoView.setSubmitButtonText(getString(R.string.validate_sim_capital));
            mSimInfoView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);
            mSimInfoHeaderView.setImageOnPreCompletionStep(1);
            mSimInfoView.getCancelButton().setVisibility(View.GONE);
            mSimInfoView.hidePUK();
            mSimInfoView.getDocumentImageHeaderTextView().setText(getString(R.string.customer_id));
        }
    }

    private void resetNumberVerificationView() {
        if (mSimInfoView != null) {
            mSimInfoView.setSubmitButtonText(getString(R.string.validate_sim_capital));
            mSimInfoView.getMaterialEditTextOne().setVisibility(View.VISIBLE);
            // Only the second field is cleared here. resetSimInfoValues clears the first one on a
            // failed validation.
            mSimInfoView.getMaterialEditTextTwo().setText("");
            mSimInfoView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);
            mSimInfoView.getCancelButton().setVisibility(View.GONE);
        }
    }

    private void initTransferOwnershipView() {
        if (mTransferOwnershipView != null) {
            mTransferOwnershipView.setButton1Text(getString(R.string.view_contract_capital));
            mTransferOwnershipView.setButton2Text(getString(R.string.register_sim_capital));
            mTransferOwnershipView.setButton3Text(getString(R.string.refresh_status_capital));
            // Buttons 3 (refresh status) and 2 (register) start hidden. Registration starts from
            // afterCreatePdf, and button 3 appears after a successful registration response.
            mTransferOwnershipView.getButton3().setVisibility(View.GONE);
            mTransferOwnershipHeaderView.setImageOnPreCompletionStep(7);
            mTransferOwnershipView.getButton2().setVisibility(View.GONE);
        }
    }

    private void initRatePlansView() {
        if (mRatePlanHeader != null) mRatePlanHeader.setImageOnPreCompletionStep(2);
    }

    private void initBookNumberView() {
        if (mBookNumberHeader != null) mBookNumberHeader.setImageOnPreCompletionStep(3);
    }

    private void initCDustomerIdView() {
        // Sets step 4's pre-completion image on the header.
        if (mCustomerIDView != null) mCustomerIDHeaderView.setImageOnPreCompletionStep(4);
    }

    private void initCustomerSignatureView() {
        if (mCustomerSignatureView != null) {
            mCustomerSignatureHeaderView.setImageOnPreCompletionStep(5);
            // The signature view's clicks are wired here rather than in addClickListener. The
            // signature button id reaches onClick through this listener.
            mCustomerSignatureView.setOnClickListener(this);
        }
    }

    private void initLinkFingerPrintView() {
        if (mLinkFingerPrintView != null) {
            // Hands the fingerprint view the activity, the scroll view and this fragment.
            // getAgentAuthorisation(this) later reports back to onSuccess with task 60.
            mLinkFingerPrintView.applyValues(getActivity(), mScrollView, this);
            mLinkFingerPrintHeaderView.setImageOnPreCompletionStep(6);
            mLinkFingerPrintView.setmSubmitButtonText(getString(R.string.register_sim_capital));
        }
    }

    // -------------------------------------------------------------------------------------------------------

    private void simInfoHeaderViewClickFunc() {
        // The first step can be reopened only while it is incomplete. After a successful
        // validation the header only shows a snackbar.
        if (!isStepOneCompleted) {
            selectedHeaderView(R.id.hybrid_voice_frag_sim_info_header_view);
            headerViewClickedFunc(mSimInfoView);
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_is_completed);
        }
    }

    private void ratePlansHeaderViewClickFunc() {
        // The step opens only when step one is done and this step is not. When both are done, a
        // snackbar says so. Otherwise checkNotCompletedStep shows the message for the earliest
        // unfinished step, and its result is unused.
        if (isStepOneCompleted && isStepTwoCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_rate_plan_step_is_completed);
        } else if (isStepOneCompleted && !isStepTwoCompleted) {
            selectedHeaderView(R.id.hybrid_voice_frag_rate_plans_header_view);
            headerViewClickedFunc(mRatePlan);
        } else if (checkNotCompletedStep()) {
        }
    }

    private void bookNumberHeaderViewClickFunc() {
        // Same pattern as the rate plans header, gated on steps two and three.
        if (isStepTwoCompleted && isStepThreeCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_book_number_step_is_completed);
        } else if (isStepTwoCompleted && !isStepThreeCompleted) {
            selectedHeaderView(R.id.hybrid_voice_frag_book_number_header_view);
            headerViewClickedFunc(mBookNumber);
        } else if (checkNotCompletedStep()) {
        }
    }

    private void customerIDHeaderViewClickFunc() {
        // Same pattern, gated on steps three and four.
        if (isStepThreeCompleted && isStepFourCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_completed);
        } else if (isStepThreeCompleted && !isStepFourCompleted) {
            selectedHeaderView(R.id.hybrid_voice_frag_customer_id_header_view);
            headerViewClickedFunc(mCustomerIDView);
        } else if (checkNotCompletedStep()) {
        }
    }

    private void customerSignatureHeaderViewClickFunc() {
        // Same pattern, gated on steps four and five. Opening it also scrolls the signature area
        // into place and locks scrolling through focusOnView.
        if (isStepFiveCompleted && isStepFourCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_is_completed);
        } else if (isStepFourCompleted && !isStepFiveCompleted) {
            selectedHeaderView(R.id.hybrid_voice_frag_customer_signature_header_view);
            headerViewClickedFunc(mCustomerSignatureView);
            focusOnView();
        } else if (checkNotCompletedStep()) {
        }
    }

    private void fingerprintHeaderViewClickFunc() {
        // Same pattern, gated on steps five and six. On opening, focus moves to the ID number
        // field of the fingerprint view.
        if (isStepFiveCompleted && isStepSixCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_is_completed);
        } else if (isStepFiveCompleted && !isStepSixCompleted) {
            selectedHeaderView(R.id.hybrid_voice_frag_link_fingerprint_header_view);
            headerViewClickedFunc(mLinkFingerPrintView);
            mLinkFingerPrintView.getIdNumberEditTextMaterial().requestFocus();
        } else if (checkNotCompletedStep()) {
        }
    }

    private void transferOwnershipHeaderViewClickFunc() {
        // The last step opens only when all six flags are true. Otherwise the snackbar names the
        // earliest unfinished step.
        if (!checkNotCompletedStep()) {
            selectedHeaderView(R.id.hybrid_voice_frag_transfer_owner_header_view);
            headerViewClickedFunc(mTransferOwnershipView);
        }
    }

    /**
     * Checks the flags in order and shows the message for the first false one, returning true. It
     * returns false, with no message, only when all six are true. For example, with steps one and
     * two done and three not, it shows the book number message and returns true.
     */
    private boolean checkNotCompletedStep() {
        boolean isNotCompleted = true;
        if (isStepOneCompleted) {
            if (isStepTwoCompleted) {
                if (isStepThreeCompleted) {
                    if (isStepFourCompleted) {
                        if (isStepFiveCompleted) {
                            if (isStepSixCompleted) {
                                isNotCompleted = false;
                            } else {
                                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_not_completed);
                            }
                        } else {
                            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
                        }
                    } else {
                        UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_not_completed);
                    }
                } else {
                    UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_book_number_step_not_completed);
                }
            } else {
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_rate_plan_step_not_completed);
            }
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_not_completed);
        }
        return isNotCompleted;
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

    private void submitPinCodeBtnClickedFunc() {
        if (mSimInfoView != null) {
            // The field is read before validation, so the stored SIM number can be one that
            // validateSimNumber rejects. The web call is made only if validation passes.
            mSimNumber = mSimInfoView.getMaterialEditTextOneText();
            if (mSimInfoView.validateSimNumber(getActivity()))
                verifySimNumberWebCall();
        }
    }

    private void resetSimInfoValues() {
        if (mSimInfoView != null) {
            // Clears the SIM number field after a failed validation (task 44 error). onError then
            // moves focus back to it.
            mSimInfoView.getMaterialEditTextOne().setText("");
        }
    }

    // Restarts the hybrid voice flow from the first step
    private void resetScreen() {
        // Launches HybridVoiceActivity with the START_FINISH type, which gives a new fragment with
        // every step flag back at false. The launch is posted rather than run at once, and any
        // exception is logged, not thrown.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    new ActivityManager.Builder(getActivity())
                            .setActivityType(ActivityParam.ActivityType.START_FINISH)
                            .setClass(HybridVoiceActivity.class)
                            .enableAnimation(true)
                            .setFlag(0)
                            .build();
                } catch (Exception e) {
                    ApplicationUtils.Log.e(e.getMessage());
                }
            }
        }, 0); // Here milliseconds
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first. Then the view id picks the step action, and ids
        // not listed are ignored.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.customer_signature_view_signature_button:
                verifyCustomerSignature();
                break;

            case R.id.number_verification_view_button:
                numberVerificationSubmitButtonClickedFunc();
                break;

            case R.id.number_verification_view_img_add_btn:
            case R.id.number_verification_view_img:

                // The image picker opens only when read, write and camera permissions are all
                // granted. Otherwise the permissions are requested again and this tap does nothing
                // more.
                if (isPermissionVerified()) {
                    mUtilities.choseDeviceImageDialog(getActivity());
                } else {
                    verifyPermission();
                }

                break;

            case R.id.number_verification_view_img_submit_btn:
                // Despite its name, this call makes no web request. It completes step four if a
                // document image path exists and then opens the signature step.
                verifySimNumberWebCallOnSuccessResponseStep2();
                break;

            case R.id.number_verification_view_cancel_button:
                numberVerificationCancelButtonClickedFunc();
                break;

            case R.id.number_verification_view_cross_img:
                // Removing the image clears the stored path, so step four needs a new image before
                // it can complete.
                mDocumentFilePath = null;
                mCustomerIDView.resetDocumentViews();
                break;

            case R.id.rate_plans_select_btn:
                ratePlanSelected();
                break;

            case R.id.book_number_select_btn:
                afterNumberIsBooked();
                break;

            case R.id.fingerprint_link_view_finger_scan_txt:
            case R.id.fingerprint_link_view_finger_img:
                scanFingerPrintOnButtonClick();
                break;

            case R.id.fingerprint_link_view_submit_btn:
                linkFingerPrintWebCall();
                break;

            case R.id.transfer_ownership_options_view_button1:
                // The contract opens only after PDF generation has completed and stored the file.
                if (eSaleContractFile != null) PdfUtil.openPdfIntent(getActivity(), eSaleContractFile);
                break;

            case R.id.transfer_ownership_options_view_button3:
                // Queries the status of the registration made by task 12. The button is shown only
                // after that call succeeds.
                getRegistrationStatusWebCall();
                break;

            case R.id.transfer_ownership_options_view_button2:
                registerButClickedFunc();
                break;

            case R.id.hybrid_voice_frag_sim_info_header_view:
                simInfoHeaderViewClickFunc();
                break;

            case R.id.hybrid_voice_frag_rate_plans_header_view:
                ratePlansHeaderViewClickFunc();
                break;

            case R.id.hybrid_voice_frag_book_number_header_view:
                bookNumberHeaderViewClickFunc();
                break;

            case R.id.hybrid_voice_frag_customer_id_header_view:
                customerIDHeaderViewClickFunc();
                break;

            case R.id.hybrid_voice_frag_customer_signature_header_view:
                customerSignatureHeaderViewClickFunc();
                break;

            case R.id.hybrid_voice_frag_link_fingerprint_header_view:
                fingerprintHeaderViewClickFunc();
                break;

            case R.id.hybrid_voice_frag_transfer_owner_header_view:
                transferOwnershipHeaderViewClickFunc();
                break;
        }

    }

    private boolean isPermissionVerified() {
        // PackageManager.checkPermission returns 0 (PERMISSION_GRANTED) for a granted permission.
        // All three must be granted, checked against the fixed package name given here.
        PackageManager manager = getActivity().getPackageManager();
        int hasReadStoragePermission = manager.checkPermission(
                "android.permission.READ_EXTERNAL_STORAGE",
                "sa.com.cyvonor.esales");
        int hasWriteStoragePermission = manager.checkPermission(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "sa.com.cyvonor.esales");
        int hasCameraPermission = manager.checkPermission(
                "android.permission.CAMERA",
                "sa.com.cyvonor.esales");

        boolean readPermission = false;
        boolean writePermission = false;
        boolean cameraPermission = false;

        if (hasReadStoragePermission == 0) {
            readPermission = true;
        }
        if (hasWriteStoragePermission == 0) {
            writePermission = true;
        }
        if (hasCameraPermission == 0) {
            cameraPermission = true;
        }

        return readPermission && writePermission && cameraPermission;
    }

    private void scanFingerPrintOnButtonClick() {
        // Scanning is possible only when the host is an FPScannerActivity. With a connected device
        // it scans now and reports to onImage. Without one it asks for scanner permission, and
        // onPluggedDevice starts the scan once a device arrives.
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
        // Once the view's input checks pass, the flow moves on through the agent authorisation
        // (task 60) and fingerprint validation (task 8) responses.
        if (mLinkFingerPrintView.submitButtonFunc()) {
            // Agent authorisation is requested first. Its task 60 response, in
            // handleAgentAuthorisationResponse, decides whether fingerprint validation is sent.
            mLinkFingerPrintView.getAgentAuthorisation(this);
        }
    }

    private void verifySimNumberWebCall() {
        if (mSimInfoView != null) {

            // A LinkedHashMap keeps the parameters in the order they are put. The response comes
            // back as task 44: success completes step one, and an error clears the SIM field.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("sim", mSimNumber);
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("useFor", "USR");

            WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/simValidation")
                    .showDialog(true)
                    .taskId(44)
                    .requestParam(params)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(this, SimVerifyStepOneModel.class, WebErrorModel.class);
            WebController.apiCall(WebApi.POST_SIM_VALIDATION, builder.getApiClient());
        }
    }

    private void registerButClickedFunc() {
        hybridVoiceSimRegistrationWebCall();
    }

    private void hybridVoiceSimRegistrationWebCall() {

        if (mTransferOwnershipView != null) {
            // Registration needs the fingerprint validation result. Without it the call is skipped
            // and only an error is logged.
            if (mFingerPrintUpdateModel != null) {

                Map<String, Object> params = new LinkedHashMap<>();
                params.put("sourceSIM", mUtilities.getSourceSIM());
                // The booked number is sent through removeStart with "0", matching how the
                // cancellation request sends it.
                params.put("msisdn", Validator.removeStart(mMsisdin, "0"));
                // The selected plan is never null here, because ratePlanSelected refuses to
                // complete step two without a selection.
                params.put("productId", mRatePlan.getRatePlansAdapter().getSelectedItem().getKey());
                // Required params -- mobile number comes from previous views

                params.put("sim", mSimNumber);//get sim number from verification step 1
                params.put("idNumber", mFingerPrintUpdateModel.getIdNumber());
                params.put("idType", mFingerPrintUpdateModel.getIdType());
                params.put("token", mFingerPrintUpdateModel.getToken());
                params.put("tccTransactionId", mFingerPrintUpdateModel.getTccTransactionId());
                params.put("birthDate", mFingerPrintUpdateModel.getBirthDate());
                // Each name field uses the model's primary value and falls back to the EN variant
                // when that is empty. For example, getFirstName() "" with getFirstNameEN() "A"
                // sends "A".
                params.put("firstName", Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFirstName()) ? mFingerPrintUpdateModel.getFirstNameEN() : mFingerPrintUpdateModel.getFirstName());
                params.put("fatherName", Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFatherName()) ? mFingerPrintUpdateModel.getFatherNameEN() : mFingerPrintUpdateModel.getFatherName());
                params.put("grandfatherName", Validator.isEmptyOrNull(mFingerPrintUpdateModel.getGrandfatherName()) ? mFingerPrintUpdateModel.getGrandfatherNameEN() : mFingerPrintUpdateModel.getGrandfatherName());
                params.put("familyName", Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFamilyName()) ? mFingerPrintUpdateModel.getFamilyNameEN() : mFingerPrintUpdateModel.getFamilyName());
                params.put("occupation", mFingerPrintUpdateModel.getOccupation());
                params.put("nationality", mFingerPrintUpdateModel.getNationality());
                params.put("gender", mFingerPrintUpdateModel.getGender());
                params.put("idExpiryDate", mFingerPrintUpdateModel.getIdExpiryDate());
                params.put("idIssueDate", mFingerPrintUpdateModel.getIdIssueDate());
                params.put("sponsorIdNumber", mFingerPrintUpdateModel.getSponsorIdNumber());
                params.put("socialStatus",mFingerPrintUpdateModel.getSocialStatus());
                params.put("fingerIndex", mFingerPrintUpdateModel.getFingerIndex());
                // Both casts assume the host is an FPScannerActivity and that the fingerprint view
                // already holds agent details from the authorisation step.
                params.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
                params.put("region", mLinkFingerPrintView.getAgentDetail().getRegion());

                Map<String, Object> requestParam = new LinkedHashMap<>();

                // The only file part is the contract PDF, which is set in afterCreatePdf just
                // before this method is called.
                requestParam.put("contract", eSaleContractFile);

                // Sent as a multipart POST with task id 12. The header comes from the agent
                // details, not the plain authorisation header. Success goes to
                // verifySimRegistrationWebCallOnSuccessResponse, and an error starts the number
                // cancellation.
                WebCallMultiPartWithJson webCall = new WebCallMultiPartWithJson()
                        .addUrl(getActivity(), "public/sawaSimWithFP")
                        .showDialog(true)
                        .taskId(12)
                        .requestParam(params)
                        .requestPartMapParam(requestParam)
                        .httpType(WebParam.HttpType.POST)
                        .headerParam(WebController.getFingerApiHeader(getActivity(),mLinkFingerPrintView.getAgentDetail()))
                        .callback(this, SawaValidationStepThreeModel.class, WebErrorModel.class);

                webCall.build();
            } else {
                ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
            }
        }
    }

    private void cancelNICMobileWebCall(final String idType, final String idNumber, final String contactNumber) {

        // Posted to the UI thread because this can be called from a dialog button or from onError.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTransferOwnershipView != null) {

                    AgentDetailModel agentDataModel = mLinkFingerPrintView.getAgentDetail();

                    // The agent id falls back to an empty string when there are no agent details
                    // or no national id.
                    String agentIdNumber = "";
                    if (agentDataModel != null && !Validator.isEmptyOrNull(agentDataModel.getNationalId()))
                        agentIdNumber = agentDataModel.getNationalId();

                    String branchName = "";
                    if (getActivity() instanceof FPScannerActivity)
                        branchName = ((FPScannerActivity) getActivity()).getBranchLocation();

                    if (Validator.isEmptyOrNull(branchName) && agentDataModel != null && !Validator.isEmptyOrNull(agentDataModel.getBranch()))
                        branchName = agentDataModel.getBranch();

                    Map<String, Object> requestMap = new LinkedHashMap<>();
                    requestMap.put("deviceSerial", mLinkFingerPrintView.getDeviceSerial());
                    requestMap.put("idNumber", idNumber);
                    requestMap.put("idType", idType);
                    requestMap.put("nationality", mLinkFingerPrintView.getNationalityCode(idType));
                    requestMap.put("agentIdNumber", agentIdNumber);
                    requestMap.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
                    requestMap.put("region", mLinkFingerPrintView.getAgentDetail().getRegion());
                    // The request type text comes from the string resource held by
                    // RequestTypeParameter.CANCEL_NUMBER.
                    requestMap.put("requestType", getString(RequestTypeParameter.CANCEL_NUMBER.getValue()));
                    requestMap.put("serviceType", "POSTPAID");
                    // The number and the customer contact are sent through removeStart with "0".
                    // The response (task 10) shows mMessageForUserStep3 with a restart action,
                    // whether it succeeds or fails.
                    requestMap.put("msisdn", Validator.removeStart(mMsisdin, "0"));
                    requestMap.put("customerContact", Validator.removeStart(contactNumber, "0"));


                    WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/NICMobileCancellation")
                            .showDialog(true)
                            .taskId(10)
                            .requestParam(requestMap)
                            .headerParam(WebController.getAuthorizationHeader(getActivity()))
                            .callback(HybridVoiceFragment.this, Object.class, WebErrorModel.class);
                    WebController.apiCall(WebApi.CANCEL_MOBILE_OWNERSHIP_URL, builder.getApiClient());
                }

            }
        });
    }

    private void getRegistrationStatusWebCall() {
        Map<String, Object> requestMap = new LinkedHashMap<>();
        // Sends an empty registration id when no registration result has been stored.
        requestMap.put("registrationId", mSawaValidationStepThreeModel != null ? mSawaValidationStepThreeModel.getRegistrationId() : "");

        WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/sawaBakalaRegistrationStatus")
                .showDialog(true)
                .taskId(13)
                .requestParam(requestMap)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(this, RegistrationStatusModel.class, WebErrorModel.class);
        WebController.apiCall(WebApi.REGISTRATION_STATUS_GET, builder.getApiClient());
    }

    private void getRegistrationStatusWebCallSuccessResponse(Object dataModel) {
        if (dataModel instanceof RegistrationStatusModel) {
            RegistrationStatusModel data = (RegistrationStatusModel) dataModel;
            // The server's error text, when present, is shown before the status is handled.
            if (!Validator.isEmptyOrNull(data.getErrorDescription()))
                UtilsApp.showSnakeBar(getActivity(), data.getErrorDescription());

            // webUtils.getRegistrationStatus turns the response into a RegistrationStatus, which
            // picks the dialog shown below.
            registrationStatusCodeFunc(webUtils.getRegistrationStatus(getActivity(), data), data);
        }
    }

    private void registrationStatusCodeFunc(RegistrationStatus statusCode, RegistrationStatusModel model) {
        // Pending only informs the user. Accepted, success and failed restart the screen when the
        // dialog is dismissed. Cancelled stores the cancelled message and starts the number
        // cancellation, which shows that message afterwards. Any other status does nothing.
        switch (statusCode) {
            case PENDING:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_pending), null);
                break;

            case ACCEPTED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_accepted), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        resetScreen();
                    }
                });
                break;

            case CANCELLED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_cancelled), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mMessageForUserStep3 = getString(R.string.registration_status_msg_cancelled);
                        cancelNICMobileWebCall(mFingerPrintUpdateModel.getIdType(), mFingerPrintUpdateModel.getIdNumber(), mLinkFingerPrintView.getContactNumberEditTextMaterial().getEditText());
                    }
                });
                break;

            case SUCCESS:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_success), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        resetScreen();
                    }
                });
                break;

            case FAILED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_failed), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        resetScreen();
                    }
                });
                break;
        }
    }

    private void linkFingerPrintWebCallErrorResponse(Object dataModel) {


        if (dataModel instanceof WebErrorModel) {
            WebErrorModel errorModel = (WebErrorModel) dataModel;

            // Only the first error entry is read. isValidEnum guards the valueOf call, so an
            // unknown code is ignored instead of throwing IllegalArgumentException.
            if (errorModel.getErrors().size() > 0) {
                if (EnumUtils.isValidEnum(ErrorCode.class, errorModel.getErrors().get(0).getCode())) {
                    ErrorCode errorCode = ErrorCode.valueOf(errorModel.getErrors().get(0).getCode());
                    switch (errorCode) {
                        case ESFPENP:
                        // These two codes lead, through the device dialog, to the agent
                        // fingerprint dialog. Its result comes back in onValidated.
                        case ESFPAGV:

                            mUtilitiess.showFingerPrintDeviceDialog(getActivity(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    showAgentFingerPrintValidationDialog();
                                }
                            });
                            break;

                        default:
                            break;
                    }
                }
            } else if (errorModel.getMatchFlag().equalsIgnoreCase("FALSE") && !Validator.isEmptyOrNull(errorModel.getToken()))
                token = errorModel.getToken();

        }
    }

    private void showAgentFingerPrintValidationDialog() {
        getFragmentManager();
        AgentFingerPrintDialog dialogFragment = new AgentFingerPrintDialog();
        dialogFragment.setCallback(this);
        // The dialog reports back through setCallback(this), so its outcome arrives in
        // onValidated.
        dialogFragment.show(getActivity().getFragmentManager(), "AgentFingerPrintDialog");
    }

    private void linkFingerPrintWebCallSuccessResponse(Object dataModel) {
        if (dataModel instanceof FingerPrintUpdateModel && getActivity() != null) {
            // The model is stored even on a FALSE match, so later code sees the latest response.
            mFingerPrintUpdateModel = (FingerPrintUpdateModel) dataModel;
            // Any match flag other than FALSE counts as a match. It starts createPdf, whose
            // completion triggers registration.
            if (!mFingerPrintUpdateModel.getMatchFlag().equalsIgnoreCase("FALSE")) {
                UtilsApp.showSnakeBar(getActivity(), getString(R.string.fingerprint_has_been_linked_successfully_with_service_number));
                ApplicationUtils.showHideKeyboard(getActivity(), false);
                createPdf();
            } else {
                UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_msg_fp_screen));
                if (mLinkFingerPrintView != null) ;
                // On a failed match the scanner error is shown, plus any warnings the response
                // carries.
                if (mFingerPrintUpdateModel.getWarnings() != null)
                    mUtilitiess.showWarningMessage(getActivity(), mFingerPrintUpdateModel.getWarnings());
            }
        }
    }

    private void setCustomerInformation() {
        if (mTransferOwnershipView != null && mFingerPrintUpdateModel != null) {
            mTransferOwnershipView.setCustomerNameText(mUtilities.getCustomerName(getActivity(), mFingerPrintUpdateModel));
            // The stored nationality code is turned into display text by the fingerprint view.
            mTransferOwnershipView.setCustomerNationalityText(mLinkFingerPrintView.getNationalityFromCode(mFingerPrintUpdateModel.getNationality()));
            mTransferOwnershipView.setCustomerInfoVisibilty(View.VISIBLE);
        }
    }

    private void createPdf() {
        // The contract is built from the fingerprint data, the SIM number, the agent name from
        // cache, the ID document path and the signature file path. The result arrives in
        // pdfCallBack.
        mUtilities.generatePDF(getActivity(), mFingerPrintUpdateModel,
                TASK_GENERATE_PDF, mSimNumber, new WebUtils().getAgentDetailFromCache(getContext())
                        .getAgentName(), this, mDocumentFilePath, mCustomerSignatureView.getFilePath(), getString(R.string.contract_title_postpaid_voice));
    }


    // ------------------------------------WEBCALL ON SUCCESS RESPONCE STARTS---------------------------------------------------

    private void verifySimNumberWebCallOnSuccessResponseStep1() {
        UtilsFPScanner.showSnakeBar(getActivity(), R.string.sim_validation_msg);
        isStepOneCompleted = true;
        // With step one now true and step two false, this opens the rate plan step instead of
        // showing an error.
        ratePlansHeaderViewClickFunc();
    }

    private void verifySimNumberWebCallOnSuccessResponseStep2() {
        // Step four completes only when a cropped document image path is stored.
        if (Validator.isEmptyOrNull(mDocumentFilePath)) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_id_proof_doc_not_added);
        } else {

            isStepFourCompleted = true;

            customerSignatureHeaderViewClickFunc();
        }
    }

    private void focusOnView() {

        // The 500 ms delay lets the expand animation move the header first. The scroll then lands
        // on the header's top, and scrolling is locked there.
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, (mCustomerSignatureHeaderView.getTop()));
                mScrollView.setEnableScrolling(false);

            }
        }, 500);
    }

    // ------------------------------------WEBCALL ON SUCCESS RESPONCE ENDS---------------------------------------------------

    private void ratePlanSelected() {

        if (mRatePlan.getRatePlansAdapter().getSelectedItem() == null) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.please_select);
        } else {
            // The booking call (task 26) is started, and step two completes at once. The book
            // number step opens before the number arrives and fills in when
            // handleSuccessResponseOfMSISDN runs.
            postMISIDNCall();
            isStepTwoCompleted = true;
            bookNumberHeaderViewClickFunc();
        }
    }

    private void postMISIDNCall() {
        if (mSimInfoView != null) {

            Map<String, String> params = new LinkedHashMap<>();
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("numberType", "SAWAVoice");

            // The task 26 callback type is Object, and onSuccess reads the result as a Map, taking
            // its "msisdn" entry.
            WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/randomMSISDNBook")
                    .showDialog(true)
                    .taskId(26)
                    .requestParam(params)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(this, Object.class, WebErrorModel.class);
            WebController.apiCall(WebApi.POST_POSTPAID_RANDOM_MSISDN_URL, builder.getApiClient());

        }
    }

    private void afterNumberIsBooked() {
        // Step three completes on click only once the booking response (task 26) has set
        // mMsisdin.
        if (Validator.isEmptyOrNull(mMsisdin)) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_book_number_step_not_completed);
            return;
        }
        // Setting the flag before the click handler lets it open the customer ID step, since step
        // three is now true and step four false.
        isStepThreeCompleted = true;

        customerIDHeaderViewClickFunc();
    }

    private void verifyCustomerSignature() {
        if (mCustomerSignatureView != null) {
            // The view saves the signature when its button is pressed. A non-empty file path
            // afterwards is what proves the step done.
            mCustomerSignatureView.signatureButtonClick();
            if (!Validator.isEmptyOrNull(mCustomerSignatureView.getFilePath())) {

                isStepFiveCompleted = true;

                // Unlocks the scrolling that focusOnView turned off when the signature step
                // opened.
                mScrollView.setEnableScrolling(true);

                fingerprintHeaderViewClickFunc();
            } else {
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
            }
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
        }
    }

    private void verifySimRegistrationWebCallOnSuccessResponse(final Object dataModel) {

        // Runs on the UI thread because it changes button visibility and expands views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dataModel instanceof SawaValidationStepThreeModel && getActivity() != null) {
                    UtilsApp.showSnakeBar(getActivity(), getString(R.string.refresh_status_capital));
                    mSawaValidationStepThreeModel = (SawaValidationStepThreeModel) dataModel;

                    mTransferOwnershipView.getButton3().setVisibility(View.VISIBLE);
                    // Button 2 is made unclickable and tinted grey, and button 3 is shown for
                    // status checks.
                    mTransferOwnershipView.getButton2().setClickable(false);
                    mTransferOwnershipView.getButton2().setBackgroundDrawableTint(R.color.btn_app_grey);

                    isStepSixCompleted = true;

                    // With all six flags now true, checkNotCompletedStep passes and the last step
                    // opens, filling in the customer info.
                    transferOwnershipHeaderViewClickFunc();
                }
            }
        });

    }

    private void afterCropImageFunc(Object object) {
        try {
            if (object != null && object instanceof Uri) {
                // The cropped image's Uri is turned into a file path. The image is shown only when
                // a path was found, and any exception is logged with the path left as last set.
                mDocumentFilePath = ApplicationUtils.File.getPath(getActivity(), ((Uri) object));
                if (!Validator.isEmptyOrNull(mDocumentFilePath))
                    mCustomerIDView.setDocumentImage(getActivity(), ((Uri) object));
            }
        } catch (Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    private void activityResultFunc(int requestCode, int resultCode, Intent data) {
        // Reapplies the user's chosen language after the other activity returns.
        new LocaleUpdate(getActivity(), UtilsApp.getUserLanguageCode(getActivity()));

        switch (requestCode) {
            case 100:
            case 200:

                // For codes 100 and 200 the helper may return a CropParam. It is kept and passed
                // into later calls.
                Object object = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
                if (object != null && object instanceof CropParam)
                    mCropParam = (CropParam) object;
                break;

            case 300:
            case 400:

                // For codes 300 and 400 the helper's result is treated as the cropped image Uri.
                Object objectActivityResult = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
                afterCropImageFunc(objectActivityResult);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultFunc(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(Object dataModel, String response, final int id, int statusCode) {
        ApplicationUtils.Log.d(response);
        switch (id) {

            case 44:
                verifySimNumberWebCallOnSuccessResponseStep1();
                break;

            case 12:
                // The success message is set before the UI-thread update. The snackbar below shows
                // whatever response type arrived.
                mMessageForUserStep3 = getString(R.string.success_msg_sim_registration);
                verifySimRegistrationWebCallOnSuccessResponse(dataModel);

                if (!Validator.isEmptyOrNull(mMessageForUserStep3))
                    new Alert.SnackBar(getActivity())
                            .setMessage(mMessageForUserStep3)
                            .setDuration(-2)
                            .show();

                break;

            case 8:
                linkFingerPrintWebCallSuccessResponse(dataModel);
                break;

            case 60:
                handleAgentAuthorisationResponse(dataModel);
                break;

            case 26:
                // The booking callback type is Object, so the response is read as a map keyed by
                // "msisdn".
                handleSuccessResponseOfMSISDN(((Map<String, Object>) dataModel).get("msisdn"));

                break;
            case 10:

                // Shows the stored message with a snackbar action whose unique id restarts the
                // flow.
                if (!Validator.isEmptyOrNull(mMessageForUserStep3))
                    new Alert.SnackBar(getActivity())
                            .setMessage(mMessageForUserStep3)
                            .setDuration(-2)
                            .setListener(this)
                            .setUniqueId(TASK_SCREEN_REFRESH)
                            .show();
                break;
            case 13:
                getRegistrationStatusWebCallSuccessResponse(dataModel);
                break;
            case 61:
                handleSuccessResponsePostPaidPlanList(dataModel);
                break;
            default:
                ApplicationUtils.Log.e("No event fired");
        }
    }

    @Override
    public void onError(Object dataModel, String errorMessage, int id, int statusCode) {
        ApplicationUtils.Log.d(errorMessage);
        super.onError(dataModel, errorMessage, id, statusCode);
        switch (id) {
            case 12:
                // A failed registration stores the server message and cancels the booked number.
                // The cancellation response then shows that message with a restart action.
                mMessageForUserStep3 = errorMessage;
                cancelNICMobileWebCall(mFingerPrintUpdateModel.getIdType(), mFingerPrintUpdateModel.getIdNumber(), mLinkFingerPrintView.getContactNumberEditTextMaterial().getEditText());
                break;

            case 8:
                linkFingerPrintWebCallErrorResponse(dataModel);
                break;

            case 60:
                break;

            case 10:

                if (!Validator.isEmptyOrNull(mMessageForUserStep3))
                    new Alert.SnackBar(getActivity())
                            .setMessage(mMessageForUserStep3)
                            .setDuration(-2)
                            .setListener(this)
                            .setUniqueId(TASK_SCREEN_REFRESH)
                            .show();
                break;

            case 44:
                resetSimInfoValues();
                // After a failed SIM validation the first field is cleared and focused for a new
                // entry.
                mSimInfoView.getMaterialEditTextOne().requestFocus();
                break;
            default:
                ApplicationUtils.Log.e("No event fired");

        }
    }

    @Override
    public void pdfCallBack(File file, int taskId, String message, PdfParam.StatusCode statusCode) {
        ApplicationUtils.Log.i(message);
        // taskId is not checked, so any PDF callback to this fragment is treated as the contract.
        // On COMPLETE the file is stored and registration starts.
        switch (statusCode) {
            case ERROR:
                UtilsApp.showSnakeBar(getActivity(), message);
                break;
            case COMPLETE:
                afterCreatePdf(file);
                break;
        }
    }

    private void afterCreatePdf(File file) {
        eSaleContractFile = file;
        registerButClickedFunc();
    }

    @Override
    public void onImage(Bitmap bitmap) {
        // A null bitmap, or a fingerprint view without an image view, resets the finger image and
        // reports that no fingerprint was detected.
        if (bitmap != null && (mLinkFingerPrintView.getFingerImageView() != null)) {
            mLinkFingerPrintView.getFingerImageView().setImageBitmap(bitmap);
            mLinkFingerPrintView.setFingerImageBitmap(bitmap);
            ApplicationUtils.Log.i("bitmap :" + bitmap.getByteCount() + "bitmap :" + bitmap.toString());
            ApplicationUtils.Log.i("bitmap Raw :" + ((FPScannerActivity) getActivity()).fingerprintImage.getRawFingerprint());
            // Quality is judged from the scanner activity's reported image quality. A host that is
            // not an FPScannerActivity is always shown as rejected.
            if (getActivity() instanceof FPScannerActivity) {
                if( mUtilities.isImageQualityValid(getActivity(), ((FPScannerActivity) getActivity()).getImageQuality())) {
                    mLinkFingerPrintView.getFingerImageQualityTextView().setText(getString(R.string.finger_quality_accepted));
                    mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_accepted));
                }else{
                    mLinkFingerPrintView.getFingerImageQualityTextView().setText(getString(R.string.finger_quality_rejected));
                    mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));
                }
            } else {
                mLinkFingerPrintView.getFingerImageQualityTextView().setText(getString(R.string.finger_quality_rejected));
                mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));
            }

            mLinkFingerPrintView.getFingerImageQualityTextView().setVisibility(View.VISIBLE);

        } else {
            mLinkFingerPrintView.resetFPImage(false);
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.fingerprint_not_detected);
        }
    }

    @Override
    public void onPluggedDevice() {
        ApplicationUtils.Log.d("Registration frag -> onPluggedDevice");
        // Fired when a scanner is plugged in after checkScannerPermission. The scan starts only
        // when the host is a HybridVoiceActivity.
        if (getActivity() instanceof HybridVoiceActivity) {
            ((HybridVoiceActivity) getActivity()).scanFingerprintAsynchronously(HybridVoiceFragment.this);
        }
    }

    @Override
    public void onSnackBarActionClicked(int uniqueId, View view) {
        switch (uniqueId) {
            // Only the action of snackbars created with TASK_SCREEN_REFRESH restarts the screen.
            // Other ids are ignored.
            case TASK_SCREEN_REFRESH:

                resetScreen();
                break;
        }
    }

    private void getHybridVoicePlansList(boolean isShowDialog) {

        // Fetches the plan list as task 61, with an empty request body. initUI passes false, so no
        // loading dialog appears.
        WebConnect.Builder builder = new WebConnect.Builder(getContext(), "public/content/eSalesHybridVoiceProducts")
                .showDialog(isShowDialog)//set it false if you dont want to show the loder
                .taskId(61)
                .requestParam(new LinkedHashMap<String, Object>())
                .headerParam(WebController.getAuthorizationHeader(getContext()))
                .callback(this, ProductInfoListModel.class, WebErrorModel.class);
        WebController.apiCall(WebApi.GET_HYBRID_VOICE_PLANS_LIST, builder.getApiClient());
    }

    private void handleSuccessResponsePostPaidPlanList(Object dataModel) {
        if (dataModel instanceof ProductInfoListModel) {
            List<ProductInfoListModel.ContentClass> ratePlansList = new ArrayList<>();
            if (!((ProductInfoListModel) dataModel).getContent().isEmpty()) {
                for (ProductInfoListModel.ContentClass contentClass : ((ProductInfoListModel) dataModel).getContent()) {
                    // Keeps only items whose legacy value equals "N", ignoring case. For example,
                    // items with N, Y and n keep the first and third. Empty content sets an empty
                    // list.
                    if (contentClass.getMessage().getLegacy().equalsIgnoreCase("N")) ratePlansList.add(contentClass);
                }
            }
            mRatePlan.setRateList(ratePlansList);
        } else {
            ApplicationUtils.Log.e("ProductInfoListModel model is null or Response is not correct");
        }
    }

    private void handleSuccessResponseOfMSISDN(Object msisdn) {
        mMsisdin = msisdn.toString();
        // The stored number has no leading zero, and the display adds one after the label. For
        // example, "512" is shown as the label followed by "0512".
        mBookNumber.setSelectedNumber(getActivity().getString(R.string.single_book_number_service_number) + "0" + msisdn.toString());
        mBookNumber.setConfimation(getString(R.string.single_book_number_service_number_message));
    }

    //-------------------------validate agent athorization API--------------------------------------------------------------------------
    public void handleAgentAuthorisationResponse(Object dataModel) {
        if (dataModel != null && dataModel instanceof AgentAuthorisationDetailsModel) {
            AgentAuthorisationDetailsModel model = (AgentAuthorisationDetailsModel) dataModel;
            // Active agents send the fingerprint for validation (task 8) with the booked number,
            // the saved token and the SIM number. Suspended agents get a message, and Not
            // Authorized opens the agent fingerprint dialog. Other statuses do nothing.
            switch (model.getAgentStatus()) {
                case "Active":
                    ((HybridVoiceActivity) getActivity()).setIsCriticalToExit(true);
                    mLinkFingerPrintView.submitFingerDataWebCallPostpaid(mMsisdin, token,
                            mSimNumber, "public/fingerPrintValidation", 8,
                            WebApi.FINGER_PRINT_VALIDATION_URL, true);
                    break;
                case "Suspended":
                    mUtilitiess.handleAgentAuthorisationMessage(getActivity(), (AgentAuthorisationDetailsModel) dataModel);
                    break;
                case "Not Authorized":
                    showAgentFingerPrintValidationDialog();
                    break;

            }

        }
    }

    @Override
    public void onValidated(boolean isValidated) {

        // A validated agent sends the same fingerprint validation as the Active case. A failed
        // validation shows the suspended-agent message.
        if (isValidated) {
            ((HybridVoiceActivity) getActivity()).setIsCriticalToExit(true);
            mLinkFingerPrintView.submitFingerDataWebCallPostpaid(mMsisdin, token,
                    mSimNumber, "public/fingerPrintValidation", 8,
                    WebApi.FINGER_PRINT_VALIDATION_URL, true);
        } else {
            new Alert.SnackBar(getActivity()).setMessage(getActivity().getString(R.string.agent_suspended_message))
                    .setDuration(-2).show();
        }
    }


}
