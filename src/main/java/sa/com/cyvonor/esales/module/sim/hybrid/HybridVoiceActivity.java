package sa.com.cyvonor.esales.module.sim.hybrid;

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

public class HybridVoiceActivity extends FPScannerActivity {

    @Bind(R.id.fp_drawer_layout)
    BaseDrawerLayout mDrawerLayout;
    @Bind(R.id.fp_toolbar)
    BaseToolbar mToolBar;
    @Bind(R.id.fp_root_layout)
    BaseLinearLayout mRootLayoutScreenView;

    /**
     * The drawer menu fragment declared in the layout under fp_drawer_frag. initUI looks it up,
     * and setupLeftMenuScreen, startPostpaidFragment and onClick use it without a null check, so
     * fp_activity must contain it.
     */
    MenuLeft mMenuLeftFrag;

    private WebUtils mUtilities = new WebUtils();

    /**
     * used to notify this screen when Location Permission is Revoked/granted
     */
    private BroadcastReceiver mReceiverLocationPermission = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent leaves the shared static Constant.isLocationServiceEnabled unchanged,
            // so the branch below acts on the last known state. A missing extra counts as
            // disabled.
            if (intent != null) {
                Constant.isLocationServiceEnabled = intent.getBooleanExtra("location_permission_enabled", false);
            }
            // When location is disabled, the error screen receives this class's simple name under
            // previous_opened_screen, so it can tell which screen sent the user there.
            if (!Constant.isLocationServiceEnabled) {
                Bundle parcelable = new Bundle();
                parcelable.putString("previous_opened_screen", HybridVoiceActivity.class.getSimpleName());
                mUtilities.startLocationErrorScreen(HybridVoiceActivity.this, parcelable, ActivityParam.ActivityType.START);
            } else {
                // The inherited location client is reconnected if it already exists; otherwise it
                // is created with this activity as its listener.
                if(mGoogleApiLocationClient != null){
                    mGoogleApiLocationClient.connect(mGoogleApiLocationClient.getGoogleApiClient());
                }else {
                    mGoogleApiLocationClient = GoogleApiLocationClient.getInstance(HybridVoiceActivity.this).
                            setListener(HybridVoiceActivity.this).
                            setup();
                }
            }
        }
    };

    @Override
    protected void initUI() {
        super.initUI();
        // This is a static field on MenuLeft, so the menu works on whichever screen ran initUI
        // most recently.
        MenuLeft.mCurrentScreen = this;

        // Locale and theme are applied before setContentView so that the inflated layout uses the
        // user's language and this theme's attributes.
        new LocaleUpdate(this, UtilsApp.getUserLanguageCode(this));
        setTheme(R.style.ThemeFingerScanScreen);
        setContentView(R.layout.fp_activity);
        // Binding must come after setContentView because the views exist only once the layout is
        // inflated.
        ButterKnife.bind(this);

        mMenuLeftFrag = (MenuLeft) getSupportFragmentManager().findFragmentById(R.id.fp_drawer_frag);

        // setupLeftMenuScreen hands mToolBar to the menu, so the toolbar is configured first.
        setupToolBar();
        setupLeftMenuScreen();

        Bundle bundle = getIntent().getExtras();
        // The menu is toggled on arrival only when the caller passed bundle_menu_status as true; a
        // missing key or false leaves it as it is. The toggle runs after setupLeftMenuScreen has
        // given the menu its drawer layout.
        if (null != bundle && bundle.containsKey("bundle_menu_status")) {
            if (bundle.getBoolean("bundle_menu_status", false))
                mMenuLeftFrag.toggle();
        }
        resolveFragmentToOpen();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Always opens the same fragment; no extra is read to choose a different one.
     */
    private void resolveFragmentToOpen() {
        startPostpaidFragment();
    }

    private void startPostpaidFragment() {

        // Places HybridVoiceFragment in fp_frame with animation and back stack, tagged by its
        // simple class name.
        new FragmentManager.Builder(this, R.id.fp_frame)
                .enableAnimation(true)
                .maintainBackStack(true)
                .setTag(HybridVoiceFragment.class.getSimpleName())
                .setFragment(HybridVoiceFragment.init())
                .build();

        mMenuLeftFrag.setScreenHeaderText(getString(R.string.hybrid_voice_registration));
    }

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
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are forwarded, and only to the fragment currently in fp_frame;
        // other result codes stop at super. Any exception from the lookup or the fragment is
        // printed and swallowed, so the activity keeps running.
        if (resultCode == Activity.RESULT_OK) {
            try {
                Fragment frag = FragUtil.getFragment(this, R.id.fp_frame);
                if (frag != null) {
                    frag.onActivityResult(requestCode, resultCode, data);
                }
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
        // The location client sees every permission result first, whatever the request code.
        if (mGoogleApiLocationClient != null) {
            mGoogleApiLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        switch (requestCode) {
            case 4096: {
                // For request 4096, an empty grantResults or a first entry that is not granted
                // opens the error screen. For example, [] or [PERMISSION_DENIED] opens it and
                // [PERMISSION_GRANTED] does not; only the first entry is checked.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // location permission denied: open the location error screen
                    Bundle parcelable = new Bundle();
                    parcelable.putString("previous_opened_screen", getClass().getSimpleName());
                    mUtilities.startLocationErrorScreen(this, parcelable, ActivityParam.ActivityType.START);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_base_left_baseImageView:
                mMenuLeftFrag.toggle();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; super is reached only when the drawer is already
        // closed.
        if (mMenuLeftFrag != null && mMenuLeftFrag.isDrawerOpen())
            mMenuLeftFrag.closeDrawer();
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered here and removed in onPause, so broadcasts arrive only while
        // the screen is in the foreground. A change sent while the screen is paused is not seen
        // here.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiverLocationPermission, new IntentFilter("sa.com.cyvonor.esales.LocationPermissionChanged"));
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause pairs with the registration in onResume, so each
        // resume adds the receiver exactly once.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverLocationPermission);
        super.onPause();
    }
}
