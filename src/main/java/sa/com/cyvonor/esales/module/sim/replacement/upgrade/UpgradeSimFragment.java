/*
 * Drives a six-step wizard that moves a customer's line onto a primary SIM and two secondary SIMs.
 * The steps are: look up and pick a SIM, enter the SIM numbers, attach an ID document image,
 * capture a signature, authorise the agent and validate a fingerprint, then register. Each step is
 * a collapsible panel under a StepHeaderView, and onClick routes header and button clicks. Five
 * completion flags decide which panel may open, and the collapse and expand helpers close the
 * other panels when one opens. Web replies return to onSuccess or onError keyed by task id; a
 * fingerprint match builds a contract PDF whose completion immediately posts the multipart upgrade
 * request.
 */
package sa.com.cyvonor.esales.module.sim.replacement.upgrade;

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
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.AgentAuthorisationDetailsModel;
import sa.com.cyvonor.esales.model.FingerPrintUpdateModel;
import sa.com.cyvonor.esales.model.RegistrationStatusModel;
import sa.com.cyvonor.esales.model.SimDetailsModel;
import sa.com.cyvonor.esales.model.SimInfoModel;
import sa.com.cyvonor.esales.model.SimReplacementModel;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintCallback;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintDialog;
import sa.com.cyvonor.esales.module.reusable.view.CustomerIDSelectionView;
import sa.com.cyvonor.esales.module.reusable.view.CustomerSignatureView;
import sa.com.cyvonor.esales.module.reusable.view.FingerPrintLinkView;
import sa.com.cyvonor.esales.module.reusable.view.MultiSimValidationView;
import sa.com.cyvonor.esales.module.reusable.view.SimInfoView;
import sa.com.cyvonor.esales.module.reusable.view.StepHeaderView;
import sa.com.cyvonor.esales.module.reusable.view.TransferOwnershipOptionsView;
import sa.com.cyvonor.esales.pdf.PdfHandler;
import sa.com.cyvonor.esales.pdf.PdfParam;
import sa.com.cyvonor.esales.pdf.PdfUtil;
import sa.com.cyvonor.esales.util.CustomScrollView;
import sa.com.cyvonor.esales.util.UtilsApp;
import sa.com.cyvonor.esales.util.UtilsAppImage;

/**
 * Acts as its own callback for PDF generation, fingerprint scanner events (onImage,
 * onPluggedDevice), snack bar actions and the agent fingerprint dialog (onValidated), besides the
 * web callbacks onSuccess and onError.
 */
@SuppressWarnings("All")
public class UpgradeSimFragment extends EsalesBaseFragment implements PdfHandler.Callback, OnFPProcess, AlertParam.OnSnackBarActionListener, AgentFingerPrintCallback {

    /**
     * The panel expanded last in this fragment; headerViewClickedFunc skips expanding when the
     * clicked view equals it.
     */
    private View mExpandedView;
    /**
     * Task id passed to generatePDF. pdfCallBack branches on the status code alone, not on this
     * id.
     */
    private static final int TASK_GENERATE_PDF = 111;
    /**
     * The bound panels and headers are filled when initUI calls ButterKnife.bind, which is why the
     * helper methods null-check several of them before use.
     */
    @Bind(R.id.upgrade_sim_frag_sim_details_header_view)
    StepHeaderView mSimDetailsHeaderView;
    @Bind(R.id.upgrade_sim_frag_sim_details_view)
    SimInfoView mSimDetailsView;
    @Bind(R.id.upgrade_sim_frag_multi_sim_validation_header_view)
    StepHeaderView mMultiSimHeaderView;
    @Bind(R.id.upgrade_sim_frag_multi_sim_validation_view)
    MultiSimValidationView mMultiSimVerificationView;
    @Bind(R.id.upgrade_sim_frag_customer_id_header_view)
    StepHeaderView mCustomerIDHeaderView;
    @Bind(R.id.upgrade_sim_frag_customer_id_view)
    CustomerIDSelectionView mCustomerIDView;
    @Bind(R.id.upgrade_sim_frag_customer_signature_header_view)
    StepHeaderView mCustomerSignatureHeaderView;
    @Bind(R.id.upgrade_sim_frag_customer_signature_view)
    CustomerSignatureView mCustomerSignatureView;
    @Bind(R.id.upgrade_sim_frag_link_fingerprint_header_view)
    StepHeaderView mLinkFingerPrintHeaderView;
    @Bind(R.id.upgrade_sim_frag_transfer_owner_header_view)
    StepHeaderView mTransferOwnershipHeaderView;
    @Bind(R.id.upgrade_sim_frag_link_fingerprint_view)
    FingerPrintLinkView mLinkFingerPrintView;
    @Bind(R.id.upgrade_sim_frag_transfer_owner_view)
    TransferOwnershipOptionsView mTransferOwnershipView;
    @Bind(R.id.upgrade_sim_frag_scroll_view)
    CustomScrollView mScrollView;
    /**
     * Unique id given to the snack bar for a failed upgrade; onSnackBarActionClicked matches it to
     * restart the wizard.
     */
    private final int TASK_SCREEN_REFRESH = 112;
    /**
     * Holds the fixed success text after an upgrade reply, or the server's error message after an
     * upgrade failure, and is shown in a snack bar when non-empty.
     */
    String mMessageForUserStep3 = "";
    /**
     * Path of the picked ID document image. It stays null until afterCropImageFunc resolves one
     * and is cleared by the cross icon. Step three refuses to complete while it is empty, and the
     * path is also passed into the contract PDF.
     */
    String mDocumentFilePath = null;
    /**
     * Upgrade reply, kept for its registration id, which the status query sends. While this is
     * null the query sends an empty id.
     */
    SimReplacementModel mSimValidationStepModel = null;
    /**
     * Crop state returned by activity results 100 and 200 and passed back in for results 300 and
     * 400, so both stages of the image flow share it.
     */
    private CropParam mCropParam;
    /**
     * Token taken from a non-matching fingerprint error reply. It is sent with the next
     * fingerprint validation and stays empty until such a reply arrives.
     */
    private String token = "";
    /**
     * The string returned by the multi-SIM view's get3simNumbers in step two. It is sent with
     * fingerprint validation and passed to the contract PDF.
     */
    private String mSimNumber = "";
    private String mPUK2Number = "";
    /**
     * MSISDN typed in step one, captured when the SIM lookup reply arrives. It feeds fingerprint
     * validation and, after removeStart with "0", the upgrade request.
     */
    private String mMsisdin = "";
    /**
     * Number of the SIM picked from the lookup list in step one.
     */
    private String oldSim = "";
    private String newSim = "";
    /**
     * Latest fingerprint validation reply, stored whether or not it matched. The upgrade request
     * is sent only once this is non-null, and it supplies the token, transaction id, occupation,
     * finger index and customer details for the contract and step six.
     */
    private FingerPrintUpdateModel mFingerPrintUpdateModel;
    /**
     * Contract PDF produced after a fingerprint match. It is uploaded as the multipart part
     * "contract" and opened by the view-contract button, which does nothing while this is null.
     */
    private File eSaleContractFile;
    private UtilsAppImage mUtilities = new UtilsAppImage();
    /**
     * Completion flags for steps one to five. Each is only ever set to true, after its step's
     * check passes, so a finished step cannot be reopened; step six has no flag and opens once all
     * five are set.
     */
    private boolean isStepOneCompleted = false;
    private boolean isStepTwoCompleted = false;
    private boolean isStepThreeCompleted = false;
    private boolean isStepFourCompleted = false;
    private boolean isStepFiveCompleted = false;

