/*
 * Binds TaskItem rows from item_fuli_task. Taps go only to the base listener's onItemOption with a
 * null event, never to onItemSelected, and the listener's owner decides what a tap does.
 */
package com.bb.lucky.business.fuli;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bb.lucky.R;
import com.bb.lucky.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * Rows of the welfare task list: name, description and button text; a tap goes to onItemOption.
 */
public class TaskAdapter extends BaseRecyclerAdapter<TaskItem, TaskAdapter.Holder> {

    public TaskAdapter(Activity activity, List<TaskItem> items) {
        super(activity, items);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One click listener per holder, set at creation rather than on every bind. It reads the
        // position at tap time, so a recycled holder reports its current row.
        final Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_fuli_task, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can be -1 (NO_POSITION) while an update is pending, and
                    // getItem returns null for it, so the listener must check for that. The
                    // MotionEvent passed here is always null.
                    listener.onItemOption(v, holder.getAdapterPosition(), null);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The position comes from RecyclerView and is in range when binding, so item is non-null.
        TaskItem item = getItem(position);
        holder.name.setText(item.name);
        holder.describe.setText(item.describe);
        holder.btnTxt.setText(item.btnTxt);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView describe;
        final TextView btnTxt;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            describe = view.findViewById(R.id.tv_describe);
            btnTxt = view.findViewById(R.id.tv_btnTxt);
        }
    }
}
