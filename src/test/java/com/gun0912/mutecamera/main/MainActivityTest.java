package com.gun0912.mutecamera.main;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.gun0912.mutecamera.Host;
import com.gun0912.mutecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheFreeUsesOfANewUser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TextView count = activity.findViewById(R.id.tv_free_usage_count);
        Host.waitFor(() -> count.length() > 0);
        assertEquals("Free uses left: 15", count.getText().toString());
    }
}
