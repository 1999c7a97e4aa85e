package com.bradalia.audarwatch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import server.ReplacementServer;

/**
 * Starts the server replacement once and points the app's base URLs at it (before the app's
 * classes read them), and waits for work that crosses threads.
 */
public final class TestSupport {

    /**
     * Stays 0 until the server is up, which makes startServer run only once per JVM.
     */
    private static int port;

    /** The server's firmware folder: a test writes KIND-VERSION.ext files here to offer them. */
    public static final File FIRMWARE_DIR = new File("target/firmware");

    public static synchronized int startServer() throws Exception {
        if (port == 0) {
            System.setProperty("audarwatch.firmware.dir", FIRMWARE_DIR.getPath());
            // start(0) returns the port actually in use, which the URLs below are built from.
            port = ReplacementServer.start(0);
            String host = "http://127.0.0.1:" + port + "/";
            // System properties must be set before any app class reads its base URL, or that class
            // keeps the default.
            System.setProperty("audarwatch.api.url", host + "app/");
            System.setProperty("audarwatch.headimg.url", host);
            System.setProperty("audarwatch.ota.url", host + "app/api/versionEMBI");
            System.setProperty("audarwatch.net.url", host + "app/");
            System.setProperty("audarwatch.update.url", host + "app/api/versionEMBI");
            System.setProperty("audarwatch.wxsport.url", "http://127.0.0.1:" + port);
        }
        return port;
    }

    /** Runs the main looper until the condition holds (at most ten seconds). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second limit, then the test fails with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Sleeps so other threads can progress, then runs whatever they posted to the main
            // looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
