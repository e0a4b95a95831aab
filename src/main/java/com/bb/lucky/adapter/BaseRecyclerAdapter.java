/*
 * Gives subclasses the context, the backing list and an optional row listener. Subclasses supply
 * the view holders and the binding, and read rows through getItem.
 */
package com.bb.lucky.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list, with a listener for taps on its rows.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemOptionListener {
        void onItemSelected(View view, int position);

        void onItemOption(View view, int position, MotionEvent event);
    }

    protected final Context context;
    /**
     * Kept by reference, not copied, so changes to the caller's list show after a notify call.
     * null is allowed and counts as empty.
     */
    protected final List<T> data;
    protected OnItemOptionListener listener;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnRecyclerViewOptionListener(OnItemOptionListener listener) {
        this.listener = listener;
    }

    /** The item at position, null when out of range. */
    public T getItem(int position) {
        // Bounds-checked against getItemCount, so -1 (RecyclerView.NO_POSITION) or a stale index
        // returns null instead of throwing.
        return position >= 0 && position < getItemCount() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
