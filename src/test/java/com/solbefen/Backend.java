package com.solbefen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendStub;

/** The backend stand-in for tests: one server per run, a data folder that each test fills. */
public final class Backend {
    private static BackendStub stub;
    private static File data;

    private Backend() {
    }

    /**
     * Starts the stand-in once, points the app's hosts at it, forgets earlier requests and gives
     * the test a fresh EventBus.
     */
    public static BackendStub start() {
        server();
        freshEventBus();
        return stub;
    }

    private static void server() {
        try {
            if (stub == null) {
                data = Files.createTempDirectory("backend").toFile();
                stub = BackendStub.start(data);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("solbefen.backend", stub.url());
        stub.clearRequests();
        enableClicks();
    }

    /**
     * ButterKnife ignores clicks until a main-looper post enables them again; Robolectric drops
     * that post when a test ends, so each test starts with clicks enabled.
     */
    private static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Screens of earlier tests are never destroyed and stay subscribed to the default EventBus;
     * each test starts with a bus of its own.
     */
    private static void freshEventBus() {
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves json at path (as the app requests it, without the host). */
    public static void json(String path, String json) {
        server();
        File f = new File(data, path.startsWith("/") ? path.substring(1) : path);
        f.getParentFile().mkdirs();
        try {
            Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, 20 ms of its clock at a time, until cond holds (HTTP answers arrive on
     * other threads), at most 10 s.
     */
    public static boolean idleUntil(BooleanSupplier cond) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The requests whose path starts with prefix (a leading "/" is added). */
    public static List<BackendStub.Request> requests(String prefix) {
        return stub.requests(prefix.startsWith("/") ? prefix : "/" + prefix);
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
