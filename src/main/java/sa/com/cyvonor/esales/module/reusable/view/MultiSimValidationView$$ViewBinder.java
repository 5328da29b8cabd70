/*
 * Binds the eight widgets of the multi-SIM layout (three number fields, their three message
 * labels, and the validate and continue buttons) into the fields of a MultiSimValidationView, and
 * releases them again. For each widget, bind looks the view up by id in the source tree and casts
 * it before assigning the field, and unbind clears the same eight fields.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.ui.widget.BaseTextView;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

/**
 * Generic over T so the binding also works for subclasses of MultiSimValidationView; it writes
 * straight into the target's package-private fields.
 */
public class MultiSimValidationView$$ViewBinder<T extends MultiSimValidationView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found first and then cast to the field's widget type. The quoted field name is
   * only used in ButterKnife's error message, so a missing id or a mismatched widget type fails
   * the whole bind and names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so every id here must exist in the
    // inflated layout.
    view = (View) finder.findRequiredView(source, R.id.multi_sim_view_primary_sim, "field 'mPrimarySim'");
    target.mPrimarySim = (BaseMaterialEditText) finder.castView(view, R.id.multi_sim_view_primary_sim, "field 'mPrimarySim'");
    view = (View) finder.findRequiredView(source, R.id.multi_sim_view_primary_sim_message, "field 'mprimary_sim_message'");
    target.mprimary_sim_message = (BaseTextView) finder.castView(view, R.id.multi_sim_view_primary_sim_message, "field 'mprimary_sim_message'");
    view = (View) finder.findRequiredView(source, R.id.multi_sim_view_secondary_sim1, "field 'mSecondary_sim1'");
    target.mSecondary_sim1 = (BaseMaterialEditText) finder.castView(view, R.id.multi_sim_view_secondary_sim1, "field 'mSecondary_sim1'");
    view = (View) finder.findRequiredView(source, R.id.multi_sim_view_secondary_sim1_message, "field 'mSecondary_sim1_message'");
    target.mSecondary_sim1_message = (BaseTextView) finder.castView(view, R.id.multi_sim_view_secondary_sim1_message, "field 'mSecondary_sim1_message'");
    view = (View) finder.findRequiredView(source, R.id.multi_sim_view_secondary_sim2, "field 'mSecondary_sim2'");
    target.mSecondary_sim2 = (BaseMaterialEditText) finder.castView(view, R.id.multi_sim_view_secondary_sim2, "field 'mSecondary_sim2'");
    view = (View) finder.findRequiredView(source, R.id.multi_sim_view_secondary_sim2_message, "field 'mSecondary_sim2_message'");
    target.mSecondary_sim2_message = (BaseTextView) finder.castView(view, R.id.multi_sim_view_secondary_sim2_message, "field 'mSecondary_sim2_message'");
    view = (View) finder.findRequiredView(source, R.id.multi_sim_validate_button, "field 'mValidate_Btn'");
    target.mValidate_Btn = (BaseButton) finder.castView(view, R.id.multi_sim_validate_button, "field 'mValidate_Btn'");
    view = (View) finder.findRequiredView(source, R.id.multi_sim_continue_button, "field 'mContinue_Btn'");
    target.mContinue_Btn = (BaseButton) finder.castView(view, R.id.multi_sim_continue_button, "field 'mContinue_Btn'");
  }

  /**
   * Nulls the same eight fields that bind fills, so the target stops holding the view references;
   * any later use of them before a new bind will hit null.
   */
  @Override public void unbind(T target) {
    target.mPrimarySim = null;
    target.mprimary_sim_message = null;
    target.mSecondary_sim1 = null;
    target.mSecondary_sim1_message = null;
    target.mSecondary_sim2 = null;
    target.mSecondary_sim2_message = null;
    target.mValidate_Btn = null;
    target.mContinue_Btn = null;
  }
}
