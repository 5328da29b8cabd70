package android.base.adapter;

import android.base.ui.widget.BaseRecyclerView;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter over a list of models; a click on a row is reported to the item click
 * listener, when one is set.
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    private List<T> mList = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private BaseRecyclerView mRecyclerView;

    /**
     * The context is taken for the subclasses' sake; the base needs none.
     */
    public BaseRecyclerViewAdapter(Context context) {
    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerView recyclerView, View view, int position, Object model);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public Optional<OnItemClickListener> getItemClickListener() {
        return Optional.fromNullable(mItemClickListener);
    }

    /**
     * Replaces the models and redraws the list.
     */
    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof BaseRecyclerView) {
            mRecyclerView = (BaseRecyclerView) recyclerView;
        }
    }

    /**
     * Reports a click on the row to the item click listener; subclasses bind the row's views.
     */
    @Override
    public void onBindViewHolder(VH holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mRecyclerView, v, position, getItem(position));
                }
            }
        });
    }
}
