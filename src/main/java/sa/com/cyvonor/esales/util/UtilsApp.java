/*
 * Gathers the helpers the screens share: the saved language choice, cached lookup lists, the side
 * menu and landing screen, ID and mobile-number checks, contract PDF generation, and the app's
 * dialogs and snack bars. SharedPreferencesApp is the shared state. It holds the "lang_code"
 * choice, the login flag and the Gson-serialised nationality lists. The agent's service list and
 * details are read back through WebUtils. The menu builders, isServiceAvailable and the
 * landing-screen choice all read that cached service list, and signout clears it along with the
 * other cached session data before returning to the login screen. Validators show their message
 * through the inherited showSnakeBar and return only a boolean, so callers just test the result.
 */
package sa.com.cyvonor.esales.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.base.activity.ActivityManager;
import android.base.activity.ActivityParam;
import android.base.alert.Alert;
import android.base.constant.Constant;
import android.base.http.WebConnect;
import android.base.http.WebHandler;
import android.base.locale.UtilityLocale;
import android.base.preferences.SharedPreferencesApp;
import android.base.ui.custom.BasePinnedSectionListView;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.util.ApplicationUtils;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.cyvonor.esales.fp.utils.UtilsFPScanner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.http.WebApi;
import sa.com.cyvonor.esales.http.WebConstant;
import sa.com.cyvonor.esales.http.WebController;
import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.location.LocationErrorActivity;
import sa.com.cyvonor.esales.model.AgentAuthorisationDetailsModel;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.model.AgentGroupModel;
import sa.com.cyvonor.esales.model.FPMenuModel;
import sa.com.cyvonor.esales.model.FPWarnings;
import sa.com.cyvonor.esales.model.FingerPrintQualityModel;
import sa.com.cyvonor.esales.model.FingerPrintUpdateModel;
import sa.com.cyvonor.esales.model.NationalitiesListModel;
import sa.com.cyvonor.esales.model.SettingModel;
import sa.com.cyvonor.esales.model.mystc.MyStcStoreReasonsContainer;
import sa.com.cyvonor.esales.module.estore.EStoreDeliveryActivity;
import sa.com.cyvonor.esales.module.fp.FPSubmitActivity;
import sa.com.cyvonor.esales.module.login.LoginActivity;
import sa.com.cyvonor.esales.module.menu.MenuItem;
import sa.com.cyvonor.esales.module.menu.MenuLeft;
import sa.com.cyvonor.esales.module.menu.MenuManager;
import sa.com.cyvonor.esales.module.setting.SettingsActivity;
import sa.com.cyvonor.esales.module.sim.postpaid.PostpaidActivity;
import sa.com.cyvonor.esales.module.sim.postpaid.PostpaidDataActivity;
import sa.com.cyvonor.esales.module.sim.registration.SawaRegistrationActivity;
import sa.com.cyvonor.esales.module.sim.replacement.SimReplacementActivity;
import sa.com.cyvonor.esales.module.sim.replacement.downgrade.DowngradeSimActivity;
import sa.com.cyvonor.esales.module.sim.replacement.upgrade.UpgradeSimActivity;
import sa.com.cyvonor.esales.module.sim.sawa.SawaTransferActivity;
import sa.com.cyvonor.esales.module.sim.sawaworker.SawaWorkerActivity;
import sa.com.cyvonor.esales.module.sim.ziyarasawaregistration.ZiyaraSawaRegistrationActivity;
import sa.com.cyvonor.esales.pdf.PdfHandler;
import sa.com.cyvonor.esales.pdf.PdfManager;
import sa.com.cyvonor.esales.pdf.PdfParam;
import sa.com.cyvonor.esales.service.Timer_Service;

/**
 * Extends UtilsFPScanner, which is where showSnakeBar, called by the validators below, comes from.
 * The only static members are the language-code and nationality helpers; everything else needs an
 * instance.
 */
public class UtilsApp extends UtilsFPScanner {


    /**
     * Resolves the two-letter language code the app runs in. A value already stored under
     * "lang_code" always wins. Otherwise the device locale is used, but only "ar" or "en" are kept
     * and anything else becomes "ar". Example: device locale "fr" with nothing stored gives "ar",
     * which is then saved. If the device later switches to "en", this still returns "ar" until the
     * preference is changed.
     */
    public static String getUserLanguageCode(Context context) {

        String code = UtilityLocale.getLocaleDevice();
        // Any device language other than Arabic or English collapses to Arabic, so the returned
        // code is always one of the two when a context is supplied.
        if (!ApplicationUtils.Validator.isMatches(code, "ar") && !ApplicationUtils.Validator.isMatches(code, "en")) {
            code = "ar";
        }
        String langCode = "";
        // With a null context nothing is read or stored, and the empty string is returned rather
        // than the device-derived code. Callers comparing against "ar" or "en" then match neither.
        if (context != null) {
            langCode = SharedPreferencesApp.getInstance(context).getString("lang_code", "");

            // Only the first call persists the derived code. After that, device locale changes no
            // longer influence the result.
            if (ApplicationUtils.Validator.isEmptyOrNull(langCode)) {
                langCode = code;
                SharedPreferencesApp.getInstance(context).putString("lang_code", langCode);
            }
        }
        return langCode;
    }

    /**
     * Maps an ID-type display label to the value the requests use, trying the labels in a fixed
     * order: Saudi, Iqama, GCC ID, GCC passport, passport, visa. A label matching none of the six
     * falls through to the border value, so an unknown label is never rejected. The context must
     * not be null, since every branch reads resources.
     */
    public static String getIdType(Context context, String idType) {

        return ApplicationUtils.Validator.isMatches(idType, context.getResources().getString(R.string.id_type_soudi)) ?
                context.getString(R.string.id_type_soudi_value) :
                ApplicationUtils.Validator.isMatches(idType, context.getResources().getString(R.string.id_type_iqama)) ?
                        context.getString(R.string.id_type_iqama_value) :
                        ApplicationUtils.Validator.isMatches(idType, context.getResources().getString(R.string.id_type_gcc_id)) ?
                                context.getString(R.string.id_type_gcc_id_value) :
                                ApplicationUtils.Validator.isMatches(idType, context.getResources().getString(R.string.id_type_gcc_passport)) ?
                                        context.getString(R.string.id_type_gcc_passport_value) :
                                        ApplicationUtils.Validator.isMatches(idType, context.getResources().getString(R.string.id_type_passport)) ?
                                            context.getString(R.string.id_type_passport_value) :
                                            ApplicationUtils.Validator.isMatches(idType,context.getResources().getString(R.string.id_type_visa))?
                                                    context.getString(R.string.id_type_visa_value):
                                                    context.getString(R.string.id_type_boarder_value);

    }

    /**
     * This method is used to save login info in preferences.
     *
     * @param context Context.
     */
    public static void saveLoginPref(Context context) {

        // Only a boolean marker is written here. The session data itself is cached separately
        // through WebUtils.
        SharedPreferencesApp.getInstance(context).putBoolean("login_detail", true);
    }

    /**
     * This method is used to clear preference of the login detail.
     *
     * @param context Context.
     */
    public static void clearLoginPref(Context context) {

        // signout calls this first so that getLoginPref reports false even if the later cache
        // clearing is interrupted.
        SharedPreferencesApp.getInstance(context).putBoolean("login_detail", false);
    }

    /**
     * Return whether login detail is saved in preferences.
     *
     * @param context Context.
     * @return True if detail is saved else false.
     */
    public static boolean getLoginPref(Context context) {

        // Defaults to false when the key was never written, so a fresh install reads as not logged
        // in.
        return SharedPreferencesApp.getInstance(context).getBoolean("login_detail", false);
    }

