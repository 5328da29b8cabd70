/*
 * Screen where an agent enters an SMS code to finish login. Pressing login saves the number and
 * code, then picks a lookup from the "bundle_data" argument and sends an agent-detail request. A
 * successful reply triggers a groups request, and that second success caches the groups, starts
 * Timer_Service and opens the landing screen. Every submit counts as an attempt, and from the
 * third one on a dialog pops this screen. All request inputs come from the fragment's arguments,
 * and the fragment itself is the callback for each web reply.
 */
package sa.com.cyvonor.esales.module.login;

import android.app.AlertDialog;
import android.base.alert.AlertParam;
import android.base.dialog.OnDialogProcess;
import android.base.fragment.FragParam;
import android.base.fragment.FragmentManager;
import android.base.ui.toolbar.BaseToolbar;
import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.util.ApplicationUtils;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Optional;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.base.EsalesBaseFragment;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.model.AgentGroupModel;
import sa.com.cyvonor.esales.service.Timer_Service;
import sa.com.cyvonor.esales.util.UtilsApp;

public class PinCodeFragment extends EsalesBaseFragment implements OnDialogProcess, AlertParam.OnSnackBarActionListener {

    /**
     * Dialog id matched in onDialog; reaching it pops this screen.
     */
    private final int TASK_ATTEMPT_DIALOG = 100;
    /**
     * Snackbar action id matched in onSnackBarActionClicked to clear the code field.
     */
    private final int TASK_CLAER_PINCODE = 111;
    @Bind(R.id.pin_code_toolbar)
    BaseToolbar mToolbar;

    @Bind(R.id.pin_code_login)
    BaseButton mLogin;
    @Bind(R.id.pin_code_sms_code)
    BaseMaterialEditText mSmsCode;
    /**
     * Submits made on this instance; pinCodeAttempted increments it and nothing in this class
     * resets it.
     */
    private int mCountAttempts = 0;
    /**
     * Last code produced by createPinCode; it is null until that method runs.
     */
    private String mPin;

    private AgentDetailModel mAgentDetailModel = null;


