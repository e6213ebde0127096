package com.evdeza.singtelassist;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.time.Duration;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The host's part in tests: permissions a user accepts, the SIM, starting screens as the system does. */
public final class TestHost {
    private TestHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants the runtime permissions the app asks the user for. */
    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.GET_ACCOUNTS);
    }

    /** Puts a SIM of the given operator code in ("" for none). */
    public static void sim(String operator) {
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
    }

    /** The battery state the system keeps as a sticky broadcast. */
    public static void battery(int level) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(new Intent(app(), type));
    }

    /** Starts the screen the given one asked for last; null if it asked for none. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : TestHost.<T>start(intent);
    }

    /** Waits (bounded) for the app's background work, letting the main thread run meanwhile. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("background work did not finish");
        }
    }

    /** Lets time pass on the main thread. */
    public static void idle(Duration time) {
        ShadowLooper.idleMainLooper(time.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** Holds the app's AsyncTask work until runTasks(), so the test decides when it happens. */
    public static void holdTasks() {
        tasks.clear();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    /** Runs the held AsyncTask work and what the main thread does after it, until none is left. */
    public static void runTasks() {
        do {
            ShadowLooper.idleMainLooper();
            for (Runnable task; (task = tasks.poll()) != null;) {
                task.run();
            }
            ShadowLooper.idleMainLooper();
        } while (!tasks.isEmpty());
    }
}
