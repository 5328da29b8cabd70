/*
 * Binds each MyStcOrder of the list given at construction to a row showing its id, type name,
 * customer name and time. A tap on a row packs that order into a Bundle and hands it to the
 * hosting activity's navigate. So the Activity passed in must be a MyStcStoreDetailsActivity, or
 * the tap fails on the cast.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_order_details;

import android.app.Activity;
import android.base.adapter.BaseRecyclerViewAdapter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.model.mystc.MyStcOrder;

/**
 * The customer's orders, one row each; tapping a row opens that order's details in
 * MyStcStoreDetailsActivity.
 */
public class MyStcStoreOrdersAdapter extends BaseRecyclerViewAdapter<MyStcStoreOrdersAdapter.OrderViewHolder, MyStcOrder> {

    /**
     * Kept only for the tap handler, which casts it to MyStcStoreDetailsActivity to reach
     * navigate.
     */
    private Activity mActivity;

    public MyStcStoreOrdersAdapter(Activity activity, List<MyStcOrder> orders) {
        super(activity);
        mActivity = activity;
        setList(orders);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_stc_store_orders_adapter, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Captured by the click listener; a new listener is set on every bind, so a recycled row
        // always opens the order it currently shows.
        final MyStcOrder order = getItem(position);
        holder.mOrderNumber.setText(order.getOrderId());
        holder.mOrderType.setText(order.getOrderTypeName());
        holder.mCustomerName.setText(order.getCustomerName());
        holder.mOrderDate.setText(order.getOrderTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The same key CustomerLocationFragment reads its order from, so details screens
                // opened from here get the tapped order.
                bundle.putParcelable("bundle_data", order);
                bundle.putString("key", "orders details");
                ((MyStcStoreDetailsActivity) mActivity).navigate(bundle);
            }
        });
    }

    /**
     * Looks up the four text views once per row, so binding only sets their text.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNumber;
        TextView mOrderType;
        TextView mCustomerName;
        TextView mOrderDate;

        public OrderViewHolder(View itemView) {
            super(itemView);
            mOrderNumber = (TextView) itemView.findViewById(R.id.my_stc_store_orders_adapter_order_number_value);
            mOrderType = (TextView) itemView.findViewById(R.id.my_stc_store_orders_adapter_order_type_value);
            mCustomerName = (TextView) itemView.findViewById(R.id.my_stc_store_orders_adapter_customer_name_value);
            mOrderDate = (TextView) itemView.findViewById(R.id.my_stc_store_orders_adapter_order_date_value);
        }
    }
}
