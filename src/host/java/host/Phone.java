package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import ValdaTor.FDxSDKPro.JSGFPLib;
import rx.plugins.RxJavaHooks;
import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.http.WebConstant;
import sa.com.cyvonor.esales.server.ESalesServer;

/**
 * The phone the app runs on here: Robolectric hosts the app, and this class does what the device
 * and its user do. It starts the manifest's launcher activity, follows the activities and services
 * the app starts, hands back their results, answers for the phone's other apps and devices, and
 * reads a person's commands on standard input, one a line (see README). After each command it lets
 * the app's work finish and prints the foreground screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    /**
     * Starts the phone; an optional "LAT,LONG" argument turns location on at that place.
     */
    public static void main(String[] args) {
        // JUnitCore builds Phone itself, so the location reaches run() through a system property,
        // not a parameter.
        System.setProperty("phone.location", args.length > 0 ? args[0] : "off");
        org.junit.runner.Result result = new JUnitCore().run(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status 0 only when the test run had no failures.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The time a person takes to look at the screen after each command, in milliseconds.
     */
    private static final long LOOK = 1000;

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * One display-sized frame, reused for every draw: 360dp x 640dp at xhdpi (2x) is 720 x 1280
     * pixels.
     */
    private final Bitmap mFrame = Bitmap.createBitmap(mApp.getResources().getDisplayMetrics().widthPixels,
            mApp.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
    /**
     * Bottom to top: the last screen is the one in front.
     */
    private final List<Screen> mStack = new ArrayList<>();
    private final Map<Class<?>, ServiceController<?>> mServices = new HashMap<>();
    private final AtomicInteger mRxRunning = new AtomicInteger();
    private ShadowActivity.IntentSenderRequest mLastIntentSender;
    /**
     * Another app's screen that the app opened for a result; pick, location or back answers it.
     */
    private Request mOtherApp;
    private UsbDevice mScanner;
    /**
     * Written on background threads, read on the main one.
     */
    private volatile Throwable mBackgroundCrash;
    private int mToastsSeen;
    private int mStartId;
    private ESalesServer mServer;

    /**
     * An activity on the back stack, with the activity that started it for a result.
     */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Activity requester;
        Intent request;
        /**
         * Tracks whether the screen has been stopped, so the lifecycle calls are never repeated.
         */
        boolean stopped;
    }

    /**
     * A result the app is waiting for from another app's screen.
     */
    private static class Request {
        Screen requester;
        Intent intent;
        int requestCode;
        boolean intentSender;
    }

    /**
     * Turns the phone on: grants the app's permissions, starts the back-end stand-in on the port
     * (0: any free one), sets the device location ("LAT,LONG" or "off") and launches the app.
     * Gives the first screen.
     */
    public String boot(String location, int port) throws Exception {
        // The log goes to a file under target, so that directory must exist.
        ShadowLog.stream = new PrintStream(new FileOutputStream("target/logcat.txt"), true);
        String[] permissions = mApp.getPackageManager().getPackageInfo(mApp.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Every permission the manifest asks for is granted up front.
        shadowOf(mApp).grantPermissions(permissions);
        for (String feature : new String[]{PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_LOCATION_GPS,
                PackageManager.FEATURE_USB_HOST}) {
            // The camera, GPS and USB host features are reported as present.
            shadowOf(mApp.getPackageManager()).setSystemFeature(feature, true);
        }
        // Crashes on background threads are only recorded here; settle reports them on the main
        // thread on its next round.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> mBackgroundCrash = e);
        // each boot has a new data directory; FileProvider keeps the last one's roots in a static cache
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Counts each Rx action while it runs, so settle waits for it. Actions that are queued but
        // not yet running are not counted.
        RxJavaHooks.setOnScheduleAction(action -> () -> {
            mRxRunning.incrementAndGet();
            try {
                action.call();
            } finally {
                mRxRunning.decrementAndGet();
            }
        });
        mServer = ESalesServer.start(port);
        // the app's setting names this machine; the stand-in may have been given another port
        WebConstant.BASE_URL = WebConstant.BASE_URL.replace(":" + Uri.parse(WebConstant.BASE_URL).getPort() + "/",
                ":" + mServer.getPort() + "/");
        // Set before launch so the first screen already sees it; byPerson false because no
        // settings screen is waiting to be answered.
        location(location, false);

        Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        // An Application context can start an activity only with FLAG_ACTIVITY_NEW_TASK.
        mApp.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        pass(LOOK);
        return print();
    }

    @Test
    public void run() throws Exception {
        System.out.print(boot(System.getProperty("phone.location"),
                Uri.parse(mApp.getString(R.string.base_url)).getPort()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            System.out.print(step(line));
        }
        stop();
    }

    public ESalesServer server() {
        return mServer;
    }

    /**
     * Turns the phone off: the app's screens are closed (so they hear no later broadcasts of the
     * process) and the back-end stand-in stops.
     */
    public void stop() {
        // A screen already stopped is not stopped twice; every screen is destroyed.
        for (Screen screen : mStack) {
            if (!screen.stopped) {
                screen.controller.pause().stop();
            }
            screen.controller.destroy();
        }
        mStack.clear();
        mServer.stop();
    }

    /**
     * Does one command as a person would, gives the phone the time a person takes to look, and
     * gives the screen then shown.
     */
    public String step(String line) {
        String failed = "";
        try {
            command(line);
        } catch (Exception e) {
            // A failed command is reported, yet time still passes and the screen is still printed.
            failed = "! " + e + "\n";
        }
        pass(LOOK);
        return failed + print();
    }

    private void command(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        // While another app is in front, only commands that answer it or don't touch the app's
        // views are allowed.
        if (mOtherApp != null && words[0].matches("tap|type|draw|drawer")) {
            throw new IllegalStateException("another app is in front: answer it with pick or back");
        }
        switch (words[0]) {
            case "tap" -> tap(arg);
            case "type" -> type(arg);
            case "draw" -> draw(arg);
            case "back" -> back();
            case "drawer" -> ((DrawerLayout) findFirst(top().getWindow().getDecorView(), DrawerLayout.class))
                    .openDrawer(GravityCompat.START);
            case "screenshot" -> screenshot(new File(arg.isEmpty() ? "screen.png" : arg));
            // Seconds, fractions allowed: "wait 2.5" is 2500 ms.
            case "wait" -> pass((long) (Double.parseDouble(arg) * 1000));
            case "start" -> start(arg);
            case "pick" -> pick(arg);
            case "location" -> location(arg, true);
            case "finger" -> finger(arg);
            case "scan" -> scan(arg);
            default -> System.out.println("! commands: tap, type, draw, back, drawer, screenshot, wait, start, "
                    + "pick, location, finger, scan, quit");
        }
    }

    /**
     * Lets the given time pass on the phone's clock (timers, animations), following the app.
     */
    private void pass(long ms) {
        settle();
        // Time moves in 50 ms slices with the app settled and a frame drawn after each. For
        // example 120 ms is 50, 50, then 20.
        for (; ms > 0; ms -= 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 50)));
            settle();
            // No frame is drawn once the app is closed, since top() would throw.
            if (!mStack.isEmpty()) {
                draw(new Canvas(mFrame));
            }
        }
    }

    /**
     * Runs the main looper and waits for the app's background work (web calls, RxJava, AsyncTask)
     * until nothing is left to do, starting and finishing activities and services on the way.
     */
    private void settle() {
        long deadline = System.currentTimeMillis() + 60000;
        int quiet = 0;
        // Done after three quiet rounds in a row, or after 60 seconds of real time so a
        // never-ending task cannot hang the phone.
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            // Read before idle(), which empties the queue; afterwards the looper would always look
            // idle.
            boolean changed = !shadowOf(Looper.getMainLooper()).isIdle();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                // The single "|" is needed so both followActivities and followServices run every
                // round; with "||" the services would wait whenever an activity changed.
                changed |= followActivities() | followServices();
            } catch (Throwable e) {
                crashed(e);
            }
            if (mBackgroundCrash != null) {
                crashed(mBackgroundCrash);
                mBackgroundCrash = null;
            }
            // Any change or busy background thread starts the quiet count over.
            quiet = changed || backgroundBusy() ? 0 : quiet + 1;
            // The short real sleep gives background threads (web calls, Rx, AsyncTask) time to
            // finish and post their results back to the main looper.
            sleep(quiet == 0 ? 20 : 10);
        }
    }

    private boolean backgroundBusy() {
        if (mRxRunning.get() > 0) {
            return true;
        }
        // Active count and queue together: a task handed over but not yet started shows only in
        // the queue.
        ThreadPoolExecutor asyncTasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        if (asyncTasks.getActiveCount() > 0 || !asyncTasks.getQueue().isEmpty()) {
            return true;
        }
        // OkHttp names a dispatcher thread after the call's URL while it runs the call
        Thread[] threads = new Thread[Thread.activeCount() + 16];
        for (int i = Thread.enumerate(threads) - 1; i >= 0; i--) {
            if (threads[i].getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    private boolean followActivities() throws Exception {
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(mApp).getNextStartedActivity()) != null) {
            open(intent);
            changed = true;
        }
        for (Screen screen : new ArrayList<>(mStack)) {
            if (screen.controller.get().isFinishing()) {
                close(screen);
                changed = true;
            }
        }
        return changed;
    }

    private void open(Intent intent) throws Exception {
        Screen top = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
        Activity requester = top == null ? null : top.controller.get();
        int requestCode = -1;
        boolean intentSender = false;
        if (requester != null) {
            ShadowActivity shadow = shadowOf(requester);
            ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
            // The shadow keeps only the latest intent-sender request, so a request counts as new
            // only when it is not the same object as the last one handled.
            if (shadow.getLastIntentSenderRequest() != null && shadow.getLastIntentSenderRequest() != mLastIntentSender) {
                mLastIntentSender = shadow.getLastIntentSenderRequest();
                requestCode = mLastIntentSender.requestCode;
                intentSender = true;
            } else if (forResult != null && forResult.intent == intent) {
                requestCode = shadow.getNextStartedActivityForResult().requestCode;
            }
        }
        // Permissions were all granted at boot, so checkSelfPermission gives the grant results and
        // the requester gets them at once.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            // the permissions were given at install: the system answers at once
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] results = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                results[i] = mApp.checkSelfPermission(names[i]);
            }
            shadowOf(requester).receiveResult(intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            return;
        }
        ResolveInfo info = mApp.getPackageManager().resolveActivity(intent, 0);
        // An intent this app cannot handle itself stands for another app. Without a request code
        // nothing comes back, so it is only reported.
        if (info == null || !info.activityInfo.packageName.equals(mApp.getPackageName())) {
            if (requestCode < 0) {
                System.out.println("[opened in another app: " + describe(intent) + "]");
                return;
            }
            mOtherApp = new Request();
            mOtherApp.requester = top;
            mOtherApp.intent = intent;
            mOtherApp.requestCode = requestCode;
            mOtherApp.intentSender = intentSender;
            // The requester stays stopped until pick, location or back answers it.
            top.controller.pause().stop();
            top.stopped = true;
            return;
        }
        // Finished screens are only marked here; the next followActivities pass finds them
        // finishing and closes them.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen screen : mStack) {
                screen.controller.get().finish();
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // found stays true once set, so the matching screen and every screen above it finish.
            boolean found = false;
            for (Screen screen : mStack) {
                found |= screen.controller.get().getClass().getName().equals(info.activityInfo.name);
                if (found) {
                    screen.controller.get().finish();
                }
            }
        }
        Screen screen = new Screen();
        // Only a screen started for a result keeps its requester, so only that one hands a result
        // back on close.
        screen.requester = requestCode >= 0 ? requester : null;
        screen.request = intent;
        // Same order as Android: pause the old top, create and resume the new one, then stop the
        // old one.
        if (top != null && !top.stopped) {
            top.controller.pause();
        }
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        screen.controller = Robolectric.buildActivity(type, intent);
        mStack.add(screen);
        screen.controller.setup();
        if (top != null && !top.stopped) {
            top.controller.stop();
            top.stopped = true;
        }
    }

    /**
     * Destroys a finished activity; its result goes to the activity that started it for one, and
     * the activity under it comes back.
     */
    private void close(Screen screen) {
        // Worked out before the removal, when the closing screen can still be at the last index.
        boolean wasTop = mStack.indexOf(screen) == mStack.size() - 1;
        mStack.remove(screen);
        Activity activity = screen.controller.get();
        if (!screen.stopped) {
            screen.controller.pause();
        }
        Screen below = wasTop && !mStack.isEmpty() ? mStack.get(mStack.size() - 1) : null;
        // A screen under it that is itself finishing (for example during CLEAR_TASK) is not
        // brought back.
        boolean comesBack = below != null && below.stopped && !below.controller.get().isFinishing();
        if (comesBack) {
            // Restart before the result and resume after it, as Android calls onActivityResult
            // between onStart and onResume.
            below.controller.restart();
        }
        if (screen.requester != null && !screen.requester.isFinishing()) {
            shadowOf(screen.requester).receiveResult(screen.request, shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
        }
        if (comesBack) {
            below.controller.resume();
            below.stopped = false;
        }
        // The finished screen stops and is destroyed only after the one under it has resumed, as
        // on a device.
        if (!screen.stopped) {
            screen.controller.stop();
        }
        screen.controller.destroy();
    }

    private boolean followServices() {
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(mApp).getNextStartedService()) != null) {
            Class<?> type = ReflectionHelpers.loadClass(mApp.getClassLoader(), intent.getComponent().getClassName());
            ServiceController<?> service = mServices.get(type);
            if (service == null) {
                // One instance per service class: it is created on the first start only. Later
                // starts go to the same instance.
                service = Robolectric.buildService(type.asSubclass(Service.class), intent).create();
                mServices.put(type, service);
            }
            // Start ids rise across all services, starting at 1.
            service.withIntent(intent).startCommand(0, ++mStartId);
            changed = true;
        }
        while ((intent = shadowOf(mApp).getNextStoppedService()) != null) {
            ServiceController<?> service = mServices.remove(
                    ReflectionHelpers.loadClass(mApp.getClassLoader(), intent.getComponent().getClassName()));
            if (service != null) {
                service.destroy();
                changed = true;
            }
        }
        for (Map.Entry<Class<?>, ServiceController<?>> entry : new ArrayList<>(mServices.entrySet())) {
            // A service that called stopSelf is destroyed and forgotten, so the next start creates
            // it again.
            if (shadowOf(entry.getValue().get()).isStoppedBySelf()) {
                mServices.remove(entry.getKey()).destroy();
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Tells that the app failed, with the app's own lines of the trace (all of it goes to the log).
     */
    private void crashed(Throwable e) {
        System.out.println("[the app stopped: " + e + "]");
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            if (cause != e) {
                System.out.println("  caused by " + cause);
            }
            for (StackTraceElement frame : cause.getStackTrace()) {
                if (frame.getClassName().matches("(sa\\.com|com\\.cyvonor|android\\.base)\\..*")) {
                    System.out.println("    at " + frame);
                }
            }
        }
        e.printStackTrace();
    }

    public Activity top() {
        if (mStack.isEmpty()) {
            throw new IllegalStateException("the app is closed");
        }
        return mStack.get(mStack.size() - 1).controller.get();
    }

    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            // Unwraps theme wrappers down to the Activity, so a dialog is matched to its screen.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // a dialog goes with the screen that showed it, and shows while that screen is on top
            if (dialog.isShowing() && (!(owner instanceof Activity) || owner == top())) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /**
     * The window a touch reaches: an open pop-up menu, else the topmost dialog, else the activity's.
     */
    private View window() {
        List<Dialog> dialogs = dialogs();
        // A pop-up menu comes first, then the last dialog shown, then the activity.
        return popup() != null ? popup().getContentView().getRootView() : dialogs.isEmpty() ? top().getWindow().getDecorView()
                : dialogs.get(dialogs.size() - 1).getWindow().getDecorView();
    }

    /**
     * The pop-up window (such as a toolbar's overflow menu) open over the screen, or null.
     */
    private PopupWindow popup() {
        PopupWindow popup = shadowOf(mApp).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /**
     * The view on screen with the id of that name, or else the one that shows that text.
     */
    private View find(String key) {
        View view = lookUp(key);
        if (view != null) {
            // as a person scrolls to what they touch, and a field scrolls into view when focused
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        return view;
    }

    private View lookUp(String key) {
        View root = window();
        String[] nameAndIndex = key.split(":");
        // "name:N" picks the Nth match, counted from 1. With no suffix, or a suffix that is not
        // all digits, it is 1.
        int index = nameAndIndex.length > 1 && nameAndIndex[1].matches("\\d+") ? Integer.parseInt(nameAndIndex[1]) : 1;
        // The app's own ids first, then the platform's (the buttons of an AlertDialog, say).
        for (String pack : new String[]{mApp.getPackageName(), "android"}) {
            int id = mApp.getResources().getIdentifier(nameAndIndex[0], "id", pack);
            int seen = 0;
            for (View view : shown(root)) {
                // getIdentifier gives 0 for an unknown name, and then nothing matches by id.
                if (id != 0 && view.getId() == id && ++seen == index) {
                    return view;
                }
            }
        }
        // the text as shown (and printed) first, then the same text in any case
        for (boolean exact : new boolean[]{true, false}) {
            for (View view : shown(root)) {
                // An empty field is matched by its hint, as that is what it shows.
                CharSequence text = view instanceof EditText && ((EditText) view).getText().length() == 0
                        ? ((EditText) view).getHint() : view instanceof TextView ? shownText((TextView) view) : null;
                // Exact text wins over a case-blind match anywhere on screen; a content
                // description must match exactly.
                if (text != null && (exact ? key.equals(text.toString().trim()) : key.equalsIgnoreCase(text.toString().trim()))
                        || key.equals(String.valueOf(view.getContentDescription()))) {
                    return view;
                }
            }
        }
        return null;
    }

    private static String shownText(TextView text) {
        // Matches and prints the text after its transformation (password dots, all caps), as it
        // appears on screen.
        return new StringBuilder(text.getTransformationMethod() == null ? text.getText()
                : text.getTransformationMethod().getTransformation(text.getText(), text)).toString();
    }

    /**
     * The views a person sees, in drawing order: shown, with a size, outside closed drawers.
     */
    private List<View> shown(View view) {
        List<View> views = new ArrayList<>();
        // A hidden or zero-size view and everything inside it is left out.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return views;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // an open drawer covers the screen; a closed one is off it
            boolean drawerOpen = group instanceof DrawerLayout && ((DrawerLayout) group).isDrawerOpen(GravityCompat.START);
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // In a DrawerLayout the drawer children have a gravity and the content has none.
                // An open drawer shows only drawers; a closed one shows only the content.
                boolean drawer = group instanceof DrawerLayout && ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != 0;
                if (!(group instanceof DrawerLayout) || drawer == drawerOpen) {
                    views.addAll(shown(child));
                }
            }
        }
        return views;
    }

    private View findFirst(View root, Class<?> type) {
        for (View view : shown(root)) {
            if (type.isInstance(view)) {
                return view;
            }
        }
        throw new IllegalArgumentException("no " + type.getSimpleName() + " on screen");
    }

    private void tap(String key) {
        View view = find(key);
        if (view == null) {
            pickListItem(key);
            return;
        }
        // Tapping a field only focuses it; type fills it in.
        if (view instanceof EditText) {
            view.requestFocus();
            return;
        }
        // Tapping a spinner only lists its items; naming an item next picks it through
        // pickListItem.
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < spinner.getCount(); i++) {
                items.append(i == 0 ? "" : " | ").append(itemText(spinner, i));
            }
            System.out.println("[list: " + items + "]");
            return;
        }
        // Walks up to the first clickable view or list row, as a touch on a row's text reaches the
        // row.
        for (View target = view; target != null; ) {
            ViewParent parent = target.getParent();
            if (target.isClickable()) {
                if (target.isEnabled()) {
                    target.performClick();
                } else {
                    System.out.println("[" + key + " is disabled]");
                }
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = parent instanceof View ? (View) parent : null;
        }
        if (view.isEnabled()) {
            view.performClick();
        } else {
            System.out.println("[" + key + " is disabled]");
        }
    }

    /**
     * Taps an item of a list that is not on screen: a spinner's (as a person does after opening
     * the spinner) or a list's rows further down (after scrolling to it).
     */
    private void pickListItem(String text) {
        for (View view : shown(window())) {
            if (view instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view;
                for (int i = 0; i < list.getCount(); i++) {
                    if (text.equalsIgnoreCase(itemText(list, i))) {
                        // For a spinner, the selection is the whole pick; other lists also get the
                        // item click.
                        list.setSelection(i);
                        if (!(list instanceof Spinner)) {
                            // A row built fresh from the adapter, since the wanted row may not be
                            // on screen.
                            list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
                        }
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("nothing on screen is called " + text);
    }

    private String itemText(AdapterView<?> list, int position) {
        // Spinner items are read from the drop-down views, the ones a person sees in the open
        // list.
        View item = list instanceof Spinner ? ((Spinner) list).getAdapter().getDropDownView(position, null, list)
                : list.getAdapter().getView(position, null, list);
        for (String text : texts(item)) {
            if (!text.trim().isEmpty()) {
                return text.trim();
            }
        }
        return "";
    }

    /**
     * Types "FIELD TEXT" into the field with that id, or else the text into the focused field.
     */
    private void type(String arg) {
        String[] words = arg.split("\\s+", 2);
        View view = words.length > 1 ? find(words[0]) : null;
        // If the first word is an id name but that view is not on screen, this fails instead of
        // typing the whole line into the focused field.
        if (view == null && words.length > 1 && mApp.getResources().getIdentifier(words[0], "id", mApp.getPackageName()) != 0) {
            throw new IllegalArgumentException("no " + words[0] + " on screen");
        }
        // Example: "type hello world" with no view named "hello" types "hello world" into the
        // focused field.
        String text = view != null ? words[1] : arg;
        // The named view may wrap the field (an input layout), so its first field is used;
        // findFirst throws if it has none.
        View field = view != null ? findFirst(view, EditText.class) : window().findFocus();
        if (!(field instanceof EditText)) {
            List<View> fields = new ArrayList<>();
            for (View shown : shown(window())) {
                if (shown instanceof EditText) {
                    fields.add(shown);
                }
            }
            // With no focused field, the only field on screen is used; none, or more than one, is
            // an error.
            if (fields.size() != 1) {
                throw new IllegalStateException("tap a field first");
            }
            field = fields.get(0);
        }
        // The cursor goes to the end, as after typing.
        field.requestFocus();
        ((EditText) field).setText(text);
        ((EditText) field).setSelection(((EditText) field).getText().length());
    }

    /**
     * Draws a stroke with a finger on a view through the given points ("x,y" in the view's pixels,
     * or "x%,y%" of its size), a zigzag across it when none are given; one point is a touch there.
     * The touches go through the window, as a finger's do.
     */
    private void draw(String arg) {
        String[] words = arg.split("\\s+");
        View view = find(words[0]);
        int[] origin = new int[2];
        // Points are in the view's pixels; adding its window position lets the touches go in at
        // the root.
        view.getLocationInWindow(origin);
        List<float[]> points = new ArrayList<>();
        for (int i = 1; i < words.length; i++) {
            String[] xy = words[i].split(",");
            points.add(new float[]{coordinate(xy[0], view.getWidth()), coordinate(xy[1], view.getHeight())});
        }
        // Without points, nine points from 10% to 90% of the width, alternating between 30% and
        // 70% of the height.
        for (int i = 0; words.length == 1 && i <= 8; i++) {
            points.add(new float[]{view.getWidth() * (0.1f + 0.1f * i), view.getHeight() * (i % 2 == 0 ? 0.3f : 0.7f)});
        }
        // One point becomes DOWN then UP at the same place, which is a tap.
        if (points.size() == 1) {
            points.add(points.get(0));
        }
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.size(); i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.size() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share one down time and are 20 ms apart.
            MotionEvent event = MotionEvent.obtain(down, down + 20 * i, action,
                    origin[0] + points.get(i)[0], origin[1] + points.get(i)[1], 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static float coordinate(String value, int size) {
        // "50%" of a 400-pixel side is 200.
        return value.endsWith("%") ? size * Float.parseFloat(value.substring(0, value.length() - 1)) / 100
                : Float.parseFloat(value);
    }

    private void back() {
        List<Dialog> dialogs = dialogs();
        // Back goes to what is in front: another app, a pop-up, the last dialog, then the
        // activity.
        if (mOtherApp != null) {
            answer(Activity.RESULT_CANCELED, null);
        } else if (popup() != null) {
            popup().dismiss();
        } else if (!dialogs.isEmpty()) {
            dialogs.get(dialogs.size() - 1).onBackPressed();
        } else {
            top().onBackPressed();
        }
    }

    private void start(String name) throws Exception {
        for (ActivityInfo activity : mApp.getPackageManager().getPackageInfo(mApp.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            // A full class name or its simple name works; the first activity in the manifest that
            // matches is started.
            if (activity.name.equals(name) || activity.name.endsWith("." + name)) {
                mApp.startActivity(new Intent().setClassName(mApp, activity.name)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
        throw new IllegalArgumentException("no activity " + name + " in the manifest");
    }

    /**
     * Draws what the display shows: the activity's window, dimmed under each dialog's window.
     * Drawing also moves the views' scroll animations (drawers) on, as the display's frames do.
     */
    private void draw(Canvas canvas) {
        View decor = top().getWindow().getDecorView();
        decor.draw(canvas);
        for (Dialog dialog : dialogs()) {
            View window = dialog.getWindow().getDecorView();
            // Black at alpha 0x99 (153 of 255, about 60%) for each dialog, so stacked dialogs dim
            // more.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Dialog windows are drawn centred on the activity's window.
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
    }

    private void screenshot(File file) throws Exception {
        draw(new Canvas(mFrame));
        try (OutputStream out = new FileOutputStream(file)) {
            mFrame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screenshot: " + file.getAbsolutePath() + "]");
    }

    /**
     * Answers the other app's screen with a file: the camera's photo, the gallery's or the crop
     * screen's image; the location settings screen is answered by turning location on.
     */
    private void pick(String path) throws Exception {
        if (mOtherApp == null) {
            throw new IllegalStateException("no other app is waiting for an answer");
        }
        // An intent-sender request here is the location settings screen; pick answers it by
        // turning location on.
        if (mOtherApp.intentSender) {
            location("on", true);
            return;
        }
        File file = new File(path).getAbsoluteFile();
        // With EXTRA_OUTPUT (camera) the file is copied to the app's Uri and that Uri is returned;
        // otherwise the file's own Uri is returned.
        Uri output = mOtherApp.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = mApp.getContentResolver().openOutputStream(output)) {
                in.transferTo(out);
            }
            answer(Activity.RESULT_OK, new Intent().setData(output));
        } else {
            answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
    }

    /**
     * Closes the other app's screen: its result goes to the activity under it, which comes back.
     */
    private void answer(int resultCode, Intent data) {
        Screen screen = mOtherApp.requester;
        // The requester was stopped when the other app opened, so it restarts, gets the result,
        // then resumes.
        screen.controller.restart();
        if (mOtherApp.intentSender) {
            // An intent-sender result is matched by request code only; a normal result is matched
            // by the intent that asked for it.
            shadowOf(screen.controller.get()).callOnActivityResult(mOtherApp.requestCode, resultCode, data);
        } else {
            shadowOf(screen.controller.get()).receiveResult(mOtherApp.intent, resultCode, data);
        }
        mOtherApp = null;
        screen.controller.resume();
        screen.stopped = false;
    }

    /**
     * Turns the device location on at "LAT,LONG" (or "on" where it was), or "off", as a person
     * does in the location settings; with that screen open for the app, going back answers it.
     */
    private void location(String spec, boolean byPerson) {
        ShadowLocationManager manager = shadowOf((LocationManager) mApp.getSystemService(Application.LOCATION_SERVICE));
        // Anything but "off" turns location on; "on" with no comma keeps the last location.
        boolean on = !spec.equals("off");
        manager.setLocationEnabled(on);
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        if (spec.contains(",")) {
            String[] latLong = spec.split(",");
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(latLong[0].trim()));
            location.setLongitude(Double.parseDouble(latLong[1].trim()));
            // Accuracy of 5 metres and the current time, so the fix looks fresh and precise.
            location.setAccuracy(5);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            manager.simulateLocation(location);
        }
        if (byPerson && mOtherApp != null && mOtherApp.intentSender) {
            // The app sees the location change before the settings screen answers.
            settle();
            answer(on ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        }
    }

    /**
     * Puts a finger (the image in the file) on the USB fingerprint scanner, plugging the scanner
     * in with permission the first time; without a file the finger is lifted.
     */
    private void finger(String path) {
        if (path.isEmpty()) {
            System.clearProperty("fingerprint.scanner.image");
            return;
        }
        System.setProperty("fingerprint.scanner.image", new File(path).getAbsolutePath());
        // The device is built and announced only once; later fingers only change the image.
        if (mScanner == null) {
            mScanner = new UsbDevice.Builder("/dev/bus/usb/001/002", JSGFPLib.VENDOR_ID, 0x2201, 0, 0, 0,
                    "Fingerprint", "USB fingerprint scanner", "1.0", new UsbConfiguration[0], null,
                    false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                        @Override
                        public String getSerial(String packageName) {
                            return "H58190100001";
                        }
                    });
            // Added with permission granted, then announced as attached so the app's receivers see
            // it.
            shadowOf((UsbManager) mApp.getSystemService(Application.USB_SERVICE)).addOrUpdateUsbDevice(mScanner, true);
            mApp.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                    .putExtra(UsbManager.EXTRA_DEVICE, mScanner));
        }
    }

    /**
     * Shows the barcode to the scanner screen's camera: its decoder reports the text.
     */
    private void scan(String text) {
        DecoratedBarcodeView scanner = (DecoratedBarcodeView) findFirst(top().getWindow().getDecorView(),
                DecoratedBarcodeView.class);
        // The decoder's result handler is private; a message to it looks like a decode from the
        // camera.
        Handler decoded = ReflectionHelpers.getField(scanner.getBarcodeView(), "resultHandler");
        BarcodeResult result = new BarcodeResult(new Result(text, null, null, BarcodeFormat.CODE_128), null);
        Message.obtain(decoded, com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget();
    }

    private String print() {
        StringBuilder out = new StringBuilder();
        if (mOtherApp != null) {
            out.append("== another app: " + describe(mOtherApp.intent) + " (answer with pick FILE"
                    + (mOtherApp.intentSender ? ", location LAT,LONG" : "") + " or back)").append('\n');
        } else if (mStack.isEmpty()) {
            out.append("[the app is closed]").append('\n');
        } else {
            out.append("== " + top().getClass().getSimpleName()).append('\n');
            print(top().getWindow().getDecorView(), out);
            for (Dialog dialog : dialogs()) {
                out.append("== dialog").append('\n');
                print(dialog.getWindow().getDecorView(), out);
            }
            if (popup() != null) {
                out.append("== menu").append('\n');
                print(window(), out);
            }
        }
        List<Toast> toasts = shadowOf(mApp).getShownToasts();
        // Each toast is printed once: mToastsSeen is how many have already been printed.
        for (; mToastsSeen < toasts.size(); mToastsSeen++) {
            Toast toast = toasts.get(mToastsSeen);
            String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            // Toasts made with a custom view have no text of their own, so the view's texts are
            // printed.
            out.append("== toast: " + (text != null ? text : String.join(" ", texts(toast.getView())))).append('\n');
        }
        return out.append('\n').toString();
    }

    private void print(View root, StringBuilder out) {
        List<View> views = shown(root);
        for (View view : views) {
            String id = label(view, views);
            if (view instanceof Spinner) {
                out.append("  " + id + "(list) " + String.join(" ", texts(((Spinner) view).getSelectedView()))).append('\n');
            } else if (view instanceof TextView && !(view.getParent() instanceof Spinner)) {
                TextView text = (TextView) view;
                String shown = shownText(text);
                if (view instanceof EditText) {
                    // Fields are shown in brackets; an empty field also shows its hint in
                    // parentheses.
                    out.append("  " + id + "[" + shown + "]"
                            + (shown.isEmpty() && text.getHint() != null ? " (" + text.getHint() + ")" : "")).append('\n');
                } else if (!shown.trim().isEmpty()) {
                    String check = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "(x) " : "( ) ") : "";
                    out.append("  " + id + check + shown.trim().replace("\n", " / ")).append('\n');
                } else if (view.isClickable() && view.getContentDescription() != null) {
                    // an icon-only toolbar action goes by its title
                    out.append("  " + id + "(" + view.getContentDescription() + ")").append('\n');
                }
            } else if (view.hasOnClickListeners() && !id.isEmpty() && texts(view).isEmpty()) {
                out.append("  " + id + (view instanceof ImageView ? "(image)" : "(button)")).append('\n');
            } else if (view.isClickable() && id.isEmpty() && view.getContentDescription() != null) {
                out.append("  (" + view.getContentDescription() + ")").append('\n');
            } else if (!(view instanceof ViewGroup) && !id.isEmpty() && !view.getClass().getName().startsWith("android.")) {
                out.append("  " + id + "(" + view.getClass().getSimpleName() + ")").append('\n');
            }
        }
    }

    private static String describe(Intent intent) {
        return intent.getAction() + (intent.getDataString() != null ? " " + intent.getDataString() : "")
                + (intent.getType() != null ? " " + intent.getType() : "");
    }

    private List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root != null) {
            for (View view : allViews(root)) {
                if (view instanceof TextView) {
                    texts.add(((TextView) view).getText().toString());
                }
            }
        }
        return texts;
    }

    private List<View> allViews(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(allViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    /**
     * How a command names the view: "#id", or "#id:N" for the Nth view on screen with that id. A
     * field, or one of the app's own drawn views (a signature pad), is named by its own id or else
     * by the widget around it.
     */
    private String label(View view, List<View> shown) {
        boolean byAncestor = view instanceof EditText
                || !(view instanceof ViewGroup) && !view.getClass().getName().startsWith("android.");
        for (View named = view; byAncestor && named != null;
             named = named.getParent() instanceof View ? (View) named.getParent() : null) {
            // An enclosing view's id is used only when no other view on screen has that id.
            if (named.getId() > 0 && occurrences(named, shown)[1] == 1) {
                return "#" + idName(named.getId()) + " ";
            }
        }
        int index = occurrences(view, shown)[0];
        // The ":N" suffix appears only when an id repeats, as in "#amount:2".
        return view.getId() > 0 ? "#" + idName(view.getId()) + (index > 1 ? ":" + index : "") + " " : "";
    }

    /**
     * Which of the views on screen with the view's id it is, and how many there are.
     */
    private static int[] occurrences(View view, List<View> shown) {
        int[] result = new int[2];
        for (View other : shown) {
            if (other.getId() == view.getId()) {
                result[1]++;
                // result[0] is the 1-based place of this view among views with its id; it stays 0
                // if the view is not in the list.
                result[0] = other == view ? result[1] : result[0];
            }
        }
        return result;
    }

    private String idName(int id) {
        try {
            return mApp.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag for the caller.
            Thread.currentThread().interrupt();
        }
    }
}
