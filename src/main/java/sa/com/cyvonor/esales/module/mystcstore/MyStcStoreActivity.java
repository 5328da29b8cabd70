/*
 * Hosts the MyStc store screen. initUI sets the locale, theme and layout, binds the views, wires
 * the left menu fragment to the toolbar and drawer, and then shows MyStcStoreFragment in the frame
 * container. While the activity is resumed, a local broadcast about the location permission either
 * opens the location error screen or connects the location client. Successful activity results go
 * to the fragment in the frame. Permission results go to the location client, and a denied
 * permission opens the error screen. The fragment calls navigate to open the details activity with
 * the order data it found.
 */
package sa.com.cyvonor.esales.module.mystcstore;

import android.base.activity.ActivityParam;
import android.base.constant.Constant;
import android.base.fragment.FragUtil;
import android.base.fragment.FragmentManager;
import android.base.locale.LocaleUpdate;
import android.base.location.GoogleApiLocationClient;
import android.base.ui.toolbar.BaseToolbar;
import android.base.ui.widget.BaseDrawerLayout;
import android.base.ui.widget.BaseLinearLayout;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvonor.esales.fp.FPScannerActivity;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.module.menu.MenuLeft;
import sa.com.cyvonor.esales.module.mystcstore.mystc_order_details.MyStcStoreDetailsActivity;
import sa.com.cyvonor.esales.util.UtilsApp;

public class MyStcStoreActivity extends FPScannerActivity {

