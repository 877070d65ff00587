package com.quadaro.dslreffect;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import server.ContentServer;

/** What the tests share: the content server, waiting for results on the main thread, photos. */
public final class TestSupport {

    private static final File CONTENT = new File("stubs/content");

    /**
     * Where the cleartext server is kept. Each Robolectric sandbox loads this class anew, so it lives in
     * the system properties, which all of them share.
     */
    private static final Map<Object, Object> SHARED = System.getProperties();
    private static final String SERVER = "content.server";

    private TestSupport() {
    }

    /**
     * Starts the content server (stubs/content on 127.0.0.1:80, and over TLS on 443 with the keystore that
     * surefire's argLine makes the JVM trust) once for the whole test run.
     */
    public static void startServer() throws Exception {
        synchronized (SHARED) {
            if (!SHARED.containsKey(SERVER)) {
                try {
                    SHARED.put(SERVER, ContentServer.start(CONTENT, 80));
                    ContentServer.startTls(CONTENT, 443, new File("src/test/resources/content-server.p12"),
                            "changeit".toCharArray());
                } catch (BindException e) {
                    // Another test run's server already serves the same folder there.
                }
            }
        }
    }

    /** Runs action with port 80 closed, so that only what goes over TLS gets through. */
    public static <T> T withoutCleartext(Callable<T> action) throws Exception {
        synchronized (SHARED) {
            ((HttpServer) SHARED.get(SERVER)).stop(0);
            try {
                return action.call();
            } finally {
                SHARED.put(SERVER, ContentServer.start(CONTENT, 80));
            }
        }
    }

    /** Runs the main looper until done holds, for at most 15 s; returns whether it held. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return true;
    }

    /** Writes a 160x120 JPEG of one colour under external storage and returns its path. */
    public static String writePhoto(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getAbsolutePath();
    }

    public static String writePhoto(String name) throws Exception {
        return writePhoto(name, Color.rgb(30, 120, 200));
    }
}
