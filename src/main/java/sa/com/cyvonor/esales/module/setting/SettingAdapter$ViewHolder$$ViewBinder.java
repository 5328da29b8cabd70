/*
 * Binds the four views of one settings row to the fields of a SettingAdapter.ViewHolder through
 * ButterKnife: bind looks each view up by its id in the given source and casts it to the field's
 * type, and unbind clears the same fields.
 */
package sa.com.cyvonor.esales.module.setting;

import android.base.ui.widget.BaseTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class SettingAdapter$ViewHolder$$ViewBinder<T extends SettingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout that lacks any of these ids makes binding fail, with
   * the quoted field name in the message.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_adapter_title_txt, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.setting_adapter_title_txt, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.setting_adapter_value_txt, "field 'mValueTextView'");
    target.mValueTextView = finder.castView(view, R.id.setting_adapter_value_txt, "field 'mValueTextView'");
    view = finder.findRequiredView(source, R.id.setting_adapter_root_layout, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.setting_adapter_root_layout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.setting_adapter_divider_txt, "field 'mDividerTextView'");
    target.mDividerTextView = finder.castView(view, R.id.setting_adapter_divider_txt, "field 'mDividerTextView'");
  }

  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mValueTextView = null;
    target.mRootLayout = null;
    target.mDividerTextView = null;
  }
}
