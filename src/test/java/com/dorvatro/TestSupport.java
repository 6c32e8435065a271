package com.dorvatro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.ReplacementServer;

/**
 * Test helpers: the replacement server behind the proxy setting, and waiting for replies that
 * arrive on other threads and are delivered through the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void useServer() {
        ReplacementServer.useAsProxy();
    }

    /**
     * Creates the service the way the system would for bindService, so that a later bind from the
     * app's code connects to it.
     */
    public static <T extends Service> T bindableService(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        T service = Robolectric.buildService(type).create().get();
        ComponentName name = new ComponentName(app, type);
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent().setComponent(name)));
        return service;
    }

    /** Runs the main looper until the condition holds; fails after twenty seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met within 20 s");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
