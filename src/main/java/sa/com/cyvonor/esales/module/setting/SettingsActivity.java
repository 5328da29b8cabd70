/*
 * Hosts the settings screen: it applies the user's locale and theme, inflates a layout with a
 * drawer menu and a toolbar, wires the left menu fragment to them and places a SettingFragment in
 * the content frame. It also sets up a Google location client and keeps the shared
 * Constant.isLocationServiceEnabled flag in step with location settings results and local
 * broadcasts about location permission, refreshing the menu and opening a location error screen
 * when location is off. Pressing back closes an open drawer, or otherwise asks before leaving.
 */
package sa.com.cyvonor.esales.module.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.base.activity.ActivityManager;
import android.base.activity.ActivityParam;
import android.base.activity.BaseActivityAppCompat;
import android.base.constant.Constant;
import android.base.fragment.FragmentManager;
import android.base.locale.LocaleUpdate;
import android.base.location.GoogleApiLocationClient;
import android.base.ui.toolbar.BaseToolbar;
import android.base.ui.widget.BaseDrawerLayout;
import android.base.ui.widget.BaseLinearLayout;
import android.base.util.ApplicationUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.location.LocationSettingsStates;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.module.fp.FPSubmitFragment;
import sa.com.cyvonor.esales.module.menu.MenuLeft;
import sa.com.cyvonor.esales.util.UtilsApp;

public class SettingsActivity extends BaseActivityAppCompat {

    @Bind(R.id.fp_drawer_layout)
    BaseDrawerLayout mDrawerLayout;

    @Bind(R.id.fp_toolbar)
    BaseToolbar mToolBar;

    @Bind(R.id.fp_root_layout)
    BaseLinearLayout mRootLayoutScreenView;

    /**
     * The left drawer fragment, looked up by its id after the layout is set; later callbacks check
     * it for null before using it.
     */
    MenuLeft mMenuLeftFrag;
    private UtilsApp mUtilities = new UtilsApp();
    private GoogleApiLocationClient mGoogleApiLocationClient;

    @Override
    protected void initUI() {

        // Registers this activity as the menu's current screen before anything else is built.
        MenuLeft.mCurrentScreen = SettingsActivity.this;

        // LOCALE
        new LocaleUpdate(SettingsActivity.this, UtilsApp.getUserLanguageCode(SettingsActivity.this));

        // The theme is set before setContentView, which Android requires for it to affect the
        // inflated views; binding follows setContentView because the views exist only after it.
        setTheme(R.style.ThemeFingerScanScreen);

        setContentView(R.layout.fp_activity);

        ButterKnife.bind(this);

        mMenuLeftFrag = (MenuLeft) getSupportFragmentManager().findFragmentById(R.id.fp_drawer_frag);
        // Menu setup needs the drawer, root layout and toolbar fields bound above, and setToolBar
        // receives the toolbar before setupToolBar styles it.
        setupLeftMenuScreen();

        mMenuLeftFrag.setSelectedSettingOption();

        setupToolBar();

        // RESOLVE FRAGMENT TO OPEN
        resolveFragmentToOpen();


        Bundle bundle = getIntent().getExtras();
        // When the launching intent carries bundle_menu_status set to true, the drawer menu is
        // toggled right after the screen is built.
        if (bundle != null && bundle.containsKey("bundle_menu_status")) {
            if (bundle.getBoolean("bundle_menu_status", false)) {
                // toggle the main left menu
                mMenuLeftFrag.toggle();
            }
        }

        // location api
        mGoogleApiLocationClient = GoogleApiLocationClient.getInstance(this).setListener(null).setup();
        // The client is set up with no listener and connected at once; onDestroy disconnects it.
        mGoogleApiLocationClient.connect(mGoogleApiLocationClient.getGoogleApiClient());

    }

    /**
     * Always opens the settings fragment; no extras are consulted.
     */
    private void resolveFragmentToOpen() {
        startSettingsFragment();
    }

    /**
     * Places FPSubmitFragment in the content frame with animation and a back-stack entry, tagged
     * by its class name, and sets the menu header to the fingerprint-link title.
     */
    private void startFPSubmitFragment() {
        new FragmentManager.Builder(this, R.id.fp_frame)
                .enableAnimation(true)
                .maintainBackStack(true)
                .setTag(FPSubmitFragment.class.getSimpleName())
                .setFragment(FPSubmitFragment.init())
                .build();

        mMenuLeftFrag.setScreenHeaderText(getString(R.string.link_fingerprint));
    }

