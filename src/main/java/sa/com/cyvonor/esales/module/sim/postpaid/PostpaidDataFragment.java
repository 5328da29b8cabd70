package sa.com.cyvonor.esales.module.sim.postpaid;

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
import android.base.util.ApplicationUtils;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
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

public class PostpaidDataFragment extends EsalesBaseFragment implements PdfHandler.Callback, OnFPProcess, AlertParam.OnSnackBarActionListener, AgentFingerPrintCallback {
    private static final int TASK_GENERATE_PDF = 111;
    private final int TASK_SCREEN_REFRESH = 112;
    /**
     * Holds the currently expanded step view of this fragment instance.
     */
    private View mExpandedView;
    String mMessageForUserStep3 = "";
    String mDocumentFilePath = null;
    SawaValidationStepThreeModel mSawaValidationStepThreeModel = null;
    @Bind(R.id.postpaid_data_frag_sim_info_header_view)
    StepHeaderView mSimInfoHeaderView;
    @Bind(R.id.postpaid_data_frag_sim_info_view)
    NumberVerificationView mSimInfoView;
    @Bind(R.id.postpaid_data_frag_rate_plans_header_view)
    StepHeaderView mRatePlanHeader;
    @Bind(R.id.postpaid_data_frag_rate_plans_view)
    RatePlansView mRatePlan;
    @Bind(R.id.postpaid_data_frag_book_number_header_view)
    StepHeaderView mBookNumberHeader;
    @Bind(R.id.postpaid_data_frag_book_number_view)
    SingleBookNumberView mBookNumber;
    @Bind(R.id.postpaid_data_frag_customer_id_header_view)
    StepHeaderView mCustomerIDHeaderView;
    @Bind(R.id.postpaid_data_frag_customer_id_view)
    CustomerIDSelectionView mCustomerIDView;
    @Bind(R.id.postpaid_data_frag_customer_signature_header_view)
    StepHeaderView mCustomerSignatureHeaderView;
    @Bind(R.id.postpaid_data_frag_customer_signature_view)
    CustomerSignatureView mCustomerSignatureView;
    @Bind(R.id.postpaid_data_frag_link_fingerprint_header_view)
    StepHeaderView mLinkFingerPrintHeaderView;
    @Bind(R.id.postpaid_data_frag_transfer_owner_header_view)
    StepHeaderView mTransferOwnershipHeaderView;
    @Bind(R.id.postpaid_data_frag_link_fingerprint_view)
    FingerPrintLinkView mLinkFingerPrintView;
    @Bind(R.id.postpaid_data_frag_transfer_owner_view)
    TransferOwnershipOptionsView mTransferOwnershipView;
    @Bind(R.id.postpaid_data_frag_scroll_view)
    CustomScrollView mScrollView;
    private String token = "";
    private String mSimNumber = "";
    private String mMsisdin = "";
    private UtilsAppImage mUtilities;
    private CropParam mCropParam;
    private FingerPrintUpdateModel mFingerPrintUpdateModel;
    private boolean
            isStepOneCompleted = false,
            isStepTwoCompleted = false,
            isStepThreeCompleted = false,
            isStepFourCompleted = false,
            isStepFiveCompleted = false,
            isStepSixCompleted = false;
    private File eSaleContractFile;

    public PostpaidDataFragment() {
        mUtilities = new UtilsAppImage();
    }

    public static PostpaidDataFragment init() {
        return new PostpaidDataFragment();
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        // The layout and its bindings are made only once; later calls return the cached mView,
        // keeping step state.
        if (mView == null) {
            mView = inflater.inflate(R.layout.postpaid_data_frag, null);
            ButterKnife.bind(this, mView);
            addClickListener();
            mScrollView.setEnableScrolling(true);
            // Plan loading starts before the views are set up; the reply comes back on task 25
            // without a progress dialog.
            getPostpaidPlansList(false);
            verifyPermission();
            setSimInfoHeaderValues(getString(R.string.sim_validation), 0);
            setRatePlansHeaderValues(getString(R.string.rate_plans), 0);
            setBookNumberHeaderValues(getString(R.string.book_number), 0);
            setCustomerIDHeaderValues(getString(R.string.customer_id), 0);
            setCustomerSignatureHeaderValues(getString(R.string.customer_signature_header), 0);
            setLinkFingerprintHeaderValues(getString(R.string.sim_registration), 0);
            setSimTransferOwnerHeaderValues(getString(R.string.network_registration), 0);
            initNumberVerificationView();
            initRatePlansView();
            initBookNumberView();
            initCDustomerIdView();
            initCustomerSignatureView();
            initLinkFingerPrintView();
            initTransferOwnershipView();
            resetTextColorHeaderTextView();

            //AFTER INITIALIZATION COLLAPSE ALL VIEWS  & HEADER CALL CLICK FUNCTION OF SIM INFO VIEW
            headerViewClickedFunc(mSimInfoView);
            selectedHeaderView(R.id.postpaid_frag_sim_info_header_view);
        }
        return mView;
    }

    /**
     * Request storage and camera permissions
     */
    private void verifyPermission() {
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA"};
        // A requestCode of 200 is also one of the image codes handled in activityResultFunc, but
        // permission results arrive in onRequestPermissionsResult.
        int permsRequestCode = 200;
        requestPermissions(perms, permsRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Add on click listeners
     */
    private void addClickListener() {
        // Here we add the on click listeners to all the view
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
     * Set sim header values
     *
     * @param text
     * @param imageResId
     */
    private void setSimInfoHeaderValues(String text, int imageResId) {
        if (null != mSimInfoHeaderView) {
            // Condition to check text value is null or not
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mSimInfoHeaderView.setText(text);
            }
            // Condition to check textImage value is null or not
            if (0 != imageResId) {
                mSimInfoHeaderView.setImageRes(imageResId);
            }
        } else {
            ApplicationUtils.Log.d("setSimHeaderValues -> sim info header view is null");
        }
    }

    /**
     * Set rate plan header values
     *
     * @param text
     * @param imageResId
     */
    private void setRatePlansHeaderValues(String text, int imageResId) {
        if (null != mRatePlanHeader) {
            // Condition to check text value is null or not
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mRatePlanHeader.setText(text);
            }
            // Condition to check textImage value is null or not
            if (0 != imageResId) {
                mRatePlanHeader.setImageRes(imageResId);
            }
        } else {
            ApplicationUtils.Log.d("setRatePlansHeaderValues -> Rate Header is null");
        }
    }

    /**
     * Set book number header values
     *
     * @param text
     * @param imageResId
     */
    private void setBookNumberHeaderValues(String text, int imageResId) {
        if (null != mBookNumberHeader) {
            // Condition to check text value is null or not
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mBookNumberHeader.setText(text);
            }
            // Condition to check textImage value is null or not
            if (0 != imageResId) {
                mBookNumberHeader.setImageRes(imageResId);
            }
        } else {
            ApplicationUtils.Log.d("setBookNumberHeaderValues -> book number header view is null");
        }
    }

