package com.example.vivodemo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.lanvadex.means.OutilString;
import com.lanvadex.means.OutilTool;
import com.lanvadex.means.permissions.TGPermissionActivity;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * The start: the host's part, under Robolectric. It starts the SDK server at the address the
 * app's settings name, starts MainActivity as Android would, grants what the SDK's permission
 * screen asks, then presses the named buttons in order ("back" for the back key), letting the main
 * looper run after each. What the app prints is the output.
 *
 *   mvn -q test -Dtest=AppLauncher -Dpress=loginBtn,payBtn
 *
 * Its name keeps it out of the default test run; the tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * Everything printed since the last launch. Static, so it lasts across tests in the same
     * process.
     */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    static {
        final PrintStream console = System.out;
        // Every byte still goes to the console as well as to the buffer. The stream flushes on
        // each println.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                printed.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                printed.write(b, off, len);
            }
        }, true));
    }

    @Test
    public void run() throws IOException {
        // true grants every permission, so the platform starts.
        MainActivity app = start(true).get();
        // With no press property the split gives one empty name, which is skipped.
        for (String name : System.getProperty("press", "").split(",")) {
            if (!name.trim().isEmpty()) {
                System.out.println("[press] " + name.trim());
                press(app, name.trim());
            }
        }
    }

    /** A fresh start of the app whose permission prompt is answered, then let run. */
    static ActivityController<MainActivity> start(boolean grant) throws IOException {
        ActivityController<MainActivity> main = launch();
        answerPermissions(grant);
        settle();
        return main;
    }

    /** A fresh start of the app (as a new process), with the SDK server up and the channel stand-in's defaults. */
    static ActivityController<MainActivity> launch() throws IOException {
        serverUp();
        VivoUnionSDK.reset();
        // Static login state would otherwise carry over from an earlier launch in the same
        // process.
        LoginInfomayi.zhognshangUid = "";
        LoginInfomayi.zhognshangToken = "";
        // From here on, printed() covers only this start.
        printed.reset();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void serverUp() throws IOException {
        // The server listens at the same sdk_url the app reads, from the same assets file.
        SdkServer.start(OutilTool.readPropertites(RuntimeEnvironment.getApplication(), OutilString.CONFIG_FILE).getProperty("sdk_url"));
    }

    /** Runs the permission screen SDK init started and answers the system prompt as a user would. */
    static ActivityController<TGPermissionActivity> answerPermissions(boolean grant) {
        // Robolectric records the permission screen init started but does not run it; it is built
        // here from that intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<TGPermissionActivity> screen = Robolectric.buildActivity(TGPermissionActivity.class, intent).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        // Null when the screen asked for nothing; the screen is then left as it is.
        if (asked != null) {
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) {
                // Granting in the application as well makes later permission checks see the grant;
                // the results array only informs the callback.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            }
            screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        }
        return screen;
    }

    static void press(MainActivity app, String name) {
        if ("back".equals(name)) {
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } else {
            // A name with no matching view prints a note and is skipped.
            View button = app.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
            if (button == null) {
                System.out.println("[press] no button " + name);
                return;
            }
            button.performClick();
        }
        // Lets the work the press queued on the main looper run.
        settle();
    }

    /** What the app printed since the last start. */
    static String printed() {
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Lets the main looper run until the app has printed the text (or 5 s passed quietly). */
    static boolean printedSoon(String text) {
        return until(() -> printed().contains(text), 5000);
    }

    /** Lets the main looper run until it has been quiet for half a second. */
    static void settle() {
        // The condition never holds, so this returns after 500 ms without main-looper work, or
        // after 15 s at most.
        until(() -> false, 500);
    }

    /** Lets the main looper run until the condition holds (or it has been quiet for quietMs); returns the condition. */
    static boolean until(BooleanSupplier condition, long quietMs) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long quietSince = System.currentTimeMillis();
        // A hard cap of 15 s, even when the looper never goes quiet.
        long end = quietSince + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() - quietSince < quietMs && System.currentTimeMillis() < end) {
            // Work on the looper restarts the quiet timer, so a reply posted by the request thread
            // within quietMs is still run.
            if (!main.isIdle()) {
                main.idle();
                quietSince = System.currentTimeMillis();
            }
            try {
                // The pause gives the request thread time to finish and post its result.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop then runs on until one of its limits.
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }
}
