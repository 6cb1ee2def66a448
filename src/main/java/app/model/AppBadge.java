/*
 * Holds an icon, title and summary as one display item. The fields are public and set in the
 * constructor, and the getters return them unchanged.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class AppBadge {
    public Drawable icon;
    public String title;
    public String summary;

    public AppBadge(Drawable icon, String title, String summary) {
        this.icon = icon;
        this.title = title;
        this.summary = summary;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
