/*
 * Connects the signature fragment's view fields to views found by id in the given source, and
 * releases them on unbind. For each of ten ids, bind looks the view up with findRequiredView,
 * which raises an error naming the quoted field if the id is absent. It then casts the view to the
 * field's declared type and assigns it. unbind sets the same ten fields back to null, so the
 * fragment keeps no view references once its layout is torn down.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_store_wizard;

import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseSpinner;
import android.base.ui.widget.BaseTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.util.CustomScrollView;

/**
 * T is bounded by the fragment type so the binder can assign its package-private fields directly,
 * which requires the binder to stay in the fragment's package.
 */
public class MyStcStoreCustomerSignature$$ViewBinder<T extends sa.com.cyvonor.esales.module.mystcstore.mystc_store_wizard.MyStcStoreCustomerSignature>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The quoted field description is used only in the error message, so it should name the
        // field being assigned.
        view = finder.findRequiredView(source, R.id.my_stc_store_scrol_view, "field 'scrolView'");
        target.scrolView = finder.castView(view, R.id.my_stc_store_scrol_view, "field 'scrolView'");
        view = finder.findRequiredView(source, R.id.my_stc_store_nationality_text, "field 'mNationalityText'");
        target.mNationalityText = finder.castView(view, R.id.my_stc_store_nationality_text, "field 'mNationalityText'");
        view = finder.findRequiredView(source, R.id.my_stc_store_nationality_spinner, "field 'mNationalitySpinner'");
        target.mNationalitySpinner = finder.castView(view, R.id.my_stc_store_nationality_spinner, "field 'mNationalitySpinner'");
        view = finder.findRequiredView(source, R.id.mystc_store_customer_signature_view, "field 'mSignatureView'");
        target.mSignatureView = finder.castView(view, R.id.mystc_store_customer_signature_view, "field 'mSignatureView'");
        view = finder.findRequiredView(source, R.id.mystc_store_customer_signature_submit_button, "field 'submitButton'");
        target.submitButton = finder.castView(view, R.id.mystc_store_customer_signature_submit_button, "field 'submitButton'");
        view = finder.findRequiredView(source, R.id.mystc_store_customer_signature_clear_button, "field 'clearButton'");
        target.clearButton = finder.castView(view, R.id.mystc_store_customer_signature_clear_button, "field 'clearButton'");
        view = finder.findRequiredView(source, R.id.my_stc_store_customer_id_value, "field 'customerIdButton'");
        target.customerIdButton = finder.castView(view, R.id.my_stc_store_customer_id_value, "field 'customerIdButton'");
        view = finder.findRequiredView(source, R.id.my_stc_store_file_name_card, "field 'fileCardView'");
        target.fileCardView = finder.castView(view, R.id.my_stc_store_file_name_card, "field 'fileCardView'");
        view = finder.findRequiredView(source, R.id.my_stc_store_file_name, "field 'fileNameText'");
        target.fileNameText = finder.castView(view, R.id.my_stc_store_file_name, "field 'fileNameText'");
        view = finder.findRequiredView(source, R.id.my_stc_store_delete_file, "field 'crossImage'");
        target.crossImage = finder.castView(view, R.id.my_stc_store_delete_file, "field 'crossImage'");
    }

    /**
     * Every field assigned in bind must also be cleared here; a field added only to bind would
     * keep holding its view after unbind.
     */
    @Override
    public void unbind(T target)
    {
        target.scrolView = null;
        target.mNationalityText = null;
        target.mNationalitySpinner = null;
        target.mSignatureView = null;
        target.submitButton = null;
        target.clearButton = null;
        target.customerIdButton = null;
        target.fileCardView = null;
        target.fileNameText = null;
        target.crossImage = null;
    }
}
