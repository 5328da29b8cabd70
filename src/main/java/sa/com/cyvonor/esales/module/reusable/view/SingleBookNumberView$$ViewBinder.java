/*
 * Binds SingleBookNumberView's three fields (the chosen-number text, the confirmation text and the
 * select button) to views in its inflated layout by resource id, and unbind sets all three back to
 * null.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseButton;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class SingleBookNumberView$$ViewBinder<T extends SingleBookNumberView> implements ButterKnife.ViewBinder<T> {
  /**
   * As with other ButterKnife binders, a missing id or a view of the wrong type makes bind fail
   * during construction, and the error carries the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.book_number_chosenNumber, "field 'selectedNumber'");
    target.selectedNumber = finder.castView(view, R.id.book_number_chosenNumber, "field 'selectedNumber'");
    view = finder.findRequiredView(source, R.id.book_number_confirmation, "field 'confimation'");
    target.confimation = finder.castView(view, R.id.book_number_confirmation, "field 'confimation'");
    view = finder.findRequiredView(source, R.id.book_number_select_btn, "field 'selectButton'");
    target.selectButton = finder.castView(view, R.id.book_number_select_btn, "field 'selectButton'");
  }

  @Override public void unbind(T target) {
    target.selectedNumber = null;
    target.confimation = null;
    target.selectButton = null;
  }
}
