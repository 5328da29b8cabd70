/*
 * Binds the fragment's pinned-section list view by its id through ButterKnife and fails if the
 * layout lacks it; unbind clears the reference.
 */
package sa.com.cyvonor.esales.module.setting;

import android.base.ui.custom.BasePinnedSectionListView;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_list, "field 'mSettingListView'");
    target.mSettingListView = finder.castView(view, R.id.setting_list, "field 'mSettingListView'");
  }

  @Override public void unbind(T target) {
    target.mSettingListView = null;
  }
}
