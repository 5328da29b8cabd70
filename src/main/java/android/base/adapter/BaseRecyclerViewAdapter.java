package android.base.adapter;

import android.base.ui.widget.BaseRecyclerView;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter over a list of models, with an item click listener that subclasses report their
 * rows' clicks to.
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    private List<T> mList = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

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
        // Absent while no listener is set, so callers test isPresent() rather than null.
        return Optional.fromNullable(mItemClickListener);
    }

    /**
     * Replaces the models and redraws the list.
     */
    public void setList(List<T> list) {
        // The given list is kept, not copied, so later changes to it show only after another
        // notify call. It must not be null, as getItemCount reads its size.
        mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public T getItem(int position) {
        // Outside 0 to size - 1 this throws IndexOutOfBoundsException.
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Subclasses bind the row's views and their clicks.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
    }
}
