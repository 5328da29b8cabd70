package sa.com.cyvonor.esales.module.estore;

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

/**
 * Activity hosting the e-store delivery screen together with the left drawer menu.
 */

public class EStoreDeliveryActivity extends FPScannerActivity {

    @Bind(R.id.fp_drawer_layout) BaseDrawerLayout mDrawerLayout;
    @Bind(R.id.fp_toolbar) BaseToolbar mToolBar;
    @Bind(R.id.fp_root_layout) BaseLinearLayout mRootLayoutScreenView;

    MenuLeft mMenuLeftFrag;
    private WebUtils mUtilities;

    /**
     * public constructor to enforce android framework rule, the construction is empty.
     * so you have to use all of your initialization method in appropriate method explained below.
     */
    public EStoreDeliveryActivity() {
        // Created here rather than in initUI so the location receiver and permission callback can
        // use it at any point in the lifecycle.
        mUtilities = new WebUtils();
    }

    @Override
    protected void initUI() {
        super.initUI();

        // Set before the menu is set up so the shared menu knows which screen currently hosts it.
        MenuLeft.mCurrentScreen = this;
        // Locale is applied before setContentView so the inflated layout picks up the user's
        // language.
        new LocaleUpdate(this, UtilsApp.getUserLanguageCode(this));
        setTheme(R.style.ThemeFingerScanScreen);
        setContentView(R.layout.fp_activity);
        // Must run after setContentView, since the bound views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);
        // The menu fragment comes from the layout; the setup calls below dereference it without a
        // null check.
        mMenuLeftFrag = (MenuLeft) getSupportFragmentManager().findFragmentById(R.id.fp_drawer_frag);
        setupToolBar();
        setupLeftMenuScreen();
        Bundle bundle = getIntent().getExtras();
        // The menu opens only when the extra is present and true; a missing bundle or key leaves
        // it closed.
        if ((bundle != null) && (bundle.containsKey("bundle_menu_status")) && (bundle.getBoolean("bundle_menu_status", false) ) ) {
            mMenuLeftFrag.toggle();
        }

        resolveFragmentToOpen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * decides which fragment to open on this screen.
     */
    private void resolveFragmentToOpen() {

        startEStoreDeliveryFragment();
    }



    /**
     * opens the e-store delivery fragment and sets the screen header text.
     */
    private void startEStoreDeliveryFragment() {
        // Tagged with the fragment's simple name and kept on the back stack, so back returns to
        // the previous fragment.
        new FragmentManager.Builder(this, R.id.fp_frame).enableAnimation(true).maintainBackStack(true).setTag(EStoreDeliveryFragment.class.getSimpleName()).setFragment(EStoreDeliveryFragment.init()).build();
        mMenuLeftFrag.setScreenHeaderText(getString(R.string.e_store));
    }






    /**
     * it sets up the toolbar.
     */
    private void setupToolBar() {
        if (mToolBar != null) {
            mToolBar.setToolbar(R.drawable.ic_menu_hamburger, "");
            mToolBar.setOnClickListener(this);
            mToolBar.getLeftImage().setImageTint(R.color.selector_color_white_black_pressed);
            mToolBar.getMiddleText().setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * it set left menu.
     */
    private void setupLeftMenuScreen() {
        mMenuLeftFrag.init(this, R.id.fp_drawer_frag, mDrawerLayout, mRootLayoutScreenView);
        mMenuLeftFrag.setToolBar(mToolBar);
    }

    /**
     * return activity result to current fragment.
     *
     * @param requestCode     It's activity request code.
     * @param resultCode      It's activity result.
     * @param data            It's activity data intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are forwarded, and only to the fragment currently in fp_frame;
        // failures thrown while forwarding are printed and swallowed.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            try {
                Fragment fragment = FragUtil.getFragment(this, R.id.fp_frame);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // let the location client handle the permission result
        if (mGoogleApiLocationClient != null) {
            // The location client sees every result first, before this screen's own handling of
            // request code 4096.
            mGoogleApiLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        switch (requestCode) {
            case 4096: {
                // An empty grantResults array counts as denied, as happens when the request is
                // interrupted.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    // permission not granted, show the location error screen
                    Bundle bundle = new Bundle();
                    bundle.putString("previous_opened_screen", this.getClass().getSimpleName());
                    mUtilities.startLocationErrorScreen(this, bundle, ActivityParam.ActivityType.START);
                }
                break;
            }
        }

    }


    /**
     * handle click event for all registered its views and fragments and menu fragments in this screen.
     *
     * @param v it's component view.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.toolbar_base_left_baseImageView:
                mMenuLeftFrag.toggle();
                break;
        }
    }

    /**
     * {@code onBackPressed} It's called when user press back button from device.
     */
    @Override
    public void onBackPressed() {

        // Back closes an open drawer first; only with the drawer closed does the screen go back.
        if (mMenuLeftFrag != null && mMenuLeftFrag.isDrawerOpen()) {
            mMenuLeftFrag.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * register local broadcast receiver for location permission changes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so broadcasts only reach the screen while
        // it is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiverLocationPermission, new IntentFilter("sa.com.cyvonor.esales.LocationPermissionChanged"));

    }

    /**
     * {@code mReceiverLocationPermission} receives location permission changes and either shows the
     * location error screen or (re)connects the location client.
     */
    private BroadcastReceiver mReceiverLocationPermission = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                // The received value overwrites the shared flag; a missing extra counts as
                // disabled.
                Constant.isLocationServiceEnabled = intent.getBooleanExtra("location_permission_enabled", false);
            }

            if (!Constant.isLocationServiceEnabled) {
                // location is not enabled, show the location error screen
                Bundle bundle = new Bundle();
                bundle.putString("previous_opened_screen", EStoreDeliveryActivity.class.getSimpleName());
                mUtilities.startLocationErrorScreen(EStoreDeliveryActivity.this, bundle, ActivityParam.ActivityType.START);
            } else {
                // if mGoogleApiClient is already built, we can continue, otherwise rebuild it
                if (mGoogleApiLocationClient != null) {
                    // An existing client is reconnected instead of being rebuilt.
                    mGoogleApiLocationClient.connect(mGoogleApiLocationClient.getGoogleApiClient());
                } else {
                    mGoogleApiLocationClient = GoogleApiLocationClient.getInstance(EStoreDeliveryActivity.this).setListener(EStoreDeliveryActivity.this).setup();
                }
            }

        }
    };

    /**
     * Unregister Local broadcast manager.
     */
    @Override
    public void onPause() {
        // Unregistered before super.onPause so no broadcast is handled while the screen is
        // pausing.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverLocationPermission);
        super.onPause();
    }
}
