/*
 * Runs a seven-step SIM registration screen for a customer with a Sejel order: order lookup, SIM
 * and PUK2 validation, service number, customer ID image, signature, fingerprint validation, and a
 * final registration with a status refresh. Each step has a StepHeaderView and a content view. A
 * header click opens its step only when the isStep…Completed flags allow it, and
 * headerViewClickedFunc collapses the other content views before expanding the chosen one. Web
 * calls carry numeric task ids and all return through onSuccess and onError, which switch on those
 * ids to set the next flag and open the next step. After a fingerprint match, a contract PDF is
 * generated and pdfCallBack sends the multipart registration that carries it; a failed
 * registration or a cancelled status triggers a number cancellation call, and final outcomes
 * restart the activity through resetScreen.
 */
package sa.com.cyvonor.esales.module.sim.sejel;

import android.Manifest;
import android.base.activity.ActivityManager;
import android.base.activity.ActivityParam;
import android.base.adapter.BaseRecyclerViewAdapter;
import android.base.alert.Alert;
import android.base.alert.AlertParam;
import android.base.crop.CropParam;
import android.base.http.WebConnect;
import android.base.http.WebParam;
import android.base.locale.LocaleUpdate;
import android.base.log.Log;
import android.base.ui.widget.BaseRecyclerView;
import android.base.ui.widget.BaseSpinner;
import android.base.util.ApplicationUtils;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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
import sa.com.cyvonor.esales.model.NationalitiesListModel;
import sa.com.cyvonor.esales.model.RegistrationStatusModel;
import sa.com.cyvonor.esales.model.SawaValidationStepThreeModel;
import sa.com.cyvonor.esales.model.SejelOrdersModel;
import sa.com.cyvonor.esales.model.SimVerifyStepOneModel;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintCallback;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintDialog;
import sa.com.cyvonor.esales.module.reusable.view.CustomerIDSelectionView;
import sa.com.cyvonor.esales.module.reusable.view.CustomerSignatureView;
import sa.com.cyvonor.esales.module.reusable.view.FingerPrintLinkView;
import sa.com.cyvonor.esales.module.reusable.view.NumberVerificationView;
import sa.com.cyvonor.esales.module.reusable.view.SejelOrdersView;
import sa.com.cyvonor.esales.module.reusable.view.SingleBookNumberView;
import sa.com.cyvonor.esales.module.reusable.view.StepHeaderView;
import sa.com.cyvonor.esales.module.reusable.view.TransferOwnershipOptionsView;
import sa.com.cyvonor.esales.module.sim.sejel.adapter.SejelOrdersAdapter;
import sa.com.cyvonor.esales.pdf.PdfHandler;
import sa.com.cyvonor.esales.pdf.PdfParam;
import sa.com.cyvonor.esales.pdf.PdfUtil;
import sa.com.cyvonor.esales.util.CustomScrollView;
import sa.com.cyvonor.esales.util.UtilsApp;
import sa.com.cyvonor.esales.util.UtilsAppImage;

/**
 * Acts as the callback target for PDF generation, fingerprint scanning (onImage, onPluggedDevice),
 * snackbar actions, clicks on order-list rows and the agent fingerprint dialog (onValidated),
 * besides the click and web callbacks it overrides from its base fragment.
 */
public class SejelSimRegistrationFragment extends EsalesBaseFragment implements PdfHandler.Callback, OnFPProcess, AlertParam.OnSnackBarActionListener, BaseRecyclerViewAdapter.OnItemClickListener, AgentFingerPrintCallback {
    /**
     * Task id handed to generatePDF in createPdf; pdfCallBack receives a task id but switches only
     * on the status code.
     */
    private static final int TASK_GENERATE_PDF = 111;
    /**
     * Unique id attached to the indefinite snackbars shown after the cancellation call (task 10);
     * onSnackBarActionClicked restarts the screen only for this id.
     */
    private final int TASK_SCREEN_REFRESH = 112;
    @Bind(R.id.sejel_with_sim_frag_scroll_view)
    CustomScrollView mScrollView;
    @Bind(R.id.sejel_with_sim_frag_sejel_orders_header_view)
    StepHeaderView mSejelOrders;
    @Bind(R.id.sejel_with_sim_frag_sim_info_header_view)
    StepHeaderView mSimInfoHeaderView;
    @Bind(R.id.sejel_with_sim_frag_book_number_header_view)
    StepHeaderView mBookNumberHeader;
    @Bind(R.id.sejel_with_sim_frag_customer_id_header_view)
    StepHeaderView mCustomerIDHeaderView;
    @Bind(R.id.sejel_with_sim_frag_customer_signature_header_view)
    StepHeaderView mCustomerSignatureHeaderView;
    @Bind(R.id.sejel_with_sim_frag_link_fingerprint_header_view)
    StepHeaderView mLinkFingerPrintHeaderView;
    @Bind(R.id.sejel_with_sim_frag_transfer_owner_header_view)
    StepHeaderView mTransferOwnershipHeaderView;
    @Bind(R.id.sejel_orders_list)
    BaseRecyclerView mSejelList;
    @Bind(R.id.sejel_with_sim_frag_sejel_orders_view)
    SejelOrdersView mSejelOrdersView;
    @Bind(R.id.sejel_with_sim_frag_sim_info_view)
    NumberVerificationView mSimInfoView;
    @Bind(R.id.sejel_with_sim_frag_book_number_view)
    SingleBookNumberView mBookNumber;
    @Bind(R.id.sejel_with_sim_frag_customer_id_view)
    CustomerIDSelectionView mCustomerIDView;
    @Bind(R.id.sejel_with_sim_frag_customer_signature_view)
    CustomerSignatureView mCustomerSignatureView;
    @Bind(R.id.sejel_with_sim_frag_link_fingerprint_view)
    FingerPrintLinkView mLinkFingerPrintView;
    @Bind(R.id.sejel_with_sim_frag_transfer_owner_view)
    TransferOwnershipOptionsView mTransferOwnershipView;
    /**
     * Selects which SIM validation request callSimValidation sends. It is made visible when the
     * SIM step opens and hidden again when the book number step opens.
     */
    @Bind(R.id.sejel_with_sim_frag_sim_option_spinner)
    BaseSpinner mSimOption;
    /**
     * Result of the fingerprint validation call (task 8), stored even when the match flag is
     * FALSE. The contract PDF, the registration call, the cancellation call and the customer
     * summary all read their customer data from it, so it must be set before any of them runs.
     */
    private FingerPrintUpdateModel mFingerPrintUpdateModel;
    /**
     * Message carried from the registration result (task 15) to the snackbar shown when the
     * cancellation call (task 10) returns; an empty value means no snackbar is shown.
     */
    String mMessageForUserStep3 = "";
    /**
     * Path of the cropped customer ID image. It is set by afterCropImageFunc and cleared by the
     * cross button, and the step-four gate requires it to be non-empty. It is also passed into the
     * contract PDF.
     */
    String mDocumentFilePath = null;
    /**
     * Registration result kept so that getRegistrationStatusWebCall can send its registration id;
     * while it is null, the status request sends an empty id.
     */
    SawaValidationStepThreeModel mSawaValidationStepThreeModel = null;
    /**
     * Contract PDF produced by generatePDF. It is sent as the "contract" part of the registration
     * and opened by button1; it stays null until pdfCallBack reports COMPLETE, so button1 does
     * nothing before that.
     */
    private File eSaleContractFile;
    /**
     * Crop state returned by the first image result (request codes 100 or 200) and handed back to
     * mUtilities for the crop result (300 or 400), so the two results must arrive in that order.
     */
    private CropParam mCropParam;
    /**
     * Token taken from a fingerprint error response whose match flag is FALSE; every later
     * fingerprint validation submission passes it along with the SIM and service number.
     */
    private String token = "";
    /**
     * SIM and PUK2 values are copied from the SIM step's fields by submitPinCodeBtnClickedFunc
     * just before validation, and mSimNumber is reused by the registration and the contract PDF.
     */
    private String mSimNumber = "";
    private String mPUK2Number = "";
    /**
     * Booked service number, filled either from the SIM validation response (task 32) or from the
     * random number booking (task 26); a leading "0" is stripped from it when it is sent.
     */
    private String mMsisdin = "";
    /**
     * Order data copied from the clicked order row in onItemClick and sent with the registration;
     * an empty mBundleName keeps bundleName out of the request.
     */
    private String mSejelId = "";
    private String mProductId = "";
    private String mBundleName = "";
    /**
     * Created lazily by setAdapter on the first order lookup and reused afterwards.
     */
    private SejelOrdersAdapter eStoreOrdersAdapter = null;
    private UtilsAppImage mUtilities = new UtilsAppImage();
    /**
     * Completion flags for steps one to six, set only by the success paths of their steps. The
     * header click handlers and checkNotCompletedStep read them to decide whether a step may open,
     * so each must be set before the handler of the following step is called.
     */
    private boolean isStepOneCompleted = false;
    private boolean isStepTwoCompleted = false;
    private boolean isStepThreeCompleted = false;
    private boolean isStepFourCompleted = false;
    private boolean isStepFiveCompleted = false;
    private boolean isStepSixCompleted = false;
    private boolean isStepSevenCompleted = false;

    /**
     * Content view most recently expanded; headerViewClickedFunc compares against it so that
     * clicking the open step does nothing.
     */
    private View mExpandedView;

    /**
     * Required empty public constructor
     */
    public SejelSimRegistrationFragment() {
    }

    /**
     * use this method to initiate this fragment
     *
     * @return
     */
    public static SejelSimRegistrationFragment init() {
        return new SejelSimRegistrationFragment();
    }

