/*
 * Shows the unprovisioned prepaid screen on top of the fingerprint scanner activity. initUI
 * inflates the layout, binds views, wires the toolbar and the MenuLeft drawer, then places
 * UnprovisionedPrepaidFragment in the fp_frame container. The toolbar click, back handling and
 * header text all go through the drawer fragment, so it must be looked up first. Activity results
 * with RESULT_OK are passed to the fragment in fp_frame. Location access is followed through the
 * permission callback and a local broadcast heard only between onResume and onPause, and both open
 * the location error screen when access is off or denied.
 */
package sa.com.cyvonor.esales.module.sim.unprovisioned;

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

public class UnprovisionedPrepaidActivity extends FPScannerActivity {
    /**
     * Left package-visible because UnprovisionedPrepaidActivity$$ViewBinder assigns and clears
     * these fields directly.
     */
    @Bind(R.id.fp_drawer_layout)
    BaseDrawerLayout mDrawerLayout;
    @Bind(R.id.fp_toolbar)
    BaseToolbar mToolBar;

    @Bind(R.id.fp_root_layout)
    BaseLinearLayout mRootLayoutScreenView;

    /**
     * Set in initUI from the fp_drawer_frag container and null before that, which is why
     * onBackPressed checks it.
     */
    MenuLeft mMenuLeftFrag;

    private WebUtils mUtilities = new WebUtils();

