/*
 * Copies the order list and the toolbar out of the fragment's inflated layout into its fields, and
 * clears both fields again on unbind.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_order_details;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class MyStcStoreOrderListFragment$$ViewBinder<T extends sa.com.cyvonor.esales.module.mystcstore.mystc_order_details.MyStcStoreOrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name
    // labels that failure, so a layout without either id stops binding at once.
    view = finder.findRequiredView(source, R.id.my_stc_orders_list, "field 'ordersList'");
    target.ordersList = finder.castView(view, R.id.my_stc_orders_list, "field 'ordersList'");
    view = finder.findRequiredView(source, R.id.fp_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.fp_toolbar, "field 'mToolBar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both references lets the unbound fragment stop holding the old views.
    target.ordersList = null;
    target.mToolBar = null;
  }
}
