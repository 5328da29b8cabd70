/*
 * Keeps an optional empty view's visibility in step with the adapter's item count. One observer is
 * moved from the old adapter to the new one by setAdapter. That observer, setEmptyView and
 * setAdapter all end in updateEmptyView, which reads the current adapter each time, so the two
 * setters work in either order.
 */
package android.base.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Recycler view that shows an empty view while its adapter has no items.
 */
public class BaseRecyclerView extends RecyclerView
{
    private View mEmptyView;

    /**
     * Only full changes, inserts and removes are handled; other range events keep the item count,
     * so they need no refresh.
     */
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver()
    {
        @Override
        public void onChanged()
        {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount)
        {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount)
        {
            updateEmptyView();
        }
    };

    public BaseRecyclerView(Context context)
    {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * The view is VISIBLE while the adapter is missing or empty and GONE otherwise.
     */
    public void setEmptyView(View emptyView)
    {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter)
    {
        // Unregister from the old adapter first, or it would keep toggling this empty view after
        // being replaced.
        if (getAdapter() != null)
        {
            getAdapter().unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null)
        {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        // Runs for a null adapter too, which then shows the empty view.
        updateEmptyView();
    }

    private void updateEmptyView()
    {
        if (mEmptyView != null)
        {
            // A missing adapter counts as empty: null gives VISIBLE, and an adapter with 3 items
            // gives GONE.
            boolean isEmpty = getAdapter() == null || getAdapter().getItemCount() == 0;
            mEmptyView.setVisibility(isEmpty ? VISIBLE : GONE);
        }
    }
}
