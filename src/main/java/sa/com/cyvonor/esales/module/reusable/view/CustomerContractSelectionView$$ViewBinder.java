/*
 * Fills CustomerContractSelectionView's seven view fields from the source view: the root layout,
 * the document image, its cross image, the image frame, the header text, and the add and submit
 * texts. Each field is found by its id and cast to its declared type. unbind sets all seven back
 * to null so the view no longer holds them.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class CustomerContractSelectionView$$ViewBinder<T extends CustomerContractSelectionView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookups run in field order. A missing id throws from findRequiredView and a widget of
        // another type throws from castView, both naming the field, and any field after the
        // failing one is left unassigned.
        view = (View) finder.findRequiredView(source, R.id.contract_view_img_root_layout, "field 'mDocumentRootLayout'");
        target.mDocumentRootLayout = (RelativeLayout) finder.castView(view, R.id.contract_view_img_root_layout, "field 'mDocumentRootLayout'");
        view = (View) finder.findRequiredView(source, R.id.contract_view_img, "field 'mDocumentImageView'");
        target.mDocumentImageView = (BaseImageView) finder.castView(view, R.id.contract_view_img, "field 'mDocumentImageView'");
        view = (View) finder.findRequiredView(source, R.id.contract_view_cross_img, "field 'mDocumentCrossImageView'");
        target.mDocumentCrossImageView = (BaseImageView) finder.castView(view, R.id.contract_view_cross_img, "field 'mDocumentCrossImageView'");
        view = (View) finder.findRequiredView(source, R.id.contract_view_img_layout, "field 'mDocumentImageLayout'");
        target.mDocumentImageLayout = (FrameLayout) finder.castView(view, R.id.contract_view_img_layout, "field 'mDocumentImageLayout'");
        view = (View) finder.findRequiredView(source, R.id.contract_view_img_header_txt, "field 'mDocumentImageHeaderTextView'");
        target.mDocumentImageHeaderTextView = (BaseTextView) finder.castView(view, R.id.contract_view_img_header_txt, "field 'mDocumentImageHeaderTextView'");
        view = (View) finder.findRequiredView(source, R.id.contract_view_img_add_btn, "field 'mDocumentAddTextView'");
        target.mDocumentAddTextView = (BaseTextView) finder.castView(view, R.id.contract_view_img_add_btn, "field 'mDocumentAddTextView'");
        // The submit control is declared as a text view, so castView checks for BaseTextView
        // rather than a button type.
        view = (View) finder.findRequiredView(source, R.id.contract_view_img_submit_btn, "field 'mDocumentSubmitTextView'");
        target.mDocumentSubmitTextView = (BaseTextView) finder.castView(view, R.id.contract_view_img_submit_btn, "field 'mDocumentSubmitTextView'");
    }

    @Override
    public void unbind(final T target) {
        // Nulls the same seven fields that bind assigned, in the same order.
        target.mDocumentRootLayout = null;
        target.mDocumentImageView = null;
        target.mDocumentCrossImageView = null;
        target.mDocumentImageLayout = null;
        target.mDocumentImageHeaderTextView = null;
        target.mDocumentAddTextView = null;
        target.mDocumentSubmitTextView = null;
    }
}
