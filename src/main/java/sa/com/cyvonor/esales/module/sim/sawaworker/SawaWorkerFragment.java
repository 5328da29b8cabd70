/*
 * Runs a four-step SIM registration screen: validate a SIM number and PUK2 and attach an ID
 * document image, capture the customer's signature, scan and validate the customer's fingerprint,
 * then register the SIM and follow its status. Each step is a collapsible view under a header, and
 * the isStep…Completed flags decide which header may open. Finishing one step marks its flag and
 * opens the next. Network replies come back through onSuccess and onError with a numeric task id
 * (44, 60, 8, 15, 10, 13) that routes each reply to its handler. A successful fingerprint match
 * generates a contract PDF, and its callback submits the registration with that file attached. A
 * failed registration starts a cancellation call whose reply offers a screen restart. The SIM
 * number, msisdn, document path, fingerprint model, contract file and token are kept in fields so
 * later calls can reuse what earlier replies returned.
 */
package sa.com.cyvonor.esales.module.sim.sawaworker;

import android.Manifest.permission;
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

/**
 * Besides the web callbacks inherited from the base fragment, this class receives PDF results
 * (pdfCallBack), fingerprint scanner events (onImage, onPluggedDevice), snackbar action clicks and
 * the agent fingerprint dialog's onValidated result.
 */
