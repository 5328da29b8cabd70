/*
 * Shows SejelOrdersModel rows in a RecyclerView, each with an order id, product id, product name,
 * bundle name and a radio-style image. The base adapter supplies the list, item lookup, footer
 * state and optional click listener, while this class creates and fills the holders. useHeader and
 * useFooter both return false, though the footer code would inflate a progress row. Tapping a
 * row's radio image marks it selected and forwards that row to the registered listener.
 */
package sa.com.cyvonor.esales.module.sim.sejel.adapter;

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

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.model.SejelOrdersModel;

public class SejelOrdersAdapter extends BaseHeaderFooterRecyclerViewAdapter<SejelOrdersAdapter.ContactViewHolder, SejelOrdersModel> {

    /**
     * Replaced by the parent's context each time an item holder is created.
     */
    private Context mContext;
    /**
     * Captured from the parent when an item holder is created and passed to the click listener as
     * the list. It stays null until then, or if the parent is not a BaseRecyclerView.
     */
    private BaseRecyclerView mRecyclerView;

    public SejelOrdersAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    ///////////////////////////////////////////////////////
    ////////////////////// HEADER /////////////////////////
    ///////////////////////////////////////////////////////
    @Override
    public boolean useHeader() {
        return false;
    }

    @Override
    public ContactViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        return null;
    }

    @Override
    public void onBindHeaderView(ContactViewHolder headerViewHolder, int position) {

    }

    ///////////////////////////////////////////////////////
    ////////////////////// FOOTER /////////////////////////
    ///////////////////////////////////////////////////////
    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public ContactViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerType) {
        // Footer and item rows share ContactViewHolder, so the footer layout must contain the
        // progress id; the holder's text and image fields come back null there.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore_footer_progress_base, parent, false);
        return new ContactViewHolder(v);
    }

    @Override
    public void onBindFooterView(ContactViewHolder footerViewHolder, int position) {
        // isHideFooter comes from the base adapter, and the progress view is shown or hidden to
        // match it on every bind.
        if (isHideFooter()) {
            footerViewHolder.progressBar.setVisibility(View.GONE);
        } else {
            footerViewHolder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    ///////////////////////////////////////////////////////
    /////////////////////// ITEM //////////////////////////
    ///////////////////////////////////////////////////////
    @Override
    public ContactViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
        if (parent instanceof BaseRecyclerView) {
            this.mRecyclerView = (BaseRecyclerView) parent;
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sejel_order_adapter, parent, false);
        mContext = parent.getContext();
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindBasicItemView(final ContactViewHolder viewHolder, final int position) {
        final SejelOrdersModel orderModel = getItem(position);
        if (orderModel != null) {
            viewHolder.mOrderID.setText(orderModel.getSejelId());
            viewHolder.mProductId.setText(orderModel.getProductId());
            viewHolder.mProductName.setText(orderModel.getProductName());
            viewHolder.mBundleName.setText(orderModel.getBundleName());
            // Reset on every bind because holders are recycled: without this, a row reused from a
            // selected one would still show as selected.
            viewHolder.mOrderSelectionButton.setImageResource(R.drawable.ic_unselected_radio);

            viewHolder.mOrderSelectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered the tap does nothing, and the image is not
                    // changed either.
                    if (getItemClickListener().isPresent()) {
                        // Only the tapped row's image is set to selected here; each bind shows
                        // its row unselected again.
                        viewHolder.mOrderSelectionButton.setImageResource(R.drawable.ic_selected_radio);
                        // position is the value captured at bind time, and the model is fetched
                        // again from the list at tap time instead of reusing orderModel.
                        getItemClickListener().get().onItemClick(mRecyclerView, viewHolder.mOrderSelectionButton, position, getItem(position));
                    }
                }
            });

        } else {
            // A null model leaves the holder's texts, image and click listener as its previous
            // bind set them.
            ApplicationUtils.Log.e("ERROR: MODEL IS NULL");
        }
    }

    @Override
    public int getBasicItemCount() {
        // The row count is the full list size, so an empty list shows no item rows.
        return getList().size();
    }

    @Override
    public int getBasicItemType(int position) {
        // Every item row reports the same type value, so any recycled item holder can serve any
        // position.
        return 100;
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        protected BaseTextView mOrderID, mProductId, mProductName, mBundleName;
        protected BaseImageView mOrderSelectionButton;
        protected ProgressViewApplication progressBar;
        protected View fullView;


        public ContactViewHolder(View itemView) {
            super(itemView);
            mOrderSelectionButton = (BaseImageView) itemView.findViewById(R.id.sejel_left_image_id);
            mOrderID = (BaseTextView) itemView.findViewById(R.id.sejel_order_id);
            mProductId = (BaseTextView) itemView.findViewById(R.id.sejel_order_product_id);
            mProductName = (BaseTextView) itemView.findViewById(R.id.sejel_order_product_name);
            mBundleName = (BaseTextView) itemView.findViewById(R.id.sejel_order_bundle_name);
            // In item rows this lookup finds nothing and progressBar stays null; only the footer
            // layout provides it, and only onBindFooterView uses it.
            progressBar = (ProgressViewApplication) itemView.findViewById(R.id.loadmore_footer_progressViewApplication);
            fullView = itemView;
        }
    }

}
