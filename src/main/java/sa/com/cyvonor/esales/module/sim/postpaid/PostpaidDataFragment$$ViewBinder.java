/*
 * Fills the postpaid data fragment's view fields from its inflated layout and clears them again.
 * bind looks up each layout id in the source through the ButterKnife finder and casts the result
 * to the field's declared type. unbind then nulls the same fields. bind has to run before the
 * fragment touches any of these views. unbind leaves every field null, so code that runs
 * afterwards relies on the fragment's own null checks.
 */
package sa.com.cyvonor.esales.module.sim.postpaid;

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
 * The type parameter accepts PostpaidDataFragment or a subclass, so the fields being written must
 * stay visible to this class in the same package.
 */
public class PostpaidDataFragment$$ViewBinder<T extends PostpaidDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only long enough to be
    // cast into its field.
    View view;
    // The quoted text only identifies the field in the finder's error message. If a field is
    // renamed, update this text together with the id and the cast.
    view = finder.findRequiredView(source, R.id.postpaid_data_frag_sim_info_header_view, "field 'mSimInfoHeaderView'");
    target.mSimInfoHeaderView = (StepHeaderView) finder.castView(view, R.id.postpaid_data_frag_sim_info_header_view, "field 'mSimInfoHeaderView'");
    view = finder.findRequiredView(source, R.id.postpaid_data_frag_sim_info_view, "field 'mSimInfoView'");
    target.mSimInfoView = (NumberVerificationView) finder.castView(view, R.id.postpaid_data_frag_sim_info_view, "field 'mSimInfoView'");
    view = finder.findRequiredView(source, R.id.postpaid_data_frag_rate_plans_header_view, "field 'mRatePlanHeader'");
    target.mRatePlanHeader = (StepHeaderView) finder.castView(view, R.id.postpaid_data_frag_rate_plans_header_view, "field 'mRatePlanHeader'");
    view = finder.findRequiredView(source, R.id.postpaid_data_frag_rate_plans_view, "field 'mRatePlan'");
    target.mRatePlan = (RatePlansView) finder.castView(view, R.id.postpaid_data_frag_rate_plans_view, "field 'mRatePlan'");
    view = finder.findRequiredView(source, R.id.postpaid_data_frag_book_number_header_view, "field 'mBookNumberHeader'");
    target.mBookNumberHeader = (StepHeaderView) finder.castView(view, R.id.postpaid_data_frag_book_number_header_view, "field 'mBookNumberHeader'");
    // This view and the other step content views use reusable view types, so each id must point at
    // an element of exactly that class in the layout, or the cast below fails.
    view = finder.findRequiredView(source, R.id.postpaid_data_frag_book_number_view, "field 'mBookNumber'");
    target.mBookNumber = (SingleBookNumberView) finder.castView(view, R.id.postpaid_data_frag_book_number_view, "field 'mBookNumber'");
    view = finder.findRequiredView(source, R.id.postpaid_data_frag_customer_id_header_view, "field 'mCustomerIDHeaderView'");
    target.mCustomerIDHeaderView = (StepHeaderView) finder.castView(view, R.id.postpaid_data_frag_customer_id_header_view, "field 'mCustomerIDHeaderView'");
    view = finder.findRequiredView(source, R.id.postpaid_data_frag_customer_id_view, "field 'mCustomerIDView'");
    target.mCustomerIDView = (CustomerIDSelectionView) finder.castView(view, R.id.postpaid_data_frag_customer_id_view, "field 'mCustomerIDView'");
    view = finder.findRequiredView(source, R.id.postpaid_data_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    target.mCustomerSignatureHeaderView = (StepHeaderView) finder.castView(view, R.id.postpaid_data_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    view = finder.findRequiredView(source, R.id.postpaid_data_frag_customer_signature_view, "field 'mCustomerSignatureView'");
    target.mCustomerSignatureView = (CustomerSignatureView) finder.castView(view, R.id.postpaid_data_frag_customer_signature_view, "field 'mCustomerSignatureView'");
    // The fingerprint header, the transfer header and their two content views are bound
    // interleaved. Each lookup is independent, so the order has no effect on the result.
    view = finder.findRequiredView(source, R.id.postpaid_data_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    target.mLinkFingerPrintHeaderView = (StepHeaderView) finder.castView(view, R.id.postpaid_data_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    view = finder.findRequiredView(source, R.id.postpaid_data_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    target.mTransferOwnershipHeaderView = (StepHeaderView) finder.castView(view, R.id.postpaid_data_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    view = finder.findRequiredView(source, R.id.postpaid_data_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    target.mLinkFingerPrintView = (FingerPrintLinkView) finder.castView(view, R.id.postpaid_data_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    view = finder.findRequiredView(source, R.id.postpaid_data_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
    target.mTransferOwnershipView = (TransferOwnershipOptionsView) finder.castView(view, R.id.postpaid_data_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
    // The scroll view is bound last. The fragment switches its scrolling on and off and scrolls it
    // to a header's position, so it must wrap the step views in the layout.
    view = finder.findRequiredView(source, R.id.postpaid_data_frag_scroll_view, "field 'mScrollView'");
    target.mScrollView = (CustomScrollView) finder.castView(view, R.id.postpaid_data_frag_scroll_view, "field 'mScrollView'");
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
