/*
 * Runs the login screen, which offers two modes: agent id with mobile number, or national id with
 * mobile number. The two labels switch between the mode panels with a resize animation. The login
 * button validates the active panel's fields and posts an OTP request as task 35; on success, the
 * entered values go to PinCodeFragment. When the saved login preference is set, opening the screen
 * instead fetches agent details (results 1 or 2), then groups and services (result 3), then opens
 * either the PIN screen or the timer service and landing screen. The entered texts and
 * mAgentDetailModel are shared between the click handler and these callbacks.
 */
package sa.com.cyvonor.esales.module.login;

import android.app.AlertDialog;
import android.base.fragment.FragParam;
import android.base.fragment.FragmentManager;
import android.base.http.WebConnect;
import android.base.log.Log;
import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.ui.widget.BaseSpinner;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvonor.esales.fp.utils.UtilsFPScanner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.base.EsalesBaseFragment;
import sa.com.cyvonor.esales.http.WebApi;
import sa.com.cyvonor.esales.http.WebController;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.model.AgentGroupModel;
import sa.com.cyvonor.esales.module.adapter.SpinnerAdapter;
import sa.com.cyvonor.esales.service.Timer_Service;
import sa.com.cyvonor.esales.util.ResizeAnimation;
import sa.com.cyvonor.esales.util.UtilsApp;

public class LoginFragment extends EsalesBaseFragment {

    /* INTERNAL */
    private int mNationalAgentViewHeight;
    /**
     * Filled by a successful agent-detail result and handed to PinCodeFragment in result 3. It
     * stays null if that result never arrives.
     */
    private AgentDetailModel mAgentDetailModel = null;

    //XML OBJECT
    @Bind(R.id.login_agent_view)
    View mAgentView;
    @Bind(R.id.login_national_view)
    View mNationalView;
    @Bind(R.id.login_agent_id)
    BaseTextView mLoginAgentId;
    @Bind(R.id.login_national_id)
    BaseTextView mLoginNationalId;
    @Bind(R.id.login_agent_id_id)
    BaseMaterialEditText mAgentId;
    @Bind(R.id.login_agent_id_mobile_number)
    BaseMaterialEditText mAgentMobileNumber;
    @Bind(R.id.login_agent_id_login)
    BaseButton mAgentLogin;
    @Bind(R.id.login_national_id_number)
    BaseMaterialEditText mNationalId;
    @Bind(R.id.login_national_id_mobile_number)
    BaseMaterialEditText mNationalMobileNumber;
    @Bind(R.id.login_national_id_type)
    BaseSpinner mNationalIdType;
    @Bind(R.id.login_national_id_type_text)
    BaseTextView mNationalIdTypeTextView;
    @Bind(R.id.login_national_id_login)
    BaseButton mNationalLogin;

