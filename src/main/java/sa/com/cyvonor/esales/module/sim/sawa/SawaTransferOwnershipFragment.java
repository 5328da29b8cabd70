/*
 * Runs a four-step ownership transfer for a prepaid number on one screen of collapsible sections:
 * number and PIN verification with an ID document image, a customer signature, fingerprint
 * linking, and the transfer itself. Taps reach onClick, and per-step click functions check the
 * isStepOne/Two/ThreeCompleted flags before expanding a section with headerViewClickedFunc and
 * styling its header with selectedHeaderView. Server calls are sent with numeric task ids, and
 * their replies come back through onSuccess and onError, which switch on those ids to move the
 * flow on. After a fingerprint match the contract PDF is generated, and its completion in
 * pdfCallBack submits the transfer with the PDF attached. A failed transfer triggers a
 * cancellation call, and both cancellation outcomes end in a snack bar whose action restarts
 * SawaTransferActivity; a successful transfer ends in a snack bar with no action.
 */
package sa.com.cyvonor.esales.module.sim.sawa;

import android.Manifest;
import android.base.activity.ActivityManager;
import android.base.activity.ActivityParam;
import android.base.alert.Alert;
import android.base.alert.AlertParam;
import android.base.crop.CropParam;
import android.base.dialog.OnDialogProcess;
import android.base.http.WebConnect;
import android.base.locale.LocaleUpdate;
import android.base.log.Log;
import android.base.util.ApplicationUtils;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BaseTransientBottomBar;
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
import sa.com.cyvonor.esales.http.error.RequestTypeParameter;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.AgentAuthorisationDetailsModel;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.model.FingerPrintUpdateModel;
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
 * Fragment for SIM ownership
 *
 */
