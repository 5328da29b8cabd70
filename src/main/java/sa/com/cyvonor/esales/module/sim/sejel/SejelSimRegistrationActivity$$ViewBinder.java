/*
 * Copies three views from the bound source into the activity's drawer, toolbar and root layout
 * fields, and clears those fields again on unbind.
 */
package sa.com.cyvonor.esales.module.sim.sejel;

import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class SejelSimRegistrationActivity$$ViewBinder<T extends sa.com.cyvonor.esales.module.sim.sejel.SejelSimRegistrationActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup fails with an error naming the field if the layout lacks that id, so a
		// missing view stops binding rather than leaving the field null.
		view = finder.findRequiredView(source, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
		target.mDrawerLayout = finder.castView(view, R.id.fp_drawer_layout, "field 'mDrawerLayout'");
		view = finder.findRequiredView(source, R.id.fp_toolbar, "field 'mToolBar'");
		target.mToolBar = finder.castView(view, R.id.fp_toolbar, "field 'mToolBar'");
		view = finder.findRequiredView(source, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
		target.mRootLayoutScreenView = finder.castView(view, R.id.fp_root_layout, "field 'mRootLayoutScreenView'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields drops the activity's references to the views once it is unbound.
		target.mDrawerLayout = null;
		target.mToolBar = null;
		target.mRootLayoutScreenView = null;
	}
}
