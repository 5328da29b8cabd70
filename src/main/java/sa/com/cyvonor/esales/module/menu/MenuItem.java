package sa.com.cyvonor.esales.module.menu;

import android.support.annotation.NonNull;

/**
 * One entry of the left menu: its title and icon, the section it is listed under, the screen it
 * opens and whether that screen is the one shown. Entries sort by order, then by sub order.
 */
public class MenuItem implements Comparable<MenuItem> {

    private int mServiceNameResId;
    private String mSectionName;
    private int mOrder;
    private int mSubOrder;
    private Class<?> mActivityToNavigateTo;
    private int mIconResId;
    /**
     * Not part of compareTo, so selecting an entry never changes its place in a sorted list.
     */
    private boolean mSelected;

    public MenuItem(int serviceNameResId, String sectionName, int order, int subOrder,
                    Class<?> activityToNavigateTo, int iconResId) {
        mServiceNameResId = serviceNameResId;
        mSectionName = sectionName;
        mOrder = order;
        mSubOrder = subOrder;
        mActivityToNavigateTo = activityToNavigateTo;
        mIconResId = iconResId;
    }

    /**
     * Order decides first, and sub order only breaks ties. For example, order 1 sub 9 sorts before
     * order 2 sub 1, and order 2 sub 1 before order 2 sub 3. Integer.compare avoids the overflow a
     * subtraction could give. Entries equal in both count as equal, whatever their section or
     * title.
     */
    @Override
    public int compareTo(@NonNull MenuItem another) {
        return mOrder != another.mOrder ? Integer.compare(mOrder, another.mOrder)
                : Integer.compare(mSubOrder, another.mSubOrder);
    }

    public int getServiceNameResId() {
        return mServiceNameResId;
    }

    public String getSectionName() {
        return mSectionName;
    }

    public Class<?> getActivityToNavigateTo() {
        return mActivityToNavigateTo;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
