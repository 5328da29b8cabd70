package android.base.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * Check box subclass adding no behaviour of its own.
 */
public class BaseCheckBox extends AppCompatCheckBox
{
    public BaseCheckBox(Context context)
    {
        super(context);
    }

    /**
     * Inflation from XML calls this form, so layouts fail without it.
     */
    public BaseCheckBox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
