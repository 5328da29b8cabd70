/*
 * Base fragment that builds its view through the abstract initUI. It implements the click and web
 * callbacks as empty methods, so subclasses override only the ones they need.
 */
package android.base.fragment;

import android.base.http.WebHandler;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * {@link Fragment} base class has all common method
 */

public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        WebHandler.OnWebCallback {

    protected View mView;

    private int requestCode;

    /**
     * Lets a host be told which fragment is currently selected.
     */
    public interface BackHandlerInterface {
        public void setSelectedFragment(Fragment backHandledFragment);
    }

    /**
     * Returns true by default; subclasses override it to change how a back press is handled.
     */
    public boolean onBackPressed() {
        return true;
    }

    protected abstract View initUI(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every subclass supplies its view through initUI; savedInstanceState is not passed on.
        return initUI(inflater, container);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public <T> void onSuccess(@Nullable T dataModel, String response, int id, int statusCode) {

    }

    @Override
    public <T> void onError(@Nullable T dataModel, String errorMessage, int id, int statusCode) {

    }
}
