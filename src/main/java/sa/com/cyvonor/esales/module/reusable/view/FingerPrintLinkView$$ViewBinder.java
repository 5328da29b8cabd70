/*
 * Connects each bound view field of a FingerPrintLinkView to the matching widget in an inflated
 * layout, and later disconnects them. bind repeats one two-step pattern for every field.
 * ButterKnife's Finder first finds the id under the source view, then casts the result to the
 * field's declared widget type and assigns it on the target. unbind sets the same seventeen fields
 * back to null. bind has to run before any code on the target touches these fields.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseCheckBox;
import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.ui.widget.BaseRadioButton;
import android.base.ui.widget.BaseSpinner;
import android.base.ui.widget.BaseTextView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

/**
 * Bounded by FingerPrintLinkView, so every assignment below writes straight into that class's
 * package-visible fields, whether the target is the class itself or a subclass.
 */
public class FingerPrintLinkView$$ViewBinder<T extends FingerPrintLinkView> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view that is searched, as passed to ButterKnife.bind. Each quoted field
     * description is carried into the error ButterKnife raises when an id is missing or the found
     * view cannot take the field's type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable serves every lookup; each found view is cast and stored before the
        // next find overwrites it.
        View view;
        // findRequiredView treats the id as mandatory, so a layout without it stops binding with
        // an error naming the field. Every id in this method must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.fingerprint_link_view_id_type_text, 
                "field 'mIdTypeHeaderTextView'");
        // castView infers its return type from the assigned field, so the field's declared widget
        // type decides what kind of view the layout must hold under this id.
        target.mIdTypeHeaderTextView = finder.castView(view, R.id.fingerprint_link_view_id_type_text, 
                "field 'mIdTypeHeaderTextView'");
        view = finder.findRequiredView(source, R.id.fingerprint_link_view_id_type_spinner, 
                "field 'mIdTypeSpinner'");
        target.mIdTypeSpinner = finder.castView(view, R.id.fingerprint_link_view_id_type_spinner, 
                "field 'mIdTypeSpinner'");
        view = finder.findRequiredView(source, R.id.fingerprint_link_view_id_number_edit_input,
                "field 'mIdNumberEditTextMaterial'");
        target.mIdNumberEditTextMaterial = finder.castView(view, R.id
                .fingerprint_link_view_id_number_edit_input, "field 'mIdNumberEditTextMaterial'");
        view = finder.findRequiredView(source, R.id.fingerprint_link_view_mobile_number_edit_input,
                "field 'mMobileNumberEditTextMaterial'");
        target.mMobileNumberEditTextMaterial = finder.castView(view, R.id
                .fingerprint_link_view_mobile_number_edit_input, "field 'mMobileNumberEditTextMaterial'");
        view = finder.findRequiredView(source, R.id.fingerprint_link_view_id_contact_number_input,
                "field 'mContactNumberEditTextMaterial'");
        target.mContactNumberEditTextMaterial = finder.castView(view, R.id
                .fingerprint_link_view_id_contact_number_input, "field 'mContactNumberEditTextMaterial'");
        view = finder.findRequiredView(source, R.id.fingerprint_link_view_finger_index_spinner, 
                "field 'mFingerIndexSpinner'");
        target.mFingerIndexSpinner = finder.castView(view, R.id.fingerprint_link_view_finger_index_spinner, 
                "field 'mFingerIndexSpinner'");
        view = finder.findRequiredView(source, R.id.fingerprint_link_view_finger_img,
                "field 'mFingerImageView'");
        target.mFingerImageView = finder.castView(view, R.id.fingerprint_link_view_finger_img,
                "field 'mFingerImageView'");
        // The scan button field is bound to the id named finger_scan_txt; whatever sits under that
        // id must be castable to BaseButton or binding fails.
        view = finder.findRequiredView(source, R.id.fingerprint_link_view_finger_scan_txt,
                "field 'mScanButton'");
        target.mScanButton = finder.castView(view, R.id.fingerprint_link_view_finger_scan_txt,
                "field 'mScanButton'");
        view = finder.findRequiredView(source, R.id.fingerprint_link_view_submit_btn,
                "field 'mSubmitButton'");
        target.mSubmitButton = finder.castView(view, R.id.fingerprint_link_view_submit_btn,
                "field 'mSubmitButton'");
        view = finder.findRequiredView(source, R.id.fingerprint_link_view_scan_quality_message,
                "field 'mFingerImageQualityTextView'");
        target.mFingerImageQualityTextView = finder.castView(view, R.id.fingerprint_link_view_scan_quality_message,
                "field 'mFingerImageQualityTextView'");
        view = finder.findRequiredView(source, R.id.fingerprint_link_view_cancel_btn,
                "field 'mCancelButton'");
        target.mCancelButton = finder.castView(view, R.id.fingerprint_link_view_cancel_btn,
                "field 'mCancelButton'");
        view = finder.findRequiredView(source, R.id.fingerprint_link_view_preferred_language_radio_group,
                "field 'mLanguageRadioGroup'");
        target.mLanguageRadioGroup = finder.castView(view, R.id.fingerprint_link_view_preferred_language_radio_group,
                "field 'mLanguageRadioGroup'");
        view = finder.findRequiredView(source, R.id.fingerprint_link_view_preferred_language_radio_english_btn,
                "field 'mEnglishRadioBtn'");
        target.mEnglishRadioBtn = finder.castView(view, R.id.fingerprint_link_view_preferred_language_radio_english_btn,
                "field 'mEnglishRadioBtn'");
        view = finder.findRequiredView(source, R.id.fingerprint_link_view_preferred_language_radio_arabic_btn,
                "field 'mArabicRadioBtn'");
        target.mArabicRadioBtn = finder.castView(view, R.id.fingerprint_link_view_preferred_language_radio_arabic_btn,
                "field 'mArabicRadioBtn'");
        view = finder.findRequiredView(source, R.id.fingerprint_link_view_nationality_text,
                "field 'mNationalityText'");
        target.mNationalityText = finder.castView(view, R.id.fingerprint_link_view_nationality_text,
                "field 'mNationalityText'");
        view = finder.findRequiredView(source, R.id.fingerprint_link_view_nationality_spinner,
                "field 'mNationalitySpinner'");
        target.mNationalitySpinner = finder.castView(view, R.id.fingerprint_link_view_nationality_spinner,
                "field 'mNationalitySpinner'");
        view = finder.findRequiredView(source, R.id.fingerprint_link_view_hajj_check,
                "field 'mHajjCheckBox'");
        target.mHajjCheckBox = finder.castView(view, R.id.fingerprint_link_view_hajj_check,
                "field 'mHajjCheckBox'");
    }

    /**
     * Nulls the seventeen fields that bind set, in the same order. FingerPrintLinkView code that
     * runs afterwards must not rely on them; of its own members, only resetFPImage tests
     * mFingerImageView for null.
     */
    @Override
    public void unbind(T target) {
        target.mIdTypeHeaderTextView = null;
        target.mIdTypeSpinner = null;
        target.mIdNumberEditTextMaterial = null;
        target.mMobileNumberEditTextMaterial = null;
        target.mContactNumberEditTextMaterial = null;
        target.mFingerIndexSpinner = null;
        target.mFingerImageView = null;
        target.mScanButton = null;
        target.mSubmitButton = null;
        target.mFingerImageQualityTextView = null;
        target.mCancelButton = null;
        target.mLanguageRadioGroup = null;
        target.mEnglishRadioBtn = null;
        target.mArabicRadioBtn = null;
        target.mNationalityText = null;
        target.mNationalitySpinner = null;
        target.mHajjCheckBox = null;
    }
}
