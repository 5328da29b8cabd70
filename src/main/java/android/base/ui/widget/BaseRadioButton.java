package android.base.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * Radio button subclass adding no behaviour of its own.
 */
public class BaseRadioButton extends AppCompatRadioButton
{
    /**
     * The constructor used in code; layout inflation calls the two-argument one below.
     */
    public BaseRadioButton(Context context)
    {
        super(context);
    }

    /**
     * Layout inflation calls this constructor, so removing it breaks the button's use from XML.
     */
    public BaseRadioButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
