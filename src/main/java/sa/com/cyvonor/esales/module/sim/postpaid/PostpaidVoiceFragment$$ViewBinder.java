/*
 * Binds the fifteen view fields of PostpaidVoiceFragment from a layout and clears them again. bind
 * looks up each field's view id in source through the finder, casts the view to the field's type
 * and assigns it. unbind sets the same fields to null. bind must run before the fragment touches
 * any of these fields, because its header, section and scroll handling all dereference them.
 */
package sa.com.cyvonor.esales.module.sim.postpaid;

import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.module.reusable.view.BookNumberView;
import sa.com.cyvonor.esales.module.reusable.view.CustomerIDSelectionView;
import sa.com.cyvonor.esales.module.reusable.view.CustomerSignatureView;
import sa.com.cyvonor.esales.module.reusable.view.FingerPrintLinkView;
import sa.com.cyvonor.esales.module.reusable.view.NumberVerificationView;
import sa.com.cyvonor.esales.module.reusable.view.RatePlansView;
import sa.com.cyvonor.esales.module.reusable.view.StepHeaderView;
import sa.com.cyvonor.esales.module.reusable.view.TransferOwnershipOptionsView;
import sa.com.cyvonor.esales.util.CustomScrollView;

public class PostpaidVoiceFragment$$ViewBinder<T extends sa.com.cyvonor.esales.module.sim.postpaid.PostpaidVoiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view variable is reused as scratch space: each lookup result is held only until
    // its cast is assigned to the target field.
    view = (View) finder.findRequiredView(source, R.id.postpaid_frag_sim_info_header_view, "field 'mSimInfoHeaderView'");
    target.mSimInfoHeaderView = (StepHeaderView) finder.castView(view, R.id.postpaid_frag_sim_info_header_view, "field 'mSimInfoHeaderView'");
    view = (View) finder.findRequiredView(source, R.id.postpaid_frag_sim_info_view, "field 'mSimInfoView'");
    target.mSimInfoView = (NumberVerificationView) finder.castView(view, R.id.postpaid_frag_sim_info_view, "field 'mSimInfoView'");
    view = (View) finder.findRequiredView(source, R.id.postpaid_frag_rate_plans_header_view, "field 'mRatePlanHeader'");
    target.mRatePlanHeader = (StepHeaderView) finder.castView(view, R.id.postpaid_frag_rate_plans_header_view, "field 'mRatePlanHeader'");
    view = (View) finder.findRequiredView(source, R.id.postpaid_frag_rate_plans_view, "field 'mRatePlan'");
    target.mRatePlan = (RatePlansView) finder.castView(view, R.id.postpaid_frag_rate_plans_view, "field 'mRatePlan'");
    view = (View) finder.findRequiredView(source, R.id.postpaid_frag_book_number_header_view, "field 'mBookNumberHeader'");
    target.mBookNumberHeader = (StepHeaderView) finder.castView(view, R.id.postpaid_frag_book_number_header_view, "field 'mBookNumberHeader'");
    view = (View) finder.findRequiredView(source, R.id.postpaid_frag_book_number_view, "field 'mBookNumber'");
    target.mBookNumber = (BookNumberView) finder.castView(view, R.id.postpaid_frag_book_number_view, "field 'mBookNumber'");
    view = (View) finder.findRequiredView(source, R.id.postpaid_frag_customer_id_header_view, "field 'mCustomerIDHeaderView'");
    target.mCustomerIDHeaderView = (StepHeaderView) finder.castView(view, R.id.postpaid_frag_customer_id_header_view, "field 'mCustomerIDHeaderView'");
    view = (View) finder.findRequiredView(source, R.id.postpaid_frag_customer_id_view, "field 'mCustomerIDView'");
    target.mCustomerIDView = (CustomerIDSelectionView) finder.castView(view, R.id.postpaid_frag_customer_id_view, "field 'mCustomerIDView'");
    view = (View) finder.findRequiredView(source, R.id.postpaid_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    target.mCustomerSignatureHeaderView = (StepHeaderView) finder.castView(view, R.id.postpaid_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    view = (View) finder.findRequiredView(source, R.id.postpaid_frag_customer_signature_view, "field 'mCustomerSignatureView'");
    target.mCustomerSignatureView = (CustomerSignatureView) finder.castView(view, R.id.postpaid_frag_customer_signature_view, "field 'mCustomerSignatureView'");
    view = (View) finder.findRequiredView(source, R.id.postpaid_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    target.mLinkFingerPrintHeaderView = (StepHeaderView) finder.castView(view, R.id.postpaid_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    view = (View) finder.findRequiredView(source, R.id.postpaid_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    target.mTransferOwnershipHeaderView = (StepHeaderView) finder.castView(view, R.id.postpaid_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    view = (View) finder.findRequiredView(source, R.id.postpaid_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    target.mLinkFingerPrintView = (FingerPrintLinkView) finder.castView(view, R.id.postpaid_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    view = (View) finder.findRequiredView(source, R.id.postpaid_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
    target.mTransferOwnershipView = (TransferOwnershipOptionsView) finder.castView(view, R.id.postpaid_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
    // The scroll view is bound last. The fragment later locks and unlocks its scrolling around the
    // signature step.
    view = (View) finder.findRequiredView(source, R.id.postpaid_frag_scroll_view, "field 'mScrollView'");
    target.mScrollView = (CustomScrollView) finder.castView(view, R.id.postpaid_frag_scroll_view, "field 'mScrollView'");
  }

  /**
   * Clears every field bound above so the fragment keeps no view references after unbinding. No
   * other fragment state, such as the step flags, is touched here.
   */
  @Override
  public void unbind(T target) {
    // Fields are nulled in the same order bind assigned them.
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
