/*
 * Shows the Sawa transfer ownership screen inside a drawer layout. initUI inflates fp_activity,
 * binds the views, wires up the left menu and toolbar, and places SawaTransferOwnershipFragment in
 * fp_frame. While the activity is resumed, a local broadcast receiver keeps the shared
 * Constant.isLocationServiceEnabled flag current. It either opens a location error screen or
 * connects the inherited location client. Activity results go on to the fragment in fp_frame, and
 * permission results go on to the location client.
 */
package sa.com.cyvonor.esales.module.sim.sawa;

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

public class SawaTransferActivity extends FPScannerActivity {

    @Bind(R.id.fp_drawer_layout)
    BaseDrawerLayout mDrawerLayout;
    @Bind(R.id.fp_toolbar)
    BaseToolbar mToolBar;
    @Bind(R.id.fp_root_layout)
    BaseLinearLayout mRootLayoutScreenView;

    /**
     * Menu fragment found under fp_drawer_frag. It is used without null checks in initUI, the
     * fragment start and onClick, so the layout must provide it.
     */
    MenuLeft mMenuLeftFrag;
    private WebUtils mUtilities = new WebUtils();

    /**
     * Listens for LocationPermissionChanged and is registered only between onResume and onPause.
     */
    private final BroadcastReceiver mReceiverLocationPermission = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // With a null intent the shared flag keeps its old value. A missing extra reads as
            // false, so it counts as disabled.
            if (intent != null) {
                Constant.isLocationServiceEnabled = intent.getBooleanExtra("location_permission_enabled", false);
            }
            if (!Constant.isLocationServiceEnabled) {
                final Bundle bundle = new Bundle();
                bundle.putString("previous_opened_screen", SawaTransferActivity.class.getSimpleName());
                mUtilities.startLocationErrorScreen(
                        SawaTransferActivity.this, bundle, ActivityParam.ActivityType.START);
            } else {
                // mGoogleApiLocationClient is inherited. It is reconnected if it already exists;
                // otherwise it is built with this activity as its listener.
                if (mGoogleApiLocationClient != null) {
                    mGoogleApiLocationClient.connect(mGoogleApiLocationClient.getGoogleApiClient());
                } else {
                    mGoogleApiLocationClient = GoogleApiLocationClient.getInstance(SawaTransferActivity.this).setListener(SawaTransferActivity.this).setup();
                }
            }
        }
    };

    /**
     * The theme is set before setContentView so inflation picks it up. ButterKnife.bind follows
     * setContentView so the views exist. The menu fragment is looked up before setupLeftMenuScreen
     * and the fragment start, which both dereference it.
     */
    @Override
    protected void initUI() {
        super.initUI();
        MenuLeft.mCurrentScreen = SawaTransferActivity.this;

        // Update the locale to the user's language
        new LocaleUpdate(this, UtilsApp.getUserLanguageCode(this));

        setTheme(R.style.ThemeFingerScanScreen);
        setContentView(R.layout.fp_activity);

        ButterKnife.bind(this);

        //initialize left menu
        mMenuLeftFrag = (MenuLeft) getSupportFragmentManager().findFragmentById(R.id.fp_drawer_frag);

        // The menu receives the toolbar here, before setupToolBar styles it. Both refer to the
        // same bound toolbar.
        setupLeftMenuScreen();
        setupToolBar();

        resolveFragmentToOpen();

        // The drawer is toggled only when bundle_menu_status is present and true. This happens
        // after the fragment has been opened.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("bundle_menu_status")
                && bundle.getBoolean("bundle_menu_status", false))
            mMenuLeftFrag.toggle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void resolveFragmentToOpen() {
        //open Sawa transfer ownership
        startSawaTransferOwnershipFragment();
    }

    /**
     * Start Sawa Transfer Ownership page
     */
    private void startSawaTransferOwnershipFragment() {
        // Adds the fragment to fp_frame with animation and a back stack entry, tagged with its
        // simple class name.
        new FragmentManager.Builder(this, R.id.fp_frame)
                .enableAnimation(true)
                .maintainBackStack(true)
                .setTag(SawaTransferOwnershipFragment.class.getSimpleName())
                .setFragment(SawaTransferOwnershipFragment.init())
                .build();

        mMenuLeftFrag.setScreenHeaderText(getString(R.string.sawa_transfer_ownership));
    }

    private void setupToolBar() {
        if (mToolBar != null) {
            //hamburger icon
            mToolBar.setToolbar(R.drawable.ic_menu_hamburger, "");
            // Makes this activity the toolbar's click listener, so onClick can toggle the drawer
            // from the left icon.
            mToolBar.setOnClickListener(this);

            //tint the left icon
            mToolBar.getLeftImage().setImageTint(R.color.selector_color_white_black_pressed);
            mToolBar.getMiddleText().setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * Uses the drawer and root layout bound by ButterKnife, so it must run after bind.
     */
    private void setupLeftMenuScreen() {
        //for Left Menu item selection
        mMenuLeftFrag.init(this, R.id.fp_drawer_frag, mDrawerLayout, mRootLayoutScreenView);
        mMenuLeftFrag.setToolBar(mToolBar);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            //left
            case R.id.toolbar_base_left_baseImageView:
                //toggle
                mMenuLeftFrag.toggle();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK (-1), such as a cancel (0), are not passed to the fragment.
        if (resultCode == RESULT_OK) {
            try {
                // Passes the result to the fragment now in fp_frame. Exceptions are only printed,
                // so a failing fragment handler does not end the activity.
                Fragment fragment = FragUtil.getFragment(this, R.id.fp_frame);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location client sees every permission result, whatever the request code.
        if (mGoogleApiLocationClient != null) {
            mGoogleApiLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        switch (requestCode) {
            // Only the first grant result is checked, and an empty array counts as a denial that
            // opens the location error screen.
            case 4096: {
                // Make sure the request was successful
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // nothing to do when granted
                } else {
                    //start location error screen
                    final Bundle bundle = new Bundle();
                    // getClass() names the runtime class. This matches the receiver's class
                    // literal unless the activity is subclassed.
                    bundle.putString("previous_opened_screen", getClass().getSimpleName());
                    mUtilities.startLocationErrorScreen(
                            SawaTransferActivity.this, bundle, ActivityParam.ActivityType.START);
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer and stops there. Default back handling runs only when the
        // drawer is closed.
        if (mMenuLeftFrag != null && mMenuLeftFrag.isDrawerOpen()) {
            mMenuLeftFrag.closeDrawer();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // LocalBroadcastManager delivers only broadcasts from inside this app, and only while this
        // registration lasts.
        LocalBroadcastManager.getInstance(this).registerReceiver((mReceiverLocationPermission),
                new IntentFilter("sa.com.cyvonor.esales.LocationPermissionChanged"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverLocationPermission);
        super.onPause();
    }
}
