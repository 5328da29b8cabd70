/*
 * Drives a four-step registration screen: validate a SIM with its PUK2 and attach an ID image,
 * capture a signature, link a customer fingerprint once the agent is authorised, then register and
 * check the registration status. Each step is a collapsible section under a header, and three step
 * flags decide which header may open. Replies arrive in onSuccess and onError by task id. Fields
 * such as the MSISDN, fingerprint reply, document path and contract file carry data between steps.
 * A fingerprint match builds a contract PDF whose completion sends the registration; a failed or
 * cancelled registration sends a cancellation, then offers a restart.
 */
package sa.com.cyvonor.esales.module.sim.ziyarasawaregistration;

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
 * Serves as click listener for headers and section buttons, and as web-call, PDF,
 * fingerprint-scanner, snackbar-action and agent-fingerprint-dialog callback.
 */
public class ZiyaraSawaRegistrationFragment extends EsalesBaseFragment implements PdfHandler.Callback, OnFPProcess, AlertParam.OnSnackBarActionListener, AgentFingerPrintCallback {

	/**
	 * Task id handed to the PDF generator; pdfCallBack does not check it.
	 */
	private static final int TASK_GENERATE_PDF = 111;
	/**
	 * Unique id for the indefinite snackbars shown after a cancellation reply;
	 * onSnackBarActionClicked matches it to restart the screen.
	 */
	private final int TASK_SCREEN_REFRESH = 112;
	/**
	 * The view expanded last in this fragment. headerViewClickedFunc compares against it to skip
	 * re-expanding the open section.
	 */
	private View mExpandedView = null;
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
	// Local Variables
	private CropParam mCropParam;
	/**
	 * Contract PDF produced after a fingerprint match. It is uploaded as the "contract" part of
	 * the registration request and opened by the view-contract button, which does nothing while it
	 * is null.
	 */
	private File eSaleContractFile;
	/**
	 * Text shown once the cancellation call (task 10) returns, and only when non-empty. It is set
	 * to the registration error text, the cancelled-status text or the registration success text.
	 */
	String mMessageForUserStep3 = "";
	/**
	 * Set by every fingerprint-validation success reply, including non-matching ones. The
	 * registration request refuses to run while it is null, and both cancellation paths read its
	 * id type and id number.
	 */
	private FingerPrintUpdateModel mFingerPrintUpdateModel;
	/**
	 * Path of the cropped ID image. Step one cannot complete while it is empty, the cross button
	 * clears it, and it is embedded in the contract PDF.
	 */
	String mDocumentFilePath = null;
	/**
	 * Registration reply; its registration id is sent on status checks, and an empty string is
	 * sent before any registration has succeeded.
	 */
	SawaValidationStepThreeModel mSawaValidationStepThreeModel = null;
	/**
	 * Token taken from a fingerprint-validation error whose match flag is FALSE; it is passed with
	 * the next fingerprint submission.
	 */
	private String token = "";
	/**
	 * SIM number and PUK2 are kept as typed, and the MSISDN as returned by validation. All are
	 * reused in the fingerprint and registration requests.
	 */
	private String mSimNumber = "";
	private String mPUK2Number = "";
	private String mMsisdin = "";
	private UtilsAppImage mUtilities = new UtilsAppImage();
	/**
	 * The flags are set in order and never cleared here: one by the document submit, two by a
	 * saved signature, three by a successful registration. The header handlers read them to decide
	 * which section may open.
	 */
	private boolean isStepOneCompleted = false;
	private boolean isStepTwoCompleted = false;
	private boolean isStepThreeCompleted = false;

	public static ZiyaraSawaRegistrationFragment init() {
		return new ZiyaraSawaRegistrationFragment();
	}

