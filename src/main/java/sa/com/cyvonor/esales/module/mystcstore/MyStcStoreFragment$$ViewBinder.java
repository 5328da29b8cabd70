/*
 * Butter Knife view binder for MyStcStoreFragment. bind looks up the ID edit text, the get-orders
 * button, the radio group and its two radio buttons in the inflated view by resource id. It casts
 * each view to its field type and assigns it to the fragment. unbind clears all five fields so the
 * fragment stops referring to those views.
 */
package sa.com.cyvonor.esales.module.mystcstore;

import android.base.ui.widget.BaseMaterialEditText;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class MyStcStoreFragment$$ViewBinder<T extends MyStcStoreFragment>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// Each lookup is required, so a layout missing any of these ids fails at bind time instead
		// of leaving a null field.
		view = finder.findRequiredView(source, R.id._mystc_store_id_edit_text, "field 'idEditText'");
		target.idEditText = finder.castView(view, R.id._mystc_store_id_edit_text, "field 'idEditText'");
		view = finder.findRequiredView(source, R.id.mystc_store_get_orders_button, "field 'getOrdersButton'");
		target.getOrdersButton = finder.castView(view, R.id.mystc_store_get_orders_button, "field 'getOrdersButton'");
		view = finder.findRequiredView(source, R.id.mystc_orders_radio_group, "field 'radioGroup'");
		target.radioGroup = finder.castView(view, R.id.mystc_orders_radio_group, "field 'radioGroup'");
		view = finder.findRequiredView(source, R.id.mystc_orders_radio_button_id, "field 'idRadioButton'");
		target.idRadioButton = finder.castView(view, R.id.mystc_orders_radio_button_id, "field 'idRadioButton'");
		view = finder.findRequiredView(source, R.id.mystc_orders_radio_button_order, "field 'orderRadioButton'");
		target.orderRadioButton = finder.castView(view, R.id.mystc_orders_radio_button_order, "field 'orderRadioButton'");
	}

	@Override
	public void unbind(T target) {
		target.idEditText = null;
		target.getOrdersButton = null;
		target.radioGroup = null;
		target.idRadioButton = null;
		target.orderRadioButton = null;
	}
}
