/*
 * Provides a reusable form that collects a customer's ID type and number, mobile and contact
 * numbers, nationality, finger index and preferred language beside a fingerprint scan, checks the
 * entries, and posts them with the scanned fingerprint to a web API. init inflates the layout,
 * binds its widgets through ButterKnife and loads GCC and NIC nationality lists from cache or
 * through UtilsApp requests answered in onSuccess. The host must then call applyValues before
 * focus moves, the Hajj checkbox or any submit is used, since those paths need the activity and
 * scroll view. The ID-type spinner decides which nationality list is shown, the Hajj checkbox
 * swaps the ID-type list, and the module id decides which fields are visible and which ID-type
 * array is indexed. submitButtonFunc validates, then a submitFingerDataWebCall variant builds an
 * ordered request body and hands it to WebController, and the result goes to the host's callback.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.base.http.WebConnect;
import android.base.http.WebHandler;
import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseCheckBox;
import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.ui.widget.BaseRadioButton;
import android.base.ui.widget.BaseSpinner;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvonor.esales.fp.FPScannerActivity;
import com.cyvonor.esales.fp.utils.UtilsFPScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.http.WebApi;
import sa.com.cyvonor.esales.http.WebController;
import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.http.error.RequestTypeParameter;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.AgentAuthorisationDetailsModel;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.model.FingerPrintUpdateModel;
import sa.com.cyvonor.esales.model.NationalitiesListModel;
import sa.com.cyvonor.esales.module.adapter.NationalitySpinnerAdapter;
import sa.com.cyvonor.esales.module.adapter.SpinnerAdapter;
import sa.com.cyvonor.esales.util.UtilsApp;

/**
 * Acts as its own listener for clicks, focus, ID-type selection, checkbox changes and the
 * nationality web calls; those callbacks share the nationality lists, idsList and the bound
 * widgets.
 */
