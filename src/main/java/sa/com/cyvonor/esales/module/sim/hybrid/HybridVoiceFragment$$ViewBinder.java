/*
 * Generated ButterKnife binder that ties the fragment's fifteen view fields to views found in its
 * layout by id and releases them again. ButterKnife calls bind once the layout is inflated,
 * passing a Finder and the source to search, and calls unbind when the binding is torn down. Each
 * bind step looks up one required view and casts it to the field's type before assigning it.
 * unbind clears the same fifteen fields, so reading any of them afterwards gives null until the
 * next bind.
 */
package sa.com.cyvonor.esales.module.sim.hybrid;

import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.module.reusable.view.CustomerIDSelectionView;
import sa.com.cyvonor.esales.module.reusable.view.CustomerSignatureView;
import sa.com.cyvonor.esales.module.reusable.view.FingerPrintLinkView;
import sa.com.cyvonor.esales.module.reusable.view.NumberVerificationView;
import sa.com.cyvonor.esales.module.reusable.view.RatePlansView;
import sa.com.cyvonor.esales.module.reusable.view.SingleBookNumberView;
import sa.com.cyvonor.esales.module.reusable.view.StepHeaderView;
import sa.com.cyvonor.esales.module.reusable.view.TransferOwnershipOptionsView;
import sa.com.cyvonor.esales.util.CustomScrollView;

/**
 * The type parameter lets the same binder fill the fields of HybridVoiceFragment or any subclass,
 * because it only touches fields declared there.
 */
public class HybridVoiceFragment$$ViewBinder<T extends HybridVoiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each found view is needed only until it is
    // cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.hybrid_voice_frag_sim_info_header_view, "field 'mSimInfoHeaderView'");
    // castView converts the found view to the field's declared type (StepHeaderView here). If the
    // layout gives this id a different view class, the failure happens here rather than later in
    // the fragment.
    target.mSimInfoHeaderView = finder.castView(view, R.id.hybrid_voice_frag_sim_info_header_view, "field 'mSimInfoHeaderView'");
    view = finder.findRequiredView(source, R.id.hybrid_voice_frag_sim_info_view, "field 'mSimInfoView'");
    target.mSimInfoView = finder.castView(view, R.id.hybrid_voice_frag_sim_info_view, "field 'mSimInfoView'");
    view = finder.findRequiredView(source, R.id.hybrid_voice_frag_rate_plans_header_view, "field 'mRatePlanHeader'");
    target.mRatePlanHeader = finder.castView(view, R.id.hybrid_voice_frag_rate_plans_header_view, "field 'mRatePlanHeader'");
    view = finder.findRequiredView(source, R.id.hybrid_voice_frag_rate_plans_view, "field 'mRatePlan'");
    target.mRatePlan = finder.castView(view, R.id.hybrid_voice_frag_rate_plans_view, "field 'mRatePlan'");
    view = finder.findRequiredView(source, R.id.hybrid_voice_frag_book_number_header_view, "field 'mBookNumberHeader'");
    target.mBookNumberHeader = finder.castView(view, R.id.hybrid_voice_frag_book_number_header_view, "field 'mBookNumberHeader'");
    view = finder.findRequiredView(source, R.id.hybrid_voice_frag_book_number_view, "field 'mBookNumber'");
    target.mBookNumber = finder.castView(view, R.id.hybrid_voice_frag_book_number_view, "field 'mBookNumber'");
    view = finder.findRequiredView(source, R.id.hybrid_voice_frag_customer_id_header_view, "field 'mCustomerIDHeaderView'");
    target.mCustomerIDHeaderView = finder.castView(view, R.id.hybrid_voice_frag_customer_id_header_view, "field 'mCustomerIDHeaderView'");
    view = finder.findRequiredView(source, R.id.hybrid_voice_frag_customer_id_view, "field 'mCustomerIDView'");
    target.mCustomerIDView = finder.castView(view, R.id.hybrid_voice_frag_customer_id_view, "field 'mCustomerIDView'");
    view = finder.findRequiredView(source, R.id.hybrid_voice_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    target.mCustomerSignatureHeaderView = finder.castView(view, R.id.hybrid_voice_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    view = finder.findRequiredView(source, R.id.hybrid_voice_frag_customer_signature_view, "field 'mCustomerSignatureView'");
    target.mCustomerSignatureView = finder.castView(view, R.id.hybrid_voice_frag_customer_signature_view, "field 'mCustomerSignatureView'");
    view = finder.findRequiredView(source, R.id.hybrid_voice_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    target.mLinkFingerPrintHeaderView = finder.castView(view, R.id.hybrid_voice_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    view = finder.findRequiredView(source, R.id.hybrid_voice_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    target.mTransferOwnershipHeaderView = finder.castView(view, R.id.hybrid_voice_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    view = finder.findRequiredView(source, R.id.hybrid_voice_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    target.mLinkFingerPrintView = finder.castView(view, R.id.hybrid_voice_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    view = finder.findRequiredView(source, R.id.hybrid_voice_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
    target.mTransferOwnershipView = finder.castView(view, R.id.hybrid_voice_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
    // The scroll view is looked up like the others. The fragment switches its scrolling on and
    // off, so it must be bound before the fragment's setup code runs.
    view = finder.findRequiredView(source, R.id.hybrid_voice_frag_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.hybrid_voice_frag_scroll_view, "field 'mScrollView'");
  }

  @Override
  public void unbind(T target) {
    target.mSimInfoHeaderView = null;
    target.mSimInfoView = null;
    target.mRatePlanHeader = null;
    target.mRatePlan = null;
    target.mBookNumberHeader = null;
    target.mBookNumber = null;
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
