/*
 * Connects the fragment's view fields to the views in its inflated layout, and later lets go of
 * them. bind runs thirteen find-then-cast pairs; each looks up one resource id in source and
 * stores the cast view in the matching field of target. unbind sets the same thirteen fields back
 * to null. Because every lookup uses findRequiredView, a layout that lacks any of these ids fails
 * inside bind rather than leaving a null field for the fragment's step logic to trip over later.
 */
package sa.com.cyvonor.esales.module.sim.replacement.downgrade;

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
 * The generic bound T lets this binder fill DowngradeSimFragment or a subclass of it, since every
 * assignment goes through the fields declared on DowngradeSimFragment.
 */
public class DowngradeSimFragment$$ViewBinder<T extends DowngradeSimFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever was handed to ButterKnife.bind; the fragment passes its inflated mView, so
   * all thirteen ids must live in that one layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair works in two steps. findRequiredView fails with the quoted field description when
    // the id is absent, and castView then converts the view to the field's declared type,
    // reporting the same description if the view is of another class. For example, if the scroll
    // view id pointed at a plain ScrollView, the last castView would fail with "field
    // 'mScrollView'".
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_sim_details_header_view, "field 'mSimDetailsHeaderView'");
    target.mSimDetailsHeaderView = finder.castView(view, R.id.sim_replacement_frag_sim_details_header_view, "field 'mSimDetailsHeaderView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_sim_details_view, "field 'mSimDetailsView'");
    target.mSimDetailsView = finder.castView(view, R.id.sim_replacement_frag_sim_details_view, "field 'mSimDetailsView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_sim_info_header_view, "field 'mSimInfoHeaderView'");
    target.mSimInfoHeaderView = finder.castView(view, R.id.sim_replacement_frag_sim_info_header_view, "field 'mSimInfoHeaderView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_sim_info_view, "field 'mSimInfoView'");
    target.mSimInfoView = finder.castView(view, R.id.sim_replacement_frag_sim_info_view, "field 'mSimInfoView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_customer_id_header_view, "field 'mCustomerIDHeaderView'");
    target.mCustomerIDHeaderView = finder.castView(view, R.id.sim_replacement_frag_customer_id_header_view, "field 'mCustomerIDHeaderView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_customer_id_view, "field 'mCustomerIDView'");
    target.mCustomerIDView = finder.castView(view, R.id.sim_replacement_frag_customer_id_view, "field 'mCustomerIDView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    target.mCustomerSignatureHeaderView = finder.castView(view, R.id.sim_replacement_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_customer_signature_view, "field 'mCustomerSignatureView'");
    target.mCustomerSignatureView = finder.castView(view, R.id.sim_replacement_frag_customer_signature_view, "field 'mCustomerSignatureView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    target.mLinkFingerPrintHeaderView = finder.castView(view, R.id.sim_replacement_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    target.mTransferOwnershipHeaderView = finder.castView(view, R.id.sim_replacement_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    target.mLinkFingerPrintView = finder.castView(view, R.id.sim_replacement_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
    target.mTransferOwnershipView = finder.castView(view, R.id.sim_replacement_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
    view = finder.findRequiredView(source, R.id.sim_replacement_frag_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.sim_replacement_frag_scroll_view, "field 'mScrollView'");
  }

  /**
   * Clears every field that bind set, so after unbinding these fields no longer hold the views and
   * any fragment code that reads them sees null.
   */
  @Override public void unbind(T target) {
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
