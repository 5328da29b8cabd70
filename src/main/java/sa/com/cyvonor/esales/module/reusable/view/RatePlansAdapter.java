/*
 * Shows a list of ProductInfoListModel.ContentClass items as single-choice radio rows. The
 * selection lives in the items themselves: binding copies each item's selected flag to its radio
 * button, and a tap clears the flag on every item, sets it on the tapped one and rebinds the whole
 * list. selectedItem changes only while rows are bound, so getSelectedItem gives the last selected
 * item that was bound.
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
import sa.com.cyvonor.esales.model.ProductInfoListModel;

public class RatePlansAdapter  extends BaseRecyclerViewAdapter<RatePlansAdapter.RatePlanViewHolder, ProductInfoListModel.ContentClass> {

    private BaseRecyclerView mRecyclerView;
    private ProductInfoListModel.ContentClass selectedItem;

    public RatePlansAdapter(Context context) {
        super(context);
    }

    @Override
    public RatePlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent instanceof BaseRecyclerView) {
            mRecyclerView = (BaseRecyclerView) parent;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rate_plan_adapter, parent, false);
        return new RatePlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RatePlanViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ProductInfoListModel.ContentClass ratePlansModel = getItem(position);

        // Without a message, the row's label is left untouched.
        if(ratePlansModel.getMessage()!=null){
            holder.radioButton.setText(ratePlansModel.getMessage().getProductName());
        }

        holder.radioButton.setChecked(ratePlansModel.isSelected());

        if(ratePlansModel.isSelected()){
          selectedItem = ratePlansModel;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound. notifyDataSetChanged in
                // resetAll rebinds every row, so each listener is replaced with one holding a
                // current position.
                resetAll(holder, position);
            }
        });
    }

    private void resetAll(RatePlanViewHolder holder ,int position){
        // Clearing every item first leaves at most one flag set. For example, tapping row 2 while
        // row 0 is selected leaves only row 2 selected, and the rebind records it in selectedItem
        // once row 2 is bound.
        for (ProductInfoListModel.ContentClass contentClass: getList()){
            contentClass.setSelected(false);
        }
        getItem(position).setSelected(true);
        notifyDataSetChanged();

    }
    public ProductInfoListModel.ContentClass getSelectedItem(){
      return  selectedItem;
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
