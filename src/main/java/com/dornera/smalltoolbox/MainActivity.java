/*
 * Holds the tool page and the personal centre in one container and switches them by hiding and
 * showing, so neither fragment is recreated on a tab change. The personal centre's data-change
 * callback goes straight to Home2Fragment.updateData. On a fresh start the stored start page picks
 * the first tab.
 */
package com.dornera.smalltoolbox;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dornera.smalltoolbox.fragment.Home2Fragment;
import com.dornera.smalltoolbox.fragment.MyCenterFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The main screen: the tool page and the personal centre as two tabs. A style picked in the
 * personal centre is applied to the tool page at once.
 */
public class MainActivity extends AppCompatActivity {
    /** MyCenterFragment's 启动页 choices, stored by index; a page this app does not hold opens the first tab. */
    private static final String[] START_PAGES = {"首页", "功能", "收藏"};
    private Home2Fragment home2Fragment;
    private MyCenterFragment myCenterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored both fragments, so adding them
        // again would duplicate them; they are looked up by tag instead.
        if (savedInstanceState == null) {
            home2Fragment = Home2Fragment.newInstance();
            myCenterFragment = new MyCenterFragment();
            // commitNow runs the transaction at once, so both fragments are attached before the
            // listener and the tab selection below use them.
            fm.beginTransaction().add(R.id.main_container, home2Fragment, "tools")
                    .add(R.id.main_container, myCenterFragment, "mine").hide(myCenterFragment).commitNow();
        } else {
            home2Fragment = (Home2Fragment) fm.findFragmentByTag("tools");
            myCenterFragment = (MyCenterFragment) fm.findFragmentByTag("mine");
        }
        // Set on every creation because restored fragments are new objects that do not carry the
        // previous listener.
        myCenterFragment.setOnDataChangeListener(home2Fragment::updateData);

        BottomNavigationView nav = findViewById(R.id.main_nav);
        // Returning true marks the tapped item as selected.
        nav.setOnItemSelectedListener(item -> {
            show(item.getItemId() == R.id.nav_mine ? myCenterFragment : home2Fragment);
            return true;
        });
        if (savedInstanceState == null) {
            // The stored index defaults to 0. An index outside 0 to 2 would throw here.
            String page = START_PAGES[getSharedPreferences("启动页", MODE_PRIVATE).getInt("启动页", 0)];
            Menu menu = nav.getMenu();
            // The stored page is matched against menu titles. setSelectedItemId fires the listener
            // above, which shows that fragment. With no match, the first tab stays as laid out.
            for (int i = 0; i < menu.size(); i++) {
                if (page.contentEquals(menu.getItem(i).getTitle())) nav.setSelectedItemId(menu.getItem(i).getItemId());
            }
        }
    }

    private void show(Fragment page) {
        // Whichever page is shown, the other one is hidden. commit runs the transaction later on
        // the main thread.
        getSupportFragmentManager().beginTransaction()
                .hide(page == home2Fragment ? myCenterFragment : home2Fragment).show(page).commit();
    }
}
