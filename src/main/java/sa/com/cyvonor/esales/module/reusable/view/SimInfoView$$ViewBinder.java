/*
 * Binds each widget field of SimInfoView to a view in its inflated layout, following the
 * ButterKnife binder pattern: bind looks up each of the thirteen widgets by resource id and casts
 * it to the field's type, and unbind sets the same thirteen fields back to null.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.ui.widget.BaseRecyclerView;
import android.base.ui.widget.BaseSpinner;
import android.base.ui.widget.BaseTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

/**
 * The type bound T lets one binder serve SimInfoView and any subclass; fields are assigned
 * directly on target because they are package-private and this class is in the same package.
 */
public class SimInfoView$$ViewBinder<T extends SimInfoView> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the layout view that SimInfoView.init inflates, not the frame itself, so these
   * lookups run before that view is attached. findRequiredView fails with an error that names the
   * field from its description string when an id is missing, and castView fails in the same way
   * when the view is not of the field's type. A layout edit that removes or retypes one of these
   * ids therefore breaks binding during construction.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as a scratch variable for every lookup; only the cast result is stored in the
    // target.
    View view;
    view = finder.findRequiredView(source, R.id.sim_info_view_id_type_text, "field 'mIdTypeTitle'");
    target.mIdTypeTitle = finder.castView(view, R.id.sim_info_view_id_type_text, "field 'mIdTypeTitle'");
    view = finder.findRequiredView(source, R.id.sim_info_view_id_type_spinner, "field 'mIdTypeSpinner'");
    target.mIdTypeSpinner = finder.castView(view, R.id.sim_info_view_id_type_spinner, "field 'mIdTypeSpinner'");
    view = finder.findRequiredView(source, R.id.sim_info_view_nationality_text, "field 'mNationalityTitle'");
    target.mNationalityTitle = finder.castView(view, R.id.sim_info_view_nationality_text, "field 'mNationalityTitle'");
    view = finder.findRequiredView(source, R.id.sim_info_view_nationality_spinner, "field 'mNationalitySpinner'");
    target.mNationalitySpinner = finder.castView(view, R.id.sim_info_view_nationality_spinner, "field 'mNationalitySpinner'");
    view = finder.findRequiredView(source, R.id.sim_info_view_id_number_edit_text, "field 'mIdNumber'");
    target.mIdNumber = finder.castView(view, R.id.sim_info_view_id_number_edit_text, "field 'mIdNumber'");
    view = finder.findRequiredView(source, R.id.sim_info_view_msisdn_edit_text, "field 'mMsisdnNumber'");
    target.mMsisdnNumber = finder.castView(view, R.id.sim_info_view_msisdn_edit_text, "field 'mMsisdnNumber'");
    view = finder.findRequiredView(source, R.id.sim_info_button, "field 'mSimInfoBtn'");
    target.mSimInfoBtn = finder.castView(view, R.id.sim_info_button, "field 'mSimInfoBtn'");
    view = finder.findRequiredView(source, R.id.sim_info_view_is_multi_value, "field 'mSimIsMultiValue'");
    target.mSimIsMultiValue = finder.castView(view, R.id.sim_info_view_is_multi_value, "field 'mSimIsMultiValue'");
    view = finder.findRequiredView(source, R.id.sim_info_view_sim_type_value, "field 'mSimTypeValue'");
    target.mSimTypeValue = finder.castView(view, R.id.sim_info_view_sim_type_value, "field 'mSimTypeValue'");
    view = finder.findRequiredView(source, R.id.sim_info_view_sim_number_value, "field 'mSimNumberValue'");
    target.mSimNumberValue = finder.castView(view, R.id.sim_info_view_sim_number_value, "field 'mSimNumberValue'");
    view = finder.findRequiredView(source, R.id.sim_select_button, "field 'mSimSelect'");
    target.mSimSelect = finder.castView(view, R.id.sim_select_button, "field 'mSimSelect'");
    view = finder.findRequiredView(source, R.id.sim_info_list, "field 'mSimInfoView'");
    target.mSimInfoView = finder.castView(view, R.id.sim_info_list, "field 'mSimInfoView'");
    view = finder.findRequiredView(source, R.id.sim_info_result_layout, "field 'resultLayout'");
    target.resultLayout = finder.castView(view, R.id.sim_info_result_layout, "field 'resultLayout'");
  }

  /**
   * Clears exactly the thirteen fields that bind set. After this, any SimInfoView method that
   * touches a widget dereferences null, so the view must not be used after unbind.
   */
  @Override public void unbind(T target) {
    target.mIdTypeTitle = null;
    target.mIdTypeSpinner = null;
    target.mNationalityTitle = null;
    target.mNationalitySpinner = null;
    target.mIdNumber = null;
    target.mMsisdnNumber = null;
    target.mSimInfoBtn = null;
    target.mSimIsMultiValue = null;
    target.mSimTypeValue = null;
    target.mSimNumberValue = null;
    target.mSimSelect = null;
    target.mSimInfoView = null;
    target.resultLayout = null;
  }
}
