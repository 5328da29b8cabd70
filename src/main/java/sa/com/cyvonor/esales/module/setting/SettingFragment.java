/*
 * Shows the settings list and reacts to its rows: the fragment builds its view once, fills a
 * SettingAdapter from the utilities' setting item list and listens for row taps. Tapping the
 * language row opens a single-choice dialog that preselects the current language; its result comes
 * back through onDialog and is stored as a language code before the locale is updated. Tapping the
 * sign-out row signs the user out. Rows are recognized by comparing their title with the localized
 * string resources.
 */
package sa.com.cyvonor.esales.module.setting;

import android.base.alert.Alert;
import android.base.alert.AlertParam;
import android.base.dialog.OnDialogProcess;
import android.base.interfaces.OnListItemClickProcess;
import android.base.locale.LocaleUpdate;
import android.base.preferences.SharedPreferencesApp;
import android.base.ui.custom.BasePinnedSectionListView;
import android.base.util.ApplicationUtils;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.Arrays;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.base.EsalesBaseFragment;
import sa.com.cyvonor.esales.model.SettingModel;
import sa.com.cyvonor.esales.util.UtilsApp;

public class SettingFragment extends EsalesBaseFragment implements OnListItemClickProcess, OnDialogProcess {

    private SettingAdapter mSettingListAdapter;

    @Bind(R.id.setting_list)
    BasePinnedSectionListView mSettingListView;

    /**
     * The task id carried by the language dialog, so that onDialog can tell its results apart from
     * those of other dialogs.
     */
    private final int TASK_ALERT_LANGUAGE = 111;


    public static SettingFragment init() {
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is kept in mView, so a later call returns the same view without
        // binding again or rebuilding the adapter.
        if (mView == null) {
            mView = inflater.inflate(R.layout.setting_frag, null);
            ButterKnife.bind(this, mView);
            mSettingListView.initShadow(false);
            setAdapter();
        }

        return mView;
    }

    public void setAdapter() {

        // The adapter is created and attached once, but the item list is reloaded on every call.
        if (mSettingListAdapter == null) {
            mSettingListAdapter = new SettingAdapter(getActivity());
            mSettingListAdapter.setOnItemClickListener(this);
            mSettingListView.setAdapter(mSettingListAdapter);
        }

        mSettingListAdapter.setList(mUtilitiess.getSettingItemList(getActivity()));

    }

    // SELECT SETTING LIST ITEM
    private void settingItemSelectedFunc(int position, Object dataObject) {

        if (dataObject instanceof SettingModel) {

            SettingModel data = (SettingModel) dataObject;

            // LANGUAGE
            if (ApplicationUtils.Validator.isMatches(data.getTitle(), getString(R.string.language))) {

                String[] langArray = getResources().getStringArray(R.array.languages);
                // Stays 0, which preselects the first language, when the current language name
                // matches no entry.
                int pos = 0;
                for (int i = 0; i < langArray.length; i++) {
                    if (ApplicationUtils.Validator.isMatches(langArray[i], mUtilitiess.getUserLanguageName(getActivity()))) {
                        pos = i;
                        break;
                    }
                }

                // The dialog cannot be dismissed by tapping outside it, and its single button is
                // labeled with the cancel string; results go to this fragment's onDialog, tagged
                // with TASK_ALERT_LANGUAGE.
                new Alert.Dialog(getActivity())
                        .setArray(langArray)
                        .setCancelable(false)
                        .setDailogType(AlertParam.DialogType.SINGLE_OPTION_SINGLE_CHOICE)
                        .setListener(this)
                        .setAlertTaskId(TASK_ALERT_LANGUAGE)
                        .setPositiveButton(R.string.cancel)
                        .setTitle(R.string.select_language)
                        .setSelectedItem(pos)
                        .show();

            }
            // LOGOUT
            else if (ApplicationUtils.Validator.isMatches(data.getTitle(), getString(R.string.sign_out))) {
                mUtilitiess.signout(getActivity());
            }
        }
    }

    private void selectLanguage(Bundle bundle) {
        if (bundle != null) {
            // The bundle's "position" is used as an index into the same languages array that the
            // dialog showed.
            String language = Arrays.asList(getResources().getStringArray(R.array.languages)).get(bundle.getInt("position"));

            // Nothing changes when the chosen language is already the current one.
            if (!ApplicationUtils.Validator.isMatches(language, mUtilitiess.getUserLanguageName(getActivity()))) {
                // Only the Arabic entry maps to "ar", and any other choice is stored as "en"; both
                // branches also remove the two cached nationality JSON entries.
                if (ApplicationUtils.Validator.isMatches(language, getString(R.string.arabic))) {
                    SharedPreferencesApp.getInstance(getActivity()).putString("lang_code", "ar");

                    // clear nationalities list
                    SharedPreferencesApp.getInstance(getActivity()).remove("gcc_nationalities_json");
                    SharedPreferencesApp.getInstance(getActivity()).remove("nic_nationalities_json");

                } else {
                    SharedPreferencesApp.getInstance(getActivity()).putString("lang_code", "en");

                    // clear nationalities list
                    SharedPreferencesApp.getInstance(getActivity()).remove("gcc_nationalities_json");
                    SharedPreferencesApp.getInstance(getActivity()).remove("nic_nationalities_json");
                }

                // Runs after the new code has been written, using the code read back through
                // UtilsApp.getUserLanguageCode.
                new LocaleUpdate(getActivity(), UtilsApp.getUserLanguageCode(getActivity()), true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    @Override
    public <T> void onItemClick(View viewClicked, int clickedPosition, int listId, T clickedObject) {

        // Rows report their root layout as the clicked view, so matching its id routes row taps
        // here; the list id is not consulted.
        switch (viewClicked.getId()) {

            case R.id.setting_adapter_root_layout:
                settingItemSelectedFunc(clickedPosition, clickedObject);
                break;

        }
    }

    @Override
    public void onDialog(int dialogId, Bundle bundle, Object object, int selectionType) {
        switch (dialogId) {

            case TASK_ALERT_LANGUAGE:

                // Only selection type 5 is handled: the dialog is dismissed when it was passed in
                // as the object, and then the chosen language is applied.
                switch (selectionType) {
                    case 5:
                        if (object instanceof DialogInterface) {
                            DialogInterface dialog = (DialogInterface) object;
                            dialog.dismiss();
                        }
                        selectLanguage(bundle);
                        break;
                }

                break;
        }
    }

    @Override
    public void onSuccess(Object dataModel, String response, int id, int statusCode) {

        super.onSuccess(dataModel, response, id, statusCode);

    }

    @Override
    public void onError(Object dataModel, String errorMessage, int id, int statusCode) {

        super.onError(dataModel, errorMessage, id, statusCode);
    }
}
