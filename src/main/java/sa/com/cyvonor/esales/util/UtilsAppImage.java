package sa.com.cyvonor.esales.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.base.crop.CropParam;
import android.base.crop.ImageCropper;
import android.base.util.ApplicationUtils;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;

import java.io.File;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.application.ApplicationApp;

/**
 * Handles Image Crop File related utility class.
 *
 *
 */
public class UtilsAppImage extends UtilsApp {
    private static final String TAG = UtilsAppImage.class.getSimpleName();



    /**
     * Activity Result Function.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child
     *                    activity through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     * @return Returns object.
     */
    public Object activityResultFunc(Activity activity, int requestCode, int resultCode, Intent data,
                                     CropParam cropParam) {
        Object object = null;
        if (resultCode == Activity.RESULT_OK && null != activity) {
            // Codes 100 and 200 come from the picker and camera launched in
            // choseDeviceImageDialog. These handlers start a crop with code 300 or 400, whose
            // result comes back through this same method. Any other code, or a result that is not
            // RESULT_OK, returns null.
            switch (requestCode) {
                /******************************* Crop *******************************/
                case 100:
                    /**
                     * If call from Gallery
                     */
                    object = activityResultGalleryImageFunc(activity, data, cropParam);
                    break;

                case 200:
                    /**
                     * If call from Camera
                     */
                    object = activityResultCameraImageFunc(activity, data, cropParam);
                    break;

                case 300:
                    /**
                     * If call from Gallery Crop
                     */
                    object = activityResultGalleryCropFunc(cropParam);
                    break;

                case 400:
                    /**
                     * If call from Camera Crop
                     */
                    object = activityResultCameraCropFunc(cropParam);
                    break;
            }
        }
        ApplicationUtils.Log.d(TAG + " object = " + object);
        return object;
    }

    /**
     * ActivityResultGalleryImageFunc.
     *
     * @param activity Calling activity reference.
     *                 startActivityForResult().
     * @param data     An Intent, which can return result data to the caller
     *                 (various data can be attached to Intent "extras").
     * @return Returns crop params, or null.
     */
    public Object activityResultGalleryImageFunc(Activity activity, Intent data, CropParam cropParam) {
        DisplayMetrics pDisplayMetrics = getDimens(activity);
        /**
         * If call from Gallery
         * */
        Uri sourceUri = data.getData();
        // The picked content Uri is cropped only when it resolves to a non-empty file path.
        // Otherwise null is returned and no crop starts.
        String source = ApplicationUtils.File.getPath(activity, sourceUri);
        if (!ApplicationUtils.Validator.isEmptyOrNull(source)) {
            // The crop result goes to the shared static crop file, and the cropper's request code
            // is 300. That ties this result to activityResultGalleryCropFunc.
            cropParam = new ImageCropper.Cropper(activity, sourceUri,
                    Uri.fromFile(ApplicationUtils.File.getStaticCropImageFile(activity, null)))
                    .setRequestCode(300)
                    .setAspectRatio(0, 0)
                    .setSize(pDisplayMetrics.widthPixels, pDisplayMetrics.heightPixels)
                    .crop();
        } else {
            cropParam = null;
        }
        return cropParam;
    }

    /**
     * ActivityResultCameraImageFunc.
     *
     * @param activity Calling activity reference.
     * @param data     An Intent, which can return result data to the caller
     *                 (various data can be attached to Intent "extras").
     * @return Returns crop params, or null.
     */
    public Object activityResultCameraImageFunc(Activity activity, Intent data, CropParam cropParam) {
        DisplayMetrics pDisplayMetrics = getDimens(activity);
        /***
         * If call from Camera
         */
        String source = ApplicationUtils.File.getStaticFile(activity, "").toString();
        if (!ApplicationUtils.Validator.isEmptyOrNull(source)) {
            // The source is turned into a file Uri for the cropper. The FileProvider content Uri
            // was only needed to hand the file to the camera app.
            Uri sourceUri = Uri.parse("file://" + source);

            // Uses request code 400 so the crop result is sent to activityResultCameraCropFunc.
            cropParam = new ImageCropper.Cropper(activity, sourceUri, Uri
                    .fromFile(ApplicationUtils.File.getStaticCropImageFile(activity, null)))
                    .setRequestCode(400)
                    .setAspectRatio(0, 0)
                    .setSize(pDisplayMetrics.widthPixels, pDisplayMetrics.heightPixels)
                    .crop();
        } else {
            cropParam = null;
        }
        return cropParam;
    }


    /**
     * ActivityResultGalleryCrop.
     *
     * @param cropParam Crop Params
     * @return Returns Uri.
     */
    public Object activityResultGalleryCropFunc(CropParam cropParam) {
        /**
         * If call from Gallery Crop
         * */
        return (cropParam != null) ? cropParam.descUri : null;
    }

    /**
     * ActivityResultCameraCrop.
     *
     * @param cropParam Crop Params
     * @return Returns Uri.
     */
    public Object activityResultCameraCropFunc(CropParam cropParam) {
        /**
         * If call from Camera Crop
         * */
        return (cropParam != null) ? cropParam.descUri : null;
    }

    private DisplayMetrics getDimens(Activity activity) {
        DisplayMetrics pDisplayMetrics = null;
        if (null != activity) {
            try {
                // Prefers the dimensions cached by the application class. If that cast or call
                // throws, it falls back to the resource display metrics. A null activity yields
                // null.
                pDisplayMetrics = ((ApplicationApp) activity.getApplication()).getDimension();
            } catch (Exception e) {
                ApplicationUtils.Log.e(e.getMessage() + e);
                pDisplayMetrics = activity.getResources().getDisplayMetrics();
            }
        }
        return pDisplayMetrics;
    }

    /********* HELPER METHOD **********************/

    /**
     * Shows a dialog for the option of selecting an image either from
     * camera or gallery
     *
     * @param activity Calling activity.
     */
    public void choseDeviceImageDialog(final Activity activity) {
        // Uses the negative button for camera (code 200) and the positive button for gallery (code
        // 100). These codes must match the cases in activityResultFunc.
        AlertDialog alert = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                R.style.idDialog))
                .setMessage(activity.getResources().getString(R.string.please_select))
                .setNegativeButton(activity.getResources().getString(R.string.camera),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                cameraCall(activity, 200);
                            }
                        })
                .setPositiveButton(activity.getResources().getString(R.string.gallery),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                galleryCall(activity, 100);
                            }
                        }).show();
        // Button colours are set only on API levels above 22. Buttons are available only after
        // show(), so this must run after the dialog is shown.
        if (Build.VERSION.SDK_INT > 22) {
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                    ContextCompat.getColor(activity, R.color.grey_primary_dark));
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                    ContextCompat.getColor(activity, R.color.grey_primary_dark));
        }
    }

    /**
     * Starts the camera intent.
     */
    public final void cameraCall(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File output = ApplicationUtils.File.getStaticFile(activity, "");
        // This authority string must match the FileProvider authority declared for the app, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity,
                "sa.com.cyvonor.esales.provider", output);
        // The camera writes the full-size image to this Uri, which activityResultCameraImageFunc
        // later reads back as a file path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the gallery to pick an image.
     */
    public final void galleryCall(Activity context, int requestCode) {
        Intent intent = new Intent();
        // Any image MIME type is accepted. The result Uri comes back in data.getData() under
        // request code 100.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        context.startActivityForResult(intent, requestCode);
    }


}
