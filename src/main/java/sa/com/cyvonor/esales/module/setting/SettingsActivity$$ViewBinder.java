/*
 * Binds the settings screen's drawer layout, toolbar and root layout to the activity's fields
 * through ButterKnife, and each lookup fails if its id is missing from the layout; unbind sets all
 * three fields back to null.
 */
package sa.com.cyvonor.esales.module.setting;

import android.base.ui.toolbar.BaseToolbar;
import android.base.ui.widget.BaseDrawerLayout;
import android.base.ui.widget.BaseLinearLayout;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The activity must already have set its content view before this runs, because the views are
   * looked up in it.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.fp_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.fp_toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
    target.mRootLayoutScreenView = finder.castView(view, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
  }

  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
    target.mToolBar = null;
    target.mRootLayoutScreenView = null;
  }
}
