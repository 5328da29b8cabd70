/*
 * Connects the fields of a NumberVerificationView to the child views of its inflated layout, and
 * later releases them. bind looks up each of the eleven views by its resource id in source, casts
 * it to the field's declared type and assigns it. unbind sets the same eleven fields back to null.
 * bind has to run before anything reads these fields, which is why the view's init calls
 * ButterKnife.bind before it attaches click listeners.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class NumberVerificationView$$ViewBinder<T extends NumberVerificationView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the given field description when the id is not
    // in source, so a layout missing any of these ids stops binding at that point instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.number_verification_view_edit_text_one, "field 'mMaterialEditTextOne'");
    // castView converts the found view to the field's type, here BaseMaterialEditText. A view of
    // another type under this id makes this step fail, again naming the field.
    target.mMaterialEditTextOne = finder.castView(view, R.id.number_verification_view_edit_text_one, "field 'mMaterialEditTextOne'");
    view = finder.findRequiredView(source, R.id.number_verification_view_edit_text_two, "field 'mMaterialEditTextTwo'");
    target.mMaterialEditTextTwo = finder.castView(view, R.id.number_verification_view_edit_text_two, "field 'mMaterialEditTextTwo'");
    view = finder.findRequiredView(source, R.id.number_verification_view_button, "field 'mSubmitButton'");
    target.mSubmitButton = finder.castView(view, R.id.number_verification_view_button, "field 'mSubmitButton'");
    view = finder.findRequiredView(source, R.id.number_verification_view_cancel_button, "field 'mCancelButton'");
    target.mCancelButton = finder.castView(view, R.id.number_verification_view_cancel_button, "field 'mCancelButton'");
    view = finder.findRequiredView(source, R.id.number_verification_view_img_root_layout, "field 'mDocumentRootLayout'");
    target.mDocumentRootLayout = finder.castView(view, R.id.number_verification_view_img_root_layout, "field 'mDocumentRootLayout'");
    view = finder.findRequiredView(source, R.id.number_verification_view_img, "field 'mDocumentImageView'");
    target.mDocumentImageView = finder.castView(view, R.id.number_verification_view_img, "field 'mDocumentImageView'");
    view = finder.findRequiredView(source, R.id.number_verification_view_cross_img, "field 'mDocumentCrossImageView'");
    target.mDocumentCrossImageView = finder.castView(view, R.id.number_verification_view_cross_img, "field 'mDocumentCrossImageView'");
    view = finder.findRequiredView(source, R.id.number_verification_view_img_layout, "field 'mDocumentImageLayout'");
    target.mDocumentImageLayout = finder.castView(view, R.id.number_verification_view_img_layout, "field 'mDocumentImageLayout'");
    view = finder.findRequiredView(source, R.id.number_verification_view_img_header_txt, "field 'mDocumentImageHeaderTextView'");
    target.mDocumentImageHeaderTextView = finder.castView(view, R.id.number_verification_view_img_header_txt, "field 'mDocumentImageHeaderTextView'");
    view = finder.findRequiredView(source, R.id.number_verification_view_img_add_btn, "field 'mDocumentAddTextView'");
    target.mDocumentAddTextView = finder.castView(view, R.id.number_verification_view_img_add_btn, "field 'mDocumentAddTextView'");
    view = finder.findRequiredView(source, R.id.number_verification_view_img_submit_btn, "field 'mDocumentSubmitTextView'");
    target.mDocumentSubmitTextView = finder.castView(view, R.id.number_verification_view_img_submit_btn, "field 'mDocumentSubmitTextView'");
  }

  @Override public void unbind(T target) {
    // Clearing every bound field drops the target's view references, so any later call that reads
    // one of these fields meets null until the view is bound again.
    target.mMaterialEditTextOne = null;
    target.mMaterialEditTextTwo = null;
    target.mSubmitButton = null;
    target.mCancelButton = null;
    target.mDocumentRootLayout = null;
    target.mDocumentImageView = null;
    target.mDocumentCrossImageView = null;
    target.mDocumentImageLayout = null;
    target.mDocumentImageHeaderTextView = null;
    target.mDocumentAddTextView = null;
    target.mDocumentSubmitTextView = null;
  }
}
