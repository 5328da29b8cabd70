/*
 * Builds the side-menu entries an agent may see from the services granted to them. A lazily
 * created singleton fills a set of static permission definitions once, and each definition pairs a
 * service name with the menu items it unlocks. getMenuItems maps each granted service name to
 * those items through a string switch. resolveSelectedItem then flags the items whose target
 * activity matches the screen MenuLeft currently shows. The definitions and their item lists live
 * in static fields, so every caller shares the same MenuItem objects.
 */
package sa.com.cyvonor.esales.module.menu;

import java.util.ArrayList;
import java.util.List;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.model.AgentGroupModel;
import sa.com.cyvonor.esales.module.estore.EStoreDeliveryActivity;
import sa.com.cyvonor.esales.module.fp.FPSubmitActivity;
import sa.com.cyvonor.esales.module.mystcstore.MyStcStoreActivity;
import sa.com.cyvonor.esales.module.setting.SettingsActivity;
import sa.com.cyvonor.esales.module.sim.hybrid.HybridVoiceActivity;
import sa.com.cyvonor.esales.module.sim.postpaid.PostpaidActivity;
import sa.com.cyvonor.esales.module.sim.postpaid.PostpaidDataActivity;
import sa.com.cyvonor.esales.module.sim.registration.SawaRegistrationActivity;
import sa.com.cyvonor.esales.module.sim.replacement.SimReplacementActivity;
import sa.com.cyvonor.esales.module.sim.replacement.downgrade.DowngradeSimActivity;
import sa.com.cyvonor.esales.module.sim.replacement.upgrade.UpgradeSimActivity;
import sa.com.cyvonor.esales.module.sim.sawa.SawaTransferActivity;
import sa.com.cyvonor.esales.module.sim.sawaworker.SawaWorkerActivity;
import sa.com.cyvonor.esales.module.sim.ziyarasawaregistration.ZiyaraSawaRegistrationActivity;

public class MenuManager {

    /**
     * Each definition stays null until fillMenuInfo builds it. After that it holds the permission
     * name matched in getMenuItems and the list of items that permission adds.
     */
    public static PermissionDefinition SERVICE_POST_SAWA_SIM_WITH_FP_DEF;
    public static PermissionDefinition SERVICE_POST_SAWA_ZIYARA_SIM_WITH_FP_DEF;
    public static PermissionDefinition SERVICE_PUBLIC_PUT_CUSTOMER_FINGERPRINT_DEF;
    public static PermissionDefinition SERVICE_PUT_SAWA_OWNER_DEF;
    public static PermissionDefinition SERVICE_POST_ESTORE_ORDER_DELIVERY_WITH_FP_DEF;
    public static PermissionDefinition SERVICE_POST_PUBLIC_POST_POSTPAID_SIM_DEF;
    public static PermissionDefinition SERVICE_POST_SIM_REPLACEMENT_DEF;
    public static PermissionDefinition SERVICE_POST_UPGRADE_SIM_DEF;
    public static PermissionDefinition SERVICE_POST_DOWNGRADE_SIM_DEF;
    /**
     * The only instance; it is set only inside getInstance.
     */
    private static MenuManager menuManager;

    /**
     * Private, so instances come only from getInstance, which makes sure fillMenuInfo has run
     * before any call to getMenuItems.
     */
    private MenuManager() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot both see null and each
     * build an instance. fillMenuInfo runs only on the first call, right after the instance is
     * created.
     */
    public static synchronized MenuManager getInstance() {
        if (menuManager == null) {
            menuManager = new MenuManager();
            fillMenuInfo();
        }
        return menuManager;
    }

