/*
 * Links the details screen's drawer layout and root layout views to the activity's matching
 * fields, and throws if either id is missing from the source. Both fields are set to null on
 * unbind so the activity stops holding the views.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_order_details;

import android.base.ui.widget.BaseDrawerLayout;
import android.base.ui.widget.BaseLinearLayout;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class MyStcStoreDetailsActivity$$ViewBinder<T extends MyStcStoreDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
    target.mRootLayoutScreenView = finder.castView(view, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
  }

  @Override
  public void unbind(T target) {
    // Each bound field is cleared here, so any newly bound field needs its own null assignment.
    target.mDrawerLayout = null;
    target.mRootLayoutScreenView = null;
  }
}
