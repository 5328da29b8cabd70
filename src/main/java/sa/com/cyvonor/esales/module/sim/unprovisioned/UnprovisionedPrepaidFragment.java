/*
 * Drives a step-by-step prepaid SIM registration screen made of eight collapsible sections: SIM
 * validation, service type, rate plan, number booking, customer ID document, customer signature,
 * fingerprint linking and network registration. Seven boolean step flags record progress. Header
 * clicks consult those flags so that only the next open step can expand, and each finished action
 * sets its flag and then calls the next header handler to move forward. Server requests carry task
 * ids, and their replies come back through onSuccess and onError, which dispatch on those ids.
 * After a fingerprint match the fragment builds a contract PDF, and the PDF callback starts the
 * multipart registration upload. A successful upload enables status polling; a cancelled status or
 * a failed upload sends a cancellation request, whose snackbar offers a screen restart.
 */
package sa.com.cyvonor.esales.module.sim.unprovisioned;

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
import sa.com.cyvonor.esales.model.ChoosePackageModel;
import sa.com.cyvonor.esales.model.FingerPrintUpdateModel;
import sa.com.cyvonor.esales.model.ProductInfoListModel;
import sa.com.cyvonor.esales.model.RegistrationStatusModel;
import sa.com.cyvonor.esales.model.SawaValidationStepThreeModel;
import sa.com.cyvonor.esales.model.SimVerifyStepOneModel;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintCallback;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintDialog;
import sa.com.cyvonor.esales.module.reusable.view.ChoosePackageView;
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
 * Besides the base fragment's role, it takes four kinds of callback: PDF results in pdfCallBack,
 * scanner events in onImage and onPluggedDevice, snackbar actions in onSnackBarActionClicked, and
 * agent fingerprint dialog results in onValidated. The fragment is also the single click listener
 * for the headers and sections registered in addClickListener and initCustomerSignatureView. It is
 * the web callback for every request it starts, so each new request needs its own task id and a
 * matching case in onSuccess and onError.
 */
public class UnprovisionedPrepaidFragment extends EsalesBaseFragment implements PdfHandler.Callback, OnFPProcess, AlertParam.OnSnackBarActionListener,AgentFingerPrintCallback {

    // region Local variables
    private final int TASK_SCREEN_REFRESH = 112;
    /**
     * The view expanded last in this fragment. headerViewClickedFunc compares it by reference to
     * skip re-expanding the section that is already open.
     */
    private View mExpandedView = null;
    /**
     * Shared helper for image picking and cropping, the source SIM value sent with several
     * requests, contract PDF generation, the customer display name and fingerprint quality checks.
     */
    private UtilsAppImage mUtilities = new UtilsAppImage();
    /**
     * Carries crop state between two activity-result rounds. Request codes 100 and 200 store the
     * returned CropParam here, and codes 300 and 400 pass it back in to obtain the final image.
     */
    private CropParam mCropParam = null;
    /**
     * Message shown after the cancellation request (task 10) returns. It is filled by the
     * registration reply: the fixed success string on task 12 success, or the server error message
     * on task 12 failure. If it is empty, the task 10 handlers show nothing.
     */
    String mMessageForUserStep3 = "";
    /**
     * Absolute path of the cropped customer ID image. It stays null until afterCropImageFunc
     * resolves one and is cleared again by the cross image.
     * verifySimNumberWebCallOnSuccessResponseStep2 refuses to complete step five while it is null
     * or empty, and createPdf embeds it in the contract.
     */
    String mDocumentFilePath = null;
    /**
     * Reply of the registration upload. Its registration id drives the status query, which sends
     * an empty string while this field is still null.
     */
    SawaValidationStepThreeModel mSawaValidationStepThreeModel = null;
    /**
     * Task id handed to generatePDF; pdfCallBack receives it back but does not branch on it.
     */
    private static final int TASK_GENERATE_PDF = 111;

    /**
     * Type codes stored on the two service type items. afterPackageSelected compares against them
     * to pick the voice or data plan list, and getNumberType maps them to the number type sent
     * when booking.
     */
    private static final String SERVICE_TYPE_VOICE = "VOICE";
    private static final String SERVICE_TYPE_DATA = "DATA";

    /**
     * Generated contract. afterCreatePdf sets it right before registration, the registration
     * upload sends it as the "contract" part, and the view-contract button opens it only once it
     * is non-null.
     */
    private File eSaleContractFile;
    /**
     * Customer data returned by a successful fingerprint validation (task 8). It supplies every
     * identity field of the registration upload and the id type and number for cancellation. The
     * registration call does nothing but log while it is null.
     */
    private FingerPrintUpdateModel mFingerPrintUpdateModel;
    /**
     * Token taken from a fingerprint validation error whose match flag is "FALSE" and which
     * carries no error entries. It is passed to the next fingerprint submission; it stays "" until
     * such a reply arrives.
     */
    private String token = "";
    /**
     * SIM number read from the first field when the validate button is pressed. It is reused for
     * validation, registration, the contract PDF and fingerprint submission.
     */
    private String mSimNumber = "";
    private String mPUK2Number = "";
    /**
     * Booked service number from the random booking reply (task 26). Requests send it with a
     * leading "0" removed.
     */
    private String mMsisdin = "";
    /**
     * Key of the rate plan chosen in ratePlanSelected, sent as productId in the registration
     * upload.
     */
    private String selectedProductId = "";

    @Bind(R.id.unprovisioned_prepaid_frag_scroll_view)
    CustomScrollView mScrollView;

    @Bind(R.id.unprovisioned_prepaid_frag_sim_info_header_view)
    StepHeaderView mSimInfoHeaderView;

    @Bind(R.id.unprovisioned_prepaid_frag_sim_info_view)
    NumberVerificationView mSimInfoView;

    @Bind(R.id.unprovisioned_prepaid_frag_rate_plans_header_view)
    StepHeaderView mRatePlanHeader;

    @Bind(R.id.unprovisioned_prepaid_frag_book_number_header_view)
    StepHeaderView mBookNumberHeader;

    @Bind(R.id.unprovisioned_prepaid_frag_customer_id_header_view)
    StepHeaderView mCustomerIDHeaderView;

    @Bind(R.id.unprovisioned_prepaid_frag_package_view)
    ChoosePackageView mServiceType;

    @Bind(R.id.unprovisioned_prepaid_frag_rate_plans_view)
    RatePlansView mRatePlan;

    @Bind(R.id.unprovisioned_prepaid_frag_book_number_view)
    SingleBookNumberView mBookNumber;

    @Bind(R.id.unprovisioned_prepaid_frag_customer_id_view)
    CustomerIDSelectionView mCustomerIDView;

    @Bind(R.id.unprovisioned_prepaid_frag_customer_signature_header_view)
    StepHeaderView mCustomerSignatureHeaderView;

    @Bind(R.id.unprovisioned_prepaid_frag_customer_signature_view)
    CustomerSignatureView mCustomerSignatureView;

    @Bind(R.id.unprovisioned_prepaid_frag_link_fingerprint_header_view)
    StepHeaderView mLinkFingerPrintHeaderView;

    @Bind(R.id.unprovisioned_prepaid_frag_link_fingerprint_view)
    FingerPrintLinkView mLinkFingerPrintView;

    @Bind(R.id.unprovisioned_prepaid_frag_transfer_owner_header_view)
    StepHeaderView mTransferOwnershipHeaderView;

    @Bind(R.id.unprovisioned_prepaid_frag_choose_package_info_header_view)
    StepHeaderView serviceTypeHeaderView;

    @Bind(R.id.unprovisioned_prepaid_frag_transfer_owner_view)
    TransferOwnershipOptionsView mTransferOwnershipView;

    /**
     * Step flags in wizard order: one is SIM validated, two is service type chosen, three is rate
     * plan chosen, four is number booked, five is ID document added, six is signature saved and
     * seven is registration accepted by the server. The fragment only ever sets them to true.
     * Starting over is done by relaunching the activity in resetScreen.
     */
    private boolean isStepOneCompleted = false;
    private boolean isStepTwoCompleted = false;
    private boolean isStepThreeCompleted = false;
    private boolean isStepFourCompleted = false;
    private boolean isStepFiveCompleted = false;
    private boolean isStepSixCompleted = false;
    private boolean isStepSevenCompleted = false;
    // endregion

    // region life cycle methods

