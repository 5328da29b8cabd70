/*
 * Binds the four child views of an OtbView's layout, a text view, an edit text and two buttons, to
 * its fields by resource id. Binding fails with the quoted field name when a view is missing or
 * has the wrong type, and unbind nulls all four fields again.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class OtbView$$ViewBinder<T extends OtbView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.otb_text_view, "field 'otb_text_view'");
    target.otb_text_view = finder.castView(view, R.id.otb_text_view, "field 'otb_text_view'");
    view = finder.findRequiredView(source, R.id.otb_edit_text, "field 'otb_edit_text'");
    target.otb_edit_text = finder.castView(view, R.id.otb_edit_text, "field 'otb_edit_text'");
    view = finder.findRequiredView(source, R.id.otb_button, "field 'otb_button'");
    target.otb_button = finder.castView(view, R.id.otb_button, "field 'otb_button'");
    view = finder.findRequiredView(source, R.id.send_otb_button, "field 'sendOtbButton'");
    target.sendOtbButton = finder.castView(view, R.id.send_otb_button, "field 'sendOtbButton'");
  }

  @Override public void unbind(T target) {
    // After unbind the target holds no view references, so its methods that touch these fields
    // must not run until it is bound again.
    target.otb_text_view = null;
    target.otb_edit_text = null;
    target.otb_button = null;
    target.sendOtbButton = null;
  }
}
