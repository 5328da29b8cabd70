package android.base.ui.widget;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button whose background can be tinted with a colour resource.
 */
public class BaseButton extends AppCompatButton
{
    public BaseButton(Context context)
    {
        super(context);
    }

    public BaseButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Tints the background with the colour (or colour state list) resource, e.g. grey to show
     * the button is off.
     */
    public void setBackgroundDrawableTint(@ColorRes int resId)
    {
        // An id that is no colour resource throws Resources.NotFoundException. Before Lollipop the
        // tint works through AppCompatButton's tintable background.
        ViewCompat.setBackgroundTintList(this, ContextCompat.getColorStateList(getContext(), resId));
    }
}
