/*
 * Hosts the fingerprint submit screen: after the inherited setup it applies the user's locale and
 * theme, inflates the layout, wires a left drawer menu and toolbar, and loads FPSubmitFragment
 * into the fp_frame container. Location state lives in the static
 * Constant.isLocationServiceEnabled flag. That flag is updated from the location-settings activity
 * result and from a local broadcast that is only received between onResume and onPause, and it
 * decides whether the location error screen opens. The location client is created or set up again
 * on each resume and on each broadcast that reports location enabled, and it receives the
 * permission results this activity forwards.
 */
package sa.com.cyvonor.esales.module.fp;

import android.app.Activity;
import android.base.activity.ActivityParam;
import android.base.constant.Constant;
import android.base.fragment.FragmentManager;
import android.base.locale.LocaleUpdate;
import android.base.location.GoogleApiLocationClient;
import android.base.ui.toolbar.BaseToolbar;
import android.base.ui.widget.BaseDrawerLayout;
import android.base.ui.widget.BaseLinearLayout;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.location.LocationSettingsStates;
import com.cyvonor.esales.fp.FPScannerActivity;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.module.menu.MenuLeft;
import sa.com.cyvonor.esales.module.setting.SettingFragment;
import sa.com.cyvonor.esales.util.UtilsApp;

public class FPSubmitActivity extends FPScannerActivity {

    /**
     * Filled by the generated view binder when ButterKnife.bind runs; null until then.
     */
    @Bind(R.id.fp_drawer_layout)
    BaseDrawerLayout mDrawerLayout;

    @Bind(R.id.fp_toolbar)
    BaseToolbar mToolBar;

    @Bind(R.id.fp_root_layout)
    BaseLinearLayout mRootLayoutScreenView;

    /*
    Fragments
     */
    MenuLeft mMenuLeftFrag;
    private AgentDetailModel agentDetailModel;
    /**
     * Used here only to open the location error screen.
     */
    private WebUtils mUtilities = new WebUtils();

