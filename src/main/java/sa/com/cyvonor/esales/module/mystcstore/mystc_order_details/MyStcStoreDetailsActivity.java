/*
 * Hosts the store order screens in one frame, on top of FPScannerActivity's setup. initUI applies
 * the user's language and theme, inflates the layout and binds views. It then opens a first screen
 * chosen by the launching intent's "key" extra. navigate sends "orders fragment" to the order list
 * and "orders details" to the order details, adding each to the back stack. Any other key opens
 * nothing. Back pops one screen while more than one is stacked and otherwise closes the activity,
 * so the frame is never emptied.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_order_details;

import android.base.locale.LocaleUpdate;
import android.base.ui.widget.BaseDrawerLayout;
import android.base.ui.widget.BaseLinearLayout;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvonor.esales.fp.FPScannerActivity;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.module.menu.MenuLeft;
import sa.com.cyvonor.esales.util.UtilsApp;

public class MyStcStoreDetailsActivity extends FPScannerActivity {

    private WebUtils mUtilities = new WebUtils();
    @Bind(R.id.fp_root_layout)
    BaseLinearLayout mRootLayoutScreenView;
    @Bind(R.id.fp_drawer_layout)
    BaseDrawerLayout mDrawerLayout;
    MenuLeft mMenuLeftFrag;
    private Fragment currentScreen;


    @Override
    protected void initUI() {
        super.initUI();
        // Locale and theme are set before setContentView so the inflated layout uses the user's
        // language and this theme.
        new LocaleUpdate(this, UtilsApp.getUserLanguageCode(this));
        setTheme(R.style.ThemeFingerScanScreen);
        setContentView(R.layout.mystc_store_details_activity_view);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Navigation starts only when the extras hold a parcelable under bundle_data. The whole
        // extras bundle, including key and bundle_data, becomes the fragment's arguments.
        if (bundle.getParcelable("bundle_data") != null)
            navigate(bundle);

    }
    public void navigate(@Nullable Bundle bundle) {

        Fragment fragment;
        // The key must be present, and its toString() value picks the screen. For example, "orders
        // details" opens MyStcStoreOrderDetailsFragment.
        String keyValue = bundle.get("key").toString();
        switch (keyValue) {
            case "orders fragment":
                //open order list

                fragment = new MyStcStoreOrderListFragment();
                fragment.setArguments(bundle);
                // replace swaps out whatever fp_frame shows, and the back stack entry is named by
                // the fragment's class name.
                getSupportFragmentManager().beginTransaction()
                                           .replace(R.id.fp_frame, fragment)
                                           .addToBackStack(fragment.getClass()
                                                                   .getName())
                                           .commit();

                break;
            case "orders details":
                fragment = new MyStcStoreOrderDetailsFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                                           .replace(R.id.fp_frame, fragment)
                                           .addToBackStack(fragment.getClass()
                                                                   .getName())
                                           .commit();
                break;
        }
    }




    @Override
    public void onBackPressed() {
            // A count above 1 protects the first screen. With list then details stacked (2), back
            // returns to the list, and with one entry the activity finishes.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                finish();
            }
        }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

}
