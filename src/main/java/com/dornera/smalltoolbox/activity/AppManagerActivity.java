/*
 * Loads the launchable apps each time the screen resumes, splits them by the system flag into a
 * user group and a system group, and shows the non-empty groups in an expandable list.
 * AppListAdapter calls back here to open app details or start an uninstall.
 */
package com.dornera.smalltoolbox.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.view.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AppListAdapter;
import app.adapter.AppLoader;
import app.model.AppListHolder;

/**
 * The app manager: the launchable apps in two groups, user and system. Tapping an app opens the
 * system's app details, its button asks to uninstall it.
 */
public class AppManagerActivity extends AppCompatActivity implements AppListAdapter.AppActionListener {
    private AnimatedExpandableListView listView;
    private AppListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        ((TextView) findViewById(R.id.tv_tools_title)).setText("应用管理(Apk提取)");
        findViewById(R.id.iv_tools_back).setOnClickListener(v -> finish());
        listView = findViewById(R.id.app_list);
        // The adapter starts empty and is filled by show after the load completes.
        adapter = new AppListAdapter(this, new ArrayList<>(), this);
        listView.setAdapter(adapter);
        // Returning true stops the default toggle, so only the animated expand or collapse runs.
        listView.setOnGroupClickListener((parent, v, group, id) -> {
            if (listView.isGroupExpanded(group)) {
                listView.collapseGroupWithAnimation(group);
            } else {
                listView.expandGroupWithAnimation(group);
            }
            return true;
        });
    }

    /** Loads again on each return, so an uninstalled app leaves the list. */
    @Override
    protected void onResume() {
        super.onResume();
        // runOnUiThread moves show onto the main thread whatever thread delivers the list.
        new AppLoader().loadInstalledApps(this, apps -> runOnUiThread(() -> show(apps)));
    }

    private void show(List<ApplicationInfo> apps) {
        // The groups are rebuilt from scratch on every load, so stale entries never carry over.
        AppListHolder user = group(getString(R.string.apps_user));
        AppListHolder system = group(getString(R.string.apps_system));
        // Apps whose flags include FLAG_SYSTEM, updated system apps among them, go to the system
        // group and all others to the user group.
        for (ApplicationInfo app : apps) {
            ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? system : user).getApps().add(app);
        }
        List<AppListHolder> groups = new ArrayList<>();
        for (AppListHolder group : new AppListHolder[]{user, system}) {
            // current is set to the group's size. Empty groups are left out, so with no user apps
            // the system group becomes group 0.
            group.setCurrent(group.getApps().size());
            if (group.getCurrent() > 0) groups.add(group);
        }
        adapter.updateGroups(groups);
        // The first remaining group opens without animation.
        if (!groups.isEmpty()) listView.expandGroup(0);
    }

    private static AppListHolder group(String name) {
        AppListHolder group = new AppListHolder();
        group.setName(name);
        return group;
    }

    @Override
    public void onUninstall(Context context, List<AppListHolder> groups, int groupPosition, int childPosition, Uri uri) {
        // ACTION_DELETE with the package URI asks the system to uninstall. The list updates when
        // onResume loads again.
        startActivity(new Intent(Intent.ACTION_DELETE, uri));
    }

    @Override
    public void onOpenDetails(int groupPosition, int childPosition, Uri uri) {
        // Opens the system settings page for the app that the URI names.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
    }
}
