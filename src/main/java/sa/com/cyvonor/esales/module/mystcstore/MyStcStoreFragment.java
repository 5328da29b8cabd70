/*
 * Looks up store orders either by national ID or by order number. Checking a radio button sets
 * requestType, resets the input and enables the button. The button sends an orders request under
 * task id 63, with parameters chosen by requestType. The response either passes a model or a
 * single order to MyStcStoreActivity.navigate or shows a snackbar message. The host must be
 * MyStcStoreActivity, because the success path casts getActivity to it.
 */
package sa.com.cyvonor.esales.module.mystcstore;

import android.base.http.WebConnect;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.util.ApplicationUtils;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvonor.esales.fp.utils.UtilsFPScanner;

import java.util.LinkedHashMap;
import java.util.Map;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.base.EsalesBaseFragment;
import sa.com.cyvonor.esales.http.WebApi;
import sa.com.cyvonor.esales.http.WebController;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.mystc.MyStcOrder;
import sa.com.cyvonor.esales.model.mystc.MyStcOrdersModel;

public class MyStcStoreFragment extends EsalesBaseFragment
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * getCustomerOrders compares requestType with the literals 1 and 2, so these values must stay
     * in step with it.
     */
    public static final int REQUEST_TYPE_ID = 1;
    public static final int REQUEST_TYPE_ORDER = 2;

    MyStcOrdersModel model;
    /**
     * Defaults to the ID search, but the button stays disabled until a radio button is checked.
     */
    int requestType = REQUEST_TYPE_ID;

    @Bind(R.id._mystc_store_id_edit_text)
    BaseMaterialEditText idEditText;

    @Bind(R.id.mystc_store_get_orders_button)
    Button getOrdersButton;

    @Bind(R.id.mystc_orders_radio_group)
    RadioGroup radioGroup;

    @Bind(R.id.mystc_orders_radio_button_id)
    RadioButton idRadioButton;

    @Bind(R.id.mystc_orders_radio_button_order)
    RadioButton orderRadioButton;


    public static MyStcStoreFragment init() {
        MyStcStoreFragment fragment = new MyStcStoreFragment();
        return fragment;
    }

    /**
     * To inflate the required main layout file.
     *
     * @return the inflated main view.
     */
    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated and bound only once and then reused, so recreating the fragment's
        // view keeps the same widgets and listeners.
        if (mView == null) {
            mView = inflater.inflate(R.layout.mystc_store_view, null);
            ButterKnife.bind(this, mView);
            setOnClickListeners();
        }
        return mView;
    }

    private void setOnClickListeners() {
        getOrdersButton.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        // Disabled and unclickable at first; onCheckedChanged enables it.
        getOrdersButton.setEnabled(false);
        getOrdersButton.setClickable(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mystc_store_get_orders_button:
                // Empty input hides the keyboard and shows a message instead of sending a request.
                if (!idEditText.getEditText().isEmpty()) {
                    getCustomerOrders();
                } else {
                    ApplicationUtils.showHideKeyboard(getActivity(), false);
                    UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.my_stc_store_empty_field_message));
                }
                break;

            default:
                break;
        }
    }

    private void getCustomerOrders() {
        mUtilitiess.hideSoftKeyBoardOnButtonClicked(getActivity(),idEditText);
        String number = idEditText.getEditText();
        // ID search sends nationalId plus status ON_THE_WAY, and order search sends only orderId;
        // the map keeps that insertion order.
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (requestType == 1) {
            params.clear();
            params.put("nationalId", number);
            params.put("status", "ON_THE_WAY");
        } else if (requestType == 2) {
            params.clear();
            params.put("orderId", number);

        }


        // Task id 63 ties this request to the case 63 branches in onSuccess and onError, and a
        // dialog is shown while it runs.
        WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/mystcStoreOrders")
                .showDialog(true)
                .taskId(63)
                .requestParam(params)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))

                .callback(MyStcStoreFragment.this, MyStcOrdersModel.class, WebErrorModel.class);

        WebController.apiCall(WebApi.GET_MYSTC_ORDERS, builder.getApiClient());

    }

    @Override
    public void onSuccess(Object dataModel, String response, int id, int statusCode) {

        super.onSuccess(dataModel, response, id, statusCode);
        switch (id) {
            case 63:
                // A null model is ignored silently.
                if (dataModel != null) {
                    model = (MyStcOrdersModel) dataModel;
                    handleMyStcOrdersRespons(model);
                }
                break;


        }
    }

    private void handleMyStcOrdersRespons(MyStcOrdersModel model) {
        // More than one order passes the whole model as "orders fragment". Exactly one order whose
        // status equals ON_THE_WAY, ignoring case, passes that single order as "orders details".
        // Zero orders, or one order with any other status, shows the wrong-number message. For
        // example, three orders go to the list, while one order with status on_the_way goes to
        // details.
        if (model.getOrders().size() > 1) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_data", model);
            ((MyStcStoreActivity)getActivity()).navigate(bundle,"orders fragment");
        } else if (!model.getOrders().isEmpty()
                && ((MyStcOrder) model.getOrders().get(0)).getOrderStatus().equalsIgnoreCase("ON_THE_WAY")) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_data", (Parcelable) model.getOrders().get(0));
            ((MyStcStoreActivity)getActivity()).navigate(bundle,"orders details");
        } else {
            UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.my_stc_store_wrong_order_number_message));
        }
    }

    @Override
    public void onError(Object dataModel, String errorMessage, int id, int statusCode) {
        super.onError(dataModel, errorMessage, id, statusCode);

        switch (id) {
            case 63:
                // Only a 404 shows a message here, chosen by requestType: no orders for an ID
                // search, or a wrong number for an order search. Other status codes get only the
                // superclass handling.
                if (statusCode ==404) {
                    switch (requestType) {
                        case REQUEST_TYPE_ID:
                            UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.my_stc_store_no_orders_message));
                            break;
                        case REQUEST_TYPE_ORDER:
                            UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.my_stc_store_wrong_order_number_message));
                            break;
                    }
                }
                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Both choices show the field, clear its text, set the matching hint, colour and enable
        // the button, and record the request type.
        switch (checkedId) {
            case R.id.mystc_orders_radio_button_id:
                idEditText.setHint(getString(R.string.id_number));
                idEditText.setVisibility(View.VISIBLE);
                idEditText.setText("");
                getOrdersButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark_base));
                getOrdersButton.setEnabled(true);
                getOrdersButton.setClickable(true);
                requestType = REQUEST_TYPE_ID;
                break;
            case R.id.mystc_orders_radio_button_order:
                idEditText.setHint(getString(R.string.my_stc_store_order_number));
                idEditText.setVisibility(View.VISIBLE);
                idEditText.setText("");
                getOrdersButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark_base));
                getOrdersButton.setEnabled(true);
                getOrdersButton.setClickable(true);
                requestType = REQUEST_TYPE_ORDER;
                break;
            default:
                break;
        }
    }
}
