package sa.com.cyvonor.esales.module.menu;

import java.util.List;

/**
 * A service permission of the agent's group and the menu entries it unlocks.
 */
public class PermissionDefinition {

    private String mPermissionName;
    /**
     * Null until setMenuItems is called. The getter returns this same list, so changes made
     * through it change this definition.
     */
    private List<MenuItem> mMenuItems;

    public void setPermissionName(String permissionName) {
        mPermissionName = permissionName;
    }

    public List<MenuItem> getMenuItems() {
        return mMenuItems;
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        mMenuItems = menuItems;
    }
}