    /**
     * No arguments are attached, so every field starts from its declared default.
     */
    public static UpgradeSimFragment init() {
        UpgradeSimFragment fragment = new UpgradeSimFragment();
        return fragment;
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        // mView persists across view recreation. Inflation, binding, listeners, header setup and
        // the permission request therefore run only the first time.
        if (mView == null) {
            mView = inflater.inflate(R.layout.upgrade_sim_view, null);
            // Must come before everything below, because every following call touches the bound
            // views.
            ButterKnife.bind(this, mView);
            addClickListener();
            mScrollView.setEnableScrolling(true);

            // Requests storage and camera permissions up front. onRequestPermissionsResult only
            // forwards to the base class, and isPermissionVerified re-checks before the document
            // image chooser opens.
            verifyPermission();
            // Passing 0 as the image id leaves each header's icon untouched; the init calls below
            // set the step icons instead.
            setSimDetailsHeaderValue(getString(R.string.customer_sim_details), 0);
            setMultiSimHeaderValues(getString(R.string.multi_sim_info), 0);
            setCustomerIDHeaderValues(getString(R.string.customer_id), 0);
            setCustomerSignatureHeaderValues(getString(R.string.customer_signature_header), 0);
            setLinkFingerprintHeaderValues(getString(R.string.sim_replacement), 0);
            setSimTransferOwnerHeaderValues(getString(R.string.network_registration), 0);
            initSimDetailsView();
            initMultiSimValidationView();
            initCDustomerIdView();
            initCustomerSignatureView();
            initLinkFingerPrintView();
            initTransferOwnershipView();

            // Greys every header title; the next two calls then open the first panel and darken
            // its title, so the wizard starts on step one.
            resetTextColorHeaderTextView();
            headerViewClickedFunc(mSimDetailsView);
            selectedHeaderView(R.id.upgrade_sim_frag_sim_details_header_view);
        }
        return mView;
    }

    private void verifyPermission() {
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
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
     * The fragment is the listener for all six headers and several panels. onClick also handles
     * the ids of buttons inside those panels.
     */
    private void addClickListener() {
        mSimDetailsHeaderView.setOnClickListener(this);
        mMultiSimHeaderView.setOnClickListener(this);
        mCustomerIDHeaderView.setOnClickListener(this);
        mCustomerSignatureHeaderView.setOnClickListener(this);
        mLinkFingerPrintHeaderView.setOnClickListener(this);
        mTransferOwnershipHeaderView.setOnClickListener(this);
        mSimDetailsView.setOnClickListener(this);
        mMultiSimVerificationView.setOnClickListener(this);
        mLinkFingerPrintView.setOnClickListener(this);
        mTransferOwnershipView.setOnClickListener(this);
        mCustomerIDView.setOnClickListener(this);
    }

    /**
     * Empty or null text and a zero image id each leave that part of the header unchanged, so a
     * caller can change the text or the icon alone. A null header is only logged. The five setters
     * below follow the same rules for their own headers.
     */
    private void setSimDetailsHeaderValue(String text, int imageResId) {
        if (mSimDetailsHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mSimDetailsHeaderView.setText(text);
            }

            if (imageResId != 0) {
                mSimDetailsHeaderView.setImageRes(imageResId);
            }
        } else {
            ApplicationUtils.Log.d("setSimHeaderValues -> sim info header view is null");
        }
    }

