/*
 * Collects a customer's identity and phone details plus a scanned fingerprint, and uploads them to
 * the public/customerFingerPrint endpoint. initUI wires the form once and loads the nationality
 * lists from cache or through UtilsApp. A scan click hands this fragment to FPScannerActivity,
 * which reports back through onImage, and that sets mFingerImageBitmap. Submit validates the
 * fields in a fixed order and then requests agent authorisation (task 60). An "Active" status
 * triggers the upload (task 5), while "Not Authorized" and some upload error codes open an agent
 * fingerprint dialog whose onValidated result sends the upload directly. Responses are routed by
 * task id, and a token taken from a failed match is sent with later uploads.
 */
package sa.com.cyvonor.esales.module.fp;

import android.Manifest.permission;
import android.base.alert.Alert;
import android.base.http.WebConnect;
import android.base.log.Log;
import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseCheckBox;
import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.ui.widget.BaseRadioButton;
import android.base.ui.widget.BaseSpinner;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.base.util.ApplicationUtils.Validator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvonor.esales.fp.FPScannerActivity;
import com.cyvonor.esales.fp.interfaces.OnFPProcess;
import com.cyvonor.esales.fp.utils.UtilsFPScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.EnumUtils;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.base.EsalesBaseFragment;
import sa.com.cyvonor.esales.http.WebApi;
import sa.com.cyvonor.esales.http.WebController;
import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.http.error.ErrorCode;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.AgentAuthorisationDetailsModel;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.model.FingerPrintUpdateModel;
import sa.com.cyvonor.esales.model.NationalitiesListModel;
import sa.com.cyvonor.esales.module.adapter.NationalitySpinnerAdapter;
import sa.com.cyvonor.esales.module.adapter.SpinnerAdapter;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintCallback;
import sa.com.cyvonor.esales.module.reusable.view.AgentFingerPrintDialog;
import sa.com.cyvonor.esales.util.UtilsApp;

/**
 * The implemented interfaces each feed one input into the form: mobile focus loss, scanner images,
 * the employee checkbox, id-type selection and the agent dialog result. Clicks reach the onClick
 * override, which first passes them to the base fragment.
 */
public class FPSubmitFragment extends EsalesBaseFragment implements View.OnFocusChangeListener, OnFPProcess, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, AgentFingerPrintCallback {


    /**
     * These views are null until ButterKnife.bind in initUI fills them. Every helper below assumes
     * that binding has already happened.
     */
    @Bind(R.id.fp_submit_scrollview)
    ScrollView mScrollView;

    @Bind(R.id.fp_submit_id_type_spinner)
    BaseSpinner mIdTypeSpinner;

    @Bind(R.id.fp_submit_id_number_edit_input)
    BaseMaterialEditText mIdNumberEditTextMaterial;

    @Bind(R.id.fp_submit_mobile_number_edit_input)
    BaseMaterialEditText mMobileNumberEditTextMaterial;

    @Bind(R.id.fp_submit_id_contact_number_input)
    BaseMaterialEditText mContactNumberEditTextMaterial;

    @Bind(R.id.fp_submit_finger_index_spinner)
    BaseSpinner mFingerIndexSpinner;

    @Bind(R.id.fp_submit_finger_img)
    BaseImageView mFingerImageView;

    @Bind(R.id.fp_submit_finger_scan_quality_message)
    BaseTextView mFingerImageQualityTextView;

    @Bind(R.id.fp_submit_finger_scan_txt)
    BaseButton mScanButton;

    @Bind(R.id.fp_submit_new_request_txt)
    BaseTextView mNewRequestView;

    @Bind(R.id.fp_submit_new_request_same_custmer_txt)
    BaseTextView mNewRequestSameCustomerView;

    @Bind(R.id.fp_submit_submit_btn)
    BaseButton mSubmitButton;

    @Bind(R.id.fp_submit_customer_type_spinner)
    BaseSpinner mCustomerTypeSpinner;

    @Bind(R.id.fp_submit_stc_employee_check)
    BaseCheckBox mSTCEmployeeCheckBox;

    @Bind(R.id.fp_submit_id_number_for_stc_employee_edit_input)
    BaseMaterialEditText mIdNumberForStcEmployeeEditTextMaterial;

    @Bind(R.id.fp_submit_nationality_text)
    BaseTextView mNationalityText;

    @Bind(R.id.fp_submit_nationality_spinner)
    BaseSpinner mNationalitySpinner;

    @Bind(R.id.fp_submit_preferred_language_radio_group)
    RadioGroup mLanguageRadioGroup;

    @Bind(R.id.fp_submit_preferred_language_radio_english_btn)
    BaseRadioButton mEnglishRadioBtn;

