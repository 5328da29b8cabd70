/*
 * Hosts the SIM downgrade screen on the fingerprint-scanner base activity, using the same layout,
 * toolbar and drawer wiring as the SIM replacement screen. initUI inflates the layout, binds its
 * views, sets up the toolbar and left menu, and places DowngradeSimFragment in the fp_frame
 * container. RESULT_OK activity results are handed on to whichever fragment occupies that
 * container. A denied permission for request code 4096, or a local broadcast reporting location
 * off while the screen is resumed, starts the location error screen. A broadcast reporting
 * location on connects or creates the inherited location client.
 */
package sa.com.cyvonor.esales.module.sim.replacement.downgrade;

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

public class DowngradeSimActivity extends FPScannerActivity {

    @Bind(R.id.fp_drawer_layout)
    BaseDrawerLayout mDrawerLayout;
    @Bind(R.id.fp_root_layout)
    BaseLinearLayout mRootLayoutScreenView;
    @Bind(R.id.fp_toolbar)
    BaseToolbar mToolBar;
    /**
     * Left drawer menu fragment, found by id in initUI; the drawer toggle, the header text and
     * back handling all go through it.
     */
    MenuLeft mMenuLeftFrag;
    /**
     * Starts the location error screen for both the permission handler and the receiver; created
     * once per activity instance.
     */
    private WebUtils mUtilities;

    public DowngradeSimActivity() {
        mUtilities = new WebUtils();
    }

    @Override
    protected void initUI() {
        super.initUI();
        // Records this activity in a static MenuLeft field, state shared with every other screen
        // that sets it.
        MenuLeft.mCurrentScreen = this;
        new LocaleUpdate(this, UtilsApp.getUserLanguageCode(this));
        setTheme(R.style.ThemeFingerScanScreen);
        // The layout has to be in place before ButterKnife.bind and the fragment lookup below,
        // because both search the inflated view tree.
        setContentView(R.layout.fp_activity);
        ButterKnife.bind(this);
        /** initializing the left menu object */
        mMenuLeftFrag = (MenuLeft) getSupportFragmentManager().findFragmentById(R.id.fp_drawer_frag);
        // Toolbar setup runs before the menu setup because onSetupLeftMenuScreen hands mToolBar to
        // the menu.
        onSetupToolBarButtons();
        onSetupLeftMenuScreen();

        Bundle bundle = getIntent().getExtras();
        // Toggles the drawer at start only when the launching intent carries bundle_menu_status
        // set to true; no extras, no key or false leaves it alone.
        if (null != bundle && bundle.containsKey("bundle_menu_status") && bundle.getBoolean("bundle_menu_status", false)) {
            mMenuLeftFrag.toggle();
        }

        // Runs last because it sets the menu header text, which needs mMenuLeftFrag from the
        // lookup above.
        resolveFragmentToOpen();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void resolveFragmentToOpen() {
        startSimReplacementFragment();
    }


    private void startSimReplacementFragment() {
        // Despite the method name, this adds DowngradeSimFragment to fp_frame, animated and on the
        // back stack under the tag "DowngradeSimFragment".
        new FragmentManager.Builder(this, R.id.fp_frame)
                .enableAnimation(true)
                .maintainBackStack(true)
                .setTag(DowngradeSimFragment.class.getSimpleName())
                .setFragment(DowngradeSimFragment.init())
                .build();
        // The header shows the downgrade title, so a different fragment here would need a matching
        // string.
        mMenuLeftFrag.setScreenHeaderText(getString(R.string.downgrade_sim_title));

    }


    /**
     * Setup the toolbar buttons for current screen
     */
    private void onSetupToolBarButtons() {
        // Without a bound toolbar, all toolbar wiring is skipped.
        if (null == mToolBar) {
            return;
        }
        // set the tool bar information, texts ... etc.
        mToolBar.setToolbar(R.drawable.ic_menu_hamburger, "");
        // Registers this activity as the toolbar's click listener; onClick below reacts to the
        // toolbar's left image id.
        mToolBar.setOnClickListener(this);
        mToolBar.getLeftImage().setImageTint(R.color.selector_color_white_black_pressed);
        mToolBar.getMiddleText().setTextColor(ContextCompat.getColor(this, R.color.white));
    }


    /**
     * Setup the left side menu for current screen.
     */
    private void onSetupLeftMenuScreen() {
        // Gives the menu fragment its own container id plus the drawer and root layout it works
        // on.
        mMenuLeftFrag.init(this, R.id.fp_drawer_frag, mDrawerLayout, mRootLayoutScreenView);
        mMenuLeftFrag.setToolBar(mToolBar);
    }


    /*
    ####################################################
    ############        ACTIVITY'S RESULT        ############
    ####################################################
    */


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the fragment; cancelled or other result codes stop after
        // the superclass call.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // getting current opened fragment
                Fragment frag = FragUtil.getFragment(this, R.id.fp_frame);
                if (frag != null) {
                    frag.onActivityResult(requestCode, resultCode, data);
                }
            } catch (NullPointerException e) {
                // Errors thrown while the fragment handles the result are printed and swallowed so
                // the activity keeps running.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /*
    ####################################################
    ############        PERMISSION RESULT HANDLER        ############
    ####################################################
    */


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The inherited location client sees every permission result first, whatever its request
        // code.
        if (mGoogleApiLocationClient != null) {
            mGoogleApiLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        switch (requestCode) {
            case 4096: {
                // If request is cancelled, the result arrays are empty .
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    // A denied or cancelled request (empty grantResults) opens the location error
                    // screen; a grant does nothing here. The bundle carries the runtime class
                    // name, for example "DowngradeSimActivity".
                    Bundle bundle = new Bundle();
                    bundle.putString("previous_opened_screen", this.getClass().getSimpleName());
                    mUtilities.startLocationErrorScreen(this, bundle, ActivityParam.ActivityType.START);
                }
            }
            break;
        }
    }

