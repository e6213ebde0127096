/*
 * Static helpers that play the device and its user in Robolectric tests of the app. They set
 * shadow state for permissions, SIM, battery, Wi-Fi, connectivity and the telephony provider. They
 * start activities from the intents screens send, pump the main looper, and wait for or control
 * the app's background work. AsyncTask timing is controlled in two ways: holdTasks then runTasks
 * to choose when held work runs, or finishAsyncTasks to drain the serial executor. The service and
 * alarm helpers read Robolectric's queues while skipping the overlay service, and report and
 * awaitReport read what reached OperatorServer. Some state outlives a test, such as the held task
 * queue, app singletons and the saved proxy selector. clearStatic, resetSingletons and
 * network(true) undo it.
 */
package com.evdeza.singtelassist;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import com.google.protobuf.ByteString;
import com.google.protobuf.UnknownFieldSet;

import operatorserver.OperatorServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** The host's part in tests: permissions a user accepts, the SIM, starting screens as the system does. */
public final class TestHost {
    private TestHost() {
    }

    public static Application app() {
        // Robolectric creates a new Application for each test, so callers must not keep this
        // across tests.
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
        // "level" is the value of BatteryManager.EXTRA_LEVEL. As a sticky broadcast it is returned
        // to anyone who registers for ACTION_BATTERY_CHANGED, even after it was sent.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name a component. An implicit intent gives a null component here and
            // throws a NullPointerException.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, postCreate and resume. visible() attaches the window, so
            // views can be found and shown.
            return Robolectric.buildActivity(type, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(new Intent(app(), type));
    }

    /** The text a screen's TextView shows. */
    public static String text(Activity screen, int id) {
        // Throws a ClassCastException if the id is not a TextView, and a NullPointerException if
        // the screen has no such view.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Starts the screen the given one asked for last; null if it asked for none. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents without a component, such as implicit ones, are not started and give null, the
        // same as no intent.
        return intent == null || intent.getComponent() == null ? null : TestHost.<T>start(intent);
    }

    /** Waits (bounded) for the app's background work, letting the main thread run meanwhile. */
    public static void await(BooleanSupplier done) {
        // At most 600 rounds of 25 ms each, about 15 seconds of sleep plus the time spent idling.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // The looper is idled each round so results that background work posts to the main
            // thread run, and the condition can then turn true.
            ShadowLooper.idleMainLooper();
        }
        // The condition is checked once more after the loop, so work that finishes in the last
        // round still passes.
        if (!done.getAsBoolean()) {
            throw new AssertionError("background work did not finish");
        }
    }

