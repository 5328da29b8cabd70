/*
 * FloatingActionButton subclass that only passes its three constructors to the parent, so layouts
 * can name it without changing any button behavior.
 */
package android.base.ui.widget;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

public class BaseFloatingActionButton extends FloatingActionButton
{
    public BaseFloatingActionButton(Context context)
    {
        super(context);
    }

    public BaseFloatingActionButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BaseFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