	@Bind(R.id.fp_drawer_layout)
	BaseDrawerLayout mDrawerLayout;
	@Bind(R.id.fp_toolbar)
	BaseToolbar mToolBar;
	@Bind(R.id.fp_root_layout)
	BaseLinearLayout mRootLayoutScreenView;
	private GoogleApiLocationClient googleApiLocationClient;
	private WebUtils mUtilities = new WebUtils();
	/**
	 * Receiver that is registered only between onResume and onPause. A null intent leaves the
	 * shared static flag unchanged, and a missing extra counts as disabled.
	 */
	private BroadcastReceiver broadcastReceiverLcoationPermission =
			new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {

					if (intent != null) {
						Constant.isLocationServiceEnabled =
								intent.getBooleanExtra("location_permission_enabled",
										false);
					}

					// When the flag is disabled, the error screen is told which screen to return
					// to. When it is enabled, the existing client is reconnected, or a new one is
					// built with this activity as its listener.
					if (!Constant.isLocationServiceEnabled) {
						Bundle bundle = new Bundle();
						bundle.putString("previous_opened_screen",
								MyStcStoreActivity.class.getSimpleName());
						mUtilities.startLocationErrorScreen(MyStcStoreActivity.this, bundle,
								ActivityParam.ActivityType.START);

					} else {
						if (googleApiLocationClient != null) {
							googleApiLocationClient.connect(googleApiLocationClient.getGoogleApiClient());
						} else {
							googleApiLocationClient =
									GoogleApiLocationClient.getInstance(MyStcStoreActivity.this)
											.setListener(MyStcStoreActivity.this).setup();
						}
					}
				}
			};

	/**
	 * Looked up in initUI and used by the toolbar click, the back handling and the fragment start;
	 * only onBackPressed checks it for null.
	 */
	MenuLeft mMenuLeftFrag;

	@Override
	protected void initUI() {
		super.initUI();
        /* To get context a reference that referring to current activity. */
		MenuLeft.mCurrentScreen = this;
		new LocaleUpdate(this, UtilsApp.getUserLanguageCode(this));
		// The theme is set before setContentView so the inflated layout uses it, and
		// ButterKnife.bind comes after so the bound views already exist.
		setTheme(R.style.ThemeFingerScanScreen);
		setContentView(R.layout.fp_activity);
		ButterKnife.bind(this);
		// The menu fragment must be found before setupLeftMenuScreen, which dereferences it
		// without a check.
		mMenuLeftFrag = (MenuLeft) getSupportFragmentManager().findFragmentById(R.id.fp_drawer_frag);
		setupToolBar();
		setupLeftMenuScreen();
		Bundle requiredData = getIntent().getExtras();
		// The menu is toggled once only when the extra is present and true; a missing key or false
		// leaves the drawer as it is.
		if (requiredData != null && requiredData.containsKey("bundle_menu_status")) {
			boolean menuStatus = requiredData.getBoolean("bundle_menu_status", false);
			if (menuStatus) {
				mMenuLeftFrag.toggle();
			}
		}
		// Always opens the store fragment; there is no other branch.
		resolveFragmentToOpen();
	}

	@Override public void onDestroy() {
		super.onDestroy();

	}

	private void resolveFragmentToOpen() {
		startMyStcStoreDeliveryFragment();
	}

	/**
	 * Starting the MyStc store fragment in the activity's fragment container.
	 */
	private void startMyStcStoreDeliveryFragment() {
		// Adds the fragment to the fp_frame container, with the back stack kept and the class name
		// as tag, then shows the store title in the menu header.
		new FragmentManager.Builder(this, R.id.fp_frame).enableAnimation(true)
				.maintainBackStack(true).setTag(MyStcStoreFragment.class.getSimpleName())
				.setFragment(MyStcStoreFragment.init()).build();
		mMenuLeftFrag.setScreenHeaderText(this.getString(R.string.mystc_store));
	}

	/**
	 * To setup the custom created base fp ToolBar by setting its title and
	 * adding its image.
	 */
	private void setupToolBar() {
		if (mToolBar != null) {
			mToolBar.setToolbar(R.drawable.ic_menu_hamburger, "");
			// Clicks from the toolbar come back to onClick, where the left image id toggles the
			// menu.
			mToolBar.setOnClickListener(this);
			mToolBar.getLeftImage().setImageTint(R.color.selector_color_white_black_pressed);
			mToolBar.getMiddleText().setTextColor(ContextCompat.getColor(this,
					R.color.white));
		}
	}

	/**
	 * Setting up our newly created base Up or left slider menu.
	 */
	private void setupLeftMenuScreen() {
		mMenuLeftFrag.init(MyStcStoreActivity.this, R.id.fp_drawer_frag, mDrawerLayout, mRootLayoutScreenView);
		mMenuLeftFrag.setToolBar(mToolBar);
	}

	/**
	 * onActivityResult of the main communicator delegate this method to the
	 * called fragment.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are forwarded, so cancelled results never reach the fragment; any
		// exception while forwarding is printed and dropped.
		if (resultCode == RESULT_OK) {
			try {
				Fragment fragmentToReceiveResult = FragUtil.getFragment(this, R.id.fp_frame);
				if (fragmentToReceiveResult != null) {
					fragmentToReceiveResult.onActivityResult(requestCode, resultCode, data);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * To check that the specified permission is enabled or not.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// The client is null until the location broadcast has created it, and then this forwarding
		// is skipped.
		if (googleApiLocationClient != null) {
			googleApiLocationClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

		switch (requestCode) {

			case 4096:

				// An empty result array, as when the request is interrupted, is treated the same
				// as a denial of the first permission and opens the location error screen.
				if (grantResults.length <= 0
						|| grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					Bundle bundle = new Bundle();
					bundle.putString("previous_opened_screen",
							this.getClass().getSimpleName());
					mUtilities.startLocationErrorScreen(this, bundle, ActivityParam.ActivityType.START);
				}
		}

	}

	/**
	 * The default view click listener happens here.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Only the toolbar's left image is handled here; other ids fall through after the
		// superclass handling.
		switch (view.getId()) {
			case R.id.toolbar_base_left_baseImageView:

				mMenuLeftFrag.toggle();

				break;
		}
	}

	/**
	 * here if the Drawer is not open, I let the system perform it's default
	 * functionality. Otherwise, our custom close drawer logic will be called.
	 */
	@Override
	public void onBackPressed() {
		// Back closes an open drawer first; only with the drawer closed or no menu fragment does
		// the default back behaviour run.
		if (mMenuLeftFrag != null && mMenuLeftFrag.isDrawerOpen()) {
			mMenuLeftFrag.closeDrawer();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		// Must stay paired with the unregister in onPause so the receiver is never registered
		// twice.
		super.onResume();

		// Registering receiver
		LocalBroadcastManager.getInstance(this)
				.registerReceiver(broadcastReceiverLcoationPermission,
						new IntentFilter("sa.com.cyvonor.esales.LocationPermissionChanged"));

	}

	@Override
	public void onPause() {

		// Removing receiver
		LocalBroadcastManager.getInstance(this)
				.unregisterReceiver(broadcastReceiverLcoationPermission);
		super.onPause();

	}

	/**
	 * The bundle must be non-null and hold the order data under "bundle_data"; the type string is
	 * passed on under "key" for the details screen.
	 */
	public void navigate(Bundle bundle, String type) {
		Intent intent = new Intent(MyStcStoreActivity.this, MyStcStoreDetailsActivity.class);
		Parcelable parcelable = bundle.getParcelable("bundle_data");
		intent.putExtra("bundle_data", parcelable);
		intent.putExtra("key", type);
		startActivity(intent);
	}
}
