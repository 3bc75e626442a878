/*
 * A RecyclerView holder for one inflated item view of type T. Subclasses implement bind to show a
 * value in that view, and getContext reaches the view's context for resources or starting screens.
 */
package com.gun0912.library.custom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one item's view; bind shows the item.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called with the row's item each time the holder is shown; it must fill every view it uses,
     * because holders are reused for other items.
     */
    protected abstract void bind(T item);

    public Context getContext() {
        return itemView.getContext();
    }
}
