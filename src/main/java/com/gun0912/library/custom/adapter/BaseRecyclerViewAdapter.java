/*
 * Keeps its own copy of the items, replaced all at once by updateItems. Each row is bound by
 * casting the holder to the subclass's holder type, and subclasses create the holders themselves.
 * Every bind also resets the row's click listener, which reports the row's current position and
 * item.
 */
package com.gun0912.library.custom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items whose holders are BaseViewHolders; a tap on a row reaches the
 * item click listener.
 */
public abstract class BaseRecyclerViewAdapter<T, H extends BaseViewHolder<T>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    private final Context context;
    private final List<T> items = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Copies newItems, so later changes to the caller's list have no effect here, and the whole
     * list is redrawn.
     */
    public void updateItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        ((H) holder).bind(item);
        holder.itemView.setOnClickListener(view -> {
            // Reads the position at click time, not at bind time, so a row that moved since
            // binding reports its new place. NO_POSITION means the row has no place in the data,
            // and the click is dropped.
            int adapterPosition = holder.getAdapterPosition();
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(view, items.get(adapterPosition), adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
