/*
 * Binds the ID-upload screen's views into a MyStcStoreUploadIdFragment. bind finds each of the six
 * required views in the source by resource id and casts it to the declared type of its field: a
 * relative layout, two image views, a frame layout and two text views. The third argument to each
 * call is the field description used when a view cannot be found or cast. unbind nulls the same
 * six fields, so the fragment stops referencing the views.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_store_wizard;

import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class MyStcStoreUploadIdFragment$$ViewBinder<T extends MyStcStoreUploadIdFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mystc_store_upload_id_root_layout, "field 'mDocumentRootLayout'");
    target.mDocumentRootLayout = finder.castView(view, R.id.mystc_store_upload_id_root_layout, "field 'mDocumentRootLayout'");
    view = finder.findRequiredView(source, R.id.mystc_store_upload_id_default_image, "field 'mDocumentImageView'");
    target.mDocumentImageView = finder.castView(view, R.id.mystc_store_upload_id_default_image, "field 'mDocumentImageView'");
    view = finder.findRequiredView(source, R.id.mystc_store_upload_id_cross_image, "field 'mDocumentCrossImageView'");
    target.mDocumentCrossImageView = finder.castView(view, R.id.mystc_store_upload_id_cross_image, "field 'mDocumentCrossImageView'");
    view = finder.findRequiredView(source, R.id.mystc_store_upload_id_image_layout, "field 'mDocumentImageLayout'");
    target.mDocumentImageLayout = finder.castView(view, R.id.mystc_store_upload_id_image_layout, "field 'mDocumentImageLayout'");
    view = finder.findRequiredView(source, R.id.mystc_store_upload_id_header_text, "field 'mDocumentImageHeaderTextView'");
    target.mDocumentImageHeaderTextView = finder.castView(view, R.id.mystc_store_upload_id_header_text, "field 'mDocumentImageHeaderTextView'");
    // mDocumentAddTextView is bound to the upload button id, which the fragment's onClick treats
    // as the upload action.
    view = finder.findRequiredView(source, R.id.mystc_store_upload_id_upload_button, "field 'mDocumentAddTextView'");
    target.mDocumentAddTextView = finder.castView(view, R.id.mystc_store_upload_id_upload_button, "field 'mDocumentAddTextView'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the fragment holds no stale
   * views.
   */
  @Override public void unbind(T target) {
    target.mDocumentRootLayout = null;
    target.mDocumentImageView = null;
    target.mDocumentCrossImageView = null;
    target.mDocumentImageLayout = null;
    target.mDocumentImageHeaderTextView = null;
    target.mDocumentAddTextView = null;
  }
}
