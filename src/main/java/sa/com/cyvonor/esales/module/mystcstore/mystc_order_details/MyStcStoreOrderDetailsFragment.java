/*
 * Shows the details of one store order that is passed in as a parcelable argument, and lets the
 * user act on it. initUI reads the order and sets up the toolbar. It then either fills the views
 * at once or, for a new-SIM order, first requests the plan list (and a fresh number when none is
 * set) so the package name can be resolved before fillInfo runs. The order object is shared across
 * the handlers: the number callback writes its msisdn into it, and the wizard, hold and map
 * screens receive it under "bundle_data". Calling the customer needs the call permission, which is
 * requested on demand; the call then resumes in the permission callback.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_order_details;

import android.app.Activity;
import android.base.fragment.FragmentManager;
import android.base.http.WebConnect;
import android.base.http.WebHandler;
import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.base.EsalesBaseFragment;
import sa.com.cyvonor.esales.http.WebApi;
import sa.com.cyvonor.esales.http.WebController;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.ProductInfoListModel;
import sa.com.cyvonor.esales.model.mystc.MyStcOrder;
import sa.com.cyvonor.esales.module.mystcstore.mystc_store_utils.SimUtils;
import sa.com.cyvonor.esales.module.mystcstore.mystc_store_wizard.MyStcStoreHoldOrder;
import sa.com.cyvonor.esales.module.mystcstore.mystc_store_wizard.MyStcStoreWizardActivity;
import sa.com.cyvonor.esales.util.UtilsApp;

/**
 * Serves as its own click listener and as the web callback for the plan-list request. The view
 * fields are package-private so that the binder class in this package can assign them.
 */
public class MyStcStoreOrderDetailsFragment extends EsalesBaseFragment implements View.OnClickListener {
    @Bind(R.id.fp_toolbar)
    Toolbar mToolBar;
    @Bind(R.id.mystc_order_details_main_layout)
    LinearLayout mainView;
    @Bind(R.id.mystc_order_details_order_type_value)
    BaseTextView orderType;
    @Bind(R.id.mystc_order_details_sim_type_value)
    BaseTextView simType;
    @Bind(R.id.mystc_order_details_package_layout)
    View packageLayout;
    @Bind(R.id.mystc_order_details_package_value)
    BaseTextView packageType;
    @Bind(R.id.mystc_order_details_order_number_value)
    BaseTextView orderNumber;
    @Bind(R.id.mystc_order_details_order_cost_value)
    BaseTextView orderCost;
    @Bind(R.id.mystc_order_details_sim_to_be_replaced_layout)
    View simToBeReplacedLayout;
    @Bind(R.id.mystc_order_details_sim_to_be_replaced_text)
    BaseTextView simToBeReplacedText;
    @Bind(R.id.mystc_order_details_sim_to_be_replaced_value)
    BaseTextView simToBeReplacedValue;
    @Bind(R.id.mystc_order_details_order_date_value)
    BaseTextView orderDate;
    @Bind(R.id.mystc_order_details_customer_name_value)
    BaseTextView customerName;
    @Bind(R.id.mystc_order_details_phone_number_layout)
    View phoneNumberLayout;
    @Bind(R.id.mystc_order_details_phone_number_text)
    BaseTextView phoneNumberText;
    @Bind(R.id.mystc_order_details_phone_number_value)
    BaseTextView phoneNumberValue;
    @Bind(R.id.mystc_order_details_city_value)
    BaseTextView city;
    @Bind(R.id.mystc_order_details_preferred_time_value)
    BaseTextView preferredTime;
    @Bind(R.id.mystc_order_details_contact_number_value)
    BaseTextView contactNumber;
    @Bind(R.id.mystc_order_details_issue_sim_button)
    BaseButton issueSimButton;

