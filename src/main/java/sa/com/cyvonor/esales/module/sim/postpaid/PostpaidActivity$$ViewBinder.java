/*
 * Connects the three layout views that PostpaidActivity uses to its fields and clears them again.
 * bind looks up each view by id in source, casts it to the field's type and stores it. unbind sets
 * the same fields to null so the activity no longer holds the views.
 */
package sa.com.cyvonor.esales.module.sim.postpaid;

import android.base.ui.toolbar.BaseToolbar;
import android.base.ui.widget.BaseDrawerLayout;
import android.base.ui.widget.BaseLinearLayout;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class PostpaidActivity$$ViewBinder<T extends PostpaidActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent and puts the quoted field name in its
        // message. A layout missing any of these ids therefore fails at bind time instead of
        // leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
        target.mDrawerLayout = finder.castView(view, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
        view = (View) finder.findRequiredView(source, R.id.fp_toolbar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.fp_toolbar, "field 'mToolBar'");
        view = (View) finder.findRequiredView(source, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
        target.mRootLayoutScreenView = finder.castView(view, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
    }

    @Override
    public void unbind(T target) {
        target.mDrawerLayout = null;
        target.mToolBar = null;
        target.mRootLayoutScreenView = null;
    }
}
