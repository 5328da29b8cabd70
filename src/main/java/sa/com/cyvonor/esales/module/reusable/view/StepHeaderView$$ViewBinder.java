/*
 * Wires the five child views of the step header layout into a StepHeaderView's package-private
 * fields and clears them again. bind looks each id up in the source with findRequiredView, then
 * casts the view to the field's declared type with castView. If a view is missing or has the wrong
 * type, ButterKnife reports an error using the quoted field name. unbind nulls the same five
 * fields.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class StepHeaderView$$ViewBinder<T extends StepHeaderView> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind in StepHeaderView.initView, with the freshly inflated layout as
   * source, before that layout is added to the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.step_header_view_txt, "field 'mTextView'");
    target.mTextView = (BaseTextView) finder.castView(view, R.id.step_header_view_txt, "field 'mTextView'");
    view = (View) finder.findRequiredView(source, R.id.step_header_view_img, "field 'mImageView'");
    target.mImageView = (BaseImageView) finder.castView(view, R.id.step_header_view_img, "field 'mImageView'");
    view = (View) finder.findRequiredView(source, R.id.step_header_view_root_layout, "field 'mRootLayout'");
    target.mRootLayout = (RelativeLayout) finder.castView(view, R.id.step_header_view_root_layout, "field 'mRootLayout'");
    view = (View) finder.findRequiredView(source, R.id.step_header_view_img_frame, "field 'mImageRootLayout'");
    target.mImageRootLayout = (FrameLayout) finder.castView(view, R.id.step_header_view_img_frame, "field 'mImageRootLayout'");
    view = (View) finder.findRequiredView(source, R.id.step_header_view_img_txt, "field 'mCounterTextView'");
    target.mCounterTextView = (BaseTextView) finder.castView(view, R.id.step_header_view_img_txt, "field 'mCounterTextView'");
  }

  /**
   * Only drops the references; the views stay in their layout.
   */
  @Override public void unbind(T target) {
    target.mTextView = null;
    target.mImageView = null;
    target.mRootLayout = null;
    target.mImageRootLayout = null;
    target.mCounterTextView = null;
  }
}
