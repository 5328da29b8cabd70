/*
 * A RelativeLayout that inflates a progress bar with a caption and styles them from XML
 * attributes. init inflates the layout, reads the ProgressView styleable, passes the values to
 * setAttributes and only then adds the inflated view. With the context-only constructor, attrs is
 * null and setAttributes is skipped, so the layout's defaults stay. getDialog places this view in
 * a transparent BaseDialog. getDefaultDialog returns a plain indeterminate ProgressDialog that
 * does not use this view.
 */
package android.base.dialog;

import android.app.ProgressDialog;
import android.base.R;
import android.base.log.Log;
import android.base.ui.custom.BaseDialog;
import android.base.ui.widget.BaseProgressBar;
import android.base.ui.widget.BaseTextView;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public class ProgressViewApplication extends RelativeLayout {

    private View mView;
    private BaseTextView mTextView;
    private BaseProgressBar mProgressBar;
    private BaseDialog mDialog;

    public ProgressViewApplication(Context context) {
        super(context);
        init(null);
    }

    public ProgressViewApplication(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ProgressViewApplication(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        // Inflated with no parent and attached later by addView at the end of init.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress_base, null);
        mTextView = (BaseTextView) mView.findViewById(R.id.dialog_progress_baseTextView);
        mProgressBar = (BaseProgressBar) mView.findViewById(R.id.dialog_progress_baseProgressBar);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressView);

            // Zero dimensions and a -1 appearance id mean the attribute was not set, and
            // setAttributes skips those values.
            Drawable progressDrawable = ta.getDrawable(R.styleable.ProgressView_indeterminateDrawable);
            String text = ta.getString(R.styleable.ProgressView_text);
            int textAppearance = ta.getResourceId(R.styleable.ProgressView_textAppearance, -1);
            int textColor = ta.getColor(R.styleable.ProgressView_textColor, ContextCompat.getColor(getContext(), R.color.toolbar_app));
            String typeface = ta.getString(R.styleable.ProgressView_typeface);
            float progressBarHeight = ta.getDimension(R.styleable.ProgressView_progressBarHeight, 0);
            float progressBarWidth = ta.getDimension(R.styleable.ProgressView_progressBarWidth, 0);
            float textSize = ta.getDimension(R.styleable.ProgressView_textsize, 0);
            setAttributes(progressDrawable, text, textAppearance, textColor, typeface, progressBarHeight, progressBarWidth, textSize);
            // The TypedArray must be recycled once its values have been read.
            ta.recycle();
        }

        addView(mView);
    }

    private void setAttributes(Drawable progressDrawable, String text, int textAppearance, int textColor, String typeface, float progressBarHeight, float progressBarWidth, float textSize) {

        if (!TextUtils.isEmpty(typeface)) {
            // The typeface attribute is an asset path that is loaded with createFromAsset.
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), typeface);
            getTextView().setTypeface(tf);
        }

        if (progressDrawable != null)
            getProgressBar().setIndeterminateDrawable(progressDrawable);

        if (!TextUtils.isEmpty(text))
            getTextView().setText(text);

        // The appearance is applied before the colour and size below, so an explicit textColor or
        // textsize overrides it.
        if (textAppearance != -1) {
            // API 23 added the one-argument setTextAppearance; older releases need the context
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                getTextView().setTextAppearance(textAppearance);
            else
                getTextView().setTextAppearance(getContext(), textAppearance);
        }

        // A colour value of 0 (fully transparent) is treated as unset and skipped.
        if (textColor != 0)
            getTextView().setTextColor(textColor);

        // Both sizes set gives exact pixels; with only one set, the other becomes WRAP_CONTENT.
        // Example: height 48px and width 0 gives WRAP_CONTENT by 48. Float pixels are truncated by
        // the int cast.
        if (progressBarHeight != 0 && progressBarWidth != 0) {
            LayoutParams param = new LayoutParams((int) progressBarWidth, (int) progressBarHeight);
            getProgressBar().setLayoutParams(param);

        } else if (progressBarHeight != 0 || progressBarWidth != 0) {
            LayoutParams param = null;
            if (progressBarHeight != 0)
                param = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) progressBarHeight);

            else if (progressBarWidth != 0)
                param = new LayoutParams((int) progressBarWidth, LayoutParams.WRAP_CONTENT);

            if (param != null)
                getProgressBar().setLayoutParams(param);
        }

        if (textSize != 0) {
            // getDimension already returns pixels, so the unit is PX to avoid scaling the size
            // again.
            getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            Log.i(getClass().getSimpleName(), "text size = " + getTextView().getTextSize());
        }

        // The caption is VISIBLE only when the text attribute is non-empty; otherwise it is GONE
        // and takes no space.
        if (!TextUtils.isEmpty(text)) {

            if (!TextUtils.isEmpty(text))
                getTextView().setText(text);
            else
                getTextView().setText(getContext().getString(R.string.loading));

            getTextView().setVisibility(View.VISIBLE);
        } else
            getTextView().setVisibility(View.GONE);
    }

    public BaseTextView getTextView() {
        return mTextView;
    }

    public BaseProgressBar getProgressBar() {
        return mProgressBar;
    }

    public ProgressViewApplication getRoot() {
        return this;
    }

    public void enableWhiteColorProgressBar() {
        // LightingColorFilter multiplies each RGB channel by 0 and adds 0xFFFFFF, so every pixel
        // becomes white and keeps its alpha.
        if (getProgressBar() != null)
            getProgressBar().getIndeterminateDrawable().setColorFilter(new LightingColorFilter(Color.BLACK, 0xFFFFFF));
    }

    public BaseDialog getDialog() {
        // A new BaseDialog is built on each call and stored in mDialog.
        mDialog = new BaseDialog(getContext(), R.style.Theme_AppCompat_Dialog);
        // The transparent window background leaves only this view visible.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Replaces any indeterminate drawable set from XML with the dialog drawable.
        getProgressBar().setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dialog_progress_indeterminate));

        mDialog.setContentView(this);
        setGravity(Gravity.CENTER);
        // Cancelable, so the user can dismiss it with back.
        mDialog.setCancelable(true);

        return mDialog;
    }

    public ProgressDialog getDefaultDialog() {
        ProgressDialog progressDialog = new ProgressDialog(getContext(), R.style.Widget_ProgressDialog);
        progressDialog.setIndeterminate(true);
        return progressDialog;
    }
}
