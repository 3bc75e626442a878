/*
 * Builds the recommended-apps list from a string-array resource in one call. Each resource item is
 * split into a name and a package. The items go into an anonymous adapter whose holders show the
 * name, and a tap hands the package to AppUtil.openPlayStore. The RecyclerView gets a vertical
 * layout manager with nested scrolling off before the adapter is attached.
 */
package com.gun0912.library.recommend;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gun0912.library.R;
import com.gun0912.library.custom.adapter.BaseRecyclerViewAdapter;
import com.gun0912.library.custom.adapter.BaseViewHolder;
import com.gun0912.library.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a list with the recommended apps of R.array.recommend_apps ("name|package" items); a tap
 * opens the app's store page.
 */
public class RecommendAppUtil {

    public static void setRecyclerView(Activity activity, RecyclerView recyclerView) {
        List<String[]> apps = new ArrayList<>();
        for (String item : activity.getResources().getStringArray(R.array.recommend_apps)) {
            // A limit of 2 splits only at the first '|', so "A|b|c" gives name "A" and package
            // "b|c". The tap handler reads index 1, so every item needs a '|'.
            apps.add(item.split("\\|", 2));
        }
        BaseRecyclerViewAdapter<String[], BaseViewHolder<String[]>> adapter = new BaseRecyclerViewAdapter<String[], BaseViewHolder<String[]>>(activity) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflating against the parent without attaching gives the row its parent's layout
                // params; bind casts the inflated root to TextView, so the layout's root must be
                // one.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_app_item, parent, false);
                return new BaseViewHolder<String[]>(view) {
                    @Override
                    protected void bind(String[] app) {
                        ((TextView) itemView).setText(app[0]);
                    }
                };
            }
        };
        // The items are loaded before the adapter is attached, so the first layout already has
        // every row.
        adapter.updateItems(apps);
        // The listener gets the tapped item's array, and index 1 holds the package name.
        adapter.setOnItemClickListener((view, app, position) -> AppUtil.openPlayStore(activity, app[1]));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // With nested scrolling off, the list does not take part in the scrolling of an enclosing
        // scroll container.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }
}
