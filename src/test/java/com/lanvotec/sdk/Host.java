/*
 * Gives the tests a running SDK server, a launched example game, and helpers to read what reached
 * the server. startServer is synchronized and starts the process once per JVM. launch calls it
 * before building MainActivity. waitFor drives the main looper so that callbacks the SDK posts can
 * run while a test polls. The server writes its records as JSON lines to RECORDS, and records and
 * event read them back.
 */
package com.lanvotec.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvotec.example.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the example game under Robolectric against the SDK server replacement, which it starts in
 * its own process once per JVM, on the port the example manifest names.
 */
public final class Host {
    /**
     * A fixed port; listening() probes it to tell when the server is up.
     */
    static final int PORT = 47443;
    static final Path RECORDS = Paths.get("target/sdk-server/records.jsonl");
    private static Process server;

    public static synchronized void startServer() throws Exception {
        // Later calls in the same JVM reuse the process already running.
        if (server != null) {
            return;
        }
        // First waits up to 15 s for the port to be free, so a server left from an earlier run
        // cannot answer in place of the new one; idle is false because no looper work is wanted
        // here.
        waitFor(() -> !listening(), 15000, false);
        File log = new File("target/sdk-server/server.log");
        log.getParentFile().mkdirs();
        // Runs the server source file on this same JVM, passing the port, a keystore, its data
        // folder and the records path; all its output goes to server.log.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/SdkServer.java", String.valueOf(PORT),
                System.getProperty("sdk.server.keystore"), "changeit", "stubs/server/data", RECORDS.toString())
                .redirectErrorStream(true).redirectOutput(log).start();
        // A final copy for the shutdown hook, which stops the server and waits for it when the JVM
        // exits.
        Process started = server;
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            started.destroy();
            try {
                started.waitFor();
            } catch (InterruptedException ignored) {
            }
        }));
        // Allows up to 30 s for the process to be alive and accepting connections; if the process
        // dies, the wait times out instead of passing.
        waitFor(() -> started.isAlive() && listening(), 30000, false);
    }

    private static boolean listening() {
        // Any successful connect means something is listening; the socket is closed at once.
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts the server and the example game, and waits for the game's init result. */
    public static ActivityController<MainActivity> launch() throws Exception {
        startServer();
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        // setup runs create, start and resume, but initData arrives later, so the looper is driven
        // until it is set.
        waitFor(() -> game.get().initData != null);
        return game;
    }

    /** Runs the main looper's due tasks until the condition holds, for up to 20 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, 20000, true);
    }

    private static void waitFor(Callable<Boolean> condition, long millis, boolean idle) throws Exception {
        // The condition is checked before the deadline, so one that already holds returns at once;
        // on timeout an AssertionError fails the test, and an exception from the condition
        // propagates.
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            if (idle) {
                // Idling runs the main looper's due tasks, which delivers callbacks the SDK posted
                // from other threads.
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(20);
        }
    }

    /** The root view that a screen set as its content. */
    public static ViewGroup content(Activity activity) {
        // Child 0 of android.R.id.content is the view the activity passed to setContentView; the
        // tests pick its children by index.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A private static field of the SDK, made accessible. */
    public static Field sdkField(String name) throws Exception {
        Field field = LanvotecApplication.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** What the server replacement recorded, of one kind ("event" or "order"). */
    public static List<JSONObject> records(String kind) throws Exception {
        List<JSONObject> found = new ArrayList<JSONObject>();
        // Reads the whole file on each call, so records written since the last call are seen; a
        // missing file throws.
        for (String line : Files.readAllLines(RECORDS, StandardCharsets.UTF_8)) {
            JSONObject record = JSON.parseObject(line);
            if (kind.equals(record.getString("kind"))) {
                found.add(record);
            }
        }
        return found;
    }

    /** Waits for the event whose eventdata contains the text, and gives it. */
    public static JSONObject event(String text) throws Exception {
        JSONObject[] found = new JSONObject[1];
        waitFor(() -> {
            for (JSONObject record : records("event")) {
                // When several events match, the last one in the file is given, because the loop
                // keeps overwriting found.
                if (record.getString("eventdata").contains(text)) {
                    found[0] = record;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