    /** Lets time pass on the main thread. */
    public static void idle(Duration time) {
        ShadowLooper.idleMainLooper(time.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * The queue is static and shared by all tests; holdTasks empties it before use.
     */
    private static final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** Holds the app's AsyncTask work until runTasks(), so the test decides when it happens. */
    public static void holdTasks() {
        tasks.clear();
        // Paused AsyncTasks now hand their background work to this queue instead of running it,
        // until runTasks polls it.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    /** Runs the held AsyncTask work and what the main thread does after it, until none is left. */
    public static void runTasks() {
        // The loop repeats because a task, or what it posts to the main thread, can queue more
        // tasks. The first idle delivers pending execute calls. The second delivers the results of
        // the tasks just run.
        do {
            ShadowLooper.idleMainLooper();
            for (Runnable task; (task = tasks.poll()) != null;) {
                task.run();
            }
            ShadowLooper.idleMainLooper();
        } while (!tasks.isEmpty());
    }

    /** Joins the device to a Wi-Fi network: connection info, and Wi-Fi as the active, connected network. */
    public static void joinWifi(String ssid, String bssid, int rssi, int networkId) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is stored exactly as given, so callers add the quotes themselves if they want
        // the platform's quoted form.
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setNetworkId(networkId);
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is set both as the typed network and as the active one, so both kinds of lookup
        // see the same connected network.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
    }

    /** A network the Wi-Fi scan found. */
    public static ScanResult scanResult(String ssid, String bssid, int level, int frequency, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.level = level;
        result.frequency = frequency;
        result.capabilities = capabilities;
        return result;
    }

    /** Drops a singleton the app (or a library) keeps in a static field: those outlive a test's app and database. */
    public static void clearStatic(Class<?> type, String field) {
        try {
            // getDeclaredField finds only fields declared on the type itself, not inherited ones.
            // A missing field ends up as an IllegalStateException.
            java.lang.reflect.Field singleton = type.getDeclaredField(field);
            singleton.setAccessible(true);
            // The null receiver works because the field is static. The field's object becomes
            // unreachable through it, and the app builds it again on next use.
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last start of the named service (simple class name), or null. */
    public static Intent started(String service) {
        Intent last = null;
        for (Intent intent : shadowOf(app()).getAllStartedServices()) {
            // The whole list of starts is read without removing any, and the last match wins. The
            // leading dot makes "Service" fail to match a class such as x.FooService.
            last = intent.getComponent().getClassName().endsWith("." + service) ? intent : last;
        }
        return last;
    }

    /** Waits (bounded) for work the app hands to its own threads (java.util.Timer, AsyncTask). */
    public static <T> T await(Supplier<T> result, Duration bound) {
        long end = System.nanoTime() + bound.toNanos();
        T value;
        // Returns the first non-null value. When the bound runs out, it returns the last value
        // read, which is null.
        while ((value = result.get()) == null && System.nanoTime() < end) {
            // Parks for 50 ms. Unlike await(BooleanSupplier), this never idles the main looper, so
            // it suits work that completes off the main thread.
            LockSupport.parkNanos(50_000_000);
        }
        return value;
    }

    /** Waits (bounded) for a diagnosis report holding all the given texts to reach the server stand-in; null if none. */
    public static OperatorServer.Request awaitReport(String... texts) {
        // Scans every request the server holds each time and takes the first POST to
        // /handset/settings whose text contains all of the given texts. After 40 seconds it gives
        // up and returns null.
        return await(() -> OperatorServer.requests().stream().filter(r -> r.method.equals("POST") && r.path.equals("/handset/settings")
                && Arrays.stream(texts).allMatch(r.text()::contains)).findFirst().orElse(null), Duration.ofSeconds(40));
    }

    /** Clears the app's singletons that keep the first test's context (Robolectric keeps statics). */
    public static void resetSingletons() {
        // The field names must match the declared static fields, or clearStatic throws.
        clearStatic(com.briletia.singtel.async.ItemRegistry.class, "instance");
        clearStatic(com.briletia.it.mobidoc.util.ApnManager.class, "instance");
        clearStatic(com.briletia.singtel.utility.WifiHelper.class, "wifiManager");
    }

    /** The device state under which all six diagnose checks pass (the APN "e-ideas" preferred). */
    public static Carriers deviceAllGood() {
        Context app = app();
        Settings.System.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        // mobile_data is stored as the string "1", the same key that the wifihelper tests switch
        // between "1" and "0".
        Settings.Secure.putString(app.getContentResolver(), "mobile_data", "1");
        Settings.Secure.putInt(app.getContentResolver(), "data_roaming", 1);
        wifi(true, true);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2^50 bytes, which is 1,125,899,906,842,624, is reported as available memory, so any
        // free-memory check passes.
        memory.availMem = 1L << 50;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Carriers carriers = Robolectric.setupContentProvider(Carriers.class, "telephony");
        carriers.insert(Uri.parse("content://telephony/carriers"), apn("e-ideas"));
        // The first insert takes index 0, so setting preferred to 0 makes that row the answer to
        // preferapn queries.
        carriers.preferred = 0;
        return carriers;
    }

    public static void wifi(boolean on, boolean connected) {
        ((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(on);
        // Only the typed Wi-Fi entry is set here. Unlike joinWifi, the active network is left as
        // it was.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    public static ContentValues apn(String apn) {
        ContentValues values = new ContentValues();
        values.put("apn", apn);
        return values;
    }

    /** The phone's telephony provider: APN rows (carriers, carriers/current) and the preferred one. */
    public static class Carriers extends ContentProvider {
        /**
         * Rows are kept in insertion order, and a row's index serves as its id. A preferred value
         * of -1 matches no row, so preferapn queries return an empty cursor.
         */
        public final List<ContentValues> rows = new ArrayList<>();
        public int preferred = -1;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"apn"});
            for (int i = 0; i < rows.size(); i++) {
                // Projection, selection and sort order are ignored. A path ending in preferapn
                // returns only the row at the preferred index, and any other path returns every
                // row. For example, with rows [e-ideas] and preferred 0 both kinds of query return
                // e-ideas, and with preferred -1 only the plain query does.
                if (!uri.getPath().endsWith("preferapn") || i == preferred) {
                    cursor.addRow(new Object[] {rows.get(i).getAsString("apn")});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The returned id is the row's index, so the first insert gives .../carriers/0.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size() - 1));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // apn_id is read as a row index, matching the ids that insert returns. A missing
            // apn_id gives null, and unboxing that throws.
            preferred = values.getAsInteger("apn_id");
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * The next service started since last asked, past the guidance overlay (ServiceToast): its own
     * timer, begun by an earlier test, may start or stop it at any moment.
     */
    public static Intent nextStartedService() {
        Intent service;
        // The empty loop body removes overlay starts one after another. The result is the first
        // start that is not the overlay, or null when the queue is empty.
        while ((service = shadowOf(app()).getNextStartedService()) != null && isOverlay(service)) {
        }
        return service;
    }

    /** The next service stopped since last asked, past the guidance overlay (as nextStartedService). */
    public static Intent nextStoppedService() {
        Intent service;
        while ((service = shadowOf(app()).getNextStoppedService()) != null && isOverlay(service)) {
        }
        return service;
    }

    private static boolean isOverlay(Intent service) {
        // The overlay is matched by its class name, so no reference to its class is needed here.
        return service.getComponent().getClassName().equals("com.briletia.singtel.activity.ServiceToast");
    }

    /** Class names of the services started since last asked. */
    public static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        // This drains the queue, so a later nextStartedService call sees only starts made after
        // this one.
        for (Intent service; (service = nextStartedService()) != null; ) {
            names.add(service.getComponent().getClassName());
        }
        return names;
    }

    /** The alarm set for the receiver, or null. */
    public static ScheduledAlarm alarm(Class<?> receiver) {
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // The first alarm whose saved PendingIntent targets the receiver wins, so a second
            // alarm for the same receiver is never returned.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    /** Whether a cursor or other guarded resource opened in the named class is still open (or was dropped open). */
    public static boolean leftOpen(String className) {
        // Holds the lock of the shadow's static map of open guards while reading, so threads that
        // open or close resources cannot change it during the scan.
        synchronized (ReflectionHelpers.getStaticField(ShadowCloseGuard.class, "openCloseGuards")) {
            // The match is on a class name ending in "." plus the name, so frames of inner classes
            // such as Foo$1 do not count for Foo.
            return ShadowCloseGuard.getErrors().stream().anyMatch(opened -> Arrays.stream(opened.getStackTrace())
                    .anyMatch(frame -> frame.getClassName().endsWith("." + className)));
        }
    }

    /** Waits until the AsyncTasks queued so far have run (they run one after another). */
    public static void finishAsyncTasks() {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countdown runs only after
        // every task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            // The result of await is not checked. After 60 seconds the method goes on even if the
            // countdown never ran.
            done.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Delivers onPostExecute and any other results the finished tasks posted to the main
        // thread.
        ShadowLooper.idleMainLooper();
    }

    /** A report as it reached the server: each string entry's value by its path of names ("NoName/Event2/Imei"). */
    public static Map<String, String> report(byte[] body) {
        Map<String, String> entries = new LinkedHashMap<>();
        decode(ByteString.copyFrom(body), "", entries);
        return entries;
    }

    private static void decode(ByteString bytes, String parent, Map<String, String> entries) {
        try {
            UnknownFieldSet message = UnknownFieldSet.parseFrom(bytes);
            // Each message is read by field number only. Field 2 holds the entry's name, added to
            // the parent path. Field 3 holds a nested message whose field 1 has the string values
            // and whose field 2 has groups of child messages. A message without field 2 or 3
            // throws an IndexOutOfBoundsException here, which is not caught.
            String path = parent + message.getField(2).getLengthDelimitedList().get(0).toStringUtf8();
            UnknownFieldSet topApp = UnknownFieldSet.parseFrom(message.getField(3).getLengthDelimitedList().get(0));
            for (ByteString value : topApp.getField(1).getLengthDelimitedList()) {
                // Every value is put under the same path, so for a repeated value only the last
                // one is kept.
                entries.put(path, value.toStringUtf8());
            }
            for (ByteString settings : topApp.getField(2).getLengthDelimitedList()) {
                for (ByteString child : UnknownFieldSet.parseFrom(settings).getField(1).getLengthDelimitedList()) {
                    // Children get the parent path plus "/", which builds keys such as
                    // NoName/Event1/reason.
                    decode(child, path + "/", entries);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes the network away from the app (every connection it opens fails) or gives it back. */
    public static void network(boolean up) {
        Properties shared = System.getProperties();
        // System properties are shared by the whole JVM, so the first default selector is kept
        // once and not replaced by a later call made while the network is down.
        shared.putIfAbsent("testhost.proxySelector", ProxySelector.getDefault());
        ProxySelector.setDefault(up ? (ProxySelector) shared.get("testhost.proxySelector") : new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }
}
