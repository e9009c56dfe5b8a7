package com.lantarex.tt;

import backend.BackendServer;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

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
}
