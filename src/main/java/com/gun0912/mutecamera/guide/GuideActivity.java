/*
 * Shows a swipeable set of three setting-guide images with a page indicator. onCreate sets the
 * title and then wires the pager, its adapter and the indicator.
 */
package com.gun0912.mutecamera.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.gun0912.library.base.bind.BindActivity;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.databinding.GuideActivityBinding;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BindActivity<GuideActivityBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.guide_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.setting_guide));

        setViewPager();
    }

    private void setViewPager() {
        // List order sets page order, so the first image here becomes the first page.
        List<Integer> pictureList = new ArrayList<>();
        pictureList.add(R.drawable.img_setting_guide1);
        pictureList.add(R.drawable.img_setting_guide2);
        pictureList.add(R.drawable.img_setting_guide3);

        GuideViewpagerAdapter pictureViewpagerAdapter = new GuideViewpagerAdapter(this, pictureList);
        binding.vpGuide.setAdapter(pictureViewpagerAdapter);
        // A limit of 4 is more than the three pages, so all pages stay in memory after they are
        // first created.
        binding.vpGuide.setOffscreenPageLimit(4);
        // Runs after the adapter is set so the indicator can read the page count.
        binding.indicator.setViewPager(binding.vpGuide);

    }
}
