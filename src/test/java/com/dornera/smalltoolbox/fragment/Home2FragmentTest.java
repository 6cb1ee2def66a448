/*
 * Drives MainActivity's tool page through real starts. Before a start, the layout style is stored
 * in the `ym` shared prefs. A start with none stored asks for a style in a dialog. Statics are
 * reset before each test so every start behaves like a new process. The tests cover folded
 * sections that persist across starts, the style change in the personal centre, a feed ad shown
 * only to non-members, and section cards opening ToolsActivity with its tool chips.
 */
package com.dornera.smalltoolbox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornera.smalltoolbox.MainActivity;
import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.ToolsActivity;
import com.dornera.smalltoolbox.activity.AppManagerActivity;
import com.google.android.material.chip.Chip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.auth.AdSdkManager;
import app.common.WallPaperPrefs;

/** The tool page inside MainActivity, the personal centre's style choice and the section pages. */
@RunWith(RobolectricTestRunner.class)
public class Home2FragmentTest {

    /**
     * The prefs singleton and ad flag are static and would carry over between tests otherwise.
     */
    @Before
    public void newProcess() {
        WallPaperPrefs.instance = null;
        AdSdkManager.initialized = false;
    }

    private static void style(int ym) {
        // `commit` writes at once, so the value is stored before the activity reads it on start.
        RuntimeEnvironment.getApplication().getSharedPreferences("ym", Context.MODE_PRIVATE).edit().putInt("ym", ym).commit();
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Idling lets the work posted during start finish before the test looks at views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static int visibility(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void sectionsFoldOpenAndStayAsLeftOnTheNextStart() {
        style(2);
        MainActivity main = start();
        assertEquals(View.VISIBLE, visibility(main, R.id.flow3));
        // Tapping the card folds its flow away; the fold state is stored, because the next start
        // shows it still folded.
        main.findViewById(R.id.card3).performClick();
        assertEquals(View.GONE, visibility(main, R.id.flow3));

        // A second activity in the same test stands for the next start; other sections keep their
        // default open state.
        MainActivity again = start();
        assertEquals(View.GONE, visibility(again, R.id.flow3));
        assertEquals(View.VISIBLE, visibility(again, R.id.flow1));
        again.findViewById(R.id.card3).performClick();
        assertEquals(View.VISIBLE, visibility(again, R.id.flow3));
    }

    @Test
    public void styleChosenOnFirstStartThenChangedInThePersonalCentre() {
        MainActivity main = start();
        // With no style stored, the first start shows the style dialog; `button2` picks the grid,
        // which shows `layout1`.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick(); // grid
        assertEquals(View.VISIBLE, visibility(main, R.id.layout1));
        assertEquals(View.GONE, visibility(main, R.id.layout2));

        MyCenterFragmentTest.openMine(main).findViewById(R.id.ll_style).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick(); // list
        assertEquals(View.GONE, visibility(main, R.id.layout1));
        assertEquals(View.VISIBLE, visibility(main, R.id.layout2));
    }

    @Test
    public void feedAdOnTheListStyleForNonMembersOnly() {
        style(2);
        // The ads are initialised before the start, so the list style can place one feed ad in
        // `ad_frame`.
        AdSdkManager.initAds(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) start().findViewById(R.id.ad_frame)).getChildCount());

        // A member's start adds no ad view.
        WallPaperPrefs.getInstance(RuntimeEnvironment.getApplication()).setMemberShip(true);
        assertEquals(0, ((ViewGroup) start().findViewById(R.id.ad_frame)).getChildCount());
    }

    @Test
    public void sectionCardOpensItsToolsWhichOpenOrSayTheyAreMissing() {
        style(1);
        MainActivity main = start();
        main.findViewById(R.id.tools8).performClick();
        // The intent recorded from the card tap is used to build the tools page, as the system
        // would.
        ToolsActivity page = Robolectric.buildActivity(ToolsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("系统工具", ((TextView) page.findViewById(R.id.tv_tools_title)).getText().toString());
        ViewGroup chips = page.findViewById(R.id.tools_flow);
        assertEquals(5, chips.getChildCount());

        Chip manager = chips.getChildAt(0).findViewById(R.id.chip);
        assertEquals("应用管理(Apk提取)", manager.getText().toString());
        manager.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(AppManagerActivity.class.getName(), opened.getComponent().getClassName());

        Chip missing = chips.getChildAt(1).findViewById(R.id.chip);
        // A chip for a tool the app lacks starts nothing and shows a toast naming it; a long press
        // shows the tool name.
        missing.performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("本应用中没有「屏幕坏点检测」这个工具", ShadowToast.getTextOfLatestToast());
        missing.performLongClick();
        assertEquals("工具：屏幕坏点检测", ShadowToast.getTextOfLatestToast());
    }
}
