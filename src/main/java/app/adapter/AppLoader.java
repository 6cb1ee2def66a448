/*
 * Loads the installed applications on a background thread and keeps only those that have a launch
 * intent. The filtered list is stored in the public apps field and then passed to the
 * LoadCallback, if one is given.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AppLoader {
    public interface LoadCallback {
        void onLoaded(List<ApplicationInfo> apps);
    }

    public List<ApplicationInfo> apps = new ArrayList<>();

    /**
     * An app is kept only when the package manager returns a launch intent for it. If one app's
     * lookup throws, the exception is printed and that app is skipped, so the remaining apps are
     * still checked.
     */
    public List<ApplicationInfo> filterLaunchableApps(Context context, List<ApplicationInfo> apps) {
        List<ApplicationInfo> launchableApps = new ArrayList<>();
        for (ApplicationInfo app : apps) {
            try {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(app.packageName);
                if (launchIntent != null) {
                    launchableApps.add(app);
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }
        }
        return launchableApps;
    }

    public void loadInstalledApps(Context context, LoadCallback callback) {
        // The package query runs on a new minimum-priority thread. onLoaded is called on that
        // worker thread, so any UI work inside it has to be posted to the main thread.
        Thread appThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The apps field is reassigned from the worker thread on every load.
                apps = filterLaunchableApps(context,context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA));
                if (callback != null) {
                    callback.onLoaded(apps);
                }
            }
        });
        appThread.setPriority(Thread.MIN_PRIORITY);
        appThread.start();
    }
}
