package android.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Recycler adapter whose rows are an optional header, the basic items and an optional footer
 * (e.g. a load-more progress). Subclasses make and bind each kind; basic items are numbered from
 * 0 without the header.
 */
public abstract class BaseHeaderFooterRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T> extends BaseRecyclerViewAdapter<VH, T> {

    /**
     * View types of the header and footer, kept apart from the basic items' types.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * A basic item type equal to either of these would be created and bound as a header or footer.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /**
     * The footer's progress shows while this is false, i.e. while more items may come.
     */
    private boolean mHideFooter;

    public BaseHeaderFooterRecyclerViewAdapter(Context context) {
        super(context);
    }

    /**
     * useHeader and useFooter are asked on every count, type and bind, so a change in their
     * answers needs a notify call to keep the rows in step.
     */
    public abstract boolean useHeader();

    public abstract VH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderView(VH holder, int position);

    public abstract boolean useFooter();

    public abstract VH onCreateFooterViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindFooterView(VH holder, int position);

    public abstract VH onCreateBasicItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindBasicItemView(VH holder, int position);

    public abstract int getBasicItemCount();

    public abstract int getBasicItemType(int position);

    public boolean isHideFooter() {
        return mHideFooter;
    }

    private int getHeaderCount() {
        return useHeader() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Example: with a header, 5 basic items and a footer there are 7 rows: header at 0, items
        // at 1 to 5, footer at 6.
        return getHeaderCount() + getBasicItemCount() + (useFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (useHeader() && position == 0) {
            return TYPE_HEADER;
        }
        // The footer is checked against the full count, so with a header, no basic items and a
        // footer it sits at row 1.
        if (useFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Basic positions shift down by one when a header shows, e.g. row 3 is basic item 2.
        return getBasicItemType(position - getHeaderCount());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateBasicItemViewHolder(parent, viewType);
    }

    /**
     * Binds by kind of row; clicks are left to the subclasses' views.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            onBindHeaderView(holder, position);
        } else if (viewType == TYPE_FOOTER) {
            onBindFooterView(holder, position);
        } else {
            // The same shift as getItemViewType, so subclasses bind basic items numbered from 0.
            onBindBasicItemView(holder, position - getHeaderCount());
        }
    }
}
