package android.base.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List view that keeps the section header of the rows on screen pinned at its top; the next
 * header pushes it up as it scrolls in. Rows are headers when the adapter says their view type is
 * pinned.
 */
public class PinnedSectionListView extends ListView
{
    /**
     * Adapter of a PinnedSectionListView: tells which view types are section headers.
     */
    public interface PinnedSectionListAdapter extends ListAdapter
    {
        boolean isItemViewTypePinned(int viewType);
    }

    private View mPinnedView;
    /**
     * -1 means no header is built, which forces a rebuild on the next draw.
     */
    private int mPinnedPosition = -1;
    private GradientDrawable mShadowDrawable;

    public PinnedSectionListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * With true a shadow is drawn under the pinned header.
     */
    public void initShadow(boolean visible)
    {
        // Black at alpha 80 of 255, fading to transparent downward.
        mShadowDrawable = visible
                ? new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.argb(80, 0, 0, 0), Color.TRANSPARENT})
                : null;
    }

    /**
     * The data or the layout changed, so the pinned header is made again on the next draw.
     */
    @Override
    protected void layoutChildren()
    {
        super.layoutChildren();
        mPinnedPosition = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // The rows are drawn first, so the pinned header covers them.
        super.dispatchDraw(canvas);

        int first = getFirstVisiblePosition();
        int section = first;
        // The header of the top row is the nearest pinned position at or above it.
        while (section >= 0 && !isPinned(section))
        {
            section--;
        }
        // With no header at or above the top row, or no rows, nothing is pinned.
        if (section < 0 || getChildCount() == 0)
        {
            return;
        }

        // The header view is made only when the section changes, not on every frame.
        if (section != mPinnedPosition)
        {
            // A null convertView gives a fresh view, so no row on screen is reused.
            mPinnedView = getAdapter().getView(section, null, this);
            // drawn apart from the list, so it takes the list's direction (right to left in Arabic)
            mPinnedView.setLayoutDirection(getLayoutDirection());
            // The width is the list's inner width; the height is whatever the header asks for.
            mPinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Laid out at the origin; the canvas translation places it.
            mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
            mPinnedPosition = section;
        }

        // the next visible header pushes the pinned one up
        int height = mPinnedView.getHeight();
        int translateY = 0;
        for (int i = 1; i < getChildCount(); i++)
        {
            if (isPinned(first + i))
            {
                // Example: height 40 and the next header 30 below the padding gives -10, so the
                // pinned one slides 10 px up; at 40 or more it stays 0.
                translateY = Math.min(0, getChildAt(i).getTop() - getPaddingTop() - height);
                break;
            }
        }

        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + translateY);
        mPinnedView.draw(canvas);
        if (mShadowDrawable != null)
        {
            // The shadow is an eighth of the header's height, e.g. 5 px under a 40 px header.
            mShadowDrawable.setBounds(0, height, mPinnedView.getWidth(), height + height / 8);
            mShadowDrawable.draw(canvas);
        }
        canvas.restore();
    }

    private boolean isPinned(int position)
    {
        ListAdapter adapter = getAdapter();
        // Positions past the end count as not pinned, and any other adapter pins nothing.
        return adapter instanceof PinnedSectionListAdapter && position < adapter.getCount()
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }
}
