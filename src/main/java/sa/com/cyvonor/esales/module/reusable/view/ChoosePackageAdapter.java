/*
 * Shows package items as single-choice radio rows, using the same row layout as the book number
 * list. Binding writes each item's name and flag to its radio button and records the selected
 * item. A tap on a row clears all flags, sets the tapped item's flag and redraws every row.
 * getSelectedItem also checks that the recorded item is still in the current list.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.adapter.BaseRecyclerViewAdapter;
import android.base.ui.widget.BaseRadioButton;
import android.base.ui.widget.BaseRecyclerView;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.model.ChoosePackageModel;

public class ChoosePackageAdapter extends BaseRecyclerViewAdapter<ChoosePackageAdapter.ChoosePackageViewHolder, ChoosePackageModel.PackageItem> {

    private BaseRecyclerView mRecyclerView;
    private ChoosePackageModel.PackageItem selectedItem;

    public ChoosePackageAdapter(Context context) {
        super(context);
    }

    @Override
    public ChoosePackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent instanceof BaseRecyclerView) {
            mRecyclerView = (BaseRecyclerView) parent;
        }
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rate_plan_adapter, parent, false);
        return new ChoosePackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChoosePackageViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ChoosePackageModel.PackageItem contentClass = getItem(position);
        if (contentClass != null) {
            holder.radioButton.setText(contentClass.getName());
        }
        // The checked state is set on every bind, so a recycled row never keeps the state of the
        // item it showed before.
        holder.radioButton.setChecked(contentClass.isSelected());
        if (contentClass.isSelected()) {
            selectedItem = contentClass;
        }
        // This listener is rebound with the current position on every bind, including the redraw
        // that a tap triggers.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAll(holder, position);
            }
        });
    }

    /**
     * For example, with items A, B and C where A is selected, tapping B's row sets A false and B
     * true. The redraw then checks only B and moves selectedItem to B once B is bound.
     */
    private void resetAll(ChoosePackageViewHolder holder, int position) {
        for (ChoosePackageModel.PackageItem mobileNumber : getList()) {
            mobileNumber.setSelected(false);
        }
        getItem(position).setSelected(true);
        notifyDataSetChanged();
    }

    /**
     * Returns null until a selected item has been bound, or once the current list no longer holds
     * that item.
     */
    public ChoosePackageModel.PackageItem getSelectedItem() {
        // contains compares with equals, so an equal item in a replaced list still counts as
        // present.
        return getList() != null && getList().contains(selectedItem) ? selectedItem : null;
    }


    public class ChoosePackageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rate_plans_adapter_radio_btn)
        BaseRadioButton radioButton;

        public ChoosePackageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