    /**
     * Order-type codes, compared case-insensitively with order.getOrderType(). "5" sends initUI
     * through the plan-list request. "3" lets fillInfo show the SIM-to-be-replaced value.
     */
    public static final String NEW_SIM_ORDER_TYPE = "5";
    public static final String SIM_REPLACEMENT_ORDER_TYPE = "3";
    /**
     * Key for the flag placed in the hold-order fragment's arguments.
     */
    public static final String TOOLBAR_KEY = "toolbar";
    /**
     * Request codes. ACTIVITY_REQUEST_NUMBER links the wizard result to onActivityResult,
     * CALL_PERMISSION links the permission answer to onRequestPermissionsResult, and
     * GET_PLANS_LIST_CODE is the task id of the plan-list request.
     */
    public static final int ACTIVITY_REQUEST_NUMBER = 0x16;
    public static final int CALL_PERMISSION = 0x14;
    public static final int GET_PLANS_LIST_CODE = 0xb;
    /**
     * Product name of the order's package. It stays null until handleSuccessResponsePlanList finds
     * a matching non-legacy entry, and fillInfo shows it only for new-SIM orders.
     */
    String packageName;

    /**
     * Set once from the "bundle_data" argument in initUI. The handlers read it and its order
     * details directly, so they require initUI to have read it first.
     */
    MyStcOrder order;
    /**
     * Supplies the source SIM for the number request, and formats stored numbers with
     * addLeadingZero before they are shown or dialed.
     */
    public UtilsApp mUtilitiess = new UtilsApp();

    public static MyStcStoreOrderDetailsFragment init() {
        return new MyStcStoreOrderDetailsFragment();
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated and filled only the first time. Later calls return the cached mView
        // unchanged, so no request is sent again.
        if (null == mView) {
            mView = inflater.inflate(R.layout.my_stc_store_order_details_view, null);
            // Binding must come before every view access below, including the click listener and
            // the toolbar setup.
            ButterKnife.bind(this, mView);
            issueSimButton.setOnClickListener(this);

            if (getArguments() != null) {
                // The order arrives under "bundle_data", the same key this fragment uses when
                // passing it on to the wizard, map and hold screens.
                order = getArguments().getParcelable("bundle_data");
                setupToolBar();
                // With an empty order type nothing is filled, and fillInfo never runs; fillInfo is
                // the only place shown that makes mainView visible.
                if (!StringUtils.isEmpty(order.getOrderType())) {

                    if (order.getOrderType().equalsIgnoreCase(NEW_SIM_ORDER_TYPE)) {
                        // A missing number triggers its own request, and callProperContent is
                        // called right after it starts without waiting for its callback.
                        if (order.getOrderDetails().getMsisdn()==null){
                            getNewMsisdn();
                        }
                        callProperContent();
                    } else {
                        fillInfo();
                    }
                }
            }
        }
        return mView;
    }

    /**
     * Builds the random-number request from the source SIM and the order's number type. The
     * LinkedHashMap keeps the two parameters in insertion order.
     */
    private void getNewMsisdn() {
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
        requestParams.put("sourceSIM", mUtilitiess.getSourceSIM());
        requestParams.put("numberType", getNumberType());

        WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/randomMSISDNBook")
                .showDialog(true)
                .taskId(26)
                .requestParam(requestParams)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(new WebHandler.OnWebCallback() {
                    // Reads the body as a Map with an "msisdn" entry and stores that number in the
                    // order. The phone views are updated here directly rather than through
                    // fillInfo, so the number shows even if the details were already filled. The
                    // issue button is enabled only once a non-empty number exists.
                    @Override
                    public <T> void onSuccess(@Nullable T object, String response, int taskId, int statusCode) {
                        Map<String, Object> mapObject = (Map<String, Object>) object;
                        Object msisdnObj = mapObject.get("msisdn");
                        order.getOrderDetails().setMsisdn(msisdnObj.toString());
                        if (!StringUtils.isEmpty(order.getOrderDetails().getMsisdn())) {
                            phoneNumberValue.setText(mUtilitiess.addLeadingZero(order.getOrderDetails().getMsisdn()));
                            phoneNumberLayout.setVisibility(View.VISIBLE);
                            issueSimButton.setEnabled(true);
                        }
                    }

                    // A failed number request leaves the issue button disabled, so the wizard
                    // cannot be opened for this order.
                    @Override
                    public <T> void onError(@Nullable T object, String error, int taskId, int statusCode) {
                        issueSimButton.setEnabled(false);

                    }
                }, Object.class, WebErrorModel.class);
        WebController.apiCall(WebApi.POST_POSTPAID_RANDOM_MSISDN_URL, builder.getApiClient());
    }

