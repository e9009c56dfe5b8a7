package com.lantarex.tt;

import android.Manifest;
import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import backend.BackendServer;
import com.lantarex.background.TaskExecuter;
import com.lantarex.events.EventBus;
import java.lang.reflect.Method;
import java.util.Map;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycle;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric with the backend stand-in: one server per test JVM, started before any app class
 * loads, and the app pointed at it through its one setting.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        if (System.getProperty("lantarex.baseUrl") == null) {
            try {
                System.setProperty("lantarex.baseUrl", BackendServer.start(0).baseUrl());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    /**
     * Each test runs a new Application in the same JVM. When a test ends, the old app's screens
     * end, its background work is let finish (up to 10 s), and its app-wide bus goes, so its
     * subscribers (screens, the chat token fetcher) never see the next test's events.
     */
    public static class Lifecycle extends DefaultTestLifecycle {
        /** The device has allowed location, so no screen stops to ask for it at a random moment. */
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            Shadows.shadowOf((Application) ApplicationProvider.getApplicationContext())
                    .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        @Override
        public void afterTest(Method method) {
            super.afterTest(method);
            Screens.forget();
            Map<?, ?> running = ReflectionHelpers.getField(TaskExecuter.getInstance(null), "running");
            for (int i = 0; i < 200 && !running.isEmpty(); i++) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    break;
                }
            }
            ReflectionHelpers.setStaticField(EventBus.class, "instance", null);
        }
    }
}
