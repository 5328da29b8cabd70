/*
 * Connects the seven widget fields of CustomerIDSelectionView to views looked up by id in a source
 * layout, and detaches them again. bind finds each id with findRequiredView, which fails with the
 * quoted field text when the id is missing, then casts the view to the field's declared type.
 * unbind sets the same fields back to null. Both methods write the target's fields directly, so
 * those fields cannot be private.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

// Generated code from Butter Knife. Do not modify!
public class CustomerIDSelectionView$$ViewBinder<T extends sa.com.cyvonor.esales.module.reusable.view.CustomerIDSelectionView> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup. Each pair of calls must pass the same id, so
   * that a failed cast reports the field whose lookup just succeeded.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument is used only in the error message and names the field that found no
    // matching view.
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

  /**
   * Nulls exactly the fields that bind set. A field added to bind needs a matching line here, or
   * the target keeps a reference to the detached view.
   */
  @Override public void unbind(T target) {
    target.mDocumentRootLayout = null;
    target.mDocumentImageView = null;
    target.mDocumentCrossImageView = null;
    target.mDocumentImageLayout = null;
    target.mDocumentImageHeaderTextView = null;
    target.mDocumentAddTextView = null;
    target.mDocumentSubmitTextView = null;
  }
}
