package android.base.util.categories;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Expands and collapses views by animating their height.
 */
public class AnimationUtil {

    /**
     * Shows the view and grows its height from 0 to its wrapped content height.
     */
    public static void expand(final View view) {
        // Measures at the parent's exact width with free height, giving the height the content
        // wraps to before it is shown.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        // Starting at height 0 before becoming VISIBLE keeps the view from showing at full height
        // before the first frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame restores WRAP_CONTENT so the view still resizes with its content
                // later; e.g. a target of 200 at time 0.5 gives 100.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }
        }, targetHeight);
    }

    /**
     * Shrinks the view's height to 0, then hides it (GONE).
     */
    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();

        animateHeight(view, new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame hides the view instead of setting its height to 0.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }
        }, initialHeight);
    }

    /**
     * Runs the animation at one pixel per density-independent pixel per millisecond.
     */
    private static void animateHeight(View view, Animation animation, int height) {
        // Duration in ms equals the height in dp, e.g. 300 px at density 2 gives 150 ms.
        animation.setDuration((int) (height / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }
}
