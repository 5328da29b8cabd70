package android.base.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view with a checked state (android:state_checked), so it can stand as one of a group of
 * choices whose look follows a state list.
 */
public class BaseTextView extends AppCompatTextView
{
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;

    public BaseTextView(Context context)
    {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setChecked(boolean checked)
    {
        // The drawable state is rebuilt only on a real change.
        if (mChecked != checked)
        {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace)
    {
        // One extra slot is asked for to hold state_checked; without it mergeDrawableStates would
        // have no room for it.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked)
        {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
