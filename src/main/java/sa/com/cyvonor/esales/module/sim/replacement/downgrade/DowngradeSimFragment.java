/*
 * Runs a six-step downgrade flow for a multi-SIM customer: fetch the customer's SIMs, validate the
 * new SIM, attach an ID image, capture a signature, submit a scanned fingerprint, then show
 * registration results. Each step is a collapsible view under a StepHeaderView;
 * headerViewClickedFunc expands one and collapses the rest, and five boolean flags decide which
 * step may open. All web calls report to onSuccess and onError, told apart by task id. A
 * fingerprint match generates the contract PDF from values gathered in earlier steps, PDF
 * completion sends the downgrade request, and its success opens the last step, where registration
 * status can be polled.
 */
package sa.com.cyvonor.esales.module.sim.replacement.downgrade;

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
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.AgentAuthorisationDetailsModel;
import sa.com.cyvonor.esales.model.FingerPrintUpdateModel;
import sa.com.cyvonor.esales.model.RegistrationStatusModel;
import sa.com.cyvonor.esales.model.SimDetailsModel;
import sa.com.cyvonor.esales.model.SimInfoModel;
import sa.com.cyvonor.esales.model.SimReplacementModel;
import sa.com.cyvonor.esales.model.SimVerifyStepOneModel;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintCallback;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintDialog;
import sa.com.cyvonor.esales.module.reusable.view.CustomerIDSelectionView;
import sa.com.cyvonor.esales.module.reusable.view.CustomerSignatureView;
import sa.com.cyvonor.esales.module.reusable.view.FingerPrintLinkView;
import sa.com.cyvonor.esales.module.reusable.view.NumberVerificationView;
import sa.com.cyvonor.esales.module.reusable.view.SimInfoView;
import sa.com.cyvonor.esales.module.reusable.view.StepHeaderView;
import sa.com.cyvonor.esales.module.reusable.view.TransferOwnershipOptionsView;
import sa.com.cyvonor.esales.pdf.PdfHandler;
import sa.com.cyvonor.esales.pdf.PdfParam;
import sa.com.cyvonor.esales.pdf.PdfUtil;
import sa.com.cyvonor.esales.util.CustomScrollView;
import sa.com.cyvonor.esales.util.UtilsApp;
import sa.com.cyvonor.esales.util.UtilsAppImage;