    private void setMultiSimHeaderValues(String text, int imageResId) {
        if (mMultiSimHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mMultiSimHeaderView.setText(text);
            }

            if (imageResId != 0) {
                mMultiSimHeaderView.setImageRes(imageResId);
            }
        } else {
            ApplicationUtils.Log.d("setSimHeaderValues -> sim info header view is null");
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

    /**
     * Matching uses runtime class, not identity, and relies on the six panels being of distinct
     * types. The branch matching the clicked panel collapses the other five and leaves it as is.
     * Any other object, including null, falls through and collapses all six.
     */
    private void collapseAllViews(final Object expandedView) {

        if (mSimDetailsView.getClass().isInstance(expandedView)) {
            collapseView(mMultiSimVerificationView);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mMultiSimVerificationView.getClass().isInstance(expandedView)) {
            collapseView(mSimDetailsView);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mCustomerIDView.getClass().isInstance(expandedView)) {
            collapseView(mSimDetailsView);
            collapseView(mMultiSimVerificationView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mCustomerSignatureView.getClass().isInstance(expandedView)) {
            collapseView(mSimDetailsView);
            collapseView(mMultiSimVerificationView);
            collapseView(mCustomerIDView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mLinkFingerPrintView.getClass().isInstance(expandedView)) {
            collapseView(mSimDetailsView);
            collapseView(mMultiSimVerificationView);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mTransferOwnershipView);
        } else if (mTransferOwnershipView.getClass().isInstance(expandedView)) {
            collapseView(mSimDetailsView);
            collapseView(mMultiSimVerificationView);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
        } else {
            collapseView(mSimDetailsView);
            collapseView(mMultiSimVerificationView);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        }
    }

    /**
     * Animation failures are logged and swallowed, so one failing panel does not stop the
     * remaining collapses.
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
     * Every call first switches the ID panel back to showing its document view, whichever panel is
     * opening. mExpandedView is updated only when expand does not throw, so after a failure the
     * same header can be clicked again to retry.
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
     * Clicking the panel that is already open does nothing. The expand is posted with zero delay,
     * so it runs on a later pass of the message loop, after the collapse calls have returned.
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
     * Only initUI calls this. selectedHeaderView darkens the chosen title without greying the
     * others, so titles stay black once a step has been selected.
     */
    private void resetTextColorHeaderTextView() {
        mSimDetailsHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mMultiSimHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerIDHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
    }

    /**
     * Marks the chosen step as selected with its number and every earlier step's header as
     * completed. For example, the signature header id shows step 4 selected and steps 1 to 3
     * completed. Step six also fills in the customer details from the fingerprint reply, and ids
     * outside these six cases do nothing.
     */
    private void selectedHeaderView(int resId) {
        switch (resId) {
            case R.id.upgrade_sim_frag_sim_details_header_view:
                mSimDetailsHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mSimDetailsHeaderView.setImageOnSelectedStep(1);
                break;
            case R.id.upgrade_sim_frag_link_fingerprint_header_view:
                mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mLinkFingerPrintHeaderView.setImageOnSelectedStep(5);
                mSimDetailsHeaderView.setImageOnCompletedStep();
                mMultiSimHeaderView.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();
                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                break;
            case R.id.upgrade_sim_frag_multi_sim_validation_header_view:
                mMultiSimHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mMultiSimHeaderView.setImageOnSelectedStep(2);
                mSimDetailsHeaderView.setImageOnCompletedStep();
                break;
            case R.id.upgrade_sim_frag_customer_id_header_view:
                mCustomerIDHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerIDHeaderView.setImageOnSelectedStep(3);
                mSimDetailsHeaderView.setImageOnCompletedStep();
                mMultiSimHeaderView.setImageOnCompletedStep();
                break;
            case R.id.upgrade_sim_frag_customer_signature_header_view:
                mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerSignatureHeaderView.setImageOnSelectedStep(4);
                mSimDetailsHeaderView.setImageOnCompletedStep();
                mMultiSimHeaderView.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();
                break;
            case R.id.upgrade_sim_frag_transfer_owner_header_view:
                mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat
                        .getColor(getActivity(), R.color.black));
                mTransferOwnershipHeaderView.setImageOnSelectedStep(6);
                mSimDetailsHeaderView.setImageOnCompletedStep();
                mMultiSimHeaderView.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();
                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                mLinkFingerPrintHeaderView.setImageOnCompletedStep();
                setCustomerInformation();
                break;
        }
    }

    /**
     * Step one's header starts in the selected state.
     */
    private void initSimDetailsView() {
        if (mSimDetailsView != null) {
            mSimDetailsView.setActivity(getActivity());
            mSimDetailsHeaderView.setImageOnSelectedStep(1);
        }
    }

    /**
     * Steps two to six start in the pre-completion header state with their step numbers.
     */
    private void initMultiSimValidationView() {
        if (mMultiSimVerificationView != null) {
            mMultiSimVerificationView.setActivity(getActivity());
            mMultiSimHeaderView.setImageOnPreCompletionStep(2);
            mMultiSimVerificationView.setOnClickListener(this);
        }
    }

    private void resetNumberVerificationView() {
        if (mMultiSimVerificationView != null) {

        }
    }

    /**
     * The upgrade panel starts with only the view-contract button showing. The register button is
     * hidden here and never shown again, because the upgrade is posted automatically after the PDF
     * is created. The refresh-status button appears once an upgrade reply succeeds.
     */
    private void initTransferOwnershipView() {
        if (mTransferOwnershipView != null) {
            mTransferOwnershipView.setButton1Text(getString(R.string.view_contract_capital));
            mTransferOwnershipView.setButton2Text(getString(R.string.register_sim_capital));
            mTransferOwnershipView.setButton3Text(getString(R.string.refresh_status_capital));
            mTransferOwnershipView.getButton3().setVisibility(View.GONE);
            mTransferOwnershipHeaderView.setImageOnPreCompletionStep(6);
            mTransferOwnershipView.getButton2().setVisibility(View.GONE);
        }
    }

    private void initCDustomerIdView() {
        if (mCustomerIDView != null) {
            mCustomerIDHeaderView.setImageOnPreCompletionStep(3);
        }
    }

    private void initCustomerSignatureView() {
        if (mCustomerSignatureView != null) {
            mCustomerSignatureHeaderView.setImageOnPreCompletionStep(4);
            mCustomerSignatureView.setOnClickListener(this);
        }
    }

    /**
     * Gives the fingerprint panel the activity, the scroll view and this fragment, and labels its
     * submit button with the register-SIM text.
     */
    private void initLinkFingerPrintView() {
        if (mLinkFingerPrintView != null) {
            mLinkFingerPrintView.applyValues(getActivity(), mScrollView, this);
            mLinkFingerPrintView.prepareViewForSimReplacement();
            mLinkFingerPrintHeaderView.setImageOnPreCompletionStep(5);
            mLinkFingerPrintView.setmSubmitButtonText(getString(R.string.register_sim_capital));
        }
    }

    /**
     * Step one can be reopened only until it completes; afterwards clicking its header shows a
     * completed-step message.
     */
    private void simDetailsHeaderViewClickFunc() {
        if (!isStepOneCompleted) {
            selectedHeaderView(R.id.upgrade_sim_frag_sim_details_header_view);
            headerViewClickedFunc(mSimDetailsView);
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_sim_details_step_completed);
        }
    }

