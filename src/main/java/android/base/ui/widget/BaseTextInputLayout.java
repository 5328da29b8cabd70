/*
 * Passes both the code constructor and the XML inflation constructor to TextInputLayout unchanged,
 * so layouts can use this type in its place.
 */
package android.base.ui.widget;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

/**
 * TextInputLayout subclass adding no behaviour of its own.
 */
public class BaseTextInputLayout extends TextInputLayout
{
    public BaseTextInputLayout(Context context)
    {
        super(context);
    }

    public BaseTextInputLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
