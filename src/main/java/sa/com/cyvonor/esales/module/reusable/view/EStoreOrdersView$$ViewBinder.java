/*
 * Wires the eleven widget fields of an EStoreOrdersView to the views in its inflated layout, and
 * later releases them. bind looks up each resource id inside the source view, casts the result to
 * the field's declared type and stores it on the target. unbind clears the same fields. bind must
 * run before the target touches any of these fields.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.ui.widget.BaseTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

/**
 * The type parameter lets one binder serve EStoreOrdersView or any subclass, so casts land on the
 * subclass's inherited fields.
 */
public class EStoreOrdersView$$ViewBinder<T extends sa.com.cyvonor.esales.module.reusable.view.EStoreOrdersView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view only long enough to cast and store it. The lookups
        // are independent, so their order carries no meaning.
        View view;
        // findRequiredView fails when the id is absent from source instead of returning null. The
        // quoted description names the field in that failure, so a layout missing an id surfaces
        // here rather than as a later NullPointerException.
        view = finder.findRequiredView(source, R.id.number_verification_view_edit_text_one, "field 'mMaterialEditTextOne'");
        // castView infers the target type from the field being assigned. The same id and
        // description are passed again so that a view of the wrong class is reported against this
        // field.
        target.mMaterialEditTextOne = finder.castView(view, R.id.number_verification_view_edit_text_one, "field 'mMaterialEditTextOne'");
        view = finder.findRequiredView(source, R.id.number_verification_view_edit_text_two, "field 'mMaterialEditTextTwo'");
        target.mMaterialEditTextTwo = finder.castView(view, R.id.number_verification_view_edit_text_two, "field 'mMaterialEditTextTwo'");
        view = finder.findRequiredView(source, R.id.number_verification_view_button, "field 'mSubmitButton'");
        target.mSubmitButton = finder.castView(view, R.id.number_verification_view_button, "field 'mSubmitButton'");
        view = finder.findRequiredView(source, R.id.number_verification_view_cancel_button, "field 'mCancelButton'");
        target.mCancelButton = finder.castView(view, R.id.number_verification_view_cancel_button, "field 'mCancelButton'");
        // The remaining lookups bind the document section: its root layout, preview and cross
        // images, image frame, header text and the add and submit texts.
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

    @Override
    public void unbind(T target) {
        // Nulling every field drops the target's references to the bound views; the views
        // themselves are left unchanged. After this, any getter or setter on the target that
        // dereferences a field would fail until bind runs again.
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
