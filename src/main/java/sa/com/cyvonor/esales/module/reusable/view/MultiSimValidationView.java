/*
 * A composite view that collects a primary and two secondary SIM numbers, checks them locally, and
 * then asks the server to validate each one that is not yet verified. Local checks require each
 * number to be non-empty, of the configured length, and different from the other two. Each
 * request's callbacks set a per-SIM flag and show a message: success also locks that field, and
 * the continue button appears once all three flags are true. Clicks on continue are forwarded to
 * the listener given through setOnClickListener. setActivity must be called before Validate is
 * used, because the activity supplies the context for requests, strings, colours and snackbars.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.app.Activity;
import android.base.http.WebConnect;
import android.base.http.WebHandler;
import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvonor.esales.fp.utils.UtilsFPScanner;

import java.util.LinkedHashMap;
import java.util.Map;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.http.WebApi;
import sa.com.cyvonor.esales.http.WebController;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.SimVerifyStepOneModel;
import sa.com.cyvonor.esales.util.UtilsApp;

public class MultiSimValidationView extends FrameLayout implements View.OnClickListener {

    /**
     * The flags start false. A success callback sets one to true and an error callback sets it
     * back to false. ValidateSIMsRequest skips any SIM whose flag is true, so a second Validate
     * tap only re-sends the SIMs still unverified.
     */
    private boolean                 isPrimarySimVerified    = false;
    private boolean                 isSecondarySim1Verified = false;
    private boolean                 isSecondarySim2Verified = false;

    /**
     * Fields are package-private and filled by the generated ViewBinder from the inflated layout;
     * they are null until init has bound them.
     */
    @Bind(R.id.multi_sim_view_primary_sim)
    BaseMaterialEditText    mPrimarySim;

    @Bind(R.id.multi_sim_view_primary_sim_message)
    BaseTextView            mprimary_sim_message;

    @Bind(R.id.multi_sim_view_secondary_sim1)
    BaseMaterialEditText    mSecondary_sim1;

    @Bind(R.id.multi_sim_view_secondary_sim1_message)
    BaseTextView            mSecondary_sim1_message;

    @Bind(R.id.multi_sim_view_secondary_sim2)
    BaseMaterialEditText    mSecondary_sim2;

    @Bind(R.id.multi_sim_view_secondary_sim2_message)
    BaseTextView            mSecondary_sim2_message;

    @Bind(R.id.multi_sim_validate_button)
    BaseButton              mValidate_Btn;

    @Bind(R.id.multi_sim_continue_button)
    BaseButton              mContinue_Btn;

    /**
     * Stays null until setActivity is called, yet validation, snackbars and the request callbacks
     * all dereference it.
     */
    private Activity        mActivity;
    /**
     * Kept separately from the superclass copy so onClick can forward the continue-button click to
     * it.
     */
    private OnClickListener listener;

    // UTILITIES
    private UtilsApp mUtilities = new UtilsApp();

    /**
     * All three constructors end in init, so the layout is inflated and bound however the view is
     * created.
     */
    public MultiSimValidationView(@NonNull Context context) {
        super(context);
        init();
    }

    public MultiSimValidationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiSimValidationView(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     *  Initialize Views and Click Listeners.
     */
    protected void init() {
        // The layout is inflated without a parent and then bound, so the fields come from this
        // detached tree. addClickListener must run after binding, because the buttons are null
        // before it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.multi_sim_validation_view, null);
        ButterKnife.bind(this, view);
        addClickListener();
        // The inflated tree becomes this frame's child only after binding and listener setup.
        addView(view);
    }

    /**
     *  set Activity.
     */
    public void setActivity(Activity aActivity){
        mActivity = aActivity;
    }

    /**
     * add clickListener
     */
    private void addClickListener() {
        mValidate_Btn.setOnClickListener(this);
        mContinue_Btn.setOnClickListener(this);
    }

    /**
     * set OnClickListener which will invoked when continue button clicked
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Registering with the superclass as well means a tap on the frame itself also reaches the
        // listener, besides the forwarded continue clicks.
        super.setOnClickListener(listener);
        this.listener = listener;
    }

    /**
     * handle click listener method
     */
    @Override
    public void onClick(View view) {
        // Only the two button ids are handled; clicks from any other view fall through with no
        // effect.
        switch (view.getId()) {
            case R.id.multi_sim_continue_button:
                // Until a listener is set, tapping continue does nothing.
                if (listener != null) {
                    listener.onClick(view);
                }
                break;
            case R.id.multi_sim_validate_button:
                // The server is contacted only when validate has accepted all three numbers
                // together.
                if (validate())
                    ValidateSIMsRequest();
                break;

        }
    }

    private void ValidateSIMsRequest(){

        // The three blocks are independent and send their requests back to back without waiting.
        // Callbacks can therefore arrive in any order, which is why each success handler re-checks
        // all three flags.
        if (!isPrimarySimVerified) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("sim", mPrimarySim.getEditText());
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("useFor", "UTM");

            // The builder shows a progress dialog, adds the authorization header from
            // WebController, and names the classes used to parse a success reply and an error
            // reply.
            WebConnect.Builder builder = new WebConnect.Builder(mActivity, "public/simValidation")
                    .showDialog(true)
                    .taskId(44)
                    .requestParam(params)
                    .headerParam(WebController.getAuthorizationHeader(mActivity))
                    .callback(new WebHandler.OnWebCallback() {
                        @Override
                        public <T> void onSuccess(@Nullable T object, String response, int taskId, int statusCode) {
                            isPrimarySimVerified = true;
                            // Disabling the inner edit text and making it unfocusable keeps a
                            // verified number from being changed; invalidate redraws the field in
                            // its new state.
                            mPrimarySim.getEditTextMaterial().setEnabled(false);
                            mPrimarySim.getEditTextMaterial().setFocusable(false);
                            mPrimarySim.invalidate();
                            mprimary_sim_message.setText(mActivity.getString(R.string.multi_sim_verified));
                            mprimary_sim_message.setTextColor(ContextCompat.getColor(mActivity, R.color.fp_quality_accepted));
                            // Example: if both secondaries were verified on an earlier tap, this
                            // success alone makes all three flags true and the continue button
                            // appears.
                            if(isPrimarySimVerified && isSecondarySim1Verified && isSecondarySim2Verified)
                                mContinue_Btn.setVisibility(VISIBLE);
                        }

                        @Override
                        public <T> void onError(@Nullable T object, String error, int taskId, int statusCode) {
                            // On failure the field stays editable and the message turns to the
                            // rejected colour, so the next Validate tap retries this SIM.
                            isPrimarySimVerified = false;
                            mprimary_sim_message.setText(mActivity.getString(R.string.multi_sim_not_verified));
                            mprimary_sim_message.setTextColor(ContextCompat.getColor(mActivity, R.color.fp_quality_rejected));
                        }
                    }, SimVerifyStepOneModel.class, WebErrorModel.class);

            // The built client is handed to WebController under the SIM-validation endpoint, which
            // sends the request.
            WebController.apiCall(WebApi.POST_SIM_VALIDATION, builder.getApiClient());
        }

        // Same request and callbacks as for the primary SIM, but using the first secondary field,
        // message and flag.
        if (!isSecondarySim1Verified ) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("sim", mSecondary_sim1.getEditText());
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("useFor", "UTM");

            WebConnect.Builder builder = new WebConnect.Builder(mActivity, "public/simValidation")
                    .showDialog(true)
                    .taskId(44)
                    .requestParam(params)
                    .headerParam(WebController.getAuthorizationHeader(mActivity))
                    .callback(new WebHandler.OnWebCallback() {
                        @Override
                        public <T> void onSuccess(@Nullable T object, String response, int taskId, int statusCode) {
                            isSecondarySim1Verified = true;
                            mSecondary_sim1.getEditTextMaterial().setEnabled(false);
                            mSecondary_sim1.getEditTextMaterial().setFocusable(false);
                            mSecondary_sim1.invalidate();
                            mSecondary_sim1_message.setText(mActivity.getString(R.string.multi_sim_verified));
                            mSecondary_sim1_message.setTextColor(ContextCompat.getColor(mActivity, R.color.fp_quality_accepted));
                            if(isPrimarySimVerified && isSecondarySim1Verified && isSecondarySim2Verified)
                                mContinue_Btn.setVisibility(VISIBLE);
                        }

                        @Override
                        public <T> void onError(@Nullable T object, String error, int taskId, int statusCode) {
                            isSecondarySim1Verified = false;
                            mSecondary_sim1_message.setText(mActivity.getString(R.string.multi_sim_not_verified));
                            mSecondary_sim1_message.setTextColor(ContextCompat.getColor(mActivity, R.color.fp_quality_rejected));
                        }
                    }, SimVerifyStepOneModel.class, WebErrorModel.class);

            WebController.apiCall(WebApi.POST_SIM_VALIDATION, builder.getApiClient());
        }



        // Same request and callbacks again, for the second secondary field, message and flag.
        if (!isSecondarySim2Verified ) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("sim", mSecondary_sim2.getEditText());
            params.put("sourceSIM", mUtilities.getSourceSIM());
            params.put("useFor", "UTM");

            WebConnect.Builder builder = new WebConnect.Builder(mActivity, "public/simValidation")
                    .showDialog(true)
                    .taskId(44)
                    .requestParam(params)
                    .headerParam(WebController.getAuthorizationHeader(mActivity))
                    .callback(new WebHandler.OnWebCallback() {
                        @Override
                        public <T> void onSuccess(@Nullable T object, String response, int taskId, int statusCode) {
                            isSecondarySim2Verified = true;
                            mSecondary_sim2.getEditTextMaterial().setEnabled(false);
                            mSecondary_sim2.getEditTextMaterial().setFocusable(false);
                            mSecondary_sim2.invalidate();
                            mSecondary_sim2_message.setText(mActivity.getString(R.string.multi_sim_verified));
                            mSecondary_sim2_message.setTextColor(ContextCompat.getColor(mActivity, R.color.fp_quality_accepted));
                            if(isPrimarySimVerified && isSecondarySim1Verified && isSecondarySim2Verified)
                                mContinue_Btn.setVisibility(VISIBLE);
                        }

                        @Override
                        public <T> void onError(@Nullable T object, String error, int taskId, int statusCode) {
                            isSecondarySim2Verified = false;
                            mSecondary_sim2_message.setText(mActivity.getString(R.string.multi_sim_not_verified));
                            mSecondary_sim2_message.setTextColor(ContextCompat.getColor(mActivity, R.color.fp_quality_rejected));
                        }
                    }, SimVerifyStepOneModel.class, WebErrorModel.class);

            WebController.apiCall(WebApi.POST_SIM_VALIDATION, builder.getApiClient());
        }



    }

    /**
     * @return [true => validation passed] , false otherwise
     */
    private boolean validate(){
        // The && chain stops at the first field that fails, so only one field takes focus and one
        // snackbar is shown per tap. The duplicate check compares exact text: primary "A" and
        // second secondary "A" show the same-SIM snackbar and return false.
        boolean isValid = false;
        if ( validateSimNumber(mPrimarySim) && validateSimNumber(mSecondary_sim1) && validateSimNumber(mSecondary_sim2) ) {
            if(mPrimarySim.getEditText().equals(mSecondary_sim1.getEditText()) || mPrimarySim.getEditText().equals(mSecondary_sim2.getEditText()) || mSecondary_sim1.getEditText().equals(mSecondary_sim2.getEditText())){
                UtilsFPScanner.showSnakeBar(mActivity, getResources().getString(R.string.error_same_sim));
            }else{
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Empty or null text gives the missing-information error. Text whose length equals the
     * sim_number_length resource passes. Any other length gives the length error. Both failures
     * move focus to the field and show a snackbar.
     */
    public boolean validateSimNumber(BaseMaterialEditText editText) {
        if (ApplicationUtils.Validator.isEmptyOrNull(editText.getEditText())) {
            editText.requestFocus();
            UtilsFPScanner.showSnakeBar(mActivity, getResources().getString(R.string.error_agent_information));
        } else if (editText.getEditText().length() == getResources().getInteger(R.integer.sim_number_length)) {
            return true;
        }else{
            editText.requestFocus();
            UtilsFPScanner.showSnakeBar(mActivity, getResources().getString(R.string.error_valid_sim_number_length));
        }
        return false;
    }

    /**
     * Hides the button only. The verified flags and the locked fields stay as they are.
     */
    public void hideContinueButton(){
        mContinue_Btn.setVisibility(GONE);
    }

    /**
     * Each getter returns the field's current text, whether or not that SIM has been verified.
     */
    public String getPrimarySim() {
        return mPrimarySim.getEditText();
    }

    public String getSecondarySim1() {
        return mSecondary_sim1.getEditText();
    }

    public String getSecondarySim2() {
        return mSecondary_sim2.getEditText();
    }

    /**
     * Joins the three numbers with a comma, a line break and five spaces, giving "P,\n     S1,\n
     * S2".
     */
    public String get3simNumbers(){
        return getPrimarySim()+",\n     "+getSecondarySim1()+",\n     "+getSecondarySim2();
    }

}
