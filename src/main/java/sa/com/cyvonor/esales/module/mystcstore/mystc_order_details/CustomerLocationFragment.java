package sa.com.cyvonor.esales.module.mystcstore.mystc_order_details;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.base.EsalesBaseFragment;
import sa.com.cyvonor.esales.model.mystc.MyStcOrder;

/**
 * Shows where the order passed in "bundle_data" is to be delivered, and opens that place in the
 * phone's map app.
 */
public class CustomerLocationFragment extends EsalesBaseFragment {

    private MyStcOrder mOrder;

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        // The view and order are built once and kept. Later calls return the same view without
        // reading the arguments again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.customer_location_view, container, false);
            // The arguments must hold an order under "bundle_data". Without one, mOrder is null
            // and the next line throws.
            mOrder = getArguments().getParcelable("bundle_data");
            ((TextView) mView.findViewById(R.id.customer_location_name_value)).setText(mOrder.getCustomerName());
            ((TextView) mView.findViewById(R.id.customer_location_value)).setText(mOrder.getDeliveryLocation());
            mView.findViewById(R.id.customer_location_open_map_button).setOnClickListener(this);
        }
        return mView;
    }

    /**
     * The location is "latitude,longitude", which a geo URI takes as it is.
     */
    @Override
    public void onClick(View v) {
        // For example, "24.7136,46.6753" becomes "geo:24.7136,46.6753?q=24.7136,46.6753". The q
        // part asks the map app to mark that point, not only to centre on it.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + mOrder.getDeliveryLocation() + "?q=" + mOrder.getDeliveryLocation())));
    }
}
