/*
 * Looks up the fp_toolbar view in the given source, casts it to the target's mToolBar field during
 * bind, and sets that field back to null on unbind so the activity stops holding the view.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_store_wizard;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class MyStcStoreWizardActivity$$ViewBinder<T extends MyStcStoreWizardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fp_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.fp_toolbar, "field 'mToolBar'");
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
  }
}
