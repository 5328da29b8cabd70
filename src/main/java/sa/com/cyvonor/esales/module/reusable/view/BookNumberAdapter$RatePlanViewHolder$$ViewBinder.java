/*
 * Binds the number row holder's radio button field from the row view when the row is created, and
 * clears the field on unbind so the holder drops the view.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseRadioButton;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class BookNumberAdapter$RatePlanViewHolder$$ViewBinder<T extends BookNumberAdapter.RatePlanViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing and castView throws on a type mismatch, and
        // both name the quoted field in the message.
        view = (View) finder.findRequiredView(source, R.id.rate_plans_adapter_radio_btn, "field 'radioButton'");
        target.radioButton = (BaseRadioButton) finder.castView(view, R.id.rate_plans_adapter_radio_btn, "field 'radioButton'");
    }

    @Override
    public void unbind(final T target) {
        target.radioButton = null;
    }
}