    /**
     * Maps the order's service-type code to the number type sent with the number request: "2"
     * gives "SAWAVoice", "3" gives "PostpaidData" and "4" gives "SAWAData". Any other code, such
     * as "1", gives an empty string.
     */
    public String getNumberType() {
        String serviceType;
        switch (order.getOrderDetails().getServiceType()) {
            case "2":
                serviceType = "SAWAVoice";
                break;
            case "3":
                serviceType = "PostpaidData";
                break;
            case "4":
                serviceType = "SAWAData";
                break;
            default:
                serviceType = "";

        }
        return serviceType;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Each field is written only when its source value is non-empty, so an empty value leaves the
     * view's previous or default text in place.
     */
    private void fillInfo() {


        if (order != null) {

            if (!StringUtils.isEmpty(order.getOrderTypeName())) {
                orderType.setText(order.getOrderTypeName());
            }

            if (!StringUtils.isEmpty(order.getOrderDetails().getServiceType())) {
                simType.setText(getText(SimUtils.getSimType(order.getOrderDetails().getServiceType())));
            }
            if (!StringUtils.isEmpty(order.getOrderId())) {
                orderNumber.setText(order.getOrderId());
            }
            if (!StringUtils.isEmpty(order.getOrderTime())) {
                orderDate.setText(order.getOrderTime());
            }
            if (!StringUtils.isEmpty(order.getPayment())) {
                // The cost is the raw payment string, then a space, then the currency label. For
                // example, a payment of "150" becomes "150 " followed by the my_stc_store_sr text.
                orderCost.setText(order.getPayment() + " " + getString(R.string.my_stc_store_sr));
            }
            // The phone row is made visible only when a number already exists. For new-SIM orders,
            // getNewMsisdn's callback may show it later instead.
            if (!StringUtils.isEmpty(order.getOrderDetails().getMsisdn())) {
                phoneNumberValue.setText(mUtilitiess.addLeadingZero(order.getOrderDetails().getMsisdn()));
                phoneNumberLayout.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(order.getCustomerName())) {
                customerName.setText(order.getCustomerName());
            }
            if (!StringUtils.isEmpty(order.getCity())) {
                city.setText(order.getCity());
            }
            if (!StringUtils.isEmpty(order.getDeliveryTime())) {
                preferredTime.setText(order.getDeliveryTime());
            }
            if (!StringUtils.isEmpty(order.getContactNumber())) {
                contactNumber.setText(mUtilitiess.addLeadingZero(order.getContactNumber()));
            }
            // fillInfo is called directly only for orders that are not "5", so this row is filled
            // only after the plan-list response has set packageName.
            if (order.getOrderType().equalsIgnoreCase(NEW_SIM_ORDER_TYPE)) {
                if (!StringUtils.isEmpty(packageName)) {
                    packageType.setText(packageName);
                    packageLayout.setVisibility(View.VISIBLE);
                }
            }

            // For replacement orders only the value text is set; simToBeReplacedLayout's
            // visibility is left unchanged here.
            if (order.getOrderType().equalsIgnoreCase(SIM_REPLACEMENT_ORDER_TYPE)) {
                if (!StringUtils.isEmpty(order.getOrderDetails().getSim())) {
                    simToBeReplacedValue.setText(order.getOrderDetails().getSim());
                }
            }

            // The details container is made visible last, after every field has been written.
            mainView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only a click on the issue button opens the wizard with the order; a tap on the toolbar
        // (see setupToolBar) does not.
        if (v == issueSimButton) {
            Intent it = new Intent(getActivity(), MyStcStoreWizardActivity.class);
            it.putExtra("bundle_data", order);
            // The wizard's result comes back to onActivityResult under ACTIVITY_REQUEST_NUMBER.
            startActivityForResult(it, ACTIVITY_REQUEST_NUMBER);
        }
        super.onClick(v);
    }

    /**
     * Replaces the content of fp_frame with the customer-location screen and passes it the same
     * order. The transaction is added to the back stack, so Back returns to these details.
     */
    private void goToMap() {
        Fragment fragment = new CustomerLocationFragment();


        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_data", order);
        fragment.setArguments(bundle);

        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fp_frame, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();

    }

    /**
     * Runs only when the toolbar was bound, and only from initUI when arguments exist. Without
     * them, the call, map and hold menu actions are never wired.
     */
    private void setupToolBar() {
        if (mToolBar != null) {
            // The whole toolbar shares this fragment's click listener, but tapping it does not
            // start the wizard.
            mToolBar.setOnClickListener(this);
            mToolBar.setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.app_theme_base));
            mToolBar.setNavigationIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_back));

