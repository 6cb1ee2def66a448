/*
 * Gives the backend tests a shared setup and helpers. Before each test it starts a fresh
 * BackendServer, resets the cached WallPaperPrefs, and rebuilds the app's Retrofit client on the
 * Application's OkHttp client. The helpers drive the app the way a user would: waitFor pumps the
 * main looper while replies arrive from other threads, oneKeyLogin fills the SIM number and
 * completes the login page, find walks a view tree, and host provides a bare activity.
 */
package app.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.dornera.smalltoolbox.activity.login.OneKeyLoginActivity;
import com.dornera.smalltoolbox.base.Application;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.common.WallPaperPrefs;
import backend.BackendServer;

/** Base of the tests that talk to the backend stand-in through the app's own client. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendCase {
    /**
     * Started anew for every test; subclasses use it to set server-side state, such as a user's
     * membership.
     */
    protected BackendServer backend;
    protected android.app.Application app;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        // What a new process starts with: preferences of this run and the client of this Application.
        WallPaperPrefs.instance = null;
        ApiClient.retrofit = ApiClient.retrofit.newBuilder().client(Application.mOkHttpClient).build();
    }

    protected WallPaperPrefs prefs() {
        return WallPaperPrefs.getInstance(app);
    }

    /** Runs the main looper until done (replies come from the io thread), failing after 10 s. */
    protected void waitFor(BooleanSupplier done) throws InterruptedException {
        // The 10 s deadline bounds the loop, and the final assert turns a timeout into a test
        // failure instead of a hang.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs what is queued on the main looper, and the short sleep gives other threads
            // time to post their replies before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** One-key login with this SIM number: accept the terms on the SDK's page and tap its login button. */
    protected ActivityController<OneKeyLoginActivity> oneKeyLogin(String phone) throws InterruptedException {
        // Granted first because reading the line number through TelephonyManager needs
        // READ_PHONE_STATE.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(phone);
        ActivityController<OneKeyLoginActivity> c = Robolectric.buildActivity(OneKeyLoginActivity.class).setup();
        // The login page is taken as the most recent dialog, so this must run right after setup,
        // before anything else opens a dialog.
        View page = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((CheckBox) find(page, CheckBox.class)).setChecked(true);
        find(page, Button.class).performClick();
        // Login is complete once the activity finishes; if it does not finish within 10 s, waitFor
        // fails the test.
        waitFor(() -> c.get().isFinishing());
        return c;
    }

    protected static View find(View v, Class<?> type) {
        // Depth-first search that returns the first match in child order. CheckBox is a subclass
        // of Button, so a search for Button skips check boxes to reach the real button.
        if (type.isInstance(v) && !(type == Button.class && v instanceof CheckBox)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        // Returns null when nothing in this subtree matches.
        return null;
    }

    protected Activity host() {
        // A plain Activity, taken through setup to the resumed state, for code that needs an
        // activity but not one of the app's screens.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
