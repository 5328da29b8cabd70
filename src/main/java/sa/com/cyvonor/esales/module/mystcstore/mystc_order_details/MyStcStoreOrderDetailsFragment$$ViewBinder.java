/*
 * Connects the order-details fragment's view fields to the views of its inflated layout, and lets
 * go of them again. bind looks up each id in source through the ButterKnife finder and casts the
 * view to the field's type. A missing required view makes the finder fail, and the quoted
 * description names the field in that error. unbind nulls the same twenty fields that bind set, so
 * the fragment keeps no references to views after they are released.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_order_details;

import android.view.View;

import sa.com.cyvonor.esales.R;

/**
 * The generic bound lets one binder serve the fragment or any subclass of it. It assigns the
 * fields directly, so they must stay accessible from this package.
 */
public class MyStcStoreOrderDetailsFragment$$ViewBinder<T extends sa.com.cyvonor.esales.module.mystcstore.mystc_order_details.MyStcStoreOrderDetailsFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is the object passed to ButterKnife.bind, here the fragment's inflated mView. Every
   * field below is required, so the layout must contain all twenty ids.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast works as a pair sharing the one view variable, so the cast must use the
    // same id as the lookup just before it.
    view = finder.findRequiredView(source, R.id.mystc_order_details_main_layout, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.mystc_order_details_main_layout, "field 'mainView'");
    view = finder.findRequiredView(source, R.id.mystc_order_details_order_type_value, "field 'orderType'");
    target.orderType = finder.castView(view, R.id.mystc_order_details_order_type_value, "field 'orderType'");
    view = finder.findRequiredView(source, R.id.mystc_order_details_sim_type_value, "field 'simType'");
    target.simType = finder.castView(view, R.id.mystc_order_details_sim_type_value, "field 'simType'");
    // packageLayout is declared as a plain View and is assigned without a cast.
    // simToBeReplacedLayout and phoneNumberLayout are handled the same way.
    view = finder.findRequiredView(source, R.id.mystc_order_details_package_layout, "field 'packageLayout'");
    target.packageLayout = view;
    view = finder.findRequiredView(source, R.id.mystc_order_details_package_value, "field 'packageType'");
    target.packageType = finder.castView(view, R.id.mystc_order_details_package_value, "field 'packageType'");
    view = finder.findRequiredView(source, R.id.mystc_order_details_order_number_value, "field 'orderNumber'");
    target.orderNumber = finder.castView(view, R.id.mystc_order_details_order_number_value, "field 'orderNumber'");
    view = finder.findRequiredView(source, R.id.mystc_order_details_order_cost_value, "field 'orderCost'");
    target.orderCost = finder.castView(view, R.id.mystc_order_details_order_cost_value, "field 'orderCost'");
    view = finder.findRequiredView(source, R.id.mystc_order_details_sim_to_be_replaced_layout, "field 'simToBeReplacedLayout'");
    target.simToBeReplacedLayout = view;
    view = finder.findRequiredView(source, R.id.mystc_order_details_sim_to_be_replaced_text, "field 'simToBeReplacedText'");
    target.simToBeReplacedText = finder.castView(view, R.id.mystc_order_details_sim_to_be_replaced_text, "field 'simToBeReplacedText'");
    view = finder.findRequiredView(source, R.id.mystc_order_details_sim_to_be_replaced_value, "field 'simToBeReplacedValue'");
    target.simToBeReplacedValue = finder.castView(view, R.id.mystc_order_details_sim_to_be_replaced_value, "field 'simToBeReplacedValue'");
    view = finder.findRequiredView(source, R.id.mystc_order_details_order_date_value, "field 'orderDate'");
    target.orderDate = finder.castView(view, R.id.mystc_order_details_order_date_value, "field 'orderDate'");
    view = finder.findRequiredView(source, R.id.mystc_order_details_customer_name_value, "field 'customerName'");
    target.customerName = finder.castView(view, R.id.mystc_order_details_customer_name_value, "field 'customerName'");
    view = finder.findRequiredView(source, R.id.mystc_order_details_phone_number_layout, "field 'phoneNumberLayout'");
    target.phoneNumberLayout = view;
    view = finder.findRequiredView(source, R.id.mystc_order_details_phone_number_text, "field 'phoneNumberText'");
    target.phoneNumberText = finder.castView(view, R.id.mystc_order_details_phone_number_text, "field 'phoneNumberText'");
    view = finder.findRequiredView(source, R.id.mystc_order_details_phone_number_value, "field 'phoneNumberValue'");
    target.phoneNumberValue = finder.castView(view, R.id.mystc_order_details_phone_number_value, "field 'phoneNumberValue'");
    view = finder.findRequiredView(source, R.id.mystc_order_details_city_value, "field 'city'");
    target.city = finder.castView(view, R.id.mystc_order_details_city_value, "field 'city'");
    view = finder.findRequiredView(source, R.id.mystc_order_details_preferred_time_value, "field 'preferredTime'");
    target.preferredTime = finder.castView(view, R.id.mystc_order_details_preferred_time_value, "field 'preferredTime'");
    view = finder.findRequiredView(source, R.id.mystc_order_details_contact_number_value, "field 'contactNumber'");
    target.contactNumber = finder.castView(view, R.id.mystc_order_details_contact_number_value, "field 'contactNumber'");
    view = finder.findRequiredView(source, R.id.mystc_order_details_issue_sim_button, "field 'issueSimButton'");
    target.issueSimButton = finder.castView(view, R.id.mystc_order_details_issue_sim_button, "field 'issueSimButton'");
    // The toolbar uses the fp_toolbar id rather than an order-details id, so the inflated layout
    // must include a view with that id.
    view = finder.findRequiredView(source, R.id.fp_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.fp_toolbar, "field 'mToolBar'");
  }

  /**
   * Clears exactly the fields that bind set. Until bind runs again these fields are null, so any
   * code that touches the views must run between the two calls.
   */
  @Override public void unbind(T target) {
    target.mainView = null;
    target.orderType = null;
    target.simType = null;
    target.packageLayout = null;
    target.packageType = null;
    target.orderNumber = null;
    target.orderCost = null;
    target.simToBeReplacedLayout = null;
    target.simToBeReplacedText = null;
    target.simToBeReplacedValue = null;
    target.orderDate = null;
    target.customerName = null;
    target.phoneNumberLayout = null;
    target.phoneNumberText = null;
    target.phoneNumberValue = null;
    target.city = null;
    target.preferredTime = null;
    target.contactNumber = null;
    target.issueSimButton = null;
    target.mToolBar = null;
  }
}
