/*
 * Runs a seven-step SIM registration form inside one scrolling fragment: SIM validation, rate
 * plan, booked number, customer ID image, signature, fingerprint link and final registration. Each
 * step has a bound header and body. A header click goes through a per-step function that checks
 * the isStepXCompleted flags, collapses the other bodies and expands one. Web calls are tagged
 * with task ids, and their answers return through onSuccess and onError, which switch on that id
 * to set the next flag and open the next step. After a matched fingerprint, a contract PDF is
 * built and uploaded with the customer data; a later status refresh either restarts the screen or
 * cancels the booked number.
 */
package sa.com.cyvonor.esales.module.sim.unprovisionedsawaziyara;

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

public class SawaZiyaraSimRegistrationFragment extends EsalesBaseFragment implements PdfHandler.Callback, OnFPProcess, AlertParam.OnSnackBarActionListener, AgentFingerPrintCallback {

    /**
     * The view binder looks up each field with the same id given here. ButterKnife.bind in initUI
     * fills these fields from the inflated layout before any other setup reads them.
     */
    @Bind(R.id.unprovisioned_sawa_ziyara_frag_sim_info_header_view)
    StepHeaderView mSimInfoHeaderView;
    @Bind(R.id.unprovisioned_sawa_ziyara_frag_sim_info_view)
    NumberVerificationView mSimInfoView;
    @Bind(R.id.unprovisioned_sawa_ziyara_frag_rate_plans_header_view)
    StepHeaderView mRatePlanHeader;
    @Bind(R.id.unprovisioned_sawa_ziyara_frag_rate_plans_view)
    RatePlansView mRatePlan;
    @Bind(R.id.unprovisioned_sawa_ziyara_frag_book_number_header_view)
    StepHeaderView mBookNumberHeader;
    @Bind(R.id.unprovisioned_sawa_ziyara_frag_book_number_view)
    SingleBookNumberView mBookNumber;
    @Bind(R.id.unprovisioned_sawa_ziyara_frag_customer_id_header_view)
    StepHeaderView mCustomerIDHeaderView;
    @Bind(R.id.unprovisioned_sawa_ziyara_frag_customer_id_view)
    CustomerIDSelectionView mCustomerIDView;
    @Bind(R.id.unprovisioned_sawa_ziyara_frag_customer_signature_header_view)
    StepHeaderView mCustomerSignatureHeaderView;
    @Bind(R.id.unprovisioned_sawa_ziyara_frag_customer_signature_view)
    CustomerSignatureView mCustomerSignatureView;
    @Bind(R.id.unprovisioned_sawa_ziyara_frag_link_fingerprint_header_view)
    StepHeaderView mLinkFingerPrintHeaderView;
    @Bind(R.id.unprovisioned_sawa_ziyara_frag_transfer_owner_header_view)
    StepHeaderView mTransferOwnershipHeaderView;
    @Bind(R.id.unprovisioned_sawa_ziyara_frag_link_fingerprint_view)
    FingerPrintLinkView mLinkFingerPrintView;
    @Bind(R.id.unprovisioned_sawa_ziyara_frag_transfer_owner_view)
    TransferOwnershipOptionsView mTransferOwnershipView;
    @Bind(R.id.unprovisioned_sawa_ziyara_frag_scroll_view)
    CustomScrollView mScrollView;

    /**
     * Request id passed to the PDF generator in createPdf. pdfCallBack receives it back as
     * requestId but decides only on the status code.
     */
    private static final int TASK_GENERATE_PDF = 111;
    /**
     * Unique id given to the restart snackbars shown after the number-cancellation call.
     * onSnackBarActionClicked restarts the screen only for this id.
     */
    private final int TASK_SCREEN_REFRESH = 112;
    /**
     * Carries a message from the registration call (task 15) to the cancellation answer (task 10).
     * It is set on both success and failure of task 15, and the task 10 snackbar shows it only
     * when it is not empty.
     */
    String mMessageForUserStep3 = "";
    /**
     * Contract PDF stored by afterCreatePdf. It is uploaded as the "contract" part of the
     * registration request and opened by the view-contract button, which does nothing while this
     * is null.
     */
    private File eSaleContractFile;
    /**
     * Path of the cropped customer ID image. It is null until an image is cropped and is reset to
     * null by the cross icon. The document submit button requires it before step four counts as
     * done, and it is also passed into the contract PDF.
     */
    String mDocumentFilePath = null;
    /**
     * Registration result from task 15. The status refresh sends its registrationId, and sends an
     * empty id while this is null.
     */
    SawaValidationStepThreeModel mSawaValidationStepThreeModel = null;
    /**
     * Crop settings returned once an image is picked, then handed back when the cropped image
     * arrives.
     */
    private CropParam mCropParam;
    /**
     * Fingerprint validation result. It supplies the customer fields of the registration request,
     * the id used when cancelling the number, and the customer name shown in the last step. It is
     * stored even when its match flag is FALSE.
     */
    private FingerPrintUpdateModel mFingerPrintUpdateModel;
    /**
     * Token taken from a fingerprint error whose match flag is FALSE. It is sent with the next
     * fingerprint submission and stays empty until then.
     */
    private String token = "";
    /**
     * The view expanded last in this fragment. headerViewClickedFunc compares against it to skip
     * re-expanding the view that is already open.
     */
    private View mExpandedView;
    /**
     * mSimNumber is copied from the first SIM field when validation is submitted. mMsisdin holds
     * the number booked by task 26, with any leading zero kept, and stays empty until that answer
     * arrives.
     */
    private String mSimNumber = "", mPUK2Number = "", mMsisdin = "";
    private UtilsAppImage mUtilities = new UtilsAppImage();
    /**
     * Steps one to six get their flags from the success paths below. No code in this fragment sets
     * a flag back to false. The header click functions read these flags to decide whether a step
     * may open or is already finished.
     */
    private boolean isStepOneCompleted = false, isStepTwoCompleted = false, isStepThreeCompleted = false, isStepFourCompleted = false, isStepFiveCompleted = false, isStepSixCompleted = false, isStepSevenCompleted = false, isStepEightCompleted = false;

