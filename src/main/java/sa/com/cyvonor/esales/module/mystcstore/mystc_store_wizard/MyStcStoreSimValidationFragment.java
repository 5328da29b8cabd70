/*
 * Collects one or three SIM numbers for the current order in a wizard step and checks them with
 * the simValidation service. Order type "1" shows three inputs; any other type uses only the
 * primary one. Pressing validate runs local checks, then posts each SIM not yet verified; each
 * success locks its field, and once every required SIM is verified the numbers go to the wizard
 * activity and the wizard moves on. Any input can also be filled by a barcode scan, started by a
 * tap on the field's scan icon or the done action after a camera permission check.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_store_wizard;

import android.Manifest;
import android.base.http.WebConnect;
import android.base.http.WebHandler;
import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseTextView;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvonor.esales.fp.utils.UtilsFPScanner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.base.EsalesBaseFragment;
import sa.com.cyvonor.esales.http.WebApi;
import sa.com.cyvonor.esales.http.WebController;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.SimVerifyStepOneModel;
import sa.com.cyvonor.esales.model.mystc.MyStcOrder;
import sa.com.cyvonor.esales.module.mystcstore.barcode.BarcodeScannerActivity;
import sa.com.cyvonor.esales.module.mystcstore.mystc_store_utils.SimUtils;
import sa.com.cyvonor.esales.util.UtilsApp;

public class MyStcStoreSimValidationFragment extends EsalesBaseFragment implements  View.OnClickListener, TextView.OnEditorActionListener {

    @Bind(R.id.mystc_store_sim_validation_primary_sim_layout)
    View primarySimLayout;
    @Bind(R.id.mystc_store_sim_validation_primary_sim_ti)
    TextInputLayout primaryNumberTi;
    @Bind(R.id.mystc_store_sim_validation_primary_sim_et)
    EditText primaryNumberEt;
    @Bind(R.id.mystc_store_sim_validation_primary_sim_status)
    BaseTextView primaryNumberStatus;

    @Bind(R.id.mystc_store_sim_validation_second_sim_layout)
    View secondSimLayout;
    @Bind(R.id.mystc_store_sim_validation_second_sim_ti)
    TextInputLayout secondNumberTi;
    @Bind(R.id.mystc_store_sim_validation_second_sim_et)
    EditText secondNumberEt;
    @Bind(R.id.mystc_store_sim_validation_second_sim_status)
    BaseTextView secondNumberStatus;

    @Bind(R.id.mystc_store_sim_validation_third_sim_layout)
    View thirdSimLayout;
    @Bind(R.id.mystc_store_sim_validation_third_sim_ti)
    TextInputLayout thirdNumberTi;
    @Bind(R.id.mystc_store_sim_validation_third_sim_et)
    EditText thirdNumberEt;
    @Bind(R.id.mystc_store_sim_validation_third_sim_status)
    BaseTextView thirdNumberStatus;


    @Bind(R.id.mystc_store_sim_validation_validate_button)
    BaseButton validateSim;

    /**
     * Task ids given to the web builder, one for single-SIM requests and one shared by all three
     * multi-SIM requests.
     */
    private final int MULTI_SIM_CODE = 111;
    private final int SINGLE_SIM_CODE = 222;
    /**
     * Per-SIM verified flags, all false at construction. Once a flag is true, that SIM is skipped
     * on later validate presses and its field stays disabled. They live on the fragment, so they
     * last as long as the reused view does.
     */
    private boolean isPrimarySimVerified;
    private boolean isSecondarySim1Verified;
    private boolean isThirdSimVerified;
    /**
     * Chooses the field that receives the next scan result: 1 primary, 2 second, 3 third. It is
     * set whenever a field is touched; while it is still 0, a scan result is dropped.
     */
    private int currentFoucus;
    private MyStcOrder order;
    private String orderType;
    private String serviceType;
    private UtilsApp mUtilities = new UtilsApp();


    public MyStcStoreSimValidationFragment() {
        isPrimarySimVerified = false;
        isSecondarySim1Verified = false;
        isThirdSimVerified = false;

    }

    public static MyStcStoreSimValidationFragment init() {
        MyStcStoreSimValidationFragment simValidationFragment = new MyStcStoreSimValidationFragment();
        return simValidationFragment;
    }

    @Override
    protected View initUI(LayoutInflater inflator, @Nullable ViewGroup container) {
        ((MyStcStoreWizardActivity) getActivity()).mToolBar.setTitle(R.string.sim_validation);

        // The view is inflated and bound only once and then reused. Coming back to this step
        // therefore keeps typed numbers, verified flags and locked fields, while the toolbar title
        // above is set on every call.
        if (mView == null) {
            mView = inflator.inflate(R.layout.my_stc_store_sim_validation_view, null);
            ButterKnife.bind(this, mView);
            // Order type and service type are read once here. They decide which fields show, which
            // validation runs and the useFor value sent to the service.
            order = ((MyStcStoreWizardActivity) getActivity()).getOrder();
            orderType = order.getOrderType();
            serviceType = order.getOrderDetails().getServiceType();
            validateSim.setOnClickListener(this);
            showProperFields();
            // The primary field always gets scan-icon handling; the second and third get it only
            // through showProperFields for order type "1".
            prepareEditTexts(primaryNumberEt);

        }

        return mView;
    }

    private void showProperFields() {

            // Only order type "1" prepares and reveals the second and third inputs; every other
            // type leaves them as the layout defines them.
            switch (orderType) {
                case "1":
                    prepareEditTexts(secondNumberEt);
                    secondSimLayout.setVisibility(View.VISIBLE);
                    prepareEditTexts(thirdNumberEt);
                    thirdSimLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

    }

    /**
     * Moves the wizard activity to step index 2. It is called only from saveData, after the SIM
     * list has been stored.
     */
    public void procced() {
        ((MyStcStoreWizardActivity) getActivity()).navigateTo(2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // No request is sent unless every shown number passes validateFields.
        if (validateFields())
            callService();
    }


    private void scanparcode() {
        Intent intent = new Intent(getActivity(), BarcodeScannerActivity.class);
        // Request code 2000 must match the check in onActivityResult, or the scanned number is
        // ignored.
        startActivityForResult(intent, 2000);
    }

    private void callService() {

        // Order type "1" validates three SIMs and every other type one. Both paths send the useFor
        // value SimUtils derives from order type and service type.
        switch (orderType) {
            case "1":
                validateMultiSim(SimUtils.getSimUseFor(orderType, serviceType));
                break;
            default:
                validateSingleSim(SimUtils.getSimUseFor(orderType, serviceType));
                break;

        }
    }

    private void validateSingleSim(String useFor) {
        // A primary SIM already verified is not sent again, so another press after success sends
        // nothing.
        if (!isPrimarySimVerified) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("sim", primaryNumberEt.getText().toString());
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("useFor", useFor);
            params.put("isStore", "Y");

            // The request carries the typed number, the source SIM from UtilsApp, useFor and
            // isStore "Y", with the authorization header from WebController.
            WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/simValidation")
                    .showDialog(true)
                    .taskId(SINGLE_SIM_CODE)
                    .requestParam(params)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(new WebHandler.OnWebCallback() {
                        @Override
                        public <T> void onSuccess(@Nullable T object, String response, int taskId, int statusCode) {
                            // On success the field is locked (disabled and not focusable), so the
                            // number cannot change before saveData reads it. With one SIM the flag
                            // was just set to true, so saveData runs at once.
                            isPrimarySimVerified = true;
                            primaryNumberEt.setEnabled(false);
                            primaryNumberEt.setFocusable(false);
                            primaryNumberEt.invalidate();
                            primaryNumberStatus.setText(getActivity().getString(R.string.multi_sim_verified));
                            primaryNumberStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_accepted));
                            if (isPrimarySimVerified) {
                                saveData();
                            }

                        }


                        @Override
                        public <T> void onError(@Nullable T object, String error, int taskId, int statusCode) {
                            // On failure the flag stays false and the field stays editable, so the
                            // user can correct the number and press validate again.
                            isPrimarySimVerified = false;
                            primaryNumberStatus.setText(getActivity().getString(R.string.multi_sim_not_verified));
                            primaryNumberStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));

                        }

                    }, SimVerifyStepOneModel.class, WebErrorModel.class);

            WebController.apiCall(WebApi.POST_SIM_VALIDATION, builder.getApiClient());
        }
    }

    /**
     * Sends one request for each SIM not yet verified, all started in the same call without
     * waiting for the others. Their callbacks may therefore arrive in any order.
     */
    private void validateMultiSim(String upgaradeSingleSimToMulti) {

        if (!isPrimarySimVerified) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("sim", primaryNumberEt.getText().toString());
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("useFor", upgaradeSingleSimToMulti);
            params.put("isStore", "Y");

            WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/simValidation")
                    .showDialog(true)
                    .taskId(MULTI_SIM_CODE)
                    .requestParam(params)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(new WebHandler.OnWebCallback() {
                        @Override
                        public <T> void onSuccess(@Nullable T object, String response, int taskId, int statusCode) {
                            isPrimarySimVerified = true;
                            primaryNumberEt.setEnabled(false);
                            primaryNumberEt.setFocusable(false);
                            primaryNumberEt.invalidate();
                            primaryNumberStatus.setText(getActivity().getString(R.string.multi_sim_verified));
                            primaryNumberStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_accepted));
                            // Each success callback checks all three flags, so saveData runs from
                            // whichever callback completes the set. For example, if primary and
                            // third succeeded on an earlier press and only the second is resent,
                            // the second's success triggers it.
                            if (isPrimarySimVerified && isSecondarySim1Verified && isThirdSimVerified) {
                                saveData();
                            }

                        }

                        @Override
                        public <T> void onError(@Nullable T object, String error, int taskId, int statusCode) {
                            // A failure resets only this SIM's flag; the others keep their state,
                            // so the next press resends only the SIMs still unverified.
                            isPrimarySimVerified = false;
                            primaryNumberStatus.setText(getActivity().getString(R.string.multi_sim_not_verified));
                            primaryNumberStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));

                        }

                    }, SimVerifyStepOneModel.class, WebErrorModel.class);

            WebController.apiCall(WebApi.POST_SIM_VALIDATION, builder.getApiClient());
        }
        // The second and third requests are built the same way as the primary one, each updating
        // only its own flag, field and status label.
        if (!isSecondarySim1Verified) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("sim", secondNumberEt.getText().toString());
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("useFor", upgaradeSingleSimToMulti);
            params.put("isStore", "Y");

            WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/simValidation")
                    .showDialog(true)
                    .requestParam(params)
                    .taskId(MULTI_SIM_CODE)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(new WebHandler.OnWebCallback() {
                        @Override
                        public <T> void onSuccess(@Nullable T object, String response, int taskId, int statusCode) {
                            isSecondarySim1Verified = true;
                            secondNumberEt.setEnabled(false);
                            secondNumberEt.setFocusable(false);
                            secondNumberEt.invalidate();
                            secondNumberStatus.setText(getActivity().getString(R.string.multi_sim_verified));
                            secondNumberStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_accepted));
                            if (isPrimarySimVerified && isSecondarySim1Verified && isThirdSimVerified) {
                                saveData();
                            }
                        }

                        @Override
                        public <T> void onError(@Nullable T object, String error, int taskId, int statusCode) {
                            isSecondarySim1Verified = false;
                            secondNumberStatus.setText(getActivity().getString(R.string.multi_sim_not_verified));
                            secondNumberStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));


                        }

                    }, SimVerifyStepOneModel.class, WebErrorModel.class);

            WebController.apiCall(WebApi.POST_SIM_VALIDATION, builder.getApiClient());
        }
        if (!isThirdSimVerified) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("sim", thirdNumberEt.getText().toString());
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("useFor", upgaradeSingleSimToMulti);
            params.put("isStore", "Y");
            WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/simValidation")
                    .showDialog(true)
                    .requestParam(params)
                    .taskId(MULTI_SIM_CODE)
                    .headerParam(WebController.getAuthorizationHeader(getActivity()))
                    .callback(new WebHandler.OnWebCallback() {
                        @Override
                        public <T> void onSuccess(@Nullable T object, String response, int taskId, int statusCode) {

                            isThirdSimVerified = true;
                            thirdNumberEt.setEnabled(false);
                            thirdNumberEt.setFocusable(false);
                            thirdNumberEt.invalidate();
                            thirdNumberStatus.setText(getActivity().getString(R.string.multi_sim_verified));
                            thirdNumberStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_accepted));
                            if (isPrimarySimVerified && isSecondarySim1Verified && isThirdSimVerified) {
                                saveData();
                            }


                        }

                        @Override
                        public <T> void onError(@Nullable T object, String error, int taskId, int statusCode) {
                            isThirdSimVerified = false;
                            thirdNumberStatus.setText(getActivity().getString(R.string.multi_sim_not_verified));
                            thirdNumberStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.fp_quality_rejected));

                        }

                    }, SimVerifyStepOneModel.class, WebErrorModel.class);

            WebController.apiCall(WebApi.POST_SIM_VALIDATION, builder.getApiClient());
        }
    }

    /**
     * Reads the numbers from the locked fields. For order type "1" it builds the list in fixed
     * order primary, second, third; otherwise it holds only the primary number. The list is stored
     * on the wizard activity before the step advances.
     */
    private void saveData() {
        List<String> sims = new ArrayList<>();
        if (orderType.equals("1")) {
            sims.add(0, primaryNumberEt.getText().toString());
            sims.add(1, secondNumberEt.getText().toString());
            sims.add(2, thirdNumberEt.getText().toString());
        } else {
            sims.add(0, primaryNumberEt.getText().toString());
        }
        ((MyStcStoreWizardActivity) getActivity()).setSims(sims);
        procced();
    }

    /**
     * Returns true only when every shown number passes SimUtils.validateSimNumber and, for three
     * SIMs, all three are pairwise different. For example, primary "A", second "B" and third "A"
     * fail the primary-to-third test, show the same-SIM snackbar and return false.
     */
    private boolean validateFields() {
        boolean valid = false;
        switch (orderType) {
            case "1":

                // The && chain stops at the first number that fails, so later fields are not
                // passed to validateSimNumber in that press.
                if (SimUtils.validateSimNumber(getActivity(), primaryNumberEt) && SimUtils.validateSimNumber(getActivity(), secondNumberEt) && SimUtils.validateSimNumber(getActivity(), thirdNumberEt)) {
                    if (!primaryNumberEt.getText().toString().equals(secondNumberEt.getText().toString()) && !primaryNumberEt.getText().toString().equals(thirdNumberEt.getText().toString()) && !secondNumberEt.getText().toString().equals(thirdNumberEt.getText().toString())) {
                        valid = true;
                    } else {
                        UtilsFPScanner.showSnakeBar(getActivity(), getResources().getString(R.string.error_same_sim));
                    }
                }
                break;
            default:
                valid = SimUtils.validateSimNumber(getActivity(), primaryNumberEt);
                break;

        }
        return valid;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String barcode;
        // Only results for request 2000 that carry data and have result code 0 are used.
        if (requestCode == 2000 && data != null && resultCode == 0) {
            barcode = data.getStringExtra("EXTRA_BARCODE_NUMBER");
            // Scanned values longer than 18 characters keep only their first 18; a 20-character
            // code keeps characters 0 to 17.
            if (barcode.length() > 18) {
                barcode = barcode.substring(0, 18);
            }
            // The value goes to the field recorded by the last touch. With currentFoucus 0 or any
            // other value, no field is set.
            switch (currentFoucus) {
                case 1:
                    primaryNumberEt.setText(barcode);
                    break;
                case 2:
                    secondNumberEt.setText(barcode);
                    break;
                case 3:
                    thirdNumberEt.setText(barcode);
                    break;
            }

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the done action is handled. It opens the scanner when camera permission is held and
        // requests it otherwise; every other action returns false.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (isPermissionVerified())
                scanparcode();
            else
                verifyPermission();
            handled = true;
        }
        return handled;
    }

    public void prepareEditTexts(final EditText editText) {


        // On devices without a camera no touch handling is added and the field's compound
        // drawables are cleared, so no scan icon is shown.
        if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            editText.setOnTouchListener(new View.OnTouchListener() {
                final int DRAWABLE_LEFT = 0;
                final int DRAWABLE_TOP = 1;
                final int DRAWABLE_RIGHT = 2;
                final int DRAWABLE_BOTTOM = 3;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch on one of the three inputs records it as the scan target, even
                    // one that misses the icon.
                    switch (v.getId()) {
                        case R.id.mystc_store_sim_validation_primary_sim_et:
                            currentFoucus = 1;
                            break;
                        case R.id.mystc_store_sim_validation_second_sim_et:
                            currentFoucus = 2;
                            break;
                        case R.id.mystc_store_sim_validation_third_sim_et:
                            currentFoucus = 3;
                            break;
                    }
                    // A tap on the scan icon (left drawable for Arabic, right drawable otherwise) opens the scanner
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mUtilities.getUserLanguageName(getActivity()).
                                equalsIgnoreCase(getActivity().getResources().getString(R.string.arabic))) {
                            // For Arabic the icon is on the left. An up event counts as an icon
                            // tap when its raw x is at most the field's left edge plus the left
                            // drawable's width plus 50.
                            if (event.getRawX() <= (editText.getLeft() + editText
                                    .getCompoundDrawables()[DRAWABLE_LEFT].getBounds().width() + 50)) {

                                if (isPermissionVerified())
                                    scanparcode();
                                else
                                    verifyPermission();
                                // Returning true consumes an icon tap. Every other touch returns
                                // false and is handled as normal editing.
                                return true;
                            }
                        } else {
                            // Otherwise the icon is on the right. For example, with a right edge
                            // of 600 and a 48-pixel drawable, an up event at raw x 542 or more
                            // opens the scanner.
                            if (event.getRawX() >= (editText.getRight() - editText
                                    .getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() - 10)) {

                                if (isPermissionVerified())
                                    scanparcode();
                                else
                                    verifyPermission();
                                return true;
                            }
                        }
                    }
                    return false;
                }

            });
        } else {
            editText.setCompoundDrawables(null, null, null, null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private boolean isPermissionVerified() {
        // Checked before each scan; true only when camera permission is granted.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void verifyPermission() {
        // Requests camera permission with request code 22.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 22);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts the scanner as soon as a permission request result arrives.
        scanparcode();
    }
}
