package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame;

import android.os.Looper;

import java.util.concurrent.Callable;

import gardenserver.ContentServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared test plumbing: one content server on loopback per test JVM, and waiting for async work. */
public final class TestSupport {

    private static ContentServer server;

    private TestSupport() {
    }

    /** Starts the content server once and points the app's base URL at it. */
    public static synchronized ContentServer server() throws Exception {
        if (server == null) {
            server = ContentServer.start(0, null);
        }
        System.setProperty("garden.base_url", server.baseUrl());
        return server;
    }

    /** Points the app at a port where nothing listens. */
    public static void noServer() {
        System.setProperty("garden.base_url", "http://127.0.0.1:9/");
    }

    /** Runs the main looper until the condition holds (background tasks post back to it), at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