    /**
     * This method is used to get GCC Nationalities List.
     *
     * @param context      Context.
     * @param callback     WebCallback for response.
     * @param progressShow ProgressShow true or false.
     */
    public static void getGCCNationalitiesList(final Context context, final WebHandler.OnWebCallback callback, boolean progressShow) {

        // Task id 7 tags this request. The NIC list uses 8 and getReasonsContent uses 70, so one
        // callback can tell these calls apart by the taskId it receives.
        int taskId = 7;
        WebConnect.Builder builder = new WebConnect.Builder(context, "public/content/GCCNationalities")
                .showDialog(progressShow)
                .taskId(taskId)
                .requestParam(new LinkedHashMap<String, Object>())
                .headerParam(WebController.getAuthorizationHeader(context))
                .callback(new WebHandler.OnWebCallback() {
                    // Wraps the caller's callback so the successful response can also be cached.
                    @Override
                    public <T> void onSuccess(@Nullable T object, String message, int taskId, int statusCode) {

                        // Caching sits inside this null check. If the caller passes no callback,
                        // the response is neither delivered nor stored.
                        if (callback != null) {
                            callback.onSuccess(object, message, taskId, statusCode);

                            // The cache is written after the caller's own onSuccess returns. Code
                            // inside that callback that reads getGCCNationalitiesFromCache still
                            // sees the previous copy. The cast depends on NationalitiesListModel
                            // being the response class given to the builder below.
                            saveGCCNationalitiesToCache(context, (NationalitiesListModel) object);
                        }
                    }

                    @Override
                    public <T> void onError(@Nullable T object, String errorMessage, int taskId, int statusCode) {

                        // Failures are logged at info level and forwarded unchanged. Nothing is
                        // cached, so any earlier cached list stays in place.
                        ApplicationUtils.Log.i(errorMessage);
                        if (callback != null) {
                            callback.onError(object, errorMessage, taskId, statusCode);
                        }
                    }
                }, NationalitiesListModel.class, WebErrorModel.class);

        // Nothing is sent until this call. The builder only collects the settings.
        WebController.apiCall(WebApi.GET_GCC_NATIONALITIES_LIST, builder.getApiClient());
    }

    /**
     * This method is used to save GCC Nationalities.
     *
     * @param context Context.
     * @param model   NationalitiesListModel.
     */
    public static void saveGCCNationalitiesToCache(@NonNull Context context, @NonNull NationalitiesListModel model) {

        // Serialises the whole model with Gson and replaces any previous copy under
        // "gcc_nationalities_json".
        SharedPreferencesApp.getInstance(context).putString("gcc_nationalities_json", new Gson().toJson(model));
    }

    /**
     * This method is used to get Nationalities from the cache.
     *
     * @param context Context
     * @return NationalitiesListModel.
     */
    public static NationalitiesListModel getGCCNationalitiesFromCache(Context context) {

        // The default "" covers a never-written key, so a missing cache and an empty one are
        // handled alike.
        String agentJson = SharedPreferencesApp.getInstance(context).getString("gcc_nationalities_json", "");
        if (ApplicationUtils.Validator.isEmptyOrNull(agentJson)) {
            // Returns a fresh empty model instead of null, so callers can read from it without a
            // null check even before the first successful download.
            return new NationalitiesListModel();
        } else {
            // Deserialises the same Gson JSON that saveGCCNationalitiesToCache wrote, so the two
            // methods must keep using the same model class.
            return new Gson().fromJson(agentJson, NationalitiesListModel.class);
        }
    }


    /**
     * This method is used to get NIC Nationalities List.
     *
     * @param context      Context.
     * @param callback     WebCallback for response.
     * @param progressShow ProgressShow true or false.
     */
    public static void getNICNationalitiesList(final Context context, final WebHandler.OnWebCallback callback, boolean progressShow) {

        // Same flow as the GCC list, but with task id 8, the NIC path and its own cache key.
        int taskId = 8;
        WebConnect.Builder builder = new WebConnect.Builder(context, "public/content/NICNationalities")
                .showDialog(progressShow)
                .taskId(taskId)
                .requestParam(new LinkedHashMap<String, Object>())
                .headerParam(WebController.getAuthorizationHeader(context))
                .callback(new WebHandler.OnWebCallback() {
                    @Override
                    public <T> void onSuccess(@Nullable T object, String message, int taskId, int statusCode) {

                        if (callback != null) {
                            callback.onSuccess(object, message, taskId, statusCode);

                            // As with the GCC list, the cache is only written when a callback was
                            // supplied, and only after the caller's onSuccess has run.
                            saveNICNationalitiesToCache(context, (NationalitiesListModel) object);
                        }
                    }

                    @Override
                    public <T> void onError(@Nullable T object, String errorMessage, int taskId, int statusCode) {

                        // On failure nothing is written, so a previously cached NIC list survives.
                        ApplicationUtils.Log.i(errorMessage);
                        if (callback != null) {
                            callback.onError(object, errorMessage, taskId, statusCode);
                        }
                    }
                }, NationalitiesListModel.class, WebErrorModel.class);

        WebController.apiCall(WebApi.GET_NIC_NATIONALITIES_LIST, builder.getApiClient());
    }

    /**
     * This method is used to save NIC Nationalities.
     *
     * @param context Context.
     * @param model   NationalitiesListModel.
     */
    public static void saveNICNationalitiesToCache(@NonNull Context context, @NonNull NationalitiesListModel model) {

        // Stored under "nic_nationalities_json", separate from the GCC list, so the two caches
        // never overwrite each other.
        SharedPreferencesApp.getInstance(context).putString("nic_nationalities_json", new Gson().toJson(model));
    }

    /**
     * This method is used to get Nationalities from the cache.
     *
     * @param context Context
     * @return NationalitiesListModel.
     */
    public static NationalitiesListModel getNICNationalitiesFromCache(Context context) {

        // Missing or empty JSON yields a new empty model rather than null.
        String agentJson = SharedPreferencesApp.getInstance(context).getString("nic_nationalities_json", "");
        if (ApplicationUtils.Validator.isEmptyOrNull(agentJson)) {
            return new NationalitiesListModel();
        } else {
            return new Gson().fromJson(agentJson, NationalitiesListModel.class);
        }
    }


    /**
     * Turns the stored language code into a display name for the settings screen. With nothing
     * stored, the English display name itself is the default, and it passes through unchanged
     * because it equals neither "ar" nor "en". A null context returns "".
     */
    public String getUserLanguageName(Context context) {

        String langCodeName = "";
        if (context != null) {
            langCodeName = context.getResources().getString(R.string.english);
            // The English label is passed as the preference default, so an absent "lang_code"
            // shows English even though getUserLanguageCode would fall back to Arabic.
            langCodeName = SharedPreferencesApp.getInstance(context).getString("lang_code", langCodeName);

            // Only the exact lowercase codes are mapped. Any other stored string is returned as it
            // is.
            if (langCodeName.equals("ar")) {
                langCodeName = context.getResources().getString(R.string.arabic);
            } else if (langCodeName.equals("en")) {
                langCodeName = context.getResources().getString(R.string.english);

            }
        }
        return langCodeName;
    }

