/*
 * Binds three views of the inflated layout to fields of PostpaidDataActivity and clears them
 * again. bind looks up the drawer layout, the toolbar and the root layout by id and casts each to
 * its field type; unbind sets the same three fields to null.
 */
package sa.com.cyvonor.esales.module.sim.postpaid;

import android.base.ui.toolbar.BaseToolbar;
import android.base.ui.widget.BaseDrawerLayout;
import android.base.ui.widget.BaseLinearLayout;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

// Generated code from Butter Knife. Do not modify!
public class PostpaidDataActivity$$ViewBinder<T extends sa.com.cyvonor.esales.module.sim.postpaid.PostpaidDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so a layout without any of these three views
    // stops binding at that view.
    view = finder.findRequiredView(source, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.fp_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.fp_toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
    target.mRootLayoutScreenView = finder.castView(view, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
  }

  /**
   * Nulling the fields drops the activity's references to the views; any later use of them needs a
   * new bind.
   */
  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
    target.mToolBar = null;
    target.mRootLayoutScreenView = null;
  }
}
