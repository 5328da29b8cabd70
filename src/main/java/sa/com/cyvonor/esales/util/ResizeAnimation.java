/*
 * Each animation frame sets the view's layout height between the start and target heights and asks
 * for a new layout.
 */
package sa.com.cyvonor.esales.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's height from a start height to a target height.
 */
public class ResizeAnimation extends Animation {

    private View mView;
    private int mTargetHeight;
    private int mStartHeight;

    public ResizeAnimation(View view, int targetHeight, int startHeight) {
        mView = view;
        mTargetHeight = targetHeight;
        mStartHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in interpolatedTime and truncated: from 100 to 300, 0.25 gives 150 and 1 gives
        // 300.
        mView.getLayoutParams().height = (int) (mStartHeight + (mTargetHeight - mStartHeight) * interpolatedTime);
        mView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
