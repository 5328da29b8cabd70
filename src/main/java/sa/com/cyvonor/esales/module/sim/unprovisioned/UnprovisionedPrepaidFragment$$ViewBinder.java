/*
 * Binds seventeen views of the unprovisioned prepaid form into UnprovisionedPrepaidFragment and
 * clears them again. Each step finds a view by id in source, fails if it is absent, casts it to
 * the field's declared type and assigns it. Most form sections pair a header view with a content
 * view, and unbind nulls the same seventeen fields.
 */
package sa.com.cyvonor.esales.module.sim.unprovisioned;

import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.module.reusable.view.ChoosePackageView;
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
 * Generic over T, so a subclass of the fragment can be bound by the same binder.
 */
public class UnprovisionedPrepaidFragment$$ViewBinder<T extends UnprovisionedPrepaidFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is written right after its own lookup. If one id is missing, the fields before it
   * stay assigned and the rest stay unset; the quoted text names the field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // SIM information section, header first and then its content view.
    view = finder.findRequiredView(source, R.id.unprovisioned_prepaid_frag_sim_info_header_view, "field 'mSimInfoHeaderView'");
    target.mSimInfoHeaderView = finder.castView(view, R.id.unprovisioned_prepaid_frag_sim_info_header_view, "field 'mSimInfoHeaderView'");
    view = finder.findRequiredView(source, R.id.unprovisioned_prepaid_frag_sim_info_view, "field 'mSimInfoView'");
    target.mSimInfoView = finder.castView(view, R.id.unprovisioned_prepaid_frag_sim_info_view, "field 'mSimInfoView'");
    // The fields named for service type take the choose-package ids. Renaming either the layout
    // ids or these fields means updating this pairing.
    view = finder.findRequiredView(source, R.id.unprovisioned_prepaid_frag_choose_package_info_header_view, "field 'serviceTypeHeaderView'");
    target.serviceTypeHeaderView = finder.castView(view, R.id.unprovisioned_prepaid_frag_choose_package_info_header_view, "field 'serviceTypeHeaderView'");
    view = finder.findRequiredView(source, R.id.unprovisioned_prepaid_frag_package_view, "field 'mServiceType'");
    target.mServiceType = finder.castView(view, R.id.unprovisioned_prepaid_frag_package_view, "field 'mServiceType'");
    // Rate plan header, then its content view.
    view = finder.findRequiredView(source, R.id.unprovisioned_prepaid_frag_rate_plans_header_view, "field 'mRatePlanHeader'");
    target.mRatePlanHeader = finder.castView(view, R.id.unprovisioned_prepaid_frag_rate_plans_header_view, "field 'mRatePlanHeader'");
    view = finder.findRequiredView(source, R.id.unprovisioned_prepaid_frag_rate_plans_view, "field 'mRatePlan'");
    target.mRatePlan = finder.castView(view, R.id.unprovisioned_prepaid_frag_rate_plans_view, "field 'mRatePlan'");
    // Number-booking header, then its content view.
    view = finder.findRequiredView(source, R.id.unprovisioned_prepaid_frag_book_number_header_view, "field 'mBookNumberHeader'");
    target.mBookNumberHeader = finder.castView(view, R.id.unprovisioned_prepaid_frag_book_number_header_view, "field 'mBookNumberHeader'");
    view = finder.findRequiredView(source, R.id.unprovisioned_prepaid_frag_book_number_view, "field 'mBookNumber'");
    target.mBookNumber = finder.castView(view, R.id.unprovisioned_prepaid_frag_book_number_view, "field 'mBookNumber'");
    // Customer identification header, then its content view.
    view = finder.findRequiredView(source, R.id.unprovisioned_prepaid_frag_customer_id_header_view, "field 'mCustomerIDHeaderView'");
    target.mCustomerIDHeaderView = finder.castView(view, R.id.unprovisioned_prepaid_frag_customer_id_header_view, "field 'mCustomerIDHeaderView'");
    view = finder.findRequiredView(source, R.id.unprovisioned_prepaid_frag_customer_id_view, "field 'mCustomerIDView'");
    target.mCustomerIDView = finder.castView(view, R.id.unprovisioned_prepaid_frag_customer_id_view, "field 'mCustomerIDView'");
    // Customer signature header, then its content view.
    view = finder.findRequiredView(source, R.id.unprovisioned_prepaid_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    target.mCustomerSignatureHeaderView = finder.castView(view, R.id.unprovisioned_prepaid_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    view = finder.findRequiredView(source, R.id.unprovisioned_prepaid_frag_customer_signature_view, "field 'mCustomerSignatureView'");
    target.mCustomerSignatureView = finder.castView(view, R.id.unprovisioned_prepaid_frag_customer_signature_view, "field 'mCustomerSignatureView'");
    // The fingerprint-link and ownership-transfer headers are both bound before their content
    // views, unlike the header-then-content order above; the final state is the same either way.
    view = finder.findRequiredView(source, R.id.unprovisioned_prepaid_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    target.mLinkFingerPrintHeaderView = finder.castView(view, R.id.unprovisioned_prepaid_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    view = finder.findRequiredView(source, R.id.unprovisioned_prepaid_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    target.mTransferOwnershipHeaderView = finder.castView(view, R.id.unprovisioned_prepaid_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    view = finder.findRequiredView(source, R.id.unprovisioned_prepaid_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    target.mLinkFingerPrintView = finder.castView(view, R.id.unprovisioned_prepaid_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    view = finder.findRequiredView(source, R.id.unprovisioned_prepaid_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
    target.mTransferOwnershipView = finder.castView(view, R.id.unprovisioned_prepaid_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
    // The scroll view is bound last, so a layout without it fails only after every other field is
    // set.
    view = finder.findRequiredView(source, R.id.unprovisioned_prepaid_frag_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.unprovisioned_prepaid_frag_scroll_view, "field 'mScrollView'");
  }

  /**
   * Clears the fields in the same order bind assigned them, so the fragment keeps no view
   * references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mSimInfoHeaderView = null;
    target.mSimInfoView = null;
    target.serviceTypeHeaderView = null;
    target.mServiceType = null;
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
