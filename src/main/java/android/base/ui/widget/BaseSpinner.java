/*
 * Passes both the code constructor and the XML inflation constructor to AppCompatSpinner, so
 * layouts can name this type instead.
 */
package android.base.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * Spinner subclass adding no behaviour of its own.
 */
public class BaseSpinner extends AppCompatSpinner
{
    public BaseSpinner(Context context)
    {
        super(context);
    }

    public BaseSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
