/*
 * Collects a customer's ID document image, a drawn signature and, for non-Saudi ID types, a
 * nationality, then hands them to the wizard activity and moves to step 3. initUI inflates and
 * binds the layout once, reads the order from the activity, loads nationalities and adds a drawing
 * view. Submit starts disabled, and the first stroke enables it. Tapping the ID value checks
 * storage and camera permissions, then opens an image chooser whose crop result sets
 * mDocumentFilePath. validate saves the signature, requires both file paths, and saveData pushes
 * nationality, language and both paths to the activity.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_store_wizard;

import android.Manifest;
import android.app.Activity;
import android.base.crop.CropParam;
import android.base.locale.LocaleUpdate;
import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseSpinner;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.base.EsalesBaseFragment;
import sa.com.cyvonor.esales.model.NationalitiesListModel;
import sa.com.cyvonor.esales.model.NationalitiesListModel.ContentClass;
import sa.com.cyvonor.esales.model.mystc.MyStcOrder;
import sa.com.cyvonor.esales.module.adapter.NationalitySpinnerAdapter;
import sa.com.cyvonor.esales.module.interfaces.OnDrawListener;
import sa.com.cyvonor.esales.util.CustomScrollView;
import sa.com.cyvonor.esales.module.reusable.view.DrawingView;
import sa.com.cyvonor.esales.util.UtilsApp;
import sa.com.cyvonor.esales.util.UtilsAppImage;

public class MyStcStoreCustomerSignature extends EsalesBaseFragment implements View.OnClickListener, OnDrawListener, View.OnTouchListener, android.widget.AdapterView.OnItemSelectedListener
{
    @Bind(R.id.mystc_store_customer_signature_view)
    LinearLayout mSignatureView;
    /**
     * Crop state returned by the selection results (100/200) and passed back into the handling of
     * the crop results (300/400).
     */
    private CropParam mCropParam;
    @Bind(R.id.mystc_store_customer_signature_clear_button)
    ImageView clearButton;
    @Bind(R.id.mystc_store_customer_signature_submit_button)
    BaseButton submitButton;
    @Bind(R.id.my_stc_store_customer_id_value)
    BaseTextView customerIdButton;
    @Bind(R.id.my_stc_store_file_name_card)
    CardView fileCardView;
    @Bind(R.id.my_stc_store_file_name)
    BaseTextView fileNameText;
    @Bind(R.id.my_stc_store_delete_file)
    ImageView crossImage;
    @Bind(R.id.my_stc_store_scrol_view)
    CustomScrollView scrolView;
    @Bind(R.id.my_stc_store_nationality_text)
    BaseTextView mNationalityText;
    @Bind(R.id.my_stc_store_nationality_spinner)
    BaseSpinner mNationalitySpinner;
    NationalitySpinnerAdapter adapter;
    /**
     * Null means no ID image; it is set only from a crop result and cleared by the delete icon,
     * and validate refuses to proceed while it is null.
     */
    String mDocumentFilePath = null;
    private UtilsAppImage mUtilities = new UtilsAppImage();
    private DrawingView signatureView;
    /**
     * Saved signature file path: set by submitButtonClick, reset to null by the clear button.
     */
    private String filePath = null;
    private MyStcOrder order;
    /**
     * Filled from the cache in getNationalityList or later by onSuccess; setNationalityAdapter
     * sorts this same list in place.
     */
    private List<ContentClass> mNICNationalitiesList = new ArrayList<>();
    private ContentClass selectedNationality;

    public static MyStcStoreCustomerSignature init()
    {
        return new MyStcStoreCustomerSignature();
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container)
    {
        ((MyStcStoreWizardActivity)getActivity()).mToolBar.setTitle(R.string.my_stc_store_customer_information_title);
        // A retained view is returned as-is, so binding, the nationality load and listener setup
        // run only once per fragment instance.
        if (mView == null)
        {
            mView = inflater.inflate(R.layout.my_stc_store_signature_view, null);
            ButterKnife.bind(this, mView);
            order = ((MyStcStoreWizardActivity)getActivity()).getOrder();
            // Both branches load nationalities. A Saudi ID hides the spinner because saveData
            // picks the code "113" entry from the list instead.
            if(order.getIdType().equalsIgnoreCase(getString(R.string.id_type_soudi_value)))
            {
                getNationalityList();
                mNationalityText.setVisibility(View.GONE);
                mNationalitySpinner.setVisibility(View.GONE);
            }else
            {
                getNationalityList();
                setNationalitySpinner();
            }
            setSignatureView();
            // Submit stays disabled, with no click listener, until onDraw reports the first
            // stroke.
            enableSubmitBtn(false);
            // Submit and clear get their listeners only through enableSubmitBtn(true), not here.
            addListenrs();
        }
        return mView;
    }

    private void addListenrs()
    {
        customerIdButton.setOnClickListener(this);
        crossImage.setOnClickListener(this);
        scrolView.setOnTouchListener(this);
        mNationalitySpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.mystc_store_customer_signature_submit_button:
                validate();
                break;
            // Reachable only after a stroke has attached the clear listener. It erases the
            // drawing, drops the saved path and disables submit again, although the clear listener
            // itself stays attached.
            case R.id.mystc_store_customer_signature_clear_button:
                if(signatureView != null)
                {
                    signatureView.onClickClear();
                    filePath = null;
                    enableSubmitBtn(false);
                }
                break;
            // With all three permissions granted the chooser opens at once; otherwise the request
            // is made and onRequestPermissionsResult opens it.
            case R.id.my_stc_store_customer_id_value:
                if(isPermissionVerified())
                {
                    mUtilities.choseDeviceImageDialog(getActivity());
                }else
                {
                    verifyPermission();
                }
                break;
            case R.id.my_stc_store_delete_file:
                mDocumentFilePath = null;
                resetDocumentViews();
                break;
            default:
               break;
        }
    }

    private void setSignatureView()
    {
        // This fragment is passed as the OnDrawListener, so the DrawingView's strokes call onDraw
        // and onDrawFinish with process id 0.
        signatureView = new DrawingView(getActivity(), this, 0);
        mSignatureView.addView(signatureView);
    }

    /**
     * Enabling attaches the submit and clear listeners; disabling removes only submit's listener
     * and changes the tint.
     */
    private void enableSubmitBtn(boolean isEnable)
    {
        if (isEnable)
        {
            submitButton.setBackgroundDrawableTint(R.color.colorPrimaryDark_base);
            addClickListener();
        }
        else
        {
            submitButton.setOnClickListener(null);
            submitButton.setBackgroundDrawableTint(R.color.colorAccent_base);
        }
    }

    public void submitButtonClick()
    {
        if(signatureView != null)
        {
            // Saving writes the current drawing and replaces filePath; validate treats a null path
            // as a missing signature.
            filePath = signatureView.onClickSave(signatureView);
        }
    }

    private void addClickListener()
    {
        submitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    private void setNationalitySpinner()
    {
        setNationalityAdapter(mNICNationalitiesList);
    }

    private void setNationalityAdapter(List<ContentClass> nationalitiesList)
    {
        adapter = new NationalitySpinnerAdapter(getActivity());
        // ContentClass must be Comparable; sorting changes the order of the list passed in, which
        // is the field mNICNationalitiesList.
        Collections.sort(nationalitiesList);
        adapter.setList(nationalitiesList);
        mNationalitySpinner.setAdapter(adapter);
        // Making the spinner visible here is what lets onSuccess refill it later for non-Saudi
        // IDs.
        mNationalityText.setVisibility(View.VISIBLE);
        mNationalitySpinner.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the cached list when it is non-empty. Otherwise it starts a fetch with this fragment as
     * the callback, and mNICNationalitiesList stays empty until onSuccess fills it.
     */
    private void getNationalityList()
    {
        NationalitiesListModel natioalityListModel = UtilsApp.getNICNationalitiesFromCache(getContext());

        // An empty cached list triggers a network fetch; the non-Saudi spinner is built before
        // that fetch returns and starts empty.
        if(natioalityListModel.getContent().isEmpty())
        {
            UtilsApp.getNICNationalitiesList(getContext(),this, false);
        }
        else
        {
            mNICNationalitiesList.addAll(natioalityListModel.getContent());
        }
    }

    @Override
    public void onDraw(int processId)
    {
        // Scrolling is turned off while drawing so strokes don't move the page. Every stroke
        // re-enables submit, including after a clear.
        scrolView.setEnableScrolling(false);
        enableSubmitBtn(true);
    }

    @Override
    public void onDrawFinish(int processId)
    {
        scrolView.setEnableScrolling(true);
    }

    private boolean isPermissionVerified()
    {
        PackageManager manager = getActivity().getPackageManager();
        // Each result is compared with 0, which is PackageManager.PERMISSION_GRANTED, for the
        // package name written out here. All three permissions must be granted for true.
        int hasReadStoragePermission = manager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "sa.com.cyvonor.esales");
        int hasWriteStoragePermission = manager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "sa.com.cyvonor.esales");
        int hasCameraPermission = manager.checkPermission(Manifest.permission.CAMERA, "sa.com.cyvonor.esales");
        boolean readPermission = false;
        boolean writePermission = false;
        boolean cameraPermission = false;
        if(hasReadStoragePermission == 0)
        {readPermission = true;}
        if(hasWriteStoragePermission == 0)
        {writePermission = true;}
        if(hasCameraPermission == 0)
        {cameraPermission = true;}
        return (readPermission && writePermission && cameraPermission);
    }

    private void verifyPermission()
    {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Request code 200 does not clash with the image result code 200, because permission
        // results arrive through onRequestPermissionsResult, not onActivityResult.
        int permsRequestCode = 200;
        requestPermissions(perms, permsRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grantResults are not read; the permissions are checked again, and
        // if any is still denied nothing happens.
        if(isPermissionVerified())
        {
            mUtilities.choseDeviceImageDialog(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The user's language is reapplied through LocaleUpdate on every result, before the
        // request code is examined.
        new LocaleUpdate(getActivity(), UtilsApp.getUserLanguageCode(getActivity()));
        switch (requestCode)
        {
            // image selection results
            case 100:
            case 200:
                Object cropParamObject = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
                // A result that is not a CropParam leaves the previous mCropParam in place.
                if (cropParamObject != null && cropParamObject instanceof CropParam)
                {
                    mCropParam = (CropParam) cropParamObject;
                }
                break;
            // crop results
            case 300:
            case 400:
                // The crop result is expected to be a Uri; afterCropImageFunc ignores anything
                // else.
                Object object = mUtilities.activityResultFunc(getActivity(), requestCode, resultCode, data, mCropParam);
                afterCropImageFunc(object);
                break;
            default:
                break;
        }
    }

    public void resetDocumentViews()
    {
        // Undoes setDocumentImage and shows the ID button again; the delete handler clears
        // mDocumentFilePath separately.
        fileCardView.setVisibility(View.GONE);
        fileNameText.setText("");
        customerIdButton.setVisibility(View.VISIBLE);
    }

    private void afterCropImageFunc(Object object)
    {
        try
        {
            if (object != null && object instanceof Uri)
            {
                // mDocumentFilePath is assigned before the empty check, so an empty resolved path
                // is stored but the file card stays hidden. Any exception is only logged.
                mDocumentFilePath = ApplicationUtils.File.getPath(getActivity(), (Uri) object);
                if (!ApplicationUtils.Validator.isEmptyOrNull(mDocumentFilePath))
                {
                    setDocumentImage(getActivity(), (Uri) object);
                }
            }
        } catch (Exception e)
        {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    public void setDocumentImage(Activity activity, Uri uri)
    {
        // A fixed file name is shown instead of one derived from the uri.
        fileNameText.setText("image01.jpg");
        fileCardView.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Any touch on the scroll view turns scrolling back on. Returning false lets the touch
        // continue to normal handling.
        scrolView.setEnableScrolling(true);
        return false;
    }


    public boolean validate()
    {
        boolean valid = false;
        // The signature is saved before the checks so filePath reflects the current drawing. With
        // no ID image but a drawing, only the missing-ID toast shows, even though the signature
        // was just saved.
        submitButtonClick();
        if (mDocumentFilePath == null)
        {
            Toast.makeText(getActivity(), getString(R.string.my_stc_store_customer_information_missing_id), Toast.LENGTH_LONG).show();
        } else if (filePath == null)
        {
            Toast.makeText(getActivity(), getString(R.string.my_stc_store_customer_information_missing_signature), Toast.LENGTH_LONG).show();
        }else
        {
            // Data is stored on the activity before navigating, so step 3 can read it.
            saveData();
            ((MyStcStoreWizardActivity) getActivity()).navigateTo(3);
            valid = true;
        }
        return valid;
    }

    public void saveData()
    {
        // The same ID type check as in initUI decides whether nationality comes from the fixed
        // "113" entry or from the spinner.
        if(order.getIdType().equalsIgnoreCase(getString(R.string.id_type_soudi_value)))
        {
            setSaudiNationality();
        }else
        {
            // With an empty adapter the selected item is null and no selected nationality is
            // passed on.
            if(mNationalitySpinner.getSelectedItem() != null)
            {
                ((MyStcStoreWizardActivity)getActivity()).setSelectedNationality((ContentClass)mNationalitySpinner.getSelectedItem());
            }
        }
        ((MyStcStoreWizardActivity) getActivity()).setSelectedLanguage(order.getLanguage());
        ((MyStcStoreWizardActivity) getActivity()).setmIdFilePath(mDocumentFilePath);
        ((MyStcStoreWizardActivity) getActivity()).setSignatureFilePath(filePath);
    }

    private void setSaudiNationality()
    {
        // The list is created with the field, so this check always passes. If no "113" entry
        // exists, for example because the fetch has not returned yet, no nationality is set.
        if (mNICNationalitiesList != null)
        {
           // the nationality entry with code "113" is used for Saudi ID holders
           for(int i=0; i<mNICNationalitiesList.size(); i++)
           {
               if(mNICNationalitiesList.get(i).getMessage().getCode().equalsIgnoreCase("113"))
               {
                   ((MyStcStoreWizardActivity)getActivity()).setNationality(mNICNationalitiesList.get(i).getMessage());
                   return;
               }
           }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // The selected item is read from the spinner rather than from the position argument, and
        // its message is stored as the nationality on each selection.
        NationalitiesListModel.ContentClass nationalModel = (NationalitiesListModel.ContentClass) mNationalitySpinner.getSelectedItem();
        ((MyStcStoreWizardActivity) getActivity()).setNationality(nationalModel.getMessage());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    @Override
    public <T> void onSuccess(@Nullable T dataModel, String response, int taskId, int statusCode)
    {
        // The NIC nationalities fetched when none were cached; a shown spinner is filled again.
        if(dataModel instanceof NationalitiesListModel)
        {
            mNICNationalitiesList.addAll(((NationalitiesListModel) dataModel).getContent());
            // For a Saudi ID the spinner is GONE, so the fetched list is only stored for
            // setSaudiNationality. Otherwise a new adapter is built and the list is sorted again.
            if(mNationalitySpinner.getVisibility() == View.VISIBLE)
            {
                setNationalitySpinner();
            }
        }
    }
}
