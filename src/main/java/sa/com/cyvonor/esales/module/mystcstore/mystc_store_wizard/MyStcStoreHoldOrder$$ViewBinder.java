/*
 * Binds the hold-order screen's views into a MyStcStoreHoldOrder. bind looks up each required view
 * in the source by resource id and casts it to the type of its target field. unbind sets the same
 * four fields back to null.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_store_wizard;

import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class MyStcStoreHoldOrder$$ViewBinder<T extends MyStcStoreHoldOrder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fp_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.fp_toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.my_stc_orders_hold_radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.my_stc_orders_hold_radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.my_stc_orders_hold_main_layout, "field 'mainView'");
    // mainView is declared as a plain View, so it is assigned without a cast.
    target.mainView = view;
    view = finder.findRequiredView(source, R.id.my_stc_orders_hold_button, "field 'button'");
    target.button = finder.castView(view, R.id.my_stc_orders_hold_button, "field 'button'");
  }

  /**
   * Clears exactly the fields that bind set, so the fragment no longer holds references to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.radioGroup = null;
    target.mainView = null;
    target.button = null;
  }
}
