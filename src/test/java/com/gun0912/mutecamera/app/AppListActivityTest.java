/*
 * Drives the app picker end to end. It installs packages through the shadow package manager, opens
 * the picker from the main screen, and checks which apps are offered and in what order. It then
 * selects, cancels and confirms, and checks that confirmed picks reach both the stored list and
 * the live main list.
 */
package com.gun0912.mutecamera.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gun0912.mutecamera.Host;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.main.MainActivity;
import com.gun0912.mutecamera.main.MainActivityTest;
import com.gun0912.mutecamera.util.MySharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class AppListActivityTest extends Host {

    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's root is a TextView holding the app name.
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void pickingAppsAddsThemToTheMainList() {
        MainActivityTest.install("com.example.zoom", "Zoom", false);
        MainActivityTest.install("com.example.apple", "apple", false);
        MainActivityTest.install("com.example.notes", "Notes", false);
        MainActivityTest.install("com.example.camera", "Camera", true);
        ApplicationInfo system = new ApplicationInfo();
        system.packageName = "com.example.system";
        system.flags = ApplicationInfo.FLAG_SYSTEM;
        PackageInfo systemPackage = new PackageInfo();
        systemPackage.packageName = system.packageName;
        systemPackage.applicationInfo = system;
        // A package flagged FLAG_SYSTEM, installed to show that system apps are not offered.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(systemPackage);
        // Notes is already muted, so it must not be offered again.
        MySharedPreferenceUtil.addMuteAppPackageName(new ArrayList<>(Arrays.asList("com.example.notes")));
        MainActivity main = MainActivityTest.start();
        RecyclerView mainList = main.findViewById(R.id.rc_mute_app);

        Host.click(main.findViewById(R.id.btn_add));
        // Under Robolectric the click only records the start intent, so the picker is built by
        // hand.
        assertEquals(AppListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppListActivity picker = Robolectric.buildActivity(AppListActivity.class).setup().visible().get();
        RecyclerView list = picker.findViewById(R.id.rc_app_list);
        Host.waitFor(() -> list.getChildCount() > 0);
        // Camera, Notes and the system package are left out. The order is plain String ordering,
        // where upper case comes first: M (77) and Z (90) sort before a (97).
        assertEquals(Arrays.asList("Mute Camera", "Zoom", "apple"), rows(list));
        TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress_status);
        // 6/6 counts every package the scan went through, including those not listed, and the
        // dialog is gone once the scan finishes.
        assertEquals("Loading apps 6/6 (100%)", progress.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0 selected", picker.getTitle().toString());

        Host.click(picker.findViewById(R.id.btn_done));
        // Pressing done with nothing selected only shows a toast.
        assertEquals("Select at least one app", ShadowToast.getTextOfLatestToast());

        Host.click(list.getChildAt(1));
        Host.click(list.getChildAt(2));
        // Mute Camera is tapped twice, selecting and then deselecting it, so only Zoom and apple
        // remain: 2 selected.
        Host.click(list.getChildAt(0));
        Host.click(list.getChildAt(0));
        assertEquals("2 selected", picker.getTitle().toString());
        Host.click(picker.findViewById(R.id.btn_done));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm message lists the picks in list order, one per line.
        assertEquals("- Zoom\n- apple", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        Host.click(confirm.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(picker.isFinishing());
        // Cancelling keeps the picker open and leaves the main list unchanged at its one app.
        assertEquals(1, mainList.getAdapter().getItemCount());

        Host.click(picker.findViewById(R.id.btn_done));
        Host.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(picker.isFinishing());
        // Confirming stores the two picks alongside Notes; the sets are compared so the stored
        // order does not matter.
        assertEquals(new HashSet<>(Arrays.asList("com.example.notes", "com.example.zoom", "com.example.apple")),
                new HashSet<>(MySharedPreferenceUtil.getMuteAppPackageNames()));
        // The running main screen shows all three apps without being restarted.
        assertEquals(3, mainList.getAdapter().getItemCount());
    }
}