    public static UnprovisionedPrepaidFragment init() {

        return new UnprovisionedPrepaidFragment();
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {

        // The layout is built only once per fragment instance. A later call to initUI returns the
        // cached mView unchanged, so the step state and the open section survive view recreation.
        if (mView == null) {
            mView = inflater.inflate(R.layout.unprovisioned_prepaid_frag, null);

            // Binding has to come first, because every call below dereferences the @Bind fields.
            ButterKnife.bind(this, mView);

            addClickListener();

            mScrollView.setEnableScrolling(true);

            verifyPermission();

            // Headers get text only here; image 0 leaves their icons untouched, and each init*View
            // call below sets the pre-completion icon with its step number.
            setSimInfoHeaderValues(getString(R.string.sim_validation), 0);
            setServiceTypeHeaderValue(getString(R.string.select_service_type),0);
            setRatePlansHeaderValues(getString(R.string.rate_plans), 0);
            setBookNumberHeaderValues(getString(R.string.book_number), 0);
            setCustomerIDHeaderValues(getString(R.string.customer_id), 0);
            setCustomerSignatureHeaderValues(getString(R.string.customer_signature_header), 0);
            setLinkFingerprintHeaderValues(getString(R.string.sim_registration), 0);
            setSimTransferOwnerHeaderValues(getString(R.string.network_registration), 0);

            initNumberVerificationView();

            initServiceTypeView();

            initRatePlansView();

            initBookNumberView();

            initCDustomerIdView();

            initCustomerSignatureView();

            initLinkFingerPrintView();



            initTransferOwnershipView();

            // All headers start grey. The SIM section is then expanded (mExpandedView is still
            // null, so headerViewClickedFunc does not skip it) and its header is marked as
            // selected step 1.
            resetTextColorHeaderTextView();

            headerViewClickedFunc(mSimInfoView);

            selectedHeaderView(R.id.unprovisioned_prepaid_frag_sim_info_header_view);
        }


        return mView;
    }

    /**
     * Asks for storage and camera access with request code 200 when the screen is built.
     * onRequestPermissionsResult does not act on the answer; the image-pick click instead rechecks
     * the grants through isPermissionVerified and asks again if any is missing.
     */
    private void verifyPermission() {

        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        int permsRequestCode = 200;

        requestPermissions(perms, permsRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    // endregion

    // region init headers and header data
    private void addClickListener() {

        mSimInfoHeaderView.setOnClickListener(this);
        serviceTypeHeaderView.setOnClickListener(this);
        mRatePlanHeader.setOnClickListener(this);
        mBookNumberHeader.setOnClickListener(this);
        mCustomerIDHeaderView.setOnClickListener(this);
        mCustomerSignatureHeaderView.setOnClickListener(this);
        mLinkFingerPrintHeaderView.setOnClickListener(this);
        mTransferOwnershipHeaderView.setOnClickListener(this);
        mSimInfoView.setOnClickListener(this);
        mServiceType.setOnClickListener(this);
        mRatePlan.setOnClickListener(this);
        mBookNumber.setOnClickListener(this);
        mLinkFingerPrintView.setOnClickListener(this);
        mTransferOwnershipView.setOnClickListener(this);
        mCustomerIDView.setOnClickListener(this);
    }

    /**
     * Sets header text and icon, skipping whichever argument is empty: null or empty text keeps
     * the current label and an image id of 0 keeps the current icon. A missing header view is only
     * logged. The seven setters below follow the same pattern for their own header.
     */
    private void setSimInfoHeaderValues(String text, int imageResId) {

        if (mSimInfoHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mSimInfoHeaderView.setText(text);
            }

            if (imageResId != 0) {
                mSimInfoHeaderView.setImageRes(imageResId);
            }

        } else {
            ApplicationUtils.Log.d("setSimHeaderValues -> sim info header view is null");
        }

    }

    private void setServiceTypeHeaderValue(String string, int imageResId) {

        if (serviceTypeHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(string)) {
                serviceTypeHeaderView.setText(string);
            }

            if (imageResId != 0) {
                serviceTypeHeaderView.setImageRes(imageResId);
            }

        } else {
            ApplicationUtils.Log.d("setSimHeaderValues -> sim info header view is null");
        }

    }

    private void setRatePlansHeaderValues(String text, int imageResId) {

        if (mRatePlanHeader != null) {

            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mRatePlanHeader.setText(text);
            }

            if (imageResId != 0) {
                mRatePlanHeader.setImageRes(imageResId);
            }

        } else {
            ApplicationUtils.Log.d("setRatePlansHeaderValues -> Rate Header is null");
        }
    }

