/*
 * Hosts the postpaid data registration screen. It is a fingerprint-scanner activity whose layout
 * holds a side drawer menu, a toolbar and a frame, and PostpaidDataFragment is placed into that
 * frame. initUI inflates the layout, binds the views, wires the toolbar and the MenuLeft fragment
 * together, optionally opens the drawer and then places the fragment. Successful activity results
 * are forwarded to whatever fragment sits in the frame. While resumed, a local broadcast receiver
 * tracks location availability: it either opens a location error screen or connects or creates the
 * inherited location client, and a denied location permission request opens the same error screen.
 */
package sa.com.cyvonor.esales.module.sim.postpaid;

import android.base.activity.ActivityParam;
import android.base.constant.Constant;
import android.base.fragment.FragUtil;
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
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvonor.esales.fp.FPScannerActivity;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.module.menu.MenuLeft;
import sa.com.cyvonor.esales.util.UtilsApp;

/**
 * <h1>{@link PostpaidDataActivity}</h1>
 * Base Activity for Register Data For Post Paid activity Screen,
 * which will show Sidebar menu for the list of Post Paid Data.
 **/
public class PostpaidDataActivity extends FPScannerActivity {

    //Variables - Others//
    private WebUtils mUtilities = new WebUtils();

    //UI Fields
    @Bind(R.id.fp_drawer_layout)
    BaseDrawerLayout mDrawerLayout;

    @Bind(R.id.fp_toolbar)
    BaseToolbar mToolBar;

    @Bind(R.id.fp_root_layout)
    BaseLinearLayout mRootLayoutScreenView;

    /**
     * Looked up from the layout in initUI rather than bound. Later calls assume initUI has run,
     * and only onBackPressed checks it for null.
     */
    MenuLeft mMenuLeftFrag;

    //----------------------------- Lifecycle Methods[Start] -----------------------------------//

