package com.evdeza.singtelassist;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.google.protobuf.ByteString;
import com.google.protobuf.UnknownFieldSet;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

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

    /** Lets time pass on the main thread. */
    public static void idle(Duration time) {
        ShadowLooper.idleMainLooper(time.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Class names of the services started since last asked. */
    public static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        for (Intent service; (service = shadowOf(app()).getNextStartedService()) != null; ) {
            names.add(service.getComponent().getClassName());
        }
        return names;
    }

    /** The alarm set for the receiver, or null. */
    public static ScheduledAlarm alarm(Class<?> receiver) {
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    /** Waits until the AsyncTasks queued so far have run (they run one after another). */
    public static void finishAsyncTasks() {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            done.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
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
            String path = parent + message.getField(2).getLengthDelimitedList().get(0).toStringUtf8();
            UnknownFieldSet topApp = UnknownFieldSet.parseFrom(message.getField(3).getLengthDelimitedList().get(0));
            for (ByteString value : topApp.getField(1).getLengthDelimitedList()) {
                entries.put(path, value.toStringUtf8());
            }
            for (ByteString settings : topApp.getField(2).getLengthDelimitedList()) {
                for (ByteString child : UnknownFieldSet.parseFrom(settings).getField(1).getLengthDelimitedList()) {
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
