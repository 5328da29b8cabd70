/*
 * Connects DowngradeSimActivity's drawer, toolbar and root layout fields to views in the inflated
 * layout, and clears them again. The activity triggers bind through ButterKnife.bind(this) right
 * after setContentView, so all three ids must exist by then.
 */
package sa.com.cyvonor.esales.module.sim.replacement.downgrade;

import android.base.ui.toolbar.BaseToolbar;
import android.base.ui.widget.BaseDrawerLayout;
import android.base.ui.widget.BaseLinearLayout;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class DowngradeSimActivity$$ViewBinder<T extends DowngradeSimActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: a missing id makes the finder fail, with the quoted field name in its
   * message, instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.fp_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.fp_toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
    target.mRootLayoutScreenView = finder.castView(view, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
  }

  /**
   * Drops every view reference the bind step stored.
   */
  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
    target.mToolBar = null;
    target.mRootLayoutScreenView = null;
  }
}