    private void setBookNumberHeaderValues(String text, int imageResId) {

        if (mBookNumberHeader != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mBookNumberHeader.setText(text);
            }

            if (imageResId != 0) {
                mBookNumberHeader.setImageRes(imageResId);
            }

        } else {
            ApplicationUtils.Log.d("setBookNumberHeaderValues -> book number header view is null");
        }
    }

    private void setCustomerIDHeaderValues(String text, int imageResId) {

        if (mCustomerIDHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mCustomerIDHeaderView.setText(text);
            }

            if (imageResId != 0) {
                mCustomerIDHeaderView.setImageRes(imageResId);
            }

        } else {
            ApplicationUtils.Log.d("setCustomerIDHeaderValues -> customer id header view is null");
        }

    }

    private void setCustomerSignatureHeaderValues(String text, int imageResId) {

        if (mCustomerSignatureHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mCustomerSignatureHeaderView.setText(text);
            }

            if (imageResId != 0) {
                mCustomerSignatureHeaderView.setImageRes(imageResId);
            }

        } else {
            ApplicationUtils.Log.d("setCustomerSignatureHeaderValues -> customer signature header view is null");
        }
    }

    private void setLinkFingerprintHeaderValues(String text, int imageResId) {

        if (mLinkFingerPrintHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mLinkFingerPrintHeaderView.setText(text);
            }

            if (imageResId != 0) {
                mLinkFingerPrintHeaderView.setImageRes(imageResId);
            }

        } else {
            ApplicationUtils.Log.d("setLinkFingerprintHeaderValues -> link finger print header view is null");
        }
    }

    private void setSimTransferOwnerHeaderValues(String text, int imageResId) {

        if (mTransferOwnershipHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mTransferOwnershipHeaderView.setText(text);
            }

            if (imageResId != 0) {
                mTransferOwnershipHeaderView.setImageRes(imageResId);
            }

        } else {
            ApplicationUtils.Log.d("setSimTransferOwnerHeaderValues -> sim transfer ownership header view is null");
        }

    }
    // endregion

    // region view functions
    private void collapseAllViews(Object expandedView) {

        if (mSimInfoView.getClass().isInstance(expandedView)) {

            collapseView(mServiceType);
            collapseView(mRatePlan);
            collapseView(mBookNumber);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);

        } else if (mServiceType.getClass().isInstance(expandedView)) {

           collapseView(mSimInfoView);
           collapseView(mRatePlan);
           collapseView(mBookNumber);
           collapseView(mCustomerIDView);
           collapseView(mCustomerSignatureView);
           collapseView(mLinkFingerPrintView);
           collapseView(mTransferOwnershipView);

        } else if (mRatePlan.getClass().isInstance(expandedView) && !isStepThreeCompleted) {

            collapseView(mSimInfoView);
            collapseView(mServiceType);
            collapseView(mBookNumber);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);

        } else if (mBookNumber.getClass().isInstance(expandedView)) {

           collapseView(mSimInfoView);
           collapseView(mServiceType);
           collapseView(mRatePlan);
           collapseView(mCustomerIDView);
           collapseView(mCustomerSignatureView);
           collapseView(mLinkFingerPrintView);
           collapseView(mTransferOwnershipView);

        } else if (mCustomerIDView.getClass().isInstance(expandedView)) {

           collapseView(mSimInfoView);
            collapseView(mServiceType);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);

        } else if (mCustomerSignatureView.getClass().isInstance(expandedView)) {

           collapseView(mSimInfoView);
            collapseView(mServiceType);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);

        } else if (mLinkFingerPrintView.getClass().isInstance(expandedView)) {

            collapseView(mSimInfoView);
            collapseView(mServiceType);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
           collapseView(mCustomerSignatureView);
           collapseView(mTransferOwnershipView);

        } else if (mTransferOwnershipView.getClass().isInstance(expandedView)) {

            collapseView(mSimInfoView);
            collapseView(mServiceType);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);

        } else {
           collapseView(mSimInfoView);
           collapseView(mServiceType);
           collapseView(mBookNumber);
           collapseView(mRatePlan);
           collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        }
    }

    /**
     * Animation failures are caught and logged per view, so one bad section does not stop
     * collapseAllViews from collapsing the rest.
     */
    private void collapseView(View collapseView) {
        if (collapseView != null) {
            try {
                ApplicationUtils.Animation.collapse(collapseView);
            } catch (Exception e) {
                ApplicationUtils.Log.e(e.getMessage());
            }
        } else {
            ApplicationUtils.Log.d("collapseView -> view is null");
        }
    }

    private void expandView(View expandView) {

        // The customer ID document view is switched on before every expansion, whichever section
        // is being opened.
        mCustomerIDView.displayDocumentView(true);

        if (expandView != null) {
            try {
                ApplicationUtils.Animation.expand(expandView);

                // mExpandedView changes only when the expand animation does not throw, so a failed
                // expansion lets the same section be tried again.
                mExpandedView = expandView;
            } catch (Exception e) {
                ApplicationUtils.Log.e(e.getMessage());
            }
        } else {
            ApplicationUtils.Log.d("expandView -> view is null");
        }
    }

    /**
     * Opens one section and closes the rest, doing nothing when the requested view is already the
     * expanded one (reference comparison). Expansion is posted to a new Handler with zero delay,
     * so it runs on a later message after the collapse calls have started. For example, clicking
     * the rate plan header while rate plans are open changes nothing.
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
     * Greys every header label. It runs only once, from initUI, so headers turned black by
     * selectedHeaderView stay black as the user moves on.
     */
    private void resetTextColorHeaderTextView() {

        mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        serviceTypeHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mRatePlanHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mBookNumberHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerIDHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
    }

    /**
     * Highlights the header for the given id and numbers its icon as the current step (1 to 8).
     * Every earlier header gets the completed icon. For the rate plan header (step 3), for
     * example, the SIM and service type headers are marked completed. The final registration case
     * also fills in the customer name and nationality. Unknown ids change nothing.
     */
    private void selectedHeaderView(int resId) {

        switch (resId) {

            case R.id.unprovisioned_prepaid_frag_sim_info_header_view:

                mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mSimInfoHeaderView.setImageOnSelectedStep(1);

                break;

            case R.id.unprovisioned_prepaid_frag_choose_package_info_header_view:

                serviceTypeHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                serviceTypeHeaderView.setImageOnSelectedStep(2);

                mSimInfoHeaderView.setImageOnCompletedStep();

                break;

            case R.id.unprovisioned_prepaid_frag_rate_plans_header_view:

                mRatePlanHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mRatePlanHeader.setImageOnSelectedStep(3);

                mSimInfoHeaderView.setImageOnCompletedStep();
                serviceTypeHeaderView.setImageOnCompletedStep();

                break;

            case R.id.unprovisioned_prepaid_frag_book_number_header_view:

                mBookNumberHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mBookNumberHeader.setImageOnSelectedStep(4);

                mSimInfoHeaderView.setImageOnCompletedStep();
                serviceTypeHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();

                break;

            case R.id.unprovisioned_prepaid_frag_customer_id_header_view:

                mCustomerIDHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerIDHeaderView.setImageOnSelectedStep(5);

                mSimInfoHeaderView.setImageOnCompletedStep();
                serviceTypeHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();

                break;

            case R.id.unprovisioned_prepaid_frag_customer_signature_header_view:

                mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerSignatureHeaderView.setImageOnSelectedStep(6);

                mSimInfoHeaderView.setImageOnCompletedStep();
                serviceTypeHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();

                break;

            case R.id.unprovisioned_prepaid_frag_link_fingerprint_header_view:

                mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mLinkFingerPrintHeaderView.setImageOnSelectedStep(7);

                mSimInfoHeaderView.setImageOnCompletedStep();
                serviceTypeHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();
                mCustomerSignatureHeaderView.setImageOnCompletedStep();

                break;

            case R.id.unprovisioned_prepaid_frag_transfer_owner_header_view:

                mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mTransferOwnershipHeaderView.setImageOnSelectedStep(8);

                mSimInfoHeaderView.setImageOnCompletedStep();
                serviceTypeHeaderView.setImageOnCompletedStep();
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
    // endregion

    // region initialize views
    private void initNumberVerificationView() {
        if (mSimInfoView != null) {

            // Field limits come from integer resources, so the SIM and PUK2 lengths are changed
            // there rather than here.
            mSimInfoView.setHintOnEditText1AndEditText(getString(R.string.sim_card_number), getString(R.string.puk2_number));
            mSimInfoView.setMaxLenghtOnEditText1AndEditText2(getResources().getInteger(R.integer.sim_number_length),
                    getResources().getInteger(R.integer.puk2_number_length));
            mSimInfoView.setSubmitButtonText(getString(R.string.validate_sim_capital));
            mSimInfoView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);
            mSimInfoHeaderView.setImageOnPreCompletionStep(1);
            mSimInfoView.getCancelButton().setVisibility(View.GONE);
            mSimInfoView.hidePUK();
            mSimInfoView.getDocumentImageHeaderTextView().setText(getString(R.string.customer_id));
        }
    }

    /**
     * Builds the two fixed service type choices. The visible names come from string resources,
     * while the type codes are the constants that afterPackageSelected and getNumberType compare
     * against. The check is on the header, but the list is put on mServiceType.
     */
    private void initServiceTypeView(){

        if(serviceTypeHeaderView !=null){
            serviceTypeHeaderView.setImageOnPreCompletionStep(2);
            List<ChoosePackageModel.PackageItem> list = new ArrayList<>();
            ChoosePackageModel.PackageItem item1 = new ChoosePackageModel.PackageItem();
            item1.setName(getString(R.string.service_type_voice));
            item1.setType(SERVICE_TYPE_VOICE);
            list.add(item1);
            ChoosePackageModel.PackageItem item2 = new ChoosePackageModel.PackageItem();
            item2.setName(getString(R.string.service_type_data));
            item2.setType(SERVICE_TYPE_DATA);
            list.add(item2);
            mServiceType.setRateList(list);
        }
    }

    /**
     * Restores the validation section after cancel. The second field is cleared and the first one
     * keeps whatever SIM number was typed.
     */
    private void resetNumberVerificationView() {
        if (mSimInfoView != null) {
            mSimInfoView.setSubmitButtonText(getString(R.string.validate_sim_capital));
            mSimInfoView.getMaterialEditTextOne().setVisibility(View.VISIBLE);
            mSimInfoView.getMaterialEditTextTwo().setText("");
            mSimInfoView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);
            mSimInfoView.getCancelButton().setVisibility(View.GONE);
        }
    }

    /**
     * Only the view-contract action is shown at first. The refresh-status button appears after a
     * successful registration reply, and the register button stays hidden because registration
     * starts automatically once the contract PDF is ready.
     */
    private void initTransferOwnershipView() {
        if (mTransferOwnershipView != null) {

            mTransferOwnershipView.setButton1Text(getString(R.string.view_contract_capital));
            mTransferOwnershipView.setButton2Text(getString(R.string.register_sim_capital));
            mTransferOwnershipView.setButton3Text(getString(R.string.refresh_status_capital));
            mTransferOwnershipView.getButton3().setVisibility(View.GONE);
            mTransferOwnershipHeaderView.setImageOnPreCompletionStep(8);
            mTransferOwnershipView.getButton2().setVisibility(View.GONE);
        }
    }

    private void initRatePlansView() {
        if (mRatePlanHeader != null) {
            mRatePlanHeader.setImageOnPreCompletionStep(3);
        }
    }

    private void initBookNumberView() {
        if (mBookNumberHeader != null) {
            mBookNumberHeader.setImageOnPreCompletionStep(4);
        }
    }

    /**
     * Only sets the step 5 icon; the document controls themselves are prepared when a section
     * expands (expandView) and reset through the cross image.
     */
    private void initCDustomerIdView() {
        if (mCustomerIDView != null) {
            mCustomerIDHeaderView.setImageOnPreCompletionStep(5);
        }
    }

    private void initCustomerSignatureView() {
        if (mCustomerSignatureView != null) {
            mCustomerSignatureHeaderView.setImageOnPreCompletionStep(6);
            // The signature view gets its listener here, apart from addClickListener, so its
            // signature button reaches onClick.
            mCustomerSignatureView.setOnClickListener(this);
        }
    }

    private void initLinkFingerPrintView() {
        if (mLinkFingerPrintView != null) {
            // Hands the fingerprint view the activity, the scroll view and this fragment as
            // callback; the view later needs these for its own requests and agent details.
            mLinkFingerPrintView.applyValues(getActivity(), mScrollView, this);
            mLinkFingerPrintHeaderView.setImageOnPreCompletionStep(7);

            mLinkFingerPrintView.setmSubmitButtonText(getString(R.string.register_sawa_sim_capital));
        }
    }
    // endregion

    // region initialize views click listener

    private void simInfoHeaderViewClickFunc() {

        if (!isStepOneCompleted) {
            selectedHeaderView(R.id.unprovisioned_prepaid_frag_sim_info_header_view);

            headerViewClickedFunc(mSimInfoView);
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_is_completed);
        }
    }

    /**
     * Three outcomes, repeated by the header handlers below for their own step: the step is
     * already done, so a snackbar says so; the previous step is done and this one is not, so the
     * section opens; otherwise checkNotCompletedStep is called only so that it shows the message
     * for the earliest missing step, and its return value is not used.
     */
    private void packageHeaderViewClickFunc() {

        if (isStepOneCompleted && isStepTwoCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_package_step_is_cpmpleted);
        } else if (isStepOneCompleted && !isStepTwoCompleted) {
            selectedHeaderView(R.id.unprovisioned_prepaid_frag_choose_package_info_header_view);

            headerViewClickedFunc(mServiceType);
        } else if (checkNotCompletedStep()) {
        }
    }

    /**
     * Gates on step two and step three. For example, with the service type chosen but no plan
     * picked, the rate plan section opens.
     */
    private void ratePlansHeaderViewClickFunc() {

        if (isStepTwoCompleted && isStepThreeCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_rate_plan_step_is_completed);
        } else if (isStepTwoCompleted && !isStepThreeCompleted) {
            selectedHeaderView(R.id.unprovisioned_prepaid_frag_rate_plans_header_view);
            headerViewClickedFunc(mRatePlan);

        } else if (checkNotCompletedStep()) {
        }
    }

    private void bookNumberHeaderViewClickFunc() {

        if (isStepThreeCompleted && isStepFourCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_book_number_step_is_completed);
        } else if (isStepThreeCompleted && !isStepFourCompleted) {
            selectedHeaderView(R.id.unprovisioned_prepaid_frag_book_number_header_view);
            headerViewClickedFunc(mBookNumber);

        } else if (checkNotCompletedStep()) {
        }
    }

    private void customerIDHeaderViewClickFunc() {

        if (isStepFourCompleted && isStepFiveCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_completed);
        } else if (isStepFourCompleted && !isStepFiveCompleted) {
            selectedHeaderView(R.id.unprovisioned_prepaid_frag_customer_id_header_view);
            headerViewClickedFunc(mCustomerIDView);

        } else if (checkNotCompletedStep()) {
        }
    }

    /**
     * Besides opening the section, it scrolls the signature header into view and locks scrolling
     * while the customer signs.
     */
    private void customerSignatureHeaderViewClickFunc() {

        if (isStepSixCompleted && isStepFiveCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_is_completed);
        } else if (isStepFiveCompleted && !isStepSixCompleted) {
            selectedHeaderView(R.id.unprovisioned_prepaid_frag_customer_signature_header_view);
            headerViewClickedFunc(mCustomerSignatureView);

            focusOnView();

        } else if (checkNotCompletedStep()) {
        }
    }

    /**
     * Opens the fingerprint section and puts the cursor in its ID number field.
     */
    private void fingerprintHeaderViewClickFunc() {
        if (isStepSixCompleted && isStepSevenCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_is_completed);
        } else if (isStepSixCompleted && !isStepSevenCompleted) {
            selectedHeaderView(R.id.unprovisioned_prepaid_frag_link_fingerprint_header_view);

            headerViewClickedFunc(mLinkFingerPrintView);

            mLinkFingerPrintView.getIdNumberEditTextMaterial().requestFocus();

        } else if (checkNotCompletedStep()) {
        }
    }

    /**
     * The final section opens only when checkNotCompletedStep reports all seven flags set;
     * otherwise that call has already shown the earliest missing step's message.
     */
    private void transferOwnershipHeaderViewClickFunc() {

        if (!checkNotCompletedStep()) {
            selectedHeaderView(R.id.unprovisioned_prepaid_frag_transfer_owner_header_view);
            headerViewClickedFunc(mTransferOwnershipView);
        }
    }

    /**
     * Walks the step flags in order and shows the snackbar for the first one still false, then
     * returns true. It returns false only when all seven are set, and only then without a message.
     * For example, with steps one to three done and four not, it shows the book number message and
     * returns true.
     */
    private boolean checkNotCompletedStep() {

        boolean isNotCompletedStep = true;

        if (isStepOneCompleted) {
            if (isStepTwoCompleted) {
                if (isStepThreeCompleted) {
                    if (isStepFourCompleted) {
                        if (isStepFiveCompleted) {
                            if (isStepSixCompleted) {
                                if (isStepSevenCompleted) {

                                    isNotCompletedStep = false;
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
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_package_step_not_completed);
            }
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_not_completed);
        }

        return isNotCompletedStep;
    }
    // endregion

    // region
    private void numberVerificationSubmitButtonClickedFunc() {
        // Routed from the validation section's submit button; the null check matches the other
        // section handlers.
        if (mSimInfoView != null) {

            submitPinCodeBtnClickedFunc();
        }
    }

    private void numberVerificationCancelButtonClickedFunc() {

        if (mSimInfoView != null) {
            resetNumberVerificationView();
        }
    }
    // endregion

    // region action click listener

    private void submitPinCodeBtnClickedFunc() {

        // mSimNumber is overwritten before validation, so it keeps even a number that fails
        // validateSimNumber; the request goes out only when validation passes.
        if (mSimInfoView != null) {

            mSimNumber = mSimInfoView.getMaterialEditTextOneText();

            if (mSimInfoView.validateSimNumber(getActivity())) {
                verifySimNumberWebCall();
            }
        }
    }

    /**
     * Used after a failed SIM validation (task 44) to empty the SIM field before focus returns to
     * it.
     */
    private void resetSimInfoValues() {

        if (mSimInfoView != null) {

            mSimInfoView.getMaterialEditTextOne().setText("");
        }
    }

    /**
     * Starts UnprovisionedPrepaidActivity with the START_FINISH activity type through
     * ActivityManager. Posting to a Handler defers the launch until the current dialog or snackbar
     * callback has returned, and any exception from building the launch is logged rather than
     * thrown.
     */
    private void resetScreen() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    new ActivityManager.Builder(getActivity())
                            .setActivityType(ActivityParam.ActivityType.START_FINISH)
                            .setClass(UnprovisionedPrepaidActivity.class)
                            .enableAnimation(true)
                            .setFlag(0)
                            .build();
                } catch (Exception e) {
                    ApplicationUtils.Log.e(e.getMessage());
                }
            }
        }, 0);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Header ids go to the gated header handlers, and the section buttons go to the actions
        // that set step flags. The number_verification_view image ids belong to the customer ID
        // document step: the add and image ids start image picking, the cross clears
        // mDocumentFilePath and the ID view, and the image submit button checks that a document
        // was added.
        switch (v.getId()) {

            case R.id.unprovisioned_prepaid_frag_sim_info_header_view:

                simInfoHeaderViewClickFunc();

                break;

            case R.id.number_verification_view_button:

                numberVerificationSubmitButtonClickedFunc();

                break;

            case R.id.number_verification_view_cancel_button:
                numberVerificationCancelButtonClickedFunc();
                break;

            case R.id.unprovisioned_prepaid_frag_choose_package_info_header_view:
                packageHeaderViewClickFunc();

                break;

            case R.id.unprovisioned_prepaid_frag_rate_plans_header_view:
                ratePlansHeaderViewClickFunc();

                break;

            case R.id.unprovisioned_prepaid_frag_book_number_header_view:
                bookNumberHeaderViewClickFunc();

                break;

            case R.id.unprovisioned_prepaid_frag_customer_id_header_view:

                customerIDHeaderViewClickFunc();

                break;

            case R.id.unprovisioned_prepaid_frag_customer_signature_header_view:

                customerSignatureHeaderViewClickFunc();

                break;

            case R.id.unprovisioned_prepaid_frag_link_fingerprint_header_view:

                fingerprintHeaderViewClickFunc();

                break;

            case R.id.unprovisioned_prepaid_frag_transfer_owner_header_view:

                transferOwnershipHeaderViewClickFunc();

                break;

            case R.id.transfer_ownership_options_view_button1:

                // Opening the contract is skipped until afterCreatePdf has stored a generated
                // file.
                if (eSaleContractFile != null) {

                    PdfUtil.openPdfIntent(getActivity(), eSaleContractFile);
                }

                break;

            case R.id.transfer_ownership_options_view_button2:

                registerButClickedFunc();

                break;

            case R.id.transfer_ownership_options_view_button3:

                getRegistrationStatusWebCall();

                break;

            case R.id.number_verification_view_img_add_btn:
            case R.id.number_verification_view_img:

                // The image chooser opens only when all three permissions are granted; otherwise
                // the request is raised again and the user has to tap once more after answering.
                if (isPermissionVerified()) {

                    mUtilities.choseDeviceImageDialog(getActivity());
                } else {
                    verifyPermission();
                }

                break;

            case R.id.number_verification_view_cross_img:

                mDocumentFilePath = null;
                mCustomerIDView.resetDocumentViews();
                break;

            case R.id.number_verification_view_img_submit_btn:

                verifySimNumberWebCallOnSuccessResponseStep2();
                break;

            case R.id.customer_signature_view_signature_button:

                verifyCustomerSignature();
                break;

            case R.id.book_number_select_btn:

                afterNumberIsBooked();
                break;

            case R.id.choose_package_select_btn:

                afterPackageSelected();
                break;

            case R.id.rate_plans_select_btn:

                ratePlanSelected();

                break;

            case R.id.fingerprint_link_view_submit_btn:

                linkFingerPrintWebCall();

                break;

            case R.id.fingerprint_link_view_finger_scan_txt:
            case R.id.fingerprint_link_view_finger_img:

                scanFingerPrintOnButtonClick();
                break;

            default:
                break;

        }
    }

    /**
     * Checks read storage, write storage and camera through PackageManager.checkPermission against
     * a package name given as a literal rather than read from the context. It returns true only
     * when all three return PERMISSION_GRANTED.
     */
    private boolean isPermissionVerified() {

        PackageManager p = getActivity().getPackageManager();

        int READ_STORAGE_PERMISSION = p.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "sa.com.cyvonor.esales");
        int WRITE_STORAGE_PERMISSION = p.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "sa.com.cyvonor.esales");
        int CAMERA_PERMISSION = p.checkPermission(Manifest.permission.CAMERA, "sa.com.cyvonor.esales");

        boolean permissionRead = false;
        boolean permissionWrite = false;
        boolean permissionCamera = false;


        if (READ_STORAGE_PERMISSION == PackageManager.PERMISSION_GRANTED) {
            permissionRead = true;
        }
        if (WRITE_STORAGE_PERMISSION == PackageManager.PERMISSION_GRANTED) {
            permissionWrite = true;
        }
        if (CAMERA_PERMISSION == PackageManager.PERMISSION_GRANTED) {
            permissionCamera = true;
        }

        return permissionRead && permissionWrite && permissionCamera;
    }

    private void afterPackageSelected(){

        // Without a chosen item the step stays open and only a snackbar is shown.
        if(mServiceType.getChoosePackageAdapter().getSelectedItem() == null) {

            UtilsFPScanner.showSnakeBar(getActivity(), R.string.please_select);

        } else {

            // Step two is marked done before the plan list arrives. A data choice requests list
            // task 29 and a voice choice task 30; both replies fill the rate plan view through
            // handleSuccessResponsePostPaidPlanList. The rate plan section is opened at once and
            // its list appears when the reply arrives.
            isStepTwoCompleted = true;

            if(mServiceType.getChoosePackageAdapter().getSelectedItem().getType().equals(SERVICE_TYPE_DATA)){
                getPrepaidDataPlansList(true);

            }else if(mServiceType.getChoosePackageAdapter().getSelectedItem().getType().equals(SERVICE_TYPE_VOICE)){
                getPrepaidVoicePlansList(true);
            }

            ratePlansHeaderViewClickFunc();
        }
    }

    /**
     * Starts a scan when the activity is an FPScannerActivity. A connected device scans
     * asynchronously and delivers the image to onImage; otherwise the activity's scanner
     * permission check is started with this fragment as callback, and onPluggedDevice starts the
     * scan once the device is attached. Any other host activity only logs.
     */
    private void scanFingerPrintOnButtonClick() {
        if (getActivity() instanceof FPScannerActivity) {
            FPScannerActivity activity = ((FPScannerActivity) getActivity());
            if (activity.isFpDeviceConnected) {
                Log.d(getTag(), "in if");
                activity.scanFingerprintAsynchronously(this);

            } else {
                Log.d(getTag(), "in else");

                activity.checkScannerPermission(this);

            }
        } else
            Log.d(getTag(), "activity not detected to scan finger " + getActivity());
    }

    /**
     * Runs the fingerprint view's own form check first; only then is agent authorisation requested
     * with this fragment as callback. onSuccess routes task id 60 to
     * handleAgentAuthorisationResponse, which may go on to submit the fingerprint.
     */
    private void linkFingerPrintWebCall() {
        if (mLinkFingerPrintView.submitButtonFunc()) {

            mLinkFingerPrintView.getAgentAuthorisation(this);
        }
    }
    // endregion

    // region web calls
    private void verifySimNumberWebCall() {
        // Posts the SIM with the helper's source SIM value and the fixed use code "USR" as task
        // 44. A success marks step one done and opens the service type section, and an error
        // empties the SIM field and refocuses it.
        if (mSimInfoView != null) {

            Map<String, String> params = new LinkedHashMap<>();
            params.put("sim", mSimNumber);
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("useFor","USR");

            WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/simValidation")
                    .showDialog(true)
                    .taskId(44)
                    .requestParam(params)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(this, SimVerifyStepOneModel.class, WebErrorModel.class);
            WebController.apiCall(WebApi.POST_SIM_VALIDATION, builder.getApiClient());

        }
    }

    /**
     * Reached from the register button and, after a PDF is created, from afterCreatePdf.
     */
    private void registerButClickedFunc() {

        sawaSimRegistrationWebCall();
    }

    /**
     * Sends the registration as a multipart request under task 12: the identity fields as JSON
     * parameters plus the contract file as a part, with headers built from the agent detail. It
     * needs mFingerPrintUpdateModel from a successful fingerprint match and eSaleContractFile from
     * afterCreatePdf. A task 12 success enables status polling, and a failure sends the
     * cancellation request.
     */
    private void sawaSimRegistrationWebCall() {
        if (mTransferOwnershipView != null) {
            if (mFingerPrintUpdateModel != null) {
                Map<String, Object> params = new LinkedHashMap<>();

                params.put("sourceSIM", mUtilities.getSourceSIM());
                params.put("msisdn", ApplicationUtils.Validator.removeStart(mMsisdin,"0"));
                params.put("productId", selectedProductId);
                params.put("sim", mSimNumber);
                params.put("idNumber", mFingerPrintUpdateModel.getIdNumber());
                params.put("idType", mFingerPrintUpdateModel.getIdType());
                params.put("token",mFingerPrintUpdateModel.getToken());
                params.put("tccTransactionId", mFingerPrintUpdateModel.getTccTransactionId());



                params.put("birthDate", mFingerPrintUpdateModel.getBirthDate());
                // Each name field uses the plain getter unless it is null or empty, in which case
                // the EN variant is sent; for example an empty getFirstName() sends
                // getFirstNameEN() instead.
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
                // Branch location comes from the host activity, which has to be an
                // FPScannerActivity here; region comes from the agent detail held by the
                // fingerprint view.
                params.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
                params.put("region", mLinkFingerPrintView.getAgentDetail().getRegion());

                Map<String, Object> requestParam = new LinkedHashMap<>();

                requestParam.put("contract", eSaleContractFile);
                WebCallMultiPartWithJson webCall = new WebCallMultiPartWithJson()
                        .addUrl(getActivity(), "public/sawaSimWithFP")
                        .showDialog(true)
                        .taskId(12)
                        .requestParam(params)
                        .requestPartMapParam(requestParam)
                        .httpType(WebParam.HttpType.POST)
                        .headerParam(WebController.getFingerApiHeader(getActivity(), mLinkFingerPrintView.getAgentDetail()))
                        .callback(this, SawaValidationStepThreeModel.class, WebErrorModel.class);
                webCall.build();


            } else {
                ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
            }
        }
    }

    /**
     * Requests cancellation of the booked number as task 10 and posts its work to the UI thread.
     * The agent id number is empty when the agent detail or its national id is missing, and the
     * msisdn and customer contact are sent with a leading "0" removed. Both the success and the
     * error reply of task 10 show mMessageForUserStep3 with a restart action. It is called after a
     * failed registration upload and from the cancelled-status dialog.
     */
    private void cancelNICMobileWebCall(String idType,String idNumber,String contactNumber) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTransferOwnershipView != null ) {
                    AgentDetailModel agentDataModel = mLinkFingerPrintView.getAgentDetail();
                    String agentIdNumber = "";
                    if (agentDataModel != null) {
                        agentIdNumber = !ApplicationUtils.Validator.isEmptyOrNull(agentDataModel.getNationalId()) ?
                                agentDataModel.getNationalId() : "";
                    }
                    String branchName = "";
                    if (getActivity() instanceof FPScannerActivity) {
                        branchName = ((FPScannerActivity) getActivity()).getBranchLocation();
                    }

                    if (ApplicationUtils.Validator.isEmptyOrNull(branchName)) {
                        branchName = agentDataModel != null
                                && !ApplicationUtils.Validator.isEmptyOrNull(agentDataModel.getBranch()) ?
                                agentDataModel.getBranch() : "";
                    }

                    Map<String, Object> requestMap = new LinkedHashMap<>();
                    requestMap.put("deviceSerial", mLinkFingerPrintView.getDeviceSerial());
                    requestMap.put("idNumber", idNumber);
                    requestMap.put("idType", idType);
                    requestMap.put("nationality", mLinkFingerPrintView.getNationalityCode(idType));
                    requestMap.put("agentIdNumber", agentIdNumber);
                    requestMap.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
                    requestMap.put("region", mLinkFingerPrintView.getAgentDetail().getRegion());
                    requestMap.put("requestType", getString(RequestTypeParameter.CANCEL_NUMBER.getValue()));
                    requestMap.put("serviceType","PREPAID");
                    requestMap.put("msisdn", ApplicationUtils.Validator.removeStart(mMsisdin,"0"));
                    requestMap.put("customerContact", ApplicationUtils.Validator.removeStart(contactNumber,"0"));



                    WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/NICMobileCancellation")
                            .showDialog(true)
                            .taskId(10)
                            .requestParam(requestMap)
                           .headerParam(WebController.getAuthorizationHeader(getActivity()))
                            .callback(UnprovisionedPrepaidFragment.this, Object.class, WebErrorModel.class);
                    WebController.apiCall(WebApi.CANCEL_MOBILE_OWNERSHIP_URL, builder.getApiClient());
                }
            }
        });
    }

    /**
     * Queries registration status as task 13 using the stored registration id, sending an empty id
     * when no registration reply has been kept yet.
     */
    private void getRegistrationStatusWebCall() {
        Map<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("registrationId",
                mSawaValidationStepThreeModel != null ?mSawaValidationStepThreeModel.getRegistrationId() : "");

        WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/sawaBakalaRegistrationStatus")
                .showDialog(true)
                .taskId(13)
                .requestParam(requestMap)
               .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(this, RegistrationStatusModel.class, WebErrorModel.class);
        WebController.apiCall(WebApi.REGISTRATION_STATUS_GET, builder.getApiClient());
    }

    /**
     * Any error description in the reply is shown first; the status is then derived by webUtils
     * from the whole reply and handled by registrationStatusCodeFunc.
     */
    private void getRegistrationStatusWebCallSuccessResponse(Object dataModel) {
        if (dataModel instanceof RegistrationStatusModel) {
            RegistrationStatusModel data = (RegistrationStatusModel) dataModel;

            if (!ApplicationUtils.Validator.isEmptyOrNull(data.getErrorDescription())) {
                UtilsApp.showSnakeBar(getActivity(), data.getErrorDescription());
            }

            registrationStatusCodeFunc(webUtils.getRegistrationStatus(getActivity(), data));
        }
    }

    /**
     * A pending status shows a dialog with no action, so the user can poll again. An accepted,
     * successful or failed status restarts the screen when the dialog is clicked, and a cancelled
     * status sends the cancellation request using the fingerprint model's id type and number and
     * the contact number typed in the fingerprint view. Any other status is ignored.
     */
    private void registrationStatusCodeFunc(RegistrationStatus statusCode) {
        switch (statusCode) {
            case PENDING:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_pending), null);
                break;

            case ACCEPTED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_accepted),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resetScreen();

                            }
                        });
                break;


            case CANCELLED:

                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_cancelled),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                cancelNICMobileWebCall(mFingerPrintUpdateModel.getIdType(),mFingerPrintUpdateModel.getIdNumber(), mLinkFingerPrintView.getContactNumberEditTextMaterial().getEditText());
                            }
                        });
                break;


            case SUCCESS:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_success),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resetScreen();
                            }
                        });
                break;


            case FAILED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_failed),
                        new DialogInterface.OnClickListener() {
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

    /**
     * Handles a failed fingerprint validation (task 8). When there are error entries, only the
     * first one's code is used, and isValidEnum guards valueOf from throwing on codes that are not
     * ErrorCode constants. The codes ESFPENP and ESFPAGV show the device dialog, which leads to
     * agent validation; other codes do nothing. With no error entries and a match flag of "FALSE",
     * a non-empty token is kept for the next submission.
     */
    private void linkFingerPrintWebCallErrorResponse(Object dataModel) {

        if (dataModel instanceof WebErrorModel) {

            WebErrorModel errorModel = (WebErrorModel) dataModel;


            if (errorModel.getErrors().size() > 0) {

                if (EnumUtils.isValidEnum(ErrorCode.class, errorModel.getErrors().get(0).getCode())) {

                    switch (ErrorCode.valueOf(errorModel.getErrors().get(0).getCode())) {

                        case ESFPENP:
                        case ESFPAGV:
                            mUtilitiess.showFingerPrintDeviceDialog(getActivity(), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showAgentFingerPrintValidationDialog();
                                }
                            });
                            break;
                    }
                }
            }else if(errorModel.getMatchFlag().equalsIgnoreCase("FALSE")){

                    if(!ApplicationUtils.Validator.isEmptyOrNull(errorModel.getToken())) {
                        token = errorModel.getToken();
                    }
                }
            }
    }

    /**
     * Shows the agent fingerprint dialog on the activity's fragment manager; its result comes back
     * through onValidated.
     */
    private void showAgentFingerPrintValidationDialog() {

        getFragmentManager();
        AgentFingerPrintDialog dialogFragment = new AgentFingerPrintDialog();
        dialogFragment.setCallback(this);
        dialogFragment.show(getActivity().getFragmentManager(), "AgentFingerPrintDialog");

    }

    /**
     * A reply whose match flag is anything but "FALSE" stores the customer model, confirms the
     * link and starts the contract PDF, which leads through pdfCallBack to the registration upload
     * without another tap. A "FALSE" match shows the retry message and any server warnings, and
     * the stored model is still replaced by that reply.
     */
    private void linkFingerPrintWebCallSuccessResponse(Object dataModel) {
        if (dataModel instanceof FingerPrintUpdateModel) {

            if (getActivity() != null) {
                mFingerPrintUpdateModel = (FingerPrintUpdateModel) dataModel;

                if (!mFingerPrintUpdateModel.getMatchFlag().equalsIgnoreCase("FALSE")) {


                    UtilsApp.showSnakeBar(getActivity(), getString(R.string.fingerprint_has_been_linked_successfully_with_service_number));
                    ApplicationUtils.showHideKeyboard(getActivity(), false);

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
     * Runs when the registration header is selected. The customer block stays hidden until a
     * fingerprint model exists, and the nationality code is turned into a name by the fingerprint
     * view.
     */
    private void setCustomerInformation() {
        if (mTransferOwnershipView != null && mFingerPrintUpdateModel != null) {
            mTransferOwnershipView.setCustomerNameText(mUtilities.getCustomerName(getActivity(), mFingerPrintUpdateModel));
            mTransferOwnershipView.setCustomerNationalityText(mLinkFingerPrintView.getNationalityFromCode(mFingerPrintUpdateModel.getNationality()));
            mTransferOwnershipView.setCustomerInfoVisibilty(View.VISIBLE);
        }
    }

    /**
     * Passes the customer model, SIM, the cached agent name, the ID image path and the signature
     * file path to the helper, with this fragment as callback. Its result comes back in
     * pdfCallBack under TASK_GENERATE_PDF.
     */
    private void createPdf() {
        mUtilities.generatePDF(getActivity(), mFingerPrintUpdateModel, TASK_GENERATE_PDF,
                mSimNumber, new WebUtils().getAgentDetailFromCache(getContext()).getAgentName(),UnprovisionedPrepaidFragment.this,
                mDocumentFilePath, mCustomerSignatureView.getFilePath(), getString(R.string.contract_title_sawa));
    }

    private void verifySimNumberWebCallOnSuccessResponseStep1() {

        // The flag has to be set before calling packageHeaderViewClickFunc, because that handler
        // opens the section only when step one is done.
        UtilsFPScanner.showSnakeBar(getActivity(), R.string.sim_validation_msg);
        isStepOneCompleted = true;

        packageHeaderViewClickFunc();
    }

    /**
     * Completes the ID document step only once a cropped image path exists, then moves on to the
     * signature section.
     */
    private void verifySimNumberWebCallOnSuccessResponseStep2() {
        if (ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_id_proof_doc_not_added);
        } else {
            isStepFiveCompleted = true;
            customerSignatureHeaderViewClickFunc();
        }
    }
    // endregion

    // region UI functions

    private void focusOnView() {
        // The 500 ms delay lets the signature section start expanding before the scroll target is
        // measured. Scrolling is then locked, and verifyCustomerSignature unlocks it after a
        // signature is saved.
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, mCustomerSignatureHeaderView.getTop());
                mScrollView.setEnableScrolling(false);
            }
        }, 500);
    }

    // region View Fuctionalities

    private void ratePlanSelected(){

        // Stores the chosen plan key, marks step three, requests a random service number (task 26)
        // and opens the booking section while that request runs; the number appears when
        // handleSuccessResponseOfMSISDN receives it.
        if(mRatePlan.getRatePlansAdapter().getSelectedItem() == null){
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.please_select);
        }else{

                selectedProductId = mRatePlan.getRatePlansAdapter().getSelectedItem().getKey();
                isStepThreeCompleted = true;
                postMISIDNCall();
                bookNumberHeaderViewClickFunc();

        }
    }

    /**
     * Marks the booked number as accepted and opens the customer ID section.
     */
    private void afterNumberIsBooked(){
        isStepFourCompleted = true;
        customerIDHeaderViewClickFunc();
    }

    private void verifyCustomerSignature(){
        if(mCustomerSignatureView != null) {
            // The view is asked to save the signature first, and success is judged only by whether
            // a file path is then available. Scrolling is restored only on success.
            mCustomerSignatureView.signatureButtonClick();

            if(ApplicationUtils.Validator.isEmptyOrNull(mCustomerSignatureView.getFilePath())){
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
            }else{
                isStepSixCompleted = true;
                mScrollView.setEnableScrolling(true);
                fingerprintHeaderViewClickFunc();
            }
        }else{
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
        }
    }

    /**
     * Runs on the UI thread after the registration reply. It keeps the reply for status queries,
     * reveals the refresh-status button, makes the register button unclickable and greyed, sets
     * step seven and opens the final section.
     */
    private void verifySimRegistrationWebCallOnSuccessResponse(final Object dataModel) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (dataModel instanceof SawaValidationStepThreeModel) {
                    if (getActivity() != null) {
                        UtilsApp.showSnakeBar(getActivity(), getString(R.string.refresh_status_capital));
                        mSawaValidationStepThreeModel = (SawaValidationStepThreeModel) dataModel;
                        mTransferOwnershipView.getButton3().setVisibility(View.VISIBLE);
                        mTransferOwnershipView.getButton2().setClickable(false);
                        mTransferOwnershipView.getButton2().setBackgroundDrawableTint(R.color.btn_app_grey);
                        isStepSevenCompleted = true;
                        transferOwnershipHeaderViewClickFunc();
                    }
                }
            }
        });
    }
    // endregion

    private void afterCropImageFunc(Object object) {

        try {
            if (object != null) {
                if (object instanceof Uri) {
                    mDocumentFilePath = ApplicationUtils.File.getPath(getActivity(), (Uri) object);

                    if (!ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
                        mCustomerIDView.setDocumentImage(getActivity(), (Uri) object);
                    }

                }
            }
        } catch (Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }
    // endregion

    // region activity result
    private void activityResultFunc(int requestCode, int resultCode, Intent data) {
        // Reapplies the user's language first, since returning from another activity's result path
        // can run under a different locale.
        new LocaleUpdate(getActivity(), UtilsApp.getUserLanguageCode(getActivity()));

        switch (requestCode) {
            // Codes 100 and 200 are the first image round and only update the crop state. Codes
            // 300 and 400 return the final image, which afterCropImageFunc uses. Other codes are
            // ignored.
            case 100:
            case 200:

                Object object = mUtilities.activityResultFunc(getActivity(),
                        requestCode,
                        resultCode,
                        data,
                        mCropParam);

                if (object != null) {
                    if (object instanceof CropParam) {
                        mCropParam = (CropParam) object;
                    }
                }

                break;

            case 300:
            case 400:

                object = mUtilities.activityResultFunc(getActivity(),
                        requestCode,
                        resultCode,
                        data,
                        mCropParam);
                afterCropImageFunc(object);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Delegates to activityResultFunc after the base class has handled the result.
        super.onActivityResult(requestCode, resultCode, data);

        activityResultFunc(requestCode, resultCode, data);
    }
    // endregion

    // region web call listeners
    @Override
    public void onSuccess(final Object dataModel, String response, int id, int statusCode) {
        ApplicationUtils.Log.d(response);

        // Dispatches on the task id given when each request was built: 8 fingerprint validation,
        // 13 status query, 10 cancellation, 12 registration upload, 44 SIM validation, 26 number
        // booking, 29 and 30 plan lists, 60 agent authorisation. An id with no case is logged.
        switch (id) {
            case 8:
                linkFingerPrintWebCallSuccessResponse(dataModel);
                break;

            case 13:
                getRegistrationStatusWebCallSuccessResponse(dataModel);
                break;

            case 10:

                // The cancellation reply shows the message set by the registration outcome, with a
                // restart action identified by TASK_SCREEN_REFRESH.
                if (!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3)) {
                    new Alert.SnackBar(getActivity())
                            .setMessage(mMessageForUserStep3)
                            .setDuration(-2)
                            .setListener(this)
                            .setUniqueId(TASK_SCREEN_REFRESH)
                            .show();
                }

                break;

            case 12:

                // The success message is set before the reply is handled so that it is available
                // to the later cancellation reply as well.
                mMessageForUserStep3 = getString(R.string.success_msg_cancel_mobile_number);

                verifySimRegistrationWebCallOnSuccessResponse(dataModel);
                if (!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3)) {
                    new Alert.SnackBar(getActivity())
                            .setMessage(mMessageForUserStep3)
                            .setDuration(-2)
                            .show();
                }
                break;

            case 44:

                verifySimNumberWebCallOnSuccessResponseStep1();

                break;

            case 26:

                // The booking request was built with Object.class, so the reply is read as a map
                // and its "msisdn" value is used.
                Map<String, Object> respons = (Map<String, Object>) dataModel;

                handleSuccessResponseOfMSISDN(respons.get("msisdn"));

                break;

            case 29:

            case 30:

                handleSuccessResponsePostPaidPlanList(dataModel);

                break;

            case 60:

                handleAgentAuthorisationResponse(dataModel);

                break;

            default:
                ApplicationUtils.Log.e("No event fired");
                break;

        }
    }

    @Override
    public void onError(Object dataModel, String errorMessage, int id, int statusCode) {
        ApplicationUtils.Log.d(errorMessage);
        super.onError(dataModel, errorMessage, id, statusCode);

        // Error routing: 8 goes to the fingerprint error handler, 44 clears the SIM field and
        // refocuses it, 12 stores the server message and sends the cancellation request, 10 shows
        // the stored message with a restart action, 60 does nothing, and any other id is logged.
        switch (id) {
            case 8:
                linkFingerPrintWebCallErrorResponse(dataModel);
                break;

            case 44:
                resetSimInfoValues();
                mSimInfoView.getMaterialEditTextOne().requestFocus();

                break;

            case 12:

                mMessageForUserStep3 = errorMessage;

                // Needs mFingerPrintUpdateModel, which a registration upload always has because
                // sawaSimRegistrationWebCall sends nothing without it.
                cancelNICMobileWebCall(mFingerPrintUpdateModel.getIdType(),mFingerPrintUpdateModel.getIdNumber(),mLinkFingerPrintView.getContactNumberEditTextMaterial().getEditText());

                break;

            case 10:

                if (!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3)) {
                    new Alert.SnackBar(getActivity())
                            .setMessage(mMessageForUserStep3)
                            .setDuration(-2)
                            .setListener(this)
                            .setUniqueId(TASK_SCREEN_REFRESH)
                            .show();
                }

                break;

            case 60:

                break;

            default:
                ApplicationUtils.Log.e("No event fired");
                break;
        }
    }
    // endregion

    // region pdf callback
    @Override
    public void pdfCallBack(File file, int taskId, String message, PdfParam.StatusCode statusCode) {
        // An ERROR status shows the message and stops the flow; COMPLETE continues to
        // registration; any other status is only logged.
        ApplicationUtils.Log.i(message);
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
     * The file has to be stored before registration, because the upload reads eSaleContractFile as
     * its contract part.
     */
    private void afterCreatePdf(File file) {

        eSaleContractFile = file;
        registerButClickedFunc();

    }
    // endregion

    @Override
    public void onImage(Bitmap bitmap) {

        // With a bitmap and an image view, the finger image is shown and stored on the view, and a
        // quality label is shown: accepted only when the host is an FPScannerActivity whose image
        // quality passes the helper's check, rejected otherwise. A null bitmap resets the finger
        // image and reports that no finger was detected.
        if (bitmap != null && mLinkFingerPrintView.getFingerImageView() != null) {
            mLinkFingerPrintView.getFingerImageView().setImageBitmap(bitmap);
            mLinkFingerPrintView.setFingerImageBitmap(bitmap);

            ApplicationUtils.Log.i("bitmap :" + bitmap.getByteCount() + "bitmap :" + bitmap.toString());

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

    /**
     * Once the scanner reports a plugged device, scanning starts straight away, but only when the
     * host is an UnprovisionedPrepaidActivity.
     */
    @Override
    public void onPluggedDevice() {
        ApplicationUtils.Log.d("Registration frag -> onPluggedDevice");
        // device is plugged now, so start scanning the fingerprint
        if (getActivity() instanceof UnprovisionedPrepaidActivity) {
            ((UnprovisionedPrepaidActivity) getActivity()).scanFingerprintAsynchronously(this);
        }
    }

    @Override
    public void onSnackBarActionClicked(int uniqueId, View view) {
        // Only the refresh id is acted on; it restarts the screen after the cancellation outcome
        // has been shown.
        switch (uniqueId) {

            case TASK_SCREEN_REFRESH:

                resetScreen();
                break;
        }
    }

    /**
     * Requests data plans as task 29 with empty parameters. The reply fills the rate plan view
     * through handleSuccessResponsePostPaidPlanList, and the voice request below does the same
     * under task 30.
     */
    private void getPrepaidDataPlansList(boolean showDialog) {

        WebConnect.Builder builder = new WebConnect.Builder(getContext(), "public/content/eSalesSawaDataProducts")
                .showDialog(showDialog)
                .taskId(29)
                .requestParam(new LinkedHashMap<>())
                .headerParam(WebController.getAuthorizationHeader(getContext()))
                .callback(this, ProductInfoListModel.class, WebErrorModel.class);
        WebController.apiCall(WebApi.GET_UNPROVISIONED_PREPAID_DATA_PLANS_LIST, builder.getApiClient());
    }

    private void getPrepaidVoicePlansList(boolean showDialog) {

        WebConnect.Builder builder = new WebConnect.Builder(getContext(), "public/content/eSalesSawaVoiceProducts")
                .showDialog(showDialog)
                .taskId(30)
                .requestParam(new LinkedHashMap<>())
                .headerParam(WebController.getAuthorizationHeader(getContext()))
                .callback(this, ProductInfoListModel.class, WebErrorModel.class);
        WebController.apiCall(WebApi.GET_UNPROVISIONED_PREPAID_VOICE_PLANS_LIST, builder.getApiClient());
    }

    /**
     * Books a random service number of the type matching the chosen service type, as task 26. It
     * needs a selected service type, which afterPackageSelected ensured before rate plans could be
     * chosen.
     */
    private void postMISIDNCall() {

        if(mSimInfoView != null) {

            Map<String, String> params = new LinkedHashMap<>();
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("numberType", getNumberType());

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
        // Keeps the raw number for later requests and shows it with a fixed English label and
        // confirmation.
        mMsisdin = msisdn.toString();
        mBookNumber.setSelectedNumber("Service Number : " + msisdn.toString());
        mBookNumber.setConfimation("The number has been booked successfully");

    }

    /**
     * Shows only plans whose message legacy value equals "N", ignoring case. An empty content list
     * still replaces the view's list with an empty one. A reply of another type leaves the list
     * unchanged and is only logged.
     */
    private void handleSuccessResponsePostPaidPlanList(Object dataModel) {

        if (dataModel instanceof ProductInfoListModel) {

            List<ProductInfoListModel.ContentClass> ratePlansList = new ArrayList<>();

            if(!((ProductInfoListModel) dataModel).getContent().isEmpty()){

                for(ProductInfoListModel.ContentClass contentClass : ((ProductInfoListModel) dataModel).getContent()){

                    if(contentClass.getMessage().getLegacy().equalsIgnoreCase("N")){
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
     * Maps the selected service type to the booking number type: DATA to "SAWAData", VOICE to
     * "SAWAVoice", anything else to an empty string. A service type must already be selected when
     * this is called.
     */
    public String getNumberType(){

        String numberType;
        switch (mServiceType.getChoosePackageAdapter().getSelectedItem().getType()) {
           case SERVICE_TYPE_DATA:
               numberType = "SAWAData";
               break;
           case SERVICE_TYPE_VOICE:
               numberType = "SAWAVoice";
               break;
           default:
               numberType ="";
       }
       return numberType;
   }

    /**
     * Acts on the agent status string. "Active" marks the activity as critical to exit and submits
     * the fingerprint for validation as task 8 with the booked number, stored token and SIM.
     * "Suspended" shows the authorisation message, and "Not Authorized" opens the agent
     * fingerprint dialog. Null replies, other model types and other statuses do nothing.
     */
    public void handleAgentAuthorisationResponse(Object dataModel){

        if(dataModel != null) {
            if (dataModel instanceof AgentAuthorisationDetailsModel) {
                AgentAuthorisationDetailsModel model = (AgentAuthorisationDetailsModel) dataModel;

                switch (model.getAgentStatus()){

                    case "Active":
                        ((UnprovisionedPrepaidActivity)getActivity()).setIsCriticalToExit(true);
                        mLinkFingerPrintView.submitFingerDataWebCallSawaTransfer(
                                mMsisdin,token,mSimNumber,"public/fingerPrintValidation",
                                8,WebApi.FINGER_PRINT_VALIDATION_URL);
                        break;
                    case "Suspended":
                        mUtilitiess.handleAgentAuthorisationMessage(getActivity(),model);
                        break;

                    case "Not Authorized":
                        showAgentFingerPrintValidationDialog();
                        break;
                }
            }
        }
    }

    /**
     * A validated agent continues exactly as the "Active" authorisation case does, submitting the
     * fingerprint as task 8; a failed validation shows the suspended message indefinitely.
     */
    @Override
    public void onValidated(boolean isValidated) {
        if(isValidated){
            ((UnprovisionedPrepaidActivity)getActivity()).setIsCriticalToExit(true);
            mLinkFingerPrintView.submitFingerDataWebCallSawaTransfer(
                    mMsisdin,token,mSimNumber,"public/fingerPrintValidation",
                    8,WebApi.FINGER_PRINT_VALIDATION_URL);
        } else {
            new Alert.SnackBar(getActivity())
                    .setMessage(getActivity().getString(R.string.agent_suspended_message))
                    .setDuration(-2)
                    .show();
        }
    }



    // endregion

}