    @Override
    protected void initUI() {
        super.initUI();
        // Registers this activity as the menu's current screen in a static field shared across
        // MenuLeft.
        MenuLeft.mCurrentScreen = this;

        new LocaleUpdate(this, UtilsApp.getUserLanguageCode(this));
        // The theme is set before setContentView so the inflated views pick it up, and binding
        // must follow inflation or the required-view lookups fail.
        setTheme(R.style.ThemeFingerScanScreen);
        setContentView(R.layout.fp_activity);
        ButterKnife.bind(this);

        // The drawer fragment must be found before the setup and fragment calls below, which all
        // call into it and would throw on null.
        mMenuLeftFrag = (MenuLeft) getSupportFragmentManager().findFragmentById(R.id.fp_drawer_frag);

        setupLeftMenuScreen();
        setupToolBar();

        resolveFragmentToOpen();

        /*
        open drawer if the menu status flag is set
         */

        final Bundle bundle = getIntent().getExtras();
        // The drawer is toggled only when the extra is present and true; no extras or a false
        // value leave it as set up.
        if (bundle != null) {
            if (bundle.containsKey("bundle_menu_status") && bundle.getBoolean
                    ("bundle_menu_status", false)) {
                mMenuLeftFrag.toggle();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            LocationSettingsStates.fromIntent(data);
        }

        // Only request code 4096 is handled: RESULT_OK sets the shared location flag, while
        // RESULT_CANCELED clears it and opens the location error screen with START_FINISH, passing
        // this class's simple name as the previous screen; any other result leaves the flag
        // unchanged.
        switch (requestCode) {
            case 4096:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Constant.isLocationServiceEnabled = true;
                        break;

                    case Activity.RESULT_CANCELED:
                        Constant.isLocationServiceEnabled = false;
                        final Bundle bundle = new Bundle();
                        bundle.putString("previous_opened_screen", getClass().getSimpleName());
                        mUtilities.startLocationErrorScreen(this, bundle, ActivityParam
                                .ActivityType.START_FINISH);
                        break;
                    default:
                        break;
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the location client first, when one exists, before this
        // activity reacts to them.
        if (mGoogleApiLocationClient != null) {
            mGoogleApiLocationClient.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
        final Bundle bundle;

        switch (requestCode) {
            case 4096:
                // An empty result array counts as denied and opens the error screen with START; a
                // grant in position 0 does nothing here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                } else {
                    bundle = new Bundle();
                    bundle.putString("previous_opened_screen", getClass().getSimpleName());
                    mUtilities.startLocationErrorScreen(this, bundle, ActivityParam.ActivityType
                            .START);
                }
                break;
        }
    }

    //============================================================================================
    // Private
    //============================================================================================

    private void resolveFragmentToOpen() {
        startFPSubmitFragment();
    }

    private void startFPSubmitFragment() {
        // Adds FPSubmitFragment to fp_frame with animation and back stack, tagged by its class's
        // simple name, then sets the drawer header text to match.
        new FragmentManager.Builder(this, R.id.fp_frame)
                .enableAnimation(true)
                .maintainBackStack(true)
                .setTag(FPSubmitFragment.class.getSimpleName())
                .setFragment(FPSubmitFragment.init())
                .build();
        mMenuLeftFrag.setScreenHeaderText(getString(R.string.link_fingerprint));
    }

    private void startSettingsFragment() {
        new FragmentManager.Builder(this, R.id.fp_frame)
                .enableAnimation(true)
                .maintainBackStack(true)
                .setTag(SettingFragment.class.getSimpleName())
                .setFragment(SettingFragment.init())
                .build();
        mMenuLeftFrag.setScreenHeaderText(getString(R.string.settings));
    }

    private void setupToolBar() {
        if (mToolBar != null) {
            // Shows the hamburger icon with an empty title; this activity becomes the toolbar's
            // click listener so onClick can toggle the drawer.
            mToolBar.setToolbar(R.drawable.ic_menu_hamburger, "");
            mToolBar.setOnClickListener(this);
            mToolBar.getLeftImage().setImageTint(R.color.selector_color_white_black_pressed);
            mToolBar.getMiddleText().setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    private void setupLeftMenuScreen() {
        // Gives the menu its container id, the drawer and the root layout, then the toolbar,
        // before any toggle or header call reaches it.
        mMenuLeftFrag.init(this, R.id.fp_drawer_frag, mDrawerLayout, mRootLayoutScreenView);
        mMenuLeftFrag.setToolBar(mToolBar);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Only the toolbar's left image id toggles the drawer; other ids get just the
            // inherited handling.
            case R.id.toolbar_base_left_baseImageView:
                mMenuLeftFrag.toggle();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer consumes the back press and is closed; otherwise normal back navigation
        // runs.
        if (mMenuLeftFrag != null && mMenuLeftFrag.isDrawerOpen()) {
            mMenuLeftFrag.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    //============================================================================================
    // Location Permission Logic
    //============================================================================================

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onPause, so broadcasts reach this screen
        // only while it is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiverLocationPermission,
                new IntentFilter("sa.com.cyvonor.esales.LocationPermissionChanged"));
        // An existing client is set up again; otherwise one is obtained with this activity as its
        // listener.
        if (mGoogleApiLocationClient != null) {
            mGoogleApiLocationClient.setup();
        } else {
            mGoogleApiLocationClient = GoogleApiLocationClient.getInstance(this).setListener(this).setup();
        }
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverLocationPermission);
        super.onPause();
    }

    private BroadcastReceiver mReceiverLocationPermission = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent keeps the current flag, while an intent without the extra reads as
            // false and so opens the error screen.
            if (intent != null) {
                Constant.isLocationServiceEnabled = intent.getBooleanExtra(
                        "location_permission_enabled", false);
            }
            Bundle bundle;
            if (!Constant.isLocationServiceEnabled) {
                bundle = new Bundle();
                bundle.putString("previous_opened_screen", FPSubmitActivity.class
                        .getSimpleName());
                mUtilities.startLocationErrorScreen(FPSubmitActivity.this, bundle,
                        ActivityParam.ActivityType.START);
            } else {
                // With location enabled, the client is reused or created exactly as in onResume.
                if (mGoogleApiLocationClient != null) {
                    mGoogleApiLocationClient.setup();
                } else {
                    mGoogleApiLocationClient = GoogleApiLocationClient.getInstance
                            (FPSubmitActivity.this).setListener(FPSubmitActivity.this)
                            .setup();
                }
            }
        }
    };
}
