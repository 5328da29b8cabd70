/*
 * Connects the fields of FPSubmitFragment to the views of its inflated layout, and releases them
 * again. bind resolves each layout id against the source through ButterKnife's Finder, casts the
 * view to the field's declared type and assigns it on the target. unbind sets the same twenty
 * fields back to null. bind has to run before the fragment touches any of these fields, and after
 * unbind each of them stays null until bind runs again.
 */
package sa.com.cyvonor.esales.module.fp;

import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseCheckBox;
import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.ui.widget.BaseRadioButton;
import android.base.ui.widget.BaseSpinner;
import android.base.ui.widget.BaseTextView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

/**
 * View Binder for {@link FPSubmitFragment}
 */
public class FPSubmitFragment$$ViewBinder<T extends FPSubmitFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every field goes through the same two steps. findRequiredView fails with an exception that
     * names the quoted field when the id is not present under source. castView fails the same way
     * when the view is not of the field's type. A layout change that drops or retypes one of these
     * views therefore breaks binding at once instead of leaving a null field behind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable holds each looked-up view just long enough for it to be cast. Only
        // the typed field assignments matter after bind returns.
        View view;
        // Source is whatever object was handed to ButterKnife.bind. The fragment passes its
        // inflated root view, so every id is searched inside that one layout.
        view = finder.findRequiredView(source, R.id.fp_submit_scrollview, "field 'mScrollView'");
        target.mScrollView = (ScrollView) finder.castView(view, R.id.fp_submit_scrollview, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.fp_submit_id_type_spinner, "field 'mIdTypeSpinner'");
        target.mIdTypeSpinner = (BaseSpinner) finder.castView(view, R.id.fp_submit_id_type_spinner, "field 'mIdTypeSpinner'");
        view = finder.findRequiredView(source, R.id.fp_submit_id_number_edit_input, "field 'mIdNumberEditTextMaterial'");
        target.mIdNumberEditTextMaterial = (BaseMaterialEditText) finder.castView(view, R.id.fp_submit_id_number_edit_input, "field 'mIdNumberEditTextMaterial'");
        view = finder.findRequiredView(source, R.id.fp_submit_mobile_number_edit_input, "field 'mMobileNumberEditTextMaterial'");
        target.mMobileNumberEditTextMaterial = (BaseMaterialEditText) finder.castView(view, R.id.fp_submit_mobile_number_edit_input, "field 'mMobileNumberEditTextMaterial'");
        view = finder.findRequiredView(source, R.id.fp_submit_id_contact_number_input, "field 'mContactNumberEditTextMaterial'");
        target.mContactNumberEditTextMaterial = (BaseMaterialEditText) finder.castView(view, R.id.fp_submit_id_contact_number_input, "field 'mContactNumberEditTextMaterial'");
        view = finder.findRequiredView(source, R.id.fp_submit_finger_index_spinner, "field 'mFingerIndexSpinner'");
        target.mFingerIndexSpinner = (BaseSpinner) finder.castView(view, R.id.fp_submit_finger_index_spinner, "field 'mFingerIndexSpinner'");
        view = finder.findRequiredView(source, R.id.fp_submit_finger_img, "field 'mFingerImageView'");
        target.mFingerImageView = (BaseImageView) finder.castView(view, R.id.fp_submit_finger_img, "field 'mFingerImageView'");
        view = finder.findRequiredView(source, R.id.fp_submit_finger_scan_quality_message, "field 'mFingerImageQualityTextView'");
        target.mFingerImageQualityTextView = (BaseTextView) finder.castView(view, R.id.fp_submit_finger_scan_quality_message, "field 'mFingerImageQualityTextView'");
        view = finder.findRequiredView(source, R.id.fp_submit_finger_scan_txt, "field 'mScanButton'");
        target.mScanButton = (BaseButton) finder.castView(view, R.id.fp_submit_finger_scan_txt, "field 'mScanButton'");
        view = finder.findRequiredView(source, R.id.fp_submit_new_request_txt, "field 'mNewRequestView'");
        target.mNewRequestView = (BaseTextView) finder.castView(view, R.id.fp_submit_new_request_txt, "field 'mNewRequestView'");
        view = finder.findRequiredView(source, R.id.fp_submit_new_request_same_custmer_txt, "field 'mNewRequestSameCustomerView'");
        target.mNewRequestSameCustomerView = (BaseTextView) finder.castView(view, R.id.fp_submit_new_request_same_custmer_txt, "field 'mNewRequestSameCustomerView'");
        view = finder.findRequiredView(source, R.id.fp_submit_submit_btn, "field 'mSubmitButton'");
        target.mSubmitButton = (BaseButton) finder.castView(view, R.id.fp_submit_submit_btn, "field 'mSubmitButton'");
        view = finder.findRequiredView(source, R.id.fp_submit_customer_type_spinner, "field 'mCustomerTypeSpinner'");
        target.mCustomerTypeSpinner = (BaseSpinner) finder.castView(view, R.id.fp_submit_customer_type_spinner, "field 'mCustomerTypeSpinner'");
        // The checkbox and both id-number inputs are bound together, although the fragment shows
        // only one id input at a time. Lookup does not depend on visibility, so a GONE view still
        // binds.
        view = finder.findRequiredView(source, R.id.fp_submit_stc_employee_check, "field 'mSTCEmployeeCheckBox'");
        target.mSTCEmployeeCheckBox = (BaseCheckBox) finder.castView(view, R.id.fp_submit_stc_employee_check, "field 'mSTCEmployeeCheckBox'");
        view = finder.findRequiredView(source, R.id.fp_submit_id_number_for_stc_employee_edit_input, "field 'mIdNumberForStcEmployeeEditTextMaterial'");
        target.mIdNumberForStcEmployeeEditTextMaterial = (BaseMaterialEditText) finder.castView(view, R.id.fp_submit_id_number_for_stc_employee_edit_input, "field 'mIdNumberForStcEmployeeEditTextMaterial'");
        view = finder.findRequiredView(source, R.id.fp_submit_nationality_text, "field 'mNationalityText'");
        target.mNationalityText = (BaseTextView) finder.castView(view, R.id.fp_submit_nationality_text, "field 'mNationalityText'");
        view = finder.findRequiredView(source, R.id.fp_submit_nationality_spinner, "field 'mNationalitySpinner'");
        target.mNationalitySpinner = (BaseSpinner) finder.castView(view, R.id.fp_submit_nationality_spinner, "field 'mNationalitySpinner'");
        // The radio group and its two buttons are bound separately. The fragment reads the checked
        // id from the group but checks and aligns the buttons directly, so all three fields are
        // needed.
        view = finder.findRequiredView(source, R.id.fp_submit_preferred_language_radio_group, "field 'mLanguageRadioGroup'");
        target.mLanguageRadioGroup = (RadioGroup) finder.castView(view, R.id.fp_submit_preferred_language_radio_group, "field 'mLanguageRadioGroup'");
        view = finder.findRequiredView(source, R.id.fp_submit_preferred_language_radio_english_btn, "field 'mEnglishRadioBtn'");
        target.mEnglishRadioBtn = (BaseRadioButton) finder.castView(view, R.id.fp_submit_preferred_language_radio_english_btn, "field 'mEnglishRadioBtn'");
        view = finder.findRequiredView(source, R.id.fp_submit_preferred_language_radio_arabic_btn, "field 'mArabicRadioBtn'");
        target.mArabicRadioBtn = (BaseRadioButton) finder.castView(view, R.id.fp_submit_preferred_language_radio_arabic_btn, "field 'mArabicRadioBtn'");
    }

    /**
     * Only the fragment's references are dropped here. Listeners the fragment attached to these
     * views are not removed. Any fragment code that dereferences one of these fields after this
     * call fails with a NullPointerException.
     */
    @Override
    public void unbind(T target) {
        // Cleared in the same order as bind assigned them. Each of the twenty bound fields is
        // reset, so no bound view stays reachable through the target.
        target.mScrollView = null;
        target.mIdTypeSpinner = null;
        target.mIdNumberEditTextMaterial = null;
        target.mMobileNumberEditTextMaterial = null;
        target.mContactNumberEditTextMaterial = null;
        target.mFingerIndexSpinner = null;
        target.mFingerImageView = null;
        target.mFingerImageQualityTextView = null;
        target.mScanButton = null;
        target.mNewRequestView = null;
        target.mNewRequestSameCustomerView = null;
        target.mSubmitButton = null;
        target.mCustomerTypeSpinner = null;
        target.mSTCEmployeeCheckBox = null;
        target.mIdNumberForStcEmployeeEditTextMaterial = null;
        target.mNationalityText = null;
        target.mNationalitySpinner = null;
        target.mLanguageRadioGroup = null;
        target.mEnglishRadioBtn = null;
        target.mArabicRadioBtn = null;
    }
}
