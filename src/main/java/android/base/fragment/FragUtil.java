package android.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Fragment look-ups.
 */
public class FragUtil {

    /**
     * The fragment now shown in the container with the given id, or null.
     */
    public static Fragment getFragment(FragmentActivity activity, int containerId) {
        // By container id, the manager gives the fragment most recently added to that container.
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }
}
