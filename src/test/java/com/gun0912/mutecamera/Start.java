/*
 * Runs the main screen against the registered Play Store service and prints every visible text,
 * giving a readable snapshot of what a user would see once the screen has loaded.
 */
package com.gun0912.mutecamera;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.gun0912.mutecamera.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app as a device would (README: mvn -q test -Dtest=Start) and prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Host.installPlayStore();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // Both the id line and the free-use count are filled asynchronously; the screen counts as
        // loaded once neither is empty.
        Host.waitFor(() -> ((TextView) main.get().findViewById(R.id.tv_my_id)).length() > 0
                && ((TextView) main.get().findViewById(R.id.tv_free_usage_count)).length() > 0);
        // Two more seconds of looper time let delayed posts and animations settle before the texts
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (String text : Host.visibleTexts(main.get().getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
