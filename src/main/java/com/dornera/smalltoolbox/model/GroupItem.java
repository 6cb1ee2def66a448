/*
 * Plain holder for one group row: the name, total size, checked state and child packages, exposed
 * both as public fields and through getters.
 */
package com.dornera.smalltoolbox.model;

import java.util.List;

import app.model.PackageItem;

/**
 * Header row of the file list: a named group of packages with its total size and checked state.
 */
public class GroupItem {
    public String name;
    public long size;
    public boolean checked;
    public List<PackageItem> children;

    public GroupItem(String name, long size, boolean checked, List<PackageItem> children) {
        this.name = name;
        this.size = size;
        this.checked = checked;
        // The list reference is stored as given, not copied, so later changes made by the caller
        // show here.
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public List<PackageItem> getChildren() {
        return children;
    }
}
