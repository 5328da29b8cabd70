/*
 * Builds and drives a left navigation drawer fragment. After initUI inflates and binds the layout,
 * init stores the drawer, container and content views, registers the fragment as the drawer
 * listener, and builds rows from the menu items the utilities return. Those rows are split into a
 * main list, three collapsible SIM sections and one settings row. Every row carries its MenuItem
 * as a tag and routes clicks to onClick, which starts the item's activity unless location service
 * is off or that class matches the static current screen. Selection is a flag on the items that is
 * drawn as a grey background only while rows are built. While the drawer slides, the content view
 * shifts with it; from onCreate to onDestroy the fragment listens for a local countdown broadcast.
 */
package sa.com.cyvonor.esales.module.menu;

import android.base.activity.ActivityManager;
import android.base.activity.ActivityParam;
import android.base.constant.Constant;
import android.base.log.Log;
import android.base.ui.toolbar.BaseToolbar;
import android.base.ui.widget.BaseDrawerLayout;
import android.base.ui.widget.BaseLinearLayout;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvonor.esales.fp.FPScannerActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.base.EsalesBaseFragment;
import sa.com.cyvonor.esales.util.UtilsApp;

public class MenuLeft extends EsalesBaseFragment implements DrawerLayout.DrawerListener {

    // Instance variables
    private BaseDrawerLayout mDrawerLayout;
    /**
     * The drawer child that openDrawer, closeDrawer and isDrawerOpen act on; init looks it up by
     * id in the activity, and it stays null until then.
     */
    private View mLeftMenuActivityFragment;
    /**
     * Content view passed to init; onDrawerSlide shifts it sideways as the drawer moves.
     */
    private View mScreenView;
    /**
     * Container for the rows whose section matches none of the three SIM sections; it is emptied
     * before those rows are added.
     */
    @Bind(R.id.menu_main_item)
    BaseLinearLayout mMainMenuItem;

    /**
     * Header of the with-number section; tapping it shows or hides that section's rows, and it is
     * hidden when the section has no items.
     */
    @Bind(R.id.menu_new_sim_with_number_layout)
    View mSimWithNumberLayout;
    /**
     * Holds the with-number rows; the header's listener flips the visibility of each child in
     * turn.
     */
    @Bind(R.id.menu_new_sim_with_number_sub_section)
    BaseLinearLayout mSimWithNumberSubSection;

    @Bind(R.id.menu_new_sim_without_number_layout)
    View mSimWithoutNumberLayout;
    @Bind(R.id.menu_new_sim_without_number_sub_section)
    BaseLinearLayout mSimWithoutNumberSubSection;

    @Bind(R.id.menu_sim_replacment_layout)
    View mSimReplacementLayout;
    @Bind(R.id.menu_sim_replacment_sub_section)
    BaseLinearLayout mSimReplacementSubSection;


