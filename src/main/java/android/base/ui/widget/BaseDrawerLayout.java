/*
 * Both constructors pass straight through to DrawerLayout, so this class can stand wherever a
 * DrawerLayout is used.
 */
package android.base.ui.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * DrawerLayout subclass adding no behaviour of its own.
 */
public class BaseDrawerLayout extends DrawerLayout
{
    public BaseDrawerLayout(Context context)
    {
        super(context);
    }

    /**
     * Inflating the view from a layout file calls this form with the XML attributes.
     */
    public BaseDrawerLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