    /**
     * Instantiates a new sim registration ui.
     */
    public SawaZiyaraSimRegistrationFragment() {

    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return the new fragment
     */
    public static SawaZiyaraSimRegistrationFragment init() {
        // Uses the public no-argument constructor; no arguments bundle is attached.
        return new SawaZiyaraSimRegistrationFragment();
    }

    @Override
    protected View initUI(LayoutInflater inflater,
                          ViewGroup container) {
        // Builds the layout only on the first call. Later calls return the cached mView, so
        // binding, listeners and header setup run once per fragment instance.
        if (mView == null) {
            // Inflated with a null parent, so no layout params are taken from the container here.
            mView = inflater.inflate(R.layout.unprovisioned_sawa_ziyara_frag, null);
            // Binding must come before every call below, because each of them reads the bound
            // fields.
            ButterKnife.bind(this, mView);
            addClickListener();
            // Scrolling starts enabled. focusOnView turns it off while the signature step is open,
            // and verifyCustomerSignature turns it back on.
            mScrollView.setEnableScrolling(true);

            // Requests storage and camera access together. The image buttons check the grants
            // again before opening the picker.
            verifyPermission();

            // An image id of 0 leaves each header's icon as it is. The init methods below set the
            // pre-completion step icons.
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

            // Greys every header label, then expands step one and marks its header as selected.
            // headerViewClickedFunc expands the body on a posted runnable, after this method has
            // returned.
            resetTextColorHeaderTextView();
            headerViewClickedFunc(mSimInfoView);
            selectedHeaderView(R.id.unprovisioned_sawa_ziyara_frag_sim_info_header_view);
        }
        return mView;
    }

    private void verifyPermission() {
        // Requests all three permissions with code 200. onRequestPermissionsResult only forwards
        // the result, so a denial shows up when isPermissionVerified fails on the next image
        // click.
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        int permsRequestCode = 200;
        requestPermissions(perms, permsRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void addClickListener() {
        //Header Views
        mSimInfoHeaderView.setOnClickListener(this);
        // Sends header and body clicks to onClick, which also matches the ids of buttons inside
        // those bodies. The signature body gets its listener in initCustomerSignatureView instead.
        mRatePlanHeader.setOnClickListener(this);
        mBookNumberHeader.setOnClickListener(this);
        mCustomerIDHeaderView.setOnClickListener(this);
        mCustomerSignatureHeaderView.setOnClickListener(this);
        mLinkFingerPrintHeaderView.setOnClickListener(this);
        mTransferOwnershipHeaderView.setOnClickListener(this);

        //Main Views
        mSimInfoView.setOnClickListener(this);
        mRatePlan.setOnClickListener(this);
        mBookNumber.setOnClickListener(this);
        mLinkFingerPrintView.setOnClickListener(this);
        mTransferOwnershipView.setOnClickListener(this);
        mCustomerIDView.setOnClickListener(this);
    }

    private void setSimInfoHeaderValues(String text,
                                        int imageResId) {
        // Empty or null text keeps the current label, and an image id of 0 keeps the current icon,
        // so either part can be updated on its own. The six header setters below follow the same
        // rule, each for its own header.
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

    private void setRatePlansHeaderValues(String text,
                                          int imageResId) {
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

    private void setBookNumberHeaderValues(String text,
                                           int imageResId) {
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

    private void setCustomerIDHeaderValues(String text,
                                           int imageResId) {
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

    private void setCustomerSignatureHeaderValues(String text,
                                                  int imageResId) {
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

    private void setLinkFingerprintHeaderValues(String text,
                                                int imageResId) {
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

    private void setSimTransferOwnerHeaderValues(String text,
                                                 int imageResId) {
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

    /**
     * this will collapse all the views excepts the clicked one
     *
     * @param expandedView - view to expand
     */
    private void collapseAllViews(Object expandedView) {
        // Branches match by runtime class using isInstance, so the argument is compared by type
        // rather than by identity. Each step body has its own class, so every matching branch
        // collapses the six bodies other than the one passed in.
        if (mSimInfoView.getClass().isInstance(expandedView)) {
            //collapsing all views
            collapseView(mRatePlan);
            collapseView(mBookNumber);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mRatePlan.getClass().isInstance(expandedView) && !isStepThreeCompleted) {
            //rate plan branch only applies while step 3 is not completed
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mBookNumber.getClass().isInstance(expandedView)) {
            //collapsing all views
            collapseView(mSimInfoView);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mCustomerIDView.getClass().isInstance(expandedView)) {
            //collapsing all views
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mCustomerSignatureView.getClass().isInstance(expandedView)) {
            //collapsing all views
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mLinkFingerPrintView.getClass().isInstance(expandedView)) {
            //collapsing all views
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mTransferOwnershipView);
        } else if (mTransferOwnershipView.getClass().isInstance(expandedView)) {
            //collapsing all views
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
        } else {
            //collapsing all views
            collapseView(mSimInfoView);
            // This branch runs for the rate plan body once step three is done, or for any other
            // argument, and it collapses all seven bodies, including the one passed in. For
            // example, collapseAllViews(mRatePlan) after afterNumberIsBooked also collapses the
            // rate plan body.
            collapseView(mBookNumber);
            collapseView(mRatePlan);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        }
    }

    private void collapseView(View collapseView) {
        // A null view is only logged. Animation failures are logged and swallowed, so one failing
        // body does not stop the remaining collapses.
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

    private void expandView(final View expandView) {
        // Makes the customer ID document area visible on every expand, whichever step is opening.
        mCustomerIDView.displayDocumentView(true);
        if (expandView != null) {
            try {
                ApplicationUtils.Animation.expand(expandView);

                // Set only after expand returns without throwing. A failed expand therefore leaves
                // the old value, and the same step can be tried again.
                mExpandedView = expandView;
            } catch (Exception e) {
                ApplicationUtils.Log.e(e.getMessage());
            }
        } else {
            ApplicationUtils.Log.d("expandView -> view is null");
        }
    }

    /**
     * Header view click
     *
     * @param VIEW - view which will be expanded
     */
    private void headerViewClickedFunc(final View VIEW) {

        // Compares references. Clicking the step that is already open does nothing; a different
        // body causes the others to collapse and then this one to expand.
        if (mExpandedView != VIEW) {
            //this will collapse all the views excepts the clicked one
            collapseAllViews(VIEW);

            //the clicked view is expanded after the collapse has been started
            Handler handler = new Handler();
            // A delay of 0 still defers the expand to a later message on this thread's looper, so
            // it runs after the collapse calls and the current click handling have returned.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //after collapsing all the views the then clicked view will open
                    expandView(VIEW);

                }
            }, 0);// milliseconds
        }
    }

    /**
     * default Reset header text view
     */
    private void resetTextColorHeaderTextView() {
        // Sets every header label to grey, after which selectedHeaderView paints one label black.
        // Only initUI calls this method, so labels painted black later stay black.
        mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mRatePlanHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mBookNumberHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerIDHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
    }

    private void selectedHeaderView(final int id) {
        // Paints the chosen header black, gives it the selected icon for its step number (1 to 7)
        // and marks every earlier step's header as completed. For example, the customer ID header
        // gets step 4, and steps 1 to 3 are marked completed. An unknown id changes nothing.
        switch (id) {
            case R.id.unprovisioned_sawa_ziyara_frag_book_number_header_view:
                mBookNumberHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mBookNumberHeader.setImageOnSelectedStep(3);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                break;
            case R.id.unprovisioned_sawa_ziyara_frag_customer_id_header_view:
                mCustomerIDHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerIDHeaderView.setImageOnSelectedStep(4);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                break;
            case R.id.unprovisioned_sawa_ziyara_frag_customer_signature_header_view:
                mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerSignatureHeaderView.setImageOnSelectedStep(5);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();
                break;
            case R.id.unprovisioned_sawa_ziyara_frag_link_fingerprint_header_view:
                mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mLinkFingerPrintHeaderView.setImageOnSelectedStep(6);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();
                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                break;
            case R.id.unprovisioned_sawa_ziyara_frag_rate_plans_header_view:
                mRatePlanHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mRatePlanHeader.setImageOnSelectedStep(2);
                mSimInfoHeaderView.setImageOnCompletedStep();
                break;
            case R.id.unprovisioned_sawa_ziyara_frag_sim_info_header_view:
                mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mSimInfoHeaderView.setImageOnSelectedStep(1);
                break;
            case R.id.unprovisioned_sawa_ziyara_frag_transfer_owner_header_view:
                mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mTransferOwnershipHeaderView.setImageOnSelectedStep(7);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mRatePlanHeader.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();
                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                mLinkFingerPrintHeaderView.setImageOnCompletedStep();
                // Fills the customer name and nationality of the last step from the fingerprint
                // result. It does nothing while that result is null.
                setCustomerInformation();

                break;
            default:
                break;
        }
    }

    /**
     * initialize Number verification view
     */
    private void initNumberVerificationView() {
        if (mSimInfoView != null) {
            mSimInfoView.setHintOnEditText1AndEditText(getString(R.string.sim_card_number), getString(R.string.puk2_number));
            mSimInfoView.setMaxLenghtOnEditText1AndEditText2(getResources().getInteger(R.integer.sim_number_length), getResources().getInteger(R.integer.puk2_number_length));
            mSimInfoView.setSubmitButtonText(getString(R.string.validate_sim_capital));
            mSimInfoView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);
            // Step one's header gets its pre-completion icon here. The other init methods do the
            // same for their own step numbers 2 to 7.
            mSimInfoHeaderView.setImageOnPreCompletionStep(1);
            mSimInfoView.getCancelButton().setVisibility(View.GONE);
            mSimInfoView.hidePUK();
            mSimInfoView.getDocumentImageHeaderTextView().setText(getString(R.string.customer_id));
        }
    }

    /**
     * reset Number verification view
     */
    private void resetNumberVerificationView() {
        if (mSimInfoView != null) {
            // Clears only the second field and keeps the SIM number in the first. The cancel
            // button is hidden again.
            mSimInfoView.setSubmitButtonText(getString(R.string.validate_sim_capital));
            mSimInfoView.getMaterialEditTextOne().setVisibility(View.VISIBLE);
            mSimInfoView.getMaterialEditTextTwo().setText("");
            mSimInfoView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);
            mSimInfoView.getCancelButton().setVisibility(View.GONE);
        }
    }

    /**
     * initialize Transfer ownership view
     */
    private void initTransferOwnershipView() {
        if (mTransferOwnershipView != null) {
            mTransferOwnershipView.setButton1Text(getString(R.string.view_contract_capital));
            mTransferOwnershipView.setButton2Text(getString(R.string.register_sim_capital));
            mTransferOwnershipView.setButton3Text(getString(R.string.refresh_status_capital));
            // The refresh button (button 3) and the register button (button 2) start hidden, so
            // only the view-contract button shows. A registration success later reveals the
            // refresh button.
            mTransferOwnershipView.getButton3().setVisibility(View.GONE);
            mTransferOwnershipHeaderView.setImageOnPreCompletionStep(7);
            mTransferOwnershipView.getButton2().setVisibility(View.GONE);
        }
    }

    /**
     * initialize rate plans view
     */
    private void initRatePlansView() {
        if (mRatePlanHeader != null) {
            // Only the header icon is set here. The plan list is filled later by the task 31
            // answer.
            mRatePlanHeader.setImageOnPreCompletionStep(2);
        }
    }

    /**
     * initialize book number view
     */
    private void initBookNumberView() {
        if (mBookNumberHeader != null) {
            mBookNumberHeader.setImageOnPreCompletionStep(3);
        }
    }

    /**
     * initialize customer id view
     */
    private void initCDustomerIdView() {
        if (mCustomerIDView != null) {
            mCustomerIDHeaderView.setImageOnPreCompletionStep(4);
        }
    }

    /**
     * initialize customer signature view
     */
    private void initCustomerSignatureView() {
        if (mCustomerSignatureView != null) {
            mCustomerSignatureHeaderView.setImageOnPreCompletionStep(5);
            // Registers the click listener for the signature body, which addClickListener does not
            // include.
            mCustomerSignatureView.setOnClickListener(this);
        }
    }

    /**
     * initialize link fingerPrint view
     */
    private void initLinkFingerPrintView() {
        if (mLinkFingerPrintView != null) {
            mLinkFingerPrintView.applyValues(getActivity(), mScrollView, this);
            mLinkFingerPrintHeaderView.setImageOnPreCompletionStep(6);

            mLinkFingerPrintView.setmSubmitButtonText(getString(R.string.register_sawa_sim_capital));
        }
    }

    /**
     * SIM info header view clicked functionality
     */
    private void simInfoHeaderViewClickFunc() {
        // Step one can be reopened only until SIM validation succeeds. After that, a click only
        // shows the already-completed message.
        if (!isStepOneCompleted) {
            selectedHeaderView(R.id.unprovisioned_sawa_ziyara_frag_sim_info_header_view);
            headerViewClickedFunc(mSimInfoView);
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_is_completed);
        }
    }

    /**
     * Rate Plans header view clicked functionality
     */
    private void ratePlansHeaderViewClickFunc() {
        // Opens while step one is done and step two is not. The last else-if has an empty body;
        // checkNotCompletedStep is called there for the snackbar it shows naming the first
        // unfinished step. For example, with no step done, a click here shows the SIM validation
        // error.
        if (isStepOneCompleted && isStepTwoCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_rate_plan_step_is_completed);
        } else if (isStepOneCompleted && !isStepTwoCompleted) {
            selectedHeaderView(R.id.unprovisioned_sawa_ziyara_frag_rate_plans_header_view);
            headerViewClickedFunc(mRatePlan);
        } else if (checkNotCompletedStep()) {

        }
    }

    /**
     * Book Number view header view clicked functionality
     */
    private void bookNumberHeaderViewClickFunc() {
        // Same pattern one step later: opens while step two is done and step three is not. For
        // example, with only step one done, a click reaches checkNotCompletedStep, which reports
        // the rate plan step.
        if (isStepTwoCompleted && isStepThreeCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_book_number_step_is_completed);
        } else if (isStepTwoCompleted && !isStepThreeCompleted) {
            selectedHeaderView(R.id.unprovisioned_sawa_ziyara_frag_book_number_header_view);
            headerViewClickedFunc(mBookNumber);
        } else if (checkNotCompletedStep()) {

        }
    }

    /**
     * Customer ID header view clicked functionality
     */
    private void customerIDHeaderViewClickFunc() {
        // Opens while step three is done and step four is not. Otherwise it behaves like the two
        // functions above.
        if (isStepThreeCompleted && isStepFourCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_completed);
        } else if (isStepThreeCompleted && !isStepFourCompleted) {
            selectedHeaderView(R.id.unprovisioned_sawa_ziyara_frag_customer_id_header_view);
            headerViewClickedFunc(mCustomerIDView);
        } else if (checkNotCompletedStep()) {

        }
    }

    /**
     * Customer Signature view header view clicked functionality
     */
    private void customerSignatureHeaderViewClickFunc() {
        if (isStepFourCompleted && isStepFiveCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_is_completed);
        } else if (isStepFourCompleted && !isStepFiveCompleted) {
            selectedHeaderView(R.id.unprovisioned_sawa_ziyara_frag_customer_signature_header_view);
            headerViewClickedFunc(mCustomerSignatureView);
            // Opening the signature step also scrolls its header to the top and turns scrolling
            // off.
            focusOnView();
        } else if (checkNotCompletedStep()) {

        }
    }

