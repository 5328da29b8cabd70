/*
 * Connects the signature container and the two buttons of CustomerSignatureView to views found by
 * id. It also wires the clear button to call clearSignatureButtonClick. The signature button gets
 * no listener here. unbind nulls the three fields.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import sa.com.cyvonor.esales.R;

// Generated code from Butter Knife. Do not modify!
public class CustomerSignatureView$$ViewBinder<T extends sa.com.cyvonor.esales.module.reusable.view.CustomerSignatureView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.customer_signature_view_signature_button, "field 'mSignatureButton'");
    target.mSignatureButton = finder.castView(view, R.id.customer_signature_view_signature_button, "field 'mSignatureButton'");
    view = finder.findRequiredView(source, R.id.customer_signature_view_clear_button, "field 'mClearButton' and method 'clearSignatureButtonClick'");
    target.mClearButton = finder.castView(view, R.id.customer_signature_view_clear_button, "field 'mClearButton'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so quick
    // repeated taps on clear run the method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clearSignatureButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_signature_view_signature, "field 'mSignatureView'");
    target.mSignatureView = finder.castView(view, R.id.customer_signature_view_signature, "field 'mSignatureView'");
  }

  @Override public void unbind(T target) {
    target.mSignatureButton = null;
    target.mClearButton = null;
    target.mSignatureView = null;
  }
}