    /**
     * Public and callable on its own. Every block is guarded by a null check, so a later call
     * leaves existing definitions and their item lists untouched and fills only those that are
     * still null.
     */
    public static void fillMenuInfo() {

        if (SERVICE_POST_SAWA_SIM_WITH_FP_DEF == null) {
            SERVICE_POST_SAWA_SIM_WITH_FP_DEF = new PermissionDefinition();
            // This permission name must equal its case label in getMenuItems; if one is changed
            // without the other, these items drop out of every menu.
            SERVICE_POST_SAWA_SIM_WITH_FP_DEF.setPermissionName("postSawaSimWithFP");
            List<MenuItem> list = new ArrayList<>();
            MenuItem fpItem = new MenuItem(R.string.sawa_sim_registration, MenuItemSection.WITHNUMBER.getSection(), 1, 1, SawaRegistrationActivity.class, R.drawable.ic_new_sim);
            list.add(fpItem);
            SERVICE_POST_SAWA_SIM_WITH_FP_DEF.setMenuItems(list);
        }


        if (SERVICE_POST_SAWA_ZIYARA_SIM_WITH_FP_DEF == null) {
            SERVICE_POST_SAWA_ZIYARA_SIM_WITH_FP_DEF = new PermissionDefinition();
            SERVICE_POST_SAWA_ZIYARA_SIM_WITH_FP_DEF.setPermissionName("postSawaZiyaraSimWithFP");
            List<MenuItem> list = new ArrayList<>();
            // One permission can unlock several items. This definition adds two, and getMenuItems
            // returns them in the order they are added here.
            MenuItem sawaZyaraModel = new MenuItem(R.string.sawa_sim_ziyara_registration, MenuItemSection.WITHNUMBER.getSection(), 3, 2, ZiyaraSawaRegistrationActivity.class, R.drawable.ic_new_sim);
            list.add(sawaZyaraModel);
            MenuItem sawaWorkerModel = new MenuItem(R.string.sawa_worker_sim_registartion, MenuItemSection.WITHNUMBER.getSection(), 6, 3, SawaWorkerActivity.class, R.drawable.ic_new_sim);
            list.add(sawaWorkerModel);
            SERVICE_POST_SAWA_ZIYARA_SIM_WITH_FP_DEF.setMenuItems(list);
        }
        if (SERVICE_PUBLIC_PUT_CUSTOMER_FINGERPRINT_DEF == null) {
            SERVICE_PUBLIC_PUT_CUSTOMER_FINGERPRINT_DEF = new PermissionDefinition();
            SERVICE_PUBLIC_PUT_CUSTOMER_FINGERPRINT_DEF.setPermissionName("publicPutCustomerFingerPrint");
            List<MenuItem> list = new ArrayList<>();
            MenuItem fpItem = new MenuItem(R.string.link_fingerprint, MenuItemSection.NON.getSection(), 7, 1, FPSubmitActivity.class, R.drawable.ic_menu_fp_link);
            list.add(fpItem);
            SERVICE_PUBLIC_PUT_CUSTOMER_FINGERPRINT_DEF.setMenuItems(list);
        }

        if (SERVICE_PUT_SAWA_OWNER_DEF == null) {
            SERVICE_PUT_SAWA_OWNER_DEF = new PermissionDefinition();
            SERVICE_PUT_SAWA_OWNER_DEF.setPermissionName("PutSawaOwner");
            List<MenuItem> list = new ArrayList<>();
            MenuItem tooModel = new MenuItem(R.string.sawa_transfer_ownership, MenuItemSection.NON.getSection(), 8, 2, SawaTransferActivity.class, R.drawable.ic_menu_transfer_ownership);
            list.add(tooModel);
            SERVICE_PUT_SAWA_OWNER_DEF.setMenuItems(list);
        }

        if (SERVICE_POST_ESTORE_ORDER_DELIVERY_WITH_FP_DEF == null) {
            SERVICE_POST_ESTORE_ORDER_DELIVERY_WITH_FP_DEF = new PermissionDefinition();
            SERVICE_POST_ESTORE_ORDER_DELIVERY_WITH_FP_DEF.setPermissionName("postEStoreOrderDelivery");
            List<MenuItem> list = new ArrayList<>();
            // The e-store permission also unlocks the store item, so the two entries always appear
            // together or not at all.
            MenuItem eStoreDeliveryModel = new MenuItem(R.string.e_store, MenuItemSection.NON.getSection(), 8, 3, EStoreDeliveryActivity.class, R.drawable.ic_telesales);
            list.add(eStoreDeliveryModel);
            MenuItem mystcStoreModel = new MenuItem(R.string.mystc_store, MenuItemSection.NON.getSection(), 8, 4, MyStcStoreActivity.class, R.drawable.ic_estore);
            list.add(mystcStoreModel);

            SERVICE_POST_ESTORE_ORDER_DELIVERY_WITH_FP_DEF.setMenuItems(list);
        }
        if (SERVICE_POST_PUBLIC_POST_POSTPAID_SIM_DEF == null) {
            SERVICE_POST_PUBLIC_POST_POSTPAID_SIM_DEF = new PermissionDefinition();
            SERVICE_POST_PUBLIC_POST_POSTPAID_SIM_DEF.setPermissionName("PublicPostPostpaidSimWithFP");
            List<MenuItem> list = new ArrayList<>();
            // All three postpaid and hybrid items come from a single permission, so an agent gets
            // either all three or none.
            MenuItem postpaidVoiceModel = new MenuItem(R.string.postpaid_voice_registration, MenuItemSection.WITOUTNUMBER.getSection(), 8, 3, PostpaidActivity.class, R.drawable.ic_new_sim);
            list.add(postpaidVoiceModel);
            MenuItem postpaidDataModel = new MenuItem(R.string.postpaid_data_registration, MenuItemSection.WITOUTNUMBER.getSection(), 8, 4, PostpaidDataActivity.class, R.drawable.ic_new_sim);
            list.add(postpaidDataModel);
            MenuItem hybridVoiceModel = new MenuItem(R.string.hybrid_voice_registration, MenuItemSection.WITOUTNUMBER.getSection(), 8, 5, HybridVoiceActivity.class, R.drawable.ic_new_sim);
            list.add(hybridVoiceModel);
            SERVICE_POST_PUBLIC_POST_POSTPAID_SIM_DEF.setMenuItems(list);
        }
        if (SERVICE_POST_SIM_REPLACEMENT_DEF == null) {
            SERVICE_POST_SIM_REPLACEMENT_DEF = new PermissionDefinition();
            SERVICE_POST_SIM_REPLACEMENT_DEF.setPermissionName("PublicPostSimReplacement");
            List<MenuItem> list = new ArrayList<>();
            // The replacement, upgrade and downgrade entries share one section value but are
            // separate permissions, so an agent may hold any subset of them.
            MenuItem simReplacement = new MenuItem(R.string.sim_replacement_title, MenuItemSection.SIMREPLACEMENT.getSection(), 8, 1, SimReplacementActivity.class, R.drawable.ic_new_sim);
            list.add(simReplacement);
            SERVICE_POST_SIM_REPLACEMENT_DEF.setMenuItems(list);
        }
        if (SERVICE_POST_UPGRADE_SIM_DEF == null) {
            SERVICE_POST_UPGRADE_SIM_DEF = new PermissionDefinition();
            SERVICE_POST_UPGRADE_SIM_DEF.setPermissionName("PublicPostMsimUpgrade");
            List<MenuItem> list = new ArrayList<>();
            MenuItem upgradeSim = new MenuItem(R.string.upgrade_sim_title, MenuItemSection.SIMREPLACEMENT.getSection(), 8, 2, UpgradeSimActivity.class, R.drawable.ic_new_sim);
            list.add(upgradeSim);
            SERVICE_POST_UPGRADE_SIM_DEF.setMenuItems(list);
        }
        if (SERVICE_POST_DOWNGRADE_SIM_DEF == null) {
            SERVICE_POST_DOWNGRADE_SIM_DEF = new PermissionDefinition();
            SERVICE_POST_DOWNGRADE_SIM_DEF.setPermissionName("PublicPostMsimDowngrade");
            List<MenuItem> list = new ArrayList<>();
            MenuItem downgradeSim = new MenuItem(R.string.downgrade_sim_title, MenuItemSection.SIMREPLACEMENT.getSection(), 8, 3, DowngradeSimActivity.class, R.drawable.ic_new_sim);
            list.add(downgradeSim);
            SERVICE_POST_DOWNGRADE_SIM_DEF.setMenuItems(list);
        }
    }

