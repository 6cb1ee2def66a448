/*
 * Mutable pair of a display name and an icon, read and written through plain getters and setters.
 * Both fields start null.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class AppEntry {
    public String name;
    public Drawable icon;

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