    /**
     * Opens step two only when step one is done and step two is not. It is also called directly
     * once a SIM is picked. Before step one is done, the only effect is the message shown by
     * checkNotCompletedStep.
     */
    private void simInfoHeaderViewClickFunc() {
        if (isStepOneCompleted && isStepTwoCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_is_completed);
        } else if (isStepOneCompleted && !isStepTwoCompleted) {
            selectedHeaderView(R.id.upgrade_sim_frag_multi_sim_validation_header_view);
            headerViewClickedFunc(mMultiSimVerificationView);
        } else if (!isStepOneCompleted) {
            if (checkNotCompletedStep()) {
                return;
            }
        }
    }

    /**
     * Same gating one step later: step two must be done and step three still open. The same
     * pattern repeats for the signature and fingerprint headers below.
     */
    private void customerIDHeaderViewClickFunc() {
        if (isStepTwoCompleted && isStepThreeCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_completed);
        } else if (isStepTwoCompleted && !isStepThreeCompleted) {
            selectedHeaderView(R.id.upgrade_sim_frag_customer_id_header_view);
            headerViewClickedFunc(mCustomerIDView);
        } else if (!isStepTwoCompleted) {
            if (checkNotCompletedStep()) {
                return;
            }
        }
    }

    /**
     * After opening the signature panel, focusOnView scrolls to it and disables scrolling;
     * verifyCustomerSignature re-enables scrolling once a signature file exists.
     */
    private void customerSignatureHeaderViewClickFunc() {
        if (isStepThreeCompleted && isStepFourCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_is_completed);
        } else if (isStepThreeCompleted && !isStepFourCompleted) {
            selectedHeaderView(R.id.upgrade_sim_frag_customer_signature_header_view);
            headerViewClickedFunc(mCustomerSignatureView);
            focusOnView();
        } else if (!isStepThreeCompleted) {
            if (checkNotCompletedStep()) {
                return;
            }
        }
    }

    /**
     * Opening the fingerprint panel also moves focus to its ID number field.
     */
    private void fingerprintHeaderViewClickFunc() {
        if (isStepFourCompleted && isStepFiveCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_is_completed);
        } else if (isStepFourCompleted && !isStepFiveCompleted) {
            selectedHeaderView(R.id.upgrade_sim_frag_link_fingerprint_header_view);
            headerViewClickedFunc(mLinkFingerPrintView);
            mLinkFingerPrintView.getIdNumberEditTextMaterial().requestFocus();
        } else if (!isStepFourCompleted) {
            if (checkNotCompletedStep()) {
                return;
            }
        }
    }

    /**
     * Opens the final panel only when all five earlier steps are done; otherwise the first pending
     * step's message is shown. It is called automatically once the upgrade reply succeeds.
     */
    private void transferOwnershipHeaderViewClickFunc() {
        if (!checkNotCompletedStep()) {
            selectedHeaderView(R.id.upgrade_sim_frag_transfer_owner_header_view);
            headerViewClickedFunc(mTransferOwnershipView);
        }
    }

    // Returns true and shows the first pending step's message while any step is incomplete.
    private boolean checkNotCompletedStep() {
        // Example: with steps one and two done and step three not done, the customer ID message is
        // shown and true is returned.
        boolean check = true;
        if (!isStepOneCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_service_info_step_not_completed);
        } else {
            if (!isStepTwoCompleted) {
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_not_completed);
            } else {
                if (!isStepThreeCompleted) {
                    UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_not_completed);
                } else {
                    if (!isStepFourCompleted) {
                        UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
                    } else {
                        if (!isStepFiveCompleted) {
                            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_not_completed);
                        } else {
                            check = false;
                        }
                    }
                }
            }
        }
        return check;
    }

    private void numberVerificationCancelButtonClickedFunc() {
        if (mMultiSimVerificationView != null) {
            resetNumberVerificationView();
        }
    }

    private void resetSimInfoValues() {
    }

    /**
     * Restarts UpgradeSimActivity with START_FINISH. The restart is posted, so it runs after the
     * current dialog or snack bar callback returns, and a failed launch is only logged.
     */
    private void resetScreen() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    new ActivityManager.Builder(getActivity())
                            .setActivityType(ActivityParam.ActivityType.START_FINISH)
                            .setClass(UpgradeSimActivity.class)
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
        switch (v.getId()) {
            case R.id.upgrade_sim_frag_sim_details_header_view:
                simDetailsHeaderViewClickFunc();
                break;
            case R.id.upgrade_sim_frag_transfer_owner_header_view:
                transferOwnershipHeaderViewClickFunc();
                break;
            case R.id.upgrade_sim_frag_multi_sim_validation_header_view:
                simInfoHeaderViewClickFunc();
                break;
            case R.id.upgrade_sim_frag_customer_id_header_view:
                customerIDHeaderViewClickFunc();
                break;
            case R.id.upgrade_sim_frag_customer_signature_header_view:
                customerSignatureHeaderViewClickFunc();
                break;
            case R.id.upgrade_sim_frag_link_fingerprint_header_view:
                fingerprintHeaderViewClickFunc();
                break;
            // Sends no request. If a document image has been picked it completes step three and
            // opens step four.
            case R.id.number_verification_view_img_submit_btn:
                verifySimNumberWebCallOnSuccessResponseStep2();
                break;
            case R.id.number_verification_view_cancel_button:
                numberVerificationCancelButtonClickedFunc();
                break;
            // Removing the picked document also clears the stored path, so step three cannot
            // complete until another image is chosen.
            case R.id.number_verification_view_cross_img:
                mDocumentFilePath = null;
                mCustomerIDView.resetDocumentViews();
                break;
            // The add button and the image both open the device image chooser, but only when read,
            // write and camera permissions are all granted. Otherwise permissions are requested
            // again and the click does nothing else.
            case R.id.number_verification_view_img_add_btn:
            case R.id.number_verification_view_img:
                if (isPermissionVerified()) {
                    mUtilities.choseDeviceImageDialog(getActivity());
                } else {
                    verifyPermission();
                }
                break;
            case R.id.transfer_ownership_options_view_button2:
                registerButClickedFunc();
                break;

            // Tapping the finger image or its caption starts a scan, and the scanned image arrives
            // later through onImage.
            case R.id.fingerprint_link_view_finger_img:
            case R.id.fingerprint_link_view_finger_scan_txt:
                scanFingerPrintOnButtonClick();
                break;
            // The panel validates its own inputs first; agent authorisation is requested only if
            // they pass.
            case R.id.fingerprint_link_view_submit_btn:
                linkFingerPrintWebCall();
                break;
            case R.id.transfer_ownership_options_view_button3:
                getRegistrationStatusWebCall();
                break;
            case R.id.customer_signature_view_signature_button:
                verifyCustomerSignature();
                break;
            // Opens the contract only once the PDF file exists.
            case R.id.transfer_ownership_options_view_button1:
                if (eSaleContractFile != null) {
                    PdfUtil.openPdfIntent(getActivity(), eSaleContractFile);
                }
                break;
            case R.id.sim_select_button:
                afterSimSelected();
                break;
            // Hides the keyboard before looking up the customer's SIMs.
            case R.id.sim_info_button:
                mUtilitiess.hideSoftKeyBoardOnButtonClicked(getActivity(), v);
                getCustomerSimDetails();
                break;
            // Sends no request: records the SIM numbers, completes step two and opens step three.
            case R.id.multi_sim_continue_button:
                verifySimNumberWebCallOnSuccessResponseStep1();
                break;
        }
    }

    /**
     * Checks the three permissions through PackageManager for a fixed package name. The result is
     * true only when all three are granted.
     */
    private boolean isPermissionVerified() {
        PackageManager manager = getActivity().getPackageManager();
        int hasReadStoragePermission = manager.checkPermission("android.permission.READ_EXTERNAL_STORAGE", "sa.com.cyvonor.esales");
        int hasWriteStoragePermission = manager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "sa.com.cyvonor.esales");
        int hasCameraPermission = manager.checkPermission("android.permission.CAMERA", "sa.com.cyvonor.esales");

        boolean readPermission = false;
        boolean writePermission = false;
        boolean cameraPermission = false;

        if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
            readPermission = true;
        }

        if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
            writePermission = true;
        }

        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            cameraPermission = true;
        }

        return readPermission && writePermission && cameraPermission;
    }

    private void getCustomerSimDetails() {
        // Clears any earlier selection first, so every new lookup forces a fresh pick. The request
        // goes out only when checkIfFilled accepts the inputs, and task id 42 routes the reply to
        // handleSuccessResponseCustomerSimDetails.
        mSimDetailsView.getSimInfoAdapter().setSelectedItem(null);
        if (mSimDetailsView.checkIfFilled()) {

            // LinkedHashMap keeps the parameters in insertion order in the request.
            Map<String, Object> requestMap = new LinkedHashMap<>();
            requestMap.put("sourceSIM", mUtilities.getSourceSIM());
            requestMap.put("msisdn", mSimDetailsView.getMSISDNEditText().getEditText());
            requestMap.put("nationalId", mSimDetailsView.getIdEditText().getEditText());

            WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/customerSIM")
                    .showDialog(true)
                    .taskId(42)
                    .requestParam(requestMap)
                    .httpType(WebParam.HttpType.POST)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(this, SimDetailsModel.class, WebErrorModel.class);

            WebController.apiCall(WebApi.GET_SIM_DETAILS, builder.getApiClient());
        }
    }

    private void afterSimSelected() {
        // A SIM must be chosen from the lookup list. Choosing one completes step one, records its
        // number and moves straight on to step two.
        if (mSimDetailsView.getSimInfoAdapter().getSelectedItem() == null) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.please_select);
        } else {
            isStepOneCompleted = true;
            oldSim = mSimDetailsView.getSimInfoAdapter().getSelectedItem().getNumber();
            simInfoHeaderViewClickFunc();
        }
    }

    private void scanFingerPrintOnButtonClick() {
        // The host must be an FPScannerActivity. With a connected device it scans asynchronously
        // and reports through onImage; otherwise it asks for scanner permission. onPluggedDevice
        // starts a scan once a device is plugged in, when the host is an UpgradeSimActivity. Any
        // other host is only logged.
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
        if (mLinkFingerPrintView.submitButtonFunc()) {
            mLinkFingerPrintView.getAgentAuthorisation(this);
        }
    }

    /**
     * Called from afterCreatePdf and from the register button; it is the only caller of the
     * upgrade request.
     */
    private void registerButClickedFunc() {
        upgradeSimWebCall();
    }

    /**
     * Sends the upgrade as a multipart request. It carries the three SIM numbers, the fingerprint
     * reply's fields, the branch location and the contract file. Nothing is sent until a
     * fingerprint reply exists, and the branch location cast requires an FPScannerActivity host.
     * Task id 45 routes the reply.
     */
    private void upgradeSimWebCall() {
        if (mTransferOwnershipView != null) {
            if (mFingerPrintUpdateModel != null) {

                Map<String, Object> params = new LinkedHashMap<>();
                params.put("sourceSIM", mUtilities.getSourceSIM());
                params.put("msisdn", ApplicationUtils.Validator.removeStart(mMsisdin,"0"));
                params.put("primarySim", mMultiSimVerificationView.getPrimarySim());
                params.put("secondarySim1", mMultiSimVerificationView.getSecondarySim1());
                params.put("secondarySim2", mMultiSimVerificationView.getSecondarySim2());
                params.put("token", mFingerPrintUpdateModel.getToken());
                params.put("tccTransactionId", mFingerPrintUpdateModel.getTccTransactionId());
                params.put("occupation", mFingerPrintUpdateModel.getOccupation());
                params.put("fingerIndex", mFingerPrintUpdateModel.getFingerIndex());
                params.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());

                Map<String, Object> requestParam = new LinkedHashMap<>();
                // In the normal path afterCreatePdf sets this file just before calling here.
                requestParam.put("contract", eSaleContractFile);

                // The header is built from the agent details held by the fingerprint panel.
                WebCallMultiPartWithJson webCall = new WebCallMultiPartWithJson()
                        .addUrl(getActivity(), "public/msimUpgrade")
                        .showDialog(true)
                        .taskId(45)
                        .requestParam(params)
                        .requestPartMapParam(requestParam)
                        .httpType(WebParam.HttpType.POST)
                        .headerParam(WebController.getFingerApiHeader(getActivity(), mLinkFingerPrintView.getAgentDetail()))
                        .callback(this, SimReplacementModel.class, WebErrorModel.class);
                webCall.build();
            } else {
                ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
            }
        }
    }


    /**
     * Reachable only from the refresh-status button, which is made visible after a successful
     * upgrade reply. Task id 13 routes the reply.
     */
    private void getRegistrationStatusWebCall() {
        Map<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("registrationId", mSimValidationStepModel != null ? mSimValidationStepModel.getRegistrationId() : "");

        WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/sawaBakalaRegistrationStatus")
                .showDialog(true)
                .taskId(13)
                .requestParam(requestMap)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(this, RegistrationStatusModel.class, WebErrorModel.class);

        WebController.apiCall(WebApi.REGISTRATION_STATUS_GET, builder.getApiClient());
    }

    private void getRegistrationStatusWebCallSuccessResponse(Object dataModel) {

        // Any error description is shown first; the model is then turned into a RegistrationStatus
        // by webUtils and handled. Replies of any other type are ignored.
        if (dataModel instanceof RegistrationStatusModel) {
            RegistrationStatusModel data = (RegistrationStatusModel) dataModel;

            if (!ApplicationUtils.Validator.isEmptyOrNull(data.getErrorDescription())) {
                UtilsApp.showSnakeBar(getActivity(), data.getErrorDescription());
            }
            registrationStatusCodeFunc(webUtils.getRegistrationStatus(getActivity(), data));
        }
    }

    private void registrationStatusCodeFunc(RegistrationStatus statusCode) {
        // PENDING only shows its message and leaves the screen as it is, so the status can be
        // refreshed again. ACCEPTED, CANCELLED, SUCCESS and FAILED each show their message and
        // restart the screen when the dialog button is pressed. Other values do nothing.
        switch (statusCode) {
            case PENDING:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_pending), null);
                break;
            case ACCEPTED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_accepted), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetScreen();
                    }
                });
                break;
            case CANCELLED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_cancelled), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetScreen();
                    }
                });
                break;
            case SUCCESS:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_success), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetScreen();
                    }
                });
                break;
            case FAILED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_failed), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetScreen();
                    }
                });
                break;
        }
    }

    private void linkFingerPrintWebCallErrorResponse(Object dataModel) {
        // Looks only at the first error entry. isValidEnum guards valueOf, which would throw for a
        // code that is not an ErrorCode constant. ESFPENP and ESFPAGV show a fingerprint-device
        // dialog whose button opens the agent fingerprint dialog. With no error entries, a FALSE
        // match flag carrying a token stores that token for the next validation.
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
                                    showAgentFingerPrintValidationDialog();
                                }
                            });
                            break;
                    }
                }
            } else {
                if (errorModel.getMatchFlag().equalsIgnoreCase("FALSE")) {
                    if (!ApplicationUtils.Validator.isEmptyOrNull(errorModel.getToken())) {
                        token = errorModel.getToken();
                    }
                }
            }
        }
    }

    private void showAgentFingerPrintValidationDialog() {
        // The dialog reports back through onValidated, because this fragment is set as its
        // callback; it is shown on the activity's fragment manager.
        getFragmentManager();
        AgentFingerPrintDialog dialogFragment = new AgentFingerPrintDialog();
        dialogFragment.setCallback(this);
        dialogFragment.show(getActivity().getFragmentManager(), "AgentFingerPrintDialog");
    }

    private void linkFingerPrintWebCallSuccessResponse(Object dataModel) {
        // Any match flag other than FALSE, compared case-insensitively, counts as a match: it
        // shows success, hides the keyboard and starts the contract PDF. A mismatch shows the
        // error and any warnings. The reply is stored either way, and replies arriving after the
        // fragment has detached are ignored.
        if (dataModel instanceof FingerPrintUpdateModel && getActivity() != null) {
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

    private void setCustomerInformation() {
        // Needs both the panel and a fingerprint reply; without a reply the customer block is left
        // as it was.
        if (mTransferOwnershipView != null && mFingerPrintUpdateModel != null) {
            mTransferOwnershipView.setCustomerNameText(mUtilities.getCustomerName(getActivity(), mFingerPrintUpdateModel));
            mTransferOwnershipView.setCustomerNationalityText(mLinkFingerPrintView.getNationalityFromCode(mFingerPrintUpdateModel.getNationality()));
            mTransferOwnershipView.setCustomerInfoVisibilty(View.VISIBLE);
        }
    }

    /**
     * Builds the contract from the fingerprint reply, the SIM numbers, the cached agent name, the
     * document path and the signature file path. The result comes back through pdfCallBack.
     */
    private void createPdf() {
        mUtilities.generatePDF(getActivity(), mFingerPrintUpdateModel, TASK_GENERATE_PDF, mSimNumber,
                new WebUtils().getAgentDetailFromCache(getContext()).getAgentName(),
                this, mDocumentFilePath, mCustomerSignatureView.getFilePath(), getString(R.string.contract_title_upgrade_multi_sim));
    }

    private void verifySimNumberWebCallOnSuccessResponseStep1() {
        // Sends no request: stores the SIM numbers, completes step two and opens step three.
        mSimNumber = mMultiSimVerificationView.get3simNumbers();
        UtilsFPScanner.showSnakeBar(getActivity(), R.string.sim_validation_msg);

        isStepTwoCompleted = true;
        customerIDHeaderViewClickFunc();
    }

    private void verifySimNumberWebCallOnSuccessResponseStep2() {
        // Step three completes only once a document path has been set.
        if (ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_id_proof_doc_not_added);
        } else {
            isStepThreeCompleted = true;
            customerSignatureHeaderViewClickFunc();
        }
    }

    /**
     * Waits 500 ms before scrolling to the signature header, then disables scrolling until
     * verifyCustomerSignature succeeds.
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

    private void verifyCustomerSignature() {
        if (mCustomerSignatureView != null) {
            // signatureButtonClick runs before the file path is read, so a signature file produced
            // by that call already counts. Success re-enables scrolling and opens step five.
            mCustomerSignatureView.signatureButtonClick();
            if (!ApplicationUtils.Validator.isEmptyOrNull(mCustomerSignatureView.getFilePath())) {
                isStepFourCompleted = true;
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
        // Runs on the UI thread. On an upgrade reply it keeps the model for the status query,
        // shows the refresh button, greys and disables the register button, completes step five
        // and opens step six.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dataModel instanceof SimReplacementModel && getActivity() != null) {
                    UtilsApp.showSnakeBar(getActivity(), getString(R.string.refresh_status_capital));
                    mSimValidationStepModel = (SimReplacementModel) dataModel;
                    mTransferOwnershipView.getButton3().setVisibility(View.VISIBLE);
                    mTransferOwnershipView.getButton2().setClickable(false);
                    mTransferOwnershipView.getButton2().setBackgroundDrawableTint(R.color.btn_app_grey);
                    isStepFiveCompleted = true;
                    transferOwnershipHeaderViewClickFunc();
                }
            }
        });
    }

    private void afterCropImageFunc(Object object) {
        try {
            // Only a Uri result is used. Its resolved file path becomes the document path, and the
            // image is shown only when a non-empty path was resolved. Exceptions are logged.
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
        // A LocaleUpdate with the user's language is created for every result. Codes 100 and 200
        // keep a returned CropParam for the next stage; 300 and 400 treat the result as the
        // finished image. Any other code is ignored.
        new LocaleUpdate(getActivity(), UtilsApp.getUserLanguageCode(getActivity()));
        switch (requestCode) {
            case 100:
            case 200:
                Object object = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultFunc(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(Object dataModel, String response, int id, int statusCode) {
        ApplicationUtils.Log.d(response);

        switch (id) {
            case 42:
                handleSuccessResponseCustomerSimDetails(dataModel);
                break;
            // The success snack bar is shown right after the UI-thread update is scheduled, using
            // the fixed success text.
            case 45:
                mMessageForUserStep3 = getString(R.string.success_msg_sim_replacement);
                verifySimRegistrationWebCallOnSuccessResponse(dataModel);
                if (!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3)) {
                    new Alert.SnackBar(getActivity())
                            .setMessage(mMessageForUserStep3)
                            .setDuration(-2)
                            .show();
                }
                break;
            // Task 8 is the fingerprint validation sent from the agent authorisation paths; 60 is
            // the agent authorisation reply.
            case 8:
                linkFingerPrintWebCallSuccessResponse(dataModel);
                break;
            case 13:
                getRegistrationStatusWebCallSuccessResponse(dataModel);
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
        // The base class handles every error first. An upgrade failure (45) with a message gets a
        // snack bar whose action restarts the screen. SIM lookup (42) and agent authorisation (60)
        // errors get nothing beyond the base handling.
        super.onError(dataModel, errorMessage, id, statusCode);
        switch (id) {
            case 42:
                break;
            case 45:
                mMessageForUserStep3 = errorMessage;
                if (!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3)) {
                    new Alert.SnackBar(getActivity())
                            .setMessage(mMessageForUserStep3)
                            .setDuration(-2)
                            .setListener(this)
                            .setUniqueId(TASK_SCREEN_REFRESH)
                            .show();
                }
                break;
            case 8:
                linkFingerPrintWebCallErrorResponse(dataModel);
                break;
            case 60:
                break;

            default:
                ApplicationUtils.Log.e("No event fired");
                break;
        }
    }

    private void handleSuccessResponseCustomerSimDetails(Object dataModel) {

        // The typed MSISDN is stored before the reply is checked, so it is kept even for an
        // ineligible line.
        mMsisdin = mSimDetailsView.getMSISDNEditText().getEditText();

        if (dataModel != null) {
            SimDetailsModel model = new SimDetailsModel();
            model = (SimDetailsModel) dataModel;

            // Only a line whose isMSIM is N and whose service type is 1 is eligible (both compared
            // case-insensitively). Each returned number is wrapped in its own SimInfoModel; for
            // example, two numbers give a two-item list. A null or empty list leaves the selection
            // list unchanged.
            if (model.getIsMSIM().equalsIgnoreCase("N") && model.getServiceType().equalsIgnoreCase("1")) {
                mSimDetailsView.fillSimInfo(model.getIsMSIM(), model.getServiceType());

                if (model.getSims() != null && !model.getSims().isEmpty()) {
                    List<SimInfoModel> list = new ArrayList<SimInfoModel>();
                    SimInfoModel temp;
                    for (int i = 0; i < model.getSims().size(); i++) {
                        temp = new SimInfoModel();
                        temp.setNumber(model.getSims().get(i));
                        list.add(temp);
                    }

                    mSimDetailsView.setSimInfoList(list);

                }
            } else {
                UtilsFPScanner.showSnakeBar(getActivity(), getResources().getString(R.string.error_not_eligible));
            }
        }
    }

    @Override
    public void pdfCallBack(File file, int taskId, String message, PdfParam.StatusCode statusCode) {
        ApplicationUtils.Log.i(message);
        // COMPLETE hands the file on, which immediately triggers the upgrade request. ERROR shows
        // the message and leaves the wizard at step five.
        switch (statusCode) {
            case COMPLETE:
                afterCreatePdf(file);
                break;
            case ERROR:
                UtilsApp.showSnakeBar(getActivity(), message);
                break;
        }
    }

    private void afterCreatePdf(File file) {
        eSaleContractFile = file;
        registerButClickedFunc();
    }

    @Override
    public void onImage(final Bitmap bitmap) {
        // Shows the scanned finger, stores it on the panel and labels its quality as accepted or
        // rejected by isImageQualityValid; a rejected image is still kept. A null bitmap, or a
        // panel without an image view, resets the image and reports that no finger was detected.
        if (bitmap != null && mLinkFingerPrintView.getFingerImageView() != null) {
            mLinkFingerPrintView.getFingerImageView().setImageBitmap(bitmap);
            mLinkFingerPrintView.setFingerImageBitmap(bitmap);
            ApplicationUtils.Log.i("bitmap :" + bitmap.getByteCount() + "bitmap :" + bitmap.toString());
            ApplicationUtils.Log.i("bitmap Raw :" + ((FPScannerActivity) getActivity()).fingerprintImage.getRawFingerprint());
            if (getActivity() instanceof FPScannerActivity && mUtilities.isImageQualityValid(getActivity(), ((FPScannerActivity) getActivity()).getImageQuality())) {
                mLinkFingerPrintView.getFingerImageQualityTextView()
                        .setText(getString(R.string.finger_quality_accepted));
                mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(
                        ContextCompat.getColor(getActivity(), R.color.fp_quality_accepted));
            } else {
                mLinkFingerPrintView.getFingerImageQualityTextView()
                        .setText(getString(R.string.finger_quality_rejected));
                mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(
                        ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));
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
        // device is plugged now, so start scanning the fingerprint
        if (getActivity() instanceof UpgradeSimActivity) {
            ((UpgradeSimActivity) getActivity()).scanFingerprintAsynchronously(this);
        }
    }

    @Override
    public void onSnackBarActionClicked(int uniqueId, View view) {
        switch (uniqueId) {
            case TASK_SCREEN_REFRESH:
                resetScreen();
                break;
        }
    }

    /**
     * Handles the onSuccess reply with id 60. Active marks the activity critical to exit and
     * submits fingerprint validation as task 8, with the MSISDN, token, SIM numbers and step-one
     * ID, type and nationality. Suspended shows the status message, and Not Authorized opens the
     * agent fingerprint dialog. Any other status does nothing.
     */
    public void handleAgentAuthorisationResponse(Object dataModel) {
        if (dataModel != null && dataModel instanceof AgentAuthorisationDetailsModel) {
            AgentAuthorisationDetailsModel model = (AgentAuthorisationDetailsModel) dataModel;
            switch (model.getAgentStatus()) {
                case "Active":
                    ((UpgradeSimActivity) getActivity()).setIsCriticalToExit(true);
                    mLinkFingerPrintView.submitFingerDataWebCallUpgradeSim(mMsisdin, token, mSimNumber, "public/fingerPrintValidation",
                            8, WebApi.FINGER_PRINT_VALIDATION_URL,
                            mSimDetailsView.getIdEditText().getEditText(),
                            mSimDetailsView.getSelectedIdType(),
                            mSimDetailsView.getSelectedNationality(),
                            mMultiSimVerificationView.getPrimarySim(),
                            mMultiSimVerificationView.getSecondarySim1(),
                            mMultiSimVerificationView.getSecondarySim2()
                    );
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
        if (isValidated) {
            ((UpgradeSimActivity) getActivity()).setIsCriticalToExit(true);
            mLinkFingerPrintView.submitFingerDataWebCallUpgradeSim(mMsisdin, token, mSimNumber, "public/fingerPrintValidation",
                    8, WebApi.FINGER_PRINT_VALIDATION_URL,
                    mSimDetailsView.getIdEditText().getEditText(),
                    mSimDetailsView.getSelectedIdType(),
                    mSimDetailsView.getSelectedNationality(),
                    mMultiSimVerificationView.getPrimarySim(),
                    mMultiSimVerificationView.getSecondarySim1(),
                    mMultiSimVerificationView.getSecondarySim2()
            );
        } else
            new Alert.SnackBar(getActivity())
                    .setMessage(getActivity().getString(R.string.agent_suspended_message))
                    .setDuration(-2)
                    .show();
    }
}
