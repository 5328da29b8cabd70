/*
 * Wires the nine section and header views of the transfer-ownership layout into
 * SawaTransferOwnershipFragment's bound fields, and clears them again. bind looks each view up by
 * its resource id in source, casts it to the field's type and assigns it to target. unbind sets
 * the same fields back to null. ButterKnife.bind(this, mView) in the fragment's initUI reaches
 * bind, so every field is filled before the fragment adds click listeners or sets up any section.
 */
package sa.com.cyvonor.esales.module.sim.sawa;

import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.module.reusable.view.CustomerSignatureView;
import sa.com.cyvonor.esales.module.reusable.view.FingerPrintLinkView;
import sa.com.cyvonor.esales.module.reusable.view.NumberVerificationView;
import sa.com.cyvonor.esales.module.reusable.view.StepHeaderView;
import sa.com.cyvonor.esales.module.reusable.view.TransferOwnershipOptionsView;
import sa.com.cyvonor.esales.util.CustomScrollView;

public class SawaTransferOwnershipFragment$$ViewBinder<T extends SawaTransferOwnershipFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. The quoted text names the target field, so a
    // failed required lookup or cast can report which field it was.
    View view;
    // Each lookup is required. A view missing from source fails here rather than leaving a null
    // field for the fragment to find later.
    view = finder.findRequiredView(source, R.id.sawa_trsfr_sim_info_header_view, "field 'mSimInfoHeaderView'");
    target.mSimInfoHeaderView = finder.castView(view, R.id.sawa_trsfr_sim_info_header_view, "field 'mSimInfoHeaderView'");
    view = finder.findRequiredView(source, R.id.sawa_trsfr_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    target.mLinkFingerPrintHeaderView = finder.castView(view, R.id.sawa_trsfr_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    view = finder.findRequiredView(source, R.id.sawa_trsfr_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    target.mTransferOwnershipHeaderView = finder.castView(view, R.id.sawa_trsfr_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    view = finder.findRequiredView(source, R.id.sawa_trsfr_sim_info_view, "field 'mSimInfoView'");
    target.mSimInfoView = finder.castView(view, R.id.sawa_trsfr_sim_info_view, "field 'mSimInfoView'");
    view = finder.findRequiredView(source, R.id.sawa_trsfr_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    target.mLinkFingerPrintView = finder.castView(view, R.id.sawa_trsfr_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    view = finder.findRequiredView(source, R.id.sawa_trsfr_transfer_owner_view, "field 'mTransferOwnershipView'");
    target.mTransferOwnershipView = finder.castView(view, R.id.sawa_trsfr_transfer_owner_view, "field 'mTransferOwnershipView'");
    view = finder.findRequiredView(source, R.id.sawa_trsfr_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.sawa_trsfr_scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.sawa_trsfr_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    target.mCustomerSignatureHeaderView = finder.castView(view, R.id.sawa_trsfr_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    view = finder.findRequiredView(source, R.id.sawa_trsfr_customer_signature_view, "field 'mCustomerSignatureView'");
    target.mCustomerSignatureView = finder.castView(view, R.id.sawa_trsfr_customer_signature_view, "field 'mCustomerSignatureView'");
  }

  /**
   * Drops every reference that bind assigned, for the same nine fields, so the fragment holds no
   * views after unbinding. A field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.mSimInfoHeaderView = null;
    target.mLinkFingerPrintHeaderView = null;
    target.mTransferOwnershipHeaderView = null;
    target.mSimInfoView = null;
    target.mLinkFingerPrintView = null;
    target.mTransferOwnershipView = null;
    target.mScrollView = null;
    target.mCustomerSignatureHeaderView = null;
    target.mCustomerSignatureView = null;
  }
}
