/*
 * Runs the hand-over of an e-store order as a chain of collapsible steps, each a StepHeaderView
 * above a content view, and keeps one content view expanded at a time. The agent first searches
 * orders by national ID. Picking an order stores its numbers and its new-SIM flag, and that flag
 * chooses between two flows. With the flag set to Y, the steps are a customer ID image, a
 * signature, a fingerprint check and registration, ending in an upload of the generated contract
 * PDF. Otherwise the steps are a one-time PIN, an attached contract image and delivery, which
 * wraps that image in a PDF and uploads it. Web answers come back to onSuccess and onError keyed
 * by task id, and together with the click handlers and the PDF callback they set the shared step
 * flags and open the next section.
 */
package sa.com.cyvonor.esales.module.estore;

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
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;
import com.cyvonor.esales.fp.FPScannerActivity;
import com.cyvonor.esales.fp.interfaces.OnFPProcess;
import com.cyvonor.esales.fp.utils.UtilsFPScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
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
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.AgentAuthorisationDetailsModel;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.model.CreateUserOtbBody;
import sa.com.cyvonor.esales.model.EStoreOrdersModel;
import sa.com.cyvonor.esales.model.FingerPrintUpdateModel;
import sa.com.cyvonor.esales.model.OrdersModel;
import sa.com.cyvonor.esales.model.SawaValidationStepThreeModel;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintCallback;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintDialog;
import sa.com.cyvonor.esales.module.reusable.view.CustomerIDSelectionView;
import sa.com.cyvonor.esales.module.reusable.view.CustomerSignatureView;
import sa.com.cyvonor.esales.module.reusable.view.DeliveryView;
import sa.com.cyvonor.esales.module.reusable.view.EStoreOrdersView;
import sa.com.cyvonor.esales.module.reusable.view.FingerPrintLinkView;
import sa.com.cyvonor.esales.module.reusable.view.OtbView;
import sa.com.cyvonor.esales.module.reusable.view.StepHeaderView;
import sa.com.cyvonor.esales.module.reusable.view.TransferOwnershipOptionsView;
import sa.com.cyvonor.esales.pdf.PdfHandler;
import sa.com.cyvonor.esales.pdf.PdfParam;
import sa.com.cyvonor.esales.pdf.PdfUtil;
import sa.com.cyvonor.esales.util.CustomScrollView;
import sa.com.cyvonor.esales.util.UtilsApp;
import sa.com.cyvonor.esales.util.UtilsAppImage;

/**
 * Serves as the click listener for every header and content view, the web and PDF callback, the
 * fingerprint scanner listener through onImage and onPluggedDevice, the order list's item listener
 * and the agent fingerprint dialog's callback.
 */
public class EStoreDeliveryFragment extends EsalesBaseFragment implements PdfHandler.Callback, OnFPProcess, BaseRecyclerViewAdapter.OnItemClickListener, AgentFingerPrintCallback {
    /**
     * Passed as the task id to generatePDF. pdfCallBack branches on the status code only and never
     * reads the id it gets back.
     */
    private static final int TASK_GENERATE_PDF = 111;

    /**
     * The section expanded last in this fragment. headerViewClickedFunc compares against it to skip
     * re-expanding the same view.
     */
    private View mExpandedView;

    /**
     * Value of an order's new-SIM flag that selects the ID, signature and fingerprint flow. Every
     * check ignores case except the one in onItemClick, which needs an exact match.
     */
    private static String YES = "Y";

    @Bind(R.id.estore_frag_otb_header_view)
    StepHeaderView mOTBHeaderView;
    @Bind(R.id.estore_frag_otb_view)
    OtbView mOTBView;
    @Bind(R.id.estore_frag_customer_signature_header_view)
    StepHeaderView mCustomerSignatureHeaderView;
    @Bind(R.id.estore_frag_customer_signature_view)
    CustomerSignatureView mCustomerSignatureView;
    @Bind(R.id.registration_frag_sim_info_header_view)
    StepHeaderView mCustomerOrderHeaderView;
    @Bind(R.id.customer_id_info_header_view)
    StepHeaderView mCustomerIdHeaderView;
    @Bind(R.id.registration_frag_link_fingerprint_header_view)
    StepHeaderView mLinkFingerPrintHeaderView;
    @Bind(R.id.registration_frag_transfer_owner_header_view)
    StepHeaderView mTransferOwnershipHeaderView;

    @Bind(R.id.registration_frag_sim_info_view)
    EStoreOrdersView mCustomerOrderView;
    @Bind(R.id.customer_id_frag_view)
    CustomerIDSelectionView mCustomerIdView;
    @Bind(R.id.registration_frag_link_fingerprint_view)
    FingerPrintLinkView mLinkFingerPrintView;
    @Bind(R.id.registration_frag_transfer_owner_view)
    TransferOwnershipOptionsView mTransferOwnershipView;

    @Bind(R.id.estore_frag_Delivery_view)
    DeliveryView mDeliveryView;
    @Bind(R.id.estore_frag_Delivery_header_view)
    StepHeaderView mDeliveryHeaderView;

    @Bind(R.id.registration_frag_scroll_view)
    CustomScrollView mScrollView;

    @Bind(R.id.registration_frag_mobile_number_txt)
    BaseTextView mMobileNumber;

    @Bind(R.id.estore_order_list)
    BaseRecyclerView mEStoreList;


    /**
     * Snack-bar text for the delivery or registration call (task 17). onSuccess sets it to the
     * success string, and onError stores the server's error message here.
     */
    String mMessageForUserStep4 = "";
    /**
     * Path of the image attached in the customer ID section: the ID document in the new-SIM flow
     * and the contract otherwise. afterCropImageFunc sets it and the cross button clears it. The
     * step-two check requires it, and both PDF builders read it.
     */
    String mDocumentFilePath = null;
    /**
     * Response model of the registration call in the new-SIM flow, stored on the UI thread after
     * success.
     */
    SawaValidationStepThreeModel mSawaValidationStepThreeModel = null;
    private CropParam mCropParam;
    /**
     * Token sent with the fingerprint submission. It starts empty and is replaced only by an error
     * response whose match flag is FALSE, so the next submission carries the server's token.
     */
    private String token = "";
    /**
     * National ID typed in the search form. The order search, the fingerprint submission and the
     * registration call all send it.
     */
    private String mIDNumber = "";
    /**
     * mMsisdin, mImsi and mOrderNumber are copied from the chosen order in onItemClick. The
     * registration and fingerprint calls send them, and the delivery call sends the order number.
     */
    private String mMsisdin = "";
    private String mImsi = "";
    private String mOrderNumber = "";
    /**
     * Contract PDF uploaded as the contract part of the task 17 call. createPDF sets it in the
     * delivery flow and afterCreatePdf sets it in the new-SIM flow; the view-contract button opens
     * it when it is not null.
     */
    private File eSaleContractFile;
    private UtilsAppImage mUtilities = new UtilsAppImage();
    /**
     * Step flags shared by both flows. Step one means an order was picked. In the new-SIM flow,
     * two, three and four mean ID image, signature and registration done. Otherwise, two means the
     * PIN was verified, three the contract was attached and four the delivery succeeded.
     */
    private boolean isStepOneCompleted = false;
    private boolean isStepTwoCompleted = false;
    private boolean isStepThreeCompleted = false;
    private boolean isStepfourCompleted = false;
    /**
     * Created on the first search result only and reused afterwards, so later searches just
     * replace its list.
     */
    private EStoreOrdersAdapter eStoreOrdersAdapter = null;
    /**
     * Fingerprint response from task 8. Registration, the customer name and nationality display,
     * and the generated contract all read it, and sawaSimRegistrationWebCall does nothing while it
     * is null.
     */
    private FingerPrintUpdateModel mFingerPrintUpdateModel;
    /**
     * Null until an order is picked in onItemClick. Every method that calls equalsIgnoreCase on it
     * needs an order to have been chosen first.
     */
    private String newSimFlag;
    /**
     * Mobile contact of the chosen order; the PIN and SMS requests are sent to it.
     */
    private String mobileNumber;
    /**
     * PIN made by createPinCode and compared with the typed PIN in verifyOTBpin.
     */
    private String mPin;

