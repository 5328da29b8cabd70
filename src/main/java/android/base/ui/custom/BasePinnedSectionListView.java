/*
 * Subclass of PinnedSectionListView that adds no behavior of its own: it passes both inflation
 * constructors to the parent and exposes the fixed view type ids HEADER (1) and ITEM (2) and the
 * type count 2 through static getters.
 */
package android.base.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

public class BasePinnedSectionListView extends PinnedSectionListView
{
    private static final int HEADER = 1; // indexed header
    private static final int ITEM = 2;   // list item

    private static final int VIEW_TYPE_COUNT = 2; // HEADER and ITEM

    public static int getHEADER()
    {
        return HEADER;
    }

    public static int getITEM()
    {
        return ITEM;
    }

    public static int getViewTypeCount()
    {
        return VIEW_TYPE_COUNT;
    }

    public BasePinnedSectionListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BasePinnedSectionListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

}
