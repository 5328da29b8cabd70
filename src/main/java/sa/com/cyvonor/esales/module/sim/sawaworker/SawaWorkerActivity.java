/*
 * Hosts a screen that, in initUI, applies the user's language and a theme, inflates the shared
 * fp_activity layout, binds its views, wires the left menu fragment to the drawer and toolbar, and
 * then shows SawaWorkerFragment in the fp_frame container. Successful results from started
 * activities are handed to whichever fragment sits in that frame. Location permission outcomes
 * arrive either as a permission callback or, while the screen is resumed, as a local broadcast. A
 * denial opens the location error screen, and a grant reconnects or creates the inherited location
 * client.
 */
package sa.com.cyvonor.esales.module.sim.sawaworker;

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

public class SawaWorkerActivity extends FPScannerActivity {

    /**
     * The view binder fills these from the layout inflated in initUI, so they stay null until
     * ButterKnife.bind runs.
     */
    @Bind(R.id.fp_drawer_layout) BaseDrawerLayout mDrawerLayout;
    @Bind(R.id.fp_root_layout) BaseLinearLayout mRootLayoutScreenView;
    @Bind(R.id.fp_toolbar) BaseToolbar mToolBar;

    /**
     * Found in the inflated layout rather than created here; initUI, onClick and onBackPressed all
     * drive the drawer through it.
     */
    MenuLeft mMenuLeftFrag;

    private WebUtils mUtilities = new WebUtils();

    @Override
    protected void initUI() {
        super.initUI();

        // This is a static field of MenuLeft, so the menu refers to whichever of these screens ran
        // initUI last.
        MenuLeft.mCurrentScreen = this;

        // Language and theme are applied before the layout is inflated below.
        new LocaleUpdate(this, UtilsApp.getUserLanguageCode(this));
        setTheme(R.style.ThemeFingerScanScreen);
        setContentView(R.layout.fp_activity);

        // Binding has to follow setContentView because it looks the views up in the inflated
        // layout, and the menu fragment lookup has the same need.
        ButterKnife.bind(this);

        mMenuLeftFrag = (MenuLeft) getSupportFragmentManager().findFragmentById(R.id.fp_drawer_frag);

        setupToolBar();
        setupLeftMenuScreen();

        // An extra bundle_menu_status of true opens the menu on arrival, while a missing bundle, a
        // missing key or false leaves it unchanged. This runs after setupLeftMenuScreen so that
        // toggle acts on a menu that is already set up.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("bundle_menu_status")) {
                if (bundle.getBoolean("bundle_menu_status", false)) {
                    mMenuLeftFrag.toggle();
                }
            }
        }
        resolveFragmentToOpen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * There is only one target, so this always opens the registration fragment.
     */
    private void resolveFragmentToOpen() {
        startSawaWorkerRegistrationFragment();
    }

    private void startSawaWorkerRegistrationFragment() {
        // Places SawaWorkerFragment in fp_frame, tagged with its class name and kept on the back
        // stack, then sets the menu header title.
        new FragmentManager.Builder(this, R.id.fp_frame)
            .enableAnimation(true)
            .maintainBackStack(true)
            .setTag(SawaWorkerFragment.class.getSimpleName())
            .setFragment(SawaWorkerFragment.init())
            .build();
        mMenuLeftFrag.setScreenHeaderText(getString(R.string.sawa_worker_sim_registartion));
    }

    /**
     * Shows the hamburger icon with an empty title and routes toolbar clicks to this activity's
     * onClick.
     */
    private void setupToolBar() {
        if (mToolBar != null) {
            mToolBar.setToolbar(R.drawable.ic_menu_hamburger, "");
            mToolBar.setOnClickListener(this);
            mToolBar.getLeftImage().setImageTint(R.color.selector_color_white_black_pressed);
            mToolBar.getMiddleText().setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    private void setupLeftMenuScreen() {
        mMenuLeftFrag.init(this, R.id.fp_drawer_frag, mDrawerLayout, mRootLayoutScreenView);
        mMenuLeftFrag.setToolBar(mToolBar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are passed on, and cancelled or failed ones stop here. Any
        // exception thrown while forwarding is printed and the method returns normally.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            try {
                Fragment fragment = FragUtil.getFragment(this, R.id.fp_frame);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            } catch (NullPointerException n) {
                n.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location client sees every permission result first, whatever its request code.
        if (mGoogleApiLocationClient != null) {
            mGoogleApiLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        switch (requestCode) {
            // location permission request
            case 4096:
                // For request 4096, an empty result array counts as a denial, as does a first
                // entry other than granted. Either case opens the location error screen and passes
                // this class name as the previous screen.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("previous_opened_screen", getClass().getSimpleName());
                    mUtilities.startLocationErrorScreen(this, bundle, ActivityParam.ActivityType.START);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; a tap on the toolbar's left image then opens or
        // closes the menu.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_base_left_baseImageView:
                mMenuLeftFrag.toggle();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, Back only closes it; otherwise the normal back handling runs.
        if (mMenuLeftFrag != null && mMenuLeftFrag.isDrawerOpen()) {
            mMenuLeftFrag.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so permission-change broadcasts reach this
        // screen only while it is resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiverLocationPermission,
            new IntentFilter("sa.com.cyvonor.esales.LocationPermissionChanged"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverLocationPermission);
        super.onPause();
    }

    private BroadcastReceiver mReceiverLocationPermission = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent keeps the previous shared flag, and an intent without the extra sets
            // it to false, which leads to the error screen.
            if (intent != null) {
                Constant.isLocationServiceEnabled = intent.getBooleanExtra("location_permission_enabled", false);
            }

            if (!Constant.isLocationServiceEnabled) {
                Bundle bundle = new Bundle();
                bundle.putString("previous_opened_screen", SawaWorkerActivity.class.getSimpleName());
                mUtilities.startLocationErrorScreen(SawaWorkerActivity.this, bundle, ActivityParam.ActivityType.START);
            } else {
                // When location is enabled, an existing client is reconnected with its own API
                // client; otherwise a new client is built with this activity as listener and
                // stored in the inherited field.
                if (mGoogleApiLocationClient != null) {
                    mGoogleApiLocationClient.connect(mGoogleApiLocationClient.getGoogleApiClient());
                } else {
                    mGoogleApiLocationClient = GoogleApiLocationClient.getInstance(SawaWorkerActivity.this).setListener(SawaWorkerActivity.this).setup();
                }
            }
        }
    };
}
