/*
 * Connects BookNumberView's list, empty-state text and select button fields to the views with
 * those ids in the source view, and nulls all three on unbind so the view lets them go.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseRecyclerView;
import android.base.ui.widget.BaseTextView;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class BookNumberView$$ViewBinder<T extends BookNumberView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookups run in order and stop at the first failure: a missing id throws from
        // findRequiredView and a wrong widget type throws from castView, each naming the field.
        view = (View) finder.findRequiredView(source, R.id.rate_plans_recycler_view, "field 'mRatePlansView'");
        target.mRatePlansView = (BaseRecyclerView) finder.castView(view, R.id.rate_plans_recycler_view, "field 'mRatePlansView'");
        view = (View) finder.findRequiredView(source, R.id.rate_plans_recycler_empty_view, "field 'mEmptyText'");
        target.mEmptyText = (BaseTextView) finder.castView(view, R.id.rate_plans_recycler_empty_view, "field 'mEmptyText'");
        view = (View) finder.findRequiredView(source, R.id.rate_plans_select_btn, "field 'mSelectBtn'");
        target.mSelectBtn = (BaseButton) finder.castView(view, R.id.rate_plans_select_btn, "field 'mSelectBtn'");
    }

    @Override
    public void unbind(final T target) {
        target.mRatePlansView = null;
        target.mEmptyText = null;
        target.mSelectBtn = null;
    }
}
