/*
 * Binds three views of the fingerprint-submit layout onto an FPSubmitActivity's package-visible
 * fields and clears them again on unbind. Each lookup is required, so ButterKnife throws, quoting
 * the field name, when an id is missing from the inflated layout.
 */
package sa.com.cyvonor.esales.module.fp;

import android.base.ui.toolbar.BaseToolbar;
import android.base.ui.widget.BaseDrawerLayout;
import android.base.ui.widget.BaseLinearLayout;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class FPSubmitActivity$$ViewBinder<T extends FPSubmitActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found by id and then cast to the field's declared type, in drawer, toolbar,
    // root order.
    view = finder.findRequiredView(source, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.fp_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.fp_toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
    target.mRootLayoutScreenView = finder.castView(view, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the inflated views.
    target.mDrawerLayout = null;
    target.mToolBar = null;
    target.mRootLayoutScreenView = null;
  }
}