    /**
     * Set customer id header values
     *
     * @param text
     * @param imageResId
     */
    private void setCustomerIDHeaderValues(String text, int imageResId) {
        if (null != mCustomerIDHeaderView) {
            // Condition to check text value is null or not
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mCustomerIDHeaderView.setText(text);
            }
            // Condition to check textImage value is null or not
            if (0 != imageResId) {
                mCustomerIDHeaderView.setImageRes(imageResId);
            }
        } else {
            ApplicationUtils.Log.d("setCustomerIDHeaderValues -> customer id header view is null");
        }
    }

    /**
     * Set customer signature header values
     *
     * @param text
     * @param imageResId
     */
    private void setCustomerSignatureHeaderValues(String text, int imageResId) {
        if (null != mCustomerSignatureHeaderView) {
            // Condition to check text value is null or not
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mCustomerSignatureHeaderView.setText(text);
            }
            // Condition to check textImage value is null or not
            if (0 != imageResId) {
                mCustomerSignatureHeaderView.setImageRes(imageResId);
            }
        } else {
            ApplicationUtils.Log.d("setCustomerSignatureHeaderValues -> customer signature header view is null");
        }
    }

    /**
     * Set link finger print header values
     *
     * @param text
     * @param imageResId
     */
    private void setLinkFingerprintHeaderValues(String text, int imageResId) {
        if (null != mLinkFingerPrintHeaderView) {
            // Condition to check text value is null or not
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mLinkFingerPrintHeaderView.setText(text);
            }
            // Condition to check textImage value is null or not
            if (0 != imageResId) {
                mLinkFingerPrintHeaderView.setImageRes(imageResId);
            }
        } else {
            ApplicationUtils.Log.d("setLinkFingerprintHeaderValues -> link finger print header view is null");
        }
    }

    /**
     * Set sim transfer owner header values
     *
     * @param text
     * @param imageResId
     */
    private void setSimTransferOwnerHeaderValues(String text, int imageResId) {
        if (null != mTransferOwnershipHeaderView) {
            // Condition to check text value is null or not
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mTransferOwnershipHeaderView.setText(text);
            }
            // Condition to check textImage value is null or not
            if (0 != imageResId) {
                mTransferOwnershipHeaderView.setImageRes(imageResId);
            }
        } else {
            ApplicationUtils.Log.d("setSimTransferOwnerHeaderValues -> sim transfer ownership header view is null");
        }
    }

    /**
     * Collapse all views
     *
     * @param expandedView
     */
    private void collapseAllViews(Object expandedView) {
        // Check if clicked view is sim info view
        if (mSimInfoView.getClass().isInstance(expandedView)) {
            collapseView(mRatePlan);
            collapseView(mBookNumber);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        }
        // Check if clicked view is rate plan view and step 2 is not completed
        else if (mRatePlan.getClass().isInstance(expandedView) && !isStepTwoCompleted) {
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        }
        // Check if clicked view is book number view
        else if (mBookNumber.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        }
        // Check if clicked view is customer id view
        else if (mCustomerIDView.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        }
        // Check if clicked view is customer signature view
        else if (mCustomerSignatureView.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        }
        // Check if clicked view is link finger print view
        else if (mLinkFingerPrintView.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mTransferOwnershipView);
        }
        // Check if clicked view is SIM transfer ownership view
        else if (mTransferOwnershipView.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
        }
        // If clicked view not found
        else {
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        }
    }

    /**
     * Collapse selected view
     *
     * @param collapseView
     */
    private void collapseView(View collapseView) {
        if (null != collapseView) {
            try {
                ApplicationUtils.Animation.collapse(collapseView);
            } catch (Exception e) {
                ApplicationUtils.Log.e(e.getMessage());
            }
        } else {
            ApplicationUtils.Log.d("collapseView -> view is null");
        }
    }

    /**
     * Expand selected view
     *
     * @param expandView
     */
    private void expandView(View expandView) {
        // The document area of the customer ID view is shown again whenever any step expands.
        mCustomerIDView.displayDocumentView(true);
        if (null != expandView) {
            try {
                ApplicationUtils.Animation.expand(expandView);
                mExpandedView = expandView;
            } catch (Exception e) {
                ApplicationUtils.Log.e(e.getMessage());
            }
        } else {
            ApplicationUtils.Log.d("expandView -> view is null");
        }
    }

    /**
     * Header view click function
     *
     * @param clickedView
     */
    private void headerViewClickedFunc(final View clickedView) {
        // Clicking the step that is already expanded does nothing.
        if (mExpandedView != clickedView) {
            collapseAllViews(clickedView);
            // A zero delay still posts to the next message loop pass, so the collapse animations
            // start before the expand.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    expandView(clickedView);
                }
            }, 0);
        }
    }

    /**
     * Reset text color in header text view
     */
    private void resetTextColorHeaderTextView() {
        // set grey text color on all header text views
        mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mRatePlanHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mBookNumberHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerIDHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
    }

    /**
     * Selected header view
     *
     * @param resId
     */
    private void selectedHeaderView(int resId) {

        // search selected view
        switch (resId) {

            case R.id.postpaid_frag_sim_info_header_view:
                mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mSimInfoHeaderView.setImageOnSelectedStep(1);
                break;

            case R.id.postpaid_frag_rate_plans_header_view:
                mRatePlanHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mRatePlanHeader.setImageOnSelectedStep(2);
                mSimInfoHeaderView.setImageOnCompletedStep();
                break;

            case R.id.postpaid_frag_book_number_header_view:
                mBookNumberHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mBookNumberHeader.setImageOnSelectedStep(3);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                break;

            case R.id.postpaid_frag_customer_id_header_view:
                mCustomerIDHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerIDHeaderView.setImageOnSelectedStep(4);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                break;

            case R.id.postpaid_frag_customer_signature_header_view:
                mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerSignatureHeaderView.setImageOnSelectedStep(5);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();
                break;

            case R.id.postpaid_frag_link_fingerprint_header_view:
                mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mLinkFingerPrintHeaderView.setImageOnSelectedStep(6);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();
                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                break;

            case R.id.postpaid_frag_transfer_owner_header_view:
                mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mTransferOwnershipHeaderView.setImageOnSelectedStep(7);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();
                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                mLinkFingerPrintHeaderView.setImageOnCompletedStep();
                setCustomerInformation();
                break;

            default:
                break;
        }
    }

    /**
     * Initialize sim info view
     */
    private void initNumberVerificationView() {
        // Condition to check sim info view
        if (null != mSimInfoView) {
            // Set edit 1 hint and edit text 2 hint
            mSimInfoView.setHintOnEditText1AndEditText(getString(R.string.sim_card_number), getString(R.string.puk2_number));

            // Set maximum length of edit text
            mSimInfoView.setMaxLenghtOnEditText1AndEditText2(getResources().getInteger(R.integer.sim_number_length), getResources().getInteger(R.integer.puk2_number_length));

            // Set submit button text
            mSimInfoView.setSubmitButtonText(getString(R.string.validate_sim_capital));

            // Set visibility of puk field
            mSimInfoView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);

            // Set image on sim info header view
            mSimInfoHeaderView.setImageOnPreCompletionStep(1);
            mSimInfoView.getCancelButton().setVisibility(View.GONE);
            mSimInfoView.hidePUK();
            // SET NEW DOCUMENT TEXT
            mSimInfoView.getDocumentImageHeaderTextView().setText(getString(R.string.customer_id));
        }
    }

    /**
     * Reset sim info view
     */
    private void resetNumberVerificationView() {
        // Condition to Check Sim Info view
        if (null != mSimInfoView) {
            // Set sim button text
            mSimInfoView.setSubmitButtonText(getString(R.string.validate_sim_capital));
            // Set visibility of edit text 1
            mSimInfoView.getMaterialEditTextOne().setVisibility(View.VISIBLE);
            // Reset edit text 2 text
            mSimInfoView.getMaterialEditTextTwo().setText("");
            // Set visibility of edit text 2
            mSimInfoView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);
            // Set visibility of cancel button
            mSimInfoView.getCancelButton().setVisibility(View.GONE);
        }
    }

    /**
     * Initialize transfer ownership view
     */
    private void initTransferOwnershipView() {
        // Check if transfer ownership view is null or not
        if (null != mTransferOwnershipView) {
            // Set view button1 text
            mTransferOwnershipView.setButton1Text(getString(R.string.view_contract_capital));
            // Set view button2 text
            mTransferOwnershipView.setButton2Text(getString(R.string.register_sim_capital));
            // Set view button3 text
            mTransferOwnershipView.setButton3Text(getString(R.string.refresh_status_capital));
            // Set refresh button visibility
            mTransferOwnershipView.getButton3().setVisibility(View.GONE);
            // Set registration header image
            mTransferOwnershipHeaderView.setImageOnPreCompletionStep(7);
            // Set register button visibility
            mTransferOwnershipView.getButton2().setVisibility(View.GONE);
        }
    }

    /**
     * Initialize Rate Plan View
     */
    private void initRatePlansView() {
        // Check if Rate Plans Header is null or not
        if (null != mRatePlanHeader) {
            // Set image on Rate Plans header view
            mRatePlanHeader.setImageOnPreCompletionStep(2);
        }
    }

    /**
     * Initialize Book Number View
     */
    private void initBookNumberView() {
        // Check if Book Number Header is null or not
        if (null != mBookNumberHeader) {
            // Set image on Book Number header view
            mBookNumberHeader.setImageOnPreCompletionStep(3);
        }
    }

    /**
     * Initialize Customer ID View
     */
    private void initCDustomerIdView() {
        // Check if customer ID View is null or not
        if (null != mCustomerIDView) {
            // Set image on Customer ID header view
            mCustomerIDHeaderView.setImageOnPreCompletionStep(4);
        }
    }

    /**
     * Initialize customer signature view
     */
    private void initCustomerSignatureView() {
        // Check if customer signature view is null or not
        if (null != mCustomerSignatureView) {
            // Set image on customer signature header view
            mCustomerSignatureHeaderView.setImageOnPreCompletionStep(5);
            // Set on click listener on customer signature view
            mCustomerSignatureView.setOnClickListener(this);
        }
    }

    /**
     * Initialize link finger print view
     */
    private void initLinkFingerPrintView() {
        // Check if link finger data view is null or not
        if (null != mLinkFingerPrintView) {
            // Apply Fingerprint values
            mLinkFingerPrintView.applyValues(getActivity(), mScrollView, this);
            // Set image on link fingerprint header view
            mLinkFingerPrintHeaderView.setImageOnPreCompletionStep(6);
            // Set register button text
            mLinkFingerPrintView.setmSubmitButtonText(getString(R.string.register_sim_capital));
        }
    }

    /**
     * Click handling of SIM Info header view
     */
    private void simInfoHeaderViewClickFunc() {
        // Checking if step 1 is completed or not
        if (!isStepOneCompleted) {
            selectedHeaderView(R.id.postpaid_frag_sim_info_header_view);
            headerViewClickedFunc(mSimInfoView);
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_is_completed);
        }
    }

    /**
     * Click handling of Rate Plans header view
     */
    private void ratePlansHeaderViewClickFunc() {
        // Checking if step 1 & step 2 both is completed or not
        if (isStepOneCompleted && isStepTwoCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_rate_plan_step_is_completed);
        }
        // Checking if step 2 is completed or not
        else if (isStepOneCompleted && !isStepTwoCompleted) {
            selectedHeaderView(R.id.postpaid_frag_rate_plans_header_view);
            headerViewClickedFunc(mRatePlan);
        }
        // If completed step is incomplete then
        else if (checkNotCompletedStep()) ;
    }

    /**
     * Click handling of Book Number header view
     */
    private void bookNumberHeaderViewClickFunc() {
        // Checking if step 2 & step 3 both is completed or not
        if (isStepTwoCompleted && isStepThreeCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_book_number_step_is_completed);
        }
        // Checking if step 3 is completed or not
        else if (isStepTwoCompleted && !isStepThreeCompleted) {
            selectedHeaderView(R.id.postpaid_frag_book_number_header_view);
            headerViewClickedFunc(mBookNumber);
        }
        // If completed step is incomplete then
        else if (checkNotCompletedStep()) ;
    }

    /**
     * Click handling of Customer ID header view
     */
    private void customerIDHeaderViewClickFunc() {
        // Checking if step 3 & step 4 both is completed or not
        if (isStepThreeCompleted && isStepFourCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_completed);
        }
        // Checking if step 4 is completed or not
        else if (isStepThreeCompleted && !isStepFourCompleted) {
            selectedHeaderView(R.id.postpaid_frag_customer_id_header_view);
            headerViewClickedFunc(mCustomerIDView);
        }
        // If completed step is incomplete then
        else if (checkNotCompletedStep()) ;
    }

    /**
     * Click handling of Customer Signature header view
     */
    private void customerSignatureHeaderViewClickFunc() {

        // Checking if step 4 & step 5 both is completed or not
        if (isStepFiveCompleted && isStepFourCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_is_completed);
        }
        // Checking if step 5 is completed or not
        else if (isStepFourCompleted && !isStepFiveCompleted) {
            selectedHeaderView(R.id.postpaid_frag_customer_signature_header_view);
            headerViewClickedFunc(mCustomerSignatureView);
            focusOnView();
        }
        // If completed step is incomplete then
        else if (checkNotCompletedStep()) ;
    }

    /**
     * Click handling of Finger Print Link header view
     */
    private void fingerprintHeaderViewClickFunc() {
        // Checking if step 5 & step 6 both is completed or not
        if (isStepFiveCompleted && isStepSixCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_is_completed);
        }
        // Checking if step 6 is completed or not
        else if (isStepFiveCompleted && !isStepSixCompleted) {
            selectedHeaderView(R.id.postpaid_frag_link_fingerprint_header_view);
            headerViewClickedFunc(mLinkFingerPrintView);
            mLinkFingerPrintView.getIdNumberEditTextMaterial().requestFocus();
        }
        // If completed step is incomplete then
        else if (checkNotCompletedStep()) ;
    }

    /**
     * Click handling of Transfer Ownership header view
     */
    private void transferOwnershipHeaderViewClickFunc() {
        // The final step opens only after all six flags are true.
        if (!checkNotCompletedStep()) {
            selectedHeaderView(R.id.postpaid_frag_transfer_owner_header_view);
            headerViewClickedFunc(mTransferOwnershipView);
        }
    }

    /**
     * Check completed step is incomplete or not
     */
    private boolean checkNotCompletedStep() {

        // Check Step 1
        boolean notCompleted = true;
        // Steps are checked in order and only the first unfinished one is reported.
        if (!isStepOneCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_not_completed);
        }
        // Check Step 2
        else if (!isStepTwoCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_rate_plan_step_not_completed);
        }
        // Check Step 3
        else if (!isStepThreeCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_book_number_step_not_completed);
        }
        // Check Step 4
        else if (!isStepFourCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_not_completed);
        }
        // Check Step 5
        else if (!isStepFiveCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
        }
        // Check Step 6
        else if (!isStepSixCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_not_completed);
        }
        // Set return value
        else {
            notCompleted = false;
        }

        // Return value
        return notCompleted;
    }

    /**
     * On Submit Button Click Function for SIM verification
     */
    private void numberVerificationSubmitButtonClickedFunc() {
        // Condition to Check Sim Info view
        if (null != mSimInfoView) {
            submitPinCodeBtnClickedFunc();
        }
    }

    /**
     * On Cancel button click function for sim info view
     */
    private void numberVerificationCancelButtonClickedFunc() {
        // Condition to Check Sim Info view
        if (null != mSimInfoView) {
            resetNumberVerificationView();
        }
    }

    /**
     * Function when ready submit button is clicked
     */
    private void submitPinCodeBtnClickedFunc() {
        // Condition to Check Sim Info view
        if (null != mSimInfoView) {
            mSimNumber = mSimInfoView.getMaterialEditTextOneText();
            // Check for number verification details are valid or not
            // If valid call webservice
            if (mSimInfoView.validateSimNumber(getActivity())) {
                verifySimNumberWebCall();
            }
        }
    }

    /**
     * Reset sim info values
     */
    private void resetSimInfoValues() {
        // Condition to Check Sim Info view
        if (null != mSimInfoView) {
            mSimInfoView.getMaterialEditTextOne().setText("");
        }
    }

    /**
     * Reset screen after updating SIM details
     */
    private void resetScreen() {
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // START_FINISH starts a new PostpaidDataActivity and finishes this one, which
                    // discards all step state.
                    new ActivityManager.Builder(getActivity())
                            .setActivityType(ActivityParam.ActivityType.START_FINISH)
                            // Set class to start
                            .setClass(PostpaidDataActivity.class)
                            // Boolean to enable animation
                            .enableAnimation(true)
                            // No intent flags
                            .setFlag(0)
                            .build();
                } catch (Exception e) {
                    ApplicationUtils.Log.e(e.getMessage());
                }
            }
        }, 0);
    }

    /***
     * On Click listener
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // SIM info view header view on click
            case R.id.postpaid_data_frag_sim_info_header_view:
                simInfoHeaderViewClickFunc();
                break;

            // Number Verification view on submit button click
            case R.id.number_verification_view_button:
                numberVerificationSubmitButtonClickedFunc();
                break;

            // Number Verification view cancel button click
            case R.id.number_verification_view_cancel_button:
                numberVerificationCancelButtonClickedFunc();
                break;

            // Rate Plans headerview on click
            case R.id.postpaid_data_frag_rate_plans_header_view:
                ratePlansHeaderViewClickFunc();
                break;

            // Book Number view header view on click
            case R.id.postpaid_data_frag_book_number_header_view:
                bookNumberHeaderViewClickFunc();
                break;

            // Customer id header view button on click
            case R.id.postpaid_data_frag_customer_id_header_view:
                customerIDHeaderViewClickFunc();
                break;

            // Customer signature header view on click
            case R.id.postpaid_data_frag_customer_signature_header_view:
                customerSignatureHeaderViewClickFunc();
                break;

            // Link finger print header view on click
            case R.id.postpaid_data_frag_link_fingerprint_header_view:
                fingerprintHeaderViewClickFunc();
                break;

            // Transfer ownership header view on click
            case R.id.postpaid_data_frag_transfer_owner_header_view:
                transferOwnershipHeaderViewClickFunc();
                break;

            // Customer signature button
            case R.id.customer_signature_view_signature_button:
                verifyCustomerSignature();
                break;

            case R.id.fingerprint_link_view_submit_btn:
                linkFingerPrintWebCall();
                break;

            // Pick document image
            case R.id.number_verification_view_img:
            case R.id.number_verification_view_img_add_btn:
                if (isPermissionVerified()) {
                    mUtilities.choseDeviceImageDialog(getActivity());
                } else {
                    verifyPermission();
                }
                break;

            // On submit button of id proof
            case R.id.number_verification_view_img_submit_btn:
                verifySimNumberWebCallOnSuccessResponseStep2();
                break;

            // On cross button of Document view
            case R.id.number_verification_view_cross_img:
                mDocumentFilePath = null;
                mCustomerIDView.resetDocumentViews();
                break;

            // On Select button of Rate Plans
            case R.id.rate_plans_select_btn:
                ratePlanSelected();
                break;

            // On Select button of Book Number
            case R.id.book_number_select_btn:
                afterNumberIsBooked();
                break;

            // Link Fingerprint view
            case R.id.fingerprint_link_view_finger_img:
            case R.id.fingerprint_link_view_finger_scan_txt:
                scanFingerPrintOnButtonClick();
                break;

            // On Register button
            case R.id.transfer_ownership_options_view_button2:
                registerButClickedFunc();
                break;

            // On Refresh button
            case R.id.transfer_ownership_options_view_button3:
                getRegistrationStatusWebCall();
                break;

            case R.id.transfer_ownership_options_view_button1:
                if (eSaleContractFile != null) {
                    PdfUtil.openPdfIntent(getActivity(), eSaleContractFile);
                }
                break;
            default:
                break;
        }
    }

    private boolean isPermissionVerified() {
        PackageManager pm = getActivity().getPackageManager();
        // The package name is hard-coded; under another application id these checks would report
        // the permissions as not granted.
        int hasReadStoragePermission = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "sa.com.cyvonor.esales");
        int hasWriteStoragePermission = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "sa.com.cyvonor.esales");
        int hasCameraPermission = pm.checkPermission(Manifest.permission.CAMERA, "sa.com.cyvonor.esales");

        boolean readPermission = false, writePermission = false, cameraPermission = false;
        if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED)
            readPermission = true;
        if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED)
            writePermission = true;
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED)
            cameraPermission = true;

        return (readPermission && writePermission && cameraPermission);
    }

    private void scanFingerPrintOnButtonClick() {
        // Scanning needs an FPScannerActivity host; otherwise the click is only logged.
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
        // The agent authorisation request is sent only once the view's own validation passes; its
        // reply comes back on task 60.
        if (mLinkFingerPrintView.submitButtonFunc()) {
            mLinkFingerPrintView.getAgentAuthorisation(this);
        }
    }

    /**
     * Web call for verifying sim number
     */
    private void verifySimNumberWebCall() {
        // Condition to Check Sim Info view
        if (null != mSimInfoView) {
            // The map is insertion-ordered, so parameters go out as sim, sourceSIM, useFor.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("sim", mSimNumber);
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("useFor", "PST");

            // Task id 44 routes the reply to verifySimNumberWebCallOnSuccessResponseStep1 in
            // onSuccess and to resetSimInfoValues in onError.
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
        postpaidSimRegistrationWebCall();
    }

    /**
     * Web call for postpaid sim registration
     */
    private void postpaidSimRegistrationWebCall() {

        // Check if Transfer ownership view is null or not
        if (null != mTransferOwnershipView) {

            // Validating if FP Update Model is null or not
            if (mFingerPrintUpdateModel != null) {

                // Parameter take map
                Map<String, Object> params = new LinkedHashMap<>();
                params.put("sourceSIM", mUtilities.getSourceSIM());
                // A single leading "0" is stripped from the booked number, so "0512345678" is sent
                // as "512345678".
                params.put("msisdn", ApplicationUtils.Validator.removeStart(mMsisdin, "0"));
                params.put("sim", mSimNumber);
                params.put("idNumber", mFingerPrintUpdateModel.getIdNumber());
                params.put("idType", mFingerPrintUpdateModel.getIdType());
                params.put("token", mFingerPrintUpdateModel.getToken());
                params.put("tccTransactionId", mFingerPrintUpdateModel.getTccTransactionId());
                params.put("birthDate", mFingerPrintUpdateModel.getBirthDate());
                // Each name part falls back to its English field when the local-script value is
                // empty or null.
                params.put("firstName", ApplicationUtils.Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFirstName()) ? mFingerPrintUpdateModel.getFirstNameEN() : mFingerPrintUpdateModel.getFirstName());
                params.put("fatherName", ApplicationUtils.Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFatherName()) ? mFingerPrintUpdateModel.getFatherNameEN() : mFingerPrintUpdateModel.getFatherName());
                params.put("grandfatherName", ApplicationUtils.Validator.isEmptyOrNull(mFingerPrintUpdateModel.getGrandfatherName()) ? mFingerPrintUpdateModel.getGrandfatherNameEN() : mFingerPrintUpdateModel.getGrandfatherName());
                params.put("familyName", ApplicationUtils.Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFamilyName()) ? mFingerPrintUpdateModel.getFamilyNameEN() : mFingerPrintUpdateModel.getFamilyName());
                params.put("occupation", mFingerPrintUpdateModel.getOccupation());
                params.put("nationality", mFingerPrintUpdateModel.getNationality());
                params.put("gender", mFingerPrintUpdateModel.getGender());
                params.put("idExpiryDate", mFingerPrintUpdateModel.getIdExpiryDate());
                params.put("idIssueDate", mFingerPrintUpdateModel.getIdIssueDate());
                params.put("sponsorIdNumber", mFingerPrintUpdateModel.getSponsorIdNumber());
                params.put("socialStatus", mFingerPrintUpdateModel.getSocialStatus());
                params.put("fingerIndex", mFingerPrintUpdateModel.getFingerIndex());
                params.put("language", mFingerPrintUpdateModel.getLanguage());
                // This cast throws ClassCastException if the host activity is not an
                // FPScannerActivity.
                params.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
                params.put("region", mLinkFingerPrintView.getAgentDetail().getRegion());

                // This throws if no rate plan is selected; ratePlanSelected only sets step two
                // complete when a selection exists.
                params.put("rateplanId", mRatePlan.getRatePlansAdapter().getSelectedItem().getKey());

                Map<String, Object> requestParam = new LinkedHashMap<>();
                // eSaleContractFile is set in afterCreatePdf just before this call, so the
                // generated contract goes as the multipart part.
                requestParam.put("contract", eSaleContractFile);

                // Task id 21 routes the reply to the registration handlers in onSuccess and
                // onError.
                WebCallMultiPartWithJson webCall = new WebCallMultiPartWithJson()
                        .addUrl(getActivity(), "public/postpaidSimWithFP")
                        .showDialog(true)
                        .taskId(21)
                        .requestParam(params)
                        .requestPartMapParam(requestParam)
                        .httpType(WebParam.HttpType.POST)
                        .headerParam(WebController.getFingerApiHeader(getActivity(), mLinkFingerPrintView.getAgentDetail()))
                        .callback(this, SawaValidationStepThreeModel.class, WebErrorModel.class);
                webCall.build();
            }

            // If model is null
            else {
                ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
            }
        }
    }

    /**
     * NIC CANCEL Web Call
     *
     * @param idType
     * @param idNumber
     * @param contactNumber
     */
    private void cancelNICMobileWebCall(final String idType, final String idNumber, final String contactNumber) {
        // Posted to the UI thread because this can be reached from a dialog callback or a web
        // error callback, and it reads views and resources.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mTransferOwnershipView) {
                    AgentDetailModel agentDataModel = mLinkFingerPrintView.getAgentDetail();

                    String agentIdNumber = "";
                    if (agentDataModel != null && !ApplicationUtils.Validator.isEmptyOrNull(agentDataModel.getNationalId())) {
                        agentIdNumber = agentDataModel.getNationalId();
                    }

                    // Branch location, falling back to the agent's branch
                    String branchName = "";
                    // The scanner activity's branch location is used first; the agent's cached
                    // branch only fills in when it is empty.
                    if (getActivity() instanceof FPScannerActivity)
                        branchName = ((FPScannerActivity) getActivity()).getBranchLocation();
                    if (ApplicationUtils.Validator.isEmptyOrNull(branchName)) {
                        if (agentDataModel != null && !ApplicationUtils.Validator.isEmptyOrNull(agentDataModel.getBranch())) {
                            branchName = agentDataModel.getBranch();
                        }
                    }

                    Map<String, Object> requestMap = new LinkedHashMap<>();
                    requestMap.put("deviceSerial", mLinkFingerPrintView.getDeviceSerial());
                    requestMap.put("idNumber", idNumber);
                    requestMap.put("idType", idType);
                    requestMap.put("nationality", mLinkFingerPrintView.getNationalityCode(idType));
                    requestMap.put("agentIdNumber", agentIdNumber);
                    requestMap.put("branchAddress", branchName);
                    requestMap.put("region", mLinkFingerPrintView.getAgentDetail().getRegion());
                    // A network callback can arrive after the fragment is detached; then getString
                    // throws and getActivity returns null.
                    requestMap.put("requestType", getString(RequestTypeParameter.CANCEL_NUMBER.getValue()));
                    requestMap.put("serviceType", "POSTPAID");
                    requestMap.put("msisdn", ApplicationUtils.Validator.removeStart(mMsisdin, "0"));
                    requestMap.put("customerContact", ApplicationUtils.Validator.removeStart(contactNumber, "0"));

                    WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/NICMobileCancellation")
                            .showDialog(true)
                            .taskId(10)
                            .requestParam(requestMap)
                            .headerParam(WebController.getAuthorizationHeader(getActivity()))
                            .callback(PostpaidDataFragment.this, Object.class, WebErrorModel.class);
                    // Task id 10 shows mMessageForUserStep3 with a refresh action in both
                    // onSuccess and onError.
                    WebController.apiCall(WebApi.CANCEL_MOBILE_OWNERSHIP_URL, builder.getApiClient());
                }
            }
        });
    }

    /**
     * Registration Status Web Call
     */
    private void getRegistrationStatusWebCall() {
        Map<String, Object> requestMap = new LinkedHashMap<>();
        // Before a registration has succeeded, an empty registrationId is sent.
        requestMap.put("registrationId", mSawaValidationStepThreeModel != null ? mSawaValidationStepThreeModel.getRegistrationId() : "");

        WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/sawaBakalaRegistrationStatus")
                .showDialog(true)
                .taskId(13)
                .requestParam(requestMap)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(this, RegistrationStatusModel.class, WebErrorModel.class);
        WebController.apiCall(WebApi.REGISTRATION_STATUS_GET, builder.getApiClient());
    }

    /**
     * Registration status web call success response
     *
     * @param dataModel
     */
    private void getRegistrationStatusWebCallSuccessResponse(Object dataModel) {
        if (dataModel instanceof RegistrationStatusModel) {
            RegistrationStatusModel data = (RegistrationStatusModel) dataModel;

            if (!ApplicationUtils.Validator.isEmptyOrNull(data.getErrorDescription())) {
                UtilsApp.showSnakeBar(getActivity(), data.getErrorDescription());
            }

            // Check registration status
            registrationStatusCodeFunc(webUtils.getRegistrationStatus(getActivity(), data), data);
        }
    }

    /**
     * Registration status function
     *
     * @param statusCode
     */
    private void registrationStatusCodeFunc(RegistrationStatus statusCode, RegistrationStatusModel model) {


        // A null status makes this switch throw NullPointerException.
        switch (statusCode) {

            // PENDING
            case PENDING:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_pending), null);
                break;
            // ACCEPTED
            case ACCEPTED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_accepted), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetScreen();
                    }
                });
                break;
            // CANCELLED
            case CANCELLED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_cancelled), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This needs mFingerPrintUpdateModel, which is set once the fingerprint
                        // link call succeeds.
                        mMessageForUserStep3 = getString(R.string.registration_status_msg_cancelled);
                        cancelNICMobileWebCall(mFingerPrintUpdateModel.getIdType(), mFingerPrintUpdateModel.getIdNumber(), mLinkFingerPrintView.getContactNumberEditTextMaterial().getEditText());

                    }
                });
                break;
            // SUCCESS
            case SUCCESS:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_success), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetScreen();
                    }
                });
                break;
            // FAILED
            case FAILED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_failed), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetScreen();
                    }
                });
                break;

            default:
                break;

        }

    }

    private void linkFingerPrintWebCallErrorResponse(Object dataModel) {
        // check model
        if (dataModel instanceof WebErrorModel) {
            // Creating error model
            WebErrorModel errorModel = (WebErrorModel) dataModel;
            // Condition to check Error model consists errors
            if (errorModel.getErrors().size() > 0) {
                // Only the first error in the list is examined.
                WebErrorModel.ErrorsEntity error = errorModel.getErrors().get(0);

                // Codes outside ErrorCode are ignored, which avoids the IllegalArgumentException
                // valueOf would throw.
                if (EnumUtils.isValidEnum(ErrorCode.class, error.getCode())) {
                    ErrorCode errorCode = ErrorCode.valueOf(error.getCode());

                    switch (errorCode) {
                        case ESFPENP:
                        case ESFPAGV:
                            mUtilitiess.showFingerPrintDeviceDialog(getActivity(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showAgentFingerPrintValidationDialog();
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
            // if Match flag is false and token is not empty
            // set token
            else if (errorModel.getMatchFlag().equalsIgnoreCase("FALSE") && !ApplicationUtils.Validator.isEmptyOrNull(errorModel.getToken())) {
                token = errorModel.getToken();
            }

        }
    }

    private void showAgentFingerPrintValidationDialog() {
        getFragmentManager();
        AgentFingerPrintDialog dialogFragment = new AgentFingerPrintDialog();
        dialogFragment.setCallback(PostpaidDataFragment.this);
        dialogFragment.show(getActivity().getFragmentManager(), "AgentFingerPrintDialog");
    }

    private void linkFingerPrintWebCallSuccessResponse(Object dataModel) {
        if (dataModel instanceof FingerPrintUpdateModel) {
            if (null != getActivity()) {
                mFingerPrintUpdateModel = (FingerPrintUpdateModel) dataModel;
                // Any value other than "FALSE", in any case, counts as a match and starts PDF
                // generation.
                if (!mFingerPrintUpdateModel.getMatchFlag().equalsIgnoreCase("FALSE")) {
                    UtilsApp.showSnakeBar(getActivity(), getString(R.string.fingerprint_has_been_linked_successfully_with_service_number));
                    ApplicationUtils.showHideKeyboard(getActivity(), false);
                    // This chain runs createPdf, then pdfCallBack, afterCreatePdf and finally the
                    // registration web call.
                    createPdf();
                } else {
                    UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_msg_fp_screen));
                    if (mLinkFingerPrintView != null) {
                    }

                    if (mFingerPrintUpdateModel.getWarnings() != null) {
                        mUtilitiess.showWarningMessage(getActivity(), mFingerPrintUpdateModel.getWarnings());
                    }
                }
            }
        }
    }

    /**
     * Set Customer Information
     */
    private void setCustomerInformation() {
        // Check if Transfer ownership view is null or not
        if (null != mTransferOwnershipView && mFingerPrintUpdateModel != null) {

            mTransferOwnershipView.setCustomerNameText(mUtilities.getCustomerName(getActivity(), mFingerPrintUpdateModel));
            mTransferOwnershipView.setCustomerNationalityText(mLinkFingerPrintView.getNationalityFromCode(mFingerPrintUpdateModel.getNationality()));
            mTransferOwnershipView.setCustomerInfoVisibilty(View.VISIBLE);
        }
    }

    private void createPdf() {
        // TASK_GENERATE_PDF comes back in pdfCallBack; the contract embeds the ID document and the
        // signature file paths.
        mUtilities.generatePDF(getActivity(), mFingerPrintUpdateModel,
                TASK_GENERATE_PDF, mSimNumber, new WebUtils().getAgentDetailFromCache(getContext()).getAgentName(), this, mDocumentFilePath,
                mCustomerSignatureView.getFilePath(), getString(R.string.contract_title_postpaid_data));
    }

    /**
     * Method for verifying sim number webcall success response after step 1
     */
    private void verifySimNumberWebCallOnSuccessResponseStep1() {
        UtilsFPScanner.showSnakeBar(getActivity(), R.string.sim_validation_msg);
        isStepOneCompleted = true;
        // Step one is flagged before the click helper runs, so the rate plan step passes its guard
        // and opens.
        ratePlansHeaderViewClickFunc();
    }

    /**
     * Method for verifying sim number webcall success response after step 2
     */
    private void verifySimNumberWebCallOnSuccessResponseStep2() {
        // if no document is added
        if (ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_id_proof_doc_not_added);
        }
        // if doc is added
        else {
            // Step four is flagged here, once a document path exists, not when the image is
            // picked.
            isStepFourCompleted = true;
            customerSignatureHeaderViewClickFunc();
        }

    }

    private void focusOnView() {
        // The 500 ms delay lets the expand animation settle before scrolling; scrolling is then
        // locked while the customer signs.
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, mCustomerSignatureHeaderView.getTop());
                // Scrolling comes back on in verifyCustomerSignature after a signature file
                // exists.
                mScrollView.setEnableScrolling(false);
            }
        }, 500);
    }

    private void ratePlanSelected() {
        if (mRatePlan.getRatePlansAdapter().getSelectedItem() == null) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.please_select);
        } else {
            isStepTwoCompleted = true;
            // The MSISDN request is sent without waiting; the book number step opens at once and
            // shows the number when task 26 returns.
            postMISIDNCall();
            bookNumberHeaderViewClickFunc();
        }

    }

    private void afterNumberIsBooked() {
        isStepThreeCompleted = true;
        customerIDHeaderViewClickFunc();
    }

    private void verifyCustomerSignature() {
        // Condition to check customer signature view is null
        if (null != mCustomerSignatureView) {
            mCustomerSignatureView.signatureButtonClick();
            if (!ApplicationUtils.Validator.isEmptyOrNull(mCustomerSignatureView.getFilePath())) {
                isStepFiveCompleted = true;
                // Scrolling is unlocked here because focusOnView locked it for signing.
                mScrollView.setEnableScrolling(true);
                fingerprintHeaderViewClickFunc();
            }
            // If image path is empty then show error message
            else {
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
            }

        }
        // If customer signature view is null then show error message
        else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
        }
    }

    private void verifySimRegistrationWebCallOnSuccessResponse(final Object dataModel) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (dataModel instanceof SawaValidationStepThreeModel && null != getActivity()) {
                    UtilsApp.showSnakeBar(getActivity(), getString(R.string.refresh_status_capital));
                    mSawaValidationStepThreeModel = (SawaValidationStepThreeModel) dataModel;
                    // The refresh button appears and the register button is greyed out, which
                    // blocks registering twice.
                    mTransferOwnershipView.getButton3().setVisibility(View.VISIBLE);
                    mTransferOwnershipView.getButton2().setClickable(false);
                    mTransferOwnershipView.getButton2().setBackgroundDrawableTint(R.color.btn_app_grey);
                    // Step six is flagged only after a successful registration; this lets the
                    // final step pass checkNotCompletedStep.
                    isStepSixCompleted = true;
                    transferOwnershipHeaderViewClickFunc();
                }
            }
        });
    }

    /**
     * After Crop Image
     *
     * @param object
     */
    private void afterCropImageFunc(Object object) {
        try {
            // Check if object instance of Uri or not
            if (null != object && object instanceof Uri) {
                // Set file path
                mDocumentFilePath = ApplicationUtils.File.getPath(getActivity(), ((Uri) object));
                // Check if file path is null or empty
                if (!ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
                    mCustomerIDView.setDocumentImage(getActivity(), ((Uri) object));
                }
            }
        } catch (Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    /**
     * Function which handles the result of activity started using startActivityforResult
     *
     * @param requestCode : Request code of the image pick or crop action
     * @param resultCode  : Result code of the started activity
     * @param data        : Intent containing the result data
     */
    private void activityResultFunc(int requestCode, int resultCode, Intent data) {
        // Locale update
        new LocaleUpdate(getActivity(), UtilsApp.getUserLanguageCode(getActivity()));
        // Switch case start
        switch (requestCode) {
            // Result returning crop parameters
            case 100:
            // Request codes 100 and 200 yield a CropParam that is stored for the crop result that
            // follows.
            case 200:
                Object object1 = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
                if (null != object1 && object1 instanceof CropParam) {
                    mCropParam = (CropParam) object1;
                }
                break;

            // Result returning the cropped image
            case 300:
            // Request codes 300 and 400 return the cropped image, passed on as a Uri.
            case 400:
                Object object2 = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);

                afterCropImageFunc(object2);
                break;

            default:
                break;
        }
    }

    /**
     * Override of onActivityResult function
     *
     * @param requestCode : Request code of the image pick or crop action
     * @param resultCode  : Result code of the started activity
     * @param data        : Intent containing the result data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultFunc(requestCode, resultCode, data);
    }

    /**
     * On web service success response of eSales API call
     *
     * @param dataModel  : DataModel response received from server
     * @param message    : Message received from server
     * @param taskId     : The task id specific task code.
     * @param statusCode : The HTTP status code returned in the response.
     */
    @Override
    public void onSuccess(Object dataModel, String message, int taskId, int statusCode) {
        ApplicationUtils.Log.d(message);
        switch (taskId) {
            // Postpaid SIM Registration web call
            case 21:
                // The success text is set before the handler runs and is shown as a snackbar with
                // duration -2.
                mMessageForUserStep3 = getString(R.string.success_msg_sim_registration);
                verifySimRegistrationWebCallOnSuccessResponse(dataModel);
                if (!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3)) {
                    new Alert.SnackBar(getActivity()).setMessage(mMessageForUserStep3).setDuration(-2).show();
                }
                break;
            // Link finger print web call
            case 8:
                linkFingerPrintWebCallSuccessResponse(dataModel);
                break;

            // Verify SIM number response
            case 44:
                verifySimNumberWebCallOnSuccessResponseStep1();
                break;

            // Cancellation of NIC
            case 10:
                if (!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3)) {
                    new Alert.SnackBar(getActivity())
                            .setMessage(mMessageForUserStep3)
                            .setDuration(-2)
                            .setListener(this).setUniqueId(TASK_SCREEN_REFRESH).show();
                }
                break;

            // Registration status
            case 13:
                getRegistrationStatusWebCallSuccessResponse(dataModel);
                break;

            // Get plans list
            case 25:
                handleSuccessResponsePostPaidPlanList(dataModel);
                break;

            // MSISDN response
            case 26:
                // Task 26 uses Object.class as its model, so the reply is cast to a raw Map and
                // its "msisdn" entry is read.
                handleSuccessResponseOfMSISDN(((Map) dataModel).get("msisdn"));
                break;

            case 60:
                handleAgentAuthorisationResponse(dataModel);
                break;
            default:
                ApplicationUtils.Log.e("No event fired");
                break;
        }
    }

    /**
     * On web service error response of eSales API call
     *
     * @param dataModel  : DataModel response received from server
     * @param message    : Message received from server
     * @param taskId     : The task id specific task code.
     * @param statusCode : The HTTP status code returned in the response.
     */
    @Override
    public void onError(Object dataModel, String message, int taskId, int statusCode) {
        ApplicationUtils.Log.d(message);
        super.onError(dataModel, message, taskId, statusCode);
        switch (taskId) {
            // Postpaid SIM Registration web call
            case 21:
                // The server message is saved here so the task 10 callback can show it after the
                // cancellation.
                mMessageForUserStep3 = message;
                // A failed registration always triggers a cancellation request for the booked
                // number.
                cancelNICMobileWebCall(mFingerPrintUpdateModel.getIdType(), mFingerPrintUpdateModel.getIdNumber(), mLinkFingerPrintView.getContactNumberEditTextMaterial().getEditText());
                break;

            case 60:
                break;

            case 8:
                linkFingerPrintWebCallErrorResponse(dataModel);
                break;

            // Verify SIM Number
            case 44:
                resetSimInfoValues();
                mSimInfoView.getMaterialEditTextOne().requestFocus();
                break;

            // Cancellation of NIC
            case 10:
                if (!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3)) {
                    new Alert.SnackBar(getActivity())
                            .setMessage(mMessageForUserStep3)
                            .setDuration(-2)
                            .setListener(this).setUniqueId(TASK_SCREEN_REFRESH).show();
                }
                break;

            default:
                ApplicationUtils.Log.e("No event fired");
                break;
        }
    }

    /**
     * On PDF generation completion callback
     *
     * @param file       : The generated file
     * @param taskId     : The task id specific task code.
     * @param message    : Message of the PDF generation
     * @param statusCode : The PDF status code.
     */
    @Override
    public void pdfCallBack(File file, int taskId, String message, PdfParam.StatusCode statusCode) {
        ApplicationUtils.Log.i(message);
        switch (statusCode) {
            case ERROR:
                UtilsApp.showSnakeBar(getActivity(), message);
                break;

            case COMPLETE:
                afterCreatePdf(file);
                break;

            default:
                break;
        }
    }

    private void afterCreatePdf(File file) {
        eSaleContractFile = file;
        registerButClickedFunc();
    }

    @Override
    public void onImage(Bitmap bitmap) {
        if (bitmap != null && mLinkFingerPrintView.getFingerImageView() != null) {
            mLinkFingerPrintView.getFingerImageView().setImageBitmap(bitmap);
            mLinkFingerPrintView.setFingerImageBitmap(bitmap);
            ApplicationUtils.Log.i("bitmap :" + bitmap.getByteCount() + "bitmap :" + bitmap.toString());
            // This cast runs before the instanceof check below, so a non-scanner activity would
            // throw here.
            ApplicationUtils.Log.i("bitmap Raw :" + ((FPScannerActivity) getActivity()).fingerprintImage.getRawFingerprint());
            if (getActivity() instanceof FPScannerActivity) {
                if (mUtilities.isImageQualityValid(getActivity(), ((FPScannerActivity) getActivity()).getImageQuality())) {
                    mLinkFingerPrintView.getFingerImageQualityTextView().setText(getString(R.string.finger_quality_accepted));
                    mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_accepted));
                } else {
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
        // Scanning starts once the device is plugged in.
        if (getActivity() instanceof PostpaidDataActivity) {
            ((PostpaidDataActivity) getActivity()).scanFingerprintAsynchronously(this);
        }
    }

    @Override
    public void onSnackBarActionClicked(int uniqueId, View view) {
        switch (uniqueId) {
            // The snackbar shown for task 10 carries this id, so its action restarts the screen.
            case TASK_SCREEN_REFRESH:
                resetScreen();
                break;
            default:
                break;
        }
    }

    /**
     * Get postpaid plan list
     *
     * @param showDialog check progress dialog is to show or not
     */
    private void getPostpaidPlansList(boolean showDialog) {
        WebConnect.Builder builder = new WebConnect.Builder(getContext(), "public/content/eSalesPostpaidDataRatePlans")
                .showDialog(showDialog).taskId(25).requestParam(new LinkedHashMap<>())
                .headerParam(WebController.getAuthorizationHeader(getContext())).callback(this, ProductInfoListModel.class, WebErrorModel.class);
        WebController.apiCall(WebApi.GET_POSTPAID_DATA_PLANS_LIST, builder.getApiClient());
    }

    /**
     * post for MSISDN
     */
    private void postMISIDNCall() {
        // Condition to Check Sim Info view
        if (null != mSimInfoView) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("numberType", "PostpaidData");
            WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/randomMSISDNBook")
                    .showDialog(true)
                    .taskId(26)
                    .requestParam(params)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(this, Object.class, WebErrorModel.class);
            WebController.apiCall(WebApi.POST_POSTPAID_RANDOM_MSISDN_URL, builder.getApiClient());
        }
    }

    private void handleSuccessResponseOfMSISDN(Object msisdn) {
        mMsisdin = msisdn.toString();
        mBookNumber.setSelectedNumber(getString(R.string.single_book_number_service_number) + msisdn.toString());
        mBookNumber.setConfimation(getString(R.string.single_book_number_service_number_message));
    }

    /**
     * sucess response of plan list api
     *
     * @param dataModel
     */
    private void handleSuccessResponsePostPaidPlanList(Object dataModel) {
        if (dataModel instanceof ProductInfoListModel) {
            List<ProductInfoListModel.ContentClass> ratePlansList = new ArrayList<>();
            if (!((ProductInfoListModel) dataModel).getContent().isEmpty()) {
                for (ProductInfoListModel.ContentClass contentClass : ((ProductInfoListModel) dataModel).getContent()) {
                    // Only plans whose legacy flag equals "N", in any case, are listed; an empty
                    // content list gives an empty adapter.
                    if (contentClass.getMessage().getLegacy().equalsIgnoreCase("N")) {
                        ratePlansList.add(contentClass);
                    }
                }
            }
            mRatePlan.setRateList(ratePlansList);
        } else {
            ApplicationUtils.Log.e("ProductInfoListModel model is null or Response is not correct");
        }
    }

    /**
     * Agent Authorisation Success Response
     * @param dataModel
     */
    public void handleAgentAuthorisationResponse(Object dataModel) {
        if (null != dataModel && dataModel instanceof AgentAuthorisationDetailsModel) {
            AgentAuthorisationDetailsModel model = (AgentAuthorisationDetailsModel) dataModel;
            // Only these exact, case-sensitive status strings are handled; any other value does
            // nothing.
            switch (model.getAgentStatus()) {
                // Agent does exist
                case "Active":
                    ((PostpaidDataActivity) getActivity()).setIsCriticalToExit(true);
                    // Task id 8 sends the reply to the fingerprint link success and error
                    // handlers.
                    mLinkFingerPrintView.submitFingerDataWebCallPostpaid(mMsisdin, token, mSimNumber, "public/fingerPrintValidation", 8,
                            WebApi.FINGER_PRINT_VALIDATION_URL, true);
                    break;
                // Agent is Suspended
                case "Suspended":
                    mUtilitiess.handleAgentAuthorisationMessage(getActivity(), model);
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
     * Agent Fingerprint Validation Callback
     * @param isValidated
     */
    @Override
    public void onValidated(boolean isValidated) {
        if (isValidated) {
            ((PostpaidDataActivity) getActivity()).setIsCriticalToExit(true);
            mLinkFingerPrintView.submitFingerDataWebCallPostpaid(mMsisdin, token, mSimNumber, "public/fingerPrintValidation", 8,
                    WebApi.FINGER_PRINT_VALIDATION_URL, true);
        } else {
            new Alert.SnackBar(getActivity()).setMessage(getActivity().getString(R.string.agent_suspended_message)).setDuration(-2).show();
        }
    }
}