    /**
     * Works like the fingerprint screen, but with SettingFragment and the settings header text.
     */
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

        // Shows the hamburger icon with an empty title; clicks on the toolbar come to this
        // activity's onClick, where the left image id toggles the menu.
        if (mToolBar != null) {
            mToolBar.setToolbar(R.drawable.ic_menu_hamburger, "");
            mToolBar.setOnClickListener(this);
            mToolBar.getLeftImage().setImageTint(R.color.selector_color_white_black_pressed);
            mToolBar.getMiddleText().setTextColor(ContextCompat.getColor(this, R.color.white));
        }

    }

    private void setupLeftMenuScreen() {
        mMenuLeftFrag.init(SettingsActivity.this, R.id.fp_drawer_frag, mDrawerLayout, mRootLayoutScreenView);
        mMenuLeftFrag.setToolBar(mToolBar);
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);

        // Only the toolbar's left image is handled here; other ids fall through after the base
        // class has seen the click.
        switch (v.getId()) {
            case R.id.toolbar_base_left_baseImageView:
                mMenuLeftFrag.toggle();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Close the menu.
        if (mMenuLeftFrag != null && mMenuLeftFrag.isDrawerOpen()) {
            mMenuLeftFrag.closeDrawer();
        }
        // Otherwise ask before exiting.
        else {
            showExitDialog();
        }
    }

    public void showExitDialog() {
        // The dialog can only be closed with its buttons: No just dismisses it, while the exit
        // button finishes the activity through ActivityManager.
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(SettingsActivity.this, R.style.idDialog))
                .setMessage(getString(R.string.exit_dialog_general_message))
                .setCancelable(false)
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.exit_dialog_exit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // EXIT
                        new ActivityManager.Builder(SettingsActivity.this, ActivityParam.ActivityType.FINISH).build();
                    }
                })
                .show();

        // Context.getColor(int) exists only from API 23 onward, hence the check; on older versions
        // the buttons keep their default colors.
        if ((Build.VERSION.SDK_INT > 22)) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.grey_primary_dark));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getColor(R.color.grey_primary_dark));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // location api
        if (mGoogleApiLocationClient != null) {
            mGoogleApiLocationClient.disconnectGoogleLocationApi();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            LocationSettingsStates.fromIntent(data);
        }

        switch (requestCode) {
            // location settings request
            case 4096:
                // OK marks location as enabled and refreshes the menu; cancel marks it as disabled
                // and opens the location error screen, telling it that this screen was the
                // previous one. Other result codes change nothing.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Constant.isLocationServiceEnabled = true;
                        if (mMenuLeftFrag != null) {
                            mMenuLeftFrag.setAdapter();
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        Constant.isLocationServiceEnabled = false;
                        Bundle bundle = new Bundle();
                        bundle.putString("previous_opened_screen", SettingsActivity.class.getSimpleName());
                        mUtilities.startLocationErrorScreen(SettingsActivity.this, bundle, ActivityParam.ActivityType.START);
                        break;
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (mGoogleApiLocationClient != null) {
            mGoogleApiLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The receiver is registered on resume and unregistered on pause, so permission broadcasts
        // are acted on only while the screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiverLocationPermission, new IntentFilter("sa.com.cyvonor.esales.LocationPermissionChanged"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverLocationPermission);
        super.onPause();
    }

    private BroadcastReceiver mReceiverLocationPermission = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Does nothing until the menu fragment exists.
            if (mMenuLeftFrag != null) {


                if (intent != null) {
                    // A broadcast without the location_permission_enabled extra sets the flag to
                    // false.
                    Constant.isLocationServiceEnabled = intent.getBooleanExtra("location_permission_enabled", false);
                }

                if (mGoogleApiLocationClient != null) {
                    mGoogleApiLocationClient.connect(mGoogleApiLocationClient.getGoogleApiClient());
                }

                // Posting with zero delay runs the refresh after onReceive returns rather than
                // inside it; the menu is rebuilt and, if location is still off, the location error
                // screen opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ApplicationUtils.Log.d("" + Constant.isLocationServiceEnabled);
                                if (mMenuLeftFrag != null) {
                                    mMenuLeftFrag.setAdapter();
                                }

                                if (!Constant.isLocationServiceEnabled) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("previous_opened_screen", SettingsActivity.class.getSimpleName());
                                    mUtilities.startLocationErrorScreen(SettingsActivity.this, bundle, ActivityParam.ActivityType.START);
                                }

                            }
                        });
                    }
                }, 0);

            }

        }
    };


}
