package android.base.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Edit text subclass adding no behaviour of its own.
 */
public class BaseEditText extends AppCompatEditText
{
    public BaseEditText(Context context)
    {
        super(context);
    }

    /**
     * Inflation from XML calls this form, so layouts fail without it.
     */
    public BaseEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
