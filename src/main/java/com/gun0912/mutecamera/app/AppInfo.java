/*
 * Plain holder pairing an app's display label with its package name. It has an empty constructor
 * with setters and a two-argument constructor for filling it at once.
 */
package com.gun0912.mutecamera.app;

/**
 * An installed app: its label and package name.
 */
public class AppInfo {
    private String name;
    private String packageName;

    public AppInfo() {
    }

    public AppInfo(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
