/*
 * Shows a notice dialog with no opening or closing animation that can be dismissed only with its
 * OK button, and records on dismissal that the notice no longer needs to be shown.
 */
package com.gun0912.mutecamera.term;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.WindowManager;

import com.gun0912.library.base.bind.BindActivity;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.databinding.ActivityPoliceBinding;
import com.gun0912.mutecamera.util.MySharedPreferenceUtil;

public class PoliceNoticeActivity extends BindActivity<ActivityPoliceBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_police;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the entry animation is suppressed from the first frame.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The dialog width is 90% of the display width; for example, a 1080 px wide display gives
        // 972.
        int dialogWidth = (int) (display.getWidth() * 0.90);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = dialogWidth;

        binding.tvOk.setOnClickListener(view -> finish());
    }

    /**
     * Back presses are ignored, so the OK button is the only way to close the notice.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    public void finish() {
        // Every path out of the activity goes through finish, so the flag is cleared however the
        // activity closes.
        MySharedPreferenceUtil.putSharedPreference(MySharedPreferenceUtil.NEED_SHOW_POLICE, false);
        super.finish();
        overridePendingTransition(0, 0);
    }


}
