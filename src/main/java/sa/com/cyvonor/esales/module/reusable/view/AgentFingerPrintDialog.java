/*
 * Shows a non-cancelable dialog that captures an agent's fingerprint from a USB scanner, sends it
 * to a server for matching and reports the result to a registered callback. A scan tap scans at
 * once if an earlier open succeeded. Otherwise it checks USB permission and opens the device in
 * the background, and onPluggedDevice then starts the capture. A capture fills fingerprintImage on
 * a background scheduler, compresses it and turns it into a bitmap, which onImage shows with a
 * quality verdict. Validate posts the compressed image, the cached agent details and the device
 * serial, and the reply handlers either keep a token for the next try or close the dialog.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import ValdaTor.FDxSDKPro.JSGFPLib;
import ValdaTor.FDxSDKPro.SGDeviceInfoParam;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.PendingIntent;
import android.base.http.WebConnect;
import android.base.http.WebHandler;
import android.base.log.Log;
import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseSpinner;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cyvonor.esales.fp.FPScannerActivity;
import com.cyvonor.esales.fp.interfaces.OnFPProcess;
import com.cyvonor.esales.fp.models.FingerprintImage;
import com.cyvonor.esales.fp.utils.ReactiveUtils;
import com.cyvonor.esales.fp.utils.UtilsFPScanner;
import com.cyvonor.esales.fp.utils.WSQHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.EnumUtils;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.http.WebApi;
import sa.com.cyvonor.esales.http.WebController;
import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.http.error.ErrorCode;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.model.AgentFingerPrintValidationModel;
import sa.com.cyvonor.esales.util.UtilsAppImage;

/**
 * The dialog is its own click, spinner, scanner-process and web listener, so every result comes
 * back to this one instance. setCallback must be called before the dialog is shown, because
 * cancel, a TRUE match and error ESFPENP all call callback without a null check.
 */
public class AgentFingerPrintDialog extends DialogFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, OnFPProcess, WebHandler.OnWebCallback {
    private static final String TAG = AgentFingerPrintDialog.class.getSimpleName();
    /**
     * ImageErrorCode is compared with this value after each capture. Any other value drops the
     * bitmap and marks the scanner as disconnected.
     */
    public final int IMAGE_SUCCESS_CODE = 0;
    /**
     * This is the action of the PendingIntent passed to requestPermission, so the system's answer
     * arrives as a broadcast with this action.
     */
    public static final String ACTION_BROADCAST_USB_PERMISSION = "sa.com.cyvonor.esales.USB_PERMISSION";
    public Dialog dialog;
    public BaseTextView validate;
    public BaseTextView cancel;
    /**
     * Holds the latest capture. scanFingerprint creates it, and the compression step, onNext and
     * validateAgentFingerPrint read it. Validate refuses to send while it is null.
     */
    public FingerprintImage fingerprintImage;
    /**
     * checkScannerPermission creates a new instance each time after closing the old device, and
     * onDestroy closes it.
     */
    public JSGFPLib sgfplib;
    /**
     * These are read from the device info in initScanner and used to size the capture buffer and
     * decode the bitmap. Both stay 0 until a scanner has been opened.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * The trimmed serial is read when the device opens and sent in each validation request. It is
     * null if no device has been opened.
     */
    public String deviceSerial;
    public BaseImageView fingerprint_link_view_finger_img;
    public BaseButton fingerprint_link_view_finger_scan_txt;
    public BaseTextView fingerprint_link_view_scan_quality_message;
    /**
     * Holds the result code of the last GetImageEx call. It is written on the background scheduler
     * and read in onNext.
     */
    public long ImageErrorCode;
    /**
     * Set from the capture in onNext. If reading it throws, the previous value stays and drives
     * the quality message.
     */
    public int imageQuality;
    /**
     * Holds the open and capture subscriptions so onDestroy can cancel pending work.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();
    // To check whether we are connected to the device?
    public boolean isFpDeviceConnected = false;
    private AgentFingerPrintCallback callback;

    /**
     * The selected position plus one is sent as fingerIndex, so the first entry maps to 1.
     */
    BaseSpinner mFingerIndexSpinner;
    UtilsFPScanner mUtilities = new UtilsFPScanner();
    private Bitmap mFingerImageBitmap;
    private UtilsAppImage mUtilitiess = new UtilsAppImage();
    /**
     * Empty until a reply with a FALSE match flag supplies a token. It is sent back on the next
     * validation and cleared by error ESFP02.
     */
    private String token = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated without attaching it, because the DialogFragment attaches the
        // returned view itself.
        View v = inflater.inflate(R.layout.agent_finger_print_dialog, container, false);
        getDialog().setTitle("Simple Dialog");
        getDialog().setCancelable(false);
        validate = (BaseTextView) v.findViewById(R.id.btn_validate);
        cancel = (BaseTextView) v.findViewById(R.id.btn_cancel);
        // Both the dialog and the fragment are made non-cancelable, so back presses and outside
        // taps do nothing. Only cancel, a TRUE match or error ESFPENP close it.
        setCancelable(false);
        mFingerIndexSpinner = (BaseSpinner) v.findViewById(R.id.fingerprint_link_view_finger_index_spinner);
        fingerprint_link_view_finger_img = (BaseImageView) v.findViewById(R.id.fingerprint_link_view_finger_img);
        fingerprint_link_view_scan_quality_message = (BaseTextView) v.findViewById(R.id.fingerprint_link_view_scan_quality_message);
        fingerprint_link_view_finger_scan_txt = (BaseButton) v.findViewById(R.id.fingerprint_link_view_finger_scan_txt);

