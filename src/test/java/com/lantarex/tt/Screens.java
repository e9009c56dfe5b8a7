package com.lantarex.tt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;
import backend.BackendServer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the app as Android would: starts each activity the app starts, and ends each one that
 * finishes, until the screen settles.
 */
public final class Screens {
    private Screens() {
    }

    /** Starts the activity the intent names, then follows the screens it opens. */
    public static Activity open(Intent intent) throws Exception {
        return settle(start(intent));
    }

    /** The launcher intent, resolved from the manifest. */
    public static Intent launcher() {
        Application app = ApplicationProvider.getApplicationContext();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Opens the requested screen over the current one, which pauses and stops under it, as its
     * flags ask: a new task closes every
     * open screen; "clear top" closes the screens above an open one of the same kind, which then
     * takes the intent itself when "single top" is set (paused for it, then resumed, as Android does).
     */
    private static Activity open(IntentForResult next, Activity current) throws Exception {
        Intent intent = next.intent;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Activity open : controllers.keySet()) {
                open.finish();
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            List<Activity> above = new ArrayList<>();
            for (Activity a = current; a != null; a = opener.get(a) == null ? null : (Activity) opener.get(a)[0]) {
                if (!a.isFinishing() && a.getComponentName().equals(intent.getComponent()) && controllers.containsKey(a)) {
                    for (Activity closed : above) {
                        closed.finish();
                    }
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        // as Android does: the screen pauses (restarts, when covered), takes the intent, and resumes
                        (covered.remove(a) ? controllers.get(a).restart() : controllers.get(a).pause()).newIntent(intent).resume();
                        return a;
                    }
                    a.finish();
                    break;
                }
                above.add(a);
            }
        }
        boolean cover = current != null && !current.isFinishing() && controllers.containsKey(current) && !covered.contains(current);
        if (cover) {
            controllers.get(current).pause();
        }
        Activity started = start(intent);
        if (cover) {
            controllers.get(current).stop();
            covered.add(current);
        }
        opener.put(started, new Object[] {current, next});
        return started;
    }

    /** The user leaves the app (home): the screen on top pauses and stops, as Android does. */
    static void leave(Activity top) {
        controllers.get(top).pause().stop();
        covered.add(top);
    }

    /** The device turns: Android ends the screen and makes it anew from its saved state; returns the new one. */
    public static Activity turn(Activity activity) throws Exception {
        ActivityController<? extends Activity> controller = controllers.remove(activity);
        controller.recreate();
        controllers.put(controller.get(), controller);
        if (opener.containsKey(activity)) {
            opener.put(controller.get(), opener.remove(activity));
        }
        return settle(controller.get());
    }

    /** Ends the screens of an app that has ended (a test is over), so none of them hears the next test's broadcasts. */
    static void forget() {
        for (Map.Entry<Activity, ActivityController<? extends Activity>> open : new ArrayList<>(controllers.entrySet())) {
            if (!open.getKey().isDestroyed()) {
                (covered.contains(open.getKey()) ? open.getValue() : open.getValue().pause().stop()).destroy();
            }
        }
        opener.clear();
        controllers.clear();
        covered.clear();
    }

    /** Ends, as Android does, every started screen that has finished. */
    private static void destroyFinished() {
        for (Activity activity : new ArrayList<>(controllers.keySet())) {
            if (activity.isFinishing() && !activity.isDestroyed()) {
                ActivityController<? extends Activity> controller = controllers.remove(activity);
                (covered.remove(activity) ? controller : controller.pause().stop()).destroy();
            }
        }
    }

    /** Each opened screen with the one it was opened over and the request that opened it. */
    private static final Map<Activity, Object[]> opener = new WeakHashMap<>();
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new WeakHashMap<>();
    /** The screens another one covers: paused and stopped, as Android does, until they show again. */
    private static final Set<Activity> covered = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Runs the main looper (and its clock) while background work answers, and opens every
     * activity started meanwhile, in the order started, over the screen it covers; a screen that
     * finishes hands its result to the screen it was started from (when started for one), which
     * shows again. Returns the screen on top once nothing happened for a while (and the backend answers
     * no request).
     */
    public static Activity settle(Activity current) throws Exception {
        Object started = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        long quietSince = System.currentTimeMillis(), end = quietSince + 20_000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Deque<IntentForResult> opened = new ArrayDeque<>();
            for (IntentForResult next; (next = ReflectionHelpers.callInstanceMethod(started, "getNextStartedActivityForResult")) != null; ) {
                ReflectionHelpers.callInstanceMethod(started, "getNextStartedActivity");
                opened.push(next);
            }
            for (IntentForResult next : opened) {
                if (next.intent.getComponent() != null) {
                    current = open(next, current);
                    quietSince = System.currentTimeMillis();
                }
            }
            while (current != null && current.isFinishing() && opener.get(current) != null && opener.get(current)[0] != null) {
                Object[] by = opener.get(current);
                IntentForResult request = (IntentForResult) by[1];
                Activity below = (Activity) by[0];
                // as Android does: the screen shown again restarts, takes its result, then resumes
                boolean shows = !below.isFinishing() && covered.remove(below);
                if (shows) {
                    controllers.get(below).restart();
                }
                if (request.requestCode >= 0) {
                    shadowOf(below).receiveResult(request.intent, shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
                }
                if (shows) {
                    controllers.get(below).resume();
                }
                current = below;
                quietSince = System.currentTimeMillis();
            }
            destroyFinished();
            if (!shadowOf(Looper.getMainLooper()).isIdle() || BackendServer.serving() > 0) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        return current;
    }

    /** The added fragment of the given type, at any depth of the screen's fragments, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) && f.isAdded() ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the screen at a point (pixels from its top left) as a finger would: the view laid out there takes the tap. */
    public static void tap(Activity activity, float x, float y) {
        touch(activity.getWindow().getDecorView(), x, y);
        ShadowLooper.idleMainLooper();
    }

    /** Touches the middle of the view where it is laid out in its window, as a finger would. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        ShadowLooper.idleMainLooper();
    }

    /** Runs frames, as a device would, about 40 of 16 ms, so the scrolls of the window's views (a pager's turn) end. */
    public static void frames(View inWindow) {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            computeScroll(inWindow.getRootView());
        }
    }

    private static void computeScroll(View view) {
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            computeScroll(((ViewGroup) view).getChildAt(i));
        }
    }

    /** A finger's down and up at a point of the window whose root view is given. */
    private static void touch(View window, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    /** The texts the screen shows, one per line. */
    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Taps the text shown under the root where it is laid out, as a finger would: scrolls it into
     * the window and touches its middle, so the view that holds it there takes the tap. Fails when
     * the text has no height or lies outside the window. Returns the text's view.
     */
    public static View tap(View root, String text) {
        View v = Rows.find(root, text, true);
        if (v == null) {
            throw new AssertionError("nothing shows \"" + text + "\" in:\n" + text(root));
        }
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = v.getRootView();
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        if (v.getHeight() <= 0 || y > window.getHeight()) {
            throw new AssertionError("\"" + text + "\" is not laid out in the window: " + v.getHeight() + " px at " + y);
        }
        touch(window, x, y);
        return v;
    }

    /** Draws the screen into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
