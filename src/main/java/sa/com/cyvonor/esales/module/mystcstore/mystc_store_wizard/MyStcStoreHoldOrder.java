/*
 * Lets an agent put an order on hold by choosing a reason. initUI inflates and binds the view
 * once, reads the toolbar flag and the order from the arguments, and requests the reason content
 * with this fragment as the callback. onSuccess parses the ON_HOLD and CANCELLED reason lists into
 * the container, keeps the selectable ON_HOLD reasons in filtered, and shows one radio button per
 * reason. Checking a radio button stores selectedReason and enables the submit button. A click
 * then sends a PUT with status ON_HOLD and the reason code, and a successful reply shows a
 * confirmation dialog.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_store_wizard;

import android.app.AlertDialog;
import android.base.http.WebConnect;
import android.base.http.WebHandler;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.base.EsalesBaseFragment;
import sa.com.cyvonor.esales.http.WebApi;
import sa.com.cyvonor.esales.http.WebController;
import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.model.mystc.MyStcOrder;
import sa.com.cyvonor.esales.model.mystc.MyStcStoreReason;
import sa.com.cyvonor.esales.model.mystc.MyStcStoreReasonsContainer;
import sa.com.cyvonor.esales.model.mystc.UpdateMyStcOrderBody;

public class MyStcStoreHoldOrder extends EsalesBaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Argument key that controls the toolbar. initUI calls equalsIgnoreCase on its value directly,
     * so the argument must be set; the toolbar is shown only when the value is "yes" in any case.
     */
    public static final String TOOLBAR_KEY="toolbar";
    @Bind(R.id.fp_toolbar)
    Toolbar mToolBar;

    @Bind(R.id.my_stc_orders_hold_radio_group)
    RadioGroup radioGroup;

    @Bind(R.id.my_stc_orders_hold_main_layout)
    View mainView;

    @Bind(R.id.my_stc_orders_hold_button)
    Button button;

    /**
     * Set from dataModel in onSuccess, and must be set before fillMap writes the parsed reason map
     * into it.
     */
    MyStcStoreReasonsContainer container;
    /**
     * Selectable ON_HOLD reasons, in response order, that fillGui turns into radio buttons.
     */
    List<MyStcStoreReason> filtered;
    /**
     * Null until a radio button is checked; validate sends nothing while it is null.
     */
    MyStcStoreReason selectedReason;

    /**
     * Taken from the "bundle_data" argument. putOrderStatus reads its order id, so that argument
     * must be supplied before the submit button is used.
     */
    MyStcOrder order;

    public static MyStcStoreHoldOrder init() {
        return new MyStcStoreHoldOrder();
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        // The view is kept in mView, so inflation, binding, listener setup and the reasons request
        // happen only on the first call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.my_stc_store_hold_order_view, null);
            ButterKnife.bind(this,mView);

            // The fragment handles both radio changes and clicks, through onCheckedChanged and
            // onClick.
            radioGroup.setOnCheckedChangeListener(this);
            button.setOnClickListener(this);

            if (getArguments().getString(TOOLBAR_KEY).equalsIgnoreCase("yes")){
                setupToolBar();
            }

            if(getArguments().getParcelable("bundle_data") != null){
                order=getArguments().getParcelable("bundle_data");
            }

            mUtilitiess.getReasonsContent(getActivity(), this, true);
        }

        return mView;
    }

    private void setupToolBar() {
        if (mToolBar != null) {

            mToolBar.setVisibility(View.VISIBLE);
            mToolBar.setOnClickListener(this);
            mToolBar.setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.app_theme_base));
            mToolBar.setNavigationIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_back));
            mToolBar.setTitle(getString(R.string.my_stc_store_hold_order_title));
            // The back arrow delegates to the activity's back handling.
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * The order matters here: container is assigned first because fillMap stores the parsed map on
     * it and filters from it, and fillGui needs filtered to be set.
     */
    @Override
    public void onSuccess(Object dataModel, String response, int methodId, int httpCode) {
        super.onSuccess(dataModel, response, methodId, httpCode);

        container = (MyStcStoreReasonsContainer) dataModel;
        fillMap(response);
        fillGui();
    }

    /**
     * Parses the raw response text again rather than using dataModel, and reads
     * content[0].message.ON_HOLD and content[0].message.CANCELLED as arrays. If either key is
     * missing or content is empty, the chain throws.
     */
    void fillMap(String result){
        new GsonBuilder().create();

        JsonObject resultObj = new JsonParser().parse(result).getAsJsonObject();
        JsonArray holdObj = resultObj.get("content").getAsJsonArray().get(0).getAsJsonObject().get("message")
                .getAsJsonObject().get("ON_HOLD").getAsJsonArray();

        JsonArray cancelObj = resultObj.get("content").getAsJsonArray().get(0).getAsJsonObject().get("message")
                .getAsJsonObject().get("CANCELLED").getAsJsonArray();

        HashMap<String, List<MyStcStoreReason>> messages=
                new HashMap<>();

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // MyStcStoreReason objects rather than generic maps.
        messages.put("ON_HOLD",
                (List<MyStcStoreReason>)new Gson().fromJson(
                        holdObj.toString(), new TypeToken<List<MyStcStoreReason>>() {}.getType()));
        messages.put("CANCELLED",
                (List<MyStcStoreReason>)new Gson().fromJson(
                        cancelObj.toString(),new TypeToken<List<MyStcStoreReason>>() {}.getType())
        );

        // The map is stored on the first content message, which is where filterSelectableListItems
        // reads the ON_HOLD list back.
        container.getContent().get(0).getMessage().setMap(messages);

        filterSelectableListItems();
    }

    /**
     * Keeps only the reasons whose selectable flag equals "y", ignoring case, and preserves their
     * order. For example, flags Y, n, y give a filtered list of the first and third reasons. An
     * empty ON_HOLD list gives an empty filtered list rather than null.
     */
    private void filterSelectableListItems() {
        int listSize=container.getContent().get(0).getMessage().getMap().get("ON_HOLD").size();

        List<MyStcStoreReason> fullList = container.getContent().get(0).getMessage().getMap().get("ON_HOLD");
        List<MyStcStoreReason> reasons = new ArrayList<>();

        if(listSize>0) {
            for (int i = 0; i < listSize; i++){
                if (fullList.get(i).getSelectable().equalsIgnoreCase("y"))
                    reasons.add(fullList.get(i));
            }

            filtered = reasons;
        }else {
            filtered = new ArrayList<>();
        }
    }

    public String getExtraMessage(){
        return getActivity().getString(R.string.my_stc_store_hold_order_extra_reason);
    }

    /**
     * Clears the group first so that a repeated response does not duplicate buttons. mainView is
     * made visible even when there are no reasons to show.
     */
    private void fillGui(){
        radioGroup.removeAllViews();
        if (filtered != null && filtered.size() > 0) {
            for(int i=0;i<filtered.size();i++){
                // This local variable shadows the submit button field, which fillGui does not
                // touch.
                RadioButton button = new RadioButton(getActivity());

                button.setText(filtered.get(i).getMessage());
                // The reason object is stored as the tag so that onCheckedChanged can recover it
                // from the checked button.
                button.setTag(filtered.get(i));
                radioGroup.addView(button);
            }
        }

        this.mainView.setVisibility(View.VISIBLE);
    }

    /**
     * Any check enables and recolours the submit button, and the chosen reason is read back from
     * the checked button's tag.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        button.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark_base));
        button.setEnabled(true);
        button.setClickable(true);

        selectedReason = (MyStcStoreReason) group.findViewById(checkedId).getTag();
    }

    /**
     * Runs for every view that registered this fragment as its listener, which includes the
     * toolbar as well as the submit button. validate runs before the base handler.
     */
    @Override
    public void onClick(View v) {
        validate();
        super.onClick(v);
    }

    private void validate() {
        if (this.selectedReason != null){
            putOrderStatus("ON_HOLD",true);
        }
    }

    /**
     * Builds the update body from the cached agent user, the order id and the status, adding the
     * reason code only when includeReason is set. It then issues a PUT with task id 63, a progress
     * dialog and the authorization header. Success shows the on-hold dialog; the error callback
     * has an empty body.
     */
    private void putOrderStatus(String status,boolean includeReason) {
        new LinkedHashMap<>();

        UpdateMyStcOrderBody body = new UpdateMyStcOrderBody();
        body.setAgentUser(getAgentDetail().getAgentUser());
        body.setOrderId(order.getOrderId());
        body.setStatus(status);

        // Requires selectedReason to be non-null, which validate ensures before calling.
        if (includeReason)
            body.setReasonCode(selectedReason.getCode());

        WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/mystcStoreOrder")
                .showDialog(true)
                .taskId(63)
                .body(body)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(new WebHandler.OnWebCallback() {
                    @Override
                    public <T> void onSuccess(@Nullable T dataModel, String response, int methodId, int httpCode) {
                        showItemIsCanceledDialog();
                    }

                    @Override
                    public <T> void onError(@Nullable T data, String error, int methodId, int httpCode) {

                    }
                }, Object.class, WebErrorModel.class);
        WebController.apiCall(WebApi.PUT_MYSTC_ORDERS, builder.getApiClient());
    }

    /**
     * The dialog cannot be cancelled, so it closes only through the OK button.
     */
    private void showItemIsCanceledDialog(){
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.idDialog))
                .setMessage(getString(R.string.my_stc_store_order_is_on_hold_message))
                .setCancelable(false)
                .setPositiveButton(getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

        // Button text is tinted only above LOLLIPOP_MR1 (API 22), which means API 23 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_primary_dark));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_primary_dark));
        }
    }

    /**
     * <b> Initializing Agent details from cache </b>
     *
     * @return AgentDetailModel object
     */
    public AgentDetailModel getAgentDetail() {
        // Builds a new WebUtils and reads the agent details from the cache on every call.
        return new WebUtils().getAgentDetailFromCache(getActivity());
    }
}