    /**
     * Tied to no permission. A new MenuItem is built on each call, so marking it selected does not
     * carry over to the next call.
     */
    public static MenuItem getMenuSettingItem() {
        return new MenuItem(R.string.settings, MenuItemSection.NON.getSection(), 15, 15, SettingsActivity.class, R.drawable.ic_menu_settings);
    }

    /**
     * Marks as selected every item whose target activity class equals the class of
     * MenuLeft.mCurrentScreen, which must be non-null here. It only ever sets the flag to true, so
     * items that do not match keep whatever flag they already had. Items from getMenuItems are the
     * shared objects held in the static definitions, so a flag set here stays on them for later
     * calls. The same list is returned, and an empty list comes back unchanged.
     */
    public static List<MenuItem> resolveSelectedItem(List<MenuItem> allItems) {
        if (allItems.size() > 0) {
            for (int i = 0; i < allItems.size(); i++) {
                if (allItems.get(i).getActivityToNavigateTo().equals(MenuLeft.mCurrentScreen.getClass())) {
                    allItems.get(i).setSelected(true);
                }
            }
        }
        return allItems;
    }

    /**
     * Builds a new list by walking the granted services in order and appending the items of the
     * definition whose permission name matches. For example, services [PutSawaOwner,
     * postEStoreOrderDelivery] give the transfer-ownership item followed by the e-store and store
     * items, three in total.
     */
    public List<MenuItem> getMenuItems(List<AgentGroupModel.GroupsEntity.ServicesEntity> permissionList) {
        List<MenuItem> finalItems = new ArrayList<>();
        for (int i = 0; i < permissionList.size(); i++) {


            // Names with no matching case are skipped, and a name listed twice adds its items
            // twice. A null service name makes the string switch throw a NullPointerException.
            switch (permissionList.get(i).getServiceName()) {

                case "postSawaSimWithFP":
                    finalItems.addAll(SERVICE_POST_SAWA_SIM_WITH_FP_DEF.getMenuItems());
                    break;
                case "postSawaZiyaraSimWithFP":
                    finalItems.addAll(SERVICE_POST_SAWA_ZIYARA_SIM_WITH_FP_DEF.getMenuItems());
                    break;

                case "publicPutCustomerFingerPrint":
                    finalItems.addAll(SERVICE_PUBLIC_PUT_CUSTOMER_FINGERPRINT_DEF.getMenuItems());
                    break;

                case "PutSawaOwner":
                    finalItems.addAll(SERVICE_PUT_SAWA_OWNER_DEF.getMenuItems());
                    break;

                case "postEStoreOrderDelivery":
                    finalItems.addAll(SERVICE_POST_ESTORE_ORDER_DELIVERY_WITH_FP_DEF.getMenuItems());
                    break;
                case "PublicPostPostpaidSimWithFP":
                    finalItems.addAll(SERVICE_POST_PUBLIC_POST_POSTPAID_SIM_DEF.getMenuItems());
                    break;
                case "PublicPostSimReplacement":
                    finalItems.addAll(SERVICE_POST_SIM_REPLACEMENT_DEF.getMenuItems());
                    break;
                case "PublicPostMsimUpgrade":
                    finalItems.addAll(SERVICE_POST_UPGRADE_SIM_DEF.getMenuItems());
                    break;
                case "PublicPostMsimDowngrade":
                    finalItems.addAll(SERVICE_POST_DOWNGRADE_SIM_DEF.getMenuItems());
                    break;

            }

        }
        return finalItems;
    }

    /**
     * Section value attached to each menu item; getSection returns the string passed to the
     * constructor as url.
     */
    public enum MenuItemSection {
        NON("non"),
        SIMREPLACEMENT("simReplacement"),
        WITHNUMBER("withNumber"),
        WITOUTNUMBER("withoutNumber");


        private String section;

        MenuItemSection(String url) {
            section = url;

        }

        public String getSection() {
            return section;
        }


    }


}
