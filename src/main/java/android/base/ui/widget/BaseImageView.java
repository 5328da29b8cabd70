/*
 * Image view that tints its image from a color state list resource by means of a color filter. It
 * reapplies that filter whenever the drawable state changes, so the color follows states such as
 * pressed. mResId holds the resource; at -1, state changes leave the filter alone.
 */
package android.base.ui.widget;

import android.base.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class BaseImageView extends AppCompatImageView
{
    // -1 means no tint resource
    int mResId = -1;

    public BaseImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    public BaseImageView(Context context)
    {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Only the two- and three-argument constructors call this; the tint attribute is read from the
     * BaseTextView styleable.
     */
    private void init(AttributeSet attrs)
    {
        if (attrs != null)
        {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BaseTextView, 0, 0);

            mResId = a.getResourceId(R.styleable.BaseTextView_android_tint, -1);
            if (mResId != -1)
            {
                setImageTint(mResId);
            }

            a.recycle();
        }
    }

    public void setImageTint(@ColorRes final int resId)
    {
        mResId = resId;
        // Resolves the list against the current drawable state with 0 as fallback, so the filter
        // stays one fixed color until the next state change.
        super.setColorFilter(ContextCompat.getColorStateList(getContext(), resId).getColorForState(getDrawableState(), 0));
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        if (mResId != -1)
        {
            setImageTint(mResId);
        }
    }

    /**
     * Applies a one-off color for the current state; mResId is not changed, so a stored tint
     * replaces it on the next state change.
     */
    public void setColorFilter(ColorStateList tint)
    {
        super.setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }

    private void updateTintColor(ColorStateList tint)
    {
        setColorFilter(tint);
    }
}