    public static PinCodeFragment init(Bundle bundle) {
        PinCodeFragment mPinCodeFragment = new PinCodeFragment();
        // Substituting an empty Bundle keeps getArguments() non-null, since every later argument
        // read calls it without a check.
        mPinCodeFragment.setArguments(bundle == null ? new Bundle() : bundle);
        return mPinCodeFragment;
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated and bound only once and then reused, so listeners are not attached
        // twice. Focus still moves to the code field on each call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.pin_code_frag, null);
            ButterKnife.bind(this, mView);
            mLogin.setOnClickListener(this);
            mToolbar.getLeftImage().setOnClickListener(this);
        }
        mSmsCode.requestFocus();
        return mView;
    }

    public AgentDetailModel getAgentDetailModel() {
        AgentDetailModel mAgentDetailModel = (AgentDetailModel) getArguments().getSerializable("bundle_data");
        // When the key holds no value, a new empty model is returned instead of null.
        return Optional.fromNullable(mAgentDetailModel).or(new AgentDetailModel());
    }

    public String createPinCode() {
        int max = 9999;
        int min = 1000;
        int range = max - min + 1;
        // nextInt(9000) yields 0 to 8999, so adding 1000 gives 1000 to 9999, always four digits.
        // For example, 0 becomes 1000 and 8999 becomes 9999.
        int random = new SecureRandom().nextInt(range) + min;
        mPin = String.valueOf(random);

        String message = getString(R.string.pin_code_message1) + " ";
        // The code follows the first message text on the first line, and the second text goes on
        // the next line.
        message += mPin + System.getProperty("line.separator") + getString(R.string.pin_code_message2);

        return message;
    }

    private void pinCodeAttempted() {
        mCountAttempts++;
        // From the third call on, each call opens the non-cancelable dialog, and its OK button
        // pops this screen.
        if (mCountAttempts >= 3) {
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.idDialog))
                    .setMessage(getString(R.string.error_max_attempt))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            closeCurrentScreen();
                        }
                    })
                    .show();

            // Button colors are set only on API levels above 22, after show() so the buttons
            // exist.
            if (Build.VERSION.SDK_INT > 22) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_primary_dark));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_primary_dark));
            }

        }
    }

    private void closeCurrentScreen() {
        // The keyboard is hidden before popping so it does not stay open over the previous screen
        // in the container.
        ApplicationUtils.showHideKeyboard(getActivity(), false);
        new FragmentManager.Builder(getActivity(), R.id.login_container)
                .setFragType(FragParam.FragType.POP)
                .build();
    }

    private void submitPinCode() {
        String mSmsCodeText = mSmsCode.getEditText();
        // An empty code stops the request, but the attempt is still counted below.
        if (ApplicationUtils.Validator.isEmptyOrNull(mSmsCodeText)) {
            mSmsCode.getEditTextMaterial().requestFocus();
            UtilsApp.showSnakeBar(getActivity(), R.string.error_agent_information);
        } else {
            String mUserNationalNumberText = getArguments().getString("number");
            // Number and code are saved before the branch, so they are stored even when no request
            // follows.
            webUtils.saveOTBUser(getActivity(), mUserNationalNumberText, mSmsCodeText);

            // "bundle_data" is read as a String here, whereas getAgentDetailModel reads the same
            // key as a Serializable. A null value here is treated like any other unknown value.
            String mTypeOfResult = getArguments().getString("bundle_data");
            Map<String, String> mAgentMap = new LinkedHashMap<>();
            // "1" looks the agent up by agent id and mobile, and "2" by national id, id type and
            // mobile. Any other value sends nothing.
            switch (mTypeOfResult == null ? "" : mTypeOfResult) {
                case "1":
                    String mAgentIdText = getArguments().getString("agent_id");
                    String mAgentMobileNumberText = getArguments().getString("number");
                    mAgentMap.put("agentUser", mAgentIdText);
                    mAgentMap.put("mobile", mAgentMobileNumberText);
                    webUtils.getAgentDetailFromServer(getActivity(), true, mAgentMap, this);
                    break;
                case "2":
                    String mNationalIdText = getArguments().getString("national_id");
                    String mNationalIdTypeText = getArguments().getString("id_type");
                    String mNationalMobileNumberText = getArguments().getString("number");
                    mAgentMap.put("nationalId", mNationalIdText);
                    mAgentMap.put("idType", mNationalIdTypeText);
                    mAgentMap.put("mobile", mNationalMobileNumberText);
                    webUtils.getAgentDetailFromServer(getActivity(), true, mAgentMap, this);
                    break;
                default:
                    break;
            }
        }
        // Runs after every submit, whether the field was empty or a request was sent.
        pinCodeAttempted();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pin_code_login:
                submitPinCode();
                break;
            case R.id.toolbar_base_left_baseImageView:
                closeCurrentScreen();
                break;
            default:
                ApplicationUtils.Log.e("Nothing event happened");
                break;
        }
    }

    @Override
    public void onSuccess(Object dataModel, String response, int id, int statusCode) {
        ApplicationUtils.Log.d(response);
        // Ids 1 and 2 are handled as the agent-detail reply, and id 3 as the groups reply
        // requested from that branch.
        switch (id) {
            case 1:
            case 2:
                // The getActivity() check drops replies that arrive after the fragment is
                // detached.
                if (dataModel instanceof AgentDetailModel && getActivity() != null) {
                    mAgentDetailModel = (AgentDetailModel) dataModel;
                    if (mAgentDetailModel != null) {
                        // The login flag set here is read back in case 3 to decide whether the
                        // landing screen opens.
                        UtilsApp.saveLoginPref(getActivity());
                        UtilsApp.getGCCNationalitiesList(getActivity(),null,false);
                        UtilsApp.getNICNationalitiesList(getActivity(),null,false);
                        webUtils.saveAgentDetailToCache(getContext(), mAgentDetailModel);
                        // Passing this fragment as the callback chains the groups reply into case
                        // 3.
                        webUtils.getGroupsServicesFromServer(getActivity(), true, this);
                    }

                }
                break;
            case 3:
                if (dataModel instanceof AgentGroupModel && getActivity() != null) {
                    webUtils.saveGroupsServicesToCache(getActivity(), (AgentGroupModel) dataModel);
                    webUtils.getFingerPrintQualityFromServer(getActivity(), false, null);

                    if (UtilsApp.getLoginPref(getActivity())) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("bundle_menu_status", true);
                        // The timer service starts just before the landing screen opens with
                        // bundle_menu_status set to true.
                        getActivity().startService(new Intent(getActivity(), Timer_Service.class));
                        mUtilitiess.startLandingScreenAfterLoginAuthentication(getActivity(), bundle);
                    }
                } else
                    ApplicationUtils.Log.e("AgentModel is NULL");
                break;
            default:
                ApplicationUtils.Log.e("No event fired");
                break;
        }
    }

    @Override
    public void onError(Object dataModel, String errorMessage, int id, int statusCode) {
        ApplicationUtils.Log.e(errorMessage);
        if (dataModel instanceof WebErrorModel && getActivity() != null) {
            WebErrorModel mErrorModel = (WebErrorModel) dataModel;
            // Only the first error's message is shown, and an empty list shows nothing.
            if (mErrorModel.getErrors().size() > 0) {
                WebErrorModel.ErrorsEntity mErrorsEntity = (WebErrorModel.ErrorsEntity) mErrorModel.getErrors().get(0);
                UtilsApp.showSnakeBar(getActivity(), mErrorsEntity.getMessage());
            }

        }
    }

    @Override
    public void onDialog(int dialogId, Bundle bundle, Object object, int selectionType) {
        switch (dialogId) {
            case TASK_ATTEMPT_DIALOG:
                closeCurrentScreen();
                break;
        }
    }

    @Override
    public void onSnackBarActionClicked(int uniqueId, View view) {
        switch (uniqueId) {
            case TASK_CLAER_PINCODE:
                // Focus returns to the code field and its text is emptied so a new code can be
                // typed.
                mSmsCode.requestFocus();
                mSmsCode.getEditTextMaterial().setText("");
                break;
        }
    }
}
