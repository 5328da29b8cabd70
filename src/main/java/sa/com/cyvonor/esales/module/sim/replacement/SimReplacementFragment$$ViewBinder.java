/*
 * Connects the thirteen view fields of SimReplacementFragment to the views of its inflated layout,
 * and clears them again. bind looks up each required id in the source through the finder. It then
 * casts the found view to the field's declared type and assigns it to the target. unbind sets the
 * same thirteen fields back to null. The fragment's ButterKnife.bind call in initUI is what runs
 * bind, so every id used here must exist in the layout that fragment inflates.
 */
package sa.com.cyvonor.esales.module.sim.replacement;

import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.module.reusable.view.CustomerIDSelectionView;
import sa.com.cyvonor.esales.module.reusable.view.CustomerSignatureView;
import sa.com.cyvonor.esales.module.reusable.view.FingerPrintLinkView;
import sa.com.cyvonor.esales.module.reusable.view.NumberVerificationView;
import sa.com.cyvonor.esales.module.reusable.view.SimInfoView;
import sa.com.cyvonor.esales.module.reusable.view.StepHeaderView;
import sa.com.cyvonor.esales.module.reusable.view.TransferOwnershipOptionsView;
import sa.com.cyvonor.esales.util.CustomScrollView;

/**
 * The type parameter accepts any subclass of SimReplacementFragment, which gets the same field
 * assignments.
 */
public class SimReplacementFragment$$ViewBinder<T extends sa.com.cyvonor.esales.module.sim.replacement.SimReplacementFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id stops binding with an error instead of leaving the
   * field null, and the quoted field name labels that error. The single local view variable is
   * reused for each field in turn.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's type and reports a mismatch with the same
    // id and field name.
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_sim_details_header_view, "field 'mSimDetailsHeaderView'");
    target.mSimDetailsHeaderView = (StepHeaderView) finder.castView(view, R.id.sim_replacement_frag_sim_details_header_view, "field 'mSimDetailsHeaderView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_sim_details_view, "field 'mSimDetailsView'");
    target.mSimDetailsView = (SimInfoView) finder.castView(view, R.id.sim_replacement_frag_sim_details_view, "field 'mSimDetailsView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_sim_info_header_view, "field 'mSimInfoHeaderView'");
    target.mSimInfoHeaderView = (StepHeaderView) finder.castView(view, R.id.sim_replacement_frag_sim_info_header_view, "field 'mSimInfoHeaderView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_sim_info_view, "field 'mSimInfoView'");
    target.mSimInfoView = (NumberVerificationView) finder.castView(view, R.id.sim_replacement_frag_sim_info_view, "field 'mSimInfoView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_customer_id_header_view, "field 'mCustomerIDHeaderView'");
    target.mCustomerIDHeaderView = (StepHeaderView) finder.castView(view, R.id.sim_replacement_frag_customer_id_header_view, "field 'mCustomerIDHeaderView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_customer_id_view, "field 'mCustomerIDView'");
    target.mCustomerIDView = (CustomerIDSelectionView) finder.castView(view, R.id.sim_replacement_frag_customer_id_view, "field 'mCustomerIDView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    target.mCustomerSignatureHeaderView = (StepHeaderView) finder.castView(view, R.id.sim_replacement_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_customer_signature_view, "field 'mCustomerSignatureView'");
    target.mCustomerSignatureView = (CustomerSignatureView) finder.castView(view, R.id.sim_replacement_frag_customer_signature_view, "field 'mCustomerSignatureView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    target.mLinkFingerPrintHeaderView = (StepHeaderView) finder.castView(view, R.id.sim_replacement_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    target.mTransferOwnershipHeaderView = (StepHeaderView) finder.castView(view, R.id.sim_replacement_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    target.mLinkFingerPrintView = (FingerPrintLinkView) finder.castView(view, R.id.sim_replacement_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
    target.mTransferOwnershipView = (TransferOwnershipOptionsView) finder.castView(view, R.id.sim_replacement_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
    // The scroll view is bound last. The fragment uses it to lock and unlock scrolling and hands
    // it to the fingerprint view.
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_scroll_view, "field 'mScrollView'");
    target.mScrollView = (CustomScrollView) finder.castView(view, R.id.sim_replacement_frag_scroll_view, "field 'mScrollView'");
  }

  /**
   * Nulls exactly the fields that bind set, in the same order, so the fragment stops holding these
   * views. Any use of the fields after this and before a new bind meets null.
   */
  @Override
  public void unbind(T target) {
    target.mSimDetailsHeaderView = null;
    target.mSimDetailsView = null;
    target.mSimInfoHeaderView = null;
    target.mSimInfoView = null;
    target.mCustomerIDHeaderView = null;
    target.mCustomerIDView = null;
    target.mCustomerSignatureHeaderView = null;
    target.mCustomerSignatureView = null;
    target.mLinkFingerPrintHeaderView = null;
    target.mTransferOwnershipHeaderView = null;
    target.mLinkFingerPrintView = null;
    target.mTransferOwnershipView = null;
    target.mScrollView = null;
  }
}
