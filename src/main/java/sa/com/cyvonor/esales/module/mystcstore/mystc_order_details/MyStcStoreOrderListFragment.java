/*
 * Shows a list of orders under a toolbar with a back arrow. The order model arrives in the
 * fragment arguments under the key "bundle_data". initUI inflates the layout once and binds the
 * views. Only when arguments are present does it fill the list and style the toolbar. The inflated
 * view is kept in mView so that later calls return it without rebuilding.
 */
package sa.com.cyvonor.esales.module.mystcstore.mystc_order_details;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.base.EsalesBaseFragment;
import sa.com.cyvonor.esales.model.mystc.MyStcOrdersModel;

public class MyStcStoreOrderListFragment extends EsalesBaseFragment {


    @Bind(R.id.fp_toolbar) Toolbar mToolBar;
    MyStcOrdersModel model;
    @Bind(R.id.my_stc_orders_list) RecyclerView ordersList;

    MyStcStoreOrdersAdapter mAdapter;

    /**
     * The new fragment carries no arguments, so callers must attach arguments holding the order
     * model under "bundle_data"; without them no adapter is set and the list shows nothing.
     */
    public static MyStcStoreOrderListFragment init() {
        return new MyStcStoreOrderListFragment();
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        // Because of this check, setUpList and setupToolBar run only on the call that first
        // inflates mView.
        if (mView == null) {
            mView = inflater.inflate(R.layout.my_stc_store_order_list_view, null);
            ButterKnife.bind(this, mView);
            // setUpList reads the orders from model, so it is called only after the arguments have
            // supplied that model.
            if (getArguments() != null) {
                model = getArguments().getParcelable("bundle_data");
                setUpList();
                setupToolBar();
            }
        }
        return mView;
    }


    private void setUpList() {

        mAdapter = new MyStcStoreOrdersAdapter(getActivity(), model.getOrders());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        ordersList.setLayoutManager(mLayoutManager);
        ordersList.setAdapter(mAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void setupToolBar() {
        if (mToolBar != null) {
            // The fragment itself is passed as the click listener, which relies on the base
            // fragment implementing View.OnClickListener.
            mToolBar.setOnClickListener(this);
            mToolBar.setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.app_theme_base));
            mToolBar.setNavigationIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_back));
            mToolBar.setTitle(getString(R.string.my_stc_store_orders_list));
            // The back arrow hands navigation to the activity's own back handling instead of
            // popping anything here.
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
    }


}