    /**
     * Builds the side-menu entries from the service list cached by WebUtils. Each recognised
     * service name, compared case-insensitively, produces its own entry, and one service produces
     * two entries. The entries are then added in a fixed display order that does not depend on the
     * order of the services in the cache. If a service name appears twice, the later entry
     * replaces the earlier one, so no entry is duplicated. A null context returns an empty list.
     */
    public List<FPMenuModel> getLeftMenuItemList(@NonNull Context context) {


        List<FPMenuModel> items = new ArrayList<>();
        if (context != null) {
            // Reads the cache on every call, so the menu reflects whatever service list was stored
            // last.
            AgentGroupModel.GroupsEntity groupData = new WebUtils().getUserServicesFromCache(context);
            // A null or empty service list skips the matching entirely and goes to the branch that
            // shows only the fingerprint link entry.
            if (groupData != null && groupData.getServices().size() > 0) {
                FPMenuModel fpItem = null;
                FPMenuModel sawaZyaraModel = null;
                FPMenuModel sawaModel = null;
                FPMenuModel tooModel = null;
                FPMenuModel eStoreDeliveryModel = null;
                FPMenuModel postpaidVoiceModel = null;
                FPMenuModel postpaidDataModel = null;
                FPMenuModel simReplacement = null;
                FPMenuModel upgradeSim = null;
                FPMenuModel downgradeSim = null;
                FPMenuModel sawaWorkerModel = null;
                // Only the last matching service sets each local model. Names matching none of the
                // branches are ignored.
                for (int i = 0; i < groupData.getServices().size(); i++) {

                    if (groupData.getServices().get(i).getServiceName().equalsIgnoreCase("postSawaSimWithFP")) {
                        sawaModel = new FPMenuModel();
                        sawaModel.setImageResId(R.drawable.ic_new_sim);
                        sawaModel.setTitle(context.getResources().getString(R.string.sawa_sim_registration));
                        // The entry for the screen currently shown is flagged as selected, using
                        // the screen that MenuLeft.mCurrentScreen records.
                        if (MenuLeft.mCurrentScreen instanceof SawaRegistrationActivity) {

                            sawaModel.setSelected(true);
                        }
                    } else if (groupData.getServices().get(i).getServiceName().equalsIgnoreCase("postSawaZiyaraSimWithFP")) {
                        sawaZyaraModel = new FPMenuModel();
                        sawaZyaraModel.setImageResId(R.drawable.ic_new_sim);
                        sawaZyaraModel.setTitle(context.getResources().getString(R.string.sawa_sim_ziyara_registration));
                        if (MenuLeft.mCurrentScreen instanceof ZiyaraSawaRegistrationActivity) {

                            sawaZyaraModel.setSelected(true);
                        }

                        // The Ziyara registration service also enables the worker registration
                        // entry. There is no separate service name for the worker entry in this
                        // loop.
                        sawaWorkerModel = new FPMenuModel();
                        sawaWorkerModel.setImageResId(R.drawable.ic_new_sim);
                        sawaWorkerModel.setTitle(context.getResources().getString(R.string.sawa_worker_sim_registartion));
                        if (MenuLeft.mCurrentScreen instanceof SawaWorkerActivity) {

                            sawaWorkerModel.setSelected(true);
                        }

                    } else if (groupData.getServices().get(i).getServiceName().equalsIgnoreCase("publicPutCustomerFingerPrint")) {
                        fpItem = new FPMenuModel();
                        fpItem.setImageResId(R.drawable.ic_menu_fp_link);
                        fpItem.setTitle(context.getResources().getString(R.string.link_fingerprint));
                        if (MenuLeft.mCurrentScreen instanceof FPSubmitActivity) {
                            fpItem.setSelected(true);
                        }
                    } else if (groupData.getServices().get(i).getServiceName().equalsIgnoreCase("PutSawaOwner")) {
                        tooModel = new FPMenuModel();
                        tooModel.setImageResId(R.drawable.ic_menu_transfer_ownership);
                        tooModel.setTitle(context.getResources().getString(R.string.sawa_transfer_ownership));
                        if (MenuLeft.mCurrentScreen instanceof SawaTransferActivity) {
                            tooModel.setSelected(true);
                        }
                    } else if (groupData.getServices().get(i).getServiceName().equalsIgnoreCase("postEStoreOrderDelivery")) {
                        eStoreDeliveryModel = new FPMenuModel();
                        eStoreDeliveryModel.setImageResId(R.drawable.ic_estore);
                        eStoreDeliveryModel.setTitle(context.getResources().getString(R.string.e_store));
                        if (MenuLeft.mCurrentScreen instanceof EStoreDeliveryActivity) {
                            eStoreDeliveryModel.setSelected(true);
                        }
                    } else if (groupData.getServices().get(i).getServiceName().equalsIgnoreCase("PublicPostPostpaidSimWithFP")) {

                        // The postpaid service yields two entries, voice and data, each selected
                        // independently by its own screen type.
                        postpaidVoiceModel = new FPMenuModel();
                        postpaidVoiceModel.setImageResId(R.drawable.ic_new_sim);
                        postpaidVoiceModel.setTitle(context.getResources().getString(R.string.postpaid_voice_registration));
                        if (MenuLeft.mCurrentScreen instanceof PostpaidActivity) {
                            postpaidVoiceModel.setSelected(true);
                        }

                        postpaidDataModel = new FPMenuModel();
                        postpaidDataModel.setImageResId(R.drawable.ic_new_sim);
                        postpaidDataModel.setTitle(context.getResources().getString(R.string.postpaid_data_registration));
                        if (MenuLeft.mCurrentScreen instanceof PostpaidDataActivity) {
                            postpaidDataModel.setSelected(true);
                        }
                    } else if (groupData.getServices().get(i).getServiceName().equalsIgnoreCase("PublicPostSimReplacement")) {
                        simReplacement = new FPMenuModel();
                        simReplacement.setImageResId(R.drawable.ic_new_sim);
                        simReplacement.setTitle(context.getResources().getString(R.string.sim_replacement_title));
                        if (MenuLeft.mCurrentScreen instanceof SimReplacementActivity) {
                            simReplacement.setSelected(true);
                        }

                    }else if(groupData.getServices().get(i).getServiceName().equalsIgnoreCase("PublicPostMsimUpgrade")){
                        upgradeSim = new FPMenuModel();
                        upgradeSim.setImageResId(R.drawable.ic_new_sim);
                        upgradeSim.setTitle(context.getResources().getString(R.string.upgrade_sim_title));
                        if(MenuLeft.mCurrentScreen instanceof UpgradeSimActivity){
                            upgradeSim.setSelected(true);
                        }
                    }else if(groupData.getServices().get(i).getServiceName().equalsIgnoreCase("PublicPostMsimDowngrade")){
                        downgradeSim = new FPMenuModel();
                        downgradeSim.setImageResId(R.drawable.ic_new_sim);
                        downgradeSim.setTitle(context.getResources().getString(R.string.downgrade_sim_title));
                        if(MenuLeft.mCurrentScreen instanceof DowngradeSimActivity){
                            downgradeSim.setSelected(true);
                        }
                    }
                }

                // Every entry in this section also needs Constant.isLocationServiceEnabled. With
                // location disabled, an agent with cached services gets an empty menu.
                if (fpItem != null &&Constant.isLocationServiceEnabled) {
                    items.add(fpItem);
                }

                if (tooModel != null && Constant.isLocationServiceEnabled) {
                    items.add(tooModel);
                }


                // Display order is fixed by these blocks: fingerprint link, ownership transfer,
                // SIM registration, Ziyara, worker, postpaid voice, postpaid data, e-store
                // delivery, SIM replacement, upgrade, downgrade.
                if (sawaModel != null && Constant.isLocationServiceEnabled) {
                    items.add(sawaModel);
                }

                if (sawaZyaraModel != null && Constant.isLocationServiceEnabled) {
                    items.add(sawaZyaraModel);
                }

                if (sawaWorkerModel != null && Constant.isLocationServiceEnabled) {
                    items.add(sawaWorkerModel);
                }

                if (postpaidVoiceModel != null && Constant.isLocationServiceEnabled) {
                    items.add(postpaidVoiceModel);
                }

                if (postpaidDataModel != null && Constant.isLocationServiceEnabled) {
                    items.add(postpaidDataModel);
                }

                if (eStoreDeliveryModel != null && Constant.isLocationServiceEnabled) {
                    items.add(eStoreDeliveryModel);
                }

                if(simReplacement != null && Constant.isLocationServiceEnabled){
                    items.add(simReplacement);
                }

                if(upgradeSim != null && Constant.isLocationServiceEnabled){
                    items.add(upgradeSim);
                }

                if(downgradeSim != null && Constant.isLocationServiceEnabled){
                    items.add(downgradeSim);
                }



            } else {  /*no cached service names: show only the fingerprint link item*/
                // Unlike the cached-service branch, this entry is added without checking the
                // location flag and is never flagged as selected.
                FPMenuModel fpItem = new FPMenuModel();
                fpItem.setImageResId(R.drawable.ic_menu_fp_link);
                fpItem.setTitle(context.getResources().getString(R.string.link_fingerprint));
                items.add(fpItem);
            }
        }
        return items;
    }