    /*
    #######################################
    ############        LISTENERS        ############
    #######################################
    */

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids other than the toolbar's left image only get the superclass handling above.
        switch (v.getId()) {
            /** Top tool bar listeners */
            case R.id.toolbar_base_left_baseImageView:
                mMenuLeftFrag.toggle();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed, or no menu fragment, does
        // it reach normal back handling.
        if (mMenuLeftFrag != null && mMenuLeftFrag.isDrawerOpen()) {
            mMenuLeftFrag.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, this keeps the receiver active only while the
        // screen is in the foreground, so broadcasts sent while paused never reach it.
        LocalBroadcastManager.getInstance(DowngradeSimActivity.this).registerReceiver(mReceiverLocationPermission,
                new IntentFilter("sa.com.cyvonor.esales.LocationPermissionChanged"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverLocationPermission);
        super.onPause();
    }

    /**
     * Updates the static location flag from each broadcast, then shows the error screen or brings
     * up location updates depending on it.
     */
    private BroadcastReceiver mReceiverLocationPermission = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing extra reads as false; a null intent keeps whatever global value was
                // already set.
                Constant.isLocationServiceEnabled = intent.getBooleanExtra("location_permission_enabled", false);
            }
            if (!Constant.isLocationServiceEnabled) {
                Bundle bundle = new Bundle();
                // The return screen here is named by this class's simple name.
                bundle.putString("previous_opened_screen", DowngradeSimActivity.class.getSimpleName());
                // Started from this activity, so the error screen opens on top of the downgrade
                // screen.
                mUtilities.startLocationErrorScreen(DowngradeSimActivity.this, bundle, ActivityParam.ActivityType.START);
            } else {
                if (mGoogleApiLocationClient != null) {
                    // An existing client is reconnected; otherwise one is built with this activity
                    // as listener and stored in the inherited field, which
                    // onRequestPermissionsResult also forwards to.
                    mGoogleApiLocationClient.connect(mGoogleApiLocationClient.getGoogleApiClient());
                } else {
                    mGoogleApiLocationClient = GoogleApiLocationClient.getInstance(DowngradeSimActivity.this)
                            .setListener(DowngradeSimActivity.this)
                            .setup();
                }
            }
        }
    };


}
