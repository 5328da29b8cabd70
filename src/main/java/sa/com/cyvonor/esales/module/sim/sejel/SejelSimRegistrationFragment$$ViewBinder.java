/*
 * Connects the fields of a SejelSimRegistrationFragment to the views in its layout, and later
 * releases them, through ButterKnife's binder contract. bind asks the Finder for each view by
 * resource id in the given source, casts it to the field's declared type and stores it in the
 * target, seventeen fields in all. unbind sets those same seventeen fields back to null. bind must
 * run once the source's views exist, and any use of a field between unbind and the next bind finds
 * null.
 */
package sa.com.cyvonor.esales.module.sim.sejel;

import android.base.ui.widget.BaseRecyclerView;
import android.base.ui.widget.BaseSpinner;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.module.reusable.view.CustomerIDSelectionView;
import sa.com.cyvonor.esales.module.reusable.view.CustomerSignatureView;
import sa.com.cyvonor.esales.module.reusable.view.FingerPrintLinkView;
import sa.com.cyvonor.esales.module.reusable.view.NumberVerificationView;
import sa.com.cyvonor.esales.module.reusable.view.SejelOrdersView;
import sa.com.cyvonor.esales.module.reusable.view.SingleBookNumberView;
import sa.com.cyvonor.esales.module.reusable.view.StepHeaderView;
import sa.com.cyvonor.esales.module.reusable.view.TransferOwnershipOptionsView;
import sa.com.cyvonor.esales.util.CustomScrollView;

/**
 * The type parameter lets one binder serve the fragment or any subclass, because it only touches
 * fields declared on SejelSimRegistrationFragment that this package can reach.
 */
public class SejelSimRegistrationFragment$$ViewBinder<T extends SejelSimRegistrationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup: each view found is handed straight to
        // castView and then overwritten by the next lookup.
        View view;
        // findRequiredView throws instead of returning null when the id is absent from source, and
        // the quoted field description goes into that error. A layout missing any of these ids
        // therefore stops binding at that line, with the fields above it already set.
        view = finder.findRequiredView(source, R.id.sejel_with_sim_frag_sejel_orders_header_view, "field 'mSejelOrders'");
        // castView casts to the type of the field being assigned, here inferred from mSejelOrders;
        // a view of another class under this id makes the call throw rather than store it.
        target.mSejelOrders = finder.castView(view, R.id.sejel_with_sim_frag_sejel_orders_header_view, "field 'mSejelOrders'");
        view = finder.findRequiredView(source, R.id.sejel_with_sim_frag_sejel_orders_view, "field 'mSejelOrdersView'");
        target.mSejelOrdersView = finder.castView(view, R.id.sejel_with_sim_frag_sejel_orders_view, "field 'mSejelOrdersView'");
        view = finder.findRequiredView(source, R.id.sejel_with_sim_frag_sim_option_spinner, "field 'mSimOption'");
        target.mSimOption = finder.castView(view, R.id.sejel_with_sim_frag_sim_option_spinner, "field 'mSimOption'");
        view = finder.findRequiredView(source, R.id.sejel_with_sim_frag_sim_info_header_view, "field 'mSimInfoHeaderView'");
        target.mSimInfoHeaderView = finder.castView(view, R.id.sejel_with_sim_frag_sim_info_header_view, "field 'mSimInfoHeaderView'");
        view = finder.findRequiredView(source, R.id.sejel_with_sim_frag_sim_info_view, "field 'mSimInfoView'");
        target.mSimInfoView = finder.castView(view, R.id.sejel_with_sim_frag_sim_info_view, "field 'mSimInfoView'");
        view = finder.findRequiredView(source, R.id.sejel_with_sim_frag_book_number_header_view, "field 'mBookNumberHeader'");
        target.mBookNumberHeader = finder.castView(view, R.id.sejel_with_sim_frag_book_number_header_view, "field 'mBookNumberHeader'");
        view = finder.findRequiredView(source, R.id.sejel_with_sim_frag_book_number_view, "field 'mBookNumber'");
        target.mBookNumber = finder.castView(view, R.id.sejel_with_sim_frag_book_number_view, "field 'mBookNumber'");
        view = finder.findRequiredView(source, R.id.sejel_with_sim_frag_customer_id_header_view, "field 'mCustomerIDHeaderView'");
        target.mCustomerIDHeaderView = finder.castView(view, R.id.sejel_with_sim_frag_customer_id_header_view, "field 'mCustomerIDHeaderView'");
        view = finder.findRequiredView(source, R.id.sejel_with_sim_frag_customer_id_view, "field 'mCustomerIDView'");
        target.mCustomerIDView = finder.castView(view, R.id.sejel_with_sim_frag_customer_id_view, "field 'mCustomerIDView'");
        view = finder.findRequiredView(source, R.id.sejel_with_sim_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
        target.mCustomerSignatureHeaderView = finder.castView(view, R.id.sejel_with_sim_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
        view = finder.findRequiredView(source, R.id.sejel_with_sim_frag_customer_signature_view, "field 'mCustomerSignatureView'");
        target.mCustomerSignatureView = finder.castView(view, R.id.sejel_with_sim_frag_customer_signature_view, "field 'mCustomerSignatureView'");
        view = finder.findRequiredView(source, R.id.sejel_with_sim_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
        target.mLinkFingerPrintHeaderView = finder.castView(view, R.id.sejel_with_sim_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
        view = finder.findRequiredView(source, R.id.sejel_with_sim_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
        target.mTransferOwnershipHeaderView = finder.castView(view, R.id.sejel_with_sim_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
        view = finder.findRequiredView(source, R.id.sejel_with_sim_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
        target.mLinkFingerPrintView = finder.castView(view, R.id.sejel_with_sim_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
        view = finder.findRequiredView(source, R.id.sejel_with_sim_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
        target.mTransferOwnershipView = finder.castView(view, R.id.sejel_with_sim_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
        view = finder.findRequiredView(source, R.id.sejel_with_sim_frag_scroll_view, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.sejel_with_sim_frag_scroll_view, "field 'mScrollView'");
        // Unlike the others, this id has no sejel_with_sim_frag prefix, yet it is looked up in the
        // same source, so the orders list must be part of the same view tree.
        view = finder.findRequiredView(source, R.id.sejel_orders_list, "field 'mSejelList'");
        target.mSejelList = finder.castView(view, R.id.sejel_orders_list, "field 'mSejelList'");
    }

    /**
     * Takes no Finder or source: it only drops the target's references and leaves the views
     * themselves untouched.
     */
    @Override
    public void unbind(T target) {
        // Every field that bind assigns is cleared here, so the target holds no views after
        // unbind; a field added to bind needs a matching line here or its view stays referenced.
        target.mSejelOrders = null;
        target.mSejelOrdersView = null;
        target.mSimOption = null;
        target.mSimInfoHeaderView = null;
        target.mSimInfoView = null;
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
        target.mSejelList = null;
    }
}
