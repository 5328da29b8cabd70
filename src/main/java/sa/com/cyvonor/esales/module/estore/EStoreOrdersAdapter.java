/*
 * Shows OrdersModel items as rows in a RecyclerView, built on BaseHeaderFooterRecyclerViewAdapter,
 * which supplies getItem, getList, isHideFooter and getItemClickListener. Each row shows the order
 * number, SIM number and device details, with a detail section that the arrow button expands and
 * collapses. Tapping the radio marks the row selected and hands the recycler view, the radio view,
 * the position and the item to the click listener. No header is used, and useFooter returns false
 * even though a loading footer is wired.
 */
package sa.com.cyvonor.esales.module.estore;

import android.base.adapter.BaseHeaderFooterRecyclerViewAdapter;
import android.base.dialog.ProgressViewApplication;
import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseRecyclerView;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.model.OrdersModel;

public class EStoreOrdersAdapter extends BaseHeaderFooterRecyclerViewAdapter<EStoreOrdersAdapter.ContactViewHolder, OrdersModel> {

    /**
     * Set from the constructor and replaced by the parent's context whenever an item holder is
     * created.
     */
    private Context mContext;
    /**
     * Set only when the parent passed to onCreateBasicItemViewHolder is a BaseRecyclerView;
     * otherwise it stays null, and null is what the click listener receives.
     */
    private BaseRecyclerView mRecyclerView;

    public EStoreOrdersAdapter(Context context){
        super(context);
        this.mContext = context;
    }

    /**
     * Should return whether this adapter uses a header.
     */
    @Override
    public boolean useHeader() {
        return false;
    }

