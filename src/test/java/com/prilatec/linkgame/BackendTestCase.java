package com.prilatec.linkgame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prilatec.host.BackendStandIn;
import com.prilatec.libs.utils.App;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh backend stand-in, with the app pointed at it and signed out.
 */
public abstract class BackendTestCase {
    protected BackendStandIn server;

    @Before
    public void startBackend() throws Exception {
        // A fresh server per test, so users, cards and requests never carry over.
        server = new BackendStandIn();
        App.setHost(server.url());
        // App keeps the session in static fields that can outlive a test, so they are cleared to
        // start signed out.
        ReflectionHelpers.setStaticField(App.class, "openid", "");
        ReflectionHelpers.setStaticField(App.class, "user_id", "");
        ReflectionHelpers.setStaticField(App.class, "user", new App.JsonValue(""));
    }

    @After
    public void stopBackend() {
        App.checkUserTimerLoopClean();
        server.stop();
    }

    /** Runs the main looper (where answers arrive) until done holds, for at most 5 s. */
    public static void waitFor(BooleanSupplier done) {
        // The looper is run before the first check, so a condition already met returns at once.
        // The 10 ms sleep gives the server's threads time to answer.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
