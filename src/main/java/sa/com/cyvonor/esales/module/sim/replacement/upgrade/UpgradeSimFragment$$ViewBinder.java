/*
 * Copies thirteen of the fragment's layout views into its fields during binding and clears them
 * again on unbind. bind looks up each view by resource id in the given source, casts it to the
 * field's type and stores it on the target; unbind sets the same thirteen fields back to null.
 */
package sa.com.cyvonor.esales.module.sim.replacement.upgrade;

import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.module.reusable.view.CustomerIDSelectionView;
import sa.com.cyvonor.esales.module.reusable.view.CustomerSignatureView;
import sa.com.cyvonor.esales.module.reusable.view.FingerPrintLinkView;
import sa.com.cyvonor.esales.module.reusable.view.MultiSimValidationView;
import sa.com.cyvonor.esales.module.reusable.view.SimInfoView;
import sa.com.cyvonor.esales.module.reusable.view.StepHeaderView;
import sa.com.cyvonor.esales.module.reusable.view.TransferOwnershipOptionsView;
import sa.com.cyvonor.esales.util.CustomScrollView;

/**
 * The type parameter lets one binder serve UpgradeSimFragment or any subclass. The target's fields
 * have no access modifier, so this class can assign them directly because it sits in the same
 * package.
 */
public class UpgradeSimFragment$$ViewBinder<T extends UpgradeSimFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each statement pair looks up one required view and then casts it. findRequiredView fails
        // if the id is absent, and castView fails if the view's class does not fit the field, so a
        // layout mismatch shows up at bind time rather than at first use.
        view = finder.findRequiredView(source, R.id.upgrade_sim_frag_sim_details_header_view, "field 'mSimDetailsHeaderView'");
        target.mSimDetailsHeaderView = finder.castView(view, R.id.upgrade_sim_frag_sim_details_header_view, "field 'mSimDetailsHeaderView'");
        view = finder.findRequiredView(source, R.id.upgrade_sim_frag_sim_details_view, "field 'mSimDetailsView'");
        target.mSimDetailsView = finder.castView(view, R.id.upgrade_sim_frag_sim_details_view, "field 'mSimDetailsView'");
        view = finder.findRequiredView(source, R.id.upgrade_sim_frag_multi_sim_validation_header_view, "field 'mMultiSimHeaderView'");
        target.mMultiSimHeaderView = finder.castView(view, R.id.upgrade_sim_frag_multi_sim_validation_header_view, "field 'mMultiSimHeaderView'");
        view = finder.findRequiredView(source, R.id.upgrade_sim_frag_multi_sim_validation_view, "field 'mMultiSimVerificationView'");
        target.mMultiSimVerificationView = finder.castView(view, R.id.upgrade_sim_frag_multi_sim_validation_view, "field 'mMultiSimVerificationView'");
        view = finder.findRequiredView(source, R.id.upgrade_sim_frag_customer_id_header_view, "field 'mCustomerIDHeaderView'");
        target.mCustomerIDHeaderView = finder.castView(view, R.id.upgrade_sim_frag_customer_id_header_view, "field 'mCustomerIDHeaderView'");
        view = finder.findRequiredView(source, R.id.upgrade_sim_frag_customer_id_view, "field 'mCustomerIDView'");
        target.mCustomerIDView = finder.castView(view, R.id.upgrade_sim_frag_customer_id_view, "field 'mCustomerIDView'");
        view = finder.findRequiredView(source, R.id.upgrade_sim_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
        target.mCustomerSignatureHeaderView = finder.castView(view, R.id.upgrade_sim_frag_customer_signature_header_view, "field 'mCustomerSignatureHeaderView'");
        view = finder.findRequiredView(source, R.id.upgrade_sim_frag_customer_signature_view, "field 'mCustomerSignatureView'");
        target.mCustomerSignatureView = finder.castView(view, R.id.upgrade_sim_frag_customer_signature_view, "field 'mCustomerSignatureView'");
        view = finder.findRequiredView(source, R.id.upgrade_sim_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
        target.mLinkFingerPrintHeaderView = finder.castView(view, R.id.upgrade_sim_frag_link_fingerprint_header_view, "field 'mLinkFingerPrintHeaderView'");
        view = finder.findRequiredView(source, R.id.upgrade_sim_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
        target.mTransferOwnershipHeaderView = finder.castView(view, R.id.upgrade_sim_frag_transfer_owner_header_view, "field 'mTransferOwnershipHeaderView'");
        // These last three do the same lookup and cast in a single expression, without the shared
        // local variable. The result is identical.
        target.mLinkFingerPrintView = finder.castView(finder.findRequiredView(source, R.id.upgrade_sim_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'"), R.id.upgrade_sim_frag_link_fingerprint_view, "field 'mLinkFingerPrintView'");
        target.mTransferOwnershipView = finder.castView(finder.findRequiredView(source, R.id.upgrade_sim_frag_transfer_owner_view, "field 'mTransferOwnershipView'"), R.id.upgrade_sim_frag_transfer_owner_view, "field 'mTransferOwnershipView'");
        target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.upgrade_sim_frag_scroll_view, "field 'mScrollView'"), R.id.upgrade_sim_frag_scroll_view, "field 'mScrollView'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind assigned, so the fragment stops referencing views of a
        // layout that is being torn down. Any fragment code that runs after this sees null in
        // these fields.
        target.mSimDetailsHeaderView = null;
        target.mSimDetailsView = null;
        target.mMultiSimHeaderView = null;
        target.mMultiSimVerificationView = null;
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
