/*
 * AppBarLayout subclass that only passes the code and XML constructors to the parent, adding no
 * behavior.
 */
package android.base.ui.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

public class BaseAppBarLayout extends AppBarLayout
{
    public BaseAppBarLayout(Context context)
    {
        super(context);
    }

    public BaseAppBarLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
