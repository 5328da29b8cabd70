/*
 * Connects a RatePlansView to the views of its inflated layout: bind looks up the rate-plan
 * recycler view, its empty-state text and the select button by resource id and casts each into the
 * target field of matching type. unbind clears those same three fields.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseRecyclerView;
import android.base.ui.widget.BaseTextView;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class RatePlansView$$ViewBinder<T extends RatePlansView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView and castView call carries the field name, so a missing id or a view of
   * the wrong type is reported against that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rate_plans_recycler_view, "field 'mRatePlansView'");
    target.mRatePlansView = finder.castView(view, R.id.rate_plans_recycler_view, "field 'mRatePlansView'");
    view = finder.findRequiredView(source, R.id.rate_plans_recycler_empty_view, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.rate_plans_recycler_empty_view, "field 'mEmptyText'");
    view = finder.findRequiredView(source, R.id.rate_plans_select_btn, "field 'mSelectBtn'");
    target.mSelectBtn = finder.castView(view, R.id.rate_plans_select_btn, "field 'mSelectBtn'");
  }

  /**
   * After this runs, the target's three view fields are null, so nothing may touch them until bind
   * is called again.
   */
  @Override public void unbind(T target) {
    target.mRatePlansView = null;
    target.mEmptyText = null;
    target.mSelectBtn = null;
  }
}
