/*
 * Input field built in code: a FrameLayout that inflates a layout holding a text input layout with
 * an edit text inside, and adds it as its child. During construction, XML attributes are copied
 * onto the inner views: hint, text, max length, input type, vertical padding and max lines. After
 * that, a few exact input type values pick extra setup. Selection actions such as copy and paste
 * are turned off in every case, whether or not attributes are given. Callers then work through the
 * setters and the exposed inner edit text.
 */
package android.base.ui.widget;

import android.base.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

public class BaseMaterialEditText extends FrameLayout
{
    private BaseTextInputLayout mTextInputLayout;
    private BaseTextInputEditText editText;

    public BaseMaterialEditText(Context context)
    {
        super(context);
        init(null);
    }

    public BaseMaterialEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    public BaseMaterialEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public BaseMaterialEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Every constructor calls this, so attribute handling and turning off edit actions happen once
     * per instance.
     */
    private void init(AttributeSet attrs)
    {
        //inflate layout
        View view = LayoutInflater.from(getContext()).inflate(R.layout.edittext_base_material, null);
        mTextInputLayout = (BaseTextInputLayout) view.findViewById(R.id.base_material_edittext_baseTextInputLayout);
        editText = (BaseTextInputEditText) view.findViewById(R.id.base_material_edittext_baseEditText);
        if (attrs != null)
        {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BaseMaterialEditText, 0, 0);

            String hint = a.getString(R.styleable.BaseMaterialEditText_android_hint);
            String text = a.getString(R.styleable.BaseMaterialEditText_android_text);
            // A max length replaces the edit text's whole filter array with a single length
            // filter.
            int maxLength = a.getInt(R.styleable.BaseMaterialEditText_android_maxLength, -1);
            if (maxLength != -1)
            {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }

            if (!TextUtils.isEmpty(hint))
            {
                mTextInputLayout.setHint(hint);
            }

            if (!TextUtils.isEmpty(text))
            {
                mTextInputLayout.getEditText().setText(text);
            }

            int inputType = a.getInt(R.styleable.BaseMaterialEditText_android_inputType, -1);
            if (inputType != -1)
            {
                mTextInputLayout.getEditText().setInputType(inputType);
            }

            // -1 marks a missing padding. Horizontal padding on the edit text always becomes 0,
            // and so does a missing side; e.g. only paddingTop of 8px gives (0, 8, 0, 0).
            int paddingTop = a.getDimensionPixelSize(R.styleable.BaseMaterialEditText_android_paddingTop, -1);
            int paddingBottom = a.getDimensionPixelSize(R.styleable.BaseMaterialEditText_android_paddingBottom, -1);

            if (paddingTop != -1 && paddingBottom != -1)
            {
                editText.setPadding(0, paddingTop, 0, paddingBottom);
            }
            else if (paddingBottom != -1)
            {
                editText.setPadding(0, 0, 0, paddingBottom);
            }
            else if (paddingTop != -1)
            {
                editText.setPadding(0, paddingTop, 0, 0);
            }

            // A second TypedArray, from the BaseTextView styleable, supplies maxLines.
            a = getContext().obtainStyledAttributes(attrs, R.styleable.BaseTextView, 0, 0);

            int maxLines = a.getInt(R.styleable.BaseTextView_android_maxLines, -1);
            if (maxLines != -1)
            {
                mTextInputLayout.getEditText().setMaxLines(maxLines);
            }

            int gravity =  a.getInt(R.styleable.BaseMaterialEditText_android_gravity, -1);
            if(gravity != -1)
            {
            }

            // The whole input type is compared for exact equality, so a value carrying extra flags
            // matches none of these branches.
            if (128 == editText.getInputType())
            {
                editText.setTransformationMethod(new PasswordTransformationMethod());
            }
            else if (3 == editText.getInputType())
            {
                editText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
            }
            else if (2 == editText.getInputType())
            {
                // For the value 2 the field switches to a numeric password type that still shows
                // its digits.
                setEditTextInputType();
            }

            a.recycle();
        }

        // Runs even with null attrs, so every instance blocks selection actions.
        disableEditActions();
        addView(view);
    }

    /**
     * Disables long press context menu on the edit text
     * which is required to disable copy paste.
     */
    private void disableEditActions()
    {
        // Before Honeycomb, selection options come from the long-press context menu, so clearing
        // it removes them; later versions use a selection action mode instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            editText.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener()
            {

                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
                {
                    menu.clear();
                }
            });
        }
        else
        {
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback()
            {

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu)
                {
                    // Returning false cancels the selection action mode, so the copy, cut and
                    // paste bar never appears.
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu)
                {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item)
                {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode)
                {

                }
            });
        }
    }

    public void setHint(String hint)
    {
        mTextInputLayout.setHint(hint);
    }

    public void setText(String text)
    {
        mTextInputLayout.getEditText().setText(text);
    }

    /**
     * Returns trimmed text, e.g. "  abc " gives "abc"; the inner edit text keeps the untrimmed
     * value.
     */
    public String getEditText()
    {
        return editText.getText().toString().trim();
    }

    public EditText getEditTextMaterial()
    {
        return editText;
    }

    /**
     * The numeric password type brings up a number keyboard; the transformation method below
     * undoes the masking that type would otherwise add.
     */
    public void setEditTextInputType()
    {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setTransformationMethod(new NumericKeyBoardTransformationMethod());
    }

    /**
     * Extends PasswordTransformationMethod only to return the source unchanged, so characters are
     * never masked.
     */
    private class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod
    {
        @Override
        public CharSequence getTransformation(CharSequence source, View view)
        {
            return source;
        }
    }

    /**
     * Replaces all existing filters, including one set from maxLength, with a single length
     * filter.
     */
    public void setMaxLength(int length)
    {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        getEditTextMaterial().setFilters(FilterArray);
    }

}