            mToolBar.setTitle(getString(R.string.my_stc_store_order_details));
            mToolBar.inflateMenu(R.menu.my_stc_store_menu);
            mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                // Returns true for the three known items, marking them handled even when a guard
                // skips the action. Any other item returns false.
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {

                        case R.id.action_call: {
                            // The call and location items do nothing when the order has no contact
                            // number or no delivery location.
                            if (!StringUtils.isEmpty(order.getContactNumber())) {
                                callCustomer();
                            }
                            return true;
                        }

                        case R.id.action_location: {
                            if (!StringUtils.isEmpty(order.getDeliveryLocation())) {

                                goToMap();
                            }
                            return true;
                        }

                        case R.id.action_exit: {
                            holdTheOrder();
                            return true;
                        }
                    }
                    return false;
                }
            });

            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The navigation icon behaves like the system Back button.
                    getActivity().onBackPressed();

                }
            });
        }
    }

    /**
     * Without the call permission the call is put off: verifyPermission asks for it, and
     * onRequestPermissionsResult places the call once it is granted. ACTION_CALL places the call
     * directly instead of opening the dialer.
     */
    private void callCustomer() {
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            verifyPermission();
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + mUtilitiess.addLeadingZero(order.getContactNumber())));
            getActivity().startActivity(callIntent);
        }
    }

    /**
     * Opens the hold-order screen in fp_frame with the order and the toolbar flag set to "yes". It
     * goes through the android.base FragmentManager builder with its animation and back-stack
     * options enabled.
     */
    private void holdTheOrder() {
        Fragment fragment = MyStcStoreHoldOrder.init();

        Bundle bundle = new Bundle();
        bundle.putString(TOOLBAR_KEY, "yes");
        bundle.putParcelable("bundle_data", order);
        fragment.setArguments(bundle);

        new FragmentManager.Builder(getActivity(), R.id.fp_frame)
                .enableAnimation(true)
                .maintainBackStack(true)
                .setTag(MyStcStoreHoldOrder.class.getSimpleName())
                .setFragment(fragment)
                .build();
    }

    private void verifyPermission() {
        String[] permissions = new String[]{
                android.Manifest.permission.CALL_PHONE,

        };
        // Asking through the fragment sends the answer to this fragment's
        // onRequestPermissionsResult with CALL_PERMISSION.
        requestPermissions(permissions, CALL_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case CALL_PERMISSION:
                // Checks the permission again instead of reading grantResults. If it is still
                // denied nothing happens, and the user must pick the call item again.
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + mUtilitiess.addLeadingZero(order.getContactNumber())));
                    getActivity().startActivity(callIntent);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the wizard pops a back-stack entry, and only when more than
        // one exists. With a count of 2, one entry is popped; with a count of 1, nothing is.
        if (requestCode == ACTIVITY_REQUEST_NUMBER && resultCode == Activity.RESULT_OK) {
            if (getFragmentManager().getBackStackEntryCount() > 1) {
                getFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Picks the plan-list endpoint for the order's service type. Each case passes a content path
     * together with its matching WebApi constant.
     */
    public void callProperContent() {
        // The same service types as getNumberType: "3" is postpaid data, so "1" is postpaid voice.
        // An unknown code starts no request, so fillInfo never runs.
        switch (order.getOrderDetails().getServiceType()) {
            case "3":
                getPlansContentList("public/content/eSalesPostpaidDataRatePlans", WebApi.GET_POSTPAID_DATA_PLANS_LIST);
                break;
            case "1":
                getPlansContentList("public/content/eSalesPostpaidVoiceRatePlans", WebApi.GET_POSTPAID_VOICE_PLANS_LIST);
                break;
            case "2":
                getPlansContentList("public/content/eSalesSawaVoiceProducts", WebApi.GET_UNPROVISIONED_PREPAID_VOICE_PLANS_LIST);
                break;
            case "4":
                getPlansContentList("public/content/eSalesSawaDataProducts", WebApi.GET_UNPROVISIONED_PREPAID_DATA_PLANS_LIST);
                break;

        }
    }

    /**
     * Sends a request with no parameters, whose outcome arrives at this fragment's onSuccess or
     * onError. A successful body is parsed as a ProductInfoListModel.
     */
    private void getPlansContentList(String url, WebApi webApi) {

        WebConnect.Builder builder = new WebConnect.Builder(getContext(), url)
                .showDialog(true)
                .taskId(GET_PLANS_LIST_CODE)
                .requestParam(new LinkedHashMap<String, String>())
                .headerParam(WebController.getAuthorizationHeader(getContext()))
                .callback(this, ProductInfoListModel.class, WebErrorModel.class);
        WebController.apiCall(webApi, builder.getApiClient());
    }

    /**
     * Only delegates to the base class. After a failed plan-list request, fillInfo is not called
     * on this path.
     */
    @Override
    public void onError(Object dataModel, String errorMessage, int id, int statusCode) {
        super.onError(dataModel, errorMessage, id, statusCode);
    }

    /**
     * Every success routed to this fragment is passed to the plan-list handler, which only logs
     * any model that is not a ProductInfoListModel.
     */
    @Override
    public void onSuccess(Object dataModel, String response, int id, int statusCode) {
        super.onSuccess(dataModel, response, id, statusCode);
        handleSuccessResponsePlanList(dataModel);

    }

    /**
     * Resolves packageName from the returned plan list, then fills the views.
     */
    private void handleSuccessResponsePlanList(Object dataModel) {
        if (dataModel instanceof ProductInfoListModel) {
            List<ProductInfoListModel.ContentClass> contentList=new ArrayList<ProductInfoListModel.ContentClass>();
            if (!((ProductInfoListModel)dataModel).getContent().isEmpty()) {
                for (ProductInfoListModel.ContentClass content : ((ProductInfoListModel)dataModel).getContent()) {
                    // Only entries whose legacy flag is "N" count. Their key is compared with the
                    // order's package id ignoring case, and with no break the last match wins. For
                    // example, package id "ab1" with non-legacy entries keyed "AB1" and "x" takes
                    // the product name of the "AB1" entry.
                    if (content.getMessage().getLegacy().equalsIgnoreCase("N")) {
                        if (order.getOrderDetails().getPackageId().equalsIgnoreCase(content.getKey())) {
                            packageName=content.getMessage().getProductName();
                        }
                    }
                }
            }
            // fillInfo runs even when no entry matched; packageName then stays null and the
            // package row is not filled.
            fillInfo();
        } else {
            // On this branch the details are not filled and mainView is not made visible.
            ApplicationUtils.Log.e("ProductInfoListModel model is null or Response is not correct");
        }
    }

}
