/*
 * Binds three views of an EStoreDeliveryActivity to its fields by resource id, and clears those
 * fields again on unbind.
 */
package sa.com.cyvonor.esales.module.estore;

import android.base.ui.toolbar.BaseToolbar;
import android.base.ui.widget.BaseDrawerLayout;
import android.base.ui.widget.BaseLinearLayout;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class EStoreDeliveryActivity$$ViewBinder<T extends EStoreDeliveryActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent from source,
        // and castView fails the same way when the view is not of the field's type.
        view = finder.findRequiredView(source, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
        target.mDrawerLayout = finder.castView(view, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
        view = finder.findRequiredView(source, R.id.fp_toolbar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.fp_toolbar, "field 'mToolBar'");
        view = finder.findRequiredView(source, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
        target.mRootLayoutScreenView = finder.castView(view, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
    }

    /**
     * Dropping the references lets the views be released while the activity object lives on.
     */
    @Override public void unbind(T target) {
        target.mDrawerLayout = null;
        target.mToolBar = null;
        target.mRootLayoutScreenView = null;
    }
}
