/*
 * Launches one activity in Robolectric and reports what it shows. main runs this class through
 * JUnitCore and exits with 0 or 1, printing any failure trace to stderr. run starts BackendServer,
 * rebinds the Retrofit client to the Application's OkHttp client, builds the chosen activity, and
 * follows up to five hand-offs where an activity finishes after starting another. It then prints
 * the visible texts of the window and of the dialogs still showing, and draws them into one PNG,
 * with each dialog centred over a dimmed window.
 */
package com.dornera.smalltoolbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.network.ApiClient;
import backend.BackendServer;
import com.dornera.smalltoolbox.base.Application;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone does, on Robolectric: the backend stand-in (stubs/backend) at the
 * api.baseUrl the pom sets, the manifest's launcher activity (or -Drunner.activity), the main
 * looper run, and each activity a finishing one starts followed. Prints the texts on screen and
 * writes a PNG of the window with its dialogs (default target/screenshots/&lt;Activity&gt;.png).
 * Not a test (Surefire's includes do not match the name); run it with
 *   mvn -B -o -q test-compile exec:exec@run-activity [-Dactivity=pkg.SomeActivity] [-Dpng=out.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityRunner {

    public static void main(String[] args) {
        // Running the class through JUnitCore gives run the Robolectric environment set up by the
        // runner annotation, which a plain main call would not have.
        Result r = new JUnitCore().run(ActivityRunner.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        BackendServer backend = BackendServer.start();
        // The same rebinding as in the backend tests, so the app's Retrofit calls go through the
        // Application's OkHttp client.
        ApiClient.retrofit = ApiClient.retrofit.newBuilder().client(Application.mOkHttpClient).build();
        System.out.println("backend stand-in at " + backend.baseUrl());
        // The activity is built with a null intent, so it starts without extras of its own.
        Activity a = Robolectric.buildActivity(activityClass(), null).setup().get();
        // At most five hand-offs, so a chain of activities that keep starting each other still
        // ends.
        for (int hop = 0; hop < 5; hop++) {
            runLooper();
            Intent next = shadowOf(a).getNextStartedActivity();
            // Stops when the activity stays open, starts nothing, or starts an intent without a
            // component, because only an explicit class name can be built here.
            if (!a.isFinishing() || next == null || next.getComponent() == null) break;
            System.out.println(a.getClass().getSimpleName() + " finished, starting " + next.getComponent().getClassName());
            // The next activity gets the intent that started it, so that activity receives its
            // extras.
            a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View root = a.getWindow().getDecorView();
        System.out.println("activity " + a.getClass().getName() + " on screen; window " + root.getWidth() + "x" + root.getHeight() + " px");
        List<View> windows = new ArrayList<>();
        windows.add(root);
        // Only dialogs still showing are printed and drawn; dismissed dialogs remain in the list
        // returned by getShownDialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) windows.add(d.getWindow().getDecorView());
        }
        for (View w : windows) {
            System.out.println(w == root ? "-- window texts:" : "-- dialog texts:");
            printTexts(w);
        }
        String png = System.getProperty("runner.png", "");
        // An empty runner.png property selects the default file, named after the class of the
        // final activity.
        if (png.isEmpty()) png = "target/screenshots/" + a.getClass().getSimpleName() + ".png";
        File out = new File(png).getAbsoluteFile();
        // Creates the output directory when it is missing.
        out.getParentFile().mkdirs();
        // The bitmap has the size of the main window, so dialogs are drawn inside that area.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        for (View dialog : windows.subList(1, windows.size())) {
            // Before each dialog is drawn, everything drawn so far is dimmed with half-transparent
            // black (alpha 128 of 255).
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            int save = canvas.save();
            // Centres the dialog: for example, on a 720x1280 window a 600x400 dialog is drawn at
            // (60, 440).
            canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            // Undoes the translation so that the next dialog is centred from the origin again.
            canvas.restoreToCount(save);
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot " + out + " (" + out.length() + " bytes)");
    }

    /** Runs the main looper until it has been quiet for half a second (replies come from io threads). */
    private static void runLooper() throws InterruptedException {
        // quietSince is reset whenever the looper has work. The loop therefore ends after 500 ms
        // with nothing queued, or after 10 s at most if work keeps arriving.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10000;
        while (System.currentTimeMillis() - quietSince < 500 && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) quietSince = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass() throws ClassNotFoundException {
        // The class name comes from runner.activity; when it is empty, the first launcher activity
        // of the app's own package is used.
        String name = System.getProperty("runner.activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            // found.get(0) throws if the package declares no launcher activity.
            name = found.get(0).activityInfo.name;
        }
        return (Class<? extends Activity>) Class.forName(name);
    }

    private static void printTexts(View v) {
        // isShown skips views hidden directly or through a parent.
        if (!v.isShown()) return;
        // The visible-rect check skips text laid out off screen, and newlines become spaces so
        // each text prints on one line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
