package sa.com.cyvonor.esales.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.base.EsalesBaseFragment;

/**
 * Tells the agent that the app needs the location service; try again asks for the permission and
 * settings once more through LocationErrorActivity.
 */
public class LocationErrorFragment extends EsalesBaseFragment {

    /**
     * Arguments are set before the fragment is attached, as setArguments requires.
     */
    public static LocationErrorFragment init(Bundle bundle) {
        LocationErrorFragment fragment = new LocationErrorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container) {
        // Inflated once; a later call returns the same view, whose listener is already set.
        if (mView == null) {
            mView = inflater.inflate(R.layout.location_error_frag, container, false);
            mView.findViewById(R.id.location_error_try_again_button).setOnClickListener(this);
        }
        return mView;
    }

    @Override
    public void onClick(View v) {
        ((LocationErrorActivity) getActivity()).requestLocationPermission();
    }
}