public class FingerPrintLinkView extends FrameLayout implements View.OnFocusChangeListener, View.OnClickListener,
        AdapterView.OnItemSelectedListener, WebHandler.OnWebCallback, CompoundButton.OnCheckedChangeListener {
    /**
     * Compared with 11 and 12 in submitButtonFunc and in the ID-type lookups; any other value
     * takes the general path. It is set through setModuleId, setSejelModuleId or setZyaraModuleId,
     * and only the first of these also hides fields.
     */
    public int moduleId;
    /**
     * Overwritten from FPScannerActivity.deviceSerial at the start of every submit variant when
     * the host is that activity, and sent as deviceSerial.
     */
    public String deviceSerialNumber = "";
    /**
     * These widget fields are filled by ButterKnife.bind in init and nulled again by unbind.
     */
    @Bind(R.id.fingerprint_link_view_id_type_text)
    BaseTextView mIdTypeHeaderTextView;
    @Bind(R.id.fingerprint_link_view_id_type_spinner)
    BaseSpinner mIdTypeSpinner;
    @Bind(R.id.fingerprint_link_view_id_number_edit_input)
    BaseMaterialEditText mIdNumberEditTextMaterial;
    @Bind(R.id.fingerprint_link_view_mobile_number_edit_input)
    BaseMaterialEditText mMobileNumberEditTextMaterial;
    @Bind(R.id.fingerprint_link_view_id_contact_number_input)
    BaseMaterialEditText mContactNumberEditTextMaterial;
    @Bind(R.id.fingerprint_link_view_finger_index_spinner)
    BaseSpinner mFingerIndexSpinner;
    @Bind(R.id.fingerprint_link_view_finger_img)
    BaseImageView mFingerImageView;
    @Bind(R.id.fingerprint_link_view_finger_scan_txt)
    BaseButton mScanButton;
    @Bind(R.id.fingerprint_link_view_submit_btn)
    BaseButton mSubmitButton;
    @Bind(R.id.fingerprint_link_view_scan_quality_message)
    BaseTextView mFingerImageQualityTextView;
    @Bind(R.id.fingerprint_link_view_cancel_btn)
    BaseButton mCancelButton;
    @Bind(R.id.fingerprint_link_view_preferred_language_radio_group)
    RadioGroup mLanguageRadioGroup;
    @Bind(R.id.fingerprint_link_view_preferred_language_radio_english_btn)
    BaseRadioButton mEnglishRadioBtn;
    @Bind(R.id.fingerprint_link_view_preferred_language_radio_arabic_btn)
    BaseRadioButton mArabicRadioBtn;
    @Bind(R.id.fingerprint_link_view_nationality_text)
    BaseTextView mNationalityText;
    @Bind(R.id.fingerprint_link_view_nationality_spinner)
    BaseSpinner mNationalitySpinner;
    @Bind(R.id.fingerprint_link_view_hajj_check)
    BaseCheckBox mHajjCheckBox;
    /**
     * Receives the clicks relayed from the scan button, submit button and fingerprint image, as
     * well as clicks on this view itself. While it is null those relayed clicks are dropped.
     */
    private View.OnClickListener listener;
    /**
     * Set only by applyValues or setActivity. getString, scrolling, the Hajj checkbox handler and
     * the submit variants all dereference it, so they throw a NullPointerException until it is
     * set.
     */
    private Activity mActivity;
    /**
     * submitButtonFunc only tests this for null, as proof that a scan happened. The bytes that are
     * sent come from the activity's fingerprintImage, not from this bitmap.
     */
    private Bitmap mFingerImageBitmap;
    /**
     * Callback given to every fingerprint submit call; getAgentAuthorisation takes its own
     * callback instead.
     */
    private WebHandler.OnWebCallback mWebCallBack;
    /**
     * Target of scrollToFocus. It must be set through applyValues before any validation or
     * resetValues moves focus.
     */
    private ScrollView mScrollView;
    /**
     * Appended to by setGCCNationalitiesList, either from cache in getNationalityList or from task
     * 7 in onSuccess; it backs the spinner for the GCC ID types.
     */
    private List<NationalitiesListModel.ContentClass> mGCCNationalitiesList = new ArrayList<>();
    /**
     * NIC counterpart, filled from cache or from task 8. It backs the spinner for the boarder,
     * iqama and passport types and is the only list searched by getNationalityFromCode.
     */
    private List<NationalitiesListModel.ContentClass> mNICNationalitiesList = new ArrayList<>();
    /**
     * Empty until the Hajj checkbox first changes. Once filled, it replaces the resource arrays
     * whenever an ID type is read by spinner position; setHajjCustomerView fills it from the same
     * list as the spinner, so the positions stay aligned.
     */
    private List<String> idsList = new ArrayList<>();
    private UtilsApp mUtilities = new UtilsApp();
    private String mBranchLocation = "";

    /**
     * The four constructors differ only in what they pass to FrameLayout; each one ends in init,
     * so the form is complete whichever constructor is used.
     */
    public FingerPrintLinkView(Context context) {
        super(context);

        init();
    }

    public FingerPrintLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public FingerPrintLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument FrameLayout constructor exists only from Lollipop on, which is what the
     * TargetApi marker records; older API levels reach one of the other three constructors.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FingerPrintLinkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    /**
     * The order matters because the widget fields are null until ButterKnife.bind, so the
     * nationality load, language preselection and listener hookups must come after it. init runs
     * from the constructor, before applyValues, so everything it calls uses getContext rather than
     * getActivity.
     */
    protected void init() {
        // The layout is inflated without a parent, so its root gets no layout params from this
        // view; the addView call at the end attaches it with default FrameLayout params.
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fingerprint_link_view, null);

        // Binds this view's fields by searching contentView while it is still detached, so every
        // bound id must be in fingerprint_link_view.
        ButterKnife.bind(FingerPrintLinkView.this, contentView);
        getNationalityList();

        setSelectedLanguage();

        addClickListener();
        addCheckListener();
        addFocusChangeListener();

        addView(contentView);
    }

    /**
     * Only the scan button, submit button and image get this click listener. The ID-type spinner's
     * selection listener is also hooked here, so every ID-type selection runs
     * setNationalitySpinner.
     */
    private void addClickListener() {
        mScanButton.setOnClickListener(this);
        mSubmitButton.setOnClickListener(this);
        mFingerImageView.setOnClickListener(this);
        mIdTypeSpinner.setOnItemSelectedListener(this);
    }

    private void addCheckListener() {
        mHajjCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * Registered only on the mobile field's inner edit text, and the identity check filters out
     * anything else. When focus leaves that field, the mobile number may be copied into the
     * contact field.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if ((mMobileNumberEditTextMaterial.getEditTextMaterial() == v)) {
            mobileNumberFocusChanged(hasFocus);
        }
    }

    /**
     * Relays child clicks to the listener the host set with setOnClickListener; the host tells the
     * sources apart by comparing the view with getScanButton, getSubmitButton or
     * getFingerImageView.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * Keeps the normal handling of clicks on this frame and also stores the listener, so child
     * clicks relayed by onClick reach it too; passing null stops both.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);

        listener = l;
    }

    /**
     * Null or empty text clears the label instead of passing null to setText; the next three
     * setters follow the same rule.
     */
    public void setScanButtonText(String text) {
        mScanButton.setText(ApplicationUtils.Validator.isEmptyOrNull(text) ? "" : text);
    }

    public void setmSubmitButtonText(String text) {
        mSubmitButton.setText(ApplicationUtils.Validator.isEmptyOrNull(text) ? "" : text);
    }

    public void setCancelButtonText(String text) {
        mCancelButton.setText(ApplicationUtils.Validator.isEmptyOrNull(text) ? "" : text);
    }

    public void setFingerImageQualityText(String text) {
        mFingerImageQualityTextView.setText(ApplicationUtils.Validator.isEmptyOrNull(text) ? "" : text);
    }

    /**
     * Does not touch idsList, so until the Hajj checkbox changes, positions picked in this list
     * are still looked up in the resource ID-type arrays.
     */
    public void setIdTypeAdapter(Activity activity, List<String> list) {
        SpinnerAdapter adapter = new SpinnerAdapter(activity);
        adapter.setList(list);
        mIdTypeSpinner.setAdapter(adapter);
    }

    private void setFingerIndexAdapter(Activity activity, List<String> list) {
        SpinnerAdapter adapter = new SpinnerAdapter(activity);
        adapter.setList(list);
        mFingerIndexSpinner.setAdapter(adapter);
    }

    /**
     * Hosts call this after a scan; resetFPImage sets it back to null, which submitButtonFunc then
     * reports as a missing finger image.
     */
    public void setFingerImageBitmap(Bitmap bitmap) {
        mFingerImageBitmap = bitmap;
    }

    /**
     * Supplies the activity for strings and snackbars, the scroll view for focus scrolling, and
     * the callback for submit results. It must come before the form is used.
     */
    public void applyValues(Activity activity, ScrollView scrollView, WebHandler.OnWebCallback callback) {
        setActivity(activity);
        mScrollView = scrollView;
        mWebCallBack = callback;
    }

    /**
     * Hides the nationality row, the ID number and the contact number. With the ID number hidden,
     * submitButtonFunc skips validateIdNumber, and with the nationality spinner hidden the submit
     * variants use the fixed-code fallback. A later ID-type selection can make the nationality row
     * visible again through setNationalitySpinner.
     */
    public void setModuleId(int value) {
        moduleId = value;

        mNationalityText.setVisibility(GONE);
        mNationalitySpinner.setVisibility(GONE);
        mIdNumberEditTextMaterial.setVisibility(GONE);
        mContactNumberEditTextMaterial.setVisibility(GONE);
    }

    /**
     * This setter and setZyaraModuleId store the id but, unlike setModuleId, leave every field
     * visible.
     */
    public void setSejelModuleId(int value) {
        moduleId = value;
    }

    public void setZyaraModuleId(int value) {
        moduleId = value;
    }

    public void setBranchLocation(String value) {
        mBranchLocation = value;
    }

    public String getIdNumberText() {
        return mIdNumberEditTextMaterial.getEditText();
    }

    public String getContactNumberText() {
        return mContactNumberEditTextMaterial.getEditText();
    }

    public String getMobileNumberText() {
        return mMobileNumberEditTextMaterial.getEditText();
    }

    /**
     * Reads the cached agent on every call. The submit variants null-check the result when they
     * fill agentIdNumber but call getRegion on it directly, so a cached agent is required there.
     */
    public AgentDetailModel getAgentDetail() {
        return new WebUtils().getAgentDetailFromCache(getContext());
    }

    public BaseSpinner getIdTypeSpinner() {
        return mIdTypeSpinner;
    }

    public BaseMaterialEditText getIdNumberEditTextMaterial() {
        return mIdNumberEditTextMaterial;
    }

    public BaseMaterialEditText getMobileNumberEditTextMaterial() {
        return mMobileNumberEditTextMaterial;
    }

    public BaseMaterialEditText getContactNumberEditTextMaterial() {
        return mContactNumberEditTextMaterial;
    }

    public BaseSpinner getFingerIndexSpinner() {
        return mFingerIndexSpinner;
    }

    public BaseImageView getFingerImageView() {
        return mFingerImageView;
    }

    public BaseButton getScanButton() {
        return mScanButton;
    }

    public BaseButton getSubmitButton() {
        return mSubmitButton;
    }

    public BaseTextView getFingerImageQualityTextView() {
        return mFingerImageQualityTextView;
    }

    public BaseButton getCancelButton() {
        return mCancelButton;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Resolves strings through the activity, not the view's context, so it needs setActivity or
     * applyValues first; the focus-copy logic and the validators depend on it.
     */
    public String getString(int resourceId) {
        return getActivity().getResources().getString(resourceId);
    }

    public BaseTextView getIdTypeHeaderTextView() {
        return mIdTypeHeaderTextView;
    }

    public BaseCheckBox getHajjCheckBox() {
        return mHajjCheckBox;
    }

    private int validatePhoneNumber(Activity activity, BaseMaterialEditText baseMaterialEditText) {
        int validationResId = 0;

        if (ApplicationUtils.Validator.isEmptyOrNull(baseMaterialEditText.getEditText())) {
            requestFocus(baseMaterialEditText);
            validationResId = R.string.error_agent_information;
        } else if (baseMaterialEditText.getEditText().length() !=
                getResources().getInteger(R.integer.phone_number_length)) {
            requestFocus(baseMaterialEditText);
            validationResId = R.string.error_valid_mobile;
        } else if (activity != null && !ApplicationUtils.Validator.startsWith(baseMaterialEditText.getEditText(),
                activity.getString(R.string.phone_number_prefix))) {
            requestFocus(baseMaterialEditText);
            validationResId = R.string.error_valid_mobile;
        } else if (!ApplicationUtils.Validator.isValidPhoneNumber(baseMaterialEditText.getEditText())) {
            requestFocus(baseMaterialEditText);
            validationResId = R.string.error_valid_mobile;
        }

        return validationResId;
    }

    private void addFocusChangeListener() {
        mMobileNumberEditTextMaterial.getEditTextMaterial().setOnFocusChangeListener(this);
    }

    /**
     * Together with addFocusChangeListener, this attaches or detaches this view as the focus
     * listener of the mobile field's inner edit text. resetValues detaches it around its own focus
     * moves.
     */
    private void removeFocusChangeListener() {
        mMobileNumberEditTextMaterial.getEditTextMaterial().setOnFocusChangeListener(null);
    }

    /**
     * When resetIndex is true, the finger-index spinner also goes back to position 0, which the
     * submit variants send as fingerIndex "1".
     */
    public void resetFPImage(boolean resetIndex) {
        if (resetIndex) {
            mFingerIndexSpinner.setSelection(0);
        }

        // The image, bitmap and quality message are cleared together, so the next submitButtonFunc
        // sees no scan. The null test covers a view whose fields unbind has cleared.
        if (mFingerImageView != null) {
            mFingerImageView.setImageResource(R.drawable.ic_fingerprint_default);
            mFingerImageBitmap = null;
            mFingerImageQualityTextView.setText("");
            mFingerImageQualityTextView.setVisibility(GONE);
        }
    }

    /**
     * Acts only when focus leaves the mobile field and the mobile number is non-empty and starts
     * with phone_number_prefix. The contact field then gets the mobile number if it is empty or
     * its length differs from phone_number_length. For example, if that length is 10, a
     * 6-character contact is overwritten and a 10-character one is kept.
     */
    private void mobileNumberFocusChanged(boolean is_focus_event) {
        if (!is_focus_event) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(mMobileNumberEditTextMaterial.getEditText())) {
                if (ApplicationUtils.Validator.startsWith(mMobileNumberEditTextMaterial.getEditText(),
                        getString(R.string.phone_number_prefix))) {
                    if (ApplicationUtils.Validator.isEmptyOrNull(mContactNumberEditTextMaterial.getEditText())) {
                        mContactNumberEditTextMaterial.setText(mMobileNumberEditTextMaterial.getEditText());
                    } else {
                        if (mContactNumberEditTextMaterial.getEditText().length() !=
                                getResources().getInteger(R.integer.phone_number_length)) {
                            mContactNumberEditTextMaterial.setText(mMobileNumberEditTextMaterial.getEditText());
                        }
                    }
                }
            }
        }
    }

    private boolean validatePhoneNumber(BaseMaterialEditText baseMaterialEditText) {
        boolean isValid = false;

        if (ApplicationUtils.Validator.isEmptyOrNull(baseMaterialEditText.getEditText())) {
            requestFocus(baseMaterialEditText);

            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_agent_information);
        } else if (baseMaterialEditText.getEditText().length() !=
                getResources().getInteger(R.integer.phone_number_length)) {
            requestFocus(baseMaterialEditText);

            UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_valid_mobile));
        } else if (!ApplicationUtils.Validator.startsWith(baseMaterialEditText.getEditText(),
                getString(R.string.phone_number_prefix))) {
            requestFocus(baseMaterialEditText);

            UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_valid_mobile));
        } else {
            if (ApplicationUtils.Validator.isValidPhoneNumber(baseMaterialEditText.getEditText())) {
                isValid = true;
            } else {
                requestFocus(baseMaterialEditText);

                UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_valid_mobile));
            }
        }

        return isValid;
    }

    /**
     * Accepts two forms of number. One starting with phone_number_prefix must be exactly
     * phone_number_length long, and one starting with phone_number_prefix_08 exactly
     * phone_number_length_fp. Empty input shows error_agent_information; a missing prefix or the
     * wrong length shows error_valid_mobile_fp. Only prefix and length are checked, and each
     * failure also focuses and scrolls to the field.
     */
    private boolean validateMobileNumber(BaseMaterialEditText baseMaterialEditText) {
        boolean isValid = false;

        if (ApplicationUtils.Validator.isEmptyOrNull(baseMaterialEditText.getEditText())) {
            requestFocus(baseMaterialEditText);

            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_agent_information);
        } else if (!ApplicationUtils.Validator.startsWith(baseMaterialEditText.getEditText(),
                getString(R.string.phone_number_prefix)) &&
                !ApplicationUtils.Validator.startsWith(baseMaterialEditText.getEditText(), getString(R.string.phone_number_prefix_08))) {
            requestFocus(baseMaterialEditText);

            UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_valid_mobile_fp));
        } else {
            if (ApplicationUtils.Validator.startsWith(baseMaterialEditText.getEditText(), getString(R.string.phone_number_prefix)) &&
                    baseMaterialEditText.getEditText().length() != getResources().getInteger(R.integer.phone_number_length)) {
                requestFocus(baseMaterialEditText);

                UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_valid_mobile_fp));

                return false;
            }
            // Like the check above, this one returns early, so isValid is set only when neither
            // length rule has failed.
            if (ApplicationUtils.Validator.startsWith(baseMaterialEditText.getEditText(), getString(R.string.phone_number_prefix_08)) &&
                    baseMaterialEditText.getEditText().length() != getResources().getInteger(R.integer.phone_number_length_fp)) {
                requestFocus(baseMaterialEditText);

                UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_valid_mobile_fp));

                return false;
            }

            isValid = true;
        }

        return isValid;
    }

    /**
     * Clears focus from whichever of the other two text fields holds it, then focuses the target
     * and scrolls to it. Clearing focus on the mobile field fires onFocusChange, so while that
     * listener is attached this can copy the mobile number into the contact field.
     */
    private void requestFocus(@NonNull BaseMaterialEditText baseMaterialEditText) {
        if (baseMaterialEditText != mMobileNumberEditTextMaterial) {
            if (mMobileNumberEditTextMaterial.getEditTextMaterial().isFocused()) {
                mMobileNumberEditTextMaterial.getEditTextMaterial().clearFocus();
            }
        }

        if (baseMaterialEditText != mIdNumberEditTextMaterial) {
            if (mIdNumberEditTextMaterial.getEditTextMaterial().isFocused()) {
                mIdNumberEditTextMaterial.getEditTextMaterial().clearFocus();
            }
        }

        if (baseMaterialEditText != mContactNumberEditTextMaterial) {
            if (mContactNumberEditTextMaterial.getEditTextMaterial().isFocused()) {
                mContactNumberEditTextMaterial.getEditTextMaterial().clearFocus();
            }
        }

        baseMaterialEditText.getEditTextMaterial().requestFocus();
        scrollToFocus(baseMaterialEditText);
    }

    /**
     * Reads the ID type at the spinner position from idsList once the Hajj checkbox has filled it,
     * and otherwise always from R.array.id_type, whatever the module. The position must fall
     * within the list that is used. Empty input shows error_agent_information. Otherwise UtilsApp
     * checks the number against that type, and on failure this method only refocuses the field
     * without a snackbar of its own.
     */
    private boolean validateIdNumber() {
        boolean result = false;
        String[] ids = getResources().getStringArray(R.array.id_type);
        String idType = idsList.isEmpty() ? ids[mIdTypeSpinner.getSelectedItemPosition()] :
                idsList.get(mIdTypeSpinner.getSelectedItemPosition());

        if (ApplicationUtils.Validator.isEmptyOrNull(mIdNumberEditTextMaterial.getEditText())) {
            requestFocus(mIdNumberEditTextMaterial);

            UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_agent_information));
        } else {
            if (mUtilities.isIdNumberValidateWithIdType(getActivity(), idType, mIdNumberEditTextMaterial.getEditText())) {
                result = true;
            } else {
                requestFocus(mIdNumberEditTextMaterial);
            }
        }

        return result;
    }

    /**
     * Posts the scroll through the activity's runOnUiThread, which runs at once when called on the
     * UI thread. A null view scrolls to the top, and the y offset is view.getTop, measured from
     * the view's own parent. Both mActivity and mScrollView must be set.
     */
    private void scrollToFocus(final View view) throws NullPointerException {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, (view == null) ? 0 : view.getTop());
            }
        });
    }

    /**
     * Clears the three text fields and returns the ID-type spinner, finger index and scan state to
     * their starting values. The focus listener is removed first because requestFocus clears focus
     * from the mobile field, which would otherwise run the copy into the contact field; it is
     * added back at the end.
     */
    public void resetValues() {
        removeFocusChangeListener();

        mMobileNumberEditTextMaterial.setText("");
        mContactNumberEditTextMaterial.setText("");
        mIdNumberEditTextMaterial.setText("");
        mIdTypeSpinner.setSelection(0);

        resetFPImage(true);
        requestFocus(mIdNumberEditTextMaterial);
        // Runs after the scroll that requestFocus started, so the form ends scrolled to the top
        // rather than at the ID number field.
        scrollToFocus(null);

        addFocusChangeListener();
    }

    /**
     * Same as submitButtonFunc(true).
     */
    public boolean submitButtonFunc() {
        return submitButtonFunc(true);
    }

    /**
     * Returns true only when the form may be submitted; each failure shows one snackbar and
     * returns false. Module 11 skips the text fields and checks, in order, for a scanned bitmap,
     * an FPScannerActivity host, an accepted image quality and a selected language. Every other
     * module first validates the ID number and the mobile number when their fields are visible,
     * then checks bitmap, host and quality; language is not checked on that path.
     */
    public boolean submitButtonFunc(boolean isBoarderOrPassport) {
        FPScannerActivity activity = null;
        if (getActivity() instanceof FPScannerActivity) {
            activity = (FPScannerActivity) getActivity();
        }
        String[] iqamaAndPassport = getActivity().getResources().getStringArray(R.array.id_type);
        if (!isBoarderOrPassport) {
            String[] boarder = getActivity().getResources().getStringArray(R.array.id_type_boarder);
        }
        if (moduleId == 11) {
            if (mFingerImageBitmap == null) {
                UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_finger_image));
            } else if (activity == null) {
                UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_not_detected));
            } else if (!mUtilities.isImageQualityValid(getActivity(), ((FPScannerActivity) getActivity()).getImageQuality())) {
                UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.finger_quality_rejected));
            } else if (!ApplicationUtils.Validator.isEmptyOrNull(getSelectedLanguage())) {
                return true;
            } else {
                UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.select_language));
            }
        } else if ((mIdNumberEditTextMaterial.getVisibility() != VISIBLE || validateIdNumber()) &&
                (mMobileNumberEditTextMaterial.getVisibility() != VISIBLE || validateMobileNumber(mMobileNumberEditTextMaterial))) {
            // Reached only after the visible text fields have passed. A failed ID check
            // short-circuits the condition, so the mobile number is not checked in that case.
            if (mFingerImageBitmap == null) {
                UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_finger_image));
            } else if (activity == null) {
                UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_not_detected));
            } else if (mUtilities.isImageQualityValid(getActivity(), ((FPScannerActivity) getActivity()).getImageQuality())) {
                return true;
            } else {
                UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.finger_quality_rejected));
            }
        }

        return false;
    }

    public String getDeviceSerial() {
        return deviceSerialNumber;
    }

    public void setDeviceSerial(String serial) {
        deviceSerialNumber = serial;
    }

    /**
     * Delegates to the seven-argument prepaid transfer with isBoarder set to true.
     */
    public void submitFingerDataWebCallSawaTransfer(String mMobileNumber, String mToken, String mIMSI,
                                                    String serviceUrl, int webCallTaskId, WebApi webApi) {
        submitFingerDataWebCallSawaTransfer(mMobileNumber, mToken, mIMSI, serviceUrl,
                webCallTaskId, webApi, true);
    }

    /**
     * Builds and posts a prepaid request with requestType NEW_OWNER_FOR_EXISTING_CUSTOMER, filling
     * the body the same way as submitFingerDataWebCallSawaTransfer. The host must be an
     * FPScannerActivity and a cached agent must exist, because branchAddress and region are read
     * from them without checks.
     */
    public void submitFingerDataWebCallSawaTransferOwnership(String mMobileNumber, String mToken, String mIMSI,
                                                             String serviceUrl, int webCallTaskId,
                                                             WebApi webApi, boolean isBoarder) {
        AgentDetailModel model = getAgentDetail();
        String fingerBase64 = "";

        // With the scanner activity as host, its device serial replaces deviceSerialNumber and its
        // compressed fingerprint becomes fingerprintImage; with any other host the image stays an
        // empty string.
        if (getActivity() instanceof FPScannerActivity) {
            FPScannerActivity activity = (FPScannerActivity) getActivity();
            setDeviceSerial(activity.deviceSerial);
            fingerBase64 = activity.fingerprintImage.getCompressedFingerprint();
        }

        // agentIdNumber stays empty when there is no cached agent or the agent has no national id.
        String agentIdNumber = "";
        if (model != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(model.getNationalId())) {
                agentIdNumber = model.getNationalId();
            }
        }

        String branchLoc = ApplicationUtils.Validator.isEmptyOrNull(mBranchLocation) ? "" : mBranchLocation;
        if (ApplicationUtils.Validator.isEmptyOrNull(branchLoc)) {
            if (model != null) {
                if (!ApplicationUtils.Validator.isEmptyOrNull(model.getBranch())) {
                    branchLoc = model.getBranch();
                }
            }
        }

        String[] ids;
        String idType;
        // Once the Hajj checkbox has filled idsList, it takes priority. Otherwise module 12 reads
        // id_type_no_hajj_customers, module 11 reads e_store_id_type and every other module reads
        // id_type. The spinner position indexes straight into the chosen list, so the spinner must
        // list the same entries in the same order.
        if (idsList.isEmpty()) {
            if (moduleId == 12) {
                ids = getResources().getStringArray(R.array.id_type_no_hajj_customers);
                idType = ids[mIdTypeSpinner.getSelectedItemPosition()];
            } else if (moduleId == 11) {
                ids = getResources().getStringArray(R.array.e_store_id_type);
                idType = ids[mIdTypeSpinner.getSelectedItemPosition()];
            } else {
                ids = getResources().getStringArray(R.array.id_type);
                idType = ids[mIdTypeSpinner.getSelectedItemPosition()];
            }
        } else {
            idType = idsList.get(mIdTypeSpinner.getSelectedItemPosition());
        }

        // LinkedHashMap keeps the keys in insertion order in the request body.
        Map<String, Object> postReqBody = new LinkedHashMap<>();
        postReqBody.put("imsi", mIMSI);
        postReqBody.put("token", ApplicationUtils.Validator.isEmptyOrNull(mToken) ? "" : mToken);
        postReqBody.put("deviceSerial", deviceSerialNumber);
        postReqBody.put("idNumber", mIdNumberEditTextMaterial.getEditText());
        // UtilsApp.getIdType converts the label chosen above into the value that is sent, and the
        // nationality fallback below compares against that converted value.
        postReqBody.put("idType", UtilsApp.getIdType(getActivity(), idType));

        // A visible nationality spinner sends the selected entry's code, or an empty string when
        // nothing is selected or the entry has no message. With the spinner hidden, only an id
        // type equal to id_type_soudi_value gets the fixed code "113"; any other type sends no
        // nationality key at all.
        if (mNationalitySpinner.getVisibility() == View.VISIBLE) {
            NationalitiesListModel.ContentClass nationalModel =
                    (NationalitiesListModel.ContentClass) mNationalitySpinner.getSelectedItem();
            postReqBody.put("nationality", nationalModel != null && nationalModel.getMessage() != null ?
                    nationalModel.getMessage().getCode() : "");
        } else {
            if (postReqBody.get("idType") != null && postReqBody.get("idType").equals(getString(R.string.id_type_soudi_value))) {
                postReqBody.put("nationality", "113");
            }
        }

        // hajjFlag is sent as "Y" or "N" only while the checkbox is visible.
        if (getHajjCheckBox().getVisibility() == View.VISIBLE) {
            String hajjFlag = getHajjCheckBox().isChecked() ? "Y" : "N";
            postReqBody.put("hajjFlag", hajjFlag);
        }

        postReqBody.put("agentIdNumber", agentIdNumber);
        postReqBody.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
        postReqBody.put("region", getAgentDetail().getRegion());
        // The zero-based spinner position is sent one-based: position 0 becomes "1" and position 4
        // becomes "5".
        postReqBody.put("fingerIndex", String.valueOf(mFingerIndexSpinner.getSelectedItemPosition() + 1));
        postReqBody.put("fingerprintImage", fingerBase64);
        // The mobile number comes from the caller, while customerContact is read from the form;
        // both pass through removeStart with "0".
        postReqBody.put("msisdn", ApplicationUtils.Validator.removeStart(mMobileNumber, "0"));
        postReqBody.put("customerContact", ApplicationUtils.Validator.removeStart(mContactNumberEditTextMaterial.getEditText(), "0"));
        postReqBody.put("language", getSelectedLanguage());
        postReqBody.put("requestType", getString(RequestTypeParameter.NEW_OWNER_FOR_EXISTING_CUSTOMER.getValue()));
        postReqBody.put("serviceType", "PREPAID");

        // The builder carries the task id, body and authorization header. mWebCallBack gets the
        // outcome as FingerPrintUpdateModel on success or WebErrorModel on error, and can tell
        // this call apart by webCallTaskId.
        WebConnect.Builder apiCall = new WebConnect.Builder(getActivity(), serviceUrl)
                .showDialog(true)
                .taskId(webCallTaskId)
                .requestParam(postReqBody)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(mWebCallBack, FingerPrintUpdateModel.class, WebErrorModel.class);

        WebController.apiCall(webApi, apiCall.getApiClient());
    }

    /**
     * Prepaid new-customer request with the same body as the ownership variant except requestType
     * NEW_CUSTOMER. It has the same host and cached-agent preconditions.
     */
    public void submitFingerDataWebCallSawaTransfer(String mMobileNumber, String mToken, String mIMSI,
                                                    String serviceUrl, int webCallTaskId,
                                                    WebApi webApi, boolean isBoarder) {
        AgentDetailModel model = getAgentDetail();
        String fingerBase64 = "";

        if (getActivity() instanceof FPScannerActivity) {
            FPScannerActivity activity = (FPScannerActivity) getActivity();
            setDeviceSerial(activity.deviceSerial);
            fingerBase64 = activity.fingerprintImage.getCompressedFingerprint();
        }

        String agentIdNumber = "";
        if (model != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(model.getNationalId())) {
                agentIdNumber = model.getNationalId();
            }
        }

        String branchLoc = ApplicationUtils.Validator.isEmptyOrNull(mBranchLocation) ? "" : mBranchLocation;
        if (ApplicationUtils.Validator.isEmptyOrNull(branchLoc)) {
            if (model != null) {
                if (!ApplicationUtils.Validator.isEmptyOrNull(model.getBranch())) {
                    branchLoc = model.getBranch();
                }
            }
        }

        String[] ids;
        String idType;
        if (idsList.isEmpty()) {
            if (moduleId == 12) {
                ids = getResources().getStringArray(R.array.id_type_no_hajj_customers);
                idType = ids[mIdTypeSpinner.getSelectedItemPosition()];
            } else if (moduleId == 11) {
                ids = getResources().getStringArray(R.array.e_store_id_type);
                idType = ids[mIdTypeSpinner.getSelectedItemPosition()];
            } else {
                ids = getResources().getStringArray(R.array.id_type);
                idType = ids[mIdTypeSpinner.getSelectedItemPosition()];
            }
        } else {
            idType = idsList.get(mIdTypeSpinner.getSelectedItemPosition());
        }

        Map<String, Object> postReqBody = new LinkedHashMap<>();
        postReqBody.put("imsi", mIMSI);
        postReqBody.put("token", ApplicationUtils.Validator.isEmptyOrNull(mToken) ? "" : mToken);
        postReqBody.put("deviceSerial", deviceSerialNumber);
        postReqBody.put("idNumber", mIdNumberEditTextMaterial.getEditText());
        postReqBody.put("idType", UtilsApp.getIdType(getActivity(), idType));

        if (mNationalitySpinner.getVisibility() == View.VISIBLE) {
            NationalitiesListModel.ContentClass nationalModel =
                    (NationalitiesListModel.ContentClass) mNationalitySpinner.getSelectedItem();
            postReqBody.put("nationality", nationalModel != null && nationalModel.getMessage() != null ?
                    nationalModel.getMessage().getCode() : "");
        } else {
            if (postReqBody.get("idType") != null && postReqBody.get("idType").equals(getString(R.string.id_type_soudi_value))) {
                postReqBody.put("nationality", "113");
            }
        }

        if (getHajjCheckBox().getVisibility() == View.VISIBLE) {
            String hajjFlag = getHajjCheckBox().isChecked() ? "Y" : "N";
            postReqBody.put("hajjFlag", hajjFlag);
        }

        postReqBody.put("agentIdNumber", agentIdNumber);
        postReqBody.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
        postReqBody.put("region", getAgentDetail().getRegion());
        postReqBody.put("fingerIndex", String.valueOf(mFingerIndexSpinner.getSelectedItemPosition() + 1));
        postReqBody.put("fingerprintImage", fingerBase64);
        postReqBody.put("msisdn", ApplicationUtils.Validator.removeStart(mMobileNumber, "0"));
        postReqBody.put("customerContact", ApplicationUtils.Validator.removeStart(mContactNumberEditTextMaterial.getEditText(), "0"));
        postReqBody.put("language", getSelectedLanguage());
        postReqBody.put("requestType", getString(RequestTypeParameter.NEW_CUSTOMER.getValue()));
        postReqBody.put("serviceType", "PREPAID");

        WebConnect.Builder apiCall = new WebConnect.Builder(getActivity(), serviceUrl)
                .showDialog(true)
                .taskId(webCallTaskId)
                .requestParam(postReqBody)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(mWebCallBack, FingerPrintUpdateModel.class, WebErrorModel.class);

        WebController.apiCall(webApi, apiCall.getApiClient());
    }

    /**
     * Postpaid new-customer request, identical to submitFingerDataWebCallSawaTransfer apart from
     * serviceType POSTPAID.
     */
    public void submitFingerDataWebCallPostpaid(String mMobileNumber, String mToken, String mIMSI,
                                                String serviceUrl, int webCallTaskId,
                                                WebApi webApi, boolean isBoarder) {
        AgentDetailModel model = getAgentDetail();
        String fingerBase64 = "";

        if (getActivity() instanceof FPScannerActivity) {
            FPScannerActivity activity = (FPScannerActivity) getActivity();
            setDeviceSerial(activity.deviceSerial);
            fingerBase64 = activity.fingerprintImage.getCompressedFingerprint();
        }

        String agentIdNumber = "";
        if (model != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(model.getNationalId())) {
                agentIdNumber = model.getNationalId();
            }
        }

        String branchLoc = ApplicationUtils.Validator.isEmptyOrNull(mBranchLocation) ? "" : mBranchLocation;
        if (ApplicationUtils.Validator.isEmptyOrNull(branchLoc)) {
            if (model != null) {
                if (!ApplicationUtils.Validator.isEmptyOrNull(model.getBranch())) {
                    branchLoc = model.getBranch();
                }
            }
        }

        String[] ids;
        String idType;
        if (idsList.isEmpty()) {
            if (moduleId == 12) {
                ids = getResources().getStringArray(R.array.id_type_no_hajj_customers);
                idType = ids[mIdTypeSpinner.getSelectedItemPosition()];
            } else if (moduleId == 11) {
                ids = getResources().getStringArray(R.array.e_store_id_type);
                idType = ids[mIdTypeSpinner.getSelectedItemPosition()];
            } else {
                ids = getResources().getStringArray(R.array.id_type);
                idType = ids[mIdTypeSpinner.getSelectedItemPosition()];
            }
        } else {
            idType = idsList.get(mIdTypeSpinner.getSelectedItemPosition());
        }

        Map<String, Object> postReqBody = new LinkedHashMap<>();
        postReqBody.put("imsi", mIMSI);
        postReqBody.put("token", ApplicationUtils.Validator.isEmptyOrNull(mToken) ? "" : mToken);
        postReqBody.put("deviceSerial", deviceSerialNumber);
        postReqBody.put("idNumber", mIdNumberEditTextMaterial.getEditText());
        postReqBody.put("idType", UtilsApp.getIdType(getActivity(), idType));

        if (mNationalitySpinner.getVisibility() == View.VISIBLE) {
            NationalitiesListModel.ContentClass nationalModel =
                    (NationalitiesListModel.ContentClass) mNationalitySpinner.getSelectedItem();
            postReqBody.put("nationality", nationalModel != null && nationalModel.getMessage() != null ?
                    nationalModel.getMessage().getCode() : "");
        } else {
            if (postReqBody.get("idType") != null && postReqBody.get("idType").equals(getString(R.string.id_type_soudi_value))) {
                postReqBody.put("nationality", "113");
            }
        }

        if (getHajjCheckBox().getVisibility() == View.VISIBLE) {
            String hajjFlag = getHajjCheckBox().isChecked() ? "Y" : "N";
            postReqBody.put("hajjFlag", hajjFlag);
        }

        postReqBody.put("agentIdNumber", agentIdNumber);
        postReqBody.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
        postReqBody.put("region", getAgentDetail().getRegion());
        postReqBody.put("fingerIndex", String.valueOf(mFingerIndexSpinner.getSelectedItemPosition() + 1));
        postReqBody.put("fingerprintImage", fingerBase64);
        postReqBody.put("msisdn", ApplicationUtils.Validator.removeStart(mMobileNumber, "0"));
        postReqBody.put("customerContact", ApplicationUtils.Validator.removeStart(mContactNumberEditTextMaterial.getEditText(), "0"));
        postReqBody.put("language", getSelectedLanguage());
        postReqBody.put("requestType", getString(RequestTypeParameter.NEW_CUSTOMER.getValue()));
        postReqBody.put("serviceType", "POSTPAID");

        WebConnect.Builder apiCall = new WebConnect.Builder(getActivity(), serviceUrl)
                .showDialog(true)
                .taskId(webCallTaskId)
                .requestParam(postReqBody)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(mWebCallBack, FingerPrintUpdateModel.class, WebErrorModel.class);

        WebController.apiCall(webApi, apiCall.getApiClient());
    }

    /**
     * SIM-replacement request that takes the ID number, ID type label and nationality from the
     * caller rather than the form, so it works after prepareViewForSimReplacement hides those
     * fields. The contact number and finger index are still read from the form, and no serviceType
     * is sent.
     */
    public void submitFingerDataWebCallReplaceSim(String mMobileNumber, String mToken, String mIMSI,
                                                  String serviceUrl, int webCallTaskId,
                                                  WebApi webApi, String idNumber,
                                                  String idType, String nationality) {
        AgentDetailModel model = getAgentDetail();
        String fingerBase64 = "";

        if (getActivity() instanceof FPScannerActivity) {
            FPScannerActivity activity = (FPScannerActivity) getActivity();
            setDeviceSerial(activity.deviceSerial);
            fingerBase64 = activity.fingerprintImage.getCompressedFingerprint();
        }

        String agentIdNumber = "";
        if (model != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(model.getNationalId())) {
                agentIdNumber = model.getNationalId();
            }
        }

        String branchLoc = ApplicationUtils.Validator.isEmptyOrNull(mBranchLocation) ? "" : mBranchLocation;
        if (ApplicationUtils.Validator.isEmptyOrNull(branchLoc)) {
            if (model != null) {
                if (!ApplicationUtils.Validator.isEmptyOrNull(model.getBranch())) {
                    branchLoc = model.getBranch();
                }
            }
        }

        Map<String, Object> postReqBody = new LinkedHashMap<>();
        postReqBody.put("imsi", mIMSI);
        postReqBody.put("token", ApplicationUtils.Validator.isEmptyOrNull(mToken) ? "" : mToken);
        postReqBody.put("deviceSerial", deviceSerialNumber);
        postReqBody.put("idNumber", idNumber);
        postReqBody.put("idType", UtilsApp.getIdType(getActivity(), idType));
        // Sent exactly as passed; neither the spinner nor the fixed-code fallback applies in this
        // variant.
        postReqBody.put("nationality", nationality);

        if (getHajjCheckBox().getVisibility() == View.VISIBLE) {
            String hajjFlag = getHajjCheckBox().isChecked() ? "Y" : "N";
            postReqBody.put("hajjFlag", hajjFlag);
        }

        postReqBody.put("agentIdNumber", agentIdNumber);
        postReqBody.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
        postReqBody.put("region", getAgentDetail().getRegion());
        postReqBody.put("fingerIndex", String.valueOf(mFingerIndexSpinner.getSelectedItemPosition() + 1));
        postReqBody.put("fingerprintImage", fingerBase64);
        postReqBody.put("msisdn", ApplicationUtils.Validator.removeStart(mMobileNumber, "0"));
        postReqBody.put("customerContact", ApplicationUtils.Validator.removeStart(mContactNumberEditTextMaterial.getEditText(), "0"));
        postReqBody.put("language", getSelectedLanguage());
        postReqBody.put("requestType", getString(RequestTypeParameter.SIM_REPLACEMENT.getValue()));

        WebConnect.Builder apiCall = new WebConnect.Builder(getActivity(), serviceUrl)
                .showDialog(true)
                .taskId(webCallTaskId)
                .requestParam(postReqBody)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(mWebCallBack, FingerPrintUpdateModel.class, WebErrorModel.class);

        WebController.apiCall(webApi, apiCall.getApiClient());
    }

    /**
     * Works like submitFingerDataWebCallReplaceSim, also with requestType SIM_REPLACEMENT. The
     * difference is that imsi is filled from tempIMSI rather than mIMSI, and the two secondary SIM
     * values are added.
     */
    public void submitFingerDataWebCallUpgradeSim(String mMobileNumber, String mToken, String mIMSI,
                                                  String serviceUrl, int webCallTaskId,
                                                  WebApi webApi, String idNumber,
                                                  String idType, String nationality, String tempIMSI, String secondarySim1, String secondarySim2) {
        AgentDetailModel model = getAgentDetail();
        String fingerBase64 = "";

        if (getActivity() instanceof FPScannerActivity) {
            FPScannerActivity activity = (FPScannerActivity) getActivity();
            setDeviceSerial(activity.deviceSerial);
            fingerBase64 = activity.fingerprintImage.getCompressedFingerprint();
        }

        String agentIdNumber = "";
        if (model != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(model.getNationalId())) {
                agentIdNumber = model.getNationalId();
            }
        }

        String branchLoc = ApplicationUtils.Validator.isEmptyOrNull(mBranchLocation) ? "" : mBranchLocation;
        if (ApplicationUtils.Validator.isEmptyOrNull(branchLoc)) {
            if (model != null) {
                if (!ApplicationUtils.Validator.isEmptyOrNull(model.getBranch())) {
                    branchLoc = model.getBranch();
                }
            }
        }

        Map<String, Object> postReqBody = new LinkedHashMap<>();
        postReqBody.put("imsi", tempIMSI);
        postReqBody.put("secondarySim1", secondarySim1);
        postReqBody.put("secondarySim2", secondarySim2);
        postReqBody.put("token", ApplicationUtils.Validator.isEmptyOrNull(mToken) ? "" : mToken);
        postReqBody.put("deviceSerial", deviceSerialNumber);
        postReqBody.put("idNumber", idNumber);
        postReqBody.put("idType", UtilsApp.getIdType(getActivity(), idType));
        postReqBody.put("nationality", nationality);

        if (getHajjCheckBox().getVisibility() == View.VISIBLE) {
            String hajjFlag = getHajjCheckBox().isChecked() ? "Y" : "N";
            postReqBody.put("hajjFlag", hajjFlag);
        }

        postReqBody.put("agentIdNumber", agentIdNumber);
        postReqBody.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
        postReqBody.put("region", getAgentDetail().getRegion());
        postReqBody.put("fingerIndex", String.valueOf(mFingerIndexSpinner.getSelectedItemPosition() + 1));
        postReqBody.put("fingerprintImage", fingerBase64);
        postReqBody.put("msisdn", ApplicationUtils.Validator.removeStart(mMobileNumber, "0"));
        postReqBody.put("customerContact", ApplicationUtils.Validator.removeStart(mContactNumberEditTextMaterial.getEditText(), "0"));
        postReqBody.put("language", getSelectedLanguage());
        postReqBody.put("requestType", getString(RequestTypeParameter.SIM_REPLACEMENT.getValue()));

        WebConnect.Builder apiCall = new WebConnect.Builder(getActivity(), serviceUrl)
                .showDialog(true)
                .taskId(webCallTaskId)
                .requestParam(postReqBody)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(mWebCallBack, FingerPrintUpdateModel.class, WebErrorModel.class);

        WebController.apiCall(webApi, apiCall.getApiClient());
    }

    /**
     * Prepaid new-customer request whose ID number comes from the caller; its id type is derived
     * from that number by UtilsApp instead of the spinner. It sends no hajjFlag. When the
     * nationality spinner is visible, the selected code is sent twice, as nationality and as
     * "Country Code".
     */
    public void submitFingerDataWebCallEstore(String mMobileNumber, String mToken, String mIMSI, String idNumber,
                                              String serviceUrl, int webCallTaskId,
                                              WebApi webApi, boolean isBoarder) {
        AgentDetailModel model = getAgentDetail();
        String fingerBase64 = "";

        if (getActivity() instanceof FPScannerActivity) {
            FPScannerActivity activity = (FPScannerActivity) getActivity();
            setDeviceSerial(activity.deviceSerial);
            fingerBase64 = activity.fingerprintImage.getCompressedFingerprint();
        }

        String agentIdNumber = "";
        if (model != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(model.getNationalId())) {
                agentIdNumber = model.getNationalId();
            }
        }

        String branchLoc = ApplicationUtils.Validator.isEmptyOrNull(mBranchLocation) ? "" : mBranchLocation;
        if (ApplicationUtils.Validator.isEmptyOrNull(branchLoc)) {
            if (model != null) {
                if (!ApplicationUtils.Validator.isEmptyOrNull(model.getBranch())) {
                    branchLoc = model.getBranch();
                }
            }
        }

        String[] ids = getResources().getStringArray(R.array.id_type);
        String lastIdType = ids[ids.length - 1];
        if (isBoarder) {
            String idType = ids[mIdTypeSpinner.getSelectedItemPosition()];
        }

        Map<String, Object> postReqBody = new LinkedHashMap<>();
        postReqBody.put("imsi", mIMSI);
        postReqBody.put("token", ApplicationUtils.Validator.isEmptyOrNull(mToken) ? "" : mToken);
        postReqBody.put("deviceSerial", deviceSerialNumber);
        postReqBody.put("idNumber", idNumber);
        // The fixed-code nationality fallback below compares this derived value with
        // id_type_soudi_value.
        postReqBody.put("idType", mUtilities.getIdTypeAccordingToIdNumber(getActivity(), idNumber));

        if (mNationalitySpinner.getVisibility() == View.VISIBLE) {
            NationalitiesListModel.ContentClass nationalModel =
                    (NationalitiesListModel.ContentClass) mNationalitySpinner.getSelectedItem();
            postReqBody.put("nationality", nationalModel != null && nationalModel.getMessage() != null ?
                    nationalModel.getMessage().getCode() : "");
        } else {
            if (postReqBody.get("idType") != null && postReqBody.get("idType").equals(getString(R.string.id_type_soudi_value))) {
                postReqBody.put("nationality", "113");
            }
        }

        postReqBody.put("agentIdNumber", agentIdNumber);
        postReqBody.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
        postReqBody.put("region", getAgentDetail().getRegion());
        postReqBody.put("fingerIndex", String.valueOf(mFingerIndexSpinner.getSelectedItemPosition() + 1));
        postReqBody.put("fingerprintImage", fingerBase64);
        postReqBody.put("msisdn", ApplicationUtils.Validator.removeStart(mMobileNumber, "0"));
        postReqBody.put("customerContact", ApplicationUtils.Validator.removeStart(mContactNumberEditTextMaterial.getEditText(), "0"));
        postReqBody.put("language", getSelectedLanguage());

        if (mNationalitySpinner.getVisibility() == View.VISIBLE) {
            NationalitiesListModel.ContentClass nationalModel =
                    (NationalitiesListModel.ContentClass) mNationalitySpinner.getSelectedItem();
            postReqBody.put("Country Code", nationalModel != null && nationalModel.getMessage() != null ?
                    nationalModel.getMessage().getCode() : "");
        }

        postReqBody.put("requestType", getString(RequestTypeParameter.NEW_CUSTOMER.getValue()));
        postReqBody.put("serviceType", "PREPAID");

        WebConnect.Builder apiCall = new WebConnect.Builder(getActivity(), serviceUrl)
                .showDialog(true)
                .taskId(webCallTaskId)
                .requestParam(postReqBody)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(mWebCallBack, FingerPrintUpdateModel.class, WebErrorModel.class);

        WebController.apiCall(webApi, apiCall.getApiClient());
    }

    /**
     * Preselects the radio button for the user's language code: "ar" in any case checks Arabic,
     * and anything else checks English. The unchecked button gets end gravity with vertical
     * centring.
     */
    private void setSelectedLanguage() {
        if (mLanguageRadioGroup != null) {
            if (UtilsApp.getUserLanguageCode(getContext()).equalsIgnoreCase("ar")) {
                mArabicRadioBtn.setChecked(true);
                mEnglishRadioBtn.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            } else {
                mEnglishRadioBtn.setChecked(true);
                mArabicRadioBtn.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            }
        }
    }

    /**
     * Maps the checked radio id to "ENG" or "ARA". No checked button, or no group, gives an empty
     * string, which submitButtonFunc rejects for module 11.
     */
    private String getSelectedLanguage() {
        String language = "";
        int selectedId;

        if (mLanguageRadioGroup != null) {
            selectedId = mLanguageRadioGroup.getCheckedRadioButtonId();
            switch (selectedId) {
                case R.id.fingerprint_link_view_preferred_language_radio_english_btn:
                    language = "ENG";
                    break;
                case R.id.fingerprint_link_view_preferred_language_radio_arabic_btn:
                    language = "ARA";
                    break;
            }
        }

        return language;
    }

    /**
     * Boarder, iqama and passport show the NIC nationalities, while GCC ID and GCC passport show
     * the GCC ones. Any other type hides the nationality row, which switches the submit variants
     * to the fixed-code nationality fallback.
     */
    private void setNationalitySpinner(String selectedIdType) {
        if (ApplicationUtils.Validator.isMatches(selectedIdType,
                getResources().getString(R.string.id_type_boarder))
                || ApplicationUtils.Validator.isMatches(selectedIdType,
                getResources().getString(R.string.id_type_iqama))
                || ApplicationUtils.Validator.isMatches(selectedIdType,
                getResources().getString(R.string.id_type_passport))) {
            Collections.sort(mNICNationalitiesList);
            setNationalityAdapter(getNICNationalitiesList());
        } else {
            if (ApplicationUtils.Validator.isMatches(selectedIdType,
                    getResources().getString(R.string.id_type_gcc_id))
                    || ApplicationUtils.Validator.isMatches(selectedIdType,
                    getResources().getString(R.string.id_type_gcc_passport))) {
                setNationalityAdapter(getGCCNationalitiesList());
            } else {
                mNationalityText.setVisibility(View.GONE);
                mNationalitySpinner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sorts the given list in place by ContentClass's natural order, gives it to a new adapter and
     * makes the nationality row visible. The lists passed in are this view's own fields, so their
     * stored order changes too.
     */
    private void setNationalityAdapter(List<NationalitiesListModel.ContentClass> contentList) {
        NationalitySpinnerAdapter adapter = new NationalitySpinnerAdapter(getActivity());
        Collections.sort(contentList);
        adapter.setList(contentList);
        mNationalitySpinner.setAdapter(adapter);
        mNationalityText.setVisibility(View.VISIBLE);
        mNationalitySpinner.setVisibility(View.VISIBLE);
    }

    /**
     * For each of the GCC and NIC lists, a non-empty cache is copied in at once. An empty cache
     * instead starts a UtilsApp request with this view as the callback, and that list stays empty
     * until onSuccess fills it.
     */
    private void getNationalityList() {
        NationalitiesListModel natioalityListModel = UtilsApp.getGCCNationalitiesFromCache(getContext());
        if (natioalityListModel.getContent().isEmpty()) {
            UtilsApp.getGCCNationalitiesList(getContext(), this, false);
        } else {
            setGCCNationalitiesList(natioalityListModel.getContent());
        }
        // The GCC entries have already been copied by addAll, so clearing the cached model's list
        // leaves mGCCNationalitiesList intact before the variable is reused for NIC.
        natioalityListModel.getContent().clear();
        natioalityListModel = UtilsApp.getNICNationalitiesFromCache(getContext());
        if (natioalityListModel.getContent().isEmpty()) {
            UtilsApp.getNICNationalitiesList(getContext(), this, false);
        } else {
            setNICNationalitiesList(natioalityListModel.getContent());
        }
    }

    public List<NationalitiesListModel.ContentClass> getNICNationalitiesList() {
        return mNICNationalitiesList;
    }

    /**
     * Appends rather than replaces, so feeding the same content twice duplicates entries; the GCC
     * setter behaves the same way.
     */
    public void setNICNationalitiesList(List<NationalitiesListModel.ContentClass> mNICNationalitiesList) {
        this.mNICNationalitiesList.addAll(mNICNationalitiesList);
    }

    public List<NationalitiesListModel.ContentClass> getGCCNationalitiesList() {
        return mGCCNationalitiesList;
    }

    public void setGCCNationalitiesList(List<NationalitiesListModel.ContentClass> mGCCNationalitiesList) {
        this.mGCCNationalitiesList.addAll(mGCCNationalitiesList);
    }

    /**
     * The item at the position is cast to String, which holds because SpinnerAdapter is given
     * lists of strings here. The selected label decides which nationality list is shown.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selectedIdType = (String) mIdTypeSpinner.getItemAtPosition(position);

        setNationalitySpinner(selectedIdType);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Task 7 carries the GCC nationalities and task 8 the NIC ones. A result that is not a
     * NationalitiesListModel, or any other task id, is ignored.
     */
    @Override
    public <T> void onSuccess(@Nullable T result, String message, int taskId, int code) {
        switch (taskId) {
            case 7:
                if (result instanceof NationalitiesListModel) {
                    setGCCNationalitiesList(((NationalitiesListModel) result).getContent());
                }
                break;
            case 8:
                if (result instanceof NationalitiesListModel) {
                    setNICNationalitiesList(((NationalitiesListModel) result).getContent());
                }
                break;
        }
    }

    /**
     * Failures of the nationality requests are ignored, so the affected list stays empty.
     */
    @Override
    public <T> void onError(@Nullable T errorResult, String errorMessage, int taskId, int code) {

    }

    /**
     * Loads id_type_hajj_customers when checked and id_type_no_hajj_customers otherwise, and uses
     * that one list as both the spinner adapter and idsList. Collections.addAll returns false only
     * for an empty array, in which case both stay as they were. The activity must already be set.
     */
    public void setHajjCustomerView(boolean isChecked) {
        List<String> list = new ArrayList<>();
        boolean isAdded;
        String[] ids;
        if (isChecked) {
            ids = getActivity().getResources().getStringArray(R.array.id_type_hajj_customers);
        } else {
            ids = getActivity().getResources().getStringArray(R.array.id_type_no_hajj_customers);
        }
        isAdded = Collections.addAll(list, ids);
        if (isAdded) {
            idsList = list;
            setIdTypeAdapter(getActivity(), list);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setHajjCustomerView(isChecked);
    }

    /**
     * With the spinner visible, returns the selected entry's code, or an empty string when nothing
     * is selected or the entry has no message. With the spinner hidden, it returns the fixed code
     * "113".
     */
    public String getNationalityCode(String idType) {
        String nationalityCode;
        if (mNationalitySpinner.getVisibility() == VISIBLE) {
            NationalitiesListModel.ContentClass contentClass =
                    (NationalitiesListModel.ContentClass) mNationalitySpinner.getSelectedItem();

            nationalityCode = contentClass != null && contentClass.getMessage() != null ?
                    contentClass.getMessage().getCode() : "";
        } else {
            nationalityCode = "113";
        }
        return nationalityCode;
    }

    /**
     * Searches only the NIC list, linearly and case-insensitively. An empty code, or one that is
     * not found, gives an empty string. Each entry's message is dereferenced, so every entry must
     * carry one.
     */
    public String getNationalityFromCode(String code) {
        String resultString = "";
        if (!TextUtils.isEmpty(code)) {
            if (mNICNationalitiesList != null) {
                for (int i = 0; i < mNICNationalitiesList.size(); i++) {
                    if (mNICNationalitiesList.get(i).getMessage().getCode().equalsIgnoreCase(code)) {
                        resultString = mNICNationalitiesList.get(i).getMessage().getNationality();
                        break;
                    }
                }
            }
        }
        return resultString;
    }

    /**
     * Posts the cached agent's national id, or an empty string, to the agent authorisation
     * endpoint with task id 60. The caller's callback receives AgentAuthorisationDetailsModel or
     * WebErrorModel.
     */
    public void getAgentAuthorisation(WebHandler.OnWebCallback callback) {
        AgentDetailModel model = getAgentDetail();
        String agentIdNumber = "";
        if (model != null && !ApplicationUtils.Validator.isEmptyOrNull(model.getNationalId())) {
            agentIdNumber = model.getNationalId();
        }

        Map<String, String> postData = new LinkedHashMap<>();
        postData.put("idNumber", agentIdNumber);

        WebConnect.Builder apiCall = new WebConnect.Builder(getActivity(), "public/agentAuthorisation")
                .showDialog(true)
                .taskId(60)
                .requestParam(postData)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(callback, AgentAuthorisationDetailsModel.class, WebErrorModel.class);

        WebController.apiCall(WebApi.GET_AGENT_AUTHORISATION_DETAILS, apiCall.getApiClient());
    }

    /**
     * Hides the ID type, ID number, mobile, contact and nationality widgets. submitButtonFunc then
     * skips the hidden ID and mobile checks, and submitFingerDataWebCallReplaceSim takes those
     * values from its arguments instead.
     */
    public void prepareViewForSimReplacement() {
        mIdNumberEditTextMaterial.setVisibility(GONE);
        mMobileNumberEditTextMaterial.setVisibility(GONE);
        mContactNumberEditTextMaterial.setVisibility(GONE);
        mNationalitySpinner.setVisibility(GONE);
        mNationalityText.setVisibility(GONE);
        mIdTypeSpinner.setVisibility(GONE);
        mIdTypeHeaderTextView.setVisibility(GONE);
    }
}
