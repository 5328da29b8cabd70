/*
 * Butter Knife binder that fills the three view fields of PinCodeFragment from the inflated layout
 * and clears them again. The fragment's fields must not be used before bind has run.
 */
package sa.com.cyvonor.esales.module.login;

import android.base.ui.toolbar.BaseToolbar;
import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseMaterialEditText;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

// Generated code from Butter Knife. Do not modify!
public class PinCodeFragment$$ViewBinder<T extends PinCodeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found by id and then cast to its widget type. The quoted field name is what
   * Butter Knife puts in its error when a required view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pin_code_login, "field 'mLogin'");
    target.mLogin = (BaseButton) finder.castView(view, R.id.pin_code_login, "field 'mLogin'");
    view = finder.findRequiredView(source, R.id.pin_code_sms_code, "field 'mSmsCode'");
    target.mSmsCode = (BaseMaterialEditText) finder.castView(view, R.id.pin_code_sms_code, "field 'mSmsCode'");
    view = finder.findRequiredView(source, R.id.pin_code_toolbar, "field 'mToolbar'");
    target.mToolbar = (BaseToolbar) finder.castView(view, R.id.pin_code_toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mLogin = null;
    target.mSmsCode = null;
    target.mToolbar = null;
  }
}
