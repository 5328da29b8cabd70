/*
 * Attaches the fragment's five annotated view fields to views in the inflated layout and later
 * detaches them. bind looks up each id in the source and casts it when the field is narrower than
 * View. unbind sets every field to null so the fragment no longer holds the views.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_store_wizard;

import android.base.ui.widget.BaseTextView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class MyStcStoreFinalStep$$ViewBinder<T extends MyStcStoreFinalStep> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the quoted field description if the id is absent, so each id
    // here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.my_stc_orders_order_status_layout, "field 'orderStatusLayout'");
    target.orderStatusLayout = view;
    view = finder.findRequiredView(source, R.id.my_stc_orders_customer_contract_layout, "field 'customerContractLayout'");
    target.customerContractLayout = view;
    view = finder.findRequiredView(source, R.id.my_stc_orders_customer_contract_value, "field 'customerContractButton'");
    // castView converts the found view to the field's declared type, BaseTextView or Button.
    target.customerContractButton = finder.castView(view, R.id.my_stc_orders_customer_contract_value, "field 'customerContractButton'");
    view = finder.findRequiredView(source, R.id.my_stc_orders_order_status_value, "field 'statusValue'");
    target.statusValue = finder.castView(view, R.id.my_stc_orders_order_status_value, "field 'statusValue'");
    view = finder.findRequiredView(source, R.id.my_stc_store_final_step_button, "field 'actionButton'");
    target.actionButton = finder.castView(view, R.id.my_stc_store_final_step_button, "field 'actionButton'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released once the fragment's view is torn down.
    target.orderStatusLayout = null;
    target.customerContractLayout = null;
    target.customerContractButton = null;
    target.statusValue = null;
    target.actionButton = null;
  }
}
