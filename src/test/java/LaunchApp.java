/*
 * Drives the app from its launcher activity through up to five screens under Robolectric, with a
 * local OperatorServer standing in for the backend. Each loop prints the visible texts of the
 * current screen, lets the main looper run ten simulated seconds, and then builds the activity
 * that screen started, if any. After the loop it lists every request the server recorded, so one
 * run shows both the screens and the traffic behind them.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briletia.singtel.activity.SplashScreen;

import java.time.Duration;

import operatorserver.OperatorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the launcher activity under Robolectric, as a phone's host would, and prints what each
 * screen shows while the app moves on by itself. Run: mvn -q test -Dtest=LaunchApp
 * (-Dsim=52501 is the operator's SIM, the default; -Dsim=50212 another operator's; -Dsim= none).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() {
        // The server starts before any activity, so requests made during setup are recorded too.
        OperatorServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // These permissions are granted up front, so the flow is not held at a runtime permission
        // check.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.GET_ACCOUNTS);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimOperator(System.getProperty("sim", "52501"));

        Activity screen = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().visible().get();
        // The walk stops after five screens or when a screen starts nothing. It also stops at an
        // intent with no component, such as an implicit settings intent, because there is no class
        // to build.
        for (int shown = 0; screen != null && shown < 5; shown++) {
            print(screen);
            // Ten simulated seconds let delayed posts on the main thread, such as a splash timer,
            // run before the next intent is read.
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
            // Each call takes the next started intent off the queue, so only the first intent a
            // screen started is followed.
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null || next.getComponent() == null ? null
                    : Robolectric.buildActivity(activityClass(next), next).setup().visible().get();
        }
        for (OperatorServer.Request request : OperatorServer.requests()) {
            System.out.println("server got: " + request.method + " " + request.path);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    /**
     * An invisible view is skipped with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty TextViews, which include buttons, print a line, prefixed with their id
        // name when they have one.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            System.out.println(indent + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The indent is passed through unchanged, so the output is flat rather than
                // nested.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
