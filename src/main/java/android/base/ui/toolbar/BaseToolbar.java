/*
 * Custom Toolbar whose content is one inflated layout holding a left icon, a center title, and a
 * right slot that can show an icon or text. Construction inflates that layout, sets the toolbar
 * insets to zero and hides both right-hand views. It then applies any XML attributes and adds the
 * layout as a child. Afterwards the setToolbar overloads choose which right-hand view is visible.
 * The getters hand out the child views so callers can change them directly. A click listener set
 * on the toolbar is shared by the three tappable children, so the handler must tell them apart by
 * the view it receives.
 */
package android.base.ui.toolbar;

import android.base.R;
import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class BaseToolbar extends Toolbar
{
    private BaseTextView mHeader;
    private BaseImageView mLeftIcon;
    private BaseImageView mRightIcon;
    private BaseTextView mRightText;

    public BaseToolbar(Context context)
    {
        super(context);
        init(null);
    }

    public BaseToolbar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Called from both constructors; with null attrs only the hidden right-hand views and the
     * layout's own defaults apply.
     */
    private void init(AttributeSet attrs)
    {
        //inflate layout
        View view = LayoutInflater.from(getContext()).inflate(R.layout.toolbar_base,null);
        // Zero start and end content insets so the custom layout reaches both edges instead of
        // leaving the default toolbar gap.
        setContentInsetsAbsolute(0,0);

        mHeader = (BaseTextView) view.findViewById(R.id.toolbar_base_middle_baseTextView);

        mLeftIcon = (BaseImageView) view.findViewById(R.id.toolbar_base_left_baseImageView);

        mRightIcon = (BaseImageView) view.findViewById(R.id.toolbar_base_right_baseImageView);
        // Both right-hand views start hidden; only the setToolbar overloads make one visible.
        mRightIcon.setVisibility(View.INVISIBLE);

        mRightText = (BaseTextView) view.findViewById(R.id.toolbar_base_right_baseTextView);
        mRightText.setVisibility(View.INVISIBLE);

        if (attrs != null)
        {
            //apply attributes
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BaseToolbar, 0, 0);
            // -1 marks an absent resource attribute throughout; resId is kept because the tint
            // block below needs it.
            int resId = a.getResourceId(R.styleable.BaseToolbar_backIcon, -1);
            if (resId != -1)
            {
                mLeftIcon.setImageResource(resId);
            }

            int rightIcon = a.getResourceId(R.styleable.BaseToolbar_rightIcon, -1);
            if (rightIcon != -1)
            {
                mRightIcon.setImageResource(rightIcon);
            }

            int text = a.getResourceId(R.styleable.BaseToolbar_android_text, -1);
            if (text != -1)
            {
                mHeader.setText(getContext().getResources().getString(text));
            }

            // The tint only ever reaches the left icon, and only when a backIcon was given,
            // because the older-version path reloads that same drawable by resId.
            int tint = a.getResourceId(R.styleable.BaseToolbar_android_tint, -1);
            if (tint != -1)
            {
                if (resId != -1)
                {
                    // Lollipop and later tint through the image tint list, which follows state
                    // changes; older versions get one color taken from the resource.
                    if (ApplicationUtils.System.isLollipop())
                    {
                        mLeftIcon.setImageTintList(ContextCompat.getColorStateList(getContext(), tint));
                    }
                    else
                    {
                        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
                        // Wrapping and mutating gives this view its own drawable state, so tinting
                        // it does not recolor other users of the same resource.
                        drawable = DrawableCompat.wrap(drawable);
                        DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(getContext(), tint));
                        mLeftIcon.setImageDrawable(drawable);
                        DrawableCompat.unwrap(drawable);
                    }
                }
            }

            // Text appearance is applied before text color, so an explicit textColor attribute
            // overrides the color that the appearance sets.
            int textAppearance = a.getResourceId(R.styleable.BaseToolbar_android_textAppearance, -1);
            if (textAppearance != -1)
            {
                mHeader.setTextAppearance(getContext(), textAppearance);
            }

            int textColor = a.getResourceId(R.styleable.BaseToolbar_android_textColor, -1);
            if (textColor != -1)
            {
                mHeader.setTextColor(ContextCompat.getColor(getContext(), textColor));
            }

            // The value is used as an asset path and passed straight to Typeface.createFromAsset.
            String typefaceCustom = a.getString(R.styleable.BaseToolbar_customtypeface);
            if (!TextUtils.isEmpty(typefaceCustom))
            {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), typefaceCustom);
                mHeader.setTypeface(tf);
            }

            // Recycle once every attribute is read; the TypedArray must not be touched after this.
            a.recycle();
        }

        addView(view);
    }

    /**
     * The listener goes only to the left icon, right icon and right text; super is not called, so
     * the toolbar itself gets no listener.
     */
    @Override
    public void setOnClickListener(OnClickListener onClicklistner)
    {
        mLeftIcon.setOnClickListener(onClicklistner);
        mRightIcon.setOnClickListener(onClicklistner);
        mRightText.setOnClickListener(onClicklistner);
    }

    public Toolbar getToolbar()
    {
        return this;
    }

    /**
     * Left icon and title only: hides the right icon but leaves the right text's visibility as it
     * was.
     */
    public void setToolbar(final int leftIcon, final String text)
    {
        mLeftIcon.setImageResource(leftIcon);
        mHeader.setText(text);
        mRightIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the right icon; the right text's visibility is not changed, so after a text overload
     * both can be visible.
     */
    public void setToolbar(final int leftIcon, final int rightIcon, final String text)
    {
        mLeftIcon.setImageResource(leftIcon);
        mRightIcon.setVisibility(View.VISIBLE);
        mRightIcon.setImageResource(rightIcon);
        mHeader.setText(text);
    }

    /**
     * Shows the right text but leaves the right icon's visibility as it was.
     */
    public void setToolbar(final int leftIcon, final String text, final String righttext)
    {
        mLeftIcon.setImageResource(leftIcon);
        mHeader.setText(text);
        mRightText.setText(righttext);
        mRightText.setVisibility(View.VISIBLE);
    }

    /**
     * rightIcon becomes the background of the right text, not the right icon image, and the right
     * icon's visibility is left untouched.
     */
    public void setToolbar(final int leftIcon, final int rightIcon, final String text, final String righttext)
    {
        mRightText.setText(righttext);
        mRightText.setBackgroundResource(rightIcon);
        mRightText.setVisibility(View.VISIBLE);
        mLeftIcon.setImageResource(leftIcon);
        mHeader.setText(text);
    }

    public void setToolbarText(String text)
    {
        mHeader.setText(text);
    }

    /**
     * The getters return the live child views, so changes made through them show at once.
     */
    public TextView getRightText()
    {
        return mRightText;
    }

    public BaseTextView getMiddleText()
    {
        return mHeader;
    }

    public BaseImageView getLeftImage()
    {
        return mLeftIcon;
    }

    public BaseImageView getRightImage()
    {
        return mRightIcon;
    }

}
