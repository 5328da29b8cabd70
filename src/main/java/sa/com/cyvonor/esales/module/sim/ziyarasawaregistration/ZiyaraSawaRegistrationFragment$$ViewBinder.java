/*
 * Looks up each of the ten views that the registration fragment declares, by layout id inside the
 * given source, casts each to the field's declared type and stores it on the target. unbind clears
 * the same ten fields to null so the fragment no longer holds them. The message string passed with
 * each lookup names the field, so a missing or wrongly typed view reports which field failed.
 */
package sa.com.cyvonor.esales.module.sim.ziyarasawaregistration;

import android.base.ui.widget.BaseTextView;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.module.reusable.view.CustomerSignatureView;
import sa.com.cyvonor.esales.module.reusable.view.FingerPrintLinkView;
import sa.com.cyvonor.esales.module.reusable.view.NumberVerificationView;
import sa.com.cyvonor.esales.module.reusable.view.StepHeaderView;
import sa.com.cyvonor.esales.module.reusable.view.TransferOwnershipOptionsView;
import sa.com.cyvonor.esales.util.CustomScrollView;

// Generated code from Butter Knife. Do not modify!
public class ZiyaraSawaRegistrationFragment$$ViewBinder<T extends sa.com.cyvonor.esales.module.sim.ziyarasawaregistration.ZiyaraSawaRegistrationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when an id is absent, and castView throws on
   * a wrong type, so once bind returns every field is set. Each id must therefore exist in
   * whatever layout the source holds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each view is only held until it is cast into its
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.registration_frag_sim_info_header_view, "field 'mSimInfoHeaderView'");
    target.mSimInfoHeaderView = (StepHeaderView) finder.castView(view, R.id.registration_frag_sim_info_header_view, "field 'mSimInfoHeaderView'");
    view = finder.findRequiredView(source, R.id.registration_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    target.mLinkFingerPrintHeaderView = (StepHeaderView) finder.castView(view, R.id.registration_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    view = finder.findRequiredView(source, R.id.registration_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    target.mTransferOwnershipHeaderView = (StepHeaderView) finder.castView(view, R.id.registration_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    view = finder.findRequiredView(source, R.id.registration_frag_sim_info_view, "field 'mSimInfoView'");
    target.mSimInfoView = (NumberVerificationView) finder.castView(view, R.id.registration_frag_sim_info_view, "field 'mSimInfoView'");
    view = finder.findRequiredView(source, R.id.registration_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    target.mLinkFingerPrintView = (FingerPrintLinkView) finder.castView(view, R.id.registration_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    view = finder.findRequiredView(source, R.id.registration_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
    target.mTransferOwnershipView = (TransferOwnershipOptionsView) finder.castView(view, R.id.registration_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
    view = finder.findRequiredView(source, R.id.registration_frag_scroll_view, "field 'mScrollView'");
    target.mScrollView = (CustomScrollView) finder.castView(view, R.id.registration_frag_scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.registration_frag_mobile_number_txt, "field 'mMobileNumber'");
    target.mMobileNumber = (BaseTextView) finder.castView(view, R.id.registration_frag_mobile_number_txt, "field 'mMobileNumber'");
    view = finder.findRequiredView(source, R.id.registration_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    target.mCustomerSignatureHeaderView = (StepHeaderView) finder.castView(view, R.id.registration_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    view = finder.findRequiredView(source, R.id.registration_frag_customer_signature_view, "field 'mCustomerSignatureView'");
    target.mCustomerSignatureView = (CustomerSignatureView) finder.castView(view, R.id.registration_frag_customer_signature_view, "field 'mCustomerSignatureView'");
  }

  /**
   * Clears exactly the fields that bind sets. A field added to bind must also be cleared here, or
   * the fragment keeps a reference to that view.
   */
  @Override public void unbind(T target) {
    target.mSimInfoHeaderView = null;
    target.mLinkFingerPrintHeaderView = null;
    target.mTransferOwnershipHeaderView = null;
    target.mSimInfoView = null;
    target.mLinkFingerPrintView = null;
    target.mTransferOwnershipView = null;
    target.mScrollView = null;
    target.mMobileNumber = null;
    target.mCustomerSignatureHeaderView = null;
    target.mCustomerSignatureView = null;
  }
}
