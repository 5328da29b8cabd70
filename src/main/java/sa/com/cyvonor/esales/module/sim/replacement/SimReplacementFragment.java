/*
 * Drives a SIM replacement as six steps on one scrolling screen. The steps are: look up the
 * customer's SIMs and pick the old one, validate the new SIM number, attach an ID document image,
 * capture a signature, match a fingerprint after agent authorisation, then send the replacement
 * with a generated contract PDF and query its registration status on demand. Each step view sits
 * under a header, and five boolean step flags decide which header may expand. Each success path
 * sets its flag and calls the next header's click handler to move on. Web calls carry numeric task
 * ids, and onSuccess and onError switch on those ids to route each response back into the flow.
 */
package sa.com.cyvonor.esales.module.sim.replacement;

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

/**
 * Through the implemented interfaces, the PDF generator, the fingerprint scanner, snack bar
 * actions and the agent fingerprint dialog call back into this fragment. setOnClickListener(this)
 * relies on the inherited onClick, which this class overrides.
 */
public class SimReplacementFragment extends EsalesBaseFragment implements PdfHandler.Callback, OnFPProcess, AlertParam.OnSnackBarActionListener, AgentFingerPrintCallback {
	/**
	 * Unique id given to the error snack bar of the replacement call (task 43).
	 * onSnackBarActionClicked matches it to restart the screen.
	 */
	private final int TASK_SCREEN_REFRESH = 112;
	/**
	 * Task id handed to generatePDF. pdfCallBack receives it but switches only on the status code.
	 */
	private static final int TASK_GENERATE_PDF = 111;
	String mMessageForUserStep3 = ""; 	// message shown after the sim replacement web call

	/* StepHeaderView for SIM details, SIM info, customer ID, customer signature, Finger print link and transfer ownership */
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

	/* SimInfoView for SIM details */
	@Bind(R.id.sim_replacement_frag_sim_details_view)
	SimInfoView mSimDetailsView;

	/*NumberVerificationView for SIM info */
	@Bind(R.id.sim_replacement_frag_sim_info_view)
	NumberVerificationView mSimInfoView;

	/* customer ID view containing the description and customer id image view */
	@Bind(R.id.sim_replacement_frag_customer_id_view)
	CustomerIDSelectionView mCustomerIDView;

	/* customer signature view containing image to drop signature */
	@Bind(R.id.sim_replacement_frag_customer_signature_view)
	CustomerSignatureView mCustomerSignatureView;

	/* View for finger print linking / verifying tasks */
	@Bind(R.id.sim_replacement_frag_link_fingerprint_view)
	FingerPrintLinkView mLinkFingerPrintView;

	/* TransferOwnershipOptionsView for the final sim replacement step */
	@Bind(R.id.sim_replacement_frag_transfer_owner_view)
	TransferOwnershipOptionsView mTransferOwnershipView;

	/* custom scroll view for all fragments' ui */
	@Bind(R.id.sim_replacement_frag_scroll_view)
	CustomScrollView mScrollView;

	/**
	 * Path of the cropped customer ID image. afterCropImageFunc sets it and the cross image clears
	 * it. It must be non-empty to finish step three, and it is passed into the contract PDF.
	 */
	String mDocumentFilePath = null;
	/**
	 * Response of the replacement call. Its registration id feeds the status query, which sends an
	 * empty id while this is still null.
	 */
	SimReplacementModel mSimValidationStepModel = null;
	/**
	 * Set only from a failed fingerprint match error that carries a token, and sent with the next
	 * fingerprint submission. It stays empty until then.
	 */
	private String token = "";

	/**
	 * New SIM number read from the first edit text at step two. It is sent for validation, as
	 * newSim in the replacement call, in the fingerprint submission and into the PDF.
	 */
	private String mSimNumber = "";
	private String mPUK2Number = "";
	private String mMsisdin = "";
	/**
	 * Number of the SIM picked in the step-one list. It is sent as sim in the replacement call.
	 */
	private String oldSim = "";
	private String newSim = "";
	/**
	 * simType and isMSIM come from the customer SIM details response and choose the useFor value
	 * of the SIM validation call. Both stay empty if that response never arrives.
	 */
	private String simType = "";
	private String isMSIM = "";
	/**
	 * The view expanded last in this fragment; headerViewClickedFunc skips re-expanding when the
	 * clicked view is already this one.
	 */
	private View mExpandedView;
	/**
	 * Helper used for the image picker, activity results, PDF generation, the customer name and
	 * the sourceSIM value sent with every call.
	 */
	private UtilsAppImage mUtilities = new UtilsAppImage();

	/* boolean flags to be used when enabling / disabling step headers */
	private boolean isStepOneCompleted = false;
	private boolean isStepTwoCompleted = false;
	private boolean isStepThreeCompleted = false;
	private boolean isStepFourCompleted = false;
	/**
	 * Within this class these flags are only ever set to true, each by its own step's success
	 * path. Nothing here sets them back to false.
	 */
	private boolean isStepFiveCompleted = false;
	/**
	 * Fingerprint response, kept for every FingerPrintUpdateModel success whether or not it
	 * matched; only a match goes on to build the PDF. Its token, transaction id, occupation and
	 * finger index go into the replacement call. Its name and nationality go into the final step's
	 * customer info.
	 */
	private FingerPrintUpdateModel mFingerPrintUpdateModel;

	/**
	 * Contract PDF from the last completed generation. The view-contract button does nothing while
	 * it is null, and the replacement call uploads it as the contract part.
	 */
	private File eSaleContractFile;
	/**
	 * Carried between activity results. Requests 100 and 200 replace it with a returned CropParam,
	 * and requests 300 and 400 pass it in to get the cropped result.
	 */
	private CropParam mCropParam;

