/*
 * Wires the seven controls of the transfer ownership options layout into a
 * TransferOwnershipOptionsView's package-private fields and clears them again. bind resolves each
 * id against the source with findRequiredView and casts it with castView. A missing view, or one
 * of the wrong type, fails with an error naming the quoted field.
 * TransferOwnershipOptionsView.init relies on this running before it attaches click listeners,
 * since the three buttons and the cancel text are null until then.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.ui.widget.BaseTextView;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class TransferOwnershipOptionsView$$ViewBinder<T extends TransferOwnershipOptionsView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is independent and only shares the view local. The first failure stops binding,
   * and fields assigned before it keep their values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.transfer_ownership_options_view_button1, "field 'mButton1'");
    target.mButton1 = (BaseButton) finder.castView(view, R.id.transfer_ownership_options_view_button1, "field 'mButton1'");
    view = (View) finder.findRequiredView(source, R.id.transfer_ownership_options_view_button2, "field 'mButton2'");
    target.mButton2 = (BaseButton) finder.castView(view, R.id.transfer_ownership_options_view_button2, "field 'mButton2'");
    view = (View) finder.findRequiredView(source, R.id.transfer_ownership_options_view_button3, "field 'mButton3'");
    target.mButton3 = (BaseButton) finder.castView(view, R.id.transfer_ownership_options_view_button3, "field 'mButton3'");
    view = (View) finder.findRequiredView(source, R.id.transfer_ownership_options_view_cancel_txt, "field 'mCancelTextView'");
    target.mCancelTextView = (BaseTextView) finder.castView(view, R.id.transfer_ownership_options_view_cancel_txt, "field 'mCancelTextView'");
    view = (View) finder.findRequiredView(source, R.id.transfer_ownership_options_view_customer_name, "field 'mCustomerNameEditTextMaterial'");
    target.mCustomerNameEditTextMaterial = (BaseMaterialEditText) finder.castView(view, R.id.transfer_ownership_options_view_customer_name, "field 'mCustomerNameEditTextMaterial'");
    view = (View) finder.findRequiredView(source, R.id.transfer_ownership_options_view_customer_nationality, "field 'mCustomerNationalityEditTextMaterial'");
    target.mCustomerNationalityEditTextMaterial = (BaseMaterialEditText) finder.castView(view, R.id.transfer_ownership_options_view_customer_nationality, "field 'mCustomerNationalityEditTextMaterial'");
    view = (View) finder.findRequiredView(source, R.id.transfer_ownership_options_view_customer_detail_txt, "field 'mCustomerDetailTxt'");
    target.mCustomerDetailTxt = (BaseTextView) finder.castView(view, R.id.transfer_ownership_options_view_customer_detail_txt, "field 'mCustomerDetailTxt'");
  }

  /**
   * Nulls all seven fields; after this the view's getters return null.
   */
  @Override public void unbind(T target) {
    target.mButton1 = null;
    target.mButton2 = null;
    target.mButton3 = null;
    target.mCancelTextView = null;
    target.mCustomerNameEditTextMaterial = null;
    target.mCustomerNationalityEditTextMaterial = null;
    target.mCustomerDetailTxt = null;
  }
}
