package sa.com.cyvonor.esales;

import android.base.location.GoogleApiLocationClient;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Inflates each of the app's layouts (the files under src/main/res/layout) in an AppCompat
 * activity under the app's theme, so every custom view, attribute and drawer fragment they name
 * must load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        // Every screen's activity registers with the location client on start; views without an
        // activity of their own (SejelOrdersView) take it from there.
        GoogleApiLocationClient.getInstance(activity);
        // The activity's own inflater, so <fragment> tags are created by its fragment manager.
        LayoutInflater inflater = activity.getLayoutInflater();

        // A relative path: the tests must run from the module directory. Otherwise list returns
        // null and the sort throws.
        String[] files = new File("src/main/res/layout").list();
        Arrays.sort(files);
        List<String> failures = new ArrayList<>();
        for (String file : files) {
            // Turns a file name into its R.layout field name, for example "delivery_view.xml" into
            // delivery_view.
            String name = file.replace(".xml", "");
            try {
                // Read by reflection, so a file with no generated id is reported as a failure
                // rather than skipped.
                int id = R.layout.class.getField(name).getInt(null);
                // The throwaway parent supplies layout parameters. Passing false keeps the view
                // out of any tree.
                inflater.inflate(id, new FrameLayout(activity), false);
            } catch (Throwable e) {
                // The deepest cause is reported as well, since inflation errors usually wrap the
                // real error.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                // Throwable catches errors such as NoClassDefFoundError too, so every layout is
                // tried before the test fails.
                failures.add(name + ": " + e + (cause != e ? " <- " + cause : ""));
            }
        }
        // closed, so that the drawer menus inflated here hear no broadcasts of later tests
        controller.pause().stop().destroy();
        assertTrue(files.length + " layouts, failed: " + failures, failures.isEmpty());
    }
}