	/**
	 * Factory with no arguments; all screen state is set up later in initUI.
	 */
	public static SimReplacementFragment init() {
		return new SimReplacementFragment();
	}

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		// The screen is built only once per fragment instance. Later calls return the cached
		// mView, so headers, listeners and step flags are not reset when the view is requested
		// again.
		if (mView == null) {
			mView = inflater.inflate(R.layout.sim_replacement_view, null);

			// Binding must come before addClickListener and the init helpers, because they all
			// dereference the bound fields.
			ButterKnife.bind(this, mView);
			addClickListener();

			mScrollView.setEnableScrolling(true);
			// Asks for storage and camera permissions up front. The image picker later rechecks
			// them with isPermissionVerified and asks again if any is missing.
			verifyPermission();
			// set step header view values
			setSimDetailsHeaderValue(getString(R.string.customer_sim_details), 0);
			// In these header setters an image id of 0 leaves the image untouched. The step images
			// are set by the init helpers that follow.
			setSimInfoHeaderValues(getString(R.string.new_sim_info), 0);
			setCustomerIDHeaderValues(getString(R.string.customer_id), 0);
			setCustomerSignatureHeaderValues(getString(R.string.customer_signature_header), 0);
			setLinkFingerprintHeaderValues(getString(R.string.sim_replacement), 0);
			setSimTransferOwnerHeaderValues(getString(R.string.network_registration), 0);

			// init the sim details view
			initSimDetailsView();

			// init the verify number view, that deals with sim id and puk2 number seperately
			initNumberVerificationView();
			// init customer ID selection view
			initCDustomerIdView();
			// init customer signature view
			initCustomerSignatureView();
			// init link finger print view
			initLinkFingerPrintView();

			// init simTransferOwnershipView and set its text values
			initTransferOwnershipView();

			// reset text colors of step header views to grey
			resetTextColorHeaderTextView();

			// expand the sim details view first, as it is the first step of registation
			headerViewClickedFunc(mSimDetailsView);
			// Step one starts selected, with black text and the step-1 selected image on the first
			// header.
			selectedHeaderView(R.id.sim_replacement_frag_sim_details_header_view);
		}

