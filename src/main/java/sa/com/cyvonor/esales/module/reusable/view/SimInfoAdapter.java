/*
 * Lists SimInfoModel items in a RecyclerView as single-choice radio rows that show each item's
 * number. The selection state lives on the models themselves. Tapping a row clears every item's
 * flag, sets the tapped one's flag and redraws the list. Each bind of a selected row records its
 * model in selectedItem, which getSelectedItem returns.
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
import sa.com.cyvonor.esales.model.SimInfoModel;

public class SimInfoAdapter extends BaseRecyclerViewAdapter<SimInfoAdapter.SimInfoViewHolder, SimInfoModel> {
    private SimInfoModel selectedItem;
    private BaseRecyclerView mRecyclerView;

    public SimInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public SimInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent instanceof BaseRecyclerView) {
            mRecyclerView = (BaseRecyclerView) parent;
        }
        // Reuses the rate_plan_adapter row layout; its radio button is what the holder binds.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rate_plan_adapter, parent, false);
        return new SimInfoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SimInfoViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final SimInfoModel contentClass = getItem(position);
        // An empty or null number leaves the radio button's text untouched.
        if (!ApplicationUtils.Validator.isEmptyOrNull(contentClass.getNumber())) {
            holder.radioButton.setText(contentClass.getNumber());
        }
        holder.radioButton.setChecked(contentClass.isSelected());
        // selectedItem is only ever set here, never cleared for unselected rows, so it holds the
        // last selected model that was bound.
        if (contentClass.isSelected())
            selectedItem = contentClass;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the position captured when this row was bound.
                resetAll(holder, position);
            }
        });
    }

    /**
     * Example: with three items and the second one tapped, all three flags become false and then
     * item 1 becomes true. notifyDataSetChanged rebinds the visible rows, which checks only that
     * row and records it as selectedItem. The holder argument is not used.
     */
    private void resetAll(SimInfoViewHolder holder, int position) {
        for (SimInfoModel item : getList()) {
            item.setSelected(false);
        }
        getItem(position).setSelected(true);
        notifyDataSetChanged();
    }

    public SimInfoModel getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(SimInfoModel selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Binds the radio button as soon as it is built, so onBindViewHolder can use radioButton
     * directly.
     */
    public class SimInfoViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rate_plans_adapter_radio_btn)
        BaseRadioButton radioButton;

        public SimInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
