/*
 * Looks up ChoosePackageView's package list, empty-state text and select button by their ids in
 * the source view and assigns them to its fields, then nulls all three on unbind.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseRecyclerView;
import android.base.ui.widget.BaseTextView;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class ChoosePackageView$$ViewBinder<T extends ChoosePackageView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id or a widget of another type throws at once, with the quoted field name in
        // the error, and any fields after it stay unassigned.
        view = (View) finder.findRequiredView(source, R.id.choose_package_recycler_view, "field 'mChoosePackageView'");
        target.mChoosePackageView = (BaseRecyclerView) finder.castView(view, R.id.choose_package_recycler_view, "field 'mChoosePackageView'");
        view = (View) finder.findRequiredView(source, R.id.choose_package_recycler_empty_view, "field 'mEmptyText'");
        target.mEmptyText = (BaseTextView) finder.castView(view, R.id.choose_package_recycler_empty_view, "field 'mEmptyText'");
        view = (View) finder.findRequiredView(source, R.id.choose_package_select_btn, "field 'mSelectBtn'");
        target.mSelectBtn = (BaseButton) finder.castView(view, R.id.choose_package_select_btn, "field 'mSelectBtn'");
    }

    @Override
    public void unbind(final T target) {
        target.mChoosePackageView = null;
        target.mEmptyText = null;
        target.mSelectBtn = null;
    }
}
