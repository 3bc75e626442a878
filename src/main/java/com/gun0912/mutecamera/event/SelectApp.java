/*
 * Holds a list of package-name strings, keeping the passed list itself so the getter returns that
 * same shared reference.
 */
package com.gun0912.mutecamera.event;

import java.util.ArrayList;

public class SelectApp {
    ArrayList<String> selectedMutePackageNames;

    public SelectApp(ArrayList<String> selectedMutePackageNames) {
        this.selectedMutePackageNames = selectedMutePackageNames;
    }

    public ArrayList<String> getSelectedMutePackageNames() {
        return selectedMutePackageNames;
    }
}
