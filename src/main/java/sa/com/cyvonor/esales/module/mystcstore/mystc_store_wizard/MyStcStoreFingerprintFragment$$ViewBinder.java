/*
 * Looks up the six view fields of MyStcStoreFingerprintFragment by id in the given source when
 * binding, and sets the same six fields back to null when unbinding. bind works through the
 * Finder, and unbind has to clear every field that bind sets.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_store_wizard;

import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class MyStcStoreFingerprintFragment$$ViewBinder<T extends MyStcStoreFingerprintFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. The view is first fetched as required, then cast to the field's
   * type. The text names the field, so a lookup or cast failure points at the field involved.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mystc_store_finger_print_finger_index_spinner, "field 'mFingerIndexSpinner'");
    target.mFingerIndexSpinner = finder.castView(view, R.id.mystc_store_finger_print_finger_index_spinner, "field 'mFingerIndexSpinner'");
    view = finder.findRequiredView(source, R.id.mystc_store_finger_print_finger_img, "field 'mFingerImageView'");
    target.mFingerImageView = finder.castView(view, R.id.mystc_store_finger_print_finger_img, "field 'mFingerImageView'");
    view = finder.findRequiredView(source, R.id.mystc_store_finger_print_finger_scan_txt, "field 'mScanButton'");
    target.mScanButton = finder.castView(view, R.id.mystc_store_finger_print_finger_scan_txt, "field 'mScanButton'");
    view = finder.findRequiredView(source, R.id.mystc_store_finger_print_submit_btn, "field 'mSubmitButton'");
    target.mSubmitButton = finder.castView(view, R.id.mystc_store_finger_print_submit_btn, "field 'mSubmitButton'");
    view = finder.findRequiredView(source, R.id.mystc_store_finger_print_scan_quality_message, "field 'mFingerImageQualityTextView'");
    target.mFingerImageQualityTextView = finder.castView(view, R.id.mystc_store_finger_print_scan_quality_message, "field 'mFingerImageQualityTextView'");
    view = finder.findRequiredView(source, R.id.mystc_store_finger_print_cancel_btn, "field 'mCancelButton'");
    target.mCancelButton = finder.castView(view, R.id.mystc_store_finger_print_cancel_btn, "field 'mCancelButton'");
  }

  /**
   * Keep this list in step with bind. A field that bind sets but that is not cleared here keeps
   * its view after unbind.
   */
  @Override public void unbind(T target) {
    target.mFingerIndexSpinner = null;
    target.mFingerImageView = null;
    target.mScanButton = null;
    target.mSubmitButton = null;
    target.mFingerImageQualityTextView = null;
    target.mCancelButton = null;
  }
}
