/*
 * Adapter for picking apps from a list. Rows are inflated from app_list_item and shown through
 * AppListViewHolder's binding. A sparse set of selected positions drives the checked state of each
 * row. toggleSelection flips one position and redraws that row, and the count and selected items
 * are read from the same set.
 */
package com.gun0912.mutecamera.app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gun0912.library.custom.adapter.BaseRecyclerViewAdapter;
import com.gun0912.mutecamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps, each row checked while selected.
 */
public class AppListAdapter extends BaseRecyclerViewAdapter<AppInfo, AppListViewHolder> {

    /**
     * Keys are adapter positions, and only selected positions are stored, so a missing key means
     * unselected.
     */
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public AppListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AppListViewHolder appListViewHolder = (AppListViewHolder) holder;
        appListViewHolder.getBinding().setAppInfo(getItem(position));
        // get returns false for a position that was never selected.
        appListViewHolder.getBinding().tvName.setChecked(selectedItems.get(position));
    }

    public void toggleSelection(int position) {
        if (selectedItems.get(position)) {
            // Deleting rather than storing false keeps size equal to the number of selected rows.
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        // Only the toggled row is rebound, which updates its checkmark.
        notifyItemChanged(position);
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public List<AppInfo> getSelectedItems() {
        List<AppInfo> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            // Keys are kept sorted, so items come back in list order. Toggling 5 and then 2 gives
            // the items at 2 and 5.
            items.add(getItem(selectedItems.keyAt(i)));
        }
        return items;
    }
}
