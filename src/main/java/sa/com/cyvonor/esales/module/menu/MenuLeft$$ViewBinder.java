/*
 * Connects the menu fragment's view fields to its inflated layout. bind finds each id in source
 * through the ButterKnife Finder and stores the view in the matching field of target, and unbind
 * clears those same nine fields. findRequiredView fails when an id is absent, so the layout must
 * hold all nine views. castView converts each view to its field's type, and the quoted field name
 * appears in its failure messages.
 */
package sa.com.cyvonor.esales.module.menu;

import android.base.ui.widget.BaseLinearLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

/**
 * Typed on MenuLeft or a subclass, so it can write that class's package-visible fields directly
 * from the same package.
 */
public class MenuLeft$$ViewBinder<T extends MenuLeft> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.menu_left_root_layout, "field 'mRootLayout'");
        target.mRootLayout = (LinearLayout) finder.castView(view, R.id.menu_left_root_layout, "field 'mRootLayout'");
        view = finder.findRequiredView(source, R.id.menu_main_item, "field 'mMainMenuItem'");
        target.mMainMenuItem = (BaseLinearLayout) finder.castView(view, R.id.menu_main_item, "field 'mMainMenuItem'");
        view = finder.findRequiredView(source, R.id.menu_new_sim_with_number_layout, "field 'mSimWithNumberLayout'");
        // The three section header fields are declared as plain View, so these assignments skip
        // castView and accept any view type under those ids.
        target.mSimWithNumberLayout = view;
        view = finder.findRequiredView(source, R.id.menu_new_sim_with_number_sub_section, "field 'mSimWithNumberSubSection'");
        target.mSimWithNumberSubSection = (BaseLinearLayout) finder.castView(view, R.id.menu_new_sim_with_number_sub_section, "field 'mSimWithNumberSubSection'");
        view = finder.findRequiredView(source, R.id.menu_new_sim_without_number_layout, "field 'mSimWithoutNumberLayout'");
        target.mSimWithoutNumberLayout = view;
        view = finder.findRequiredView(source, R.id.menu_new_sim_without_number_sub_section, "field 'mSimWithoutNumberSubSection'");
        target.mSimWithoutNumberSubSection = (BaseLinearLayout) finder.castView(view, R.id.menu_new_sim_without_number_sub_section, "field 'mSimWithoutNumberSubSection'");
        view = finder.findRequiredView(source, R.id.menu_sim_replacment_layout, "field 'mSimReplacementLayout'");
        target.mSimReplacementLayout = view;
        view = finder.findRequiredView(source, R.id.menu_sim_replacment_sub_section, "field 'mSimReplacementSubSection'");
        target.mSimReplacementSubSection = (BaseLinearLayout) finder.castView(view, R.id.menu_sim_replacment_sub_section, "field 'mSimReplacementSubSection'");
        view = finder.findRequiredView(source, R.id.menu_setting_item, "field 'mSettingLayout'");
        target.mSettingLayout = (BaseLinearLayout) finder.castView(view, R.id.menu_setting_item, "field 'mSettingLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the fragment's references to the views; code that reads them
        // must not run again until bind is called.
        target.mRootLayout = null;
        target.mMainMenuItem = null;
        target.mSimWithNumberLayout = null;
        target.mSimWithNumberSubSection = null;
        target.mSimWithoutNumberLayout = null;
        target.mSimWithoutNumberSubSection = null;
        target.mSimReplacementLayout = null;
        target.mSimReplacementSubSection = null;
        target.mSettingLayout = null;
    }
}
