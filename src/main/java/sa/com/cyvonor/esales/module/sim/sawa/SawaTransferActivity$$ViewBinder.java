/*
 * Binds three views of the inflated layout onto a SawaTransferActivity's fields and nulls them on
 * unbind. bind must follow setContentView, because each lookup searches the source for its id.
 */
package sa.com.cyvonor.esales.module.sim.sawa;

import android.base.ui.toolbar.BaseToolbar;
import android.base.ui.widget.BaseDrawerLayout;
import android.base.ui.widget.BaseLinearLayout;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class SawaTransferActivity$$ViewBinder<T extends SawaTransferActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup throws an exception naming the field when its id is missing, so the layout
    // must hold all three ids.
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
