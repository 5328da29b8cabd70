/*
 * Connects to a USB fingerprint scanner, captures fingerprint images from it, and records the
 * device's GPS position for subclasses to use. The device flow runs in order:
 * checkScannerPermission creates the native library and finds the device, then asks the user for
 * USB permission if needed. A grant arrives as a broadcast handled by mUsbReceiver or
 * usbBroadcastFunc, and then initScannerAsynchronously opens the device and reads its image size
 * and serial number. scanFingerprintAsynchronously can only give a usable image after that,
 * because it sizes its buffer from the stored width and height. All background work is collected
 * in one CompositeSubscription, which onDestroy releases along with the device and the location
 * client.
 */
package com.cyvonor.esales.fp;

import ValdaTor.FDxSDKPro.JSGFPLib;
import ValdaTor.FDxSDKPro.SGDeviceInfoParam;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.base.activity.ActivityManager;
import android.base.activity.ActivityParam;
import android.base.activity.BaseActivityAppCompat;
import android.base.constant.Constant;
import android.base.location.GoogleApiLocationClient;
import android.base.util.ApplicationUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;

import com.cyvonor.esales.fp.interfaces.OnFPProcess;
import com.cyvonor.esales.fp.models.FingerprintImage;
import com.cyvonor.esales.fp.utils.ReactiveUtils;
import com.cyvonor.esales.fp.utils.UtilsFPScanner;
import com.cyvonor.esales.fp.utils.WSQHelper;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import sa.com.cyvonor.esales.fp.R;

/**
 * Base activity that connects to a USB fingerprint scanner, captures fingerprint images
 * and keeps track of the device GPS location.
 */
public class FPScannerActivity extends BaseActivityAppCompat implements GoogleApiLocationClient.OnResult {

    private static final String TAG = FPScannerActivity.class.getSimpleName();

    /**
     * The same action string is the PendingIntent action in checkScannerPermission and the action
     * in the receiver's filter, so the permission answer comes back to this activity only while
     * both match.
     */
    public static final String ACTION_BROADCAST_USB_PERMISSION = "sa.com.cyvonor.esales.USB_PERMISSION";

    /**
     * Created anew on every checkScannerPermission call and null before the first one;
     * initScanner, scanFingerprint and closeSgfplib all use whichever instance was created last.
     */
    public JSGFPLib sgfplib;

    /**
     * Filled from the device info in initScanner and 0 until then; their product is the capture
     * buffer size, so scanning before initialization allocates an empty buffer.
     */
    public int imageWidth, imageHeight;

    public String deviceSerial;

    /**
     * Result code of the latest GetImageEx call; any value other than IMAGE_SUCCESS_CODE makes the
     * scan's onNext pass a null bitmap to the listener.
     */
    public long ImageErrorCode;

    /**
     * Replaced with a new buffer on every scanFingerprint call, so it always holds the latest
     * capture, or the latest attempted one.
     */
    public FingerprintImage fingerprintImage;

    /**
     * Copied from fingerprintImage in the scan's onNext; if that read fails, the value from the
     * previous scan is kept.
     */
    public int imageQuality;

    public final int IMAGE_SUCCESS_CODE;

    /**
     * Holds every init and scan subscription so onDestroy can cancel them all together; under
     * RxJava, anything added after it has been unsubscribed is unsubscribed at once.
     */
    public CompositeSubscription subscriptions;
    public boolean reachedTime;

    /**
     * Set to true only when initialization completes, and reset to false on an init or scan error
     * and on any USB attach or detach broadcast.
     */
    public boolean isFpDeviceConnected;
    /**
     * Set only when permission has to be requested, and read when the grant broadcast arrives, so
     * that later initialization notifies the caller of the last request.
     */
    private OnFPProcess pendingPermissionListener;
    public GoogleApiLocationClient mGoogleApiLocationClient;

    public String mBranchLocation;
    UtilsFPScanner mUtilities;