    /*==================================================
    *     OVERRIDDEN METHODS FROM FPScannerActivity
    *================================================*/
    @Override
    protected void initUI() {
        // After the base setup, MenuLeft's static mCurrentScreen is pointed at this activity,
        // replacing whichever screen set it before.
        super.initUI();

        /**
         *  [ASSIGN] CURRENT SCREEN TO the navigation menu.
         */
        MenuLeft.mCurrentScreen = this;

        /**
         * Sets the Locale of the Application on Launch.
         */
        new LocaleUpdate(this, UtilsApp.getUserLanguageCode(this));


        /**
         * The below method call sets the theme of Current Screen (Fingerprint Screen)
         */
        this.setTheme(R.style.ThemeFingerScanScreen);

        // The theme is set before inflation because Android applies it only to views inflated
        // afterwards. ButterKnife.bind must follow, since the required ids exist only once the
        // layout is set.
        this.setContentView(R.layout.fp_activity);
        ButterKnife.bind(this);

        // Found in the layout just set; both setup calls, the toggle below and the fragment start
        // all use it, so this lookup must come first.
        mMenuLeftFrag = (MenuLeft) this.getSupportFragmentManager().
                findFragmentById(R.id.fp_drawer_frag);

        this.setupToolBar();
        this.setupLeftMenuScreen();

        /* show the menu in case it is requested by the caller */
        Bundle mBundle = this.getIntent().getExtras();
        // The drawer opens only when extras exist and bundle_menu_status is true; no extras, no
        // key or false leave it closed.
        if (mBundle != null && mBundle.containsKey("bundle_menu_status") && mBundle.getBoolean("bundle_menu_status", false))
            mMenuLeftFrag.toggle();

        // Runs last because starting the fragment also writes the menu's header text, which needs
        // the initialized menu.
        this.resolveFragmentToOpen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

   /*===========================================================
   *	              PRIVATE methods
   *===========================================================*/

    /**
     * Resolves type of fragment to launch on Activity creation
     */
    private void resolveFragmentToOpen() {
        this.startPostpaidDataFragment();
    }

    private void startPostpaidDataFragment() {
        // Places the fragment in fp_frame with animation and back-stack flags on, tagged with its
        // simple class name.
        new FragmentManager.Builder(this, R.id.fp_frame)
                .enableAnimation(true).maintainBackStack(true)
                .setTag(UnprovisionedPrepaidFragment.class.getSimpleName())
                .setFragment(UnprovisionedPrepaidFragment.init())
                .build();
        mMenuLeftFrag.setScreenHeaderText(getString(R.string.unprovisioned_prepaid));
    }

    /*---------------------------------------------------------
	   * toolbar menu button and title
	   *-------------------------------------------------------*/
    private void setupToolBar() {
        if (mToolBar != null) {

            mToolBar.setToolbar(R.drawable.ic_menu_hamburger, "");
            // Clicks reach this activity's onClick, which reacts only to the left image id.
            mToolBar.setOnClickListener(this);

            //Tint Toolbar's Left Image
            mToolBar.getLeftImage().setImageTint(R.color.selector_color_white_black_pressed);

            //Set color of Toolbar's middle text;
            mToolBar.getMiddleText().setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /*-------------------------------------------------------
	 * Left menu and its content
	 *------------------------------------------------------*/
    private void setupLeftMenuScreen() {
        // Needs mDrawerLayout and mRootLayoutScreenView already bound by ButterKnife.
        mMenuLeftFrag.init(this, R.id.fp_drawer_frag, mDrawerLayout, mRootLayoutScreenView);
        mMenuLeftFrag.setToolBar(this.mToolBar);
    }

   /*===========================================================
   *	                OVERRIDDEN methods
   *===========================================================*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Base handling always runs. Forwarding happens only for RESULT_OK, so cancelled results
        // never reach the fragment.
        super.onActivityResult(requestCode, resultCode, data);

        //Delegate call to fragment.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // With no fragment in fp_frame nothing is forwarded. Any exception from the lookup
                // or the fragment's handler is printed and swallowed.
                Fragment fragment = FragUtil.getFragment(this, R.id.fp_frame);
                if (fragment != null)
                    fragment.onActivityResult(requestCode, resultCode, data);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The inherited location client gets every permission result first, whatever the request
        // code.
        if (this.mGoogleApiLocationClient != null)
            this.mGoogleApiLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 4096 is handled; other codes leave the switch with no action.
        switch (requestCode) {
            case 4096: // location permission request
                // A grant exits. A denial or an empty result array falls through to the error
                // screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    break;

                // Navigate to location access screen
                Bundle bundle = new Bundle();
                bundle.putString("previous_opened_screen", this.getClass().getSimpleName());
                mUtilities.startLocationErrorScreen(this, bundle, ActivityParam.ActivityType.START);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch(view.getId()) {
            // Only the toolbar's left image toggles the drawer.
            case R.id.toolbar_base_left_baseImageView:
                //Toggle Drawer.
                mMenuLeftFrag.toggle();
                break;
        }
    }

    /**
     * An open drawer is closed and the press consumed; leaving needs a press while the drawer is
     * closed or the menu is null.
     */
    @Override
    public void onBackPressed() {
        //Close left menu if opened.
        if (mMenuLeftFrag != null && mMenuLeftFrag.isDrawerOpen())
            mMenuLeftFrag.closeDrawer();
            //Move back otherwise.
        else
            super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on each resume and removed in onPause, so the receiver listens only while
        // this screen is in front and is never registered twice.
        LocalBroadcastManager.getInstance(UnprovisionedPrepaidActivity.this)
                .registerReceiver(mReceiverLocationPermission, new IntentFilter("sa.com.cyvonor.esales.LocationPermissionChanged"));
    }

    @Override
    public void onPause() {
        /* Unregister Permission Broadcast Receiver */
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverLocationPermission);
        super.onPause();
    }

    /*--------------------------
     *    BROADCAST RECEIVERS
     *--------------------------*/
    /**
     * Receiver for LocationPermission Change
     */
    private BroadcastReceiver mReceiverLocationPermission = new BroadcastReceiver() {
        // Writes the app-wide static flag from the extra, or false if the extra is absent. A null
        // intent keeps the previous flag value.
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null)
                Constant.isLocationServiceEnabled = intent.getBooleanExtra("location_permission_enabled", false);

            // When location is on, the existing client reconnects; if there is none, a new one is
            // built with this activity as listener.
            if (!Constant.isLocationServiceEnabled) { //GPS Permission is off.
                Bundle b = new Bundle();
                b.putString("previous_opened_screen", UnprovisionedPrepaidActivity.class.getSimpleName());
                mUtilities.startLocationErrorScreen(UnprovisionedPrepaidActivity.this, b, ActivityParam.ActivityType.START);
            } else {//GPS Permission is on.

                //Setup only when it is null else Reconnect in Google Client.
                if (mGoogleApiLocationClient != null)
                    mGoogleApiLocationClient.connect(mGoogleApiLocationClient.getGoogleApiClient());
                else
                    mGoogleApiLocationClient = GoogleApiLocationClient.getInstance(UnprovisionedPrepaidActivity.this).
                            setListener(UnprovisionedPrepaidActivity.this).setup();
            }
        }
    };
}
