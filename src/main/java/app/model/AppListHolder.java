/*
 * Groups a named list of applications with two counters, current and max. The list starts empty
 * rather than null, but setApps replaces it with whatever reference is passed, including null.
 */
package app.model;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

public class AppListHolder {
    public List<ApplicationInfo> apps = new ArrayList<>();
    public String name;
    /**
     * Neither counter is checked against the other or against the list size.
     */
    public int current;
    public int max;

    public List<ApplicationInfo> getApps() {
        return apps;
    }

    public String getName() {
        return name;
    }

    public int getCurrent() {
        return current;
    }

    public int getMax() {
        return max;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setApps(List<ApplicationInfo> apps) {
        this.apps = apps;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