    public FPScannerActivity() {
        IMAGE_SUCCESS_CODE = 0;
        subscriptions = new CompositeSubscription();
        reachedTime = false;
        isFpDeviceConnected = false;
        mBranchLocation = "";
        mUtilities = new UtilsFPScanner();
    }

    public int getImageQuality() {
        return imageQuality;
    }

    /**
     * Handles the permission answer and attach or detach events for this activity. On a grant with
     * a device present, it starts initialization for the listener saved earlier. Denials and
     * grants with no device are only logged.
     */
    public final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "mUsbReceiver = " + action);
            if (ACTION_BROADCAST_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice usbDevice = ((UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE));
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usbDevice != null) {
                            initScannerAsynchronously(pendingPermissionListener);
                        } else {
                            Log.e(TAG, "mUsbReceiver.onReceive() Device is null");
                        }
                    } else
                        Log.e(TAG, "mUsbReceiver.onReceive() permission denied for device " + usbDevice);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action) || UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                // Any attach or detach marks the scanner as not ready; this receiver does not
                // re-initialize, so a caller must run checkScannerPermission again.
                isFpDeviceConnected = false;
            }
        }
    };

    @Override
    protected void initUI() {
        //No implement
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is the location listener, so LOCATION results arrive in onResult below.
        mGoogleApiLocationClient = GoogleApiLocationClient.getInstance(this).setListener(this).setup();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mGoogleApiLocationClient != null) {
            // Passes runtime permission answers on so the location client can go on after the user
            // replies to its own permission request.
            mGoogleApiLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(final View v) {
        //No implement
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The try block lets super.onDestroy run even if a cleanup step throws; each helper also
        // catches and logs its own exceptions.
        try {
            closeSgfplib();
            unsubscribeSubscription();
            stopGoogleLocationClient();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void stopGoogleLocationClient() {
        if (mGoogleApiLocationClient != null) {
            mGoogleApiLocationClient.disconnectGoogleLocationApi();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registers the usb broadcast receiver
     */
    public void registerUsbBroadcast() {
        ApplicationUtils.Log.d("fp -> registerUsbBroadcast()");
        try {
            // A single filter covers the permission answer and both attach and detach, so one
            // receiver sees all three kinds of event.
            final IntentFilter intentFilter = new IntentFilter(ACTION_BROADCAST_USB_PERMISSION);
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            registerReceiver(mUsbReceiver, new IntentFilter(intentFilter));
        } catch (final Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    /**
     * Unregisters the usb broadcast receiver
     */
    public void unregisterUsbBroadcast() {
        ApplicationUtils.Log.d("fp -> unregisterUsbBroadcast()");
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; it
            // is caught and logged, so an unmatched call does no harm.
            unregisterReceiver(mUsbReceiver);
        } catch (final Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    /**
     * Same permission handling as mUsbReceiver, for an intent passed in from outside. The
     * difference is that an attach event also starts a fresh permission check.
     */
    public void usbBroadcastFunc(final Intent intent) {
        final String action = intent.getAction();
        ApplicationUtils.Log.d("mUsbReceiver = " + action);
        if (ACTION_BROADCAST_USB_PERMISSION.equals(action)) {
            synchronized (this) {
                final UsbDevice usbDevice = ((UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE));
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    if (usbDevice != null) {
                        initScannerAsynchronously(pendingPermissionListener);
                    } else {
                        Log.e(TAG, "mUsbReceiver.onReceive() Device is null");
                    }
                } else
                    Log.e(TAG, "mUsbReceiver.onReceive() permission denied for device " + usbDevice);
            }
        } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action) || UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            isFpDeviceConnected = false;
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                // A null listener means that re-checking after an attach only initializes the
                // device; no onPluggedDevice callback is made.
                checkScannerPermission(null);
            }
        }
    }

    /**
     * Free the configured SgfplibObject
     */
    public void closeSgfplib() {
        ApplicationUtils.Log.d("fp -> closeSgfplib()");
        try {
            if (sgfplib != null) {
                // Runs only if a library instance was created by checkScannerPermission.
                sgfplib.CloseDevice();
            }
        } catch (final Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    public void unsubscribeSubscription() {
        ApplicationUtils.Log.d("fp -> unsubscribeSubscription()");
        try {
            // Skips the call when nothing was ever added, so an unused container is left as it is.
            if (subscriptions != null && subscriptions.hasSubscriptions()) {
                subscriptions.unsubscribe();
            }
        } catch (final Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    /**
     * Init and configure sgflib when plugged fp scanner
     */
    public void initScannerAsynchronously(final OnFPProcess listener) {

        // The progress dialog is dismissed in both onCompleted and onError, so it does not stay on
        // screen whatever the init result.
        mUtilities.showProgressDialog(this, "");

        // defer runs initScanner only on subscription and on the scheduler chosen by
        // applySchedulers; an exception thrown inside it reaches onError instead of the caller.
        subscriptions.add(Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                return Observable.just(initScanner());
            }
        }).compose(ReactiveUtils.<Void>applySchedulers()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                // Marks the scanner ready before notifying the listener, so code in
                // onPluggedDevice sees isFpDeviceConnected as true.
                isFpDeviceConnected = true;
                mUtilities.dismissProgressDialog();
                if (listener != null) {
                    listener.onPluggedDevice();
                }
            }

            @Override
            public void onError(Throwable e) {
                mUtilities.dismissProgressDialog();
                UtilsFPScanner.showSnakeBar(FPScannerActivity.this, getString(R.string.errorConnectingToFingerprintScanner));
                isFpDeviceConnected = false;
            }

            @Override
            public void onNext(Void aVoid) {
                return;
            }
        }));
    }

    /**
     * Opens the scanner, reads its image size, sets the template format, writes two device
     * settings and reads the serial number, in that order. It needs sgfplib from
     * checkScannerPermission; the returned Void only feeds Observable.just.
     */
    public Void initScanner() {
        // Open the first device -- Parameter: 0
        if (sgfplib.OpenDevice(0) != 0L) {
            // A nonzero result means the open failed; the exception ends the deferred observable,
            // so onError shows the connection error snackbar.
            throw new IllegalStateException("OpenDevice failed");
        }

        // Get device info that contains image width and height
        final SGDeviceInfoParam deviceInfo = new SGDeviceInfoParam();
        sgfplib.GetDeviceInfo(deviceInfo);
        // These dimensions size each capture buffer and the bitmap built from it.
        imageWidth = deviceInfo.imageWidth;
        imageHeight = deviceInfo.imageHeight;

        // Set template format type (0x0200)
        sgfplib.SetTemplateFormat((short) 512);

        sgfplib.WriteData((byte) 0x05, (byte) 0);
        sgfplib.WriteData((byte) 0x00, (byte) 1);

        final byte[] szSerialNumber = new byte[15];
        sgfplib.ReadSerialNumber(szSerialNumber);
        // String.trim removes characters up to and including space, such as trailing zero bytes
        // left in the 15-byte buffer when the serial is shorter.
        deviceSerial = new String(szSerialNumber).trim();
        return null;
    }

    /**
     * Scan Fingerprint Asynchronously
     */
    public void scanFingerprintAsynchronously(final OnFPProcess listener) {
        // Captures one image in the background, compresses it, turns the raw bytes into a bitmap,
        // and gives that bitmap to listener.onImage. The bitmap is null if the capture returned an
        // error code.
        ApplicationUtils.Log.d("scanFingerprintAsynchronously()");

        mUtilities.showProgressDialog(this, getString(R.string.capturingFingerprint));


        subscriptions.add(Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                // scanFingerprint stores its results in fields, so the next steps read
                // fingerprintImage and ImageErrorCode and not the Void value.
                return Observable.just(scanFingerprint());
            }
        })
                .compose(ReactiveUtils.<Void>applySchedulers())
                .map(new Func1<Void, Bitmap>() {
                    @Override
                    public Bitmap call(Void aVoid) {
                        // Compression runs on the raw bytes before the bitmap is built, and the
                        // later quality read uses the same fingerprintImage.
                        WSQHelper.compress(fingerprintImage, imageWidth, imageHeight);
                        return WSQHelper.toGrayScaleBitmap(fingerprintImage.getRawFingerprint(),
                                imageWidth, imageHeight);
                    }
                })
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {
                        mUtilities.dismissProgressDialog();
                        ApplicationUtils.Log.d("scanFingerprintAsynchronously() -> onCompleted()");
                        return;
                    }

                    @Override
                    public void onError(final Throwable e) {
                        ApplicationUtils.Log.d("scanFingerprintAsynchronously() -> onError()");
                        mUtilities.dismissProgressDialog();
                        UtilsFPScanner.showSnakeBar(FPScannerActivity.this, "" + e.getMessage());
                        isFpDeviceConnected = false;
                        return;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        ApplicationUtils.Log.d("scanFingerprintAsynchronously() -> onNext()");
                        Log.d(TAG, bitmap + " ImageErrorCode: " + ImageErrorCode);
                        // The bitmap is still built for a failed capture; only here is it replaced
                        // with null, so listeners must handle a null image.
                        if (ImageErrorCode != IMAGE_SUCCESS_CODE) {
                            bitmap = null;
                        }

                        // Any exception here, null or otherwise, is logged, and imageQuality keeps
                        // its previous value; the listener is still called.
                        try {
                            imageQuality = fingerprintImage.getQuality();
                        } catch (NullPointerException e) {
                            ApplicationUtils.Log.d("scanFingerprintAsynchronously() -> onNext() -> NullPointerException");
                            e.printStackTrace();
                        } catch (Exception e) {
                            ApplicationUtils.Log.d("scanFingerprintAsynchronously() -> onNext() -> Exception " + e);
                            e.printStackTrace();
                        }

                        if (listener != null) {
                            ApplicationUtils.Log.d("scanFingerprintAsynchronously() -> onNext() -> listener " + bitmap);
                            listener.onImage(bitmap);
                        }
                    }
                }));
    }

    /**
     * Allocates a raw buffer of imageWidth times imageHeight bytes, for example 78000 bytes for a
     * 260 by 300 image, and asks the device to fill it. The return code is kept in ImageErrorCode
     * for the scan's onNext to check.
     */
    public Void scanFingerprint() {
        final int[] rasterBuffer = new int[120000];
        for (int i = 0; i < rasterBuffer.length; i++) {
            rasterBuffer[i] = -7829368;
        }
        fingerprintImage = new FingerprintImage(new byte[imageWidth * imageHeight]);
        ImageErrorCode = sgfplib.GetImageEx(fingerprintImage.getRawFingerprint(), 5000, 100);
        return null;
    }

    /**
     * Check android usb permission and do different action because of each case
     * Ex: To connect with fp if it is granted
     */
    public void checkScannerPermission(final OnFPProcess listener) {
        // A new instance on each call replaces any earlier one without closing it here; the device
        // only becomes usable after initScanner opens it.
        sgfplib = new JSGFPLib((UsbManager) getSystemService(Context.USB_SERVICE));
        Log.i(TAG, "jnisgfplib version: " + sgfplib.Version() + "\n");

        // 255: auto-detect the device, 0: no error
        if (sgfplib.Init(255L) != 0L) {
            UtilsFPScanner.showSnakeBar(FPScannerActivity.this, "" + getString(R.string.deviceNotFound));
        } else {
            // A successful Init with no USB device is reported as an incompatible device, not a
            // missing one.
            final UsbDevice usbDevice = sgfplib.GetUsbDevice();
            if (usbDevice == null) {
                UtilsFPScanner.showSnakeBar(FPScannerActivity.this, "" + getString(R.string.deviceIncompatible));
            } else {
                final boolean hasPermission = sgfplib.GetUsbManager().hasPermission(usbDevice);
                if (!hasPermission) {
                    // Without permission the request is answered asynchronously through
                    // ACTION_BROADCAST_USB_PERMISSION. The listener passed in is kept so a grant
                    // starts initScannerAsynchronously with it and onPluggedDevice is called.
                    pendingPermissionListener = listener;
                    // With request code 0 and flags 0, the broadcast carries the
                    // ACTION_BROADCAST_USB_PERMISSION action, and the platform adds EXTRA_DEVICE
                    // and EXTRA_PERMISSION_GRANTED to it.
                    final PendingIntent mPermissionIntent = PendingIntent.getBroadcast(FPScannerActivity.this, 0, new Intent(ACTION_BROADCAST_USB_PERMISSION), 0);
                    sgfplib.GetUsbManager().requestPermission(usbDevice, mPermissionIntent);
                } else {
                    // If permission is already held, initialization starts at once with the
                    // caller's listener, and pendingPermissionListener is left unchanged.
                    initScannerAsynchronously(listener);
                }
            }
        }
    }

    /********************************************************************
     * Stores the GPS location coordinates in the predefined location variable
     ********************************************************************/

    @Override
    public void onResult(final GoogleApiLocationClient.TASK task, final Object obj) {
        android.base.log.Log.d(TAG, "onResult() - > default = " + obj);
        // Only LOCATION results with a non-null object are used; other task types are logged and
        // ignored.
        switch (task) {
            case LOCATION:
                if (obj != null) {
                    afterGotLocation(obj);
                }
                break;
            default:
                break;
        }
    }

    private void afterGotLocation(Object obj) {
        // Objects that are not a Location are ignored, so Constant.location keeps its last value.
        if (obj instanceof Location) {
            final Location mLocation = (Location) obj;
            if (mLocation != null) {
                // Stored as latitude, a comma, then longitude, for example 24.7 and 46.6 give
                // "24.7,46.6"; getBranchLocation returns this shared value.
                Constant.location = mLocation.getLatitude() + "," + mLocation.getLongitude();
            }
        }
    }


    /**
     * Get branchLocation GPS Latitude and Longitude from the GPS location info.
     */

    public String getBranchLocation() {
        return Constant.location;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Chooses which exit dialog onBackPressed shows; false by default.
     */
    private boolean isCriticalToExit = false;

    public void setIsCriticalToExit(boolean status) {
        isCriticalToExit = status;
    }

    @Override
    public void onBackPressed() {
        String exitMsg;
        final AlertDialog alert;
        // Both branches build a non-cancelable confirm dialog; the critical one adds a warning
        // title and uses a different theme and message.
        if (isCriticalToExit) {
            exitMsg = getString(R.string.exit_dialog_critical_message);
            alert = new AlertDialog.Builder(new ContextThemeWrapper(FPScannerActivity.this, R.style.idDialog))
                    .setTitle(getString(R.string.exit_dialog_warning))
                    .setMessage(exitMsg)
                    .setCancelable(false)
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.exit_dialog_exit, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Exit goes through ActivityManager with a FINISH type and not through
                            // finish(), unlike the home button in onOptionsItemSelected.
                            new ActivityManager.Builder(FPScannerActivity.this, ActivityParam.ActivityType.FINISH).build();
                        }
                    }).show();
            // Context.getColor(int) exists only from API 23, so older devices keep the theme's
            // default button colors.
            if (Build.VERSION.SDK_INT > 22) {
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.grey_primary_dark));
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getColor(R.color.grey_primary_dark));
            }
        } else {
            exitMsg = getString(R.string.exit_dialog_general_message);
            alert = new AlertDialog.Builder(new ContextThemeWrapper(FPScannerActivity.this, R.style.AppTheme))
                    .setMessage(exitMsg)
                    .setCancelable(false)
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.exit_dialog_exit, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            new ActivityManager.Builder(FPScannerActivity.this, ActivityParam.ActivityType.FINISH).build();
                        }
                    }).show();
            if (Build.VERSION.SDK_INT > 22) {
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.grey_primary_dark));
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getColor(R.color.grey_primary_dark));
            }
        }
    }

    /**
     * Plain flag with an accessor pair; the class sets it to false in the constructor and changes
     * it only through setReachedTime.
     */
    public boolean isReachedTime() {
        return reachedTime;
    }

    public void setReachedTime(boolean reachedTime) {
        this.reachedTime = reachedTime;
    }
}