    @Bind(R.id.menu_left_root_layout)
    LinearLayout mRootLayout;
    /**
     * Holds the single settings row that addSettingOption adds; setSelectedSettingOption relies on
     * that row being its child 0.
     */
    @Bind(R.id.menu_setting_item)
    BaseLinearLayout mSettingLayout;
    private MenuLeftListAdapter mListAdapter;
    private AppCompatActivity mActivityCompat;
    private BaseToolbar mToolBar;
    /**
     * Static, so it is shared by every instance; onClick reads its class, so it must be set before
     * any tagged row is tapped.
     */
    public static Object mCurrentScreen;
    float lastTranslate = 0.0f;
    /**
     * Starts as an empty list so that resetSelectedOption does nothing before buildMenu replaces
     * it with the utilities' items.
     */
    private List<MenuItem> mMenuItemList = new ArrayList<>();
    /**
     * Timer_Service's broadcast, 15 minutes before the agent's allowed time ends: the agent is
     * warned, and the screen is marked so that its next reset ends the session. The screen hears
     * it while it lives, also under the camera or gallery.
     */
    private final BroadcastReceiver mTimesUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the host is an FPScannerActivity it also gets setReachedTime(true); any other
            // host gets only the dialog below.
            if (getActivity() instanceof FPScannerActivity) {
                ((FPScannerActivity) getActivity()).setReachedTime(true);
            }
            mUtilitiess.showTimesUpDialog(getActivity());
        }
    };


    /**
     * Initialize Function
     * **/


    public void init(AppCompatActivity activityCompat, int fragmentId, BaseDrawerLayout drawerLayout, View view) {
        // Must run after initUI, because buildMenu and the settings listener use the bound views;
        // the fragment must also be attached, since the container is found in the activity's view
        // tree by fragmentId.
        mScreenView = view;
        mLeftMenuActivityFragment = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // This registration is what makes onDrawerSlide move mScreenView; a drawer set later
        // through setDrawerLayout is not registered.
        mDrawerLayout.addDrawerListener(this);
        setActivityCompat(activityCompat);
        buildMenu();
        mSettingLayout.setOnClickListener(this);
    }

    /**
     * Sorts the items into four lists by section name and hands each list to its builder, then
     * always appends the settings row.
     */
    private void buildMenu() {
        mMenuItemList = mUtilitiess.getMyMenuItems(getActivity());

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With an empty item list only the settings row is built, and the three SIM headers keep
        // whatever visibility the layout gives them.
        if (mMenuItemList.size() > 0) {

            // Indipendent Category section
            List<MenuItem> nonCategory = new ArrayList<>();
            List<MenuItem> itemsWithoutNumberList = new ArrayList<>();
            List<MenuItem> itemsWithNumberList = new ArrayList<>();
            List<MenuItem> itemsSimReplacement = new ArrayList<>();

            mMainMenuItem.removeAllViews();

            // For example, an item whose section name equals SIMREPLACEMENT's section goes to the
            // replacement list, while a name that equals none of the three sections lands in
            // nonCategory and is shown in the main list.
            for (int i = 0; i < mMenuItemList.size(); i++) {
                MenuItem item = mMenuItemList.get(i);
                if (item.getSectionName().equals(MenuManager.MenuItemSection.SIMREPLACEMENT.getSection())) {
                    itemsSimReplacement.add(item);
                } else if (item.getSectionName().equals(MenuManager.MenuItemSection.WITOUTNUMBER.getSection())) {
                    itemsWithoutNumberList.add(item);
                } else if (item.getSectionName().equals(MenuManager.MenuItemSection.WITHNUMBER.getSection())) {
                    itemsWithNumberList.add(item);
                } else {
                    nonCategory.add(item);
                }

            }

            // Each builder fills its own container, so the order of these calls does not change
            // the on-screen order; that order comes from where the containers sit in the layout.
            addNonCatagoryItems(inflater, nonCategory);
            addItemsWithNumber(inflater, itemsWithNumberList);
            addItemswithoutNumber(inflater, itemsWithoutNumberList);
            addItemsSimReplacement(inflater, itemsSimReplacement);

        }


        // Placed outside the size check, so the settings row appears even when there are no menu
        // items.
        addSettingOption(inflater);


    }


    /**
     * Main rows use the section row layout, which has an icon as well as a label, unlike the rows
     * of the SIM sections.
     */
    private void addNonCatagoryItems(LayoutInflater inflater, List<MenuItem> nonCategory) {
        this.mMainMenuItem.removeAllViews();

        if (nonCategory.size() > 0) {
            // Collections.sort uses MenuItem's natural order, so rows appear in compareTo order
            // rather than in the order getMyMenuItems returned.
            Collections.sort(nonCategory);
            for (int i = 0; i < nonCategory.size(); i++) {
                final MenuItem item = nonCategory.get(i);
                View view = inflater.inflate(R.layout.menu_section_row, null);
                // onClick reads this tag to learn which item was tapped; a row without it does
                // nothing beyond the base click handling.
                view.setTag(item);

                BaseTextView tv = (BaseTextView) view.findViewById(R.id.menu_left_setting_txt);
                tv.setText(getActivity().getResources().getString(item.getServiceNameResId()));
                view.findViewById(R.id.menu_left_setting_img).setBackground(ContextCompat.getDrawable(getContext(), item.getIconResId()));
                view.setOnClickListener(this);
                // Only the row's first child is tinted, and only now; a later change of the
                // selected flag does not repaint rows that are already built.
                if (item.isSelected()) {
                    ((LinearLayout) view).getChildAt(0).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_light));
                }

                this.mMainMenuItem.addView(view);

            }
        }

    }

    /**
     * Builds the collapsible SIM replacement section: label-only rows, a header that toggles them,
     * and a collapsed start unless one of its rows is selected.
     */
    private void addItemsSimReplacement(LayoutInflater inflater, List<MenuItem> itemsSimReplacement) {
        // Becomes true when any row of this section is selected, which keeps the section open
        // after it is built.
        boolean isSectionExpaded = false;

        if (itemsSimReplacement.size() > 0) {
            Collections.sort(itemsSimReplacement);
            for (int i = 0; i < itemsSimReplacement.size(); i++) {
                final MenuItem item = itemsSimReplacement.get(i);
                View view = inflater.inflate(R.layout.menu_item_row, null);
                view.setTag(item);

                BaseTextView tv = (BaseTextView) view.findViewById(R.id.menu_left_setting_txt);
                tv.setText(getActivity().getResources().getString(item.getServiceNameResId()));

                view.setOnClickListener(this);
                if (item.isSelected()) {
                    ((LinearLayout) view).getChildAt(0).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_light));
                    isSectionExpaded = true;
                }

                this.mSimReplacementSubSection.addView(view);

            }
            // Each child is flipped on its own: a GONE row becomes VISIBLE and any other row
            // becomes GONE, so rows that share a state move together.
            mSimReplacementLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mSimReplacementSubSection.getChildCount(); i++) {
                        View vi = mSimReplacementSubSection.getChildAt(i);
                        if (vi.getVisibility() == View.GONE) {
                            vi.setVisibility(View.VISIBLE);
                        } else {
                            vi.setVisibility(View.GONE);
                        }
                    }

                }
            });

            // Rows are inflated visible, so this simulated tap hides all of them; for example,
            // three rows with none selected all become GONE, and the next real tap shows all
            // three.
            if (!isSectionExpaded) {
                mSimReplacementLayout.callOnClick();
            }
        } else {
            // An empty section hides its header, so there is nothing to tap and no listener is
            // set.
            mSimReplacementLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Same steps as addItemsSimReplacement, applied to the without-number header and sub section.
     */
    private void addItemswithoutNumber(LayoutInflater inflater, List<MenuItem> itemsWithoutNumberList) {
        boolean isSectionExpaded = false;

        if (itemsWithoutNumberList.size() > 0) {

            Collections.sort(itemsWithoutNumberList);
            for (int i = 0; i < itemsWithoutNumberList.size(); i++) {
                final MenuItem item = itemsWithoutNumberList.get(i);
                View view = inflater.inflate(R.layout.menu_item_row, null);
                view.setTag(item);

                BaseTextView tv = (BaseTextView) view.findViewById(R.id.menu_left_setting_txt);
                tv.setText(getActivity().getResources().getString(item.getServiceNameResId()));
                view.setOnClickListener(this);

                if (item.isSelected()) {
                    ((LinearLayout) view).getChildAt(0).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_light));
                    isSectionExpaded = true;
                }

                this.mSimWithoutNumberSubSection.addView(view);

            }

            mSimWithoutNumberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mSimWithoutNumberSubSection.getChildCount(); i++) {
                        View vi = mSimWithoutNumberSubSection.getChildAt(i);
                        if (vi.getVisibility() == View.GONE) {
                            vi.setVisibility(View.VISIBLE);
                        } else {
                            vi.setVisibility(View.GONE);
                        }
                    }

                }
            });

            if (!isSectionExpaded) {
                mSimWithoutNumberLayout.callOnClick();
            }
        } else {
            mSimWithoutNumberLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Same steps as addItemsSimReplacement, applied to the with-number header and sub section.
     */
    private void addItemsWithNumber(LayoutInflater inflater, List<MenuItem> itemsWithNumberList) {
        boolean isSectionExpaded = false;
        if (itemsWithNumberList.size() > 0) {
            Collections.sort(itemsWithNumberList);
            for (int i = 0; i < itemsWithNumberList.size(); i++) {
                final MenuItem item = itemsWithNumberList.get(i);
                View view = inflater.inflate(R.layout.menu_item_row, null);
                view.setTag(item);

                BaseTextView tv = (BaseTextView) view.findViewById(R.id.menu_left_setting_txt);
                tv.setText(getActivity().getResources().getString(item.getServiceNameResId()));

                view.setOnClickListener(this);

                if (item.isSelected()) {
                    ((LinearLayout) view).getChildAt(0).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_light));
                    isSectionExpaded = true;
                }

                this.mSimWithNumberSubSection.addView(view);

                // Each pass of the loop replaces the previous listener; every one of them toggles
                // the same sub section, so the last one set behaves like the first.
                mSimWithNumberLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < mSimWithNumberSubSection.getChildCount(); i++) {
                            View vi = mSimWithNumberSubSection.getChildAt(i);
                            if (vi.getVisibility() == View.GONE) {
                                vi.setVisibility(View.VISIBLE);
                            } else {
                                vi.setVisibility(View.GONE);
                            }
                        }

                    }
                });

            }

            if (!isSectionExpaded) {
                mSimWithNumberLayout.callOnClick();
            }
        } else {
            mSimWithNumberLayout.setVisibility(View.GONE);
        }


    }

    /**
     * The settings item comes from MenuManager rather than the utilities' list, so
     * resetSelectedOption never touches its flag; its tag lets onClick navigate to it like any
     * other row.
     */
    private void addSettingOption(LayoutInflater inflater) {
        MenuItem settingItem = MenuManager.getMenuSettingItem();

        View view = inflater.inflate(R.layout.menu_section_row, null);
        view.setTag(settingItem);

        BaseTextView tv = (BaseTextView) view.findViewById(R.id.menu_left_setting_txt);
        tv.setText(getActivity().getResources().getString(settingItem.getServiceNameResId()));
        view.findViewById(R.id.menu_left_setting_img).setBackground(ContextCompat.getDrawable(getContext(), settingItem.getIconResId()));
        view.setOnClickListener(this);

        this.mSettingLayout.addView(view);
    }

    /**
     * Inflates and binds only while mView is null, so a later call reuses the cached view and does
     * not bind a second time.
     */
    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.menu_view, null);
            ButterKnife.bind(this, mView);
        }

        return mView;
    }

    /**
     * Needs init to have run, because both the drawer and the container view are set there.
     */
    public void openDrawer() {
        mDrawerLayout.openDrawer(mLeftMenuActivityFragment);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mLeftMenuActivityFragment);
    }

    /**
     * Returns false before a drawer is set, so toggle opens the drawer in that case.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mLeftMenuActivityFragment);
    }

    public void toggle() {
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            openDrawer();
        }
    }

    /**
     * A null or empty text clears the toolbar label; a toolbar that was never set only produces a
     * debug log line.
     */
    public void setScreenHeaderText(@Nullable String text) {

        if (getToolBar() != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(text)) {
                getToolBar().setToolbarText("" + text);
            } else {
                getToolBar().setToolbarText("");
            }
        } else {
            Log.d(getTag(), "Toolbar is null. setToolBar()");
        }

    }

    public void setAdapter() {

    }

    /**
     * Clears the flag on every item built from the utilities' list; rows that are already drawn
     * keep their background until the menu is built again.
     */
    private void resetSelectedOption() {
        for (MenuItem item : mMenuItemList) {
            item.setSelected(false);
        }
    }

    /**
     * After this call, exactly one item in the list is flagged as selected, and buildMenu
     * highlights it the next time it runs.
     */
    public void setSelectedMenuOption(MenuItem data, View v) {
        resetSelectedOption();
        data.setSelected(true);
    }

    /**
     * Reaches the settings row through mSettingLayout's child 0 and tints that row's child 0, so
     * it must be called after init has added the row.
     */
    public void setSelectedSettingOption() {
        resetSelectedOption();
        ((LinearLayout) mSettingLayout.getChildAt(0)).getChildAt(0).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_light));
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, including clicks on headers and on
        // containers that carry no tag.
        super.onClick(v);
        MenuItem menuItem = (MenuItem) v.getTag();

        // With a tag present, there are three outcomes: location off opens the location error
        // screen; a target class equal to the current screen's class just closes the drawer; any
        // other target starts navigation and marks the item as selected.
        if (menuItem != null) {


            // Navigate only when location service is enabled
            if (Constant.isLocationServiceEnabled) {

                //Do not start same activity
                if (mCurrentScreen.getClass() != menuItem.getActivityToNavigateTo()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_new_sawa_sim", false);
                    // Navigation goes through ActivityManager's builder with the START_FINISH
                    // type, the item's target class, animation on and flag 0.
                    new ActivityManager.Builder(getActivity())
                            .setActivityType(ActivityParam.ActivityType.START_FINISH)
                            .setClass(menuItem.getActivityToNavigateTo())
                            .enableAnimation(true)
                            .setFlag(0)
                            .build();

                    // The selected flag changes only on this branch, so tapping the current
                    // screen's row leaves the selection as it was.
                    setSelectedMenuOption(menuItem, v);
                } else {
                    closeDrawer();
                    return;
                }
            } else {
                // The row's label is passed under previous_opened_screen, so the location error
                // screen receives the name of the menu entry that was tapped.
                Bundle bundle = new Bundle();
                bundle.putString("previous_opened_screen", getActivity().getResources().getString(menuItem.getServiceNameResId()));
                mUtilitiess.startLocationErrorScreen(getActivity(), bundle, ActivityParam.ActivityType.START);

            }
        }
    }

    private boolean checkAgentHours(String st, String en, String agentAccessHours) {
        boolean result = false;
        try {
            if (!agentAccessHours.equalsIgnoreCase("AllHours")) {
                String someDate = st;
                SimpleDateFormat sdfSrc = new SimpleDateFormat("HH:mm");
                Date dateObjStart = sdfSrc.parse(someDate);

                Calendar now = Calendar.getInstance();
                now.setTime(dateObjStart);

                String toDate = en;
                SimpleDateFormat sdfSrc2 = new SimpleDateFormat("HH:mm");
                Date dateObjEnd = sdfSrc2.parse(toDate);

                Calendar nowEnd = Calendar.getInstance();
                nowEnd.setTime(dateObjEnd);
                nowEnd.add(Calendar.MINUTE, -15);

                String nowTime = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());

                Date dateObjNow = sdfSrc2.parse(nowTime);
                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.setTime(dateObjNow);

                if (dateObjNow.after(now.getTime()) && dateObjNow.before(nowEnd.getTime())) {
                    result = true;
                }

            } else {
                result = true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * DrawerLayout.DrawerListener Methods
     */

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

        // slideOffset runs from 0 (closed) to 1 (open), so the content moves up to 70 pixels; when
        // the drawer is half open it moves 35.
        float moveFactor = (70 * slideOffset);
        boolean isArabic = ApplicationUtils.Validator.isMatches(UtilsApp.getUserLanguageCode(getActivity()), "ar");
        // When the user's language code matches ar, the shift is negative, moving the content left
        // instead of right.
        if (isArabic) {
            mScreenView.setTranslationX(-moveFactor);
        } else {
            mScreenView.setTranslationX(moveFactor);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onSuccess(Object dataModel, String response, int id, int statusCode) {
        super.onSuccess(dataModel, response, id, statusCode);

    }

    @Override
    public void onError(Object dataModel, String errorMessage, int id, int statusCode) {
        super.onError(dataModel, errorMessage, id, statusCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with LocalBroadcastManager, so only broadcasts for Constant.COUNTDOWN_BR sent
        // through that manager reach the receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mTimesUpReceiver,
                new IntentFilter(Constant.COUNTDOWN_BR));
    }

    /*
        Reset All Selected Options.
     */
    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy while the fragment is still attached, pairing with
        // the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mTimesUpReceiver);
        super.onDestroy();
        // Clears the item flags as the fragment goes away, so nothing is left marked as selected.
        resetSelectedOption();
    }

    /**
     * @return the DrawerLayout
     */
    public DrawerLayout getDrawerLayout() {
        // Returns null until init or setDrawerLayout has run.
        return mDrawerLayout;
    }

    /**
     * @param mDrawerLayout the DrawerLayout to set
     */
    public void setDrawerLayout(BaseDrawerLayout mDrawerLayout) {
        // Only stores the drawer; unlike init, it does not register this fragment as the drawer's
        // listener.
        this.mDrawerLayout = mDrawerLayout;
    }

    /**
     * @return the mLeftMenuActivityFragment
     */
    public View getLeftMenuActivityFragment() {
        return mLeftMenuActivityFragment;
    }

    /**
     * @param mFragmentContainerView the mFragmentContainerView to set
     */
    private void setLeftMenuActivityFragment(View mFragmentContainerView) {
        this.mLeftMenuActivityFragment = mFragmentContainerView;
    }

    /**
     * @return the mScreenView
     */
    public View getScreenView() {
        return mScreenView;
    }

    /**
     * @param mScreenView the mScreenView to set
     */
    private void setScreenView(View mScreenView) {
        this.mScreenView = mScreenView;
    }

    /**
     * @return the mActivityCompat
     */
    public AppCompatActivity getActivityCompat() {
        return mActivityCompat;
    }

    /**
     * @param mActivityCompat the mActivityCompat to set
     */
    public void setActivityCompat(AppCompatActivity mActivityCompat) {
        this.mActivityCompat = mActivityCompat;
    }

    /**
     * @return mToolBar
     */
    public BaseToolbar getToolBar() {
        // May be null; setScreenHeaderText checks for that before it uses the toolbar.
        return mToolBar;
    }

    /**
     * set toolbar
     **/
    public void setToolBar(BaseToolbar mToolBar) {
        // Must be called before setScreenHeaderText for header text to appear, since the fragment
        // does not create a toolbar itself.
        this.mToolBar = mToolBar;
    }

}