    /**
     * Fingerprint Link view header view clicked functionality
     */
    private void fingerprintHeaderViewClickFunc() {
        if (isStepFiveCompleted && isStepSixCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_is_completed);
        } else if (isStepFiveCompleted && !isStepSixCompleted) {
            selectedHeaderView(R.id.unprovisioned_sawa_ziyara_frag_link_fingerprint_header_view);
            headerViewClickedFunc(mLinkFingerPrintView);
            // After expanding, focus moves to the ID number field of the fingerprint body.
            mLinkFingerPrintView.getIdNumberEditTextMaterial().requestFocus();
        } else if (checkNotCompletedStep()) {

        }
    }

    /**
     * Transfer Ownership view header view clicked functionality
     */
    private void transferOwnershipHeaderViewClickFunc() {
        // The registration step opens only when checkNotCompletedStep finds no pending flag, so
        // all six flags must be true.
        if (!checkNotCompletedStep()) {
            selectedHeaderView(R.id.unprovisioned_sawa_ziyara_frag_transfer_owner_header_view);
            headerViewClickedFunc(mTransferOwnershipView);
        }
    }

    /**
     * this method will check which step is not completed and show an error message for that step
     *
     * @return true if step is not completed
     */
    private boolean checkNotCompletedStep() {
        boolean isStepNotCompletedErorr = true; // true while any step is still pending
        // Checks the flags in step order and reports only the first one that is false, so each
        // call shows at most one snackbar. For example, with steps one to three done and four not,
        // it shows the customer ID error and returns true. It returns false only when flags one to
        // six are all true.
        if (!isStepOneCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_not_completed);
        } else if (!isStepTwoCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_rate_plan_step_not_completed);
        } else if (!isStepThreeCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_book_number_step_not_completed);
        } else if (!isStepFourCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_not_completed);
        } else if (!isStepFiveCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
        } else if (!isStepSixCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_not_completed);
        } else {
            isStepNotCompletedErorr = false; // error false
        }
        return isStepNotCompletedErorr;
    }

    /**
     * Number Verification view submit btn functionality
     */
    private void numberVerificationSubmitButtonClickedFunc() {
        if (mSimInfoView != null) {
            submitPinCodeBtnClickedFunc();
        }
    }

    /**
     * Number Verification view cancel btn functionality
     */
    private void numberVerificationCancelButtonClickedFunc() {
        if (mSimInfoView != null) {
            resetNumberVerificationView();

        }
    }

    /**
     * Submit pin code btn click functionality
     */
    private void submitPinCodeBtnClickedFunc() {
        if (mSimInfoView != null) {
            // mSimNumber is updated before validation, so a number that fails validateSimNumber
            // still replaces the stored one. The web call sends this stored value.
            mSimNumber = mSimInfoView.getMaterialEditTextOneText();
            if (mSimInfoView.validateSimNumber(getActivity())) {
                verifySimNumberWebCall();
            }
        }
    }

    private void resetSimInfoValues() {
        if (mSimInfoView != null) {
            // Clears the SIM field after a failed validation (task 44 error). onError then moves
            // focus back to it.
            mSimInfoView.getMaterialEditTextOne().setText("");
        }
    }

    private void resetScreen() {
        Handler handler = new Handler();
        // Posted with delay 0, so it runs after the current dialog or snackbar callback returns.
        // It builds a START_FINISH request for the registration activity with animation on and
        // flag 0; any failure is only logged.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    new ActivityManager.Builder(getActivity())
                            .setActivityType(ActivityParam.ActivityType.START_FINISH)
                            .setClass(SawaZiyaraSimRegistrationActivity.class)
                            .enableAnimation(true)
                            .setFlag(0)
                            .build();
                } catch (Exception e) {
                    ApplicationUtils.Log.e(e.getMessage());
                }

            }
        }, 0);// milliseconds
    }

    @Override
    public void onClick(View v) {
        // Runs the base class handler first, then dispatches by view id. Header ids open steps,
        // and the other ids belong to buttons inside the step bodies, each performing that step's
        // action.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.unprovisioned_sawa_ziyara_frag_sim_info_header_view:
                //Verify SIM Step
                simInfoHeaderViewClickFunc();
                break;
            case R.id.number_verification_view_button:
                numberVerificationSubmitButtonClickedFunc();
                break;
            case R.id.number_verification_view_cancel_button:
                numberVerificationCancelButtonClickedFunc();
                break;
            case R.id.unprovisioned_sawa_ziyara_frag_rate_plans_header_view:
                //Rate Plan Step
                ratePlansHeaderViewClickFunc();
                break;
            case R.id.rate_plans_select_btn:
                ratePlanSelected();
                break;
            case R.id.unprovisioned_sawa_ziyara_frag_book_number_header_view:
                //Book Number Step
                bookNumberHeaderViewClickFunc();
                break;
            case R.id.book_number_select_btn:
                afterNumberIsBooked();
                break;
            case R.id.unprovisioned_sawa_ziyara_frag_customer_id_header_view:
                //Customer ID Step
                customerIDHeaderViewClickFunc();
                break;
            case R.id.number_verification_view_img_add_btn:
            case R.id.number_verification_view_img:
                //Image upload Document
                if (isPermissionVerified()) {
                    mUtilities.choseDeviceImageDialog(getActivity());
                } else {
                    verifyPermission();
                }
                break;
            case R.id.number_verification_view_img_submit_btn:
                // Completes step four when a cropped ID image exists, then opens the signature
                // step.
                verifySimNumberWebCallOnSuccessResponseStep2();
                break;
            case R.id.unprovisioned_sawa_ziyara_frag_customer_signature_header_view:
                //Customer Signature Step
                customerSignatureHeaderViewClickFunc();
                break;
            case R.id.customer_signature_view_signature_button:
                verifyCustomerSignature();
                break;
            case R.id.unprovisioned_sawa_ziyara_frag_link_fingerprint_header_view:
                //Link Fingerprint Step
                fingerprintHeaderViewClickFunc();
                break;
            case R.id.unprovisioned_sawa_ziyara_frag_transfer_owner_header_view:
                //Transfer Ownership Step
                transferOwnershipHeaderViewClickFunc();
                break;
            case R.id.transfer_ownership_options_view_button3:
                getRegistrationStatusWebCall();
                break;
            case R.id.transfer_ownership_options_view_button2:
                registerButClickedFunc();
                break;
            case R.id.transfer_ownership_options_view_button1:
                if (eSaleContractFile != null) {
                    PdfUtil.openPdfIntent(getActivity(), eSaleContractFile);
                }
                break;
            case R.id.fingerprint_link_view_submit_btn:
                linkFingerPrintWebCall();
                break;
            case R.id.fingerprint_link_view_finger_scan_txt:
            case R.id.fingerprint_link_view_finger_img:
                scanFingerPrintOnButtonClick();
                break;
            case R.id.number_verification_view_cross_img:
                // With the path cleared, step four cannot complete until a new image is cropped.
                mDocumentFilePath = null;
                mCustomerIDView.resetDocumentViews();
        }
    }

    private boolean isPermissionVerified() {
        PackageManager packageManager = getActivity().getPackageManager();
        // Queries the package manager using a package name written as a literal. A result of 0 is
        // PackageManager.PERMISSION_GRANTED, and the method returns true only when all three
        // checks return it.
        int readWritePermission = packageManager.checkPermission("android.permission.READ_EXTERNAL_STORAGE", "sa.com.cyvonor.esales");
        int rwa = packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "sa.com.cyvonor.esales");
        int cap = packageManager.checkPermission("android.permission.CAMERA", "sa.com.cyvonor.esales");
        boolean isReadPermitted = false, isWritePermitted = false, isCameraPermitted = false;
        if (readWritePermission == 0) {
            isReadPermitted = true;
        }
        if (rwa == 0) {
            isWritePermitted = true;
        }
        if (cap == 0) {
            isCameraPermitted = true;
        }
        return isReadPermitted && isWritePermitted && isCameraPermitted;
    }

    private void scanFingerPrintOnButtonClick() {
        // Scans at once when the activity reports a connected scanner. Otherwise it asks the
        // activity to check scanner permission, and onPluggedDevice starts the scan when it is
        // called. With any other kind of activity, nothing happens except a log line.
        if (getActivity() instanceof FPScannerActivity) {
            FPScannerActivity activity = ((FPScannerActivity) getActivity());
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

        // submitButtonFunc must accept the entered data first. handleAgentAuthorisationResponse,
        // reached through task 60 in onSuccess, then decides whether the fingerprint data is sent.
        if (mLinkFingerPrintView.submitButtonFunc()) {
            mLinkFingerPrintView.getAgentAuthorisation(this);
        }

    }

    /**
     * Verify SIM number
     */
    private void verifySimNumberWebCall() {
        if (mSimInfoView != null) {
            // Posts the stored SIM number, the source SIM and useFor "USR" as task 44. Success
            // opens the plan step through onSuccess; failure clears the SIM field through onError.
            Map<String, String> requestMap = new LinkedHashMap<>();
            requestMap.put("sim", mSimNumber);
            requestMap.put("sourceSIM", mUtilities.getSourceSIM());
            requestMap.put("useFor", "USR");
            WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/simValidation")
                    .showDialog(true)
                    .taskId(44)
                    .requestParam(requestMap)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(this, SimVerifyStepOneModel.class, WebErrorModel.class);
            WebController.apiCall(WebApi.POST_SIM_VALIDATION, builder.getApiClient());
        }
    }

    private void registerButClickedFunc() {
        // Reached from the register button and from afterCreatePdf once the contract PDF is ready.
        postpaidSimRegistrationWebCall();
    }

    private void postpaidSimRegistrationWebCall() {
        if (mTransferOwnershipView != null) {
            // Requires the fingerprint result. Without it, only an error is logged and nothing is
            // sent.
            if (mFingerPrintUpdateModel != null) {
                Map<String, Object> requestMap = new LinkedHashMap<>();
                requestMap.put("sourceSIM", mUtilities.getSourceSIM());
                // The booked number is sent with a leading "0" removed through removeStart.
                requestMap.put("msisdn", ApplicationUtils.Validator.removeStart(mMsisdin, "0"));
                requestMap.put("sim", mSimNumber);
                requestMap.put("idNumber", mFingerPrintUpdateModel.getIdNumber());
                requestMap.put("idType", mFingerPrintUpdateModel.getIdType());
                requestMap.put("token", mFingerPrintUpdateModel.getToken());
                requestMap.put("tccTransactionId", mFingerPrintUpdateModel.getTccTransactionId());
                requestMap.put("birthDate", mFingerPrintUpdateModel.getBirthDate());
                // Each name part uses the plain field and falls back to its EN field when the
                // plain one is empty or null.
                requestMap.put("firstName", ApplicationUtils.Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFirstName()) ? mFingerPrintUpdateModel.getFirstNameEN() : mFingerPrintUpdateModel.getFirstName());

                requestMap.put("fatherName", ApplicationUtils.Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFatherName()) ? mFingerPrintUpdateModel.getFatherNameEN() : mFingerPrintUpdateModel.getFatherName());

                requestMap.put("grandfatherName", ApplicationUtils.Validator.isEmptyOrNull(mFingerPrintUpdateModel.getGrandfatherName()) ? mFingerPrintUpdateModel.getGrandfatherNameEN() : mFingerPrintUpdateModel.getGrandfatherName());

                requestMap.put("familyName", ApplicationUtils.Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFamilyName()) ? mFingerPrintUpdateModel.getFamilyNameEN() : mFingerPrintUpdateModel.getFamilyName());
                requestMap.put("occupation", mFingerPrintUpdateModel.getOccupation());
                requestMap.put("nationality", mFingerPrintUpdateModel.getNationality());
                requestMap.put("gender", mFingerPrintUpdateModel.getGender());
                requestMap.put("idExpiryDate", mFingerPrintUpdateModel.getIdExpiryDate());
                requestMap.put("idIssueDate", mFingerPrintUpdateModel.getIdIssueDate());
                requestMap.put("sponsorIdNumber", mFingerPrintUpdateModel.getSponsorIdNumber());
                requestMap.put("socialStatus", mFingerPrintUpdateModel.getSocialStatus());
                requestMap.put("fingerIndex", mFingerPrintUpdateModel.getFingerIndex());
                requestMap.put("language", mFingerPrintUpdateModel.getLanguage());
                // Casts the activity to FPScannerActivity and reads the agent detail and the
                // selected rate plan directly. This call therefore expects the fingerprint and
                // rate plan steps to have filled them; ratePlanSelected guarantees a selected
                // plan.
                requestMap.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
                requestMap.put("region", mLinkFingerPrintView.getAgentDetail().getRegion());
                requestMap.put("productId", mRatePlan.getRatePlansAdapter().getSelectedItem().getKey());

                Map<String, Object> partMap = new LinkedHashMap<>();
                // Uploads the contract file as a multipart part next to the JSON fields.
                // afterCreatePdf sets eSaleContractFile before it calls this method.
                partMap.put("contract", eSaleContractFile);

                // Task 15. Success stores the registration result and opens the last step; failure
                // starts the number cancellation. The header is the fingerprint API header built
                // from the agent detail.
                WebCallMultiPartWithJson webCall = new WebCallMultiPartWithJson()
                        .addUrl(getActivity(), "public/sawaZiyaraSimWithFP")
                        .showDialog(true)
                        .taskId(15)
                        .requestParam(requestMap)
                        .requestPartMapParam(partMap)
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
     * Cancel NIC Mobile number. This function is used to cancel Mobile number from NIC database.
     *
     * @param idType        the customer id type
     * @param idNumber      the customer id number
     * @param contactNumber the customer contact number
     */
    private void cancelNICMobileWebCall(final String idType, final String idNumber, final String contactNumber) {
        // The request is built and sent on the UI thread, so callers on other threads can use this
        // method.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTransferOwnershipView != null) {
                    AgentDetailModel agentDataModel = mLinkFingerPrintView.getAgentDetail();
                    String agentIdNumber = "";
                    // The agent ID stays empty when there is no agent detail or no national ID.
                    if (agentDataModel != null && !ApplicationUtils.Validator.isEmptyOrNull(agentDataModel.getNationalId())) {
                        agentIdNumber = agentDataModel.getNationalId();
                    }
                    String branchAddress = "";
                    if (getActivity() instanceof FPScannerActivity) {
                        branchAddress = ((FPScannerActivity) getActivity()).getBranchLocation();
                    }
                    if (ApplicationUtils.Validator.isEmptyOrNull(branchAddress)) {
                        if (agentDataModel != null && !ApplicationUtils.Validator.isEmptyOrNull(agentDataModel.getBranch())) {
                            agentDataModel.getBranch();
                        }
                    }
                    Map<String, Object> requestMap = new LinkedHashMap<>();
                    requestMap.put("deviceSerial", mLinkFingerPrintView.getDeviceSerial());
                    requestMap.put("idNumber", idNumber);
                    requestMap.put("idType", idType);
                    requestMap.put("nationality", mLinkFingerPrintView.getNationalityCode(idType));
                    requestMap.put("agentIdNumber", agentIdNumber);
                    requestMap.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
                    requestMap.put("region", mLinkFingerPrintView.getAgentDetail().getRegion());
                    // The request type text comes from a string resource chosen by the
                    // CANCEL_NUMBER enum value, and the service type is fixed to PREPAID.
                    requestMap.put("requestType", getString(RequestTypeParameter.CANCEL_NUMBER.getValue()));
                    requestMap.put("serviceType", "PREPAID");
                    requestMap.put("msisdn", ApplicationUtils.Validator.removeStart(mMsisdin, "0"));
                    requestMap.put("customerContact", ApplicationUtils.Validator.removeStart(contactNumber, "0"));
                    // Task 10. Both its success and its error show mMessageForUserStep3 with an
                    // action that restarts the screen.
                    WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/NICMobileCancellation")
                            .showDialog(true)
                            .taskId(10)
                            .requestParam(requestMap)
                            .headerParam(WebController.getAuthorizationHeader(getActivity()))
                            .callback(SawaZiyaraSimRegistrationFragment.this, Object.class, WebErrorModel.class);
                    WebController.apiCall(WebApi.CANCEL_MOBILE_OWNERSHIP_URL, builder.getApiClient());
                }
            }
        });
    }

    private void getRegistrationStatusWebCall() {


        Map<String, Object> requestMap = new LinkedHashMap<>();

        // Sends task 13 with the stored registration id, or with an empty id before any
        // registration result exists.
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
     * Web call registration status success response  *
     *
     * @param dataModel the data model
     */
    private void getRegistrationStatusWebCallSuccessResponse(Object dataModel) {
        // Shows the server's error description when one is present, then maps the model to a
        // RegistrationStatus and acts on it. Other model types are ignored.
        if (dataModel instanceof RegistrationStatusModel) {
            RegistrationStatusModel data = (RegistrationStatusModel) dataModel;
            if (!ApplicationUtils.Validator.isEmptyOrNull(data.getErrorDescription())) {
                UtilsApp.showSnakeBar(getActivity(), data.getErrorDescription());
            }
            registrationStatusCodeFunc(webUtils.getRegistrationStatus(getActivity(), data));
        }
    }

    private void registrationStatusCodeFunc(RegistrationStatus statusCode) {
        // PENDING only informs the user. For ACCEPTED, SUCCESS and FAILED, the listener given to
        // the dialog restarts the screen. For CANCELLED, the listener cancels the booked number
        // using the fingerprint result and the contact number field. Any other status does
        // nothing.
        switch (statusCode) {
            case PENDING:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_pending), null);
                break;
            case ACCEPTED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_accepted), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        resetScreen();
                    }
                });
                break;
            case CANCELLED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_cancelled), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Needs mFingerPrintUpdateModel, which is set when fingerprint validation
                        // answers. That answer comes before the registration that produces a
                        // status.
                        cancelNICMobileWebCall(mFingerPrintUpdateModel.getIdType(), mFingerPrintUpdateModel.getIdNumber(), mLinkFingerPrintView.getContactNumberEditTextMaterial().getEditText());
                    }
                });
                break;
            case SUCCESS:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_success), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        resetScreen();
                    }
                });
                break;
            case FAILED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_failed), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        resetScreen();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Web call link fingerprint error response *
     *
     * @param dataModel the data model
     */
    private void linkFingerPrintWebCallErrorResponse(Object dataModel) {
        if (dataModel instanceof WebErrorModel) {
            WebErrorModel errorModel = (WebErrorModel) dataModel;
            // Only the first error code is read. isValidEnum screens it first because
            // ErrorCode.valueOf throws IllegalArgumentException for names outside the enum, so
            // unknown codes are ignored.
            if (errorModel.getErrors().size() > 0) {
                if (EnumUtils.isValidEnum(ErrorCode.class, errorModel.getErrors().get(0).getCode())) {
                    ErrorCode errorCode = ErrorCode.valueOf(errorModel.getErrors().get(0).getCode());
                    switch (errorCode) {
                        case ESFPENP:
                        case ESFPAGV:
                            // For these two codes, a dialog is shown whose button opens the agent
                            // fingerprint dialog.
                            mUtilitiess.showFingerPrintDeviceDialog(getActivity(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    showAgentFingerPrintValidationDialog();
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // When no errors are listed, a FALSE match flag together with a non-empty token
                // keeps that token for the next fingerprint submission.
                if (errorModel.getMatchFlag().equalsIgnoreCase("FALSE") && !ApplicationUtils.Validator.isEmptyOrNull(errorModel.getToken())) {
                    token = errorModel.getToken();
                }
            }

        }
    }

    private void showAgentFingerPrintValidationDialog(){
        getFragmentManager();
        AgentFingerPrintDialog dialogFragment = new AgentFingerPrintDialog();
        // The dialog reports its result through onValidated, because this fragment is set as its
        // callback.
        dialogFragment.setCallback(this);
        dialogFragment.show(getActivity().getFragmentManager(), "AgentFingerPrintDialog");
    }

    /**
     * Web call link fingerprint success response *
     *
     * @param dataModel the data model
     */
    private void linkFingerPrintWebCallSuccessResponse(Object dataModel) {
        if (dataModel instanceof FingerPrintUpdateModel) {
            if (getActivity() != null) {
                // The result is stored first so later steps can read it, even when the match
                // failed.
                mFingerPrintUpdateModel = (FingerPrintUpdateModel) dataModel;
                // Any match flag other than FALSE, compared without case, counts as a match and
                // starts contract generation. The registration call follows from pdfCallBack.
                if (!mFingerPrintUpdateModel.getMatchFlag().equalsIgnoreCase("FALSE")) {
                    UtilsApp.showSnakeBar(getActivity(), getString(R.string.fingerprint_has_been_linked_successfully_with_service_number));
                    ApplicationUtils.showHideKeyboard(getActivity(), false);
                    createPdf();
                } else {
                    UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_msg_fp_screen));
                    if (mLinkFingerPrintView != null) {
                    }
                    // Server warnings, when present, are shown after the mismatch snackbar.
                    if (mFingerPrintUpdateModel.getWarnings() != null) {
                        mUtilitiess.showWarningMessage(getActivity(), mFingerPrintUpdateModel.getWarnings());
                    }
                }
            }
        }
    }

    private void setCustomerInformation() {
        // The customer block becomes visible only when both the last step's view and the
        // fingerprint result exist.
        if (mTransferOwnershipView != null && mFingerPrintUpdateModel != null) {
            mTransferOwnershipView.setCustomerNameText(mUtilities.getCustomerName(getActivity(), mFingerPrintUpdateModel));
            mTransferOwnershipView.setCustomerNationalityText(mLinkFingerPrintView.getNationalityFromCode(mFingerPrintUpdateModel.getNationality()));
            mTransferOwnershipView.setCustomerInfoVisibilty(View.VISIBLE);
        }
    }

    /**
     * Create pdf
     */
    private void createPdf() {
        // Combines the fingerprint result, SIM number, cached agent name, ID image path and
        // signature file path into a contract PDF. This fragment receives the file through
        // pdfCallBack with status COMPLETE or ERROR.
        mUtilities.generatePDF(getActivity(), mFingerPrintUpdateModel, TASK_GENERATE_PDF, mSimNumber, new WebUtils().getAgentDetailFromCache(getContext()).getAgentName(), this, mDocumentFilePath, mCustomerSignatureView.getFilePath(), getString(R.string.contract_title_sawa_zyara));
    }

    /**
     * Verify sim number web call on success response step 1
     */
    private void verifySimNumberWebCallOnSuccessResponseStep1() {
        UtilsFPScanner.showSnakeBar(getActivity(), R.string.sim_validation_msg);
        // Starts loading the plan list, marks step one done and then opens the plan step. The flag
        // must be set before ratePlansHeaderViewClickFunc runs, or that call would report step one
        // as incomplete.
        getSawaZiyaraPlansList(true);
        isStepOneCompleted = true;
        ratePlansHeaderViewClickFunc();
    }

    /**
     * Verify sim number web call on success response step 2
     */
    private void verifySimNumberWebCallOnSuccessResponseStep2() {
        // An empty path shows the missing-document error and leaves step four open.
        if (ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_id_proof_doc_not_added);
        } else {
            // The flag is set before the click function because that function requires step four
            // to be done.
            isStepFourCompleted = true;
            customerSignatureHeaderViewClickFunc();
        }
    }

    private void focusOnView() {
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scrolls so the signature header's top edge reaches the top. The 500 ms
                // delay lets the expand animation change the layout first.
                mScrollView.smoothScrollTo(0, mCustomerSignatureHeaderView.getTop());
                // Scrolling stays off until verifyCustomerSignature succeeds.
                mScrollView.setEnableScrolling(false);
            }
        }, 500);
    }

    private void ratePlanSelected() {
        // Step two completes only when a plan is selected. Number booking (task 26) starts, and
        // the book step opens at once, before the booked number arrives.
        if (mRatePlan.getRatePlansAdapter().getSelectedItem() == null) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.please_select);
        } else {
            isStepTwoCompleted = true;
            postMISIDNCall();
            bookNumberHeaderViewClickFunc();
        }
    }

    private void afterNumberIsBooked() {
        // Sets step three without looking at mMsisdin. That field holds the task 26 number if it
        // has arrived and is empty otherwise.
        isStepThreeCompleted = true;
        customerIDHeaderViewClickFunc();
    }

    private void verifyCustomerSignature() {
        if (mCustomerSignatureView != null) {
            // signatureButtonClick must leave a file path for the step to count. An empty path
            // after the call shows the not-completed error.
            mCustomerSignatureView.signatureButtonClick();
            if (!ApplicationUtils.Validator.isEmptyOrNull(mCustomerSignatureView.getFilePath())) {
                isStepFiveCompleted = true;
                // Turns back on the scrolling that focusOnView turned off.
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
     * Verify sim registration web call on success response
     */
    private void verifySimRegistrationWebCallOnSuccessResponse(final Object dataModel) {
        // Runs on the UI thread. If the fragment has no activity by then, nothing changes.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dataModel instanceof SawaValidationStepThreeModel) {
                    if (getActivity() != null) {
                        UtilsApp.showSnakeBar(getActivity(), getString(R.string.refresh_status_capital));
                        mSawaValidationStepThreeModel = (SawaValidationStepThreeModel) dataModel;
                        // Shows the refresh button, makes the register button unclickable and
                        // greys it, then marks step six and opens the last step. That step's
                        // header click requires all six flags.
                        mTransferOwnershipView.getButton3().setVisibility(View.VISIBLE);
                        mTransferOwnershipView.getButton2().setClickable(false);
                        mTransferOwnershipView.getButton2().setBackgroundDrawableTint(R.color.btn_app_grey);
                        isStepSixCompleted = true;
                        transferOwnershipHeaderViewClickFunc();
                    }

                }
            }
        });
    }

    private void afterCropImageFunc(Object object) {
        try {
            // Only a Uri result is used. Its file path becomes mDocumentFilePath, and when that
            // path is not empty the image is shown in the customer ID body. Exceptions are logged
            // and swallowed.
            if (object != null && object instanceof Uri) {
                mDocumentFilePath = ApplicationUtils.File.getPath(getActivity(), (Uri) object);
                if (!ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
                    mCustomerIDView.setDocumentImage(getActivity(), (Uri) object);
                }
            }
        } catch (Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    private void activityResultFunc(int requestCode, int resultCode, Intent data) {
        // Re-applies the user's language before the result is handled.
        new LocaleUpdate(getActivity(), UtilsApp.getUserLanguageCode(getActivity()));
        switch (requestCode) {
            // image picked, crop parameters are kept for the next step
            case 100:
            case 200:
                // A CropParam result replaces mCropParam; any other result is dropped.
                Object object = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
                if (object != null && object instanceof CropParam) {
                    mCropParam = (CropParam) object;
                }
                break;
            // cropped image result
            case 300:
            case 400:
                // The same helper returns the cropped image, using the crop settings kept from the
                // pick step, and the result goes to afterCropImageFunc.
                object = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
                afterCropImageFunc(object);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultFunc(requestCode, resultCode, data);
    }

    /**
     * On success.
     *
     * @param dataModel      the data model
     * @param response       the response
     * @param starterId      the starter id
     * @param responseStatus the response status
     */
    @Override
    public void onSuccess(final Object dataModel, String response, int starterId, int responseStatus) {
        ApplicationUtils.Log.d(response);


        // Dispatches on the task id each request set: 31 plan list, 26 booked number, 44 SIM
        // validation, 8 fingerprint validation, 15 registration, 10 number cancellation, 60 agent
        // authorisation, 13 registration status.
        switch(starterId) {
            case 31:
                //response fetched successfully
                handleSuccessResponsePostPaidPlanList(dataModel);
                break;
            case 26:
                //response fetched successfully
                handleSuccessResponseOfMSISDN(((Map<?, ?>) dataModel).get("msisdn"));
                break;
            case 44:
                verifySimNumberWebCallOnSuccessResponseStep1();
                break;
            case 8:
                linkFingerPrintWebCallSuccessResponse(dataModel);
                break;


            case 15:
                // The message is set before the success handling, so both the snackbar below and a
                // later task 10 answer can show it.
                mMessageForUserStep3 = getString(R.string.success_msg_cancel_mobile_number);
                verifySimRegistrationWebCallOnSuccessResponse(dataModel);

                if (!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3)) {
                    new Alert.SnackBar(getActivity())
                        .setMessage(mMessageForUserStep3)
                        .setDuration(-2)
                        .show();
                }
                break;
            case 10:
                // Shown only if task 15 left a message. The action on this snackbar restarts the
                // screen.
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
                handleAgentAuthorisationResponse(dataModel);
                break;
            case 13:
                getRegistrationStatusWebCallSuccessResponse(dataModel);
                break;
            default:
                ApplicationUtils.Log.e("No event fired");
                break;
        }
    }

    /**
     * On error.
     *
     * @param dataModel      the data model
     * @param errorMessage   the error message
     * @param starterId      the starter id
     * @param responseStatus the response status
     */
    @Override
    public void onError(Object dataModel, String errorMessage, int starterId, int responseStatus) {
        ApplicationUtils.Log.d(errorMessage);
        // The base class handles the error first, then the task id selects the local reaction.
        // Task 60 errors need nothing more here.
        super.onError(dataModel, errorMessage, starterId, responseStatus);



        switch(starterId) {
            case 44:
                // A failed SIM validation clears the SIM field and moves focus back to it, leaving
                // step one open.
                resetSimInfoValues();
                mSimInfoView.getMaterialEditTextOne().requestFocus();
                break;
            case 8:
                linkFingerPrintWebCallErrorResponse(dataModel);
                break;


            // The error from task 15 is kept as the message, and cancellation of the customer's
            // NIC number begins. It needs the fingerprint result to be present.
            case 15:
                mMessageForUserStep3 = errorMessage;
                cancelNICMobileWebCall(mFingerPrintUpdateModel.getIdType(), mFingerPrintUpdateModel.getIdNumber(), mLinkFingerPrintView.getContactNumberEditTextMaterial().getEditText());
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

    @Override
    public void pdfCallBack(File file,
                            int requestId,
                            String message,
                            PdfParam.StatusCode statusCode) {
        ApplicationUtils.Log.i(message);
        // On COMPLETE, the file is stored and registration starts at once. On ERROR, only the
        // message is shown and no registration is sent; requestId is not checked.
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
        // A null bitmap or a missing image view resets the finger image and reports that no
        // fingerprint was detected.
        if (bitmap != null && mLinkFingerPrintView.getFingerImageView() != null) {
            mLinkFingerPrintView.getFingerImageView().setImageBitmap(bitmap);
            mLinkFingerPrintView.setFingerImageBitmap(bitmap);
            ApplicationUtils.Log.i("bitmap :" + bitmap.getByteCount() + "bitmap :" + bitmap.toString());
            ApplicationUtils.Log.i("bitmap Raw :" + (((FPScannerActivity) getActivity()).fingerprintImage.getRawFingerprint() != null));
            if (getActivity() instanceof FPScannerActivity) {
                // The quality score from the activity picks the accepted or rejected label.
                // Without an FPScannerActivity host, the image is always labelled rejected.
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
        // Only a SawaZiyaraSimRegistrationActivity host starts the scan. Any other host produces
        // only this log line.
        ApplicationUtils.Log.d("Registration frag -> onPluggedDevice");
        // device is plugged now, so start scanning the fingerprint
        if (getActivity() instanceof SawaZiyaraSimRegistrationActivity) {
            ((SawaZiyaraSimRegistrationActivity) getActivity()).scanFingerprintAsynchronously(this);
        }
    }

    @Override
    public void onSnackBarActionClicked(int uniqueId, View view) {
        // Only TASK_SCREEN_REFRESH is handled; any other id is ignored.
        switch (uniqueId) {
            case TASK_SCREEN_REFRESH:
                resetScreen();
                break;
        }
    }

    private void getSawaZiyaraPlansList(boolean showDialog) {
        // Task 31 with an empty request map. showDialog controls whether a progress dialog is
        // shown, and step one's success passes true.
        WebConnect.Builder builder = new WebConnect.Builder(getContext(), "public/content/eSalesSawaZiyaraProducts")
                .showDialog(showDialog)
                .taskId(31)
                .requestParam(new LinkedHashMap<>())
                .headerParam(WebController.getAuthorizationHeader(getContext()))
                .callback(this, ProductInfoListModel.class, WebErrorModel.class);
        WebController.apiCall(WebApi.GET_UNPROVISIOED_SAWA_ZIYARA_PLANS_LIST, builder.getApiClient());
    }

    private void postMISIDNCall() {
        if (mSimInfoView != null) {
            // Requests a random number of type "SAWAZiyara" as task 26. The answer is stored in
            // mMsisdin and shown in the book step.
            Map<String, String> requestMap = new LinkedHashMap<>();
            requestMap.put("sourceSIM", mUtilities.getSourceSIM());
            requestMap.put("numberType", "SAWAZiyara");
            WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/randomMSISDNBook")
                    .showDialog(true)
                    .taskId(26)
                    .requestParam(requestMap)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(this, Object.class, WebErrorModel.class);
            WebController.apiCall(WebApi.POST_POSTPAID_RANDOM_MSISDN_URL, builder.getApiClient());
        }
    }

    private void handleSuccessResponseOfMSISDN(Object msisdn) {
        // Keeps the number as returned, including any leading zero. The registration and
        // cancellation requests remove that zero when sending.
        mMsisdin = msisdn.toString();
        mBookNumber.setSelectedNumber("Service Number : " + msisdn.toString());
        mBookNumber.setConfimation("The number has been booked successfully");
    }

    private void handleSuccessResponsePostPaidPlanList(final Object dataModel) {
        if (dataModel instanceof ProductInfoListModel) {
            // Keeps only entries whose legacy flag equals "N", ignoring case. For example, flags
            // N, Y and n give a list of two. Empty content sets an empty list; any other model
            // type is only logged.
            List<ProductInfoListModel.ContentClass> ratePlansList = new ArrayList<>();
            if (!((ProductInfoListModel) dataModel).getContent().isEmpty()) {
                for (ProductInfoListModel.ContentClass contentClass : ((ProductInfoListModel) dataModel).getContent()) {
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

    public void handleAgentAuthorisationResponse(Object dataModel) {
        if (dataModel != null && dataModel instanceof AgentAuthorisationDetailsModel) {
            AgentAuthorisationDetailsModel model = (AgentAuthorisationDetailsModel) dataModel;
            // Switches on exact status strings, and any other status does nothing. "Active" marks
            // the host activity as critical to exit and submits the fingerprint data as task 8,
            // with the booked number, the stored token and the SIM number.
            switch (model.getAgentStatus()) {
                case "Active":
                    ((SawaZiyaraSimRegistrationActivity)getActivity()).setIsCriticalToExit(true);
                    mLinkFingerPrintView.submitFingerDataWebCallSawaTransfer(mMsisdin, token, mSimNumber, "public/fingerPrintValidation", 8, WebApi.FINGER_PRINT_VALIDATION_URL);
                    break;
                case "Suspended":
                    mUtilitiess.handleAgentAuthorisationMessage(getActivity(), model);
                    break;
                case "Not Authorized":
                    showAgentFingerPrintValidationDialog();
                    break;
            }
        }
    }

    @Override
    public void onValidated(boolean isValidated) {
        // Called by the agent fingerprint dialog. A validated agent leads to the same fingerprint
        // submission as the "Active" status; otherwise a suspended-agent snackbar is shown.
        if (isValidated) {
            ((SawaZiyaraSimRegistrationActivity)getActivity()).setIsCriticalToExit(true);
            mLinkFingerPrintView.submitFingerDataWebCallSawaTransfer(mMsisdin, token, mSimNumber, "public/fingerPrintValidation", 8, WebApi.FINGER_PRINT_VALIDATION_URL);
        } else {
            new Alert.SnackBar(getActivity())
                    .setMessage(getActivity().getString(R.string.agent_suspended_message))
                    .setDuration(-2)
                    .show();
        }
    }
}
