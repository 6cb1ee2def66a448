/*
 * Covers the personal centre tab of MainActivity: the rating dialog, its survival across a
 * restart, and values shown on return from other screens. `openMine` is shared with other test
 * classes to reach the tab. RatingDialog keeps one static instance, which is reset before each
 * test together with the prefs singleton.
 */
package com.dornera.smalltoolbox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornera.smalltoolbox.BjszActivity;
import com.dornera.smalltoolbox.MainActivity;
import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.activity.common.MyFeedBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.common.RatingDialog;
import app.common.WallPaperPrefs;

@RunWith(RobolectricTestRunner.class)
public class MyCenterFragmentTest {

    @Before
    public void newProcess() {
        WallPaperPrefs.instance = null;
        RatingDialog.instance = null;
        // A style is stored before each start, so the first-start style dialog does not cover the
        // screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("ym", Context.MODE_PRIVATE).edit().putInt("ym", 1).commit();
    }

    /** Taps 我的 in the bottom navigation and lets the personal centre be laid out, as a user sees it. */
    public static MainActivity openMine(MainActivity main) {
        main.findViewById(R.id.nav_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fails early if the tab content is not visible, so later taps never hit hidden views.
        assertTrue(main.findViewById(R.id.ll_content).isShown());
        return main;
    }

    @Test
    public void ratingNeedsAStarFourStarsOpenTheStoreFewerOpenFeedback() {
        // Registers a store activity with a `market` `VIEW` filter, so the store intent resolves
        // and gets started.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Details");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, market);
        MainActivity main = openMine(Robolectric.setupActivity(MainActivity.class));

        main.findViewById(R.id.ll_rating).performClick();
        RatingDialog rating = RatingDialog.instance;
        assertTrue(rating.dialog.isShowing());
        assertEquals(View.VISIBLE, rating.negativeButton.getVisibility());
        assertEquals(View.VISIBLE, rating.dividerView.getVisibility());
        // The confirm button stays disabled until a star is tapped.
        assertFalse(rating.positiveButton.isEnabled());
        ((ViewGroup) rating.ratingStar).getChildAt(2).performClick();
        assertTrue(rating.positiveButton.isEnabled());
        rating.positiveButton.performClick();
        assertFalse(rating.dialog.isShowing());
        assertEquals(MyFeedBackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A second tap reuses the same static dialog instance, so `rating` still refers to it.
        main.findViewById(R.id.ll_rating).performClick();
        ((ViewGroup) rating.ratingStar).getChildAt(3).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.vending", opened.getPackage());
        assertEquals(main.getString(R.string.shareurl), opened.getDataString());
    }

    @Test
    public void ratingCancelledThenTheAppStartedAgainShowsTheDialogOnTheNewScreen() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        openMine(first.get()).findViewById(R.id.ll_rating).performClick();
        // Cancelling, going back and destroying the first screen leaves the static instance alive.
        RatingDialog.instance.negativeButton.performClick();
        first.get().onBackPressed();
        first.pause().stop().destroy();

        MainActivity again = openMine(Robolectric.setupActivity(MainActivity.class));
        again.findViewById(R.id.ll_rating).performClick();
        // On the next start the dialog must be bound to the new screen, not to the destroyed one.
        assertSame(again, RatingDialog.instance.activity);
        assertTrue(RatingDialog.instance.dialog.isShowing());
    }

    @Test
    public void pickedBackgroundAndSignedInNameShowOnReturn() {
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = openMine(c.get());
        assertEquals("未登陆", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        main.findViewById(R.id.ll_bg).performClick();
        BjszActivity bjsz = Robolectric.buildActivity(BjszActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((ViewGroup) bjsz.findViewById(R.id.bjsz_colors)).getChildAt(4).performClick();
        assertTrue(bjsz.isFinishing());

        WallPaperPrefs prefs = WallPaperPrefs.getInstance(main);
        prefs.setUserId("10001");
        prefs.setToken("token");
        prefs.setUserName("小明");
        // The pause and resume cycle makes the tab re-read the prefs, so the picked colour and the
        // signed-in name appear.
        c.pause().resume();
        assertEquals(Color.parseColor("#FFF8E1"), ((ColorDrawable) main.findViewById(R.id.re_top).getBackground()).getColor());
        assertEquals("小明", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