    /**
     * Last submitted input, kept across reuse of the view so setValue can restore it. After a
     * valid submit, the mobile fields hold the number without its leading 0.
     */
    private String mAgentIdText, mAgentMobileNumberText, mNationalIdText,
            mNationalMobileNumberText, mNationalIdTypeText;
    // INSTANCE
    public static LoginFragment init(Bundle bundle) {

        // A null bundle is swapped for an empty one so that getArguments() in initUI is never null
        // when "out" is read.
        Bundle args = bundle == null ? new Bundle() : bundle;

        LoginFragment fragment = new LoginFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {

        // The inflated view is reused. Inflating, binding, the logout dialog and the listeners
        // happen only on the first call, while setValue is posted on every call.
        if (mView == null) {

            mView = inflater.inflate(R.layout.login_frag, null);

            ButterKnife.bind(this, mView);

            // The mere presence of the "out" argument shows the dialog. It has only a positive
            // button and cannot be cancelled, so it closes only through signout.
            if (getArguments().get("out") != null) {

                AlertDialog logoutDialog = new AlertDialog.Builder(
                        new ContextThemeWrapper(getActivity(), R.style.idDialog))
                        .setTitle(getString(R.string.log_out_dialog_title))
                        .setMessage(getString(R.string.log_out_dialog_message))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mUtilitiess.signout(getActivity());
                            }
                        })
                        .show();

                // The button colours are changed only on API 23 and above, that is, above
                // LOLLIPOP_MR1.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

                    logoutDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                            ContextCompat.getColor(getActivity(), R.color.grey_primary_dark)
                    );
                    logoutDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                            ContextCompat.getColor(getActivity(), R.color.grey_primary_dark)
                    );
                }

            }

            // The id type is not chosen by the user. The national login derives it from the id
            // number instead.
            mNationalIdTypeTextView.setVisibility(View.GONE);
            mNationalIdType.setVisibility(View.GONE);

            // Posting defers this until after layout, so getHeight returns the measured size. The
            // swap then starts the screen in agent mode and hides the national panel.
            mNationalView.post(new Runnable() {
                @Override
                public void run() {
                    mNationalAgentViewHeight = mNationalView.getHeight();
                    swapLoginTypeView(mLoginAgentId.getId());
                }
            });

            // With the preference set, agent details are requested at once. The answer lands in
            // onSuccess under id 1 or 2.
            if (UtilsApp.getLoginPref(getActivity())) {
                webUtils.getAgentDetailFromServer(getActivity(), true,
                        new LinkedHashMap<String, String>(), this);
            }

            // The spinner still gets the id type list, although it stays hidden.
            SpinnerAdapter adapter = new SpinnerAdapter(getActivity());
            adapter.setList(Arrays.asList(getResources().getStringArray(R.array.login_national_id_type)));
            mNationalIdType.setAdapter(adapter);

            // CLICK
            mLoginAgentId.setOnClickListener(this);
            mLoginNationalId.setOnClickListener(this);
            mAgentLogin.setOnClickListener(this);
            mNationalLogin.setOnClickListener(this);
        }

        // A zero delay still queues setValue behind the current main-loop work, so the stored
        // texts are written after initUI has returned the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setValue();
            }
        }, 0);

        return mView;
    }


    /**
     * Writes the stored texts back into the fields. The mobile numbers get their leading 0
     * restored, because a submit stores them without it.
     */
    private void setValue() {

        mAgentId.getEditTextMaterial().setText(mAgentIdText);
        mAgentMobileNumber.getEditTextMaterial().setText(resolveMobileNumberToDisplay(mAgentMobileNumberText));
        mNationalMobileNumber.getEditTextMaterial().setText(resolveMobileNumberToDisplay(mNationalMobileNumberText));
        mNationalId.getEditTextMaterial().setText(mNationalIdText);
    }


    /**
     * Null or empty input is returned unchanged, as is a number that already starts with 0. For
     * example, "512345678" becomes "0512345678".
     */
    private String resolveMobileNumberToDisplay(String number) {
        return ApplicationUtils.Validator.isEmptyOrNull(number) || number.startsWith("0") ?
                number : "0" + number;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.login_agent_id:

                // Acts only when the agent panel is hidden, so tapping the active mode does
                // nothing.
                if (mAgentView.getVisibility() != View.VISIBLE) {
                    swapLoginTypeView(v.getId());
                    ResizeAnimation contentAnimation = new ResizeAnimation(mAgentView, mAgentView.getHeight(), 0);
                    contentAnimation.setDuration(500);
                    mAgentView.startAnimation(contentAnimation);
                }

                break;

            case R.id.login_agent_id_login:


                // The checks run in this order: empty id, empty mobile, id length, mobile length,
                // then mobile prefix. The first check that fails moves focus to its field, shows a
                // snackbar, and sends nothing. The length and prefix checks see the number with
                // its leading 0.
                mAgentIdText = mAgentId.getEditText();
                mAgentMobileNumberText = mAgentMobileNumber.getEditText();

                if (ApplicationUtils.Validator.isEmptyOrNull(mAgentIdText)) {
                    mAgentId.requestFocus();
                    UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_agent_information));

                } else if (ApplicationUtils.Validator.isEmptyOrNull(mAgentMobileNumberText)) {
                    mAgentMobileNumber.requestFocus();
                    UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_agent_information));

                } else if (mAgentIdText.trim().length() !=
                        getResources().getInteger(R.integer.agent_id_length)) {
                    mAgentId.requestFocus();
                    UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_valid_agent_id));
                } else if (mAgentMobileNumberText.trim().length() !=
                        getResources().getInteger(R.integer.phone_number_length)) {
                    mAgentMobileNumber.requestFocus();
                    UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_valid_mobile));
                } else if (!ApplicationUtils.Validator.startsWith(mAgentMobileNumberText,
                        getString(R.string.phone_number_prefix))) {
                    mAgentMobileNumber.requestFocus();
                    UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_valid_mobile));
                } else {

                    // the server expects the mobile number without the leading 0
                    mAgentMobileNumberText = ApplicationUtils.Validator.removeStart(mAgentMobileNumberText, "0");
                    // LinkedHashMap keeps the parameters in insertion order.
                    Map<String, String> requestMap = new LinkedHashMap<>();
                    requestMap.put("agentUser", mAgentIdText);
                    requestMap.put("mobile", mAgentMobileNumberText);
                    loginOTB(requestMap);
                }
                break;

            case R.id.login_national_id:

                if (mNationalView.getVisibility() != View.VISIBLE) {
                    swapLoginTypeView(v.getId());
                    // Uses the height captured after the first layout rather than reading it from
                    // the hidden panel.
                    ResizeAnimation contentAnimation = new ResizeAnimation(mNationalView, mNationalAgentViewHeight, 0);
                    contentAnimation.setDuration(500);
                    mNationalView.startAnimation(contentAnimation);
                }
                break;

            case R.id.login_national_id_login:

                mNationalIdText = mNationalId.getEditText();
                mNationalMobileNumberText = mNationalMobileNumber.getEditText();

                // The id type names are taken from the same resource array that fills the spinner.
                String[] IdTypeArr = getActivity().getResources().getStringArray(R.array.login_national_id_type);

                // The id type is derived from the number before any check runs, including when the
                // number is empty.
                mNationalIdTypeText = webUtils.getIdTypeAccordingToIdNumber(getActivity(), mNationalIdText);

                if (ApplicationUtils.Validator.isEmptyOrNull(mNationalIdText)) {

                    mNationalId.getEditTextMaterial().requestFocus();
                    UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_agent_information));
                } else if (mNationalIdText.trim().length() !=
                        getResources().getInteger(R.integer.national_id_length)) {
                    mNationalId.getEditTextMaterial().requestFocus();
                    UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_valid_nationalid));
                } else if (!webUtils.isIdNumberValidateWithIdType(getActivity(), mNationalIdText, IdTypeArr)) {
                    // In this branch the only change made here is moving focus.
                    mNationalId.getEditTextMaterial().requestFocus();
                } else if (ApplicationUtils.Validator.isEmptyOrNull(mNationalMobileNumberText)) {
                    mNationalMobileNumber.getEditTextMaterial().requestFocus();
                    UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_agent_information));
                } else if (mNationalMobileNumberText.trim().length() !=
                        getResources().getInteger(R.integer.phone_number_length)) {
                    mNationalMobileNumber.getEditTextMaterial().requestFocus();
                    UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_valid_mobile));
                } else if (!ApplicationUtils.Validator.startsWith(mNationalMobileNumberText,
                        getString(R.string.phone_number_prefix))) {
                    mNationalMobileNumber.getEditTextMaterial().requestFocus();
                    UtilsFPScanner.showSnakeBar(getActivity(), getString(R.string.error_valid_mobile));
                } else {

                    // Strips the leading 0 as the agent branch does, for example "0XXXXXXXX"
                    // becomes "XXXXXXXX". These values are what case 35 later forwards.
                    mNationalMobileNumberText = ApplicationUtils.Validator.removeStart(mNationalMobileNumberText, "0");
                    Map<String, String> requestMap = new LinkedHashMap<>();
                    requestMap.put("nationalId", mNationalIdText);
                    requestMap.put("idType", mNationalIdTypeText);
                    requestMap.put("mobile", mNationalMobileNumberText);
                    loginOTB(requestMap);
                }
                break;
            default:

                // Clicks from any other registered view only log.
                Log.e(getTag(), "Event not triggered");
                break;
        }
    }

    /**
     * The chosen panel becomes visible after 200 ms, while the other panel is hidden immediately
     * and the two labels are checked and unchecked right away. Any id other than login_agent_id
     * selects national mode.
     */
    private void swapLoginTypeView(int id) {

        if (id == R.id.login_agent_id) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAgentView.setVisibility(View.VISIBLE);
                }
            }, 200);

            mNationalView.setVisibility(View.GONE);
            mLoginAgentId.setChecked(true);
            mLoginNationalId.setChecked(false);

        } else {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNationalView.setVisibility(View.VISIBLE);
                }
            }, 200);
            mAgentView.setVisibility(View.GONE);
            mLoginAgentId.setChecked(false);
            mLoginNationalId.setChecked(true);
        }
    }

    @Override
    public void onSuccess(Object dataModel, String msg, int id, int code) {

        ApplicationUtils.Log.d(msg);

        switch (id) {

            case 1:
            case 2:

                // Skips the result when the fragment is no longer attached to an activity.
                // Otherwise the details are cached and the groups request follows, answered as id
                // 3.
                if (dataModel instanceof AgentDetailModel && getActivity() != null) {
                    mAgentDetailModel = (AgentDetailModel) dataModel;
                    webUtils.saveAgentDetailToCache(getContext(), mAgentDetailModel);
                    webUtils.getGroupsServicesFromServer(getActivity(), true, this);
                }

                break;

            case 3: {

                if (dataModel instanceof AgentGroupModel) {
                    AgentGroupModel mAgentGroupModel = (AgentGroupModel) dataModel;
                    webUtils.saveGroupsServicesToCache(getActivity(), mAgentGroupModel);

                    // Requested with no callback, so its result is not handled here.
                    webUtils.getFingerPrintQualityFromServer(getActivity(), false, null);

                    // Without the login preference, the PIN screen opens with the cached agent
                    // details if there are any. With the preference set, the timer service starts
                    // and the landing screen opens with the menu flag.
                    if (!UtilsApp.getLoginPref(getActivity())) {

                        Bundle bundle = new Bundle();

                        if (mAgentDetailModel != null)
                            bundle.putSerializable("bundle_data", mAgentDetailModel);

                        PinCodeFragment frag = PinCodeFragment.init(bundle);
                        new FragmentManager.Builder(getActivity(), R.id.login_container)
                                .setFragment(frag)
                                .maintainBackStack(true)
                                .setFragType(FragParam.FragType.REPLACE)
                                .build();
                    } else {

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("bundle_menu_status", true);

                        Intent intent = new Intent(getActivity(), Timer_Service.class);
                        getActivity().startService(intent);

                        webUtils.startLandingScreenAfterLoginAuthentication(getActivity(), bundle);

                    }

                } else
                    ApplicationUtils.Log.e("AgentModel is NULL");

                break;
            }

            case 35: {

                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_menu_status", true);

                // The visible panel decides the mode: "1" sends the agent id and number, and "2"
                // sends the national id, number and derived id type. The numbers lack their
                // leading 0 because of the submit step.
                if (mAgentView.getVisibility() == View.VISIBLE) {
                    bundle.putString("bundle_data", "1");
                    bundle.putString("agent_id", mAgentIdText);
                    bundle.putString("number", mAgentMobileNumberText);
                } else {
                    bundle.putString("bundle_data", "2");
                    bundle.putString("national_id", mNationalIdText);
                    bundle.putString("number", mNationalMobileNumberText);
                    bundle.putString("id_type", mNationalIdTypeText);
                }

                PinCodeFragment frag = PinCodeFragment.init(bundle);
                new FragmentManager.Builder(getActivity(), R.id.login_container)
                        .setFragment(frag)
                        .maintainBackStack(true)
                        .setFragType(FragParam.FragType.REPLACE)
                        .build();

                break;
            }

            default: {

                ApplicationUtils.Log.e("No event fired");
                break;
            }
        }
    }

    @Override
    public void onError(Object dataModel, String msg, int id, int code) {

        ApplicationUtils.Log.e(msg);

        switch (id) {

            case 1:
            case 2:
                break;

            case 3:

                if (!UtilsApp.getLoginPref(getActivity()))
                    UtilsFPScanner.showSnakeBar(getActivity(), R.string.error_webservice);
                else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_menu_status", true);
                    webUtils.startLandingScreenAfterLoginAuthentication(getActivity(), bundle);
                }
                break;

            case 35:
                break;

            default:

                ApplicationUtils.Log.e("No event fired");
                break;
        }
    }


    /**
     * Posts the parameters to "public/eSalesAgentOTP" with a progress dialog and the login
     * authorization header. The reply returns to this fragment's onSuccess or onError under task
     * id 35, with errors parsed as WebErrorModel.
     */
    public void loginOTB(Map<String, String> params) {

        WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/eSalesAgentOTP")
                .showDialog(true)
                .taskId(35)
                .requestParam(params)
                .headerParam(WebController.getAuthorizationHeaderForLogin(getActivity()))
                .callback(this, Object.class, WebErrorModel.class);

        WebController.apiCall(WebApi.OTB, builder.getApiClient());
    }
}