    @Bind(R.id.fp_submit_preferred_language_radio_arabic_btn)
    BaseRadioButton mArabicRadioBtn;


    /**
     * Holds the last successful upload response. Its match flag decides whether the form is
     * cleared for the next request or the fingerprint is reset.
     */
    private FingerPrintUpdateModel mFingerPrintUpdateModel;
    /**
     * Non-null only after onImage received a bitmap. resetFPImage sets it back to null, and
     * submitButtonFunc refuses to continue while it is null.
     */
    private Bitmap mFingerImageBitmap;
    /**
     * Starts empty and is sent with every upload. onError replaces it only when an upload failed
     * without error entries, reported a match flag of "FALSE" and carried a non-empty token.
     */
    private String token = "";
    /**
     * Filled either from the cache in getNationalityList or later by onSuccess task 7.
     * setNationalityAdapter hands this same list object to the spinner adapter.
     */
    private List<NationalitiesListModel.ContentClass> mGCCNationalitiesList = new ArrayList<>();
    /**
     * Same pattern as the GCC list, filled from cache or by onSuccess task 8. It is used for the
     * border and iqama id types.
     */
    private List<NationalitiesListModel.ContentClass> mNICNationalitiesList = new ArrayList<>();
    /**
     * Read once from cache in initUI and may be null. Every use in the upload checks for null and
     * falls back to empty values.
     */
    private AgentDetailModel mAgentDataModel;

    public static FPSubmitFragment init() {
       return new FPSubmitFragment();
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        // mView survives across calls, so inflation, binding, listener setup and the nationality
        // fetch happen only the first time. Order matters here: bind must come first because every
        // helper uses bound fields. The same-customer option is disabled last because
        // addClickListener has just attached a click listener to it, and this call removes it
        // again until an upload succeeds.
        if (mView == null) {
            // Inflated without a parent. The base fragment is expected to place mView itself.
            mView = inflater.inflate(R.layout.fp_submit_fragment, null);
            ButterKnife.bind(this, mView);
            getNationalityList();
            setSelectedLanguage();
            addClickListener();
            setIdTypeAdapter();
            setFingerIndexAdapter();
            mSTCEmployeeCheckBox.setOnCheckedChangeListener(this);
            mIdNumberForStcEmployeeEditTextMaterial.getEditTextMaterial().setSingleLine();
            addFocusChangeListener();
            mAgentDataModel = new WebUtils().getAgentDetailFromCache(getActivity());
            setEnableNewRequestForSameCustomerOption(false);

        }
        return mView;
    }

