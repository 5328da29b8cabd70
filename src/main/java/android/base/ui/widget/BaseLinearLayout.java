/*
 * Passes both the code constructor and the XML inflation constructor straight to LinearLayout, so
 * layouts can use this type wherever a LinearLayout fits.
 */
package android.base.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.util.AttributeSet;

/**
 * LinearLayout subclass adding no behaviour of its own.
 */
public class BaseLinearLayout extends LinearLayout
{
    public BaseLinearLayout(Context context)
    {
        super(context);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
