/*
 * Runs a seven-step postpaid voice SIM sale on one scrolling screen: SIM validation, rate plan,
 * number booking, customer ID image, signature, fingerprint link and final registration. Each
 * step's section expands under its header, and the isStep…Completed flags decide whether a header
 * click opens a section or shows a snackbar; success handlers are what set those flags. Web calls
 * report back through onSuccess and onError keyed by task id, so each response advances to the
 * next step. After a fingerprint match the contract PDF is built and then uploaded with the
 * customer data. A failed or cancelled registration cancels the booked number, and status dialogs
 * or snackbar actions restart PostpaidActivity.
 */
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
import sa.com.cyvonor.esales.model.BookNumberModel;
import sa.com.cyvonor.esales.model.BookNumberSelectionModel;
import sa.com.cyvonor.esales.model.FingerPrintUpdateModel;
import sa.com.cyvonor.esales.model.ProductInfoListModel;
import sa.com.cyvonor.esales.model.RegistrationStatusModel;
import sa.com.cyvonor.esales.model.SawaValidationStepThreeModel;
import sa.com.cyvonor.esales.model.SimVerifyStepOneModel;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintCallback;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintDialog;
import sa.com.cyvonor.esales.module.reusable.view.BookNumberView;
import sa.com.cyvonor.esales.module.reusable.view.CustomerIDSelectionView;
import sa.com.cyvonor.esales.module.reusable.view.CustomerSignatureView;
import sa.com.cyvonor.esales.module.reusable.view.FingerPrintLinkView;
import sa.com.cyvonor.esales.module.reusable.view.NumberVerificationView;
import sa.com.cyvonor.esales.module.reusable.view.RatePlansView;
import sa.com.cyvonor.esales.module.reusable.view.StepHeaderView;
import sa.com.cyvonor.esales.module.reusable.view.TransferOwnershipOptionsView;
import sa.com.cyvonor.esales.pdf.PdfHandler;
import sa.com.cyvonor.esales.pdf.PdfParam;
import sa.com.cyvonor.esales.pdf.PdfUtil;
import sa.com.cyvonor.esales.util.CustomScrollView;
import sa.com.cyvonor.esales.util.UtilsApp;
import sa.com.cyvonor.esales.util.UtilsAppImage;

/**
 * One instance serves as click listener for every header and section, callback for every web task
 * id below, PDF callback, fingerprint scanner callback, snackbar action listener and agent
 * fingerprint dialog callback, so almost all control flow passes through it.
 */
