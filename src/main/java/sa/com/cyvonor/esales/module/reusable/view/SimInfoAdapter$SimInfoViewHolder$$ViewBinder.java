/*
 * Connects a SimInfoAdapter row holder to its layout: bind finds the radio button by id and casts
 * it into the holder's radioButton field, and unbind sets that field back to null.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseRadioButton;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class SimInfoAdapter$SimInfoViewHolder$$ViewBinder<T extends SimInfoAdapter.SimInfoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rate_plans_adapter_radio_btn, "field 'radioButton'");
    target.radioButton = finder.castView(view, R.id.rate_plans_adapter_radio_btn, "field 'radioButton'");
  }

  @Override public void unbind(T target) {
    target.radioButton = null;
  }
}
