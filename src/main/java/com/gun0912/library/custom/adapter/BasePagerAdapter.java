/*
 * Backs a pager with a fixed list. Each page is inflated from getLayoutResId, wrapped in a new
 * holder from onCreateViewHolder, bound through onBindView and added to the container. The
 * inflated view itself is the page's key, so destroyItem removes it and isViewFromObject compares
 * by identity.
 */
package com.gun0912.library.custom.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter that inflates one layout a page and binds the page's item through its holder.
 */
public abstract class BasePagerAdapter<T, H extends BaseViewHolder<T>> extends PagerAdapter {

    private final Context context;
    /**
     * Kept as passed and not copied; changes to it show only after the pager is notified.
     */
    private final List<T> itemList;

    public BasePagerAdapter(Context context, List<T> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    protected abstract int getLayoutResId();

    protected abstract H onCreateViewHolder(View view);

    /**
     * Override to use the position too; by default only the item is bound.
     */
    protected void onBindView(H holder, T object, int position) {
        holder.bind(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so that the view is added exactly once, by the explicit addView
        // below.
        View view = LayoutInflater.from(context).inflate(getLayoutResId(), container, false);
        onBindView(onCreateViewHolder(view), itemList.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
