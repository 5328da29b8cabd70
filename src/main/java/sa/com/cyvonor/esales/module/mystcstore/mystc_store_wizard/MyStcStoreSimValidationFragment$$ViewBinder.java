/*
 * Wires the SIM validation fragment's views to its fields. bind looks up each required view by id
 * in the given source, casts it to the field's type and stores it on the target. unbind clears the
 * same thirteen fields. bind has to run after the layout is inflated, and unbind before those
 * views are dropped.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_store_wizard;

import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseTextView;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class MyStcStoreSimValidationFragment$$ViewBinder<T extends MyStcStoreSimValidationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. The quoted text names the field in the error ButterKnife raises when
   * the id is absent from source or the view has the wrong type. A layout missing any of the
   * thirteen views therefore fails at bind time rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mystc_store_sim_validation_primary_sim_layout, "field 'primarySimLayout'");
    // The three *SimLayout containers are declared as plain View, so they are stored without a
    // castView step, unlike the typed inputs, labels and button.
    target.primarySimLayout = view;
    view = finder.findRequiredView(source, R.id.mystc_store_sim_validation_primary_sim_ti, "field 'primaryNumberTi'");
    target.primaryNumberTi = (TextInputLayout) finder.castView(view, R.id.mystc_store_sim_validation_primary_sim_ti, "field 'primaryNumberTi'");
    view = finder.findRequiredView(source, R.id.mystc_store_sim_validation_primary_sim_et, "field 'primaryNumberEt'");
    target.primaryNumberEt = (EditText) finder.castView(view, R.id.mystc_store_sim_validation_primary_sim_et, "field 'primaryNumberEt'");
    view = finder.findRequiredView(source, R.id.mystc_store_sim_validation_primary_sim_status, "field 'primaryNumberStatus'");
    target.primaryNumberStatus = (BaseTextView) finder.castView(view, R.id.mystc_store_sim_validation_primary_sim_status, "field 'primaryNumberStatus'");
    view = finder.findRequiredView(source, R.id.mystc_store_sim_validation_second_sim_layout, "field 'secondSimLayout'");
    target.secondSimLayout = view;
    view = finder.findRequiredView(source, R.id.mystc_store_sim_validation_second_sim_ti, "field 'secondNumberTi'");
    target.secondNumberTi = (TextInputLayout) finder.castView(view, R.id.mystc_store_sim_validation_second_sim_ti, "field 'secondNumberTi'");
    view = finder.findRequiredView(source, R.id.mystc_store_sim_validation_second_sim_et, "field 'secondNumberEt'");
    target.secondNumberEt = (EditText) finder.castView(view, R.id.mystc_store_sim_validation_second_sim_et, "field 'secondNumberEt'");
    view = finder.findRequiredView(source, R.id.mystc_store_sim_validation_second_sim_status, "field 'secondNumberStatus'");
    target.secondNumberStatus = (BaseTextView) finder.castView(view, R.id.mystc_store_sim_validation_second_sim_status, "field 'secondNumberStatus'");
    view = finder.findRequiredView(source, R.id.mystc_store_sim_validation_third_sim_layout, "field 'thirdSimLayout'");
    target.thirdSimLayout = view;
    view = finder.findRequiredView(source, R.id.mystc_store_sim_validation_third_sim_ti, "field 'thirdNumberTi'");
    target.thirdNumberTi = (TextInputLayout) finder.castView(view, R.id.mystc_store_sim_validation_third_sim_ti, "field 'thirdNumberTi'");
    view = finder.findRequiredView(source, R.id.mystc_store_sim_validation_third_sim_et, "field 'thirdNumberEt'");
    target.thirdNumberEt = (EditText) finder.castView(view, R.id.mystc_store_sim_validation_third_sim_et, "field 'thirdNumberEt'");
    view = finder.findRequiredView(source, R.id.mystc_store_sim_validation_third_sim_status, "field 'thirdNumberStatus'");
    target.thirdNumberStatus = (BaseTextView) finder.castView(view, R.id.mystc_store_sim_validation_third_sim_status, "field 'thirdNumberStatus'");
    view = finder.findRequiredView(source, R.id.mystc_store_sim_validation_validate_button, "field 'validateSim'");
    target.validateSim = (BaseButton) finder.castView(view, R.id.mystc_store_sim_validation_validate_button, "field 'validateSim'");
  }

  /**
   * Nulls every field that bind set, so the target stops holding references to views that are
   * being released. Any use of these fields after unbind sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.primarySimLayout = null;
    target.primaryNumberTi = null;
    target.primaryNumberEt = null;
    target.primaryNumberStatus = null;
    target.secondSimLayout = null;
    target.secondNumberTi = null;
    target.secondNumberEt = null;
    target.secondNumberStatus = null;
    target.thirdSimLayout = null;
    target.thirdNumberTi = null;
    target.thirdNumberEt = null;
    target.thirdNumberStatus = null;
    target.validateSim = null;
  }
}