public class SawaWorkerFragment extends EsalesBaseFragment implements PdfHandler.Callback, OnFPProcess,
        AlertParam.OnSnackBarActionListener, AgentFingerPrintCallback {
    /**
     * Passed as the task id to generatePDF. pdfCallBack does not inspect the id, so any PDF result
     * reaching this fragment is treated as the contract.
     */
    private static final int TASK_GENERATE_PDF = 111;
    /**
     * Unique id attached to the snackbars shown after the cancellation call (task 10).
     * onSnackBarActionClicked matches it to restart the screen.
     */
    private final int TASK_SCREEN_REFRESH = 112;
    /**
     * Crop state handed back and forth with mUtilities.activityResultFunc. Results with codes 100
     * and 200 replace it, and results with codes 300 and 400 read it.
     */
    private CropParam mCropParam;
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
    @Bind(R.id.registration_frag_customer_signature_view)
    CustomerSignatureView mCustomerSignatureView;
    @Bind(R.id.registration_frag_link_fingerprint_view)
    FingerPrintLinkView mLinkFingerPrintView;
    @Bind(R.id.registration_frag_transfer_owner_view)
    TransferOwnershipOptionsView mTransferOwnershipView;
    @Bind(R.id.registration_frag_scroll_view)
    CustomScrollView mScrollView;
    @Bind(R.id.registration_frag_mobile_number_txt)
    BaseTextView mMobileNumber;
    /**
     * Text shown once the cancellation call (task 10) answers. It holds the registration error
     * text or the cancelled-status message, and while it is empty no snackbar appears.
     */
    String mMessageForUserStep3 = "";
    /**
     * Local path of the ID document image. It stays null until an image result resolves to a path,
     * and the cross button clears it. Step one cannot complete while it is null or empty.
     */
    String mDocumentFilePath = null;
    /**
     * Set from the successful registration reply (task 15). Until then the status request sends an
     * empty registrationId.
     */
    SawaValidationStepThreeModel mSawaValidationStepThreeModel = null;
    /**
     * Filled only from a fingerprint error reply whose match flag is FALSE. It is passed on the
     * next fingerprint submission.
     */
    private String token = "";
    /**
     * Captured when the SIM form is submitted and reused by the registration and fingerprint
     * calls, so changing the form afterwards has no effect until the next submit.
     */
    private String mSimNumber = "", mPUK2Number = "";
    /**
     * Service number returned by SIM validation (task 44). It is sent with the fingerprint,
     * registration and cancellation requests.
     */
    private String mMsisdin = "";
    private UtilsAppImage mUtilities = new UtilsAppImage();
    /**
     * Gates for the step headers. This class only ever sets them to true, so going back to an
     * earlier step needs a fresh fragment, which resetScreen provides by restarting the activity.
     */
    private boolean isStepOneCompleted = false, isStepTwoCompleted = false, isStepThreeCompleted = false;
    /**
     * The view expanded last in this fragment instance; a restarted screen starts with none.
     */
    private View mExpandedView;
    /**
     * Result of the fingerprint validation (task 8). It is stored even when the match flag is
     * FALSE. Registration, the customer information panel and the cancellation call all read from
     * it.
     */
    private FingerPrintUpdateModel mFingerPrintUpdateModel;
    /**
     * Contract PDF created after a fingerprint match. It is null until pdfCallBack completes, and
     * the view-contract button does nothing until then.
     */
    private File eSaleContractFile;

    public static SawaWorkerFragment init() {
        return new SawaWorkerFragment();
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated only once per fragment instance. A later call returns the same
        // hierarchy with its entered values, listeners and expanded step untouched, and the setup
        // below is skipped.
        if (mView == null) {
            // Inflate the layout
            mView = inflater.inflate(R.layout.registration_frag, null);
            // Must run before any @Bind field is touched, because the calls that follow
            // dereference those fields and they are null until binding.
            ButterKnife.bind(this, mView);
            addClickListener();
            // Scrolling starts enabled. Finishing step one turns it off while the signature is
            // drawn, and verifyCustomerSignature turns it back on.
            mScrollView.setEnableScrolling(true);
            // Asks for the storage and camera permissions up front. The result is not acted on
            // here; the image buttons check again on each tap.
            verifyPermission();
            // Passing 0 as the image leaves each header's icon to the init…View methods below,
            // which set the numbered pre-completion images.
            setSimInfoHeaderValues(getString(R.string.sim_validation), 0);
            setCustomerSignatureHeaderValues(getString(R.string.customer_signature_header), 0);
            setLinkFingerprintHeaderValues(getString(R.string.sim_registration), 0);
            setSimTransferOwnerHeaderValues(getString(R.string.network_registration), 0);
            initNumberVerificationView();
            initCustomerSignatureView();
            initLinkFingerPrintView();
            initTransferOwnershipView();
            // All four titles start grey. The last two calls then open step one by darkening its
            // header and expanding its view.
            resetTextColorHeaderTextView();
            headerViewClickedFunc(mSimInfoView);
            selectedHeaderView(R.id.registration_frag_sim_info_header_view);
        }
        return mView;
    }


    /**
     * Registers the fragment as the listener for the four headers and three of the step views. The
     * signature view gets its listener in initCustomerSignatureView.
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
     * Each of the four header setters follows the same rule: empty or null text and a zero image
     * resource are skipped, so a caller can update one part and keep the other. A null header only
     * produces a debug log.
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
            ApplicationUtils.Log.d("setSimTransferOwnerHeaderValues -> sim transfer ownership header view is null");
        }
    }

    /**
     * Chooses the branch by the runtime class of expandedView, tested in order, and the first
     * match wins. It then collapses the other three step views. For example, passing
     * mCustomerSignatureView collapses the SIM, fingerprint and transfer views. An object matching
     * none of the four classes collapses all four.
     */
    private void collapseAllViews(Object expandedView) {
        if (mSimInfoView.getClass().isInstance(expandedView)) {
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
            collapseView(mCustomerSignatureView);
        } else if (mCustomerSignatureView.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mLinkFingerPrintView.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mCustomerSignatureView);
            collapseView(mTransferOwnershipView);
        } else if (mTransferOwnershipView.getClass().isInstance(expandedView)) {
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mSimInfoView);
        } else {
            collapseView(mLinkFingerPrintView);
            collapseView(mSimInfoView);
            collapseView(mCustomerSignatureView);
            collapseView(mTransferOwnershipView);
        }
    }

    /**
     * Animation errors are logged rather than thrown, so one failing view does not stop the rest
     * from collapsing.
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
     * mExpandedView is updated only after expand returns normally. A failed expand keeps the old
     * value, so clicking the same header again will retry.
     */
    private void expandView(View expandView) {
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
     * Clicking the step that is already expanded does nothing. Otherwise the others collapse at
     * once, and the expand is posted with zero delay so it runs on a later pass of the handler's
     * looper, after the current click handling has returned.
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
     * Used once during setup. selectedHeaderView later darkens only the header it selects.
     */
    private void resetTextColorHeaderTextView() {
        mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerSignatureHeaderView.getTextView().setTextColor
                (ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color
                .btn_app_grey));
        mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color
                .btn_app_grey));
    }

    /**
     * Darkens the chosen header, gives it its step number (1 to 4) as the selected image and marks
     * every earlier header completed. For example, the fingerprint header gets image step 3 and
     * the SIM and signature headers get completed images. Only the transfer case also fills the
     * customer information. Unknown ids change nothing.
     */
    private void selectedHeaderView(int resId) {
        switch (resId) {
            case R.id.registration_frag_sim_info_header_view:
                mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color
                        .black));
                mSimInfoHeaderView.setImageOnSelectedStep(1);
                break;
            case R.id.registration_frag_customer_signature_header_view:
                mCustomerSignatureHeaderView.getTextView().setTextColor
                        (ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerSignatureHeaderView.setImageOnSelectedStep(2);
                mSimInfoHeaderView.setImageOnCompletedStep();
                break;
            case R.id.registration_frag_link_fingerprint_header_view:
                mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R
                        .color.black));
                mLinkFingerPrintHeaderView.setImageOnSelectedStep(3);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                break;
            case R.id.registration_frag_transfer_owner_header_view:
                mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R
                        .color.black));
                mTransferOwnershipHeaderView.setImageOnSelectedStep(4);
                mSimInfoHeaderView.setImageOnCompletedStep();
                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                mLinkFingerPrintHeaderView.setImageOnCompletedStep();
                setCustomerInformation();
                break;
            default:
                break;
        }
    }


    /**
     * Sets up the SIM and PUK2 inputs with hints and maximum lengths taken from integer resources.
     * It hides the cancel button and labels the document area as the customer ID. Header image
     * step 1 is set here as well.
     */
    private void initNumberVerificationView() {
        if (mSimInfoView != null) {
            mSimInfoView.setHintOnEditText1AndEditText(getString(R.string.sim_card_number), getString(R
                    .string.puk2_number));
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
     * Only sets the header's step-2 image and the click listener; the signature drawing itself
     * lives inside CustomerSignatureView.
     */
    private void initCustomerSignatureView() {
        if (mCustomerSignatureView != null) {
            mCustomerSignatureHeaderView.setImageOnPreCompletionStep(2);
            mCustomerSignatureView.setOnClickListener(this);
        }
    }


    /**
     * Restores the form after cancel. Only the PUK2 text is cleared, so the SIM number the user
     * typed stays in place.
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
     * The register button (button2) starts hidden because registration is submitted automatically
     * once the contract PDF exists. The refresh-status button (button3) stays hidden until a
     * registration reply succeeds.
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

    //Init link fingerPrint View..
    private void initLinkFingerPrintView() {
        // applyValues hands the view the activity, the scroll view and this fragment as its click
        // listener before the hint, Hajj checkbox and submit text are set.
        if (mLinkFingerPrintView != null) {
            mLinkFingerPrintView.applyValues(getActivity(), mScrollView, this);
            mLinkFingerPrintHeaderView.setImageOnPreCompletionStep(3);
            mLinkFingerPrintView.getIdNumberEditTextMaterial().setHint(getString(R.string.id_number));
            mLinkFingerPrintView.getHajjCheckBox().setVisibility(View.VISIBLE);
            mLinkFingerPrintView.setHajjCustomerView(false);
            mLinkFingerPrintView.setmSubmitButtonText(getString(R.string.register_sawa_sim_capital));
        }
    }


    /**
     * The SIM step can be reopened only while step one is unfinished. After that the header only
     * shows a message.
     */
    private void simInfoHeaderViewClickFunc() {
        if (!isStepOneCompleted) {
            selectedHeaderView(R.id.registration_frag_sim_info_header_view);
            headerViewClickedFunc(mSimInfoView);
        } else {
            UtilsApp.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_is_completed);
        }
    }

    /**
     * The signature step opens only when step one is done and step two is not. A finished
     * signature and a missing SIM step each get their own message.
     */
    private void customerSignatureHeaderViewClickFunc() {
        if (isStepOneCompleted && isStepTwoCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string
                    .error_customer_signature_step_is_completed);
        } else {
            if (isStepOneCompleted) {
                selectedHeaderView(R.id.registration_frag_customer_signature_header_view);
                headerViewClickedFunc(mCustomerSignatureView);
            } else {
                UtilsFPScanner.showSnakeBar(getActivity(), R.string
                        .error_customer_signature_step_not_completed);
            }
        }
    }

    /**
     * Checks run in order: step one, then whether both later steps are done, then step two. For
     * example, with steps one and two done and step three not done, the fingerprint view opens and
     * the ID number field takes focus.
     */
    private void fingerprintHeaderViewClickFunc() {
        if (isStepOneCompleted) {
            if (isStepTwoCompleted && isStepThreeCompleted) {
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_is_completed);
            } else if (isStepTwoCompleted) {
                selectedHeaderView(R.id.registration_frag_link_fingerprint_header_view);
                headerViewClickedFunc(mLinkFingerPrintView);
                mLinkFingerPrintView.getIdNumberEditTextMaterial().requestFocus();
            } else {
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
            }
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string
                    .error_verify_sim_info_step_not_completed);
        }
    }

    /**
     * Opens only when all three flags are true. Otherwise the message names the first missing
     * step, checked from step one onward.
     */
    private void transferOwnershipHeaderViewClickFunc() {
        if (isStepOneCompleted) {
            if (isStepTwoCompleted) {
                if (isStepThreeCompleted) {
                    selectedHeaderView(R.id.registration_frag_transfer_owner_header_view);
                    headerViewClickedFunc(mTransferOwnershipView);
                } else {
                    UtilsFPScanner.showSnakeBar(getActivity(), R.string
                            .error_link_fingerprint_step_not_completed);
                }
            } else {
                UtilsFPScanner.showSnakeBar(getActivity(), R.string
                        .error_customer_id_scan_step_is_not_completed);
            }
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string
                    .error_verify_sim_info_step_not_completed);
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
     * Both values are read before validation, so the fields hold whatever was typed even if
     * validation fails. The document area is hidden until a new validation succeeds, and the web
     * call goes out only when both validators pass.
     */
    private void submitPinCodeBtnClickedFunc() {
        if (mSimInfoView != null) {
            mSimNumber = mSimInfoView.getMaterialEditTextOneText();
            mPUK2Number = mSimInfoView.getMaterialEditTextTwo().getEditText();
            mSimInfoView.getDocumentRootLayout().setVisibility(View.GONE);
            if (mSimInfoView.validateSimNumber(getActivity()) && mSimInfoView.validatepuk2Number(getActivity())) {
                verifySimNumberWebCall();
            }
        }
    }


    /**
     * Clears both inputs after a failed validation so the user re-enters them. onError then
     * focuses the SIM field.
     */
    private void resetSimInfoValues() {
        if (mSimInfoView != null) {
            mSimInfoView.getMaterialEditTextOne().setText("");
            mSimInfoView.getMaterialEditTextTwo().setText("");
        }
    }

    /**
     * Posted so the restart runs after the current callback or dialog click has returned. It
     * starts SawaWorkerActivity with ActivityType.START_FINISH, which gives a new fragment with
     * all step flags cleared. Any failure is only logged.
     */
    private void resetScreen() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    new ActivityManager.Builder(getActivity())
                            .setActivityType(ActivityParam.ActivityType.START_FINISH)
                            .setClass(SawaWorkerActivity.class)
                            .enableAnimation(true)
                            .setFlag(0)
                            .build();
                } catch (Exception e) {
                    ApplicationUtils.Log.e(e.getMessage());
                }
            }
        }, 0);
    }

    /**
     * super.onClick runs first. The cases cover the four headers and the controls inside the step
     * views, matched by id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.registration_frag_sim_info_header_view:
                simInfoHeaderViewClickFunc();
                break;
            case R.id.registration_frag_customer_signature_header_view:
                customerSignatureHeaderViewClickFunc();
                break;
            case R.id.number_verification_view_img:
            case R.id.number_verification_view_img_add_btn:
                // The image picker opens only when storage read, storage write and camera are all
                // granted. Otherwise the permissions are requested again and the user must tap
                // once more.
                if (isPermissionVerified()) {
                    mUtilities.choseDeviceImageDialog(getActivity());
                } else {
                    verifyPermission();
                }
                break;
            // Submitting the attached document is what completes step one.
            case R.id.number_verification_view_img_submit_btn:
                verifySimNumberWebCallOnSuccessResponseStep2();
                break;
            case R.id.registration_frag_link_fingerprint_header_view:
                fingerprintHeaderViewClickFunc();
                break;
            case R.id.registration_frag_transfer_owner_header_view:
                transferOwnershipHeaderViewClickFunc();
                break;
            case R.id.number_verification_view_button:
                numberVerificationSubmitButtonClickedFunc();
                break;
            case R.id.number_verification_view_cancel_button:
                numberVerificationCancelButtonClickedFunc();
                break;
            case R.id.number_verification_view_cross_img:
                // Clearing the path makes the step-one submit report a missing document until a
                // new image is attached.
                mDocumentFilePath = null;
                mSimInfoView.resetDocumentViews();
                break;
            case R.id.transfer_ownership_options_view_button1:
                // The contract can be viewed only after pdfCallBack has stored it.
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
            case R.id.fingerprint_link_view_finger_img:
            case R.id.fingerprint_link_view_finger_scan_txt:
                scanFingerPrintOnButtonClick();
                break;
            case R.id.fingerprint_link_view_submit_btn:
                linkFingerPrintWebCall();
                break;
            case R.id.customer_signature_view_signature_button:
                verifyCustomerSignature();
                break;
            default:
                break;

        }
    }

    /**
     * Permissions are checked against a fixed package name rather than the running context. It
     * returns true only when all three are granted.
     */
    private boolean isPermissionVerified() {
        PackageManager manager = getActivity().getPackageManager();
        int hasReadStoragePermission = manager.checkPermission(permission.READ_EXTERNAL_STORAGE, "sa.com.cyvonor.esales");
        int hasWriteStoragePermission = manager.checkPermission(permission.WRITE_EXTERNAL_STORAGE, "sa.com.cyvonor.esales");
        int hasCameraPermission = manager.checkPermission(permission.CAMERA, "sa.com.cyvonor.esales");
        boolean readPermission = false, writePermission = false, cameraPermission = false;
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

    private void verifyPermission() {
        String[] perms = {permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE, permission.CAMERA};
        int permsRequestCode = 200;
        // Request code 200 is sent to requestPermissions. The result comes back through
        // onRequestPermissionsResult, which only forwards to super, so nothing here reacts to a
        // grant.
        requestPermissions(perms, permsRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * With a connected scanner, scanning runs asynchronously and the bitmap comes back through
     * onImage. Without one, checkScannerPermission is called with this fragment. Any host that is
     * not an FPScannerActivity only logs.
     */
    private void scanFingerPrintOnButtonClick() {
        if (getActivity() instanceof FPScannerActivity) {
            FPScannerActivity activity = (FPScannerActivity) getActivity();
            if (activity.isFpDeviceConnected) {
                Log.d(getTag(), "in if");
                activity.scanFingerprintAsynchronously(SawaWorkerFragment.this);
            } else {
                Log.d(getTag(), "in else");
                activity.checkScannerPermission(SawaWorkerFragment.this);
            }
        } else {
            Log.d(getTag(), "activity not detected to scan finger " + getActivity());
        }
    }


    private void linkFingerPrintWebCall() {
        // submitButtonFunc(false) validates the fingerprint form first. Only then is agent
        // authorisation requested; onSuccess routes task id 60 to
        // handleAgentAuthorisationResponse.
        if (mLinkFingerPrintView.submitButtonFunc(false)) {
            mLinkFingerPrintView.getAgentAuthorisation(this);
        }
    }


    private void verifySimNumberWebCall() {
        if (mSimInfoView != null) {
            // Task 44. The LinkedHashMap keeps the parameters in insertion order: sim, puk2,
            // sourceSIM and the fixed useFor value.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("sim", mSimNumber);
            params.put("puk2", mPUK2Number);
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("useFor", "PWR");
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
     * Reached from the register button and from afterCreatePdf. Both paths use the same request
     * and the same stored state.
     */
    private void registerButClickedFunc() {
        sawaSimRegistrationWebCall();
    }

    /**
     * Needs the fingerprint model and the contract file from earlier steps. With no model it only
     * logs, and with no transfer view it does nothing.
     */
    private void sawaSimRegistrationWebCall() {
        if (mTransferOwnershipView != null) {
            if (mFingerPrintUpdateModel != null) {
                Map<String, Object> params = new LinkedHashMap<>();
                params.put("msisdn", Validator.removeStart(mMsisdin, "0"));
                params.put("sourceSIM", mUtilities.getSourceSIM());
                params.put("sim", mSimNumber);
                params.put("idNumber", mFingerPrintUpdateModel.getIdNumber());
                params.put("idType", mFingerPrintUpdateModel.getIdType());
                params.put("token", mFingerPrintUpdateModel.getToken());
                params.put("tccTransactionId", mFingerPrintUpdateModel.getTccTransactionId());
                params.put("birthDate", mFingerPrintUpdateModel.getBirthDate());

                // Each name part prefers the non-EN value and falls back to the EN value when that
                // is empty or null. For example, an empty first name with a first-name EN of "A"
                // sends "A".
                params.put("firstName", Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFirstName())
                        ? mFingerPrintUpdateModel.getFirstNameEN() : mFingerPrintUpdateModel.getFirstName());
                params.put("fatherName", Validator.isEmptyOrNull(mFingerPrintUpdateModel
                        .getFatherName()) ? mFingerPrintUpdateModel.getFatherNameEN() :
                        mFingerPrintUpdateModel.getFatherName());
                params.put("grandfatherName", Validator.isEmptyOrNull(mFingerPrintUpdateModel
                        .getGrandfatherName()) ? mFingerPrintUpdateModel.getGrandfatherNameEN() : mFingerPrintUpdateModel
                        .getGrandfatherName());
                params.put("familyName", Validator.isEmptyOrNull(mFingerPrintUpdateModel
                        .getFamilyName()) ? mFingerPrintUpdateModel.getFamilyNameEN() : mFingerPrintUpdateModel
                        .getFamilyName());
                params.put("occupation", mFingerPrintUpdateModel.getOccupation());
                params.put("nationality", mFingerPrintUpdateModel.getNationality());
                params.put("gender", mFingerPrintUpdateModel.getGender());
                params.put("idExpiryDate", mFingerPrintUpdateModel.getIdExpiryDate());
                params.put("idIssueDate", mFingerPrintUpdateModel.getIdIssueDate());
                params.put("sponsorIdNumber", mFingerPrintUpdateModel.getSponsorIdNumber());
                params.put("socialStatus", mFingerPrintUpdateModel.getSocialStatus());
                params.put("fingerIndex", mFingerPrintUpdateModel.getFingerIndex());
                // Assumes the host is an FPScannerActivity for the branch location. The region
                // comes from the agent detail held by the fingerprint view.
                params.put("branchAddress", (((FPScannerActivity) getActivity()).getBranchLocation()));
                params.put("region", mLinkFingerPrintView.getAgentDetail().getRegion());

                // The contract file travels as its own multipart part, separate from the JSON
                // parameters.
                Map<String, Object> requestParam = new LinkedHashMap<>();
                requestParam.put("contract", eSaleContractFile);

                WebCallMultiPartWithJson sawaRegistration = new WebCallMultiPartWithJson();
                // Task 15, with the fingerprint API header built from the agent detail. The reply
                // arrives in onSuccess or onError under id 15.
                WebCallMultiPartWithJson webCall =
                        sawaRegistration.addUrl(getActivity(), "public/sawaZiyaraSimWithFP")
                                .showDialog(true)
                                .taskId(15)
                                .requestParam(params)
                                .requestPartMapParam(requestParam)
                                .httpType(WebParam.HttpType.POST)
                                .headerParam(WebController.getFingerApiHeader(getActivity(), mLinkFingerPrintView.getAgentDetail()))
                                .callback(this, SawaValidationStepThreeModel.class, WebErrorModel.class);
                webCall.build();
            } else ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
        }
    }

    private void cancelNICMobileWebCall(final String idType, final String idNumber, final String contactNumber) {
        // Posted to the UI thread because it is called from the registration error path and from a
        // dialog button.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTransferOwnershipView != null) {
                    AgentDetailModel agentDataModel = mLinkFingerPrintView.getAgentDetail();
                    String agentIdNumber = "";
                    // agentIdNumber stays empty when there is no agent detail or its national id
                    // is empty or null.
                    if (agentDataModel != null && !Validator.isEmptyOrNull(agentDataModel.getNationalId())) {
                        agentIdNumber = agentDataModel.getNationalId();
                    }
                    String branchName = "";
                    if (getActivity() instanceof FPScannerActivity) {
                        branchName = ((FPScannerActivity) getActivity()).getBranchLocation();
                    }
                    if (Validator.isEmptyOrNull(branchName) && agentDataModel != null && !Validator.isEmptyOrNull
                            (agentDataModel.getBranch())) {
                        branchName = agentDataModel.getBranch();
                    }

                    Map<String, Object> requestMap = new LinkedHashMap<>();
                    requestMap.put("deviceSerial", mLinkFingerPrintView.getDeviceSerial()); //Device Serial
                    requestMap.put("idNumber", idNumber); //IdNumber
                    requestMap.put("idType", idType); //IdType
                    requestMap.put("nationality", mLinkFingerPrintView
                            .getNationalityCode(idType)); //Nationality
                    requestMap.put("agentIdNumber", agentIdNumber); //Agent Id number
                    requestMap.put("branchAddress", (((FPScannerActivity) getActivity()).getBranchLocation())); //Branch Location
                    requestMap.put("region", mLinkFingerPrintView.getAgentDetail().getRegion()); //Region
                    // requestType is the string resource named by
                    // RequestTypeParameter.CANCEL_NUMBER, so its text follows the current locale's
                    // resources.
                    requestMap.put("requestType", getString(RequestTypeParameter.CANCEL_NUMBER
                            .getValue())); //Request Type
                    requestMap.put("serviceType", "PREPAID"); //Service Type
                    requestMap.put("msisdn", Validator.removeStart(mMsisdin, "0")); //Service Number
                    requestMap.put("customerContact", Validator.removeStart(contactNumber,
                            "0"));
                    // Task 10 with Object.class as the success type, so any reply body is
                    // accepted. Both the success and error replies show mMessageForUserStep3 with
                    // a refresh action.
                    WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/NICMobileCancellation")
                            .showDialog(true)
                            .taskId(10)
                            .requestParam(requestMap)
                            .headerParam(WebController.getAuthorizationHeader(getActivity()))
                            .callback(SawaWorkerFragment.this, Object.class, WebErrorModel.class);
                    WebController.apiCall(WebApi.CANCEL_MOBILE_OWNERSHIP_URL, builder.getApiClient());
                }
            }
        });
    }

    private void getRegistrationStatusWebCall() {
        Map<String, Object> requestMap = new LinkedHashMap<>();
        // Falls back to an empty registrationId when no registration reply has been stored. The
        // reply arrives as task 13.
        requestMap.put("registrationId", mSawaValidationStepThreeModel != null ?
                mSawaValidationStepThreeModel.getRegistrationId() : "");

        WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/sawaBakalaRegistrationStatus")
                .showDialog(true)
                .taskId(13)
                .requestParam(requestMap)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(this, RegistrationStatusModel.class, WebErrorModel.class);
        WebController.apiCall(WebApi.REGISTRATION_STATUS_GET, builder.getApiClient());
    }

    /**
     * Shows the reply's error description when it has one, then maps the model to a
     * RegistrationStatus through webUtils and acts on it.
     */
    private void getRegistrationStatusWebCallSuccessResponse(Object dataModel) {
        if (dataModel instanceof RegistrationStatusModel) {
            RegistrationStatusModel data = (RegistrationStatusModel) dataModel;
            if (!Validator.isEmptyOrNull(data.getErrorDescription()))
                UtilsApp.showSnakeBar(getActivity(), data.getErrorDescription());
            registrationStatusCodeFunc(webUtils.getRegistrationStatus(getActivity(), data));
        }
    }

    /**
     * PENDING shows a dialog with no listener, so the screen stays and the status can be refreshed
     * again. ACCEPTED, SUCCESS and FAILED restart the screen once the dialog is confirmed.
     * CANCELLED stores its message and starts the cancellation call with the fingerprint model's
     * id data and the entered contact number.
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
                                mMessageForUserStep3 = getString(R.string.registration_status_msg_cancelled);
                                cancelNICMobileWebCall(
                                        mFingerPrintUpdateModel.getIdType(),
                                        mFingerPrintUpdateModel.getIdNumber(),
                                        mLinkFingerPrintView.getContactNumberEditTextMaterial().getEditText());
                            }
                        }
                );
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

    private void linkFingerPrintWebCallErrorResponse(Object dataModel) {
        if (dataModel instanceof WebErrorModel) {
            WebErrorModel errorModel = (WebErrorModel) dataModel;
            // Only the first error is examined. isValidEnum is checked before valueOf, because
            // Enum.valueOf throws IllegalArgumentException for a code that is not a constant.
            if (errorModel.getErrors().size() > 0) {
                WebErrorModel.ErrorsEntity error = errorModel.getErrors().get(0);
                if (EnumUtils.isValidEnum(ErrorCode.class, error.getCode())) {
                    switch (ErrorCode.valueOf(error.getCode())) {
                        // Both codes show the fingerprint device dialog, whose button opens the
                        // agent fingerprint validation dialog.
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
                        default:
                            break;
                    }
                }
            } else {
                // With no error entries, a FALSE match flag (ignoring case) keeps any returned
                // token so the next fingerprint submission sends it.
                if (errorModel.getMatchFlag().equalsIgnoreCase("FALSE")) {
                    if (!Validator.isEmptyOrNull(errorModel.getToken())) {
                        token = errorModel.getToken();
                    }
                }
            }
        }
    }

    /**
     * Shown through the activity's fragment manager, with this fragment as the callback that
     * receives onValidated.
     */
    private void showAgentFingerPrintValidationDialog() {
        getFragmentManager();
        AgentFingerPrintDialog dialogFragment = new AgentFingerPrintDialog();
        dialogFragment.setCallback(this);
        dialogFragment.show(getActivity().getFragmentManager(), "AgentFingerPrintDialog");
    }

    private void linkFingerPrintWebCallSuccessResponse(Object dataModel) {
        if (dataModel instanceof FingerPrintUpdateModel && getActivity() != null) {
            // The model is stored before the match flag is checked, so a failed match still
            // replaces any earlier model.
            mFingerPrintUpdateModel = (FingerPrintUpdateModel) dataModel;
            // Any flag other than FALSE (ignoring case) counts as a match. The match hides the
            // keyboard and generates the contract, which then leads to registration through
            // pdfCallBack.
            if (!((FingerPrintUpdateModel) dataModel).getMatchFlag().equalsIgnoreCase("FALSE")) {
                UtilsApp.showSnakeBar(getActivity(), getString(R.string
                        .fingerprint_has_been_linked_successfully_with_service_number));
                ApplicationUtils.showHideKeyboard(getActivity(), false);
                createPdf();
            } else {
                UtilsApp.showSnakeBar(getActivity(), getString(R.string.error_msg_fp_screen));
                if (mFingerPrintUpdateModel.getWarnings() != null) {
                    mUtilitiess.showWarningMessage(getActivity(), mFingerPrintUpdateModel.getWarnings());
                }
            }
        }
    }


    /**
     * Fills the customer name and nationality only when a fingerprint model exists. It runs when
     * the transfer header is selected.
     */
    private void setCustomerInformation() {
        if (mTransferOwnershipView != null && mFingerPrintUpdateModel != null) {
            mTransferOwnershipView.setCustomerNameText(mUtilities.getCustomerName(getActivity(),
                    mFingerPrintUpdateModel));
            mTransferOwnershipView.setCustomerNationalityText
                    (mLinkFingerPrintView.getNationalityFromCode(mFingerPrintUpdateModel.getNationality()));
            mTransferOwnershipView.setCustomerInfoVisibilty(View.VISIBLE);
        }
    }


    private void createPdf() {
        // Combines the fingerprint model, the SIM number, the agent name from the cached agent
        // detail, the document image path, the signature file path and the contract title. The
        // finished file returns through pdfCallBack.
        mUtilities.generatePDF(getActivity(), mFingerPrintUpdateModel, TASK_GENERATE_PDF, mSimNumber,
                new WebUtils().getAgentDetailFromCache(getContext()).getAgentName(), this, mDocumentFilePath,
                mCustomerSignatureView.getFilePath(), getString(R.string.contract_title_sawa_worker));
    }

    /**
     * The mobile number line appears only when the msisdn is non-empty. The document area is
     * revealed and reset in either case, and step one stays incomplete until a document is
     * submitted.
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
     * Step one completes only once a document path exists. The flag is set before opening the
     * signature step because that method checks it, and scrolling is switched off while the
     * signature view is active.
     */
    private void verifySimNumberWebCallOnSuccessResponseStep2() {
        if (Validator.isEmptyOrNull(mDocumentFilePath)) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string
                    .error_id_proof_doc_not_added);
        } else {
            isStepOneCompleted = true;
            customerSignatureHeaderViewClickFunc();
            mScrollView.setEnableScrolling(false);
        }
    }


    /**
     * The signature button is processed first. Step two counts as done only when the view then
     * reports a non-empty file path.
     */
    private void verifyCustomerSignature() {
        if (mCustomerSignatureView != null) {
            mCustomerSignatureView.signatureButtonClick();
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

    private void verifySimRegistrationWebCallOnSuccessResponse(final Object dataModel) {
        // Posted to the UI thread before touching views. button3 (refresh status) is shown, and
        // button2 is made unclickable and greyed. The step-three flag is set before
        // transferOwnershipHeaderViewClickFunc, which requires it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dataModel instanceof SawaValidationStepThreeModel && getActivity() != null) {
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


    private void afterCropImageFunc(Object object) {
        try {
            // Only a Uri result is used. The resolved path is stored even when empty, so step one
            // still rejects it, and the preview is set only for a non-empty path. If path
            // resolution throws, the previous path is kept.
            if (object != null && object instanceof Uri) {
                mDocumentFilePath = ApplicationUtils.File.getPath(getActivity(), (Uri) object);
                if (!Validator.isEmptyOrNull(mDocumentFilePath)) {
                    mSimInfoView.setDocumentImage(getActivity(), (Uri) object);
                }
            }
        } catch (Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    /**
     * The locale is reapplied before results are handled. Codes 100 and 200 only refresh
     * mCropParam for the next stage; codes 300 and 400 pass the result on as the document image.
     * Other codes are ignored.
     */
    private void activityResultFunc(int requestCode, int resultCode, Intent data) {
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

            default:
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
            case 44:
                verifySimNumberWebCallOnSuccessResponseStep1(dataModel);
                break;
            case 8:
                linkFingerPrintWebCallSuccessResponse(dataModel);
                break;
            case 60:
                handleAgentAuthorisationResponse(dataModel);
                break;
            case 15:
                // The message is set before the handler runs. Because the handler posts its work
                // to the UI thread, the snackbar below is shown straight away with this message.
                mMessageForUserStep3 = getString(R.string.success_msg_fp_screen);
                verifySimRegistrationWebCallOnSuccessResponse(dataModel);
                if (!Validator.isEmptyOrNull(mMessageForUserStep3))
                    new Alert.SnackBar(getActivity()).setMessage(mMessageForUserStep3).setDuration(-2).show();
                break;
            case 10:
                // Reply to the cancellation call. It shows the stored message with an action keyed
                // by TASK_SCREEN_REFRESH, which restarts the screen.
                if (!Validator.isEmptyOrNull(mMessageForUserStep3))
                    new Alert.SnackBar(getActivity()).setMessage(mMessageForUserStep3).setDuration(-2).setListener(this).setUniqueId(TASK_SCREEN_REFRESH).show();
                break;
            case 13:
                getRegistrationStatusWebCallSuccessResponse(dataModel);
                break;
            default:
                ApplicationUtils.Log.e("No event fired");
                break;
        }
    }


    @Override
    public void onError(Object dataModel, String errorMessage, int id, int statusCode) {
        ApplicationUtils.Log.d(errorMessage);
        // The base class's error handling runs first, then the task-specific recovery below.
        super.onError(dataModel, errorMessage, id, statusCode);
        switch (id) {
            case 44:
                resetSimInfoValues();
                mSimInfoView.getMaterialEditTextOne().requestFocus();
                break;
            case 8:
                linkFingerPrintWebCallErrorResponse(dataModel);
                break;
            case 60:
                break;
            case 15:
                // A failed registration stores its error text and starts the cancellation call,
                // and the task-10 reply shows that text.
                mMessageForUserStep3 = errorMessage;
                cancelNICMobileWebCall(
                        mFingerPrintUpdateModel.getIdType(),
                        mFingerPrintUpdateModel.getIdNumber(),
                        mLinkFingerPrintView.getContactNumberEditTextMaterial().getEditText());
                break;
            case 10:
                if (!Validator.isEmptyOrNull(mMessageForUserStep3))
                    new Alert.SnackBar(getActivity()).setMessage(mMessageForUserStep3).setDuration(-2).setListener(this).setUniqueId(TASK_SCREEN_REFRESH).show();
                break;
            default:
                ApplicationUtils.Log.e("No event fired");
                break;
        }
    }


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

    private void afterCreatePdf(final File file) {
        // Posted to the looper of the thread that delivered pdfCallBack. Storing the file and
        // starting registration then run after the callback returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                eSaleContractFile = file;
                registerButClickedFunc();
            }
        }, 0);
    }

    @Override
    public void onImage(Bitmap bitmap) {
        if (bitmap != null && mLinkFingerPrintView.getFingerImageView() != null) {
            mLinkFingerPrintView.getFingerImageView().setImageBitmap(bitmap);
            mLinkFingerPrintView.setFingerImageBitmap(bitmap);
            ApplicationUtils.Log.i("bitmap :" + bitmap.getByteCount() + "bitmap :" + bitmap.toString());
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
            UtilsApp.showSnakeBar(getActivity(), R.string.fingerprint_not_detected);
        }
    }

    @Override
    public void onPluggedDevice() {
        if (getActivity() instanceof SawaWorkerActivity) {
            ((SawaWorkerActivity) getActivity()).scanFingerprintAsynchronously(this);
        }
    }

    @Override
    public void onSnackBarActionClicked( int uniqueId, View view )
    {
        switch ( uniqueId )
        {
            case TASK_SCREEN_REFRESH:
                resetScreen();
                break;

            default:
                break;
        }
    }

    @Override
    public void onValidated(boolean isValidated) {
        if (isValidated) {
            ((SawaWorkerActivity) getActivity()).setIsCriticalToExit(true);
            boolean isIdTypeRequired = false;
            mLinkFingerPrintView.submitFingerDataWebCallSawaTransfer(mMsisdin, token, mSimNumber, "public/fingerPrintValidation", 8, WebApi.FINGER_PRINT_VALIDATION_URL, isIdTypeRequired);
        } else {
            new Alert.SnackBar(getActivity()).setMessage(getActivity().getString(R.string.agent_suspended_message))
                    .setDuration(-2).show();
        }
    }

    /**
     * Status strings are compared exactly, with case. Active submits the fingerprint as task 8,
     * Suspended shows the authorisation message, and Not Authorized opens the agent fingerprint
     * dialog. Any other status, a null model or another model type does nothing.
     */
    public void handleAgentAuthorisationResponse(Object dataModel) {
        if (dataModel != null && dataModel instanceof AgentAuthorisationDetailsModel) {
            AgentAuthorisationDetailsModel model = (AgentAuthorisationDetailsModel) dataModel;
            switch (model.getAgentStatus()) {
                case "Active":
                    ((SawaWorkerActivity) getActivity()).setIsCriticalToExit(true);
                    boolean isIdTypeRequired = false;

                    mLinkFingerPrintView.submitFingerDataWebCallSawaTransfer(mMsisdin, token, mSimNumber,
                            "public/fingerPrintValidation", 8, WebApi.FINGER_PRINT_VALIDATION_URL, isIdTypeRequired);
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
}
