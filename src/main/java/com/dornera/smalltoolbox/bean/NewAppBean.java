/*
 * Read-only version code and version name of the newest release the backend reports.
 */
package com.dornera.smalltoolbox.bean;

/**
 * The newest version of the app that the backend holds.
 */
public class NewAppBean {
    private int versionCode;
    private String versionName;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
