/*
 * Binds a MenuLeftListAdapter.ViewHolder to its row layout: bind looks up the text, image and root
 * layout views by id in the source, requires each one to exist, and casts them into the holder's
 * fields, while unbind sets those fields back to null. The string passed with each lookup names
 * the field in the error raised when a view is missing.
 */
package sa.com.cyvonor.esales.module.menu;

import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class MenuLeftListAdapter$ViewHolder$$ViewBinder<T extends MenuLeftListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.menu_left_adapter_txt, "field 'mTextView'");
      target.mTextView = finder.castView(view, R.id.menu_left_adapter_txt, "field 'mTextView'");
      view = finder.findRequiredView(source, R.id.menu_left_adapter_img, "field 'mImageView'");
      target.mImageView = finder.castView(view, R.id.menu_left_adapter_img, "field 'mImageView'");
      view = finder.findRequiredView(source, R.id.menu_left_adapter_root_layout, "field 'mRootLayout'");
      target.mRootLayout = finder.castView(view, R.id.menu_left_adapter_root_layout, "field 'mRootLayout'");
    }

    @Override public void unbind(T target) {
      target.mTextView = null;
      target.mImageView = null;
      target.mRootLayout = null;
    }
  }
