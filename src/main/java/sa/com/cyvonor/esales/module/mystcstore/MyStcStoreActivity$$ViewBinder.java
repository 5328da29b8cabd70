/*
 * Butter Knife view binder for MyStcStoreActivity. bind finds the drawer layout, the toolbar and
 * the root layout in the source by resource id, then casts each one and assigns it to the matching
 * activity field. unbind sets those three fields back to null.
 */
package sa.com.cyvonor.esales.module.mystcstore;

import android.base.ui.toolbar.BaseToolbar;
import android.base.ui.widget.BaseDrawerLayout;
import android.base.ui.widget.BaseLinearLayout;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class MyStcStoreActivity$$ViewBinder<T extends MyStcStoreActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// findRequiredView must run before castView because the cast works on the view it returns;
		// the quoted field name is passed along with the id for the failure message.
		view = finder.findRequiredView(source, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
		target.mDrawerLayout = finder.castView(view, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
		view = finder.findRequiredView(source, R.id.fp_toolbar, "field 'mToolBar'");
		target.mToolBar = finder.castView(view, R.id.fp_toolbar, "field 'mToolBar'");
		view =
				finder.findRequiredView(source, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
		target.mRootLayoutScreenView =
				finder.castView(view, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
	}

	@Override
	public void unbind(T target) {
		target.mDrawerLayout = null;
		target.mToolBar = null;
		target.mRootLayoutScreenView = null;
	}
}
