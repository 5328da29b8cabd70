/*
 * Links the scanner screen's toolbar view to the activity's toolbar field when bind runs, and
 * throws if the layout lacks that id. It also clears the field on unbind so the activity no longer
 * holds the view.
 */
package sa.com.cyvonor.esales.module.mystcstore.barcode;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class BarcodeScannerActivity$$ViewBinder<T extends BarcodeScannerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fp_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.fp_toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