    /**
     * this method is to initiate UI
     *
     * @param inflater  :inflater object
     * @param container :container
     * @return View
     */
    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        // The layout is built only while mView is null. Later calls return the same view, so
        // entered values, step flags and expanded state survive the view being requested again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.sejel_sim_frag, null);
            // Binding must happen before anything below, because every listener and init call uses
            // the bound views.
            ButterKnife.bind(this, mView);
            addClickListener();
            // Scrolling starts enabled. focusOnView turns it off on the signature step, and
            // verifyCustomerSignature turns it back on.
            mScrollView.setEnableScrolling(true);
            // Vertical list for the order rows that setAdapter fills after a lookup.
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            mSejelList.setHasFixedSize(true);
            mSejelList.setLayoutManager(llm);
            // Asks for storage and camera access as soon as the screen is built; the image buttons
            // check again through isPermissionVerified before opening the image chooser.
            verifyPermission();
            // Each header receives its title with image resource 0, which the setters skip, so the
            // step images come only from the setImageOnPreCompletionStep calls in the init methods
            // below.
            setSejelOrdersHeaderValues(getString(R.string.customer_sejel_order), 0);
            setSimInfoHeaderValues(getString(R.string.sim_validation), 0);
            setBookNumberHeaderValues(getString(R.string.book_number), 0);
            setCustomerIDHeaderValues(getString(R.string.customer_id), 0);
            setCustomerSignatureHeaderValues(getString(R.string.customer_signature_header), 0);
            setLinkFingerprintHeaderValues(getString(R.string.sim_registration), 0);
            setSimTransferOwnerHeaderValues(getString(R.string.network_registration), 0);
            // Sets each step's header to its pre-completion image (numbered 1 to 7) and configures
            // the content views.
            initSejelOrdersView();
            initNumberVerificationView();
            initBookNumberView();
            initCDustomerIdView();
            initCustomerSignatureView();
            initLinkFingerPrintView();
            initTransferOwnershipView();
            // Greys all header titles once, then opens the order step and marks it selected, so
            // the screen starts with only step one expanded.
            resetTextColorHeaderTextView();
            headerViewClickedFunc(mSejelOrdersView);
            selectedHeaderView(R.id.sejel_with_sim_frag_sejel_orders_header_view);
        }
        return mView;
    }

    /**
     * Requests read storage, write storage and camera together with request code 200;
     * onRequestPermissionsResult only passes the result to the base class.
     */
    private void verifyPermission() {
        String[] perms = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        final int permsRequestCode = 200;
        this.requestPermissions(perms, permsRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // No per-permission handling is done here; a denied permission is noticed later by
        // isPermissionVerified, which asks again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * this method is to initiate add view click listener
     */
    private void addClickListener() {
        // This fragment is the one click listener for all headers and content views, and onClick
        // dispatches by view id; the signature view is registered separately in
        // initCustomerSignatureView.
        mSejelOrders.setOnClickListener(this);
        mSimInfoHeaderView.setOnClickListener(this);
        mBookNumberHeader.setOnClickListener(this);
        mCustomerIDHeaderView.setOnClickListener(this);
        mCustomerSignatureHeaderView.setOnClickListener(this);
        mLinkFingerPrintHeaderView.setOnClickListener(this);
        mTransferOwnershipHeaderView.setOnClickListener(this);
        mSejelOrdersView.setOnClickListener(this);
        mSimInfoView.setOnClickListener(this);
        mBookNumber.setOnClickListener(this);
        mLinkFingerPrintView.setOnClickListener(this);
        mTransferOwnershipView.setOnClickListener(this);
        mCustomerIDView.setOnClickListener(this);
    }

    /**
     * use this method to set the values of the header
     *
     * @param text        :string to add in the textview
     * @param imageResNum :image res to set in imageviews
     */
    private void setSejelOrdersHeaderValues(String text, int imageResNum) {
        // Updates only what is given: an empty or null title leaves the current text, and image 0
        // leaves the current image. A null header is just logged. The six setters below follow the
        // same pattern for their own headers.
        if (mSejelOrders != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mSejelOrders.setText(text);
            } else {
                //text is empty or null
            }
            if (imageResNum != 0) {
                mSejelOrders.setImageRes(imageResNum);
            } else {
                //image res not found
            }
        } else {
            ApplicationUtils.Log.d("setSejelOrdersHeaderValues -> sim info header view is null");
        }
    }

    /**
     * use this method to set the values of the header
     *
     * @param text        :string to add in the textview
     * @param imageResNum :image res to set in imageviews
     */
    private void setSimInfoHeaderValues(String text, int imageResNum) {
        // Receives the sim_validation title from initUI.
        if (mSimInfoHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mSimInfoHeaderView.setText(text);
            } else {
                //text is empty or null
            }
            if (imageResNum != 0) {
                mSimInfoHeaderView.setImageRes(imageResNum);
            } else {
                //image res not found
            }
        } else {
            ApplicationUtils.Log.d("setSimHeaderValues -> sim info header view is null");
        }
    }

    /**
     * use this method to set the values of the header
     *
     * @param text        :string to add in the textview
     * @param imageResNum :image res to set in imageviews
     */
    private void setBookNumberHeaderValues(String text, int imageResNum) {
        // Receives the book_number title from initUI.
        if (mBookNumberHeader != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mBookNumberHeader.setText(text);
            } else {
                //text is empty or null
            }
            if (imageResNum != 0) {
                mBookNumberHeader.setImageRes(imageResNum);
            } else {
                //image res not found
            }
        } else {
            ApplicationUtils.Log.d("setBookNumberHeaderValues -> book number header view is null");
        }
    }

    /**
     * use this method to set the values of the header
     *
     * @param text        :string to add in the textview
     * @param imageResNum :image res to set in imageviews
     */
    private void setCustomerIDHeaderValues(String text, int imageResNum) {
        // Receives the customer_id title from initUI.
        if (mCustomerIDHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mCustomerIDHeaderView.setText(text);
            } else {
                //text is empty or null
            }
            if (imageResNum != 0) {
                mCustomerIDHeaderView.setImageRes(imageResNum);
            } else {
                //image res not found
            }
        } else {
            ApplicationUtils.Log.d("setCustomerIDHeaderValues -> customer id header view is null");
        }
    }

    /**
     * use this method to set the values of the header
     *
     * @param text        :string to add in the textview
     * @param imageResNum :image res to set in imageviews
     */
    private void setCustomerSignatureHeaderValues(String text, int imageResNum) {
        // Receives the customer_signature_header title from initUI.
        if (mCustomerSignatureHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mCustomerSignatureHeaderView.setText(text);
            } else {
                //text is empty or null
            }
            if (imageResNum != 0) {
                mCustomerSignatureHeaderView.setImageRes(imageResNum);
            } else {
                //image res not found
            }
        } else {
            ApplicationUtils.Log.d("setCustomerSignatureHeaderValues -> customer signature header view is null");
        }
    }

    /**
     * use this method to set the values of the header
     *
     * @param text        :string to add in the textview
     * @param imageResNum :image res to set in imageviews
     */
    private void setLinkFingerprintHeaderValues(String text, int imageResNum) {
        // Receives the sim_registration title from initUI, although this header belongs to the
        // fingerprint step.
        if (mLinkFingerPrintHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mLinkFingerPrintHeaderView.setText(text);
            } else {
                //text is empty or null
            }
            if (imageResNum != 0) {
                mLinkFingerPrintHeaderView.setImageRes(imageResNum);
            } else {
                //image res not found
            }
        } else {
            ApplicationUtils.Log.d("setLinkFingerprintHeaderValues -> link finger print header view is null");
        }
    }

    /**
     * use this method to set the values of the header
     *
     * @param text        :string to add in the textview
     * @param imageResNum :image res to set in imageviews
     */
    private void setSimTransferOwnerHeaderValues(String text, int imageResNum) {
        // Receives the network_registration title from initUI for the last step.
        if (mTransferOwnershipHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mTransferOwnershipHeaderView.setText(text);
            } else {
                //text is empty or null
            }
            if (imageResNum != 0) {
                mTransferOwnershipHeaderView.setImageRes(imageResNum);
            } else {
                //image res not found
            }
        } else {
            ApplicationUtils.Log.d("setSimTransferOwnerHeaderValues -> sim transfer ownership header view is null");
        }
    }

    /**
     * this method is to collapse view
     *
     * @param expandedView :view must not be null
     */
    private void collapseAllViews(Object expandedView) {
        // Matches by type with getClass().isInstance rather than by identity, then collapses every
        // content view except the one whose type matches. For example, passing mBookNumber
        // collapses the other six and leaves the book number view alone so it can be expanded.
        if (mSejelOrdersView.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mBookNumber);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mSimInfoView.getClass().isInstance(expandedView)) {
            collapseView(mSejelOrdersView);
            collapseView(mBookNumber);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mBookNumber.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mSejelOrdersView);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mCustomerIDView.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mSejelOrdersView);
            collapseView(mBookNumber);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mCustomerSignatureView.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mSejelOrdersView);
            collapseView(mBookNumber);
            collapseView(mCustomerIDView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        } else if (mLinkFingerPrintView.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mSejelOrdersView);
            collapseView(mBookNumber);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mTransferOwnershipView);
        } else if (mTransferOwnershipView.getClass().isInstance(expandedView)) {
            collapseView(mSimInfoView);
            collapseView(mSejelOrdersView);
            collapseView(mBookNumber);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
        } else {
            // An argument matching none of the seven view types collapses all seven.
            collapseView(mSimInfoView);
            collapseView(mSejelOrdersView);
            collapseView(mBookNumber);
            collapseView(mCustomerIDView);
            collapseView(mCustomerSignatureView);
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
        }
    }

    /**
     * this method is to collapse a view
     *
     * @param collapseView :view to collapse
     */
    private void collapseView(View collapseView) {
        // Animation failures are logged and swallowed, so one failing view does not stop the
        // remaining collapses in collapseAllViews.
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
     * this method is to expand the view
     *
     * @param expandView :view to expand
     */
    private void expandView(View expandView) {
        // The customer ID view's document area is switched on every time any step expands, even
        // when expandView is null.
        mCustomerIDView.displayDocumentView(true);
        if (expandView != null) {
            try {
                ApplicationUtils.Animation.expand(expandView);
                // The expanded view is recorded only after the expand call returns without an
                // exception, so a failed expand leaves the previous value in place.
                mExpandedView = expandView;

            } catch (Exception e) {
                ApplicationUtils.Log.e(e.getMessage());
            }
        } else {
            ApplicationUtils.Log.d("expandView -> view is null");
        }
    }

    /**
     * this method is to expand view and collapse other view in which a header view is clicked
     *
     * @param clickedView :should not be null
     */
    private void headerViewClickedFunc(final View clickedView) {
        // Clicking the already expanded step is ignored; otherwise the other views are collapsed
        // first and the expansion follows.
        if (mExpandedView != clickedView) {
            collapseAllViews(clickedView);
            // The expansion is posted with zero delay so that it runs after the collapse calls
            // have been issued within the current message.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    expandView(clickedView);
                }
            }, 0);
        }
    }

    /**
     * this method is to reset text color of the header textview
     */
    private void resetTextColorHeaderTextView() {
        // Used once from initUI; selectedHeaderView only sets the chosen title to black and does
        // not grey the others again.
        mSejelOrders.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mBookNumberHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerIDHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
    }

    /**
     * this method is to set the lookup of the header view
     *
     * @param resId :resid for the headerview
     */
    private void selectedHeaderView(int resId) {
        // Marks the chosen header with its step number and sets every earlier header to the
        // completed image. For example, the customer ID header gets selected image 4, and headers
        // 1 to 3 get completed images.
        switch (resId) {
            case R.id.sejel_with_sim_frag_sejel_orders_header_view:
                mSejelOrders.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mSejelOrders.setImageOnSelectedStep(1);
                break;
            case R.id.sejel_with_sim_frag_sim_info_header_view:
                mSimInfoHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mSimInfoHeaderView.setImageOnSelectedStep(2);
                mSejelOrders.setImageOnCompletedStep();
                break;
            case R.id.sejel_with_sim_frag_book_number_header_view:
                mBookNumberHeader.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mBookNumberHeader.setImageOnSelectedStep(3);
                mSejelOrders.setImageOnCompletedStep();
                mSimInfoHeaderView.setImageOnCompletedStep();
                break;
            case R.id.sejel_with_sim_frag_customer_id_header_view:
                mCustomerIDHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerIDHeaderView.setImageOnSelectedStep(4);
                mSejelOrders.setImageOnCompletedStep();
                mSimInfoHeaderView.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                break;
            case R.id.sejel_with_sim_frag_customer_signature_header_view:
                mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerSignatureHeaderView.setImageOnSelectedStep(5);
                mSejelOrders.setImageOnCompletedStep();
                mSimInfoHeaderView.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();
                break;
            case R.id.sejel_with_sim_frag_link_fingerprint_header_view:
                mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mLinkFingerPrintHeaderView.setImageOnSelectedStep(6);
                mSejelOrders.setImageOnCompletedStep();
                mSimInfoHeaderView.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();
                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                break;
            case R.id.sejel_with_sim_frag_transfer_owner_header_view:
                mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mTransferOwnershipHeaderView.setImageOnSelectedStep(7);
                mSejelOrders.setImageOnCompletedStep();
                mSimInfoHeaderView.setImageOnCompletedStep();
                mBookNumberHeader.setImageOnCompletedStep();
                mCustomerIDHeaderView.setImageOnCompletedStep();
                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                mLinkFingerPrintHeaderView.setImageOnCompletedStep();
                // Opening the last step also fills the customer name and nationality summary from
                // the fingerprint result.
                setCustomerInformation();
                break;
            default:
                break;
        }
    }

    /**
     * this method is to Init the Sejel Orders view
     */
    private void initSejelOrdersView() {
        // Only the header image is set here; the order form itself needs no setup.
        if (mSejelOrdersView != null) {
            mSejelOrders.setImageOnPreCompletionStep(1);
        } else {
            //the view is null
        }
    }

    /**
     * this method is to Init the Number Verification view
     */
    private void initNumberVerificationView() {
        if (mSimInfoView != null) {
            // The two fields take the SIM card number and the PUK2, with maximum lengths read from
            // integer resources.
            mSimInfoView.setHintOnEditText1AndEditText(getString(R.string.sim_card_number), getString(R.string.puk2_number));
            mSimInfoView.setMaxLenghtOnEditText1AndEditText2(getResources().getInteger(R.integer.sim_number_length), getResources().getInteger(R.integer.puk2_number_length));
            mSimInfoView.setSubmitButtonText(getString(R.string.validate_sim_capital));
            mSimInfoView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);
            mSimInfoHeaderView.setImageOnPreCompletionStep(2);
            // The cancel button is hidden at start, and resetNumberVerificationView hides it
            // again.
            mSimInfoView.getCancelButton().setVisibility(View.GONE);
            // The document image header inside the SIM view is titled with the customer_id string.
            mSimInfoView.getDocumentImageHeaderTextView().setText(getString(R.string.customer_id));
        } else {
            //the view is null
        }
    }

    /**
     * this method is to reset number verification view
     */
    private void resetNumberVerificationView() {
        // Clears only the PUK2 field and keeps the SIM number; resetSimInfoValues clears both.
        if (mSimInfoView != null) {
            mSimInfoView.setSubmitButtonText(getString(R.string.validate_sim_capital));
            mSimInfoView.getMaterialEditTextOne().setVisibility(View.VISIBLE);
            mSimInfoView.getMaterialEditTextTwo().setText("");
            mSimInfoView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);
            mSimInfoView.getCancelButton().setVisibility(View.GONE);
        } else {
            //the view is null
        }
    }

    /**
     * this method is to Init the Transfer Ownership view
     */
    private void initTransferOwnershipView() {
        if (mTransferOwnershipView != null) {
            // Button1 opens the contract, button2 triggers registration and button3 refreshes the
            // status. Button2 and button3 start hidden, and button3 appears after a successful
            // registration.
            mTransferOwnershipView.setButton1Text(getString(R.string.view_contract_capital));
            mTransferOwnershipView.setButton2Text(getString(R.string.register_sim_capital));
            mTransferOwnershipView.setButton3Text(getString(R.string.refresh_status_capital));
            mTransferOwnershipView.getButton3().setVisibility(View.GONE);
            mTransferOwnershipHeaderView.setImageOnPreCompletionStep(7);
            mTransferOwnershipView.getButton2().setVisibility(View.GONE);
        } else {
            //the view is null
        }
    }

    /**
     * this method is to Init the book number view
     */
    private void initBookNumberView() {
        if (mBookNumberHeader != null) {
            mBookNumberHeader.setImageOnPreCompletionStep(3);
        } else {
            //the view is null
        }
    }

    /**
     * this method is to Init the customer id view
     */
    private void initCDustomerIdView() {
        if (mCustomerIDView != null) {
            mCustomerIDHeaderView.setImageOnPreCompletionStep(4);
        } else {
            //the view is null
        }
    }

    /**
     * this method is to Init the customer signature view
     */
    private void initCustomerSignatureView() {
        if (mCustomerSignatureView != null) {
            mCustomerSignatureHeaderView.setImageOnPreCompletionStep(5);
            mCustomerSignatureView.setOnClickListener(this);
        } else {
            //the view is null
        }
    }

    /**
     * this method is to Init the link finger print view
     */
    private void initLinkFingerPrintView() {
        if (mLinkFingerPrintView != null) {
            mLinkFingerPrintView.setSejelModuleId(11);
            // The fingerprint form shows the contact number and Hajj checkbox and hides the ID
            // type controls, since the customer's ID data is entered in this form rather than
            // chosen.
            mLinkFingerPrintView.getContactNumberEditTextMaterial().setVisibility(View.VISIBLE);
            mLinkFingerPrintView.getIdTypeHeaderTextView().setVisibility(View.GONE);
            mLinkFingerPrintView.getIdTypeSpinner().setVisibility(View.GONE);
            mLinkFingerPrintView.getHajjCheckBox().setVisibility(View.VISIBLE);
            // Gives the view the activity, the scroll view and this fragment as its callback
            // before the fingerprint step can be used.
            mLinkFingerPrintView.applyValues(getActivity(), mScrollView, this);
            mLinkFingerPrintHeaderView.setImageOnPreCompletionStep(6);
            mLinkFingerPrintView.setmSubmitButtonText(getString(R.string.register_sawa_sim_capital));
        } else {
            //the view is null
        }
    }

    /**
     * this method is to implement functionality on click of the sejel orders header view
     */
    private void sejelOrderHeaderViewClickFunc() {
        // The order step can be reopened only until an order has been chosen; afterwards the
        // header just shows a "step completed" snackbar.
        if (!isStepOneCompleted) {
            selectedHeaderView(R.id.sejel_with_sim_frag_sejel_orders_header_view);
            headerViewClickedFunc(mSejelOrdersView);

        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_order_step_is_completed);
        }
    }

    /**
     * this method is to implement functionality on click of the number verification header view
     */
    private void simInfoHeaderViewClickFunc() {
        // Three outcomes: both steps done gives a completed message; order chosen but SIM not
        // validated opens the step; otherwise checkNotCompletedStep is called only to show the
        // message for the first missing step.
        if (isStepOneCompleted && isStepTwoCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_is_completed);
        } else if (isStepOneCompleted && !isStepTwoCompleted) {
            // The SIM option spinner is shown only while this step is the one being opened.
            mSimOption.setVisibility(View.VISIBLE);
            selectedHeaderView(R.id.sejel_with_sim_frag_sim_info_header_view);
            headerViewClickedFunc(mSimInfoView);

        } else if (checkNotCompletedStep()) {

        }
    }

    /**
     * this method is to implement functionality on click of the book number view
     */
    private void bookNumberHeaderViewClickFunc() {
        // Same three-way gate as the SIM step, using steps two and three; opening it hides the SIM
        // option spinner.
        if (isStepTwoCompleted && isStepThreeCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_book_number_step_is_completed);
        } else if (isStepTwoCompleted && !isStepThreeCompleted) {
            mSimOption.setVisibility(View.GONE);
            selectedHeaderView(R.id.sejel_with_sim_frag_book_number_header_view);
            headerViewClickedFunc(mBookNumber);
        } else if (checkNotCompletedStep()) {

        }
    }

    /**
     * this method is to implement functionality on click of the customer id selection view
     */
    private void customerIDHeaderViewClickFunc() {
        // Same three-way gate using steps three and four.
        if (isStepThreeCompleted && isStepFourCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_completed);
        } else if (isStepThreeCompleted && !isStepFourCompleted) {
            selectedHeaderView(R.id.sejel_with_sim_frag_customer_id_header_view);
            headerViewClickedFunc(mCustomerIDView);
        } else if (checkNotCompletedStep()) {

        }
    }

    /**
     * this method is to implement functionality on click of the customer signature view
     */
    private void customerSignatureHeaderViewClickFunc() {
        // Same three-way gate using steps four and five; opening it also scrolls to the signature
        // header and locks scrolling.
        if (isStepFiveCompleted && isStepFourCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_is_completed);
        } else if (isStepFourCompleted && !isStepFiveCompleted) {
            selectedHeaderView(R.id.sejel_with_sim_frag_customer_signature_header_view);
            headerViewClickedFunc(mCustomerSignatureView);
            focusOnView();
        } else if (checkNotCompletedStep()) {

        }
    }

    /**
     * this method is to implement functionality on click of the finer print view
     */
    private void fingerprintHeaderViewClickFunc() {
        // Same three-way gate using steps five and six; opening it puts focus on the ID number
        // field of the fingerprint form.
        if (isStepFiveCompleted && isStepSixCompleted) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_is_completed);
        } else if (isStepFiveCompleted && !isStepSixCompleted) {
            selectedHeaderView(R.id.sejel_with_sim_frag_link_fingerprint_header_view);
            headerViewClickedFunc(mLinkFingerPrintView);
            mLinkFingerPrintView.getIdNumberEditTextMaterial().requestFocus();
        } else if (checkNotCompletedStep()) {

        }
    }

    /**
     * this method is to implement functionality on click of the transfer ownership view
     */
    private void transferOwnershipHeaderViewClickFunc() {
        // The last step opens only when checkNotCompletedStep finds steps one to six all done;
        // otherwise that call has already shown the message for the first missing one.
        if (!checkNotCompletedStep()) {
            selectedHeaderView(R.id.sejel_with_sim_frag_transfer_owner_header_view);
            headerViewClickedFunc(mTransferOwnershipView);
        }
    }

    /**
     * this method is to check whether a step is not completed yet and to show the message of the first one
     */
    private boolean checkNotCompletedStep() {
        // Returns true and shows one snackbar for the first incomplete step, checking in order
        // from one to six; it returns false only when all six flags are true. For example, with
        // steps one and two done and step three not done, it shows the book number message and
        // returns true.
        boolean returnStatus = true;
        if (isStepOneCompleted) {
            if (isStepTwoCompleted) {
                if (isStepThreeCompleted) {
                    if (isStepFourCompleted) {
                        if (isStepFiveCompleted) {
                            if (isStepSixCompleted) {
                                returnStatus = false;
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
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_verify_sim_info_step_not_completed);
            }
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_order_step_not_completed);
        }
        return returnStatus;
    }

    /**
     * this method is to implement functionality on click of the submit button in the number verification view
     */
    private void numberVerificationSubmitButtonClickedFunc() {
        if (mSimInfoView != null) {
            submitPinCodeBtnClickedFunc();
        }
    }

    /**
     * this method is to implement functionality on click of the cancel button in the number verification view
     */
    private void numberVerificationCancelButtonClickedFunc() {
        if (mSimInfoView != null) {
            //cancel button clicked
            resetNumberVerificationView();
        }
    }

    /**
     * this method is to validate entered iccid and puk#
     */
    private void submitPinCodeBtnClickedFunc() {
        // Copies the field values into mSimNumber and mPUK2Number before validating, because
        // callSimValidation sends those fields and not the views.
        if (mSimInfoView != null) {
            mSimNumber = mSimInfoView.getMaterialEditTextOneText();
            mPUK2Number = mSimInfoView.getMaterialEditTextTwo().getEditText();
            //ValidationWebCall
            if (mSimInfoView.validateSimNumber(getActivity()) && mSimInfoView.validatepuk2Number(getActivity())) {
                // Both checks must pass; since the check short-circuits, the PUK2 is not validated
                // when the SIM number fails.
                callSimValidation();
            }
        }
    }

    /**
     * this method is to reset sim info values
     */
    private void resetSimInfoValues() {
        // Used after a failed SIM validation without number (task 28) to clear both fields.
        if (mSimInfoView != null) {
            mSimInfoView.getMaterialEditTextOne().setText("");
            mSimInfoView.getMaterialEditTextTwo().setText("");
        }
    }

    /**
     * this method is to reset this screen
     */
    private void resetScreen() {
        // Posted with zero delay so that the restart runs after the dialog or snackbar callback
        // that asked for it has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Launches SejelSimRegistrationActivity through ActivityManager with the
                    // START_FINISH type and animation; any exception is logged rather than thrown.
                    ActivityManager.Builder builder = new ActivityManager.Builder(getActivity())
                            .setActivityType(ActivityParam.ActivityType.START_FINISH)
                            .setClass(SejelSimRegistrationActivity.class)
                            .enableAnimation(true)
                            .setFlag(0);
                    builder.build();
                } catch (Exception e) {
                    ApplicationUtils.Log.e(e.getMessage());
                }
            }
        }, 0);
    }

    /**
     * this method is to implement on click listeners
     *
     * @param v :view
     */
    @Override
    public void onClick(View v) {
        // The base class sees each click first; the switch then routes headers, step buttons and
        // image buttons by id.
        super.onClick(v);
        switch (v.getId()) {
            // Step one is only marked complete by onItemClick, not by this header.
            case R.id.sejel_with_sim_frag_sejel_orders_header_view:

                sejelOrderHeaderViewClickFunc();
                break;
            case R.id.sejel_with_sim_frag_sim_info_header_view:
                simInfoHeaderViewClickFunc();
                break;
            case R.id.sejel_with_sim_frag_book_number_header_view:
                bookNumberHeaderViewClickFunc();
                break;
            case R.id.sejel_with_sim_frag_customer_id_header_view:
                customerIDHeaderViewClickFunc();
                break;
            case R.id.sejel_with_sim_frag_customer_signature_header_view:
                customerSignatureHeaderViewClickFunc();
                break;
            case R.id.sejel_with_sim_frag_link_fingerprint_header_view:
                fingerprintHeaderViewClickFunc();
                break;
            case R.id.sejel_with_sim_frag_transfer_owner_header_view:
                transferOwnershipHeaderViewClickFunc();
                break;
            // Submit on the SIM step validates the SIM and PUK2 values.
            case R.id.number_verification_view_button:
                numberVerificationSubmitButtonClickedFunc();
                break;
            // The finger image and the scan text both start a scan.
            case R.id.fingerprint_link_view_finger_img:
                scanFingerPrintOnButtonClick();
                break;
            case R.id.fingerprint_link_view_finger_scan_txt:
                scanFingerPrintOnButtonClick();
                break;
            // Submitting the fingerprint form first asks for agent authorisation; the validation
            // call itself is sent from the authorisation result.
            case R.id.fingerprint_link_view_submit_btn:
                linkFingerPrintWebCall();
                break;
            case R.id.transfer_ownership_options_view_button1:
                // Opens the contract only after the PDF exists.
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
            case R.id.number_verification_view_cancel_button:
                numberVerificationCancelButtonClickedFunc();
                break;
            // The submit button under the document image completes step four when an image path is
            // set.
            case R.id.number_verification_view_img_submit_btn:
                verifySimNumberWebCallOnSuccessResponseStep2();
                break;
            case R.id.customer_signature_view_signature_button:
                verifyCustomerSignature();
                break;
            // Looks up the customer's Sejel orders by ID type and number.
            case R.id.sejel_orders_view_button:
                sejelOrdersWebCall();
                break;
            // Continue on the book number step completes step three without further checks.
            case R.id.book_number_select_btn:
                afterNumberIsBooked();
                break;
            // Removing the document image clears the stored path, so the step-four gate fails
            // until a new image is cropped.
            case R.id.number_verification_view_cross_img:
                mDocumentFilePath = null;
                mCustomerIDView.resetDocumentViews();
                break;
            case R.id.number_verification_view_img:
            case R.id.number_verification_view_img_add_btn:
                // The image chooser opens only when all three permissions are held; otherwise they
                // are requested again.
                if (isPermissionVerified()) {
                    mUtilities.choseDeviceImageDialog(getActivity());
                } else {
                    verifyPermission();
                }

                break;
            default:
                break;
        }
    }

    private boolean isPermissionVerified() {
        // Checks each permission through the PackageManager against the app package name given
        // here, so a build with a different package id would make this check fail.
        PackageManager pm = getActivity().getPackageManager();
        int hasReadStoragePerm = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "sa.com.cyvonor.esales");
        int hasWriteStoragePerm = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "sa.com.cyvonor.esales");
        int hasCameraPerm = pm.checkPermission(Manifest.permission.CAMERA, "sa.com.cyvonor.esales");

        //finally checking results
        boolean readStoragePermissionVerified = hasReadStoragePerm == PackageManager.PERMISSION_GRANTED;
        boolean writeStoragePermissionVerified = hasWriteStoragePerm == PackageManager.PERMISSION_GRANTED;
        boolean cameraPermissionVerified = hasCameraPerm == PackageManager.PERMISSION_GRANTED;

        // All three must be granted; one missing permission makes the result false.
        return (readStoragePermissionVerified) && (writeStoragePermissionVerified) && (cameraPermissionVerified);

    }

    private void sejelOrdersWebCall() {
        if (mSejelOrdersView != null) {

            // The ID number is trimmed, so input made only of spaces counts as empty and is
            // rejected below.
            String idNumber = mSejelOrdersView.getIdNumber().getText().toString().trim();

            if (!ApplicationUtils.Validator.isEmptyOrNull(idNumber)) {

                // The spinner position indexes the id_type_sejel_customers array, and
                // UtilsApp.getIdType turns that entry into the request value. For example,
                // position 1 sends whatever getIdType returns for the array's second entry.
                String idType = UtilsApp.getIdType(getActivity(), getResources().getStringArray(R.array.id_type_sejel_customers)[mSejelOrdersView.getIdTypeSpinner().getSelectedItemPosition()]);

                Map<String, String> params = new LinkedHashMap<>();
                params.put("idType", idType);
                params.put("idNumber", idNumber);
                // Nationality is sent only when its spinner is showing and has a selection. The
                // selected item is assumed to be a NationalitiesListModel.ContentClass.
                if (mSejelOrdersView.getNationalitySpinner().getVisibility() == View.VISIBLE && mSejelOrdersView.getNationalitySpinner().getSelectedItem() != null) {
                    params.put("nationality", ((NationalitiesListModel.ContentClass) mSejelOrdersView.getNationalitySpinner().getSelectedItem()).getMessage().getCode());
                }


                // Task 33 routes the result to getSejelOrdersWebCallOnSuccessResponseStep1, with
                // the body parsed as a SejelOrdersModel.
                WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/customerSejelOrder")
                        .showDialog(true)
                        .taskId(33)
                        .requestParam(params)
                        .headerParam(WebController.getAuthorizationHeader(getActivity()))
                        .callback(this, SejelOrdersModel.class, WebErrorModel.class);

                WebController.apiCall(WebApi.GET_SEJEL_ORDERS, builder.getApiClient());
            } else {
                // An empty ID number keeps focus on the field and shows a snackbar without any
                // request.
                mSejelOrdersView.getIdNumber().requestFocus();
                UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_agent_information));
            }
        } else {
            //view is null
        }
    }

    private void getSejelOrdersWebCallOnSuccessResponseStep1(Object dataModel) {
        // A single response model is wrapped in a one-element list, so the order list shows
        // exactly one row per lookup.
        if (dataModel instanceof SejelOrdersModel) {
            List<SejelOrdersModel> storeOrdersModels = new ArrayList<>();
            storeOrdersModels.add((SejelOrdersModel) dataModel);
            setAdapter(storeOrdersModels);
        }
    }

    /**
     * this method is to set sejel orders adapter
     *
     * @param list :list model to display list
     */
    public void setAdapter(List<SejelOrdersModel> list) {
        // The list becomes visible on the first result and stays visible.
        mSejelList.setVisibility(View.VISIBLE);
        // The adapter is created once, and this fragment is registered as its row click listener
        // so that onItemClick receives the chosen order.
        if (eStoreOrdersAdapter == null) {
            eStoreOrdersAdapter = new SejelOrdersAdapter(getActivity());
            eStoreOrdersAdapter.setOnItemClickListener(this);
            mSejelList.setAdapter(eStoreOrdersAdapter);
        } else {
            //adapter already created
        }
        // Each lookup replaces the rows of the existing adapter.
        eStoreOrdersAdapter.setList(list);
    }

    /**
     * this method is to start the fingerprint scan when fingerprint scan button on click
     */
    private void scanFingerPrintOnButtonClick() {
        // Scanning needs an FPScannerActivity host; any other host only logs.
        if (getActivity() instanceof FPScannerActivity) {
            FPScannerActivity activity = (FPScannerActivity) getActivity();
            // With a connected device the scan starts right away, and its result comes back
            // through onImage. Otherwise scanner permission is checked, and onPluggedDevice starts
            // the scan when the device is reported.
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
     * this method is to send web call when link finger print button on click
     */
    private void linkFingerPrintWebCall() {
        // The agent authorisation request is sent only when the form passes submitButtonFunc;
        // onSuccess routes its result (task 60) to handleAgentAuthorisationResponse.
        if (mLinkFingerPrintView.submitButtonFunc()) {
            mLinkFingerPrintView.getAgentAuthorisation(this);
        }
    }

    private void callSimValidation() {
        // Position 0 of the SIM option spinner selects the "PSJ" use; any other position, or a
        // missing spinner, selects "USJ". Both post to the same endpoint, under tasks 32 and 28.
        if (mSimOption != null && mSimOption.getSelectedItemPosition() == 0) {
            verifySimWithNumberWebCall();
        } else {
            verifySimWithoutNumberWebCall();
        }
    }

    /**
     * this method is to make verify sim number web call
     */
    private void verifySimWithNumberWebCall() {
        if (mSimInfoView != null) {
            Map<String, String> params = new LinkedHashMap<>();
            // A success with task 32 reads the service number straight from the
            // SimVerifyStepOneModel response.
            params.put("sim", mSimNumber);
            params.put("puk2", mPUK2Number);
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("useFor", "PSJ");
            WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/simValidation")
                    .showDialog(true)
                    .taskId(32)
                    .requestParam(params)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(this, SimVerifyStepOneModel.class, WebErrorModel.class);
            WebController.apiCall(WebApi.POST_SIM_VALIDATION, builder.getApiClient());
        } else {
            //the view is null
        }
    }

    /**
     * this method is to make verify sim number web call
     */
    private void verifySimWithoutNumberWebCall() {
        if (mSimInfoView != null) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("sim", mSimNumber);
            params.put("puk2", mPUK2Number);
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("useFor", "USJ");
            // A success with task 28 does not read the response; it books a random service number
            // through postMISIDNCall instead.
            WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/simValidation")
                    .showDialog(true)
                    .taskId(28)
                    .requestParam(params)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(this, SimVerifyStepOneModel.class, WebErrorModel.class);
            WebController.apiCall(WebApi.POST_SIM_VALIDATION, builder.getApiClient());
        } else {
            //the view is null
        }
    }

    /**
     * this method is to implement functionality on register button clicked
     */
    private void registerButClickedFunc() {
        // Also called automatically by afterCreatePdf, so registration is sent as soon as the
        // contract PDF is ready.
        postpaidSimRegistrationWebCall();
    }

    /**
     * creates sawa ziyara sim registration webcall
     */
    private void postpaidSimRegistrationWebCall() {
        if (mTransferOwnershipView != null) {
            // Without a fingerprint result nothing is sent and only an error is logged.
            if (mFingerPrintUpdateModel != null) {
                Map<String, Object> params = new LinkedHashMap<>();
                params.put("sourceSIM", mUtilities.getSourceSIM());
                // The service number is sent with a leading "0" removed by removeStart.
                params.put("msisdn", ApplicationUtils.Validator.removeStart(mMsisdin, "0"));
                params.put("sim", mSimNumber);
                params.put("idNumber", mFingerPrintUpdateModel.getIdNumber());
                params.put("idType", mFingerPrintUpdateModel.getIdType());
                params.put("token", mFingerPrintUpdateModel.getToken());
                params.put("tccTransactionId", mFingerPrintUpdateModel.getTccTransactionId());
                params.put("birthDate", mFingerPrintUpdateModel.getBirthDate());
                // Each name part uses the fingerprint result's main name and falls back to its EN
                // field when the main one is empty or null.
                params.put("firstName", (ApplicationUtils.Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFirstName()) ? mFingerPrintUpdateModel.getFirstNameEN() : mFingerPrintUpdateModel.getFirstName()));
                params.put("fatherName", (ApplicationUtils.Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFatherName()) ? mFingerPrintUpdateModel.getFatherNameEN() : mFingerPrintUpdateModel.getFatherName()));
                params.put("grandfatherName", (ApplicationUtils.Validator.isEmptyOrNull(mFingerPrintUpdateModel.getGrandfatherName()) ? mFingerPrintUpdateModel.getGrandfatherNameEN() : mFingerPrintUpdateModel.getGrandfatherName()));
                params.put("familyName", (ApplicationUtils.Validator.isEmptyOrNull(mFingerPrintUpdateModel.getFamilyName()) ? mFingerPrintUpdateModel.getFamilyNameEN() : mFingerPrintUpdateModel.getFamilyName()));

                params.put("occupation", mFingerPrintUpdateModel.getOccupation());
                params.put("nationality", mFingerPrintUpdateModel.getNationality());
                params.put("gender", mFingerPrintUpdateModel.getGender());
                params.put("idExpiryDate", mFingerPrintUpdateModel.getIdExpiryDate());
                params.put("idIssueDate", mFingerPrintUpdateModel.getIdIssueDate());
                params.put("sponsorIdNumber", mFingerPrintUpdateModel.getSponsorIdNumber());
                params.put("socialStatus", mFingerPrintUpdateModel.getSocialStatus());
                params.put("fingerIndex", mFingerPrintUpdateModel.getFingerIndex());
                params.put("language", mFingerPrintUpdateModel.getLanguage());
                // The host must be an FPScannerActivity, since its branch location is read through
                // a cast.
                params.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
                params.put("region", mLinkFingerPrintView.getAgentDetail().getRegion());
                params.put("sejelId", mSejelId);
                params.put("productId", mProductId);
                // bundleName is sent only when the chosen order had one.
                if (!ApplicationUtils.Validator.isEmptyOrNull(mBundleName))
                    params.put("bundleName", mBundleName);

                Map<String, Object> requestParam = new LinkedHashMap<>();
                // The contract PDF goes as a separate multipart part named "contract", next to the
                // JSON fields.
                requestParam.put("contract", eSaleContractFile);
                // Task 15 routes the result to verifySimRegistrationWebCallOnSuccessResponse on
                // success, or to the cancellation path in onError, with fingerprint API headers
                // built from the agent details.
                WebCallMultiPartWithJson webCall = new WebCallMultiPartWithJson()
                        .addUrl(getActivity(), "public/sawaZiyaraSimWithFP")
                        .showDialog(true)
                        .taskId(15)
                        .requestParam(params)
                        .requestPartMapParam(requestParam)
                        .httpType(WebParam.HttpType.POST)
                        .headerParam(WebController.getFingerApiHeader(getActivity(), mLinkFingerPrintView.getAgentDetail()))
                        .callback(this, SawaValidationStepThreeModel.class, WebErrorModel.class);
                webCall.build();
            } else {
                ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
            }
        } else {
            //the view is null
        }
    }

    /**
     * makes the NIC mobile cancellation webcall
     *
     * @param idType        :customer id type
     * @param idNumber      :customer id number
     * @param contactNumber :customer contact number
     */
    private void cancelNICMobileWebCall(final String idType, final String idNumber, final String contactNumber) {

        // The request is built inside runOnUiThread, so it touches the views on the UI thread
        // whether it is called from a dialog button or from onError.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTransferOwnershipView != null) {
                    AgentDetailModel agentDataModel = mLinkFingerPrintView.getAgentDetail();
                    String agentIdNumber = "";
                    // The agent ID stays an empty string when the agent details or their national
                    // ID are missing.
                    if (agentDataModel != null && !ApplicationUtils.Validator.isEmptyOrNull(agentDataModel.getNationalId())) {
                        agentIdNumber = agentDataModel.getNationalId();
                    }
                    String branchName = "";

                    if (getActivity() instanceof FPScannerActivity) {
                        branchName = ((FPScannerActivity) getActivity()).getBranchLocation();
                    }
                    if (ApplicationUtils.Validator.isEmptyOrNull(branchName)) {
                        if (agentDataModel != null && !ApplicationUtils.Validator.isEmptyOrNull(agentDataModel.getBranch())) {
                            branchName = agentDataModel.getBranch();
                        }
                    }

                    Map<String, Object> requestMap = new LinkedHashMap<>();
                    requestMap.put("deviceSerial", mLinkFingerPrintView.getDeviceSerial());
                    requestMap.put("idNumber", idNumber);
                    requestMap.put("idType", idType);
                    // The nationality code is worked out from the ID type by the fingerprint view.
                    requestMap.put("nationality", mLinkFingerPrintView.getNationalityCode(idType));
                    requestMap.put("agentIdNumber", agentIdNumber);
                    requestMap.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
                    requestMap.put("region", mLinkFingerPrintView.getAgentDetail().getRegion());
                    // The request type text comes from the string resource held by
                    // RequestTypeParameter.CANCEL_NUMBER.
                    requestMap.put("requestType", getString(RequestTypeParameter.CANCEL_NUMBER.getValue()));
                    requestMap.put("serviceType", "PREPAID");
                    // The service number and the customer contact are both sent with a leading "0"
                    // removed.
                    requestMap.put("msisdn", ApplicationUtils.Validator.removeStart(mMsisdin, "0"));
                    requestMap.put("customerContact", ApplicationUtils.Validator.removeStart(contactNumber, "0"));


                    // Task 10's result, success or error, shows mMessageForUserStep3 in a snackbar
                    // whose action restarts the screen.
                    WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/NICMobileCancellation")
                            .showDialog(true)
                            .taskId(10)
                            .requestParam(requestMap)
                            .headerParam(WebController.getAuthorizationHeader(getActivity()))
                            .callback(SejelSimRegistrationFragment.this, Object.class, WebErrorModel.class);

                    WebController.apiCall(WebApi.CANCEL_MOBILE_OWNERSHIP_URL, builder.getApiClient());
                } else {
                    //view is null
                }
            }
        });
    }

    /**
     * make sawa bakala registration status webcall
     */
    private void getRegistrationStatusWebCall() {
        Map<String, Object> requestMap = new LinkedHashMap<>();
        // Sends the id from the stored registration result, or an empty id when no registration
        // has succeeded.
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
     * this method is to handle success response of get registration status web call
     *
     * @param dataModel :get registration status success response model
     */
    private void getRegistrationStatusWebCallSuccessResponse(Object dataModel) {
        // A non-empty error description is shown first; the status dialog is then still chosen
        // from the same model.
        if (dataModel instanceof RegistrationStatusModel) {
            RegistrationStatusModel data = (RegistrationStatusModel) dataModel;
            if (!ApplicationUtils.Validator.isEmptyOrNull(data.getErrorDescription()))
                UtilsApp.showSnakeBar(getActivity(), data.getErrorDescription());
            // webUtils maps the response onto a RegistrationStatus value, which decides the dialog
            // below.
            registrationStatusCodeFunc(webUtils.getRegistrationStatus(getActivity(), data));
        }
    }

    /**
     * this method is to open dialog on the basis of registration status code
     *
     * @param statusCode :registration status code
     */
    private void registrationStatusCodeFunc(RegistrationStatus statusCode) {
        switch (statusCode) {
            case PENDING:
                // A pending status has no dialog listener, so the screen stays as it is and the
                // status can be refreshed again.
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
                        // Confirming a cancelled status sends the number cancellation with the ID
                        // data from the fingerprint result and the contact number entered in the
                        // fingerprint form.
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
            default:
                break;
        }
    }

    /**
     * this method is to handle link fingerprint web call error response
     *
     * @param dataModel :error response model
     */
    private void linkFingerPrintWebCallErrorResponse(Object dataModel) {
        // Handles the error response of the fingerprint validation (task 8).
        if (dataModel instanceof WebErrorModel) {
            WebErrorModel errorModel = (WebErrorModel) dataModel;
            // With listed errors, only the first code is looked at. With none, the match flag
            // decides whether a new token is kept.
            if (errorModel.getErrors().size() > 0) {
                // EnumUtils.isValidEnum confirms that the code names an ErrorCode constant, so
                // ErrorCode.valueOf below cannot throw for an unknown code.
                if (EnumUtils.isValidEnum(ErrorCode.class, errorModel.getErrors().get(0).getCode())) {
                    switch (ErrorCode.valueOf(errorModel.getErrors().get(0).getCode())) {
                        case ESFPENP:
                        case ESFPAGV:
                            // For the ESFPENP and ESFPAGV codes the fingerprint device dialog is
                            // shown, and confirming it opens the agent fingerprint dialog.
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
                } else {
                    //enum is not valid
                }
            } else {
                if (errorModel.getMatchFlag().equalsIgnoreCase("FALSE")) {
                    if (!ApplicationUtils.Validator.isEmptyOrNull(errorModel.getToken())) {
                        // The token replaces the previous one only when the response carries a
                        // non-empty value.
                        token = errorModel.getToken();
                    }
                }
            }
        } else {
            //error model is not properly initialized
        }
    }

    /**
     * shows the agent fingerprint validation dialog
     */
    private void showAgentFingerPrintValidationDialog() {
        getFragmentManager();
        // The dialog reports back through onValidated on this fragment and is shown with the
        // activity's fragment manager.
        AgentFingerPrintDialog dialogFragment = new AgentFingerPrintDialog();
        dialogFragment.setCallback(this);
        dialogFragment.show(getActivity().getFragmentManager(), "AgentFingerPrintDialog");
    }

    /**
     * this method is to handle link fingerprint success response
     *
     * @param dataModel :success response model
     */
    private void linkFingerPrintWebCallSuccessResponse(Object dataModel) {
        if (dataModel instanceof FingerPrintUpdateModel) {
            if (getActivity() != null) {
                // The model is kept even when the match flag is FALSE, so its warnings can be
                // shown.
                mFingerPrintUpdateModel = (FingerPrintUpdateModel) dataModel;
                // Any flag other than "FALSE", compared without case, counts as a match and starts
                // contract generation; the registration follows from pdfCallBack.
                if (!mFingerPrintUpdateModel.getMatchFlag().equalsIgnoreCase("FALSE")) {
                    UtilsApp.showSnakeBar(getActivity(), getString(R.string.fingerprint_has_been_linked_successfully_with_service_number));
                    ApplicationUtils.showHideKeyboard(getActivity(), false);
                    createPdf();
                } else {
                    UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_msg_fp_screen));
                    if (mLinkFingerPrintView != null) {
                        //TODO fingerimageview set default.
                    }
                    // Warnings from a failed match are shown only when the response includes them.
                    if (mFingerPrintUpdateModel.getWarnings() != null) {
                        mUtilitiess.showWarningMessage(getActivity(), mFingerPrintUpdateModel.getWarnings());
                    }
                }
            }
        }
    }

    /**
     * this method is to set customer information on success validation of fingerprint
     */
    private void setCustomerInformation() {
        // Needs the fingerprint result; until it exists, the last step opens with no customer
        // summary.
        if (mTransferOwnershipView != null && mFingerPrintUpdateModel != null) {
            mTransferOwnershipView.setCustomerNameText(mUtilities.getCustomerName(getActivity(), mFingerPrintUpdateModel));
            mTransferOwnershipView.setCustomerNationalityText(mLinkFingerPrintView.getNationalityFromCode(mFingerPrintUpdateModel.getNationality()));
            mTransferOwnershipView.setCustomerInfoVisibilty(View.VISIBLE);
        } else {
            //view is null
        }
    }

    /**
     * this method is to generate pdf
     */
    private void createPdf() {

        // Builds the contract from the fingerprint result, the SIM number, the cached agent name,
        // the ID image path and the signature path. The result arrives in pdfCallBack, where
        // COMPLETE continues to registration.
        mUtilities.generatePDF(getActivity(), mFingerPrintUpdateModel, TASK_GENERATE_PDF, mSimNumber, new WebUtils().getAgentDetailFromCache(getContext()).getAgentName(), this, mDocumentFilePath, mCustomerSignatureView.getFilePath(), getString(R.string.contract_title_sawa_zyara));

    }

    /**
     * this method is to handle success response of sim validation web call
     */
    private void verifySimNumberWebCallOnSuccessResponseStep1() {

        // Task 28 variant: the response is not read, and the service number comes from the random
        // booking (task 26) instead.
        UtilsFPScanner.showSnakeBar(getActivity(), R.string.sim_validation_msg);
        // The flag must be set before bookNumberHeaderViewClickFunc, which opens the book number
        // step only when step two is complete.
        isStepTwoCompleted = true;
        // The booking is requested before the book number step opens, and its result fills the
        // selected number in handleSuccessResponseOfMSISDN.
        postMISIDNCall();
        bookNumberHeaderViewClickFunc();
    }

    /**
     * this method is to handle success response of sim validation web call
     */
    private void verifySimNumberWebCallOnSuccessResponseStep1(Object dataModel) {
        // Task 32 variant: the service number is taken from the validation response.
        if (dataModel instanceof SimVerifyStepOneModel) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.sim_validation_msg);
            // Setting step two before opening the book number step lets the gate in
            // bookNumberHeaderViewClickFunc pass. The number is filled in right after the step
            // opens.
            isStepTwoCompleted = true;
            bookNumberHeaderViewClickFunc();
            mMsisdin = ((SimVerifyStepOneModel) dataModel).getMsisdn();
            handleSuccessResponseOfMSISDN(mMsisdin);
        }
    }

    /**
     * this method is to check that the customer id document is added before the signature step
     */
    private void verifySimNumberWebCallOnSuccessResponseStep2() {
        // Gate for step four: without a cropped ID image the step stays open, with a snackbar.
        if (ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_id_proof_doc_not_added);
        } else {
            // Step four is marked complete before customerSignatureHeaderViewClickFunc, whose gate
            // requires it.
            isStepFourCompleted = true;
            customerSignatureHeaderViewClickFunc();
        }

    }

    /**
     * this method is to smooth scroll this screen
     */
    private void focusOnView() {
        // Runs after 500 ms so that the expand posted by headerViewClickedFunc has started. It
        // then scrolls to the signature header.
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, mCustomerSignatureHeaderView.getTop());
                // Scrolling stays locked while the signature is taken, and verifyCustomerSignature
                // unlocks it only after a signature file exists.
                mScrollView.setEnableScrolling(false);
            }
        }, 500);
    }

    /**
     * this method is to implement functionality on click of the continue button in book number view
     */
    private void afterNumberIsBooked() {
        // Marks the book number step complete and moves on to the customer ID step.
        isStepThreeCompleted = true;
        customerIDHeaderViewClickFunc();
    }

    /**
     * this method is to implement functionality on click of the customer signature button
     */
    private void verifyCustomerSignature() {
        if (mCustomerSignatureView != null) {
            // The signature view is asked to save first; the step completes only if it then
            // reports a non-empty file path.
            mCustomerSignatureView.signatureButtonClick();
            if (!ApplicationUtils.Validator.isEmptyOrNull(mCustomerSignatureView.getFilePath())) {
                isStepFiveCompleted = true;
                // Scrolling is unlocked before the fingerprint step opens, since focusOnView
                // locked it.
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
     * this method is to handle success response of sim registration web call
     */
    private void verifySimRegistrationWebCallOnSuccessResponse(final Object dataModel) {

        // Runs on the UI thread because it changes buttons and opens the next step.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dataModel instanceof SawaValidationStepThreeModel && getActivity() != null) {
                    UtilsApp.showSnakeBar(getActivity(), getString(R.string.refresh_status_capital));
                    // Stored so that button3 can send its registration id to the status request.
                    mSawaValidationStepThreeModel = (SawaValidationStepThreeModel) dataModel;
                    //set view to get sawa bakala registration status
                    mTransferOwnershipView.getButton3().setVisibility(View.VISIBLE);
                    // Button2 is made unclickable and tinted grey so the registration cannot be
                    // sent twice.
                    mTransferOwnershipView.getButton2().setClickable(false);
                    mTransferOwnershipView.getButton2().setBackgroundDrawableTint(R.color.btn_app_grey);
                    // Step six is set before transferOwnershipHeaderViewClickFunc, which opens the
                    // last step only when all six are done.
                    isStepSixCompleted = true;
                    transferOwnershipHeaderViewClickFunc();
                } else {
                    //activity null or model instance error
                }
            }
        });
    }

    /**
     * stores the cropped document image path and shows the image
     *
     * @param object :result of the crop
     */
    private void afterCropImageFunc(Object object) {
        // Only a Uri result is used. The path is stored even when it resolves to empty, in which
        // case no image is shown and the step-four gate stays closed.
        try {
            if (object != null) {
                if (object instanceof Uri) {
                    // The Uri is turned into a file path, and that path is what the contract PDF
                    // and the step-four gate use.
                    mDocumentFilePath = ApplicationUtils.File.getPath(getActivity(), (Uri) object);
                    if (!ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
                        mCustomerIDView.setDocumentImage(getActivity(), (Uri) object);
                    }
                }
            } else {
                //object is null
            }
        } catch (Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    /**
     * handles image capture and crop results
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void activityResultFunc(int requestCode, int resultCode, Intent data) {
        LocaleUpdate localeChange = new LocaleUpdate(getActivity(), UtilsApp.getUserLanguageCode(getActivity()));
        switch (requestCode) {
            // Request codes 100 and 200 return a CropParam that is kept for the crop result; any
            // other result object is ignored.
            case 100:
            case 200:
                Object object = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
                if (object != null) {
                    if (object instanceof CropParam) {
                        mCropParam = (CropParam) object;
                    }
                }
                break;
            // Request codes 300 and 400 return the cropped image, which afterCropImageFunc stores
            // and shows.
            case 300:
            case 400:
                Object object1 = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
                afterCropImageFunc(object1);
                break;
            default:
                break;
        }
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, and the image codes are then handled by
        // activityResultFunc.
        super.onActivityResult(requestCode, resultCode, data);
        activityResultFunc(requestCode, resultCode, data);
    }

    /**
     * this method is to handle success response of web calls
     *
     * @param dataModel
     * @param response
     * @param id
     * @param statusCode
     */
    @Override
    public void onSuccess(Object dataModel, String response, int id, int statusCode) {
        ApplicationUtils.Log.d(response);

        // Task ids here must match the taskId passed to each builder: the SIM validation sends 32
        // for a SIM with its number and 28 for one without.
        switch (id) {
            case 28:
                verifySimNumberWebCallOnSuccessResponseStep1();
                break;
            case 32:
                verifySimNumberWebCallOnSuccessResponseStep1(dataModel);
                break;
            case 26:
                // The booking is requested with Object.class, so the parsed body is read as a Map
                // and its "msisdn" entry is taken.
                handleSuccessResponseOfMSISDN(((Map) dataModel).get("msisdn"));
                break;
            case 8:
                linkFingerPrintWebCallSuccessResponse(dataModel);
                break;
            case 15:
                // A successful registration sets the success message and shows it at once in a
                // snackbar with duration -2, the value Android's Snackbar uses for an indefinite
                // duration.
                mMessageForUserStep3 = getString(R.string.success_msg_cancel_mobile_number);
                verifySimRegistrationWebCallOnSuccessResponse(dataModel);
                if (!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3))
                    new Alert.SnackBar(getActivity()).setMessage(mMessageForUserStep3).setDuration(-2).show();
                break;
            case 10:
                // After the cancellation call, the stored message is shown with an action that
                // restarts the screen through TASK_SCREEN_REFRESH.
                if (!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3))
                    new Alert.SnackBar(getActivity()).setMessage(mMessageForUserStep3).setDuration(-2).setListener(this).setUniqueId(TASK_SCREEN_REFRESH).show();
                break;
            case 13:
                getRegistrationStatusWebCallSuccessResponse(dataModel);
                break;
            case 33:
                getSejelOrdersWebCallOnSuccessResponseStep1(dataModel);
                break;
            case 60:
                // Task 60 carries the agent authorisation result that decides whether fingerprint
                // validation is sent.
                handleAgentAuthorisationResponse(dataModel);
                break;
            default:
                ApplicationUtils.Log.e("No event fired");
                break;
        }
    }

    /**
     * this method is to handle error response of web calls
     *
     * @param dataModel
     * @param errorMessage
     * @param id
     * @param statusCode
     */
    @Override
    public void onError(Object dataModel, String errorMessage, int id, int statusCode) {
        ApplicationUtils.Log.d(errorMessage);
        super.onError(dataModel, errorMessage, id, statusCode);
        // When the registration (task 15) fails, the error text is stored so the follow-up
        // cancellation call (task 10) can show it. It dereferences
        // mFingerPrintUpdateModel, so a fingerprint link must have succeeded first.
        switch (id) {
            case 28:
                // A failed SIM validation without number clears both fields and puts focus back on
                // the SIM field.
                resetSimInfoValues();
                mSimInfoView.getMaterialEditTextOne().requestFocus();
                break;
            case 8:
                linkFingerPrintWebCallErrorResponse(dataModel);
                break;
            case 60:
                // Errors of the agent authorisation get no handling beyond the base class.
                break;
            case 15:
                // The error text becomes the message shown when the cancellation call returns.
                mMessageForUserStep3 = errorMessage;
                cancelNICMobileWebCall(mFingerPrintUpdateModel.getIdType(), mFingerPrintUpdateModel.getIdNumber(), mLinkFingerPrintView.getContactNumberEditTextMaterial().getEditText());
                break;
            case 10:
                // The cancellation call's error shows the same registration message and restart
                // action as its success.
                if (!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep3))
                    new Alert.SnackBar(getActivity()).setMessage(mMessageForUserStep3).setDuration(-2).setListener(this).setUniqueId(TASK_SCREEN_REFRESH).show();
                break;
            default:
                ApplicationUtils.Log.e("No event fired");
                break;
        }
    }

    /**
     * this method is to handle pdf callback
     *
     * @param file       input file of pdf
     * @param message    message
     * @param statusCode status code of pdf generation
     */
    @Override
    public void pdfCallBack(File file, int taskId, String message, PdfParam.StatusCode statusCode) {
        ApplicationUtils.Log.i(message);
        // An error shows the generator's message and stops the flow. COMPLETE continues to
        // registration, and other statuses are ignored.
        switch (statusCode) {
            case ERROR:
                //error
                UtilsApp.showSnakeBar(getActivity(), message);
                break;
            case COMPLETE:
                afterCreatePdf(file);
                break;
            default:
                break;
        }
    }

    /**
     * this method is to handle funcationality after pdf creation
     *
     * @param file
     */
    private void afterCreatePdf(File file) {
        // The file is stored before registering, since the registration request sends it as the
        // contract part.
        eSaleContractFile = file;
        registerButClickedFunc();
    }

    /**
     * shows the scanned fingerprint image and its quality
     *
     * @param bitmap :scanned fingerprint image
     */
    @Override
    public void onImage(Bitmap bitmap) {
        // A null bitmap, or a fingerprint view without an image view, resets the fingerprint image
        // and shows a "not detected" snackbar.
        if (bitmap != null && mLinkFingerPrintView.getFingerImageView() != null) {
            mLinkFingerPrintView.getFingerImageView().setImageBitmap(bitmap);
            // The bitmap is both displayed and kept in the view for the later submission.
            mLinkFingerPrintView.setFingerImageBitmap(bitmap);
            ApplicationUtils.Log.i("bitmap :" +
                    bitmap.getByteCount() + "bitmap :" +
                    bitmap.toString());
            ApplicationUtils.Log.i("bitmap Raw :" +
                    ((FPScannerActivity) getActivity()).fingerprintImage.getRawFingerprint());
            if (getActivity() instanceof FPScannerActivity) {
                // The quality value comes from the host activity, and mUtilities decides whether
                // it passes; the quality label shows accepted or rejected in matching colours.
                if (mUtilities.isImageQualityValid(getActivity(), ((FPScannerActivity) getActivity()).getImageQuality())) {
                    mLinkFingerPrintView.getFingerImageQualityTextView().setText(getString(R.string.finger_quality_accepted));
                    mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_accepted));
                } else {
                    mLinkFingerPrintView.getFingerImageQualityTextView().setText(getString(R.string.finger_quality_rejected));
                    mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));
                }
            } else {
                // A host that is not an FPScannerActivity offers no quality value, so the scan is
                // labelled rejected.
                mLinkFingerPrintView.getFingerImageQualityTextView().setText(getString(R.string.finger_quality_rejected));
                mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));
            }
            mLinkFingerPrintView.getFingerImageQualityTextView().setVisibility(View.VISIBLE);
        } else {
            //message if image not detected
            mLinkFingerPrintView.resetFPImage(false);
            // No image was produced, so the user is told to scan again.
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.fingerprint_not_detected);
        }
    }

    /**
     * starts the fingerprint scan once the scanner is plugged in
     */
    @Override
    public void onPluggedDevice() {
        // Called when the scanner is reported as plugged in; the scan starts only when the host is
        // SejelSimRegistrationActivity.
        ApplicationUtils.Log.d("Registration frag -> onPluggedDevice");
        // device is plugged now, so start scanning the fingerprint
        if (getActivity() instanceof SejelSimRegistrationActivity) {
            ((SejelSimRegistrationActivity) getActivity()).scanFingerprintAsynchronously(this);
        }
    }

    /**
     * this method is to handle snackbar action click
     *
     * @param uniqueId id of the action task
     * @param view     snackbar view
     */
    @Override
    public void onSnackBarActionClicked(int uniqueId, View view) {
        switch (uniqueId) {
            // Only the refresh action of the task 10 snackbars restarts the screen; other ids are
            // ignored.
            case TASK_SCREEN_REFRESH:
                resetScreen();
                break;
            default:
                break;
        }
    }

    /**
     * this method is to make book random msisdn web call
     */
    private void postMISIDNCall() {
        // Books a random service number of type "SAWAZiyara" under task 26. It is used only after
        // a SIM validation without number succeeds.
        if (mSimInfoView != null) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("numberType", "SAWAZiyara");
            WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/randomMSISDNBook")
                    .showDialog(true)
                    .taskId(26)
                    .requestParam(params)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(this, Object.class, WebErrorModel.class);
            WebController.apiCall(WebApi.POST_POSTPAID_RANDOM_MSISDN_URL, builder.getApiClient());
        } else {
            //the view is null
        }
    }

    /**
     * shows the booked service number
     *
     * @param msisdn :booked service number
     */
    private void handleSuccessResponseOfMSISDN(final Object msisdn) {
        // The value is stored as text for the registration and cancellation calls, then shown in
        // the book number view with a fixed confirmation text.
        mMsisdin = msisdn.toString();
        mBookNumber.setSelectedNumber("Service Number : " + msisdn.toString());
        mBookNumber.setConfimation("The number has been booked successfully");
    }

    /**
     * stores the selected sejel order and moves to the sim info step
     *
     * @param recyclerView
     * @param view
     * @param position
     * @param model
     */
    @Override
    public void onItemClick(BaseRecyclerView recyclerView, View view, int position, Object model) {
        Log.i(getTag(), String.valueOf(position));
        // Only a click on the row's left image chooses an order; clicks elsewhere in the row are
        // ignored.
        switch (view.getId()) {
            case R.id.sejel_left_image_id:
                // Step one is set before simInfoHeaderViewClickFunc, which opens the SIM step only
                // once an order is chosen.
                isStepOneCompleted = true;
                SejelOrdersModel ordersModel = (SejelOrdersModel) model;
                mSejelId = ordersModel.getSejelId();
                mProductId = ordersModel.getProductId();
                mBundleName = ordersModel.getBundleName();
                simInfoHeaderViewClickFunc();
                break;
            default:
                break;
        }
    }
    /**
     * Acts on the agent status text. "Active" sends the fingerprint validation (task 8),
     * "Suspended" shows the agent message, "Not Authorized" opens the agent fingerprint dialog,
     * and any other status does nothing.
     */
    public void handleAgentAuthorisationResponse(Object dataModel){
        if(dataModel!=null && dataModel instanceof AgentAuthorisationDetailsModel){
            AgentAuthorisationDetailsModel model = (AgentAuthorisationDetailsModel)dataModel;
            switch (model.getAgentStatus()){
                case "Active":
                    //get fp encoded string
                    ((SejelSimRegistrationActivity)getActivity()).setIsCriticalToExit(true);
                    // The host is marked critical to exit before the validation call, which sends
                    // the service number, the last saved token and the SIM number.
                    mLinkFingerPrintView.submitFingerDataWebCallSawaTransfer(mMsisdin,token,mSimNumber, "public/fingerPrintValidation", 8, WebApi.FINGER_PRINT_VALIDATION_URL);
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
    /**
     * Result of the agent fingerprint dialog. A validated agent gets the same fingerprint
     * validation call as an "Active" status, and a rejected one sees an indefinite snackbar with
     * the suspended message.
     */
    @Override
    public void onValidated(boolean isValidated) {
        if(isValidated){
            //call FP validation web call
            ((SejelSimRegistrationActivity) getActivity()).setIsCriticalToExit(true);
            mLinkFingerPrintView.submitFingerDataWebCallSawaTransfer(mMsisdin, token, mSimNumber, "public/fingerPrintValidation", 8, WebApi.FINGER_PRINT_VALIDATION_URL);
        }else{
            //agent is not validated, show the suspended message on snackbar
            new Alert.SnackBar(getActivity()).setMessage(getActivity().getString(R.string.agent_suspended_message)).setDuration(-2).show();
        }
    }
}
