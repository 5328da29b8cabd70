/*
 * Binds the activity's drawer layout, toolbar and root layout fields to their views by id through
 * the finder, and nulls all three in unbind.
 */
package sa.com.cyvonor.esales.module.sim.ziyarasawaregistration;

import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class ZiyaraSawaRegistrationActivity$$ViewBinder<T extends ZiyaraSawaRegistrationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field description when the id is absent, and
    // castView fails on a view of the wrong type.
    view = finder.findRequiredView(source, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.fp_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.fp_toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
    target.mRootLayoutScreenView = finder.castView(view, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
  }

  @Override
  public void unbind(T target) {
    target.mDrawerLayout = null;
    target.mToolBar = null;
    target.mRootLayoutScreenView = null;
  }
}