        validate.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // The image and the scan button share one handler, and onClick routes them by id.
        fingerprint_link_view_finger_img.setOnClickListener(this);
        fingerprint_link_view_finger_scan_txt.setOnClickListener(this);
        return v;
    }

    public void setCallback(AgentFingerPrintCallback context) {
        callback = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fingerprint_link_view_finger_img:
            case R.id.fingerprint_link_view_finger_scan_txt:
                scanFingerPrintOnButtonClick();
                break;
            case R.id.btn_cancel:
                callback.onValidated(false);
                dismiss();
                break;
            case R.id.btn_validate:
                // A capture with a nonzero error code still leaves fingerprintImage set, because
                // scanFingerprint creates it before reading the device.
                if (fingerprintImage != null) {
                    validateAgentFingerPrint();
                } else {
                    Toast.makeText(getActivity(), R.string.error_finger_image, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void scanFingerPrintOnButtonClick() {
        // Scanning runs only inside FPScannerActivity. validateAgentFingerPrint also casts the
        // host activity to that type.
        if (getActivity() instanceof FPScannerActivity) {
            //If scanner is previously detected and it has not been unplugged
            if (isFpDeviceConnected) {
                Log.d(TAG, "in if");
                scanFingerprintAsynchronously(this);
            } else {
                Log.d(TAG, "in else");
                // Validate whether scanner exists or not... if yes then
                // execute callback method
                checkScannerPermission(this);
            }
        } else {
            Log.d(TAG, "activity not detected to scan finger " + getActivity());
        }
    }

    /**
     * Each call starts over: it closes any open device, creates a new library handle and
     * initialises it, and only shows a toast if init fails or no USB device is found. Without
     * permission it only asks the system and returns. A later tap repeats the check and, once
     * permission has been granted, opens the device.
     */
    public void checkScannerPermission(final OnFPProcess listener) {
        // Validate that device exists
        closeScanner();
        sgfplib = new JSGFPLib((UsbManager) getActivity().getSystemService(Context.USB_SERVICE));
        android.util.Log.i(TAG, "jnisgfplib version: " + sgfplib.Version() + "\n");

        // Any nonzero result from Init is treated as no device found.
        if (sgfplib.Init(255L) != 0L) {
            Toast.makeText(getActivity(), getString(R.string.deviceNotFound), Toast.LENGTH_LONG).show();
        } else {
            UsbDevice usbDevice = sgfplib.GetUsbDevice();
            if (usbDevice == null) {
                Toast.makeText(getActivity(), getString(R.string.deviceIncompatible), Toast.LENGTH_LONG).show();
            } else {
                boolean hasPermission = sgfplib.GetUsbManager().hasPermission(usbDevice);
                if (!hasPermission) {
                    PendingIntent mPermissionIntent = PendingIntent.getBroadcast(getActivity(), 0, new Intent(
                            ACTION_BROADCAST_USB_PERMISSION), 0);
                    sgfplib.GetUsbManager().requestPermission(usbDevice, mPermissionIntent);
                } else {
                    // When called from a scan tap, listener is the dialog itself, so a successful
                    // open leads straight into a capture through onPluggedDevice.
                    initScannerAsynchronously(listener);
                }
            }
        }
    }

    /**
     * Shows a progress dialog and runs initScanner on the schedulers from applySchedulers. On
     * completion it sets isFpDeviceConnected and calls listener.onPluggedDevice. An exception from
     * initScanner reaches onError, which shows a toast and clears the flag.
     */
    public void initScannerAsynchronously(final OnFPProcess listener) {
        mUtilities.showProgressDialog(getActivity(), "");
        // defer is needed, because Observable.just(initScanner()) alone would open the device at
        // once on the calling thread.
        subscriptions.add(Observable.defer(() -> Observable.just(initScanner()))
                .compose(ReactiveUtils.applySchedulers())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        isFpDeviceConnected = true;
                        mUtilities.dismissProgressDialog();
                        if (listener != null) {
                            listener.onPluggedDevice();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mUtilities.dismissProgressDialog();
                        Toast.makeText(getActivity(), getString(R.string.errorConnectingToFingerprintScanner),
                                Toast.LENGTH_LONG).show();
                        isFpDeviceConnected = false;
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                }));
    }

    /**
     * Opens device 0 and throws if that fails, so the Rx chain reports an error. Then it reads the
     * image size, sets the template format, writes two device settings and reads the serial. It
     * returns a null Void only so the call can be wrapped in Observable.just.
     */
    public Void initScanner() {
        if (sgfplib.OpenDevice(0) != 0L) {
            throw new IllegalStateException("OpenDevice failed");
        }
        SGDeviceInfoParam deviceInfo = new SGDeviceInfoParam();
        sgfplib.GetDeviceInfo(deviceInfo);
        imageWidth = deviceInfo.imageWidth;
        imageHeight = deviceInfo.imageHeight;
        sgfplib.SetTemplateFormat((short) 512);
        sgfplib.WriteData((byte) 5,
                (byte) 0);
        sgfplib.WriteData((byte) 0,
                (byte) 1);
        byte[] szSerialNumber = new byte[15];
        sgfplib.ReadSerialNumber(szSerialNumber);
        // trim also strips trailing NUL bytes from the 15-byte buffer, because it removes every
        // character up to and including space.
        deviceSerial = new String(szSerialNumber);
        deviceSerial = deviceSerial.trim();
        return null;
    }

    /**
     * Runs scanFingerprint through defer and applySchedulers. In map it compresses
     * fingerprintImage with WSQHelper and builds a grayscale bitmap of imageWidth by imageHeight.
     * onNext nulls the bitmap if the capture's error code is nonzero, reads the quality and hands
     * the bitmap to listener.onImage. onError shows the exception message and clears
     * isFpDeviceConnected.
     */
    public void scanFingerprintAsynchronously(final OnFPProcess listener) {
        ApplicationUtils.Log.d("scanFingerprintAsynchronously()");
        mUtilities.showProgressDialog(getActivity(), getActivity().getString(R.string.capturingFingerprint));
        subscriptions.add(Observable.defer(() -> Observable.just(scanFingerprint())).compose(ReactiveUtils.applySchedulers())
                .map(someNullValue -> {
                    // The compressed result is kept inside fingerprintImage, where
                    // validateAgentFingerPrint reads it through getCompressedFingerprint. This
                    // step runs even for a failed capture, because the error code is checked only
                    // later, in onNext.
                    WSQHelper.compress(fingerprintImage, imageWidth, imageHeight);
                    Bitmap bitmap = WSQHelper.toGrayScaleBitmap(fingerprintImage.getRawFingerprint(), imageWidth, imageHeight);
                    return bitmap;
                })
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {
                        mUtilities.dismissProgressDialog();
                        ApplicationUtils.Log.d("scanFingerprintAsynchronously() -> onCompleted()");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ApplicationUtils.Log.d("scanFingerprintAsynchronously() -> onError()");
                        mUtilities.dismissProgressDialog();
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                        isFpDeviceConnected = false;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        ApplicationUtils.Log.d("scanFingerprintAsynchronously() -> onNext()");
                        android.util.Log.d(TAG, bitmap + " ImageErrorCode: " + ImageErrorCode);
                        // Example: a nonzero code makes the bitmap null, so onImage resets the
                        // view and shows a toast. Because the flag is cleared, the next tap goes
                        // through checkScannerPermission and reopens the device.
                        if (ImageErrorCode != IMAGE_SUCCESS_CODE) {
                            bitmap = null;
                            isFpDeviceConnected = false;
                        }

                        // A failure to read the quality is only logged, and the bitmap is still
                        // passed on.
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
     * Replaces fingerprintImage with a zeroed buffer of imageWidth times imageHeight bytes and
     * lets GetImageEx fill it, using the two fixed arguments shown. The result code goes to
     * ImageErrorCode. Because the old object is replaced first, an earlier good image is lost even
     * if this capture fails.
     */
    public Void scanFingerprint() {
        int[] grayBuffer = new int[480000 / 4];
        for (int i = 0; i < grayBuffer.length; ++i) {
            grayBuffer[i] = 0xFF888888;
        }
        fingerprintImage = new FingerprintImage(new byte[imageWidth * imageHeight]);
        ImageErrorCode = sgfplib.GetImageEx(fingerprintImage.getRawFingerprint(), 5000, 100);
        return null;
    }

    /**
     * The finger index is read straight from the spinner at validation, so nothing happens on
     * selection.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPluggedDevice() {
        scanFingerprintAsynchronously(this);
    }

    @Override
    public void onImage(Bitmap bitmap) {
        if (bitmap != null && fingerprint_link_view_finger_img != null) {
            fingerprint_link_view_finger_img.setImageBitmap(bitmap);
            mFingerImageBitmap = bitmap;
            ApplicationUtils.Log.i("bitmap :" + bitmap.getByteCount() + "bitmap :" + bitmap.toString());
            ApplicationUtils.Log.i("bitmap Raw :" + imageQuality);
            // Displaying finger print quality
            if (getActivity() instanceof FPScannerActivity) {
                if (mUtilitiess.isImageQualityValid(getActivity(), imageQuality)) {
                    fingerprint_link_view_scan_quality_message.setText(getString(R.string.finger_quality_accepted));
                    fingerprint_link_view_scan_quality_message.setTextColor(ContextCompat
                            .getColor(getActivity(),R.color.fp_quality_accepted));
                } else {
                    fingerprint_link_view_scan_quality_message.setText(getString(R.string.finger_quality_rejected));
                    fingerprint_link_view_scan_quality_message.setTextColor(ContextCompat
                            .getColor(getActivity(),R.color.fp_quality_rejected));
                }
            } else {
                fingerprint_link_view_scan_quality_message.setText(getString(R.string.finger_quality_rejected));
                fingerprint_link_view_scan_quality_message.setTextColor(ContextCompat
                        .getColor(getActivity(),R.color.fp_quality_rejected));
            }
            fingerprint_link_view_scan_quality_message.setVisibility(View.VISIBLE);
        } else {
            resetFPImage(false);
            Toast.makeText(getActivity(), getString(R.string.fingerprint_not_detected), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * onImage calls this with false, so the finger index is kept, while true moves the spinner
     * back to its first entry. fingerprintImage is not cleared, so validate can still send the
     * last capture.
     */
    public void resetFPImage(boolean resetFingerIndex) {
        if (resetFingerIndex) {
            mFingerIndexSpinner.setSelection(0);
        }

        if (fingerprint_link_view_finger_img != null) {
            fingerprint_link_view_finger_img.setImageResource(R.drawable.ic_fingerprint_default);
            mFingerImageBitmap = null;
            fingerprint_link_view_scan_quality_message.setText("");
            fingerprint_link_view_scan_quality_message.setVisibility(View.GONE);
        }

    }

    /**
     * Builds an ordered map of request fields and posts it to the agentFingerPrintValidation
     * endpoint with the authorization header and task id 62. The reply arrives in onSuccess or
     * onError. Cached agent fields are used only when the national ID is non-empty. Otherwise
     * idNumber, region and agentAccessHours are sent as empty strings.
     */
    public void validateAgentFingerPrint() {
        Map<String, Object> requestMap = new LinkedHashMap<>();
        String fingerImageBase64 = "";
        if (fingerprintImage != null) {
            fingerImageBase64 = fingerprintImage.getCompressedFingerprint();
        }
        AgentDetailModel agentDataModel = getAgentDetail();
        String agentIdNumber = "";
        String region = "";
        String hours = "";

        if (agentDataModel != null && !ApplicationUtils.Validator.isEmptyOrNull(agentDataModel.getNationalId())) {
            agentIdNumber = agentDataModel.getNationalId();
            region = agentDataModel.getRegion();
            hours = agentDataModel.getAgentAccessHours();
        }

        // A null or empty token is sent as "", so the field is always present.
        requestMap.put("token", ApplicationUtils.Validator.isEmptyOrNull(token) ? "" : token);
        requestMap.put("deviceSerial", deviceSerial);
        requestMap.put("idNumber", agentIdNumber);
        requestMap.put("fingerprintImage", fingerImageBase64);
        // Example: the second spinner entry, position 1, is sent as "2".
        requestMap.put("fingerIndex", "" + (mFingerIndexSpinner.getSelectedItemPosition() + 1));
        // This cast requires the host activity to be an FPScannerActivity.
        requestMap.put("branchAddress", ((FPScannerActivity) getActivity()).getBranchLocation());
        requestMap.put("agentAccessHours", hours);
        requestMap.put("region", region);
        WebConnect.Builder builder = new WebConnect.Builder(getActivity(), "public/agentFingerPrintValidation")
                .showDialog(true)
                .taskId(62)
                .requestParam(requestMap)
                .headerParam(WebController.getAuthorizationHeader(getActivity()))
                .callback(this, AgentFingerPrintValidationModel.class, WebErrorModel.class);
        WebController.apiCall(WebApi.AGENT_FINGER_PRINT_VALIDATION, builder.getApiClient());
    }

    @Override
    public <T> void onSuccess(@Nullable T object, String response, int taskId, int statusCode) {
        if (object instanceof AgentFingerPrintValidationModel && getActivity() != null) {
            AgentFingerPrintValidationModel model = (AgentFingerPrintValidationModel) object;
            if (model.getMatchFlag().equals("FALSE")) {
                token = model.getToken();
            } else if (model.getMatchFlag().equals("TRUE")) {
                callback.onValidated(true);
                dismiss();
            }
        }
    }

    @Override
    public <T> void onError(@Nullable T object, String error, int taskId, int statusCode) {
        linkFingerPrintWebCallErrorResponse(object);
    }

    /**
     * Only the first error code counts, and only if it names an ErrorCode constant, so unknown
     * codes are ignored. ESFP02 clears the token so the next request is sent without one, and
     * ESFPENP reports failure and closes the dialog. With no errors, a FALSE match flag with a
     * non-empty token stores that token, as the success path does.
     */
    private void linkFingerPrintWebCallErrorResponse(Object dataModel) {
        if (dataModel instanceof WebErrorModel) {
            WebErrorModel errorModel = ((WebErrorModel) dataModel);
            if (errorModel.getErrors().size() > 0) {
                if (EnumUtils.isValidEnum(ErrorCode.class, errorModel.getErrors().get(0).getCode())) {
                    switch (ErrorCode.valueOf(errorModel.getErrors().get(0).getCode())) {
                        case ESFP02:
                            token = "";
                            break;
                        case ESFPENP:
                            callback.onValidated(false);
                            dismiss();
                            break;
                    }
                }
            } else if (errorModel.getMatchFlag().equalsIgnoreCase("FALSE") && !ApplicationUtils.Validator.isEmptyOrNull(((WebErrorModel) dataModel).getToken())) {
                token = ((WebErrorModel) dataModel).getToken();
            }
        }
    }

    /**
     * Reads the agent data from the app cache on each call. It may return null, which
     * validateAgentFingerPrint handles.
     */
    public AgentDetailModel getAgentDetail() {
        return new WebUtils().getAgentDetailFromCache(getActivity());
    }

    @Override
    public void onDestroy() {
        // Subscriptions are cleared before the device is closed, so a pending open or capture
        // callback no longer runs once the scanner is shut.
        subscriptions.clear();
        closeScanner();
        super.onDestroy();
    }

    /**
     * Only closes the device and keeps the sgfplib reference. The next open replaces that
     * reference with a new instance anyway.
     */
    private void closeScanner() {
        if (sgfplib != null) {
            sgfplib.CloseDevice();
        }
    }

}
