/*
 * Lets setEnableScrolling turn off all touch handling of the scroll view. While off, it neither
 * takes touches from its children nor scrolls on touches it gets, so a child such as a drawing pad
 * keeps the whole gesture.
 */
package sa.com.cyvonor.esales.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scroll view whose scrolling can be switched off, e.g. while a finger draws a signature inside it.
 */
public class CustomScrollView extends ScrollView {

    private boolean mEnableScrolling = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnableScrolling(boolean enableScrolling) {
        mEnableScrolling = enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, the short-circuit skips the parent's intercept logic, so no drag is tracked at
        // all.
        return mEnableScrolling && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mEnableScrolling && super.onTouchEvent(ev);
    }
}
