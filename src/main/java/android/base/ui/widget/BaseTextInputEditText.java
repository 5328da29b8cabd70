/*
 * Text input edit text that, when inflated from XML, starts from the default typeface. It adds
 * input handling for two exact input type values, then picks a font from its attributes. A
 * customtypeface asset path takes priority. Otherwise the string ApplicationUtils.System.getFont
 * returns for the typefaces value is loaded as an asset path if it is non-empty. The code-only
 * constructor skips all of this.
 */
package android.base.ui.widget;

import android.base.R;
import android.base.util.ApplicationUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.design.widget.TextInputEditText;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

public class BaseTextInputEditText extends TextInputEditText
{
    public BaseTextInputEditText(Context context)
    {
        super(context);
    }

    public BaseTextInputEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT);
        // Exact match on the input type, so only these exact values trigger masking or phone
        // number formatting.
        if (128 == getInputType())
        {
            setTransformationMethod(new PasswordTransformationMethod());
        }
        else if (3 == getInputType())
        {
            addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }
        if (attrs != null)
        {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseTextView, 0, 0);
            String typeface = ApplicationUtils.System.getFont(getContext(), ta.getInt(R.styleable.BaseTextView_typefaces, -1));
            String typefaceCustom = ta.getString(R.styleable.BaseTextView_customtypeface);
            if (!TextUtils.isEmpty(typefaceCustom))
            {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), typefaceCustom);
                setTypeface(tf);
            }
            else if (!TextUtils.isEmpty(typeface))
            {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), typeface);
                setTypeface(tf);
            }
            ta.recycle();
        }
    }

    /**
     * Clears whatever is in the EditText.
     */
    public void clear()
    {
        // Empties the existing editable in place instead of replacing the text object.
        getText().clear();
    }

    /**
     * Converts pixels to whole sp by dividing by the scaled density and truncating, then sets the
     * size in sp; e.g. 42px at density 3.0 gives 14sp, and 40px gives 13sp.
     */
    public void setEditTextSize(float px)
    {
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        int sp = (int) (px / scaledDensity);
        setTextSize(sp);
    }

}
