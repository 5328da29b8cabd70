/*
 * Collects a customer's id type, id number and nationality in a FrameLayout form. init inflates
 * and binds the layout, loads two nationality lists (GCC and NIC) from cache or requests them from
 * the server, fills the id-type spinner from a string array, wires listeners and adds the layout
 * as a child. Choosing an id type relabels the id-number field and refills the nationality spinner
 * from the NIC list. Server replies arrive in onSuccess, sorted by task id, and orders-button
 * clicks go to the listener given to setOnClickListener.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.app.Activity;
import android.base.http.WebHandler;
import android.base.location.GoogleApiLocationClient;
import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseEditText;
import android.base.ui.widget.BaseSpinner;
import android.base.ui.widget.BaseTextView;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.model.NationalitiesListModel;
import sa.com.cyvonor.esales.module.adapter.NationalitySpinnerAdapter;
import sa.com.cyvonor.esales.module.adapter.SpinnerAdapter;
import sa.com.cyvonor.esales.util.UtilsApp;

public class SejelOrdersView extends FrameLayout implements View.OnClickListener, AdapterView.OnItemSelectedListener, WebHandler.OnWebCallback {

    @Bind(R.id.sejel_orders_view_id_type_text) BaseTextView mIdTypeTitle;
    @Bind(R.id.sejel_orders_view_id_type_spinner) BaseSpinner mIdTypeSpinner;
    @Bind(R.id.sejel_orders_view_id_number_title_text) BaseTextView mIdNumberTitle;
    @Bind(R.id.sejel_orders_view_id_number_text) BaseEditText mIdNumber;
    @Bind(R.id.sejel_orders_view_nationality_text) BaseTextView mNationality;
    @Bind(R.id.sejel_orders_view_nationality_spinner) BaseSpinner mNationalitySpinner;
    @Bind(R.id.sejel_orders_view_button) BaseButton mOrdersBtn;
    private OnClickListener listener;
    /**
     * Both nationality lists only grow: their setters append, so loading the same entries twice
     * holds each one twice.
     */
    private List<NationalitiesListModel.ContentClass> mGCCNationalitiesList = new ArrayList<>();
    private List<NationalitiesListModel.ContentClass> mNICNationalitiesList = new ArrayList<>();


    public SejelOrdersView(@NonNull Context context) {
        super(context);
        init();
    }

    public SejelOrdersView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SejelOrdersView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Binding must come first, because every later step uses the bound fields. The cached lists
     * are loaded before the id-type adapter and its selection listener are set, so a cached NIC
     * list is already held when the first selection fills the nationality spinner.
     */
    private void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.sejel_orders_view, null);
        ButterKnife.bind(this, v);
        getNationalityList();
        setCustomerView();
        addClickListener();
        addView(v);
    }

    private void addClickListener() {
        mIdTypeSpinner.setOnItemSelectedListener(this);
        mOrdersBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onClick(v);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        this.listener = l;
    }

    /**
     * Gives the id-type spinner a new adapter over list. Selecting an entry casts it to String and
     * passes it to setNationalitySpinner, so every entry must be a String.
     */
    public void setIdTypeAdapter(Activity activity, List<String> list) {
        final SpinnerAdapter adapter = new SpinnerAdapter(activity);
        adapter.setList(list);
        mIdTypeSpinner.setAdapter(adapter);
    }

    public BaseTextView getIdTypeTitle() {
        return mIdTypeTitle;
    }

    public void setIdTypeTitle(BaseTextView mIdTypeTitle) {
        this.mIdTypeTitle = mIdTypeTitle;
    }

    public BaseSpinner getIdTypeSpinner() {
        return mIdTypeSpinner;
    }

    public void setIdTypeSpinner(BaseSpinner mIdTypeSpinner) {
        this.mIdTypeSpinner = mIdTypeSpinner;
    }

    public BaseTextView getNationality() {
        return mNationality;
    }

    public void setNationality(BaseTextView mNationality) {
        this.mNationality = mNationality;
    }

    public BaseSpinner getNationalitySpinner() {
        return mNationalitySpinner;
    }

    public BaseEditText getIdNumber() {
        return mIdNumber;
    }

    /**
     * Compares idType, ignoring case, with the localized passport and visa strings. Any other
     * value, such as a third array entry, gets the border-number label. The title and the hint
     * always receive the same string. The nationality spinner is then rebuilt from the NIC list,
     * whichever id type was chosen.
     */
    private void setNationalitySpinner(@NonNull String idType) {

        if (idType.equalsIgnoreCase(getContext().getString(R.string.id_type_passport))) {
            mIdNumberTitle.setText(R.string.id_type_passport);
            mIdNumber.setHint(R.string.id_type_passport);
        } else if (idType.equalsIgnoreCase(getContext().getString(R.string.id_type_visa))) {
            mIdNumberTitle.setText(R.string.id_type_visa);
            mIdNumber.setHint(R.string.id_type_visa);
        } else {
            mIdNumberTitle.setText(R.string.boarder_number);
            mIdNumber.setHint(R.string.boarder_number);
        }

        // Sorting requires ContentClass to be comparable, and setNationalityAdapter sorts the list
        // it is given again.
        Collections.sort(mNICNationalitiesList);
        setNationalityAdapter(getNICNationalitiesList());
    }

    public BaseButton getOrdersBtn() {
        return mOrdersBtn;
    }

    public void setOrdersBtn(BaseButton mOrdersBtn) {
        this.mOrdersBtn = mOrdersBtn;
    }

    /**
     * Builds a fresh adapter on every call, using the activity from GoogleApiLocationClient rather
     * than this view's context. The given list is sorted in place, so the caller's list order
     * changes too.
     */
    private void setNationalityAdapter(@NonNull List<NationalitiesListModel.ContentClass> nationalitiesList) {

        final NationalitySpinnerAdapter adapter = new NationalitySpinnerAdapter(GoogleApiLocationClient.getActivity());
        Collections.sort(nationalitiesList);
        adapter.setList(nationalitiesList);
        mNationalitySpinner.setAdapter(adapter);
    }

    /**
     * For each list, an empty cache starts a server request whose answer arrives later in
     * onSuccess; otherwise the cached entries are appended to this view's list.
     */
    private void getNationalityList() {
        NationalitiesListModel natioalityListModel = UtilsApp.getGCCNationalitiesFromCache(getContext());
        // request from the server when nothing is cached
        if (natioalityListModel.getContent().isEmpty()) {
            UtilsApp.getGCCNationalitiesList(getContext(), this, false);
        } else {
            setGCCNationalitiesList(natioalityListModel.getContent());
        }
        // addAll has already copied the entries into mGCCNationalitiesList, so clearing the cached
        // model's list leaves that copy intact.
        natioalityListModel.getContent().clear();

        natioalityListModel = UtilsApp.getNICNationalitiesFromCache(getContext());
        // request from the server when nothing is cached
        if (natioalityListModel.getContent().isEmpty()) {
            // The result arrives later in onSuccess with task id 8, which refills the nationality
            // spinner.
            UtilsApp.getNICNationalitiesList(getContext(), this, false);
        } else {
            setNICNationalitiesList(natioalityListModel.getContent());
        }
    }


    /**
     * Copies the id-type string array into a list. Collections.addAll returns true only if the
     * list changed, so an empty array leaves the spinner's adapter unset.
     */
    public void setCustomerView() {
        final List<String> list = new ArrayList<>();
        final String[] array = GoogleApiLocationClient.getActivity().getResources().getStringArray(R.array.id_type_sejel_customers);
        if (Collections.addAll(list, array))
            setIdTypeAdapter(GoogleApiLocationClient.getActivity(), list);
    }


    public void setNICNationalitiesList(List<NationalitiesListModel.ContentClass> mNICNationalitiesList) {
        this.mNICNationalitiesList.addAll(mNICNationalitiesList);
    }

    public void setGCCNationalitiesList(List<NationalitiesListModel.ContentClass> mGCCNationalitiesList) {
        this.mGCCNationalitiesList.addAll(mGCCNationalitiesList);
    }

    public List<NationalitiesListModel.ContentClass> getNICNationalitiesList() {
        return mNICNationalitiesList;
    }

    public List<NationalitiesListModel.ContentClass> getGCCNationalitiesList() {
        return mGCCNationalitiesList;
    }

    /**
     * Reads the chosen entry from mIdTypeSpinner at position, not from parent, and casts it to
     * String.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        setNationalitySpinner((String) mIdTypeSpinner.getItemAtPosition(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Payloads that are not a NationalitiesListModel, and task ids other than 7 and 8, are
     * ignored.
     */
    @Override
    public <T> void onSuccess(@Nullable T dataModel, String response, int taskId, int statusCode) {
        switch (taskId) {
            // GCC nationalities request
            case 7:
                if (dataModel instanceof NationalitiesListModel) {
                    setGCCNationalitiesList(((NationalitiesListModel) dataModel).getContent());
                }
                break;

            // NIC nationalities request
            case 8:
                if (dataModel instanceof NationalitiesListModel) {
                    setNICNationalitiesList(((NationalitiesListModel) dataModel).getContent());
                    setNationalityAdapter(getNICNationalitiesList());
                }
                break;
        }
    }

    /**
     * Failed requests are ignored, so a list with no cached entries simply stays empty.
     */
    @Override
    public <T> void onError(@Nullable T error, String errorString, int taskId, int statusCode) {
    }
}
