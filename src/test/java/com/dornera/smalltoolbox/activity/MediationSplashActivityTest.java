/*
 * Tests the paths through the splash screen, using BackendCase. The paths are the first-launch
 * privacy dialog (agree and disagree), a member whose stored term is still valid, a member whose
 * stored term has passed and is checked again with the backend, and a non-member who is shown a
 * splash ad. newProcess resets AdSdkManager.initialized and the privacy dialog instance, so each
 * test starts like a fresh process. Each path that goes on ends with MainActivity started and the
 * splash finishing.
 */
package com.dornera.smalltoolbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornera.smalltoolbox.MainActivity;
import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.UserAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.auth.AdSdkManager;
import app.network.BackendCase;
import app.util2.PrivacyPolicyDialog;

public class MediationSplashActivityTest extends BackendCase {

    @Before
    public void newProcess() {
        AdSdkManager.initialized = false;
        PrivacyPolicyDialog.setInstance(null);
    }

    private static void assertStartedMain(MediationSplashActivity splash) {
        // Consumes the next started activity, so call it once, after the splash has moved on.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The stand-in's splash ad in the splash's container; tapping it closes the ad. */
    private static View splashAd(MediationSplashActivity splash) {
        ViewGroup container = splash.findViewById(R.id.fl_content);
        // Null until an ad view has been added to the container, which the tests wait or check
        // for.
        return container.getChildCount() == 1 ? container.getChildAt(0) : null;
    }

    @Test
    public void firstLaunchAgreeStartsTheSdksAndShowsTheAdBeforeMain() {
        MediationSplashActivity splash = Robolectric.setupActivity(MediationSplashActivity.class);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The agreement link starts UserAgreementActivity; it is built here from that intent so
        // its text can be checked.
        dialog.findViewById(R.id.tv_user_agreement).performClick();
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) agreement.findViewById(R.id.tv_policy_text)).getText().toString().startsWith("用户协议"));

        // Agreeing clears the first-install flag and starts the SDKs, but MainActivity waits until
        // the ad is closed.
        dialog.findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().isFirstInstall());
        assertTrue(AdSdkManager.initialized);
        // Nothing has started yet, because the ad is still on screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        splashAd(splash).performClick();
        assertStartedMain(splash);
    }

    @Test
    public void firstLaunchDisagreeLeavesWithoutStartingTheSdks() {
        MediationSplashActivity splash = Robolectric.setupActivity(MediationSplashActivity.class);
        // Disagreeing finishes the splash, keeps the first-install flag set, and leaves the SDKs
        // uninitialised.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(prefs().isFirstInstall());
        assertFalse(AdSdkManager.initialized);
    }

    @Test
    public void memberWithinHisTermGoesStraightToMain() {
        prefs().setFirstInstall(false);
        prefs().setMemberShip(true);
        // An expiry far in the future keeps the term valid, so no ad is added and MainActivity
        // starts at once.
        prefs().setExpireTime("2999-01-01 00:00:00");
        MediationSplashActivity splash = Robolectric.setupActivity(MediationSplashActivity.class);
        assertNull(splashAd(splash));
        assertStartedMain(splash);
    }

    @Test
    public void memberPastHisStoredTermIsAskedAgainAndStillSkipsTheAd() throws Exception {
        // Logs in first, so that a user id exists for setMember on the backend.
        oneKeyLogin("13800000041");
        backend.setMember(prefs().getUserId(), 1, "2999-12-31 23:59:59");
        prefs().setMemberShip(true);
        // The stored expiry has passed, so the splash asks the backend, which returns the later
        // expiry set above; the splash stores that value and goes on to MainActivity without an
        // ad.
        prefs().setExpireTime("2000-01-01 00:00:00");
        prefs().setFirstInstall(false);
        MediationSplashActivity splash = Robolectric.setupActivity(MediationSplashActivity.class);
        waitFor(splash::isFinishing);
        assertEquals("2999-12-31 23:59:59", prefs().getExpireTime());
        assertStartedMain(splash);
    }

    @Test
    public void nonMemberSeesTheSplashAdAndItsCloseOpensMain() throws Exception {
        prefs().setFirstInstall(false);
        app.onCreate(); // the next start: the Application starts the SDKs for a user who agreed before
        MediationSplashActivity splash = Robolectric.setupActivity(MediationSplashActivity.class);
        waitFor(() -> splashAd(splash) != null);
        // The loading view is hidden once the ad is in place.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.av_loading).getVisibility());
        assertFalse(prefs().isMember());
        // MainActivity does not start while the ad is showing; clicking the ad closes it and
        // starts MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        splashAd(splash).performClick();
        assertStartedMain(splash);
    }
}
