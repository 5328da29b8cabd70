/*
 * Lets the user attach an ID document image. Tapping the upload button or the image layout checks
 * the storage and camera permissions: the device image chooser opens if all are granted, otherwise
 * they are requested and the chooser opens from the permission callback. Activity results with
 * codes 100 or 200 hold an intermediate CropParam. Results with codes 300 or 400 give the cropped
 * image Uri, whose file path is stored in mDocumentFilePath and whose image is shown with a cross
 * icon. Tapping the cross clears the path and resets the views.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_store_wizard;

import android.Manifest;
import android.app.Activity;
import android.base.crop.CropParam;
import android.base.image.ImageParam;
import android.base.image.ImageUtil;
import android.base.locale.LocaleUpdate;
import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.base.EsalesBaseFragment;
import sa.com.cyvonor.esales.util.UtilsApp;
import sa.com.cyvonor.esales.util.UtilsAppImage;

public class MyStcStoreUploadIdFragment extends EsalesBaseFragment implements View.OnClickListener {

    @Bind(R.id.mystc_store_upload_id_root_layout)
    RelativeLayout mDocumentRootLayout;

    @Bind(R.id.mystc_store_upload_id_default_image)
    BaseImageView mDocumentImageView;

    @Bind(R.id.mystc_store_upload_id_cross_image)
    BaseImageView mDocumentCrossImageView;

    @Bind(R.id.mystc_store_upload_id_image_layout)
    FrameLayout mDocumentImageLayout;

    @Bind(R.id.mystc_store_upload_id_header_text)
    BaseTextView mDocumentImageHeaderTextView;

    @Bind(R.id.mystc_store_upload_id_upload_button)
    BaseTextView mDocumentAddTextView;

    /**
     * Shows the chooser and turns activity results into either a CropParam or a Uri.
     */
    private UtilsAppImage mUtilities = new UtilsAppImage();

    /**
     * Carried between activity results: results 100 and 200 store it, and results 300 and 400 pass
     * it back in.
     */
    private CropParam mCropParam;

    /**
     * Null means no document is attached. It is overwritten with whatever path the Uri resolves to
     * before that path is checked for emptiness.
     */
    String mDocumentFilePath = null;

    public static MyStcStoreUploadIdFragment init() {
        return new MyStcStoreUploadIdFragment();
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.my_stc_store_upload_id_fragment_view,null);
            ButterKnife.bind(this, mView);
        }
        // Runs on every initUI call. setOnClickListener replaces the previous listener, so
        // repeated calls do not stack listeners.
        addClickListener();
        return mView;
    }

    private void addClickListener(){
        mDocumentCrossImageView.setOnClickListener(this);
        mDocumentImageView.setOnClickListener(this);
        mDocumentAddTextView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mystc_store_upload_id_cross_image:
                mDocumentFilePath = null;
                resetDocumentViews();
                break;
            // The image layout and the upload button share one path. When the permissions are
            // missing, onRequestPermissionsResult opens the chooser once they are granted.
            case R.id.mystc_store_upload_id_image_layout:
            case R.id.mystc_store_upload_id_upload_button:
                if (isPermissionVerified())
                    mUtilities.choseDeviceImageDialog(getActivity());
                else
                    verifyPermission();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new LocaleUpdate(getActivity(), UtilsApp.getUserLanguageCode(getActivity()));
        switch (requestCode) {
            // A result that is not a CropParam, such as null, leaves the previous mCropParam in
            // place.
            case 100:
            case 200:
                Object resultImage = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
                if (resultImage != null && resultImage instanceof CropParam)
                    mCropParam = (CropParam) resultImage;

                break;

            case 300:
            case 400:
                Object resultObj = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
                afterCropImageFunc(resultObj);
                break;

            // This request code also clears the document, the same way a tap on the cross image
            // does.
            case R.id.number_verification_view_cross_img:
                mDocumentFilePath = null;
                resetDocumentViews();
                break;
        }
    }

    /**
     * Resets only the views; callers clear mDocumentFilePath themselves.
     */
    public void resetDocumentViews() {
        mDocumentCrossImageView.setVisibility(View.GONE);
        mDocumentImageView.setImageResource(R.drawable.ic_image_file_default);
    }

    /**
     * Only a Uri result is used, and the image is shown only when its resolved path is non-empty.
     * Exceptions are logged and swallowed, so a failed pick leaves the displayed image unchanged.
     */
    private void afterCropImageFunc(Object resultObj) {

        try {
            if (resultObj != null && resultObj instanceof Uri) {
                mDocumentFilePath = ApplicationUtils.File.getPath(getActivity(), (Uri) resultObj);
                if (!ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath)) {
                    setDocumentImage(getActivity(), (Uri) resultObj);
                }
            }
        } catch (Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    public void setDocumentImage(Activity activity, Uri imageUri) {
        // Loads from the Uri string with caching disabled, so a new file at the same Uri is
        // reloaded. The default drawable serves as both placeholders.
        new ImageUtil.Builder(activity, "" + imageUri)
                .into(mDocumentImageView)
                .setImageType(ImageParam.ImageType.URI)
                .disableCache()
                .thumbnail(R.drawable.ic_image_file_default, R.drawable.ic_image_file_default)
                .build();
        // Showing the cross lets the user clear the attached document.
        mDocumentCrossImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Checks all three permissions against the fixed package name and returns true only when every
     * one is granted. For example, with read and write granted but camera denied, it returns
     * false.
     */
    private boolean isPermissionVerified() {
        PackageManager pm = getActivity().getPackageManager();
        int hasPerm1 = pm.checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                "sa.com.cyvonor.esales");
        int hasPerm2 = pm.checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "sa.com.cyvonor.esales");
        int hasPerm3 = pm.checkPermission(
                Manifest.permission.CAMERA,
                "sa.com.cyvonor.esales");

        boolean readExternalPermission = false;
        boolean writeExternalPermission = false;
        boolean cameraPemission = false;

        if (hasPerm1 == PackageManager.PERMISSION_GRANTED)
            readExternalPermission = true;

        if (hasPerm2 == PackageManager.PERMISSION_GRANTED)
            writeExternalPermission = true;

        if (hasPerm3 == PackageManager.PERMISSION_GRANTED)
            cameraPemission = true;

        if (readExternalPermission && writeExternalPermission && cameraPemission)
            return true;
        else
            return false;

    }

    private void verifyPermission() {
        String perms[] = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        // This code arrives in onRequestPermissionsResult, which is a separate channel from the
        // activity-result code 200.
        int permsRequestCode = 200;
        requestPermissions(perms, permsRequestCode);
    }


    /**
     * Ignores the request code and grant array and re-checks all three permissions through the
     * package manager. The chooser opens only when all are now granted; if any is still denied,
     * nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (isPermissionVerified())
            mUtilities.choseDeviceImageDialog(getActivity());

    }
}