		return mView;
	}

	/**
	 * Requests all three permissions with request code 200 every time it is called. The grant
	 * result is not waited on here.
	 */
	private void verifyPermission() {
		String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
		int permsRequestCode = 200;
		requestPermissions(perms, permsRequestCode);
	}

	/**
	 * Grant results are only passed to the superclass. Permissions are rechecked at the point of
	 * use instead.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/* add click listener to all buttons and header views in the registration screen */
	private void addClickListener() {
		// add click listener to header view
		mSimDetailsHeaderView.setOnClickListener(this);
		mSimInfoHeaderView.setOnClickListener(this);
		mCustomerIDHeaderView.setOnClickListener(this);
		mCustomerSignatureHeaderView.setOnClickListener(this);
		mLinkFingerPrintHeaderView.setOnClickListener(this);
		mTransferOwnershipHeaderView.setOnClickListener(this);
		// add click Listener to step views
		mSimDetailsView.setOnClickListener(this);
		mSimInfoView.setOnClickListener(this);
		mLinkFingerPrintView.setOnClickListener(this);
		mTransferOwnershipView.setOnClickListener(this);
		mCustomerIDView.setOnClickListener(this);
	}

	/* setSimDetailsHeaderValue to update string and image values*/
	private void setSimDetailsHeaderValue(String text, int imageResId) {
		// Pattern shared by all six header setters. Empty or null text is skipped and an image id
		// of 0 is skipped, so either part can be updated alone; a null header only logs.
		if (mSimDetailsHeaderView != null) {
			// get the header text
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

	/* setSimInfoHeaderValues to update string and image values*/
	private void setSimInfoHeaderValues(String text, int imageResId) {
		if (mSimInfoHeaderView != null) {
			// get the header text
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

	/* setCustomerIDHeaderValues to update string and image values*/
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

	/* setCustomerSignatureHeaderValues to update string and image values*/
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

	/* setLinkFingerprintHeaderValues to update string and image values*/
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

	/* setSimTransferOwnerHeaderValues to update string and image values*/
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

	/*  collapse all views except the one being expanded */
	private void collapseAllViews(Object expandedView) {
		// Matches by class: the branch whose view has the same class as the argument collapses the
		// other five. Example: passing mCustomerIDView collapses everything except the ID view. An
		// argument of none of these classes falls through to the last branch, which collapses all
		// six.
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

	/* collapse View passed as param */
	private void collapseView(View collapseView) {
		// Animation errors are logged and swallowed, so one failing view does not stop the other
		// views from collapsing.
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

	/* expand View passed as param and remember it as the expanded view */
	private void expandView(View expandView) {
		// This runs before the null check on every expansion, so the ID view's document view is
		// switched on whichever step opens.
		mCustomerIDView.displayDocumentView(true);
		if (expandView != null) {
			try {
				ApplicationUtils.Animation.expand(expandView);
				// Recorded only after expand returns without throwing. A failed expansion
				// therefore lets headerViewClickedFunc retry the same view.
				mExpandedView = expandView;
			} catch (Exception e) {
				ApplicationUtils.Log.e(e.getMessage());
			}
		} else {
			ApplicationUtils.Log.d("expandView -> view is null");
		}
	}

	/* function called when any header is clicked */
	private void headerViewClickedFunc(final View clickedView) {
		// Reference comparison: a click on the step that is already open does nothing.
		if (mExpandedView != clickedView) {
			collapseAllViews(clickedView);
			// The expansion is posted with zero delay, so it runs on a later turn of the current
			// thread's looper, after the collapse calls have been issued.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					expandView(clickedView);
				}
			}, 0);
		}
	}

	/* reset text color of all step header views */
	private void resetTextColorHeaderTextView() {
		// Greys all six header texts. Only initUI calls this, so texts that selectedHeaderView
		// turned black stay black afterwards.
		mSimDetailsHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
		mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
		mCustomerIDHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
		mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
		mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
		mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
	}

	/* method to change the highlight color of selected step header view and the image of previous header views */
	private void selectedHeaderView(int resId) {
		// Marks the chosen header as selected with its step number (1 to 6) and every earlier
		// header as completed. Example: the signature header gets step 4, and the SIM details, SIM
		// info and ID headers get the completed image. Unknown ids do nothing.
		switch (resId) {
			case R.id.sim_replacement_frag_sim_info_header_view:
				mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
				mSimInfoHeaderView.setImageOnSelectedStep(2);
				mSimDetailsHeaderView.setImageOnCompletedStep();
				break;

			case R.id.sim_replacement_frag_sim_details_header_view:
				mSimDetailsHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
				mSimDetailsHeaderView.setImageOnSelectedStep(1);
				break;

			case R.id.sim_replacement_frag_customer_id_header_view:
				mCustomerIDHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
				mCustomerIDHeaderView.setImageOnSelectedStep(3);
				mSimDetailsHeaderView.setImageOnCompletedStep();
				mSimInfoHeaderView.setImageOnCompletedStep();
				break;

			case R.id.sim_replacement_frag_customer_signature_header_view:
				mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
				mCustomerSignatureHeaderView.setImageOnSelectedStep(4);
				mSimDetailsHeaderView.setImageOnCompletedStep();
				mSimInfoHeaderView.setImageOnCompletedStep();
				mCustomerIDHeaderView.setImageOnCompletedStep();
				break;

			case R.id.sim_replacement_frag_link_fingerprint_header_view:
				mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
				mLinkFingerPrintHeaderView.setImageOnSelectedStep(5);
				mSimDetailsHeaderView.setImageOnCompletedStep();
				mSimInfoHeaderView.setImageOnCompletedStep();
				mCustomerIDHeaderView.setImageOnCompletedStep();
				mCustomerSignatureHeaderView.setImageOnCompletedStep();
				break;

			case R.id.sim_replacement_frag_transfer_owner_header_view:
				mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
				mTransferOwnershipHeaderView.setImageOnSelectedStep(6);
				mSimDetailsHeaderView.setImageOnCompletedStep();
				mSimInfoHeaderView.setImageOnCompletedStep();
				mCustomerIDHeaderView.setImageOnCompletedStep();
				mCustomerSignatureHeaderView.setImageOnCompletedStep();
				mLinkFingerPrintHeaderView.setImageOnCompletedStep();
				// Selecting the last step also fills in the customer name and nationality, which
				// requires the fingerprint model to be set.
				setCustomerInformation();
				break;
			default:
				break;
		}
	}

	/* method to init SimInfoView for the customer's sim details */
	private void initSimDetailsView() {
		if (mSimDetailsView != null) {
			// set activity on SimInfoView
			mSimDetailsView.setActivity(getActivity());
			// The first header gets its selected image here. Headers 2 to 6 get their
			// pre-completion images in their own init helpers.
			mSimDetailsHeaderView.setImageOnSelectedStep(1);
		}
	}

	/* method to init NumberVerificationView to get the new SIM number and verify it */
	private void initNumberVerificationView() {
		if (mSimInfoView != null) {
			// set hint on edit text one and two
			mSimInfoView.setHintOnEditText1AndEditText(getString(R.string.sim_card_number), getString(R.string.puk2_number));

			// set max length on edit text one and two
			mSimInfoView.setMaxLenghtOnEditText1AndEditText2(getResources().getInteger(R.integer.sim_number_length), getResources().getInteger(R.integer.puk2_number_length));

			// set view button text
			mSimInfoView.setSubmitButtonText(getString(R.string.validate_sim_capital));

			// make edit text two visible
			mSimInfoView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);

			// set image on pre-completion step
			mSimInfoHeaderView.setImageOnPreCompletionStep(2);

			// hide cancel button
			mSimInfoView.getCancelButton().setVisibility(View.GONE);

			mSimInfoView.hidePUK();

			mSimInfoView.getDocumentImageHeaderTextView().setText(getString(R.string.customer_id));
		}
	}

	/* reset NumberVerificationView fields */
	private void resetNumberVerificationView() {
		if (mSimInfoView != null) {
			// set view button text
			mSimInfoView.setSubmitButtonText(getString(R.string.validate_sim_capital));

			// show edit texts
			mSimInfoView.getMaterialEditTextOne().setVisibility(View.VISIBLE);
			// Only the second edit text is cleared here, unlike resetSimInfoValues, which clears
			// both.
			mSimInfoView.getMaterialEditTextTwo().setText("");
			mSimInfoView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);
			// hide cancel button
			mSimInfoView.getCancelButton().setVisibility(View.GONE);
		}
	}

	/* method to init transferOwnershipView and set its button texts */
	private void initTransferOwnershipView() {
		if (mTransferOwnershipView != null) {
			mTransferOwnershipView.setButton1Text(getString(R.string.view_contract_capital));
			mTransferOwnershipView.setButton2Text(getString(R.string.register_sim_capital));
			mTransferOwnershipView.setButton3Text(getString(R.string.refresh_status_capital));
			// The refresh-status button stays hidden until the replacement call succeeds. The
			// register button is hidden as well, so the replacement request is started by
			// afterCreatePdf.
			mTransferOwnershipView.getButton3().setVisibility(View.GONE);
			mTransferOwnershipHeaderView.setImageOnPreCompletionStep(6);
			mTransferOwnershipView.getButton2().setVisibility(View.GONE);
		}
	}

	/* method to init customerIDView */
	private void initCDustomerIdView() {
		if (mCustomerIDView != null) {
			mCustomerIDHeaderView.setImageOnPreCompletionStep(3);
		}
	}

	/* method to init customerSignatureView */
	private void initCustomerSignatureView() {
		if (mCustomerSignatureView != null) {
			mCustomerSignatureHeaderView.setImageOnPreCompletionStep(4);
			// The signature view gets its click listener here rather than in addClickListener.
			mCustomerSignatureView.setOnClickListener(this);
		}
	}

	/* initialize the fingerPrintLinkView*/
	private void initLinkFingerPrintView() {
		if (mLinkFingerPrintView != null) {
			// send activity and nested scroll view instance to fingerprint screen
			mLinkFingerPrintView.applyValues(getActivity(), mScrollView, this);

			// prepare the view elements for sim replacement
			mLinkFingerPrintView.prepareViewForSimReplacement();

			// set the image on pre-completion step
			mLinkFingerPrintHeaderView.setImageOnPreCompletionStep(5);

			// change submit button text
			mLinkFingerPrintView.setmSubmitButtonText(getString(R.string.register_sim_capital));
		}
	}

	/**
	 * Step one can be reopened only until a SIM is selected. After that, the header shows a snack
	 * bar instead.
	 */
	private void simDetailsHeaderViewClickFunc() {
		if (!isStepOneCompleted) {
			selectedHeaderView(R.id.sim_replacement_frag_sim_details_header_view);
			headerViewClickedFunc(mSimDetailsView);
		} else {
			UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_sim_details_step_completed);
		}
	}

	/* sim info header view clicked function */
	private void simInfoHeaderViewClickFunc() {
		// The middle step headers share a three-way pattern. If this step and the one before it
		// are both done, the header reports the step as complete. If only the previous one is
		// done, it selects and expands this step. Otherwise checkNotCompletedStep is called only
		// for its snack bar naming the earliest unfinished step.
		if (isStepOneCompleted && isStepTwoCompleted) {
			UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_is_completed);
		} else if (isStepOneCompleted && !isStepTwoCompleted) {
			// select the verify step two header view and expand the number verification view when cliked
			selectedHeaderView(R.id.sim_replacement_frag_sim_info_header_view);
			headerViewClickedFunc(mSimInfoView);
		} else if (checkNotCompletedStep()) {

		}
	}

	/* customer ID header view clicked function */
	private void customerIDHeaderViewClickFunc() {
		// Gated only on the step-two and step-three flags.
		if (isStepTwoCompleted && isStepThreeCompleted) {
			UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_completed);
		} else if (isStepTwoCompleted && !isStepThreeCompleted) {
			// select the scan cutomer step header view and expand the customer document view when cliked
			selectedHeaderView(R.id.sim_replacement_frag_customer_id_header_view);
			headerViewClickedFunc(mCustomerIDView);
		} else if (checkNotCompletedStep()) {

		}
	}

	/* customer signature header view clicked function */
	private void customerSignatureHeaderViewClickFunc() {
		if (isStepThreeCompleted && isStepFourCompleted) {
			UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_is_completed);
		} else if (isStepThreeCompleted && !isStepFourCompleted) {
			// select the customer signature step header view and expand the view when cliked
			selectedHeaderView(R.id.sim_replacement_frag_customer_signature_header_view);
			// Scrolling is locked by focusOnView until verifyCustomerSignature succeeds.
			headerViewClickedFunc(mCustomerSignatureView);

			// focus on the customer signature view
			focusOnView();
		} else if (checkNotCompletedStep()) {

		}
	}

	/* link fingerprint header view clicked function */
	private void fingerprintHeaderViewClickFunc() {
		if (isStepFourCompleted && isStepFiveCompleted) {
			UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_is_completed);
		} else if (isStepFourCompleted && !isStepFiveCompleted) {
			// select the fingerPrint step header view and expand the view when cliked
			selectedHeaderView(R.id.sim_replacement_frag_link_fingerprint_header_view);
			headerViewClickedFunc(mLinkFingerPrintView);

			// request focus on material edit text used for id number
			mLinkFingerPrintView.getIdNumberEditTextMaterial().requestFocus();
		} else if (checkNotCompletedStep()) {

		}
	}

	/* sim replacement header view clicked function */
	private void transferOwnershipHeaderViewClickFunc() {
		// Needs all five flags set. Otherwise only the snack bar for the earliest missing step
		// appears.
		if (!checkNotCompletedStep()) {
			// select the sim replacement step header view and expand the view when cliked
			selectedHeaderView(R.id.sim_replacement_frag_transfer_owner_header_view);
			headerViewClickedFunc(mTransferOwnershipView);
		}
	}

	/* boolean return function to check which step is not completed */
	private boolean checkNotCompletedStep() {
		// Returns true when any step is unfinished, showing one snack bar for the earliest such
		// step. Example: steps one and two are done but three is not, so it shows the customer ID
		// message and returns true. It returns false, with no snack bar, only when all five flags
		// are set.
		boolean isFalse = true;
		if (isStepOneCompleted) {
			if (isStepTwoCompleted) {
				if (isStepThreeCompleted) {
					if (isStepFourCompleted) {
						if (isStepFiveCompleted) {
							isFalse = false;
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
				UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_not_completed);
			}
		} else {
			UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_service_info_step_not_completed);
		}
		return isFalse;
	}

	/*Click function when submit button is clicked in NumberVerificationView*/
	private void numberVerificationSubmitButtonClickedFunc() {
		if (mSimInfoView != null) {
			submitPinCodeBtnClickedFunc();
		}
	}

	private void numberVerificationCancelButtonClickedFunc() {
		// Cancel resets only the view's texts and button state; the stored SIM number stays as it
		// was.
		if (mSimInfoView != null) {
			resetNumberVerificationView();
		}
	}

	/* submit pin info */
	private void submitPinCodeBtnClickedFunc() {
		if (mSimInfoView != null) {
			// get sim number
			mSimNumber = mSimInfoView.getMaterialEditTextOneText();
			mPUK2Number = mSimInfoView.getMaterialEditTextTwo().getEditText();
			// No request is sent when validateSimNumber returns false.
			if (mSimInfoView.validateSimNumber(getActivity())) {
				verifySimNumberWebCall();
			}
		}
	}

	/*Reset edit texts*/
	private void resetSimInfoValues() {
		if (mSimInfoView != null) {
			mSimInfoView.getMaterialEditTextOne().setText("");
			mSimInfoView.getMaterialEditTextTwo().setText("");
		}
	}

	/*function to hard refresh the replacement screen*/
	private void resetScreen() {
		// Restarts SimReplacementActivity with the START_FINISH activity type. It is posted with
		// zero delay, so it runs after the current click or dialog callback returns; failures are
		// only logged.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					new ActivityManager.Builder(getActivity())
							.setActivityType(ActivityParam.ActivityType.START_FINISH)
							.setClass(SimReplacementActivity.class)
							.enableAnimation(true)
							.setFlag(0)
							.build();

				} catch (Exception e) {
					ApplicationUtils.Log.e(e.getMessage());
				}
			}
		}, 0);
	}


	/*
     * click listener to get clikced view which helps in identification
     * */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.sim_info_button:
				// Hides the keyboard before looking up the customer's SIMs.
				mUtilitiess.hideSoftKeyBoardOnButtonClicked(getActivity(), v);
				getCustomerSimDetails();
				break;
			case R.id.sim_select_button:
				afterSimSelected();
				break;
			case R.id.sim_replacement_frag_sim_info_header_view:
				simInfoHeaderViewClickFunc();
				break;

			case R.id.sim_replacement_frag_sim_details_header_view:
				simDetailsHeaderViewClickFunc();
				break;

			case R.id.sim_replacement_frag_customer_id_header_view:
				customerIDHeaderViewClickFunc();
				break;

			case R.id.sim_replacement_frag_customer_signature_header_view:
				customerSignatureHeaderViewClickFunc();
				break;

			case R.id.sim_replacement_frag_link_fingerprint_header_view:
				fingerprintHeaderViewClickFunc();
				break;

			case R.id.sim_replacement_frag_transfer_owner_header_view:
				transferOwnershipHeaderViewClickFunc();
				break;

			case R.id.number_verification_view_button:
				numberVerificationSubmitButtonClickedFunc();
				break;

			case R.id.number_verification_view_cancel_button:
				numberVerificationCancelButtonClickedFunc();
				break;

			case R.id.fingerprint_link_view_submit_btn:
				linkFingerPrintWebCall();
				break;

			case R.id.number_verification_view_img:
			case R.id.number_verification_view_img_add_btn:
				// The image picker opens only when read, write and camera permissions are all
				// granted. Otherwise the permissions are requested again and the click goes no
				// further.
				if (isPermissionVerified()) {
					mUtilities.choseDeviceImageDialog(getActivity());
				} else {
					verifyPermission();
				}
				break;

			case R.id.number_verification_view_cross_img:
				// Removing the image clears the stored path as well as the view, so step three
				// cannot complete until a new image is added.
				mDocumentFilePath = null;
				mCustomerIDView.resetDocumentViews();
				break;

			case R.id.customer_signature_view_signature_button:
				verifyCustomerSignature();
				break;

			case R.id.number_verification_view_img_submit_btn:
				// Submitting the document finishes step three once a document path exists.
				verifySimNumberWebCallOnSuccessResponseStep2();
				break;

			case R.id.fingerprint_link_view_finger_img:
			case R.id.fingerprint_link_view_finger_scan_txt:
				scanFingerPrintOnButtonClick();
				break;
			case R.id.transfer_ownership_options_view_button1:
				// The contract opens only after a PDF has been generated.
				if (eSaleContractFile != null) {
					PdfUtil.openPdfIntent(getActivity(), eSaleContractFile);
				}
				break;

			case R.id.transfer_ownership_options_view_button3:
				getRegistrationStatusWebCall();
				break;

			case R.id.transfer_ownership_options_view_button2:
				registerButClickedFunc();
				break;

			default:
				break;

		}

	}

	private boolean isPermissionVerified() {
		PackageManager manager = getActivity().getPackageManager();
		// Each permission is checked for the fixed package name given in the call.
		int hasReadStoragePermission = manager.checkPermission(
				Manifest.permission.READ_EXTERNAL_STORAGE,
				"sa.com.cyvonor.esales");
		int hasWriteStoragePermission = manager.checkPermission(
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				"sa.com.cyvonor.esales");
		int hasAccessCameraPermission = manager.checkPermission(
				Manifest.permission.CAMERA,
				"sa.com.cyvonor.esales");
		boolean readPermission = false;
		boolean writePermission = false;
		boolean accessCameraPermission = false;

		if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
			readPermission = true;
		}

		if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
			writePermission = true;
		}

		if (hasAccessCameraPermission == PackageManager.PERMISSION_GRANTED) {
			accessCameraPermission = true;
		}

		// True only when all three permissions are granted.
		return readPermission && writePermission && accessCameraPermission;
	}

	private void getCustomerSimDetails() {
		// The previous selection is cleared before a new lookup, so afterSimSelected needs a fresh
		// pick from the new list.
		mSimDetailsView.getSimInfoAdapter().setSelectedItem(null);
		// checkIfFilled gates the request; nothing is sent when it returns false.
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
			// Task id 42 routes the response to handleSuccessResponseCustomerSimDetails.
			WebController.apiCall(WebApi.GET_SIM_DETAILS, builder.getApiClient());
		}
	}

	/*Called when the sim select button is clicked*/
	private void afterSimSelected() {
		if (mSimDetailsView.getSimInfoAdapter().getSelectedItem() == null) {
			UtilsFPScanner.showSnakeBar(getActivity(), R.string.please_select);
		} else {
			isStepOneCompleted = true;
			// Step one completes here, not when the lookup response arrives. The chosen number
			// becomes oldSim and the SIM info step opens.
			oldSim = mSimDetailsView.getSimInfoAdapter().getSelectedItem().getNumber();
			simInfoHeaderViewClickFunc();
		}
	}

	/* scan fingerprint via the hosting scanner activity */
	private void scanFingerPrintOnButtonClick() {
		// check the instance of the activity in which the fragment is enclosed
		if (getActivity() instanceof FPScannerActivity) {
			// get fingerprint scanner activity instance
			FPScannerActivity activity = ((FPScannerActivity) getActivity());

			// check if fingerprint device is connected or not
			if (activity.isFpDeviceConnected) {
				Log.d(getTag(), "in if");
				// since device is connected just scan fingerprint viw activity asynchronously
				((FPScannerActivity) getActivity()).scanFingerprintAsynchronously(this);
			} else {
				Log.d(getTag(), "in else");
				// here device isn't connected check for usb run time permission if required 'Android'
				((FPScannerActivity) getActivity()).checkScannerPermission(this);
			}
		} else {
			Log.d(getTag(), "activity not detected to scan finger " + getActivity());
		}
	}

	private void linkFingerPrintWebCall() {
		// validate the fingerprint view inputs before checking agent authorisation
		if (mLinkFingerPrintView.submitButtonFunc()) {
			// Continues only when the view's own input check passes. onSuccess routes the
			// authorisation reply (id 60) to handleAgentAuthorisationResponse, which decides
			// whether the fingerprint is submitted.
			mLinkFingerPrintView.getAgentAuthorisation(this);
		}
	}

	private void verifySimNumberWebCall() {
		if (mSimInfoView != null) {
			Map<String, String> params = new LinkedHashMap<>();
			params.put("sim", mSimNumber);
			params.put("sourceSIM", mUtilities.getSourceSIM());
			// useFor comes from the service type and MSIM flag saved from the step-one response.
			params.put("useFor", mSimDetailsView.getUseFor(simType, isMSIM));
			WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/simValidation")
					.showDialog(true)
					.taskId(44)
					.requestParam(params)
					.headerParam(WebController.getAuthorizationHeader(getActivity()))
					.callback(this, SimVerifyStepOneModel.class, WebErrorModel.class);
			// Task 44: success completes step two, and failure clears both fields and refocuses
			// the first.
			WebController.apiCall(WebApi.POST_SIM_VALIDATION, builder.getApiClient());
		}
	}


	/* get register button method */
	private void registerButClickedFunc() {
		// The register button and afterCreatePdf both reach the replacement call through here.
		simReplacementWebCall();
	}

	/* method to call the sim replacement web call with the contract */
	private void simReplacementWebCall() {
		if (mTransferOwnershipView != null) {
			// Without a fingerprint model nothing is sent; only an error is logged.
			if (mFingerPrintUpdateModel != null) {
				Map<String, Object> params = new LinkedHashMap<>();
				params.put("sourceSIM", mUtilities.getSourceSIM());
				// The MSISDN is the one captured when the SIM lookup succeeded, not the field's
				// current text, passed through removeStart with "0".
				params.put("msisdn", ApplicationUtils.Validator.removeStart(mMsisdin, "0"));
				params.put("sim", oldSim);
				params.put("newSim", mSimNumber);
				params.put("token", mFingerPrintUpdateModel.getToken());
				params.put("tccTransactionId", mFingerPrintUpdateModel.getTccTransactionId());
				params.put("occupation", mFingerPrintUpdateModel.getOccupation());
				params.put("fingerIndex", mFingerPrintUpdateModel.getFingerIndex());
				params.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
				Map<String, Object> requestParam = new LinkedHashMap<>();
				// The contract PDF goes as a separate multipart part alongside the JSON fields. In
				// the normal flow afterCreatePdf sets it just before this call.
				requestParam.put("contract", eSaleContractFile);
				WebCallMultiPartWithJson webCall = new WebCallMultiPartWithJson()
						.addUrl(getActivity(), "public/simReplacement")
						.showDialog(true)
						.taskId(43)
						.requestParam(params)
						.requestPartMapParam(requestParam)
						.httpType(WebParam.HttpType.POST)
						.headerParam(WebController.getFingerApiHeader(getActivity(), mLinkFingerPrintView.getAgentDetail()))
						.callback(this, SimReplacementModel.class, WebErrorModel.class);
				// Built with fingerprint headers from the agent details held by the fingerprint
				// view. Task 43 routes both outcomes back to this fragment.
				webCall.build();
			} else {
				ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
			}
		}
	}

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
		// Models of any other type are ignored.
		if (dataModel instanceof RegistrationStatusModel) {
			RegistrationStatusModel data = (RegistrationStatusModel) dataModel;
			if (!ApplicationUtils.Validator.isEmptyOrNull(data.getErrorDescription())) {
				UtilsApp.showSnakeBar(getActivity(), data.getErrorDescription());
			}
			// The error description, if any, is shown first; then the mapped status picks the
			// dialog.
			registrationStatusCodeFunc(webUtils.getRegistrationStatus(getActivity(), data));

		}
	}

	/*show dialog message alerts*/
	private void registrationStatusCodeFunc(RegistrationStatus statusCode) {
		switch (statusCode) {
			case PENDING:
				// Pending gets no listener, so the screen stays as it is and the status can be
				// refreshed again. Every other listed status restarts the screen when its dialog
				// button is pressed.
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

			default:
				// do nothing
				break;

		}
	}

	private void linkFingerPrintWebCallErrorResponse(Object dataModel) {
		if (dataModel instanceof WebErrorModel) {
			WebErrorModel errorModel = (WebErrorModel) dataModel;
			// Only the first error is examined, and only when its code is a constant name of
			// ErrorCode. Any other code is ignored.
			if (errorModel.getErrors().size() > 0) {
				if (EnumUtils.isValidEnum(ErrorCode.class, errorModel.getErrors().get(0).getCode())) {
					switch (ErrorCode.valueOf(errorModel.getErrors().get(0).getCode())) {
						// Both codes show the fingerprint device dialog, whose button then opens
						// the agent fingerprint dialog.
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

			} else {
				// With no errors in the list, a failed match that returns a token stores it for
				// the next fingerprint submission.
				if (errorModel.getMatchFlag().equalsIgnoreCase("FALSE") && !ApplicationUtils.Validator.isEmptyOrNull(errorModel.getToken())) {
					token = errorModel.getToken();
				}
			}
		}
	}

	private void showAgentFingerPrintValidationDialog() {
		getFragmentManager();
		// The dialog reports back through onValidated because this fragment is set as its
		// callback.
		AgentFingerPrintDialog dialogFragment = new AgentFingerPrintDialog();
		dialogFragment.setCallback(this);
		// Shown on the activity's fragment manager under a fixed tag.
		dialogFragment.show(getActivity().getFragmentManager(), "AgentFingerPrintDialog");
	}

	private void linkFingerPrintWebCallSuccessResponse(Object dataModel) {
		if (dataModel instanceof FingerPrintUpdateModel) {
			if (getActivity() != null) {
				// The model is kept before the match flag is checked.
				mFingerPrintUpdateModel = (FingerPrintUpdateModel) dataModel;
				if (!mFingerPrintUpdateModel.getMatchFlag().equalsIgnoreCase("FALSE")) {
					UtilsApp.showSnakeBar(getActivity(),
							getString(R.string.fingerprint_has_been_linked_successfully_with_service_number));
					ApplicationUtils.showHideKeyboard(getActivity(), false);

					// On a match the flow continues without user action: the PDF is generated, and
					// its completion callback sends the replacement request.
					createPdf();
				} else {
					UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_msg_fp_screen));
					if (mLinkFingerPrintView != null) {
					}
					// On a mismatch, any warnings in the response are shown.
					if (mFingerPrintUpdateModel.getWarnings() != null) {
						mUtilitiess.showWarningMessage(getActivity(), mFingerPrintUpdateModel.getWarnings());
					}
				}
			}
		}
	}

	private void setCustomerInformation() {
		// Needs both the final view and the fingerprint model; otherwise the customer info is left
		// unchanged.
		if (mTransferOwnershipView != null && mFingerPrintUpdateModel != null) {
			// show customer name and nationality
			mTransferOwnershipView.setCustomerNameText(mUtilities.getCustomerName(getActivity(), mFingerPrintUpdateModel));
			mTransferOwnershipView.setCustomerNationalityText(mLinkFingerPrintView.getNationalityFromCode(mFingerPrintUpdateModel.getNationality()));
			mTransferOwnershipView.setCustomerInfoVisibilty(View.VISIBLE);
		}
	}

	private void createPdf() {
		// Builds the contract from the fingerprint model, the new SIM number, the cached agent
		// name, the ID image path and the signature path. The result arrives in pdfCallBack.
		mUtilities.generatePDF(getActivity(), mFingerPrintUpdateModel, TASK_GENERATE_PDF, mSimNumber,
				new WebUtils().getAgentDetailFromCache(getContext()).getAgentName(), this,
				mDocumentFilePath, mCustomerSignatureView.getFilePath(), getString(R.string.contract_title_replacement));
	}

	private void verifySimNumberWebCallOnSuccessResponseStep1() {
		UtilsFPScanner.showSnakeBar(getActivity(), R.string.sim_validation_msg);
		// Step two completes on any success of task 44; the response model is not inspected.
		isStepTwoCompleted = true;
		customerIDHeaderViewClickFunc();
	}

	/*Called when the customer id document is submitted */
	private void verifySimNumberWebCallOnSuccessResponseStep2() {
		if (ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
			UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_id_proof_doc_not_added);
		} else {
			// Only the presence of a path is checked here.
			isStepThreeCompleted = true;
			customerSignatureHeaderViewClickFunc();
		}
	}

	private void focusOnView() {
		// Runs 500 ms later on the scroll view's queue, which is after the zero-delay expansion
		// posted by headerViewClickedFunc.
		mScrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Scrolls to the signature header's top, then locks scrolling until the
				// signature is saved.
				mScrollView.smoothScrollTo(0, mCustomerSignatureHeaderView.getTop());
				mScrollView.setEnableScrolling(false);
			}
		}, 500);
	}

	private void verifyCustomerSignature() {
		if (mCustomerSignatureView != null) {
			// signatureButtonClick runs first, and the file path it leaves decides the outcome. A
			// non-empty path completes step four, unlocks scrolling and opens the fingerprint
			// step.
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

		// getActivity() must be non-null when the work is posted. The inner check guards the later
		// run on the UI thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dataModel instanceof SimReplacementModel) {
					if (getActivity() != null) {

						UtilsApp.showSnakeBar(getActivity(), getString(R.string.refresh_status_capital));
						mSimValidationStepModel = (SimReplacementModel) dataModel;
						// The refresh-status button appears, and the register button is greyed out
						// and made unclickable.
						mTransferOwnershipView.getButton3().setVisibility(View.VISIBLE);
						mTransferOwnershipView.getButton2().setClickable(false);
						mTransferOwnershipView.getButton2().setBackgroundDrawableTint(R.color.btn_app_grey);
						isStepFiveCompleted = true;

						// All five flags are now true, so this call selects and expands the last
						// step and fills in the customer info.
						transferOwnershipHeaderViewClickFunc();
					}
				}
			}
		});
	}

	/* Click function after camera / gallery image is cropped */
	private void afterCropImageFunc(Object object) {

		try {
			// Only a Uri result is used. Anything else, including null, is ignored, and any
			// exception is logged.
			if (object != null && object instanceof Uri) {
				// The path is resolved first. The preview is set only when the path is non-empty,
				// but an empty path is still stored.
				mDocumentFilePath = ApplicationUtils.File.getPath(getActivity(), (Uri) object);
				if (!ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
					mCustomerIDView.setDocumentImage(getActivity(), (Uri) object);
				}
			}
		} catch (Exception e) {
			ApplicationUtils.Log.e(e.getMessage() + e);
		}
	}




	/* Result for the callbacks occurred in the activity results */
	private void activityResultFunc(int requestCode, int resultCode, Intent data) {
		// Reapplies the user's language on every result before handling it.
		new LocaleUpdate(getActivity(), UtilsApp.getUserLanguageCode(getActivity()));
		Object object;
		switch (requestCode) {

			case 100:

			case 200:

				// Requests 100 and 200 share this branch, and a returned CropParam replaces the
				// stored one for the next result.
				object = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
				if (object != null && object instanceof CropParam) {
					mCropParam = (CropParam) object;
				}
				break;

			case 300:

			case 400:
				// Requests 300 and 400 share this branch and pass the result on to be used as the
				// document image.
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
		// The superclass handles the result first, then this fragment's own handling runs.
		activityResultFunc(requestCode, resultCode, data);
	}

	@Override
	public void onSuccess(Object dataModel, String response, int id, int statusCode) {

		ApplicationUtils.Log.d(response);
		// Switches on the task id set when each call was built: 42 for the SIM lookup, 44 for SIM
		// validation, 60 for agent authorisation, 43 for the replacement, 8 for the fingerprint
		// match and 13 for the registration status.
		switch (id) {

			case 42:// sim details web call response handled
				handleSuccessResponseCustomerSimDetails(dataModel);
				break;

			case 44: // sim information verification
				verifySimNumberWebCallOnSuccessResponseStep1();
				break;

			case 60: // agent verification
				handleAgentAuthorisationResponse(dataModel);
				break;

			case 43: // sim replacement
				// This snack bar is shown directly, while the model handling is posted to the UI
				// thread.
				mMessageForUserStep3 = getString(R.string.success_msg_sim_replacement);
				verifySimRegistrationWebCallOnSuccessResponse(dataModel);
				if (!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3)) {
					new Alert.SnackBar(getActivity()).setMessage(mMessageForUserStep3).setDuration(-2).show();
				}
				break;
			case 8: // linking fingerprint with finger authentication
				linkFingerPrintWebCallSuccessResponse(dataModel);
				break;
			case 13: // registration status
				getRegistrationStatusWebCallSuccessResponse(dataModel);
				break;
			default:// no event fired
				ApplicationUtils.Log.e("No event fired");
				break;
		}
	}

	@Override
	public void onError(Object dataModel, String errorMessage, int id, int statusCode) {
		ApplicationUtils.Log.d(errorMessage);
		// The superclass error handling runs before the task-specific cases.
		super.onError(dataModel, errorMessage, id, statusCode);
		switch (id) {

			// Agent authorisation and SIM lookup errors get nothing beyond the superclass
			// handling.
			case 60: // agent verification
				break;
			case 42://customer sim details
				break;
			case 43:
				mMessageForUserStep3 = errorMessage;
				if (!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3)) {
					// Its action carries TASK_SCREEN_REFRESH, so pressing it restarts the screen
					// through onSnackBarActionClicked.
					new Alert.SnackBar(getActivity()).setMessage(mMessageForUserStep3).setDuration(-2).setListener(this)
							.setUniqueId(TASK_SCREEN_REFRESH).show();
				}
				break;

			case 44: // sim info verification
				// Clears both SIM fields and focuses the first, leaving step two open for another
				// try.
				resetSimInfoValues();
				mSimInfoView.getMaterialEditTextOne().requestFocus();
				break;
			case 8: // linking fingerprint with finger authentication
				linkFingerPrintWebCallErrorResponse(dataModel);
				break;

			default:
				ApplicationUtils.Log.e("No event fired");
				break;
		}
	}


	private void handleSuccessResponseCustomerSimDetails(Object dataModel) {
		// The MSISDN is read from the field when the response arrives, and later calls send this
		// stored value.
		mMsisdin = mSimDetailsView.getMSISDNEditText().getEditText();
		if (dataModel != null) {
			SimDetailsModel model = new SimDetailsModel();
			model = (SimDetailsModel) dataModel;
			mSimDetailsView.fillSimInfo(model.getIsMSIM(), model.getServiceType());
			simType = model.getServiceType();
			isMSIM = model.getIsMSIM();
			// The list is replaced only when the response has a non-empty SIM list, with each
			// number string wrapped in a SimInfoModel. A null or empty list leaves the previous
			// list in place.
			if (model.getSims() != null && !model.getSims().isEmpty()) {
				List<SimInfoModel> list = new ArrayList<>();
				for (int i = 0; i < model.getSims().size(); i++) {
					SimInfoModel temp = new SimInfoModel();
					temp.setNumber(model.getSims().get(i));
					list.add(temp);
				}
				mSimDetailsView.setSimInfoList(list);
			}
		}
	}

	@Override
	public void pdfCallBack(File file, int taskId, String message, PdfParam.StatusCode statusCode) {
		ApplicationUtils.Log.i(message);
		// Only ERROR and COMPLETE are acted on; any other status is just logged above.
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
		// Kept so that the view-contract button can open it and the replacement call can attach
		// it.
		eSaleContractFile = file;
		// Completion sends the replacement request straight away with the new file.
		registerButClickedFunc();
	}

	@Override
	public void onImage(Bitmap bitmap) {

		// A null bitmap and a missing image view both lead to the else branch, which resets the
		// fingerprint image and reports that no fingerprint was detected.
		if (bitmap != null && mLinkFingerPrintView.getFingerImageView() != null) {
			// set the bitmap to fp image view
			mLinkFingerPrintView.getFingerImageView().setImageBitmap(bitmap);
			// The bitmap is stored on the view as well as displayed.
			mLinkFingerPrintView.setFingerImageBitmap(bitmap);
			// Quality reads as accepted only when the host is an FPScannerActivity and
			// isImageQualityValid passes for its image quality. Any other host shows rejected.
			ApplicationUtils.Log.i("bitmap :" + bitmap.getByteCount() + "bitmap :" + bitmap.toString());
			ApplicationUtils.Log.i("bitmap Raw :" + ((FPScannerActivity) getActivity()).fingerprintImage.getRawFingerprint());

			// update the fingerprint qulaity status
			if (getActivity() instanceof FPScannerActivity) {
				// check for image quality
				if (mUtilities.isImageQualityValid(getActivity(), ((FPScannerActivity) getActivity()).getImageQuality())) {
					// update the finger print quality accepted
					mLinkFingerPrintView.getFingerImageQualityTextView().setText(getString(R.string.finger_quality_accepted));
					// update the color of text view
					mLinkFingerPrintView.getFingerImageQualityTextView()
							.setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_accepted));
				} else {
					// change the status to rejected
					mLinkFingerPrintView.getFingerImageQualityTextView().setText(getString(R.string.finger_quality_rejected));
					// update the color of text view
					mLinkFingerPrintView.getFingerImageQualityTextView()
							.setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));
				}
			} else {
				// change the status to rejected
				mLinkFingerPrintView.getFingerImageQualityTextView().setText(getString(R.string.finger_quality_rejected));
				// update the color of text view
				mLinkFingerPrintView.getFingerImageQualityTextView()
						.setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));
			}

			// make the view visibile
			mLinkFingerPrintView.getFingerImageQualityTextView().setVisibility(View.VISIBLE);

		} else {
			// reset the view elements
			mLinkFingerPrintView.resetFPImage(false);

			UtilsFPScanner.showSnakeBar(getActivity(), R.string.fingerprint_not_detected);
		}

	}

	@Override
	public void onPluggedDevice() {
		// Once a device is plugged in, scanning starts at once, but only when the host is a
		// SimReplacementActivity.
		ApplicationUtils.Log.d("Registration frag -> onPluggedDevice");
		// device is plugged now, so start scanning the fingerprint
		if (getActivity() instanceof SimReplacementActivity) {
			((SimReplacementActivity) getActivity()).scanFingerprintAsynchronously(this);
		}
	}

	@Override
	public void onSnackBarActionClicked(int uniqueId, View view) {
		// Only TASK_SCREEN_REFRESH has an action, which restarts the screen.
		switch (uniqueId) {
			case TASK_SCREEN_REFRESH:
				resetScreen();
				break;
			default:
				break;
		}
	}

	public void handleAgentAuthorisationResponse(Object response) {
		if (response != null && response instanceof AgentAuthorisationDetailsModel) {
			AgentAuthorisationDetailsModel model = (AgentAuthorisationDetailsModel) response;
			// Matches the status string exactly. Active submits the fingerprint, Suspended shows
			// the agent message, and Not Authorized opens the agent fingerprint dialog. Any other
			// status does nothing.
			switch (model.getAgentStatus()) {
				case ("Active"):
					((SimReplacementActivity) getActivity()).setIsCriticalToExit(true);
					// The host is first marked as critical to exit. Then the fingerprint is
					// submitted with the stored MSISDN, any token from a previous mismatch, the
					// new SIM number and the ID details from step one. Task 8 routes the reply.
					mLinkFingerPrintView.submitFingerDataWebCallReplaceSim(mMsisdin, token,
							mSimNumber, "public/fingerPrintValidation", 8, WebApi.FINGER_PRINT_VALIDATION_URL,
							mSimDetailsView.getIdEditText().getEditText(),
							mSimDetailsView.getSelectedIdType(),
							mSimDetailsView.getSelectedNationality());
					break;
				case ("Suspended"):
					mUtilitiess.handleAgentAuthorisationMessage(getActivity(), model);
					break;
				case ("Not Authorized"):
					showAgentFingerPrintValidationDialog();
					break;
			}
		}
	}

	@Override
	public void onValidated(boolean isValidated) {
		// A validated agent takes the same submission path as an Active status.
		if (isValidated) {
			((SimReplacementActivity) getActivity()).setIsCriticalToExit(true);
			mLinkFingerPrintView.submitFingerDataWebCallReplaceSim(mMsisdin, token,
					mSimNumber, "public/fingerPrintValidation", 8, WebApi.FINGER_PRINT_VALIDATION_URL,
					mSimDetailsView.getIdEditText().getEditText(),
					mSimDetailsView.getSelectedIdType(),
					mSimDetailsView.getSelectedNationality());
		} else {
			// A failed validation shows the suspended-agent message and stops there.
			new Alert.SnackBar(getActivity()).setMessage(getActivity().getString(R.string.agent_suspended_message)).setDuration(-2).show();
		}
	}
}