public class SawaTransferOwnershipFragment extends EsalesBaseFragment implements OnDialogProcess, PdfHandler.Callback, OnFPProcess, AlertParam.OnSnackBarActionListener,
                                                                                 AgentFingerPrintCallback {

    /**
     * Unique id given to the indefinite snack bar shown after the cancellation call (task 10).
     * onSnackBarActionClicked matches it to restart the screen.
     */
    private final int TASK_SCREEN_REFRESH           = 112;
    /**
     * Alert task id of the max-PIN-attempts dialog. onDialog matches it to reset step one and the
     * attempt counter.
     */
    private static final int TASK_ATTEMPT_DIALOG    = 100;
    /**
     * Task id handed to generatePDF in createPdf. pdfCallBack switches only on the status code,
     * not on this id.
     */
    private static final int TASK_GENERATE_PDF      = 111;
    /**
     * Message for the end of the flow. It is set to a success text on task 9 success, or to the
     * server error message on task 9 error, and then reused by the task 10 handlers after the
     * cancellation call. While it is empty, no snack bar is shown.
     */
    String mMessageForUserStep3                     = "";
    /**
     * Path of the new owner's ID document image. It is null until a picked image resolves to a
     * path, and it is cleared by the cross button and by the resets. It must be non-empty before
     * step one counts as done, and it is passed to the contract PDF.
     */
    String mDocumentFilePath                        = null;
    /**
     * The view expanded last in this fragment. headerViewClickedFunc compares against it to skip
     * re-expanding the section that is already open.
     */
    private View mExpandedView;
    /**
     * Token taken from a fingerprint validation error that has no error list and a match flag of
     * FALSE. It is passed back with the next fingerprint submission and stays empty until then.
     */
    private String token                            = "";
    /**
     * Contract PDF delivered by pdfCallBack. It is sent as the multipart "contract" part of the
     * transfer call, and the view-contract button opens it only once it is set.
     */
    private File eSaleContractFile;
    /**
     * Takes no arguments; initUI sets up all the fragment's state itself.
     */
    public static SawaTransferOwnershipFragment init() {
        return new SawaTransferOwnershipFragment();
    }
    @Bind(R.id.sawa_trsfr_scroll_view)
    CustomScrollView mScrollView;
    @Bind(R.id.sawa_trsfr_link_fingerprint_header_view)
    StepHeaderView mLinkFingerPrintHeaderView;
    @Bind(R.id.sawa_trsfr_link_fingerprint_view)
    FingerPrintLinkView mLinkFingerPrintView;
    @Bind(R.id.sawa_trsfr_sim_info_header_view)
    StepHeaderView mSimInfoHeaderView;
    @Bind(R.id.sawa_trsfr_sim_info_view)
    NumberVerificationView mSimInfoView;
    @Bind(R.id.sawa_trsfr_transfer_owner_header_view)
    StepHeaderView mTransferOwnershipHeaderView;
    @Bind(R.id.sawa_trsfr_transfer_owner_view)
    TransferOwnershipOptionsView mTransferOwnershipView;
    @Bind(R.id.sawa_trsfr_customer_signature_header_view)
    StepHeaderView mCustomerSignatureHeaderView;
    @Bind(R.id.sawa_trsfr_customer_signature_view)
    CustomerSignatureView mCustomerSignatureView;
    /**
     * Reply of the fingerprint validation (task 8), stored whatever its match flag. It supplies
     * the customer identity fields to the transfer request, the cancellation call, the contract
     * PDF and the customer info in the last section. While it is null, transferOwnerShipWebCall
     * logs an error and sends nothing.
     */
    private FingerPrintUpdateModel mFingerPrintUpdateModel;
    /**
     * Number typed in step one, stored only after validateMobileNumber passes. It is reused for
     * PIN validation, fingerprint submission, the transfer and the cancellation.
     */
    private String mMobileNumber                        = "";
    /**
     * PIN typed in the second phase of step one. It is sent for validation and again as tooPIN in
     * the transfer request.
     */
    private String mPinCode                             = "";
    /**
     * Sim value from the PIN validation reply. It goes into the fingerprint submission, the
     * transfer request and the contract PDF.
     */
    private String mSim                                 = "";

    /**
     * Number of failed PIN validations (task 7 errors). Reaching 3 blocks further tries with a
     * dialog, and onDialog sets it back to 0.
     */
    private int mCountAttempts                          = 0;
    /**
     * Crop settings kept between image activity results and passed back into each later result
     * call.
     */
    private CropParam mCropParam;
    private UtilsAppImage mUtilities                    = new UtilsAppImage();
    /**
     * Step gates. Step one is set when the document image is submitted, step two when a signature
     * file exists, and step three when the transfer call succeeds. None is cleared in this class,
     * so a finished step cannot be reopened from its header.
     */
    private boolean isStepOneCompleted                  = false;
    private boolean isStepTwoCompleted                  = false;
    private boolean isStepThreeCompleted                = false;
    @Override
    protected View initUI( LayoutInflater inflater, ViewGroup container ) {
        // mView is kept across calls, so the layout is inflated, bound and set up only once. Later
        // calls return the same view with its step state intact.
        if ( mView == null ) {
            mView = inflater.inflate( R.layout.sawa_transfer_ownership_frag, null );
            // Must run before every line below, because all section and header fields stay null
            // until binding.
            ButterKnife.bind( this, mView );
            addClickListener();
            mScrollView.setEnableScrolling(true);
            // Asks for storage and camera permissions up front. The image buttons check them again
            // on each tap.
            verifyPermission();
            setSimInfoHeaderValues( getString( R.string.verification ),0);
            setCustomerSignatureHeaderValues(getString(R.string.customer_signature_header),0);
            setLinkFingerprintHeaderValues( getString( R.string.transfer_ownership ), 0 );
            setSimTransferOwnerHeaderValues( getString( R.string.transfer_ownership ), 0 );
            initNumberVerificationView();
            initCustomerSignatureView();
            initLinkFingerPrintView();
            initTransferOwnershipView();
            // Greys all four header titles. The sim info section is then expanded and its header
            // marked as selected step 1.
            resetTextColorHeaderTextView();
            headerViewClickedFunc( mSimInfoView );
            selectedHeaderView( R.id.sawa_trsfr_sim_info_header_view );
        }
        return mView;
    }


    /**
     * Uses request code 200. onRequestPermissionsResult only delegates to super, so the grant
     * result is not acted on here.
     */
    private void verifyPermission(){
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
        int permsRequestCode = 200;
        requestPermissions(perms, permsRequestCode);
    }


    @Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



    private void addClickListener() {
        mSimInfoHeaderView.setOnClickListener( this );
        mCustomerSignatureHeaderView.setOnClickListener(this);
        mLinkFingerPrintHeaderView.setOnClickListener( this );
        mTransferOwnershipHeaderView.setOnClickListener( this );
        mSimInfoView.setOnClickListener( this );
        mLinkFingerPrintView.setOnClickListener( this );
        mTransferOwnershipView.setOnClickListener( this );
    }

    /**
     * The four header setters skip an empty text and a zero image id, so a caller can change just
     * one of the two. A null header view is logged instead of failing.
     */
    private void setSimInfoHeaderValues(String text, int imageResId){
        if (mSimInfoHeaderView != null) {
            if(!ApplicationUtils.Validator.isEmptyOrNull(text)){
                mSimInfoHeaderView.setText( text );
            }
            if(imageResId != 0){
                mSimInfoHeaderView.setImageRes( imageResId );
            }
        } else {
            ApplicationUtils.Log.d("setSimHeaderValues -> sim info header view is null");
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

    private void setLinkFingerprintHeaderValues(String text, int imageResId){
        if(mLinkFingerPrintHeaderView  != null){
            if(!ApplicationUtils.Validator.isEmptyOrNull(text)){
                mLinkFingerPrintHeaderView.setText( text );
            }
            if(imageResId != 0){
                mLinkFingerPrintHeaderView.setImageRes( imageResId );
            }
        } else {
            ApplicationUtils.Log.d("setLinkFingerprintHeaderValues -> link finger print header view is null");
        }
    }

    private void setSimTransferOwnerHeaderValues(String text, int imageResId){
        if(mTransferOwnershipHeaderView != null){
            if(!ApplicationUtils.Validator.isEmptyOrNull(text)){
                mTransferOwnershipHeaderView.setText( text );
            }
            if(imageResId != 0){
                mTransferOwnershipHeaderView.setImageRes( imageResId );
            }
        } else {
            ApplicationUtils.Log.d("setSimTransferOwnerHeaderValues -> sim transfer ownership header view is null");
        }
    }

    /**
     * Collapses every section except the one whose class matches expandedView, testing it with
     * getClass().isInstance against each section field. The four section fields have different
     * view types, so at most one branch matches. Any other object collapses all four. The matching
     * section itself is left as it is.
     */
    private void collapseAllViews(Object expandedView){
        if (mSimInfoView.getClass().isInstance( expandedView )) {
            collapseView( mLinkFingerPrintView );
            collapseView( mCustomerSignatureView );
            collapseView( mTransferOwnershipView );
        } else if (mCustomerSignatureView.getClass().isInstance( expandedView )) {
            collapseView( mSimInfoView );
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mLinkFingerPrintView.getClass().isInstance( expandedView )) {
            collapseView( mSimInfoView );
            collapseView( mCustomerSignatureView );
            collapseView(mTransferOwnershipView);
        } else if (mTransferOwnershipView.getClass().isInstance( expandedView )) {
            collapseView( mLinkFingerPrintView );
            collapseView( mCustomerSignatureView );
            collapseView(mSimInfoView);
        } else {
            collapseView( mLinkFingerPrintView );
            collapseView( mSimInfoView );
            collapseView( mCustomerSignatureView );
            collapseView( mTransferOwnershipView );
        }
    }

    /**
     * Animation failures are logged rather than thrown, so one broken section does not stop the
     * others from collapsing.
     */
    private void collapseView(View collapseView){
        if(collapseView != null){
            try{
                ApplicationUtils.Animation.collapse( collapseView );
            }catch (Exception e){
                ApplicationUtils.Log.e(e.getMessage());
            }
        } else {
            ApplicationUtils.Log.d("collapseView -> view is null");
        }
    }

    /**
     * mExpandedView changes only after expand returns without an exception. A failed expand keeps
     * the previous value, so the same section can be tried again.
     */
    private void expandView(View expandView){
        if(expandView != null){
            try{
                ApplicationUtils.Animation.expand( expandView );
                mExpandedView = expandView;
            } catch (Exception e){
                ApplicationUtils.Log.e(e.getMessage());
            }
        } else {
            ApplicationUtils.Log.d("expandView -> view is null");
        }
    }

    /**
     * Does nothing when clickedView is already the expanded section. The expand is posted with a
     * zero delay, so it runs on a later pass of the looper, after the collapse calls made here.
     */
    private void headerViewClickedFunc(final View clickedView){
        if ( mExpandedView != clickedView ) {
            collapseAllViews( clickedView );
            new Handler().postDelayed( new Runnable() {
                @Override
                public void run() {
                    expandView( clickedView );
                }
            }, 0 );
        }
    }

    /**
     * All four titles go grey here, and selectedHeaderView turns only the chosen one black. initUI
     * is the only caller, so a title chosen later stays black when another step is selected.
     */
    private void resetTextColorHeaderTextView() {
        mSimInfoHeaderView.getTextView().setTextColor( ContextCompat.getColor( getActivity(), R.color.btn_app_grey ) );
        mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mLinkFingerPrintHeaderView.getTextView().setTextColor( ContextCompat.getColor( getActivity(), R.color.btn_app_grey ) );
        mTransferOwnershipHeaderView.getTextView().setTextColor( ContextCompat.getColor( getActivity(), R.color.btn_app_grey ) );
    }
    /**
     * For step n (1 to 4), the chosen header shows selected number n and every earlier header
     * shows completed. For example, the fingerprint header selects 3 and marks signature and sim
     * info as completed. Choosing the transfer header also fills in the customer name and
     * nationality through setCustomerInformation.
     */
    private void selectedHeaderView(int id){
        switch ( id ) {
            case R.id.sawa_trsfr_sim_info_header_view: {
                mSimInfoHeaderView.getTextView().setTextColor( ContextCompat.getColor( getActivity(), R.color.black ) );
                mSimInfoHeaderView.setImageOnSelectedStep( 1 );
                break;
            }
            case R.id.sawa_trsfr_customer_signature_header_view:
                mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerSignatureHeaderView.setImageOnSelectedStep(2);
                mSimInfoHeaderView.setImageOnCompletedStep();
                break;
            case R.id.sawa_trsfr_link_fingerprint_header_view: {
                mLinkFingerPrintHeaderView.getTextView().setTextColor( ContextCompat.getColor( getActivity(), R.color.black ) );
                mLinkFingerPrintHeaderView.setImageOnSelectedStep( 3 );
                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                mSimInfoHeaderView.setImageOnCompletedStep();
                break;
            }
            case R.id.sawa_trsfr_transfer_owner_header_view: {
                mTransferOwnershipHeaderView.getTextView().setTextColor( ContextCompat.getColor( getActivity(), R.color.black ) );
                mTransferOwnershipHeaderView.setImageOnSelectedStep( 4 );
                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                mSimInfoHeaderView.setImageOnCompletedStep();
                mLinkFingerPrintHeaderView.setImageOnCompletedStep();
                setCustomerInformation();
                break;
            }
        }
    }

    /**
     * Starts step one in number entry: only the first field and the request-PIN button show, while
     * the PIN field and cancel button are hidden. numberVerificationSubmitButtonClickedFunc reads
     * this visibility as the phase of the step.
     */
    private void initNumberVerificationView() {
        if ( mSimInfoView != null ) {
            mSimInfoView.setHintOnEditText1AndEditText(getString(R.string.prepaid_service_number), getString(R.string.pin_code));
            mSimInfoView.setSubmitButtonText( getString( R.string.request_pin_code_capital ) );
            mSimInfoView.getMaterialEditTextTwo().setVisibility( View.GONE );
            mSimInfoHeaderView.setImageOnPreCompletionStep( 1 );
            mSimInfoView.getCancelButton().setVisibility( View.GONE );
            mSimInfoView.getDocumentImageHeaderTextView().setText(getString(R.string.new_owner_id));
        }
    }

    /**
     * Switches to PIN entry after the PIN request (task 6) succeeds: the number field hides, the
     * PIN field and cancel button show, and the button reads validate.
     */
    private void afterSuccessfullNumberSubmitOnServer() {
        if ( mSimInfoView != null ) {
            mSimInfoView.setSubmitButtonText( getString( R.string.validate_capital ) );
            mSimInfoView.getMaterialEditTextOne().setVisibility( View.GONE );
            mSimInfoView.getMaterialEditTextTwo().setVisibility( View.VISIBLE );
            mSimInfoView.getCancelButton().setVisibility( View.VISIBLE );
        }
    }

    /**
     * Returns to number entry and drops the PIN text and the document image. Reached from cancel
     * and from the max-attempts dialog. The number field keeps its text.
     */
    private void resetNumberVerificationView() {
        if ( mSimInfoView != null ) {
            mSimInfoView.setSubmitButtonText( getString( R.string.request_pin_code_capital ) );
            mSimInfoView.getMaterialEditTextOne().setVisibility( View.VISIBLE );
            mSimInfoView.getMaterialEditTextTwo().setText( "" );
            mSimInfoView.getMaterialEditTextTwo().setVisibility( View.GONE );
            mSimInfoView.getCancelButton().setVisibility( View.GONE );
            mDocumentFilePath = null;
            mSimInfoView.resetDocumentViews();
        }
    }

    /**
     * The print button (button 2) and the transfer button (button 3) are hidden, and nothing in
     * this class shows them again. The transfer call is started from afterCreatePdf.
     */
    private void initTransferOwnershipView() {
        if ( mTransferOwnershipView != null ) {
            mTransferOwnershipView.setButton1Text( getString( R.string.view_contract_capital ) );
            mTransferOwnershipView.setButton2Text( getString( R.string.print_contract_capital ) );
            mTransferOwnershipView.getButton2().setVisibility( View.GONE );
            mTransferOwnershipView.setButton3Text( getString( R.string.transfer_ownership_capital ) );
            mTransferOwnershipHeaderView.setImageOnPreCompletionStep( 4 );
            mTransferOwnershipView.getButton3().setVisibility( View.GONE );
        }
    }
    /**
     * The signature view gets this fragment as its listener, so taps on it reach onClick.
     */
    private void initCustomerSignatureView(){
        if(mCustomerSignatureView != null) {
            mCustomerSignatureHeaderView.setImageOnPreCompletionStep(2);
            mCustomerSignatureView.setOnClickListener(this);
        }
    }

    /**
     * Hands the activity, the scroll view and this fragment to the fingerprint view, and relabels
     * its submit button as transfer ownership.
     */
    private void initLinkFingerPrintView() {
        if ( mLinkFingerPrintView != null ) {
            mLinkFingerPrintView.applyValues( getActivity(), mScrollView, this );
            mLinkFingerPrintHeaderView.setImageOnPreCompletionStep( 3 );
            mLinkFingerPrintView.setmSubmitButtonText( getString( R.string.transfer_ownership_capital ));
        }
    }

    /**
     * The sim info header reopens step one only until that step is completed. After that it only
     * shows a snack bar.
     */
    private void simInfoHeaderViewClickFunc(){
        if(!isStepOneCompleted) {
            selectedHeaderView( R.id.sawa_trsfr_sim_info_header_view );
            headerViewClickedFunc( mSimInfoView );
        } else {
            UtilsFPScanner.showSnakeBar( getActivity(), R.string.error_verify_sim_info_step_is_completed );
        }
    }

    /**
     * Opens the signature section only when step one is done and step two is not. Every other case
     * shows a snack bar saying why.
     */
    private void customerSignatureHeaderViewClickFunc(){
        if ( isStepOneCompleted && isStepTwoCompleted ) {
            UtilsFPScanner.showSnakeBar( getActivity(), R.string.error_customer_signature_step_is_completed );
        } else if ( isStepOneCompleted ) {
            selectedHeaderView( R.id.sawa_trsfr_customer_signature_header_view );
            headerViewClickedFunc( mCustomerSignatureView );
        } else {
            UtilsFPScanner.showSnakeBar( getActivity(), R.string.error_customer_signature_step_not_completed );
        }
    }

    /**
     * Needs steps one and two done and step three not done. It then opens the section and focuses
     * the ID number field; other cases show a snack bar for the first unmet condition.
     */
    private void fingerprintHeaderViewClickFunc(){
        if ( isStepOneCompleted ) {
            if ( isStepTwoCompleted && isStepThreeCompleted ) {
                UtilsFPScanner.showSnakeBar( getActivity(), R.string.error_link_fingerprint_step_is_completed );
            } else if ( isStepTwoCompleted ) {
                selectedHeaderView( R.id.sawa_trsfr_link_fingerprint_header_view );
                headerViewClickedFunc( mLinkFingerPrintView );
                mLinkFingerPrintView.getIdNumberEditTextMaterial().requestFocus();
            } else {
                UtilsFPScanner.showSnakeBar( getActivity(), R.string.error_customer_signature_step_not_completed );
            }
        } else {
            UtilsFPScanner.showSnakeBar( getActivity(), R.string.error_verify_sim_info_step_not_completed );
        }
    }

    /**
     * Opens the last section only after all three flags are set, and otherwise reports the first
     * unfinished step. The task 9 success handler also calls it right after setting step three.
     */
    private void transferOwnershipHeaderViewClickFunc(){
        if(isStepOneCompleted) {
            if( isStepTwoCompleted ) {
                if( isStepThreeCompleted ) {
                    selectedHeaderView( R.id.sawa_trsfr_transfer_owner_header_view );
                    headerViewClickedFunc( mTransferOwnershipView );
                }else {
                    UtilsFPScanner.showSnakeBar( getActivity(), R.string.error_link_fingerprint_step_not_completed );
                }
            } else {
                UtilsFPScanner.showSnakeBar( getActivity(), R.string.error_customer_id_scan_step_is_not_completed );
            }
        } else {
            UtilsFPScanner.showSnakeBar( getActivity(), R.string.error_verify_sim_info_step_not_completed );
        }
    }

    /**
     * The visibility of the two fields gives the phase of step one. A visible number field means
     * request a PIN; otherwise a visible PIN field means validate it. If neither is visible, the
     * tap does nothing.
     */
    private void numberVerificationSubmitButtonClickedFunc(){
        if ( mSimInfoView != null ) {
            if ( mSimInfoView.getMaterialEditTextOne().getVisibility() == View.VISIBLE ) {
                requestPinCodeBtnClicked();
            } else if ( mSimInfoView.getMaterialEditTextTwo().getVisibility() == View.VISIBLE ) {
                submitPinCodeBtnClickedFunc();
            }
        }
    }

    /**
     * Cancel acts only in the PIN entry phase, when the number field is hidden and the PIN field
     * is shown.
     */
    private void numberVerificationCancelButtonClickedFunc(){
        if ( mSimInfoView != null ) {
            if ( mSimInfoView.getMaterialEditTextOne().getVisibility() != View.VISIBLE && mSimInfoView.getMaterialEditTextTwo().getVisibility() == View.VISIBLE ) {
                resetNumberVerificationView();
            }
        }
    }
    /**
     * On invalid input, focus returns to the number field and nothing is sent, and mMobileNumber
     * keeps its earlier value.
     */
    private void requestPinCodeBtnClicked() {
        if ( mUtilities.validateMobileNumber( getActivity(), mSimInfoView.getMaterialEditTextOne() ) ) {
            mMobileNumber = mSimInfoView.getMaterialEditTextOneText();
            sendOTPWebCall();
        } else {
            mSimInfoView.getMaterialEditTextOne().requestFocus();
        }
    }

    /**
     * An empty PIN shows a snack bar and focuses the PIN field instead of calling the server.
     */
    private void submitPinCodeBtnClickedFunc() {
        if ( mSimInfoView != null ) {
            if ( mSimInfoView.getMaterialEditTextTwo().getVisibility() == View.VISIBLE ) {
                mPinCode = mSimInfoView.getMaterialEditTextTwo().getEditText();
                if ( ApplicationUtils.Validator.isEmptyOrNull( mPinCode ) ) {
                    mSimInfoView.getMaterialEditTextTwo().getEditTextMaterial().requestFocus();
                    UtilsApp.showSnakeBar(getActivity(), R.string.error_agent_information);
                } else {
                    verifyOTPWebCall();
                }
            }
        }
    }
    private void resetSimInfoValues() {
        if ( mSimInfoView != null ) {
            mSimInfoView.getMaterialEditTextOne().setText( "" );
            mSimInfoView.getMaterialEditTextTwo().setText( "" );
            mDocumentFilePath = null;
            mSimInfoView.resetDocumentViews();
        }
    }
    /**
     * Restarts SawaTransferActivity with the START_FINISH type after a zero-delay post, and only
     * logs any error. Reached from the refresh snack bar action.
     */
    private void resetScreen() {
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                try {
                    new ActivityManager.Builder( getActivity() ).setActivityType( ActivityParam.ActivityType.START_FINISH ).setClass( SawaTransferActivity.class )
                            .enableAnimation( true ).setFlag( 0 ).build();
                } catch ( Exception e ) {
                    ApplicationUtils.Log.e( e.getMessage() );
                }
            }
        }, 0 );
    }


    /**
     * super.onClick runs first, then the tap is dispatched by view id. This covers both the header
     * ids and the ids of buttons inside the sections.
     */
    @Override
    public void onClick(View v) {
        super.onClick( v );
        switch ( v.getId() ) {
            case R.id.sawa_trsfr_customer_signature_header_view:
                customerSignatureHeaderViewClickFunc();
                break;
            case R.id.sawa_trsfr_sim_info_header_view:
                simInfoHeaderViewClickFunc();
                break;
            case R.id.sawa_trsfr_link_fingerprint_header_view:
                fingerprintHeaderViewClickFunc();
                break;
            case R.id.sawa_trsfr_transfer_owner_header_view:
                transferOwnershipHeaderViewClickFunc();
                break;

            case R.id.number_verification_view_button:
                numberVerificationSubmitButtonClickedFunc();
                break;
            case R.id.number_verification_view_cancel_button:
                numberVerificationCancelButtonClickedFunc();
                break;
            case R.id.number_verification_view_cross_img:
                // Removing the document image clears its path, so step one cannot be completed
                // until a new image is added.
                mDocumentFilePath = null;
                mSimInfoView.resetDocumentViews();
                break;

            case R.id.number_verification_view_img_submit_btn:
                // This submit completes step one, but only when a document path exists.
                verifyPinCodeWebCallOnSuccessResponseStep2();
                break;

            case R.id.number_verification_view_img:
            case R.id.number_verification_view_img_add_btn:
                // The image picker opens only if all three permissions are granted. Otherwise
                // permissions are requested again, and the user must tap once more.
                if(isPermissionVerified()) {
                    mUtilities.choseDeviceImageDialog(getActivity());
                } else {
                    verifyPermission();
                }
                break;

            case R.id.customer_signature_view_signature_button:
                verifyCustomerSignature();
                break;

            case R.id.fingerprint_link_view_finger_img:
            case R.id.fingerprint_link_view_finger_scan_txt:
                scanFingerPrintOnButtonClick();
                break;
            case R.id.fingerprint_link_view_submit_btn:
                linkFingerPrintWebCall();
                break;

            case R.id.transfer_ownership_options_view_button1:
                // Opens nothing until pdfCallBack has delivered the contract file.
                if(eSaleContractFile != null)
                    PdfUtil.openPdfIntent( getActivity(), eSaleContractFile );
                break;

            case R.id.transfer_ownership_options_view_button3:
                transferOwnershipButClickedFunc();
                break;
        }
    }

    /**
     * Checks the grant for the fixed package name "sa.com.cyvonor.esales" rather than the running
     * context's package. True only when all three permissions are granted.
     */
    private boolean isPermissionVerified() {
        PackageManager manager = getActivity().getPackageManager();
        int hasReadStoragePermission = manager.checkPermission( Manifest.permission.READ_EXTERNAL_STORAGE,
                "sa.com.cyvonor.esales" );
        int hasWriteStoragePermission = manager.checkPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "sa.com.cyvonor.esales" );
        int hasCameraPermission = manager.checkPermission( Manifest.permission.CAMERA,
                "sa.com.cyvonor.esales" );
        boolean readPermission = false;
        boolean writePermission = false;
        boolean cameraPermission = false;
        if(hasReadStoragePermission == PackageManager.PERMISSION_GRANTED){
            readPermission = true;
        }
        if(hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED){
            writePermission = true;
        }
        if(hasCameraPermission == PackageManager.PERMISSION_GRANTED){
            cameraPermission = true;
        }
        if(readPermission && writePermission && cameraPermission){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scanning needs the host to be an FPScannerActivity. With a connected device it scans, and
     * the result arrives in onImage. Without one it asks for scanner permission, and
     * onPluggedDevice starts the scan later when the host is SawaTransferActivity. Any other host
     * only gets a log line.
     */
    private void scanFingerPrintOnButtonClick() {
        if ( getActivity() instanceof FPScannerActivity ) {
            FPScannerActivity activity = ( FPScannerActivity ) getActivity();
            if ( activity.isFpDeviceConnected ) {
                activity.scanFingerprintAsynchronously( this );
            } else {
                activity.checkScannerPermission( this );
            }
        } else {
            Log.d( getTag(), "activity not detected to scan finger " + getActivity() );
        }
    }

    /**
     * submitButtonFunc must return true before the agent authorisation request is made. Its reply
     * arrives as task 60 in onSuccess and goes to handleAgentAuthorisationResponse.
     */
    private void linkFingerPrintWebCall() {
        if ( mLinkFingerPrintView.submitButtonFunc() ) {
            mLinkFingerPrintView.getAgentAuthorisation(this);
        }
    }

    /**
     * Task 6 asks the server for a PIN for mMobileNumber, sent with the source SIM and the
     * authorisation header. On success, onSuccess swaps the view to PIN entry.
     */
    private void sendOTPWebCall() {
        if ( mSimInfoView != null ) {
            Map<String, String> params = new LinkedHashMap<>();
                params.put( "msisdn", mMobileNumber );
                params.put( "sourceSIM", mUtilities.getSourceSIM() );
            WebConnect.Builder builder = new WebConnect.Builder( getActivity(), "public/TOOPin" ).showDialog( true ).taskId( 6 ).requestParam( params ).headerParam( WebController.getAuthorizationHeader( getActivity() ) ).callback( this, Object.class, WebErrorModel.class );
            WebController.apiCall( WebApi.TOO_PIN_URL, builder.getApiClient() );
        }
    }

    /**
     * Task 7 validates the PIN. A SimVerifyStepOneModel reply supplies mSim, and a failure counts
     * an attempt in pinCodeAttempted.
     */
    private void verifyOTPWebCall() {
        if ( mSimInfoView != null ) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put( "msisdn", mMobileNumber );
            params.put( "pin", mPinCode );
            params.put( "sourceSIM", mUtilities.getSourceSIM() );
            WebConnect.Builder builder = new WebConnect.Builder( getActivity(), "public/TOOPinValidation" ).showDialog( true ).taskId( 7 ).requestParam( params ).headerParam( WebController.getAuthorizationHeader( getActivity() ) ).callback( this, SimVerifyStepOneModel.class, WebErrorModel.class );
            WebController.apiCall( WebApi.VERIFY_TOO_PIN_URL, builder.getApiClient() );
        }
    }

    private void transferOwnershipButClickedFunc(){
        transferOwnerShipWebCall();
    }

    /**
     * Task 9 is a multipart request, with form fields in params and the contract PDF in the part
     * map. It needs mFingerPrintUpdateModel, and it casts the activity to FPScannerActivity for
     * the branch location.
     */
    private void transferOwnerShipWebCall(){
        if(mTransferOwnershipView != null){
            if(mFingerPrintUpdateModel != null) {
                Map<String, Object> params = new LinkedHashMap<>();
                // The number is passed through removeStart with "0" before sending, as it is in
                // the cancellation request.
                params.put("msisdn",ApplicationUtils.Validator.removeStart(mMobileNumber,"0"));
                params.put( "tooPIN", mPinCode );
                params.put("sourceSIM", mUtilities.getSourceSIM());
                params.put( "sim", mSim );
                params.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
                params.put("region", mLinkFingerPrintView.getAgentDetail().getRegion());
                params.put("idNumber", mFingerPrintUpdateModel.getIdNumber());
                params.put( "idType", mFingerPrintUpdateModel.getIdType());
                params.put("token", mFingerPrintUpdateModel.getToken());
                params.put("tccTransactionId", mFingerPrintUpdateModel.getTccTransactionId());
                params.put("birthDate", mFingerPrintUpdateModel.getBirthDate());
                // Each name part uses the model's value, or its EN variant when that value is
                // empty or null.
                params.put("firstName", ApplicationUtils.Validator.isEmptyOrNull( mFingerPrintUpdateModel.getFirstName() ) ? mFingerPrintUpdateModel.getFirstNameEN() : mFingerPrintUpdateModel.getFirstName());
                params.put("fatherName", ApplicationUtils.Validator.isEmptyOrNull( mFingerPrintUpdateModel.getFatherName() ) ? mFingerPrintUpdateModel.getFatherNameEN() : mFingerPrintUpdateModel.getFatherName());
                params.put("grandfatherName", ApplicationUtils.Validator.isEmptyOrNull( mFingerPrintUpdateModel.getGrandfatherName() ) ? mFingerPrintUpdateModel.getGrandfatherNameEN() : mFingerPrintUpdateModel.getGrandfatherName());
                params.put("familyName",ApplicationUtils.Validator.isEmptyOrNull( mFingerPrintUpdateModel.getFamilyName() ) ? mFingerPrintUpdateModel.getFamilyNameEN() : mFingerPrintUpdateModel.getFamilyName());
                params.put("occupation", mFingerPrintUpdateModel.getOccupation());
                params.put("nationality", mFingerPrintUpdateModel.getNationality());
                params.put("gender", mFingerPrintUpdateModel.getGender());
                params.put("idExpiryDate", mFingerPrintUpdateModel.getIdExpiryDate());
                params.put("idIssueDate", mFingerPrintUpdateModel.getIdIssueDate());
                params.put("sponsorIdNumber", mFingerPrintUpdateModel.getSponsorIdNumber());
                params.put("socialStatus", mFingerPrintUpdateModel.getSocialStatus());
                params.put("fingerIndex", mFingerPrintUpdateModel.getFingerIndex());

                Map<String, Object> requestParam = new LinkedHashMap<>();
                // eSaleContractFile is set by afterCreatePdf just before it calls this method.
                requestParam.put("contract", eSaleContractFile); // multipart
                WebCallMultiPartWithJson webCall = new WebCallMultiPartWithJson()
                        .addUrl(getActivity(), "public/sawaOwner")
                        .showDialog(true)
                        .taskId(9)
                        .requestParam(params)
                        .requestPartMapParam( requestParam )
                        .headerParam(WebController.getFingerApiHeader(getActivity(), mLinkFingerPrintView.getAgentDetail()))
                        .callback(this, SawaValidationStepThreeModel.class, WebErrorModel.class);
                webCall.build();
            } else {
                ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
            }
        }
    }
    /**
     * Task 10 runs after a transfer failure and cancels the number using the customer's ID type,
     * ID number and contact number. The request is built and sent inside runOnUiThread.
     */
    private void cancelNICMobileWebCall(final String idType,final String idNumber,final String contactNumber){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ( mTransferOwnershipView != null ){
                    AgentDetailModel agentDataModel     = mLinkFingerPrintView.getAgentDetail();
                    String agentIdNumber                = "";
                    String branchName                   = "";
                    // agentIdNumber stays empty when the agent detail or its national id is
                    // missing.
                    if (agentDataModel!= null && !ApplicationUtils.Validator.isEmptyOrNull( agentDataModel.getNationalId() )) {
                        agentIdNumber = agentDataModel.getNationalId();
                    }
                    if ( getActivity() instanceof FPScannerActivity ) {
                        branchName = ( ( FPScannerActivity ) getActivity() ).getBranchLocation();
                    }
                    if (ApplicationUtils.Validator.isEmptyOrNull( branchName )) {
                        if ( agentDataModel!= null && !ApplicationUtils.Validator.isEmptyOrNull(agentDataModel.getBranch()) ) {
                            branchName = agentDataModel.getBranch();
                        }
                    }
                    Map<String, Object> requestMap      = new LinkedHashMap<>();
                    requestMap.put( "deviceSerial", mLinkFingerPrintView.getDeviceSerial() );
                    requestMap.put( "idNumber", idNumber );
                    requestMap.put( "idType", idType );
                    requestMap.put( "nationality", mLinkFingerPrintView.getNationalityCode( idType ) );
                    requestMap.put( "agentIdNumber", agentIdNumber );
                    requestMap.put( "branchAddress", ( (FPScannerActivity) getActivity() ).getBranchLocation() );
                    requestMap.put( "region", mLinkFingerPrintView.getAgentDetail().getRegion() );
                    // requestType is the string resource behind CANCEL_NUMBER, and serviceType is
                    // fixed to "PREPAID".
                    requestMap.put( "requestType", getString( RequestTypeParameter.CANCEL_NUMBER.getValue() ) );
                    requestMap.put( "serviceType", "PREPAID" );
                    requestMap.put( "msisdn", ApplicationUtils.Validator.removeStart( mMobileNumber, "0" ) );
                    requestMap.put( "customerContact", ApplicationUtils.Validator.removeStart( contactNumber, "0" ) );
                    WebConnect.Builder builder = new WebConnect.Builder( getActivity(), "public/NICMobileCancellation").showDialog(true).taskId( 10 ).requestParam(requestMap).headerParam(WebController.getAuthorizationHeader(getActivity())).callback(SawaTransferOwnershipFragment.this,Object.class,WebErrorModel.class);
                    WebController.apiCall( WebApi.CANCEL_MOBILE_OWNERSHIP_URL, builder.getApiClient() );
                }
            }
        });
    }

    /**
     * Only the first error code is checked. ESFPENP or ESFPAGV shows the device dialog, whose
     * button opens the agent fingerprint dialog. A reply with no errors and a match flag of FALSE
     * keeps its token for the next try. Other codes do nothing here beyond the base handling in
     * onError.
     */
    private void linkFingerPrintWebCallErrorResponse(Object dataModel){
        if ( dataModel instanceof WebErrorModel ) {
            WebErrorModel errorModel = ( WebErrorModel ) dataModel;
            if ( errorModel.getErrors().size() > 0 ) {
                if ( EnumUtils.isValidEnum( ErrorCode.class, errorModel.getErrors().get( 0 ).getCode() )) {
                    switch ( ErrorCode.valueOf( errorModel.getErrors().get( 0 ).getCode() ) ){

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
                    }
                }
            } else if ( errorModel.getMatchFlag().equalsIgnoreCase( "FALSE" ) ) {
                if( !ApplicationUtils.Validator.isEmptyOrNull(errorModel.getToken()) )
                    token = errorModel.getToken();
            }
        }
    }

    /**
     * The dialog is shown on the activity's fragment manager, and its result returns through
     * onValidated.
     */
    private void showAgentFingerPrintValidationDialog() {
        getFragmentManager();
        android.app.DialogFragment dialogFragment    = new AgentFingerPrintDialog();
        ( (AgentFingerPrintDialog) dialogFragment).setCallback(this);
        dialogFragment.show( getActivity().getFragmentManager(), "AgentFingerPrintDialog" );
    }


    /**
     * Handles the task 8 reply. The model is stored in both cases. A match flag other than FALSE
     * hides the keyboard and starts the PDF, which later triggers the transfer. FALSE shows an
     * error and any warnings instead.
     */
    private void linkFingerPrintWebCallSuccessResponse(Object dataModel){
        if ( dataModel instanceof FingerPrintUpdateModel && getActivity() != null ) {
            mFingerPrintUpdateModel = ( FingerPrintUpdateModel ) dataModel;
            if ( !mFingerPrintUpdateModel.getMatchFlag().equalsIgnoreCase( "FALSE" ) ) {
                UtilsApp.showSnakeBar(getActivity(), getString(R.string.fingerprint_has_been_linked_successfully_with_service_number));
                ApplicationUtils.showHideKeyboard( getActivity(), false );
                createPdf();
            } else {
                UtilsFPScanner.showSnakeBar( getActivity(), getString( R.string.error_msg_fp_screen ));
                if ( mLinkFingerPrintView != null ) {

                }
                if ( mFingerPrintUpdateModel.getWarnings() != null ) {
                    mUtilitiess.showWarningMessage( getActivity(), mFingerPrintUpdateModel.getWarnings() );
                }
            }
        }
    }

    /**
     * Runs when the last header is selected. Without the fingerprint model nothing changes, and
     * the customer info stays as it was.
     */
    private void setCustomerInformation() {
        if ( mTransferOwnershipView != null && mFingerPrintUpdateModel != null) {
            mTransferOwnershipView.setCustomerNameText( mUtilities.getCustomerName( getActivity(), mFingerPrintUpdateModel ) );
            mTransferOwnershipView.setCustomerNationalityText( mLinkFingerPrintView.getNationalityFromCode( mFingerPrintUpdateModel.getNationality() ) );
            mTransferOwnershipView.setCustomerInfoVisibilty( View.VISIBLE );
        }
    }

    /**
     * On task 7 success, keeps the returned sim and shows the ID document area with cleared
     * images. Any other model type only gets the snack bar. Step one is not complete until the
     * document is submitted.
     */
    private void verifyPinCodeWebCallOnSuccessResponseStep1(Object dataModel) {
        UtilsApp.showSnakeBar(getActivity(), getString(R.string.PIN_validate_successfully));
        if(dataModel instanceof SimVerifyStepOneModel){
            mSim = ( ( SimVerifyStepOneModel ) dataModel ).getSim();
            mSimInfoView.getDocumentRootLayout().setVisibility(View.VISIBLE);
            mSimInfoView.resetDocumentViews();
        }
    }

    /**
     * Step one completes only once a document path exists. The flag is set before
     * customerSignatureHeaderViewClickFunc because that method checks it. Scrolling then stays off
     * until a signature file exists.
     */
    private void verifyPinCodeWebCallOnSuccessResponseStep2(){
        if(ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)){
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_id_proof_doc_not_added);
        } else {
            isStepOneCompleted = true;
            customerSignatureHeaderViewClickFunc();
            mScrollView.setEnableScrolling(false);
        }
    }

    /**
     * The file path is read right after signatureButtonClick, and an empty path leaves step two
     * open. The flag is set before fingerprintHeaderViewClickFunc, which needs it to open the next
     * section.
     */
    private void verifyCustomerSignature() {
        if ( mCustomerSignatureView != null ) {
            mCustomerSignatureView.signatureButtonClick();
            if ( !ApplicationUtils.Validator.isEmptyOrNull( mCustomerSignatureView.getFilePath() ) ) {
                isStepTwoCompleted = true;
                mScrollView.setEnableScrolling(true);
                fingerprintHeaderViewClickFunc();
            }else {
                UtilsFPScanner.showSnakeBar( getActivity(), R.string.error_customer_signature_step_not_completed );
            }
        }else {
            UtilsFPScanner.showSnakeBar( getActivity(), R.string.error_customer_signature_step_not_completed );
        }
    }



    /**
     * On task 9 success, sets step three and opens the final section on the UI thread. The flag
     * must be set first, or transferOwnershipHeaderViewClickFunc would report the fingerprint step
     * as unfinished.
     */
    private void transferOwnershipWebCallOnSuccessResponse(Object dataModel) {
        if(dataModel instanceof SawaValidationStepThreeModel){
            SawaValidationStepThreeModel model = ( SawaValidationStepThreeModel ) dataModel;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isStepThreeCompleted = true;
                    transferOwnershipHeaderViewClickFunc();
                }
            });
        }
    }
    /**
     * Builds the contract from the fingerprint model, the sim, the cached agent name, the document
     * image and the signature file. The result arrives through pdfCallBack with TASK_GENERATE_PDF.
     */
    private void createPdf() {
        mUtilities.generatePDF( getActivity(), mFingerPrintUpdateModel, TASK_GENERATE_PDF, mSim,
                new WebUtils().getAgentDetailFromCache( getContext() ).getAgentName(), this,
                mDocumentFilePath, mCustomerSignatureView.getFilePath(), getString(R.string.contract_title_transfer_ownership));
    }


    // region Image capture
    private void afterCropImageFunc( Object object ) {
        // Only a Uri result is used. The path is stored even when it is empty, which keeps step
        // one unfinished, and the preview changes only for a non-empty path. Exceptions are
        // logged.
        try {
            if ( object != null && object instanceof Uri ) {
                mDocumentFilePath = ApplicationUtils.File.getPath( getActivity(), ( Uri ) object );
                if ( !ApplicationUtils.Validator.isEmptyOrNull( mDocumentFilePath ) ) {
                    mSimInfoView.setDocumentImage( getActivity(), ( ( Uri ) object ) );
                }
            }
        }catch (Exception e){
            ApplicationUtils.Log.e(e.getMessage()+e);
        }
    }
    /**
     * For results 100 and 200, the helper may return an updated CropParam, which is kept for later
     * calls. For 300 and 400, its result is treated as the final image. Other request codes are
     * ignored.
     */
    private void activityResultFunc(int requestCode, int resultCode, Intent data ) {
        LocaleUpdate localeUpdate = new LocaleUpdate( getActivity(), UtilsApp.getUserLanguageCode( getActivity() ) );
        switch ( requestCode ) {
            case 100:
            {
                Object object = mUtilities.activityResultFunc( getActivity(), requestCode, resultCode, data, mCropParam );
                if ( object != null && object instanceof CropParam ) {
                    mCropParam = ( CropParam ) object;
                }
                break;
            }
            case 200:
            {
                Object object = mUtilities.activityResultFunc( getActivity(), requestCode, resultCode, data, mCropParam );
                if ( object != null && object instanceof CropParam ) {
                    mCropParam = ( CropParam ) object;
                }
                break;
            }
            case 300:
            {
                Object object = mUtilities.activityResultFunc( getActivity(), requestCode, resultCode, data, mCropParam );
                afterCropImageFunc( object );
                break;
            }
            case 400:
            {
                Object object = mUtilities.activityResultFunc( getActivity(), requestCode, resultCode, data, mCropParam );
                afterCropImageFunc( object );
                break;
            }
            default:
                break;
        }
    }
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // The base class handles the result first, then the image request codes are processed.
        activityResultFunc( requestCode, resultCode, data );
    }
    @Override
    public void onSuccess( Object dataModel, String response, int taskId, int statusCode ) {
        ApplicationUtils.Log.d(response);
        // Replies by task id: 60 is agent authorisation, 6 is PIN sent, 7 is PIN valid, 8 is
        // fingerprint validation, 9 is transfer and 10 is cancellation.
        switch ( taskId ) {
            case 60:
                handleAgentAuthorisationResponse(dataModel);
                break;
            case 6:
                UtilsApp.showSnakeBar( getActivity(), getString( R.string.PIN_sent_successfully_to_mobile_number ) );
                afterSuccessfullNumberSubmitOnServer();
                break;
            case 7:
                verifyPinCodeWebCallOnSuccessResponseStep1(dataModel);
                break;
            case 8:
                linkFingerPrintWebCallSuccessResponse(dataModel);
                break;
            case 9:
                // The success text is set first and shown as an indefinite snack bar with no
                // action. The final section opens from the runnable posted by the handler.
                mMessageForUserStep3 = getString(R.string.success_msg_cancel_mobile_number);
                transferOwnershipWebCallOnSuccessResponse(dataModel);
                if(!ApplicationUtils.Validator.isEmptyOrNull( mMessageForUserStep3 )){
                    new Alert.SnackBar(getActivity())
                            .setMessage( mMessageForUserStep3 )
                            .setDuration( BaseTransientBottomBar.LENGTH_INDEFINITE ).show();
                }
                break;
            case 10:
                // Both task 10 outcomes show the stored message with an action whose id restarts
                // the screen. For example, a transfer error message becomes mMessageForUserStep3,
                // the cancellation runs, and either reply shows that message with the refresh
                // action.
                if(!ApplicationUtils.Validator.isEmptyOrNull( mMessageForUserStep3 )){
                    new Alert.SnackBar(getActivity())
                            .setMessage( mMessageForUserStep3 )
                            .setDuration( BaseTransientBottomBar.LENGTH_INDEFINITE ).setListener( this )
                            .setUniqueId( TASK_SCREEN_REFRESH ).show();
                }
                break;
            default:
                ApplicationUtils.Log.e( "No event fired" );
                break;
        }
    }

    @Override
    public void onError( Object dataModel, String errorMessage, int taskId, int statusCode ) {
        ApplicationUtils.Log.d(errorMessage);
        // Base error handling runs before the per-task cases, and task 60 errors get nothing more
        // here.
        super.onError( dataModel, errorMessage, taskId, statusCode );
        switch ( taskId ) {
            case 7:
                pinCodeAttempted();
                break;
            case 8:
                linkFingerPrintWebCallErrorResponse(dataModel);
                break;
            case 9:
                mMessageForUserStep3  = errorMessage;
                // mFingerPrintUpdateModel is set by this point, because transferOwnerShipWebCall
                // sends nothing while it is null.
                cancelNICMobileWebCall(   mFingerPrintUpdateModel.getIdType() ,
                                          mFingerPrintUpdateModel.getIdNumber(),
                                          mLinkFingerPrintView.getContactNumberEditTextMaterial().getEditText());
                break;
            case 10:
                if(!ApplicationUtils.Validator.isEmptyOrNull( mMessageForUserStep3 )){
                    new Alert.SnackBar(getActivity())
                            .setMessage( mMessageForUserStep3 )
                            .setDuration( BaseTransientBottomBar.LENGTH_INDEFINITE ).setListener( this )
                            .setUniqueId( TASK_SCREEN_REFRESH ).show();
                }
                break;
            case 60:
                break;
            default:
                ApplicationUtils.Log.e( "No event fired" );
                break;
        }
    }

    /**
     * For example, the first and second failures focus and clear the PIN field. The third raises
     * the count to 3 and shows a non-cancelable dialog with a single OK.
     */
    private void pinCodeAttempted() {
        mCountAttempts += 1;
        if ( mCountAttempts >= 3 ) {
            new Alert.Dialog( getActivity() ).setMessage( R.string.error_max_attempt ).setListener( this )
                    .setDailogType( AlertParam.DialogType.SINGLE_OPTION ).setCancelable( false )
                    .setPositiveButton( R.string.ok ).setAlertTaskId( TASK_ATTEMPT_DIALOG ).show();
        } else {
            if ( mSimInfoView != null ) {
                if ( mSimInfoView.getMaterialEditTextTwo() != null ) {
                    mSimInfoView.getMaterialEditTextTwo().requestFocus();
                    mSimInfoView.getMaterialEditTextTwo().getEditTextMaterial().setText( "" );
                }
            }
        }
    }
    @Override
    public void onDialog( int taskId, Bundle bundle, Object object, int interactionType ) {
        // OK on the attempts dialog returns step one to number entry and resets the count,
        // allowing three more tries.
        switch ( taskId ) {
            case TASK_ATTEMPT_DIALOG:
                resetNumberVerificationView();
                mCountAttempts = 0;
                break;
        }
    }
    // region PDF
    @Override
    public void pdfCallBack( File file, int taskId, String message, PdfParam.StatusCode statusCode ) {
        ApplicationUtils.Log.i( message );
        // Only ERROR and COMPLETE act; any other status is only logged.
        switch ( statusCode ) {
            //This case will run when any error is generated
            case ERROR:
                UtilsApp.showSnakeBar( getActivity(), message );
                break;
            //This case will run when all the processing has completed of particular task id
            case COMPLETE:
                this.afterCreatePdf( file );
                break;
        }
    }
    private void afterCreatePdf(final File file) {
        // Posted with a zero delay. It stores the file and then sends the transfer straight away,
        // so task 9 needs no separate tap from the user.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                eSaleContractFile = file;
                transferOwnershipButClickedFunc();
            }
        }, 0 );
    }

    @Override
    public void onImage(Bitmap bitmap) {
        // Shows the scanned image and stores it on the view. The quality label reads accepted only
        // when the host is an FPScannerActivity and isImageQualityValid passes. A null bitmap
        // resets the image and reports that no fingerprint was detected.
        if (bitmap != null && mLinkFingerPrintView.getFingerImageView() != null) {
            mLinkFingerPrintView.getFingerImageView().setImageBitmap(bitmap);
            mLinkFingerPrintView.setFingerImageBitmap(bitmap);
            ApplicationUtils.Log.i("bitmap :" +  bitmap.getByteCount() +  "bitmap :" +  bitmap.toString());
            ApplicationUtils.Log.i("bitmap Raw :" +  ((FPScannerActivity)getActivity()).fingerprintImage.getRawFingerprint());
            if (getActivity() instanceof FPScannerActivity) {
                if (mUtilities.isImageQualityValid(getActivity(), ((FPScannerActivity) getActivity()).getImageQuality() )) {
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
        // Starts a scan after the scanner is plugged in, but only when the host is
        // SawaTransferActivity.
        if (getActivity() instanceof SawaTransferActivity) {
            ( ( SawaTransferActivity ) getActivity() ).scanFingerprintAsynchronously( this );
        }
    }

    @Override
    public void onSnackBarActionClicked(int uniqueId, View view) {
        // Only TASK_SCREEN_REFRESH acts, restarting the screen.
        switch (uniqueId) {
            case TASK_SCREEN_REFRESH:
                resetScreen();
                break;
        }
    }

    // -- agent authorization
    public void handleAgentAuthorisationResponse(Object dataModel) {
        // Agent statuses are matched exactly. "Active" marks the exit as critical and submits the
        // fingerprint data as task 8 with token and mSim. "Suspended" shows the authorisation
        // message, and "Not Authorized" opens the agent fingerprint dialog. Any other value does
        // nothing.
        if (dataModel !=null && dataModel instanceof AgentAuthorisationDetailsModel) {
            AgentAuthorisationDetailsModel model = (AgentAuthorisationDetailsModel) dataModel;
            switch ( model.getAgentStatus()) {
                case "Active":
                    ((SawaTransferActivity)getActivity()).setIsCriticalToExit(true);
                    mLinkFingerPrintView.submitFingerDataWebCallSawaTransferOwnership(
                            mMobileNumber
                            ,token
                            ,mSim
                            ,"public/fingerPrintValidation"
                            ,8
                            ,WebApi.FINGER_PRINT_VALIDATION_URL
                            ,true );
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
        // true repeats the "Active" path of handleAgentAuthorisationResponse. false shows an
        // indefinite snack bar with the agent suspended message.
        if (isValidated) {
            ((SawaTransferActivity)getActivity()).setIsCriticalToExit(true);
            mLinkFingerPrintView.submitFingerDataWebCallSawaTransferOwnership(
                    mMobileNumber
                    ,token
                    ,mSim
                    ,"public/fingerPrintValidation"
                    ,8
                    ,WebApi.FINGER_PRINT_VALIDATION_URL
                    ,true );
        } else {
            new Alert.SnackBar(getActivity())
                    .setMessage( getActivity().getString(R.string.agent_suspended_message) )
                    .setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE).show();
        }
    }
}
