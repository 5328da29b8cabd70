/*
 * Connects a SejelOrdersView to its layout. bind resolves seven views by id: the id-type title and
 * spinner, the id-number title and edit field, the nationality title and spinner, and the orders
 * button. It casts each into the target field of matching type, reusing one local view variable
 * for every lookup. unbind sets the same seven fields back to null, so the target's getters return
 * null after it until the next bind.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseEditText;
import android.base.ui.widget.BaseSpinner;
import android.base.ui.widget.BaseTextView;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class SejelOrdersView$$ViewBinder<T extends SejelOrdersView> implements ButterKnife.ViewBinder<T> {
  /**
   * If any of the seven ids is absent from source, or a view cannot be cast to its field's type,
   * the failure names the field shown in the message string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sejel_orders_view_id_type_text, "field 'mIdTypeTitle'");
    target.mIdTypeTitle = finder.castView(view, R.id.sejel_orders_view_id_type_text, "field 'mIdTypeTitle'");
    view = finder.findRequiredView(source, R.id.sejel_orders_view_id_type_spinner, "field 'mIdTypeSpinner'");
    target.mIdTypeSpinner = finder.castView(view, R.id.sejel_orders_view_id_type_spinner, "field 'mIdTypeSpinner'");
    view = finder.findRequiredView(source, R.id.sejel_orders_view_id_number_title_text, "field 'mIdNumberTitle'");
    target.mIdNumberTitle = finder.castView(view, R.id.sejel_orders_view_id_number_title_text, "field 'mIdNumberTitle'");
    view = finder.findRequiredView(source, R.id.sejel_orders_view_id_number_text, "field 'mIdNumber'");
    target.mIdNumber = finder.castView(view, R.id.sejel_orders_view_id_number_text, "field 'mIdNumber'");
    view = finder.findRequiredView(source, R.id.sejel_orders_view_nationality_text, "field 'mNationality'");
    target.mNationality = finder.castView(view, R.id.sejel_orders_view_nationality_text, "field 'mNationality'");
    view = finder.findRequiredView(source, R.id.sejel_orders_view_nationality_spinner, "field 'mNationalitySpinner'");
    target.mNationalitySpinner = finder.castView(view, R.id.sejel_orders_view_nationality_spinner, "field 'mNationalitySpinner'");
    view = finder.findRequiredView(source, R.id.sejel_orders_view_button, "field 'mOrdersBtn'");
    target.mOrdersBtn = finder.castView(view, R.id.sejel_orders_view_button, "field 'mOrdersBtn'");
  }

  /**
   * Clears exactly the set of fields that bind filled; no other field of the target is touched.
   */
  @Override public void unbind(T target) {
    target.mIdTypeTitle = null;
    target.mIdTypeSpinner = null;
    target.mIdNumberTitle = null;
    target.mIdNumber = null;
    target.mNationality = null;
    target.mNationalitySpinner = null;
    target.mOrdersBtn = null;
  }
}