    private void verifyPermission() {
        //For requesting permission
        String[] perms = {permission.READ_EXTERNAL_STORAGE,permission.WRITE_EXTERNAL_STORAGE,permission.CAMERA};
        int permsRequestCode = 200;
        requestPermissions(perms, permsRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * All five views share this fragment as their listener, and onClick tells them apart by view
     * id. The same-customer view's listener is removed again at the end of initUI.
     */
    private void addClickListener() {
        mScanButton.setOnClickListener(this);
        mSubmitButton.setOnClickListener(this);
        mFingerImageView.setOnClickListener(this);
        mNewRequestView.setOnClickListener(this);
        mNewRequestSameCustomerView.setOnClickListener(this);
    }

    /**
     * Enabling and disabling change both the enabled state and the listener. While disabled, the
     * view has no listener at all, so its clicks cannot reach onClick.
     */
    private void setEnableNewRequestForSameCustomerOption(boolean isEnable) {
        mNewRequestSameCustomerView.setEnabled(isEnable);
        if (isEnable) {
            mNewRequestSameCustomerView.setOnClickListener(this);
        } else {
            mNewRequestSameCustomerView.setOnClickListener(null);
        }
    }

    /**
     * Only the mobile input's inner edit text is watched. Its loss of focus drives the
     * contact-number auto-fill in mobileNumberFocusChanged.
     */
    private void addFocusChangeListener() {
        mMobileNumberEditTextMaterial.getEditTextMaterial().setOnFocusChangeListener(this);
    }

    /**
     * Lets newRequestFun clear fields and move focus without the mobile field's focus loss copying
     * anything into the contact field.
     */
    private void removeFocusChangeListener() {
        mMobileNumberEditTextMaterial.getEditTextMaterial().setOnFocusChangeListener(null);
    }

    /**
     * This is the only spinner with an item-selected listener. Its position indexes the same
     * id_type array in setNationalitySpinner, validateIdNumber and the upload.
     */
    private void setIdTypeAdapter() {
        SpinnerAdapter adapter = new SpinnerAdapter(getActivity());
        adapter.setList(Arrays.asList(getResources().getStringArray(R.array.id_type)));
        mIdTypeSpinner.setAdapter(adapter);
        mIdTypeSpinner.setOnItemSelectedListener(this);
    }

    private void setFingerIndexAdapter() {
        SpinnerAdapter adapter = new SpinnerAdapter(getActivity());
        adapter.setList(Arrays.asList(getResources().getStringArray(R.array.finger_index)));
        mFingerIndexSpinner.setAdapter(adapter);
    }

    private void setCustomerTypeAdapter() {
        SpinnerAdapter adapter = new SpinnerAdapter(getActivity());
        adapter.setList(Arrays.asList(getResources().getStringArray(R.array.customer_type)));
        mCustomerTypeSpinner.setAdapter(adapter);
    }

    /**
     * Always clears the mobile number. With isSameCustomer false it also clears contact, id
     * numbers, employee flag, id type and fingerprint. With true, for example after a matching
     * upload, it keeps the identity and fingerprint so the same person can be submitted with a new
     * mobile number. Focus then goes to whichever id input the checkbox currently shows.
     */
    private void newRequestFun(boolean isSameCustomer) {
        // The focus listener is detached for the whole reset and re-attached at the end, so the
        // clearing and focus moves below trigger no auto-fill.
        removeFocusChangeListener();
        mMobileNumberEditTextMaterial.setText("");
        if (!isSameCustomer) {
            mContactNumberEditTextMaterial.setText("");
            mSTCEmployeeCheckBox.setChecked(false);
            mIdNumberEditTextMaterial.setText("");
            mIdNumberForStcEmployeeEditTextMaterial.setText("");
            mIdTypeSpinner.setSelection(0);
            resetFPImage(true);
        }
        if (!mSTCEmployeeCheckBox.isChecked()) {
            requestFocus(mIdNumberEditTextMaterial);
        } else {
            requestFocus(mIdNumberForStcEmployeeEditTextMaterial);
        }
        // requestFocus has already scrolled to the id field. This call then scrolls to y=0, so the
        // form ends up at its top.
        scrollToFocus(null);
        addFocusChangeListener();
    }

    /**
     * resetFingerIndex false keeps the chosen finger, as in onError and after an empty scan. true
     * also returns the finger spinner to position 0. Clearing mFingerImageBitmap forces a new scan
     * before submit can pass.
     */
    private void resetFPImage(boolean resetFingerIndex) {
        if (resetFingerIndex) {
            mFingerIndexSpinner.setSelection(0);
        }
        if (mFingerImageView != null) {
            mFingerImageView.setImageResource(R.drawable.ic_fingerprint_default);
            mFingerImageBitmap = null;
            mFingerImageQualityTextView.setText("");
            mFingerImageQualityTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the mobile field loses focus, is non-empty and starts with the phone prefix.
     * The mobile number is then copied into the contact field if contact is empty or its length
     * differs from phone_number_length. A contact of exactly that length is kept even when it
     * differs from the mobile number.
     */
    private void mobileNumberFocusChanged(boolean isFocus) {
        if (!isFocus && !Validator.isEmptyOrNull(mMobileNumberEditTextMaterial.getEditText()) && Validator.startsWith(mMobileNumberEditTextMaterial.getEditText(), getString(R.string.phone_number_prefix))) {
            if (Validator.isEmptyOrNull(mContactNumberEditTextMaterial.getEditText())) {
                mContactNumberEditTextMaterial.setText(mMobileNumberEditTextMaterial.getEditText());
            } else if (mContactNumberEditTextMaterial.getEditText().length() != getResources().getInteger(R.integer.phone_number_length)) {
                mContactNumberEditTextMaterial.setText(mMobileNumberEditTextMaterial.getEditText());
            }
        }
    }

    /**
     * Checks in order for empty text, wrong length, missing prefix, and failure of
     * Validator.isValidPhoneNumber. The first failing check focuses the field and shows one
     * snackbar. Empty input gets the agent-information message and the other failures get
     * error_valid_mobile. The method returns true only when all four checks pass.
     */
    private boolean validateContactNumber(BaseMaterialEditText textInputLayout) {
        boolean isValid = false;
        if (Validator.isEmptyOrNull(textInputLayout.getEditText())) {
            requestFocus(textInputLayout);
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_agent_information);
        } else if (textInputLayout.getEditText().length() != getResources().getInteger(R.integer.phone_number_length)) {
            requestFocus(textInputLayout);
            UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_valid_mobile));
        } else if (!Validator.startsWith(textInputLayout.getEditText(), getString(R.string.phone_number_prefix))) {
            requestFocus(textInputLayout);
            UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_valid_mobile));
        } else if (!Validator.isValidPhoneNumber(textInputLayout.getEditText())) {
            requestFocus(textInputLayout);
            UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_valid_mobile));
        } else {
            isValid = true;
        }
        return isValid;

    }

    /**
     * Clears focus from whichever of the other three inputs holds it, then focuses the target and
     * scrolls to it. If the mobile field loses focus here while its listener is attached,
     * onFocusChange runs and may auto-fill the contact number.
     */
    private void requestFocus(@NonNull BaseMaterialEditText textInputLayout) {
        if (textInputLayout != mMobileNumberEditTextMaterial && mMobileNumberEditTextMaterial.getEditTextMaterial().isFocused()) {
            mMobileNumberEditTextMaterial.getEditTextMaterial().clearFocus();
        }

        if (textInputLayout != mIdNumberEditTextMaterial && mIdNumberEditTextMaterial.getEditTextMaterial().isFocused()) {
            mIdNumberEditTextMaterial.getEditTextMaterial().clearFocus();
        }

        if (textInputLayout != mIdNumberForStcEmployeeEditTextMaterial && mIdNumberForStcEmployeeEditTextMaterial.getEditTextMaterial().isFocused()) {
            mIdNumberForStcEmployeeEditTextMaterial.getEditTextMaterial().clearFocus();
        }
        if (textInputLayout != mContactNumberEditTextMaterial && mContactNumberEditTextMaterial.getEditTextMaterial().isFocused()) {
            mContactNumberEditTextMaterial.getEditTextMaterial().clearFocus();
        }


        textInputLayout.getEditTextMaterial().requestFocus();
        scrollToFocus(textInputLayout);

    }

    /**
     * Checks whichever id input is active. For a checked employee box only emptiness is tested.
     * Otherwise an empty id shows a snackbar, and a non-empty one is judged by
     * mUtilitiess.isIdNumberValidateWithIdType against the selected id type label. When that check
     * fails, this method only moves focus, without a snackbar of its own.
     */
    private boolean validateIdNumber() {
        boolean isValidated = false;
        if (mSTCEmployeeCheckBox.isChecked()) {  //check for stc employee
            isValidated = validateIdNumberStcEmployee();
        } else {  //for non stc employee

            String idType = getResources().getStringArray(R.array.id_type)[mIdTypeSpinner.getSelectedItemPosition()];
            getResources().getStringArray(R.array.id_type);

            if (Validator.isEmptyOrNull(mIdNumberEditTextMaterial.getEditText())) {
                requestFocus(mIdNumberEditTextMaterial);
                UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_agent_information));
            }
              else if (mUtilitiess.isIdNumberValidateWithIdType(getActivity(), idType, mIdNumberEditTextMaterial.getEditText())) {
                isValidated = true;
            } else {
                requestFocus(mIdNumberEditTextMaterial);
            }
        }
        return isValidated;
    }

    /**
     * Tests only that the employee id is non-empty. The id type read here does not take part in
     * the result.
     */
    private boolean validateIdNumberStcEmployee() {
        boolean isValidated = false;
        String idType = getResources().getStringArray(R.array.id_type)[mIdTypeSpinner.getSelectedItemPosition()];
        getResources().getStringArray(R.array.id_type);
        if (Validator.isEmptyOrNull(mIdNumberForStcEmployeeEditTextMaterial.getEditText())) {
            requestFocus(mIdNumberForStcEmployeeEditTextMaterial);
            UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_agent_information));
        } else {
            isValidated = true;
        }


        return isValidated;
    }


    /**
     * Posts the scroll to the UI thread. A null view scrolls to the top. Otherwise it scrolls to
     * the view's top, which getTop gives relative to the view's own parent.
     */
    private void scrollToFocus(final View view) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, view == null ? 0 : view.getTop());

            }
        });
    }
    /**
     * Runs checks in a fixed order and stops at the first failure. The order is id number, mobile
     * number, contact number, scanned bitmap, FPScannerActivity host, image quality, and a
     * language choice. Passing all of them does not upload yet: it only requests agent
     * authorisation, whose response decides whether the upload follows.
     */
    private void submitButtonFunc() {
        FPScannerActivity fpScannerActivity = null;

        if (getActivity() instanceof FPScannerActivity) {
            fpScannerActivity = (FPScannerActivity) getActivity();
        }

        if (validateIdNumber()) {
            if (!mUtilitiess.validateMobileNumber(getActivity(), mMobileNumberEditTextMaterial)) {
                requestFocus(mMobileNumberEditTextMaterial);
            }
            else if (validateContactNumber(mContactNumberEditTextMaterial)) {
                if (mFingerImageBitmap == null) {
                    UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_finger_image));
                } else if (fpScannerActivity == null) {
                            UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_not_detected));
                        }
                 else if (!mUtilitiess.isImageQualityValid(getActivity(), ((FPScannerActivity) getActivity()).getImageQuality())) {
                    UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.finger_quality_rejected));
                } else if (Validator.isEmptyOrNull(getSelectedLanguage())) {
                    UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.select_language));
                } else {
                    getAgentAuthorisation();
                }

            }


        }

    }

    /**
     * Builds the upload request from the host activity's scanner data, the cached agent details
     * and the form. The request goes out with task id 5, so the reply lands in case 5 of onSuccess
     * or onError. The LinkedHashMap keeps the parameters in insertion order.
     */
    private void submitFingerDataWebCall() {
        String deviceSerialNumber = "";
        String fingerImageBase64 = "";
        String branchName = "";
        if (getActivity() instanceof FPScannerActivity) {
            FPScannerActivity activity = (FPScannerActivity) getActivity();
            deviceSerialNumber = activity.deviceSerial;
            fingerImageBase64 = activity.fingerprintImage.getCompressedFingerprint();
            branchName = activity.getBranchLocation();
        }
        String agentIdNumber = "";
        if (mAgentDataModel != null && !Validator.isEmptyOrNull(mAgentDataModel.getNationalId())) {
            agentIdNumber = mAgentDataModel.getNationalId();
        }

        if (Validator.isEmptyOrNull(branchName) && mAgentDataModel != null && !Validator.isEmptyOrNull(mAgentDataModel.getBranch())) {
            branchName = mAgentDataModel.getBranch();
        }
        // Employees always send the fixed id_type_stc_value. Everyone else sends
        // UtilsApp.getIdType's mapping of the selected id type label.
        String idTypeRequestParamValue = getString(R.string.id_type_stc_value);
        if (!mSTCEmployeeCheckBox.isChecked()) {
            idTypeRequestParamValue = UtilsApp.getIdType(getActivity(), getResources().getStringArray(R.array.id_type)[mIdTypeSpinner.getSelectedItemPosition()]);
        }

        String idNumber;
        if(mSTCEmployeeCheckBox.isChecked()){
            idNumber = mIdNumberForStcEmployeeEditTextMaterial.getEditText();
        }
        else{
            idNumber = mIdNumberEditTextMaterial.getEditText();
        }

        Map<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("token", token);
        requestMap.put("deviceSerial", deviceSerialNumber);
        requestMap.put("idNumber", idNumber);
        requestMap.put("idType", idTypeRequestParamValue);
        requestMap.put("agentIdNumber", agentIdNumber);
        requestMap.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
        requestMap.put("region", mAgentDataModel != null ? mAgentDataModel.getRegion() : "");
        // The spinner position is zero-based and the parameter is one-based, so the first finger
        // in the list is sent as "1".
        requestMap.put("fingerIndex", (mFingerIndexSpinner.getSelectedItemPosition() + 1) + "");
        requestMap.put("fingerprintImage", fingerImageBase64);
        // Only a leading "0" is removed, so "05…" is sent as "5…". Text without a leading zero is
        // sent unchanged.
        requestMap.put("msisdn", Validator.removeStart(mMobileNumberEditTextMaterial.getEditText(), "0"));
        requestMap.put("customerContact", Validator.removeStart(mContactNumberEditTextMaterial.getEditText(), "0"));
        requestMap.put("language",getSelectedLanguage());
        // Nationality is sent only while its spinner is visible, that is for the four id types
        // handled in setNationalitySpinner. The id type matching id_type_soudi_value gets the
        // fixed code instead. Any other id type sends no nationality key at all.
        if(mNationalitySpinner.getVisibility()==View.VISIBLE) {
            NationalitiesListModel.ContentClass nationalModel = (NationalitiesListModel.ContentClass) mNationalitySpinner.getSelectedItem();
            requestMap.put("nationality", nationalModel != null && nationalModel.getMessage() != null ? nationalModel.getMessage().getCode():"");
        }
        else if(idTypeRequestParamValue!=null && !idTypeRequestParamValue.isEmpty() && idTypeRequestParamValue.equals(getString(R.string.id_type_soudi_value))){
            requestMap.put("nationality", "113");
        }


        WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/customerFingerPrint")
                .showDialog(true)
                .taskId(5)
                .requestParam(requestMap)
                .headerParam(WebController.getFingerApiHeader(getActivity(), mAgentDataModel))
                .callback(this, FingerPrintUpdateModel.class, WebErrorModel.class);
        WebController.apiCall(WebApi.FINGER_PRINT_UPDATE, builder.getApiClient());
    }

    /**
     * Swaps which id input is visible and carries typed text across, so a number survives toggling
     * the checkbox. An empty source leaves the other input's earlier text as it was.
     */
    private void onStcEmployeeCheckedChange(boolean isChecked) {
        if (isChecked) {
            mIdNumberEditTextMaterial.setVisibility(View.GONE);
            mIdNumberForStcEmployeeEditTextMaterial.setVisibility(View.VISIBLE);
            if (!Validator.isEmptyOrNull(mIdNumberEditTextMaterial.getEditText())) {
                mIdNumberForStcEmployeeEditTextMaterial.setText(mIdNumberEditTextMaterial.getEditText());
            }
        } else {
            mIdNumberEditTextMaterial.setVisibility(View.VISIBLE);
            mIdNumberForStcEmployeeEditTextMaterial.setVisibility(View.GONE);
            if (!Validator.isEmptyOrNull(mIdNumberForStcEmployeeEditTextMaterial.getEditText())) {
                mIdNumberEditTextMaterial.setText(mIdNumberForStcEmployeeEditTextMaterial.getEditText());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fp_submit_finger_scan_txt:
            case R.id.fp_submit_finger_img:
                if (getActivity() instanceof FPScannerActivity) {
                    FPScannerActivity activity = ((FPScannerActivity) getActivity());
                    if(activity.isFpDeviceConnected) {
                        ApplicationUtils.Log.d("FpSubmit frag -> onClick() -> in if");
                        activity.scanFingerprintAsynchronously(this);
                    }
                    else{
                        ApplicationUtils.Log.d("FpSubmit frag -> onClick() -> in else");
                        activity.checkScannerPermission(this);

                    }


                } else {
                    Log.d(getTag(), "activity not detected to scan finger " + getActivity());
                }
                break;
            case R.id.fp_submit_new_request_txt:
                newRequestFun(false);
                break;
            case R.id.fp_submit_new_request_same_custmer_txt:
                newRequestFun(true);
                break;
            case R.id.fp_submit_submit_btn:
                submitButtonFunc();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mMobileNumberEditTextMaterial.getEditTextMaterial() == v) {
            mobileNumberFocusChanged(hasFocus);
        }
    }

    @Override
    public void onSuccess(Object dataModel, String message, int taskId, int from) {
        super.onSuccess(dataModel, message, taskId, from);
        Log.d(getTag(), "response " + message);
        switch (taskId) {
            case 5:
                if (dataModel instanceof FingerPrintUpdateModel && getActivity() != null) {
                    mFingerPrintUpdateModel = (FingerPrintUpdateModel) dataModel;
                    setEnableNewRequestForSameCustomerOption(true);
                    // Any match flag other than "FALSE", ignoring case, counts as a match. In that
                    // case only the mobile number is cleared for the next request. A "FALSE" flag
                    // shows the error and any warnings, then resets both image and finger.
                    if (!mFingerPrintUpdateModel.getMatchFlag().equalsIgnoreCase("FALSE")) {
                        UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.success_msg_fp_screen));
                        newRequestFun(true);
                    } else {
                        UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_msg_fp_screen));
                        if (mFingerPrintUpdateModel.getWarnings() != null) {
                            mUtilitiess.showWarningMessage(getActivity(), mFingerPrintUpdateModel.getWarnings());
                        }
                        resetFPImage(true);
                    }

                }
                break;
            case 7:
                if(dataModel instanceof NationalitiesListModel) {
                    // Appends to the list rather than replacing it. A spinner already built on
                    // this list keeps the same object, but this code does not tell its adapter to
                    // refresh.
                    mGCCNationalitiesList .addAll(((NationalitiesListModel)dataModel).getContent());
                }
                break;
            case 8:
                if(dataModel instanceof NationalitiesListModel) {
                    mNICNationalitiesList.addAll(((NationalitiesListModel)dataModel).getContent());
                }
                break;
            case 60:
               handleAgentAuthorisationResponse(dataModel);
                break;
            default:
                break;
        }
    }


    @Override
    public void onError(Object dataModel, String message, int taskId, int from) {
        super.onError(dataModel, message, taskId, from);
        switch (taskId) {
            case 5:
                // the chosen finger stays: after the agent's validation the same print is sent again
                resetFPImage(false);
                if (dataModel instanceof WebErrorModel) {
                    WebErrorModel errorModel = (WebErrorModel) dataModel;
                    // With error entries present, only the first code is examined.
                    // EnumUtils.isValidEnum screens out codes that ErrorCode does not define, so
                    // ErrorCode.valueOf is never reached with an unknown name. ESFPENP and ESFPAGV
                    // show the device dialog, and its click opens agent validation.
                    if(errorModel.getErrors().size()>0){

                        if (EnumUtils.isValidEnum(ErrorCode.class,errorModel.getErrors().get(0).getCode())){
                            switch (ErrorCode.valueOf(errorModel.getErrors().get(0).getCode())) {
                                case ESFPENP:
                                case ESFPAGV:
                                    mUtilitiess.showFingerPrintDeviceDialog(getActivity(),new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            showAgentFingerPrintValidationDialog();
                                        }
                                    });
                                break;
                                default: break;
                            }
                        }
                    }
                    else if(errorModel.getMatchFlag().equalsIgnoreCase("FALSE")) {
                        if (!Validator.isEmptyOrNull(errorModel.getToken()))
                            token = errorModel.getToken();
                    }
                }


                break;
                default: break;
        }
    }
    /**
     * The dialog reports its result to onValidated, because this fragment is set as its callback
     * before it is shown.
     */
    private void showAgentFingerPrintValidationDialog(){
        getFragmentManager();
        AgentFingerPrintDialog dialogFragment = new AgentFingerPrintDialog ();
        dialogFragment.setCallback(this);
        dialogFragment.show(getActivity().getFragmentManager(), "AgentFingerPrintDialog");
    }

    @Override
    public void onImage(Bitmap bitmap) {
        if (bitmap != null && mFingerImageView != null) {
            mFingerImageView.setImageBitmap(bitmap);
            mFingerImageBitmap = bitmap;
            ApplicationUtils.Log.i("bitmap :" + bitmap.getByteCount() + "bitmap :" + bitmap.toString());
            ApplicationUtils.Log.i("bitmap Raw :" + ((FPScannerActivity) getActivity()).fingerprintImage.getRawFingerprint());
            if (getActivity() instanceof  FPScannerActivity) {
                if (mUtilitiess.isImageQualityValid(getActivity(), ((FPScannerActivity) getActivity()).getImageQuality())) {
                    mFingerImageQualityTextView.setText(getString(R.string.finger_quality_accepted));
                    mFingerImageQualityTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_accepted));
                } else {
                    mFingerImageQualityTextView.setText(getString(R.string.finger_quality_rejected));
                    mFingerImageQualityTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));

                }
            }
            else{
                mFingerImageQualityTextView.setText(getString(R.string.finger_quality_rejected));
                mFingerImageQualityTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));
            }
            mFingerImageQualityTextView.setVisibility(View.VISIBLE);
        } else {
            resetFPImage(false);
            UtilsFPScanner.showSnakeBar(getActivity(), R.string.fingerprint_not_detected);
        }
    }

    @Override
    public void onPluggedDevice() {
        ApplicationUtils.Log.d("FpSubmit frag -> onPluggedDevice");
        if (getActivity() instanceof FPSubmitActivity) {
            ((FPSubmitActivity) getActivity()).scanFingerprintAsynchronously(this);
        }
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.fp_submit_stc_employee_check:
                onStcEmployeeCheckedChange(isChecked);
                break;
        }
    }
    /**
     * Preselects the preferred-language radio from the app language. "ar", in any case, checks
     * Arabic, and any other code checks English. The gravity is applied to the button that was not
     * checked.
     */
    private void setSelectedLanguage() {
        if (mLanguageRadioGroup != null) {
            // 8388629 = Gravity.END | Gravity.CENTER_VERTICAL
            if(UtilsApp.getUserLanguageCode(getContext()).equalsIgnoreCase("ar")){
                mArabicRadioBtn.setChecked(true);
                mEnglishRadioBtn.setGravity(8388629);
            }else {
                mEnglishRadioBtn.setChecked(true);
                mArabicRadioBtn.setGravity(8388629);
            }

        }
    }

    /**
     * Maps the checked radio button to "ARA" or "ENG". With no button checked it returns an empty
     * string, which stops submitButtonFunc.
     */
    private String getSelectedLanguage() {
        String selectedLang = "";
        if (mLanguageRadioGroup != null) {
            switch (mLanguageRadioGroup.getCheckedRadioButtonId()) {
                case R.id.fp_submit_preferred_language_radio_arabic_btn:
                    selectedLang = "ARA";
                    break;
                case R.id.fp_submit_preferred_language_radio_english_btn:
                    selectedLang = "ENG";
                    break;
            }

        }
        return selectedLang;
    }

    /**
     * position indexes the id_type array that also feeds the id type spinner. Border and iqama
     * types show the NIC list, and GCC id and GCC passport types show the GCC list. Every other
     * type hides both the nationality label and the spinner, which also keeps nationality out of
     * the upload.
     */
    private void setNationalitySpinner(int position) {
        String idType = getResources().getStringArray(R.array.id_type)[position];
        if(Validator.isMatches(idType,getResources().getString(R.string.id_type_boarder)) || Validator.isMatches(idType,getResources().getString(R.string.id_type_iqama))){
            setNationalityAdapter(mNICNationalitiesList);
        }
        else if(Validator.isMatches(idType,getResources().getString(R.string.id_type_gcc_id)) || Validator.isMatches(idType,getResources().getString(R.string.id_type_gcc_passport))){
            setNationalityAdapter(mGCCNationalitiesList);
        }

        else {
            mNationalityText.setVisibility(View.GONE);
            mNationalitySpinner.setVisibility(View.GONE);
        }
    }
    /**
     * Sorts the field's own list in place by its elements' natural order before handing that same
     * list to the adapter. Every later display of that list therefore shows it sorted.
     */
    private void setNationalityAdapter(List<NationalitiesListModel.ContentClass> nationalitiesList){
        NationalitySpinnerAdapter adapter = new NationalitySpinnerAdapter(getActivity());
        Collections.sort(nationalitiesList);
        adapter.setList(nationalitiesList);
        mNationalitySpinner.setAdapter(adapter);
        mNationalityText.setVisibility(View.VISIBLE);
        mNationalitySpinner.setVisibility(View.VISIBLE);
    }
    /**
     * Each list is taken from its cache when the cached content is non-empty. Otherwise it is
     * requested through UtilsApp with this fragment as callback, and until the reply arrives the
     * field list stays empty.
     */
    private void getNationalityList(){

        NationalitiesListModel natioalityListModel = UtilsApp.getGCCNationalitiesFromCache(getContext());
        if(natioalityListModel.getContent().isEmpty()) {
            UtilsApp.getGCCNationalitiesList(getContext(), this,false);
        }
        else{
            mGCCNationalitiesList.addAll(natioalityListModel.getContent());
        }
        // The GCC entries have already been added to mGCCNationalitiesList, a separate ArrayList.
        // Clearing the cached model's content here does not remove them from the field.
        natioalityListModel.getContent().clear();
        natioalityListModel = UtilsApp.getNICNationalitiesFromCache(getContext());
        if(natioalityListModel.getContent().isEmpty()) {
            UtilsApp.getNICNationalitiesList(getContext(), this,false);
        }
        else{
            mNICNationalitiesList.addAll(natioalityListModel.getContent());
        }

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        setNationalitySpinner(position);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Reads the agent's national id fresh from cache, not from mAgentDataModel, and sends an empty
     * string when it is missing. The request carries the authorization header rather than the
     * fingerprint header, and task id 60 routes its reply to handleAgentAuthorisationResponse.
     */
    public void getAgentAuthorisation(){
        AgentDetailModel agentDataModel = getAgentDetail();
        String agentIdNumber = "";
        if (agentDataModel != null && !Validator.isEmptyOrNull(agentDataModel.getNationalId())) {
            agentIdNumber = agentDataModel.getNationalId();
        }

        Map<String, String> requestMap = new LinkedHashMap<>();
        requestMap.put("idNumber", agentIdNumber);
        WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/agentAuthorisation")
                .showDialog(true)
                .taskId(60)
                .requestParam(requestMap)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(this, AgentAuthorisationDetailsModel.class, WebErrorModel.class);
        WebController.apiCall(WebApi.GET_AGENT_AUTHORISATION_DETAILS, builder.getApiClient());

    }
    /**
     * Reads the cache again on every call, so it reflects cache changes made after initUI.
     */
    public AgentDetailModel getAgentDetail() {
        return new WebUtils().getAgentDetailFromCache(getActivity());
    }

    /**
     * Status strings are compared exactly, including case. "Active" sends the upload, "Suspended"
     * shows a message through mUtilitiess, and "Not Authorized" asks for agent fingerprint
     * validation. Any other status, or a reply of another type, does nothing.
     */
    public void handleAgentAuthorisationResponse(Object dataModel){
        if(dataModel!=null && dataModel instanceof AgentAuthorisationDetailsModel){
            AgentAuthorisationDetailsModel model = (AgentAuthorisationDetailsModel)dataModel;
            switch (model.getAgentStatus()){
                case "Active":
                    submitFingerDataWebCall();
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
    @Override
    public void onValidated(boolean isValidated) {
        if(isValidated){
            submitFingerDataWebCall();
        }
        else{
            new Alert.SnackBar(getActivity()).setMessage(getActivity().getString(R.string.agent_suspended_message)).setDuration(-2).show();
        }
    }
}