	/**
	 * The view is built and bound only while mView is null and is reused afterwards, so setup runs
	 * once per fragment instance. Binding must come before every other call because each helper
	 * reads the bound fields. Headers are labelled, sections configured, all header texts greyed,
	 * and then the SIM section is expanded and its header marked as step 1.
	 */
	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.registration_frag, null);
			ButterKnife.bind(this, mView);
			addClickListener();
			mScrollView.setEnableScrolling(true);
			// Permissions are requested up front; the image buttons re-check them before opening
			// the picker.
			verifyPermission();
			setSimInfoHeaderValues(getString(R.string.sim_validation), 0);
			setCustomerSignatureHeaderValues(getString(R.string.customer_signature_header), 0);
			setLinkFingerprintHeaderValues(getString(R.string.sim_registration), 0);
			setSimTransferOwnerHeaderValues(getString(R.string.network_registration), 0);
			initNumberVerificationView();
			initCustomerSignatureView();
			initLinkFingerPrintView();
			initTransferOwnershipView();
			// Runs before selectedHeaderView so that only the selected header ends up black.
			resetTextColorHeaderTextView();
			headerViewClickedFunc(mSimInfoView);
			selectedHeaderView(R.id.registration_frag_sim_info_header_view);
		}
		return mView;
	}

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
	 * Each of the four header setters leaves a part unchanged when given empty text or a zero
	 * image id, so the calls in initUI with 0 set text only.
	 */
	private void setSimInfoHeaderValues(String text, int imageResId) {
		if (mSimInfoHeaderView != null) {
			if (!ApplicationUtils.Validator.isEmptyOrNull(text)) mSimInfoHeaderView.setText(text);
			if (imageResId != 0) mSimInfoHeaderView.setImageRes(imageResId);
		} else ApplicationUtils.Log.d("setSimHeaderValues -> sim info header view is null");
	}

	private void setCustomerSignatureHeaderValues(String text, int imageResId) {
		if (mCustomerSignatureHeaderView != null) {
			if (!ApplicationUtils.Validator.isEmptyOrNull(text)) mCustomerSignatureHeaderView.setText(text);
			if (imageResId != 0) mCustomerSignatureHeaderView.setImageRes(imageResId);
		} else
			ApplicationUtils.Log.d("setCustomerSignatureHeaderValues -> customer signature header view is null");
	}

	private void setLinkFingerprintHeaderValues(String text, int imageResId) {
		if (mLinkFingerPrintHeaderView != null) {
			if (!ApplicationUtils.Validator.isEmptyOrNull(text)) mLinkFingerPrintHeaderView.setText(text);
			if (imageResId != 0) mLinkFingerPrintHeaderView.setImageRes(imageResId);
			// The fingerprint section's module id is set here, as a side effect of labelling its
			// header.
			mLinkFingerPrintView.setZyaraModuleId(12);
		} else ApplicationUtils.Log.d("setLinkFingerprintHeaderValues -> link finger print header view is null");
	}

	private void setSimTransferOwnerHeaderValues(String text, int imageResId) {
		if (mTransferOwnershipHeaderView != null) {
			if (!ApplicationUtils.Validator.isEmptyOrNull(text)) mTransferOwnershipHeaderView.setText(text);
			if (imageResId != 0) mTransferOwnershipHeaderView.setImageRes(imageResId);
		} else
			ApplicationUtils.Log.d("setSimTransferOwnerHeaderValues -> sim transfer ownership header view is null");
	}

	/**
	 * Matches the argument against the runtime class of each section view and collapses the other
	 * three. Anything else, including null or a header view, collapses all four. Because the match
	 * is by class, any view of the same class as a section counts as that section.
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
	 * A failing animation is logged and does not stop the caller from collapsing the remaining
	 * sections.
	 */
	private void collapseView(View collapseView) {
		if (collapseView != null) {
			try {
				ApplicationUtils.Animation.collapse(collapseView);
			} catch (Exception e) {
				ApplicationUtils.Log.e(e.getMessage());
			}
		} else ApplicationUtils.Log.d("collapseView -> view is null");
	}

	/**
	 * mExpandedView is recorded only when the expand call returns without throwing. A failed
	 * expand keeps the old value, so a later click on the same section tries again.
	 */
	private void expandView(View expandView) {
		if (expandView != null) {
			try {
				ApplicationUtils.Animation.expand(expandView);
				mExpandedView = expandView;
			} catch (Exception e) {
				ApplicationUtils.Log.e(e.getMessage());
			}
		} else ApplicationUtils.Log.d("expandView -> view is null");
	}

	/**
	 * Clicking the section that is already open does nothing. Otherwise the other sections
	 * collapse at once, and the expand is posted to the current thread's looper with zero delay,
	 * so it runs only after this click handling and the collapse calls have returned.
	 */
	private void headerViewClickedFunc(final View clickedView) {
		if (mExpandedView != clickedView) {
			collapseAllViews(clickedView);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					expandView(clickedView);
				}
			}, 0);
		}
	}

	/**
	 * Only initUI calls this, so a header selected earlier keeps black text when a later step is
	 * selected.
	 */
	private void resetTextColorHeaderTextView() {
		mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
		mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
		mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
		mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
	}

	/**
	 * Marks the chosen header as selected with its step number (1 to 4) and every earlier header
	 * as completed; unknown ids do nothing. Selecting step 4 also fills in the customer name and
	 * nationality from the fingerprint reply.
	 */
	private void selectedHeaderView(int resId) {
		switch (resId) {
			case R.id.registration_frag_sim_info_header_view:
				mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
				mSimInfoHeaderView.setImageOnSelectedStep(1);
				break;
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
			case R.id.registration_frag_transfer_owner_header_view:
				mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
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
	 * Configures the step-one form: SIM and PUK2 hints and maximum lengths from resources, the
	 * second field shown, cancel hidden, and the document area titled as customer ID.
	 */
	private void initNumberVerificationView() {
		if (mSimInfoView != null) {
			mSimInfoView.setHintOnEditText1AndEditText(getString(R.string.sim_card_number), getString(R.string.puk2_number));
			mSimInfoView.setMaxLenghtOnEditText1AndEditText2(getResources().getInteger(R.integer.sim_number_length), getResources().getInteger(R.integer.puk2_number_length));
			mSimInfoView.setSubmitButtonText(getString(R.string.validate_sawa_sim_capital));
			mSimInfoView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);
			mSimInfoHeaderView.setImageOnPreCompletionStep(1);
			mSimInfoView.getCancelButton().setVisibility(View.GONE);
			mSimInfoView.getDocumentImageHeaderTextView().setText(getString(R.string.customer_id));
		}
	}

	/**
	 * The signature section gets this fragment as click listener here rather than in
	 * addClickListener.
	 */
	private void initCustomerSignatureView() {
		if(mCustomerSignatureView!=null) {
			// Step number 2 for the signature header.
			mCustomerSignatureHeaderView.setImageOnPreCompletionStep(2);
			mCustomerSignatureView.setOnClickListener(this);
		}
	}

	/**
	 * Restores the form after cancel: only the PUK2 field is cleared, so the typed SIM number
	 * stays.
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
	 * At first only the view-contract button is visible. The register button stays hidden, and the
	 * refresh-status button appears after a successful registration.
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
	 * applyValues gives the section the activity, the scroll view and this fragment as callback.
	 * The hajj checkbox is shown, but the section starts with setHajjCustomerView(false).
	 */
	private void initLinkFingerPrintView() {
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
	 * Step one can be reopened only until it is completed; after that a snackbar says it is done.
	 */
	private void simInfoHeaderViewClickFunc() {
		if (!isStepOneCompleted) {
			selectedHeaderView(R.id.registration_frag_sim_info_header_view);
			headerViewClickedFunc(mSimInfoView);
		} else UtilsApp.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_is_completed);
	}

	/**
	 * Opens the signature section only after step one and before step two. In the other cases a
	 * snackbar explains why it cannot open.
	 */
	private void customerSignatureHeaderViewClickFunc() {
		if(isStepOneCompleted && isStepTwoCompleted) {
			UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_is_completed);
		}
		else if(isStepOneCompleted && !isStepTwoCompleted) {
			selectedHeaderView(R.id.registration_frag_customer_signature_header_view);
			headerViewClickedFunc(mCustomerSignatureView);
		}
		else UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
	}

	/**
	 * Opens the fingerprint section only when steps one and two are done and step three is not,
	 * then focuses the ID number field.
	 */
	private void fingerprintHeaderViewClickFunc() {
		if (isStepOneCompleted) {
			if (isStepTwoCompleted && isStepThreeCompleted) {
				UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_is_completed);
			} else if (isStepTwoCompleted && !isStepThreeCompleted) {
				selectedHeaderView(R.id.registration_frag_link_fingerprint_header_view);
				headerViewClickedFunc(mLinkFingerPrintView);
				mLinkFingerPrintView.getIdNumberEditTextMaterial().requestFocus();
			} else
				UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
		} else UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_not_completed);
	}

	/**
	 * The last section opens only when all three flags are set, which happens once the
	 * registration request succeeds.
	 */
	private void transferOwnershipHeaderViewClickFunc() {
		if (isStepOneCompleted) {
			if(isStepTwoCompleted) {
				if (isStepThreeCompleted) {
					selectedHeaderView(R.id.registration_frag_transfer_owner_header_view);
					headerViewClickedFunc(mTransferOwnershipView);
				} else
					UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_not_completed);
			}
			else UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_not_completed);
		} else UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_not_completed);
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
	 * Both fields are read before validation, and the document area is hidden until the validation
	 * reply succeeds. Because of the short-circuit, the PUK2 check runs only if the SIM check
	 * passes, and the web call is sent only when both pass.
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
	 * Used after a failed validation, so both values must be typed again.
	 */
	private void resetSimInfoValues() {
		if (mSimInfoView != null) {
			mSimInfoView.getMaterialEditTextOne().setText("");
			mSimInfoView.getMaterialEditTextTwo().setText("");
		}
	}

	/**
	 * Assumes the host activity is an FPScannerActivity. When its time limit has been reached, a
	 * times-up dialog is shown instead. Otherwise ZiyaraSawaRegistrationActivity is started with
	 * type START_FINISH from a posted runnable, and any failure is only logged.
	 */
	private void resetScreen() {
		if (((FPScannerActivity) getActivity()).isReachedTime()) {
			mUtilitiess.showTimesUpExitDialog(getActivity());
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					try {
						new ActivityManager.Builder(getActivity()).setActivityType(ActivityParam.ActivityType.START_FINISH).setClass(ZiyaraSawaRegistrationActivity.class).enableAnimation(true).setFlag(0).build();
					} catch (Exception e) {
						ApplicationUtils.Log.e(e.getMessage());
					}
				}
			}, 0);
		}
	}

	/**
	 * Routes header clicks to the gated step handlers and button ids from the section views to
	 * their actions. The image buttons open the picker only when all three permissions are
	 * granted; otherwise they request them again. The document submit button is what completes
	 * step one.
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
			case R.id.registration_frag_link_fingerprint_header_view:
				fingerprintHeaderViewClickFunc();
				break;
			case R.id.registration_frag_transfer_owner_header_view:
				transferOwnershipHeaderViewClickFunc();
				break;
			case R.id.transfer_ownership_options_view_button1:
				if(eSaleContractFile!=null) PdfUtil.openPdfIntent(getActivity(), eSaleContractFile);
				break;
			case R.id.customer_signature_view_signature_button:
				verifyCustomerSignature();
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
			case R.id.number_verification_view_button:
				numberVerificationSubmitButtonClickedFunc();
				break;
			case R.id.number_verification_view_img_add_btn:case R.id.number_verification_view_img:
				if (isPermissionVerified()) {
					mUtilities.choseDeviceImageDialog(getActivity());
				} else {
					verifyPermission();
				}
				break;
			case R.id.number_verification_view_cross_img:
				// Clearing the path blocks step one again until a new image is chosen.
				mDocumentFilePath = null;
				mSimInfoView.resetDocumentViews();
				break;
			case R.id.number_verification_view_img_submit_btn:
				verifySimNumberWebCallOnSuccessResponseStep2();
				break;
			case R.id.number_verification_view_cancel_button:
				numberVerificationCancelButtonClickedFunc();
				break;
			default:
				break;
		}
	}

	/**
	 * Returns true only when read storage, write storage and camera are all granted. Each is
	 * checked against a fixed package name rather than one read from the context.
	 */
	private boolean isPermissionVerified() {
		int writePermissionGrantedRead, writePermissionGrantedWrite, writePermissionGrantedCamera;
		boolean readPermission = false, writePermission = false, cameraPermission = false;
		PackageManager pm = getActivity().getPackageManager();
		writePermissionGrantedRead = pm.checkPermission("android.permission.READ_EXTERNAL_STORAGE", "sa.com.cyvonor.esales");
		writePermissionGrantedWrite = pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "sa.com.cyvonor.esales");
		writePermissionGrantedCamera = pm.checkPermission("android.permission.CAMERA", "sa.com.cyvonor.esales");

		if (writePermissionGrantedRead == PackageManager.PERMISSION_GRANTED) {
			readPermission = true;
		}
		if (writePermissionGrantedWrite == PackageManager.PERMISSION_GRANTED) {
			writePermission = true;
		}
		if (writePermissionGrantedCamera == PackageManager.PERMISSION_GRANTED) {
			cameraPermission = true;
		}
		return readPermission && writePermission && cameraPermission;
	}

	/**
	 * Asks for all three permissions at once with request code 200.
	 */
	private void verifyPermission() {
		String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
		int permsRequestCode = 200;
		requestPermissions(perms, permsRequestCode);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * With a connected scanner the scan starts asynchronously and reports to onImage. Otherwise
	 * the host is asked to check scanner permission with this fragment as callback. Hosts other
	 * than FPScannerActivity only log.
	 */
	private void scanFingerPrintOnButtonClick() {
		if (getActivity() instanceof FPScannerActivity) {
			FPScannerActivity activity = (((FPScannerActivity) getActivity()));
			if (activity.isFpDeviceConnected) {
				Log.d(getTag(), "in if");
				activity.scanFingerprintAsynchronously(this);
			} else {
				Log.d(getTag(), "in else");
				activity.checkScannerPermission(this);
			}
		} else Log.d(getTag(), "activity not detected to scan finger " + getActivity());
	}

	/**
	 * submitButtonFunc(false) must pass before the agent authorisation request is sent with this
	 * fragment as its callback.
	 */
	private void linkFingerPrintWebCall() {
		if (mLinkFingerPrintView.submitButtonFunc(false)) {
			mLinkFingerPrintView.getAgentAuthorisation(this);
		}
	}

	/**
	 * Sends the SIM, PUK2, source SIM and a fixed use value as task 44. Success goes to
	 * verifySimNumberWebCallOnSuccessResponseStep1, and an error clears both fields.
	 */
	private void verifySimNumberWebCall() {
		if (mSimInfoView != null) {
			Map<String, String> params = new LinkedHashMap<>();
			params.put("sim", mSimNumber);
			params.put("puk2", mPUK2Number);
			params.put("sourceSIM", mUtilities.getSourceSIM());
			params.put("useFor", "PZR");

			WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/simValidation").showDialog(true).taskId(44).requestParam(params).headerParam(WebController.getAuthorizationHeader(getActivity())).callback(this, SimVerifyStepOneModel.class, WebErrorModel.class);
			WebController.apiCall(WebApi.POST_SIM_VALIDATION, builder.getApiClient());
		}
	}

	private void registerButClickedFunc() {
		sawaSimRegistrationWebCall();
	}

	/**
	 * Builds the multipart registration request (task 15) from the fingerprint reply, the step-one
	 * values and the agent details, with the contract PDF as its file part. It does nothing
	 * without the transfer section and only logs when no fingerprint reply exists yet.
	 */
	private void sawaSimRegistrationWebCall() {
		if (mTransferOwnershipView != null) {
			if (mFingerPrintUpdateModel != null) {
				Map<String, Object> params = new LinkedHashMap<>();
				params.put("msisdn", ApplicationUtils.Validator.removeStart(mMsisdin, "0"));
				params.put("sourceSIM", mUtilities.getSourceSIM());
				params.put("sim", mSimNumber);
				params.put("idNumber", mFingerPrintUpdateModel.getIdNumber());
				params.put("idType", mFingerPrintUpdateModel.getIdType());
				params.put("token", mFingerPrintUpdateModel.getToken());
				params.put("tccTransactionId",mFingerPrintUpdateModel.getTccTransactionId());
				params.put("birthDate", mFingerPrintUpdateModel.getBirthDate());
				// Each name part sends its primary value and falls back to the matching EN value
				// when the primary is empty or null. For example, an empty first name with a set
				// first name EN sends the EN value.
				params.put("firstName", ApplicationUtils.Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFirstName()) ? mFingerPrintUpdateModel.getFirstNameEN() : mFingerPrintUpdateModel.getFirstName());
				params.put("fatherName", ApplicationUtils.Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFatherName()) ? mFingerPrintUpdateModel.getFatherNameEN() : mFingerPrintUpdateModel.getFatherName());
				params.put("grandfatherName", ApplicationUtils.Validator.isEmptyOrNull(mFingerPrintUpdateModel.getGrandfatherName()) ? mFingerPrintUpdateModel.getGrandfatherNameEN():	mFingerPrintUpdateModel.getGrandfatherName());
				params.put("familyName", ApplicationUtils.Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFamilyName()) ? mFingerPrintUpdateModel.getFamilyNameEN() : mFingerPrintUpdateModel.getFamilyName());
				params.put("occupation", mFingerPrintUpdateModel.getOccupation());
				params.put("nationality", mFingerPrintUpdateModel.getNationality());
				params.put("gender", mFingerPrintUpdateModel.getGender());
				params.put("idExpiryDate", mFingerPrintUpdateModel.getIdExpiryDate());
				params.put("idIssueDate", mFingerPrintUpdateModel.getIdIssueDate());
				params.put("sponsorIdNumber", mFingerPrintUpdateModel.getSponsorIdNumber());
				params.put("socialStatus", mFingerPrintUpdateModel.getSocialStatus());
				params.put("fingerIndex", mFingerPrintUpdateModel.getFingerIndex());
				// Casts the host to FPScannerActivity for the branch location.
				params.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
				params.put("region", mLinkFingerPrintView.getAgentDetail().getRegion());

				Map<String, Object> requestParam = new LinkedHashMap<>();
				requestParam.put("contract", eSaleContractFile);
				WebCallMultiPartWithJson webCall = new WebCallMultiPartWithJson().addUrl(getActivity(), "public/sawaZiyaraSimWithFP").showDialog(true).taskId(15).requestParam(params).requestPartMapParam(requestParam).httpType(WebParam.HttpType.POST).headerParam(WebController.getFingerApiHeader(getActivity(), mLinkFingerPrintView.getAgentDetail())).callback(this, SawaValidationStepThreeModel.class, WebErrorModel.class);
				webCall.build();
			} else
				ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
		}
	}

	/**
	 * Runs on the UI thread and sends the cancellation as task 10. Success and error replies alike
	 * show mMessageForUserStep3 as an indefinite snackbar whose action restarts the screen.
	 */
	private void cancelNICMobileWebCall(final String idType, final String idNumber, final String customerContactNumber) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mTransferOwnershipView != null) {
					AgentDetailModel agentDataModel = mLinkFingerPrintView.getAgentDetail();
					String agentIdNumber = "";
					// The agent ID is an empty string when there is no agent detail or no national
					// id.
					if (agentDataModel != null && !ApplicationUtils.Validator.isEmptyOrNull(agentDataModel.getNationalId())) {
						agentIdNumber = agentDataModel.getNationalId();
					}
					String branchName = "";
					// The branch comes from the host when it is an FPScannerActivity, and from the
					// agent's branch if it is still empty.
					if (getActivity() instanceof FPScannerActivity) {
						branchName = ((FPScannerActivity) getActivity()).getBranchLocation();
					}
					if (ApplicationUtils.Validator.isEmptyOrNull(branchName) && agentDataModel != null && !ApplicationUtils.Validator.isEmptyOrNull(agentDataModel.getBranch())) {
						branchName = agentDataModel.getBranch();
					}
					Map<String, Object> requestMap = new LinkedHashMap<>();
					requestMap.put("deviceSerial", mLinkFingerPrintView.getDeviceSerial());
					requestMap.put("idNumber", idNumber);
					requestMap.put("idType", idType);
					requestMap.put("nationality", mLinkFingerPrintView.getNationalityCode(idType));
					requestMap.put("agentIdNumber", agentIdNumber);
					requestMap.put("branchAddress", branchName);
					requestMap.put("region", mLinkFingerPrintView.getAgentDetail().getRegion());
					requestMap.put("requestType", getString(RequestTypeParameter.CANCEL_NUMBER.getValue()));
					requestMap.put("serviceType", "PREPAID");
					requestMap.put("msisdn", ApplicationUtils.Validator.removeStart(mMsisdin, "0"));
					requestMap.put("customerContact", ApplicationUtils.Validator.removeStart(customerContactNumber, "0"));

					WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/NICMobileCancellation").showDialog(true).taskId(10).requestParam(requestMap).headerParam(WebController.getAuthorizationHeader(getActivity())).callback(ZiyaraSawaRegistrationFragment.this, Object.class, WebErrorModel.class);
					WebController.apiCall(WebApi.CANCEL_MOBILE_OWNERSHIP_URL, builder.getApiClient());
				}
			}
		});
	}

	/**
	 * Sends an empty registration id until a registration reply has been stored.
	 */
	private void getRegistrationStatusWebCall() {
		Map<String, Object> requestMap = new LinkedHashMap<>();
		requestMap.put("registrationId", mSawaValidationStepThreeModel != null ? mSawaValidationStepThreeModel.getRegistrationId() : "");

		WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/sawaBakalaRegistrationStatus").showDialog(true).taskId(13).requestParam(requestMap).headerParam(WebController.getAuthorizationHeader(getActivity())).callback(this, RegistrationStatusModel.class, WebErrorModel.class);
		WebController.apiCall(WebApi.REGISTRATION_STATUS_GET, builder.getApiClient());
	}

	/**
	 * Any error description is shown, and the reply is still mapped to a status afterwards.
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
	 * PENDING only informs. ACCEPTED, SUCCESS and FAILED restart the screen once the dialog button
	 * is pressed. CANCELLED stores the cancelled text and sends the cancellation, so its reply
	 * shows that text. Values outside these five show nothing.
	 */
	private void registrationStatusCodeFunc(RegistrationStatus statusCode) {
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
						mMessageForUserStep3 = getString(R.string.registration_status_msg_cancelled);
						cancelNICMobileWebCall(mFingerPrintUpdateModel.getIdType(), mFingerPrintUpdateModel.getIdNumber(), mLinkFingerPrintView.getContactNumberEditTextMaterial().getEditText());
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

	/**
	 * Only the first error code is examined, and only ESFPENP or ESFPAGV lead to the device dialog
	 * followed by the agent fingerprint dialog. With no errors, a FALSE match flag and a non-empty
	 * token, the token is kept for the next submission.
	 */
	private void linkFingerPrintWebCallErrorResponse(Object dataModel) {
		if (dataModel instanceof WebErrorModel) {
			WebErrorModel errorModel = (WebErrorModel) dataModel;
			if (errorModel.getErrors().size() > 0) {
				if (EnumUtils.isValidEnum(ErrorCode.class, errorModel.getErrors().get(0).getCode())) {
					switch ((ErrorCode.valueOf(errorModel.getErrors().get(0).getCode()))) {
						case ESFPENP:case ESFPAGV:
							mUtilitiess.showFingerPrintDeviceDialog(getActivity(), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									showAgentFingerPrintValidationDialog();
								}
							});
							break;
					}
				}
			} else if (errorModel.getMatchFlag().equalsIgnoreCase("FALSE") && !ApplicationUtils.Validator.isEmptyOrNull(errorModel.getToken())) {
				token = ((WebErrorModel) dataModel).getToken();
			}
		}
	}

	/**
	 * The dialog reports its result through onValidated.
	 */
	private void showAgentFingerPrintValidationDialog() {
		getFragmentManager();
		AgentFingerPrintDialog dialogFragment = new AgentFingerPrintDialog();
		dialogFragment.setCallback(this);
		dialogFragment.show(getActivity().getFragmentManager(), "AgentFingerPrintDialog");
	}

	/**
	 * The reply is stored whatever its match flag. A match builds the contract PDF, whose
	 * completion starts the registration. A FALSE flag shows an error and any warnings, and step
	 * three stays open.
	 */
	private void linkFingerPrintWebCallSuccessResponse(Object dataModel) {
		if (dataModel instanceof FingerPrintUpdateModel && getActivity() != null) {
			mFingerPrintUpdateModel = (FingerPrintUpdateModel) dataModel;
			if (!mFingerPrintUpdateModel.getMatchFlag().equalsIgnoreCase("FALSE")) {
				UtilsApp.showSnakeBar(getActivity(), getString(R.string.fingerprint_has_been_linked_successfully_with_service_number));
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
	 * Needs the fingerprint reply; without it the customer information stays hidden.
	 */
	private void setCustomerInformation() {
		if (mTransferOwnershipView != null && mFingerPrintUpdateModel != null) {
			mTransferOwnershipView.setCustomerNameText(mUtilities.getCustomerName(getActivity(), mFingerPrintUpdateModel));
			mTransferOwnershipView.setCustomerNationalityText(mLinkFingerPrintView.getNationalityFromCode(mFingerPrintUpdateModel.getNationality()));
			mTransferOwnershipView.setCustomerInfoVisibilty(View.VISIBLE);
		}
	}

	/**
	 * The contract combines the fingerprint reply, SIM number, cached agent name, ID image path
	 * and signature path. The result arrives in pdfCallBack.
	 */
	private void createPdf() {
		mUtilities.generatePDF(getActivity(), mFingerPrintUpdateModel, TASK_GENERATE_PDF, mSimNumber, new WebUtils().getAgentDetailFromCache(getContext()).getAgentName(), this, mDocumentFilePath, mCustomerSignatureView.getFilePath(), getString(R.string.contract_title_sawa_zyara));
	}

	/**
	 * Stores the MSISDN and shows it when non-empty, then reveals a cleared document area so an ID
	 * image can be attached. Step one is not complete until the image submit button is pressed.
	 */
	private void verifySimNumberWebCallOnSuccessResponseStep1(Object dataModel) {
		if (dataModel instanceof SimVerifyStepOneModel) {
			mMsisdin = ((SimVerifyStepOneModel) dataModel).getMsisdn();
			if (!ApplicationUtils.Validator.isEmptyOrNull(mMsisdin)) {
				mMobileNumber.setText(getString(R.string.mobile_number) + ": " + mMsisdin);
				mMobileNumber.setVisibility(View.VISIBLE);
			}
			mSimInfoView.getDocumentRootLayout().setVisibility(View.VISIBLE);
			mSimInfoView.resetDocumentViews();
		}
	}

	/**
	 * Scrolling is turned off while the signature section is open and turned back on once a
	 * signature is saved.
	 */
	private void verifySimNumberWebCallOnSuccessResponseStep2() {
		if (ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
			UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_id_proof_doc_not_added);
		} else {
			isStepOneCompleted = true;
			customerSignatureHeaderViewClickFunc();
			mScrollView.setEnableScrolling(false);
		}
	}

	/**
	 * The signature counts only if signatureButtonClick leaves a non-empty file path. Then step
	 * two is marked done and the fingerprint section opens.
	 */
	private void verifyCustomerSignature() {
		if (mCustomerSignatureView != null) {
			mCustomerSignatureView.signatureButtonClick();
			if(!ApplicationUtils.Validator.isEmptyOrNull(mCustomerSignatureView.getFilePath())) {
				isStepTwoCompleted = true;
				mScrollView.setEnableScrolling(true);
				fingerprintHeaderViewClickFunc();
			}
			else UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
		}
		else UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
	}

	/**
	 * Marks step three done, shows the refresh-status button, and makes the register button
	 * unclickable and grey before opening the last section.
	 */
	private void verifySimRegistrationWebCallOnSuccessResponse(final Object dataModel) {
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

	/**
	 * The image is shown only when the URI resolves to a non-empty path. If resolving throws, the
	 * previous path stays and the error is only logged.
	 */
	private void afterCropImageFunc(Object object) {
		try {
			if (object != null && object instanceof Uri) {
				mDocumentFilePath = ApplicationUtils.File.getPath(getActivity(), (Uri) object);
				if(!ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
					mSimInfoView.setDocumentImage(getActivity(), (Uri) object);
				}
			}
		} catch (Exception e) {
			ApplicationUtils.Log.e(e.getMessage() + e);
		}
	}

	/**
	 * Reapplies the user's language before handling the result. Codes 100 and 200 may yield a
	 * CropParam, which is kept. Codes 300 and 400 pass that kept CropParam in and hand the result
	 * to afterCropImageFunc. Other codes are ignored.
	 */
	private void activityResultFunc(int requestCode, int resultCode, Intent data) {
		new LocaleUpdate(getActivity(), UtilsApp.getUserLanguageCode(getActivity()));
		switch (requestCode) {
			case 100:case 200:
				Object object = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
				if (object != null && object instanceof CropParam) {
					mCropParam = (CropParam) object;
				}
				break;
			case 300:case 400:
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
	 * Dispatches on the task id set when each request was built; unknown ids are only logged.
	 */
	@Override
	public void onSuccess(Object dataModel, String response, int id, int statusCode) {
		ApplicationUtils.Log.d(response);
		switch (id) {
			case 44:
				verifySimNumberWebCallOnSuccessResponseStep1(dataModel);
				break;
			case 10:
				if(!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3)) {
					new Alert.SnackBar(getActivity()).setMessage(mMessageForUserStep3).setDuration(-2).setListener(this).setUniqueId(TASK_SCREEN_REFRESH).show();
				}
				break;
			case 15:
				// The message is set before the cancellation path could use it; a cancelled status
				// sets its own for the refresh snackbar from task 10.
				mMessageForUserStep3 = getString(R.string.success_msg_fp_screen);
				verifySimRegistrationWebCallOnSuccessResponse(dataModel);
				// The success text is shown as an indefinite snackbar with no restart action.
				if(!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3)) {
					new Alert.SnackBar(getActivity()).setMessage(mMessageForUserStep3).setDuration(-2).show();
				}
				break;
			case 13:
				getRegistrationStatusWebCallSuccessResponse(dataModel);
				break;
			case 8:
				linkFingerPrintWebCallSuccessResponse(dataModel);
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
	 * Base error handling runs first. Task 44 clears and refocuses the form; 15 falls back to
	 * cancellation with the error text kept for its reply; 8 is checked for device or
	 * authorisation codes; 60 errors are ignored.
	 */
	@Override
	public void onError(Object dataModel, String errorMessage, int id, int statusCode) {
		ApplicationUtils.Log.d(errorMessage);
		super.onError(dataModel, errorMessage, id, statusCode);
		switch (id) {
			case 44:
				resetSimInfoValues();
				mSimInfoView.getMaterialEditTextOne().requestFocus();
				break;
			case 15:
				mMessageForUserStep3 = errorMessage;
				// Relies on mFingerPrintUpdateModel, which must be set for task 15 to have been
				// sent.
				cancelNICMobileWebCall(mFingerPrintUpdateModel.getIdType(), mFingerPrintUpdateModel.getIdNumber(), mLinkFingerPrintView.getContactNumberEditTextMaterial().getEditText());
				break;
			case 10:
				if(!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3)) {
					new Alert.SnackBar(getActivity()).setMessage(mMessageForUserStep3).setDuration(-2).setListener(this).setUniqueId(TASK_SCREEN_REFRESH).show();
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

	/**
	 * A complete PDF is stored and starts the registration; an error only shows the message.
	 */
	@Override
	public void pdfCallBack(File file, int taskId, String message, PdfParam.StatusCode statusCode) {
		ApplicationUtils.Log.i(message);
		switch (statusCode) {
			case COMPLETE:
				afterCreatePdf(file);
				break;
			case ERROR:
				UtilsApp.showSnakeBar(getActivity(), message);
				break;
		}
	}

	/**
	 * Posted with zero delay, so storing the file and starting the registration happen after the
	 * PDF callback has returned.
	 */
	private void afterCreatePdf(final File file) {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				eSaleContractFile = file;
				registerButClickedFunc();
			}
		}, 0);
	}

	/**
	 * Shows the scanned image and keeps it in the section. Quality is judged from the scanner
	 * activity's reported value and counts as rejected when the host is not an FPScannerActivity.
	 * A null bitmap resets the image and reports that no finger was detected.
	 */
	@Override
	public void onImage(Bitmap bitmap) {
		if (bitmap != null && mLinkFingerPrintView.getFingerImageView() != null) {
			mLinkFingerPrintView.getFingerImageView().setImageBitmap(bitmap);
			mLinkFingerPrintView.setFingerImageBitmap(bitmap);// saving bitmap in object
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

	/**
	 * Starts a scan only when the host is a ZiyaraSawaRegistrationActivity.
	 */
	@Override
	public void onPluggedDevice() {
		if (getActivity() instanceof ZiyaraSawaRegistrationActivity) {
			((ZiyaraSawaRegistrationActivity) getActivity()).scanFingerprintAsynchronously(this);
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
     * Statuses match as exact strings. Active marks exit as critical and submits fingerprint data
     * as task 8 with the stored MSISDN, token and SIM. Suspended shows the agent message. Not
     * Authorized opens the agent fingerprint dialog. Other values do nothing.
     */
    public void handleAgentAuthorisationResponse(Object dataModel) {
        if(dataModel!=null && dataModel instanceof AgentAuthorisationDetailsModel) {
            AgentAuthorisationDetailsModel model = (AgentAuthorisationDetailsModel) dataModel;
            switch (model.getAgentStatus()) {
                case "Active":
                    boolean isIdTypeRequired = false;
                    ((ZiyaraSawaRegistrationActivity) getActivity()).setIsCriticalToExit(true);
                    mLinkFingerPrintView.submitFingerDataWebCallSawaTransfer(mMsisdin, token, mSimNumber, "public/fingerPrintValidation", 8, WebApi.FINGER_PRINT_VALIDATION_URL, isIdTypeRequired);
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

	/**
	 * A validated agent triggers the same task 8 submission as an Active status; otherwise a
	 * suspended-agent snackbar is shown.
	 */
	@Override
	public void onValidated(boolean isValidated) {
		if (isValidated) {
			boolean isIdTypeRequired = false;
			((ZiyaraSawaRegistrationActivity) getActivity()).setIsCriticalToExit(true);
			mLinkFingerPrintView.submitFingerDataWebCallSawaTransfer(mMsisdin, token, mSimNumber, "public/fingerPrintValidation", 8, WebApi.FINGER_PRINT_VALIDATION_URL, isIdTypeRequired);
		}
		else new Alert.SnackBar(getActivity()).setMessage(getActivity().getString(R.string.agent_suspended_message)).setDuration(-2).show();
	}
}
