/*
 * A compound form view that collects an ID type, a nationality, an ID number and a mobile number,
 * then shows SIM details and a list or text block of results. init inflates and binds the layout,
 * routes both spinners and both buttons to this view, prepares the result list and loads the GCC
 * and NIC nationality lists from cache or network. setActivity must be called next: it fills the
 * ID-type spinner and supplies the Activity used for validation messages and the nationality
 * adapter. Choosing an ID type decides which nationality list, if any, the nationality spinner
 * shows, and network replies in onSuccess add to those lists and redo that choice. Button clicks
 * go to the listener passed to setOnClickListener; the host then reads input through checkIfFilled
 * and the getters, and pushes results back with setSimInfoList or setSimsNumberListForDowngrade.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.app.Activity;
import android.base.http.WebHandler;
import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.ui.widget.BaseRecyclerView;
import android.base.ui.widget.BaseSpinner;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils.Validator;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvonor.esales.fp.utils.UtilsFPScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.model.NationalitiesListModel;
import sa.com.cyvonor.esales.model.SimInfoModel;
import sa.com.cyvonor.esales.module.adapter.NationalitySpinnerAdapter;
import sa.com.cyvonor.esales.module.adapter.SpinnerAdapter;
import sa.com.cyvonor.esales.util.UtilsApp;

public class SimInfoView extends FrameLayout implements View.OnClickListener, AdapterView.OnItemSelectedListener, WebHandler.OnWebCallback {

	private String selectedNatioality = "";
    /**
     * Nationality lists for NIC-type and GCC-type IDs. They only ever grow by appending, from the
     * cache in getNationalityList or from network replies in onSuccess, and they are sorted in
     * place each time they are shown.
     */
    private List<NationalitiesListModel.ContentClass> mGCCNationalitiesList = new ArrayList<>();
    private List<NationalitiesListModel.ContentClass> mNICNationalitiesList = new ArrayList<>();
    /**
     * Backs the ID-type spinner. setActivity appends the id_type string array and nothing clears
     * this list, so each further call adds all the entries again.
     */
    private List<String> idsList = new ArrayList<>();

    /**
     * Result-list adapter, created once by setAdapter and then reused; setSimInfoList replaces its
     * rows.
     */
    private SimInfoAdapter adapter;

    @Bind(R.id.sim_info_view_id_type_text)
    BaseTextView mIdTypeTitle;

    @Bind(R.id.sim_info_view_id_type_spinner)
    BaseSpinner mIdTypeSpinner;

    @Bind(R.id.sim_info_view_nationality_text)
    BaseTextView mNationalityTitle;

    @Bind(R.id.sim_info_view_nationality_spinner)
    BaseSpinner mNationalitySpinner;

    @Bind(R.id.sim_info_view_id_number_edit_text)
    BaseMaterialEditText mIdNumber;

    @Bind(R.id.sim_info_view_msisdn_edit_text)
    BaseMaterialEditText mMsisdnNumber;

    @Bind(R.id.sim_info_button)
    BaseButton mSimInfoBtn;

    @Bind(R.id.sim_info_view_is_multi_value)
    BaseTextView mSimIsMultiValue;

    @Bind(R.id.sim_info_view_sim_type_value)
    BaseTextView mSimTypeValue;

    @Bind(R.id.sim_info_view_sim_number_value)
    BaseTextView mSimNumberValue;

    @Bind(R.id.sim_select_button)
    BaseButton mSimSelect;

    @Bind(R.id.sim_info_list)
    BaseRecyclerView mSimInfoView;

    @Bind(R.id.sim_info_result_layout)
    LinearLayout resultLayout;

    /**
     * Receives clicks from the two inner buttons; it is stored by setOnClickListener and called
     * from onClick.
     */
    private OnClickListener listener;

    private SpinnerAdapter spinnerAdapter;

    /**
     * Set only by setActivity. The nationality adapter and both validators use it, so setActivity
     * must run before them.
     */
    private Activity mActivity;
    private Context context;

    private UtilsApp mUtilities = new UtilsApp();

    /**
     * All three constructors keep the context and build the content through init, so a view
     * inflated from XML and one created in code end up the same.
     */
    public SimInfoView(@NonNull Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    public SimInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    public SimInfoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.init();
    }

    /**
     * Order matters here. The layout is inflated without a parent and bound first, so that the
     * listener and recycler setup find non-null fields. The nationality lists are requested during
     * construction, before setActivity, so a network reply can arrive before the ID-type spinner
     * has any items.
     */
    protected void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sim_info_view, null);
        ButterKnife.bind(this, view);
        addClickListener();
        initRecycleView();
        getNationalityList();
        addView(view);
    }

    /**
     * Sets up a vertical linear layout with a fixed size; setAdapter then installs an empty list.
     */
    private void initRecycleView() {
        if (mSimInfoView != null) {
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            mSimInfoView.setHasFixedSize(true);
            mSimInfoView.setLayoutManager(llm);
        }

        setAdapter();
    }

    /**
     * Stores the Activity and fills the ID-type spinner, whose selections then drive the
     * nationality spinner through onItemSelected.
     */
    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
        idsList.addAll(Arrays.asList(getResources().getStringArray(R.array.id_type)));
        setUpIdTypeSpinner(mActivity, idsList);
    }


    /**
     * The adapter == null guard means repeated calls keep the same adapter and only reset its rows
     * to an empty list.
     */
    private void setAdapter() {
        if (adapter == null) {
            adapter = new SimInfoAdapter(getContext());
            mSimInfoView.setAdapter(adapter);
        }
        adapter.setList(new LinkedList<SimInfoModel>());
    }

    /**
     * This view is the single listener for both spinners and both buttons; onItemSelected and
     * onClick tell them apart.
     */
    private void addClickListener() {
        mIdTypeSpinner.setOnItemSelectedListener(this);
        mNationalitySpinner.setOnItemSelectedListener(this);
        mSimInfoBtn.setOnClickListener(this);
        mSimSelect.setOnClickListener(this);
    }

    /**
     * Besides the normal registration on the frame, the listener is kept so that onClick can
     * forward clicks from mSimInfoBtn and mSimSelect. The caller tells the two apart by the
     * clicked view's id. Passing null stops forwarding.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        listener = l;
    }

    /**
     * Each call builds a new SpinnerAdapter, which replaces the spinner's current adapter.
     */
    private void setUpIdTypeSpinner(Activity activity, List<String> list) {
        spinnerAdapter = new SpinnerAdapter(activity);
        spinnerAdapter.setList(list);
        mIdTypeSpinner.setAdapter(spinnerAdapter);
    }


    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * Only the ID-type spinner is handled. A nationality pick falls through the switch and is read
     * later by getSelectedNationality.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sim_info_view_id_type_spinner:
                setNationalitySpinner((String) mIdTypeSpinner.getItemAtPosition(position));
                break;
        }
    }

    /**
     * Sets the nationality spinner.
     */
    private void setNationalitySpinner(String idType) {
        // Border, iqama and passport select the NIC list, and GCC ID and GCC passport select the
        // GCC list. Any other type hides both the label and the spinner, which makes
        // getSelectedNationality return its fixed code. The type is tested against ID-type string
        // resources with Validator.isMatches, so entries of the id_type array must match these
        // strings for a list to be chosen.
        if (Validator.isMatches(idType, getResources().getString(R.string.id_type_boarder))
                || Validator.isMatches(idType, getResources().getString(R.string.id_type_iqama))
                || Validator.isMatches(idType, getResources().getString(R.string.id_type_passport))) {
            Collections.sort(mNICNationalitiesList);

            setNationalityAdapter(getNICNationalitiesList());


        } else if (Validator.isMatches(idType, getResources().getString(R.string.id_type_gcc_id))
                || Validator.isMatches(idType, getResources().getString(R.string.id_type_gcc_passport))) {
            setNationalityAdapter(getGCCNationalitiesList());
        } else {
            mNationalityTitle.setVisibility(GONE);
            mNationalitySpinner.setVisibility(GONE);
        }
    }

    /**
     * sets the nationality adapter.
     */
    private void setNationalityAdapter(List<NationalitiesListModel.ContentClass> nationalitiesList) {
        // Built with mActivity, which setActivity supplies. A new adapter replaces the old one on
        // every ID-type change or list refresh.
        NationalitySpinnerAdapter adapter = new NationalitySpinnerAdapter(mActivity);

        // Sorts the stored list itself rather than a copy, so the getters return it in sorted
        // order from then on.
        Collections.sort(nationalitiesList);

        adapter.setList(nationalitiesList);
        mNationalitySpinner.setAdapter(adapter);

        mNationalityTitle.setVisibility(VISIBLE);
        mNationalitySpinner.setVisibility(VISIBLE);
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up in the spinner on
     * its next rebuild.
     */
    public List<NationalitiesListModel.ContentClass> getNICNationalitiesList() {
        return mNICNationalitiesList;
    }


    public List<NationalitiesListModel.ContentClass> getGCCNationalitiesList() {
        return mGCCNationalitiesList;
    }

    /**
     * Appends rather than replaces, so supplying the same data twice leaves duplicates.
     */
    public void setNICNationalitiesList(List<NationalitiesListModel.ContentClass> mNICNationalitiesList) {
        this.mNICNationalitiesList.addAll(mNICNationalitiesList);
    }


    public void setGCCNationalitiesList(List<NationalitiesListModel.ContentClass> mGCCNationalitiesList) {
        this.mGCCNationalitiesList.addAll(mGCCNationalitiesList);
    }


    /**
     * Each list is taken from the cache when the cache has entries. When it is empty, a network
     * request is started with this view as the callback, and the list fills later in onSuccess.
     */
    private void getNationalityList() {
        NationalitiesListModel natioalityListModel = UtilsApp
                .getGCCNationalitiesFromCache(getContext());

        if (natioalityListModel.getContent().isEmpty()) {
            UtilsApp.getGCCNationalitiesList(getContext(), this,
                    false);
        } else {
            setGCCNationalitiesList(natioalityListModel.getContent());
        }

        // ArrayList.addAll has already copied the cached GCC entries into mGCCNationalitiesList,
        // so clearing the model's list leaves the stored entries in place.
        natioalityListModel.getContent().clear();

        natioalityListModel = UtilsApp.getNICNationalitiesFromCache(getContext());

        if (natioalityListModel.getContent().isEmpty()) {
            UtilsApp.getNICNationalitiesList(getContext(), this,
                    false);
        } else {
            setNICNationalitiesList(natioalityListModel.getContent());
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * An isMSIM of "Y" shows yes and any other non-empty value shows no. Service types "1" to "4"
     * each pick one of four SIM-type labels. An empty or null argument, or an unknown type, leaves
     * the current text unchanged.
     */
    public void fillSimInfo(String isMSIM, String serviceType) {


        if (!TextUtils.isEmpty(isMSIM)) {
            if (isMSIM.equals("Y")) {
                mSimIsMultiValue.setText(context.getString(R.string.sim_info_yes));
            } else {
                mSimIsMultiValue.setText(context.getString(R.string.sim_info_no));
            }
        }

        if (!TextUtils.isEmpty(serviceType)) {
            switch (serviceType) {
                case "1":
                    mSimTypeValue.setText(getContext().getString(R.string.postpaid_voice_sim));
                    break;
                case "2":
                    mSimTypeValue.setText(getContext().getString(R.string.prepaid_voice_sim));
                    break;
                case "3":
                    mSimTypeValue.setText(getContext().getString(R.string.postpaid_data_sim));
                    break;
                case "4":
                    mSimTypeValue.setText(getContext().getString(R.string.prepaid_data_sim));
                    break;
            }
        }


    }

    /**
     * The arguments come in the opposite order to fillSimInfo. A multi-SIM "Y" gives "RMS"
     * whatever the type. Otherwise types "1" and "3" give "RPO" and types "2" and "4" give "RPP",
     * so ("3", "N") returns "RPO". An empty argument or an unknown type gives "", and a null
     * argument throws because isEmpty is called on it.
     */
    public String getUseFor(String serviceType, String isMSIM) {
        if (!serviceType.isEmpty() && !isMSIM.isEmpty()) {
            if (isMSIM.equals("Y")) {
                return "RMS";
            } else {
                switch (serviceType) {
                    case "1":
                        return "RPO";
                    case "2":
                        return "RPP";
                    case "3":
                        return "RPO";
                    case "4":
                        return "RPP";
                }
            }
        }
        return "";
    }

    /**
     * Replaces the adapter's rows and reveals the result area. The list view's own visibility is
     * left as it was, so if setSimsNumberListForDowngrade hid it earlier, it stays hidden.
     */
    public void setSimInfoList(List<SimInfoModel> contentList) {
        adapter.setList(contentList);
        resultLayout.setVisibility(VISIBLE);
    }

    /**
     * The alternative result display hides the list, shows all numbers as one text block and
     * relabels the select button, so the same button and the same onClick forwarding serve the
     * continue step.
     */
    public void setSimsNumberListForDowngrade(List<SimInfoModel> contentList) {
        mSimInfoView.setVisibility(GONE);
        mSimNumberValue.setText(getListOfSimsString(contentList));
        mSimSelect.setText(context.getString(R.string.multi_sim_continue));
        resultLayout.setVisibility(VISIBLE);
    }

    /**
     * return the msisdn list as single string separated by "\n \n"
     */
    public String getListOfSimsString(List<SimInfoModel> contentList) {
        // For three numbers A, B and C the loop builds A, separator, B, separator, C, because the
        // separator is added after every item except the last. An empty list gives "", and a null
        // list throws on size().
        String result = "";
        if (contentList.size() > 0) {
            for (int i = 0; i < contentList.size(); i++) {
                result = result + contentList.get(i).getNumber();

                if (i < (contentList.size() - 1)) {
                    result = result + "\n \n";
                }
            }
        }
        return result;
    }

    public SimInfoAdapter getSimInfoAdapter() {
        return adapter;
    }

    /**
     * getSelectedItem is null until setActivity has filled the spinner, and toString on that null
     * would throw, so callers need setActivity to have run first.
     */
    public String getSelectedIdType() {
        return mIdTypeSpinner.getSelectedItem().toString();
    }

    public boolean checkIfFilled() {
        // && short-circuits, so the mobile number is checked, and its message shown, only after
        // the ID number passes.
        return validateIdNumber() && validateMobileNumber();
    }

    /**
     * Returns true only when the UtilsApp check accepts the ID for the selected type. An empty
     * field gets focus and a snackbar, while a rejected ID only gets focus here.
     */
    private boolean validateIdNumber() {
        final String idType = getSelectedIdType();
        if (Validator.isEmptyOrNull(mIdNumber.getEditText())) {
            mIdNumber.requestFocus();
            UtilsFPScanner.showSnakeBar(mActivity, mActivity.getString(R.string.error_agent_information));
        } else if (mUtilities.isIdNumberValidateWithIdType(mActivity, idType, mIdNumber.getEditText())) {
            return true;
        } else {
            mIdNumber.requestFocus();
        }
        return false;
    }

    /**
     * The checks run in order, and the first failure focuses the field, shows a snackbar and
     * returns false. They test for empty input, then for a number that starts with neither
     * configured prefix, then for a length that does not match the length resource for the prefix
     * it has.
     */
    private boolean validateMobileNumber() {
        if (Validator.isEmptyOrNull(mMsisdnNumber.getEditText())) {
            mMsisdnNumber.requestFocus();
            UtilsFPScanner.showSnakeBar(mActivity, R.string.error_agent_information);
        } else if (!Validator.startsWith(mMsisdnNumber.getEditText(), mActivity.getString(R.string.phone_number_prefix))
                && !Validator.startsWith(mMsisdnNumber.getEditText(), mActivity.getString(R.string.phone_number_prefix_08))) {
            mMsisdnNumber.requestFocus();
            UtilsFPScanner.showSnakeBar(mActivity, mActivity.getString(R.string.error_valid_mobile_fp));
        } else if (Validator.startsWith(mMsisdnNumber.getEditText(), mActivity.getString(R.string.phone_number_prefix))
                && mMsisdnNumber.getEditText().length() != getResources().getInteger(R.integer.phone_number_length)) {
            mMsisdnNumber.requestFocus();
            UtilsFPScanner.showSnakeBar(mActivity, mActivity.getString(R.string.error_valid_mobile_fp));
        } else if (Validator.startsWith(mMsisdnNumber.getEditText(), mActivity.getString(R.string.phone_number_prefix_08))
                && mMsisdnNumber.getEditText().length() != getResources().getInteger(R.integer.phone_number_length_fp)) {
            mMsisdnNumber.requestFocus();
            UtilsFPScanner.showSnakeBar(mActivity, mActivity.getString(R.string.error_valid_mobile_fp));
        } else {
            // The number is not empty, has one of the prefixes and has the length required for
            // that prefix.
            return true;
        }
        return false;
    }

    public String getSelectedNationality() {
        // A hidden spinner means the ID type needs no nationality, and the fixed code "113" is
        // sent instead. A shown spinner with no list (its download failed) gives "".
        return mNationalitySpinner.getVisibility() == VISIBLE ?
                (mNationalitySpinner.getSelectedItem() == null ? "" : ((NationalitiesListModel.ContentClass) mNationalitySpinner.getSelectedItem())
                        .getMessage().getCode()) : "113";
    }

    /**
     * Exposes the two input fields so the host can read or prefill them directly.
     */
    public BaseMaterialEditText getIdEditText() {
        return mIdNumber;
    }

    public BaseMaterialEditText getMSISDNEditText() {
        return mMsisdnNumber;
    }

    /**
     * Only task ids 7 (GCC list) and 8 (NIC list) with a NationalitiesListModel payload are used;
     * other ids or payloads are ignored.
     */
    @Override
    public <T> void onSuccess(@Nullable T dataModel, String response, int taskId, int statusCode) {
        switch (taskId) {
            case 7:
                // Results append to the stored list, and a spinner that is already showing is
                // rebuilt for the current ID type.
                if (dataModel instanceof NationalitiesListModel) {
                    setGCCNationalitiesList(((NationalitiesListModel) dataModel).getContent());
                    refreshNationalitySpinner();
                }
                break;
            case 8:
                if (dataModel instanceof NationalitiesListModel) {
                    setNICNationalitiesList(((NationalitiesListModel) dataModel).getContent());
                    refreshNationalitySpinner();
                }
                break;
        }
    }

    /**
     * Rebuilds the nationality spinner for the selected ID type, whether or not the spinner is
     * showing, so a list that arrives after the ID type was chosen still appears. It does nothing
     * while the ID-type spinner has no items, which is the case before setActivity.
     */
    private void refreshNationalitySpinner() {
        if (mIdTypeSpinner.getSelectedItem() != null) {
            setNationalitySpinner(mIdTypeSpinner.getSelectedItem().toString());
        }
    }

    /**
     * Failures are ignored: the matching list keeps whatever entries it has, possibly none, and no
     * retry is made.
     */
    @Override
    public <T> void onError(@Nullable T object, String error, int taskId, int statusCode) {

    }
}
