package android.base.ui.widget;

import android.content.Context;
import android.widget.ProgressBar;
import android.util.AttributeSet;

/**
 * ProgressBar subclass adding no behaviour of its own.
 */
public class BaseProgressBar extends ProgressBar
{
    /**
     * The constructor used in code; layout inflation calls the two-argument one below.
     */
    public BaseProgressBar(Context context)
    {
        super(context);
    }

    /**
     * Layout inflation calls this constructor, so removing it breaks use from XML.
     */
    public BaseProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
