/*
 * Shows the last step of the store wizard. On first layout it asks the server for the registration
 * status and uses the reply to update the status text, the action button and the order's status on
 * the server. The host activity supplies the order, registration id, nationality, toolbar and
 * contract file, and it is cast to both MyStcStoreWizardActivity and FPScannerActivity, so it must
 * be both. The statusIsSuccess flag connects these steps: the status reply sets it, a failed
 * delivered update clears it, and the action button reads it to choose between checking the status
 * again and showing the closing dialog. Closing either dialog finishes the activity with
 * RESULT_OK.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_store_wizard;

import android.app.Activity;
import android.app.AlertDialog;
import android.base.http.WebConnect;
import android.base.http.WebHandler;
import android.base.ui.widget.BaseTextView;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvonor.esales.fp.FPScannerActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.base.EsalesBaseFragment;
import sa.com.cyvonor.esales.http.WebApi;
import sa.com.cyvonor.esales.http.WebController;
import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.model.RegistrationStatusModel;
import sa.com.cyvonor.esales.model.mystc.MyStcOrder;
import sa.com.cyvonor.esales.model.mystc.UpdateMyStcOrderBody;
import sa.com.cyvonor.esales.module.mystcstore.mystc_store_utils.RegistrationUtils;
import sa.com.cyvonor.esales.pdf.PdfUtil;

public class MyStcStoreFinalStep extends EsalesBaseFragment {

    public static final String TOOLBAR_KEY = "toolbar";
    private String registrationId;

    @Bind(R.id.my_stc_orders_order_status_layout)
    View orderStatusLayout;

    @Bind(R.id.my_stc_orders_customer_contract_layout)
    View customerContractLayout;

    @Bind(R.id.my_stc_orders_customer_contract_value)
    BaseTextView customerContractButton;

    @Bind(R.id.my_stc_orders_order_status_value)
    BaseTextView statusValue;

    @Bind(R.id.my_stc_store_final_step_button)
    Button actionButton;

    /**
     * Taken from the wizard activity in initUI and read by the order updates and the cancelled
     * branch, so it must be set before the status reply arrives.
     */
    MyStcOrder order;

    /**
     * True after a SUCCESS or ACCEPTED reply until a failed delivered update resets it; it decides
     * what the action button does.
     */
    private boolean statusIsSuccess = false;

    private boolean statusIsCanceled = false;

    public MyStcStoreFinalStep() {
    }

    /**
     * Takes no arguments, because all state comes from the host activity once the view is built.
     */
    public static MyStcStoreFinalStep init() {
        MyStcStoreFinalStep fragment = new MyStcStoreFinalStep();
        return fragment;
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        ((MyStcStoreWizardActivity) getActivity()).mToolBar.setTitle(R.string.my_stc_store_final_step_title);
        // The view is inflated once and kept in mView, so binding, button setup and the first
        // status request run only on the first call; later calls return the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.my_stc_store_final_step, null);
            ButterKnife.bind(this, mView);
            order = ((MyStcStoreWizardActivity) getActivity()).getOrder();
            actionButton.setOnClickListener(this);
            actionButton.setText(getString(R.string.my_stc_store_final_step_update));
            actionButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark_base));
            actionButton.setEnabled(true);
            actionButton.setClickable(true);
            // Starts the first status check; the reply comes back to onSuccess under task id 13.
            getRegistrationStatusWebCall();
        }
        return mView;
    }

    private void getRegistrationStatusWebCall() {
        Map<String, Object> requestMap = new LinkedHashMap<>();
        // A missing registration id is sent as an empty string rather than left out.
        requestMap.put("registrationId", ((MyStcStoreWizardActivity) getActivity()).getRegistrationId() != null ? ((MyStcStoreWizardActivity) getActivity()).getRegistrationId() : "");
        WebConnect.Builder contractStatus = new WebConnect.Builder(getActivity(), "public/sawaBakalaRegistrationStatus")
                .showDialog(true)
                .taskId(13)
                .requestParam(requestMap)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(this, RegistrationStatusModel.class, WebErrorModel.class);
        WebController.apiCall(WebApi.REGISTRATION_STATUS_GET, contractStatus.getApiClient());
    }

    @Override
    public void onSuccess(Object dataModel, String response, int id, int statusCode) {
        super.onSuccess(dataModel, response, id, statusCode);
        // Only task 13 is handled here; the order updates under task 63 use their own anonymous
        // callbacks and never reach this method.
        switch (id) {
            case 13:
                // The callback was registered with RegistrationStatusModel, so the parsed reply
                // arrives as that type.
                RegistrationStatusModel model = (RegistrationStatusModel) dataModel;
                // SUCCESS and ACCEPTED take the same path here: the contract link is
                // shown, the button switches to "done" and the order is marked delivered;
                // PENDING, FAILED and CANCELLED leave statusIsSuccess false.
                switch (webUtils.getRegistrationStatus(getActivity(), model)) {
                    // Both statuses leave the button on "update", so the next press sends another
                    // status request.
                    case PENDING:
                    case FAILED:
                        statusIsSuccess = false;
                        statusValue.setText(model.getStatus());
                        actionButton.setText(getString(R.string.my_stc_store_final_step_update));
                        break;

                    case SUCCESS:
                        statusIsSuccess = true;
                        statusValue.setText(model.getStatus());
                        customerContractLayout.setVisibility(View.VISIBLE);
                        customerContractButton.setOnClickListener(this);
                        actionButton.setText(getString(R.string.my_stc_store_final_step_done));
                        putOrderDeliverd();
                        break;

                    // A cancelled registration also moves the order to ON_HOLD with reason
                    // ORDER_FAIL, and the success of that update shows the on-hold dialog.
                    case CANCELLED:
                        statusIsSuccess = false;
                        statusIsCanceled = true;
                        statusValue.setText(model.getStatus());
                        actionButton.setText(getString(R.string.my_stc_store_final_step_update));
                        // When the order type equals "5", cancelNIC is sent before the status
                        // update. The two requests are not chained, so neither waits for the
                        // other. The order and its type must be non-null here.
                        if (order.getOrderType().equals("5")) {
                            cancelNIC();
                        }
                        putOrderStatus("ON_HOLD", true, "ORDER_FAIL");
                        break;

                    case ACCEPTED:
                        statusIsSuccess = true;
                        statusValue.setText(model.getStatus());
                        customerContractLayout.setVisibility(View.VISIBLE);
                        customerContractButton.setOnClickListener(this);
                        actionButton.setText(getString(R.string.my_stc_store_final_step_done));
                        putOrderDeliverd();
                        break;
                }

                break;
        }
    }

    public void cancelNIC() {
        RegistrationUtils registrationUtils = new RegistrationUtils();
        // The nationality code from the wizard activity is passed on together with the order, and
        // this fragment is given as the callback.
        String nationality = ((MyStcStoreWizardActivity) getActivity()).getNationality().getCode();
        registrationUtils.cancelNIC(getActivity(), order, nationality, this);
    }

    @Override
    public void onError(Object dataModel, String errorMessage, int id, int statusCode) {
        super.onError(dataModel, errorMessage, id, statusCode);
    }

    /**
     * The dialog cannot be cancelled, so the OK button is its only way out, and pressing it ends
     * the wizard.
     */
    public void showFinalDialog() {
        AlertDialog dialog =
                new AlertDialog.Builder(new ContextThemeWrapper
                        (getActivity(), R.style.idDialog))
                        .setMessage(getString(R.string.my_stc_store_final_message))
                        .setCancelable(false)
                        .setPositiveButton(getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Both branches return RESULT_OK and finish the activity; they
                                // differ only in whether an empty Intent is attached as the result
                                // data.
                                if (((FPScannerActivity) getActivity()).isReachedTime()) {
                                    getActivity().setResult(Activity.RESULT_OK, new Intent());
                                    getActivity().finish();
                                } else {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }
                            }
                        }).show();
        // Button colours are set after show() because the dialog's buttons exist only once it is
        // shown; the tint is applied on API 23 and above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_primary_dark));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_primary_dark));
        }
    }

    /**
     * Reads the agent from the cache on each call. getAgentUser is called on the result directly,
     * so the cache must hold an agent whenever an order update is built.
     */
    public AgentDetailModel getAgentDetail() {
        WebUtils webUtils = new WebUtils();
        return webUtils.getAgentDetailFromCache(getActivity());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.my_stc_orders_customer_contract_value:
                // Opens the contract PDF held by the wizard activity. The link only becomes
                // visible and clickable after a SUCCESS or ACCEPTED status.
                PdfUtil.openPdfIntent(getActivity(), ((MyStcStoreWizardActivity) getActivity()).geteSaleContractFile());
                break;

            case R.id.my_stc_store_final_step_button:
                // After a successful status the button closes the wizard through the final dialog;
                // otherwise it checks the status again.
                if (statusIsSuccess)
                    showFinalDialog();
                else
                    getRegistrationStatusWebCall();
                break;
        }

    }

    /**
     * Builds an order update with the given status and adds the reason code only when withReason
     * is true. On success, a DELIVERED status shows the final dialog and any other status shows
     * the on-hold dialog; the cancelled branch passes ON_HOLD, so it ends with the on-hold dialog.
     */
    private void putOrderStatus(final String status, boolean withReason, String reason) {
        Map<String, Object> requestMap = new LinkedHashMap<>();
        UpdateMyStcOrderBody body = new UpdateMyStcOrderBody();
        body.setAgentUser(getAgentDetail().getAgentUser());
        body.setOrderId(order.getOrderId());
        body.setStatus(status);
        if (withReason) {
            body.setReasonCode(reason);
        }
        WebConnect.Builder orderBuilder = new WebConnect.Builder(getActivity(), "public/mystcStoreOrder")
                .showDialog(true)
                .taskId(63)
                .body(body)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(new WebHandler.OnWebCallback() {
                    @Override
                    public <T> void onSuccess(@Nullable T object, String response, int taskId, int statusCode) {
                        if (status.equalsIgnoreCase("DELIVERED")) {
                            showFinalDialog();
                        } else {
                            showItemIsCanceledDialog();
                        }
                    }

                    @Override
                    public <T> void onError(@Nullable T object, String error, int taskId, int statusCode) {

                    }
                }, Object.class, WebErrorModel.class);
        WebController.apiCall(WebApi.PUT_MYSTC_ORDERS, orderBuilder.getApiClient());
    }

    /**
     * Follows the same flow as showFinalDialog but shows the on-hold message instead.
     */
    private void showItemIsCanceledDialog() {
        AlertDialog dialog =
                new AlertDialog.Builder(new ContextThemeWrapper
                        (getActivity(), R.style.idDialog))
                        .setMessage(getString(R.string.my_stc_store_order_is_on_hold_message))
                        .setCancelable(false)
                        .setPositiveButton(getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (((FPScannerActivity) getActivity()).isReachedTime()) {
                                    getActivity().setResult(Activity.RESULT_OK, new Intent());
                                    getActivity().finish();
                                } else {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }
                            }
                        }).show();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_primary_dark));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_primary_dark));
        }
    }

    /**
     * Marks the current order DELIVERED without a reason code. On error the button returns to
     * polling the registration status.
     */
    private void putOrderDeliverd() {
        Map<String, Object> requestMap = new LinkedHashMap<>();
        UpdateMyStcOrderBody body = new UpdateMyStcOrderBody();
        body.setAgentUser(getAgentDetail().getAgentUser());
        body.setOrderId(order.getOrderId());
        body.setStatus("DELIVERED");

        WebConnect.Builder orderBuilder = new WebConnect.Builder(getActivity(), "public/mystcStoreOrder")
                .showDialog(true)
                .taskId(63)
                .body(body)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(new WebHandler.OnWebCallback() {
                    // A successful delivered update does nothing more, so the final dialog appears
                    // only when the user presses the button, which now reads "done".
                    @Override
                    public <T> void onSuccess(@Nullable T object, String response, int taskId, int statusCode) {

                    }

                    @Override
                    public <T> void onError(@Nullable T object, String error, int taskId, int statusCode) {
                        // The contract link stays visible after this reset; only the flag and the
                        // button text change back.
                        statusIsSuccess = false;
                        actionButton.setText(getString(R.string.my_stc_store_final_step_update));
                    }
                }, Object.class, WebErrorModel.class);
        WebController.apiCall(WebApi.PUT_MYSTC_ORDERS, orderBuilder.getApiClient());
    }

}
