/*
 * Shows the SIM upgrade screen inside a drawer layout. initUI inflates fp_activity, binds the
 * views, wires up the left menu and toolbar, and then places UpgradeSimFragment in fp_frame. While
 * the activity is resumed, a local broadcast receiver updates the shared
 * Constant.isLocationServiceEnabled flag. It then either opens a location error screen or connects
 * the inherited location client. Activity results go on to the hosted fragment, and permission
 * results go on to the location client.
 */
package sa.com.cyvonor.esales.module.sim.replacement.upgrade;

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

public class UpgradeSimActivity extends FPScannerActivity {

    @Bind(R.id.fp_drawer_layout)
    BaseDrawerLayout mDrawerLayout;
    @Bind(R.id.fp_toolbar)
    BaseToolbar mToolBar;
    @Bind(R.id.fp_root_layout)
    BaseLinearLayout mRootLayoutScreenView;

    /**
     * Drawer menu fragment found under fp_drawer_frag. initUI, the fragment start and onClick use
     * it without a null check, so the layout must contain it.
     */
    MenuLeft mMenuLeftFrag;
    private WebUtils mUtilities = new WebUtils();

    private final BroadcastReceiver mReceiverLocationPermission = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A null intent keeps the shared flag as it was. An intent without the extra counts as
            // disabled, because the default is false.
            if (intent != null) {
                Constant.isLocationServiceEnabled = intent.getBooleanExtra("location_permission_enabled", false);
            }
            if (!Constant.isLocationServiceEnabled) {
                final Bundle bundle = new Bundle();
                // The previous screen is recorded as this class here, like the permission result
                // handler below, which uses getClass().
                bundle.putString("previous_opened_screen", UpgradeSimActivity.class.getSimpleName());
                mUtilities.startLocationErrorScreen(
                        UpgradeSimActivity.this, bundle, ActivityParam.ActivityType.START);
            } else {
                // mGoogleApiLocationClient is inherited. An existing client is reconnected;
                // otherwise one is created with this activity as its listener.
                if (mGoogleApiLocationClient != null) {
                    mGoogleApiLocationClient.connect(mGoogleApiLocationClient.getGoogleApiClient());
                } else {
                    mGoogleApiLocationClient = GoogleApiLocationClient.getInstance(UpgradeSimActivity.this).setListener(UpgradeSimActivity.this).setup();
                }
            }
        }
    };


    /**
     * The order matters. The theme is set before setContentView so inflation uses it.
     * setContentView runs before ButterKnife.bind so the views exist. The menu lookup comes before
     * setupLeftMenuScreen and the fragment start, which both call it.
     */
    @Override
    protected void initUI() {
        super.initUI();
        MenuLeft.mCurrentScreen = UpgradeSimActivity.this;

        // Update the locale to the user's language
        new LocaleUpdate(this, UtilsApp.getUserLanguageCode(this));

        setTheme(R.style.ThemeFingerScanScreen);
        setContentView(R.layout.fp_activity);

        ButterKnife.bind(this);

        //initialize left menu
        mMenuLeftFrag = (MenuLeft) getSupportFragmentManager().findFragmentById(R.id.fp_drawer_frag);

        setupToolBar();
        setupLeftMenuScreen();

        // Toggles the drawer only when bundle_menu_status is present and true. No extras, or a
        // false value, leaves the drawer alone.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("bundle_menu_status")
                && bundle.getBoolean("bundle_menu_status", false))
            mMenuLeftFrag.toggle();

        resolveFragmentToOpen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void resolveFragmentToOpen() {
        //open upgrade SIM
        startUpgradeSIMFragment();
    }

    /**
     * Start Upgrade the SIM page
     */
    private void startUpgradeSIMFragment() {
        // Puts the fragment into fp_frame with animation and a back stack entry, tagged with its
        // simple class name.
        new FragmentManager.Builder(this, R.id.fp_frame)
                .enableAnimation(true)
                .maintainBackStack(true)
                .setTag(UpgradeSimFragment.class.getSimpleName())
                .setFragment(UpgradeSimFragment.init())
                .build();

        mMenuLeftFrag.setScreenHeaderText(getString(R.string.upgrade_sim_title));
    }

    private void setupToolBar() {
        if (mToolBar != null) {
            //hamburger icon
            mToolBar.setToolbar(R.drawable.ic_menu_hamburger, "");
            // With this activity as listener, toolbar clicks reach onClick, where the left icon
            // toggles the drawer.
            mToolBar.setOnClickListener(this);

            //tint the left icon
            mToolBar.getLeftImage().setImageTint(R.color.selector_color_white_black_pressed);
            mToolBar.getMiddleText().setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * Passes the bound drawer and root layout to the menu, so this must run after
     * ButterKnife.bind.
     */
    private void setupLeftMenuScreen() {
        //for Left Menu item selection
        mMenuLeftFrag.init(this, R.id.fp_drawer_frag, mDrawerLayout, mRootLayoutScreenView);
        mMenuLeftFrag.setToolBar(mToolBar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the fragment. RESULT_OK is -1, so a cancelled result of 0
        // stops here after the superclass has seen it.
        if (resultCode == RESULT_OK) {
            try {
                // Forwards to whichever fragment is currently in fp_frame. Any exception is
                // printed instead of thrown, so a failing fragment handler does not end the
                // activity.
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
        // Every permission result goes to the location client first, whatever its request code.
        if (mGoogleApiLocationClient != null) {
            mGoogleApiLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        switch (requestCode) {
            // An empty result array counts as denied. Only the first permission of the request is
            // checked.
            case 4096: {
                // Make sure the request was successful
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // nothing to do when granted
                } else {
                    //start location error screen
                    final Bundle bundle = new Bundle();
                    bundle.putString("previous_opened_screen", getClass().getSimpleName());
                    mUtilities.startLocationErrorScreen(
                            UpgradeSimActivity.this, bundle, ActivityParam.ActivityType.START);
                }
            }
        }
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
    public void onBackPressed() {
        // An open drawer is closed and the back press is consumed. Default back handling runs only
        // when the drawer is closed.
        if (mMenuLeftFrag != null && mMenuLeftFrag.isDrawerOpen()) {
            mMenuLeftFrag.closeDrawer();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered through LocalBroadcastManager, so only broadcasts from inside this app
        // arrive, and only while the activity is resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver((mReceiverLocationPermission),
                new IntentFilter("sa.com.cyvonor.esales.LocationPermissionChanged"));
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so a paused screen ignores permission changes.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverLocationPermission);
        super.onPause();
    }
}
