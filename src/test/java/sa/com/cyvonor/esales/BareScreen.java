package sa.com.cyvonor.esales;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * The rule tests' start, without the phone host: a plain screen under the app's theme for the
 * app's code to show its messages on.
 */
public final class BareScreen {

    private BareScreen() {
    }

    public static Activity open() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the window. AppCompat views such as the snack bar
        // need an AppCompat theme.
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    /**
     * The text of the snack bar the screen shows, or null.
     */
    public static String snackbar(Activity activity) {
        // Runs any posted work first, so a snack bar shown from a callback is already in the view
        // tree.
        ShadowLooper.idleMainLooper();
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Runs the main thread until the work done in the background has come back, for at most
     * twenty seconds (a name lookup without a network may take long to fail).
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 2000 rounds of 10 ms give the twenty seconds. Each round runs the main looper, so
        // results posted back are delivered.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Checks once more, so a result that arrives in the last round still passes.
        assertTrue("no answer", done.getAsBoolean());
    }
}