    /**
     * Returns a new {@link RecyclerView.ViewHolder} for the header ui.
     */
    @Override
    public ContactViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // No holder is built because useHeader returns false.
        return null;
    }

    /**
     * Binds the header view; this adapter has no header.
     */
    @Override
    public void onBindHeaderView(ContactViewHolder holder, int position) {

    }

    /**
     * Should return whether this adapter uses a footer.
     */
    @Override
    public boolean useFooter() {
        return false;
    }

    /**
     * Returns a new {@link RecyclerView.ViewHolder} for the footer ui.
     */
    @Override
    public ContactViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // A footer row reuses ContactViewHolder, but only its progressBar is read, in
        // onBindFooterView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore_footer_progress_base, parent, false);
        ContactViewHolder contactViewHolder = new ContactViewHolder(view);
        return contactViewHolder;
    }

    /**
     * Shows or hides the footer progress view.
     */
    @Override
    public void onBindFooterView(ContactViewHolder holder, int position) {
        // GONE, unlike INVISIBLE, also takes the progress view out of the layout, so a hidden
        // footer takes no space.
        if (isHideFooter()) {
            holder.progressBar.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a new {@link RecyclerView.ViewHolder} for every item view.
     */
    @Override
    public ContactViewHolder onCreateBasicItemViewHolder(ViewGroup recyclerView, int viewType) {

        if (recyclerView instanceof BaseRecyclerView) {
            mRecyclerView = (BaseRecyclerView) recyclerView;
        }

        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still gives the row its layout parameters.
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.estore_orders_adapter, recyclerView, false);
        mContext = recyclerView.getContext();
        return new ContactViewHolder(view);
    }

    /**
     * Fills the item views with the order values and sets their click handlers.
     */
    @Override
    public void onBindBasicItemView(final ContactViewHolder holder, final int position) {
        final OrdersModel ordersModel = getItem(position);

        // With a null item the holder is left as it was, so a recycled row keeps the values of
        // whatever order it showed before.
        if (ordersModel != null) {

            holder.mOrderID.setText(ordersModel.getOrderNumber());
            holder.mSimNumber.setText(ordersModel.getImsi());
            holder.mManufacturer.setText(ordersModel.getManufacturer());
            holder.mModel.setText(ordersModel.getModel());
            holder.mStorage.setText(ordersModel.getStorage());
            holder.mCost.setText(ordersModel.getProductCost());
            holder.mDownPayment.setText(ordersModel.getDownPayment());
            // Holders are recycled, so every bind resets the row to collapsed, unselected and
            // right-arrow; without this, a row expanded or selected for one order would appear
            // that way for another.
            holder.mOrderDetailLayout.setVisibility(View.GONE);
            holder.mOrderSelectionButton.setImageResource(R.drawable.ic_unselected_radio);
            holder.mNavigationButton.setImageResource(R.drawable.ic_estore_right_arrow);
            holder.mNavigationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing also clears the radio back to unselected, while expanding leaves
                    // the radio unchanged and only turns the arrow down.
                    if (holder.mOrderDetailLayout.getVisibility() == View.VISIBLE){
                        holder.mOrderDetailLayout.setVisibility(View.GONE);
                        holder.mOrderSelectionButton.setImageResource(R.drawable.ic_unselected_radio);
                        holder.mNavigationButton.setImageResource(R.drawable.ic_estore_right_arrow);
                    } else {
                        holder.mOrderDetailLayout.setVisibility(View.VISIBLE);
                        holder.mNavigationButton.setImageResource(R.drawable.ic_estore_down_arrow);
                    }
                }
            });


            holder.mOrderSelectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing at all, not even marking the radio.
                    // The position passed on is the one captured when this row was bound.
                    if (getItemClickListener().isPresent()) {
                        holder.mOrderSelectionButton.setImageResource(R.drawable.ic_selected_radio);
                        getItemClickListener().get().onItemClick(mRecyclerView, holder.mOrderSelectionButton, position, getItem(position));
                    }

                }
            });


        }else{
            ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
        }
    }

    /**
     * Returns the total number of items in the data set hold by the adapter.
     */
    @Override
    public int getBasicItemCount() {return getList().size();
    }

    /**
     * Returns the view type of the basic items.
     */
    @Override
    public int getBasicItemType(int position) {
        // Every row reports the same type, 100, so one item layout serves all orders.
        return 100;
    }


    /**
     * Looks up each child view once when the row is inflated, so binding only sets values; for
     * footer rows only progressBar is used.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        protected BaseTextView mOrderID;
        protected BaseTextView mSimNumber;
        protected BaseTextView mManufacturer;
        protected BaseTextView mModel;
        protected BaseTextView mStorage;
        protected BaseTextView mCost;
        protected BaseTextView mDownPayment;
        protected BaseImageView mNavigationButton;
        protected BaseImageView mOrderSelectionButton;
        protected LinearLayout mOrderDetailLayout;
        protected RelativeLayout mEStoreHeadingLayout;
        protected View fullView;
        protected ProgressViewApplication progressBar;

        public ContactViewHolder(View itemView) {
            super(itemView);
            mOrderID = (BaseTextView) itemView.findViewById(R.id.estore_order_id);
            mOrderID = (BaseTextView) itemView.findViewById(R.id.estore_order_id);
            mSimNumber = (BaseTextView) itemView.findViewById(R.id.estore_sim_number_id);
            mManufacturer = (BaseTextView) itemView.findViewById(R.id.estore_manufacturer_id);
            mModel = (BaseTextView) itemView.findViewById(R.id.estore_model_id);
            mStorage = (BaseTextView) itemView.findViewById(R.id.estore_storage_id);
            mCost = (BaseTextView) itemView.findViewById(R.id.estore_cost_id);
            mDownPayment = (BaseTextView) itemView.findViewById(R.id.estore_down_payment_id);
            mNavigationButton = (BaseImageView) itemView.findViewById(R.id.estore_navigation_id);
            mOrderSelectionButton = (BaseImageView) itemView.findViewById(R.id.estore_left_image_id);
            mOrderDetailLayout = (LinearLayout) itemView.findViewById(R.id.estore_order_detail_id);
            mEStoreHeadingLayout = (RelativeLayout) itemView.findViewById(R.id.estore_order_heading_id);
            progressBar = (ProgressViewApplication) itemView.findViewById(R.id.loadmore_footer_progressViewApplication);
            fullView = itemView;
        }
    }



}