    @Override
    protected void initUI() {
        super.initUI();
        // This is a static field of MenuLeft, so every screen that sets it shares it, and it holds
        // whichever activity ran initUI last.
        MenuLeft.mCurrentScreen = this;
        // Constructed only for its effect, since the instance is not kept. It runs before
        // setContentView and the getString calls further down.
        new LocaleUpdate(this, UtilsApp.getUserLanguageCode(this));

        this.setTheme(R.style.ThemeFingerScanScreen);

        //Setup Layout
        this.setContentView(R.layout.fp_activity);
        // Must follow setContentView because binding searches the inflated content for the three
        // bound ids.
        ButterKnife.bind(this);

        //Cast it
        mMenuLeftFrag = (MenuLeft) getSupportFragmentManager().findFragmentById(R.id.fp_drawer_frag);

        //Setup Toolbar and Left Menu
        setupToolBar();
        // Must run before the toggle below, because init gives the menu its drawer layout and root
        // view.
        setupLeftMenuScreen();

        Bundle mBundle = getIntent().getExtras();
        // The drawer is toggled only when extras exist and bundle_menu_status is true. Missing
        // extras, a missing key or false leaves the drawer untouched.
        if (mBundle != null && mBundle.containsKey("bundle_menu_status")) {
            //Open or CLOSE Left sidebar Menu
            if (mBundle.getBoolean("bundle_menu_status", false)) {
                mMenuLeftFrag.toggle();
            }
        }

        // Runs last because opening the fragment also sets the menu's header text, which needs
        // mMenuLeftFrag to be assigned.
        resolveFragmentToOpen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //----------------------------- Lifecycle Methods[End] -----------------------------------//

    //----------------------------- Condition Differentiating Methods [Start] ---------------------------------//

    /**
     * This method is used to Open the Fragment Screen of this Activity
     **/
    private void resolveFragmentToOpen() {
        startPostpaidDataFragment();
    }

    //----------------------------- Condition Differentiating Methods [End] ---------------------------------//

    //----------------------------- Fragment Navigation Methods [Start] -------------------------------------//

    /**
     * This method is used to open Postpaid Data Fragment
     **/
    private void startPostpaidDataFragment() {
        // Places PostpaidDataFragment into fp_frame, tagged with its simple class name, animated
        // and added to the back stack. onActivityResult later finds it through the same frame id.
        new FragmentManager.Builder(this, R.id.fp_frame)
                .enableAnimation(true)
                .maintainBackStack(true)
                .setTag(PostpaidDataFragment.class.getSimpleName())
                .setFragment(PostpaidDataFragment.init())
                .build();

        mMenuLeftFrag.setScreenHeaderText(getString(R.string.postpaid_data_registration));
    }

    //----------------------------- Fragment Navigation Methods [End] -------------------------------------//

    //----------------------------- UI / USER Interaction Methods [Start]-----------------------------------//

    /**
     * This is the Toolbar which is displayed to user on the screen.
     **/
    private void setupToolBar() {
        // Skipped when no toolbar was bound. Otherwise this activity becomes the toolbar's click
        // listener, and onClick reacts to the left image id.
        if (mToolBar != null) {
            mToolBar.setToolbar(R.drawable.ic_menu_hamburger, "");
            mToolBar.setOnClickListener(this);
            mToolBar.getLeftImage().setImageTint(R.color.selector_color_white_black_pressed);
            mToolBar.getMiddleText().setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * To Initialize the Hamburger Menu toggle button, breadcrumb screen name
     **/
    private void setupLeftMenuScreen() {
        // Passes the drawer and root layout bound by ButterKnife, so this depends on bind having
        // run first.
        mMenuLeftFrag.init(this, R.id.fp_drawer_frag, mDrawerLayout, mRootLayoutScreenView);
        mMenuLeftFrag.setToolBar(mToolBar); //set the toolbar inside Sidebar
    }

    //----------------------------- UI / USER Interaction Methods [End] -----------------------------------//

    //----------------------------- Activity Interface Callback Methods [Start] --------------------------------------//

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is forwarded; other result codes reach the superclass alone. Any
        // exception from the lookup or from the fragment's handler is printed and not rethrown, so
        // the activity keeps running.
        if (resultCode == RESULT_OK) {
            try {
                // This is the fragment currently in fp_frame, normally the one placed by
                // startPostpaidDataFragment.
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

    //----------------------------------------- Permission Interface [Start] ----------------------------------------------------//

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The inherited location client may be null. When it exists, it gets every permission
        // result before this class checks request code 4096.
        if (mGoogleApiLocationClient != null) {
            mGoogleApiLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        switch (requestCode) {
            // If request is cancelled, the result arrays are empty.
            // Location Permission
            case 4096: {
                // An empty grantResults array counts as denied. For example, with length 0 the
                // inner test is false, its negation is true, and the error screen opens. Only the
                // first entry is checked.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Bundle mBundle = new Bundle();
                    // The error screen is told which screen to return to through
                    // previous_opened_screen, set to this class's simple name.
                    mBundle.putString("previous_opened_screen", this.getClass().getSimpleName());
                    mUtilities.startLocationErrorScreen(PostpaidDataActivity.this, mBundle, ActivityParam.ActivityType.START);
                }
                break;
            }
            default: {

            }
        }

    }

    //----------------------------------------- Permission Interface Methods [End] ----------------------------------------------------//

    //----------------------------------------- CALLBACK Interface Methods [Start] ----------------------------------------------------//

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_base_left_baseImageView: {
                // Only the toolbar's left image toggles the drawer. Other ids do nothing here
                // beyond what super.onClick already did.
                mMenuLeftFrag.toggle();
                break;
            }
            default: {

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Normal back navigation runs only when the drawer is
        // closed or the menu is null.
        if ((null != mMenuLeftFrag) && mMenuLeftFrag.isDrawerOpen()) {
            mMenuLeftFrag.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    //----------------------------------------- CALLBACK Interface Methods [End] ----------------------------------------------------//

    //----------------------------- Activity Interface Callback Methods [End] ----------------------------------------------------//

    private BroadcastReceiver mReceiverLocationPermission = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A null intent keeps the shared flag's previous value. An intent without the extra
            // sets the flag to false.
            if (intent != null) {
                Constant.isLocationServiceEnabled = intent.getBooleanExtra("location_permission_enabled", false);

            }

            // False opens the location error screen. True reconnects the existing client, or
            // builds one with this activity as its listener when none exists yet.
            if (!Constant.isLocationServiceEnabled) {
                Bundle mBundle = new Bundle();
                mBundle.putString("previous_opened_screen", PostpaidDataActivity.class.getSimpleName());
                mUtilities.startLocationErrorScreen(PostpaidDataActivity.this, mBundle, ActivityParam.ActivityType.START);
            } else {
                //If Location Permission is enabled and if its required, update it here.

                if (mGoogleApiLocationClient != null) {
                    mGoogleApiLocationClient.connect(mGoogleApiLocationClient.getGoogleApiClient());
                } else {
                    mGoogleApiLocationClient = GoogleApiLocationClient.getInstance(PostpaidDataActivity.this)
                            .setListener(PostpaidDataActivity.this)
                            .setup();
                }

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed and removed in onPause, so broadcasts sent while the
        // screen is paused do not reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiverLocationPermission,
                new IntentFilter("sa.com.cyvonor.esales.LocationPermissionChanged"));
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, pairing with the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverLocationPermission);
        super.onPause();
    }

}
