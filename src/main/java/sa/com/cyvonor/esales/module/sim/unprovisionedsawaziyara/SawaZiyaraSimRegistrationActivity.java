/*
 * Builds a drawer screen on top of FPScannerActivity, with a toolbar and a left menu, and places
 * SawaZiyaraSimRegistrationFragment in the fp_frame container. initUI does all setup in a fixed
 * order: theme and layout, view binding, menu lookup and wiring, optional menu opening, then the
 * fragment. While the screen is resumed, a local broadcast receiver updates the shared
 * Constant.isLocationServiceEnabled flag and either opens the location error screen or connects
 * the location client. A denied result for permission request 4096 opens the same error screen,
 * and RESULT_OK activity results are passed to the fragment in fp_frame.
 */
package sa.com.cyvonor.esales.module.sim.unprovisionedsawaziyara;

import android.app.Activity;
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

public class SawaZiyaraSimRegistrationActivity  extends FPScannerActivity {

    /**
     * Found in initUI and then used without a null check by setupLeftMenuScreen, the header text
     * and onClick, so the layout must hold this fragment.
     */
    MenuLeft mMenuLeftFrag;

    @Bind(R.id.fp_drawer_layout)
    BaseDrawerLayout mDrawerLayout;

    @Bind(R.id.fp_toolbar)
    BaseToolbar mToolBar;

    @Bind(R.id.fp_root_layout)
    BaseLinearLayout mRootLayoutScreenView;

    private WebUtils mUtilities = new WebUtils();

    /**
     * Only receives broadcasts between onResume and onPause, so a location change sent while the
     * screen is paused is not seen here.
     */
    private BroadcastReceiver mReceiverLocationPermission = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent leaves the shared flag unchanged; an intent without the extra reads as
            // false and leads to the error screen, tagged with this class name.
            if (intent !=null)
                Constant.isLocationServiceEnabled = intent.getBooleanExtra("location_permission_enabled",false);

            if(!Constant.isLocationServiceEnabled){
                Bundle bundle = new Bundle();
                bundle.putString("previous_opened_screen", SawaZiyaraSimRegistrationActivity.class.getSimpleName());

                mUtilities.startLocationErrorScreen(SawaZiyaraSimRegistrationActivity.this, bundle, ActivityParam.ActivityType.START);
            }else{
                // With the flag true, an existing client reconnects with its own API client; with
                // none yet, one is built with this activity as listener and set up.
                if (mGoogleApiLocationClient != null) {
                    mGoogleApiLocationClient.connect(mGoogleApiLocationClient.getGoogleApiClient());
                } else {
                    mGoogleApiLocationClient = GoogleApiLocationClient.getInstance(SawaZiyaraSimRegistrationActivity.this)
                            .setListener(SawaZiyaraSimRegistrationActivity.this)
                            .setup();
                }
            }
        }
    };

    @Override
    protected void initUI() {
        // setTheme is called before setContentView because a theme set after the layout is
        // inflated does not restyle it.
        super.initUI();

        // UI settings
        MenuLeft.mCurrentScreen = this;
        new LocaleUpdate(this, UtilsApp.getUserLanguageCode(this));
        setTheme(R.style.ThemeFingerScanScreen);
        setContentView(R.layout.fp_activity);

        // Bind views
        ButterKnife.bind(this);

        // Must come after setContentView and ButterKnife.bind, since the menu is then wired to the
        // bound drawer, root layout and toolbar.
        mMenuLeftFrag = (MenuLeft) getSupportFragmentManager().findFragmentById(R.id.fp_drawer_frag);

        // Setup views UI
        setupToolBar();
        setupLeftMenuScreen();

        // open Menu
        Bundle bundle = getIntent().getExtras();
        // The menu opens only when the launching intent carries bundle_menu_status as true;
        // missing extras, a missing key or false leave it closed.
        if (bundle != null){
            if (bundle.containsKey("bundle_menu_status"))
                if (bundle.getBoolean("bundle_menu_status", false))
                    mMenuLeftFrag.toggle();
        }

        resolveFragmentToOpen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void resolveFragmentToOpen() {
        // open registration screen
        startPostpaidFragment();
    }

    /**
     * Adds a new fragment to fp_frame with its class simple name as tag, animated and on the back
     * stack, then sets the menu header to the registration title.
     */
    private void startPostpaidFragment() {
        new FragmentManager.Builder(this, R.id.fp_frame)
                .enableAnimation(true)
                .maintainBackStack(true)
                .setTag(SawaZiyaraSimRegistrationFragment.class.getSimpleName())
                .setFragment(SawaZiyaraSimRegistrationFragment.init())
                .build();

        mMenuLeftFrag.setScreenHeaderText(getString(R.string.sawa_ziyara_sim_registration));
    }

    private void setupToolBar() {
        // Sets the hamburger icon with an empty title, makes this activity the click listener,
        // tints the left image and colours the heading white; nothing happens if the toolbar is
        // null.
        if (mToolBar != null) {
            mToolBar.setToolbar(R.drawable.ic_menu_hamburger, "");
            mToolBar.setOnClickListener(this);

            mToolBar.getLeftImage().setImageTint(R.color.selector_color_white_black_pressed);
            mToolBar.getMiddleText().setTextColor(ContextCompat.getColor(this, R.color.white)); //heading
        }
    }

    private void setupLeftMenuScreen() {
        mMenuLeftFrag.init(this, R.id.fp_drawer_frag, mDrawerLayout, mRootLayoutScreenView);
        mMenuLeftFrag.setToolBar(mToolBar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK stop at the base class. Any exception while forwarding is
        // printed, not rethrown, so a failing fragment does not end the activity.
        if (resultCode == Activity.RESULT_OK) {
            try {
                Fragment fragment = FragUtil.getFragment(this, R.id.fp_frame);
                if (fragment != null)
                    fragment.onActivityResult(requestCode, resultCode, data);
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (mGoogleApiLocationClient != null) {
            mGoogleApiLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // The location client has already seen this result above, for every request code; here
        // only 4096 is handled, and a grant needs no further action.
        switch (requestCode) {
            case 4096: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                } else {

                    // permission denied, show the location error screen
                    Bundle bundle = new Bundle();
                    bundle.putString("previous_opened_screen", getClass().getSimpleName());

                    mUtilities.startLocationErrorScreen(this, bundle, ActivityParam.ActivityType.START);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click whose view has the toolbar left-image id toggles the left menu after the base
        // handler runs; other ids get only the base handling.
        super.onClick(v);

        switch (v.getId()) {

            case R.id.toolbar_base_left_baseImageView:
                mMenuLeftFrag.toggle();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed, or no menu, does it reach
        // the base back handling.
        if (mMenuLeftFrag != null && mMenuLeftFrag.isDrawerOpen()) {
            mMenuLeftFrag.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiverLocationPermission,
                new IntentFilter("sa.com.cyvonor.esales.LocationPermissionChanged"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverLocationPermission);
        super.onPause();
    }
}