public class PostpaidVoiceFragment extends EsalesBaseFragment
        implements PdfHandler.Callback, OnFPProcess,
        AlertParam.OnSnackBarActionListener, AgentFingerPrintCallback {


    /**
     * Task id handed to generatePDF. The result comes back through pdfCallBack, which branches on
     * the PDF status only, not on this id.
     */
    private static final int TASK_GENERATE_PDF = 111;
    /**
     * Unique id set on the snackbars shown after a number cancellation reply;
     * onSnackBarActionClicked matches it to restart the screen.
     */
    private final int TASK_SCREEN_REFRESH = 112;
    // UI references.
    @Bind(R.id.postpaid_frag_sim_info_header_view)
    StepHeaderView mSimInfoHeaderView;
    @Bind(R.id.postpaid_frag_sim_info_view)
    NumberVerificationView mSimInfoView;
    @Bind(R.id.postpaid_frag_rate_plans_header_view)
    StepHeaderView mRatePlanHeader;
    @Bind(R.id.postpaid_frag_rate_plans_view)
    RatePlansView mRatePlan;
    @Bind(R.id.postpaid_frag_book_number_header_view)
    StepHeaderView mBookNumberHeader;
    @Bind(R.id.postpaid_frag_book_number_view)
    BookNumberView mBookNumber;
    @Bind(R.id.postpaid_frag_customer_id_header_view)
    StepHeaderView mCustomerIDHeaderView;
    @Bind(R.id.postpaid_frag_customer_id_view)
    CustomerIDSelectionView mCustomerIDView;
    @Bind(R.id.postpaid_frag_customer_signature_header_view)
    StepHeaderView mCustomerSignatureHeaderView;
    @Bind(R.id.postpaid_frag_customer_signature_view)
    CustomerSignatureView mCustomerSignatureView;
    @Bind(R.id.postpaid_frag_link_fingerprint_header_view)
    StepHeaderView mLinkFingerPrintHeaderView;
    @Bind(R.id.postpaid_frag_transfer_owner_header_view)
    StepHeaderView mTransferOwnershipHeaderView;
    @Bind(R.id.postpaid_frag_link_fingerprint_view)
    FingerPrintLinkView mLinkFingerPrintView;
    @Bind(R.id.postpaid_frag_transfer_owner_view)
    TransferOwnershipOptionsView mTransferOwnershipView;
    @Bind(R.id.postpaid_frag_scroll_view)
    CustomScrollView mScrollView;
    /**
     * Text shown when the number cancellation call (task 10) returns. It holds one of three
     * values: the cancelled-status text, the registration success text, or the raw error body of a
     * failed registration.
     */
    String mMessageForUserStep3 = "";
    /**
     * Local path of the customer ID image chosen in step four. Null or empty blocks that step's
     * submit, and the path is embedded into the contract PDF.
     */
    String mDocumentFilePath = null;
    /**
     * Result of the registration call (task 21). Its registration id feeds the status query, which
     * sends an empty id while this is still null.
     */
    SawaValidationStepThreeModel mSawaValidationStepThreeModel = null;
    /**
     * Crop state returned by the first image result (codes 100 or 200) and passed back in when the
     * later result (300 or 400) is processed.
     */
    private CropParam mCropParam;
    /**
     * Token taken from a fingerprint validation reply that has no errors and a FALSE match flag.
     * It is sent along with the next fingerprint submission.
     */
    private String token = "";
    /**
     * SIM number as typed, captured on every validate click before validation runs. It is reused
     * in fingerprint validation, the PDF and registration.
     */
    private String mSimNumber = "";
    /**
     * Customer data from a fingerprint validation reply (task 8). The PDF, registration, number
     * cancellation and the step-seven summary all read it, so it must be set before any of them
     * run.
     */
    private FingerPrintUpdateModel mFingerPrintUpdateModel;
    private UtilsAppImage mUtilities = new UtilsAppImage();
    /**
     * Flags for steps one to six; step seven has none. Only success paths set them to true and
     * nothing in this class clears them, so starting over goes through resetScreen. Step one
     * checks only its own flag, steps two to six check their own flag and the previous one, and
     * step seven needs all six.
     */
    private boolean isStepOneCompleted = false;
    private boolean isStepTwoCompleted = false;
    private boolean isStepThreeCompleted = false;
    private boolean isStepFourCompleted = false;
    private boolean isStepFiveCompleted = false;
    private boolean isStepSixCompleted = false;
    /**
     * Booked MSISDN, copied from the book number selection when the booking call (task 20)
     * succeeds. It stays empty until then.
     */
    private String mMsisdin = "";
    /**
     * Contract PDF produced after the fingerprint match. It is uploaded as the "contract" part of
     * registration and opened by the view-contract button, which does nothing while this is null.
     */
    private File eSaleContractFile;

    /**
     * The section expanded last in this fragment; headerViewClickedFunc ignores clicks on that same
     * section.
     */
    private View mExpandedView;

    /**
     * Takes no arguments, so every field starts from the defaults declared above.
     */
    public static PostpaidVoiceFragment init() {
        return new PostpaidVoiceFragment();
    }

    /**
     * Builds the screen only on the first call; later calls return the cached mView. Binding,
     * listeners, the permission request and both list downloads therefore run once per fragment
     * instance.
     */
    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.postpaid_frag,
                    null);
            // Binding has to come first because addClickListener and every init call below
            // dereference the bound fields.
            ButterKnife.bind(this, mView);
            addClickListener();
            mScrollView.setEnableScrolling(true);

            verifyPermission();

            // An image id of 0 is ignored by the header setters, so these calls set titles only.
            // The step images come from the init…View calls that follow.
            setSimInfoHeaderValues(getString(R.string.sim_validation),
                    0);
            setRatePlansHeaderValues(getString(R.string.rate_plans), 0);

            setBookNumberHeaderValues(getString(R.string.book_number),
                    0);

            setCustomerIDHeaderValues(getString(R.string.customer_id),
                    0);

            setCustomerSignatureHeaderValues(getString(R.string
                    .customer_signature_header), 0);

            setLinkFingerprintHeaderValues(getString(R.string.sim_registration),
                    0);

            setSimTransferOwnerHeaderValues(getString(R.string
                    .network_registration), 0);
            initNumberVerificationView();
            initRatePlansView();

            initBookNumberView();
            initCDustomerIdView();
            initCustomerSignatureView();
            initLinkFingerPrintView();
            initTransferOwnershipView();
            // All titles are greyed, then the SIM section is expanded and its header marked with
            // selected image 1, so the flow always opens on step one.
            resetTextColorHeaderTextView();
            headerViewClickedFunc(mSimInfoView);
            selectedHeaderView(R.id.postpaid_frag_sim_info_header_view);
            // The plan list (task 9) and the number list (task 19) both load without a progress
            // dialog. Their replies fill the rate plan and book number sections before the user
            // reaches them.
            getPostpaidPlansList(false);
            getBookNumberListWebCall();
        }
        return mView;
    }

    /**
     * verify permission(s)
     */
    private void verifyPermission() {
        // Storage and camera permissions are requested together under code 200. The result is only
        // passed to the superclass; image picking re-checks with isPermissionVerified and asks
        // again if any permission is missing.
        String perms[] = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};

        int permsRequestCode = 200;

        requestPermissions(perms, permsRequestCode);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Registers this fragment for clicks on all seven headers and six section views. The signature
     * view is registered separately in initCustomerSignatureView.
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
     * An empty or null title and an image id of 0 each leave the header's current value unchanged,
     * and a null header is only logged. The six setters below follow the same rule for their own
     * headers.
     */
    private void setSimInfoHeaderValues(String text, int imageResId) {
        if (mSimInfoHeaderView != null) {
            if (!Validator.isEmptyOrNull(text)) {
                mSimInfoHeaderView.setText(text);
            }
            if (imageResId != 0) {
                mSimInfoHeaderView.setImageRes(imageResId);
            }
        } else {
            ApplicationUtils.Log.d("setSimHeaderValues -> sim info header view is null");
        }
    }

    private void setRatePlansHeaderValues(String text, int imageResId) {
        if (mRatePlanHeader != null) {
            if (!Validator.isEmptyOrNull(text)) {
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
            if (!Validator.isEmptyOrNull(text)) {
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
            if (!Validator.isEmptyOrNull(text)) {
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
            if (!Validator.isEmptyOrNull(text)) {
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
            if (!Validator.isEmptyOrNull(text)) {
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
            if (!Validator.isEmptyOrNull(text)) {
                mTransferOwnershipHeaderView.setText(text);
            }
            if (imageResId != 0) {
                mTransferOwnershipHeaderView.setImageRes(imageResId);
            }
        } else {
            ApplicationUtils.Log.d("setSimTransferOwnerHeaderValues -> sim transfer ownership header view is " +
                    "null");
        }
    }

    /**
     * Collapses every section except the one whose class matches expandedView, testing each
     * section's class with isInstance in step order. The rate plan branch applies only while step
     * two is incomplete. Once step two is done, a rate plan view skips that branch, and unless a
     * later class test matches it, the last branch collapses all seven sections including the rate
     * plans. Anything that matches no section class also collapses all seven.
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

    /**
     * A failing collapse animation is logged and swallowed, so one section cannot stop the others
     * in collapseAllViews from collapsing. A null view is only logged.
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

    /**
     * displayDocumentView(true) is applied to the customer ID view before any section expands.
     * mExpandedView changes only when the expand call returns normally, so a null or failed
     * expansion leaves the previous section recorded.
     */
    private void expandView(View expandView) {
        mCustomerIDView.displayDocumentView(true);

        if (expandView != null) {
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
     * A click on the section already recorded as expanded is ignored. Otherwise the other sections
     * collapse now, and the clicked one expands from a Handler post with zero delay; that post
     * runs after the current message finishes, so the collapse animations start first.
     */
    private void headerViewClickedFunc(final View clickedView) {
        if (mExpandedView != clickedView) {
            collapseAllViews(clickedView);

            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    expandView(clickedView);
                }
            }, 00);

        }
    }

    /**
     * Only initUI calls this, while selectedHeaderView turns titles black. As a result, every
     * header visited stays black afterwards.
     */
    private void resetTextColorHeaderTextView() {
        mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R
                .color
                .btn_app_grey));
        mRatePlanHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R
                .color
                .btn_app_grey));
        mBookNumberHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R
                .color
                .btn_app_grey));
        mCustomerIDHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R
                .color
                .btn_app_grey));
        mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor
                (getActivity(), R.color.btn_app_grey));
        mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity
                (), R.color.btn_app_grey));
        mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor
                (getActivity(), R.color.btn_app_grey));
    }

    /**
     * Marks one header as current by setting a black title and calling setImageOnSelectedStep with
     * its step number (1 to 7), and gives every earlier header its completed image. For example,
     * the customer ID header gets selected image 4, while the SIM, rate plan and book number
     * headers get completed images. The transfer ownership case also fills in the customer
     * summary.
     */
    private void selectedHeaderView(int title) {
        switch (title) {
            case R.id.postpaid_frag_book_number_header_view:
                mBookNumberHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R
                        .color
                        .black));
                mBookNumberHeader.setImageOnSelectedStep(3);
                mSimInfoHeaderView.setImageOnCompletedStep();

                mRatePlanHeader.setImageOnCompletedStep();

                break;

            case R.id.postpaid_frag_customer_id_header_view:

                mCustomerIDHeaderView.getTextView().setTextColor(ContextCompat.getColor
                        (getActivity(),
                                R
                                        .color
                                        .black));
                mCustomerIDHeaderView.setImageOnSelectedStep(4);
                mSimInfoHeaderView.setImageOnCompletedStep();

                mRatePlanHeader.setImageOnCompletedStep();

                mBookNumberHeader.setImageOnCompletedStep();
                break;

            case R.id.postpaid_frag_customer_signature_header_view:

                mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor
                        (getActivity(), R.color.black));
                mCustomerSignatureHeaderView.setImageOnSelectedStep(5);
                mSimInfoHeaderView.setImageOnCompletedStep();

                mRatePlanHeader.setImageOnCompletedStep();

                mBookNumberHeader.setImageOnCompletedStep();

                mCustomerIDHeaderView.setImageOnCompletedStep();
                break;

            case R.id.postpaid_frag_link_fingerprint_header_view:

                mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor
                        (getActivity(), R.color.black));
                mLinkFingerPrintHeaderView.setImageOnSelectedStep(6);
                mSimInfoHeaderView.setImageOnCompletedStep();

                mRatePlanHeader.setImageOnCompletedStep();

                mBookNumberHeader.setImageOnCompletedStep();

                mCustomerIDHeaderView.setImageOnCompletedStep();

                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                break;

            case R.id.postpaid_frag_rate_plans_header_view:

                mRatePlanHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R
                        .color
                        .black));
                mRatePlanHeader.setImageOnSelectedStep(2);
                mSimInfoHeaderView.setImageOnCompletedStep();
                break;

            case R.id.postpaid_frag_sim_info_header_view:

                mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R
                        .color
                        .black));
                mSimInfoHeaderView.setImageOnSelectedStep(1);
                break;

            case R.id.postpaid_frag_transfer_owner_header_view:

                mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor
                        (getActivity(),
                                R
                                        .color
                                        .black));
                mTransferOwnershipHeaderView.setImageOnSelectedStep(7);
                mSimInfoHeaderView.setImageOnCompletedStep();

                mRatePlanHeader.setImageOnCompletedStep();

                mBookNumberHeader.setImageOnCompletedStep();

                mCustomerIDHeaderView.setImageOnCompletedStep();

                mCustomerSignatureHeaderView.setImageOnCompletedStep();

                mLinkFingerPrintHeaderView.setImageOnCompletedStep();
                // setCustomerInformation does nothing until fingerprint data is present, so the
                // summary appears only after a task 8 success.
                setCustomerInformation();

                break;
        }
    }

    /**
     * Sets up step one: hints and maximum lengths for both fields from resources, the validate
     * button text, no cancel button, a hidden PUK and a customer ID title on the document header.
     */
    private void initNumberVerificationView() {
        if (mSimInfoView != null) {
            mSimInfoView.setHintOnEditText1AndEditText(getString(R.string.sim_card_number),
                    getString
                            (R.string.puk2_number));
            mSimInfoView.setMaxLenghtOnEditText1AndEditText2(getResources().getInteger(R.integer
                    .sim_number_length), getResources().getInteger(R.integer.puk2_number_length));
            mSimInfoView.setSubmitButtonText(getString(R.string.validate_sim_capital));
            mSimInfoView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);
            mSimInfoHeaderView.setImageOnPreCompletionStep(1);
            mSimInfoView.getCancelButton().setVisibility(View.GONE);
            mSimInfoView.hidePUK();
            mSimInfoView.getDocumentImageHeaderTextView().setText(getString(R.string.customer_id));
        }
    }


    /**
     * Used by the cancel button. It clears only the second field and keeps the typed SIM number,
     * then restores the button text and field visibility.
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
     * Step seven starts with only the view-contract button visible. The refresh-status button
     * appears after a successful registration reply, and registration itself is sent automatically
     * once the PDF is built.
     */
    private void initTransferOwnershipView() {
        if (mTransferOwnershipView != null) {
            mTransferOwnershipView.setButton1Text(getString(R.string.view_contract_capital));
            mTransferOwnershipView.setButton2Text(getString(R.string.register_sim_capital));
            mTransferOwnershipView.setButton3Text(getString(R.string.refresh_status_capital));

            mTransferOwnershipView.getButton3().setVisibility(View.GONE);
            mTransferOwnershipHeaderView.setImageOnPreCompletionStep(7);
            mTransferOwnershipView.getButton2().setVisibility(View.GONE);
        }
    }

    /**
     * Gives the step-two header its pre-completion image until the step becomes current.
     */
    private void initRatePlansView() {
        if (mRatePlanHeader != null) {
            mRatePlanHeader.setImageOnPreCompletionStep(2);
        }
    }

    private void initBookNumberView() {
        if (mBookNumberHeader != null) {
            mBookNumberHeader.setImageOnPreCompletionStep(3);
        }
    }

    private void initCDustomerIdView() {
        if (mCustomerIDView != null) {
            mCustomerIDHeaderView.setImageOnPreCompletionStep(4);
        }
    }

    /**
     * Besides setting the header image, this registers the fragment for clicks from the signature
     * view, which addClickListener does not cover. The signature button id is handled in onClick.
     */
    private void initCustomerSignatureView() {
        if (mCustomerSignatureView != null) {
            mCustomerSignatureHeaderView.setImageOnPreCompletionStep(5);
            mCustomerSignatureView.setOnClickListener(this);
        }
    }

    /**
     * Hands the view the activity, the scroll view and this fragment, then sets the step-six image
     * and the submit button text.
     */
    private void initLinkFingerPrintView() {
        if (mLinkFingerPrintView != null) {
            mLinkFingerPrintView.applyValues(getActivity(), mScrollView, this);
            mLinkFingerPrintHeaderView.setImageOnPreCompletionStep(6);
            mLinkFingerPrintView.setmSubmitButtonText(getString(R.string.register_sim_capital));
        }
    }

    /**
     * Step one opens only while it is incomplete. After the SIM is validated, its section cannot
     * be reopened and a snackbar says so.
     */
    private void simInfoHeaderViewClickFunc() {
        if (!isStepOneCompleted) {
            selectedHeaderView(R.id.postpaid_frag_sim_info_header_view);
            headerViewClickedFunc(mSimInfoView);
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string
                    .error_verify_sim_info_step_is_completed);
        }
    }

    /**
     * There are three outcomes. If both steps are done, the already-completed message shows; if
     * only step one is done, the rate plan section opens; otherwise checkNotCompletedStep reports
     * the first unfinished step. Its boolean is not used: the trailing empty statement runs the
     * call only for its snackbar. The next four header handlers follow the same pattern with their
     * own pair of flags.
     */
    private void ratePlansHeaderViewClickFunc() {
        if (isStepOneCompleted && isStepTwoCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_rate_plan_step_is_completed);
        } else if (isStepOneCompleted && !isStepTwoCompleted) {
            selectedHeaderView(R.id.postpaid_frag_rate_plans_header_view);
            headerViewClickedFunc(mRatePlan);
        } else if (checkNotCompletedStep())
            ;
    }

    private void bookNumberHeaderViewClickFunc() {
        if (isStepTwoCompleted && isStepThreeCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_book_number_step_is_completed);
        } else if (isStepTwoCompleted && !isStepThreeCompleted) {
            selectedHeaderView(R.id.postpaid_frag_book_number_header_view);
            headerViewClickedFunc(mBookNumber);
        } else if (checkNotCompletedStep())
            ;
    }

    private void customerIDHeaderViewClickFunc() {
        if (isStepThreeCompleted && isStepFourCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string
                    .error_customer_id_scan_step_is_completed);
        } else if (isStepThreeCompleted && !isStepFourCompleted) {
            selectedHeaderView(R.id.postpaid_frag_customer_id_header_view);
            headerViewClickedFunc(mCustomerIDView);
        } else if (checkNotCompletedStep())
            ;
    }

    private void customerSignatureHeaderViewClickFunc() {
        if (isStepFiveCompleted && isStepFourCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string
                    .error_customer_signature_step_is_completed);
        } else if (isStepFourCompleted && !isStepFiveCompleted) {
            selectedHeaderView(R.id.postpaid_frag_customer_signature_header_view);
            headerViewClickedFunc(mCustomerSignatureView);
            // Scrolls to the signature header and locks scrolling after a delay.
            // verifyCustomerSignature unlocks it again.
            focusOnView();
        } else if (checkNotCompletedStep())
            ;
    }

    private void fingerprintHeaderViewClickFunc() {
        if (isStepFiveCompleted && isStepSixCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string
                    .error_link_fingerprint_step_is_completed);
        } else if (isStepFiveCompleted && !isStepSixCompleted) {
            selectedHeaderView(R.id.postpaid_frag_link_fingerprint_header_view);
            headerViewClickedFunc(mLinkFingerPrintView);
            // Puts focus on the ID number field of the fingerprint section as soon as it opens.
            mLinkFingerPrintView.
                    getIdNumberEditTextMaterial().requestFocus();
        } else if (checkNotCompletedStep())
            ;
    }

    /**
     * Step seven opens only when all six flags are true. Otherwise the first unfinished step is
     * reported and nothing expands.
     */
    private void transferOwnershipHeaderViewClickFunc() {
        if (!checkNotCompletedStep()) {
            selectedHeaderView(R.id.postpaid_frag_transfer_owner_header_view);
            headerViewClickedFunc(mTransferOwnershipView);
        }
    }

    /**
     * Checks the flags in step order, stops at the first false one and shows its message,
     * returning true in that case. It returns false only when all six are true. For example, with
     * steps one to three done and step four not done, it shows the customer ID message and returns
     * true.
     */
    private boolean checkNotCompletedStep() {
        boolean notCompleted = true;

        if (isStepOneCompleted) {
            if (isStepTwoCompleted) {
                if (isStepThreeCompleted) {
                    if (isStepFourCompleted) {
                        if (isStepFiveCompleted) {
                            if (isStepSixCompleted) {
                                notCompleted = false;
                            } else {
                                // step 6 is not completed
                                UtilsFPScanner.showSnakeBar(getActivity(), R.string
                                        .error_link_fingerprint_step_not_completed);
                            }
                        } else {
                            // step 5 is not completed
                            UtilsFPScanner.showSnakeBar(getActivity(), R.string
                                    .error_customer_signature_step_not_completed);
                        }
                    } else {
                        UtilsFPScanner.showSnakeBar(getActivity(), R.string
                                .error_customer_id_scan_step_is_not_completed);
                    }
                } else {
                    UtilsFPScanner.showSnakeBar(getActivity(), R.string
                            .error_book_number_step_not_completed);
                }

            } else {
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_rate_plan_step_not_completed);
            }
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string
                    .error_verify_sim_info_step_not_completed);
        }

        return notCompleted;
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
     * This method performs action when submit pin code button clicked.
     */
    private void submitPinCodeBtnClickedFunc() {
        // mSimNumber is overwritten before validation, so even an entry that fails
        // validateSimNumber replaces the stored number. Only a valid entry starts the SIM
        // validation call.
        if (mSimInfoView != null) {
            mSimNumber = mSimInfoView.getMaterialEditTextOneText();
            if (mSimInfoView.validateSimNumber(getActivity())) {
                verifySimNumberWebCall();
            }
        }
    }

    /**
     * Clears the SIM field after a failed validation; onError then puts focus back on that field.
     */
    private void resetSimInfoValues() {
        if (mSimInfoView != null) {
            mSimInfoView.getMaterialEditTextOne().setText("");
        }
    }

    /**
     * This method reset the screen
     */
    private void resetScreen() {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Restarts the flow by launching PostpaidActivity with type START_FINISH. It
                    // is posted with zero delay so it runs after the current dialog or snackbar
                    // callback returns, and any failure is only logged.
                    new ActivityManager.Builder(getActivity()).setActivityType(ActivityParam
                            .ActivityType.START_FINISH)
                            .setClass(PostpaidActivity.class).enableAnimation(true).setFlag
                            (0).build();
                } catch (Exception e) {
                    ApplicationUtils.Log.e(e.getMessage());
                }
            }
        }, 00);
    }

    @Override
    public void onClick(View v) {
        // The superclass sees every click first. The switch then routes header ids to the step
        // handlers and section button ids to their actions.
        super.onClick(v);

        switch (v.getId()) {
            // The document image buttons open the image chooser only when storage and camera
            // permissions are all granted. Otherwise permissions are requested again and nothing
            // else happens.
            case R.id.number_verification_view_img_add_btn:
            case R.id.number_verification_view_img:
                if (isPermissionVerified()) {
                    mUtilities.choseDeviceImageDialog(getActivity());
                } else {
                    verifyPermission();
                }

                break;

            // Removing the image clears the stored path, so step four cannot be submitted until a
            // new image is chosen.
            case R.id.number_verification_view_cross_img:
                mDocumentFilePath = null;
                mCustomerIDView.resetDocumentViews();
                break;

            // This submit button completes step four, not step one, and it requires
            // mDocumentFilePath.
            case R.id.number_verification_view_img_submit_btn:
                verifySimNumberWebCallOnSuccessResponseStep2();
                break;

            // One button id serves both the rate plan and book number sections. Before step two is
            // complete it confirms the plan; afterwards it books the selected number.
            case R.id.rate_plans_select_btn:
                if (isStepTwoCompleted) {
                    afterNumberIsBooked();
                } else {
                    ratePlanSelected();
                }
                break;

            case R.id.number_verification_view_cancel_button:
                numberVerificationCancelButtonClickedFunc();
                break;

            case R.id.number_verification_view_button:
                numberVerificationSubmitButtonClickedFunc();
                break;

            // This only starts the agent authorisation check. The fingerprint itself is sent after
            // the task 60 reply or after a validated agent dialog.
            case R.id.fingerprint_link_view_submit_btn:
                linkFingerPrintWebCall();
                break;

            case R.id.fingerprint_link_view_finger_scan_txt:
            case R.id.fingerprint_link_view_finger_img:
                scanFingerPrintOnButtonClick();
                break;

            case R.id.postpaid_frag_sim_info_header_view:
                simInfoHeaderViewClickFunc();
                break;

            case R.id.postpaid_frag_rate_plans_header_view:
                ratePlansHeaderViewClickFunc();
                break;

            case R.id.postpaid_frag_book_number_header_view:
                bookNumberHeaderViewClickFunc();
                break;

            case R.id.postpaid_frag_customer_id_header_view:
                customerIDHeaderViewClickFunc();
                break;

            case R.id.postpaid_frag_customer_signature_header_view:
                customerSignatureHeaderViewClickFunc();
                break;

            case R.id.postpaid_frag_link_fingerprint_header_view:
                fingerprintHeaderViewClickFunc();
                break;


            case R.id.postpaid_frag_transfer_owner_header_view:
                transferOwnershipHeaderViewClickFunc();
                break;

            // Opens the contract only after pdfCallBack has stored it; earlier clicks do nothing.
            case R.id.transfer_ownership_options_view_button1:
                if (eSaleContractFile != null) {
                    PdfUtil.openPdfIntent(getActivity(), eSaleContractFile);
                }
                break;

            case R.id.transfer_ownership_options_view_button2:
                registerButClickedFunc();
                break;

            // Queries the status of the registration stored from the task 21 reply.
            case R.id.transfer_ownership_options_view_button3:
                getRegistrationStatusWebCall();
                break;

            case R.id.customer_signature_view_signature_button:
                verifyCustomerSignature();
                break;
        }
    }

    /**
     * Returns true only when read storage, write storage and camera are all granted, checked by
     * PackageManager against the fixed package name. Any one missing gives false.
     */
    private boolean isPermissionVerified() {
        PackageManager manager = getActivity().getPackageManager();

        int hasReadStoragePermission = manager.checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE, "sa.com.cyvonor.esales");
        int hasWriteStoragePermission = manager.checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, "sa.com.cyvonor.esales");
        int hasCameraPermission = manager.checkPermission(
                Manifest.permission.CAMERA, "sa.com.cyvonor.esales");

        boolean readPermission = false;
        boolean writePermission = false;
        boolean cameraPermission = false;

        if (hasReadStoragePermission == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            readPermission = true;
        }
        if (hasWriteStoragePermission == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            writePermission = true;
        }
        if (hasCameraPermission == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            cameraPermission = true;
        }
        return readPermission && writePermission && cameraPermission;
    }

    /**
     * Fingerprint Scanning process.
     */
    private void scanFingerPrintOnButtonClick() {
        // Scanning needs an FPScannerActivity host. If the scanner is connected it scans now;
        // otherwise checkScannerPermission is called. Any other host only logs.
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

    /**
     * The view validates its own inputs first. Only then is agent authorisation requested with
     * this fragment as callback, and the reply arrives as task 60.
     */
    private void linkFingerPrintWebCall() {
        if (mLinkFingerPrintView.submitButtonFunc()) {
            mLinkFingerPrintView.getAgentAuthorisation(this);
        }
    }

    /**
     * This Web API call method verifies the entered sim number
     */
    private void verifySimNumberWebCall() {
        // Sends the SIM number, the source SIM and useFor "PST" as task 44. Success completes step
        // one and opens the rate plans; failure clears the SIM field.
        if (mSimInfoView != null) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("sim", mSimNumber);
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("useFor", "PST");

            WebConnect.Builder builder = new WebConnect.Builder(getActivity(),
                    "public/simValidation")
                    .showDialog(true)
                    .taskId(44)
                    .requestParam(params)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(this, SimVerifyStepOneModel.class,
                            WebErrorModel.class);
            WebController.apiCall(WebApi.POST_SIM_VALIDATION, builder.getApiClient());
        }
    }


    private void registerButClickedFunc() {
        postpaidSimRegistrationWebCall();
    }

    /**
     * web-call for Postpaid Sim registration.
     */
    private void postpaidSimRegistrationWebCall() {
        // Does nothing without fingerprint data. mFingerPrintUpdateModel is set by a task 8 reply,
        // and a matched reply starts the PDF, whose completion calls this method.
        if (mTransferOwnershipView != null) {
            if (mFingerPrintUpdateModel != null) {
                Map<String, Object> params = new LinkedHashMap<>();


                params.put("sourceSIM", mUtilities.getSourceSIM());
                // The booked number is passed through Validator.removeStart with "0"; the SIM
                // number comes from step one.
                params.put("msisdn", Validator.removeStart(mMsisdin, "0"));
                params.put("sim", mSimNumber);
                params.put("idNumber", mFingerPrintUpdateModel.getIdNumber());
                params.put("idType", mFingerPrintUpdateModel.getIdType());
                params.put("token", mFingerPrintUpdateModel.getToken());
                params.put("tccTransactionId", mFingerPrintUpdateModel.getTccTransactionId());
                params.put("birthDate", mFingerPrintUpdateModel.getBirthDate());
                // Each of the four name parts falls back to its EN variant when the main value is
                // empty or null, so a customer with only English names still sends all four.
                params.put("firstName", Validator.isEmptyOrNull(mFingerPrintUpdateModel
                        .getFirstName()) ? mFingerPrintUpdateModel.getFirstNameEN() :
                        mFingerPrintUpdateModel.getFirstName());

                params.put("fatherName", Validator.isEmptyOrNull(mFingerPrintUpdateModel
                        .getFatherName()) ? mFingerPrintUpdateModel.getFatherNameEN() :
                        mFingerPrintUpdateModel.getFatherName());

                params.put("grandfatherName", Validator.isEmptyOrNull(mFingerPrintUpdateModel
                        .getGrandfatherName()) ? mFingerPrintUpdateModel.getGrandfatherNameEN() :
                        mFingerPrintUpdateModel.getGrandfatherName());

                params.put("familyName", Validator.isEmptyOrNull(mFingerPrintUpdateModel
                        .getFamilyName()) ? mFingerPrintUpdateModel.getFamilyNameEN() :
                        mFingerPrintUpdateModel.getFamilyName());

                params.put("occupation", mFingerPrintUpdateModel.getOccupation());
                params.put("nationality", mFingerPrintUpdateModel.getNationality());
                params.put("gender", mFingerPrintUpdateModel.getGender());
                params.put("idExpiryDate", mFingerPrintUpdateModel.getIdExpiryDate());
                params.put("idIssueDate", mFingerPrintUpdateModel.getIdIssueDate());
                params.put("sponsorIdNumber", mFingerPrintUpdateModel.getSponsorIdNumber());
                params.put("socialStatus", mFingerPrintUpdateModel.getSocialStatus());
                params.put("fingerIndex", mFingerPrintUpdateModel.getFingerIndex());
                params.put("language", mFingerPrintUpdateModel.getLanguage());
                // Reads the branch location by casting the host to FPScannerActivity, the region
                // from the agent detail held by the fingerprint view, and the plan key from the
                // step-two selection. All three must be available when this runs.
                params.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation
                        ());
                params.put("region", mLinkFingerPrintView.getAgentDetail().
                        getRegion());
                params.put("rateplanId", mRatePlan.getRatePlansAdapter().getSelectedItem()
                        .getKey());
                Map<String, Object> requestParam = new LinkedHashMap<>();
                // The contract PDF goes as a multipart part alongside the JSON fields.
                // eSaleContractFile is assigned in afterCreatePdf just before this method is
                // called.
                requestParam.put("contract", eSaleContractFile);

                // Sent as task 21 with the fingerprint API header. onSuccess moves to step seven,
                // and onError cancels the booked number.
                WebCallMultiPartWithJson webCall = new WebCallMultiPartWithJson().addUrl
                        (getActivity(), "public/postpaidSimWithFP").showDialog
                        (true).taskId(21).requestParam(params).requestPartMapParam
                        (requestParam)
                        .httpType(WebParam.HttpType.POST).headerParam(WebController
                                .getFingerApiHeader(getActivity(), mLinkFingerPrintView
                                        .getAgentDetail())).callback
                                (this, SawaValidationStepThreeModel.class, WebErrorModel.class);
                webCall.build();
            } else {
                ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
            }
        }
    }

    /**
     * This method is Web API call method to cancel Mobile.
     *
     * @param idType        id type
     * @param idNumber      id number
     * @param contactNumber contact number
     */
    private void cancelNICMobileWebCall(final String idType, final String idNumber, final String
            contactNumber) {

        // The request is built on the UI thread and reports back as task 10. Both the success and
        // error branches for task 10 show mMessageForUserStep3 with a restart action.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mTransferOwnershipView != null) {

                    AgentDetailModel agentDataModel = mLinkFingerPrintView.getAgentDetail();

                    // A missing agent or an empty national ID sends an empty agentIdNumber; the
                    // call is still made.
                    String agentIdNumber = "";

                    if (agentDataModel != null && !Validator.isEmptyOrNull(agentDataModel
                            .getNationalId())) {
                        agentIdNumber = agentDataModel.getNationalId();
                    }

                    String branchName = "";

                    if (getActivity() instanceof FPScannerActivity) {

                        branchName = ((FPScannerActivity) getActivity()).getBranchLocation();
                    }

                    if (Validator.isEmptyOrNull(branchName) && agentDataModel != null &&
                            !Validator.isEmptyOrNull(agentDataModel.getBranch())) {

                        branchName = agentDataModel.getBranch();
                    }

                    Map<String, Object> requestMap = new LinkedHashMap<>();
                    requestMap.put("deviceSerial", mLinkFingerPrintView.getDeviceSerial());
                    requestMap.put("idNumber", idNumber);
                    requestMap.put("idType", idType);
                    requestMap.put("nationality", mLinkFingerPrintView.getNationalityCode
                            (idType));
                    requestMap.put("agentIdNumber", agentIdNumber);
                    requestMap.put("branchAddress", ((FPScannerActivity) getActivity())
                            .getBranchLocation());
                    requestMap.put("region", mLinkFingerPrintView.getAgentDetail()
                            .getRegion());
                    // requestType is the string resource named by
                    // RequestTypeParameter.CANCEL_NUMBER. The booked number and the customer
                    // contact both go through removeStart with "0".
                    requestMap.put("requestType", getString(RequestTypeParameter
                            .CANCEL_NUMBER.getValue()));
                    requestMap.put("serviceType", "POSTPAID");
                    requestMap.put("msisdn", Validator.removeStart(mMsisdin, "0"));
                    requestMap.put("customerContact", Validator.removeStart(contactNumber, "0"));
                    WebConnect.Builder builder = new WebConnect.Builder(getActivity(),
                            "public/NICMobileCancellation")
                            .showDialog(true)
                            .taskId(10)
                            .requestParam(requestMap)
                            .headerParam(WebController.getAuthorizationHeader(getActivity()))
                            .callback(PostpaidVoiceFragment.this, Object.class, WebErrorModel
                                    .class);
                    WebController.apiCall(WebApi.CANCEL_MOBILE_OWNERSHIP_URL, builder
                            .getApiClient());
                }
            }
        });

    }


    /**
     * This method calls the web api for registration status.
     */
    private void getRegistrationStatusWebCall() {

        // With no stored registration result, the id is sent as an empty string. The reply arrives
        // as task 13.
        Map<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("registrationId", mSawaValidationStepThreeModel != null ?
                mSawaValidationStepThreeModel.getRegistrationId() : "");

        WebConnect.Builder builder = new WebConnect.Builder(getActivity(),
                "public/sawaBakalaRegistrationStatus").showDialog(true)
                .taskId(13).requestParam(requestMap)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(this, RegistrationStatusModel.class, WebErrorModel.class);

        WebController.apiCall(WebApi.REGISTRATION_STATUS_GET, builder.getApiClient());
    }


    /**
     * Any error description is shown first. The status that webUtils derives from the reply then
     * decides which dialog follows.
     */
    private void getRegistrationStatusWebCallSuccessResponse(Object dataModel) {
        if (dataModel instanceof RegistrationStatusModel) {
            RegistrationStatusModel data = (RegistrationStatusModel) dataModel;
            if (!Validator.isEmptyOrNull(data.getErrorDescription())) {
                UtilsApp.showSnakeBar(getActivity(), data.getErrorDescription());
            }
            registrationStatusCodeFunc(webUtils.getRegistrationStatus(getActivity(), data),
                    data);
        }
    }

    /**
     * PENDING shows a dialog with no action, leaving the screen as it is so the status can be
     * refreshed again. ACCEPTED, SUCCESS and FAILED restart the screen from the dialog button.
     * CANCELLED stores its message and cancels the booked number; the task 10 reply then shows
     * that message with a restart action. Any other status does nothing.
     */
    private void registrationStatusCodeFunc(RegistrationStatus statusCode,
                                            RegistrationStatusModel
                                            data) {
        switch (statusCode) {
            case PENDING:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string
                        .registration_status_msg_pending), null);
                break;

            case ACCEPTED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string
                        .registration_status_msg_accepted), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetScreen();
                    }
                });
                break;

            case CANCELLED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string
                        .registration_status_msg_cancelled), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The message is stored before the cancellation call so that the task 10
                        // reply can show it.
                        mMessageForUserStep3 = getString(R.string.registration_status_msg_cancelled);
                        cancelNICMobileWebCall(mFingerPrintUpdateModel.getIdType(),
                                mFingerPrintUpdateModel.getIdNumber(), mLinkFingerPrintView
                                        .getContactNumberEditTextMaterial().getEditText());
                    }
                });
                break;

            case SUCCESS:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string
                        .registration_status_msg_success), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetScreen();
                    }
                });
                break;

            case FAILED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string
                        .registration_status_msg_failed), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetScreen();
                    }
                });
                break;
        }
    }

    /**
     * Only the first error is read. If its code is a known ErrorCode, ESFPENP and ESFPAGV show the
     * device dialog, whose button opens the agent fingerprint dialog; other codes are ignored. If
     * there are no errors and the match flag is FALSE, a non-empty token is kept for the next
     * submission.
     */
    private void linkFingerPrintWebCallErrorResponse(Object dataModel) {
        if (dataModel instanceof WebErrorModel) {
            WebErrorModel errorModel = (WebErrorModel) dataModel;
            if (errorModel.getErrors().size() > 0) {
                if (EnumUtils.isValidEnum(ErrorCode.class, errorModel.getErrors().get(0).getCode())) {
                    switch (ErrorCode.valueOf(errorModel.getErrors().get(0).getCode())) {
                        case ESFPENP:
                        case ESFPAGV:
                            mUtilitiess.showFingerPrintDeviceDialog(
                                    getActivity()
                                    ,
                                    new DialogInterface.OnClickListener() {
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
            } else if (errorModel.getMatchFlag().equalsIgnoreCase("FALSE")) {
                if (!Validator.isEmptyOrNull(errorModel.getToken())) {
                    token = errorModel.getToken();
                }
            }
        }
    }

    /**
     * The dialog reports back through onValidated, which resends the fingerprint when the agent is
     * validated.
     */
    private void showAgentFingerPrintValidationDialog() {
        getFragmentManager();
        AgentFingerPrintDialog dialogFragment = new AgentFingerPrintDialog();
        dialogFragment.setCallback(this);
        dialogFragment.show(getActivity().getFragmentManager(), "AgentFingerPrintDialog");
    }

    /**
     * Any match flag other than FALSE (ignoring case) counts as a match: the keyboard is hidden
     * and the PDF starts, which leads on to registration. A FALSE flag still replaces
     * mFingerPrintUpdateModel and shows the failure message plus any warnings. Step six stays open
     * for another attempt.
     */
    private void linkFingerPrintWebCallSuccessResponse(Object dataModel) {
        if (dataModel instanceof FingerPrintUpdateModel && getActivity() != null) {
            mFingerPrintUpdateModel = (FingerPrintUpdateModel) dataModel;
            if (!mFingerPrintUpdateModel.getMatchFlag().equalsIgnoreCase("FALSE")) {
                UtilsApp.showSnakeBar(getActivity(), getString(R.string
                        .fingerprint_has_been_linked_successfully_with_service_number));
                ApplicationUtils.showHideKeyboard(getActivity(), false);
                createPdf();
            } else {
                // if finger print is not matched.
                UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_msg_fp_screen));
                if (mLinkFingerPrintView != null) {
                }

                if (mFingerPrintUpdateModel.getWarnings() != null) {
                    mUtilitiess.showWarningMessage(getActivity(), mFingerPrintUpdateModel
                            .getWarnings());
                }
            }
        }
    }

    /**
     * Fills the step-seven summary with the customer name and the nationality name looked up from
     * its code, then shows it. Nothing happens without fingerprint data.
     */
    private void setCustomerInformation() {
        if (mTransferOwnershipView != null && mFingerPrintUpdateModel != null) {
            mTransferOwnershipView.setCustomerNameText(mUtilities.getCustomerName
                    (getActivity(), mFingerPrintUpdateModel));
            mTransferOwnershipView.setCustomerNationalityText(mLinkFingerPrintView.getNationalityFromCode(mFingerPrintUpdateModel.getNationality
                    ()));
            mTransferOwnershipView.setCustomerInfoVisibilty(View.VISIBLE);
        }
    }

    /**
     * Combines the customer data, SIM number, cached agent name, ID image path, signature path and
     * contract title into a PDF. The result arrives in pdfCallBack.
     */
    private void createPdf() {

        mUtilities.generatePDF(getActivity(), mFingerPrintUpdateModel, TASK_GENERATE_PDF,
                mSimNumber, new WebUtils().getAgentDetailFromCache(getContext()).getAgentName(),
                this, mDocumentFilePath, mCustomerSignatureView.getFilePath(),getString(R.string.contract_title_postpaid_voice));
    }

    /**
     * On a task 44 success, step one is marked done and the rate plans open through the normal
     * header handler, so the usual flag checks apply.
     */
    private void verifySimNumberWebCallOnSuccessResponseStep1() {
        UtilsFPScanner.showSnakeBar(getActivity(), R.string.sim_validation_msg);

        isStepOneCompleted = true;
        ratePlansHeaderViewClickFunc();
    }

    /**
     * Step four needs a chosen ID image. Without one the step stays open and an error is shown.
     */
    private void verifySimNumberWebCallOnSuccessResponseStep2() {
        if (Validator.isEmptyOrNull(mDocumentFilePath)) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_id_proof_doc_not_added);
        } else {
            isStepFourCompleted = true;
            customerSignatureHeaderViewClickFunc();
        }
    }

    /**
     * Delayed 500 ms so that the signature section has started expanding before scrolling to the
     * signature header's top. Scrolling is then locked, which keeps the signature pad still
     * while drawing.
     */
    private void focusOnView() {
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, mCustomerSignatureHeaderView.getTop());
                mScrollView.setEnableScrolling(false);
            }
        }, 500);
    }

    /**
     * A plan must be selected in the adapter before step two is marked done and the number booking
     * section opens.
     */
    private void ratePlanSelected() {
        if (mRatePlan.getRatePlansAdapter().getSelectedItem() == null) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.please_select);
        } else {
            isStepTwoCompleted = true;
            bookNumberHeaderViewClickFunc();
        }
    }

    /**
     * Requests the list of numbers available to book as task 19, with an empty body and no
     * progress dialog.
     */
    private void getBookNumberListWebCall() {

        Map<String, Object> requestMap = new LinkedHashMap<>();

        WebConnect.Builder builder = new WebConnect.Builder(getActivity(),
                "public/postpaidVoiceMSISDNs").showDialog(false)
                .taskId(19).requestParam(requestMap)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(this, BookNumberModel.class, WebErrorModel.class);

        WebController.apiCall(WebApi.GET_POSTPAID_VOICE_NUMBER_LIST_URL, builder.getApiClient());
    }

    /**
     * Booking is sent only when a number is selected; otherwise the user is asked to select one.
     */
    private void afterNumberIsBooked() {
        if (mBookNumber.getRatePlansAdapter().getSelectedItem() == null) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.please_select);
        } else {
            bookPostpaidNumberWebCall();
        }
    }

    /**
     * This Web api call method books the selected sim number
     */
    private void bookPostpaidNumberWebCall() {
        // Books the selected number as task 20. On success, onSuccess copies whichever number is
        // selected at that moment into mMsisdin.
        Map<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("sourceSIM", mUtilities.getSourceSIM());
        requestMap.put("msisdn", mBookNumber.getRatePlansAdapter().getSelectedItem()
                .getNumber());

        WebConnect.Builder builder = new WebConnect.Builder(getActivity(),
                "public/MSISDNBook").showDialog(false)
                .taskId(20).requestParam(requestMap)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(this, BookNumberModel.class, WebErrorModel.class);
        WebController.apiCall(WebApi.BOOK_POSTPAID_SIM_NUMBER_URL, builder.getApiClient());
    }

    /**
     * Asks the view to save the signature, then treats a non-empty file path as signed. In that
     * case step five is marked done, scrolling is unlocked and the fingerprint section opens.
     */
    private void verifyCustomerSignature() {
        if (mCustomerSignatureView != null) {
            mCustomerSignatureView.signatureButtonClick();
            if (!Validator.isEmptyOrNull(mCustomerSignatureView.getFilePath())) {
                isStepFiveCompleted = true;
                mScrollView.setEnableScrolling(true);
                fingerprintHeaderViewClickFunc();
            } else {
                //show error.
                UtilsFPScanner.showSnakeBar(getActivity(), R.string
                        .error_customer_signature_step_not_completed);
            }
        } else {
            //show error.
            UtilsFPScanner.showSnakeBar(getActivity(), R.string
                    .error_customer_signature_step_not_completed);
        }
    }

    /**
     * Stores the registration result, shows the refresh status button and moves to the last step.
     */
    private void verifySimRegistrationWebCallOnSuccessResponse(final Object dataModel) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (dataModel instanceof SawaValidationStepThreeModel && getActivity() !=
                        null) {
                    UtilsApp.showSnakeBar(getActivity(), getString(R.string.refresh_status_capital));
                    mSawaValidationStepThreeModel = (SawaValidationStepThreeModel) dataModel;
                    // Shows the refresh-status button and disables and greys the register button,
                    // then marks step six done so that the step-seven header check passes.
                    mTransferOwnershipView.getButton3().setVisibility(View.VISIBLE);
                    mTransferOwnershipView.getButton2().setClickable(false);
                    mTransferOwnershipView.getButton2().setBackgroundDrawableTint(R.color
                            .btn_app_grey);
                    isStepSixCompleted = true;
                    transferOwnershipHeaderViewClickFunc();

                }
            }
        });
    }

    /*
      ActivityResult Part Start
     */


    private void afterCropImageFunc(Object object) {

        // Only a Uri result is used, and the document image is set only when a non-empty path was
        // found. Any exception is logged so the image step can be retried.
        try {
            if (object != null && object instanceof Uri) {
                mDocumentFilePath = ApplicationUtils.File.getPath(getActivity(), (Uri) object);
                if (!Validator.isEmptyOrNull(mDocumentFilePath)) {
                    mCustomerIDView.setDocumentImage(getActivity(), (Uri) object);
                }
            }
        } catch (Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    /**
     * Activity Result Func.
     */
    private void activityResultFunc(int requestCode, int resultCode, Intent data) {
        // The user's language is re-applied first. Codes 100 and 200 may return a CropParam, which
        // is kept in mCropParam. Codes 300 and 400 return the final image, which is handed to
        // afterCropImageFunc. Other codes are ignored.
        new LocaleUpdate(getActivity(), UtilsApp.getUserLanguageCode(getActivity()));
        Object object;

        switch (requestCode) {

            case 100:
            case 200:
                object = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode,
                        data, mCropParam);
                if (object != null && object instanceof CropParam) {
                    mCropParam = (CropParam) object;
                }
                break;

            case 300:
            case 400:
                object = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode,
                        data, mCropParam);
                afterCropImageFunc(object);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultFunc(requestCode, resultCode, data);
    }

    /*
       ActivityResult Part End
       */

    /*
  WebCallBack SuccessPart & ErrorPart Function Start
 */


    @Override
    public void onSuccess(Object dataModel, String response, int taskId, int statusCode) {
        // Routes each reply by the task id given to its request: 9 plans, 44 SIM validation, 19
        // number list, 20 booking, 8 fingerprint validation, 10 number cancellation, 13
        // registration status, 21 registration and 60 agent authorisation. Unknown ids are only
        // logged.
        ApplicationUtils.Log.d(response);
        switch (taskId) {
            case 9:
                handleSuccessResponsePostPaidPlanList(dataModel);
                break;
            case 44:
                verifySimNumberWebCallOnSuccessResponseStep1();
                break;

            case 19:
                handleSuccessResponsePostPaidNumbersList(dataModel);
                break;
            case 20:
                // The booked number is read from the current selection, then step three is marked
                // done and the customer ID section opens.
                mMsisdin = mBookNumber.getRatePlansAdapter().getSelectedItem().getNumber();
                isStepThreeCompleted = true;

                customerIDHeaderViewClickFunc();
                break;
            case 8:
                linkFingerPrintWebCallSuccessResponse(dataModel);
                break;

            case 10:

                // Shows the stored message with an action tagged TASK_SCREEN_REFRESH, which
                // restarts the screen when tapped.
                if (!Validator.isEmptyOrNull(mMessageForUserStep3)) {
                    new Alert.SnackBar(getActivity())
                            .setMessage(mMessageForUserStep3)
                            .setDuration(-2)
                            .setListener(this)
                            .setUniqueId(TASK_SCREEN_REFRESH)
                            .show();
                }

                break;
            case 13:
                getRegistrationStatusWebCallSuccessResponse(dataModel);
                break;

            // The success message is set first, then the step-seven update is run and the snackbar
            // shown. This snackbar has no restart action.
            case 21:
                mMessageForUserStep3 = getString(R.string.success_msg_sim_registration);
                verifySimRegistrationWebCallOnSuccessResponse(dataModel);
                if (!Validator.isEmptyOrNull(mMessageForUserStep3)) {
                    new Alert.SnackBar(
                            getActivity())
                            .setMessage(mMessageForUserStep3)
                            .setDuration(-2)
                            .show();
                }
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
    public void onError(Object errorModel, String response, int taskId, int statusCode) {
        ApplicationUtils.Log.d(response);
        // The superclass handles the error first, and the switch then adds step-specific recovery.
        // Task 60 errors get nothing extra.
        super.onError(errorModel, response, taskId, statusCode);
        switch (taskId) {
            case 44:
                resetSimInfoValues();
                mSimInfoView.getMaterialEditTextOne().requestFocus();
                break;

            case 8:
                linkFingerPrintWebCallErrorResponse(errorModel);
                break;
            case 60:

                break;
            case 10:
                if (!Validator.isEmptyOrNull(mMessageForUserStep3)) {
                    new Alert.SnackBar(getActivity())
                            .setMessage(mMessageForUserStep3)
                            .setDuration(-2)
                            .setListener(this)
                            .setUniqueId(TASK_SCREEN_REFRESH)
                            .show();
                }

                break;

            case 21:
                // A failed registration keeps the raw response as the message and cancels the
                // booked number. This reads mFingerPrintUpdateModel, which a task 8 reply set
                // before registration was sent.
                mMessageForUserStep3 = response;
                cancelNICMobileWebCall(mFingerPrintUpdateModel.getIdType(),
                        mFingerPrintUpdateModel.getIdNumber(),
                        mLinkFingerPrintView.getContactNumberEditTextMaterial()
                                .getEditText());
                break;

            default:
                ApplicationUtils.Log.e("No event fired");
                break;
        }
    }


    /*
    WebCallBack SuccessPart & ErrorPart Function End
   */


    /*
    PDFCallBack part.
    */
    @Override
    public void pdfCallBack(File file, int taskId, String message, PdfParam.StatusCode pdfStatusCode) {
        // COMPLETE stores the file and sends registration at once. ERROR shows the message, and
        // registration is not sent.
        ApplicationUtils.Log.i(message);
        switch (pdfStatusCode) {
            /*
            * for complete task.
            * */
            case COMPLETE:
                afterCreatePdf(file);
                break;
            /*
            * for error task.
            * */
            case ERROR:
                UtilsApp.showSnakeBar(getActivity(), message);
                break;
        }
    }

    /*
     PDFCallBack part
     */

    private void afterCreatePdf(File file) {
        // The file must be stored before registerButClickedFunc runs, because the registration
        // call uploads it.
        this.eSaleContractFile = file;
        registerButClickedFunc();
    }


    /*
                FP Part
                Start
          */
    @Override
    public void onImage(Bitmap bitmap) {

        // If the bitmap is null or the fingerprint view has no image view, the image is reset and
        // "no fingerprint" is reported. Otherwise the image is shown and stored, and the quality
        // label reads accepted or rejected based on the host's image quality. A host that is not
        // an FPScannerActivity always gets rejected.
        if (bitmap != null && mLinkFingerPrintView.getFingerImageView() != null) {

            mLinkFingerPrintView.getFingerImageView().setImageBitmap(bitmap);
            mLinkFingerPrintView.setFingerImageBitmap(bitmap);
            ApplicationUtils.Log.i("bitmap :" + bitmap.getByteCount() +
                    "bitmap :" + bitmap.toString());
            ApplicationUtils.Log.i("bitmap Raw :" + ((FPScannerActivity) getActivity()).fingerprintImage
                    .getRawFingerprint());

            if (getActivity() instanceof FPScannerActivity) {

                if (mUtilities.isImageQualityValid(getActivity(), ((FPScannerActivity)
                        getActivity()).getImageQuality())) {

                    mLinkFingerPrintView.getFingerImageQualityTextView().setText
                            (getString(R.string
                                    .finger_quality_accepted));
                    mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(ContextCompat
                            .getColor(getActivity(), R.color.fp_quality_accepted));

                } else {

                    mLinkFingerPrintView.getFingerImageQualityTextView().setText
                            (getString(R
                                    .string.finger_quality_rejected));
                    mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(ContextCompat
                            .getColor(getActivity(), R.color.fp_quality_rejected));

                }
            } else {
                mLinkFingerPrintView.getFingerImageQualityTextView().setText(getString(R
                        .string.finger_quality_rejected));
                mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(ContextCompat
                        .getColor(getActivity(), R.color.fp_quality_rejected));

            }
            // show the text
            mLinkFingerPrintView.getFingerImageQualityTextView().setVisibility(View.VISIBLE);

        } else {
            mLinkFingerPrintView.resetFPImage(false);
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.fingerprint_not_detected);
        }
    }

    @Override
    public void onPluggedDevice() {
        // Only a PostpaidActivity host starts a scan here; any other host just logs.
        ApplicationUtils.Log.d("Registration frag -> onPluggedDevice");
        // Scanning starts once the device is plugged in.
        if (getActivity() instanceof PostpaidActivity) {
            ((PostpaidActivity) getActivity()).scanFingerprintAsynchronously(this);
        }
    }

    /*
      FP Part
      End
     */

    @Override
    public void onSnackBarActionClicked(int uniqueId, View view) {
        // TASK_SCREEN_REFRESH is the only id with an action, and it restarts the screen.
        switch (uniqueId) {
            case TASK_SCREEN_REFRESH:
                resetScreen();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the rate plans as task 9. isProgress controls the progress dialog, and initUI passes
     * false.
     */
    private void getPostpaidPlansList(boolean isProgress) {
        // call API here
        WebConnect.Builder builder = new WebConnect.Builder(getContext(),
                "public/content/eSalesPostpaidVoiceRatePlans")
                .showDialog(isProgress)
                .taskId(9).requestParam(new LinkedHashMap<>())
                .headerParam(WebController.getAuthorizationHeader(getContext()))
                .callback(this, ProductInfoListModel.class, WebErrorModel.class);

        WebController.apiCall(WebApi.GET_POSTPAID_VOICE_PLANS_LIST, builder.getApiClient());
    }

    /**
     * Keeps only plans whose message legacy value is "N" (ignoring case), and replaces the adapter
     * list even when none remain. For example, plans marked N, Y and n give a list of two.
     */
    private void handleSuccessResponsePostPaidPlanList(Object dataModel) {
        if (dataModel instanceof ProductInfoListModel) {
            List<ProductInfoListModel.ContentClass> ratePlansList = new ArrayList<>();
            if (!((ProductInfoListModel) dataModel).getContent().isEmpty()) {
                for (ProductInfoListModel.ContentClass contentClass : ((ProductInfoListModel)
                        dataModel).getContent()) {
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
     * Wraps each returned number in an unselected BookNumberSelectionModel. An empty list or
     * another model type leaves the current list in place and only logs.
     */
    private void handleSuccessResponsePostPaidNumbersList(Object dataModel) {
        if (dataModel instanceof BookNumberModel && !((BookNumberModel) dataModel).getNumbers().isEmpty()) {
            List<BookNumberSelectionModel> bookNumbers = new ArrayList<>();
            for (String number : ((BookNumberModel) dataModel).getNumbers()) {
                BookNumberSelectionModel bookNumberSelectionModel = new
                        BookNumberSelectionModel();
                bookNumberSelectionModel.setNumber(number);
                bookNumberSelectionModel.setSelected(false);
                bookNumbers.add(bookNumberSelectionModel);
            }
            mBookNumber.setRateList(bookNumbers);
        } else {
            ApplicationUtils.Log.e("BookNumberModel model is null or Response is not correct");
        }
    }

    /**
     * Handles task 60. "Active" flags the host with setIsCriticalToExit and sends the fingerprint
     * as task 8 with the booked number, the stored token and the SIM number. "Suspended" shows the
     * agent message, and "Not Authorized" opens the agent fingerprint dialog. Other statuses do
     * nothing.
     */
    public void handleAgentAuthorisationResponse(Object dataModel) {
        if (dataModel != null && dataModel instanceof AgentAuthorisationDetailsModel) {
            AgentAuthorisationDetailsModel model = (AgentAuthorisationDetailsModel) dataModel;
            switch (model.getAgentStatus()) {
                case "Active":
                    ((PostpaidActivity) getActivity()).setIsCriticalToExit
                            (true);
                    mLinkFingerPrintView.submitFingerDataWebCallPostpaid(mMsisdin,
                            token, mSimNumber,
                            "public/fingerPrintValidation", 8, WebApi.FINGER_PRINT_VALIDATION_URL, true);
                    break;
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
     * Receives the agent dialog result. A validated agent sends the same task 8 submission as the
     * "Active" status; otherwise the suspended message is shown.
     */
    @Override
    public void onValidated(boolean isValidated) {
        if (isValidated) {
            ((PostpaidActivity) getActivity()).setIsCriticalToExit
                    (true);
            mLinkFingerPrintView.submitFingerDataWebCallPostpaid(mMsisdin, token, mSimNumber,
                    "public/fingerPrintValidation", 8, WebApi.FINGER_PRINT_VALIDATION_URL, true);
        } else {
            new Alert.SnackBar(getActivity())
                    .setMessage(getActivity().getString(R.string.agent_suspended_message))
                    .setDuration(-2)
                    .show();
        }
    }
}
