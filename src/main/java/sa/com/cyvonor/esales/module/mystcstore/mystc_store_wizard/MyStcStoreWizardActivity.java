/*
 * Runs a store wizard whose steps are fragments placed in the fp_frame container by navigateTo,
 * starting at step 1 once initUI has read an optional order from the launching intent. The
 * wizard's data (SIM list, file paths, nationality, contact number, language, contract file,
 * registration id) lives in fields here, read and written through getters and setters. Location
 * state is checked by a local broadcast receiver, which is registered in onResume and removed in
 * onPause, and by the permission result callback. Either one opens the location error screen or
 * connects the location client. Back presses and toolbar navigation go through an exit dialog, and
 * successful activity results are passed on to the fragment currently in fp_frame.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_store_wizard;

import android.app.AlertDialog;
import android.base.activity.ActivityParam;
import android.base.constant.Constant;
import android.base.fragment.FragUtil;
import android.base.fragment.FragmentManager;
import android.base.locale.LocaleUpdate;
import android.base.location.GoogleApiLocationClient;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvonor.esales.fp.FPScannerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.model.NationalitiesListModel;
import sa.com.cyvonor.esales.model.mystc.MyStcOrder;
import sa.com.cyvonor.esales.util.UtilsApp;

public class MyStcStoreWizardActivity extends FPScannerActivity implements View.OnClickListener {

    /**
     * Package-visible so the binder can assign it; it is null after unbind, and navigateTo would
     * then fail on setTitle.
     */
    @Bind(R.id.fp_toolbar)
    Toolbar mToolBar;

    private WebUtils mUtilities = new WebUtils();

    private String signatureFilePath = null;

    /**
     * Starts as an empty list, so getSims returns a non-null list until setSims replaces it.
     */
    private List<String> sims = new ArrayList<>();
    private String mIdFilePath = null;
    private NationalitiesListModel.ContentClass selectedNationality;
    private NationalitiesListModel.ContentClass.MessageClass nationality;
    private String contactNumber;
    private String selectedLanguage;

    private File eSaleContractFile;
    private String registrationId;
    private MyStcOrder order;

    /**
     * Reacts to the "sa.com.cyvonor.esales.LocationPermissionChanged" local broadcast. A null intent
     * keeps the current Constant.isLocationServiceEnabled value instead of resetting it.
     */
    private BroadcastReceiver mReceiverLocationPermission = new BroadcastReceiver() {
        // When location is disabled, the error screen is opened with this activity's simple name
        // under "previous_opened_screen". When it is enabled, the existing client is reconnected,
        // or a new one is built with this activity as its listener.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Constant.isLocationServiceEnabled = intent.getBooleanExtra("location_permission_enabled", false);
            }
            if (!Constant.isLocationServiceEnabled) {
                Bundle bundle = new Bundle();
                bundle.putString("previous_opened_screen", MyStcStoreWizardActivity.class.getSimpleName());
                mUtilities.startLocationErrorScreen(MyStcStoreWizardActivity.this, bundle, ActivityParam.ActivityType.START);
            } else {
                if (mGoogleApiLocationClient != null) {
                    mGoogleApiLocationClient.connect(mGoogleApiLocationClient.getGoogleApiClient());
                } else {
                    // The new client is stored in the inherited field, so the next "enabled"
                    // broadcast takes the connect branch instead of building another client.
                    mGoogleApiLocationClient = GoogleApiLocationClient.getInstance(MyStcStoreWizardActivity.this).setListener(MyStcStoreWizardActivity.this).setup();
                }
            }
        }
    };

    @Override
    protected void initUI() {
        super.initUI();
        new LocaleUpdate(this, UtilsApp.getUserLanguageCode(this));
        setTheme(R.style.ThemeFingerScanScreen);
        setContentView(R.layout.my_stc_store_wizard_view);
        ButterKnife.bind(this);
        setupToolBar();
        Bundle bundle = getIntent().getExtras();
        // If there are no extras or no "bundle_data" parcelable, order stays null and getOrder
        // returns null.
        if (bundle != null && bundle.getParcelable("bundle_data") != null) {
            order = bundle.getParcelable("bundle_data");
        }
        navigateTo(1);
    }


    @Override
    public void onClick(View v) {
        // Toolbar clicks arrive here through setupToolBar and are only handed to the superclass.
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {
        // Back is never handled directly; leaving the screen always goes through the confirmation
        // dialog.
        showExitDialog();
    }

    public void showExitDialog() {
        // The dialog is not cancelable, so only the yes or no button closes it; show() returns the
        // dialog so its buttons can be recolored below.
        AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.idDialog))
                .setMessage(getString(R.string.my_stc_store_exit_dialog_message))
                .setCancelable(false)
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        dialog.dismiss();
                    }
                })
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reports RESULT_CANCELED to the caller before closing the whole wizard.
                        MyStcStoreWizardActivity.this.setResult(RESULT_CANCELED);
                        MyStcStoreWizardActivity.this.finish();

                    }

                }).show();

        // Buttons are recolored only when the API level is above LOLLIPOP_MR1, and only after
        // show(), because an AlertDialog's buttons do not exist before it is shown.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.grey_primary_dark));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.grey_primary_dark));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every permission result reaches the location client first, whatever its request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mGoogleApiLocationClient != null) {
            mGoogleApiLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        switch (requestCode) {
            // For request code 4096, an empty grantResults (a cancelled request) or a denied first
            // permission opens the location error screen. Other request codes do nothing further
            // here.
            case 4096: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission granted; nothing more to do.

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("previous_opened_screen", getClass().getSimpleName());
                    mUtilities.startLocationErrorScreen(MyStcStoreWizardActivity.this, bundle, ActivityParam.ActivityType.START);

                }
                return;
            }

        }
    }

    private void setupToolBar() {
        if (mToolBar != null) {
            // Clicks on the toolbar body route to onClick, while the navigation icon below routes
            // to the exit dialog.
            mToolBar.setOnClickListener(this);
            mToolBar.setTitleTextColor(ContextCompat.getColor(this, R.color.app_theme_base));
            mToolBar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back));

            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped. Any exception from the fragment's handling is
        // logged and not rethrown.
        if (resultCode == RESULT_OK) {
            try {
                // Only the fragment currently in fp_frame receives the result; when none is
                // attached, nothing is forwarded.
                Fragment fragment = FragUtil.getFragment(this, R.id.fp_frame);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps step ids 1 to 5 to fragments and ignores any other value. Each step is placed in
     * fp_frame with animation, kept on the back stack, and tagged with its class's simple name.
     * Only steps 1 and 2 set a toolbar title, so steps 3 to 5 keep whatever title was shown last;
     * for example, navigateTo(3) after step 2 still shows the customer information title.
     */
    public void navigateTo(int screenId) {
        switch (screenId) {
            case 1: {
                mToolBar.setTitle(R.string.sim_validation);
                new FragmentManager.Builder(this, R.id.fp_frame)
                        .enableAnimation(true)
                        .maintainBackStack(true)
                        .setTag(MyStcStoreSimValidationFragment.class.getSimpleName())
                        .setFragment(MyStcStoreSimValidationFragment.init())
                        .build();
                break;
            }
            case 2: {
                mToolBar.setTitle(R.string.my_stc_store_customer_information_title);

                new FragmentManager.Builder(this, R.id.fp_frame)
                        .enableAnimation(true)
                        .maintainBackStack(true)
                        .setTag(MyStcStoreCustomerSignature.class.getSimpleName())
                        .setFragment(MyStcStoreCustomerSignature.init())
                        .build();
                break;
            }
            case 3: {
                new FragmentManager.Builder(this, R.id.fp_frame)
                        .enableAnimation(true)
                        .maintainBackStack(true)
                        .setTag(MyStcStoreFingerprintFragment.class.getSimpleName())
                        .setFragment(MyStcStoreFingerprintFragment.init())
                        .build();
                break;
            }
            case 4: {
                new FragmentManager.Builder(this, R.id.fp_frame)
                        .enableAnimation(true)
                        .maintainBackStack(true)
                        .setTag(MyStcStoreFinalStep.class.getSimpleName())
                        .setFragment(MyStcStoreFinalStep.init())
                        .build();
                break;
            }
            case 5: {
                new FragmentManager.Builder(this, R.id.fp_frame)
                        .enableAnimation(true)
                        .maintainBackStack(true)
                        .setTag(MyStcStoreHoldOrder.class.getSimpleName())
                        .setFragment(MyStcStoreHoldOrder.init())
                        .build();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Register to receive location permission changes
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiverLocationPermission, new IntentFilter("sa.com.cyvonor.esales.LocationPermissionChanged"));
    }

    @Override
    public void onPause() {
        // Unregistering here keeps a paused activity from opening the error screen or reconnecting
        // the client.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverLocationPermission);
        super.onPause();
    }


    public String getSignatureFilePath() {
        return signatureFilePath;
    }

    public void setSignatureFilePath(String signatureFilePath) {
        this.signatureFilePath = signatureFilePath;
    }


    public String getmIdFilePath() {
        return mIdFilePath;
    }

    public void setmIdFilePath(String mIdFilePath) {
        this.mIdFilePath = mIdFilePath;
    }

    public NationalitiesListModel.ContentClass getSelectedNationality() {
        return selectedNationality;
    }

    public void setSelectedNationality(NationalitiesListModel.ContentClass selectedNationality) {
        this.selectedNationality = selectedNationality;
    }

    /**
     * Returns the stored list itself rather than a copy, so callers that change it change the
     * activity's list.
     */
    public List<String> getSims() {
        return sims;
    }

    public void setSims(List<String> sims) {
        this.sims = sims;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(String selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    /**
     * Stays null until seteSaleContractFile is called.
     */
    public File geteSaleContractFile() {
        return eSaleContractFile;
    }

    public void seteSaleContractFile(File eSaleContractFile) {
        this.eSaleContractFile = eSaleContractFile;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public NationalitiesListModel.ContentClass.MessageClass getNationality() {
        return nationality;
    }

    public void setNationality(NationalitiesListModel.ContentClass.MessageClass nationality) {
        this.nationality = nationality;
    }

    /**
     * Only delegates to the superclass; the receiver has already been removed in onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Null when the launching intent carried no "bundle_data"; there is no setter, so it is fixed
     * once initUI has run.
     */
    public MyStcOrder getOrder() {
        return order;
    }
}
