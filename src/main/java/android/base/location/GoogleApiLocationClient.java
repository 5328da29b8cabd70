package android.base.location;

import android.Manifest;
import android.app.Activity;
import android.base.constant.Constant;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Location client of a screen: asks for the location permission, checks that location is turned
 * on (else opens the location settings screen for result with request code 4096, answered in the
 * activity's onActivityResult), then follows the device location and hands each fix to the
 * listener as {@link TASK#LOCATION}.
 */
public class GoogleApiLocationClient {

    /**
     * Request code of both the permission request and the location settings screen.
     */
    private static final int REQUEST_CODE_LOCATION = 4096;
    /**
     * 10000 ms, so high-accuracy updates arrive about every 10 seconds.
     */
    private static final long UPDATE_INTERVAL = 10000;

    /**
     * The activity of the latest client, for views that have no activity of their own.
     */
    private static Activity mCurrentActivity;
    /**
     * The application that relays the platform's location on/off changes to the screens; the
     * relay is registered once for it.
     */
    private static Context mProvidersChangedContext;

    private final Activity mActivity;
    private OnResult mListener;
    private FusedLocationProviderClient mFusedLocationClient;
    private final LocationRequest mLocationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(UPDATE_INTERVAL);

    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            // Only the newest fix of a batch is delivered.
            deliverLocation(result.getLastLocation());
        }
    };

    public enum TASK {
        LOCATION
    }

    public interface OnResult {
        void onResult(TASK task, Object result);
    }

    private GoogleApiLocationClient(Activity activity) {
        mActivity = activity;
        // Overwrites the activity of any earlier client.
        mCurrentActivity = activity;
    }

    /**
     * Not a singleton: every call makes a new client, and its activity becomes the current one.
     */
    public static GoogleApiLocationClient getInstance(Activity activity) {
        return new GoogleApiLocationClient(activity);
    }

    public static Activity getActivity() {
        return mCurrentActivity;
    }

    /**
     * A null listener keeps the location checks but receives no locations.
     */
    public GoogleApiLocationClient setListener(OnResult listener) {
        mListener = listener;
        return this;
    }

    /**
     * Asks for the location permission when it is missing (the answer comes back through
     * {@link #onRequestPermissionsResult}), else connects.
     */
    public GoogleApiLocationClient setup() {
        // Registered before the permission check, so on/off changes are relayed even while the
        // permission is pending.
        registerProvidersChangedReceiver();
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        } else {
            connect(getGoogleApiClient());
        }
        return this;
    }

    public FusedLocationProviderClient getGoogleApiClient() {
        if (mFusedLocationClient == null) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity);
        }
        return mFusedLocationClient;
    }

    /**
     * Checks the location settings: when met, location counts as enabled and the client follows
     * the location; otherwise the user is asked to turn location on.
     */
    public void connect(final FusedLocationProviderClient client) {
        LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest).build();
        LocationServices.getSettingsClient(mActivity).checkLocationSettings(request)
                .addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse response) {
                        // A shared static flag, so the latest check of any client wins.
                        Constant.isLocationServiceEnabled = true;
                        // The cached fix is handed over at once, since it can come before the
                        // first update; null, when none is cached, is dropped.
                        client.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                deliverLocation(location);
                            }
                        });
                        // Updates run on the main looper, so the listener is called on the main
                        // thread.
                        client.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Constant.isLocationServiceEnabled = false;
                        // Only a resolvable failure can open the settings dialog; any other
                        // failure just leaves the flag false.
                        if (e instanceof ResolvableApiException) {
                            try {
                                ((ResolvableApiException) e).startResolutionForResult(mActivity, REQUEST_CODE_LOCATION);
                            } catch (IntentSender.SendIntentException ex) {
                                // When the resolution cannot start, location stays off and nothing
                                // else is tried.
                                ex.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Connects once the location permission is granted.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is empty when the request was cancelled; a denial leaves the client
        // unconnected and silent.
        if (requestCode == REQUEST_CODE_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            connect(getGoogleApiClient());
        }
    }

    public void disconnectGoogleLocationApi() {
        // The client is null until connect first ran, so there are no updates to remove before
        // then.
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    private void deliverLocation(Location location) {
        // A null location and a missing listener are both dropped without notice.
        if (location != null && mListener != null) {
            mListener.onResult(TASK.LOCATION, location);
        }
    }

    /**
     * Turning the device location on or off is told to the screens as the app's location
     * permission broadcast, whose extra says whether the GPS provider is now enabled.
     */
    private void registerProvidersChangedReceiver() {
        // Compared by identity: the application context is one object per process, so any number
        // of clients register only once.
        if (mProvidersChangedContext == mActivity.getApplicationContext()) {
            return;
        }
        mProvidersChangedContext = mActivity.getApplicationContext();
        // Registered on the application context and never unregistered, so it lasts as long as the
        // application.
        mProvidersChangedContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                Intent changed = new Intent(Constant.ACTION_BROADCAST_LOCATION_PERMISSION_CHANGED);
                // Only the GPS provider is reported, so a change of another provider still sends
                // the current GPS state.
                changed.putExtra(Constant.BUNDLE_LOCATION_PERMISSION_ENABLED,
                        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
                // A local broadcast, so only receivers inside this app get it.
                LocalBroadcastManager.getInstance(context).sendBroadcast(changed);
            }
        }, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }
}