    /**
     * Leaves the choice of entries to MenuManager, which receives the raw cached service list.
     * Without a cache, the list starts empty. resolveSelectedItem is applied in both cases and its
     * result is returned.
     */
    public List<MenuItem> getMyMenuItems(@NonNull Context context) {
        AgentGroupModel.GroupsEntity groupData = new WebUtils().getUserServicesFromCache(context);
        MenuManager menuManager = MenuManager.getInstance();
        List<MenuItem> items;
        if (groupData != null && menuManager != null) {
            items = menuManager.getMenuItems(groupData.getServices());
        } else {
            items = new ArrayList<>();
        }

        return MenuManager.resolveSelectedItem(items);
    }
    /**
     * Case-insensitive linear search of the cached service names, stopping at the first hit.
     * Returns false for a null context, a missing cache or an empty list.
     */
    public boolean isServiceAvailable(Context context, String serviceName) {


        if (context != null) {
            AgentGroupModel.GroupsEntity groupData = new WebUtils().getUserServicesFromCache(context);
            if (groupData != null && groupData.getServices().size() > 0) {
                for (int i = 0; i < groupData.getServices().size(); i++) {
                    if (groupData.getServices().get(i).getServiceName().equalsIgnoreCase(serviceName)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * This method is used to start the Landing screen after login authentication.
     *
     * @param activity Activity.
     * @param bundle   To pass any bundle data.
     */
    public void startLandingScreenAfterLoginAuthentication(Activity activity, Bundle bundle) {

        // The landing screen depends first on the location flag. With it set, services are tried
        // in priority order and the first one available wins: fingerprint link, ownership
        // transfer, SIM registration, Ziyara registration, e-store delivery. Example: an agent
        // holding only e-store delivery and SIM registration lands on SIM registration. Each
        // isServiceAvailable call re-reads the cache.
        if (Constant.isLocationServiceEnabled) {
            if (isServiceAvailable(activity, "publicPutCustomerFingerPrint")) {
                new ActivityManager.Builder(activity, ActivityParam.ActivityType.START_FINISH)
                        .setClass(FPSubmitActivity.class)
                        .bundle(bundle)
                        .build();
            } else if (isServiceAvailable(activity, "PutSawaOwner")) {
                new ActivityManager.Builder(activity, ActivityParam.ActivityType.START_FINISH)
                        .setClass(SawaTransferActivity.class)
                        .bundle(bundle)
                        .build();
            } else if (isServiceAvailable(activity, "postSawaSimWithFP")) {
                new ActivityManager.Builder(activity, ActivityParam.ActivityType.START_FINISH)
                        .setClass(SawaRegistrationActivity.class)
                        .bundle(bundle)
                        .build();
            } else if (isServiceAvailable(activity, "postSawaZiyaraSimWithFP")) {
                new ActivityManager.Builder(activity, ActivityParam.ActivityType.START_FINISH)
                        .setClass(ZiyaraSawaRegistrationActivity.class)
                        .bundle(bundle)
                        .build();
            } else if (isServiceAvailable(activity, "postEStoreOrderDelivery")) {
                new ActivityManager.Builder(activity, ActivityParam.ActivityType.START_FINISH)
                        .setClass(EStoreDeliveryActivity.class)
                        .bundle(bundle)
                        .build();
            } else {
                // Agents with none of the five services, including those with only postpaid or SIM
                // replacement services, land on the settings screen.
                new ActivityManager.Builder(activity, ActivityParam.ActivityType.START_FINISH)
                        .setClass(SettingsActivity.class)
                        .bundle(bundle)
                        .build();
            }
        } else {
            // Coming from LoginActivity, START_FINISH closes the login screen behind the error
            // screen. From any other screen, START leaves the current screen on the stack.
            if (activity instanceof LoginActivity) {
                startLocationErrorScreen(activity, bundle, ActivityParam.ActivityType.START_FINISH);
            } else {
                startLocationErrorScreen(activity, bundle, ActivityParam.ActivityType.START);
            }
        }
    }

    /**
     * Shared launcher for the location error screen. The caller chooses whether the current
     * activity stays on the stack through activityType.
     */
    public void startLocationErrorScreen(Activity activity, Bundle bundle, ActivityParam.ActivityType activityType) {

        new ActivityManager.Builder(activity, activityType)
                .setClass(LocationErrorActivity.class)
                .bundle(bundle)
                .build();
    }

    /**
     * Builds the settings list in order: the agent information section (empty when no agent
     * details are cached), the settings header, the language row and the sign-out row. Code that
     * reacts to row positions depends on this order. If the agent section is absent, the settings
     * header becomes the first row. A null context returns an empty list.
     */
    public List<SettingModel> getSettingItemList(Context context) {
        List<SettingModel> items = new ArrayList<>();
        if (context != null) {
            items.addAll(getAgentInfoItemListForSettings(context));

            SettingModel settingItemHeader = new SettingModel();
            settingItemHeader.setTitle(context.getResources().getString(R.string.settings));
            settingItemHeader.setValue("");
            // Only header rows get the pinned-section header type. The other rows keep the model's
            // default type.
            settingItemHeader.setType(BasePinnedSectionListView.getHEADER());

            items.add(settingItemHeader);

            SettingModel settingItem = new SettingModel();
            settingItem.setTitle(context.getResources().getString(R.string.language));
            // The language row shows the display name from getUserLanguageName, not the raw code.
            settingItem.setValue(getUserLanguageName(context));
            items.add(settingItem);

            // The sign-out row carries an empty value. Its title is the only thing distinguishing
            // it.
            SettingModel SignOutItem = new SettingModel();
            SignOutItem.setTitle(context.getResources().getString(R.string.sign_out));
            SignOutItem.setValue("");
            items.add(SignOutItem);
        }
        return items;
    }

    /**
     * Produces one header row and then eight value rows (user id, ID number, name, mobile, email,
     * partner, company, branch) from the agent details cached by WebUtils. If no details are
     * cached, the list is empty and no header appears. The values are passed through exactly as
     * the model returns them.
     */
    public List<SettingModel> getAgentInfoItemListForSettings(Context context) {
        List<SettingModel> items = new ArrayList<>();
        if (context != null) {

            WebUtils webUtils = new WebUtils();
            AgentDetailModel agentInfoData = webUtils.getAgentDetailFromCache(context);
            if (agentInfoData != null) {
                SettingModel agentInfoHeader = new SettingModel();
                agentInfoHeader.setTitle(context.getResources().getString(R.string.agent_information));
                agentInfoHeader.setValue("");
                agentInfoHeader.setType(BasePinnedSectionListView.getHEADER());

                items.add(agentInfoHeader);

                SettingModel userId = new SettingModel();
                userId.setTitle(context.getResources().getString(R.string.user_id));
                userId.setValue(agentInfoData.getAgentUser());
                items.add(userId);

                SettingModel idNumber = new SettingModel();
                idNumber.setTitle(context.getResources().getString(R.string.id_number));
                idNumber.setValue(agentInfoData.getNationalId());
                items.add(idNumber);

                SettingModel name = new SettingModel();
                name.setTitle(context.getResources().getString(R.string.name));
                name.setValue(agentInfoData.getAgentName());
                items.add(name);

                SettingModel mobileNumber = new SettingModel();
                mobileNumber.setTitle(context.getResources().getString(R.string.mobile_number));
                mobileNumber.setValue(agentInfoData.getMobile());
                items.add(mobileNumber);

                SettingModel email = new SettingModel();
                email.setTitle(context.getResources().getString(R.string.email));
                email.setValue(agentInfoData.getEmail());
                items.add(email);

                SettingModel partnerName = new SettingModel();
                partnerName.setTitle(context.getResources().getString(R.string.partner_name));
                partnerName.setValue(agentInfoData.getPartner());

                items.add(partnerName);

                SettingModel company = new SettingModel();
                company.setTitle(context.getResources().getString(R.string.company));
                company.setValue(agentInfoData.getCompany());
                items.add(company);

                SettingModel branch = new SettingModel();
                branch.setTitle(context.getResources().getString(R.string.branch));
                branch.setValue(agentInfoData.getBranch());
                items.add(branch);

            }
        }
        return items;
    }

    /**
     * Infers the ID type from the number's leading characters. The Saudi prefix is tested before
     * the Iqama prefix, and anything else, including an unrecognised prefix, is treated as border.
     * A null context or an empty number returns "".
     */
    public String getIdTypeAccordingToIdNumber(Context context, String idNumber) {

        String idType = "";
        if (context != null && !ApplicationUtils.Validator.isEmptyOrNull(idNumber)) {

            idType = idNumber.startsWith(context.getResources().getString(R.string.id_type_soudi_number_start_with)) ?
                    context.getString(R.string.id_type_soudi_value) :
                    idNumber.startsWith(context.getResources().getString(R.string.id_type_iqama_number_start_with)) ?
                            context.getString(R.string.id_type_iqama_value) :
                            context.getString(R.string.id_type_boarder_value);

        }

        return idType;
    }

    /**
     * The same inference for e-store orders, with two more outcomes. Numbers starting with either
     * passport prefix resource map to the passport value. Anything matching no prefix gets a
     * separate fallback value resource instead of the border value.
     */
    public String getIdTypeAccordingToIdNumberEStoreOrders(Context context, String idNumber) {

        String idType = "";
        if (context != null && !ApplicationUtils.Validator.isEmptyOrNull(idNumber)) {

            idType = idNumber.startsWith(context.getResources().getString(R.string.id_type_soudi_number_start_with)) ?
                    context.getString(R.string.id_type_soudi_value) :
                    idNumber.startsWith(context.getResources().getString(R.string.id_type_iqama_number_start_with)) ?
                            context.getString(R.string.id_type_iqama_value) :
                            idNumber.startsWith(context.getResources().getString(R.string.id_type_passport_number_start_with_a)) ||
                                    idNumber.startsWith(context.getResources().getString(R.string.id_type_passport_number_start_with_b)) ?
                                    context.getString(R.string.id_type_passport_value)
                                    :
                                    context.getString(R.string.id_type_stc_value);

        }

        return idType;
    }

    /**
     * Ends the session. It resets the login flag, removes the cached user, agent details, group
     * services and user services, stops Timer_Service, then opens the login screen. After this,
     * isServiceAvailable returns false and the menu builders see no cache until new data is
     * stored.
     */
    public void signout(Activity activity) {

        clearLoginPref(activity);
        //Clear from shared pref
        WebUtils webUtils = new WebUtils();
        webUtils.clearOTBUserToCache(activity);
        webUtils.clearAgentDetailToCache(activity);
        webUtils.clearGroupsServicesToCache(activity);
        webUtils.clearUserServicesFromCache(activity);
        // the agent's access-hours timer ends with the session
        activity.stopService(new Intent(activity, Timer_Service.class));
        Bundle bundle = new Bundle();
        // Marks the login launch with "out" set to "forced" in its bundle.
        bundle.putString("out", "forced");
        // NEW_TASK together with CLEAR_TASK removes every activity of the task, so Back from the
        // login screen cannot return to a signed-in screen.
        new ActivityManager.Builder(activity, ActivityParam.ActivityType.START)
                .setFlag(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .bundle(bundle)
                .setClass(LoginActivity.class)
                .enableAnimation(true)
                .build();
    }

    /**
     * This method is used to check whether image quality is valid or not.
     *
     * @param context             Context.
     * @param scannedImageQuality int Image quality from scanned image.
     * @return True if it is valid else false.
     */
    public boolean isImageQualityValid(Activity context, int scannedImageQuality) {

        // A scanned quality of zero or below is rejected without reading the cache. Otherwise only
        // the first content entry of the cached quality model is consulted. The scan passes when
        // the cached value, parsed as an integer, is at least the scanned value. Example: cached
        // "60" with scanned 45 returns true, and scanned 70 returns false.
        if (scannedImageQuality > 0) {
            WebUtils webUtil = new WebUtils();
            FingerPrintQualityModel qualityModel = webUtil.getFingerQualityFromCache(context);

            if (qualityModel != null && qualityModel.getContent().size() > 0 && qualityModel.getContent().get(0).getMessage() != null) {
                try {
                    String qualityFromServer = qualityModel.getContent().get(0).getMessage().getFingerprintQuality();

                    // A missing or empty cached value fails here. A non-numeric one makes parseInt
                    // throw NumberFormatException, which the general catch below absorbs, so the
                    // method ends up returning false.
                    if (!ApplicationUtils.Validator.isEmptyOrNull(qualityFromServer) && Integer.parseInt(qualityFromServer) >= scannedImageQuality) {
                        return true;
                    }

                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }

        return false;
    }

    /**
     * Method is used to validate mobile phone number.
     *
     * @param context         Activity used for resources and messages.
     * @param textInputLayout mobile number text field.
     * @return True if valid else false.
     */
    public boolean validateMobileNumber(Activity context, BaseMaterialEditText textInputLayout) {

        // The checks run in order and the first failing one shows its message. An empty field
        // gives the agent-information error. A value with neither prefix, or a first-prefix value
        // whose length differs from phone_number_length, gives the mobile error. Otherwise the
        // value is accepted unless it starts with the 08 prefix and its length differs from
        // phone_number_length_fp.
        if (ApplicationUtils.Validator.isEmptyOrNull(textInputLayout.getEditText())) {
            // The first error passes a resource id and the later ones pass resolved strings, so
            // both showSnakeBar overloads must exist in the superclass.
            showSnakeBar(context, R.string.error_agent_information);
        } else if (!ApplicationUtils.Validator.startsWith(textInputLayout.getEditText(), context.getResources().getString(R.string.phone_number_prefix)) && !ApplicationUtils.Validator.startsWith(textInputLayout.getEditText(), context.getResources().getString(R.string.phone_number_prefix_08))) {
            showSnakeBar(context, context.getResources().getString(R.string.error_valid_mobile_fp));
        } else if (ApplicationUtils.Validator.startsWith(textInputLayout.getEditText(), context.getResources().getString(R.string.phone_number_prefix)) && textInputLayout.getEditText().length() != context.getResources().getInteger(R.integer.phone_number_length)) {
            showSnakeBar(context, context.getResources().getString(R.string.error_valid_mobile_fp));
        } else if (!(ApplicationUtils.Validator.startsWith(textInputLayout.getEditText(), context.getResources().getString(R.string.phone_number_prefix_08)) && textInputLayout.getEditText().length() != context.getResources().getInteger(R.integer.phone_number_length_fp))) {
            return true;
        } else {
            showSnakeBar(context, context.getResources().getString(R.string.error_valid_mobile_fp));
        }

        return false;
    }

    /**
     * Method is used to return source sim value.
     *
     * @return source sim value.
     */
    public String getSourceSIM() {

        // Returns one of two fixed strings, chosen only by whether WebConstant.BASE_URL contains
        // "preprod". No preference or cache is consulted.
        String sourceSim = "899660162000100957";
        if (WebConstant.BASE_URL.contains("preprod"))
            sourceSim = "899660107001305680";

        return sourceSim;
    }

    /**
     * Method is used to Generate PDF.
     *
     * @param context           Activity used for resources.
     * @param model             Finger Print Update Model
     * @param taskId            Task Id for PDF.
     * @param mSim              SIM value.
     * @param agentName         Agent Name.
     * @param callback          PdfHandler.Callback Response.
     * @param imageFilename     Image filename.
     * @param signImageFilename Sign image file name.
     * @param contactTitle      Contract title.
     */
    public void generatePDF(Activity context,
                            FingerPrintUpdateModel model,
                            int taskId, String mSim,
                            String agentName,
                            PdfHandler.Callback callback,
                            String imageFilename,
                            String signImageFilename,
                            String contactTitle) {

        // LinkedHashMap keeps the insertion order of the values handed to PdfManager through
        // pdfParam.
        Map<String, Object> map = new LinkedHashMap<>();

        // The name is built once and used twice: in the "name" entry prefixed by its localised
        // label, and alone as "cust_name".
        String customerName = getCustomerName(context,model);

        map.put("name", context.getResources().getString(R.string.name) + ": " + customerName);
        map.put("id", context.getResources().getString(R.string.id) + ": " + model.getIdNumber());
        map.put("sim", context.getResources().getString(R.string.sim_hash) + ": " + mSim);
        map.put("cust_name", customerName);
        map.put("title", contactTitle);
        // Formatted with Locale.US so the date uses a fixed numeric pattern of two-digit day and
        // month and four-digit year, whatever the app language. The employee date is formatted
        // separately with the same pattern.
        String date = "" + ApplicationUtils.Date.getCurrentDateTime("dd-MM-yyyy", Locale.US);
        map.put("cust_date", date);
        map.put("employee_date", "" + ApplicationUtils.Date.getCurrentDateTime("dd-MM-yyyy", Locale.US));
        map.put("employee_name", agentName);
        // The document and signature image entries are only added when a file name is present, so
        // those keys are absent from the map rather than empty.
        if (!ApplicationUtils.Validator.isEmptyOrNull(imageFilename)) {
            map.put("document", imageFilename);
        }
        if (!ApplicationUtils.Validator.isEmptyOrNull(signImageFilename)) {
            map.put("cust_sign_image", signImageFilename);
        }

        // The English template is the default. The Arabic template is used only when the language
        // code matches "ar", which ties the contract's language to the same setting
        // getCustomerName uses.
        int permissionId = R.raw.contract_en_fillable;
        if (ApplicationUtils.Validator.isMatches(UtilsApp.getUserLanguageCode(context), "ar")) {
            permissionId = R.raw.contract_ar_fillable;
        }

        // This overload always passes "eSalesContract.pdf" as the output name. Completion and
        // failure reach the caller through the PdfHandler.Callback given here.
        new PdfManager(context, PdfParam.FileResourceType.RAW, permissionId)
                .taskId(taskId)
                .pdfParam(map)
                .outputFileName("eSalesContract.pdf")
                .callBack(callback)
                .generatePdf();
    }

    /**
     * Method is used to generate PDF with a custom output file name.
     *
     * @param context           Activity used for resources.
     * @param model             Finger Print Update Model
     * @param taskId            Task Id for PDF.
     * @param mSim              SIM value.
     * @param agentName         Agent Name.
     * @param callback          PdfHandler.Callback Response.
     * @param imageFilename     Image filename.
     * @param signImageFilename Sign image file name.
     * @param pdfName           Output file name; the default name is used when empty.
     * @param contactTitle      Contract title.
     */
    public void generatePDF(Activity context,
                            FingerPrintUpdateModel model,
                            int taskId, String mSim,
                            String agentName,
                            PdfHandler.Callback callback,
                            String imageFilename,
                            String signImageFilename,
                            String pdfName,
                            String contactTitle) {

        // Same map and template selection as the overload above. The only difference is that a
        // non-empty pdfName replaces this default output name.
        String pdfFileName = "eSalesContract.pdf";
        Map<String, Object> map = new LinkedHashMap<>();

        String customerName = getCustomerName(context,model);

        map.put("name", context.getResources().getString(R.string.name) + ": " + customerName);
        map.put("id", context.getResources().getString(R.string.id) + ": " + model.getIdNumber());
        map.put("sim", context.getResources().getString(R.string.sim_hash) + ": " + mSim);
        map.put("cust_name", customerName);
        map.put("title", contactTitle);
        String date = "" + ApplicationUtils.Date.getCurrentDateTime("dd-MM-yyyy", Locale.US);
        map.put("cust_date", date);
        map.put("employee_date", "" + ApplicationUtils.Date.getCurrentDateTime("dd-MM-yyyy", Locale.US));
        map.put("employee_name", agentName);
        if (!ApplicationUtils.Validator.isEmptyOrNull(imageFilename)) {
            map.put("document", imageFilename);
        }
        if (!ApplicationUtils.Validator.isEmptyOrNull(signImageFilename)) {
            map.put("cust_sign_image", signImageFilename);
        }
        // An empty or null pdfName keeps the default, so passing "" behaves like the shorter
        // overload.
        if (!ApplicationUtils.Validator.isEmptyOrNull(pdfName)) {
            pdfFileName = pdfName;
        }

        int permissionId = R.raw.contract_en_fillable;
        if (ApplicationUtils.Validator.isMatches(UtilsApp.getUserLanguageCode(context), "ar")) {
            permissionId = R.raw.contract_ar_fillable;
        }

        new PdfManager(context, PdfParam.FileResourceType.RAW, permissionId)
                .taskId(taskId)
                .pdfParam(map)
                .outputFileName(pdfFileName)
                .callBack(callback)
                .generatePdf();
    }

    /**
     * This method is used to get the customer name
     * @param context Activity Object
     * @param model FingerPrintUpdateModel Object
     * @return String value (customer name)
     */
    public String getCustomerName(Activity context, FingerPrintUpdateModel model){
        // Joins the name parts of the model, using the English fields when the language code
        // matches "en" and the Arabic fields in every other case. Empty parts are skipped, and
        // each non-final part adds a trailing space. Example: first "A", father empty, grandfather
        // "C", family "D" gives "A C D". If the family name is empty, the result keeps the space
        // after the last part present.
        StringBuilder stringBuilder = new StringBuilder();

        if (ApplicationUtils.Validator.isMatches(UtilsApp.getUserLanguageCode(context), "en")) { // Contract for English customers
            stringBuilder.append(ApplicationUtils.Validator.isEmptyOrNull(model.getFirstNameEN()) ? "" : model.getFirstNameEN() + " ");
            stringBuilder.append(ApplicationUtils.Validator.isEmptyOrNull(model.getFatherNameEN()) ? "" : model.getFatherNameEN() + " ");
            stringBuilder.append(ApplicationUtils.Validator.isEmptyOrNull(model.getGrandfatherNameEN()) ? "" : model.getGrandfatherNameEN() + " ");
            stringBuilder.append(ApplicationUtils.Validator.isEmptyOrNull(model.getFamilyNameEN()) ? "" : model.getFamilyNameEN());
        } else { // Contract in case of Arabic customers.
            stringBuilder.append(ApplicationUtils.Validator.isEmptyOrNull(model.getFirstName()) ? "" : model.getFirstName() + " ");
            stringBuilder.append(ApplicationUtils.Validator.isEmptyOrNull(model.getFatherName()) ? "" : model.getFatherName() + " ");
            stringBuilder.append(ApplicationUtils.Validator.isEmptyOrNull(model.getGrandfatherName()) ? "" : model.getGrandfatherName() + " ");
            stringBuilder.append(ApplicationUtils.Validator.isEmptyOrNull(model.getFamilyName()) ? "" : model.getFamilyName());
        }

        return stringBuilder.toString();
    }

    /**
     * Method is used to verify valid id number with id type.
     *
     * @param context                    Activity used for resources and messages.
     * @param idType                     Id Type.
     * @param idNumber                   Id Number.
     * @return True if entered values are valid else false.
     */
    public boolean isIdNumberValidateWithIdType(Activity context, String idType, String idNumber) {

        // With an empty type or number it returns false without showing any message, so a caller
        // that needs feedback must check emptiness first.
        if (!ApplicationUtils.Validator.isEmptyOrNull(idType) && !ApplicationUtils.Validator.isEmptyOrNull(idNumber)) {
            // For Saudi and Iqama, the length is checked before the prefix. A short number with a
            // wrong prefix reports the length error, not the prefix error.
            if (ApplicationUtils.Validator.isMatches(idType, context.getResources().getString(R.string.id_type_soudi))) {
                if (idNumber.length() == 10) {
                    if (idNumber.startsWith(context.getResources().getString(R.string.id_type_soudi_number_start_with))) {
                        return true;
                    } else {
                        showSnakeBar(context, context.getResources().getString(R.string.error_saudi_type_id_number));
                    }

                } else {
                    showSnakeBar(context, context.getResources().getString(R.string.error_general_id_length));
                }
            } else if (ApplicationUtils.Validator.isMatches(idType, context.getResources().getString(R.string.id_type_iqama))) {
                if (idNumber.length() == 10) {
                    if (idNumber.startsWith(context.getResources().getString(R.string.id_type_iqama_number_start_with))) {
                        return true;
                    } else {
                        showSnakeBar(context, context.getResources().getString(R.string.error_iqama_type_id_number));
                    }

                } else {
                    showSnakeBar(context, context.getResources().getString(R.string.error_general_id_length));
                }

            } else if (ApplicationUtils.Validator.isMatches(idType, context.getResources().getString(R.string.id_type_boarder))) {

                // Border numbers only need ten characters. No prefix is checked for this type in
                // this overload.
                if (idNumber.length() == 10) {
                    return true;
                } else {
                    showSnakeBar(context, context.getResources().getString(R.string.error_general_id_length));
                }
            } else {
                // Other id types are accepted without further checks.
                return true;
            }
        }

        return false;
    }

    /**
     * Validates a number against a set of allowed ID types by prefix only; no length is checked
     * here. First it records which of the Saudi, Iqama and border labels appear in the array.
     * Labels other than these three are ignored. If none of the three appear, the method returns
     * false without a message. A null context or empty number also returns false silently.
     */
    public boolean isIdNumberValidateWithIdType(Activity context, String idNumber, String[] idTypeArr) {

        if (context != null && idTypeArr.length > 0 && !ApplicationUtils.Validator.isEmptyOrNull(idNumber)) {

            boolean isSaudiAvailable = false,
                    isIqamaAvailable = false,
                    isBoarderAvailable = false;


            for (int i = 0; i < idTypeArr.length; i++) {
                if (ApplicationUtils.Validator.isMatches(idTypeArr[i], context.getResources().getString(R.string.id_type_soudi))) {
                    isSaudiAvailable = true;
                } else if (ApplicationUtils.Validator.isMatches(idTypeArr[i], context.getResources().getString(R.string.id_type_iqama))) {
                    isIqamaAvailable = true;
                } else if (ApplicationUtils.Validator.isMatches(idTypeArr[i], context.getResources().getString(R.string.id_type_boarder))) {
                    isBoarderAvailable = true;
                }
            }


            // The full triple is tested before the pairs, and the singles are written with
            // explicit negations, so each combination of the three flags reaches exactly one
            // branch. Example: an array with the Saudi and border labels accepts the Saudi prefix
            // or either border prefix, and otherwise shows the Saudi-or-border error.
            if (isSaudiAvailable && isIqamaAvailable && isBoarderAvailable) {
                if (idNumber.startsWith(context.getResources().getString(R.string.id_type_soudi_number_start_with))
                        || idNumber.startsWith(context.getResources().getString(R.string.id_type_iqama_number_start_with))
                        || idNumber.startsWith(context.getResources().getString(R.string.id_type_boarder_number_start_with_a))
                        || idNumber.startsWith(context.getResources().getString(R.string.id_type_boarder_number_start_with_b))) {
                    return true;
                } else {
                    showSnakeBar(context, context.getResources().getString(R.string.error_all_type_id_number));
                }

            } else if (isSaudiAvailable && isIqamaAvailable) {
                if (idNumber.startsWith(context.getResources().getString(R.string.id_type_soudi_number_start_with)) || idNumber.startsWith(context.getResources().getString(R.string.id_type_iqama_number_start_with))) {

                    return true;
                } else {
                    showSnakeBar(context, context.getResources().getString(R.string.error_saudi_iqama_type_id_number));
                }


            } else if (isIqamaAvailable && isBoarderAvailable) {

                if (idNumber.startsWith(context.getResources().getString(R.string.id_type_iqama_number_start_with))
                        || idNumber.startsWith(context.getResources().getString(R.string.id_type_boarder_number_start_with_a))
                        || idNumber.startsWith(context.getResources().getString(R.string.id_type_boarder_number_start_with_b))) {
                    return true;
                } else {
                    showSnakeBar(context, context.getResources().getString(R.string.error_iqama_boarder_type_id_number));
                }
            } else if (isSaudiAvailable && isBoarderAvailable) {

                if (idNumber.startsWith(context.getResources().getString(R.string.id_type_soudi_number_start_with))
                        || idNumber.startsWith(context.getResources().getString(R.string.id_type_boarder_number_start_with_a))
                        || idNumber.startsWith(context.getResources().getString(R.string.id_type_boarder_number_start_with_b))) {

                    return true;
                } else {
                    showSnakeBar(context, context.getResources().getString(R.string.error_saudi_boarder_type_id_number));
                }

            } else if (isSaudiAvailable && !isIqamaAvailable && !isBoarderAvailable) {

                if (idNumber.startsWith(context.getResources().getString(R.string.id_type_soudi_number_start_with))) {

                    return true;
                } else {
                    showSnakeBar(context, context.getResources().getString(R.string.error_saudi_type_id_number));
                }

            } else if (!isSaudiAvailable && isIqamaAvailable && !isBoarderAvailable) {
                if (idNumber.startsWith(context.getResources().getString(R.string.id_type_iqama_number_start_with))) {

                    return true;
                } else {
                    showSnakeBar(context, context.getResources().getString(R.string.error_iqama_type_id_number));
                }

            } else if (!isSaudiAvailable && !isIqamaAvailable && isBoarderAvailable) {
                if (idNumber.startsWith(context.getResources().getString(R.string.id_type_boarder_number_start_with_a))
                        || idNumber.startsWith(context.getResources().getString(R.string.id_type_boarder_number_start_with_b))) {

                    return true;
                } else {
                    showSnakeBar(context, context.getResources().getString(R.string.error_boarder_type_id_number));
                }

            }


        }

        return false;
    }

    /**
     * Method is used to handle method for the hide the keyboard on click button.
     *
     * @param context Context.
     * @param v       View.
     */
    public void hideSoftKeyBoardOnButtonClicked(Context context, View v) {
        // Does nothing if either argument is null. HIDE_NOT_ALWAYS hides the keyboard unless it
        // was shown with SHOW_FORCED. The view's application window token identifies which
        // window's input is hidden.
        if (v != null && context != null) {

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Show Alert Dialog.
     *
     * @param context       Context.
     * @param message       Message to be display.
     * @param positiveClick DialogInterface.OnClickListener.
     */
    public void showAlertDialog(Context context, String message, @Nullable DialogInterface.OnClickListener positiveClick) {
        // With a listener, that listener handles OK. Without one, OK just dismisses the dialog.
        // Both variants are non-cancelable, so Back or an outside touch does not close them and
        // the OK button is the only way out.
        if (positiveClick != null) {
            // The ContextThemeWrapper applies the app's dialog style to the AlertDialog without
            // changing the caller's own theme.
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.idDialog))
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.ok), positiveClick)
                    .show();

            // The button colour is set after show(), because AlertDialog buttons exist only once
            // the dialog has been shown. It applies only from API 23 upward.
            if (Build.VERSION.SDK_INT > 22) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.grey_primary_dark));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.grey_primary_dark));
            }
        } else {
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.idDialog))
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    })
                    .show();

            if (Build.VERSION.SDK_INT > 22) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.grey_primary_dark));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.grey_primary_dark));
            }
        }
    }

    /**
     * The only button is labelled with the validate string. A null listener is allowed because
     * AlertDialog still dismisses the dialog after a button press. Only the positive button is
     * tinted here.
     */
    public void showFingerPrintDeviceDialog(Context context, @Nullable DialogInterface.OnClickListener positiveClick) {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.idDialog))
                .setMessage(context.getString(R.string.error_new_finger_print_device))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.validate_button), positiveClick)
                .show();

        if (Build.VERSION.SDK_INT > 22) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.grey_primary_dark));

        }
    }

    /**
     * This method is used to show the warning message to the end user.
     * @param context Activity Object
     * @param warnings FPWarnings model
     */
    public void showWarningMessage(Activity context, List<FPWarnings> warnings){
        // Shows one snack bar per warning. Types "1" to "4" each have a percentage template and an
        // occurrence template, chosen by whether the count method equals "Percentage" exactly. Any
        // other type leaves the message empty and shows nothing. An empty list shows nothing.
        for(FPWarnings warning: warnings){
            String messsage = "";
            switch(warning.getType()){
                case "1":
                    if(warning.getCountMethod().equals("Percentage")){
                        // "$REPLACE$" takes the current count and "$REPLACE1$" the maximum.
                        // Because "$REPLACE$" never occurs inside "$REPLACE1$", the two
                        // replacements cannot interfere. Example: current "3" and max "5" turn
                        // "$REPLACE$ / $REPLACE1$" into "3 / 5".
                        messsage = context.getString(R.string.warnings_rule1_percentage)
                                .replace("$REPLACE$", warning.getCurrentCount())
                                .replace("$REPLACE1$", warning.getMaxCount());
                    }else{
                        messsage = context.getString(R.string.warnings_rule1_occur)
                                .replace("$REPLACE$", warning.getCurrentCount())
                                .replace("$REPLACE1$", warning.getMaxCount());
                    }
                    break;
                case "2":
                        if(warning.getCountMethod().equals("Percentage")){
                            messsage = context.getString(R.string.warnings_rule2_percentage)
                                    .replace("$REPLACE$", warning.getCurrentCount())
                                    .replace("$REPLACE1$", warning.getMaxCount());
                        }else{
                            messsage = context.getString(R.string.warnings_rule2_occur)
                                    .replace("$REPLACE$", warning.getCurrentCount())
                                    .replace("$REPLACE1$", warning.getMaxCount());
                        }
                    break;
                case "3":
                    if(warning.getCountMethod().equals("Percentage")){
                        messsage = context.getString(R.string.warnings_rule3_percentage)
                                .replace("$REPLACE$", warning.getCurrentCount())
                                .replace("$REPLACE1$", warning.getMaxCount());
                    }else{
                        messsage = context.getString(R.string.warnings_rule3_occur)
                                .replace("$REPLACE$", warning.getCurrentCount())
                                .replace("$REPLACE1$", warning.getMaxCount());
                    }
                    break;
                case "4":
                    if(warning.getCountMethod().equals("Percentage")){
                        messsage = context.getString(R.string.warnings_rule4_percentage)
                                .replace("$REPLACE$", warning.getCurrentCount())
                                .replace("$REPLACE1$", warning.getMaxCount());
                    }else{
                        messsage = context.getString(R.string.warnings_rule4_occur)
                                .replace("$REPLACE$", warning.getCurrentCount())
                                .replace("$REPLACE1$", warning.getMaxCount());
                    }
                    break;
            }
            // Types outside "1" to "4" reach here with an empty message and are skipped without an
            // alert.
            if(!messsage.isEmpty()){
                new Alert.SnackBar(context).setMessage(messsage).setDuration(0).show();
            }
        }
    }

    /**
     * This method is used to handle the agent suspension message.
     * @param activity Activity Object.
     * @param model Agent Detailed Model
     */
    public void handleAgentAuthorisationMessage(Activity activity, AgentAuthorisationDetailsModel model){
        // A null model shows nothing. For suspension type "L1" the removal time is inserted in
        // place of "$REPLACE$". Every other type gets the generic suspension message. Both snack
        // bars use the same duration value, -2.
        if(model!=null) {
            if (model.getSuspensionType().equals("L1")) {
                String message = activity.getString(R.string.agent_suspended_L1_message).replace("$REPLACE$", model.getRemovalTime());
                new Alert.SnackBar(activity).setMessage(message).setDuration(-2).show();
            } else {
                new Alert.SnackBar(activity).setMessage(activity.getString(R.string.agent_suspended_message)).setDuration(-2).show();
            }
        }
    }
    /**
     * Call service to get the MySTC store status reasons.
     *
     * @param context      Current context.
     * @param callback     WebHandler.OnWebCallback.
     * @param progressShow Progress Show boolean value.
     */
    public void getReasonsContent(final Context context,
                                  final WebHandler.OnWebCallback callback,
                                  boolean progressShow) {
        // Task id 70 tags this request. Unlike the nationality calls, the caller's callback is
        // passed straight to the builder, so no response is cached and there is no extra logging.
        // No request parameter map is set.
        int taskId = 70;
        WebConnect.Builder builder = new WebConnect.Builder(context,
                "public/content/MySTCStore/key/statusReasons")
                .showDialog(progressShow)
                .taskId(taskId)
                .headerParam(WebController.getAuthorizationHeader(context))
                .callback(callback, MyStcStoreReasonsContainer.class, WebErrorModel.class);

        // The response is parsed into MyStcStoreReasonsContainer on success and WebErrorModel on
        // failure, as registered on the builder.
        WebController.apiCall(WebApi.MYSTC_STORE_REASONS_CONTENT, builder.getApiClient());
    }

    /**
     * This method is used to add 0 before the number
     *
     * @param number number
     */
    public String addLeadingZero(String number) {
        // Adds a leading "0" only when the number has at least nine characters and starts with
        // "5", "1" or "83". Example: "123456789" becomes "0123456789", while "98765" or
        // "712345678" come back unchanged. A null number throws inside the try, and the catch
        // turns the result into null, so callers must handle a null return.
        try {
            if (number.length() >= 9 && (number.startsWith("5") || number.startsWith("1") || number.startsWith("83"))) {

                number = "0".concat(number);
            }
        } catch (Exception e) {
            e.printStackTrace();
            number = null;
        }
        return number;
    }

    public void showPendingOrderDialog(Activity context) {
    }

    /**
     * Non-cancelable notice whose OK button only dismisses it. The session continues, unlike
     * showTimesUpExitDialog.
     */
    public void showTimesUpDialog(Activity context) {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.idDialog))
                .setMessage(context.getString(R.string.time_alert_general_message))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                })
                .show();

        if (Build.VERSION.SDK_INT > 22) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.grey_primary_dark));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.grey_primary_dark));
        }
    }

    /**
     * OK here calls signout, which clears the cached session and restarts at the login screen in a
     * new task. Because the dialog is non-cancelable, the user cannot stay signed in from this
     * dialog.
     */
    public void showTimesUpExitDialog(Activity context) {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.idDialog))
                .setMessage(context.getString(R.string.time_alert_exit_general_message))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // context is captured from the enclosing method. It must still be a live
                        // Activity when OK is pressed, because signout stops the service and
                        // starts the login screen from it.
                        signout(context);
                    }
                })
                .show();

        if (Build.VERSION.SDK_INT > 22) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.grey_primary_dark));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.grey_primary_dark));
        }
    }

    /**
     * Show Alert Dialog.
     *
     * @param context       Context.
     * @param positiveClick DialogInterface.OnClickListener.
     * @param price         Final price.
     * @param accountNo     Account Number.
     */
    public void showActivationPaymentDialog(Activity context, DialogInterface.OnClickListener positiveClick,
                                                    String price,
                                                    String accountNo) {

        String message = context.getString(R.string.postpaid_activation_payment);

        // The currency label is appended after a space. Example: price "100" becomes "100"
        // followed by a space and the localised currency string, and that whole text is what
        // replaces "$REPLACE$".
        price = price + " " + context.getString(R.string.saudi_riyal);

        // "$REPLACE$" takes the price with its currency and "$REPLACE1$" the account number.
        // accountNo is inserted as given.
        message = message.replace("$REPLACE$", price);
        message = message.replace("$REPLACE1$", accountNo);

        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.idDialog))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), positiveClick)
                .show();

        if (Build.VERSION.SDK_INT > 22) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.grey_primary_dark));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.grey_primary_dark));
        }
    }
}