public class DowngradeSimFragment extends EsalesBaseFragment
        implements PdfHandler.Callback, OnFPProcess, AlertParam.OnSnackBarActionListener, AgentFingerPrintCallback {

    /**
     * Unique id attached to the error snackbar of the downgrade call (task 46);
     * onSnackBarActionClicked matches it to call resetScreen.
     */
    private final int TASK_SCREEN_REFRESH = 112;
    /**
     * Task id passed to generatePDF; pdfCallBack receives it back but branches only on the status
     * code.
     */
    private static final int TASK_GENERATE_PDF = 111;
    @Bind(R.id.sim_replacement_frag_scroll_view)
    CustomScrollView mScrollView;

    @Bind(R.id.sim_replacement_frag_sim_details_header_view)
    StepHeaderView mSimDetailsHeaderView;
    @Bind(R.id.sim_replacement_frag_sim_info_header_view)
    StepHeaderView mSimInfoHeaderView;
    @Bind(R.id.sim_replacement_frag_customer_id_header_view)
    StepHeaderView mCustomerIDHeaderView;
    @Bind(R.id.sim_replacement_frag_customer_signature_header_view)
    StepHeaderView mCustomerSignatureHeaderView;
    @Bind(R.id.sim_replacement_frag_link_fingerprint_header_view)
    StepHeaderView mLinkFingerPrintHeaderView;
    @Bind(R.id.sim_replacement_frag_transfer_owner_header_view)
    StepHeaderView mTransferOwnershipHeaderView;

    @Bind(R.id.sim_replacement_frag_sim_details_view)
    SimInfoView mSimDetailsView;
    @Bind(R.id.sim_replacement_frag_sim_info_view)
    NumberVerificationView mSimInfoView;
    @Bind(R.id.sim_replacement_frag_customer_id_view)
    CustomerIDSelectionView mCustomerIDView;
    @Bind(R.id.sim_replacement_frag_customer_signature_view)
    CustomerSignatureView mCustomerSignatureView;
    @Bind(R.id.sim_replacement_frag_link_fingerprint_view)
    FingerPrintLinkView mLinkFingerPrintView;
    @Bind(R.id.sim_replacement_frag_transfer_owner_view)
    TransferOwnershipOptionsView mTransferOwnershipView;

    /**
     * Text for the snackbar shown after the downgrade call returns. onSuccess fills it with a
     * fixed success string and onError with the error message, and the snackbar is skipped when
     * the text is empty.
     */
    String mMessageForUserStep3 = "";

    /**
     * Path of the ID document image chosen in step 3. afterCropImageFunc sets it and the cross
     * button clears it. It must be non-empty before step 3 can complete, and it is also passed
     * into the contract PDF.
     */
    String mDocumentFilePath = null;
    /**
     * Response of the downgrade call, kept so getRegistrationStatusWebCall can send its
     * registration id; while it is null an empty id is sent.
     */
    SimReplacementModel mSimValidationStepModel = null;
    /**
     * The view expanded last in this fragment. headerViewClickedFunc compares against it and skips
     * any view it believes is already expanded.
     */
    private View mExpandedView;
    /**
     * Crop settings returned by the image helper for request codes 100 and 200. They are handed
     * back on every later result, so the 300 and 400 results see the values from the earlier one.
     */
    private CropParam mCropParam;
    /**
     * Values shared across steps, each starting empty. mSimNumber and mPUK2Number come from the
     * step 2 fields, and mMsisdin comes from the step 1 MSISDN field when SIM details arrive.
     * token comes from a fingerprint error response whose match flag is FALSE.
     */
    private String token = "", mSimNumber = "", mPUK2Number = "", mMsisdin = "", oldSim = "", newSim = "";
    /**
     * Fingerprint validation result. It is set on every task-8 success, even a failed match, and
     * is required by downgradeSimWebCall and setCustomerInformation.
     */
    private FingerPrintUpdateModel mFingerPrintUpdateModel;
    private UtilsAppImage mUtilities = new UtilsAppImage();
    /**
     * Contract PDF produced by createPdf. It is sent as the contract part of the downgrade
     * request, and the view-contract button opens it once it exists.
     */
    private File eSaleContractFile;
    /**
     * Completion flags for steps 1 to 5, set by the handlers that finish each step and never
     * cleared in this class. The sixth step has no flag and opens only when all five are true.
     */
    private boolean isStepOneCompleted = false, isStepTwoCompleted = false, isStepThreeCompleted = false,
            isStepFourCompleted = false, isStepFiveCompleted = false;


    /**
     * Factory with no arguments and no bundle, so all state starts from the field defaults.
     */
    public static DowngradeSimFragment init() {
        return new DowngradeSimFragment();
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {

        // Builds the layout only on the first call. Later calls return the cached mView with its
        // listeners and step flags intact, so the setup below runs once while mView is kept.
        if (mView == null) {
            mView = inflater.inflate(R.layout.sim_replacement_view, null);
            // Binding must come before addClickListener and the init methods, because they
            // dereference the bound fields.
            ButterKnife.bind(this, mView);

            addClickListener();

            mScrollView.setEnableScrolling(true);

            // Asks for storage and camera permissions right away. The result is not acted on
            // beyond the superclass, so isPermissionVerified checks again before the image chooser
            // opens.
            verifyPermission();

            // Passing 0 as imageResId leaves each header's icon untouched; only the text is set
            // here, and the init methods that follow set the step icons.
            setSimDetailsHeaderValue(getString(R.string.customer_sim_details), 0);
            setSimInfoHeaderValues(getString(R.string.new_sim_info), 0);
            setCustomerIDHeaderValues(getString(R.string.customer_id), 0);
            setCustomerSignatureHeaderValues(getString(R.string.customer_signature_header), 0);
            setLinkFingerprintHeaderValues(getString(R.string.sim_replacement), 0);
            setSimTransferOwnerHeaderValues(getString(R.string.network_registration), 0);
            initSimDetailsView();
            initNumberVerificationView();
            initCDustomerIdView();
            initCustomerSignatureView();
            initLinkFingerPrintView();
            initTransferOwnershipView();
            // All headers start grey, then step 1 is expanded and coloured black, so the screen
            // opens on SIM details.
            resetTextColorHeaderTextView();
            headerViewClickedFunc(mSimDetailsView);
            selectedHeaderView(R.id.sim_replacement_frag_sim_details_header_view);
        }

        return mView;
    }

    /**
     * Request code 200 is not inspected in onRequestPermissionsResult, which only defers to the
     * superclass.
     */
    private void verifyPermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                          Manifest.permission.CAMERA};
        int permsRequestCode = 200;
        requestPermissions(perms, permsRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Registers the fragment on the six headers and on five of the step views;
     * mCustomerSignatureView gets the listener in initCustomerSignatureView instead. onClick then
     * dispatches on the clicked view's id.
     */
    private void addClickListener() {

        mSimDetailsHeaderView.setOnClickListener(this);
        mSimInfoHeaderView.setOnClickListener(this);
        mCustomerIDHeaderView.setOnClickListener(this);
        mCustomerSignatureHeaderView.setOnClickListener(this);
        mLinkFingerPrintHeaderView.setOnClickListener(this);
        mTransferOwnershipHeaderView.setOnClickListener(this);

        mSimDetailsView.setOnClickListener(this);
        mSimInfoView.setOnClickListener(this);
        mLinkFingerPrintView.setOnClickListener(this);
        mTransferOwnershipView.setOnClickListener(this);
        mCustomerIDView.setOnClickListener(this);
    }

    /**
     * The six header setters share one pattern. Empty or null text and an imageResId of 0 both
     * mean "leave as is", and a missing header view is only logged. For example,
     * setSimDetailsHeaderValue("X", 0) sets the text and keeps the icon.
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
     * Collapses every step view except the one whose class matches expandedView. The classes are
     * tested in step order and the first match wins; an object of none of these classes collapses
     * all six. For example, passing mCustomerSignatureView collapses steps 1, 2, 3, 5 and 6. The
     * match is by class, not identity, so this relies on the six step views having different
     * classes.
     */
    private void collapseAllViews(Object expandedView) {
        if (mSimDetailsView.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mSimInfoView.getClass().isInstance(expandedView)) {
            collapseView(mSimDetailsView);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mCustomerIDView.getClass().isInstance(expandedView)) {
            collapseView(mSimDetailsView);
            collapseView(mSimInfoView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mCustomerSignatureView.getClass().isInstance(expandedView)) {
            collapseView(mSimDetailsView);
            collapseView(mSimInfoView);
            collapseView(mCustomerIDView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mLinkFingerPrintView.getClass().isInstance(expandedView)) {
            collapseView(mSimDetailsView);
            collapseView(mSimInfoView);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mTransferOwnershipView);
        } else if (mTransferOwnershipView.getClass().isInstance(expandedView)) {
            collapseView(mSimDetailsView);
            collapseView(mSimInfoView);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
        } else {
            collapseView(mSimDetailsView);
            collapseView(mSimInfoView);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        }
    }

    /**
     * Animation failures are logged and swallowed, so one failing view does not stop the remaining
     * collapses in collapseAllViews.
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
     * Shows the customer ID view's document area on every expansion, whichever view is being
     * expanded. mExpandedView changes only when the expand call does not throw, so a failed
     * expansion keeps the old value and a later click on the same view can try again.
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
     * Does nothing when clickedView is already the recorded expanded view, so repeated clicks do
     * not replay the animation. Otherwise the collapse starts now and the expansion is posted with
     * zero delay. It therefore runs on a later pass of this thread's message loop, after the
     * current click handling returns.
     */
    private void headerViewClickedFunc(final View clickedView) {
        if (mExpandedView != clickedView) {
            collapseAllViews(clickedView);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    expandView(clickedView);
                }
            }, 0L);
        }
    }

    /**
     * Resets only the text colour; icons set by selectedHeaderView stay as they were.
     */
    private void resetTextColorHeaderTextView() {
        mSimDetailsHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerIDHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerSignatureHeaderView.getTextView()
                .setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mLinkFingerPrintHeaderView.getTextView()
                .setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mTransferOwnershipHeaderView.getTextView()
                .setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
    }

    /**
     * Marks one header as the current step: black text, its step-number icon, and the completed
     * icon on every earlier header. For example, the customer signature id selects step 4 and
     * marks steps 1 to 3 completed. Nothing here turns other headers grey again, so a header
     * selected earlier keeps black text. The last step also fills in the customer details from the
     * fingerprint result.
     */
    private void selectedHeaderView(int resId) {
        switch (resId) {
            case R.id.sim_replacement_frag_sim_details_header_view:
                mSimDetailsHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mSimDetailsHeaderView.setImageOnSelectedStep(1);
                break;
            case R.id.sim_replacement_frag_sim_info_header_view:
                mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mSimInfoHeaderView.setImageOnSelectedStep(2);
                mSimDetailsHeaderView.setImageOnCompletedStep();
                break;
            case R.id.sim_replacement_frag_customer_id_header_view:
                mCustomerIDHeaderView.getTextView()
                        .setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerIDHeaderView.setImageOnSelectedStep(3);
                mSimDetailsHeaderView.setImageOnCompletedStep();
                mSimInfoHeaderView.setImageOnCompletedStep();
                break;
            case R.id.sim_replacement_frag_customer_signature_header_view:
                mCustomerSignatureHeaderView.getTextView()
                        .setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerSignatureHeaderView.setImageOnSelectedStep(4);
                mSimDetailsHeaderView.setImageOnCompletedStep();
                mSimInfoHeaderView.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();

                break;
            case R.id.sim_replacement_frag_link_fingerprint_header_view:
                mLinkFingerPrintHeaderView.getTextView()
                        .setTextColor(ContextCompat.getColor(getActivity(), R.color.black));

                mLinkFingerPrintHeaderView.setImageOnSelectedStep(5);
                mSimDetailsHeaderView.setImageOnCompletedStep();
                mSimInfoHeaderView.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();
                mCustomerSignatureHeaderView.setImageOnCompletedStep();

                break;
            case R.id.sim_replacement_frag_transfer_owner_header_view:
                mTransferOwnershipHeaderView.getTextView()
                        .setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mTransferOwnershipHeaderView.setImageOnSelectedStep(6);
                mSimDetailsHeaderView.setImageOnCompletedStep();
                mSimInfoHeaderView.setImageOnCompletedStep();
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
     * Hands the activity to the SIM details view and gives step 1's header the selected icon.
     */
    private void initSimDetailsView() {
        if (mSimDetailsView != null) {

            mSimDetailsView.setActivity(getActivity());
            mSimDetailsHeaderView.setImageOnSelectedStep(1);
        }

    }

    /**
     * Sets the hints and maximum lengths for the SIM number and PUK2 fields from resources, labels
     * the submit button and hides the cancel button. hidePUK runs after the second field is made
     * visible, so whatever hidePUK hides wins for the initial state.
     */
    private void initNumberVerificationView() {
        if (mSimInfoView != null) {
            mSimInfoView.setHintOnEditText1AndEditText(getString(R.string.sim_card_number),
                    getString(R.string.puk2_number));
            mSimInfoView.setMaxLenghtOnEditText1AndEditText2(getResources().getInteger(R.integer.sim_number_length),
                    getResources().getInteger(R.integer.puk2_number_length));
            mSimInfoView.setSubmitButtonText(getString(R.string.validate_sim_capital));
            mSimInfoView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);
            // The numbers passed to setImageOnPreCompletionStep match each step's position, from 2
            // to 6.
            mSimInfoHeaderView.setImageOnPreCompletionStep(2);
            mSimInfoView.getCancelButton().setVisibility(View.GONE);
            mSimInfoView.hidePUK();
            mSimInfoView.getDocumentImageHeaderTextView().setText(getString(R.string.customer_id));

        }
    }

    /**
     * Used by the cancel button. It restores the submit label and shows both fields again, but
     * clears only the second one, so the SIM number typed so far stays.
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
     * Step 6 starts with only the view-contract button shown. The register button stays hidden,
     * and the refresh-status button appears only after the downgrade call succeeds.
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

    /**
     * Unlike the other step views, the signature view gets the fragment's click listener here
     * rather than in addClickListener.
     */
    private void initCustomerSignatureView() {
        if (mCustomerSignatureView != null) {
            mCustomerSignatureHeaderView.setImageOnPreCompletionStep(4);
            mCustomerSignatureView.setOnClickListener(this);
        }
    }

    /**
     * The fingerprint view receives the activity, the scroll view and this fragment as its
     * callback, and is switched to its SIM replacement layout; its submit button is relabelled for
     * registering the SIM.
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
     * Step 1 can be reopened only until it is completed; after that, a snackbar says it is done.
     */
    private void simDetailsHeaderViewClickFunc() {
        if (!isStepOneCompleted) {
            selectedHeaderView(R.id.sim_replacement_frag_sim_details_header_view);
            headerViewClickedFunc(mSimDetailsView);
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_sim_details_step_completed);
        }
    }

    /**
     * Steps 2 to 5 share one gate. A step opens when the previous step is done and it is not; it
     * reports itself done when both are; otherwise checkNotCompletedStep names the first missing
     * step. For example, with step 1 done and step 2 not, clicking step 2 opens it.
     */
    private void simInfoHeaderViewClickFunc() {
        if (isStepOneCompleted && isStepTwoCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_is_completed);
        } else if (isStepOneCompleted && !isStepTwoCompleted) {
            selectedHeaderView(R.id.sim_replacement_frag_sim_info_header_view);
            headerViewClickedFunc(mSimInfoView);
        } else {
            checkNotCompletedStep();
        }
    }

    /**
     * Called both from the header and from the task-44 success right after step 2 is flagged,
     * which is how step 3 opens on its own.
     */
    private void customerIDHeaderViewClickFunc() {
        if (isStepTwoCompleted && isStepThreeCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_completed);
        } else if (isStepTwoCompleted && !isStepThreeCompleted) {
            selectedHeaderView(R.id.sim_replacement_frag_customer_id_header_view);
            headerViewClickedFunc(mCustomerIDView);
        } else {
            checkNotCompletedStep();
        }
    }

    /**
     * After expanding, focusOnView scrolls to this header and then locks scrolling until
     * verifyCustomerSignature accepts a signature.
     */
    private void customerSignatureHeaderViewClickFunc() {
        if (isStepThreeCompleted && isStepFourCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_is_completed);
        } else if (isStepThreeCompleted && !isStepFourCompleted) {
            selectedHeaderView(R.id.sim_replacement_frag_customer_signature_header_view);
            headerViewClickedFunc(mCustomerSignatureView);
            focusOnView();
        } else {
            checkNotCompletedStep();
        }
    }

    /**
     * Focus is requested on the ID number field at once, while the expansion itself is still
     * posted to run later.
     */
    private void fingerprintHeaderViewClickFunc() {
        if (isStepFourCompleted && isStepFiveCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_is_completed);
        } else if (isStepFourCompleted && !isStepFiveCompleted) {
            selectedHeaderView(R.id.sim_replacement_frag_link_fingerprint_header_view);
            headerViewClickedFunc(mLinkFingerPrintView);
            mLinkFingerPrintView.getIdNumberEditTextMaterial().requestFocus();
        } else {
            checkNotCompletedStep();
        }
    }

    /**
     * Step 6 has no completion flag, so it opens whenever all five earlier flags are set;
     * otherwise checkNotCompletedStep has already shown why it cannot.
     */
    private void transferOwnershipHeaderViewClickFunc() {
        if (!checkNotCompletedStep()) {
            selectedHeaderView(R.id.sim_replacement_frag_transfer_owner_header_view);
            headerViewClickedFunc(mTransferOwnershipView);
        }
    }

    /**
     * Walks the flags in step order. It returns true with a snackbar for the first incomplete
     * step, or false with no message when all five are done. For example, with steps 1 and 2 done
     * and step 3 not, it shows the customer ID message and returns true. Callers that only want
     * the message ignore the return value.
     */
    private boolean checkNotCompletedStep() {
        boolean result = true;

        if (isStepOneCompleted) {
            if (isStepTwoCompleted) {
                if (isStepThreeCompleted) {
                    if (isStepFourCompleted) {
                        if (isStepFiveCompleted) {
                            result = false;
                        } else {
                            UtilsFPScanner
                                    .showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_not_completed);
                        }
                    } else {
                        UtilsFPScanner
                                .showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
                    }
                } else {
                    UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_not_completed);
                }
            } else {
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_not_completed);
            }
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_service_info_step_not_completed);
        }

        return result;
    }

    /**
     * Both wrappers do nothing while the step 2 view is unbound.
     */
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
     * Reads the SIM number and PUK2 into fields first, so the web call and later steps use the
     * values that were submitted. The request is sent only when the view's own SIM number
     * validation passes.
     */
    private void submitPinCodeBtnClickedFunc() {
        if (mSimInfoView != null) {
            mSimNumber = mSimInfoView.getMaterialEditTextOneText();
            mPUK2Number = mSimInfoView.getMaterialEditTextTwo().getEditText();

            if (mSimInfoView.validateSimNumber(getActivity())) {
                verifySimNumberWebCall();
            }
        }
    }

    /**
     * Clears both step 2 fields after a failed validation call.
     */
    private void resetSimInfoValues() {
        if (mSimInfoView != null) {
            mSimInfoView.getMaterialEditTextOne().setText("");
            mSimInfoView.getMaterialEditTextTwo().setText("");
        }
    }

    /**
     * Starts DowngradeSimActivity through ActivityManager with the START_FINISH type and no flags.
     * Posting it lets the current click, dialog or snackbar callback return first, and any failure
     * is only logged.
     */
    private void resetScreen() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    new ActivityManager.Builder(getActivity())
                            .setActivityType(ActivityParam.ActivityType.START_FINISH)
                            .setClass(DowngradeSimActivity.class)
                            .enableAnimation(true)
                            .setFlag(0).build();
                } catch (Exception e) {
                    ApplicationUtils.Log.e(e.getMessage());
                }
            }
        }, 0);

    }

    /**
     * Single dispatcher for every click routed to this fragment, including buttons inside the step
     * views, keyed by view id; the base class sees the click first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // Either the finger image or its label starts a scan.
            case R.id.fingerprint_link_view_finger_img:
            case R.id.fingerprint_link_view_finger_scan_txt:
                scanFingerPrintOnButtonClick();
                break;
            // The fingerprint submit starts the agent authorisation check rather than the
            // fingerprint call itself; that call is made from handleAgentAuthorisationResponse or
            // onValidated.
            case R.id.fingerprint_link_view_submit_btn:
                linkFingerPrintWebCall();
                break;
            case R.id.number_verification_view_button:
                numberVerificationSubmitButtonClickedFunc();
                break;
            case R.id.number_verification_view_cancel_button:
                numberVerificationCancelButtonClickedFunc();
                break;
            // Removing the ID image also clears the path, so the step 3 submit is refused until a
            // new image is chosen.
            case R.id.number_verification_view_cross_img:
                mDocumentFilePath = null;
                mCustomerIDView.resetDocumentViews();
                break;
            // The image chooser opens only when all three permissions are granted; otherwise
            // permissions are requested again and the user has to tap once more.
            case R.id.number_verification_view_img:
            case R.id.number_verification_view_img_add_btn:
                if (isPermissionVerified()) {
                    mUtilities.choseDeviceImageDialog(getActivity());
                } else {
                    verifyPermission();

                }
                break;
            // Step 3 submit: verifySimNumberWebCallOnSuccessResponseStep2 checks only that an ID
            // image path exists before opening step 4.
            case R.id.number_verification_view_img_submit_btn:
                verifySimNumberWebCallOnSuccessResponseStep2();
                break;
            case R.id.sim_replacement_frag_sim_details_header_view:
                simDetailsHeaderViewClickFunc();
                break;
            case R.id.sim_replacement_frag_sim_info_header_view:
                simInfoHeaderViewClickFunc();
                break;
            case R.id.sim_replacement_frag_customer_id_header_view:
                customerIDHeaderViewClickFunc();
                break;
            case R.id.sim_replacement_frag_customer_signature_header_view:
                customerSignatureHeaderViewClickFunc();
                break;
            case R.id.customer_signature_view_signature_button:
                verifyCustomerSignature();
                break;
            case R.id.sim_replacement_frag_link_fingerprint_header_view:
                fingerprintHeaderViewClickFunc();
                break;
            // Opens the contract only after createPdf has produced it; before that the click does
            // nothing.
            case R.id.transfer_ownership_options_view_button1:
                if (eSaleContractFile != null) {
                    PdfUtil.openPdfIntent(getActivity(), eSaleContractFile);
                }

                break;
            case R.id.transfer_ownership_options_view_button2:
                registerButClickedFunc();
                break;
            case R.id.sim_replacement_frag_transfer_owner_header_view:
                transferOwnershipHeaderViewClickFunc();
                break;
            // Hides the keyboard before sending the SIM details request.
            case R.id.sim_info_button:
                mUtilitiess.hideSoftKeyBoardOnButtonClicked(getActivity(), v);
                getCustomerSimDetails();

                break;
            // Choosing a SIM completes step 1 and moves straight on to step 2.
            case R.id.sim_select_button:
                afterSimSelected();
                break;

            // Refresh-status button, which is made visible only after the downgrade call succeeds.
            case R.id.transfer_ownership_options_view_button3:
                getRegistrationStatusWebCall();
                break;
            default:
                break;
        }
    }

    /**
     * Checks all three permissions through PackageManager for the package name written in each
     * call, and returns true only when every one is granted.
     */
    private boolean isPermissionVerified() {

        PackageManager pm = getActivity().getPackageManager();
        int hasReadStoragePerm = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "sa.com.cyvonor.esales");
        int hasWriteStoragePerm = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "sa.com.cyvonor.esales");
        int hasCameraPerm = pm.checkPermission(Manifest.permission.CAMERA, "sa.com.cyvonor.esales");
        boolean readPermision = false, writePermisions = false, cameraPermision = false;
        if (hasReadStoragePerm == PackageManager.PERMISSION_GRANTED) {
            readPermision = true;
        }
        if (hasWriteStoragePerm == PackageManager.PERMISSION_GRANTED) {
            writePermisions = true;
        }
        if (hasCameraPerm == PackageManager.PERMISSION_GRANTED) {
            cameraPermision = true;
        }

        if (readPermision && writePermisions && cameraPermision) {
            return true;
        } else {
            return false;

        }

    }

    /**
     * Clears any previous SIM selection first, so a new lookup never keeps an old choice. The
     * request (task 42) is sent only when the view reports its fields filled, and it carries the
     * source SIM, the MSISDN and the national ID.
     */
    private void getCustomerSimDetails() {
        mSimDetailsView.getSimInfoAdapter().setSelectedItem(null);
        if (mSimDetailsView.checkIfFilled()) {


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

    /**
     * Sets the step 1 flag before calling the step 2 gate, which would otherwise report step 1 as
     * missing.
     */
    private void afterSimSelected() {
        isStepOneCompleted = true;
        simInfoHeaderViewClickFunc();
    }


    /**
     * Scans only when the host activity is an FPScannerActivity. With a connected device the scan
     * starts and the image comes back through onImage; without one, checkScannerPermission is
     * called with this fragment as callback. Any other host only logs.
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


    /**
     * submitButtonFunc decides whether the fingerprint view's input is acceptable; only then is
     * the agent's authorisation requested, with this fragment as callback.
     */
    private void linkFingerPrintWebCall() {
        if (mLinkFingerPrintView.submitButtonFunc()) {

          mLinkFingerPrintView.getAgentAuthorisation(DowngradeSimFragment.this);
        }
    }

    /**
     * Sends the step 2 SIM number as task 44; onSuccess then completes step 2, and onError clears
     * the fields. The PUK2 value read in submitPinCodeBtnClickedFunc is not part of this request.
     */
    private void verifySimNumberWebCall() {
        if (mSimInfoView != null) {

            Map<String, String> params = new LinkedHashMap<>();
            params.put("sim", mSimNumber);
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("useFor", "DTS");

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
        downgradeSimWebCall();
    }

    /**
     * Runs after the contract PDF is ready and requires mFingerPrintUpdateModel from a fingerprint
     * success; without it, it only logs. It sends a multipart request as task 46. The JSON params
     * hold the MSISDN, the step 2 SIM and the token, transaction id, occupation and finger index
     * from the fingerprint result, and the contract file goes as a separate part. The header is
     * built from the agent details in the fingerprint view.
     */
    private void downgradeSimWebCall() {
        if (mTransferOwnershipView != null) {

            if (mFingerPrintUpdateModel != null) {
                Map<String, Object> params = new LinkedHashMap<>();
                params.put("sourceSIM", mUtilities.getSourceSIM());

                params.put("msisdn", ApplicationUtils.Validator.removeStart(mMsisdin, "0"));
                params.put("newSim", mSimNumber);
                params.put("token", mFingerPrintUpdateModel.getToken());
                params.put("tccTransactionId", mFingerPrintUpdateModel.getTccTransactionId());
                params.put("occupation", mFingerPrintUpdateModel.getOccupation());
                params.put("fingerIndex", mFingerPrintUpdateModel.getFingerIndex());
                    // The host activity is cast to FPScannerActivity here to read the branch
                    // location.
                    params.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());

                Map<String, Object> requestParam = new LinkedHashMap<>();
                requestParam.put("contract", eSaleContractFile);


                WebCallMultiPartWithJson webCall = new WebCallMultiPartWithJson()
                        .addUrl(getActivity(), "public/msimDowngrade")
                        .showDialog(true)
                        .taskId(46)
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
     * Polls registration status as task 13, using the id from the downgrade response, or an empty
     * id if that response has not arrived.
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

    /**
     * Shows any error description from the response, then maps the response to a
     * RegistrationStatus through webUtils and acts on that status.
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
     * PENDING only informs, leaving the user on step 6 to poll again. ACCEPTED, CANCELLED, SUCCESS
     * and FAILED each call resetScreen when their dialog is confirmed. Any other status does
     * nothing.
     */
    private void registrationStatusCodeFunc(RegistrationStatus statusCode) {
        switch (statusCode) {
            case PENDING:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_pending), null);
                break;
            case ACCEPTED:
                mUtilitiess
                        .showAlertDialog(getActivity(), getString(R.string.registration_status_msg_accepted), new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        resetScreen();
                                    }
                                });
                break;
            case CANCELLED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_cancelled), new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resetScreen();
                            }
                        });
                break;
            case SUCCESS:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_success), new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resetScreen();
                            }
                        });
                break;
            case FAILED:
                mUtilitiess.showAlertDialog(getActivity(), getString(R.string.registration_status_msg_failed), new
                        DialogInterface.OnClickListener() {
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
     * Handles a task-8 failure. When errors are present, only the first one is examined, and only
     * if its code names an ErrorCode constant; isValidEnum guards valueOf, which would throw for
     * an unknown name. ESFPENP and ESFPAGV show the device dialog and then the agent fingerprint
     * dialog. When there are no errors, a FALSE match flag with a token stores that token for the
     * next fingerprint submission.
     */
    private void linkFingerPrintWebCallErrorResponse(Object dataModel) {
        if (dataModel instanceof WebErrorModel) {
            WebErrorModel errorModel = (WebErrorModel) dataModel;
            if (errorModel.getErrors().size() > 0) {
                if (EnumUtils.isValidEnum(ErrorCode.class, errorModel.getErrors().get(0).getCode())) {
                    switch (ErrorCode.valueOf(errorModel.getErrors().get(0).getCode())) {
                        case ESFPENP:
                        case ESFPAGV:
                            mUtilitiess.showFingerPrintDeviceDialog(getActivity(), new
                                    DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            showAgentFingerPrintValidationDialog();

                                        }
                                    });
                            break;
                    }
                }
            } else {
                if (errorModel.getMatchFlag().equalsIgnoreCase("FALSE") && !ApplicationUtils.Validator.isEmptyOrNull(errorModel.getToken())) {
                    token = errorModel.getToken();
                }
            }
        }
    }

    /**
     * Opens the agent fingerprint dialog with this fragment as callback; its answer arrives in
     * onValidated.
     */
    private void showAgentFingerPrintValidationDialog() {
        getFragmentManager();
        AgentFingerPrintDialog dialogFragment = new AgentFingerPrintDialog();
        dialogFragment.setCallback(DowngradeSimFragment.this);
        dialogFragment.show(getActivity().getFragmentManager(), "AgentFingerPrintDialog");

    }

    /**
     * Stores the fingerprint result even when the match failed. Any match flag other than FALSE,
     * case ignored, counts as success and moves on to createPdf. FALSE shows an error plus any
     * warnings, and the user stays on step 5.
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
                UtilsFPScanner.showSnakeBar(getActivity(),
                                            getString(R.string.error_msg_fp_screen));
                if (mLinkFingerPrintView != null) {
                }

                if (mFingerPrintUpdateModel.getWarnings() != null) {
                    mUtilitiess.showWarningMessage(getActivity(), mFingerPrintUpdateModel.getWarnings());
                }
            }
        }
    }

    /**
     * Fills step 6 with the customer's name and nationality from the fingerprint result; without
     * that result the info area is left as it is.
     */
    private void setCustomerInformation() {
        if (mTransferOwnershipView != null && mFingerPrintUpdateModel != null) {
            mTransferOwnershipView
                    .setCustomerNameText(mUtilities.getCustomerName(getActivity(), mFingerPrintUpdateModel));
            mTransferOwnershipView.setCustomerNationalityText(
                    mLinkFingerPrintView.getNationalityFromCode(mFingerPrintUpdateModel.getNationality()));
            mTransferOwnershipView.setCustomerInfoVisibilty(View.VISIBLE);
        }
    }

    /**
     * Builds the contract from the fingerprint result, the new SIM number, the cached agent name,
     * the ID image path, the signature file path and the downgrade contract title. The outcome
     * comes back through pdfCallBack.
     */
    private void createPdf() {
        mUtilities.generatePDF(getActivity(), mFingerPrintUpdateModel, TASK_GENERATE_PDF, mSimNumber,
                               new WebUtils().getAgentDetailFromCache(getContext()).getAgentName(), this, mDocumentFilePath,
                               mCustomerSignatureView.getFilePath(), getString(R.string.contract_title_downgrade_multi_sim));
    }

    /**
     * Task 44 success: sets the step 2 flag, then opens step 3 through its gate.
     */
    private void verifySimNumberWebCallOnSuccessResponseStep1() {
        UtilsFPScanner.showSnakeBar(getActivity(), R.string.sim_validation_msg);
        isStepTwoCompleted = true;
        customerIDHeaderViewClickFunc();
    }

    /**
     * Blocks step 3 until an ID image path exists; after that it sets the step 3 flag and opens
     * the signature step.
     */
    private void verifySimNumberWebCallOnSuccessResponseStep2() {
        if (ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_id_proof_doc_not_added);
        } else {
            isStepThreeCompleted = true;
            customerSignatureHeaderViewClickFunc();
        }

    }

    private void focusOnView() {
        // The 500 ms delay lets the expand animation finish before measuring the header's top.
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, mCustomerSignatureHeaderView.getTop());
                // Scrolling stays off until verifyCustomerSignature accepts a signature and turns
                // it back on.
                mScrollView.setEnableScrolling(false);
            }
        }, 500);
    }

    /**
     * signatureButtonClick runs first and the file path is read after it, so a signature saved by
     * that call already counts. Only a non-empty path completes step 4, restores scrolling and
     * opens step 5.
     */
    private void verifyCustomerSignature() {

        if (mCustomerSignatureView != null) {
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

    /**
     * Task 46 success, run through runOnUiThread. It keeps the response for status polling, shows
     * the refresh button and makes the register button unclickable and grey. It sets the step 5
     * flag before calling the step 6 gate, which would otherwise refuse.
     */
    private void verifySimRegistrationWebCallOnSuccessResponse(final Object dataModel) {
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

    /**
     * Only a Uri result is used. Its file path becomes mDocumentFilePath, and the ID view shows
     * the image only when that path is non-empty. An empty path is still stored, which keeps step
     * 3 blocked.
     */
    private void afterCropImageFunc(Object object) {
        try {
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

    /**
     * Reapplies the user's language first. Results for codes 100 and 200 may carry a CropParam,
     * which is kept for the next result; results for 300 and 400 go to afterCropImageFunc. Other
     * codes are ignored.
     */
    private void activityResultFunc(int requestCode, int resultCode, Intent data) {
        new LocaleUpdate(getActivity(), UtilsApp.getUserLanguageCode(getActivity()));

        Object object;
        switch (requestCode) {
            case 100:
            case 200:
                object = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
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

    /**
     * Dispatches by the task id given when each call was built: 42 is SIM details, 44 SIM
     * validation, 46 the downgrade, 13 registration status and 8 the fingerprint submission; 60
     * goes to handleAgentAuthorisationResponse. For example, a task-46 success stores the
     * response, moves to step 6 and shows a fixed success snackbar.
     */
    @Override
    public void onSuccess(Object dataModel, String response, int id, int statusCode) {
        ApplicationUtils.Log.d(response);
        switch (id) {
            case 8:
                    linkFingerPrintWebCallSuccessResponse(dataModel);
                break;
            case 44:
                verifySimNumberWebCallOnSuccessResponseStep1();
                break;
            case 46:
                mMessageForUserStep3 = getString(R.string.success_msg_sim_replacement);
                verifySimRegistrationWebCallOnSuccessResponse(dataModel);
                if (!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3)) {
                    new Alert.SnackBar(getActivity()).setMessage(mMessageForUserStep3).setDuration(-2).show();
                }
                break;
            case 13:
                getRegistrationStatusWebCallSuccessResponse(dataModel);
                break;
            case 42:
                handleSuccessResponseCustomerSimDetails(dataModel);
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
     * The base class handles the error first. Task 44 clears step 2 and refocuses the SIM field.
     * Task 46 shows the error message in a snackbar whose action calls resetScreen. Tasks 60 and
     * 42 add nothing to the base handling.
     */
    @Override
    public void onError(Object dataModel, String errorMessage, int id, int statusCode) {
        ApplicationUtils.Log.d(errorMessage);
        super.onError(dataModel, errorMessage, id, statusCode);
        switch (id) {
            case 8:
                linkFingerPrintWebCallErrorResponse(dataModel);
                break;
            case 44:
                resetSimInfoValues();
                mSimInfoView.getMaterialEditTextOne().requestFocus();
                break;
            case 46:
                 mMessageForUserStep3 = errorMessage;
                if (!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3)) {
                    new Alert.SnackBar(getActivity()).setMessage(mMessageForUserStep3).setDuration(-2)
                            .setListener(this).setUniqueId(TASK_SCREEN_REFRESH).show();
                }
                break;
            case 60:
                break;
            case 42:
                break;
            default:
                ApplicationUtils.Log.e("No event fired");
                break;

        }
    }

    /**
     * Reads the MSISDN from the field at response time; the later fingerprint and downgrade calls
     * send this value. SIM info is filled only when the isMSIM flag is Y, case ignored, and each
     * SIM number in the response then becomes a SimInfoModel in the downgrade list. An empty or
     * missing list leaves the previous list in place. Otherwise a not-multi-SIM snackbar is shown.
     */
    private void handleSuccessResponseCustomerSimDetails(Object dataModel) {
        mMsisdin = mSimDetailsView.getMSISDNEditText().getEditText();


        if (dataModel != null) {
            SimDetailsModel model = new SimDetailsModel();
            model = (SimDetailsModel) dataModel;
            if (model.getIsMSIM().equalsIgnoreCase("Y")) {
                mSimDetailsView.fillSimInfo(model.getIsMSIM(), model.getServiceType());

                if (model.getSims() != null && !model.getSims().isEmpty()) {
                    List<SimInfoModel> list = new ArrayList<SimInfoModel>();
                    SimInfoModel temp;
                    for (int i = 0; i < model.getSims().size(); i++) {
                        temp = new SimInfoModel();
                        temp.setNumber(model.getSims().get(i));
                        list.add(temp);
                    }
                    mSimDetailsView.setSimsNumberListForDowngrade(list);
                }

            } else {
                UtilsApp.showSnakeBar(getActivity(), getString(R.string.error_not_multi_sim));
            }
        }
    }

    /**
     * ERROR shows the message and COMPLETE continues to the downgrade request; any other status
     * code is only logged.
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
        }
    }

    /**
     * Stores the contract first because downgradeSimWebCall attaches it, then sends the downgrade
     * request with no further user action.
     */
    private void afterCreatePdf(File file) {
        eSaleContractFile = file;
        registerButClickedFunc();
    }

    /**
     * Scanner callback. A non-null bitmap with an image view present is shown and stored in the
     * fingerprint view, and its quality is labelled accepted or rejected from FPScannerActivity's
     * image quality. A host of any other type is always labelled rejected. A null bitmap resets
     * the image and shows a not-detected snackbar.
     */
    @Override
    public void onImage(Bitmap bitmap) {

        if (bitmap != null && mLinkFingerPrintView.getFingerImageView() != null) {
            mLinkFingerPrintView.getFingerImageView().setImageBitmap(bitmap);
            mLinkFingerPrintView.setFingerImageBitmap(bitmap);
            ApplicationUtils.Log.i("bitmap :" + bitmap.getByteCount() + "bitmap :" + bitmap.toString());
            ApplicationUtils.Log.i("bitmap Raw :" + ((FPScannerActivity) getActivity()).fingerprintImage.getRawFingerprint());

            if (getActivity() instanceof FPScannerActivity) {
                if (mUtilities.isImageQualityValid(getActivity(),
                                                   ((FPScannerActivity) getActivity()).getImageQuality())) {
                    mLinkFingerPrintView.getFingerImageQualityTextView()
                            .setText(getString(R.string.finger_quality_accepted));
                    mLinkFingerPrintView.getFingerImageQualityTextView()
                            .setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_accepted));
                } else {
                    mLinkFingerPrintView.getFingerImageQualityTextView()
                            .setText(getString(R.string.finger_quality_rejected));
                    mLinkFingerPrintView.getFingerImageQualityTextView()
                            .setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));
                }
            } else {
                mLinkFingerPrintView.getFingerImageQualityTextView()
                        .setText(getString(R.string.finger_quality_rejected));
                mLinkFingerPrintView.getFingerImageQualityTextView()
                        .setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));
            }

            mLinkFingerPrintView.getFingerImageQualityTextView().setVisibility(View.VISIBLE);

        } else {
            mLinkFingerPrintView.resetFPImage(false);
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.fingerprint_not_detected);
        }

    }

    /**
     * Starts a scan only when the host is DowngradeSimActivity; any other host gets no scan.
     */
    @Override
    public void onPluggedDevice() {
        ApplicationUtils.Log.d("Registration frag -> onPluggedDevice");
        // device is plugged now, so start scanning the fingerprint
        if(getActivity() instanceof DowngradeSimActivity){
            ((DowngradeSimActivity)getActivity()).scanFingerprintAsynchronously(this);
        }
    }

    /**
     * Only TASK_SCREEN_REFRESH, which is attached to the downgrade error snackbar, calls
     * resetScreen.
     */
    @Override
    public void onSnackBarActionClicked(int uniqueId, View view) {
        switch (uniqueId) {
            case TASK_SCREEN_REFRESH:
                resetScreen();
                break;

        }
    }
    /**
     * Acts on the agent status string. Active marks the activity as critical to exit and submits
     * the fingerprint as task 8, with the MSISDN, token, new SIM number and the step 1 ID number,
     * ID type and nationality. Suspended shows the status message, and Not Authorized opens the
     * agent fingerprint dialog. Any other status does nothing.
     */
    public void handleAgentAuthorisationResponse(Object dataModel){
        if(dataModel != null && dataModel instanceof AgentAuthorisationDetailsModel){

            AgentAuthorisationDetailsModel model = (AgentAuthorisationDetailsModel)dataModel;
            switch(model.getAgentStatus()){
                case "Active" :
                    ((DowngradeSimActivity)getActivity()).setIsCriticalToExit(true);
                    mLinkFingerPrintView.submitFingerDataWebCallReplaceSim(mMsisdin, token, mSimNumber,
                            "public/fingerPrintValidation", 8, WebApi.FINGER_PRINT_VALIDATION_URL,   mSimDetailsView.getIdEditText().getEditText(),  mSimDetailsView.getSelectedIdType(), mSimDetailsView.getSelectedNationality() );

                    break;
                case "Suspended" :
                    mUtilitiess.handleAgentAuthorisationMessage(getActivity(), model);
                    break;
                case "Not Authorized":

                   showAgentFingerPrintValidationDialog();
                    break;
            }

        }
    }

    /**
     * Answer from the agent fingerprint dialog: true submits the fingerprint exactly as the Active
     * agent status does, and false shows the suspended message.
     */
    @Override
    public void onValidated(boolean isValidated) {

        if(isValidated){
            ((DowngradeSimActivity)getActivity()).setIsCriticalToExit(true);


            mLinkFingerPrintView.submitFingerDataWebCallReplaceSim(mMsisdin, token, mSimNumber,
                    "public/fingerPrintValidation", 8, WebApi.FINGER_PRINT_VALIDATION_URL,   mSimDetailsView.getIdEditText().getEditText(),  mSimDetailsView.getSelectedIdType(), mSimDetailsView.getSelectedNationality() );



        }
        else{

            new Alert.SnackBar(getActivity()).setMessage(getActivity().getString(R.string.agent_suspended_message)).setDuration(-2).show();
        }

    }



}
