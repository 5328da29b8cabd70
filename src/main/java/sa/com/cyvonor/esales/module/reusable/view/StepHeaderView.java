/*
 * Custom FrameLayout that shows one step header: a text line plus an image frame that holds either
 * an image or a step counter. Every constructor runs initView. initView inflates step_header_view,
 * binds its children through StepHeaderView$$ViewBinder, applies any XML attributes through the
 * public setters and then adds the inflated tree to this view. The three setImageOn... methods
 * switch the frame between pre-completion, selected and completed looks. They do this by changing
 * the frame's background and toggling whether the image or the counter is visible.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.log.Log;
import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

@SuppressWarnings("unused")
public class StepHeaderView extends FrameLayout {

    private static final String TAG = StepHeaderView.class.getSimpleName();
    /**
     * Package-private so StepHeaderView$$ViewBinder can assign them during initView, before
     * setAttrs uses them.
     */
    @Bind(R.id.step_header_view_txt)
    BaseTextView mTextView;
    @Bind(R.id.step_header_view_img)
    BaseImageView mImageView;
    @Bind(R.id.step_header_view_root_layout)
    RelativeLayout mRootLayout;
    @Bind(R.id.step_header_view_img_frame)
    FrameLayout mImageRootLayout;
    @Bind(R.id.step_header_view_img_txt)
    BaseTextView mCounterTextView;

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListner;
    private View mView;

    public StepHeaderView(Context context) {
        super(context);
        initView(null);
    }

    public StepHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }


    public StepHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * With a null parent, the root element's layout_ attributes are ignored and addView gives it
     * default FrameLayout params. Binding comes first because setAttrs writes through the bound
     * fields. Attributes are applied before addView so the child is already styled when it joins
     * the hierarchy.
     */
    private void initView(AttributeSet attrs) {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.step_header_view, null);
        ButterKnife.bind(this, mView);
        if (mView != null) {
            setAttrs(attrs);
            addView(mView);
        }
    }

    /**
     * Reads the StepHeaderView styleable by raw index: 3 is text, 0 is text appearance, 2 is
     * drawable and 1 is color. Missing entries fall into each setter's empty case: no color reads
     * as 0, which setTextColor rejects, and no drawable reads as null, which setImageRes only
     * logs. The array is recycled once all four values are read.
     */
    private void setAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.StepHeaderView, 0, 0);
            if (ta != null) {
                setText(ta.getString(3));
                setTextAppearance(ta.getResourceId(0, android.R.style.TextAppearance_DeviceDefault_Small));
                setImageRes(ta.getDrawable(2));
                setTextColor(ta.getColor(1, 0));
                ta.recycle();
            }
        } else {
            Log.d(TAG, "attributes are not available");
        }
    }

    /**
     * Null or empty text clears the view instead of keeping the old text, so an unset text
     * attribute leaves the header blank.
     */
    public void setText(String text) {
        if (getTextView() != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                getTextView().setText(text);
            } else {
                getTextView().setText("");
                Log.d(TAG, " setText() text is null");
            }
        } else {
            Log.d(TAG, " setText() TextView is null");
        }
    }

    /**
     * Zero means no color, so a color value of 0 (fully transparent) cannot be set here. Returns
     * true only when the color reached the text view.
     */
    public boolean setTextColor(int color) {
        if (color != 0) {
            if (getTextView() != null) {
                getTextView().setTextColor(color);
                return true;
            } else {
                Log.e(TAG, "ERROR: setTextColor() textview is null i.e. " + getTextView());
            }
        } else {
            Log.e(TAG, "ERROR: setTextColor() color code not found i.e. " + color);
        }
        return false;
    }

    /**
     * Returns false when the style id is 0, when the text view or context is null, or when
     * applying the style throws. Exceptions are logged, not rethrown.
     */
    public boolean setTextAppearance(int textAppearance) {
        try {
            if (textAppearance != 0) {
                if (getTextView() != null && getContext() != null) {
                    getTextView().setTextAppearance(getContext(), textAppearance);
                    return true;
                } else {
                    Log.e(TAG, "ERROR: setTextAppearance() textview is null i.e. " + getTextView());
                }
            } else {
                Log.e(TAG, "ERROR: setTextAppearance() size not found i.e. " + textAppearance);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "ERROR: setTextAppearance() exception " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns this for chaining; a null drawable leaves the current image in place.
     */
    public StepHeaderView setImageRes(Drawable imageRes) {
        if (imageRes != null) {
            getImageView().setImageDrawable(imageRes);
        } else {
            Log.d(TAG, "setImageRes() -> drawable is null");
        }
        return this;
    }

    /**
     * Resource id 0 means no resource and leaves the image unchanged.
     */
    public StepHeaderView setImageRes(int imageRes) {
        if (imageRes != 0) {
            getImageView().setImageResource(imageRes);
        } else {
            Log.d(TAG, "resource is 0");
        }
        return this;
    }

    /**
     * Sets the background of the frame that holds the image and counter, which the step-state
     * methods recolor.
     */
    public StepHeaderView setImageBackground(Drawable imageDrawable) {
        if (imageDrawable != null) {
            getImageRootLayout().setBackground(imageDrawable);
        } else {
            Log.d(TAG, "setImageBackground() -> drawable is null");
        }
        return this;
    }

    public void setCounterText(String text) {
        if (getTextView() != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                getCounterTextView().setText(text);
            } else {
                getCounterTextView().setText("");
                Log.d(TAG, " setCounterText() text is null");
            }
        } else {
            Log.d(TAG, " setCounterText() TextView is null");
        }
    }

    /**
     * Shows the step number over the shape_circle_grey background and hides the image. Numbers
     * below 1 show as 0, e.g. 3 gives "3" and -2 gives "0". Skips everything if any of the three
     * frame views is unbound.
     */
    public StepHeaderView setImageOnPreCompletionStep(int stepNumber) {
        if (mImageRootLayout != null && mImageView != null && mCounterTextView != null) {
            setImageBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_grey));
            setCounterText("" + (stepNumber > 0 ? stepNumber : 0));
            getImageView().setVisibility(GONE);
            getCounterTextView().setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * Same as the pre-completion state but with the shape_circle_apptheme background.
     */
    public StepHeaderView setImageOnSelectedStep(int stepNumber) {
        if (mImageRootLayout != null && mImageView != null && mCounterTextView != null) {
            setImageBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_apptheme));
            setCounterText("" + (stepNumber > 0 ? stepNumber : 0));
            getImageView().setVisibility(GONE);
            getCounterTextView().setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * Uses the same background as the selected step but shows the image and hides the counter; the
     * counter's last text stays set. Exceptions are logged, not rethrown.
     */
    public StepHeaderView setImageOnCompletedStep() {
        if (mImageRootLayout != null && mImageView != null && mCounterTextView != null && getContext() != null) {
            try {
                setImageBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_apptheme));
                getImageView().setVisibility(VISIBLE);
                getCounterTextView().setVisibility(GONE);
            } catch (Exception e) {
                ApplicationUtils.Log.e(e.getMessage() + e);
            }
        }
        return this;
    }

    public BaseTextView getTextView() {
        return mTextView;
    }

    private void setTextView(BaseTextView mTextView) {
        this.mTextView = mTextView;
    }

    public BaseImageView getImageView() {
        return mImageView;
    }

    private void setImageView(BaseImageView mImageView) {
        this.mImageView = mImageView;
    }

    public RelativeLayout getRootLayout() {
        return mRootLayout;
    }

    private void setRootLayout(RelativeLayout mRootLayout) {
        this.mRootLayout = mRootLayout;
    }

    public BaseTextView getCounterTextView() {
        return mCounterTextView;
    }

    public FrameLayout getImageRootLayout() {
        return mImageRootLayout;
    }
}
