/*
 * Represents a checkable entry identified by a key, with a title and icon for display. Only the
 * checked state has a setter for changing it after construction.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class SelectableItem {
    public String title;
    public Drawable icon;
    public boolean checked;
    public String key;

    public SelectableItem(String key, String title, Drawable icon, boolean checked) {
        this.key = key;
        this.title = title;
        this.icon = icon;
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getKey() {
        return key;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
