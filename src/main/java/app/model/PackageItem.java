/*
 * Describes one package for display: its name, label, icon, size, uid and system flag. Only the
 * system flag has a setter for changing it after construction.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class PackageItem {
    /**
     * Held as a long, so values beyond the int range fit without overflow.
     */
    public long size;
    public String label;
    public int uid;
    public Drawable icon;
    public String packageName;
    public boolean system;

    public PackageItem(String packageName, String label, Drawable icon, long size, int uid, String sourceDir, boolean system) {
        this.size = size;
        this.label = label;
        this.icon = icon;
        this.uid = uid;
        this.system = system;
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public long getSize() {
        return size;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isSystem() {
        return system;
    }

    public int getUid() {
        return uid;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }
}
