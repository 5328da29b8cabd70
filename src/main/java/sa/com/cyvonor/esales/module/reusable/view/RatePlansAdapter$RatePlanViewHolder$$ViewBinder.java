/*
 * Binds the single radio button of a rate-plan row to the holder's radioButton field by resource
 * id, fails with that field's name if the row layout lacks it, and clears the field on unbind.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class RatePlansAdapter$RatePlanViewHolder$$ViewBinder<T extends RatePlansAdapter.RatePlanViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rate_plans_adapter_radio_btn, "field 'radioButton'");
    target.radioButton = finder.castView(view, R.id.rate_plans_adapter_radio_btn, "field 'radioButton'");
  }

  @Override public void unbind(T target) {
    target.radioButton = null;
  }
}
