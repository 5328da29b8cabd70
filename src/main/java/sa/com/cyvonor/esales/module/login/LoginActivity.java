/*
 * Hosts the login screen: it applies the user's locale, inflates the layout, sets up a location
 * client with a null listener, and replaces the login_container contents with a LoginFragment
 * built from an empty bundle. Location-settings results for request code 4096 update the shared
 * Constant.isLocationServiceEnabled flag, and a cancel also opens the location error screen.
 * Permission results are only forwarded to the location client, which is disconnected when the
 * activity is destroyed.
 */
package sa.com.cyvonor.esales.module.login;

import android.app.Activity;
import android.base.activity.ActivityParam;
import android.base.activity.BaseActivityAppCompat;
import android.base.constant.Constant;
import android.base.fragment.FragParam;
import android.base.fragment.FragmentManager;
import android.base.locale.LocaleUpdate;
import android.base.location.GoogleApiLocationClient;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;

import com.google.android.gms.location.LocationSettingsStates;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.util.UtilsApp;

public class LoginActivity extends BaseActivityAppCompat {

    private UtilsApp mUtilities = new UtilsApp();
    /**
     * Created once in initUI and kept until onDestroy disconnects it.
     */
    private GoogleApiLocationClient mGoogleApiLocationClient;

    @Override
    protected void initUI() {
        new LocaleUpdate(this, UtilsApp.getUserLanguageCode(this));

        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);

        mGoogleApiLocationClient = GoogleApiLocationClient.getInstance(this).setListener(null)
                .setup();

        replaceLoginFrag();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnecting after the superclass teardown releases the location API connection this
        // activity set up.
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

        // Same handling as the fingerprint screen: OK sets the flag, CANCELED clears it and opens
        // the error screen with START_FINISH, and other results change nothing.
        switch (requestCode) {
            case 4096:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Constant.isLocationServiceEnabled = true;
                        break;

                    case Activity.RESULT_CANCELED:
                        Constant.isLocationServiceEnabled = false;
                        final Bundle bundle = new Bundle();
                        bundle.putString("previous_opened_screen", getClass().getSimpleName());
                        mUtilities.startLocationErrorScreen(this, bundle, ActivityParam
                                .ActivityType.START_FINISH);
                        break;
                    default:
                        break;
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // No request-code check and no error screen here; the client alone handles the permission
        // outcome.
        if (mGoogleApiLocationClient != null) {
            mGoogleApiLocationClient.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    private void replaceLoginFrag() {
        final LoginFragment loginFragment = LoginFragment.init(new Bundle());

        // REPLACE swaps whatever is in login_container for the new fragment; no animation or back
        // stack is requested.
        new FragmentManager.Builder(this, R.id.login_container)
                .setFragment(loginFragment)
                .setFragType(FragParam.FragType.REPLACE)
                .build();

    }
}