    public static EStoreDeliveryFragment init() {
        return new EStoreDeliveryFragment();
    }

    /**
     * Builds the view only on the first call and returns the cached mView afterwards, so the step
     * state survives later requests for the view. ButterKnife.bind has to run before any bound
     * field is touched below. The method ends with the order search section expanded and its
     * header highlighted as step 1.
     */
    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            verifyPermission();
            mView = inflater.inflate(R.layout.estore_frag, null);
            ButterKnife.bind(this, mView);
            addClickListener();
            // Scrolling starts enabled. The ID step turns it off when it opens the signature
            // section, and a successful signature turns it back on.
            mScrollView.setEnableScrolling(true);
            final LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            mEStoreList.setHasFixedSize(true);
            mEStoreList.setLayoutManager(llm);
            // An image id of 0 keeps the header's current icon, so this call only sets and shows
            // the title.
            setCustomerOrderHeaderValues(getString(R.string.customer_order), 0);
            getCustomerOrdersView();
            resetTextColorHeaderTextView();
            // At this point mExpandedView is still null, so headerViewClickedFunc does not skip
            // the order view.
            headerViewClickedFunc(mCustomerOrderView);
            selectedHeaderView(R.id.registration_frag_sim_info_header_view);
        }
        return mView;
    }

    /**
     * Asks for storage and camera permissions together under request code 200.
     * onRequestPermissionsResult only forwards the result, so the image-attach click checks again
     * with isPermissionVerified and asks once more if anything is still denied.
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
     * Every click lands in onClick, which dispatches by view id. The signature view is not
     * registered here; initCustomerSignatureView registers it once a new-SIM order is picked.
     */
    private void addClickListener() {
        mCustomerOrderHeaderView.setOnClickListener(this);
        mCustomerSignatureHeaderView.setOnClickListener(this);
        mLinkFingerPrintHeaderView.setOnClickListener(this);
        mTransferOwnershipHeaderView.setOnClickListener(this);
        mCustomerIdHeaderView.setOnClickListener(this);
        mOTBHeaderView.setOnClickListener(this);
        mDeliveryHeaderView.setOnClickListener(this);
        mCustomerOrderView.setOnClickListener(this);
        mLinkFingerPrintView.setOnClickListener(this);
        mTransferOwnershipView.setOnClickListener(this);
        mCustomerIdView.setOnClickListener(this);
        mOTBView.setOnClickListener(this);
        mDeliveryView.setOnClickListener(this);

    }

    /**
     * A non-empty text both shows the header and sets its title, while an empty or null text
     * leaves both as they are. An imageResId of 0 leaves the icon unchanged, and a null header is
     * only logged. The setter methods below follow the same pattern for their own headers.
     */
    private void setCustomerOrderHeaderValues(String text, int imageResId) {
        if (mCustomerOrderHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mCustomerOrderHeaderView.setVisibility(View.VISIBLE);
                mCustomerOrderHeaderView.setText(text);
            }
            if (imageResId != 0)
                mCustomerOrderHeaderView.setImageRes(imageResId);
        } else
            ApplicationUtils.Log.d("setSimHeaderValues -> customer order header view is null");
    }

    /**
     * Same pattern for the OTB header, which onItemClick sets when the chosen order is not a new
     * SIM.
     */
    private void setOtbHeaderValues(String text, int imageResId) {
        if (mOTBHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mOTBHeaderView.setVisibility(View.VISIBLE);
                mOTBHeaderView.setText(text);
            }
            if (imageResId != 0)
                mOTBHeaderView.setImageRes(imageResId);
        } else
            ApplicationUtils.Log.d("setCustomerSignatureHeaderValues -> customer signature header view is null");
    }

    /**
     * Same pattern for the delivery header, which is set only in the flow without a new SIM.
     */
    private void setDeliveryHeaderValues(String text, int imageResId) {
        if (mDeliveryHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mDeliveryHeaderView.setVisibility(View.VISIBLE);
                mDeliveryHeaderView.setText(text);
            }
            if (imageResId != 0)
                mDeliveryHeaderView.setImageRes(imageResId);
        } else
            ApplicationUtils.Log.d("setCustomerSignatureHeaderValues -> customer signature header view is null");
    }

    /**
     * Same pattern for the signature header, which is set only in the new-SIM flow.
     */
    private void setCustomerSignatureHeaderValues(String text, int imageResId) {
        if (mCustomerSignatureHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mCustomerSignatureHeaderView.setVisibility(View.VISIBLE);
                mCustomerSignatureHeaderView.setText(text);
            }
            if (imageResId != 0)
                mCustomerSignatureHeaderView.setImageRes(imageResId);
        } else
            ApplicationUtils.Log.d("setCustomerSignatureHeaderValues -> customer signature header view is null");
    }

    /**
     * Same pattern for the customer ID header. Its title is the customer ID in the new-SIM flow
     * and the contract otherwise.
     */
    private void setCustomerIDHeaderValues(String text, int imageResId) {
        if (mCustomerIdHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mCustomerIdHeaderView.setVisibility(View.VISIBLE);
                mCustomerIdHeaderView.setText(text);
            }
            if (imageResId != 0)
                mCustomerIdHeaderView.setImageRes(imageResId);
        } else
            ApplicationUtils.Log.d("setSimHeaderValues -> customer order header view is null");
    }

    /**
     * Same pattern for the fingerprint header, titled as SIM registration in the new-SIM flow.
     */
    private void setLinkFingerprintHeaderValues(String text, int imageResId) {
        if (mLinkFingerPrintHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mLinkFingerPrintHeaderView.setVisibility(View.VISIBLE);
                mLinkFingerPrintHeaderView.setText(text);
            }
            if (imageResId != 0)
                mLinkFingerPrintHeaderView.setImageRes(imageResId);
        } else
            ApplicationUtils.Log.d("setLinkFingerprintHeaderValues -> link finger print header view is null");
    }

    /**
     * Same pattern for the transfer-ownership header, titled as network registration in the
     * new-SIM flow.
     */
    private void setSimTransferOwnerHeaderValues(String text, int imageResId) {
        if (mTransferOwnershipHeaderView != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                mTransferOwnershipHeaderView.setVisibility(View.VISIBLE);
                mTransferOwnershipHeaderView.setText(text);
            }
            if (imageResId != 0)
                mTransferOwnershipHeaderView.setImageRes(imageResId);
        } else
            ApplicationUtils.Log.d("setSimTransferOwnerHeaderValues -> sim transfer ownership header view is null");
    }

    /**
     * Chooses which sections to collapse by matching the runtime class of each content view
     * against the view about to expand. It never collapses that view itself, because the caller
     * expands it right afterwards. For example, expanding mDeliveryView collapses the order, OTB
     * and customer ID views, which are the other sections of the delivery flow. Each content view
     * has a distinct class, so exactly one branch matches a content view; anything else falls
     * through to the last branch.
     */
    private void collapseAllViews(Object expandedView) {
        if (mCustomerOrderView.getClass().isInstance(expandedView)) {
            collapseView(mLinkFingerPrintView);
            collapseView(mTransferOwnershipView);
            collapseView(mCustomerIdView);
            collapseView(mCustomerSignatureView);
            collapseView(mOTBView);
            collapseView(mDeliveryView);
        } else if (mLinkFingerPrintView.getClass().isInstance(expandedView)) {
            collapseView(mCustomerOrderView);
            collapseView(mTransferOwnershipView);
            collapseView(mCustomerIdView);
            collapseView(mCustomerSignatureView);
        } else if (mTransferOwnershipView.getClass().isInstance(expandedView)) {
            collapseView(mLinkFingerPrintView);
            collapseView(mCustomerOrderView);
            collapseView(mCustomerIdView);
            collapseView(mCustomerSignatureView);
        } else if (mCustomerIdView.getClass().isInstance(expandedView)) {

            // The customer ID view belongs to both flows, so the branch reads newSimFlag, which
            // must already be set. Without a new SIM, only the order and OTB sections sit beside
            // it in that flow.
            if (newSimFlag.equalsIgnoreCase(YES)) {
                collapseView(mLinkFingerPrintView);
                collapseView(mCustomerOrderView);
                collapseView(mTransferOwnershipView);
                collapseView(mCustomerSignatureView);
            } else {
                collapseView(mCustomerOrderView);
                collapseView(mOTBView);
            }
        } else if (mCustomerSignatureView.getClass().isInstance(expandedView)) {

            collapseView(mCustomerOrderView);
            collapseView(mLinkFingerPrintView);
            collapseView(mCustomerIdView);
            collapseView(mTransferOwnershipView);
        } else if (mOTBView.getClass().isInstance(expandedView)) {

            collapseView(mCustomerOrderView);
        } else if (mDeliveryView.getClass().isInstance(expandedView)) {

            collapseView(mCustomerOrderView);
            collapseView(mOTBView);
            collapseView(mCustomerIdView);
        } else {
            collapseView(mLinkFingerPrintView);
            collapseView(mCustomerOrderView);
            collapseView(mTransferOwnershipView);
            collapseView(mCustomerIdView);
            collapseView(mCustomerSignatureView);
        }
    }

    /**
     * Skips null views and only logs animation errors, so one failed collapse does not stop the
     * rest of collapseAllViews.
     */
    private void collapseView(View collapseView) {
        if (collapseView != null) {
            try {
                ApplicationUtils.Animation.collapse(collapseView);
            } catch (Exception e) {
                ApplicationUtils.Log.e(e.getMessage());
            }
        } else
            ApplicationUtils.Log.d("collapseView -> view is null");
    }

    /**
     * Shows the customer ID view's document area on every expansion, whichever section opens.
     * mExpandedView changes only when the expand animation starts without an exception, so a
     * failed expand leaves the previous record in place.
     */
    private void expandView(View expandView) {
        mCustomerIdView.displayDocumentView(true);
        if (expandView != null) {
            try {
                ApplicationUtils.Animation.expand(expandView);
                mExpandedView = expandView;
            } catch (Exception e) {
                ApplicationUtils.Log.e(e.getMessage());
            }
        } else
            ApplicationUtils.Log.d("expandView -> view is null");
    }

    /**
     * Does nothing when the clicked view is already the one recorded as expanded, so clicking an
     * open section again does not replay its animation. Otherwise the other sections collapse at
     * once and the expansion follows.
     */
    private void headerViewClickedFunc(final View clickedView) {
        if (mExpandedView != clickedView) {
            collapseAllViews(clickedView);
            // Posting with a delay of 0 runs expandView on a later turn of the main looper, after
            // the collapse calls and the current click have finished. Two calls made before that
            // post runs both see the old mExpandedView.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    expandView(clickedView);
                }
            }, 0);
        }
    }

    /**
     * Greys the titles of six headers. The delivery header is not among them, and this runs only
     * in initUI.
     */
    private void resetTextColorHeaderTextView() {
        mCustomerOrderHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerIdHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mOTBHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
        mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.btn_app_grey));
    }

    /**
     * Highlights one header in black and sets its step number, then marks the earlier steps of its
     * flow as done. It never greys the other headers, so a header picked earlier stays black.
     * Numbering in the new-SIM flow is order 1, ID 2, signature 3, fingerprint 4, transfer 5; the
     * other flow uses order 1, OTB 2, contract 3, delivery 4.
     */
    private void selectedHeaderView(int resId) {
        switch (resId) {
            case R.id.registration_frag_sim_info_header_view:
                mCustomerOrderHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerOrderHeaderView.setImageOnSelectedStep(1);
                break;
            case R.id.customer_id_info_header_view:

                // The same customer ID header is step 2 of the new-SIM flow and step 3, after OTB,
                // of the other flow, so newSimFlag must be set before this case runs.
                if (newSimFlag.equalsIgnoreCase(YES)) {
                    mCustomerIdHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    mCustomerIdHeaderView.setImageOnSelectedStep(2);
                    mCustomerOrderHeaderView.setImageOnCompletedStep();
                } else {
                    mCustomerIdHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    mCustomerIdHeaderView.setImageOnSelectedStep(3);
                    mCustomerOrderHeaderView.setImageOnCompletedStep();
                    mOTBHeaderView.setImageOnCompletedStep();
                }
                break;
            case R.id.estore_frag_customer_signature_header_view:

                mCustomerSignatureHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mCustomerSignatureHeaderView.setImageOnSelectedStep(3);
                mCustomerOrderHeaderView.setImageOnCompletedStep();
                mCustomerIdHeaderView.setImageOnCompletedStep();
                break;
            case R.id.registration_frag_link_fingerprint_header_view:

                mLinkFingerPrintHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mLinkFingerPrintHeaderView.setImageOnSelectedStep(4);
                mCustomerSignatureHeaderView.setImageOnCompletedStep();
                mCustomerOrderHeaderView.setImageOnCompletedStep();
                mCustomerIdHeaderView.setImageOnCompletedStep();
                break;
            case R.id.estore_frag_otb_header_view:

                mOTBHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mOTBHeaderView.setImageOnSelectedStep(2);
                mCustomerOrderHeaderView.setImageOnCompletedStep();
                break;
            case R.id.registration_frag_transfer_owner_header_view:

                mTransferOwnershipHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mTransferOwnershipHeaderView.setImageOnSelectedStep(5);
                mCustomerOrderHeaderView.setImageOnCompletedStep();
                mLinkFingerPrintHeaderView.setImageOnCompletedStep();
                mCustomerIdHeaderView.setImageOnCompletedStep();
                // Fills the customer name and nationality from the fingerprint model when that
                // model is already present.
                setCustomerInformation();
                break;
            case R.id.estore_frag_Delivery_header_view:

                mDeliveryHeaderView.getTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                mDeliveryHeaderView.setImageOnSelectedStep(4);
                mCustomerOrderHeaderView.setImageOnCompletedStep();
                mCustomerIdHeaderView.setImageOnCompletedStep();
                mOTBHeaderView.setImageOnCompletedStep();
                break;
            default:
                break;
        }
    }

    /**
     * Turns the shared number-input view into the order search form: a hint and a maximum length
     * for each field, the search button label, no cancel button and the customer ID document
     * caption.
     */
    private void getCustomerOrdersView() {
        if (mCustomerOrderView != null) {
            mCustomerOrderView.setHintOnEditText1AndEditText(getString(R.string.id_number), getString(R.string.puk2_number));
            mCustomerOrderView.setMaxLenghtOnEditText1AndEditText2(getResources().getInteger(R.integer.sim_number_length), getResources().getInteger(R.integer.puk2_number_length));
            mCustomerOrderView.setSubmitButtonText(getString(R.string.get_customer_orders_capital));
            mCustomerOrderHeaderView.setImageOnPreCompletionStep(1);
            mCustomerOrderView.getCancelButton().setVisibility(View.GONE);
            mCustomerOrderView.getDocumentImageHeaderTextView().setText(getString(R.string.customer_id));
        }
    }

    /**
     * Handles the cancel button: it shows both fields again, clears only the second one and
     * relabels the submit button.
     */
    private void resetNumberVerificationView() {
        if (mCustomerOrderView != null) {
            mCustomerOrderView.setSubmitButtonText(getString(R.string.validate_sawa_sim_capital));
            mCustomerOrderView.getMaterialEditTextOne().setVisibility(View.VISIBLE);
            mCustomerOrderView.getMaterialEditTextTwo().setText("");
            mCustomerOrderView.getMaterialEditTextTwo().setVisibility(View.VISIBLE);
            mCustomerOrderView.getCancelButton().setVisibility(View.GONE);
        }
    }

    /**
     * Button 1 opens the contract, and buttons 2 and 3 start hidden, so registration in this flow
     * starts from afterCreatePdf rather than from a click.
     */
    private void initTransferOwnershipView() {
        if (mTransferOwnershipView != null) {
            mTransferOwnershipView.setButton1Text(getString(R.string.view_contract_capital));
            mTransferOwnershipView.setButton2Text(getString(R.string.register_sawa_sim_capital));
            mTransferOwnershipView.setButton3Text(getString(R.string.refresh_status_capital));
            mTransferOwnershipView.getButton3().setVisibility(View.GONE);
            mTransferOwnershipHeaderView.setImageOnPreCompletionStep(5);
            mTransferOwnershipView.getButton2().setVisibility(View.GONE);
        }
    }

    /**
     * Sets the pre-completion icon to step 2 or 3 depending on the flow. Only in the flow without
     * a new SIM does it relabel the add-document text, so the user attaches a contract instead of
     * an ID.
     */
    private void initCDustomerIdView() {
        if (mCustomerIdView != null) {
            if (newSimFlag.equalsIgnoreCase(YES)) {
                mCustomerIdHeaderView.setImageOnPreCompletionStep(2);
            } else {
                mCustomerIdHeaderView.setImageOnPreCompletionStep(3);
                mCustomerIdView.getDocumentAddTextView().setText(getString(R.string.attach_contract));
            }
        }
    }

    /**
     * Gives the OTB header its step 2 icon and registers its click again; addClickListener already
     * registered it.
     */
    private void initOTBView() {
        if (mOTBHeaderView != null) {
            mOTBHeaderView.setImageOnPreCompletionStep(2);
            mOTBHeaderView.setOnClickListener(this);
        }
    }

    /**
     * Gives the delivery header its step 4 icon and registers its click again.
     */
    private void initDeliveryView() {
        if (mDeliveryHeaderView != null) {
            mDeliveryHeaderView.setImageOnPreCompletionStep(4);
            mDeliveryHeaderView.setOnClickListener(this);
        }
    }

    /**
     * The signature content view gets its click listener here rather than in addClickListener, so
     * its signature button reaches onClick only after a new-SIM order is picked.
     */
    private void initCustomerSignatureView() {
        if (mCustomerSignatureView != null) {
            mCustomerSignatureHeaderView.setImageOnPreCompletionStep(3);
            mCustomerSignatureView.setOnClickListener(this);
        }
    }

    /**
     * Fills the ID type choices from the e_store_id_type string array and passes the scroll view
     * and this fragment to the fingerprint view. It then sets the step 4 icon and the submit
     * label.
     */
    private void initLinkFingerPrintView() {
        if (mLinkFingerPrintView != null) {
            List<String> list = new ArrayList<String>();
            Collections.addAll(list, getActivity().getResources().getStringArray(R.array.e_store_id_type));
            mLinkFingerPrintView.setModuleId(11);
            mLinkFingerPrintView.setIdTypeAdapter(getActivity(), list);
            mLinkFingerPrintView.applyValues(getActivity(), mScrollView, this);
            mLinkFingerPrintHeaderView.setImageOnPreCompletionStep(4);
            mLinkFingerPrintView.setmSubmitButtonText(getString(R.string.register_sawa_sim_capital));
        }
    }

    /**
     * The order search section can open only until an order is picked. After that, the click shows
     * an error instead.
     */
    private void customerOrderHeaderViewClickFunc() {
        if (!isStepOneCompleted) {
            selectedHeaderView(R.id.registration_frag_sim_info_header_view);
            headerViewClickedFunc(mCustomerOrderView);
        } else
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_order_step_is_completed);
    }

    /**
     * Opens the ID or contract section. In the new-SIM flow it needs step one and refuses once
     * step two is done. In the other flow it needs step two, the verified PIN, and refuses once
     * step three is done. onItemClick and PIN verification call it directly to move forward.
     */
    private void customerHeaderViewClickFunc() {

        if (newSimFlag.equalsIgnoreCase(YES)) {
            if (isStepOneCompleted && isStepTwoCompleted) {
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_completed);
            } else if (isStepOneCompleted) {
                // The fingerprint header becomes visible as soon as the ID step opens, ahead of
                // its own step.
                mLinkFingerPrintHeaderView.setVisibility(View.VISIBLE);
                selectedHeaderView(R.id.customer_id_info_header_view);
                headerViewClickedFunc(mCustomerIdView);

            } else
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_order_step_is_not_completed);
        } else {
            if (isStepTwoCompleted && isStepThreeCompleted) {
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_contract_scan_step_is_completed);
            } else if (isStepTwoCompleted) {
                selectedHeaderView(R.id.customer_id_info_header_view);
                headerViewClickedFunc(mCustomerIdView);
            } else
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_order_step_is_not_completed);
        }
    }

    /**
     * The OTB section opens only until the PIN is verified; it does not check step one.
     */
    private void otbHeaderViewClickFunc() {
        if (!isStepTwoCompleted) {
            selectedHeaderView(R.id.estore_frag_otb_header_view);
            headerViewClickedFunc(mOTBView);
        } else
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_otb_completed);
    }

    /**
     * The delivery section opens while step four is not done; it checks no earlier step.
     */
    private void deliveryHeaderViewClickFunc() {
        if (!isStepfourCompleted) {
            selectedHeaderView(R.id.estore_frag_Delivery_header_view);
            headerViewClickedFunc(mDeliveryView);
        } else
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_order_step_is_completed);
    }

    /**
     * Needs step one and step two (the ID image). It refuses once step three (the signature) is
     * also done.
     */
    private void customerSignatureHeaderViewClickFunc() {
        if (isStepOneCompleted) {
            if (isStepTwoCompleted && isStepThreeCompleted) {
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_is_completed);
            } else if (isStepTwoCompleted) {
                selectedHeaderView(R.id.estore_frag_customer_signature_header_view);
                headerViewClickedFunc(mCustomerSignatureView);

            } else
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_not_completed);
        } else
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_order_step_is_not_completed);
    }

    /**
     * Needs steps one to three. It refuses when step four is also done, and it moves focus to the
     * ID number field once the section opens.
     */
    private void fingerprintHeaderViewClickFunc() {
        if (isStepOneCompleted) {
            if ((isStepTwoCompleted)) {
                if (isStepThreeCompleted && isStepfourCompleted) {
                    UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_link_fingerprint_step_is_completed);
                } else if (isStepThreeCompleted) {
                    selectedHeaderView(R.id.registration_frag_link_fingerprint_header_view);
                    headerViewClickedFunc(mLinkFingerPrintView);
                    mLinkFingerPrintView.getIdNumberEditTextMaterial().requestFocus();
                } else
                    UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
            } else
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_not_completed);
        } else
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_id_scan_step_is_not_completed);
    }

    /**
     * Opens the transfer section only when all four flags are set, which in the new-SIM flow
     * happens only after registration succeeds.
     */
    private void transferOwnershipHeaderViewClickFunc() {
        if (isStepOneCompleted) {
            if (isStepTwoCompleted) {
                if (isStepThreeCompleted) {
                    if (isStepfourCompleted) {
                        selectedHeaderView(R.id.registration_frag_transfer_owner_header_view);
                        headerViewClickedFunc(mTransferOwnershipView);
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
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_order_step_not_completed);
        }
    }

    private void numberVerificationSubmitButtonClickedFunc() {
        if (mCustomerOrderView != null)
            submitPinCodeBtnClickedFunc();
    }

    private void numberVerificationCancelButtonClickedFunc() {
        if (mCustomerOrderView != null)
            resetNumberVerificationView();
    }

    /**
     * Reads the national ID before validating it. Only a valid number hides the keyboard and
     * starts the order search (task 16), whose result fills the list.
     */
    private void submitPinCodeBtnClickedFunc() {
        if (mCustomerOrderView != null) {
            mIDNumber = mCustomerOrderView.getMaterialEditTextOneText();
            if (mCustomerOrderView.validateSimNumber(getActivity())) {
                ApplicationUtils.System.hideSoftInput(mCustomerOrderView.getMaterialEditTextOne());
                getOrdersDetailWebCall();
            }
        }
    }

    /**
     * Clears both search fields after a failed order search.
     */
    private void resetSimInfoValues() {
        if (mCustomerOrderView != null) {
            mCustomerOrderView.getMaterialEditTextOne().setText("");
            mCustomerOrderView.getMaterialEditTextTwo().setText("");
        }
    }

    /**
     * Launches EStoreDeliveryActivity through ActivityManager with the START_FINISH type. It is
     * posted through a Handler so it runs after the snack-bar action callback returns, and any
     * failure is only logged.
     */
    private void resetScreen() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    new ActivityManager.Builder(getActivity())
                            .setActivityType(ActivityParam.ActivityType.START_FINISH)
                            .setClass(EStoreDeliveryActivity.class)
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
     * The base class sees every click first. The switch then routes header ids to their step
     * checks and button ids inside the content views to their actions; an unknown id does nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.registration_frag_sim_info_header_view:
                customerOrderHeaderViewClickFunc();
                break;
            case R.id.customer_id_info_header_view:
                customerHeaderViewClickFunc();
                break;
            case R.id.number_verification_view_button:
                numberVerificationSubmitButtonClickedFunc();
                break;
            case R.id.estore_frag_customer_signature_header_view:
                customerSignatureHeaderViewClickFunc();
                break;
            case R.id.estore_frag_otb_header_view:
                otbHeaderViewClickFunc();
                break;
            case R.id.customer_signature_view_signature_button:
                verifyCustomerSignature();
                break;
            case R.id.registration_frag_link_fingerprint_header_view:
                fingerprintHeaderViewClickFunc();
                break;
            case R.id.registration_frag_transfer_owner_header_view:
                transferOwnershipHeaderViewClickFunc();
                break;
            case R.id.fingerprint_link_view_submit_btn:
                linkFingerPrintWebCall();
                break;
            case R.id.fingerprint_link_view_finger_img:
            case R.id.fingerprint_link_view_finger_scan_txt:
                scanFingerPrintOnButtonClick();
                break;
            case R.id.number_verification_view_cancel_button:
                numberVerificationCancelButtonClickedFunc();
                break;
            // The document submit button completes the ID step in the new-SIM flow or the contract
            // step otherwise; no request is sent.
            case R.id.number_verification_view_img_submit_btn:
                verifySimNumberWebCallOnSuccessResponseStep2();
                break;
            case R.id.transfer_ownership_options_view_button1:
                if (eSaleContractFile != null)
                    PdfUtil.openPdfIntent(getActivity(), eSaleContractFile);
                break;
            case R.id.transfer_ownership_options_view_button2:
                registerButClickedFunc();
                break;
            // Removing the attached image clears the path, so the step-two check fails until a new
            // image is attached.
            case R.id.number_verification_view_cross_img:
                mDocumentFilePath = null;
                mCustomerIdView.resetDocumentViews();
                break;
            // Opens the image chooser only when all three permissions are granted; otherwise it
            // asks for them again and the user must click again.
            case R.id.number_verification_view_img:
            case R.id.number_verification_view_img_add_btn:
                if (isPermissionVerified()) {
                    mUtilities.choseDeviceImageDialog(getActivity());
                } else verifyPermission();
                break;
            // The contract PDF is written synchronously first, so the upload below reads the file
            // it just produced. If writing fails, eSaleContractFile is null and nothing is sent.
            case R.id.deliver_button:
                createPDF();
                if (eSaleContractFile != null)
                    orderDeliveryWebCall();
                break;
            case R.id.send_otb_button:
                sendOTP();
                break;
            case R.id.otb_button:
                verifyOTP();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the three permissions through PackageManager for the fixed package string and returns
     * true only when all three are granted.
     */
    private boolean isPermissionVerified() {
        int read_permission = 0, write_permission = 0, camera_permission = 0;
        PackageManager objPkmanager = getActivity().getPackageManager();
        read_permission = objPkmanager.checkPermission("android.permission.READ_EXTERNAL_STORAGE", "sa.com.cyvonor.esales");
        write_permission = objPkmanager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "sa.com.cyvonor.esales");
        camera_permission = objPkmanager.checkPermission("android.permission.CAMERA", "sa.com.cyvonor.esales");

        boolean isReadPermissionChecked = read_permission == PackageManager.PERMISSION_GRANTED;
        boolean isWritePermissionChecked = write_permission == PackageManager.PERMISSION_GRANTED;
        boolean isCameraPermissionChecked = camera_permission == PackageManager.PERMISSION_GRANTED;

        if (isReadPermissionChecked && isWritePermissionChecked && isCameraPermissionChecked) {
            return true;
        }
        return false;
    }

    /**
     * Scanning works only when the host activity is an FPScannerActivity. A connected scanner
     * starts an asynchronous scan whose image arrives in onImage; otherwise the activity is asked
     * to check scanner permission, and any other host only logs.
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
     * Sends nothing while the fingerprint form fails its own checks. When it passes, the agent
     * authorisation request goes out, and an answer under task 60 reaches
     * handleAgentAuthorisationResponse.
     */
    private void linkFingerPrintWebCall() {
        if (mLinkFingerPrintView.submitButtonFunc()) {
            mLinkFingerPrintView.getAgentAuthorisation(this);
        }
    }

    /**
     * Searches the orders for the typed national ID as task 16. The ID type is derived from the
     * number itself, and the status comes from the agent details in the cache. The order of the
     * LinkedHashMap is the order in which the parameters are added.
     */
    private void getOrdersDetailWebCall() {
        WebUtils webUtils = new WebUtils();
        AgentDetailModel agentDetailModel = webUtils.getAgentDetailFromCache(getActivity());
        if (mCustomerOrderView != null) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("nationalId", mIDNumber);
            params.put("idType", mUtilities.getIdTypeAccordingToIdNumberEStoreOrders(getActivity(), mIDNumber));
            params.put("status", agentDetailModel.getStatus());
            WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/eStoreOrders")
                    .showDialog(true)
                    .taskId(16)
                    .requestParam(params)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(this,
                            EStoreOrdersModel.class,
                            WebErrorModel.class
                    );

            WebController.apiCall(WebApi.ESTORE_ORDERS, builder.getApiClient());
        }
    }

    private void registerButClickedFunc() {
        sawaSimRegistrationWebCall();
    }

    /**
     * Registration call of the new-SIM flow, task 17. It sends the order numbers together with the
     * token, transaction id and finger index from the fingerprint response as JSON, and the
     * contract PDF as a multipart part. It is only logged when no fingerprint response is stored
     * yet.
     */
    private void sawaSimRegistrationWebCall() {
        if (mTransferOwnershipView != null) {
            if (mFingerPrintUpdateModel != null) {

                Map<String, Object> params = new LinkedHashMap<>();
                // Strips one leading zero from the MSISDN, so "0123" is sent as "123"; a number
                // without a leading zero is sent unchanged.
                params.put("msisdn", ApplicationUtils.Validator.removeStart(mMsisdin, "0"));
                params.put("imsi", mImsi);
                params.put("nationalId", mIDNumber);
                params.put("orderNumber", mOrderNumber);
                params.put("token", mFingerPrintUpdateModel.getToken());
                params.put("tccTransactionId", mFingerPrintUpdateModel.getTccTransactionId());
                params.put("fingerIndex", mFingerPrintUpdateModel.getFingerIndex());

                Map<String, Object> requestParam = new LinkedHashMap<>();
                requestParam.put("contract", eSaleContractFile);

                WebCallMultiPartWithJson webCall = new WebCallMultiPartWithJson().
                        addUrl(getActivity(), "public/eStoreOrderDelivery")
                        .showDialog(true)
                        .taskId(17)
                        .requestParam(params)
                        .requestPartMapParam(requestParam)
                        .httpType(WebParam.HttpType.POST)
                        .headerParam(WebController.
                                getFingerApiHeader(getActivity(),
                                        mLinkFingerPrintView.getAgentDetail()))
                        .callback(this,
                                SawaValidationStepThreeModel.class,
                                WebErrorModel.class
                        );
                webCall.build();

            } else
                ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
        }
    }

    /**
     * Delivery call of the other flow. It uses the same endpoint and task id 17 as registration
     * but sends only the order number and the contract PDF. The headers still come from the
     * fingerprint view's agent details.
     */
    private void orderDeliveryWebCall() {
        if (mDeliveryView
                != null) {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("orderNumber", mOrderNumber);


            Map<String, Object> requestParam = new LinkedHashMap<>();
            requestParam.put("contract", eSaleContractFile);

            WebCallMultiPartWithJson webCall = new WebCallMultiPartWithJson().
                    addUrl(getActivity(), "public/eStoreOrderDelivery")
                    .showDialog(true)
                    .taskId(17)
                    .requestParam(params)
                    .requestPartMapParam(requestParam)
                    .httpType(WebParam.HttpType.POST)
                    .headerParam(WebController.
                            getFingerApiHeader(getActivity(),
                                    mLinkFingerPrintView.getAgentDetail()))
                    .callback(this,
                            SawaValidationStepThreeModel.class,
                            WebErrorModel.class
                    );
            webCall.build();

        } else
            ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
    }

    /**
     * Handles a failed fingerprint submission (task 8). When errors are present, only the first
     * code is checked, and the two codes handled here lead, through the device dialog, to the
     * agent fingerprint dialog. When the error list is empty, a match flag of FALSE with a token
     * keeps that token for the next submission.
     */
    private void linkFingerPrintWebCallErrorResponse(Object dataModel) {
        if (dataModel instanceof WebErrorModel) {
            WebErrorModel errorModel = (WebErrorModel) dataModel;
            if (errorModel.getErrors().size() > 0) {
                // The isValidEnum check comes first because ErrorCode.valueOf throws
                // IllegalArgumentException for a code the enum does not define.
                if (EnumUtils.isValidEnum(ErrorCode.class, errorModel.getErrors().get(0).getCode())) {
                    switch (ErrorCode.valueOf(errorModel.getErrors().get(0).getCode())) {
                        case ESFPENP:
                        case ESFPAGV: {
                            mUtilitiess.showFingerPrintDeviceDialog(getActivity(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showAgentFingerPrintValidationDialog();
                                }
                            });

                            break;
                        }
                        default:
                            break;
                    }
                }

            } else if (errorModel.getMatchFlag().equalsIgnoreCase("FALSE") && !ApplicationUtils.Validator.isEmptyOrNull(errorModel.getToken())) {
                this.token = errorModel.getToken();
            }
        }
    }

    /**
     * Shows the agent fingerprint dialog through the activity's fragment manager. Its result comes
     * back to onValidated.
     */
    private void showAgentFingerPrintValidationDialog() {
        getFragmentManager();
        AgentFingerPrintDialog dialogFragment = new AgentFingerPrintDialog();
        dialogFragment.setCallback(EStoreDeliveryFragment.this);
        dialogFragment.show(getActivity().getFragmentManager(), "AgentFingerPrintDialog");
    }

    /**
     * Compares the typed PIN with mPin on the device and does nothing when the field is empty. A
     * match sets step two and opens the contract section, and a mismatch shows an error.
     */
    private void verifyOTBpin() {
        if (mOTBView != null && !ApplicationUtils.Validator.isEmptyOrNull(mOTBView.getEnterdPin())) {
            if (mOTBView.getEnterdPin().equals(mPin)) {
                isStepTwoCompleted = true;
                customerHeaderViewClickFunc();
            } else UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_otb_incorect_number);
        }
    }

    /**
     * Asks the signature view to take the signature, then treats a non-empty file path as success.
     * Success sets step three, turns scrolling back on and opens the fingerprint section.
     */
    private void verifyCustomerSignature() {
        if (mCustomerSignatureView != null) {

            mCustomerSignatureView.signatureButtonClick();

            if (!ApplicationUtils.Validator.isEmptyOrNull(mCustomerSignatureView.getFilePath())) {
                isStepThreeCompleted = true;
                mScrollView.setEnableScrolling(true);
                fingerprintHeaderViewClickFunc();
            } else
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
        } else
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_customer_signature_step_not_completed);
    }

    /**
     * Handles task 8 success only while the fragment is attached and keeps the model even when the
     * match flag is FALSE. A match flag other than FALSE starts the contract PDF, whose completion
     * leads to registration. A FALSE flag shows an error and any warnings.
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
                    if (mFingerPrintUpdateModel.getWarnings() != null) {
                        mUtilitiess.showWarningMessage(getActivity(), mFingerPrintUpdateModel.getWarnings());
                    }
                }
            }
        }
    }

    /**
     * Needs both the transfer view and the fingerprint response, so nothing is shown before
     * fingerprint success.
     */
    private void setCustomerInformation() {
        if (mTransferOwnershipView != null && mFingerPrintUpdateModel != null) {

            mTransferOwnershipView.setCustomerNameText(mUtilities.getCustomerName(getActivity(), mFingerPrintUpdateModel));
            mTransferOwnershipView.setCustomerNationalityText(mFingerPrintUpdateModel.getNationality());
            mTransferOwnershipView.setCustomerInfoVisibilty(View.VISIBLE);
        }
    }

    /**
     * Contract builder of the new-SIM flow, separate from createPDF. It passes the fingerprint
     * model, IMSI, cached agent name, attached ID image and signature file to generatePDF, which
     * answers in pdfCallBack with this fragment as callback.
     */
    private void createPdf() {
        mUtilities.generatePDF(
                getActivity(),
                mFingerPrintUpdateModel,
                TASK_GENERATE_PDF,
                mImsi,
                new WebUtils().getAgentDetailFromCache(getContext()).getAgentName(),
                this,
                mDocumentFilePath,
                mCustomerSignatureView.getFilePath(),
                "eStoreContract.pdf",
                getString(R.string.contract_title_sawa));
    }

    /**
     * Task 16 success: the orders replace the list contents. A response of any other type is
     * ignored.
     */
    private void getEStoreOrdersWebCallOnSuccessResponseStep1(Object dataModel) {
        if (dataModel instanceof EStoreOrdersModel) {
            List<OrdersModel> storeOrdersModels = ((EStoreOrdersModel) dataModel).getOrdersModels();
            setAdapter(storeOrdersModels);
        }
    }

    /**
     * Runs on the document submit click and sends no request. It fails with an error while no
     * image is attached. Otherwise, in the new-SIM flow it sets step two and opens the signature
     * section; in the other flow it sets step three and opens delivery.
     */
    private void verifySimNumberWebCallOnSuccessResponseStep2() {

        if (newSimFlag.equalsIgnoreCase(YES)) {
            if (ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_id_proof_doc_not_added);
            } else {
                isStepTwoCompleted = true;
                customerSignatureHeaderViewClickFunc();
                // Scrolling stays off while the signature section is open; verifyCustomerSignature
                // turns it back on.
                mScrollView.setEnableScrolling(false);
            }
        } else {
            if (ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
                UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_contract_proof_doc_not_added);
            } else {
                isStepThreeCompleted = true;
                deliveryHeaderViewClickFunc();
            }

        }
    }

    /**
     * Posts to the UI thread before touching views. It greys and disables the register button,
     * sets step four, and then the transfer section's check passes and that section opens.
     */
    private void verifySimRegistrationWebCallOnSuccessResponse(final Object dataModel) {
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSawaValidationStepThreeModel = (SawaValidationStepThreeModel) dataModel;
                mTransferOwnershipView.getButton2().setClickable(false);
                mTransferOwnershipView.getButton2().setBackgroundDrawableTint(R.color.btn_app_grey);
                isStepfourCompleted = true;
                transferOwnershipHeaderViewClickFunc();
            }
        });
    }

    /**
     * Delivery success in the flow without a new SIM: it sets step four, which also blocks the
     * delivery header, and disables the delivery button on the UI thread.
     */
    private void afterRegistrationSuccess(final Object dataModel) {
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isStepfourCompleted = true;
                mDeliveryView.setButtonEnabled(false);
            }
        });
    }

    /**
     * Only a Uri result is used. The path is stored even when it resolves empty, but the preview
     * updates only for a non-empty path, and the step-two check rejects an empty one. Exceptions
     * are only logged.
     */
    private void afterCropImageFunc(Object object) {
        try {
            if (object != null) {
                if (object instanceof Uri) {
                    mDocumentFilePath = ApplicationUtils.File.getPath(getActivity(), (Uri) object);
                    if (!ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
                        mCustomerIdView.setDocumentImage(getActivity(), (Uri) object);
                    }
                }
            }
        } catch (Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    /**
     * Re-applies the user's language before handling the result. Codes 100 and 200 return a
     * CropParam, which is kept and passed back on the next result. Codes 300 and 400 return the
     * final image, which goes to afterCropImageFunc; other codes are ignored.
     */
    private void activityResultFunc(int requestCode, int resultCode, Intent data) {
        new LocaleUpdate(getActivity(), UtilsApp.getUserLanguageCode(getActivity()));
        switch (requestCode) {
            case 100:
            case 200: {
                Object object = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
                if (object != null && object instanceof CropParam) {
                    mCropParam = (CropParam) object;
                }
            }
            break;

            case 300:
            case 400: {
                Object object = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
                afterCropImageFunc(object);
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultFunc(requestCode, resultCode, data);
    }

    /**
     * Routes each response by the task id given when the request was built. Task 16 fills the
     * order list, 17 ends delivery or registration, 8 is the fingerprint check, 36 and 37 are PIN
     * send and verify, and 60 is agent authorisation.
     */
    @Override
    public void onSuccess(Object dataModel, String response, int id, int statusCode) {
        ApplicationUtils.Log.d(response);
        switch (id) {
            case 16:
                getEStoreOrdersWebCallOnSuccessResponseStep1(dataModel);
                break;
            case 17:
                mMessageForUserStep4 = getString(R.string.success_msg_estore_order_updation);
                // Both flows share task 17, so newSimFlag decides which success handler runs.
                if (newSimFlag.equalsIgnoreCase(YES)) {
                    verifySimRegistrationWebCallOnSuccessResponse(dataModel);
                } else {
                    afterRegistrationSuccess(dataModel);
                }
                // The snack bar stays up until its action is used, and that action restarts the
                // screen through resetScreen.
                if (!ApplicationUtils.Validator.isEmptyOrNull(mMessageForUserStep4)) {
                    new Alert.SnackBar(getActivity())
                            .setMessage(mMessageForUserStep4)
                            .setListener(new AlertParam.OnSnackBarActionListener() {
                                @Override
                                public void onSnackBarActionClicked(int uniqueId, View view) {
                                    resetScreen();

                                }
                            })
                            .setDuration(-2)
                            .show();
                }
                break;
            case 8:
                linkFingerPrintWebCallSuccessResponse(dataModel);
                break;
            // Once the PIN is sent, the send button is disabled so the PIN is not requested again.
            case 36:
                mOTBView.enableSendPinButton(false);
                break;
            // Server-side PIN verification succeeded: this sets step two and opens the contract
            // section, the same outcome as verifyOTBpin.
            case 37:
                isStepTwoCompleted = true;
                customerHeaderViewClickFunc();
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
     * The base class sees every error first. A failed order search clears the form and puts focus
     * back on the ID field. PIN and authorisation errors add nothing here, and a task 17 error
     * only stores its message.
     */
    @Override
    public void onError(Object dataModel, String errorMessage, int id, int statusCode) {
        super.onError(dataModel, errorMessage, id, statusCode);
        ApplicationUtils.Log.d(errorMessage);
        switch (id) {
            case 16:
                new Alert.SnackBar(getActivity())
                        .setMessage(getResources().getString(
                                R.string.error_customer_order_step_not_completed))
                        .show();

                resetSimInfoValues();
                mCustomerOrderView.getMaterialEditTextOne().requestFocus();
                break;

            case 36:
            case 37:
            case 60:
                break;

            case 17:
                mMessageForUserStep4 = errorMessage;
                break;
            case 8:
                linkFingerPrintWebCallErrorResponse(dataModel);
                break;
            default:
                ApplicationUtils.Log.e("No event fired");
                break;
        }
    }

    /**
     * Shows the message on ERROR. Only COMPLETE continues the chain, and any other status is
     * ignored.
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
            default:
                break;
        }
    }

    /**
     * Stores the generated PDF before starting registration, which reads eSaleContractFile for its
     * contract part.
     */
    private void afterCreatePdf(File file) {
        eSaleContractFile = file;
        registerButClickedFunc();
    }

    /**
     * Shows and keeps the scanned bitmap, then labels its quality as accepted or rejected. The
     * quality is judged only when the host is an FPScannerActivity, and any other host is labelled
     * rejected. A null bitmap, or a missing image view, resets the image and reports that no
     * finger was detected.
     */
    @Override
    public void onImage(Bitmap bitmap) {
        if (bitmap != null && mLinkFingerPrintView.getFingerImageView() != null) {
            mLinkFingerPrintView.getFingerImageView().setImageBitmap(bitmap);
            mLinkFingerPrintView.setFingerImageBitmap(bitmap);
            ApplicationUtils.Log.i("bitmap :" + bitmap.getByteCount() + "bitmap :" + bitmap.toString());
            ApplicationUtils.Log.i("bitmap Raw :" + ((FPScannerActivity) getActivity()).fingerprintImage.getRawFingerprint());
            if (getActivity() instanceof FPScannerActivity) {
                if(mUtilities.isImageQualityValid(getActivity(),((FPScannerActivity) getActivity()).getImageQuality())) {
                    mLinkFingerPrintView.getFingerImageQualityTextView().setText(getString(R.string.finger_quality_accepted));
                    mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(ContextCompat.getColor(getActivity(),R.color.fp_quality_accepted));
                }else {
                    mLinkFingerPrintView.getFingerImageQualityTextView().setText(getString(R.string.finger_quality_rejected));
                    mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(ContextCompat.getColor(getActivity(),R.color.fp_quality_rejected));
                }
            }else {
                mLinkFingerPrintView.getFingerImageQualityTextView().setText(getString(R.string.finger_quality_rejected));
                mLinkFingerPrintView.getFingerImageQualityTextView().setTextColor(ContextCompat.getColor(getActivity(),R.color.fp_quality_rejected));
            }
            mLinkFingerPrintView.getFingerImageQualityTextView().setVisibility(View.VISIBLE);
        } else {
            mLinkFingerPrintView.resetFPImage(false);
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.fingerprint_not_detected);
        }
    }

    /**
     * Starts a scan as soon as a scanner is plugged in, but only when the host is an
     * EStoreDeliveryActivity.
     */
    @Override
    public void onPluggedDevice() {
        ApplicationUtils.Log.d("Registration frag -> onPluggedDevice");
        if (getActivity() instanceof EStoreDeliveryActivity) {
            ((EStoreDeliveryActivity) getActivity()).scanFingerprintAsynchronously(this);
        }
    }

    /**
     * Shows the list and creates the adapter on the first call only, registering this fragment for
     * item clicks. Later calls replace only its data.
     */
    public void setAdapter(List<OrdersModel> list) {
        mEStoreList.setVisibility(View.VISIBLE);
        if (eStoreOrdersAdapter == null) {
            eStoreOrdersAdapter = new EStoreOrdersAdapter(getActivity());
            eStoreOrdersAdapter.setOnItemClickListener(this);
            mEStoreList.setAdapter(eStoreOrdersAdapter);
        }
        eStoreOrdersAdapter.setList(list);
    }

    /**
     * Only the estore_left_image_id view of a row picks an order. It marks step one, copies the
     * order's numbers and flag into the fields, and sets up and opens the first step of the
     * matching flow.
     */
    @Override
    public void onItemClick(BaseRecyclerView recyclerView, View view, int position, Object model) {
        Log.i(getTag(), String.valueOf(position));
        switch (view.getId()) {

            case R.id.estore_left_image_id: {
                OrdersModel ordersModel = (OrdersModel) model;
                isStepOneCompleted = true;
                mMsisdin = ordersModel.getMsisdn();
                mImsi = ordersModel.getImsi();
                mOrderNumber = ordersModel.getOrderNumber();
                mobileNumber = ordersModel.getMobileContact();
                newSimFlag = ordersModel.getNewSIM();
                // This check is an exact match on Y, while the later checks of newSimFlag ignore
                // case. A new-SIM order gets the ID, signature, fingerprint and transfer headers;
                // any other order gets OTB, contract and delivery and opens OTB.
                if (ordersModel.getNewSIM().equals(YES)) {
                    setCustomerIDHeaderValues(getString(R.string.customer_id), 0);
                    setCustomerSignatureHeaderValues(getString(R.string.customer_signature_header), 0);
                    setLinkFingerprintHeaderValues(getString(R.string.sim_registration), 0);
                    setSimTransferOwnerHeaderValues(getString(R.string.network_registration), 0);
                    initCDustomerIdView();
                    initCustomerSignatureView();
                    initLinkFingerPrintView();
                    initTransferOwnershipView();
                    customerHeaderViewClickFunc();
                } else {
                    setOtbHeaderValues(getString(R.string.otb_header_validation), 0);
                    setCustomerIDHeaderValues(getString(R.string.contract_header), 0);
                    setDeliveryHeaderValues(getString(R.string.delivery_header), 0);
                    initOTBView();
                    initCDustomerIdView();
                    initDeliveryView();
                    otbHeaderViewClickFunc();
                }
                break;

            }
        }

    }

    /**
     * nextInt(9000) gives 0 to 8999, so a draw of 0 yields PIN 1000 and a draw of 8999 yields
     * 9999.
     */
    public String createPinCode() {
        // four-digit PIN in the range 1000..9999
        int randomPIN = new SecureRandom().nextInt(9000) + 1000;
        // Kept in mPin so verifyOTBpin can compare the typed PIN with it. The returned text is the
        // first message, a space, the PIN, a line separator and the second message.
        mPin = String.valueOf(randomPIN);
        String s = getString(R.string.pin_code_message1) + " ";
        String message = s + mPin + System.getProperty("line.separator") + getString(R.string.pin_code_message2);
        return message;
    }

    /**
     * Sends the given text as an SMS, with the app name as origin, to the order's mobile contact
     * under task 4. onSuccess has no case for 4, so a success reaches only its default log.
     */
    private void sendOTP(String pin) {

        Map<String, String> requestMap = new LinkedHashMap<String, String>();
        requestMap.put("message", pin);
        requestMap.put("origin", getString(R.string.app_name));
        requestMap.put("phoneNumber", mobileNumber);

        WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/SMSMessage")
                .showDialog(true)
                .taskId(4)
                .requestParam(requestMap)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(this,
                        Object.class,
                        WebErrorModel.class);

        WebController.apiCall(WebApi.SMS_CODE, builder.getApiClient());
    }

    /**
     * Asks the server to send a one-time PIN for the 2ND_FACTOR transaction to the order's mobile
     * contact, as task 36. The phone number travels as a request parameter next to the
     * {phoneNumber} placeholder in the path.
     */
    private void sendOTP() {
        CreateUserOtbBody body = new CreateUserOtbBody();
        body.setTransaction("2ND_FACTOR");
        Map<String, String> parameters = new LinkedHashMap<String, String>();
        parameters.put("phoneNumber", mobileNumber);


        WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "private/phoneNumbers/{phoneNumber}/otp")
                .showDialog(true)
                .taskId(36)
                .requestParam(parameters)
                .body(body)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(this,
                        Object.class,
                        WebErrorModel.class);


        WebController.apiCall(WebApi.CREATE_USER_OTB, builder.getApiClient());
    }

    /**
     * Sends the typed PIN for server verification as task 37 and does nothing while the field is
     * empty. Success moves to the contract step, and an error leaves the step as it is.
     */
    private void verifyOTP() {
        if (mOTBView != null && !ApplicationUtils.Validator.isEmptyOrNull(mOTBView.getEnterdPin())) {
            CreateUserOtbBody body = new CreateUserOtbBody();
            body.setTransaction("2ND_FACTOR");
            body.setOtp(mOTBView.getEnterdPin());
            Map<String, String> parameters = new LinkedHashMap<String, String>();
            parameters.put("phoneNumber", mobileNumber);

            WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "private/phoneNumbers/{phoneNumber}/otpVerification")
                    .showDialog(true)
                    .taskId(37)
                    .requestParam(parameters)
                    .body(body)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(this,
                            Object.class,
                            WebErrorModel.class);

            WebController.apiCall(WebApi.VERIFY_USER_OTB, builder.getApiClient());
        }
    }

    /**
     * Places the attached document image on one page of Contract.pdf under external storage,
     * scaled to fit inside the page margins. The file name is fixed, so each call overwrites the
     * previous contract. On an I/O or document error it only prints the trace and leaves
     * eSaleContractFile null.
     */
    private void createPDF() {
        eSaleContractFile = null;
        try {
            String root = Environment.getExternalStorageDirectory().toString();
            File pdfFolder = new File(root + "/Saved_contracts");
            if (!pdfFolder.exists()) {
                pdfFolder.mkdir();
                Log.i("TT", "Pdf Directory created");
            }

            File myFile = new File(pdfFolder.getPath(), "Contract.pdf");

            OutputStream output = new FileOutputStream(myFile);
            //Step 2: Now create instance of PDF document
            Document document = new Document();

            //Step 3: Get the instance of PDF Writer
            PdfWriter.getInstance(document, output);

            //Step 4: Open the document
            document.open();

            // Reads the attached contract image from mDocumentFilePath, so this step needs an
            // image to be attached first.
            Image image = Image.getInstance(mDocumentFilePath);
            // A new iText Document is A4 (595 by 842 points) with 36-point margins, so the image
            // is fitted into 523 by 770 points. scaleToFit keeps the image's aspect ratio.
            float width = document.getPageSize().getWidth()
                    - document.leftMargin()
                    - document.rightMargin();
            float height = document.getPageSize().getHeight()
                    - document.topMargin()
                    - document.bottomMargin();
            image.scaleToFit(width, height);
            document.add(image);

//Step 5: Close the document
            document.close();
            // Set only after close returns, so a failure before that point leaves the field null
            // and the delivery call is skipped.
            eSaleContractFile = myFile;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes on the agent status text. Active submits the fingerprint, Suspended shows the
     * authorisation message, Not Authorized opens the agent fingerprint dialog, and any other
     * status does nothing.
     */
    public void handleAgentAuthorisationResponse(Object dataModel) {
        if (dataModel != null && dataModel instanceof AgentAuthorisationDetailsModel) {
            AgentAuthorisationDetailsModel model = (AgentAuthorisationDetailsModel) dataModel;
            switch (model.getAgentStatus()) {
                // Marks exiting as critical on the host, then submits the finger data as task 8
                // with the order numbers and the current token. This cast requires the host to be
                // an EStoreDeliveryActivity.
                case "Active":
                    ((EStoreDeliveryActivity) getActivity()).setIsCriticalToExit(true);

                    mLinkFingerPrintView.submitFingerDataWebCallEstore(
                            mMsisdin,
                            token,
                            mImsi,
                            mIDNumber,
                            "public/fingerPrintValidation",
                            8,
                            WebApi.FINGER_PRINT_VALIDATION_URL,
                            true
                    );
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
     * Result of the agent fingerprint dialog. A pass submits the finger data exactly as the Active
     * authorisation case does. A fail shows the suspended-agent message in a snack bar that stays
     * up until dismissed.
     */
    @Override
    public void onValidated(boolean isValidated) {
        if (isValidated) {
            ((EStoreDeliveryActivity) getActivity()).setIsCriticalToExit(true);

            mLinkFingerPrintView.submitFingerDataWebCallEstore(
                    mMsisdin,
                    token,
                    mImsi,
                    mIDNumber,
                    "public/fingerPrintValidation",
                    8,
                    WebApi.FINGER_PRINT_VALIDATION_URL,
                    true
            );
        } else {
            new Alert.SnackBar(getActivity())
                    .setMessage(getActivity().getString(R.string.agent_suspended_message))
                    .setDuration(-2)
                    .show();
        }

    }
}
