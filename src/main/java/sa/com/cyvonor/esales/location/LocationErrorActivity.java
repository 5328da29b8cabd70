/*
 * Screen shown while location is unavailable: it hosts LocationErrorFragment and sets up the
 * location client. Three events lead to afterLocationEnabled: an OK settings-resolution result, a
 * granted permission while GPS is on, and a location fix from the client. A local broadcast can
 * update Constant.isLocationServiceEnabled and re-run client setup. Once location is available,
 * the activity either opens the landing screen or finishes, depending on which screen launched it.
 */
package sa.com.cyvonor.esales.location;

import android.app.Activity;
import android.base.activity.BaseActivityAppCompat;
import android.base.constant.Constant;
import android.base.fragment.FragmentManager;
import android.base.locale.LocaleUpdate;
import android.base.location.GoogleApiLocationClient;
import android.base.log.Log;
import android.base.util.ApplicationUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.google.android.gms.location.LocationSettingsStates;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.util.UtilsApp;

/**
 * this class use to handle all logic related to disable location in app
 */
public class LocationErrorActivity extends BaseActivityAppCompat implements GoogleApiLocationClient.OnResult {

    private GoogleApiLocationClient mGoogleApiLocationClient;
    /**
     * Holds the last fix as "latitude,longitude"; for example, a fix at 24.7 and 46.6 gives
     * "24.7,46.6". Stays empty until a Location arrives.
     */
    public String mBranchLocation = "";

    private UtilsApp mUtilities = new UtilsApp();

    @Override
    protected void initUI() {
        // Runs before setContentView, and ButterKnife.bind needs the layout inflated before it can
        // bind views.
        new LocaleUpdate(this, UtilsApp.getUserLanguageCode(this));
        setContentView(R.layout.location_activity);
        ButterKnife.bind(this);
        // The client is built with this activity as its OnResult listener, so fixes come back
        // through onResult.
        mGoogleApiLocationClient = GoogleApiLocationClient.getInstance(this).setListener(this).setup();
        startLocationErrorFragment();
    }

    private void startLocationErrorFragment() {
        // The fragment receives this activity's intent extras as they are and is not kept on the
        // back stack.
        FragmentManager.Builder _builder = new FragmentManager.Builder(this, R.id.location_container);
        _builder.enableAnimation(true)
                .maintainBackStack(false)
                .setTag(LocationErrorFragment.class.getSimpleName())
                .setFragment(LocationErrorFragment.init(getIntent().getExtras()))
                .build();
    }

    /**
     * Reads the launching screen's name from the previous_opened_screen extra. Returns an empty
     * string when the intent or its extras are missing.
     */
    private String getPreviousOpenedActivity() {

        String previousOpenScreenName = "";

        if (getIntent() != null && getIntent().getExtras() != null) {
            previousOpenScreenName = getIntent().getExtras().getString("previous_opened_screen", "");
        }

        return previousOpenScreenName;
    }

    public void afterLocationEnabled() {
        String previousOpenScreenName = getPreviousOpenedActivity();

        // If the name is empty, or is LoginFragment or PinCodeFragment compared ignoring case, the
        // landing screen starts with bundle_menu_status set to true. For any other caller, this
        // activity finishes, returning to the screen below it.
        if (ApplicationUtils.Validator.isEmptyOrNull(previousOpenScreenName)
                || (previousOpenScreenName.equalsIgnoreCase("LoginFragment") || previousOpenScreenName
                .equalsIgnoreCase("PinCodeFragment"))) {
            Bundle _bundle = new Bundle();
            _bundle.putBoolean("bundle_menu_status", true);
            mUtilities.startLandingScreenAfterLoginAuthentication(this, _bundle);
        } else {
            finish();
        }
    }

    public void requestLocationPermission() {

        // Re-runs setup on the existing client; does nothing if initUI has not created the client
        // yet.
        if (mGoogleApiLocationClient != null) mGoogleApiLocationClient.setup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mGoogleApiLocationClient != null) {
            // Disconnects in onDestroy so the client's connection does not outlive this activity.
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
            // Check for the integer request code originally supplied to startResolutionForResult().
            case 4096:
                switch (resultCode) {
                    // Only RESULT_OK moves on. A cancel records the service as disabled and keeps
                    // the user on this screen.
                    case Activity.RESULT_OK:
                        Constant.isLocationServiceEnabled = true;
                        afterLocationEnabled();
                        break;
                    case Activity.RESULT_CANCELED:
                        Constant.isLocationServiceEnabled = false;
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while the activity is resumed and unregistered in onPause, so these
        // broadcasts are handled only in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiverLocationPermission,
                new IntentFilter("sa.com.cyvonor.esales.LocationPermissionChanged"));
    }

    @Override
    public void onPause() {

        // Unregisters before super.onPause, pairing with the registration made in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverLocationPermission);
        super.onPause();
    }

    private BroadcastReceiver mReceiverLocationPermission = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing extra reads as false, so the flag becomes false unless the sender
                // includes location_permission_enabled set to true. A null intent leaves the flag
                // unchanged.
                Constant.isLocationServiceEnabled = intent.getBooleanExtra("location_permission_enabled", false);
            }

            // Setup re-runs whenever the flag is true, including after a null intent if the flag
            // was already true.
            if (Constant.isLocationServiceEnabled && mGoogleApiLocationClient != null) {
                mGoogleApiLocationClient.setup();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mGoogleApiLocationClient != null) {
            // The client receives every permission result, whatever the request code.
            mGoogleApiLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        LocationManager locationManager;
        switch (requestCode) {

            case 4096:
                locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                // The GPS provider must also be enabled; a granted permission with GPS off keeps
                // the user on this screen.
                boolean hasProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && hasProvider) {
                    afterLocationEnabled();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity also closes the activities below this one with the same affinity, so Back
        // does not return to earlier screens.
        ActivityCompat.finishAffinity(this);
        super.onBackPressed();
    }

    @Override
    public void onResult(GoogleApiLocationClient.TASK task, Object result) {
        Log.d(TAG, "onResult() - > default = " + result);
        // Only LOCATION results are handled; any other task is logged above and then ignored.
        switch (task) {
            case LOCATION:
                afterGotLocation(result);
                break;
        }
    }

    private void afterGotLocation(Object result) {
        // Results that are not a Location, including null, are ignored and leave mBranchLocation
        // unchanged.
        if (result instanceof Location) {
            Location mLocation = (Location) result;
            mBranchLocation = mLocation.getLatitude() + "," + mLocation.getLongitude();
            // A received fix leads to the same exit as an OK settings result or a granted
            // permission.
            afterLocationEnabled();
        }
    }
}
