/*
 * Shows number-selection items as single-choice radio rows. Each bind copies the item's number and
 * selected flag onto the row's radio button. A tap on a row clears every item's flag, sets the
 * tapped item's flag and redraws all rows. The selected item is only recorded while binding, so
 * getSelectedItem returns the last selected item that was drawn.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.adapter.BaseRecyclerViewAdapter;
import android.base.ui.widget.BaseRadioButton;
import android.base.ui.widget.BaseRecyclerView;
import android.base.util.ApplicationUtils;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.model.BookNumberSelectionModel;

public class BookNumberAdapter extends BaseRecyclerViewAdapter<BookNumberAdapter.RatePlanViewHolder, BookNumberSelectionModel> {

    private BaseRecyclerView mRecyclerView;
    /**
     * Set only in onBindViewHolder and never cleared there, so it keeps the last bound item whose
     * flag was set.
     */
    private BookNumberSelectionModel selectedItem;

    public BookNumberAdapter(Context context) {
        super(context);
    }

    @Override
    public RatePlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent instanceof BaseRecyclerView) {
            mRecyclerView = (BaseRecyclerView) parent;
        }
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rate_plan_adapter, parent, false);
        return new RatePlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RatePlanViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final BookNumberSelectionModel contentClass = getItem(position);
        // An empty or null number leaves the button's current text as it is.
        if (!ApplicationUtils.Validator.isEmptyOrNull(contentClass.getNumber())) {
            holder.radioButton.setText(contentClass.getNumber());
        }
        holder.radioButton.setChecked(contentClass.isSelected());
        if (contentClass.isSelected()) {
            selectedItem = contentClass;
        }
        // The listener is replaced on every bind, so it uses this bind's position, and the full
        // redraw after a tap refreshes it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAll(holder, position);
            }
        });
    }

    /**
     * With three items and a tap on position 1, all three flags become false and item 1 becomes
     * true. notifyDataSetChanged then rebinds the rows, so only that row shows as checked and
     * selectedItem becomes item 1 when it is bound.
     */
    private void resetAll(RatePlanViewHolder holder, int position) {
        for (BookNumberSelectionModel mobileNumber : getList()) {
            mobileNumber.setSelected(false);
        }
        getItem(position).setSelected(true);
        notifyDataSetChanged();
    }

    public BookNumberSelectionModel getSelectedItem() {
        return selectedItem;
    }


    public class RatePlanViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rate_plans_adapter_radio_btn)
        BaseRadioButton radioButton;

        public RatePlanViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
