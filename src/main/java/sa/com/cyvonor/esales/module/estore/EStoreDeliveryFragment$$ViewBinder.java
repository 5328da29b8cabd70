/*
 * Looks up each of the fragment's seventeen @Bind views by resource id in the inflated layout and
 * stores it, cast to the field's declared type, in the matching field. unbind sets the same
 * seventeen fields back to null. The fragment calls ButterKnife.bind(this, mView) in initUI, which
 * runs bind before any of these fields is read. The quoted field name passed with each lookup and
 * cast is the description ButterKnife puts into the error it raises when an id is absent or its
 * view has the wrong type.
 */
package sa.com.cyvonor.esales.module.estore;

import android.base.ui.widget.BaseRecyclerView;
import android.base.ui.widget.BaseTextView;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.module.reusable.view.CustomerIDSelectionView;
import sa.com.cyvonor.esales.module.reusable.view.CustomerSignatureView;
import sa.com.cyvonor.esales.module.reusable.view.DeliveryView;
import sa.com.cyvonor.esales.module.reusable.view.EStoreOrdersView;
import sa.com.cyvonor.esales.module.reusable.view.FingerPrintLinkView;
import sa.com.cyvonor.esales.module.reusable.view.OtbView;
import sa.com.cyvonor.esales.module.reusable.view.StepHeaderView;
import sa.com.cyvonor.esales.module.reusable.view.TransferOwnershipOptionsView;
import sa.com.cyvonor.esales.util.CustomScrollView;

/**
 * Generic in T so the same binder also serves subclasses of EStoreDeliveryFragment. The target
 * fields have no access modifier, so this class must stay in the fragment's package to assign them
 * directly.
 */
public class EStoreDeliveryFragment$$ViewBinder<T extends EStoreDeliveryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any one of these ids fails
   * the whole bind at once instead of leaving a null field. Each pair first finds the view under
   * source, then casts it to the field type. The ids come from the layout and do not follow the
   * field names; for example, mCustomerOrderView is bound to registration_frag_sim_info_view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.registration_frag_sim_info_header_view, "field 'mCustomerOrderHeaderView'");
    target.mCustomerOrderHeaderView = finder.castView(view, R.id.registration_frag_sim_info_header_view, "field 'mCustomerOrderHeaderView'");
    view = finder.findRequiredView(source, R.id.customer_id_info_header_view, "field 'mCustomerIdHeaderView'");
    target.mCustomerIdHeaderView = finder.castView(view, R.id.customer_id_info_header_view, "field 'mCustomerIdHeaderView'");
    view = finder.findRequiredView(source, R.id.registration_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    target.mLinkFingerPrintHeaderView = finder.castView(view, R.id.registration_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
    view = finder.findRequiredView(source, R.id.registration_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    target.mTransferOwnershipHeaderView = finder.castView(view, R.id.registration_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
    view = finder.findRequiredView(source, R.id.registration_frag_sim_info_view, "field 'mCustomerOrderView'");
    target.mCustomerOrderView = finder.castView(view, R.id.registration_frag_sim_info_view, "field 'mCustomerOrderView'");
    view = finder.findRequiredView(source, R.id.customer_id_frag_view, "field 'mCustomerIdView'");
    target.mCustomerIdView = finder.castView(view, R.id.customer_id_frag_view, "field 'mCustomerIdView'");
    view = finder.findRequiredView(source, R.id.registration_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    target.mLinkFingerPrintView = finder.castView(view, R.id.registration_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
    view = finder.findRequiredView(source, R.id.registration_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
    target.mTransferOwnershipView = finder.castView(view, R.id.registration_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
    view = finder.findRequiredView(source, R.id.registration_frag_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.registration_frag_scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.registration_frag_mobile_number_txt, "field 'mMobileNumber'");
    target.mMobileNumber = finder.castView(view, R.id.registration_frag_mobile_number_txt, "field 'mMobileNumber'");
    view = finder.findRequiredView(source, R.id.estore_order_list, "field 'mEStoreList'");
    target.mEStoreList = finder.castView(view, R.id.estore_order_list, "field 'mEStoreList'");
    view = finder.findRequiredView(source, R.id.estore_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    target.mCustomerSignatureHeaderView = finder.castView(view, R.id.estore_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
    view = finder.findRequiredView(source, R.id.estore_frag_customer_signature_view, "field 'mCustomerSignatureView'");
    target.mCustomerSignatureView = finder.castView(view, R.id.estore_frag_customer_signature_view, "field 'mCustomerSignatureView'");
    view = finder.findRequiredView(source, R.id.estore_frag_otb_header_view, "field 'mOTBHeaderView'");
    target.mOTBHeaderView = finder.castView(view, R.id.estore_frag_otb_header_view, "field 'mOTBHeaderView'");
    view = finder.findRequiredView(source, R.id.estore_frag_otb_view, "field 'mOTBView'");
    target.mOTBView = finder.castView(view, R.id.estore_frag_otb_view, "field 'mOTBView'");
    // The two Delivery ids are written with a capital D, and they must match the layout's ids
    // exactly.
    view = finder.findRequiredView(source, R.id.estore_frag_Delivery_header_view, "field 'mDeliveryHeaderView'");
    target.mDeliveryHeaderView = finder.castView(view, R.id.estore_frag_Delivery_header_view, "field 'mDeliveryHeaderView'");
    view = finder.findRequiredView(source, R.id.estore_frag_Delivery_view, "field 'mDeliveryView'");
    target.mDeliveryView = finder.castView(view, R.id.estore_frag_Delivery_view, "field 'mDeliveryView'");
  }

  /**
   * Clears every field set in bind, so the fragment no longer holds the views once its layout is
   * released. Any fragment code that runs after this call sees null in these fields.
   */
  @Override public void unbind(T target) {
    target.mCustomerOrderHeaderView = null;
    target.mCustomerIdHeaderView = null;
    target.mLinkFingerPrintHeaderView = null;
    target.mTransferOwnershipHeaderView = null;
    target.mCustomerOrderView = null;
    target.mCustomerIdView = null;
    target.mLinkFingerPrintView = null;
    target.mTransferOwnershipView = null;
    target.mScrollView = null;
    target.mMobileNumber = null;
    target.mEStoreList = null;
    target.mCustomerSignatureHeaderView = null;
    target.mCustomerSignatureView = null;
    target.mOTBHeaderView = null;
    target.mOTBView = null;
    target.mDeliveryHeaderView = null;
    target.mDeliveryView = null;
  }
}
